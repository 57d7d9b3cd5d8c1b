/*
 * Connects ItemTouchHelper to a BaseItemDraggableAdapter. Rows move only up or down after a long
 * press, and only while the adapter reports dragging as enabled. A drag reaches the adapter as
 * onItemDragStart when the drag state is selected, then onItemDragMoving for each step, then
 * onItemDragEnd when ItemTouchHelper clears the view.
 */
package com.caldavik.baxi.view.recyclerview.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.caldavik.baxi.view.recyclerview.BaseItemDraggableAdapter;

/** Stand-in ItemTouchHelper callback: long-press drag up and down, no swipe. */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
    private final BaseItemDraggableAdapter adapter;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!adapter.isItemDraggable()) {
            // Zero flags make ItemTouchHelper ignore this row, so no drag can start.
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            adapter.onItemDragStart(viewHolder);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        adapter.onItemDragMoving(source, target);
        // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the row
        // at its new place.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // ItemTouchHelper calls this once the row's interaction is over, so the adapter always
        // hears the end of a drag it was told had started.
        adapter.onItemDragEnd(viewHolder);
    }
}

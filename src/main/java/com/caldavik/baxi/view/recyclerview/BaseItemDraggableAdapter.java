/*
 * BaseQuickAdapter with drag-to-reorder hooks. enableDragItem only stores the ItemTouchHelper,
 * which makes isItemDraggable true while there is data. The hooks move items within the adapter's
 * own data list, notify RecyclerView and pass the start, each move and the end on to an optional
 * OnItemDragListener.
 */
package com.caldavik.baxi.view.recyclerview;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.caldavik.baxi.view.recyclerview.listener.OnItemDragListener;

import java.util.Collections;

/** Stand-in BaseQuickAdapter whose rows can be reordered by an ItemTouchHelper drag. */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private ItemTouchHelper itemTouchHelper;
    private OnItemDragListener onItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only stored here; attaching the helper to a RecyclerView is not done by this method.
     */
    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.onItemDragListener = onItemDragListener;
    }

    public boolean isItemDraggable() {
        return itemTouchHelper != null && !getData().isEmpty();
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (onItemDragListener != null) {
            // The position is read when the call is made, so it reflects any moves earlier in the
            // same drag.
            onItemDragListener.onItemDragStart(viewHolder, viewHolder.getAdapterPosition());
        }
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Positions are -1 (NO_POSITION) while a holder waits for layout; such moves, and any out
        // of range, are ignored without notifying.
        if (from < 0 || to < 0 || from >= getData().size() || to >= getData().size()) {
            return;
        }
        // Adjacent swaps shift every item in between, just like removing and then inserting.
        // Moving 1→4 in [a,b,c,d,e] gives [a,c,d,e,b], which matches what notifyItemMoved(1, 4)
        // tells RecyclerView.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        notifyItemMoved(from, to);
        if (onItemDragListener != null) {
            // Gets the positions from before the move, so the listener sees both ends of this
            // step.
            onItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (onItemDragListener != null) {
            onItemDragListener.onItemDragEnd(viewHolder, viewHolder.getAdapterPosition());
        }
    }
}

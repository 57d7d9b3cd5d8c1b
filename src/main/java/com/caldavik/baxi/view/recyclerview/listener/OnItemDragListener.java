/*
 * Callbacks for the three phases of a row drag, each given the holders and positions involved.
 */
package com.caldavik.baxi.view.recyclerview.listener;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in drag callbacks of BaseItemDraggableAdapter. */
public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}

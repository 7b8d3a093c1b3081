/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), whose 2.x artifacts no
 * registry serves. Own code written from the app's callers.
 */
package com.chad.library.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/** A BaseQuickAdapter whose rows can be dragged to a new place; subclasses hook the drag steps. */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }

    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition() - getHeaderLayoutCount();
    }

    /**
     * Empty here, as is onItemDragEnd; in BaseRecyclerViewAdapterHelper 2.x both pass the holder
     * and its position to a set OnItemDragListener when dragging is enabled.
     */
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
    }

    /** Moves the dragged row's data from source's place to target's place. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
    }
}

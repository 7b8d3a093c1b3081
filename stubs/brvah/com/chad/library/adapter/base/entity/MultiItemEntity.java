/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), whose 2.x artifacts no
 * registry serves. Own code written from the app's callers.
 */
package com.chad.library.adapter.base.entity;

/** A row of a BaseMultiItemQuickAdapter: its type picks the layout. */
public interface MultiItemEntity {
    int getItemType();
}

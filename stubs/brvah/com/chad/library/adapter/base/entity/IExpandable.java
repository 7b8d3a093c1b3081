/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), whose 2.x artifacts no
 * registry serves. Own code written from the app's callers.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

/** A row that can show its sub items below it (BaseQuickAdapter.expand / collapse). */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of the row; parents have smaller levels than their children. */
    int getLevel();
}

/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), whose 2.x artifacts no
 * registry serves. Own code written from the app's callers.
 */
package com.chad.library.adapter.base.entity;

/**
 * A row of a sectioned list: a header row or a content row, carrying its data t and the type id
 * the app gives it.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    /**
     * Unlike BRVAH 2.x, whose SectionEntity holds a String header instead and is built from
     * (isHeader, header) or from t alone.
     */
    public int type;

    public SectionEntity(boolean isHeader, T t, int type) {
        this.isHeader = isHeader;
        this.t = t;
        this.type = type;
    }

    public SectionEntity(T t, int type, boolean isHeader) {
        this(isHeader, t, type);
    }
}

/*
 * Supplies the tab and indicator views and tells observers when they change. CommonNavigator
 * registers itself in setAdapter and rebuilds on notifyDataSetChanged.
 */
package com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Supplies the tabs and the indicator of a CommonNavigator.
 */
public abstract class CommonNavigatorAdapter {

    /**
     * The framework DataSetObservable throws IllegalStateException when an observer is registered
     * twice or unregistered without being registered.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May return null for no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** Weight of the tab in adjust mode. */
    public float getTitleWeight(Context context, int index) {
        // Equal weights by default, so adjust mode splits the width evenly.
        return 1;
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    public final void notifyDataSetInvalidated() {
        mDataSetObservable.notifyInvalidated();
    }
}

/*
 * Abstract source of SwipeCardView's cards: a count, a layout id and a bind step, with change
 * notices sent through a DataSetObservable that the view's observer listens to. Subclasses must
 * supply getLayoutId, getCount and bindView, while getItem and obtainDraggableArea have defaults.
 */
package com.torvenia.eric.main.widget.viewgroup.swipecardview;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;

/**
 * Supplies the cards of a SwipeCardView: each card is getLayoutId() inflated and bound with
 * bindView; obtainDraggableArea is the part of a card that can be dragged.
 */
public abstract class CardAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getLayoutId();

    public abstract int getCount();

    public abstract void bindView(View view, int index);

    public Object getItem(int index) {
        return null;
    }

    public Rect obtainDraggableArea(View view) {
        // The default area is the whole card in its parent's coordinates, which is where
        // SwipeCardView tests the down point.
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    /** The item at position changed: the shown cards are bound again (the stack keeps its top). */
    public void notifyItemChanged(int position) {
        // The position is not used; it sends the same notice as notifyDataSetChanged.
        notifyDataSetChanged();
    }
}

/*
 * Rebuilds its children from the adapter whenever the adapter is set, its data changes or a swipe
 * finishes, inflating fresh views each time. topIndex is the adapter position of the front card,
 * and the cards behind it show the following positions, wrapping around. onInterceptTouchEvent
 * claims a mostly horizontal move that began in the top card's draggable area. onTouchEvent then
 * moves and tilts the top card and, on release, either advances topIndex and rebuilds or animates
 * the card back. Swiping is off with fewer than two items.
 */
package com.torvenia.eric.main.widget.viewgroup.swipecardview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A stack of cards from a CardAdapter, the top one in front and up to two more peeking below.
 * Dragging the top card sideways past a third of the width sends it to the back of the stack.
 */
public class SwipeCardView extends FrameLayout {
    private static final int VISIBLE_CARDS = 3;

    private CardAdapter adapter;
    private int topIndex;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // When the data shrinks past the front position, the stack restarts at the first item;
            // otherwise the front card stays. Example: topIndex 4 with a new count of 3 becomes 0.
            if (adapter != null && topIndex >= adapter.getCount()) {
                topIndex = 0;
            }
            layoutCards();
        }
    };

    public SwipeCardView(Context context) {
        this(context, null);
    }

    public SwipeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(CardAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // A new adapter always starts from its first item.
        topIndex = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        layoutCards();
    }

    private void layoutCards() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int count = Math.min(VISIBLE_CARDS, adapter.getCount());
        float step = 8 * getResources().getDisplayMetrics().density;
        // bottom card first so the top card is drawn last
        for (int i = count - 1; i >= 0; i--) {
            // Example: count 5 and topIndex 4 add positions 1, 0, then 4, so position 4 is the
            // last child and sits in front.
            int index = (topIndex + i) % adapter.getCount();
            View card = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
            adapter.bindView(card, index);
            // Each card is i * 8 dp lower and 5% narrower per level, so the cards behind peek out
            // below.
            card.setTranslationY(i * step);
            card.setScaleX(1f - i * 0.05f);
            addView(card);
        }
    }

    private View topCard() {
        // The last child is drawn last, so it is the front card.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View top = topCard();
        if (top == null || adapter == null || adapter.getCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Returning false on down lets the card's own children still receive taps.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    Rect draggable = adapter.obtainDraggableArea(top);
                    // Only the down point is tested against the area, in this view's coordinates.
                    if (draggable.contains((int) downX, (int) downY)) {
                        dragging = true;
                        // Stops parents such as a scrolling list from taking over the horizontal
                        // drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topCard();
        // When no child took the down, later events skip onInterceptTouchEvent. Claiming a down
        // inside the area keeps the gesture here, and each move runs the intercept test by hand to
        // set dragging, using the downX and downY already recorded for that down.
        if (!dragging && top != null && adapter != null && adapter.getCount() >= 2) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                    && adapter.obtainDraggableArea(top).contains((int) ev.getX(), (int) ev.getY())) {
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                onInterceptTouchEvent(ev);
            }
        }
        if (!dragging || top == null) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                // Tilt reaches 10 degrees at a full width of travel. Example: width 900 and dx 300
                // give about 3.3 degrees.
                top.setRotation(dx / getWidth() * 10f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A swipe either way advances the stack. Example: width 900 means 301 px advances
                // and 299 px returns.
                if (Math.abs(dx) > getWidth() / 3f) {
                    topIndex = (topIndex + 1) % adapter.getCount();
                    layoutCards();
                } else {
                    top.animate().translationX(0).rotation(0).setDuration(200).start();
                }
                return true;
            default:
                return true;
        }
    }
}

/*
 * Turns each adapter item into a child view and places the children in rows, wrapping to a new row
 * when the next child would pass the inner width. setAdapter registers a DataSetObserver, so every
 * data change calls rebuild, which drops all children and asks the adapter for fresh views.
 * onMeasure and onLayout walk the children with the same row-breaking test. Both cast each child's
 * layout params to MarginLayoutParams, which the generateLayoutParams overrides ensure.
 */
package com.torvenia.eric.main.widget.viewgroup;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Tags from a BaseAdapter laid out left to right, wrapping onto new lines. A tap on a tag goes to
 * the TagItemClickListener with the tag's position.
 */
public class FlowLayout extends ViewGroup {

    public interface TagItemClickListener {
        void itemClick(int position);
    }

    private BaseAdapter adapter;
    private TagItemClickListener itemClickListener;
    /**
     * One final observer instance, so the same object can be unregistered from an old adapter and
     * registered on a new one.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering first stops the previous adapter's later changes from rebuilding this
        // layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Also runs when adapter is null, which leaves the layout empty.
        rebuild();
    }

    public void setItemClickListener(TagItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * No convertView is passed to getView, so the adapter has to create every child anew on each
     * rebuild.
     */
    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // The index is copied into a final local so each click listener reports its own
            // position rather than the loop counter.
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(v -> {
                // The listener field is read at click time, so a listener set after rebuild still
                // receives taps.
                if (itemClickListener != null) {
                    itemClickListener.itemClick(position);
                }
            });
            addView(child);
        }
    }

    /**
     * These four overrides give every child MarginLayoutParams, which keeps the casts in onMeasure
     * and onLayout valid.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Under an UNSPECIFIED width there is no limit to wrap against, so every child goes on one
        // row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 test keeps a child wider than the row from leaving an empty row before it.
            // Example: maxWidth 300 and three children 120 wide: the third gives 240 + 120 = 360 >
            // 300, so y grows by the row height and x resets to 0.
            if (bounded && x > 0 && x + w > maxWidth) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += w;
            // widest tracks the longest row, which sets the width when it is not EXACTLY.
            widest = Math.max(widest, x);
            lineHeight = Math.max(lineHeight, h);
        }
        // Outside EXACTLY mode the width is the widest row plus horizontal padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        // Height is the rows above the last one plus the last row's height plus vertical padding,
        // then resolveSize fits it to the height spec.
        setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row width comes from the final bounds; the break test below is the one onMeasure
        // uses, without the bounded check.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            // Each child's margins offset it inside its slot of width w, and the child gets
            // exactly its measured size.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}

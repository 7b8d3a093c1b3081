/*
 * Spaces the items of a grid evenly and paints a drawable into those gaps. The drawable's
 * intrinsic width sets the gap between columns and its intrinsic height the gap below rows.
 * getItemOffsets splits each horizontal gap between the two neighbouring items so every cell stays
 * the same width, and onDraw then paints the drawable below and to the right of each visible
 * child. The column comes from adapter position modulo span count, which assumes every item spans
 * one column.
 */
package com.torvenia.eric.main.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid divider drawn with a drawable (its intrinsic width / height are the gaps) between the
 * columns and below each row; with includeEdge the outer edges get the gap too.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final boolean includeEdge;

    public GridDecoration(Context context, int drawableId) {
        this(context, drawableId, false);
    }

    public GridDecoration(Context context, int drawableId, boolean includeEdge) {
        this.divider = ContextCompat.getDrawable(context, drawableId);
        this.includeEdge = includeEdge;
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A layout manager that is not a GridLayoutManager counts as a single column.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private int gapW() {
        // A missing drawable, or one with a negative intrinsic size, gives a zero gap.
        return divider == null ? 0 : Math.max(0, divider.getIntrinsicWidth());
    }

    private int gapH() {
        return divider == null ? 0 : Math.max(0, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position < 0) {
            return;
        }
        int spanCount = spanCount(parent);
        int column = position % spanCount;
        int w = gapW();
        int h = gapH();
        if (includeEdge) {
            // With edges, each item gets a share of the gap on each side, and each column's shares
            // add up to the same total. For example, with 3 columns and w = 30, columns 0, 1 and 2
            // get left/right 30/10, 20/20 and 10/30. Every inner gap and each outer edge is then
            // 30.
            outRect.left = w - column * w / spanCount;
            outRect.right = (column + 1) * w / spanCount;
            // Only the first row gets a top gap, since every row already has one below it.
            if (position < spanCount) {
                outRect.top = h;
            }
            outRect.bottom = h;
        } else {
            // Without edges the outer sides get nothing. With 3 columns and w = 30, left/right is
            // 0/20, 10/10 and 20/0, so each inner gap is still 30.
            outRect.left = column * w / spanCount;
            outRect.right = w - (column + 1) * w / spanCount;
            outRect.bottom = h;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The horizontal strip is extended right by one gap width so it also fills the corner
            // where the horizontal and vertical gaps cross.
            int right = child.getRight() + params.rightMargin + gapW();
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + gapH());
            divider.draw(c);
            int vTop = child.getTop() - params.topMargin;
            int vBottom = child.getBottom() + params.bottomMargin;
            int vLeft = child.getRight() + params.rightMargin;
            // The vertical strip to the right of each child spans the child's height including
            // margins.
            divider.setBounds(vLeft, vTop, vLeft + gapW(), vBottom);
            divider.draw(c);
        }
    }
}

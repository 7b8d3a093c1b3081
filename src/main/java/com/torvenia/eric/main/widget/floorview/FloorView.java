/*
 * Shows a comment's replies as a vertical stack of rows that SubFloorFactory inflates from the
 * SubComments passed to setComments. The data and listeners must be set before init() or
 * init(int), because both read them. init() rebuilds every row. Fewer than three replies are all
 * shown. Three or more are either collapsed to the first two plus a count row that expands on tap,
 * or, once isShowAll is true, shown in full with a trailing collapse row. showAllComments and the
 * click handlers change the children in place and update isShowAll and showAllView as they go.
 */
package com.torvenia.eric.main.widget.floorview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FloorView extends LinearLayout {

    /**
     * Reply source read on each rebuild; init() dereferences it without a null check, so
     * setComments has to come first.
     */
    private SubComments datas;
    private SubFloorFactory factory;
    private ReplyItemClickListener baseClickListener;
    private ReplyViewOnLongClick longClickListener;
    /**
     * True while the replies are expanded; init() reads it so that a rebuild after expanding stays
     * expanded.
     */
    private boolean isShowAll;
    /**
     * The count row last built; showAllComments hides it, so a collapsed build must have created
     * it first.
     */
    private View showAllView;

    public FloorView(Context context) {
        super(context);
        init(context);
    }

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setComments(SubComments comment) {
        this.datas = comment;
    }

    public void setOnItemClick(ReplyItemClickListener listener) {
        this.baseClickListener = listener;
    }

    public void setOnItemLongClick(ReplyViewOnLongClick listener) {
        this.longClickListener = listener;
    }

    /**
     * Counts child views, so any count or collapse row is included along with the reply rows.
     */
    public int getFloorNum() {
        return this.getChildCount();
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        factory = new SubFloorFactory();
    }

    public void init() {
        // Old rows are dropped first so repeated calls do not stack duplicates; an empty or null
        // reply list leaves no children, which onMeasure turns into zero size.
        this.removeAllViews();
        if (datas.isEmptyOrNull())
            return;

        // Fewer than three replies need no toggle row, so each reply is added with its index and
        // the total count for background choice.
        if (datas.getFloorNum() < 3) {
            for (int i = 0; i < datas.size(); i++) {
                this.addView(factory.buildSubFloor(datas.get(i), this, baseClickListener, longClickListener, i, datas.getFloorNum(), datas.getMainCommitId()));
            }
        } else {
            // Expanded rebuild: the children are the n replies followed by one collapse row, with
            // no count row between them.
            if (isShowAll) {
                for (int i = 0; i < datas.size(); i++) {
                    this.addView(factory.buildSubFloor(datas.get(i), this, baseClickListener, longClickListener, i, datas.getFloorNum(), datas.getMainCommitId()));
                }
                View view = factory.buildSubShowFloor(null, this);
                this.addView(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Runs n - 1 times, each time removing the last child: the collapse row
                        // and replies 2 to n - 1. With 5 replies, i goes 6, 5, 4, 3, so four
                        // removals leave the first two rows, and then a new count row is appended.
                        for (int i = datas.size() + 1; i > 2; i--) {
                            FloorView.this.removeViewAt(FloorView.this.getChildCount() - 1);
                        }
                        showAllView = factory.buildSubHideFloor(null, FloorView.this, datas.getFloorNum());
                        showAllView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                showAllComments();
                            }
                        });
                        FloorView.this.addView(showAllView);
                        isShowAll = false;
                    }
                });
                reLayoutChildren();
            } else {
                // Collapsed build: only replies 0 and 1 are added, still with the full count, so
                // row 1 gets the middle background and the count row below closes the block.
                this.addView(factory.buildSubFloor(datas.get(0), this, baseClickListener, longClickListener, 0, datas.getFloorNum(), datas.getMainCommitId()));
                this.addView(factory.buildSubFloor(datas.get(1), this, baseClickListener, longClickListener, 1, datas.getFloorNum(), datas.getMainCommitId()));
                showAllView = factory.buildSubHideFloor(null, this, datas.getFloorNum());
                showAllView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        showAllComments();
                    }
                });
                this.addView(showAllView);
            }
        }
        reLayoutChildren();
    }

    public void init(int pos) {
        // -1 rebuilds everything; any other value redraws the single child at that index with the
        // reply at the same index, which match for the rows placed before any toggle row.
        if (pos == -1) {
            init();
        } else {
            this.removeViewAt(pos);
            this.addView(factory.buildSubFloor(datas.get(pos), this, baseClickListener, longClickListener, pos, datas.getFloorNum(), datas.getMainCommitId()), pos);
            reLayoutChildren();
        }
    }

    public void showAllComments() {
        // The count row is hidden, not removed, so it stays at child index 2 and the remaining
        // replies and a collapse row are appended after it.
        showAllView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(showAllView, View.GONE);
        for (int i = 2; i < datas.size(); i++) {
            this.addView(factory.buildSubFloor(datas.get(i), this, baseClickListener, longClickListener, i, datas.getFloorNum(), datas.getMainCommitId()));
        }
        View view = factory.buildSubShowFloor(null, this);
        this.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Children here are replies 0 and 1, the hidden count row, replies 2 to n - 1 and
                // the collapse row, n + 2 in all; n - 1 removals from the end leave the first
                // three. Index 2 holds the count row throughout, so making it visible restores the
                // collapsed look. With 4 replies, 6 children drop to 3.
                for (int i = datas.size() + 1; i > 2; i--) {
                    FloorView.this.removeViewAt(FloorView.this.getChildCount() - 1);
                    View view1 = FloorView.this.getChildAt(2);
                    view1.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(view1, View.VISIBLE);
                    isShowAll = false;
                }
            }
        });
        reLayoutChildren();
        // Set after building so a later init() rebuilds the expanded form.
        isShowAll = true;
    }

    /**
     * Builds every reply with no count or collapse row, whatever the number of replies, and leaves
     * isShowAll untouched.
     */
    public void initAllComments() {
        this.removeAllViews();
        if (datas.isEmptyOrNull())
            return;

        for (int i = 0; i < datas.size(); i++) {
            this.addView(factory.buildSubFloor(datas.get(i), this, baseClickListener, longClickListener, i, datas.getFloorNum(), datas.getMainCommitId()));
        }
        reLayoutChildren();
    }

    /**
     * Rows are inflated without a parent, so their root layout params are dropped; each child gets
     * full width, wrap-content height and top, horizontally centred gravity here.
     */
    public void reLayoutChildren() {
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(layoutParams);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the view measures 0 by 0, so an empty reply list takes no space.
        if (getChildCount() <= 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

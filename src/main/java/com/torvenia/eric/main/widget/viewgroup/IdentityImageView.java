/*
 * Builds its own two CircleImageViews and lays them out in a square: the large one fills it and
 * the small one is pinned to its bottom-right corner. The square's side is the smaller of the
 * resolved width and height, and the small diameter is SMALL_RATIO of that side. Callers reach
 * both views through the getters to set images or show the small one.
 */
package com.torvenia.eric.main.widget.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * An avatar with an identity mark: a big round image and a small round image (e.g. the star / VIP
 * icon) at its bottom-right corner. The small one is hidden until used.
 */
public class IdentityImageView extends ViewGroup {
    /** Small image diameter as a share of the big one. */
    private static final float SMALL_RATIO = 0.36f;

    private final CircleImageView bigImageView;
    private final CircleImageView smallImageView;

    public IdentityImageView(Context context) {
        this(context, null);
    }

    public IdentityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bigImageView = new CircleImageView(context);
        smallImageView = new CircleImageView(context);
        smallImageView.setVisibility(GONE);
        addView(bigImageView);
        // The small view is added after the large one, so it is drawn on top of it.
        addView(smallImageView);
    }

    public CircleImageView getBigCircleImageView() {
        return bigImageView;
    }

    public CircleImageView getSmallCircleImageView() {
        return smallImageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Example: a resolved 200 x 160 gives size 160 and small = (int) (160 * 0.36) = 57.
        int size = Math.min(width, height);
        int small = (int) (size * SMALL_RATIO);
        bigImageView.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        smallImageView.measure(MeasureSpec.makeMeasureSpec(small, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(small, MeasureSpec.EXACTLY));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = getMeasuredWidth();
        // Positions use this view's own origin and measured size, not the l, t, r, b arguments.
        bigImageView.layout(0, 0, size, size);
        int small = smallImageView.getMeasuredWidth();
        // With size 160 and small 57, the small view covers 103 to 160 on both axes.
        smallImageView.layout(size - small, size - small, size, size);
    }
}

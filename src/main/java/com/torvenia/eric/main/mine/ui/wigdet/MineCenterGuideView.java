/*
 * Inflates a guide image into this LinearLayout and starts bouncing it vertically as soon as the
 * view is constructed. When the bounce finishes, the end is reported to an optional listener.
 * Every constructor funnels into initView, so the animation starts however the view is created.
 * setOnAnimListener therefore has to be called before the animation finishes for the end to be
 * seen.
 */
package com.torvenia.eric.main.mine.ui.wigdet;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenia.esports.R;

public class MineCenterGuideView extends LinearLayout {

    public interface OnAnimEndListener {
        void onAnimEnd();
    }

    @BindView(R.id.ivGuide)
    ImageView ivGuide;

    private OnAnimEndListener listener;


    public MineCenterGuideView(Context context) {
        super(context);
        initView(context);
    }

    public MineCenterGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public MineCenterGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // attachToRoot is true, so the inflated layout becomes a child of this view, and ivGuide
        // can then be bound from this.
        LayoutInflater.from(context).inflate(com.torvenia.eric.R.layout.layout_mine_center_guide, this, true);
        ButterKnife.bind(this, this);
        int[] location = new int[2];
        // The vertical window position read here is the base of the bounce: translationY runs from
        // it to 50 pixels more and back, for example 0 to 50 to 0.
        ivGuide.getLocationInWindow(location);

        // Bounce the guide image down and back a few times
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivGuide, "translationY",
                location[1],
                location[1] + 50,
                location[1]);
        objectAnimator.setDuration(1000);
        objectAnimator.setStartDelay(100);
        // A repeat count of 3 gives four one-second cycles, each restarting from the first value.
        // The end therefore comes about 4.1 s after start, counting the 100 ms delay.
        objectAnimator.setRepeatCount(3);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setInterpolator(new OvershootInterpolator());

        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Redraws this whole layout on every animation frame.
                MineCenterGuideView.this.invalidate();
            }
        });

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also reached on cancel, since Animator calls onAnimationEnd after
                // onAnimationCancel. If no listener is set by then, the end goes unreported.
                if (listener != null) {
                    listener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        objectAnimator.start();
    }

    public void setOnAnimListener(OnAnimEndListener listener) {
        this.listener = listener;
    }


}

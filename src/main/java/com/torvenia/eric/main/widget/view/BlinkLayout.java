/*
 * Runs an endless alpha animation on the whole layout and its children, 600ms from full opacity to
 * 0.2, then reversing. updateAnimation makes every decision and runs on attach and whenever the
 * stop flag changes. It clears the animation when stopped or not visible, and otherwise starts one
 * unless one is already running. Detaching always clears it.
 */
package com.torvenia.eric.main.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * A row whose content blinks (fades out and in, repeatedly) until setStopAnim(true), e.g. a live
 * match clock.
 */
public class BlinkLayout extends LinearLayout {
    private boolean stopAnim;

    public BlinkLayout(Context context) {
        super(context);
    }

    public BlinkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStopAnim(boolean stopAnim) {
        this.stopAnim = stopAnim;
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
    }

    private void updateAnimation() {
        // Visibility is checked only at attach and at setStopAnim, so a later visibility change on
        // its own neither starts nor stops the blink.
        if (stopAnim || getVisibility() != View.VISIBLE) {
            clearAnimation();
            return;
        }
        // A running blink is left alone, so setStopAnim(false) during a blink does not jump the
        // alpha back to full.
        if (getAnimation() != null && getAnimation().hasStarted() && !getAnimation().hasEnded()) {
            return;
        }
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(600);
        // One cycle is 600ms fading to 0.2 and 600ms back.
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        startAnimation(blink);
    }
}

/*
 * Makes the keyboard visible, finds out how tall it is and animates its translationY from that
 * height back to 0, so the keyboard rises from below its resting place. The animator is already
 * running when it is returned.
 */
package com.torvenia.eric.utils.numberKerboard;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides the number keyboard in from the bottom; reverse() on the returned animator slides it out.
 */
public class VPKeyboardAnimationUtil {

    private static final long DURATION = 250;

    /**
     * @param contentView the screen content above the keyboard, laid out again when the keyboard
     *                    shows
     */
    public static ObjectAnimator isKeyboardShowAnimation(View contentView, View keyboardView) {
        keyboardView.setVisibility(View.VISIBLE);
        float height = keyboardView.getHeight();
        // Right after leaving GONE the view has had no layout yet, so getHeight() is 0. An
        // unconstrained measure gives the height the view wants, for example 600 px, so the slide
        // starts at translationY 600.
        if (height <= 0) {
            keyboardView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = keyboardView.getMeasuredHeight();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(keyboardView, "translationY", height, 0f);
        animator.setDuration(DURATION);
        animator.start();
        if (contentView != null) {
            contentView.requestLayout();
        }
        return animator;
    }
}

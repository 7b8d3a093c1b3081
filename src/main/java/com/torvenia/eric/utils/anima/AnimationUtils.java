/*
 * Starts short view animations on the views passed in and, for most helpers, returns the animation
 * so callers can cancel it or listen to it. Each method builds its animation, starts it at once
 * and keeps no state between calls. The only shared values are the two duration constants.
 * TranslateAnimations move only the drawn image and snap back because fill-after is not enabled.
 * Property animators change the view's real properties and leave them at their end values.
 */
package com.torvenia.eric.utils.anima;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.ViewUtils;

public class AnimationUtils {
    /**
     * Scaled by 2/3 to give the 200 ms bet hint and show sets (300 * 2 / 3 = 200 in integer math).
     */
    public static final int ANIMATION_IN_TIME = 300;
    /**
     * Duration in ms of the slide run by createAnimation.
     */
    public static final int ANIMATION_OUT_TIME = 300;

    /**
     * Slides t 80 px left while s slides in from 80 px to its right, both over 200 ms. Offsets are
     * raw pixels, not dp, and with fill-after off both views end at their laid-out positions. Only
     * t's animation is returned, so listeners on the result track t, not s.
     */
    public static Animation setfollowed(TextView t, ImageView s) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -80.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        animation.setFillAfter(false);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        t.startAnimation(animation);

        TranslateAnimation animation1 = new TranslateAnimation(
                Animation.ABSOLUTE, 80.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        animation1.setFillAfter(false);
        animation1.setDuration(200);
        animation1.setInterpolator(new AccelerateDecelerateInterpolator());
        s.startAnimation(animation1);
        return animation;
    }

    /**
     * Same pair of slides as the ImageView overload, for two TextViews.
     */
    public static Animation setfollowed(TextView t, TextView s) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -80.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        animation.setFillAfter(false);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        t.startAnimation(animation);

        TranslateAnimation animation1 = new TranslateAnimation(
                Animation.ABSOLUTE, 80.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        animation1.setFillAfter(false);
        animation1.setDuration(200);
        animation1.setInterpolator(new AccelerateDecelerateInterpolator());
        s.startAnimation(animation1);
        return animation;
    }

    /**
     * Moves the view from its current translation to 28 dp up and left while shrinking it to 89%,
     * all in 200 ms, and leaves it there. betTvShowAnimation undoes it.
     */
    public static AnimatorSet betTvHintAnimation(final View betTv) {
        ObjectAnimator transY = ObjectAnimator.ofFloat(betTv, "translationY",
                betTv.getTranslationY(), -DensityUtil.dpToFloatPx(28));
        ObjectAnimator transX = ObjectAnimator.ofFloat(betTv, "translationX",
                betTv.getTranslationX(), -DensityUtil.dpToFloatPx(28));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(betTv, "scaleX", 1.0f, 0.89f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(betTv, "scaleY", 1.0f, 0.89f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIMATION_IN_TIME * 2 / 3);
        set.playTogether(transY, transX, scaleX, scaleY);
        set.start();
        return set;
    }

    /**
     * Translation returns to zero from wherever it is, but scale always restarts at 0.89, so on a
     * full-size view this makes it jump to 89% before growing back.
     */
    public static AnimatorSet betTvShowAnimation(final View betTv) {
        ObjectAnimator transY = ObjectAnimator.ofFloat(betTv, "translationY",
                betTv.getTranslationY(), 0f);
        ObjectAnimator transX = ObjectAnimator.ofFloat(betTv, "translationX",
                betTv.getTranslationX(), 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(betTv, "scaleX", 0.89f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(betTv, "scaleY", 0.89f, 1.0f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIMATION_IN_TIME * 2 / 3);
        set.playTogether(transY, transX, scaleX, scaleY);
        set.start();
        return set;
    }

    /**
     * Slides tran 58 dp left over 3 s with an overshoot, and shows show only while it runs. A
     * repeat count of 0 plays it once, so the reverse repeat mode never takes effect.
     */
    public static void GuideTranslate(final View tran, final View show) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -DensityUtil.dpToFloatPx(58),
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(3000);
        animation.setRepeatCount(0);
        animation.setRepeatMode(Animation.REVERSE);
        tran.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                show.setVisibility(View.VISIBLE);
                // Each visibility change is also reported to VdsAgent.
                VdsAgent.onSetViewVisibility(show, View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE hides show again and also frees its layout space.
                show.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(show, View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static AnimatorSet betListMoreAnimation(final View view, final float endAlpha) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha",
                view.getAlpha(), endAlpha);
        AnimatorSet set = new AnimatorSet();
        // A zero duration makes the alpha jump straight to endAlpha.
        set.setDuration(0);
        set.playTogether(alpha);
        set.start();
        return set;
    }

    public static ObjectAnimator matchRefreshRotateAnimation(final View view) {
        // One full turn, 0 to 360 degrees, in 1000 ms, played once. The view stays at 360, which
        // looks the same as 0.
        ObjectAnimator set = ObjectAnimator.ofFloat(view, "rotation", 0, 360).setDuration(1000);
        set.start();
        return set;
    }

    /**
     * Callback run by createAnimation after the slide ends.
     */
    public interface AnimInterface {
        void animEnd();
    }

    // Slides target down into place (animIn) or up out of view; when sliding out, rootView fades too.
    public static void createAnimation(final boolean animIn, final View rootView, final View target, final AnimInterface animInterface) {
        // h is the target's measured height, so the slide travels exactly that distance.
        final int h = ViewUtils.getViewMeasuredHeight(target);
        // animIn picks the range. With h = 120, sliding in runs -120 to 0 and sliding out runs 0
        // to -120.
        ValueAnimator animator = ValueAnimator.ofFloat(animIn ? -h : 0, !animIn ? -h : 0);
        animator.setDuration(ANIMATION_OUT_TIME);
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                // setY sets the top edge in parent coordinates, so 0 sits target at the parent's
                // top and -h puts it just above.
                target.setY(y);
                // Only the outgoing slide changes rootView's alpha; sliding in leaves it as it is.
                if (!animIn) {
                    rootView.setAlpha(1 - Math.abs(y) / animation.getDuration());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // animInterface may be null. onAnimationEnd also runs when the animator is
                // cancelled, so the callback fires then too.
                if (animInterface != null) {
                    animInterface.animEnd();
                }
            }
        });
        // The animator is not returned, so callers cannot cancel this slide.
        animator.start();
    }
}

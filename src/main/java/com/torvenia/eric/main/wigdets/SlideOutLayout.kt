/*
 * A FrameLayout that lets the user drag its content right or down to dismiss it, fading the
 * parent's background as it moves, and leaves vertical gestures to a child RecyclerView while that
 * list can still scroll up. onInterceptTouchEvent records the press point and claims a move past
 * the touch slop unless it is mainly upward. onTouchEvent then has actionSlide fix one axis and
 * translate the view. On release or cancel it either animates the view out, then calls
 * LayoutSlideListener.onSlideClosed, or slides it back. previousX/previousY and mSlideStatus carry
 * state between these calls, and init supplies the listener and options.
 */
package com.torvenia.eric.main.wigdets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.torvenia.esports.R

import kotlin.math.absoluteValue

/**
 * 自定义View需求是
 * 1、可以右滑退出
 * 2、可以下滑退出
 * 3、内部recyclerview可以滑动时交给recyclerview处理
 */
class SlideOutLayout constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {


    /**
     * Only notified after an exit animation finishes (animOut or animDown); if init was never
     * called, nothing is notified.
     */
    private var mSlideListener: LayoutSlideListener? = null
    /**
     * When false, actionSlide treats every drag as vertical, so only a downward dismiss is
     * possible.
     */
    private var canSlideOutRight: Boolean = false
    private var needChangeBackgroundAlpha: Boolean = false
    /**
     * Last computed fraction of background opacity, from 1 at rest down towards 0 at a full view's
     * width or height of travel.
     */
    private var alphaPercent = 1.0f
    /**
     * When false, both touch handlers defer entirely to FrameLayout, turning off sliding and
     * interception.
     */
    private var canSlide = true
    /**
     * Looked up through findViewById on every touch event, so the list may be added or replaced
     * later; if no view has this id, sliding always applies.
     */
    private var childRecyclerViewId = R.id.recyclerView

    /**
     * Call before the user can drag: it sets the listener and whether right-swipe and background
     * fading are active.
     */
    fun init(listener: LayoutSlideListener, canSlideOutRight: Boolean = false, needChangeBackgroundAlpha: Boolean = false) {
        this.mSlideListener = listener
        this.canSlideOutRight = canSlideOutRight
        this.needChangeBackgroundAlpha = needChangeBackgroundAlpha
    }


    /**
     * Raw screen coordinates of the press, never updated during a move, so every distance is
     * measured from the press point and is used directly as the new translation.
     */
    private var previousX: Float = 0F

    private var previousY: Float = 0F

    fun setCanSlide(canSlide: Boolean) {
        this.canSlide = canSlide
    }

    fun setChildRecyclerViewId(resId: Int) {
        this.childRecyclerViewId = resId
    }

    /**
     * Decides whether to take the gesture away from children; once it returns true, later events
     * go to onTouchEvent.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (canSlide.not()) return super.onInterceptTouchEvent(event)
        //如果recyclerview可以滑动那就交给recycleview来处理
        val recycleView = findViewById<RecyclerView>(childRecyclerViewId)
        // canScrollVertically(-1) is true while the list is not at its top, so the list keeps the
        // gesture until it reaches the top.
        if (recycleView != null && recycleView.canScrollVertically(-1)) {
            return super.onInterceptTouchEvent(event);
        }
        if (event == null) {
            return super.onInterceptTouchEvent(event)
        }
        //触摸点数量大于1了，按照正常操作处理
        if (event.pointerCount > 1) {
            return super.onInterceptTouchEvent(event)
        }
        // Raw screen coordinates are used because coordinates relative to this view would shift as
        // the view itself is translated.
        val eventY = event.rawY
        val eventX = event.rawX
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                previousY = eventY
                previousX = eventX
                //按下时不拦截
                return super.onInterceptTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                //横移距离
                val horizontalMoveDistance = eventX - previousX
                //纵移距离
                val verticalMoveDistance = eventY - previousY
                //如果滑动过小，那就当作正常点击事件处理
                if (horizontalMoveDistance.absoluteValue > ViewConfiguration.get(getContext()).scaledTouchSlop
                        || verticalMoveDistance.absoluteValue > ViewConfiguration.get(getContext()).scaledTouchSlop) {
                    // Claims every move beyond slop except a mainly upward one: dx=5, dy=-30 stays
                    // with the child, while dx=-30, dy=5 or dx=3, dy=40 is intercepted.
                    return if (verticalMoveDistance < 0 && verticalMoveDistance.absoluteValue > horizontalMoveDistance.absoluteValue) super.onInterceptTouchEvent(event) else true
                }
                return super.onInterceptTouchEvent(event)
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * 1、移动资源视图
     * 2、透明度随移动距离变化
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (canSlide.not()) return super.onTouchEvent(event)
        //如果recyclerview可以滑动那就交给recycleview来处理
        val recycleView = findViewById<RecyclerView>(childRecyclerViewId)
        if (recycleView != null && recycleView.canScrollVertically(-1)) {
            return super.onTouchEvent(event)
        }

        if (event == null) {
            return super.onTouchEvent(event)
        }
        val eventY = event.rawY
        val eventX = event.rawX
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                previousY = eventY
                previousX = eventX
                // Marks a fresh gesture so the next move lets actionSlide pick an axis again.
                mSlideStatus = SLIDE_START
            }
            MotionEvent.ACTION_MOVE -> {
                val horizontalMoveDistance = eventX - previousX
                val verticalMoveDistance = eventY - previousY
                actionSlide(horizontalMoveDistance, verticalMoveDistance)

            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {

                // Dismiss thresholds use integer division: with width 1000 and height 800, the
                // view must be past 500 px right or 200 px down.
                if (mSlideStatus == SLIDE_HORIZONTAL && translationX > width / 2 || mSlideStatus == SLIDE_VERTICAL && translationY > height / 4) {
                    animOut()
                } else {
                    recovry()
                }
                // Reset only after animOut, because animOut reads mSlideStatus to choose which
                // axis to animate.
                mSlideStatus = SLIDE_INVALID
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Holds one of the SLIDE_ constants; it stays on the chosen axis until the gesture ends.
     */
    private var mSlideStatus = SLIDE_INVALID


    private fun actionSlide(horizontalMoveDistance: Float, verticalMoveDistance: Float) {
        var verticalMoveDistance1 = verticalMoveDistance
        var horizontalMoveDistance1 = horizontalMoveDistance
        // The axis is chosen only while no direction is locked, so a drag cannot switch axis
        // midway.
        if (mSlideStatus == SLIDE_INVALID || mSlideStatus == SLIDE_START) {
            if (canSlideOutRight) {
                // With right-swipe on, dx=20, dy=10 locks horizontal, dx=-20, dy=5 locks vertical,
                // and dx=-10, dy=-10 stays invalid and moves nothing.
                if (horizontalMoveDistance > 0 && horizontalMoveDistance >= verticalMoveDistance) {
                    mSlideStatus = SLIDE_HORIZONTAL
                } else if (verticalMoveDistance > 0 && verticalMoveDistance >= horizontalMoveDistance) {
                    mSlideStatus = SLIDE_VERTICAL
                } else {
                    mSlideStatus = SLIDE_INVALID
                }
            } else {
                mSlideStatus = SLIDE_VERTICAL
            }


        }

        if (mSlideStatus == SLIDE_HORIZONTAL) {


            //禁止左滑超出原位
            if (horizontalMoveDistance1 + translationX < 0) {
                horizontalMoveDistance1 = 0 - translationX
            }

            //禁止以外才处理
            if (horizontalMoveDistance1 >= 0) {
                com.nineoldandroids.view.ViewHelper.setTranslationX(this, horizontalMoveDistance1)
            }
            //背景透明度变化
            //所以这里要根据移动距离和总宽度，算移动的百分比
            if (needChangeBackgroundAlpha) {
                // Example: width 1000 and translationX 250 give 0.75, so the parent background
                // alpha becomes 191.
                alphaPercent = 1 - translationX / width

                //注意：如果不想改变透明度，就设置needChangeBackgroundAlpha=false
                val mParent = getParent() as ViewGroup
                // mutate gives this background its own drawable state, so changing alpha does not
                // affect other users of the same drawable.
                val background = mParent.background.mutate()
                background.alpha = (alphaPercent * 255).toInt()
            }
        }
        //y轴方向滑动
        else if (mSlideStatus == SLIDE_VERTICAL) {

            //禁止上滑超出原位
            if (verticalMoveDistance1 + translationY < 0) {
                // Same cap as the horizontal branch, applied to upward travel.
                verticalMoveDistance1 = 0 - translationY
            }

            if (verticalMoveDistance1 >= 0) {
                com.nineoldandroids.view.ViewHelper.setTranslationY(this, verticalMoveDistance1)
            }
            //背景透明度变化
            //所以这里要根据移动距离和总高度，算移动的百分比
            if (needChangeBackgroundAlpha) {
                // Example: height 800 and translationY 200 give 0.75, so alpha becomes 191.
                alphaPercent = 1 - translationY / height

                //注意：如果不想改变透明度，就设置needChangeBackgroundAlpha=false
                val mParent = getParent() as ViewGroup
                val background = mParent.background.mutate()
                background.alpha = (alphaPercent * 255).toInt()
            }
        }
    }

    /**
     * 恢复
     */
    private fun recovry() {
        // Animates both offsets back to zero over 100 ms; the background alpha set during the drag
        // is left as it is.
        this.animate().setDuration(100).translationX(0f).translationY(0f)
    }

    /**
     * 动画滑出关闭
     */
    private fun animOut() {
        //背景透明度变化
        if (needChangeBackgroundAlpha) {
            val mParent = getParent() as ViewGroup
            val background = mParent.background.mutate()
            background.alpha = 0
        }

        // Continues along the locked axis, from the current offset to a full width or height,
        // which moves the view fully out of its own bounds.
        val animator = if (mSlideStatus == SLIDE_HORIZONTAL) {
            ObjectAnimator.ofFloat(this@SlideOutLayout, "translationX", this@SlideOutLayout.translationX,
                    width.toFloat())
        } else {
            ObjectAnimator.ofFloat(this@SlideOutLayout, "translationY", this@SlideOutLayout.translationY,
                    height.toFloat())
        }

        //这样，就可以在动画结束的时候做一些操作
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // The listener is only called when the animation ends, so a caller can close the
                // screen after the view has left.
                mSlideListener?.onSlideClosed()
            }
        })
        // Short 100 ms exit, since the finger has already moved the view part of the way.
        animator.duration = 100
        animator.start()

    }

    /**
     * 向下退出
     */
    fun animDown() {
        //背景透明度变化
        if (needChangeBackgroundAlpha) {
            val mParent = getParent() as ViewGroup
            val background = mParent.background.mutate()
            background.alpha = 0
        }

        // Vertical exit that code can start without a gesture; it ignores mSlideStatus and
        // canSlideOutRight.
        val animator = ObjectAnimator.ofFloat(this@SlideOutLayout, "translationY", this@SlideOutLayout.translationY,
                height.toFloat())

        //这样，就可以在动画结束的时候做一些操作
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                mSlideListener?.onSlideClosed()
            }
        })
        // Longer 300 ms, as this exit may start from rest.
        animator.duration = 300
        animator.start()

    }


    /**
     * Snaps both offsets back to zero at once, with no animation; unlike the gesture paths, it
     * does not change the parent background alpha.
     */
    fun animRecover() {
        this.clearAnimation()
        this.invalidate()
        this.setTranslationX(0f)
        this.setTranslationY(0f)
    }

    //Slide Close Listener
    interface LayoutSlideListener {
        /**
         * Called once for each finished exit animation, whether it came from a swipe or from
         * animDown.
         */
        fun onSlideClosed()
    }


    /**
     * The SLIDE_ values are the states of mSlideStatus; only HORIZONTAL and VERTICAL move the
     * view.
     */
    companion object {
        private const val TAG = "SlideOutLayout"

        /**
         *  0：还没开始滑动
         *  1：x 轴方向滑动
         * 2：Y轴方向滑动
         * -1 ：滑动无效
         */
        private const val SLIDE_INVALID = -1
        private const val SLIDE_START = 0
        private const val SLIDE_HORIZONTAL = 1
        private const val SLIDE_VERTICAL = 2
    }
}

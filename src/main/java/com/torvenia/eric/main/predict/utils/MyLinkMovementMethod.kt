/*
 * Turns touches on a TextView into clicks and long clicks on a NicknameClickableSpan. A release
 * within CLICK_DELAY of the press calls onClick. Holding for CLICK_DELAY runs a delayed runnable
 * that calls onLongClick. Each touch point is mapped to a text offset by subtracting padding and
 * adding scroll, and the first span at that offset gets the event. A touch that hits no span
 * clears the selection and passes to LinkMovementMethod. getInstance hands out one shared object,
 * so lastClickTime and the pending runnable are shared by every widget that uses it.
 */
package com.torvenia.eric.main.predict.utils

import android.os.Handler
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.MotionEvent
import android.widget.TextView

class MyLinkMovementMethod : LinkMovementMethod() {
    /**
     * Handler() binds to the looper of the thread that builds this object, and that looper runs
     * the long-press runnables.
     */
    private val longTouchHandle = Handler()
    private var longTouchRunnable: Runnable? = null
    companion object{
        private var sInstance: MyLinkMovementMethod? = null
        private const val CLICK_DELAY = 500L
        /**
         * Creates the instance on the first call and returns that same object on later calls.
         */
        fun getInstance(): MovementMethod? {
            if (sInstance == null) {
                sInstance = MyLinkMovementMethod()
            }
            return sInstance
        }
    }

    private var lastClickTime = 0L
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action

        // A release or cancel drops any pending long press, so it cannot fire after the finger
        // lifts or the gesture is taken away.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            longTouchRunnable?.let { longTouchHandle.removeCallbacks(it) }
        }

        if (action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_DOWN ||
            action == MotionEvent.ACTION_MOVE) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Example: a touch at x=120 with 10px of left padding and scrollX 30 maps to text
            // x=140.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line: Int = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // The zero-width range off..off returns the spans that cover that single offset.
            val links: Array<NicknameClickableSpan> = buffer.getSpans(off, off, NicknameClickableSpan::class.java)

            if (links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP){
                    // a short press is a click; a long press was already handled by the runnable
                    if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY){
                        links.get(0).onClick(widget)
                    }

                    if (longTouchRunnable != null)
                        longTouchHandle.removeCallbacks(longTouchRunnable!!)

                }else if (action == MotionEvent.ACTION_DOWN){
                    // The runnable captures links from this DOWN, so the long press goes to the
                    // span under the first touch.
                    longTouchRunnable = object : Runnable{
                        override fun run() {
                            links.get(0).onLongClick(widget)
                            longTouchRunnable?.let { longTouchHandle.removeCallbacks(it) }
                        }
                    }
                    longTouchRunnable?.let { longTouchHandle.postDelayed(it, CLICK_DELAY) }
                    lastClickTime = System.currentTimeMillis()
                }
                // Consuming DOWN, MOVE and UP over a span keeps LinkMovementMethod from also
                // acting on them.
                return true
            } else {
                Selection.removeSelection(buffer)
            }
        }
        // The superclass is reached for touches off any span and for actions other than DOWN, MOVE
        // and UP, such as CANCEL.
        return super.onTouchEvent(widget, buffer, event)
    }


}

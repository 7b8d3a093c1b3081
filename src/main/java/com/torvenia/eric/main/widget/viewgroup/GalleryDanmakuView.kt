/*
 * Shows a looping stream of short comment bubbles ("danmaku") over a gallery, placing each
 * TextView in a row with random offsets and popping it in with a Rebound spring scale animation.
 * startDisplay starts a self-scheduling chain in generateSortDanmakuView that places one item per
 * step, fills a row from left to right while space remains, and posts the next step after a random
 * delay, going back to index 0 after the last item. danmakuViewPool holds the rightmost item of
 * each row for space checks, and handlerMap gives each item its own Handler that later removes it.
 * Tapping an item shows a like bubble; clicking the bubble marks the item approved and notifies
 * onLikeClickListener.
 */
package com.torvenia.eric.main.widget.viewgroup

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.torvenia.eric.R
import com.torvenia.eric.main.news.bean.GalleryDanmakuBean
import com.torvenia.eric.utils.DensityUtil
import java.util.HashMap
import java.util.Random

class GalleryDanmakuView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Items are read by index on every step and click, so the list should be set before
     * startDisplay; startDisplay does nothing while this is null.
     */
    private var listDanmaku: List<GalleryDanmakuBean>? = null
    var onLikeClickListener: OnLikeClickListener? = null

    /**
     * Checked at the start of each step; once true, the scheduling chain ends at the next step.
     */
    private var needStop = false
    /**
     * Each delayed step captures this value and runs only if it still matches, so steps left over
     * from an earlier startDisplay call are dropped after a restart.
     */
    private var displayGeneration = 0
    /**
     * Maps a row index to the most recently placed, rightmost item of that row; a missing key
     * means the row is empty and the next item gets a random position.
     */
    private val danmakuViewPool = HashMap<Int, TextView?>()
    /**
     * Only one like bubble is visible at a time; a new click hides this one.
     */
    private var lastLikeBubbleView: FrameLayout? = null

    private val danmakuLineHeight by lazy {
        DensityUtil.dpToPx(18f)
    }

    private val danmakuViewHeight by lazy {
        DensityUtil.dpToPx(15f)
    }

    // 一行弹幕上下间距，随机效果
    private val verticalSpace by lazy {
        DensityUtil.dpToPx(10f)
    }

    // 一条弹幕左右间距，显示在TextView的padding里面
    private val horizontalSpace by lazy {
        DensityUtil.dpToPx(6f)
    }

    // 弹幕距离两侧的距离
    private val horizontalMargin by lazy {
        DensityUtil.dpToPx(10f)
    }

    // 弹幕顶部空出的距离
    private val topSpace by lazy {
        DensityUtil.dpToPx(42f)
    }

    private val bubbleWidth by lazy {
        DensityUtil.dpToPx(80f)
    }

    /**
     * Row count, computed once on first use from the measured height, so the view must be laid out
     * before startDisplay, and later size changes are not picked up. Example at density 1 with a
     * height of 222 px: (222 - 42) / 18 = 10 rows.
     */
    private val mLines by lazy {
        (measuredHeight - topSpace) / danmakuLineHeight
    }

    private val mSpringSystem by lazy {
        SpringSystem.create()
    }

    private val yOffsetBubble by lazy {
        DensityUtil.dpToPx(10f)
    }

    private var pauseDanmakuIndex = -1

    fun setDanmaku(list: List<GalleryDanmakuBean>) {
        listDanmaku = list
    }

    /**
     * Bumping the generation invalidates steps still pending from a previous run before a new
     * chain starts at index 0, row 0.
     */
    fun startDisplay() {
        needStop = false
        displayGeneration++
        if (listDanmaku != null) {
            generateSortDanmakuView(0, 0)
        }
    }

    /**
     * Setting the flag ends the running chain at its next step, while all items and bubbles leave
     * the view at once.
     */
    fun stopDisplay() {
        needStop = true
        removeAllViews()
    }

    /**
     *
     * @param curIndex 当前弹幕列表的index
     * @param currentLine 当前第几行，会对mLines(总共有几行)取余
     */
    private fun generateSortDanmakuView(curIndex: Int, currentLine: Int) {
        if (needStop) {
            return
        }
        // Rows wrap by modulo, so the row number passed in can keep growing across rounds.
        val curLine = currentLine % this.mLines
        var nextLine = curLine
        val tvDanmaku = createDanmakuItemView(curIndex)

        Log.d(TAG, "curIndex: $curIndex, 弹幕：${tvDanmaku.text}")
        Log.d(TAG, "tvDanmaku.measuredWidth: ${tvDanmaku.measuredWidth}")

        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, danmakuViewHeight)

        val lastTvDanmaku = danmakuViewPool[curLine]

        if (lastTvDanmaku == null) {
            Log.d(TAG, "第 $curLine 行没有弹幕，在当前行放一个")

            // Vertical jitter of about half of verticalSpace around the row. At density 1, row 2
            // gets 42 + 36 + [0,10) - 5, so a top margin of 73 to 82 px.
            layoutParams.topMargin = topSpace + curLine * danmakuLineHeight + Random().nextInt(verticalSpace) - verticalSpace / 2
            // nextInt needs a positive bound, so the view must be wider than both side margins
            // plus the item; the item lands anywhere that keeps it inside the margins.
            layoutParams.leftMargin = Random().nextInt(measuredWidth - horizontalMargin * 2 - tvDanmaku.measuredWidth) + horizontalMargin
            // Index 0 puts new items below the views already shown, so bubbles and older items
            // stay on top.
            addView(tvDanmaku, 0, layoutParams)

            val springEnd = mSpringSystem.createSpring()
            springEnd.setCurrentValue(0.0)
            springEnd.setSpringConfig(SpringConfig.fromBouncinessAndSpeed(BOUNCINESS, SPEED))
            springEnd.setVelocity(VELOCITY)
            springEnd.addListener(object : SimpleSpringListener() {
                override fun onSpringUpdate(spring: Spring) {
                    val scale = spring.currentValue.toFloat()
                    tvDanmaku.scaleX = scale
                    tvDanmaku.scaleY = scale
                }
            })
            springEnd.setEndValue(1.0)

            danmakuViewPool[curLine] = tvDanmaku
            // Lifetime of 2000 to 4499 ms: nextInt(EXIST_TIME) gives 0 to 2499, and
            // EXIST_TIME_RANGE is added.
            val existTime = Random().nextInt(EXIST_TIME) + EXIST_TIME_RANGE

            val removeRunnable = object : Runnable {
                override fun run() {
                    removeView(tvDanmaku)
                    Log.d(TAG, "从弹幕池里移除第 $curLine 行第 $curIndex 个弹幕，弹幕内容是: ${tvDanmaku.text}")
                    danmakuViewPool[curLine] = null
                    danmakuViewPool.remove(curLine)
                    releaseHandler(tvDanmaku)
                }
            }
            // Each item gets its own Handler from handlerMap; clearing it first drops anything
            // already queued for this view before the removal is scheduled.
            getHandler(tvDanmaku).run {
                removeCallbacksAndMessages(null)
                postDelayed(removeRunnable, existTime.toLong())
            }
            tvDanmaku.setOnClickListener {
                tvDanmaku.removeCallbacks(removeRunnable)
                // onDanmakuViewClick fetches the same Handler from handlerMap and clears it,
                // replacing this removal with its own timer.
                onDanmakuViewClick(curIndex, tvDanmaku, curLine)
            }
        } else {
            Log.d(TAG, "第 $curLine 行已经有一个弹幕了，弹幕内容是：${lastTvDanmaku.text}")

            val lastTvDanmakuLayoutParams = lastTvDanmaku.layoutParams as FrameLayout.LayoutParams

            // Free width to the right of the row's last item after reserving two margins. Example:
            // width 720, last item at 300 with width 200, margin 10: 720 - 300 - 200 - 20 = 200,
            // so an item of 150 fits and one of 200 does not.
            val maxSpaceForNext = measuredWidth - lastTvDanmakuLayoutParams.leftMargin - lastTvDanmaku.measuredWidth - horizontalMargin * 2
            if (maxSpaceForNext <= tvDanmaku.measuredWidth) {
                // 当前行无法容下第二个弹幕了，需要换行
                Log.d(TAG, "第 $curLine 行无法容下第二个弹幕了，需要换行")
                // When the full row is the last one, the same item is retried at row 0 after a
                // pause of 3000 to 5999 ms, which gives shown items time to expire; otherwise it
                // is retried on the next row at once.
                if (curLine % mLines == mLines - 1) {
                    val delayTime = Random().nextInt(DELAY_SCREEN_RANGE) + DELAY_SCREEN
                    val generation = displayGeneration
                    postDelayed({
                        if (generation == displayGeneration) {
                            generateSortDanmakuView(curIndex, curLine + 1)
                        }
                    }, delayTime.toLong())
                } else {
                    generateSortDanmakuView(curIndex, curLine + 1)
                }
                // The item was not added, so no follow-up step is scheduled here; the retry above
                // carries the same index.
                return
            } else {
                Log.d(TAG, "但是还可以再放一个")
                layoutParams.topMargin = topSpace + curLine * danmakuLineHeight + Random().nextInt(verticalSpace) - verticalSpace / 2
                // This branch guarantees that maxSpaceForNext exceeds the item width, so the bound
                // is positive. The item starts one margin after the last item, plus a random part
                // of the leftover room.
                layoutParams.leftMargin = lastTvDanmakuLayoutParams.leftMargin + lastTvDanmaku.measuredWidth + horizontalMargin + Random().nextInt(maxSpaceForNext - tvDanmaku.measuredWidth)
                addView(tvDanmaku, 0, layoutParams)

                // The new item becomes the row's rightmost entry for the next space check.
                danmakuViewPool[curLine] = tvDanmaku

                val springEnd = mSpringSystem.createSpring()
                springEnd.setCurrentValue(0.0)
                springEnd.setSpringConfig(SpringConfig.fromBouncinessAndSpeed(BOUNCINESS, SPEED))
                springEnd.setVelocity(VELOCITY)
                springEnd.addListener(object : SimpleSpringListener() {
                    override fun onSpringUpdate(spring: Spring) {
                        val scale = spring.currentValue.toFloat()
                        tvDanmaku.scaleX = scale
                        tvDanmaku.scaleY = scale
                    }
                })
                springEnd.setEndValue(1.0)

                val existTime = Random().nextInt(EXIST_TIME) + EXIST_TIME_RANGE

                val removeRunnable = object : Runnable {
                    override fun run() {
                        removeView(tvDanmaku)
                        Log.d(TAG, "从弹幕池里移除第 $curLine 行第 $curIndex 个弹幕，弹幕内容是: ${tvDanmaku.text}")
                        danmakuViewPool[curLine] = null
                        danmakuViewPool.remove(curLine)
                        releaseHandler(tvDanmaku)
                    }
                }
                val handler = getHandler(tvDanmaku)
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(removeRunnable, existTime.toLong())
                tvDanmaku.setOnClickListener {
                    handler.removeCallbacks(removeRunnable)
                    onDanmakuViewClick(curIndex, tvDanmaku, curLine)
                }
                // After a second item is placed in a row, the next step moves down; after a first
                // item, the next step tries the same row again.
                nextLine++
            }
        }

        // The normal gap between steps is 300 to 899 ms.
        var delayTime = Random().nextInt(DELAY_TIME) + DELAY_TIME_RANGE

        // Instead of putting the next item on the last row, the chain waits 3000 to 5999 ms and
        // continues at row 0 by modulo; the item at index 0 does not trigger this.
        if (curIndex > 0 && nextLine % mLines == mLines - 1) {
            delayTime = Random().nextInt(DELAY_SCREEN_RANGE) + DELAY_SCREEN
            nextLine++
        }
        val generation = displayGeneration
        // After the last item the chain starts over at index 0 and keeps its row, so the display
        // loops until it is stopped or restarted.
        if (curIndex < listDanmaku!!.size - 1) {
            postDelayed({
                if (generation == displayGeneration) {
                    generateSortDanmakuView(curIndex + 1, nextLine)
                }
            }, delayTime.toLong())
        } else {
            Log.d(TAG, "弹幕全部显示完毕，继续下一轮，弹幕池剩余数量：${danmakuViewPool.size}")
            postDelayed({
                if (generation == displayGeneration) {
                    generateSortDanmakuView(0, nextLine)
                }
            }, delayTime.toLong())
        }
    }

    private fun createDanmakuItemView(curIndex: Int): TextView {
        // 创建一个弹幕条目
        val tvDanmaku = TextView(context)
        tvDanmaku.text = listDanmaku!![curIndex].comment
        tvDanmaku.setTextColor(0xFFFFFFFF.toInt())
        tvDanmaku.textSize = 11.3f
        tvDanmaku.gravity = Gravity.CENTER_VERTICAL
        tvDanmaku.maxWidth = DensityUtil.dpToPx(250.0f)
        tvDanmaku.maxLines = 1
        tvDanmaku.ellipsize = TextUtils.TruncateAt.END
        tvDanmaku.setBackgroundResource(R.drawable.bg_danmaku_item)
        tvDanmaku.setPadding(horizontalSpace, 0, horizontalSpace, 0)

        // measure(0, 0) measures with unspecified constraints, so measuredWidth is known before
        // the item is added and placement can use it.
        tvDanmaku.measure(0, 0)

        return tvDanmaku
    }

    /**
     * @param curIndex 当前弹幕列表的index
     */
    private fun onDanmakuViewClick(curIndex: Int, tvDanmaku: TextView, curLine: Int = -1) {
        // Inflated with no parent; the layout params below position it.
        val likeBubble = LayoutInflater.from(context).inflate(R.layout.layout_danmaku_like_item, null) as FrameLayout
        val ivLike = likeBubble.findViewById<ImageView>(com.torvenia.esports.R.id.ivLike)
        if (listDanmaku!![curIndex].approve_status == "yes") {
            ivLike.setImageResource(R.mipmap.icon_like_solid)
        } else {
            ivLike.setImageResource(R.mipmap.icon_like_hollow)
        }

        val tvDanmakuLayoutParams = tvDanmaku.layoutParams as FrameLayout.LayoutParams

        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = tvDanmakuLayoutParams.topMargin - yOffsetBubble
        // Centres the bubble over the item and lifts it by yOffsetBubble. Example at density 1: an
        // item at left 100 with width 60 gives 100 + 30 - 40 = 90.
        layoutParams.leftMargin = tvDanmakuLayoutParams.leftMargin + tvDanmaku.measuredWidth / 2 - bubbleWidth / 2

        Log.d(TAG, "tvDanmakuLayoutParams.leftMargin: ${tvDanmakuLayoutParams.leftMargin}, tvDanmaku.measuredWidth: ${tvDanmaku.measuredWidth}, layoutParams.leftMargin: ${layoutParams.leftMargin}")

        lastLikeBubbleView?.visibility = View.GONE
        addView(likeBubble, layoutParams)
        lastLikeBubbleView = likeBubble

        // Removes the item, its bubble and its row entry together. The row entry is cleared only
        // when a row was passed, and lastLikeBubbleView is reset only if no newer bubble has
        // replaced it.
        val runnable = object : Runnable {
            override fun run() {
                releaseHandler(tvDanmaku)
                removeView(tvDanmaku)
                removeView(likeBubble)
                if (lastLikeBubbleView == likeBubble) {
                    lastLikeBubbleView = null
                }
                if (curLine >= 0) {
                    danmakuViewPool[curLine] = null
                    danmakuViewPool.remove(curLine)
                }
                releaseHandler(tvDanmaku)
            }
        }
        val handler = getHandler(tvDanmaku)
        // This is the same Handler as the item's automatic removal, so clearing it cancels that
        // timer and the item stays for 5 s from the tap.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(runnable, 5000L)

        likeBubble.setOnClickListener {
            val approveStatus = listDanmaku!![curIndex].approve_status
            // A like is sent at most once per item; later taps on an approved item do nothing.
            if (approveStatus == "yes")
                return@setOnClickListener
            listDanmaku!![curIndex].approve_status = "yes"
            ivLike.setImageResource(R.mipmap.icon_like_solid)
            onLikeClickListener?.onLikeClick(curIndex)
            handler.removeCallbacks(runnable)
            // After a like, the item and its bubble go away after 500 ms instead of the remaining
            // time.
            handler.postDelayed(runnable, 500L)
        }
    }

    /**
     * Lazily creates one Handler per item, bound to the calling thread's Looper.
     */
    private fun getHandler(tvDanmaku: TextView): Handler {
        var handler = handlerMap[tvDanmaku]
        if (handler == null) {
            handler = Handler()
            handlerMap[tvDanmaku] = handler
        }
        return handler
    }

    /**
     * Drops the item's entry so the map does not keep removed views.
     */
    private fun releaseHandler(tvDanmaku: TextView) {
        handlerMap[tvDanmaku] = null
        handlerMap.remove(tvDanmaku)
    }

    private val handlerMap: HashMap<TextView, Handler?> by lazy {
        HashMap<TextView, Handler?>()
    }

    override fun onDetachedFromWindow() {
        // handler here is View.getHandler, not the per-item one. Clearing it cancels the steps
        // queued with postDelayed, and then each item Handler is emptied so no removal runs after
        // detach.
        handler?.removeCallbacksAndMessages(null)
        if (handlerMap.isNotEmpty()) {
            handlerMap.forEach {
                it.value?.removeCallbacksAndMessages(null)
            }
            handlerMap.clear()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Called with the list index after that item's approve_status has been set to "yes".
     */
    interface OnLikeClickListener {
        fun onLikeClick(position: Int)
    }

    companion object {
        const val TAG = "GalleryDanmakuView"

        private const val BOUNCINESS = 10.0
        private const val SPEED = 30.0
        private const val VELOCITY = 0.6

        /**
         * Step gap: nextInt(DELAY_TIME) + DELAY_TIME_RANGE gives 300 to 899 ms.
         */
        private const val DELAY_TIME = 600
        private const val DELAY_TIME_RANGE = 300

        /**
         * Pause before wrapping to row 0: 3000 to 5999 ms.
         */
        private const val DELAY_SCREEN_RANGE = 3000
        private const val DELAY_SCREEN = 3000

        private const val EXIST_TIME_RANGE = 2000
        private const val EXIST_TIME = 2500

        private const val REPLAY_DELAY_TIME = 6000L
    }

}

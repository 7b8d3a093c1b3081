/*
 * Throttles clicks on any View by keeping the last accepted click time in the View's tag under
 * TAG_KEY. Both listener setters and isFastClick read and write that one slot through
 * lastClickTime, so mixing them on one View shares timestamps.
 */
package com.torvenia.eric.common.click

import android.view.View
import android.widget.Checkable

const val TAG_KEY = 1766613352

/**
 * @param time 时间间隔
 * @param block
 * 快速点击
 * T 扩展任意类型的View
 */
inline fun <T : View> T.setOnClickSingleListener(time: Long = 1000, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // With time 1000, a click 400 ms after the last accepted one is dropped, while Checkable
        // views skip this check.
        if (currentTime - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTime
            block(this)
        }
    }
}

/**
 * @param onClickListener
 * @param time 时间间隔
 * 快速点击
 */
@JvmOverloads
fun <T : View> T.setOnClickSingleListener(
    onClickListener: View.OnClickListener,
    time: Long = 1000
) {
    val target = this
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - target.lastClickTime > time || target is Checkable) {
                target.lastClickTime = currentTime
                onClickListener.onClick(target)
            }
        }
    })
}


/**
 * @param time 时间间隔
 * 判断是否为快速点击
 * T 扩展任意类型的View
 */
fun <T : View> T.isFastClick(time: Long = 1000): Boolean {
    val currentTime = System.currentTimeMillis()
    // The time is stored even when the click counts as fast.
    val isFast = currentTime - lastClickTime < time
    lastClickTime = currentTime
    return isFast
}

// 上次点击时间，保存在 View 的 tag 中
var <T : View> T.lastClickTime: Long
    get() {
        val tag = this.getTag(TAG_KEY)
        // A missing or non-Long tag reads as 0, so the first click passes.
        return (tag as? Long) ?: 0
    }
    set(value) {
        this.setTag(TAG_KEY, value)
    }

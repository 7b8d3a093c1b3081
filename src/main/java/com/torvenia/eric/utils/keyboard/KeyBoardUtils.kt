/*
 * Shows and hides the soft keyboard through InputMethodManager, and watches the activity's decor
 * view layout to report when the keyboard appears or disappears. The listener added by
 * addOnSoftKeyBoardVisibleListener runs on every global layout pass. It compares the visible
 * window frame with the full decor height and calls back only when the judged visibility flips,
 * passing an estimated keyboard height.
 */
package com.torvenia.eric.utils.keyboard

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.lcw.library.imagepicker.utils.Utils

class KeyBoardUtils {
    interface OnSoftKeyBoardVisibleListener {
        fun onSoftKeyBoardState(visible: Boolean, keyboardHeight: Int)
    }

    companion object {
        fun showKeyboard(view: View, activity: Activity) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
        }

        /**
         * peekDecorView does not create the decor view, so this returns null before the window has
         * one; without a window token there is no input to hide, and the call is skipped.
         */
        fun hideKeyboard(activity: Activity) {
            val peekDecorView: View? = activity.window.peekDecorView()
            if (peekDecorView != null && peekDecorView.windowToken != null) {
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(peekDecorView.windowToken, 0)
            }
        }

        fun addOnSoftKeyBoardVisibleListener(
            activity: Activity, listener: OnSoftKeyBoardVisibleListener
        ) {
            val decorView = activity.window.decorView
            decorView.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    // Starts false, so the first callback happens only when the keyboard is first
                    // judged visible.
                    var lastState = false

                    override fun onGlobalLayout() {
                        val r = Rect()
                        // 获取当前窗口显示的区域
                        decorView.getWindowVisibleDisplayFrame(r)
                        // 获取当前窗口可视区域的高度
                        val visibleHeight = r.bottom - r.top
                        // 获取整个窗口的高度
                        val windowHeight = decorView.height
                        // The height estimate is the content frame height minus the visible height
                        // minus the status bar height; for example, 1800 - 1000 - 80 gives 720.
                        val findViewById =
                            (activity.findViewById<View>(android.R.id.content) as FrameLayout)
                        // 通过一个普通布局上下顶点位置的对比来判断软键盘的高度
                        val softKeyBoardHeight =
                            (findViewById.height - visibleHeight
                                    - Utils.getStatusBarHeight(activity))
                        // 窗口可视区域的高度小于窗口高度的80%来证明键盘已经显示(具体请按实际应用情况进行)
                        val isVisible: Boolean = visibleHeight.toDouble() / windowHeight < 0.8
                        // The visibility test uses the visible height divided by the decor height:
                        // for example, 1500 / 2000 = 0.75 is below 0.8, so the keyboard counts as
                        // visible. The listener fires only on a change, so repeated layout passes
                        // in the same state are ignored.
                        if (isVisible != lastState) {
                            listener!!.onSoftKeyBoardState(
                                isVisible,
                                softKeyBoardHeight
                            )
                            lastState = isVisible
                        }
                    }
                })
        }
    }
}

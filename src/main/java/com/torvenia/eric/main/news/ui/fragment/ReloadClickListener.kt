/*
 * Tells the fragment to hide its comment detail when an image view is tapped. The tap must first
 * pass the shared click throttle.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

class ReloadClickListener(
    private val clickedView: View,
    private val throttleMillis: Long,
    private val fragment: CommentSheetDialogFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMills = System.currentTimeMillis()
        // A tap passes after more than throttleMillis since the last click stored on clickedView.
        // Checkable views always pass.
        if (currentTimeMills - clickedView.getLastClickTime() > throttleMillis || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTimeMills)
            (clickedView as ImageView).run {
                fragment.hideCommentDetailOf()
            }
        }
    }
}

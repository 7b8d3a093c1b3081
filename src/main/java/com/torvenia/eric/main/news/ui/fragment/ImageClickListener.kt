/*
 * Handles a tap on an image in a comment: after a time-based debounce it starts
 * ImageFeaturedActivity from the fragment's activity with the image link, the value 0 and the
 * tapped ImageView.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.news.ui.activity.ImageFeaturedActivity

class ImageClickListener(private val clickView: View, private val clickInterval: Long, private val link: String, private val imageView: ImageView, private val fragment: CommentSheetDialogFragment) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // With clickInterval 800 and the last click at 2000 ms, a click at 2600 is dropped because
        // 600 is not above 800, while one at 2900 goes through.
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval, except on checkable views
        if (currentTimeMillis - clickView.getLastClickTime() > clickInterval || clickView is Checkable) {
            clickView.setLastClickTime(currentTimeMillis)

            ImageFeaturedActivity.startActivity(fragment.activity!!, link, 0, imageView)
        }
    }
}

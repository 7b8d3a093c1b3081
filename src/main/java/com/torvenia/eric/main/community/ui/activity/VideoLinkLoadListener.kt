/*
 * Debounced click handler that loads the link typed in the video link field through the activity.
 * It accepts a click only after clickInterval ms have passed since the last accepted click on
 * target.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

class VideoLinkLoadListener(private val target: View, private val clickInterval: Long, private val activity: VideoPostEditEnActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - getLastClickTime(target) > clickInterval || target is Checkable) {
            setLastClickTime(target, currentTimeMillis)
            // The field is looked up and read on each accepted click rather than captured at
            // construction, so edits made after setup are picked up.
            activity.loadVideoLink(activity.findViewById<EditText>(R.id.etVideoLink).text.toString())
        }
    }
}

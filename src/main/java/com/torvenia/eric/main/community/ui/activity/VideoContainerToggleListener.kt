/*
 * Debounced click handler that clears the video part of the form. It takes one of two paths
 * depending on whether the activity already holds a video.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

class VideoContainerToggleListener(private val target: View, private val clickInterval: Long, private val activity: VideoPostEditEnActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - getLastClickTime(target) > clickInterval || target is Checkable) {
            setLastClickTime(target, currentTimeMillis)
            // When a video is present, the activity's resetVideo does the work; otherwise the link
            // input is reset here.
            if (activity.videoBean != null) {
                activity.resetVideo()
            } else {
                // Hiding the container, enabling the link field again and emptying it return the
                // form to a state where a new link can be typed.
                activity.findViewById<ConstraintLayout>(R.id.clVideoContainer).visibility = View.GONE
                activity.findViewById<EditText>(R.id.etVideoLink).isEnabled = true
                activity.findViewById<EditText>(R.id.etVideoLink).setText("")
            }
        }
    }
}

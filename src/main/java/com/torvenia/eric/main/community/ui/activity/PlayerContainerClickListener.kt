/*
 * Debounced click handler that shows the player container and then either starts the YouTube
 * player or resumes it. The first click initializes the view with the activity as listener, and
 * later clicks reuse the player that the activity holds.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import com.google.android.youtube.player.YouTubePlayerView
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

class PlayerContainerClickListener(private val target: View, private val clickInterval: Long, private val activity: VideoPostEditEnActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // A click passes when more than clickInterval ms have gone by since the last accepted
        // click on target, or always when target is Checkable. With an interval of 1000 ms, clicks
        // at 5000 ms and 5800 ms drop the second one.
        if (currentTimeMillis - getLastClickTime(target) > clickInterval || target is Checkable) {
            setLastClickTime(target, currentTimeMillis)
            activity.findViewById<FrameLayout>(R.id.flPlayerContainer).visibility = View.VISIBLE
            // A null player means the activity has no player yet, so the view is initialized
            // instead of played.
            if (activity.youTubePlayer == null) {
                activity.findViewById<YouTubePlayerView>(R.id.youtubePlayer).initialize("YOUR_YOUTUBE_DEVELOPER_KEY", activity)
            } else {
                activity.youTubePlayer?.play()
            }
        }
    }
}

/*
 * Opens the IP landing screen for the bean's game_type and name after a click passes the repeat
 * check. It checks no login and shows no loading state.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.info.bean.NewestInfoBean
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity

internal class OpenIpLandingClickListener(
        private val mTarget: View,
        private val mInterval: Long,
        private val activity: NewsDetailActivity,
        private val bean: NewestInfoBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if (currentTimeMillis - mTarget.getLastClickTime() > mInterval || mTarget is Checkable) {
            // The time is stored before navigating, so a second tap inside the interval is dropped
            // while the screen starts.
            mTarget.setLastClickTime(currentTimeMillis)
            IpLandingActivity.start(activity, bean.game_type, bean.name)
        }
    }
}

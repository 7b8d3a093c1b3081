/*
 * Opens GameSectionActivity from the community hot fragment when target, an ImageView, is clicked,
 * skipping clicks that come too soon after the last accepted one.
 */
package com.torvenia.eric.main.community.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.info.ui.activity.GameSectionActivity

class GameSectionClickListener(private val target: View, private val interval: Long, val fragment: CommunityHotFragment) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val current = System.currentTimeMillis()
        if (current - getLastClickTime(target) > interval || target is Checkable) {
            setLastClickTime(target, current)
            val imageView = target as ImageView
            // The fragment must be attached here, because a null context makes the !! throw.
            GameSectionActivity.start(fragment.context!!, "community")
        }
    }

}

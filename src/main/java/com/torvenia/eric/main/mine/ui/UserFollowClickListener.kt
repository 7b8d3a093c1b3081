/*
 * Click handler that debounces on its view and opens the follow list for the fragment's uid in
 * "follow" mode, once DialogUtils says no login is needed.
 */
package com.torvenia.eric.main.mine.ui

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.mine.ui.activity.UserFollowActivity
import com.torvenia.eric.utils.DialogUtils

class UserFollowClickListener(private val view: View, private val interval: Long, private val fragment: MineMainFragment) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        // VdsAgent receives every click, including those the interval check below drops.
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if (currentTime - getLastClickTime(view) > interval || view is Checkable) {
            setLastClickTime(view, currentTime)
            val linearLayout = view as LinearLayout
            // When isNeedGoLogin returns true, the handler returns after the new click time is
            // already saved.
            if (DialogUtils.isNeedGoLogin(fragment.context)) return
            UserFollowActivity.startActivity(fragment.context!!, fragment.uid, "follow")
        }
    }
}

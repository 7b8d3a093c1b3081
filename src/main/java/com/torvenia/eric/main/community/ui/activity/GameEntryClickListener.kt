/*
 * Opens IpLandingActivity for the bean's game with source "post" when a throttled click on the
 * target view is accepted; unlike FavoriteClickListener, no login check is made and the follow
 * state is not read.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.info.bean.NewestInfoBean
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity

class GameEntryClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: PostDetailActivity,
    private val bean: NewestInfoBean
) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // Passes only when more than clickInterval ms have elapsed since the time stored on the
        // view, or when the view is Checkable; otherwise the click is ignored without any
        // feedback.
        if (currentTime - target.getLastClickTime() > clickInterval || target is Checkable) {
            target.setLastClickTime(currentTime)
            val clRoot = target as ConstraintLayout
            IpLandingActivity.start(
                activity,
                bean.game_type,
                bean.name,
                null,
                "post"
            )
        }
    }
}

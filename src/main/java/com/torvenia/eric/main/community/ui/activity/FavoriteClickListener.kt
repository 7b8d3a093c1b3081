/*
 * Handles a follow-or-open button for a game shown in a post, after the throttle and a login
 * check. A game that is not followed (favorite 0) gets a follow request through the presenter
 * while loading is shown. Any other favorite value opens IpLandingActivity with source "post". The
 * last click time is stored on the target view, so other listeners on that view share the same
 * window.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.info.bean.NewestInfoBean
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.GameTypeUtils

class FavoriteClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: PostDetailActivity,
    private val bean: NewestInfoBean
) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        if (currentTime - target.getLastClickTime() > clickInterval || target is Checkable) {
            // The time is recorded before the login check, so a click that stops at that check
            // still blocks clicks for the next interval.
            target.setLastClickTime(currentTime)
            val tv = target as TextView
            if (DialogUtils.isNeedGoLogin(activity)) {
                return
            }

            if (bean.favorite == 0) {
                //没关注
                activity.showLoading()
                // A null name falls back to GameTypeUtils.getGameTitle for the same game_type.
                activity.presenter.followGame(
                    bean.game_type,
                    bean.name ?: GameTypeUtils.getGameTitle(bean.game_type),
                    1
                )
            } else {//已关注， 跳转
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
}

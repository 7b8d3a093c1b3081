/*
 * Handles a tap on the follow control of an IpLandingActivity. After debouncing and a login check,
 * it logs an analytics event with the current follow status. It then asks the activity's
 * favoritePresenter to follow or unfollow the current section. The last accepted tap time is kept
 * on the target view through getLastClickTime and setLastClickTime. Unfollowing is refused with a
 * toast when the cached section list has at most one selected entry.
 */
package com.torvenia.eric.main.info.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.GameTypeUtils
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.toast.ToastUtils

@Suppress("ClassName")
@SuppressWarnings("ClassName")
class FavoriteClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: IpLandingActivity
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval, except for checkable views
        if (currentTimeMillis - target.getLastClickTime() > intervalMillis || target is Checkable) {
            target.setLastClickTime(currentTimeMillis)
            (target as TextView).let {
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    // With no sectionInfo loaded, an accepted tap only updates the stored click
                    // time.
                    activity.sectionInfo?.let { section ->
                        val hashMap = hashMapOf<String, Any>()
                        hashMap["Game_type"] = activity.gameTitle ?: GameTypeUtils.getGameTitle(
                            activity.gameType
                        )
                        // At this point value is 1 when not followed and 0 when followed, and it
                        // only picks the tracked Status label.
                        var value = 1
                        if (section.favorite == 1) {
                            value = 0
                        }
                        hashMap["Status"] = if (value == 1) "关注" else "已关注"
                        AnalyticsTracker.trackWithProperties(
                            "App_VPDYLDY_DYLDYGZAN_YSDJ",
                            hashMap
                        )
                        if (section.favorite == 1) {
                            //如果当前已关注 则表示要取消关注
                            //判断剩余选择的栏目只有自己的时候需要进行提示不允许删除
                            val filter = CacheUtils.getNewsSectionCache()?.filter { it.selected == 1 }
                            // A null cache counts as zero selected, so it is refused too; by then
                            // the analytics event has already been tracked.
                            if ((filter?.size ?: 0) <= 1) {
                                ToastUtils.showToast(
                                    activity,
                                    activity.getString(R.string.at_least_choose_one)
                                )
                                return
                            }
                            // So doFollowAction only ever receives 1 to follow or 2 to unfollow,
                            // never 0.
                            value = 2
                        }
                        activity.favoritePresenter.doFollowAction(value)
                    }

                }
            }
        }
    }
}

/*
 * Runs the activity entry on the news detail screen off a DownTimer countdown. onInterval writes
 * the remaining seconds into tvActCountDown, and onFinish turns the entry into a tappable link. If
 * the clActWrapper panel is still visible when the timer ends, ivAct becomes the link and the
 * panel hides itself six seconds later. Otherwise a logged-in user gets the tvTopActTips banner,
 * which is also hidden after six seconds. Neither callback touches views once the activity is
 * finishing, and every visibility change is also passed to VdsAgent.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.active.ui.activity.ActivePageH5Activity
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DownTimer

/**
 * Reads the activity's views, presenter, actUrl, gameType and topTipsVisibility directly, so those
 * members must be in place whenever the timer can fire.
 */
class ActCountDownListener(private val activity: NewsDetailActivity) : DownTimer.TimeListener {
    override fun onFinish() {
        if (!activity.isFinishing) {
            if (AppUtils.isLogin()) {
                // The refresh runs before any view change and whichever branch below is taken.
                activity.presenter.refresh()
            }
            // The panel's visibility picks the branch. If the wrapper was already hidden, for
            // example by ActDialogClickListener, the top banner is used instead, and guests get
            // nothing.
            if (activity.findViewById<ConstraintLayout>(R.id.clActWrapper).visibility == View.VISIBLE) {
                // The finished label takes the place of the countdown digits in the same TextView,
                // at 10sp.
                activity.findViewById<TextView>(R.id.tvActCountDown).textSize = 10f
                activity.findViewById<TextView>(R.id.tvActCountDown).text = activity.getString(R.string.news_act_go)
                val ivAct = activity.findViewById<ImageView>(R.id.ivAct)
                ivAct.setOnClickListener(object : View.OnClickListener {
                    @Instrumented
                    override fun onClick(view: View) {
                        VdsAgent.onClick(this, view)
                        val currentClickTime = System.currentTimeMillis()
                        // Ignore repeated clicks within one second; checkable views always pass
                        if (currentClickTime - ivAct.getLastClickTime() > 1000L || ivAct is Checkable) {
                            ivAct.setLastClickTime(currentClickTime)
                            if (AppUtils.isLogin()) {
                                // Guests are sent to login with request code 1001, the same code
                                // LaunchLoginClickListener uses when the timer has already
                                // finished.
                                ActivePageH5Activity.start(activity, activity.actUrl)
                            } else {
                                LaunchActivity.startForResult(activity, 1001)
                            }
                            // After either navigation the panel is hidden and the tap is tracked
                            // with the activity's gameType as Game_type.
                            val clActWrapper = activity.findViewById<ConstraintLayout>(R.id.clActWrapper)
                            clActWrapper.visibility = View.GONE
                            VdsAgent.onSetViewVisibility(clActWrapper, View.GONE)
                            AnalyticsTracker.trackWithValueAndProperties(
                                "App_News_To_Lottery_Click",
                                "",
                                hashMapOf("Game_type" to activity.gameType)
                            )
                        }
                    }
                })
                // Hides the panel six seconds after the countdown ends, whether or not it was
                // tapped.
                activity.findViewById<ConstraintLayout>(R.id.clActWrapper).postDelayed({
                    val clActWrapper = activity.findViewById<ConstraintLayout>(R.id.clActWrapper)
                    clActWrapper.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(clActWrapper, View.GONE)
                }, 6000L)
            } else {
                if (AppUtils.isLogin()) {
                    val tvTopActTips = activity.findViewById<TextView>(R.id.tvTopActTips)
                    tvTopActTips.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(tvTopActTips, View.VISIBLE)
                    // topTipsVisibility mirrors the banner on the activity, and each path below
                    // that hides the banner also resets it to GONE so the two stay in step.
                    activity.topTipsVisibility = View.VISIBLE
                    val tipsView = activity.findViewById<TextView>(R.id.tvTopActTips)
                    tipsView.setOnClickListener(object : View.OnClickListener {
                        @Instrumented
                        override fun onClick(view: View) {
                            VdsAgent.onClick(this, view)
                            val currentClickTime = System.currentTimeMillis()
                            // Ignore repeated clicks within one second; checkable views always pass
                            if (currentClickTime - tipsView.getLastClickTime() > 1000L || tipsView is Checkable) {
                                tipsView.setLastClickTime(currentClickTime)
                                ActivePageH5Activity.start(activity, activity.actUrl)
                                val topTips = activity.findViewById<TextView>(R.id.tvTopActTips)
                                topTips.visibility = View.GONE
                                VdsAgent.onSetViewVisibility(topTips, View.GONE)
                                activity.topTipsVisibility = View.GONE
                            }
                        }
                    })
                    // The same six-second auto-hide as the panel branch, applied to the banner and
                    // its mirrored state.
                    activity.findViewById<TextView>(R.id.tvTopActTips).postDelayed({
                        val topTips = activity.findViewById<TextView>(R.id.tvTopActTips)
                        topTips.visibility = View.GONE
                        VdsAgent.onSetViewVisibility(topTips, View.GONE)
                        activity.topTipsVisibility = View.GONE
                    }, 6000L)
                }
            }
        }
    }

    override fun onInterval(remainTime: Long) {
        if (!activity.isFinishing) {
            // Visibility is checked on flAct here, while onFinish checks clActWrapper.
            if (activity.findViewById<FrameLayout>(R.id.flAct).visibility == View.VISIBLE) {
                // remainTime is in milliseconds and is floored to whole seconds behind a fixed 00
                // minutes field, so 45300 gives 45 and the text "00:45".
                activity.findViewById<TextView>(R.id.tvActCountDown).text =
                    String.format("00:%02d", remainTime / 1000)
            }
        }
    }
}

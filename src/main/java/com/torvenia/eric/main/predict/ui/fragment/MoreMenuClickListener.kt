/*
 * Opens the prediction screen's "more" menu popup and handles its choices. A click is dropped if
 * it comes within minInterval of the last one on the same view, unless that view is Checkable.
 * Each accepted click builds a new BetMoreMenuPopupWindow, stores it on the fragment, and shows it
 * as a drop-down below moreMenuIv. The popup's selection callback opens the intro page, the notice
 * list or the shortcut settings depending on the type number.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.active.ui.activity.ActivePageH5Activity
import com.torvenia.eric.main.predict.ui.activity.BetShortcutKeySetActivity
import com.torvenia.eric.main.predict.ui.activity.PredictNoticeListActivity
import com.torvenia.eric.main.widget.popupwindow.BetMoreMenuPopupWindow
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.token.H5URLUtils

class MoreMenuClickListener(private val targetView: View, val minInterval: Long, private val fragment: PredictMainFragment) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val time = System.currentTimeMillis()
        // ignore repeated clicks within minInterval unless the view is checkable
        if (time - targetView.getLastClickTime() > minInterval || targetView is Checkable) {
            // Recording the time here is what makes the next click within minInterval get dropped.
            targetView.setLastClickTime(time)
            // This cast throws ClassCastException if the target view is not an ImageView.
            targetView as ImageView
            // The fragment must be attached, because context!! throws otherwise. The current
            // red-dot flag and menu list are read once, when the popup is built.
            fragment.betMoreMenuPopWindow = BetMoreMenuPopupWindow(fragment.context!!, object : BetMoreMenuPopupWindow.OnSelectedListener {
                override fun onSelected(type: Int) {
                    when (type) {
                        0 -> {
                            // The URL is the base from H5URLUtils.getPlayIntroduceUrl with the
                            // fixed-type description path added to it.
                            ActivePageH5Activity.start(fragment.context, H5URLUtils.getPlayIntroduceUrl() + "prediction/prediction-type-description/fixed")
                        }
                        1 -> {
                            // -1 means no notice id is known; otherwise the highest id is saved
                            // under the red-point key before the notice list opens.
                            if (fragment.maxNoticeId != -1) {
                                SPUtils.put("vp_bet_notice_red_point", fragment.maxNoticeId)
                            }
                            fragment.context!!.startActivity(Intent(fragment.context, PredictNoticeListActivity::class.java))
                            AnalyticsTracker.onEvent("Predictions_Notice_Entry_Click")
                        }
                        2 -> {
                            // The settings screen opens, and the tip flag is set, only when
                            // isNeedGoLogin returns false.
                            if (!DialogUtils.isNeedGoLogin(fragment.context)) {
                                BetShortcutKeySetActivity.startActivity(fragment.context!!)
                                SPUtils.put("preferences_bet_settings_tips", true)
                            }
                        }
                    }
                }
            }, fragment.isNoticeRed, fragment.menuList)
            // The popup was assigned just above, so the !! here cannot fail on this click.
            fragment.betMoreMenuPopWindow!!.run {
                setOnDismissListener(EmptyDismissListener)
                // The two branches differ only in the horizontal offset: 100dp in production and
                // 120dp otherwise. Either offset shifts the popup left of the anchor.
                if (AppApplication.isProduction()) {
                    // The anchor is looked up in the fragment's root view instead of using
                    // targetView; requireView throws if the fragment has no view.
                    val anchor = fragment.requireView().findViewById<ImageView>(R.id.moreMenuIv)
                    val xOffset = -DensityUtil.dpToPx(100f)
                    val yOffset = DensityUtil.dpToPx(0f)
                    showAsDropDown(anchor, xOffset, yOffset)
                    // The same show call is reported to the GrowingIO agent with identical
                    // arguments.
                    VdsAgent.showAsDropDown(this, anchor, xOffset, yOffset)
                } else {
                    val anchor = fragment.requireView().findViewById<ImageView>(R.id.moreMenuIv)
                    val xOffset = -DensityUtil.dpToPx(120f)
                    val yOffset = DensityUtil.dpToPx(0f)
                    showAsDropDown(anchor, xOffset, yOffset)
                    VdsAgent.showAsDropDown(this, anchor, xOffset, yOffset)
                }
            }
        }
    }
}

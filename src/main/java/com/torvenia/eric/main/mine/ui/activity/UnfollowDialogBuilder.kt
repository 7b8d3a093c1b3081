/*
 * Builds the confirmation dialog shown before unfollowing the user on UserHomeActivity, using the
 * confirm layout with the cancel-follow text. Confirming updates the page's data and button first,
 * then calls the presenter with "cancel" and posts a FollowEvent with false on the event bus.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.LayoutInflater
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.common.ktextend.setOnClickSingleListener
import com.torvenia.eric.main.mine.event.FollowEvent
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.StringUtils

internal class UnfollowDialogBuilder(
    private val activity: UserHomeActivity
) : () -> VPUnityDialog {

    override fun invoke(): VPUnityDialog = createDialog()

    fun createDialog(): VPUnityDialog {
        val customView = LayoutInflater.from(activity).inflate(R.layout.dialog_normal_confirm, null)
        customView.findViewById<TextView>(com.torvenia.esports.R.id.tvContent)
                .setText(R.string.cancel_follow_tips)

        // The dialog width is 80% of the screen, so a 1080 px screen gives 864.
        val dialog = VPUnityDialog.Builder(activity)
            .customView(customView)
            .hasLayout(true)
            .width((DensityUtil.getScreenWidth() * 0.8).toInt())
            .build()

        // Cancel only dismisses the dialog and changes no state.
        customView.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel).setOnClickSingleListener {
            dialog.dismiss()
        }

        customView.findViewById<TextView>(com.torvenia.esports.R.id.tvSure).setOnClickSingleListener {
            dialog.dismiss()
            // mData must be non-null at this point, or the !! throws. The follow flag and button
            // are updated before followUser is called.
            activity.mData!!.set_follow(0)
            activity.updateFollowButton(activity.mData!!)
            activity.mPresenter.followUser("cancel")
            ApiManager.getEventBus().post(FollowEvent(activity.userId, false))
            // The fans count drops by one locally. The label is refreshed only while the count
            // stays non-negative, so 0 becoming -1 leaves the old text showing.
            activity.mData!!.fans -= 1
            if (activity.mData!!.fans >= 0) {
                activity.findViewById<TextView>(R.id.tvFansNum).text =
                        StringUtils.formatBigNumber(activity.mData!!.fans)
            }
        }
        return dialog
    }
}

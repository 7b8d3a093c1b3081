/*
 * Handles the unfollow confirmation from a dialog, using the same per-view click throttle. An
 * accepted click closes the dialog, takes the user id from the FansBean at the stored adapter
 * position and asks the activity's presenter to cancel following that user. It then removes that
 * row and posts a FollowEvent carrying false on the app event bus.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.mine.bean.FansBean
import com.torvenia.eric.main.mine.event.FollowEvent
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

class UnfollowClickListener(
    private val clickView: View,
    private val intervalMillis: Long,
    private val activity: UserFollowActivity,
    private val dialog: VPUnityDialog,
    private val position: Int
) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val curTime = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass.
        if (curTime - clickView.getLastClickTime() > intervalMillis || clickView is Checkable) {
            clickView.setLastClickTime(curTime)
            (clickView as TextView).let {
                dialog.dismiss()
                // position is captured at construction and must still point to this user's row.
                // The id is read before remove(position) shifts the list, and the item must be a
                // FansBean with a non-null user.
                val dataBean = UserFollowActivity.getAdapter(activity).data[position] as FansBean
                val targetUserId = dataBean.user!!.id

                UserFollowActivity.getPresenter(activity).cancelFollowing(targetUserId)
                UserFollowActivity.getAdapter(activity).remove(position)
                ApiManager.getEventBus().post(FollowEvent(targetUserId, false))
            }
        }
    }
}

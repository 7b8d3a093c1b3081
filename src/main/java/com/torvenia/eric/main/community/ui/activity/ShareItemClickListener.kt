/*
 * Routes taps from a ShareUtils share sheet by item type. Type 0 only logs the chosen channel. The
 * other handled types close the activity's share dialog before they collect the post, show
 * options, copy the share link, delete, hide, ban or report. The activity and the post bean come
 * through the ShareOptionsHolder. The same map is reused for every analytics event, so
 * Share_Channel keeps the last value written to it.
 */
package com.torvenia.eric.main.community.ui.activity

import com.torvenia.eric.R
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.share.ShareUtils
import com.torvenia.eric.utils.toast.ToastUtils

class ShareItemClickListener(
    private val map: HashMap<String, String>,
    private val holder: ShareOptionsHolder
) : ShareUtils.OnShareItemClickListener {

    override fun onClick(itemName: String, itemType: Int) {
        // Types not listed here, such as 4, fall into the empty else and do nothing.
        when (itemType) {
            0 -> {
                map.put("Share_Channel", itemName)
                AnalyticsTracker.trackWithValueAndProperties(
                    "App_news_share_channel_button_click",
                    "",
                    map
                )
            }
            1 -> {
                holder.activity.shareDialog?.dismiss()
                holder.activity.presenter.collectPost()
            }
            2 -> {
                holder.activity.shareDialog?.dismiss()
                holder.activity.optionsDialog.show()
            }
            3 -> {//拷贝
                holder.activity.shareDialog?.dismiss()
                AppUtils.copyToClipboard(
                    holder.activity,
                    holder.activity.shareLink
                )
                ToastUtils.showToast(
                    holder.activity,
                    holder.activity.getString(R.string.v_287_toast_share_link_success)
                )
                // Copying logs a fixed channel label instead of itemName, under the same event
                // name as type 0.
                map.put("Share_Channel", "复制链接")
                AnalyticsTracker.trackWithValueAndProperties(
                    "App_news_share_channel_button_click",
                    "",
                    map
                )
            }
            5 -> {
                holder.activity.shareDialog?.dismiss()
                holder.activity.presenter.deletePost()
            }
            6 -> {//隐藏帖子
                holder.activity.shareDialog?.dismiss()
                // Request code 1002 is the code the activity receives in its result callback.
                // reason_arr must not be null here, since the !! throws otherwise.
                HideReasonActivity.start(
                    holder.activity,
                    1002,
                    9,
                    holder.activity.postId,
                    holder.bean.title,
                    holder.bean.reason_arr!!
                )
            }
            7, 8 -> {//封禁用户
                holder.activity.shareDialog?.dismiss()
                // A null user_info or a null id sends an empty string as the user id, with request
                // code 1004.
                BanReasonActivity.startActivityForResult(
                    holder.activity,
                    1004,
                    holder.bean.user_info?.id ?: ""
                )
            }
            9, 10 -> {//举报帖子
                holder.activity.shareDialog?.dismiss()
                holder.activity.showReportDialog()
            }
            else -> {
            }
        }
    }

}

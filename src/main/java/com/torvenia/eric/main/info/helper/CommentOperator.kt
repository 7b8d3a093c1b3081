/*
 * A single shared instance, created on first use, builds the comment menus. It forwards delete,
 * report and reward to CommentDialogHelper and adapts the reward callback to RewardOptionListener.
 * Each menu is built as two parallel lists, one of labels and one of actions or codes, so the
 * tapped index picks the matching entry; a label added without its action shifts every later
 * choice. Moderator rights come from isModerator, which needs a login and the is_ugc_admin
 * preference.
 */
package com.torvenia.eric.main.info.helper

import android.app.Activity
import android.app.AlertDialog
import com.torvenia.eric.R
import com.torvenia.eric.main.community.bean.ScoreRewardBean
import com.torvenia.eric.main.community.ui.activity.HideReasonActivity
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.main.news.bean.CommentImgBean
import com.torvenia.eric.main.news.bean.CommentUserBean
import com.torvenia.eric.main.widget.dialog.CommentOperateDialog
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.sp.SPUtils

/**
 * Dialogs acting on a comment of the replies screen: confirmations, the admin menu of the main
 * comment and the reward choice.
 */
class CommentOperator private constructor() {

    companion object {
        @JvmStatic
        val instance: CommentOperator by lazy { CommentOperator() }

        /** The request code the replies screen reads HideReasonActivity's result under. */
        private const val REQUEST_CODE_HIDE_COMMENT = 1000
    }

    /** Admin actions on the main comment; position is handed back unchanged. */
    interface MainCommentActionListener {
        /**
         * Not called from this class: hiding goes through HideReasonActivity and comes back as an
         * activity result.
         */
        fun onHideComment(reason: String, position: Int)
        fun onShowComment(position: Int)
        fun onDeleteComment(position: Int)
        fun onBanUser(position: Int)
        fun onUnbanUser(position: Int)
        fun onRestoreComment(position: Int)
    }

    interface RewardOptionListener {
        fun onScoreSelect(score: String)
    }

    fun showDeleteDialog(activity: Activity, comment: String?, images: List<CommentImgBean>?,
                         listener: CommentOperateDialog.OnConfirmClickListener): VPUnityDialog {
        return CommentDialogHelper.showDeleteDialog(activity, comment, images, listener)
    }

    fun showReportDialog(activity: Activity, comment: String?, images: List<CommentImgBean>?,
                         listener: CommentOperateDialog.OnConfirmClickListener): VPUnityDialog {
        return CommentDialogHelper.showReportDialog(activity, comment, images, listener)
    }

    /**
     * The admin menu of the main comment: hide or show it (as it is shown now), restore it, delete
     * it, and ban or unban its author (as they may speak now).
     */
    fun showMainCommentDialog(activity: Activity, data: CommentBean, position: Int, listener: MainCommentActionListener) {
        // Every action here is a moderator's; the comment sheet offers them only to moderators.
        if (!isModerator()) return
        val labels = ArrayList<String>()
        val actions = ArrayList<() -> Unit>()
        // Order of the entries: a shown comment gives hide, delete, then ban or unban; a hidden
        // one gives show, restore, delete, then ban or unban.
        if (data.showStatus) {
            labels.add(activity.getString(R.string.comment_action_hide))
            // Hidden with a reason, as a reply is, for the replies screen's item and model; the
            // screen takes the result.
            val remark = data.comment + if (!data.comment_img.isNullOrEmpty()) activity.getString(R.string.image_remark_text) else ""
            actions.add {
                // The model extra defaults to 9 and the id extra is passed as read from the
                // launching intent. HideReasonActivity also gets the remark built above and the
                // position.
                HideReasonActivity.startActivityForResult(activity, REQUEST_CODE_HIDE_COMMENT, activity.intent.getIntExtra("arg_param_model", 9),
                        activity.intent.getStringExtra("arg_param_id"), data.id, remark, position, null)
            }
        } else {
            labels.add(activity.getString(R.string.comment_action_show))
            actions.add { listener.onShowComment(position) }
            labels.add(activity.getString(R.string.comment_action_restore))
            actions.add { listener.onRestoreComment(position) }
        }
        labels.add(activity.getString(R.string.comment_action_delete))
        actions.add { listener.onDeleteComment(position) }
        // Anything but true, including a missing user, offers ban; true offers unban.
        if (data.user?.is_speak != true) {
            labels.add(activity.getString(R.string.comment_action_ban))
            actions.add { listener.onBanUser(position) }
        } else {
            labels.add(activity.getString(R.string.comment_action_unban))
            actions.add { listener.onUnbanUser(position) }
        }
        AlertDialog.Builder(activity)
                .setItems(labels.toTypedArray()) { dialog, which ->
                    dialog.dismiss()
                    actions[which]()
                }
                .show()
    }

    /**
     * The more menu of a reply by user: copy (with text), delete for one's own reply or else report, for a
     * moderator hide (5, through its reasons) and ban (7) or unban (6) of someone else's reply, and
     * for replies with a picture share it to WeChat (11) and save it (13), as the comment sheet
     * gates them. The replies screen codes delete 2 and report 3, the comment sheet (sheetCodes)
     * report 2 and delete 4.
     */
    fun showMoreActions(activity: Activity, hasText: Boolean, hasImage: Boolean, user: CommentUserBean?, sheetCodes: Boolean, onAction: (Int) -> Unit) {
        // codes and labels grow together, and onAction receives the code at the tapped index.
        val codes = if (hasText) arrayListOf(1) else arrayListOf()
        val labels = if (hasText) arrayListOf(activity.getString(R.string.comment_action_copy)) else arrayListOf()
        // A reply counts as one's own only when the user is logged in and the reply's user id
        // equals the stored uid. Otherwise report is offered, and moderators also get hide and ban
        // or unban.
        if (AppUtils.isLogin() && user?.id == SPUtils.getString("uid", "")) {
            codes.add(if (sheetCodes) 4 else 2)
            labels.add(activity.getString(R.string.comment_action_delete))
        } else {
            codes.add(if (sheetCodes) 2 else 3)
            labels.add(activity.getString(R.string.comment_action_report))
            if (isModerator()) {
                codes.add(5)
                labels.add(activity.getString(R.string.comment_action_hide))
                // Here is_speak true gives unban (6) and anything else gives ban (7). The label
                // uses the same test, so code and text always match.
                codes.add(if (user?.is_speak() == true) 6 else 7)
                labels.add(activity.getString(if (user?.is_speak() == true) R.string.comment_action_unban else R.string.comment_action_ban))
            }
        }
        // Example: a moderator on the replies screen, looking at someone else's reply with text
        // and a picture whose author has is_speak false, gets codes 1, 3, 5, 7, 11, 13. From the
        // comment sheet the same reply gives 1, 2, 5, 7, 11, 13.
        if (hasImage) {
            codes.add(11)
            labels.add(activity.getString(R.string.comment_action_share_image))
            codes.add(13)
            labels.add(activity.getString(R.string.save_image))
        }
        AlertDialog.Builder(activity)
                .setItems(labels.toTypedArray()) { dialog, which ->
                    dialog.dismiss()
                    onAction(codes[which])
                }
                .show()
    }

    /**
     * Both checks are read on every call, so a logout or a role change takes effect at the next
     * menu.
     */
    private fun isModerator() = AppUtils.isLogin() && SPUtils.getBoolean("is_ugc_admin", false)

    fun showRewardDialog(activity: Activity, data: ScoreRewardBean, listener: RewardOptionListener): VPUnityDialog {
        // Wraps the listener so the chosen score string goes straight to onScoreSelect. The
        // returned dialog is the one to dismiss once the reward is done.
        return CommentDialogHelper.showRewardDialog(activity, data, object : CommentDialogHelper.OnRewardConfirmListener {
            override fun onConfirm(score: String) {
                listener.onScoreSelect(score)
            }
        })
    }
}

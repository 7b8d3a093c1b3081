package com.torvenia.eric.main.info.helper

import android.app.Activity
import android.app.AlertDialog
import com.torvenia.eric.R
import com.torvenia.eric.main.community.bean.ScoreRewardBean
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.main.news.bean.CommentImgBean
import com.torvenia.eric.main.widget.dialog.CommentOperateDialog
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

/**
 * Dialogs acting on a comment of the replies screen: confirmations, the admin menu of the main
 * comment and the reward choice.
 */
class CommentOperator private constructor() {

    companion object {
        @JvmStatic
        val instance: CommentOperator by lazy { CommentOperator() }
    }

    /** Admin actions on the main comment; position is handed back unchanged. */
    interface MainCommentActionListener {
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
        val labels = ArrayList<String>()
        val actions = ArrayList<() -> Unit>()
        if (data.showStatus) {
            labels.add(activity.getString(R.string.comment_action_hide))
            actions.add { listener.onHideComment("", position) }
        } else {
            labels.add(activity.getString(R.string.comment_action_show))
            actions.add { listener.onShowComment(position) }
            labels.add(activity.getString(R.string.comment_action_restore))
            actions.add { listener.onRestoreComment(position) }
        }
        labels.add(activity.getString(R.string.comment_action_delete))
        actions.add { listener.onDeleteComment(position) }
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
     * The more menu of a reply: copy, delete, report, and for replies with a picture share it to
     * WeChat (11) and save it (13). The replies screen codes delete 2 and report 3, the comment
     * sheet (sheetCodes) report 2 and delete 4.
     */
    fun showMoreActions(activity: Activity, hasImage: Boolean, sheetCodes: Boolean, onAction: (Int) -> Unit) {
        val codes = if (sheetCodes) arrayListOf(1, 4, 2) else arrayListOf(1, 2, 3)
        val labels = arrayListOf(activity.getString(R.string.comment_action_copy),
                activity.getString(R.string.comment_action_delete),
                activity.getString(R.string.comment_action_report))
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

    fun showRewardDialog(activity: Activity, data: ScoreRewardBean, listener: RewardOptionListener): VPUnityDialog {
        return CommentDialogHelper.showRewardDialog(activity, data, object : CommentDialogHelper.OnRewardConfirmListener {
            override fun onConfirm(score: String) {
                listener.onScoreSelect(score)
            }
        })
    }
}

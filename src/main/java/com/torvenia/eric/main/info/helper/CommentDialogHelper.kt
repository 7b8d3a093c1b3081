/*
 * Every dialog inflates its layout, wraps it in a VPUnityDialog at 80 percent of screen width,
 * shows it and returns it, so the caller can dismiss it later. Report, block and delete differ
 * only in the title string they pass to showConfirmDialog. The reward dialog instead builds one
 * row per option. Callers learn of a choice only through their own listener interfaces.
 */
package com.torvenia.eric.main.info.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.main.community.bean.ScoreRewardBean
import com.torvenia.eric.main.news.bean.CommentImgBean
import com.torvenia.eric.main.widget.dialog.CommentOperateDialog
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.span.SpanUtils

/**
 * The confirmation dialogs of the comment lists: report, hide (block), delete, and the choice of
 * the score to reward a comment with.
 */
object CommentDialogHelper {

    /**
     * Receives the chosen option exactly as listed, as a string.
     */
    interface OnRewardConfirmListener {
        fun onConfirm(score: String)
    }

    @JvmStatic
    fun showReportDialog(context: Context, comment: String?, images: List<CommentImgBean>?,
                         listener: CommentOperateDialog.OnConfirmClickListener): VPUnityDialog {
        return showConfirmDialog(context, context.getString(R.string.comment_report_confirm), comment, images, listener)
    }

    @JvmStatic
    fun showBlockDialog(context: Context, comment: String?, images: List<CommentImgBean>?,
                        listener: CommentOperateDialog.OnConfirmClickListener): VPUnityDialog {
        return showConfirmDialog(context, context.getString(R.string.comment_block_confirm), comment, images, listener)
    }

    @JvmStatic
    fun showDeleteDialog(context: Context, comment: String?, images: List<CommentImgBean>?,
                         listener: CommentOperateDialog.OnConfirmClickListener): VPUnityDialog {
        return showConfirmDialog(context, context.getString(R.string.comment_delete_confirm), comment, images, listener)
    }

    /**
     * Title, the comment quoted below it (with a marker for its pictures), cancel and confirm.
     */
    private fun showConfirmDialog(context: Context, title: String, comment: String?, images: List<CommentImgBean>?,
                                  listener: CommentOperateDialog.OnConfirmClickListener): VPUnityDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_normal_confirm, null)
        val dialog = VPUnityDialog.Builder(context)
                .customView(view)
                .hasLayout(true)
                .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                .build()
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        tvTitle.visibility = View.VISIBLE
        tvTitle.text = title
        // A null comment shows only the suffix from SpanUtils.getCommentSuffix, so a comment with
        // only pictures still has a quote.
        view.findViewById<TextView>(R.id.tvContent).text = (comment ?: "") + SpanUtils.getCommentSuffix(images, context)
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // The dialog is dismissed before the listener runs; cancel only dismisses.
            dialog.dismiss()
            listener.onClick()
        }
        dialog.show()
        return dialog
    }

    /**
     * Lists the allowed amounts; the ones above the user's score are disabled. Picking one calls
     * listener; the caller dismisses the dialog once the reward is done.
     */
    @JvmStatic
    fun showRewardDialog(context: Context, data: ScoreRewardBean, listener: OnRewardConfirmListener): VPUnityDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_comment_reward, null)
        val dialog = VPUnityDialog.Builder(context)
                .customView(view)
                .hasLayout(true)
                .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                .build()
        view.findViewById<TextView>(R.id.tvCurrentScore).text =
                String.format(context.getString(R.string.current_points), data.score)
        val llOptions = view.findViewById<LinearLayout>(R.id.llOptions)
        // A null options list gives a dialog with only the score line and cancel.
        data.options?.forEach { option ->
            val tv = LayoutInflater.from(context).inflate(R.layout.item_reward_option, llOptions, false) as TextView
            tv.text = option
            // An option that is not a number counts as 0. Example: with a score of 50, "10" is
            // enabled and "100" is disabled.
            tv.isEnabled = (option.toIntOrNull() ?: 0) <= data.score
            // The dialog stays open after a pick, and a disabled row receives no clicks.
            tv.setOnClickListener { listener.onConfirm(option) }
            llOptions.addView(tv)
        }
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
        return dialog
    }
}

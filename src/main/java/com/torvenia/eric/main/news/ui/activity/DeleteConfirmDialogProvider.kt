/*
 * Builds the delete-confirmation dialog for NewsDetailActivity; as a () -> VPUnityDialog function
 * it can serve as a dialog factory, and each invoke builds a new dialog. Cancel is wired to
 * DismissDialogClickListener and confirm to ConfirmDeleteClickListener, both with a 1000 ms
 * throttle, and confirm reaches the activity back through this provider.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.torvenia.eric.R
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.DensityUtil

class DeleteConfirmDialogProvider(val activity: NewsDetailActivity) : () -> VPUnityDialog {
    override fun invoke(): VPUnityDialog = createDialog()

    fun createDialog(): VPUnityDialog {
        // Inflated with a null parent, so the layout root's params are not applied; the width is
        // set on the builder instead.
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_normal_confirm, null)
        val tvTitle = dialogView.findViewById<TextView>(com.torvenia.esports.R.id.tvTitle)
        // INVISIBLE keeps the title's space; the VdsAgent call reports the change to the analytics
        // SDK.
        tvTitle.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(tvTitle, View.INVISIBLE)
        dialogView.findViewById<TextView>(com.torvenia.esports.R.id.tvContent).text = "确定删除文章"
        val dialog = VPUnityDialog.Builder(activity)
                .customView(dialogView) // 自定义dialog视图
                .hasLayout(true)
                .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                .build()
        val tvCancel = dialogView.findViewById<View>(com.torvenia.esports.R.id.tvCancel)
        tvCancel.setOnClickListener(DismissDialogClickListener(tvCancel, 1_000, dialog))
        val tvSure = dialogView.findViewById<View>(com.torvenia.esports.R.id.tvSure)
        tvSure.setOnClickListener(ConfirmDeleteClickListener(tvSure, 1_000, this))
        return dialog
    }
}

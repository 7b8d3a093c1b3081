/*
 * Confirm-button handler for the dialog built by DeleteConfirmDialogProvider: after the click
 * throttle it closes the dialog and asks the presenter to delete the article, reaching both
 * through the provider's activity.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

/**
 * 确定删除
 */
class ConfirmDeleteClickListener(private val target: View,
                                 private val interval: Long,
                                 private val provider: DeleteConfirmDialogProvider)
    : View.OnClickListener {


    @Instrumented
    override fun onClick(view: View) {
        //GrowingIO自动埋点
        VdsAgent.onClick(this, view)
        val current = System.currentTimeMillis()
        if (current - target.getLastClickTime() > interval || target is Checkable) {
            target.setLastClickTime(current)
            (target as TextView)
            // The dialog closed here is the activity's deleteDialog field, not one held by the
            // provider, and it is closed before the delete request starts.
            provider.activity.deleteDialog.dismiss()
            provider.activity.presenter.deleteArticle()
        }
    }
}

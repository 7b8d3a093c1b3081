/*
 * Handles a click on a view tied to a VPUnityDialog in the comment sheet: after a time-based
 * debounce it closes the dialog, shows the fragment's loading state and asks the fragment's
 * presenter to add a sticker for the given comment id.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

class DialogDismissClickListener(val clickView: View, val clickInterval: Long, private val fragment: CommentSheetDialogFragment, private val dialog: VPUnityDialog, private val commentId: String?) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval, except on checkable views
        if (currentTimeMillis - clickView.getLastClickTime() > clickInterval || clickView is Checkable) {
            clickView.setLastClickTime(currentTimeMillis)

            dialog.dismiss()
            fragment.showLoading()
            // If presenter is null the request is skipped, but the dialog is already dismissed and
            // loading is already shown.
            fragment.presenter?.addSticker(true, commentId)
        }
    }
}

/*
 * Handles a dialog's confirm click. Once a click passes the repeat check, it closes the dialog,
 * shows the activity's loading state and asks the activity's presenter to confirm the favorite for
 * the stored name, passing true.
 */
package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

internal class DialogConfirmClickListener(
        private val mTarget: View,
        private val mInterval: Long,
        private val activity: NewsDetailActivity,
        private val dialog: VPUnityDialog,
        private val name: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if (currentTimeMillis - mTarget.getLastClickTime() > mInterval || mTarget is Checkable) {
            // The time is stored only for accepted clicks, so the interval counts from the last
            // click that ran, not from ignored ones.
            mTarget.setLastClickTime(currentTimeMillis)
            (mTarget as TextView)
            dialog.dismiss()
            activity.showLoading()
            activity.presenterOf().confirmFavorite(true, name)
        }
    }
}

package com.torvenia.eric.main.news.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

/**
 * mTarget must be a TextView, or the cast in onClick throws ClassCastException.
 */
internal class DismissDialogClickListener(
        private val mTarget: View,
        private val mInterval: Long,
        private val dialog: VPUnityDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Example: with interval 500 and the last click at 1000, a tap at 1500 is dropped (not
        // strictly greater), but one at 1501 passes.
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views always pass
        if (currentTimeMillis - mTarget.getLastClickTime() > mInterval || mTarget is Checkable) {
            mTarget.setLastClickTime(currentTimeMillis)
            (mTarget as TextView)
            dialog.dismiss()
        }
    }
}

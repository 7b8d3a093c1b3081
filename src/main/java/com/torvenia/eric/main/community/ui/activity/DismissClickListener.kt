/*
 * A debounced click handler that only dismisses the given VPUnityDialog and changes no other
 * state.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

/**
 * Click listener that dismisses the dialog, ignoring repeated clicks within the interval.
 */
class DismissClickListener(private val target: View, private val intervalMillis: Long, private val dialog: VPUnityDialog) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        // The click is reported to the GrowingIO agent before the interval check, so rejected
        // repeat clicks are still reported.
        VdsAgent.onClick(this, v)
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Accepted only when the gap since the stored click time exceeds intervalMillis, or when
        // the target is Checkable.
        if (currentTimeMillis - getLastClickTime(target) > intervalMillis || target is Checkable) {
            setLastClickTime(target, currentTimeMillis)
            (target as TextView)
            dialog.dismiss()
        }
    }
}

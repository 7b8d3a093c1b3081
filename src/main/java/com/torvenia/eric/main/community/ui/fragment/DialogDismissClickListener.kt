/*
 * Closes a VPUnityDialog when target is clicked, ignoring repeat clicks that come too soon.
 */
package com.torvenia.eric.main.community.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.widget.dialog.VPUnityDialog

class DialogDismissClickListener(private val target: View, private val interval: Long, private val dialog: VPUnityDialog) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val current = System.currentTimeMillis()
        // A click passes when more than interval ms have gone since the time last saved for
        // target, or always when target is Checkable; e.g. with interval 500, a click 300 ms after
        // the previous accepted one is ignored.
        if (current - getLastClickTime(target) > interval || target is Checkable) {
            setLastClickTime(target, current)
            val tv = target as TextView
            dialog.dismiss()
        }
    }

}

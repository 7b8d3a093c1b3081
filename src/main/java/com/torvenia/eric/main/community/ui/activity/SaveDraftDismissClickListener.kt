/*
 * Dismisses the dialog after storing a null video post draft through CacheUtils. Unlike the
 * listener that clears the draft and closes the editor, it leaves the activity open.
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
import com.torvenia.eric.utils.cache.CacheUtils

class SaveDraftDismissClickListener(private val target: View, private val intervalMillis:Long,private val dialog:VPUnityDialog):View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // Same interval rule as the other listeners: the click is ignored unless more than
        // intervalMillis have elapsed since the stored click time or the target is Checkable.
        val currentTimeMillis: Long = System.currentTimeMillis()
        if (currentTimeMillis - getLastClickTime(target) > intervalMillis || target is Checkable) {
            setLastClickTime(target, currentTimeMillis)
            (target as TextView)
            CacheUtils.saveVideoPostDraft(null)
            dialog.dismiss()
        }
    }
}

/*
 * Discards the saved video post draft and closes the editor: a click that passes the interval
 * check stores a null draft through CacheUtils, dismisses the dialog, then asks
 * VideoPostEditCnActivity to finish the given activity.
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

class ClearDraftClickListener(private val target: View, private val intervalMillis:Long, private val activity: VideoPostEditCnActivity, private val dialog:VPUnityDialog):View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis: Long = System.currentTimeMillis()
        // A click is accepted when more than intervalMillis have passed since the target's stored
        // click time. For example, with an interval of 500, a last click at 1000 and a new click
        // at 1400, the gap is 400 and the click is ignored; Checkable targets are always accepted.
        if (currentTimeMillis - getLastClickTime(target) > intervalMillis || target is Checkable) {
            setLastClickTime(target, currentTimeMillis)
            (target as TextView)
            // The draft is cleared before the activity finishes, so the clear happens even though
            // the screen closes right after.
            CacheUtils.saveVideoPostDraft(null)
            dialog.dismiss()
            VideoPostEditCnActivity.finishActivity(activity)
        }
    }
}

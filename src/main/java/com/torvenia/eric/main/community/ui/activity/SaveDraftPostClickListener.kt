/*
 * Submits a post from the dialog: after the interval check it stores a null draft through
 * CacheUtils, dismisses the dialog, and then passes the PostDraftBean captured at construction to
 * VideoPostEditCnActivity.submitPost.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.community.bean.PostDraftBean
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.cache.CacheUtils

class SaveDraftPostClickListener(private val target: View, private val intervalMillis:Long, private val activity: VideoPostEditCnActivity, private val dialog: VPUnityDialog, private val bean: PostDraftBean):View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis: Long = System.currentTimeMillis()
        if (currentTimeMillis - getLastClickTime(target) > intervalMillis || target is Checkable) {
            setLastClickTime(target, currentTimeMillis)
            (target as TextView)
            // The stored draft is cleared before submitPost runs, so the clear does not depend on
            // how the submission turns out.
            CacheUtils.saveVideoPostDraft(null)
            dialog.dismiss()
            // The bean is the one given when the listener was built, so edits made after the
            // dialog was shown are not included.
            VideoPostEditCnActivity.submitPost(activity, bean)
        }
    }
}

/*
 * Debounces the share button like the other listeners here, then builds the share dialog from the
 * activity's current characterBean, passing each missing text or picture as an empty string.
 */
package com.torvenia.eric.main.info.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.utils.share.ShareUtils

/**
 * Shares the wiki character shown (name, profile and avatar). Nothing happens before the details
 * have loaded.
 */
class DebouncedShareClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: WikiDetailActivity
) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - target.getLastClickTime() > intervalMillis || target is Checkable) {
            // The time is stamped before the null check, so a tap before the details load still
            // starts a new interval.
            target.setLastClickTime(currentTimeMillis)
            val bean = activity.characterBean ?: return
            ShareUtils.showShareDialog(activity, bean.name ?: "", bean.profession_detail ?: "",
                    bean.avatar ?: "", bean.avatar ?: "", null).show()
        }
    }
}

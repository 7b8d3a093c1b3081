/*
 * Opens WikiDetailActivity for a result with request code 1010 for the bean's character when a
 * throttled click on the target view is accepted, so PostDetailActivity receives the result.
 */
package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.info.bean.WikiRelatedInfoBean
import com.torvenia.eric.main.info.ui.activity.WikiDetailActivity

class WikiDetailClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: PostDetailActivity,
    private val bean: WikiRelatedInfoBean
) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        if (currentTime - target.getLastClickTime() > clickInterval || target is Checkable) {
            target.setLastClickTime(currentTime)
            val clRoot = target as ConstraintLayout
            // character_id must be set on the bean; a null id makes the !! throw before the
            // activity starts.
            WikiDetailActivity.startActivityForResult(
                activity,
                bean.character_id!!,
                1010
            )
        }
    }
}

/*
 * Opens AgreementActivity with the Functional agreement type on a throttled click; unlike the
 * contact listener, it passes no title extra.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.LastClickTimeContainer
import com.torvenia.eric.main.auth.AgreementActivity

class UserAgreementClickListener(private val view : View,private val interval : Long,private val activity : AboutVpActivity) : View.OnClickListener{
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val now = System.currentTimeMillis()
        // Accepted clicks are timestamped before the activity starts, so taps within interval ms
        // after one are dropped.
        if ((now - LastClickTimeContainer.getLastClickTime(this.view)) > interval || this.view is Checkable) {
            LastClickTimeContainer.setLastClickTime(this.view, now)
            this.view as RelativeLayout
            val intent = Intent(activity, AgreementActivity::class.java)
            intent.putExtra("AgreementType", "Functional")
            activity.startActivity(intent)
        }
    }
}

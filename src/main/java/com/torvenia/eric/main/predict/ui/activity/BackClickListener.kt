/*
 * Click listener that throttles taps on clickView and asks the owning activity to go back once a
 * tap passes the interval check. The last-click time is stored per view through the shared click
 * helpers, keyed on clickView rather than on the view passed to onClick.
 */
package com.torvenia.eric.main.predict.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime

class BackClickListener(val clickView: View, val interval: Long, val activity: PredictLivingDetailActivity) :
    View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val nowTime = System.currentTimeMillis()
        // Ignore repeated clicks within the interval; checkable views are never throttled
        if (nowTime - getLastClickTime(clickView) > interval || clickView is Checkable) {
            // The accepted tap time is recorded before acting, and the check uses a strict
            // greater-than. For example, with interval 500 and taps at 1000 and 1300, goBack runs
            // only for the tap at 1000 because 300 is not above 500.
            setLastClickTime(clickView, nowTime)
            clickView.let {
                activity.goBack()
            }
        }
    }
}

/*
 * Throttles taps on a LinearLayout; an accepted tap opens CommonWebActivity at the URL from
 * H5Utils.getMyScoreUrl, but only if DialogUtils.isNeedGoLogin reports false for the fragment's
 * context.
 */
package com.torvenia.eric.main.mine.ui

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.H5Utils

class ScoreClickListener(private val clickView: View, private val mInterval: Long, private val fragment: MineMainFragment) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)

        val temp = System.currentTimeMillis()
        // Ignore clicks repeated within the interval; checkable views always pass
        if (temp - clickView.getLastClickTime() > mInterval || (clickView is Checkable)) {
            // The stamp is set before the login check, so a tap that fails that check still starts
            // a new mInterval window.
            clickView.setLastClickTime(temp)

            clickView as LinearLayout

            if (!DialogUtils.isNeedGoLogin(fragment.context)) {
                // The URL is fetched on each accepted tap, not at construction.
                CommonWebActivity.start(fragment.context!!, H5Utils.getMyScoreUrl())
            }
        }
    }
}

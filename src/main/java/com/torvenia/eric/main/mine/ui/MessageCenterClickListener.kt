/*
 * Throttles taps on an ImageView. An accepted tap opens MessageCenterActivity at item 0 only when
 * DialogUtils.isNeedGoLogin returns false, then records an analytics event with a page-location
 * property. The event is sent whether or not the screen opens.
 */
package com.torvenia.eric.main.mine.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity
import com.torvenia.eric.utils.DialogUtils
import java.util.HashMap

class MessageCenterClickListener(private val clickView: View, private val mInterval: Long, private val fragment: MineMainFragment) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)

        val temp = System.currentTimeMillis()
        // Ignore clicks repeated within the interval; checkable views always pass
        if (temp - clickView.getLastClickTime() > mInterval || (clickView is Checkable)) {
            clickView.setLastClickTime(temp)

            // clickView must be an ImageView, or this cast throws after the stamp has been set.
            clickView as ImageView

            if (!DialogUtils.isNeedGoLogin(fragment.context)) {

                MessageCenterActivity.startWithItem(fragment.context,0)
            }

            // Tracking sits outside the login check, so a tap that fails isNeedGoLogin still logs
            // App_VPXXLSY_XXLXXAN_YSDJ.
            val map = HashMap<String, String>()
            map["Page_Location_Name"] = "个人中心"
            AnalyticsTracker.trackWithProperties("App_VPXXLSY_XXLXXAN_YSDJ", map)
        }
    }
}

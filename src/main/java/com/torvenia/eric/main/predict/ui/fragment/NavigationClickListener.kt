/*
 * Handles a tap on a navigation row. It reports the click to the GrowingIO agent, opens the
 * entry's target_url through DeepLinkActivity, and records an analytics event carrying the entry
 * name.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity
import com.torvenia.eric.main.predict.bean.PredictModule
import java.util.HashMap

internal class NavigationClickListener(
        private val holder: BaseViewHolder,
        private val navigation: PredictModule.Navigation
) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        DeepLinkActivity.launchFromContext(holder.itemView.context, navigation.target_url)
        val properties = HashMap<String, String>()
        // The entry name is sent under the ICON_Name key, while the event value stays empty.
        properties["ICON_Name"] = navigation.module_name

        AnalyticsTracker.trackWithValueAndProperties("APP_YCSY_DBAN_YSDJ", "", properties)
    }
}

/*
 * Handles a tap on a banner row. It reports the click to the GrowingIO agent, opens the banner's
 * target_url through DeepLinkActivity, then records an analytics event tagged with the banner's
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

internal class BannerClickListener(private val holder: BaseViewHolder,
                                  private val banner: PredictModule.Banner
) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // The context comes from the row's item view, so it is only as valid as the row that was
        // bound.
        DeepLinkActivity.launchFromContext(holder.itemView.context, banner.target_url)
        val properties = HashMap<String, String>()
        properties["banner_Name"] = banner.module_name
        // The value argument is empty; the banner name travels only as the banner_Name property.
        AnalyticsTracker.trackWithValueAndProperties("APP_YCSY_BANNER_YSDJ", "", properties)

    }
}

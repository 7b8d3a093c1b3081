/*
 * Opens the details of one market order by loading the mobile site's transaction detail page into
 * a MarketItemH5Fragment, using the order id as the page's query value. Callers go through
 * launchOrderDetails, which puts the id into the intent that initViews later reads back.
 */
package com.torvenia.eric.main.market.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.torvenia.eric.R
import com.torvenia.eric.common.constant.ServerUrls
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.market.ui.fragment.MarketItemH5Fragment
import com.torvenia.eric.utils.StatusBar.StatusBarUtil

/**
 * Details of one market trade order, shown by the market's H5 transaction pages.
 */
class MarketOrderDetailsActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_market_order_details

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun initViews() {
        // A missing extra becomes an empty id, so the page is still requested, with nothing after
        // "order_id=".
        val orderId = intent.getStringExtra(ARG_ORDER_ID) ?: ""
        // On recreation the fragment manager restores the fragment already in the container, and
        // adding another would stack a second page over it.
        if (supportFragmentManager.findFragmentById(R.id.flOrderDetailsContainer) == null) {
            val url = ServerUrls.getMobileUrl() + "/market/transaction/detail?order_id=" + orderId
            supportFragmentManager.beginTransaction()
                    .add(R.id.flOrderDetailsContainer, MarketItemH5Fragment.newInstance(url))
                    .commit()
        }
    }

    companion object {
        private const val ARG_ORDER_ID = "arg_param_order_id"

        @JvmStatic
        fun launchOrderDetails(context: Context, orderId: String) {
            val intent = Intent(context, MarketOrderDetailsActivity::class.java)
            intent.putExtra(ARG_ORDER_ID, orderId)
            // Starting an activity from a context that is not an Activity needs a new task; from
            // an Activity, the screen joins the caller's task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

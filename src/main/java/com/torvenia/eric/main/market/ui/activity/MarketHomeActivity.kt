/*
 * Reads the stored game once, defaulting to "570", and adds a MarketGroupFragment for it into
 * flMarketContainer. The start method works from any Context.
 */
package com.torvenia.eric.main.market.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.market.ui.fragment.MarketGroupFragment
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils

/**
 * The skin market for the game stored under "preferences_market_game_index" (callers store the
 * game, and the tab under "preferences_market_tab_index", before starting it); the page itself is
 * MarketGroupFragment.
 */
class MarketHomeActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_market_home

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun initViews() {
        // The fragment is added only when the container is empty, so after a recreation the
        // restored fragment is kept rather than a second one being added on top.
        if (supportFragmentManager.findFragmentById(R.id.flMarketContainer) == null) {
            val gameType = SPUtils.getString("preferences_market_game_index", "570")
            supportFragmentManager.beginTransaction()
                    .add(R.id.flMarketContainer, MarketGroupFragment.newInstance(gameType))
                    .commit()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MarketHomeActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not itself an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

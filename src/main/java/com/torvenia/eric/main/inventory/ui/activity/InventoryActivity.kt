/*
 * Hosts InventoryGroupFragment in a single container and keeps a flag that the fragment updates
 * about its drawer. The fragment is created once with the stored game type, and after that the
 * system restores it.
 */
package com.torvenia.eric.main.inventory.ui.activity

import android.content.Context
import android.content.Intent
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.ui.fragment.InventoryGroupFragment
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils

/**
 * The user's inventory (VP items and Steam items) for the last chosen game; the whole page,
 * title bar included, is InventoryGroupFragment.
 */
class InventoryActivity : BaseActivity() {

    /**
     * Whether the page's sort / filter drawer is currently offered (reported by the fragment).
     */
    var isDrawerVisible = false
        private set

    override fun getContentViewId(): Int = R.layout.activity_inventory_host

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun initViews() {
        // After recreation the fragment manager already holds the restored fragment, so adding one
        // only when the container is empty avoids stacking a second copy.
        if (supportFragmentManager.findFragmentById(R.id.flInventoryContainer) == null) {
            // Falls back to "570" when no game was stored.
            val gameType = SPUtils.getString("preferences_inventory_game_type", "570")
            supportFragmentManager.beginTransaction()
                    .add(R.id.flInventoryContainer, InventoryGroupFragment.newInstance(gameType, 0))
                    .commit()
        }
    }

    fun setDrawerState(isVisible: Boolean) {
        isDrawerVisible = isVisible
    }

    companion object {
        /** Java callers' handle: InventoryActivity.launcher.start(context). */
        @JvmField
        val launcher = this

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, InventoryActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Alias of start for callers that use this name.
         */
        @JvmStatic
        fun startActivity(context: Context) {
            start(context)
        }
    }
}

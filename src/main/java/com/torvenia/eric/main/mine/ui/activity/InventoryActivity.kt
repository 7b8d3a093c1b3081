package com.torvenia.eric.main.mine.ui.activity

import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.ui.fragment.InventoryGroupFragment
import com.torvenia.eric.utils.StatusBar.StatusBarUtil

/**
 * The user's inventory (VP items and Steam items), opened from the mine tab. The page, its title
 * bar included, is the inventory fragment.
 */
class InventoryActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_mine_fragment_host

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun initViews() {
        if (supportFragmentManager.findFragmentById(R.id.flContainer) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.flContainer, InventoryGroupFragment.newInstance("570", 0))
                    .commit()
        }
    }
}

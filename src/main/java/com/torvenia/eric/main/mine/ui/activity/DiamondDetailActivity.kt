/*
 * Hosts a VPCoinStockFragment created with argument 2 in the shared mine container layout, under
 * the diamond detail title.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.widget.ImageView
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.ui.fragment.VPCoinStockFragment
import com.torvenia.eric.utils.StatusBar.StatusBarUtil

/**
 * Diamond records of the signed-in user.
 */
class DiamondDetailActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_mine_container

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).setText(R.string.mine_title_diamond_detail)
        // The fragment manager restores an added fragment when the activity is recreated. Adding
        // only when the container is empty prevents a second copy stacked on top.
        if (supportFragmentManager.findFragmentById(R.id.flContainer) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.flContainer, VPCoinStockFragment.newInstance(2))
                    .commit()
        }
    }
}

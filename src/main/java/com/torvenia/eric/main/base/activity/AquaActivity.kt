/*
 * Hosts one fragment, picked by a name carried in the launching intent, under a toolbar whose
 * title also comes from the intent. startActivity packs the name and title into extras, and
 * initViews reads them back to build the toolbar and add the fragment. The toolbar's right-hand
 * button opens the stock detail screen. Tapping it stores a shared-preferences flag, which hides
 * the red dot now and on later launches.
 */
package com.torvenia.eric.main.base.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.torvenia.eric.R
import com.torvenia.eric.main.inventory.ui.activity.MyVPStockDetailActivity
import com.torvenia.eric.main.inventory.ui.fragment.InventoryCoinFragment
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.sp.SPUtils
import kotlinx.android.synthetic.main.activity_aqua.*

class AquaActivity : BaseActivity() {
    // These keys are shared by startActivity and the reads in initViews and initToolbar, so
    // renaming one side alone makes the lookups return null.
    companion object {
        private const val FRAGMENT_TAG = "FRAGMENT_TAG"
        private const val FRAGMENT_TITLE = "FRAGMENT_TITLE"

        @JvmStatic
        fun startActivity(context: Context, fragmentName: String, fragmentTitle: String) {
            val intent = Intent(context, AquaActivity::class.java)
            intent.putExtra(FRAGMENT_TAG, fragmentName)
            intent.putExtra(FRAGMENT_TITLE, fragmentTitle)
            context.startActivity(intent)
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun initViews() {
        initToolbar()
        val fragmentName = intent.getStringExtra(FRAGMENT_TAG)
        // Only InventoryCoinFragment is recognised, matched by its simple class name as the callers
        // pass it; any other or missing name leaves the frame empty, with just the toolbar.
        if (fragmentName == InventoryCoinFragment::class.simpleName) {
            replaceCoinsFragment()
        }
    }

    private fun initToolbar() {
        ivBack.setOnClickListener {
            finish()
        }

        // A missing title extra gives null, which leaves the title empty.
        tvTitle.text = intent.getStringExtra(FRAGMENT_TITLE)
        tvRight.visibility = View.VISIBLE
        tvRight.text = getString(R.string.coin_detail)
        tvRight.setOnClickListener {
            // Hides the dot at once and persists the flag, so the check below keeps it hidden on
            // later launches.
            tvRightRedPoint.visibility = View.INVISIBLE
            SPUtils.put("PREFERENCES_MY_COIN_RED", true)
            val intent = Intent(this, MyVPStockDetailActivity::class.java)
            intent.putExtra("ARG_INDEX", 0)
            startActivity(intent)
        }

        // The flag defaults to false, so the dot shows until the button is first tapped.
        if (!SPUtils.getBoolean("PREFERENCES_MY_COIN_RED", false)) {
            tvRightRedPoint.visibility = View.VISIBLE
        }
    }

    private fun replaceCoinsFragment() {
        // The transaction tag is the qualified class name, while initViews matches on the simple
        // name.
        replaceFragment(InventoryCoinFragment.newInstance(), InventoryCoinFragment::class.qualifiedName!!)
    }

    private fun replaceFragment(fragment: Fragment?, fragmentName: String) {
        if (null != fragment) {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            // add places the fragment into the frame under this tag, so it can later be found with
            // findFragmentByTag; commit schedules the transaction rather than running it
            // immediately.
            transaction.add(R.id.frame, fragment, fragmentName).commit()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_aqua
    }

}

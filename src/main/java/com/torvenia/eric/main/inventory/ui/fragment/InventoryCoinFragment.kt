package com.torvenia.eric.main.inventory.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.inventory.presenter.InventoryCoinPresenter
import com.torvenia.eric.main.inventory.ui.activity.ExchangePCoinActivity
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * The user's currencies: P-coins (gold), diamonds and withdrawable diamonds. The stored values
 * show at once and are refreshed from the user detail when the page is first shown. The P-coin
 * balance opens the exchange, whose success shows the new stored values.
 */
class InventoryCoinFragment : BaseFragment(), InventoryCoinPresenter.IView {

    private val mPresenter = InventoryCoinPresenter(this)

    override fun getContentViewId(): Int = R.layout.fragment_inventory_coin

    override fun initViews() {
        setPresenter(mPresenter)
        showStoredCoins()
        view?.findViewById<TextView>(R.id.tvCoinExchange)?.setOnClickListener {
            startActivityForResult(Intent(context, ExchangePCoinActivity::class.java), REQUEST_EXCHANGE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EXCHANGE && resultCode == Activity.RESULT_OK) showStoredCoins()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        mPresenter.loadUserDetailData(context)
    }

    override fun onUserDetailLoaded() {
        showStoredCoins()
    }

    override fun onUserDetailLoadFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * The values the last user detail load saved (see DataManager.saveUserDetailInfo).
     */
    private fun showStoredCoins() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.tvCoinGold).text = StringUtils.formatNumber(SPUtils.getString("gold", "0"))
        root.findViewById<TextView>(R.id.tvCoinDiamond).text = StringUtils.formatNumber(SPUtils.getString("diamond", "0"))
        root.findViewById<TextView>(R.id.tvCoinWithdrawDiamond).text =
            StringUtils.formatNumber(SPUtils.getString("withdraw_diamond", "0"))
    }

    companion object {
        private const val REQUEST_EXCHANGE = 101

        @JvmStatic
        fun newInstance(): InventoryCoinFragment = InventoryCoinFragment()
    }
}

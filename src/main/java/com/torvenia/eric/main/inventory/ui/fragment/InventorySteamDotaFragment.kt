package com.torvenia.eric.main.inventory.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.inventory.adapter.InventoryItemSteamAdapter
import com.torvenia.eric.main.inventory.bean.InventorysSteam
import com.torvenia.eric.main.market.presenter.MarketTradeSellPresenter
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_inventory_steam_dota.*

/**
 * The user's Dota 2 (appid 570) Steam inventory on the inventory page: a grid loaded page by
 * page, pulled down to reload.
 */
class InventorySteamDotaFragment : BaseFragment(), MarketTradeSellPresenter.IView {

    private lateinit var mPresenter: MarketTradeSellPresenter
    private val mAdapter = InventoryItemSteamAdapter()

    override fun getContentViewId(): Int = R.layout.fragment_inventory_steam_dota

    override fun initViews() {
        mPresenter = MarketTradeSellPresenter(context!!, this)
        setPresenter(mPresenter)
        rvDotaItems.layoutManager = GridLayoutManager(context, 3)
        mAdapter.bindToRecyclerView(rvDotaItems)
        mAdapter.setOnLoadMoreListener({ mPresenter.loadMoreInventory() }, rvDotaItems)
        srlDota.setOnRefreshListener { mPresenter.getInventoryByAppId(APP_ID) }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        mPresenter.getInventoryByAppId(APP_ID)
    }

    override fun onLoadedList(dataBean: InventorysSteam, canLoadMore: Boolean) {
        srlDota.finishRefresh()
        mAdapter.setNewData(dataBean.data ?: ArrayList())
        if (!canLoadMore) {
            mAdapter.loadMoreEnd(true)
        }
        tvDotaEmpty.visibility = if (mAdapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onLoadedFail(errMsg: String, code: String) {
        srlDota.finishRefresh()
        tvDotaEmpty.visibility = if (mAdapter.data.isEmpty()) View.VISIBLE else View.GONE
        ToastUtils.showToast(context, errMsg)
    }

    override fun onLoadMoreList(dataBean: InventorysSteam, canLoadMore: Boolean) {
        mAdapter.addData(dataBean.data ?: ArrayList())
        if (canLoadMore) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onLoadMoreFail() {
        mAdapter.loadMoreFail()
    }

    override fun onNotifyCsgoItemsFloat() {
    }

    companion object {
        private const val APP_ID = "570"

        @JvmStatic
        fun newInstance(): InventorySteamDotaFragment = InventorySteamDotaFragment()
    }
}

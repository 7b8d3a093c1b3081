package com.torvenia.eric.main.inventory.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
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
 * page under the inventory's totals, pulled down to reload; a tap selects a tradable item.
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
        // A tap selects or clears a tradable item, up to 100 at once, as on the CS:GO tab.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            if (item.getTradable() != 1) {
                ToastUtils.showToast(context, getString(R.string.inventory_steam_lock_toast))
            } else if (!item.is_select() && mAdapter.data.count { it.is_select() } >= 100) {
                ToastUtils.showToast(context, getString(R.string.inventory_toast_limit_100))
            } else {
                item.is_select = !item.is_select()
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        mPresenter.getInventoryByAppId(APP_ID)
    }

    override fun onLoadedList(dataBean: InventorysSteam, canLoadMore: Boolean) {
        srlDota.finishRefresh()
        mAdapter.setNewData(dataBean.data ?: ArrayList())
        // The header gives the server's totals of the whole inventory, not of the loaded page.
        val header = LayoutInflater.from(context).inflate(R.layout.header_inventory_steam, null)
        header.findViewById<TextView>(R.id.tv_info).text = String.format(getString(R.string.inventory_steam_header_info),
                dataBean.getTotal_num(), dataBean.getTotal_price())
        mAdapter.setHeaderView(header)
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

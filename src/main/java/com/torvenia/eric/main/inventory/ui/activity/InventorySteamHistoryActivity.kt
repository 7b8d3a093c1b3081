package com.torvenia.eric.main.inventory.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.adapter.InventorySteamHistoryAdapter
import com.torvenia.eric.main.inventory.bean.InventorysSteamHistory
import com.torvenia.eric.main.inventory.presenter.InventoryExchangePresenter
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_inventory_steam_history.*

/**
 * The user's past exchanges of Steam items (newest first, paged); a row opens its details.
 */
class InventorySteamHistoryActivity : BaseActivity(), InventoryExchangePresenter.IView {

    private val mPresenter = InventoryExchangePresenter(this)
    private val mAdapter = InventorySteamHistoryAdapter()

    override fun getContentViewId(): Int = R.layout.activity_inventory_steam_history

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun initViews() {
        setPresenter(mPresenter)
        ivSteamHistoryBack.setOnClickListener { finish() }
        rvSteamHistory.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(rvSteamHistory)
        mAdapter.setOnLoadMoreListener({ mPresenter.loadMoreHistory() }, rvSteamHistory)
        srlSteamHistory.setOnRefreshListener { mPresenter.loadHistory() }
        mPresenter.loadHistory()
    }

    override fun onHistoryLoaded(list: List<InventorysSteamHistory.Data>, isFirstPage: Boolean, canLoadMore: Boolean) {
        if (isFirstPage) {
            srlSteamHistory.finishRefresh()
            mAdapter.setNewData(ArrayList(list))
        } else {
            mAdapter.addData(list)
        }
        if (canLoadMore) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd(isFirstPage)
        }
        tvSteamHistoryEmpty.visibility = if (mAdapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onHistoryFail(errMsg: String, isFirstPage: Boolean) {
        if (isFirstPage) {
            srlSteamHistory.finishRefresh()
        } else {
            mAdapter.loadMoreFail()
        }
        ToastUtils.showToast(this, errMsg)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, InventorySteamHistoryActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

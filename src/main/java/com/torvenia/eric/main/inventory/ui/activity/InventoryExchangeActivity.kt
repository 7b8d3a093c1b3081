/*
 * One screen with two modes, chosen by its intent. With an exchange id of 0 or more, it loads that
 * exchange through the presenter and fills the list and the status from the reply. Otherwise it
 * shows the Steam items passed in and sends them for exchange on confirm. Both modes fill the list
 * and the total through showItems. A successful exchange posts two events so that other screens
 * reload the Steam inventory, and then the screen closes.
 */
package com.torvenia.eric.main.inventory.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.adapter.InventoryItemExchangeAdapter
import com.torvenia.eric.main.inventory.bean.InventorysSteam
import com.torvenia.eric.main.inventory.bean.InventorysSteamHistory
import com.torvenia.eric.main.inventory.event.SteamOfferChangeEvent
import com.torvenia.eric.main.inventory.event.VPStockSteamChangeEvent
import com.torvenia.eric.main.inventory.presenter.InventoryExchangePresenter
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_inventory_exchange.*

/**
 * Exchanging the chosen Steam items for diamonds: the items with their diamond values, the total,
 * and the confirm button. Opened with an exchange id instead, it shows that past exchange
 * (items, total and status) without the button.
 */
class InventoryExchangeActivity : BaseActivity(), InventoryExchangePresenter.IView {

    private val mPresenter = InventoryExchangePresenter(this)
    private val mAdapter = InventoryItemExchangeAdapter()
    // The items passed in for exchange; this stays empty in the detail mode, so confirm sends
    // nothing there.
    private var items: List<InventorysSteam.Data> = ArrayList()

    override fun getContentViewId(): Int = R.layout.activity_inventory_exchange

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun initViews() {
        setPresenter(mPresenter)
        ivExchangeBack.setOnClickListener { finish() }
        rvExchangeItems.layoutManager = LinearLayoutManager(this)
        rvExchangeItems.adapter = mAdapter

        // -1 is the default when the extra is absent, and any id of 0 or more selects the detail
        // mode.
        val exchangeId = intent.getIntExtra(ARG_EXCHANGE_ID, -1)
        if (exchangeId >= 0) {
            tvExchangeTitle.setText(R.string.inventory_exchange_detail_title)
            btnExchangeConfirm.visibility = View.GONE
            showLoading()
            mPresenter.loadExchange(exchangeId)
        } else {
            tvExchangeTitle.setText(R.string.inventory_exchange_title)
            // A missing extra, or one of another type, gives an empty list rather than a crash.
            val bean = intent.getSerializableExtra(ARG_ITEMS) as? InventorysSteam
            items = bean?.data ?: ArrayList()
            showItems(items)
            btnExchangeConfirm.setOnClickListener { confirm() }
        }
    }

    private fun showItems(list: List<InventorysSteam.Data>) {
        // Rows without an item are left out of the list but still counted in list.size for the
        // total text below.
        mAdapter.setNewData(list.mapNotNull { it.item })
        var total = 0.0
        for (data in list) {
            // A missing or unparsable diamond value adds 0; for example, "1.5" and "2.5" sum to
            // 4.0.
            total += data.item?.diamond?.toDoubleOrNull() ?: 0.0
        }
        tvExchangeTotal.text = getString(R.string.inventory_exchange_total, list.size, formatDiamond(total))
    }

    private fun formatDiamond(value: Double): String {
        // Whole numbers show without decimals and others with two: 4.0 gives "4", 3.25 gives
        // "3.25" and 3.256 gives "3.26".
        return if (value == Math.floor(value)) value.toLong().toString() else String.format("%.2f", value)
    }

    private fun confirm() {
        if (items.isEmpty()) return
        showLoading()
        // Only the first item's appid is sent, so all chosen items must come from one game; "730"
        // is used when it is missing.
        val appId = items[0].item?.appid?.toString() ?: "730"
        mPresenter.exchange(appId, items.map { it.asset_id.toString() })
    }

    override fun onExchangeSuccess() {
        hideLoading()
        ToastUtils.showToast(this, getString(R.string.inventory_exchange_success))
        // These two events make the listening screens reload the Steam inventory before this
        // screen closes.
        ApiManager.getEventBus().post(SteamOfferChangeEvent())
        ApiManager.getEventBus().post(VPStockSteamChangeEvent())
        finish()
    }

    override fun onExchangeFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    override fun onHistoryLoaded(list: List<InventorysSteamHistory.Data>, isFirstPage: Boolean, canLoadMore: Boolean) {
        hideLoading()
        // The reply is searched for the requested id, and the first record is used when that id is
        // not there; an empty reply leaves the screen unchanged except that the progress is
        // hidden.
        val exchange = list.firstOrNull { it.id == intent.getIntExtra(ARG_EXCHANGE_ID, -1) } ?: list.firstOrNull() ?: return
        showItems(exchange.detail ?: ArrayList())
        tvExchangeStatus.visibility = View.VISIBLE
        // An error message, when present, replaces the creation time as the status text.
        tvExchangeStatus.text = if (exchange.error_msg.isNullOrEmpty()) exchange.created_at else exchange.error_msg
    }

    override fun onHistoryFail(errMsg: String, isFirstPage: Boolean) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    companion object {
        private const val ARG_ITEMS = "arg_param_items"
        private const val ARG_EXCHANGE_ID = "arg_param_exchange_id"

        /** Exchange the given (selected) Steam items. */
        @JvmStatic
        fun startActivity(context: Context, items: InventorysSteam) {
            val intent = Intent(context, InventoryExchangeActivity::class.java)
            intent.putExtra(ARG_ITEMS, items)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** Show the past exchange with this id. */
        @JvmStatic
        fun startWithExchangeId(context: Context, exchangeId: Int) {
            val intent = Intent(context, InventoryExchangeActivity::class.java)
            intent.putExtra(ARG_EXCHANGE_ID, exchangeId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, exchangeId: Int) {
            startWithExchangeId(context, exchangeId)
        }
    }
}

/*
 * Shows one list of market orders and drives it through InventoryRevisionSteamHistoryPresenter,
 * which calls back into the view methods below with each page, failure or API-key result. A first
 * load runs through the lazy-init callback, and another runs on pull-to-refresh or on a
 * MarketNotifyRecordRefreshEvent. Accepting an offer is a chain: the API-key check, then, on
 * success, the trade details, then a dialog whose send button opens the Steam trade offers page.
 * pendingOrderId carries the id from the check to the details.
 */
package com.torvenia.eric.main.market.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.inventory.adapter.MarketOrderHistoryAdapter
import com.torvenia.eric.main.inventory.bean.MarketOrderHistory
import com.torvenia.eric.main.inventory.bean.MarketTradeDetailOrderEntity
import com.torvenia.eric.main.market.bean.CheckApiKeyEntity
import com.torvenia.eric.main.market.event.MarketNotifyRecordRefreshEvent
import com.torvenia.eric.main.market.event.MarketWaitBadgeEvent
import com.torvenia.eric.main.market.presenter.IRevisionExchangeHistoryView
import com.torvenia.eric.main.market.presenter.InventoryRevisionSteamHistoryPresenter
import com.torvenia.eric.main.market.ui.activity.MarketOrderDetailsActivity
import com.torvenia.eric.main.market.ui.wigdets.MarketAcceptOfferDialog
import com.torvenia.eric.main.market.ui.wigdets.MarketTradeApiKeyExpireDialog
import com.torvenia.eric.main.mine.ui.activity.SteamGetApiKeyActivity
import com.torvenia.eric.main.web.OfferWebActivity
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_market_order_history.*
import org.greenrobot.eventbus.Subscribe

/**
 * One list of the user's market orders. historyType picks the list (0 waiting to send,
 * 3 purchase record, 4 waiting to accept); the counts of lists 0 and 4 go to the trade page's
 * tab badges through MarketWaitBadgeEvent. Accepting an offer first checks the Steam API key.
 */
class MarketOrderHistoryFragment : BaseFragment(), IRevisionExchangeHistoryView {

    private var historyType = 0
    private var mPresenter: InventoryRevisionSteamHistoryPresenter? = null
    private var mAdapter: MarketOrderHistoryAdapter? = null
    /**
     * Read once when the fragment object is built, with "570" as the default, so a later change to
     * the stored game reaches only new fragments.
     */
    private val gameId = SPUtils.getString("preferences_market_game_index", "570")

    override fun getContentViewId(): Int = R.layout.fragment_market_order_history

    override fun initViews() {
        historyType = arguments?.getInt(ARG_HISTORY_TYPE, 0) ?: 0
        // The presenter is given the history type, so each list requests its own data.
        mPresenter = InventoryRevisionSteamHistoryPresenter(context!!, this, historyType)
        setPresenter(mPresenter)
        // The adapter also gets the game and list type; its callbacks route an accept to the
        // API-key check and a row tap to the details screen.
        mAdapter = MarketOrderHistoryAdapter(gameId, historyType, object : MarketOrderHistoryAdapter.OrderActionListener {
            override fun onAcceptOffer(offerId: Int) {
                // true marks this check as part of accepting; onCheckApiKeySuccess goes on only
                // when it is set.
                mPresenter?.onClickThroughCheckApi(offerId.toString(), true)
            }

            override fun onOrderClick(data: MarketOrderHistory.Data) {
                MarketOrderDetailsActivity.launchOrderDetails(activity!!, data.id.toString())
            }
        })
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter!!.bindToRecyclerView(mRecyclerView)
        // Only the purchase record pages; the other lists come in one request.
        if (historyType == 3) {
            mAdapter!!.setOnLoadMoreListener({ mPresenter?.loadMore(0) }, mRecyclerView)
        }
        mRefreshLayout.setOnRefreshListener { mPresenter?.initLoaded(0) }
        // Registered here and unregistered in onDestroyView, so refresh events reach this fragment
        // only while its view exists.
        ApiManager.getEventBus().register(this)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first request waits for this callback instead of running in initViews.
        mPresenter?.initLoaded(0)
    }

    override fun onDestroyView() {
        ApiManager.getEventBus().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onEventMainThread(e: MarketNotifyRecordRefreshEvent) {
        mPresenter?.initLoaded(0)
    }

    private fun showEmpty() {
        mEmptyTv.visibility = if (mAdapter!!.data.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onInitLoadedSuccess(history: MarketOrderHistory, hasMore: Boolean) {
        mRefreshLayout.finishRefresh()
        // A null page counts as empty, so the adapter is cleared and the empty text shows.
        val list = history.data ?: ArrayList()
        mAdapter!!.setNewData(list)
        // For the lists without paging this ends load-more after the single request.
        if (!hasMore) {
            mAdapter!!.loadMoreEnd(true)
        }
        showEmpty()
        // Only the two waiting lists feed badges: list 4 with 3 orders posts type 4, count 3 and
        // false.
        if (historyType == 0 || historyType == 4) {
            ApiManager.getEventBus().post(MarketWaitBadgeEvent(historyType, list.size, historyType == 0))
        }
    }

    override fun onInitLoadedFail(errMsg: String) {
        mRefreshLayout.finishRefresh()
        // The empty text follows whatever rows the adapter still holds, so a failed refresh keeps
        // the old rows.
        showEmpty()
        ToastUtils.showToast(context, errMsg)
    }

    override fun onLoadMoreSuccess(history: MarketOrderHistory, hasMore: Boolean) {
        // Pages are appended; a null page adds nothing but still updates the footer state.
        mAdapter!!.addData(history.data ?: ArrayList())
        if (hasMore) {
            mAdapter!!.loadMoreComplete()
        } else {
            mAdapter!!.loadMoreEnd()
        }
    }

    override fun onLoadMoreFail(errMsg: String) {
        mAdapter!!.loadMoreFail()
        ToastUtils.showToast(context, errMsg)
    }

    override fun onGetTradeDetailSuccess(entity: MarketTradeDetailOrderEntity) {
        // The order id of the offer being accepted, kept by onCheckApiKeySuccess.
        val orderId = pendingOrderId
        // The local copy lets the send button use the id these details were loaded for, even if
        // another accept changes pendingOrderId before the tap.
        MarketAcceptOfferDialog(entity, context!!, object : MarketAcceptOfferDialog.MarketSendOfferDialogListener {
            override fun sendClick() {
                // An id that is empty or not a whole number is passed as 0, while "42" is passed
                // as 42L.
                OfferWebActivity.starActivity(context!!, STEAM_TRADE_OFFERS_URL, orderId.toLongOrNull() ?: 0L)
            }
        }).show()
    }

    override fun onGetTradeDetailFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * Empty until the first accept check succeeds; onCheckApiKeySuccess is the only place that
     * writes it.
     */
    private var pendingOrderId = ""

    override fun onCheckApiKeySuccess(entity: CheckApiKeyEntity, itemId: String, isAccept: Boolean) {
        // A check made with isAccept false ends here with nothing done.
        if (isAccept) {
            pendingOrderId = itemId
            mPresenter?.getSteamDetailInfo(itemId)
        }
    }

    override fun onCheckApiKeyFail(errMsg: String, errCode: String) {
        // Every failure, whatever the errCode, offers to set a new key in SteamGetApiKeyActivity.
        MarketTradeApiKeyExpireDialog(context!!, object : MarketTradeApiKeyExpireDialog.MarketSendOfferDialogListener {
            override fun mGoSetClick() {
                SteamGetApiKeyActivity.start(context!!)
            }
        }).show()
    }

    companion object {
        private const val ARG_HISTORY_TYPE = "arg_history_type"
        private const val STEAM_TRADE_OFFERS_URL = "https://steamcommunity.com/my/tradeoffers/"

        @JvmStatic
        fun newInstance(historyType: Int): MarketOrderHistoryFragment {
            // Arguments survive recreation, so initViews reads historyType from them rather than
            // from a constructor value.
            val fragment = MarketOrderHistoryFragment()
            val args = Bundle()
            args.putInt(ARG_HISTORY_TYPE, historyType)
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Reads the mode and the items from the launching intent and copies the items into
 * MarketItemsShelvesAdapter, which holds the prices and builds every request body. Each edit or
 * removal calls showTotal, which redraws the total and, in listing mode only, asks the presenter
 * for the fee once every price is filled. Submit picks changePrices or putOnShelves by mode. The
 * presenter's three outcomes come back to the IView methods, which each hide the loading view
 * first.
 */
package com.torvenia.eric.main.market.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.inventory.bean.InventorysSteam
import com.torvenia.eric.main.market.adapter.MarketItemsShelvesAdapter
import com.torvenia.eric.main.market.bean.MarketShelvesItemsBean
import com.torvenia.eric.main.market.bean.MarketShelvesServicesFeeBean
import com.torvenia.eric.main.market.event.MarketNotifyRecordRefreshEvent
import com.torvenia.eric.main.market.presenter.MarketItemsShelvesPresenter
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_market_items_shelves.*

/**
 * Puts the chosen Steam items on the market (mode 1) or changes the prices of items already on
 * sale (mode 2): one price field per item, a one-tap fill with the market prices, the total and
 * the service fee. Refused items show the server's reason under their row. On success the page
 * closes with RESULT_OK.
 */
class MarketItemsShelvesActivity : BaseActivity(), MarketItemsShelvesPresenter.IView {

    // Built at construction with this activity as its view; setPresenter in initViews hands it to
    // the base activity.
    private val mPresenter = MarketItemsShelvesPresenter(this)
    // Only MODE_CHANGE_PRICE switches the submit call and the title to price change; the fee is
    // fetched only when mode equals MODE_SHELVES.
    private var mode = MODE_SHELVES
    private lateinit var mAdapter: MarketItemsShelvesAdapter

    override fun getContentViewId(): Int = R.layout.activity_market_items_shelves

    override fun setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white)
    }

    override fun initViews() {
        setPresenter(mPresenter)
        mode = intent.getIntExtra(ARG_MODE, MODE_SHELVES)
        // A missing extra, or one of another type, gives null, which leads to an empty list below.
        val bean = intent.getSerializableExtra(ARG_ITEMS) as? InventorysSteam
        mAdapter = MarketItemsShelvesAdapter(object : MarketItemsShelvesAdapter.OnEventsClickListener {
            override fun onEditInputFinish() {
                showTotal()
            }

            override fun onItemDeleteClick(item: InventorysSteam.Data, position: Int) {
                mAdapter.remove(position)
                // Removing the last item closes the page without setting a result; otherwise the
                // total and fee are recomputed for the remaining items.
                if (mAdapter.data.isEmpty()) {
                    finish()
                } else {
                    showTotal()
                }
            }

            override fun onItemLogoClick(item: InventorysSteam.Data, position: Int) {
            }
        })
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        // A new ArrayList is handed over so that the adapter's removals don't change the list
        // inside the intent's bean.
        mAdapter.setNewData(ArrayList(bean?.data ?: ArrayList()))

        mBackIv.setOnClickListener { finish() }
        mTitleTv.setText(if (mode == MODE_CHANGE_PRICE) R.string.market_shelves_change_price_title else R.string.market_shelves_title)
        mFillPriceTv.setOnClickListener { mAdapter.setPriceAllWithMarketPrice() }
        mSubmitTv.setOnClickListener { submit() }
        // The first total is drawn at once, and in listing mode the fee is requested if every item
        // already has a price.
        showTotal()
    }

    private fun showTotal() {
        mTotalPriceTv.text = StringUtils.formatNumber(mAdapter.getTotalPrice()) + "P"
        // The fee request needs listing mode, every price filled and at least one item. In any
        // other case the fee line is hidden, so change-price mode never shows a fee.
        if (mode == MODE_SHELVES && mAdapter.isAllPriceEditFinish() && mAdapter.data.isNotEmpty()) {
            mPresenter.getServiceFee(mAdapter.getServicesFeeParams())
        } else {
            mServiceFeeTv.visibility = View.GONE
        }
    }

    private fun submit() {
        // Nothing is sent for an empty list, and no loading view is shown.
        if (mAdapter.data.isEmpty()) return
        if (!mAdapter.isAllPriceEditFinish()) {
            ToastUtils.showToast(this, getString(R.string.market_shelves_price_empty))
            return
        }
        // Loading is shown only after the checks pass, so each early return leaves the page
        // usable; every presenter outcome hides it again.
        showLoading()
        if (mode == MODE_CHANGE_PRICE) {
            mPresenter.changePrices(mAdapter.getBatchPriceChangeParams())
        } else {
            mPresenter.putOnShelves(mAdapter.getShelvesItemsParams())
        }
    }

    override fun onServiceFee(fee: MarketShelvesServicesFeeBean?) {
        // isNullOrEmpty covers a null bean as well as a null or empty fee, so the !! below is
        // reached only when there is text.
        if (fee?.fee.isNullOrEmpty()) {
            mServiceFeeTv.visibility = View.GONE
        } else {
            mServiceFeeTv.visibility = View.VISIBLE
            mServiceFeeTv.text = getString(R.string.market_shelves_service_fee, StringUtils.formatNumber(fee!!.fee))
        }
    }

    override fun onSubmitSuccess() {
        hideLoading()
        ToastUtils.showToast(this, getString(if (mode == MODE_CHANGE_PRICE) R.string.market_shelves_change_price_success else R.string.market_shelves_success))
        // The refresh event is posted before finishing so that listeners can update their records;
        // RESULT_OK then goes back with the request code given at start.
        ApiManager.getEventBus().post(MarketNotifyRecordRefreshEvent())
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onSubmitRefused(result: MarketShelvesItemsBean) {
        hideLoading()
        // The page stays open; the value setErrTips returns after marking the refused rows is
        // passed to smoothMoveToPosition so the list moves there.
        mAdapter.smoothMoveToPosition(mRecyclerView, mAdapter.setErrTips(result))
    }

    override fun onSubmitFail(errMsg: String) {
        hideLoading()
        // Only a toast is shown; the prices entered stay in place, so the user can submit again.
        ToastUtils.showToast(this, errMsg)
    }

    companion object {
        /**
         * These keys are private to this class, so only start and openShelves put the extras that
         * initViews reads.
         */
        private const val ARG_ITEMS = "arg_param_items"
        private const val ARG_MODE = "arg_param_mode"
        const val MODE_SHELVES = 1
        const val MODE_CHANGE_PRICE = 2

        /**
         * @param mode 1 to list the items, 2 to change their prices; also the request code
         */
        @JvmStatic
        fun start(activity: Activity, items: InventorysSteam, mode: Int) {
            val intent = Intent(activity, MarketItemsShelvesActivity::class.java)
            intent.putExtra(ARG_ITEMS, items)
            intent.putExtra(ARG_MODE, mode)
            // The mode doubles as the request code, so the caller's onActivityResult sees 1 for
            // listing and 2 for price change.
            activity.startActivityForResult(intent, mode)
        }

        /**
         * From a market web page: its fragment starts the screen for request code 1, the code on
         * which the page reloads.
         */
        @JvmStatic
        fun openShelves(fragment: Fragment, items: InventorysSteam, mode: Int) {
            // Unlike start, this keeps the request code at 1 even when mode is 2, so the fragment
            // can't tell the two modes apart by it.
            fragment.startActivityForResult(Intent(fragment.requireContext(), MarketItemsShelvesActivity::class.java)
                    .putExtra(ARG_ITEMS, items).putExtra(ARG_MODE, mode), 1)
        }
    }
}

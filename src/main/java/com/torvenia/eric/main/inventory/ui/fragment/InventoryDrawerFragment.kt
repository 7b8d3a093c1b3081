package com.torvenia.eric.main.inventory.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.inventory.bean.OfferListEntity
import com.torvenia.eric.main.inventory.event.InventoryDrawerEvent
import com.torvenia.eric.main.inventory.presenter.IInventoryDrawerView
import com.torvenia.eric.main.inventory.presenter.OfferDrawerPresenter
import com.torvenia.eric.main.web.OfferWebActivity
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_inventory_drawer.*

/**
 * The inventory page's side drawer: the user's Steam trade offers of the current game, running
 * ones first, then ended ones; running offers are polled until they end. An offer opens its Steam
 * page.
 */
class InventoryDrawerFragment : BaseFragment(), IInventoryDrawerView {

    private var mPresenter: OfferDrawerPresenter? = null
    private var itemType = "570"

    private val mAdapter = object : BaseQuickAdapter<OfferListEntity, BaseViewHolder>(R.layout.item_inventory_offer) {
        override fun convert(helper: BaseViewHolder, item: OfferListEntity) {
            when (item.adapter_type) {
                1 -> {
                    helper.setText(R.id.tvOfferTitle, R.string.inventory_offer_running)
                    helper.setGone(R.id.tvOfferStatus, false)
                }
                2 -> {
                    helper.setText(R.id.tvOfferTitle, R.string.inventory_offer_ended)
                    helper.setGone(R.id.tvOfferStatus, false)
                }
                else -> {
                    helper.setText(R.id.tvOfferTitle, mContext.getString(R.string.inventory_offer_id, item.offer_id.toString()))
                    helper.setGone(R.id.tvOfferStatus, true)
                    helper.setText(R.id.tvOfferStatus, item.status ?: "")
                }
            }
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_inventory_drawer

    override fun initViews() {
        mPresenter = OfferDrawerPresenter(context!!, this)
        mPresenter!!.setAppId(itemType)
        setPresenter(mPresenter)
        rvOffers.layoutManager = LinearLayoutManager(context)
        rvOffers.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val offer = mAdapter.getItem(position)
            if (offer != null && offer.adapter_type == 3 && offer.offer_id > 0) {
                OfferWebActivity.starActivity(context!!, "https://steamcommunity.com/tradeoffer/${offer.offer_id}/", offer.offer_id)
            }
        }
        ivOffersClose.setOnClickListener { ApiManager.getEventBus().post(InventoryDrawerEvent(true)) }
        tvOffersClear.setOnClickListener {
            mPresenter?.clearLocalOfferIds()
            showOffers(emptyList())
        }
        mPresenter!!.getOfferLiving()
    }

    /**
     * Game of the offers shown ("570" / "730"); reloads them when the view exists.
     */
    fun setItemType(itemType: String) {
        this.itemType = itemType
        mPresenter?.let {
            it.setAppId(itemType)
            it.getOfferLiving()
        }
    }

    override fun onDestroyView() {
        mPresenter?.stopOfferLoop()
        super.onDestroyView()
    }

    override fun showOffers(offers: List<OfferListEntity>) {
        mAdapter.setNewData(ArrayList(offers))
        tvOffersEmpty.visibility = if (offers.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showError(msg: String?) {
        if (!msg.isNullOrEmpty()) {
            ToastUtils.showToast(context, msg)
        }
    }
}

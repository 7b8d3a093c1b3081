package com.torvenia.eric.main.inventory.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.inventory.adapter.InventoryItemAdapter
import com.torvenia.eric.main.inventory.bean.Inventorys
import com.torvenia.eric.main.inventory.event.LockTag
import com.torvenia.eric.main.inventory.event.SelectableTag
import com.torvenia.eric.main.inventory.presenter.InventoryItemPresenter
import com.torvenia.eric.main.inventory.ui.activity.MarketBulkSaleActivity
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_inventory_item.*
import org.greenrobot.eventbus.Subscribe

/**
 * The user's VP item inventory of one game (item_type: "570" Dota 2, "730" CS:GO) on the
 * inventory page; the next page loads when the grid is scrolled to its end. Tapped items are
 * selected for the bulk sale (their exchange for gold), whose result the inventory page (the parent
 * fragment) handles; this page then loads again.
 */
class InventoryItemFragment : BaseFragment(), InventoryItemPresenter.IView {

    private val itemType by lazy { arguments?.getString("item_type", "570") ?: "570" }
    private lateinit var mPresenter: InventoryItemPresenter
    private lateinit var mAdapter: InventoryItemAdapter
    private var canLoadMore = false
    private var loading = false

    override fun getContentViewId(): Int = R.layout.fragment_inventory_item

    override fun initViews() {
        mPresenter = InventoryItemPresenter(itemType, this)
        setPresenter(mPresenter)
        mAdapter = InventoryItemAdapter(context, itemType == "730")
        rvInventoryItems.layoutManager = GridLayoutManager(context, 3)
        rvInventoryItems.adapter = mAdapter
        rvInventoryItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (canLoadMore && !loading && !recyclerView.canScrollVertically(1)) {
                    loading = true
                    mPresenter.loadMore()
                }
            }
        })
        srlInventoryItems.setOnRefreshListener { load() }
        mAdapter.setItemClickListener { _, data ->
            data.isSelect = !data.isSelect
            mAdapter.notifyDataSetChanged()
        }
        tvInventoryBulkSale.setOnClickListener {
            val selected = ArrayList(mAdapter.items.filter { it.isSelect })
            if (selected.isEmpty()) return@setOnClickListener
            val intent = Intent(context, MarketBulkSaleActivity::class.java)
            intent.putExtra("MarketInventoryList", selected)
            intent.putExtra("MARKET_SALE_TYPE", itemType)
            intent.putExtra("IS_HAVE_VIRTUAL", true)
            (parentFragment ?: this).startActivityForResult(intent, REQUEST_BULK_SALE)
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        load()
    }

    private fun load() {
        loading = true
        mPresenter.refresh()
    }

    override fun onLoadedItems(items: List<Inventorys.BodyEntity.ListEntity>, isFirstPage: Boolean, canLoadMore: Boolean) {
        loading = false
        this.canLoadMore = canLoadMore
        if (isFirstPage) {
            srlInventoryItems.finishRefresh()
            mAdapter.replaceItems(items)
        } else {
            mAdapter.addItems(items)
        }
        tvInventoryEmpty.visibility = if (mAdapter.items.isEmpty()) View.VISIBLE else View.GONE
    }

    /** The bulk sale of this page's items went through ("570" posts LockTag, "730" SelectableTag): load again. */
    @Subscribe
    fun onEventMainThread(event: LockTag) {
        if (itemType == "570") load()
    }

    @Subscribe
    fun onEventMainThread(event: SelectableTag) {
        if (itemType == "730") load()
    }

    override fun onLoadItemsFail(errMsg: String, isFirstPage: Boolean) {
        loading = false
        if (isFirstPage) {
            srlInventoryItems.finishRefresh()
        }
        ToastUtils.showToast(context, errMsg)
    }

    companion object {
        private const val REQUEST_BULK_SALE = 100

        @JvmStatic
        fun newInstance(itemType: String): InventoryItemFragment {
            val fragment = InventoryItemFragment()
            val args = Bundle()
            args.putString("item_type", itemType)
            fragment.arguments = args
            return fragment
        }
    }
}

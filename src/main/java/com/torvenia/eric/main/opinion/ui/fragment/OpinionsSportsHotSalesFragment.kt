/*
 * Shows a paged list of hot-sale opinion items for one sports type and sale type, fetched through
 * OpinionsSportsHotPresenter and drawn by OpinionHomeSportsHotSalesAdapter. newInstance stores
 * both types in the fragment arguments. initViews then creates the presenter and status layout,
 * wires the adapter and starts the first load. The presenter answers through the four IView
 * callbacks: a first page replaces the list, later pages are appended, and failures show the error
 * layout or mark load-more as failed.
 */
package com.torvenia.eric.main.opinion.ui.fragment

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.opinion.adapter.OpinionHomeSportsHotSalesAdapter
import com.torvenia.eric.main.opinion.bean.OpinionSportsHotSaleBean
import com.torvenia.eric.main.opinion.presenter.OpinionsSportsHotPresenter
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import kotlinx.android.synthetic.main.fragment_list.*

class OpinionsSportsHotSalesFragment : BaseFragment(), OpinionsSportsHotPresenter.IView {

    companion object {
        private val ARG_OPINION_SPORTS_TYPE = "opinion_sports_type"
        private val ARG_OPINION_SPORTS_SALES_TYPE = "opinion_sports_sales_type"

        @JvmStatic
        fun newInstance(sportsType: Int, saleType: Int): OpinionsSportsHotSalesFragment {
            val fragment = OpinionsSportsHotSalesFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_OPINION_SPORTS_TYPE, sportsType)
            bundle.putInt(ARG_OPINION_SPORTS_SALES_TYPE, saleType)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Read lazily because arguments are only set through newInstance; a missing key gives 1, and
    // missing arguments make the !! throw.
    private val initialSportsType: Int by lazy {
        arguments!!.getInt(ARG_OPINION_SPORTS_TYPE, 1)
    }

    private val initialSaleType: Int by lazy {
        arguments!!.getInt(ARG_OPINION_SPORTS_SALES_TYPE, 1)
    }

    private lateinit var mStatusManager: StatusLayoutManager

    private lateinit var presenter: OpinionsSportsHotPresenter

    private var mSportsType = 1

    // The adapter gets only the initial sports type; setSportsType passes later changes on through
    // setTabType.
    private val mAdapter: OpinionHomeSportsHotSalesAdapter by lazy {
        OpinionHomeSportsHotSalesAdapter(context, initialSportsType)
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_list
    }

    // Changes the type used by later loads and the adapter's tab type, but does not reload the
    // list itself.
    fun setSportsType(sportsType: Int) {
        this.mSportsType = sportsType
        mAdapter.setTabType(mSportsType)
    }

    override fun initViews() {
        // Must be set before loadData, which sends mSportsType to the presenter.
        this.mSportsType = initialSportsType
        this.presenter = OpinionsSportsHotPresenter(this)
        addPresenter(this.presenter)
        // Tapping the empty or error view retries the first-page load.
        mStatusManager = StatusLayoutManager.Builder(recyclerView)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    loadData()
                }

                override fun onErrorChildClick(view: View?) {
                    loadData()
                }

                override fun onCustomerChildClick(view: View?) {

                }
            }).build()

        initRecyclerView()

        // Runs last because loadData needs the lateinit mStatusManager set above.
        loadData()
    }

    private fun initRecyclerView() {

        recyclerView.adapter = mAdapter

        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            presenter.loadMoreHotSalesData(mSportsType, initialSaleType)
        }, recyclerView)

        mAdapter.setEmptyView(R.layout.include_no_data_top_image, recyclerView)
    }

    override fun loadData() {
        mStatusManager.showLoadingLayout()
        presenter.loadHotSalesData(mSportsType, initialSaleType)
    }

    // Requests the first page for the given type without storing it in mSportsType and without
    // showing the loading layout.
    fun refreshData(sportsType: Int) {
        presenter.loadHotSalesData(sportsType, initialSaleType)
    }

    override fun onGetSportsHotLoadSuccess(entity: OpinionSportsHotSaleBean, canLoadMore: Boolean) {
        mStatusManager.showSuccessLayout()
        mAdapter.setNewData(entity.data)
        // With canLoadMore false, the adapter stops asking for further pages.
        if (!canLoadMore) mAdapter.loadMoreEnd()
    }

    override fun onGetSportsHotLoadFail(error: String) {
        mStatusManager.showErrorLayout()
    }

    override fun onGetSportsHotLoadMoreSuccess(entity: OpinionSportsHotSaleBean, canLoadMore: Boolean) {
        mAdapter.addData(entity.data)
        // Ends the current load-more state before loadMoreEnd possibly closes paging.
        mAdapter.loadMoreComplete()
        if (!canLoadMore) mAdapter.loadMoreEnd()
    }

    override fun onGetSportsHotLoadMoreFail(error: String) {
        mAdapter.loadMoreFail()
    }

}

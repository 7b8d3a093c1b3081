/*
 * Shows a paged, vertically scrolling sales ranking for one item type, which it reads from the
 * fragment arguments. The fragment sets up the refresh list and its adapter first, then creates
 * the presenter, and triggers the first page load on lazy init. The list calls back into the
 * presenter through the operation handler methods. The presenter reports results through the view
 * callbacks, which append rows and switch the list between loading, data, empty and load-more
 * states.
 */
package com.torvenia.eric.main.opinion.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.opinion.adapter.OpinionsRankSalesAdapter
import com.torvenia.eric.main.opinion.impl.IOpinionsRankSalesView
import com.torvenia.eric.main.opinion.bean.OpinionsRankingSalesBean
import com.torvenia.eric.main.opinion.presenter.OpinionsRankSalesPresenter
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView
import com.torvenia.eric.utils.EmptyUtils
import kotlinx.android.synthetic.main.fragment_opinions_item.*

/**
 * A fragment representing a list of Items.
 */
@SuppressLint("ParcelCreator")
class OpinionsRankSalesFragment : BaseFragment(), Parcelable, IOpinionsRankSalesView,
        VPDRefreshRecyclerView.OperationHandler {
    // Comes from the Bundle built by newInstance and defaults to 1 when the key is absent;
    // arguments!! throws if the fragment was created without arguments.
    private val itemType: Int by lazy { arguments!!.getInt("arg_param_game_type", 1) }
    private var presenter: OpinionsRankSalesPresenter? = null
    var adapter: OpinionsRankSalesAdapter? = null

    companion object {

        @JvmStatic
        fun newInstance(itemType: Int): OpinionsRankSalesFragment = OpinionsRankSalesFragment()
                .apply {
                    arguments = Bundle().apply {
                        putInt("arg_param_game_type", itemType)
                    }
                }
    }

    override fun getContentViewId(): Int = R.layout.fragment_opinions_item

    override fun initViews() {
        // The list must be set up first, because initPresenter calls rv.showInitLoading and the
        // data callbacks use the adapter.
        initRecycleView()
        initPresenter()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Relies on initViews having already assigned presenter; otherwise the !! throws.
        presenter!!.loadInitPage(itemType)
    }


    fun refreshPage() {
        presenter!!.loadInitPage(itemType)
    }

    @SuppressLint("WrongConstant")
    private fun initRecycleView() {
        rv.setSupportLoadMore(true)
        rv.setSupportRefresh(false)
        var manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        rv.setLayoutManager(manager)
        adapter = OpinionsRankSalesAdapter()
        adapter!!.setLongFooterVisiable(true)
        rv.setRecyclerAdapter(adapter)
        rv.setEmptyView(EmptyUtils.subTopView(context, R.mipmap.empty_normal, R.string.empty_normal))
        rv.setOperationHandler(this)
        rv.setStickyHeader(R.layout.include_weekly_sales_header)
    }

    private fun initPresenter() {
        presenter = OpinionsRankSalesPresenter(this)
        attachPresenter(presenter)
        rv.showInitLoading()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the adapter is written to the parcel, so itemType and presenter are not carried in
        // it.
        parcel.writeParcelable(adapter, flags);
    }

    override fun onDoRefresh() {
        presenter!!.loadInitPage(itemType)
    }

    override fun onDoLoadMore() {
        presenter!!.loadMoreData(itemType)
    }

    override fun onDoReload() {
        // Unlike onDoRefresh, this puts the list back into its loading state before fetching the
        // first page again.
        rv.showInitLoading()
        presenter!!.loadInitPage(itemType);
    }

    override fun onInitPageError(errMsg: String) {
        // The error message is ignored, so any first-page failure shows the empty view.
        rv.showEmpty();
    }

    override fun onInitPageLoaded(item: OpinionsRankingSalesBean) {
        adapter!!.addData(item.data!!);
        // A full page of 10 items signals that more may follow; fewer ends paging.
        rv.showData(item.data.size >= 10);
        // An empty first page runs showData(false) and then replaces it with the empty view.
        if (item.data.isEmpty()) {
            rv.showEmpty();
        }
    }

    override fun onLoadMoreDataSuccess(item: OpinionsRankingSalesBean) {
        adapter!!.addData(item.data!!);
        // Uses the same 10-item rule as the first page to decide whether paging continues.
        rv.notifyLoadMoreComplete(item.data.size >= 10);
    }

    override fun onLoadMoreDataFail(errMsg: String) {
        // Only the load-more footer is told of the failure; rows already shown are kept.
        rv.notifyLoadMoreFail();
    }

    override fun describeContents(): Int {
        return 0
    }

}

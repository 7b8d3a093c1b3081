/*
 * Shows a paged, vertically scrolling ranking list for a game type taken from the fragment
 * arguments, handing all loading to a presenter and drawing its results. initViews builds the
 * recycler and adapter and then creates the presenter, but the first page is only requested in
 * onLazyInitView. Refresh, reload and load-more events from the recycler all go back to the
 * presenter with the same type. The presenter replies through the view callbacks, which fill or
 * extend the adapter and tell the recycler whether more pages may follow.
 */
package com.torvenia.eric.main.opinion.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.opinion.adapter.OpinionsRankWonAdapter
import com.torvenia.eric.main.opinion.impl.IOpinionsRankWonView
import com.torvenia.eric.main.opinion.bean.OpinionsRankingWonBean
import com.torvenia.eric.main.opinion.presenter.OpinionsRankWonPresenter
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView
import com.torvenia.eric.utils.EmptyUtils
import kotlinx.android.synthetic.main.fragment_opinions_item.*

@SuppressLint("ParcelCreator")
class OpinionsRankWonFragment : BaseFragment(), Parcelable, IOpinionsRankWonView, VPDRefreshRecyclerView.OperationHandler {
    // Set in initRecycleView and force-unwrapped in every callback, so no data callback may arrive
    // before initViews has run.
    var mAdapter: OpinionsRankWonAdapter? = null
    private var presenter: OpinionsRankWonPresenter? = null
    // Read once on first access and then cached; it falls back to 1 when the key is missing, but
    // throws if the fragment has no arguments bundle at all.
    private val itemTypeLazy = lazy {
        arguments!!.getInt("arg_param_game_type", 1)
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment OpinionsRankWonFragment.
         */
        @JvmStatic
        fun newInstance(itemType: Int) =
                OpinionsRankWonFragment().apply {
                    arguments = Bundle().apply {
                        putInt("arg_param_game_type", itemType)
                    }
                }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_opinions_item
    }


    override fun initViews() {
        initRecycleView()
        initPresenter()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The presenter is created in initViews, so this relies on initViews having run first.
        presenter!!.loadInitPage(getItemType())
    }

    fun refreshPage() {
        presenter!!.loadInitPage(getItemType())
    }

    @SuppressLint("WrongConstant")
    private fun initRecycleView() {
        rv.setSupportLoadMore(true)
        // Only load-more is enabled here, because pull-to-refresh is turned off.
        rv.setSupportRefresh(false)
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        rv.setLayoutManager(manager)
        mAdapter = OpinionsRankWonAdapter()
        mAdapter!!.setLongFooterVisiable(true);
        rv.setRecyclerAdapter(mAdapter)
        rv.setEmptyView(EmptyUtils.subTopView(context, R.mipmap.empty_normal, R.string.empty_normal))
        rv.setOperationHandler(this)
        rv.setStickyHeader(R.layout.include_hit_rates_header)
    }

    private fun initPresenter() {
        presenter = OpinionsRankWonPresenter(this)
        addPresenter(presenter)
        // The recycler stays in its loading state until onInitPageLoaded or onInitPageError
        // replaces it.
        rv.showInitLoading()
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(mAdapter, flags)
    }

    override fun onDoRefresh() {
        presenter!!.loadInitPage(getItemType())
    }

    override fun onDoLoadMore() {
        presenter!!.loadMoreData(getItemType())
    }

    override fun onDoReload() {
        // Unlike onDoRefresh, a reload first puts the list back into its loading state.
        rv.showInitLoading()
        presenter!!.loadInitPage(getItemType())
    }

    override fun onInitPageError(errMsg: String) {
        // The message is ignored, so any failure shows the empty view.
        rv.showEmpty()
    }

    override fun onInitPageLoaded(bean: OpinionsRankingWonBean?) {
        // The cast assumes data is a mutable list, and a null bean or null data throws here.
        mAdapter!!.setData(bean!!.data as MutableList<OpinionsRankingWonBean.DataBean>)
        // The flag is true when the page is full: 10 items enable load more, 9 do not.
        rv.showData(bean.data?.size!! >= 10)
        // This runs after showData, so an empty first page ends on the empty view instead of a
        // blank list.
        if (bean.data.isEmpty()) {
            rv.showEmpty()
        }
    }

    override fun onLoadMoreDataSuccess(bean: OpinionsRankingWonBean?) {
        mAdapter!!.addData(bean!!.data as MutableList<OpinionsRankingWonBean.DataBean>)
        // The first-page rule applies here too: a batch of 10 or more keeps load-more on, and
        // fewer ends it.
        rv.notifyLoadMoreComplete(bean.data?.size!! >= 10)
    }

    override fun onLoadMoreDataFail(errMsg: String) {
        rv.notifyLoadMoreFail()
    }

    private fun getItemType(): Int {
        return itemTypeLazy.value
    }
}

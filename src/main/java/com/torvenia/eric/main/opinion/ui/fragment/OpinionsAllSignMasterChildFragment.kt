/*
 * Shows a vertical, refreshable and pageable list of Data items for one item type, with
 * OpinionsAllSignMasterPresenter fetching the pages. initViews sets up the recycler first and then
 * creates the presenter, because initPresenter already calls rv. onLazyInitView asks for the first
 * page. Refresh, load-more and reload requests from the recycler come back through the onDo
 * methods and go to the presenter. The presenter answers through the view callbacks, which fill or
 * extend the adapter and switch the recycler between loading, data and empty states.
 */
package com.torvenia.eric.main.opinion.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.opinion.adapter.OpinionsAllSignMasterAdapter
import com.torvenia.eric.main.opinion.bean.Data
import com.torvenia.eric.main.opinion.bean.OpinionsAllSignMasterBean
import com.torvenia.eric.main.opinion.impl.IOpinionsAllSignMasterView
import com.torvenia.eric.main.opinion.presenter.OpinionsAllSignMasterPresenter
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView
import com.torvenia.eric.utils.EmptyUtils
import kotlinx.android.synthetic.main.fragment_opinions_item.*

@SuppressLint("ParcelCreator")
class OpinionsAllSignMasterChildFragment : BaseFragment(), Parcelable, IOpinionsAllSignMasterView, VPDRefreshRecyclerView.OperationHandler {

    companion object {
        @JvmStatic
        fun newInstance(itemType: Int): OpinionsAllSignMasterChildFragment {
            // The item type is stored under "arg_param_game_type", the key that itemTypeDelegate
            // reads back.
            return OpinionsAllSignMasterChildFragment().apply {
                arguments = Bundle().apply {
                    putInt("arg_param_game_type", itemType)
                }
            }
        }
    }

    // Read only on first use. It falls back to 1 when the key is absent, and throws if arguments
    // were never set.
    private val itemTypeDelegate = lazy { arguments!!.getInt("arg_param_game_type", 1) }
    private var mPresenter: OpinionsAllSignMasterPresenter? = null
    var mAdapter: OpinionsAllSignMasterAdapter? = null

    override fun getContentViewId(): Int {
        return R.layout.fragment_opinions_item
    }

    override fun initViews() {
        initRecycleView()

        initPresenter()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        // Relies on initViews having created mPresenter, or the !! throws.
        mPresenter!!.refreshData(itemType)
    }

    @SuppressLint("WrongConstant")
    private fun initRecycleView() {
        rv.setSupportLoadMore(true)
        rv.setSupportRefresh(true)
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        rv.setLayoutManager(manager)
        mAdapter = OpinionsAllSignMasterAdapter()
        mAdapter!!.setLongFooterVisiable(true)
        rv.setRecyclerAdapter(mAdapter)
        // This view is what showEmpty displays on errors and on empty pages.
        rv.setEmptyView(EmptyUtils.subTopView(context,R.mipmap.empty_normal, R.string.empty_normal))
        // Routes the recycler's refresh, load-more and reload requests to the onDo methods below.
        rv.setOperationHandler(this)
        rv.setStickyHeader(R.layout.include_opinions_all_sign_master_header)
    }

    private fun initPresenter() {
        mPresenter = OpinionsAllSignMasterPresenter(this)
        attachPresenter(mPresenter)
        // Loading stays visible until a presenter callback calls showData or showEmpty.
        rv.showInitLoading()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(mAdapter, flags)
    }

    override fun onDoRefresh() {
        mPresenter!!.refreshData(itemType)
    }

    override fun onDoLoadMore() {
        mPresenter!!.loadMoreData(itemType)
    }

    override fun onDoReload() {
        // Brings the loading state back before fetching again, as on first load.
        rv.showInitLoading()
        mPresenter!!.refreshData(itemType)
    }

    // The error message is ignored and only the empty view is shown.
    override fun onInitPageError(errMsg: String) {
        rv.showEmpty()
    }

    override fun onRefreshFail(errMsg: String) {
        rv.showEmpty()
    }

    override fun onInitPageLoaded(bean: OpinionsAllSignMasterBean?) {
        mAdapter!!.setElements(bean!!.data as MutableList<Data>)
        // The flag is whether this page held 10 or more items: 12 items pass true, 4 pass false.
        rv.showData(bean.data.size >= 10)
        // Runs after showData, so an empty page ends on the empty view.
        if (bean.data.isEmpty()) {
            rv.showEmpty()
        }
    }

    override fun onRefreshSuccess(bean: OpinionsAllSignMasterBean?) {
        mAdapter!!.setElements(bean!!.data as MutableList<Data>)
        rv.showData(bean.data.size >= 10)
        if (bean.data.isEmpty()) {
            rv.showEmpty()
        }
    }

    override fun onLoadMoreDataSuccess(bean: OpinionsAllSignMasterBean?) {
        // Appends to the current list instead of replacing it as refresh does.
        mAdapter!!.setMoreElements(bean!!.data as MutableList<Data>)
        rv.notifyLoadMoreComplete(bean.data.size >= 10)
    }

    override fun onLoadMoreDataFail(errMsg: String) {
        rv.notifyLoadMoreFail()
    }

    private val itemType: Int
        get() {
            return itemTypeDelegate.value
        }
}

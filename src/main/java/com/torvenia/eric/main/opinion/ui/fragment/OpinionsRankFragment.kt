/*
 * Shows one ranking list in a pull-to-refresh recycler, configured by a game type, a mode and a
 * mode name passed through the fragment arguments. initViews builds the list and the presenter and
 * shows a loading state. onLazyInitView then asks the presenter for the first page. The presenter
 * reports back through the IOpinionsRankView callbacks, which fill the adapter or switch the list
 * to its empty view. refreshPage and the refresh, load-more and reload handlers all request that
 * same first page with the same type and mode.
 */
package com.torvenia.eric.main.opinion.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.opinion.adapter.OpinionsRankAdapter
import com.torvenia.eric.main.opinion.impl.IOpinionsRankView
import com.torvenia.eric.main.opinion.bean.OpinionsRankDataBean
import com.torvenia.eric.main.opinion.presenter.OpinionsRankPresenter
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPDRefreshRecyclerView
import com.torvenia.eric.utils.EmptyUtils
import kotlinx.android.synthetic.main.fragment_opinions_item.*

@SuppressLint("ParcelCreator")
class OpinionsRankFragment : BaseFragment(), Parcelable, IOpinionsRankView
, VPDRefreshRecyclerView.OperationHandler {

    companion object {
        @JvmStatic
        fun newInstance(itemType: Int, mode: Int, name: String): OpinionsRankFragment {
            val fragment = OpinionsRankFragment()

            val bundle = Bundle()

            // These keys must match the ones read by the lazy getters below, or the defaults 1, 0
            // and an empty name apply.
            bundle.putInt("arg_param_game_type", itemType)
            bundle.putInt("rank_mode", mode)
            bundle.putString("rank_mode_name", name )

            fragment.arguments = bundle

            return fragment
        }
    }

    private val itemType: Int by lazy {
        arguments!!.getInt("arg_param_game_type", 1)
    }

    private val mode: Int by lazy {
        arguments!!.getInt("rank_mode", 0)
    }

    private val modeName by lazy {
        arguments!!.getString("rank_mode_name", "")
    }

    var mAdapter: OpinionsRankAdapter? = null

    private var mPresenter : OpinionsRankPresenter? = null


    override fun initViews() {
        initRecycleView()
        initPresenter()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // mPresenter is set only in initPresenter, so this call relies on initViews having already
        // run.
        mPresenter!!.loadInitPage(itemType, mode)
    }

    fun refreshPage(){
        mPresenter!!.loadInitPage(itemType, mode)
    }

    @SuppressLint("WrongConstant")
    private fun initRecycleView() {
        rv.setSupportLoadMore(false)
        rv.setSupportRefresh(false)
        rv.setLayoutManager(LinearLayoutManager(activity).apply { orientation = RecyclerView.VERTICAL })
        // The adapter takes the mode and name from the arguments and must exist before
        // setRecyclerAdapter below.
        mAdapter = OpinionsRankAdapter(mode, modeName)
        rv.setEmptyView(EmptyUtils.subTopView(context,R.mipmap.empty_normal,R.string.empty_normal))
        rv.setOperationHandler(this)

        rv.setStickyHeader(R.layout.include_hit_rates_header)

        rv.setRecyclerAdapter(mAdapter)
    }

    private fun initPresenter() {
        mPresenter = OpinionsRankPresenter(this)
        attachPresenter(mPresenter)

        rv.showInitLoading()

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the adapter goes into the parcel; the arguments and presenter are not written.
        parcel.writeParcelable(mAdapter, flags)
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_opinions_item
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    //OperationHandler 加载
    override fun onDoRefresh() {

        mPresenter!!.loadInitPage( itemType,mode)
    }

    override fun onDoLoadMore() {
        mPresenter!!.loadInitPage( itemType,mode)
    }

    override fun onDoReload() {
        // Unlike refresh, reload puts the list back into its loading state before requesting data.
        rv.showInitLoading()
        mPresenter!!.loadInitPage(itemType, mode)
    }

    override fun onInitPageError(errMsg: String) {
        // The error message is not shown; any failure just displays the empty view.
        rv.showEmpty()
    }

    override fun onInitPageLoaded(item: OpinionsRankDataBean?) {
        // A null result would throw here, so the presenter must pass a non-null bean on success.
        mAdapter!!.setData(item!!.data)

        // The flag is true once a page holds at least 10 items, e.g. 12 gives true and 7 gives
        // false.
        rv.showData(item.data.size >= 10)

        // An empty page first goes through showData(false) and then is replaced by the empty view.
        if (item.data.isEmpty()) {
            rv.showEmpty()
        }

    }

    override fun onLoadMoreDataSuccess(item: OpinionsRankDataBean?) {
        // Load-more appends to the adapter rather than replacing it, using the same 10-item
        // threshold.
        mAdapter!!.addData(item!!.data)
        rv.notifyLoadMoreComplete(item.data.size >= 10)
    }

    override fun onLoadMoreDataFail(errMsg: String) {
        rv.notifyLoadMoreFail()
    }
}

/*
 * Lists the leagues of one game in two groups, popular then all, each headed by a title row, with
 * pull-to-refresh and paging at the end of the list. loadData asks the presenter for the first
 * page, and its answer rebuilds the whole list in onGetLeagueListSuccess. Later pages append
 * through loadMoreLeagueListSuccess. The canLoadMore flag from the presenter tells the adapter
 * whether to keep asking for pages. The StatusLayoutManager wraps the refresh layout and switches
 * between loading, empty, error and content, and empty or error taps reload.
 */
package com.torvenia.eric.main.match.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.match.adapter.revision.MatchEventsAdapter
import com.torvenia.eric.main.match.bean.revision.LeagueListEntity
import com.torvenia.eric.main.match.presenter.MatchIpEventsPresenter
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager

/**
 * Leagues of one game: the popular ones, then all of them page by page (more load at the end of
 * the list).
 */
class MatchIpEventsFragment : BaseFragment(), MatchIpEventsPresenter.IView {

    companion object {
        @JvmStatic
        fun newInstance(ipName: String, prePage: String) = MatchIpEventsFragment().apply {
            arguments = Bundle().apply {
                putString("arg_param_str", ipName)
                // prePage goes only to the adapter, never to the presenter.
                putString("arg_param_type", prePage)
            }
        }
    }

    /** Header row of a group in the league list. */
    private class TitleItem : MultiItemEntity {
        /**
         * Carries no data of its own, only the title view type for MatchEventsAdapter.
         */
        override fun getItemType(): Int = MatchEventsAdapter.ITEM_TITLE
    }

    /**
     * Both are read lazily from the arguments. A fragment made without newInstance throws here on
     * the !!.
     */
    private val ipName by lazy { arguments!!.getString("arg_param_str", "") }
    private val prePage by lazy { arguments!!.getString("arg_param_type", "") }

    private val presenter: MatchIpEventsPresenter by lazy { MatchIpEventsPresenter(this, ipName) }
    private val adapter: MatchEventsAdapter by lazy { MatchEventsAdapter(prePage, ipName) }

    private val statusManager: StatusLayoutManager by lazy {
        StatusLayoutManager.Builder(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh))
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onCustomerChildClick(view: View?) {
                    }

                    override fun onEmptyChildClick(view: View?) {
                        loadData()
                    }

                    override fun onErrorChildClick(view: View?) {
                        loadData()
                    }
                }).build()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_match_ip_events
    }

    override fun initViews() {
        attachPresenter(presenter)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Reaching the end of the list calls loadMoreLeagueList, and the presenter answers with
        // loadMoreLeagueListSuccess or loadMoreLeagueListFail.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { presenter.loadMoreLeagueList() }, recyclerView)
        // A pull-to-refresh reloads the first page, which replaces every row.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadData()
            }
        })
        statusManager.showLoadingLayout()
        loadData()
    }

    override fun loadData() {
        presenter.getLeagueList()
    }

    override fun onGetLeagueListSuccess(popularEntity: LeagueListEntity, allEntity: LeagueListEntity, canLoadMore: Boolean) {
        // The spinner stops first, so it also stops when the result turns out empty.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(true)
        val items = ArrayList<MultiItemEntity>()
        val popular = popularEntity.list.orEmpty()
        // A group with no leagues gets no title row. For example, 0 popular and 5 all leagues give
        // 6 rows: one title and five leagues.
        if (popular.isNotEmpty()) {
            items.add(TitleItem())
            items.addAll(popular)
        }
        val all = allEntity.list.orEmpty()
        if (all.isNotEmpty()) {
            items.add(TitleItem())
            items.addAll(all)
        }
        // When both groups are empty, the empty layout shows and the method returns before
        // setNewData, so rows from an earlier load stay in the adapter.
        if (items.isEmpty()) {
            statusManager.showEmptyLayout()
            return
        }
        statusManager.showSuccessLayout()
        adapter.setNewData(items)
        // loadMoreEnd marks the list complete, so reaching the end no longer calls
        // loadMoreLeagueList.
        if (canLoadMore) adapter.loadMoreComplete() else adapter.loadMoreEnd()
    }

    override fun loadMoreLeagueListSuccess(entity: LeagueListEntity, canLoadMore: Boolean) {
        // A new page is appended after the last row, which belongs to the all group, and gets no
        // new title.
        adapter.addData(entity.list.orEmpty())
        if (canLoadMore) adapter.loadMoreComplete() else adapter.loadMoreEnd()
    }

    override fun onGetLeagueListFail() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        // When rows are already shown, for example after a failed refresh, they stay and only the
        // spinner stops.
        if (adapter.data.isEmpty()) {
            statusManager.showErrorLayout()
        }
    }

    override fun loadMoreLeagueListFail() {
        // Marks the page request as failed in the adapter's load-more footer. The rows already
        // loaded stay.
        adapter.loadMoreFail()
    }
}

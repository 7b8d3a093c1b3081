/*
 * Shows a mixed feed of news, posts and videos for the game types given at creation, with
 * pull-to-refresh and load-more paging. initViews connects the adapter's click and load-more
 * listeners and the refresh layout to the presenter, then requests the first page. The presenter
 * answers through the four IView callbacks, which replace or extend the adapter's data and close
 * the refresh or paging state. Tapping a row opens the screen that matches the item's type.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.presenter.NewsAllPresenter
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayListActivity

/**
 * The "all" tab of the news page: the feed of every chosen game, pulled to refresh and loading
 * more at the end.
 */
class NewsAllFragment : BaseFragment(), NewsAllPresenter.IView {

    companion object {
        @JvmStatic
        fun newInstance(gameTypes: String): NewsAllFragment {
            return NewsAllFragment().apply {
                // The gameTypes property reads this same key back, and a missing argument becomes
                // an empty string.
                arguments = Bundle().apply { putString("arg_param_game_type", gameTypes) }
            }
        }
    }

    private val gameTypes: String by lazy { arguments?.getString("arg_param_game_type") ?: "" }
    private val mPresenter by lazy { NewsAllPresenter(this, gameTypes) }
    /**
     * Built together with the fragment rather than lazily, and binds only the title and the post
     * time, with an empty text for a null time.
     */
    private val mAdapter = object : BaseQuickAdapter<RecommendNewsBean, BaseViewHolder>(R.layout.item_search_result) {
        override fun convert(helper: BaseViewHolder, item: RecommendNewsBean) {
            helper.setText(R.id.tvTitle, item.title)
            helper.setText(R.id.tvTime, item.post_time ?: "")
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_news_all

    override fun initViews() {
        setPresenter(mPresenter)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            // Posts open their detail screen. Videos open the paged video list with this tab's
            // game types, and only when a context exists. Any other type opens the news detail.
            when (item.type) {
                "post" -> PostDetailActivity.start(context, item.id)
                "vod" -> context?.let { VideoPlayListActivity.start(it, item.id, gameTypes, "vod") }
                else -> NewsDetailActivity.start(context, item.id, false, "news_all")
            }
        }
        mAdapter.setOnLoadMoreListener({
            // The last item's last_id is the paging cursor; with an empty list it is null.
            mPresenter.loadMore("[]", mAdapter.data.lastOrNull()?.last_id)
        }, recyclerView)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener { mPresenter.refreshList("[]") }
        // Uses the same request as a manual pull, so the first page and every refresh arrive in
        // onRefreshListSuccess.
        mPresenter.refreshList("[]")
    }

    /** Tapping the selected "all" tab again goes back to the top and refreshes. */
    fun onTabSelected() {
        // Does nothing if the view has not been created yet.
        val root = view ?: return
        root.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
        // autoRefresh triggers the refresh layout, whose listener set in initViews calls
        // refreshList.
        root.findViewById<SmartRefreshLayout>(R.id.smartRefresh).autoRefresh()
    }

    override fun onRefreshListSuccess(list: MutableList<RecommendNewsBean>) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(true)
        // Replaces the data, which discards any pages loaded earlier.
        mAdapter.setNewData(list)
    }

    override fun onRefreshListFail() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
    }

    override fun onLoadMoreSuccess(list: MutableList<RecommendNewsBean>) {
        mAdapter.addData(list)
        // An empty page is taken as the end of the feed; any other page allows another load.
        if (list.isEmpty()) mAdapter.loadMoreEnd() else mAdapter.loadMoreComplete()
    }

    override fun onLoadMoreFail() {
        mAdapter.loadMoreFail()
    }
}

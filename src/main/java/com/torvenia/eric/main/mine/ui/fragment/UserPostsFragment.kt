/*
 * Shows one user's published items in a NewsRecommendAdapter tagged "home_post", loaded page by
 * page through UserPostsPresenter and reported back through its IView callbacks. The first load
 * waits for onLazyInitView, and pull-to-refresh runs loadData again. Likes on items and on
 * comments go to the presenter. A medal tap either shows a popup at once or fetches medal details,
 * and anchorView carries the tapped view across that request to onGetMedalsInfoSuccess.
 */
package com.torvenia.eric.main.mine.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.mine.presenter.UserPostsPresenter
import com.torvenia.eric.main.news.adapter.NewsRecommendAdapter
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayListActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeDetailActivity
import com.torvenia.eric.utils.MedalUtils
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * User home page tab: the posts and news the user published, with likes and medal popups.
 */
class UserPostsFragment : BaseFragment(), UserPostsPresenter.IView {

    /**
     * Both arguments default to "" when the bundle or the key is missing; newInstance always sets
     * both.
     */
    private val userId by lazy { arguments?.getString("arg_param_id", "") ?: "" }
    private val gameTypes by lazy { arguments?.getString("arg_param_game_type", "") ?: "" }

    private val mPresenter by lazy { UserPostsPresenter(this, userId) }

    /**
     * Set on each medal tap and read when the medal info arrives. A second tap before the reply
     * moves the popup to the newer anchor.
     */
    private var anchorView: View? = null

    private val mAdapter by lazy {
        NewsRecommendAdapter("home_post", object : NewsRecommendAdapter.OnRecommendItemClickListener {
            // Continuous likes are ignored on this tab; only single like clicks reach the
            // presenter.
            override fun onLikeContinuous(view: View) {
            }

            override fun onLikeClick(id: String, model: Int, approveType: Int, item: RecommendNewsBean) {
                mPresenter.doLike(id, model, approveType)
            }

            override fun onCommentLikeClick(rowId: String, commentId: String, model: Int, approveType: Int, item: RecommendNewsBean) {
                mPresenter.doCommentLike(rowId, commentId, model, approveType)
            }
        })
    }

    override fun getContentViewId(): Int = R.layout.fragment_user_posts

    override fun initViews() {
        attachPresenter(mPresenter)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        // Gives the adapter the profile owner's id before the adapter is attached to the list.
        mAdapter.curUserId = userId
        recyclerView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.include_no_data, recyclerView)
        mAdapter.setOnLoadMoreListener({ mPresenter.loadMoreList() }, recyclerView)
        mAdapter.mOnMedalClickListener = object : MedalUtils.OnMedalClickListener {
            override fun onMedalClick(medals: MutableList<MedalBean>, anchor: View?) {
                anchorView = anchor
                // A single sign-in master medal is shown from the row's own data.
                if (medals.size == 1 && medals[0].type == 2) {
                    MedalUtils.showMedalPop(context, anchorView, medals[0])
                } else {
                    // In all other cases the server is asked for the details of every medal id,
                    // and the popup appears in onGetMedalsInfoSuccess.
                    mPresenter.getMedalsInfo(MedalUtils.getMedalIds(medals))
                }
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            goDetail(mAdapter.data[position], position)
        }
        // Pull-to-refresh goes through loadData, the same entry point onLazyInitView uses, so both
        // start from the first page.
        rootView.findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener { loadData() }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Loading starts here rather than in initViews, so the first page is requested only when
        // the base class signals lazy init.
        loadData()
    }

    override fun loadData() {
        mPresenter.refreshList()
    }

    /**
     * Does nothing while the fragment has no view, because of the null-safe calls.
     */
    fun setEnableRefresh(enabled: Boolean) {
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.setEnableRefresh(enabled)
    }

    private fun goDetail(bean: RecommendNewsBean, position: Int) {
        // Any other type opens nothing.
        when (bean.type) {
            "news" -> NewsDetailActivity.start(this, REQUEST_CODE_DETAIL, bean, position, false, "home_post")
            "vod" -> {
                // vod_source 2 opens the YouTube detail screen. Any other source, or a missing
                // vod_info, opens the play list screen with gameTypes.
                if (bean.vod_info?.vod_source == 2) {
                    VideoPlayYouTubeDetailActivity.start(this, REQUEST_CODE_DETAIL, bean, position)
                } else {
                    VideoPlayListActivity.start(this, REQUEST_CODE_DETAIL, bean, gameTypes, position, "home_post")
                }
            }
            "post" -> PostDetailActivity.start(this, REQUEST_CODE_DETAIL, bean, position, false, "home_post")
        }
    }

    override fun onRefreshListSuccess(list: List<RecommendNewsBean>, total: Int, canLoadMore: Boolean) {
        rootView.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(true)
        mAdapter.setNewData(list)
        // The load-more state after a refresh has three outcomes. More pages turn loading on. An
        // empty first page turns loading off entirely, so no end footer appears. A non-empty last
        // page marks the end.
        if (canLoadMore) {
            mAdapter.setEnableLoadMore(true)
        } else if (list.isEmpty()) {
            mAdapter.setEnableLoadMore(false)
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onRefreshListFail() {
        rootView.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
    }

    override fun onLoadMoreSuccess(list: List<RecommendNewsBean>, canLoadMore: Boolean) {
        // Appends the page; loadMoreComplete then lets the adapter ask for more, while loadMoreEnd
        // stops paging until the next refresh.
        mAdapter.addData(list)
        if (canLoadMore) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onLoadMoreFail() {
        mAdapter.loadMoreFail()
    }

    override fun onGetMedalsInfoSuccess(list: List<MedalBean>?) {
        // A null list shows neither a popup nor a message.
        list?.let {
            MedalUtils.showMedalPop(context, anchorView, list)
        }
    }

    override fun onGetMedalsInfoFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    companion object {
        /**
         * One request code is shared by the news, video and post detail screens, with the item
         * position passed alongside it.
         */
        private const val REQUEST_CODE_DETAIL = 1000

        @JvmStatic
        fun newInstance(userId: String, gameTypes: String) =
                UserPostsFragment().apply {
                    // Uses the same argument keys that the lazy userId and gameTypes properties
                    // read.
                    arguments = Bundle().apply {
                        putString("arg_param_id", userId)
                        putString("arg_param_game_type", gameTypes)
                    }
                }
    }
}

/*
 * Shows a paged list of videos, one per page, opened either by id or from a feed row. initViews
 * wires up the list and asks the presenter for the first page with queryVideo. Reaching the end of
 * the list calls loadMoreVideo with the last item's last_id, and the presenter's callbacks either
 * replace or extend the adapter's data. The adapter's data is the shared state: comment counts
 * reported back by the comment sheet are written into it. When it was opened from a feed row,
 * finish returns the row position so the opener can find its row.
 */
package com.torvenia.eric.main.news.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.news.adapter.VideoPlayListAdapter
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.presenter.VideoPlayYouTubeListPresenter
import com.torvenia.eric.main.news.ui.fragment.CommentSheetDialogFragment
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * The vertical list of videos that play in the app's own player (one page per video), starting at
 * the video id and continuing with the related ones of gameTypes. The YouTube videos use
 * VideoPlayYouTubeListActivity.
 */
class VideoPlayListActivity : BaseActivity(), VideoPlayYouTubeListPresenter.IView {

    companion object {
        private const val ARG_ID = "arg_param_item_id"
        private const val ARG_GAME_TYPES = "arg_param_game_type"
        private const val ARG_TYPE = "arg_param_type"
        private const val ARG_FROM_DETAIL = "arg_param_boolean"
        private const val ARG_FROM = "arg_param_from"
        /**
         * Present only when the fragment overload started the activity; finish reads it with -1
         * meaning absent.
         */
        private const val ARG_POSITION = "arg_param_item_position"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, id: String, gameTypes: String?, type: String,
                  isFromDetail: Boolean = false, prePageName: String? = null) {
            // This entry point carries no position, so finish sets no result for it.
            context.startActivity(Intent(context, VideoPlayListActivity::class.java).apply {
                putExtra(ARG_ID, id)
                putExtra(ARG_GAME_TYPES, gameTypes)
                putExtra(ARG_TYPE, type)
                putExtra(ARG_FROM_DETAIL, isFromDetail)
                putExtra(ARG_FROM, prePageName)
            })
        }

        /** Opened from the feed row item at position; the position goes back as the result. */
        @JvmStatic
        @JvmOverloads
        fun start(fragment: Fragment, requestCode: Int, item: RecommendNewsBean, gameTypes: String?,
                  position: Int, prePageName: String? = null) {
            // A fragment with no context is no longer attached, and then nothing is started.
            val context = fragment.context ?: return
            fragment.startActivityForResult(Intent(context, VideoPlayListActivity::class.java).apply {
                putExtra(ARG_ID, item.id)
                putExtra(ARG_GAME_TYPES, gameTypes)
                putExtra(ARG_TYPE, item.type)
                putExtra(ARG_POSITION, position)
                putExtra(ARG_FROM, prePageName)
            }, requestCode)
        }
    }

    /**
     * A missing id extra becomes an empty id.
     */
    private val mId by lazy { intent.getStringExtra(ARG_ID) ?: "" }
    private val mPresenter by lazy {
        // A missing type extra is treated as vod.
        VideoPlayYouTubeListPresenter(this, intent.getStringExtra(ARG_GAME_TYPES) ?: "", intent.getStringExtra(ARG_TYPE) ?: "vod")
    }
    private val mAdapter by lazy { VideoPlayListAdapter(this) }

    override fun getContentViewId(): Int = R.layout.activity_video_play_list

    override fun initViews() {
        setPresenter(mPresenter)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Snaps every fling to a single item, so with a vertical linear layout the list moves one
        // video at a time.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
            // On an empty list lastId is null, and the presenter receives it as null.
            val lastId = mAdapter.data.lastOrNull()?.last_id
            mPresenter.loadMoreVideo(mId, "[]", lastId)
        }, recyclerView)
        // The comment button of a video opens its comments (model 1: video, 9: post).
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.llComment) {
                val item = mAdapter.data[position]
                // position comes from the adapter's click callback, so it indexes the data
                // currently shown.
                CommentSheetDialogFragment(item.id, if (item.type == "vod") 1 else 9, item.title,
                        item.game_info?.game_type ?: 0).show(supportFragmentManager, "comments")
            }
        }
        // This is the only direct request; every later page comes from the load-more listener
        // above.
        mPresenter.queryVideo(mId, "[]")
    }

    /** The first page (the callbacks are named as VideoPlayYouTubeListActivity uses them). */
    override fun onLoadMoreVideoSuccess(list: List<RecommendNewsBean>, canLoadMore: Boolean) {
        mAdapter.setNewData(list.toMutableList())
        // Closes paging when the presenter reports there are no further pages.
        if (!canLoadMore) {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onLoadMoreVideoFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
    }

    /** A following page. */
    override fun onQueryVideoSuccess(list: List<RecommendNewsBean>, canLoadMore: Boolean) {
        mAdapter.addData(list)
        if (canLoadMore) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onQueryVideoFail(errMsg: String) {
        // Puts the adapter's load-more footer into its failed state; unlike onLoadMoreVideoFail,
        // no toast is shown.
        mAdapter.loadMoreFail()
    }

    /** Shows the comment count the comment sheet reports for the video on screen. */
    fun updateCommentCount(total: Int) {
        val layoutManager = findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
        // With one video per screen, the first visible item is the one being watched. With nothing
        // shown the result is RecyclerView.NO_POSITION (-1), which the range check rejects.
        val position = layoutManager.findFirstVisibleItemPosition()
        if (position in mAdapter.data.indices) {
            mAdapter.data[position].reply = total
            mAdapter.notifyItemChanged(position)
        }
    }

    override fun finish() {
        // A value of -1 means the activity was opened by id, and the result stays unset.
        val position = intent.getIntExtra(ARG_POSITION, -1)
        if (position >= 0) {
            setResult(Activity.RESULT_OK, Intent().putExtra(ARG_POSITION, position))
        }
        super.finish()
    }
}

/*
 * Shares one list screen between the news and posts tabs: this class owns the adapter, the row
 * taps, the detail, video, gallery and share navigation and the paging, while subclasses implement
 * the abstract calls by forwarding them to their presenter. Answers come back through the public
 * on... methods and the protected showMedals and showDislikeOptions. The first load runs from
 * onLazyInitView; a pull refreshes, and reaching the list end loads the page after the last row's
 * last_id.
 */
package com.torvenia.eric.main.info.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torvenia.eric.R
import com.torvenia.eric.common.entity.ShareOperateBean
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.news.adapter.NewsRecommendAdapter
import com.torvenia.eric.main.news.bean.OptionBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.ui.activity.GalleryFeaturedActivity
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayListActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeDetailActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeListActivity
import com.torvenia.eric.main.widget.dialog.ActionSheetDialog
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.H5Utils
import com.torvenia.eric.utils.MedalUtils
import com.torvenia.eric.utils.share.ShareUtils
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * A list tab of a game section's landing page: the game's news (IpNewsFragment) or posts
 * (IpPostFragment) in the news feed's rows, paged, with likes, medals and the "not interested"
 * options. Subclasses hand the calls to their tab's presenter and its answers back here.
 */
abstract class IpFeedFragment : BaseFragment() {

    /**
     * 1 both when there are no arguments and when the key is missing.
     */
    protected val gameType by lazy { arguments?.getInt(ARG_GAME_TYPE, 1) ?: 1 }
    /**
     * The medal view last tapped, kept so the pop shown later by showMedals points at that row.
     */
    private var anchorView: View? = null

    private val mAdapter by lazy {
        NewsRecommendAdapter("ip_landing", object : NewsRecommendAdapter.OnRecommendItemClickListener {
            override fun onLikeContinuous(view: View) {
            }

            override fun onLikeClick(id: String, model: Int, approveType: Int, item: RecommendNewsBean) {
                like(id, model, approveType)
            }

            override fun onCommentLikeClick(rowId: String, commentId: String, model: Int, approveType: Int, item: RecommendNewsBean) {
                likeComment(rowId, commentId, model, approveType)
            }
        })
    }

    /**
     * pulled is true for a pull-to-refresh and false for the first load.
     */
    protected abstract fun refresh(pulled: Boolean)
    protected abstract fun loadMore(lastId: String?)
    protected abstract fun like(id: String, model: Int, approveType: Int)
    protected abstract fun likeComment(rowId: String, commentId: String, model: Int, approveType: Int)
    protected abstract fun medals(ids: String)
    protected abstract fun dislikeOptions(position: Int)
    protected abstract fun dislike(type: String, id: String, dislikeType: Int)

    override fun getContentViewId(): Int = R.layout.fragment_ip_feed

    override fun initViews() {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.include_no_data, recyclerView)
        // The cursor is the last row's last_id, null when the list is empty.
        mAdapter.setOnLoadMoreListener({ loadMore(mAdapter.data.lastOrNull()?.last_id) }, recyclerView)
        mAdapter.mOnMedalClickListener = MedalUtils.OnMedalClickListener { list, anchor ->
            anchorView = anchor
            // A single sign-in master medal is shown from the row's own data.
            if (list.size == 1 && list[0].type == 2) {
                MedalUtils.showMedalPop(context, anchorView, list[0])
            } else {
                // Otherwise the medals' ids go to the presenter and the answer arrives in
                // showMedals.
                medals(MedalUtils.getMedalIds(list))
            }
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.data[position]
            // On ivCover, && binds tighter than ||: a vod row always plays, a post plays only with
            // is_vod 1 and vod_info set, and every other cover opens the gallery at its first
            // picture.
            when (view.id) {
                R.id.ivUninterested -> dislikeOptions(position)
                R.id.clContent -> goDetail(item, position, false)
                R.id.clCommentContent, R.id.llComment -> goDetail(item, position, true)
                R.id.llShare -> share(item)
                // a video (or a post marked as one) plays; other covers open the pictures
                R.id.ivCover -> if (item.type == "vod" || item.type == "post" && item.is_vod == 1 && item.vod_info != null) goVideo(item, position)
                    else goGallery(item, position, 0, view)
                R.id.ivImg, R.id.ivImg1 -> goGallery(item, position, 0, view)
                R.id.ivImg2 -> goGallery(item, position, 1, view)
                R.id.ivImg3 -> goGallery(item, position, 2, view)
            }
        }
        rootView.findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener { refresh(true) }
    }

    /** Opens the row's detail as the news feed does (a comment tap at the comments). */
    private fun goDetail(item: RecommendNewsBean, position: Int, locateCommentArea: Boolean) {
        // A vod row with vod_source 2 opens the YouTube detail; any other vod goes through
        // goVideo, which then picks VideoPlayListActivity; rows of other types open nothing.
        when (item.type) {
            "news" -> NewsDetailActivity.start(this, CODE_TO_DETAIL, item, position, locateCommentArea, "ip_landing")
            "post" -> PostDetailActivity.start(this, CODE_TO_DETAIL, item, position, locateCommentArea, "ip_landing")
            "vod" -> if (item.vod_info?.vod_source == 2) {
                VideoPlayYouTubeDetailActivity.start(this, CODE_TO_DETAIL, item, position)
            } else {
                goVideo(item, position)
            }
        }
    }

    /** Plays the row's video as the news feed does. */
    private fun goVideo(item: RecommendNewsBean, position: Int) {
        if (item.vod_info?.vod_source == 2) {
            // gameType is passed as a string to both players.
            VideoPlayYouTubeListActivity.startActivityForResult(this, CODE_TO_DETAIL, item, gameType.toString(), position, "ip_landing")
        } else {
            VideoPlayListActivity.start(this, CODE_TO_DETAIL, item, gameType.toString(), position, "ip_landing")
        }
    }

    /** Opens the row's pictures in the gallery at the one tapped. */
    private fun goGallery(item: RecommendNewsBean, position: Int, index: Int, view: View) {
        // getOrNull gives a null url when the row has fewer pictures than index + 1, e.g. index 2
        // with two pictures.
        GalleryFeaturedActivity.start(this, CODE_TO_DETAIL, item, item.img?.getOrNull(index)?.url, position, view)
    }

    /** The row's share sheet, as the news feed's, with copying its link. */
    private fun share(item: RecommendNewsBean) {
        // Any type other than news and vod is shared as a post.
        val (url, page) = when (item.type) {
            "news" -> H5Utils.getNewsUrl(item.id) to "news"
            "vod" -> H5Utils.getVideoUrl(item.id, false) to "video"
            else -> H5Utils.getPostDetailUrl(item.id) to "post"
        }
        // The picture is the video cover when vod_info is set, else the first image, empty when
        // neither exists.
        val info = hashMapOf(ShareUtils.SHARE_TITLE to item.title, ShareUtils.SHARE_CONTENT to item.share_description,
                ShareUtils.SHARE_URL to url, ShareUtils.SHARE_PAGE_NAME to page,
                ShareUtils.SHARE_IMAGE_PATH to (if (item.vod_info != null) item.vod_info?.vod_img ?: "" else item.img?.firstOrNull()?.url ?: ""))
        // type 3 is how the callback below recognises the copy entry.
        val copy = ShareOperateBean().apply { name = getString(R.string.copy_title); iconRes = R.mipmap.icon_dialog_copy; type = 3 }
        var dialog: VPUnityDialog? = null
        // dialog is assigned when the call returns, so the callback, run on a later tap, reads it
        // through the var to dismiss the sheet.
        dialog = ShareUtils.showShareAndOperateDialog(requireContext(), 4, info, arrayListOf(copy), null) { _, type ->
            if (type == 3) {
                dialog?.dismiss()
                AppUtils.copyToClipboard(context, url)
                ToastUtils.showToast(context, getString(R.string.v_287_toast_share_link_success))
            }
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first load, with pulled false.
        refresh(false)
    }

    /** A refresh that brings nothing new keeps the rows shown. */
    fun onRefreshListSuccess(list: List<RecommendNewsBean>, refreshSize: Int) {
        // finishRefresh(true) stops the spinner as succeeded even when nothing new came.
        rootView.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(true)
        if (refreshSize != 0) {
            mAdapter.setNewData(list)
        }
        // Runs on every successful refresh, so a list too short to fill a page does not trigger
        // load more.
        mAdapter.disableLoadMoreIfNotFullPage()
    }

    fun onRefreshListFail() {
        rootView.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
    }

    /** An empty page is the last one. */
    fun onLoadMoreSuccess(list: List<RecommendNewsBean>) {
        // addData runs first, so a nonempty page is shown before loadMoreComplete lets the next
        // load start.
        mAdapter.addData(list)
        if (list.isEmpty()) mAdapter.loadMoreEnd() else mAdapter.loadMoreComplete()
    }

    fun onLoadMoreFail() {
        mAdapter.loadMoreFail()
    }

    protected fun showMedals(list: List<MedalBean>?) {
        // A null list shows nothing.
        list?.let { MedalUtils.showMedalPop(context, anchorView, it) }
    }

    fun onGetMedalsInfoFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    /** Picking an option (signed in) sends it and takes the row away. */
    protected fun showDislikeOptions(position: Int, list: List<OptionBean>?) {
        // The row is captured as an object, so the removal below finds it by indexOf even if rows
        // above moved meanwhile; a stale position returns at once.
        val item = mAdapter.data.getOrNull(position) ?: return
        val sheet = ActionSheetDialog(requireContext()).builder().setCanceledOnTouchOutside(true)
        // A null list leaves the sheet empty, but it is still shown.
        list?.forEach { option ->
            sheet.addSheetItem(option.content) {
                // Signed out, nothing is sent and the row stays.
                if (DialogUtils.isNeedGoLogin(context)) return@addSheetItem
                dislike(item.type, item.id, option.type)
                mAdapter.remove(mAdapter.data.indexOf(item))
                ToastUtils.showToast(context, getString(R.string.reduce_similarly_recommend_tips))
            }
        }
        sheet.show()
    }

    fun onGetDislikeOptionFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    companion object {
        const val ARG_GAME_TYPE = "arg_param_game_type"
        /**
         * Request code passed to every screen opened from a row.
         */
        private const val CODE_TO_DETAIL = 1000
    }
}

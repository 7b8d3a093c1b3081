/*
 * Shows the user's browsing history as a paged feed with pull-to-refresh, load-more, likes,
 * medals, sharing and navigation to detail, video and gallery screens. The presenter fetches pages
 * and answers through the IView callbacks, which switch the status layout between loading, error
 * and success and fill the adapter. Detail screens are started for a result under CODE_TO_DETAIL,
 * so reply and approve values changed there are copied back into the row, or the row is removed.
 * When a gallery returns, onActivityReenter sets isReturning and installs an exit shared-element
 * callback that remaps the transition onto the thumbnail the gallery ended on.
 */
package com.torvenia.eric.main.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.app.SharedElementCallback
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torvenia.eric.R
import com.torvenia.eric.common.listener.OnActivityReenterListener
import com.torvenia.eric.common.click.isFastClick
import com.torvenia.eric.common.entity.ShareOperateBean
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity
import com.torvenia.eric.main.info.bean.MultiInfoParcelBean
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.mine.presenter.BrowsingHistoryPresenter
import com.torvenia.eric.main.news.adapter.NewsRecommendAdapter
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.ui.activity.GalleryFeaturedActivity
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity
import com.torvenia.eric.main.news.ui.activity.ReportActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayListActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeDetailActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeListActivity
import com.torvenia.eric.main.widget.animation.superlike.SuperLikeLayout
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.H5Utils
import com.torvenia.eric.utils.MedalUtils
import com.torvenia.eric.utils.share.ShareUtils
import com.torvenia.eric.utils.toast.ToastUtils

class BrowsingHistoryFragment : BaseFragment(), OnActivityReenterListener, BrowsingHistoryPresenter.IView {

    /**
     * Read lazily from the arguments that newInstance fills; the !! throws if the fragment was
     * created without arguments, and a missing key yields "".
     */
    private val gameTypes by lazy { arguments!!.getString("arg_param_game_type", "") }
    /**
     * The presenter receives this fragment as its IView, so every result callback below is invoked
     * on this instance.
     */
    private val presenter by lazy { BrowsingHistoryPresenter(this) }
    /**
     * The "hist_list" tag passed here is the same source tag given to the detail screens and to
     * uploadClickEvent, so every event from this list carries one label.
     */
    private val adapter by lazy {
        NewsRecommendAdapter("hist_list", object : NewsRecommendAdapter.OnRecommendItemClickListener {
            override fun onLikeClick(id: String, type: Int, action: Int, bean: RecommendNewsBean) {
                presenter.doLike(id, type, action)
            }

            override fun onCommentLikeClick(id: String, cid: String, type: Int, action: Int, bean: RecommendNewsBean) {
            }

            override fun onLikeContinuous(view: View) {
                // Plays the overlay like animation starting from the view that was pressed
                // repeatedly.
                requireView().findViewById<SuperLikeLayout>(R.id.superLikeLayout).playLikeAnimation(view)
            }
        })
    }

    /**
     * Wraps the SmartRefreshLayout; because it calls requireView, it must first be touched after
     * the view exists, which initViews guarantees at its last step.
     */
    private val statusManager by lazy {
        StatusLayoutManager.Builder(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh))
            .setLoadingLayout(R.layout.layout_info_slogan_loading)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                // Both the empty and the error placeholders retry by reloading the first page.
                override fun onEmptyChildClick(view: View?) {
                    loadData()
                }

                override fun onErrorChildClick(view: View?) {
                    loadData()
                }

                override fun onCustomerChildClick(view: View?) {
                }
            }).build()
    }

    override fun getContentViewId() = R.layout.fragment_browsing_history

    /**
     * Wires refresh, adapter, medal and child-click handling and shows the loading layout; the
     * first request is deferred to onLazyInitView.
     */
    override fun initViews() {
        presenter.let { setPresenter(it) }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener {
            loadData()
        }
        // The adapter is attached before setEmptyView and setOnLoadMoreListener, which are given
        // the same RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.apply {
            showUninterestedBtn = false
            setEmptyView(R.layout.include_no_data, requireView().findViewById<RecyclerView>(R.id.recyclerView))
            // Reaching the list end calls presenter.refreshList; onRefreshListSuccess appends rows
            // and onRefreshListFail marks the footer failed.
            setOnLoadMoreListener({
                presenter.refreshList()
            }, requireView().findViewById<RecyclerView>(R.id.recyclerView))
            mOnMedalClickListener = (object : MedalUtils.OnMedalClickListener {
                override fun onMedalClick(medalBeen: MutableList<MedalBean>, anchor: View?) {
                    // Kept in mAnchor because the popup for several medals is shown later, when
                    // onGetMedalsInfoSuccess runs.
                    mAnchor = anchor
                    // A single medal of type 2 is shown straight from the local bean; any other
                    // list, e.g. two medals, is resolved by fetching its ids first.
                    if (medalBeen.size == 1 && medalBeen[0].type == 2) {
                        MedalUtils.showMedalPop(context, mAnchor, medalBeen[0])
                    } else {
                        presenter.getMedalsInfo(MedalUtils.getMedalIds(medalBeen))
                    }
                }
            })
            setOnItemChildClickListener { _, view, position ->
                if (view.isFastClick()) return@setOnItemChildClickListener

                val item: RecommendNewsBean = adapter.data[position]
                when (view.id) {
                    R.id.clContent -> goDetail(item, position)
                    // A cover tap opens the video for "vod", and for a "post" only when is_vod is
                    // 1 and vod_info is present; other posts and "news" open the gallery on the
                    // first image, and other types do nothing. img!! throws if img is null.
                    R.id.ivCover -> {
                        when (item.type) {
                            "vod" -> goVideo(item, position)
                            "post" -> {
                                if (item.is_vod == 1 && item.vod_info != null) {
                                    goVideo(item, position)
                                } else {
                                    goGallery(item, position, item.img!![0].url, view)
                                }
                            }
                            "news" -> goGallery(item, position, item.img!![0].url, view)
                        }
                    }
                    // ivImg and ivImg1 open the gallery on image 0, ivImg2 on image 1 and ivImg3
                    // on image 2, so the list needs at least that many images.
                    R.id.ivImg, R.id.ivImg1 -> goGallery(item, position, item.img!![0].url, view)
                    R.id.ivImg2 -> {
                        goGallery(item, position, item.img!![1].url, view)
                    }
                    R.id.ivImg3 -> {
                        goGallery(item, position, item.img!![2].url, view)
                    }
                    // Builds the share payload of title, description, URL, image and page name,
                    // then opens one dialog combining share targets with extra operations.
                    R.id.llShare -> {
                        val shareMap = HashMap<String, String?>()
                        shareMap["shareTitle"] = item.title
                        shareMap["shareContent"] = item.share_description
                        // Defaults to "post" for every type other than "vod" and "news", matching
                        // the else branch that picks the post-detail URL.
                        var page = "post"
                        val shareUrl = when (item.type) {
                            "vod" -> {
                                page = "video"
                                H5Utils.getVideoUrl(item.id, false)
                            }
                            "news" -> {
                                page = "news"
                                H5Utils.getNewsUrl(item.id)
                            }
                            else -> H5Utils.getPostDetailUrl(item.id)
                        }
                        shareMap["shareUrl"] = shareUrl
                        // A video item uses its vod_img (or "" when that is null); otherwise the
                        // first image is used, or "" when there are no images.
                        shareMap["shareImagePath"] = if (null != item.vod_info) {
                            item.vod_info?.vod_img ?: ""
                        } else {
                            if (item.img?.isNotEmpty() == true) {
                                item.img!![0].url
                            } else ""
                        }
                        shareMap["sharePageName"] = page

                        // 3: copy link, 1: report (posts only)
                        val operateList = arrayListOf<ShareOperateBean>().apply {
                            add(ShareOperateBean().apply {
                                this.name = getString(R.string.copy_title)
                                this.iconRes = R.mipmap.icon_dialog_copy
                                this.type = 3
                            })

                            // The report operation is offered only for posts; copy link is always
                            // present.
                            if (item.type == "post") {
                                add(ShareOperateBean().apply {
                                    this.name = getString(R.string.txt_report)
                                    this.iconRes = R.mipmap.icon_dialog_report
                                    this.type = 1
                                })
                            }
                        }

                        val shareListener = object : PlatformActionListener {
                            override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
                            }

                            // Only completed shares are reported: "vod" maps to "7", "news" to "8"
                            // and any other type to "11", sent with the platform's name.
                            override fun onComplete(platform: Platform, action: Int, result: HashMap<String, Any>?) {
                                val shareType: String = when (item.type) {
                                    "vod" -> "7"
                                    "news" -> "8"
                                    else -> "11"
                                }
                                presenter.uploadShareState(item.id, shareType, platform.name)
                            }

                            override fun onCancel(platform: Platform?, action: Int) {
                            }
                        }
                        // Declared before assignment so the click listener's closure can dismiss
                        // the dialog returned by the call below.
                        var dialog: VPUnityDialog? = null
                        // context!! throws if the fragment is detached when the share button is
                        // tapped.
                        dialog = ShareUtils.showShareAndOperateDialog(context!!, 4, shareMap, operateList, shareListener, object : ShareUtils.OnShareItemClickListener {
                            override fun onClick(operateName: String, operateType: Int) {
                                when (operateType) {
                                    // Copy link dismisses the dialog, copies the URL built above
                                    // and confirms with a toast.
                                    3 -> {
                                        dialog?.dismiss()
                                        AppUtils.copyToClipboard(context, shareMap["shareUrl"])
                                        ToastUtils.showToast(context, getString(R.string.v_287_toast_share_link_success))
                                    }
                                    1 -> {
                                        // When isNeedGoLogin returns true nothing else happens
                                        // here; otherwise the dialog closes and ReportActivity
                                        // starts with type 1 for "vod", 5 for "news" and 9 for
                                        // anything else.
                                        if (!DialogUtils.isNeedGoLogin(context)) {
                                            dialog?.dismiss()
                                            if (item.type == "vod") {
                                                ReportActivity.startActivityForResult(this@BrowsingHistoryFragment, item.id,
                                                        1, CODE_TO_REPORT, position)
                                            } else {
                                                ReportActivity.startActivityForResult(this@BrowsingHistoryFragment, item.id,
                                                        if (item.type == "news") 5 else 9,
                                                        CODE_TO_REPORT, position)
                                            }
                                        }
                                    }
                                }
                            }
                        })
                    }
                    // Same routing as a content tap, but asks news and post detail screens to open
                    // at the comment area.
                    R.id.llComment -> goDetail(item, position, true)
                    R.id.llGameLabel -> {
                        // Falls back to game_type 1 when game_info is missing and passes "post"
                        // only for posts, "news" for every other type.
                        IpLandingActivity.start(context!!, item.game_info?.game_type ?: 1, item.game_info?.name, null, if (item.type == "post") "post" else "news")
                    }
                }
                // Every child click except the game label is uploaded as a click event, including
                // share taps and ids not matched above.
                if (view.id != R.id.llGameLabel){
                    adapter.uploadClickEvent(item, "hist_list")
                }
            }
        }

        statusManager.showLoadingLayout()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        // The first load runs here rather than in initViews, so it waits for lazy initialisation.
        loadData()
    }

    private fun goVideo(item: RecommendNewsBean, position: Int) {
        // vod_source 2 opens VideoPlayYouTubeListActivity; any other source, including a null
        // vod_info, opens VideoPlayListActivity.
        if (item.vod_info?.vod_source == 2) {
            VideoPlayYouTubeListActivity.startActivityForResult(this, CODE_TO_DETAIL, item, gameTypes, position, "hist_list")
        } else {
            VideoPlayListActivity.start(this, CODE_TO_DETAIL, item, gameTypes, position, "hist_list")
        }
    }

    private fun goGallery(item: RecommendNewsBean, position: Int, url: String, view: View) {
        // The tapped view is passed along as the shared-element start; the result comes back under
        // CODE_TO_DETAIL.
        GalleryFeaturedActivity.start(this, CODE_TO_DETAIL, item, url, position, view)
    }

    private fun goDetail(item: RecommendNewsBean, position: Int, locateCommentArea: Boolean = false) {
        // Routes by type; locateCommentArea is used only by the news and post screens, and unknown
        // types open nothing.
        when (item.type) {
            "vod" -> {
                if (item.vod_info?.vod_source == 2) {
                    VideoPlayYouTubeDetailActivity.start(this, CODE_TO_DETAIL, item, position)
                } else {
                    VideoPlayListActivity.start(this, CODE_TO_DETAIL, item, gameTypes, position, "hist_list")
                }
            }

            "news" -> NewsDetailActivity.start(this, CODE_TO_DETAIL, item, position, locateCommentArea, "hist_list")

            "post" -> PostDetailActivity.start(this, CODE_TO_DETAIL, item, position, locateCommentArea, "hist_list")
        }
    }

    /**
     * Used by lazy init, pull-to-refresh and both placeholder retries; its result replaces the
     * list in onLoadMoreSuccess.
     */
    override fun loadData() {
        presenter.loadMoreList()
    }

    /**
     * Replaces all rows and ends the refresh. With more pages load-more is enabled; with none, an
     * empty list disables load-more while a non-empty list shows the end footer.
     */
    override fun onLoadMoreSuccess(list: List<RecommendNewsBean>?, canLoadMore: Boolean) {
        statusManager.showSuccessLayout()

        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
        smartRefresh!!.finishRefresh(true)
        adapter.setNewData(list)
        if (canLoadMore) {
            adapter.setEnableLoadMore(canLoadMore)
        } else {
            if (list.isNullOrEmpty()) {
                adapter.setEnableLoadMore(false)
            } else {
                adapter.loadMoreEnd()
            }
        }
    }

    /**
     * The error layout appears only when no rows exist; an existing list stays visible and only
     * the refresh indicator ends as failed.
     */
    override fun onLoadMoreFail() {
        if (adapter.data.isEmpty()) {
            statusManager.showErrorLayout()
        } else {
            statusManager.showSuccessLayout()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
    }

    /**
     * Appends the page, if any, then either re-arms load-more or shows the end footer; a null list
     * still updates the footer state.
     */
    override fun onRefreshListSuccess(list: List<RecommendNewsBean>?, canLoadMore: Boolean) {
        list?.let { adapter.addData(it) }
        if (canLoadMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun onRefreshListFail() {
        // Leaves the rows unchanged and puts the load-more footer into its failed state.
        adapter.loadMoreFail()
    }

    /**
     * Written by the medal click and read when medal info arrives; a newer click overwrites it, so
     * the popup anchors on the latest medal row.
     */
    private var mAnchor: View? = null
    override fun onGetMedalsInfoSuccess(list: List<MedalBean>?) {
        list?.let {
            MedalUtils.showMedalPop(context, mAnchor, it)
        }
    }

    override fun onGetMedalsInfoFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results with data for CODE_TO_DETAIL sync counts; all other results fall through
        // to the removal branch.
        if (requestCode == CODE_TO_DETAIL && resultCode == Activity.RESULT_OK && data != null) {
            // The class loader is set so the MultiInfoParcelBean extra can be unmarshalled.
            data.setExtrasClassLoader(MultiInfoParcelBean.CREATOR.javaClass.classLoader)
            val position = data.getIntExtra("arg_param_item_position", -1)
            // -1 is the default when the detail screen sent no position, so nothing is updated.
            if (position < 0) return
            val infoParcel = data.getParcelableExtra<MultiInfoParcelBean>("arg_param_item")
            infoParcel?.let {
                var update = false
                // Copies reply, approve and approve_status only when at least one differs, e.g.
                // reply 3 in the row and 4 returned, and then redraws that single row.
                adapter.data[position].let { newsInfo ->
                    if (newsInfo.reply != it.reply
                            || newsInfo.approve != it.approve
                            || newsInfo.approve_status != it.approve_status) {
                        update = true
                        newsInfo.reply = it.reply
                        newsInfo.approve = it.approve
                        newsInfo.approve_status = it.approve_status
                    }
                }
                if (update) {
                    adapter.notifyItemChanged(position)
                }
            }
        } else if (resultCode == 1000 || resultCode == 1000) {
            // the item was removed on the detail page: drop it from the list
            data?.apply {
                // Reached whenever the first branch does not match, including CODE_TO_REPORT
                // results; a negative or missing position removes nothing.
                val position = getIntExtra("arg_param_item_position", -1)
                if (position >= 0) {
                    adapter.remove(position)
                }
            }
        }
    }

    /**
     * Runs on return from a shared-element screen; only OK results carrying data change the exit
     * transition.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        data?.let {
            // Marks this return so the callback below remaps elements once and then resets the
            // flag.
            isReturning = true
            it.setExtrasClassLoader(MultiInfoParcelBean.CREATOR.javaClass.classLoader)
            val position = it.getIntExtra("arg_param_item_position", -1)
            if (position < 0) return
            // When false, the default element mapping is kept.
            val visibleImg = it.getBooleanExtra("arg_param_boolean", false)
            activity?.setExitSharedElementCallback(object : SharedElementCallback() {
                override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>?) {
                    if (isReturning) {
                        if (visibleImg) {
                            // map the shared element back to the image the gallery returned from
                            val tagPos = it.getIntExtra("arg_param_extend", -1)
                            // tagPos 0, 1 and 2 select ivImg1, ivImg2 and ivImg3; any other value
                            // leaves the mapping unchanged.
                            if (tagPos in 0..2) {
                                val imgId = when (tagPos) {
                                    0 -> R.id.ivImg1
                                    1 -> R.id.ivImg2
                                    else -> R.id.ivImg3
                                }
                                // Returns null when the row is not bound, which also leaves the
                                // default mapping in place.
                                adapter.getViewByPosition(position, imgId)?.run {
                                    names?.clear()
                                    sharedElements?.clear()
                                    // Both collections are cleared first, so a thumbnail without a
                                    // transition name ends up with no shared element at all.
                                    ViewCompat.getTransitionName(this)?.also { name ->
                                        names?.add(name)
                                        sharedElements?.put(name, this)
                                    }
                                }
                            }
                        }
                        isReturning = false
                    }
                }

                // Forces the element fully opaque before the snapshot, so the captured image is
                // visible even if the view was hidden.
                override fun onCaptureSharedElementSnapshot(sharedElement: View?, viewToGlobalMatrix: Matrix?, screenBounds: RectF?): Parcelable {
                    sharedElement?.let { it.alpha = 1f }
                    return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds)
                }
            })
        }
    }

    /**
     * True only between onActivityReenter and the next onMapSharedElements call.
     */
    private var isReturning = false

    companion object {
        private const val TAG = "BrowsingHistoryFragment"
        /**
         * Request code for detail, video and gallery screens, the only code whose results sync row
         * counts.
         */
        private const val CODE_TO_DETAIL = 1000
        /**
         * Request code for ReportActivity.
         */
        private const val CODE_TO_REPORT = 1001

        @JvmStatic
        fun newInstance(gameTypes: String): BrowsingHistoryFragment {
            return BrowsingHistoryFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_param_game_type", gameTypes)
                }
            }
        }
    }
}

/*
 * Shows a refreshable, paged list of favorite items (news, videos and posts) from
 * MyFavoritePresenter, and sends taps on each part of a row to detail, video, gallery, game
 * landing, share or report screens. The presenter drives the list through the IView callbacks:
 * refreshList answers through onRefreshListSuccess or onRefreshListFail, and loadMoreList answers
 * through the onLoadMore callbacks. Detail screens are started for a result with CODE_TO_DETAIL
 * and the row position. On return, onActivityResult copies changed reply and like counts back into
 * that row, and onActivityReenter sets a shared-element callback so the transition lands on the
 * right thumbnail. statusManager switches between loading, error and content layouts around the
 * refresh view.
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
import com.torvenia.eric.main.mine.presenter.MyFavoritePresenter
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

class MyFavoriteFragment : BaseFragment(), MyFavoritePresenter.IView, OnActivityReenterListener {

    /**
     * CODE_TO_DETAIL is passed to every detail, video and gallery start and is matched in
     * onActivityResult; CODE_TO_REPORT is used only for ReportActivity.
     */
    companion object {
        private const val TAG = "BrowsingHistoryFragment"
        private const val CODE_TO_REPORT = 1001
        private const val CODE_TO_DETAIL = 1000
        /**
         * Stores gameTypes under "arg_param_game_type", which the lazy gameTypes property reads
         * back.
         */
        @JvmStatic
        fun newInstance(gameTypes: String) =
                MyFavoriteFragment().apply {
                    arguments = Bundle().apply {
                        putString("arg_param_game_type", gameTypes)
                    }
                }
    }

    /**
     * Reads the value stored by newInstance; the arguments bundle must exist, and a missing key
     * gives an empty string.
     */
    private val gameTypes by lazy { arguments!!.getString("arg_param_game_type", "") }
    /**
     * The presenter gets this fragment as its view and is registered with the base class in
     * initViews.
     */
    private val presenter by lazy { MyFavoritePresenter(this) }
    /**
     * The adapter gets the "hist_collection" source label; a like click sends its type, status and
     * row position to the presenter, so the result can be tied back to that row.
     */
    private val adapter by lazy { NewsRecommendAdapter("hist_collection", object : NewsRecommendAdapter.OnRecommendItemClickListener {

        override fun onLikeClick(likeType: String, likeStatus: Int, position: Int, item: RecommendNewsBean) {
            presenter.doLike(likeType, likeStatus, position)
        }

        // Comment likes are not handled in this list.
        override fun onCommentLikeClick(newsID: String, commentId: String, commentStatus: Int, submitStatus: Int, bean: RecommendNewsBean) {
        }

        // Continuous likes play the animation on the fragment's superLikeLayout, starting from the
        // tapped view.
        override fun onLikeContinuous(view: View) {
            this@MyFavoriteFragment.requireView().findViewById<SuperLikeLayout>(R.id.superLikeLayout).playLikeAnimation(view)
        }
    })}
    /**
     * Wraps the smartRefresh view, so it must first be used after the content view exists, which
     * initViews does; tapping the error or empty layout reloads the list.
     */
    private val statusManager by lazy { StatusLayoutManager.Builder(requireView().findViewById(R.id.smartRefresh))
            .setLoadingLayout(R.layout.layout_info_slogan_loading)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onCustomerChildClick(view: View?) {
                }
                override fun onErrorChildClick(view: View?) {
                    loadData()
                }
                override fun onEmptyChildClick(view: View?) {
                    loadData()
                }
            }).build()
    }

    /**
     * The medal view tapped last; it is kept so the popup can be anchored to it when
     * onGetMedalsInfoSuccess arrives later.
     */
    private var anchorView: View? = null
    /**
     * Set in onActivityReenter and cleared after the first shared-element mapping, so only the
     * return transition gets the custom mapping.
     */
    private var isReturning = false

    override fun getContentViewId(): Int {
        return R.layout.fragment_my_favorite
    }

    /**
     * Registers the presenter first, then wires the list and its listeners, and ends by showing
     * the loading layout; data is first requested in onLazyInitView.
     */
    override fun initViews() {
        setPresenter(presenter)

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener { loadData() }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.showUninterestedBtn = false
        adapter.setEmptyView(R.layout.include_no_data, requireView().findViewById<RecyclerView>(R.id.recyclerView))
        adapter.setOnLoadMoreListener({ presenter.loadMoreList() }, requireView().findViewById<RecyclerView>(R.id.recyclerView))
        // A single medal of type 2 is shown at once from the data it already holds; any other set,
        // such as two medals, is fetched by id through the presenter, and the popup opens from
        // onGetMedalsInfoSuccess.
        adapter.mOnMedalClickListener = (MedalUtils.OnMedalClickListener { medalBeans, view ->
            anchorView = view
            if (medalBeans.size == 1 && medalBeans[0].type == 2) {
                MedalUtils.showMedalPop(context, anchorView, medalBeans[0])
            } else {
                presenter.getMedalsInfo(MedalUtils.getMedalIds(medalBeans))
            }
        })
        // Repeated fast taps are dropped, and position indexes adapter.data directly to get the
        // tapped bean.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemChildClickListener
            val bean = adapter.data[position] as RecommendNewsBean
            when (view.id) {
                R.id.clContent -> {
                    goDetail(bean, position)
                }
                R.id.ivCover -> {
                    // A tap on the cover opens the video player for "vod" and the gallery at the
                    // first image for "news". For "post" it opens the video only when is_vod is 1
                    // and vod_info is present, and the gallery otherwise; other types do nothing
                    // here.
                    when (bean.type) {
                        "vod" -> {
                            goVideo(bean, position)
                        }
                        "news" -> {
                            goGallery(bean, position, bean.img!![0].url, view)
                        }
                        "post" -> {
                            if (bean.is_vod == 1 && bean.vod_info != null) {
                                goVideo(bean, position)
                            } else {
                                goGallery(bean, position, bean.img!![0].url, view)
                            }
                        }
                    }
                }
                // Each image view passes its own image index (ivImg and ivImg1 use 0, ivImg2 uses
                // 1, ivImg3 uses 2), and the tapped view is passed on for the shared-element
                // transition.
                R.id.ivImg, R.id.ivImg1 -> {
                    goGallery(bean, position, bean.img!![0].url, view)
                }
                R.id.ivImg2 -> {
                    goGallery(bean, position, bean.img!![1].url, view)
                }
                R.id.ivImg3 -> {
                    goGallery(bean, position, bean.img!![2].url, view)
                }
                R.id.llComment -> {
                    goDetail(bean, position, true)
                }
                R.id.llGameLabel -> {
                    // Game type defaults to 1 when game_info is absent; the source is "post" for
                    // posts and "news" for every other type.
                    IpLandingActivity.start(requireContext(), bean.game_info?.game_type ?: 1, bean.game_info?.name, null, if (bean.type == "post") "post" else "news")
                }
                R.id.llShare -> {//分享
                    val shareContentMap = HashMap<String, String>()
                    shareContentMap["shareTitle"] = bean.title
                    shareContentMap["shareContent"] = bean.share_description
                    var pageName = "news"
                    // The URL and page name depend on the type: "vod" gives the video URL, "news"
                    // the news URL, and any other type the post detail URL.
                    shareContentMap["shareUrl"] = when (bean.type) {
                        "vod" -> {
                            pageName = "video"
                            H5Utils.getVideoUrl(bean.id, false)
                        }
                        "news" -> {
                            pageName = "news"
                            H5Utils.getNewsUrl(bean.id)
                        }
                        else -> {
                            pageName = "post"
                            H5Utils.getPostDetailUrl(bean.id)
                        }
                    }
                    shareContentMap["sharePageName"] = pageName
                    // The share image is the video cover when vod_info exists (empty if vod_img is
                    // null), otherwise the first image, otherwise an empty string.
                    val sharePicPath = if (bean.vod_info != null)
                        bean.vod_info?.vod_img ?: ""
                    else
                        if (bean.img != null && bean.img!!.isNotEmpty()) bean.img!![0].url else ""
                    shareContentMap["shareImagePath"] = sharePicPath
                    // The copy entry (type 3) is always offered and the report entry (type 1) only
                    // for posts; these type numbers are matched in onClick below.
                    val operateBeanList = ArrayList<ShareOperateBean>()
                    operateBeanList.add(ShareOperateBean().apply {
                        name = getString(R.string.copy_title)
                        iconRes = R.mipmap.icon_dialog_copy
                        type = 3
                    })
                    if (bean.type == "post") {
                        operateBeanList.add(ShareOperateBean().apply {
                            name = getString(R.string.txt_report)
                            iconRes = R.mipmap.icon_dialog_report
                            type = 1
                        })
                    }
                    // Declared before the dialog is created so the item-click callback, built in
                    // the same call, can dismiss the dialog that showShareAndOperateDialog
                    // returns.
                    var finalDialog: VPUnityDialog? = null
                    val listener = object : PlatformActionListener {
                        override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>?) {
                            // The share result code is "7" for vod, "8" for news and "11" for
                            // everything else; it is uploaded only when sharing completes, and
                            // cancel and error are ignored.
                            val shareType = when (bean.type) {
                                "vod" -> "7"
                                "news" -> "8"
                                "post" -> "11"
                                else -> "11"
                            }
                            presenter.uploadShareState(bean.id, shareType, platform.name)
                        }

                        override fun onCancel(platform: Platform?, i: Int) {
                        }

                        override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                        }

                    }
                    finalDialog = ShareUtils.showShareAndOperateDialog(requireContext(), 4, shareContentMap, operateBeanList, listener,  object : ShareUtils.OnShareItemClickListener {
                        override fun onClick(operateName: String, type: Int) {
                            when (type) {
                                3 -> {//复制链接
                                    finalDialog?.dismiss()
                                    AppUtils.copyToClipboard(context, shareContentMap["shareUrl"])
                                    ToastUtils.showToast(context, getString(R.string.v_287_toast_share_link_success))
                                }
                                1 -> {//举报
                                    // When DialogUtils.isNeedGoLogin returns true, the handler
                                    // returns before dismissing, so the dialog stays open and no
                                    // report screen starts.
                                    if (DialogUtils.isNeedGoLogin(context)) return
                                    finalDialog?.dismiss()
                                    // The report category is 5 for news, 1 for vod and 9
                                    // otherwise; the row position goes along with CODE_TO_REPORT.
                                    ReportActivity.startActivityForResult(this@MyFavoriteFragment, bean.id, when (bean.type) {
                                        "news" -> 5
                                        "vod" -> 1
                                        else -> 9
                                    }, CODE_TO_REPORT, position)
                                }
                            }
                        }
                    })
                }
            }
            // A click event is uploaded for every child tap that passes the fast-click check,
            // including ids not matched above, except the game label.
            if (view.id != R.id.llGameLabel) {
                this.adapter.uploadClickEvent(bean, "search_all")
            }
        }
        // The loading layout stays until the first refresh callback replaces it with the content
        // or error layout.
        statusManager.showLoadingLayout()
    }

    /**
     * The first refresh starts here, after the base class's lazy init, not in initViews.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        loadData()
    }

    /**
     * vod_source 2 opens the YouTube list player; any other source, or a missing vod_info, opens
     * the standard list player. Both get gameTypes and the position.
     */
    private fun goVideo(bean: RecommendNewsBean, position: Int) {
        if (bean.vod_info != null && bean.vod_info!!.vod_source == 2) {
            VideoPlayYouTubeListActivity.startActivityForResult(this, CODE_TO_DETAIL, bean, gameTypes, position, "hist_collection")
        } else {
            VideoPlayListActivity.start(this, CODE_TO_DETAIL, bean, gameTypes, position, "hist_collection")
        }
    }

    private fun goGallery(bean: RecommendNewsBean, position: Int, url: String, clickView: View) {
        GalleryFeaturedActivity.start(this, CODE_TO_DETAIL, bean, url, position, clickView)
    }

    /**
     * clickComment is true only for taps on the comment area; types other than news, vod and post
     * start nothing.
     */
    private fun goDetail(bean: RecommendNewsBean, position: Int, clickComment: Boolean = false) {
        when(bean.type) {
            "news" -> {
                NewsDetailActivity.start(this, CODE_TO_DETAIL, bean, position, clickComment, "hist_collection")
            }
            "vod" -> {
                if (bean.vod_info != null && bean.vod_info!!.vod_source == 2) {
                    VideoPlayYouTubeDetailActivity.start(this, CODE_TO_DETAIL, bean, position)
                } else {
                    VideoPlayListActivity.start(this, CODE_TO_DETAIL, bean, gameTypes, position, "hist_collection")
                }
            }
            "post" -> {
                PostDetailActivity.start(this, CODE_TO_DETAIL, bean, position, clickComment, "hist_collection")
            }
        }
    }

    /**
     * Pull-to-refresh, the status layout retry and lazy init all come here, so each of them
     * restarts from the first page.
     */
    override fun loadData() {
        presenter.refreshList()
    }

    /**
     * A null list shows no popup.
     */
    override fun onGetMedalsInfoSuccess(medalBeans: List<MedalBean>?) {
        if (medalBeans != null)
            MedalUtils.showMedalPop(context, anchorView, medalBeans)
    }

    override fun onGetMedalsInfoFail(error: String) {
        ToastUtils.showToast(context, error)
    }

    /**
     * Replaces all rows and then sets up load-more. If hasMore is true, load-more is enabled. If
     * not, an empty or null result disables it, while a non-empty one shows the end marker; for
     * example, 10 items with hasMore false call loadMoreEnd.
     */
    override fun onRefreshListSuccess(result: List<RecommendNewsBean>?, hasMore: Boolean) {
        statusManager.showSuccessLayout()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(true)
        adapter.setNewData(result)
        if (hasMore) adapter.setEnableLoadMore(hasMore)
        else {
            if (result == null || result.isEmpty())
                adapter.setEnableLoadMore(false)
            else
                adapter.loadMoreEnd()
        }
    }

    /**
     * A failed refresh keeps the rows already loaded on screen and shows the error layout only
     * when there is nothing to show.
     */
    override fun onRefreshListFail() {
        if (adapter.data.isEmpty())
            statusManager.showErrorLayout()
        else
            statusManager.showSuccessLayout()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
    }

    /**
     * A null page adds no rows but still completes or ends the load-more state according to
     * hasMore.
     */
    override fun onLoadMoreSuccess(result: List<RecommendNewsBean>?, hasMore: Boolean) {
        if (result != null)
            adapter.addData(result)
        if (hasMore)
            adapter.loadMoreComplete()
        else
            adapter.loadMoreEnd()
    }

    override fun onLoadMoreFail() {
        adapter.loadMoreFail()
    }

    /**
     * Only RESULT_OK from a CODE_TO_DETAIL request with a non-negative position and a parcel
     * updates a row; the position must still be a valid index in adapter.data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_TO_DETAIL && resultCode == Activity.RESULT_OK) {
            data?.let {
                // The class loader is set before getParcelableExtra so the MultiInfoParcelBean
                // extra can be unmarshalled.
                data.setExtrasClassLoader(MultiInfoParcelBean.CREATOR::class.java.classLoader)
                val position = data.getIntExtra("arg_param_item_position", -1)
                if (position < 0) return
                val multiInfo = data.getParcelableExtra<MultiInfoParcelBean>("arg_param_item")
                if (multiInfo != null) {
                    var needNotify = false
                    // The row is rebound only when reply, approve or approve_status differs; for
                    // example, a reply count going from 3 to 4 updates all three fields and
                    // notifies that one position.
                    if (adapter.data[position].reply != multiInfo.reply
                            || adapter.data[position].approve != multiInfo.approve
                            || adapter.data[position].approve_status != multiInfo.approve_status) {
                        adapter.data[position].reply = multiInfo.reply
                        adapter.data[position].approve = multiInfo.approve
                        adapter.data[position].approve_status = multiInfo.approve_status
                        needNotify = true
                    }
                    if (needNotify) adapter.notifyItemChanged(position)
                }
            }
        } else if ((resultCode == 1000 || resultCode == 1000) && data != null) {
            // Any other result with code 1000 and data removes the row at the returned position,
            // whatever the request code was.
            val uninterestedPosition = data.getIntExtra("arg_param_item_position", -1)
            if (uninterestedPosition >= 0) {
                adapter.remove(uninterestedPosition)
            }
        }
    }

    /**
     * For RESULT_OK with a non-negative position, sets an exit shared-element callback on the host
     * activity before the return transition, using the isShared flag and extend index read from
     * the returned data.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            isReturning = true
            data.setExtrasClassLoader(MultiInfoParcelBean.CREATOR::class.java.classLoader)
            val position = data.getIntExtra("arg_param_item_position", -1)
            val isShared = data.getBooleanExtra("arg_param_boolean", false)
            if (position >= 0) {
                activity?.setExitSharedElementCallback(object : SharedElementCallback() {
                    // When isShared is set, extend index 1 maps to ivImg2, 2 to ivImg3 and 0 to
                    // ivImg1; values outside 0..2, an unbound row or a view without a transition
                    // name leave the lists unchanged or empty. isReturning is reset after the
                    // first call, so later mappings keep the default elements.
                    override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>?) {
                        if (isReturning) {
                            if (isShared) {
                                val extendPosition = data.getIntExtra("arg_param_extend", -1)
                                if (extendPosition in 0..2) {
                                    val viewId = when (extendPosition) {
                                        1 -> {
                                            R.id.ivImg2
                                        }
                                        2 -> {
                                            R.id.ivImg3
                                        }
                                        else -> {
                                            R.id.ivImg1
                                        }
                                    }
                                    val sharedView = adapter.getViewByPosition(position, viewId)
                                    if (sharedView != null) {
                                        names?.clear()
                                        sharedElements?.clear()
                                        val transitionName = ViewCompat.getTransitionName(sharedView)
                                        if (transitionName != null) {
                                            names?.add(transitionName)
                                            sharedElements?.put(transitionName, sharedView)
                                        }
                                    }
                                }
                            }
                            isReturning = false
                        }
                    }

                    override fun onCaptureSharedElementSnapshot(sharedElement: View?, viewToGlobalMatrix: Matrix?, screenBounds: RectF?): Parcelable {
                        // The shared view is made fully opaque before the default snapshot is
                        // captured.
                        sharedElement?.alpha = 1f
                        return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds)
                    }
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

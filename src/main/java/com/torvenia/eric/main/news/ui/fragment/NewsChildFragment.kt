/*
 * Shows one game's tab of a news feed: a pull-to-refresh, paged list of news, video and post items
 * under a header with a row of module tabs. NewsChildPresenter loads the data and reports back
 * through the IView callbacks below. Taps open detail, gallery, video, share, report and dislike
 * screens, and their results come back through onActivityResult to update or remove rows. While
 * the user scrolls, the adapter fills filterPool and uploadPool with exposure records. uploadPool
 * is sent as JSON with every refresh or load-more request and is emptied once the request
 * succeeds.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.torvenia.eric.R
import com.torvenia.eric.app.App
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.listener.OnActivityReenterListener
import com.torvenia.eric.common.click.isFastClick
import com.torvenia.eric.common.entity.ShareOperateBean
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity
import com.torvenia.eric.main.info.bean.MultiInfoParcelBean
import com.torvenia.eric.main.info.bean.TabBean
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.news.adapter.NewsRecommendAdapter
import com.torvenia.eric.main.news.bean.ModuleInfoBean
import com.torvenia.eric.main.news.bean.NewsPersistentFilteredBean
import com.torvenia.eric.main.news.bean.OptionBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.presenter.NewsChildPresenter
import com.torvenia.eric.main.news.ui.activity.GalleryFeaturedActivity
import com.torvenia.eric.main.news.ui.activity.ImageFeaturedActivity
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity
import com.torvenia.eric.main.news.ui.activity.ReportActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayListActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeDetailActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeListActivity
import com.torvenia.eric.main.predict.event.BottomRefreshEvent
import com.torvenia.eric.main.predict.event.TabClickRefreshEvent
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.widget.animation.superlike.SuperLikeLayout
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.recyclerview.HorizontalRecyclerView
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.GameTypeUtils
import com.torvenia.eric.utils.H5Utils
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.MedalUtils
import com.torvenia.eric.utils.share.ShareUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.toast.ToastUtils
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe

/**
 * Fragment for a single game tab. It has to be created through newInstance so that the lazy
 * argument properties find their keys. Exposure pools, the cached dislike options, the medal
 * anchor and the shared-element return flag are all kept on the instance.
 */
@Suppress("PrivatePropertyName")
class NewsChildFragment : BaseFragment(), OnActivityReenterListener, NewsChildPresenter.IView {

    /**
     * Factory methods and request codes. The two static helpers give code outside this class a way
     * to open this fragment's private confirmation dialogs.
     */
    companion object {
        private const val TAG = "NewsChildFragment"

        /**
         * Request codes for detail/gallery/video screens and for the report screen, matched in
         * onActivityResult. CODE_TO_DETAIL is also compared against resultCode there, where 1000
         * means the returned row should be removed.
         */
        private const val CODE_TO_DETAIL = 1000
        private const val CODE_TO_REPORT = 1001

        /**
         * Puts the game type, game name and tab index into the arguments under the keys the lazy
         * properties below read back.
         */
        @JvmStatic
        fun newInstance(gameType: Int, gameName: String, index: Int): NewsChildFragment {
            return NewsChildFragment().apply {
                arguments = Bundle().apply {
                    putInt("arg_param_game_type", gameType)
                    putString("arg_param_game_name", gameName)
                    putInt("arg_param_item_position", index)
                }
            }
        }

        /**
         * Forwards to the private block-author confirmation dialog for the row at position, which
         * must index mAdapter's data.
         */
        @JvmStatic
        fun showNewsAction(fragment: NewsChildFragment, position: Int) = fragment.showBlockDialog(position)

        /**
         * Forwards to the private recommend/cancel-recommend confirmation for the row at position.
         */
        @JvmStatic
        fun showNewsSecondAction(fragment: NewsChildFragment, position: Int) = fragment.showRecommendDialog(position)
    }

    /**
     * Read lazily from the arguments. arguments!! throws if the fragment was built without
     * newInstance.
     */
    internal val gameType: Int by lazy { arguments!!.getInt("arg_param_game_type") }
    internal val gameName: String by lazy { arguments!!.getString("arg_param_game_name", "") }
    /**
     * Tab index. Index 0 loads in initViews, and every other index waits for onLazyInitView.
     */
    private val mIndex: Int by lazy { arguments!!.getInt("arg_param_item_position") }

    /**
     * Presenter bound to this view and game type. It is created on first access, which happens in
     * initViews through setPresenter.
     */
    internal val mPresenter: NewsChildPresenter by lazy { NewsChildPresenter(this, gameType) }
    /**
     * Feed adapter whose exposure and click reporting is tagged "news_tab_<gameType>". Its
     * callbacks send like actions to the presenter and play the like animation on this fragment's
     * superLikeLayout.
     */
    internal val mAdapter: NewsRecommendAdapter by lazy {
        NewsRecommendAdapter("news_tab_$gameType", object : NewsRecommendAdapter.OnRecommendItemClickListener{
            // Sends the like state to the presenter every time. Analytics fires only when isLike
            // is 1, so unlikes are not tracked.
            override fun onLikeClick(id: String, type: Int, isLike: Int, item: RecommendNewsBean) {
                mPresenter.likeContent(id, type, isLike)
                if (isLike == 1) {
                    val dataTrack = HashMap<String, Any>()

                    dataTrack["Game_type"] = GameTypeUtils.getGameTitle(gameType)
                    dataTrack["News_Title"] = item.title
                    dataTrack["Belong_page"] = "信息流列表"
                    // Any type other than news or vod is recorded with the post content label.
                    when (item.type) {
                        "news" -> dataTrack["Content_type"] = "资讯"
                        "vod" -> dataTrack["Content_type"] = "视频"
                        else -> dataTrack["Content_type"] = "帖子"
                    }

                    AnalyticsTracker.trackWithProperties("App_news_like_content", dataTrack)
                }
            }

            override fun onCommentLikeClick(
                rowId: String,
                commentId: String,
                type: Int,
                isLike: Int,
                item: RecommendNewsBean
            ) {
                mPresenter.likeComment(rowId, commentId, type, isLike)
            }

            // requireView() means this only works while the fragment's view exists, which is the
            // case whenever the adapter is delivering clicks.
            override fun onLikeContinuous(view: View) {
                requireView().findViewById<SuperLikeLayout>(R.id.superLikeLayout).playLikeAnimation(view)
            }
        })
    }

    /**
     * Header inflated without a parent and attached to mAdapter in initViews. It holds the module
     * block (clModule, rvModule, ivModuleBg, ivGame) and the refresh tips text.
     */
    private val mHeaderView: View by lazy {
        layoutInflater.inflate(R.layout.header_news_child, null)
    }
    /**
     * Adapter for the horizontal module tabs in the header. It is filled from ModuleInfoBean.tabs
     * on each successful refresh.
     */
    private val moduleAdapter : BaseQuickAdapter<TabBean, BaseViewHolder> by lazy {
        createModuleAdapter()
    }
    /**
     * Taken from the RecyclerView, so the layout must give it a LinearLayoutManager or the cast
     * fails. The exposure methods use it to find the visible rows.
     */
    private val mListLayoutManager: LinearLayoutManager by lazy {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
    }
    /**
     * Status layout wrapped around smartRefresh, with a loading layout. Tapping the empty or error
     * view retries through loadData. Custom child clicks do nothing.
     */
    private val mStatusManager: StatusLayoutManager by lazy {
        StatusLayoutManager.Builder(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh))
            .setLoadingLayout(R.layout.layout_info_slogan_loading)
            .setOnStatusChildClickListener(object: OnStatusChildClickListener{
                override fun onEmptyChildClick(view: View?) {
                    loadData()
                }
                override fun onErrorChildClick(view: View?) {
                    loadData()
                }

                override fun onCustomerChildClick(view: View?) {
                }
            })
            .build()
    }

    /**
     * Exposure pools filled by the adapter's filter methods. Both are cleared on refresh success
     * and refilled from the first visible rows. Only uploadPool is sent to the server.
     */
    private var filterPool = arrayListOf<NewsPersistentFilteredBean>()
    /**
     * Serialized to JSON and sent with every refresh and load-more request. It is cleared after
     * refresh success and after load-more success, but not on failure, so unsent records go out
     * with the next request.
     */
    private var uploadPool = arrayListOf<NewsPersistentFilteredBean>()

    /**
     * View the medal popup is anchored to. It is set before the medal request starts and read in
     * onGetMedalsInfoSuccess.
     */
    private var mAnchor : View? = null
    /**
     * Dislike reasons cached after the first successful fetch. While it is null, each uninterested
     * tap fetches again.
     */
    private var mDislikeOptions : List<OptionBean>? = null
    /**
     * Set by onActivityReenter and read once by the exit shared-element callback, which then
     * resets it.
     */
    private var isReturning = false
    /**
     * Makes sure the scroll analytics event fires at most once per fragment instance.
     */
    var isScrollStatistics = false

    private fun createModuleAdapter(): BaseQuickAdapter<TabBean, BaseViewHolder> {
        return object : BaseQuickAdapter<TabBean, BaseViewHolder>(R.layout.item_info_module_horizontal) {
            override fun convert(holder: BaseViewHolder, bean: TabBean) {
                holder.setText(R.id.tvModuleName, bean.name)
            }
        }
    }

    /**
     * Wires up the refresh, adapter, header, scroll, load-more, medal and click handlers, then
     * shows the loading layout. Only tab 0 starts loading here.
     */
    override fun initViews() {
        setPresenter(mPresenter)
        // Pull-to-refresh, which TabClickRefreshEvent can also trigger through autoRefresh. It
        // sends the pending uploadPool records along with the refresh, passing 1 as the second
        // argument (loadData leaves it out), and resets the adapter's exposure state.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(object: OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                val eventJson = App.getGson().toJson(uploadPool)
                mPresenter.refreshList(eventJson, 1)

                mAdapter.resetExposureData()
            }
        })

        //Adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.showGameLabel = false
        // Because of the header, adapter positions are one greater than data indices. That is why
        // notifyItemChanged and getViewByPosition further down add 1.
        mAdapter.setHeaderView(mHeaderView)

        //Header
        val clModule = mHeaderView.findViewById<ConstraintLayout>(R.id.clModule)
        // The module block's click goes to ModuleClickListener with a 1000 ms interval and this
        // fragment.
        clModule.setOnClickListener(ModuleClickListener(clModule, 1000L, this) )
        mHeaderView.findViewById<HorizontalRecyclerView>(R.id.rvModule).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mHeaderView.findViewById<HorizontalRecyclerView>(R.id.rvModule).adapter = moduleAdapter
        // Opens the landing page for the tapped module tab by its id, then records the tab name,
        // or "" if the name is null.
        moduleAdapter.setOnItemClickListener { _, _, position ->
            IpLandingActivity.start(context!!, gameType, gameName, moduleAdapter.data[position].id)
            val dataTrack = HashMap<String, Any>()
            dataTrack["Game_type"] = GameTypeUtils.getGameTitle(gameType)
            dataTrack["Content_type"] = moduleAdapter.data[position].name ?: ""
            AnalyticsTracker.trackWithProperties("App_news_list_ip_banner_click", dataTrack)
        }

        //Scroll Listener
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // On every scroll-state change, the adapter moves the visible rows into the exposure
            // pools, and the one-time scroll analytics event is sent.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                //? Exposure Monitoring
                mAdapter.filterExposurePool(filterPool, uploadPool, mListLayoutManager)
                mAdapter.exposureDataWhenScrolledOrClicked(mListLayoutManager)

                // The flag is set before tracking, so only the first scroll-state change of this
                // instance records the event.
                if (!isScrollStatistics) {
                    isScrollStatistics = true
                    val dataTrack = HashMap<String, Any>()
                    dataTrack["Secondary_Navigation_Title"] = gameName
                    AnalyticsTracker.trackWithProperties("App_news_list_scroll_list", dataTrack)
                }
            }
        })

        //Empty View
        mAdapter.setEmptyView(R.layout.include_no_data, requireView().findViewById<RecyclerView>(R.id.recyclerView))

        //Load More
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            // Before requesting the next page, all rows are moved into the exposure pools. The
            // last_id of the final loaded row becomes the paging cursor.
            override fun onLoadMoreRequested() {
                mAdapter.filterAllExposurePool(filterPool, uploadPool)

                var lastId : String? = null

                // With an empty list, lastId stays null and is passed to the presenter unchanged.
                if (mAdapter.data.isNotEmpty()){
                    lastId = mAdapter.data[mAdapter.data.lastIndex].last_id
                }

                // The pool is serialized at request time and cleared only in onLoadMoreSuccess.
                val eventJson = App.getGson().toJson(uploadPool)
                mPresenter.loadMore(eventJson, lastId)
            }

        }, requireView().findViewById<RecyclerView>(R.id.recyclerView))

     // A single medal of type 2 is shown right away from the clicked bean. Any other set is
     // fetched by ids first, and onGetMedalsInfoSuccess shows it at the anchor saved here.
     mAdapter.mOnMedalClickListener = object : MedalUtils.OnMedalClickListener{
         override fun onMedalClick(medalBeans: MutableList<MedalBean>, anchor: View?) {
             mAnchor = anchor
             if (medalBeans.size == 1 && medalBeans[0].type == 2) {
                 MedalUtils.showMedalPop(context, mAnchor, medalBeans[0])
             }else{
                 val medalIds = MedalUtils.getMedalIds(medalBeans)
                 mPresenter.getMedalsInfo(medalIds)
             }
         }
     }

        //Item-Click Listener
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            // Row taps only act on itemType 1 rows, which are logged with the "news_top" name and
            // a fixed location label. Other rows respond only through the child-click handler
            // below.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val item: RecommendNewsBean = mAdapter.data[position]
                // news opens NewsDetailActivity and post opens PostDetailActivity. Any other type
                // starts nothing, but analytics and the click upload still run with no
                // Content_type.
                if (item.itemType == 1) {
                    val dataTrack = HashMap<String, Any>()

                    val name = "news_top"

                    when (item.type) {
                        "news" -> {
                            NewsDetailActivity.start(this@NewsChildFragment, CODE_TO_DETAIL, item, position, false, name)
                            dataTrack["Content_type"] = "资讯"
                        }
                        "post" -> {
                            PostDetailActivity.start(this@NewsChildFragment, CODE_TO_DETAIL, item, position, false, name)
                            dataTrack["Content_type"] = "帖子"
                        }
                    }

                    dataTrack["Secondary_Navigation_Title"] = gameName
                    dataTrack["Game_type"] = item.game_info?.name ?: ""
                    dataTrack["News_Title"] = item.title
                    dataTrack["Show_Location_Number"] = "置顶"
                    AnalyticsTracker.trackWithProperties("App_news_list_content_click", dataTrack)

                    // The click and exposure uploads here use the "news_top" name instead of the
                    // tab name that the child-click path uses.
                    mAdapter.uploadClickEvent(item, name)
                    mAdapter.exposureDataWhenScrolledOrClicked(mListLayoutManager, item)
                }
            }
        })

        //ItemChild-Click Listener
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            // Sends each clickable child view to its screen. Every view except the uninterested
            // and game-label buttons also logs an exposure and a click for the row.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // Repeated taps that isFastClick reports are dropped before any action or upload.
                if (view.isFastClick()) {
                    return
                }
                val item: RecommendNewsBean = mAdapter.data[position]
                when (view.id) {
                    //Main View
                    R.id.clCommentContent,
                    R.id.llComment -> {
                        // Both comment areas open the detail screen with locateCommentArea set to
                        // true.
                        goDetail(item, position, true)
                    }
                    R.id.clContent -> {
                        goDetail(item, position)
                    }
                    // Cover taps pick a screen by type: news opens the gallery, vod the video, and
                    // post the video only if it has is_vod 1 and vod_info, otherwise the gallery.
                    // Any other type does nothing.
                    R.id.ivCover -> {
                        when (item.type) {
                            "news" -> {
                                // item.img!![0] requires a non-null, non-empty image list, or this
                                // throws.
                                goGallery(item, position, item.img!![0].url, view)
                            }
                            "vod" -> {
                                goVideo(item, position)
                            }
                            "post" -> {
                                if (item.is_vod == 1 && item.vod_info != null) {
                                    goVideo(item, position)
                                } else {
                                    goGallery(item, position, item.img!![0].url, view)
                                }
                            }
                        }
                    }
                    
                    // Opens the first image of the first hot comment, with the tapped view used
                    // for the transition.
                    R.id.ivComment -> {
                        ImageFeaturedActivity.startActivity(activity!!, item.hot!![0].comment_img!![0].img, position, view)
                    }

                    //Uninterested
                    R.id.ivUninterested -> {
                        // The first tap asks the presenter for reasons, and
                        // onGetDislikeOptionSuccess opens the dialog. Once the reasons are cached,
                        // the dialog opens at once.
                        if (mDislikeOptions==null){
                            mPresenter.getDislikeOptions(position)
                        }else{
                            showUninterestedDialog(position)
                        }

                    }

                    //IMAGE
                    R.id.ivImg,
                    R.id.ivImg1 -> {
                        // Each image slot opens the gallery at the matching index of item.img.
                        // ivImg and ivImg1 both use index 0.
                        goGallery(item, position, item.img!![0].url, view)
                    }
                    R.id.ivImg2 -> {
                        goGallery(item, position, item.img!![1].url, view)
                    }
                    R.id.ivImg3 -> {
                        goGallery(item, position, item.img!![2].url, view)
                    }
                    //GAME-LABEL
                    R.id.llGameLabel -> {
                        // Opens the game's landing page. The game type falls back to 1 when
                        // game_info is missing, and the last argument is "post" for posts and
                        // "news" for everything else.
                        IpLandingActivity.start(
                            context!!,
                            item.game_info?.game_type ?: 1,
                            item.game_info?.name,
                            null,
                            if (item.type == "post") {
                                "post"
                            } else {
                                "news"
                            }
                        )
                    }
                    //SHARE
                    R.id.llShare -> {
                        // Builds the share payload. The URL helper and page name are chosen by
                        // type, with any type other than news and vod treated as a post.
                        val shareData = HashMap<String, String>()
                        shareData["shareTitle"] = item.title
                        shareData["shareContent"] = item.share_description
                        when (item.type) {
                            "news" -> {
                                shareData["shareUrl"] = H5Utils.getNewsUrl(item.id)
                                shareData["sharePageName"] = "news"
                            }
                            "vod" -> {
                                shareData["shareUrl"] = H5Utils.getVideoUrl(item.id, false)
                                shareData["sharePageName"] = "video"
                            }
                            else -> {
                                shareData["shareUrl"] = H5Utils.getPostDetailUrl(item.id)
                                shareData["sharePageName"] = "post"
                            }
                        }
                        // A video thumbnail is preferred. Without vod_info the first image URL is
                        // used, and with no images the path is "".
                        shareData["shareImagePath"] = if (item.vod_info != null) {
                            item.vod_info?.vod_img ?: ""
                        } else {
                            if (!item.img.isNullOrEmpty()) item.img!![0].url else ""
                        }

                        // Extra dialog options. Copy, with type 3, is always present. Report, with
                        // type 1, is added only for posts. These type values are what the callback
                        // below branches on.
                        val shareOptions = ArrayList<ShareOperateBean>()
                        val copyOperate = ShareOperateBean()
                        copyOperate.name = getString(R.string.copy_title)
                        copyOperate.iconRes = R.mipmap.icon_dialog_copy
                        copyOperate.type = 3
                        shareOptions.add(copyOperate)


                        if (item.type == "post") {
                            val reportOperate = ShareOperateBean()
                            reportOperate.name = getString(R.string.txt_report)
                            reportOperate.iconRes = R.mipmap.icon_dialog_report
                            reportOperate.type = 1
                            shareOptions.add(reportOperate)
                        }


                        // Declared before the dialog is built so that the callback lambda can
                        // dismiss the dialog. It gets its value from the showShareAndOperateDialog
                        // return value.
                        var shareDialog: VPUnityDialog? = null


                        // Platform share listener. Only a completed share does anything: it
                        // records the share with a type code by content (news "8", vod "7",
                        // anything else "11").
                        val listener = object : PlatformActionListener {
                            override fun onCancel(
                                platform: Platform?,
                                i: Int
                            ) {
                            }

                            override fun onComplete(
                                platform: Platform,
                                i: Int,
                                hashMap: HashMap<String, Any>?
                            ) {
                                val shareType = when (item.type) {
                                    "news" -> "8"
                                    "vod" -> "7"
                                    else -> "11"
                                }

                                mPresenter.uploadShareRecord(item.id, shareType, platform.name)
                            }

                            override fun onError(
                                platform: Platform?,
                                i: Int,
                                throwable: Throwable?
                            ) {
                            }
                        }

                        // Analytics properties shared by the callback branches below. Branch 0 and
                        // branch 3 each add Share_Channel before tracking.
                        val dataTrack = HashMap<String, Any>()
                        dataTrack["Game_type"] = GameTypeUtils.getGameTitle(gameType)
                        dataTrack["News_Title"] = item.title
                        dataTrack["Content_type"] = if (item.type=="vod"){
                            "视频"
                        } else{ if (item.type=="news") "资讯" else "帖子" }

                        dataTrack["Belong_page"] = "信息流列表"

                        // Opens the share sheet with mode 4. The callback branches on its second
                        // argument: 0 tracks a platform channel, 1 starts reporting, and 3 copies
                        // the link.
                        shareDialog = ShareUtils.showShareAndOperateDialog(
                            context!!, 4, shareData, shareOptions, listener
                        ) { s, i ->
                            when (i) {
                                0 -> {
                                    dataTrack["Share_Channel"] = s
                                    AnalyticsTracker.trackWithProperties("App_news_share_channel_button_click", dataTrack)
                                }
                                1 -> {
                                    // If the login check requires a login, the callback returns
                                    // early and the share dialog stays open.
                                    if (DialogUtils.isNeedGoLogin(context)) {
                                        return@showShareAndOperateDialog
                                    }
                                    shareDialog?.dismiss()

                                    // Report type codes: news 5, vod 1, anything else 9.
                                    // onActivityResult uses the same mapping under CODE_TO_REPORT.
                                    val type = when (item.type) {
                                        "news" -> 5
                                        "vod" -> 1
                                        else -> 9
                                    }

                                    ReportActivity.startActivityForResult(
                                        this@NewsChildFragment,
                                        item.id,
                                        type,
                                        CODE_TO_REPORT,
                                        position
                                    )
                                }
                                // Copies the URL built above, shows a confirmation toast and
                                // tracks the copy channel.
                                3 -> {
                                    shareDialog?.dismiss()
                                    AppUtils.copyToClipboard(context, shareData["shareUrl"])
                                    ToastUtils.showToast(
                                        context,
                                        getString(R.string.v_287_toast_share_link_success)
                                    )
                                    dataTrack["Share_Channel"] = "复制链接"
                                    AnalyticsTracker.trackWithProperties("App_news_share_channel_button_click", dataTrack)
                                }
                            }
                        }

                        // Tracked as soon as the share sheet opens, separate from the later
                        // per-channel events.
                        val dataShareTrack = HashMap<String, Any>()

                        dataShareTrack["Game_type"] = GameTypeUtils.getGameTitle(gameType)
                        dataShareTrack["News_Title"] = item.title
                        dataShareTrack["Content_type"] = if (item.type=="vod"){
                            "视频"
                        } else{ if (item.type=="news") "资讯" else "帖子" }

                        dataShareTrack["Belong_page"] = "信息流列表"

                        AnalyticsTracker.trackWithProperties("App_news_share_button_click", dataShareTrack)

                    }
                }

                // Uninterested and game-label taps do not count as content clicks. Every other
                // branch, share included, uploads exposure and click data.
                if (view.id != R.id.ivUninterested && view.id != R.id.llGameLabel) {
                    //? Exposure Monitoring
                    mAdapter.exposureDataWhenScrolledOrClicked(mListLayoutManager, item)
                    mAdapter.uploadClickEvent(item, "news_tab_$gameType")
                }

            }
        })

        // The loading layout stays up until a refresh callback replaces it with the success or
        // error layout.
        mStatusManager.showLoadingLayout()
        // Only the first tab loads eagerly. Other tabs load from onLazyInitView, so hidden tabs do
        // not all request at once.
        if (mIndex == 0) {
            loadData()
        }

    }


    /**
     * Loads every tab except index 0, which initViews has already loaded.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // This is the counterpart to the mIndex == 0 check in initViews, so each tab starts
        // exactly one initial load.
        if (mIndex != 0) {
            loadData()
        }
    }

    /**
     * vod_source 2 goes to the YouTube list screen, and every other value, null included, goes to
     * VideoPlayListActivity. Both are tagged with the tab name.
     */
    private fun goVideo(item: RecommendNewsBean, position: Int) {
        if (item.vod_info?.vod_source == 2) {
            VideoPlayYouTubeListActivity.startActivityForResult(this, CODE_TO_DETAIL, item, gameType.toString(), position, "news_tab_$gameType")
        } else {
            VideoPlayListActivity.start(this, CODE_TO_DETAIL, item, gameType.toString(), position, "news_tab_$gameType")
        }

        val dataTrack = HashMap<String, Any>()
        dataTrack["Secondary_Navigation_Title"] = gameName
        dataTrack["Game_type"] = item.game_info?.name ?: ""
        dataTrack["News_Title"] = item.title
        // This location is the raw data index, with no topSize adjustment. For example, position 5
        // is logged as "5".
        dataTrack["Show_Location_Number"] = position.toString()
        dataTrack["Content_type"] = "视频"
        AnalyticsTracker.trackWithProperties("App_news_list_content_click", dataTrack)
    }

    /**
     * Opens the gallery at the chosen image URL, with the tapped view used for the transition, and
     * logs an image click.
     */
    private fun goGallery(
        item: RecommendNewsBean,
        position: Int,
        url: String?,
        view: View
    ) {
        GalleryFeaturedActivity.start(this@NewsChildFragment, CODE_TO_DETAIL, item, url, position, view)

        val dataTrack = HashMap<String, Any>()
        dataTrack["Secondary_Navigation_Title"] = gameName
        dataTrack["Game_type"] = item.game_info?.name ?: ""
        dataTrack["News_Title"] = item.title
        dataTrack["Show_Location_Number"] = position.toString()
        dataTrack["Content_type"] = "图片"
        AnalyticsTracker.trackWithProperties("App_news_list_content_click", dataTrack)
    }

    /**
     * Opens the detail screen for news, post or vod. locateCommentArea asks the screen to open at
     * comments. Videos with vod_source 2 use the YouTube detail screen, which does not take that
     * flag.
     */
    private fun goDetail(item: RecommendNewsBean, position: Int, locateCommentArea: Boolean = false) {
        val name = "news_tab_$gameType"

        val dataTrack = HashMap<String, Any>()
        // Unknown types open nothing, but the click is still logged without Content_type.
        when (item.type) {
            "news" -> {
                NewsDetailActivity.start(this@NewsChildFragment, CODE_TO_DETAIL, item, position, locateCommentArea, name)
                dataTrack["Content_type"] = "资讯"
            }
            "post" -> {
                PostDetailActivity.start(this@NewsChildFragment, CODE_TO_DETAIL, item, position, locateCommentArea, name)
                dataTrack["Content_type"] = "帖子"
            }
            "vod" -> {
                if (item.vod_info?.vod_source == 2) {
                    VideoPlayYouTubeDetailActivity.start(this@NewsChildFragment, CODE_TO_DETAIL, item, position)
                } else {
                    VideoPlayListActivity.start(this@NewsChildFragment, CODE_TO_DETAIL, item, gameType.toString(), position, name)

                }
                dataTrack["Content_type"] = "视频"
            }
        }

        dataTrack["Secondary_Navigation_Title"] = gameName
        dataTrack["Game_type"] = item.game_info?.name ?: ""
        dataTrack["News_Title"] = item.title
        // Location is counted from the first non-top row, starting at 1. With topSize 2, position
        // 5 is logged as "4".
        dataTrack["Show_Location_Number"] = (position - mAdapter.topSize + 1).toString()
        AnalyticsTracker.trackWithProperties("App_news_list_content_click", dataTrack)
    }

    /**
     * Dialog 80% of the screen wide, with the cached dislike reasons plus report, block and, for
     * admins, a recommend toggle. position must be a valid data index.
     */
    private fun showUninterestedDialog(position: Int) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_info_uninterested_reason, null)
        // For example, a 1080 px wide screen gives 864.0, and toInt() makes it 864.
        val width = DensityUtil.getScreenWidth() * 0.8
        val dialog = VPUnityDialog.Builder(context).customView(contentView).width(width.toInt()).hasLayout(true).build()
        dialog.setCanceledOnTouchOutside(true)

        val ivClose = contentView.findViewById<ImageView>(R.id.ivClose)
        val rvOptions = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        val tvReport = contentView.findViewById<TextView>(R.id.tvReport)
        val tvBlock = contentView.findViewById<TextView>(R.id.tvBlock)
        val tvRecommend = contentView.findViewById<TextView>(R.id.tvRecommend)
        ivClose.setOnClickListener { dialog.dismiss() }

        val item = mAdapter.data[position]

        // The block label is formatted with the author's nickname from user_info.
        val string = getString(R.string.block_the_author)
        val format = String.format(string, item.user_info?.nickname)
        tvBlock.text = format

        // Reason list adapter with this fragment, the dialog, the row and its position, built from
        // mDislikeOptions.
        val optionAdapter = DislikeOptionsAdapter(this, dialog, item, position, R.layout.item_dislike_option, mDislikeOptions)
        rvOptions.adapter = optionAdapter

        // report
        tvReport.setOnClickListener(ReportClickListener(tvReport, 1000L, this, dialog, item, position))

        // block
        tvBlock.setOnClickListener(NewsActionClickListener(tvBlock, 1000L, this, dialog, position))

        // 管理员更新推荐（帖子） 首页推荐状态 0未推荐  1已推荐
        if (item.type == "post" && DialogUtils.isLogin() && SPUtils.getBoolean("is_ugc_admin", false)) {
            // The recommend toggle appears only for posts, when logged in, and when the
            // is_ugc_admin preference is true. Its label follows is_home_recommend, where 1 means
            // already recommended.
            tvRecommend.visibility = View.VISIBLE
            if (item.is_home_recommend == 1) {
                tvRecommend.text = "取消推荐"
            } else {
                tvRecommend.text = "推荐到首页"
            }
           tvRecommend.setOnClickListener(NewsSecondActionClickListener(tvRecommend, 1000L, this, dialog, position))
        }

        dialog.show()
    }

    /**
     * Confirmation dialog with only a title. Sure goes to SureClickListener with the row position,
     * and Cancel just dismisses.
     */
    private fun showBlockDialog(position:Int) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_confirm, null)
        val tvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
        val tvContent = contentView.findViewById<TextView>(R.id.tvContent)
        tvTitle.visibility = View.VISIBLE
        tvContent.visibility = View.GONE
        tvTitle.setText(R.string.block_author_dialog_title)
        val width = DensityUtil.getScreenWidth() * 0.8
        val dialog = VPUnityDialog.Builder(context).customView(contentView).hasLayout(true).width(width.toInt()).build()

        val tvCancel = contentView.findViewById<TextView>(R.id.tvCancel)
        val tvSure = contentView.findViewById<TextView>(R.id.tvSure)
        tvCancel.setOnClickListener(DismissClickListener(tvCancel, 1000L, dialog))
        tvSure.setOnClickListener(SureClickListener(tvSure, 1000L, this, dialog, position))

        dialog.show()
    }



    /**
     * Confirmation for toggling the home recommendation. recommended is 1 to recommend and 2 to
     * cancel, and it is passed to ConfirmClickListener together with the row.
     */
    private fun showRecommendDialog(position:Int) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_confirm, null)
        contentView.findViewById<TextView>(R.id.tvTitle).visibility = View.INVISIBLE
        val item: RecommendNewsBean = mAdapter.data[position]
        // Example: a row with is_home_recommend 1 gives 2, so the dialog asks to cancel. Any other
        // value gives 1.
        val recommended = if (item.is_home_recommend == 1) {
            2
        } else {
            1
        }
        contentView.findViewById<TextView>(R.id.tvContent).text = if (recommended == 1) "确定将该帖子推荐到首页" else "确定取消推荐"
        contentView.findViewById<TextView>(R.id.tvContent).setTextColor(ContextCompat.getColor(context!!, R.color.color_3c3c3c))
        val width = DensityUtil.getScreenWidth() * 0.8
        val dialog = VPUnityDialog.Builder(context).customView(contentView).hasLayout(true).width(width.toInt()).build()

        val tvCancel = contentView.findViewById<TextView>(R.id.tvCancel)
        val tvSure = contentView.findViewById<TextView>(R.id.tvSure)
        tvCancel.setOnClickListener(DismissClickListener(tvCancel, 1000L, dialog))
        tvSure.setOnClickListener(ConfirmClickListener(tvSure, 1000L, this, dialog, item, recommended, position))

        dialog.show()
    }

    /**
     * Initial or retry load. It sends the pending uploadPool records and calls refreshList without
     * the second argument used by pull-to-refresh.
     */
    override fun loadData() {
        val eventJson = App.getGson().toJson(uploadPool)
        mPresenter.refreshList(eventJson)
    }

    /**
     * Replaces the header and list with fresh data, shows the refresh tips for 2 s, and resets the
     * exposure pools from what is now visible.
     */
    override fun onRefreshListSuccess(
        bean: ModuleInfoBean?,
        list: MutableList<RecommendNewsBean>,
        refreshSize: Int
    ) {
        //Layout
        mStatusManager.showSuccessLayout()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(true)

        // refreshSize counts the newly refreshed rows, and the rest of list is top rows. For
        // example, 12 rows with refreshSize 10 gives topSize 2, which goDetail subtracts when it
        // logs locations.
        mAdapter.topSize = list.size - refreshSize
        //Module
        if (bean != null) {
            // A non-null module bean shows the header block with its background, icon and tabs.
            // Null hides the block.
            mHeaderView.findViewById<ConstraintLayout>(R.id.clModule).visibility = View.VISIBLE
            Glide.with(context!!).load(bean.background_image).into(mHeaderView.findViewById<ImageView>(R.id.ivModuleBg))
            Glide.with(context!!).load(ImageUtils.getCompressWebpUrl(bean.icon))
                .into(mHeaderView.findViewById<RoundedImageView>(R.id.ivGame))

            moduleAdapter.setNewData(bean.tabs)
        } else {
            mHeaderView.findViewById<ConstraintLayout>(R.id.clModule).visibility = View.GONE
        }

        //List
        if (refreshSize != 0) {
            // With refreshSize 0 the current list stays, although topSize above has already been
            // recomputed from the new list.
            mAdapter.setNewData(list)
        }

        // Turns off load-more when the rows do not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage()

        //Refresh Tips Timer
        mHeaderView.findViewById<TextView>(R.id.tvRefreshTips).visibility = View.VISIBLE
        // The tips view is hidden after 2000 ms. The ?.run skips the hide if the view can no
        // longer be found.
        mHeaderView.findViewById<TextView>(R.id.tvRefreshTips).postDelayed({

            mHeaderView.findViewById<TextView>(R.id.tvRefreshTips)?.run {
                visibility = View.GONE
            }
        }, 2000)

        // Both pools are cleared, so records already sent with this refresh are not sent again.
        filterPool.clear()
        uploadPool.clear()
        // Delayed by 50 ms, giving the new rows a chance to lay out first. It then re-checks the
        // view, so nothing runs if the fragment's view is gone. The trailing true marks this as
        // the first pass after a refresh.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).postDelayed({
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.run {
                mAdapter.filterExposurePool(filterPool, uploadPool, mListLayoutManager, true)
            }
        }, 50)

        // Tells listeners that the news feed has been refreshed to the top.
        App.getEventBus().post(BottomRefreshEvent("news", false))
    }

    /**
     * With no rows, the error layout offers a retry. Otherwise the old list stays visible, and the
     * module header is hidden if no tabs were ever loaded.
     */
    override fun onRefreshListFail() {
        if (mAdapter.data.isEmpty()) {
            mStatusManager.showErrorLayout()
        } else {
            mStatusManager.showSuccessLayout()
            if (moduleAdapter.data.isEmpty()){
                mHeaderView.findViewById<ConstraintLayout>(R.id.clModule).visibility = View.GONE
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
    }

    /**
     * Appends the page. An empty page ends paging, so load-more stops asking.
     */
    override fun onLoadMoreSuccess(list: MutableList<RecommendNewsBean>) {
        mAdapter.addData(list)
        mAdapter.loadMoreComplete()
        if (list.isEmpty()) {
            mAdapter.loadMoreEnd()
        }

        // The records sent with this page request are dropped. filterPool keeps its entries.
        uploadPool.clear()

        // Once more than 5 rows are loaded, listeners get the refresh event with true.
        if (mAdapter.data.size > 5){
            App.getEventBus().post(BottomRefreshEvent("news", true))
        }
    }

    override fun onLoadMoreFail() {
        mAdapter.loadMoreFail()
    }

    /**
     * Shows the fetched medals at the anchor saved by the medal click. A null list shows nothing.
     */
    override fun onGetMedalsInfoSuccess(list: MutableList<MedalBean>?) {
        if (list!= null){
            MedalUtils.showMedalPop(context, mAnchor, list)
        }
    }

    override fun onGetDislikeOptionFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * Caches the reasons, null included, and opens the dialog for the row that asked for them.
     */
    override fun onGetDislikeOptionSuccess(position: Int, list: MutableList<OptionBean>?) {
        mDislikeOptions = list
        showUninterestedDialog(position)
    }

    override fun onGetMedalsInfoFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * The data update is bounds-checked, since the row may have been removed while the request was
     * running.
     */
    override fun onHomepageRecommendSuccess(position: Int) {
        ToastUtils.showToast(context, "帖子已推荐到首页")
        if (mAdapter.data.size > position){
            mAdapter.data[position].is_home_recommend = 1
        }
    }

    /**
     * The same bounds check as above. The flag goes back to 0, and the next admin dialog then
     * offers to recommend.
     */
    override fun onCancelRecommendSuccess(position: Int) {
        ToastUtils.showToast(context, "取消推荐成功")
        if (mAdapter.data.size > position){
            mAdapter.data[position].is_home_recommend = 0
        }
    }

    override fun onRecommendOperateFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * Lets the adapter refresh its stored user id after a login.
     */
    @Subscribe
    fun onEventMainThread(event: LoginEvent){
        mAdapter.updateUid()
    }

    /**
     * Re-selecting the news bottom tab scrolls to the top and starts a pull-to-refresh, but only
     * in the tab that is currently visible.
     */
    @Subscribe
    fun onEventMainThread(event: TabClickRefreshEvent){
        if (isSupportVisible() && event.module == "news"){
            requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).autoRefresh()
        }
    }

    /**
     * Applies what the detail, gallery, video and report screens send back. All of them return the
     * row index under "arg_param_item_position".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK handles both request codes. A resultCode equal to CODE_TO_DETAIL goes to the
        // removal branch at the end.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == CODE_TO_DETAIL) {
                // The extras class loader is set so that the MultiInfoParcelBean extra can be
                // unparcelled.
                data.setExtrasClassLoader(MultiInfoParcelBean.CREATOR.javaClass.classLoader)
                // -1 means no position was returned, and nothing is updated.
                val position = data.getIntExtra("arg_param_item_position", -1)
                if (position >= 0) {
                    val item = data.getParcelableExtra("arg_param_item") as MultiInfoParcelBean?
                    if (item != null) {
                        // The reply, approve and approve_status fields are copied only if one of
                        // them changed, so the row is redrawn only when needed.
                        val targetItem = mAdapter.data[position]
                        var isNeedUpdate = false

                        if (targetItem.reply != item.reply ||
                            targetItem.approve != item.approve ||
                            targetItem.approve_status != item.approve_status) {

                            targetItem.reply = item.reply
                            targetItem.approve = item.approve
                            targetItem.approve_status = item.approve_status
                            isNeedUpdate = true
                        }
                        // The recommend flag is always copied, but changing it alone does not
                        // redraw the row.
                        targetItem.is_home_recommend = item.is_home_recommend


                        // The adapter position is position + 1 because of the header.
                        if (isNeedUpdate) {
                            //Header View
                            mAdapter.notifyItemChanged(position + 1)
                        }
                    }
                }
            } else if (requestCode == CODE_TO_REPORT) {
                // A report ends with a strong dislike (2), a content report with the chosen reason
                // (0 if none), removal of the row and a toast.
                val position = data.getIntExtra("arg_param_item_position", -1)
                if (position >= 0) {
                    val item: RecommendNewsBean = mAdapter.data[position]
                    mPresenter.sendDislike(item.type, item.id, 2)

                    val reportType = when (item.type) {
                        "news" -> 5
                        "vod" -> 1
                        else -> 9
                    }
                    // Reason id from the report screen. It defaults to 0 when missing.
                    val type = data.getIntExtra("arg_param_int", 0)
                    mPresenter.reportContent(item.id, reportType, type)

                    mAdapter.remove(position)
                    ToastUtils.showToast(context, getString(R.string.reduce_similarly_recommend_tips))
                }
            }
        }else if (resultCode == CODE_TO_DETAIL || resultCode == CODE_TO_DETAIL){
            if (data != null){
                val position = data.getIntExtra("arg_param_item_position", -1)
                if (position >= 0){
                    mAdapter.remove(position)
                }
            }
        }
    }

    /**
     * On return from a detail screen with RESULT_OK and a valid position, installs an exit
     * shared-element callback. When comments were opened, the callback points the return
     * transition at the matching image slot.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Read and cleared by onMapSharedElements, so only the next mapping is changed.
            isReturning = true
            data.setExtrasClassLoader(MultiInfoParcelBean.CREATOR.javaClass.classLoader)
            val position = data.getIntExtra("arg_param_item_position", -1)
            val locateCommentArea = data.getBooleanExtra("arg_param_boolean", false)
            if (position >= 0) {
                // Each reenter replaces the activity's callback. The callback captures this
                // result's data and position.
                activity?.setExitSharedElementCallback(object : SharedElementCallback(){
                    override fun onMapSharedElements(
                        names: MutableList<String>?,
                        sharedElements: MutableMap<String, View>?
                    ) {
                        // The mapping is changed only for the comment-area case. Otherwise, and
                        // when the slot view is not found, the default mapping stays.
                        if (isReturning){
                            if (locateCommentArea) {
                                val extend = data.getIntExtra("arg_param_extend", -1)
                                // Extra values 0, 1 and 2 pick ivImg1, ivImg2 or ivImg3. For
                                // example, 1 gives ivImg2. Any other value, including -1, leaves
                                // the mapping alone.
                                if (extend in 0..2) {
                                    val viewId = when (extend) {
                                        0 -> R.id.ivImg1
                                        1 -> R.id.ivImg2
                                        else -> R.id.ivImg3
                                    }
                                    // The data index is shifted by 1 for the header. The result is
                                    // null if the row is not bound.
                                    val targetView = mAdapter.getViewByPosition(position + 1, viewId)
                                    if (targetView != null) {
                                        // The default mapping is replaced with this single view,
                                        // under its transition name. If the view has no name, both
                                        // the names and the map are left empty.
                                        names?.clear()
                                        sharedElements?.clear()
                                        ViewCompat.getTransitionName(targetView)?.let {
                                            names?.add(it)
                                            sharedElements?.put(it, targetView)
                                        }
                                    }
                                }
                            }

                            // Reset after the first mapping, so later transitions from this
                            // activity use the default mapping.
                            isReturning = false
                        }
                    }

                    override fun onCaptureSharedElementSnapshot(
                        sharedElement: View?,
                        viewToGlobalMatrix: Matrix?,
                        screenBounds: RectF?
                    ): Parcelable {
                        // Alpha is forced to 1 before the snapshot, so the shared view is captured
                        // fully visible.
                        sharedElement?.alpha = 1f
                        return super.onCaptureSharedElementSnapshot(
                            sharedElement,
                            viewToGlobalMatrix,
                            screenBounds
                        )
                    }
                })
            }
        }
    }

    /**
     * The ids looked up through requireView() in this class (smartRefresh, recyclerView,
     * superLikeLayout) come from this layout.
     */
    override fun getContentViewId(): Int {
        return R.layout.fragment_news_child
    }
}

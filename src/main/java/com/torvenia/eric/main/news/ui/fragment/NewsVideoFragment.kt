/*
 * Shows a paged feed of recommended items (videos, news and posts) for the game types passed in
 * the fragment arguments. Network work goes through NewsVideoPresenter, and its results come back
 * through the IView callbacks in this class. Pull-to-refresh and load-more both turn uploadPool
 * into JSON and send it with the request. The adapter's exposure methods fill filterPool and
 * uploadPool while the user scrolls, and a successful refresh empties both and fills them again. A
 * tap on a child view of an item routes to one of several screens or dialogs: detail, video,
 * gallery, IP landing, share or dislike. Detail and report screens send their results back through
 * onActivityResult, keyed by request code and the item's adapter position.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.app.App
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.isFastClick
import com.torvenia.eric.common.entity.ShareOperateBean
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity
import com.torvenia.eric.main.info.bean.MultiInfoParcelBean
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.news.adapter.NewsRecommendAdapter
import com.torvenia.eric.main.news.bean.NewsPersistentFilteredBean
import com.torvenia.eric.main.news.bean.OptionBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.presenter.NewsVideoPresenter
import com.torvenia.eric.main.news.ui.activity.GalleryFeaturedActivity
import com.torvenia.eric.main.news.ui.activity.ImageFeaturedActivity
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity
import com.torvenia.eric.main.news.ui.activity.ReportActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayListActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeDetailActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeListActivity
import com.torvenia.eric.main.predict.event.BottomRefreshEvent
import com.torvenia.eric.main.predict.event.TabClickRefreshEvent
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.GameTypeUtils
import com.torvenia.eric.utils.H5Utils
import com.torvenia.eric.utils.MedalUtils
import com.torvenia.eric.utils.share.ShareUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_news_video.*
import org.greenrobot.eventbus.Subscribe

/**
 * Implements IView, so each presenter response lands in one of the on…Success or on…Fail methods
 * below. The presenter is created lazily with this fragment and mGameTypes.
 */
class NewsVideoFragment : BaseFragment(), NewsVideoPresenter.IView {

    companion object {

        private const val TAG = "NewsVideoFragment"
        /**
         * Request codes that onActivityResult uses to tell returns apart. CODE_TO_DETAIL is used
         * for detail, video and gallery launches alike, so they all share the same result
         * handling.
         */
        private const val CODE_TO_DETAIL = 1000
        private const val CODE_TO_REPORT = 1001

        /**
         * mGameTypes reads the value from this same argument key. If the fragment is created
         * without these arguments, that read fails on its non-null assertion.
         */
        @JvmStatic
        fun newInstance(gameTypes: String) = NewsVideoFragment().apply {
            arguments = Bundle().apply {
                putString("arg_param_game_type", gameTypes)
            }
        }
    }

    /**
     * Remembers the tapped medal view, so the popup can still be anchored to it when the medal
     * info request finishes later in onGetMedalsInfoSuccess.
     */
    private var mAnchor: View? = null
    /**
     * Dislike reasons are cached after the first fetch. While this is null, each tap on the
     * dislike button asks the presenter to load them, and that includes the case where the server
     * returned null.
     */
    private var mDislikeOptions: List<OptionBean>? = null

    /**
     * Falls back to an empty string when the arguments exist but lack the key.
     */
    private val mGameTypes: String by lazy {
        arguments!!.getString("arg_param_game_type", "")
    }

    private val mPresenter: NewsVideoPresenter by lazy {
        NewsVideoPresenter(this, mGameTypes)
    }

    /**
     * Makes sure the scroll analytics event is sent only once for the life of this fragment
     * instance.
     */
    var isScrollStatistics = false
    /**
     * Both pools are filled by the adapter's exposure methods. uploadPool is the one serialized
     * and sent with refresh and load-more requests. A successful refresh clears both pools, while
     * a successful load-more clears only uploadPool.
     */
    private var filterPool = ArrayList<NewsPersistentFilteredBean>()
    private var uploadPool = ArrayList<NewsPersistentFilteredBean>()

    /**
     * The cast only works once the view exists and the RecyclerView uses a LinearLayoutManager.
     * The exposure methods need it to find which rows are visible.
     */
    private val mListLayoutManager by lazy {
        recyclerView.layoutManager as LinearLayoutManager
    }

    private val mAdapter by lazy {
        // The adapter is tagged "news_vod", the same source tag that is passed to the detail
        // screens and to uploadClickEvent.
        NewsRecommendAdapter("news_vod", object : NewsRecommendAdapter.OnRecommendItemClickListener {
            override fun onLikeClick(id: String, position: Int, likeType: Int, item: RecommendNewsBean) {
                // The presenter always receives the like. The analytics event below is sent only
                // when likeType is 1.
                mPresenter.doLike(id, position, likeType)

                if (likeType == 1) {
                    val maps = HashMap<String, String>()
                    // A missing game_info is looked up as game type 0.
                    val gameType = GameTypeUtils.getGameTitle(item.game_info?.game_type ?: 0)
                    maps["Game_type"] = gameType
                    maps["News_Title"] = item.title
                    maps["Belong_page"] = "信息流列表"

                    // Only "vod" and "news" get their own content labels. Every other type,
                    // unknown ones included, is reported with the post label.
                    val type = when (item.type) {
                        "vod" -> "视频"
                        "news" -> "资讯"
                        else -> "帖子"
                    }
                    maps["Content_type"] = type
                    AnalyticsTracker.trackWithProperties("App_news_like_content", maps)
                }
            }

            override fun onCommentLikeClick(rowId: String, commentId: String, position: Int, likeType: Int, item: RecommendNewsBean) {
                mPresenter.doCommentLike(rowId, commentId, position, likeType)
            }

            override fun onLikeContinuous(likeView: View) {
                // Plays the repeated-like animation in superLikeLayout, positioned over the like
                // view that was tapped.
                superLikeLayout.playLikeAnimation(likeView)
            }
        })
    }

    private val mStatusManager: StatusLayoutManager by lazy {
        // Wraps smartRefresh. Retrying from either the empty state or the error state simply calls
        // loadData again, and the custom-child click does nothing.
        StatusLayoutManager.Builder(smartRefresh)
                .setLoadingLayout(R.layout.layout_info_slogan_loading)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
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

    override fun initViews() {
        // The presenter has to be registered before any request is made. The first request itself
        // waits for onLazyInitView, and until then the loading layout shown at the end of this
        // method stays visible.
        setPresenter(mPresenter)

        smartRefresh.setOnRefreshListener {
            val json = App.getGson().toJson(uploadPool)
            // Pull-to-refresh sends 1 as the second argument, while loadData uses the presenter's
            // default. After this the adapter's exposure data is reset, so exposure is counted
            // again for the new list.
            mPresenter.refreshList(json, 1)
            mAdapter.resetExposureData()
        }

        recyclerView.adapter = mAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every scroll state change (dragging, settling and idle): the pools are
            // filtered first, then exposure is reported for the rows currently visible.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                mAdapter.filterExposurePool(filterPool, uploadPool, mListLayoutManager)
                mAdapter.exposureDataWhenScrolledOrClicked(mListLayoutManager)
                // The flag is set before the event is sent, so later scrolls never send it again.
                if (!isScrollStatistics) {
                    isScrollStatistics = true
                    val map = HashMap<String, String>()
                    map["Secondary_Navigation_Title"] = "视频"
                    AnalyticsTracker.trackWithProperties("App_news_list_scroll_list", map)
                }
            }
        })

        mAdapter.setEmptyView(R.layout.include_no_data, recyclerView)
        mAdapter.setOnLoadMoreListener({
            // Adds every currently listed item to the pools before uploadPool is serialized, so
            // the next page request knows what the user has already been shown.
            mAdapter.filterAllExposurePool(filterPool, uploadPool)
            // The last item's last_id is the paging cursor. With an empty list, null is sent,
            // which asks for a page without a cursor.
            val lastId = if (mAdapter.data.isNotEmpty()) {
                mAdapter.data[mAdapter.data.lastIndex].last_id
            } else {
                null
            }
            val json = App.getGson().toJson(uploadPool)
            mPresenter.loadMoreList(json, lastId)
        }, recyclerView)
        mAdapter.mOnMedalClickListener = object : MedalUtils.OnMedalClickListener {
            override fun onMedalClick(medals: List<MedalBean>, anchor: View) {
                mAnchor = anchor
                // A single medal whose type is 2 is shown right away from local data. Any other
                // set of medals is fetched by id, and the popup opens later in
                // onGetMedalsInfoSuccess.
                if (medals.size == 1 && medals[0].type == 2) {
                    MedalUtils.showMedalPop(context, mAnchor, medals[0])
                } else {
                    val ids = MedalUtils.getMedalIds(medals)
                    mPresenter.getMedalsInfo(ids)
                }
            }
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.isFastClick())
                return@setOnItemChildClickListener
            val bean = mAdapter.data[position]
            when (view.id) {
                //打开文章详情
                R.id.clContent -> goDetail(bean, position)
                //打开视频播放或大图浏览
                R.id.ivCover -> {
                    // For "post", the video player opens only when is_vod is 1 and vod_info is
                    // present; otherwise the gallery opens at the first image. Other types open
                    // nothing here, but the click is still recorded at the end of this listener.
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
                //打开 IP
                R.id.llGameLabel -> {
                    // If game info is missing, game type 1 is used. Posts open the IP page in
                    // "post" mode, and every other type, vod included, opens it in "news" mode.
                    IpLandingActivity.start(context!!, bean.game_info?.game_type ?: 1, bean.game_info?.name, null,
                            if (bean.type == "post") "post" else "news")
                }
                //打开评论区
                R.id.clCommentContent -> goDetail(bean, position, true)
                //评论区点击
                R.id.llComment -> goDetail(bean, position, true)
                //评论区图片浏览
                R.id.ivComment -> {
                    // Opens the first image of the first hot comment.
                    ImageFeaturedActivity.startActivity(activity!!, bean.hot!![0].comment_img!![0].img, position, view)
                }
                // Each thumbnail opens the gallery at its own index: ivImg and ivImg1 at index 0,
                // ivImg2 at 1 and ivImg3 at 2.
                R.id.ivImg -> goGallery(bean, position, bean.img!![0].url, view) //多图浏览1
                R.id.ivImg1 -> goGallery(bean, position, bean.img!![0].url, view)
                R.id.ivImg2 -> goGallery(bean, position, bean.img!![1].url, view)
                R.id.ivImg3 -> goGallery(bean, position, bean.img!![2].url, view)
                //分享
                R.id.llShare -> {
                    val shareParams = HashMap<String, String>()
                    shareParams["shareTitle"] = bean.title

                    shareParams["shareContent"] = bean.share_description

                    // sharePageName is set in the same branch as the share URL, so the two always
                    // describe the same content type. Anything that is neither "vod" nor "news" is
                    // shared as a post.
                    val shareUrl = when (bean.type) {
                        "vod" -> {
                            shareParams["sharePageName"] = "video"
                            H5Utils.getVideoUrl(bean.id, false)
                        }
                        "news" -> {
                            shareParams["sharePageName"] = "news"
                            H5Utils.getNewsUrl(bean.id)
                        }
                        else -> {
                            shareParams["sharePageName"] = "post"
                            H5Utils.getPostDetailUrl(bean.id)
                        }
                    }
                    shareParams["shareUrl"] = shareUrl

                    // A video's cover is preferred, or an empty string if vod_info has no vod_img.
                    // Otherwise the first image is used, or an empty string when there are no
                    // images.
                    val pathUrl = if (bean.vod_info != null)
                        bean.vod_info?.vod_img ?: ""
                    else {
                        if (bean.img != null && bean.img!!.isNotEmpty())
                            bean.img!![0].url
                        else
                            ""
                    }
                    shareParams["shareImagePath"] = pathUrl

                    //额外操作项
                    val operates = ArrayList<ShareOperateBean>()
                    val copyOperate = ShareOperateBean()
                    copyOperate.name = getString(R.string.copy_title)
                    copyOperate.iconRes = R.mipmap.icon_dialog_copy
                    // Type 3 matches the iconIndex 3 branch below, which copies the share URL.
                    copyOperate.type = 3
                    operates.add(copyOperate)
                    //举报
                    if (bean.type == "post") {
                        val reportOperate = ShareOperateBean()
                        reportOperate.name = getString(R.string.txt_report)
                        reportOperate.iconRes = R.mipmap.icon_dialog_report
                        reportOperate.type = 1
                        operates.add(reportOperate)
                    }

                    var shareOperateListener = object : PlatformActionListener {
                        override fun onComplete(platform: Platform, p1: Int, p2: HashMap<String, Any>?) {
                            // The share is recorded with a source code chosen by content type, and
                            // unknown types use the post code. Cancel and error are ignored, so
                            // nothing is uploaded for them.
                            val source = when (bean.type) {
                                "vod" -> 7
                                "news" -> 8
                                else -> 11 // 默认为post
                            }
                            mPresenter.uploadShareState(bean.id, source.toString(), platform.name)
                        }

                        override fun onCancel(p0: Platform?, p1: Int) {

                        }

                        override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {

                        }
                    }

                    //增加统计打点
                    val map = HashMap<String, String>()
                    // This map is captured by the dialog's click listener, which adds
                    // Share_Channel only once the user picks an entry.
                    val gameType = GameTypeUtils.getGameTitle(bean.game_info?.game_type ?: 0)
                    map["Game_type"] = gameType
                    map["News_Title"] = bean.title
                    val type = when (bean.type) {
                        "vod" -> "视频"
                        "news" -> "资讯"
                        else -> "帖子"
                    }
                    map["Content_type"] = type
                    map["Belong_page"] = "信息流列表"

                    // Declared before it is assigned so the listener below can dismiss the same
                    // dialog. It stays null until showShareAndOperateDialog returns.
                    var mShareDialog: VPUnityDialog? = null
                    mShareDialog = ShareUtils.showShareAndOperateDialog(context!!, 4, shareParams, operates, shareOperateListener, object : ShareUtils.OnShareItemClickListener {
                        override fun onClick(itemName: String, iconIndex: Int) {
                            when (iconIndex) {
                                0 -> {
                                    map["Share_Channel"] = itemName
                                    AnalyticsTracker.trackWithProperties("App_news_share_channel_button_click", map)
                                }
                                1 -> { //举报
                                    // Reporting needs a signed-in user. If DialogUtils says a
                                    // login is needed, the share dialog stays open and no report
                                    // starts.
                                    if (!DialogUtils.isNeedGoLogin(context)) {
                                        mShareDialog?.dismiss()
                                        val reportType = when (bean.type) {
                                            "news" -> 5
                                            "vod" -> 1
                                            else -> 9 // default is post
                                        }
                                        // The adapter position travels to the report screen and
                                        // comes back in the result, so onActivityResult can find
                                        // the item.
                                        ReportActivity.startActivityForResult(this@NewsVideoFragment, bean.id, reportType, CODE_TO_REPORT, position)
                                    }
                                }
                                3 -> {
                                    mShareDialog?.dismiss()
                                    // Copies the share URL that was built above, not the item's
                                    // raw link.
                                    AppUtils.copyToClipboard(context, shareParams["shareUrl"])
                                    ToastUtils.showToast(context, getString(R.string.v_287_toast_share_link_success))

                                    map["Share_Channel"] = "复制链接"
                                    AnalyticsTracker.trackWithProperties("App_news_share_channel_button_click", map)
                                }
                            }
                        }
                    })
                    // This event is sent as soon as the dialog opens, separate from the channel
                    // event that fires when an entry is picked.
                    val maps = HashMap<String, String>()
                    val gameTypeTitle = GameTypeUtils.getGameTitle(bean.game_info?.game_type ?: 0)
                    maps["Game_type"] = gameTypeTitle
                    maps["News_Title"] = bean.title
                    val contentType = when (bean.type) {
                        "vod" -> "视频"
                        "news" -> "资讯"
                        else -> "帖子"
                    }
                    maps["Content_type"] = contentType
                    maps["Belong_page"] = "信息流列表"
                    AnalyticsTracker.trackWithProperties("App_news_share_button_click", maps)
                }
            // 展示不感兴趣弹窗
                R.id.ivUninterested -> {
                    // The options are fetched once. onGetDislikeOptionSuccess then caches them and
                    // opens this same dialog for the same position.
                    if (mDislikeOptions == null) {
                        mPresenter.getDislikeOption(position)
                    } else {
                        showUninterestedDialog(position)
                    }
                }
            }

            // The dislike and IP-label taps skip exposure and click reporting. Every other child
            // tap records both, even taps that matched no branch above.
            if (view.id == R.id.ivUninterested || view.id == R.id.llGameLabel)
                return@setOnItemChildClickListener
            mAdapter.exposureDataWhenScrolledOrClicked(mListLayoutManager, bean)
            mAdapter.uploadClickEvent(bean, "news_vod")
        }

        mStatusManager.showLoadingLayout()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first load waits until the fragment is lazily initialised and not when its views are
        // created.
        loadData()
    }

    override fun loadData() {
        // Used for the first load and for the status-layout retries. It sends the current
        // uploadPool without the refresh flag that pull-to-refresh passes.
        val json = App.getGson().toJson(uploadPool)
        mPresenter.refreshList(json)
    }

    override fun getContentViewId() = R.layout.fragment_news_video

    /**
     * A vod whose vod_source is 2 opens the YouTube detail screen; any other vod opens the list
     * player. Only news and posts receive locateCommentArea. An unknown type starts no screen but
     * still sends the click event, just without a Content_type.
     */
    private fun goDetail(item: RecommendNewsBean, position: Int, locateCommentArea: Boolean = false) {
        val maps = HashMap<String, String>()
        when (item.type) {
            "vod" -> {
                // 如果视频源是youtobe
                if (item.vod_info != null && item.vod_info!!.vod_source == 2) {
                    VideoPlayYouTubeDetailActivity.start(this, CODE_TO_DETAIL, item, position)
                } else {
                    VideoPlayListActivity.start(this, CODE_TO_DETAIL, item, mGameTypes, position, "news_vod")
                }
                maps["Content_type"] = "视频"
            }
            "news" -> {
                // 新闻
                NewsDetailActivity.start(this, CODE_TO_DETAIL, item, position, locateCommentArea, "news_vod")
                maps["Content_type"] = "资讯"
            }
            "post" -> {
                // 帖子
                PostDetailActivity.start(this, CODE_TO_DETAIL, item, position, locateCommentArea, "news_vod")
                maps["Content_type"] = "帖子"
            }
        }
        maps["Secondary_Navigation_Title"] = "视频"
        val gameType = GameTypeUtils.getGameTitle(item.game_info?.game_type ?: 0)
        maps["Game_type"] = gameType
        maps["News_Title"] = item.title
        maps["Show_Location_Number"] = position.toString()
        AnalyticsTracker.trackWithProperties("App_news_list_content_click", maps)
    }

    /**
     * The gallery result also uses CODE_TO_DETAIL, so changes to likes or replies made there
     * update the row on return.
     */
    private fun goGallery(item: RecommendNewsBean, position: Int, url: String?, view: View) {
        //浏览大图
        GalleryFeaturedActivity.start(this, CODE_TO_DETAIL, item, url, position, view)

        //增加统计打点
        val map = HashMap<String, String>()
        map["Secondary_Navigation_Title"] = "视频"
        val gameType = GameTypeUtils.getGameTitle(item.game_info?.game_type ?: 0)
        map["Game_type"] = gameType
        map["News_Title"] = item.title
        map["Show_Location_Number"] = position.toString()
        map["Content_type"] = "图片"
        AnalyticsTracker.trackWithProperties("App_news_list_content_click", map)
    }

    /**
     * Uses the same vod_source 2 check as goDetail, but the YouTube case opens the YouTube list
     * player instead of the detail screen.
     */
    private fun goVideo(item: RecommendNewsBean, position: Int) {
        // 如果视频源是youtobe
        if (item.vod_info != null && item.vod_info!!.vod_source == 2) {
            VideoPlayYouTubeListActivity.startActivityForResult(this, CODE_TO_DETAIL, item, mGameTypes, position, "news_vod")
        } else {
            VideoPlayListActivity.start(this, CODE_TO_DETAIL, item, mGameTypes, position, "news_vod")
        }

        //增加统计打点
        val map = HashMap<String, String>()
        map["Secondary_Navigation_Title"] = "视频"
        val gameType = GameTypeUtils.getGameTitle(item.game_info?.game_type ?: 0)
        map["Game_type"] = gameType
        map["News_Title"] = item.title
        map["Show_Location_Number"] = position.toString()
        map["Content_type"] = "视频"
        AnalyticsTracker.trackWithProperties("App_news_list_content_click", map)
    }


    /**
     * 不感兴趣弹窗
     */
    private fun showUninterestedDialog(position: Int) {
        // The dialog is 80% of the screen width. For example, a width of 1080 gives (1080 ×
        // 0.8).toInt() = 864.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_info_uninterested_reason, null)
        val screenWidth = DensityUtil.getScreenWidth().toDouble()
        val dialog = VPUnityDialog.Builder(context)
                .customView(view)
                .width((screenWidth * 0.8).toInt())
                .hasLayout(true)
                .build()
        dialog.setCanceledOnTouchOutside(true)
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val tvReport = view.findViewById<TextView>(R.id.tvReport)
        val tvBlock = view.findViewById<TextView>(R.id.tvBlock)

        ivClose.setOnClickListener {
            dialog.dismiss()
        }

        // The item is captured when the dialog opens. The option and report handlers act on this
        // bean and on the original position.
        val data = mAdapter.data[position]
        // Puts the author's nickname into the block label; if user_info is null, the format gets
        // null as its argument.
        val name = getString(R.string.block_the_author).format(data.user_info?.nickname)
        tvBlock.text = name

        // 不感兴趣原因列表，点击后提交并移除该条目
        recyclerView.adapter = object : BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.item_dislike_option, mDislikeOptions) {
            override fun convert(helper: BaseViewHolder, item: OptionBean) {
                helper.setText(R.id.tvOption, item.name)
                helper.itemView.setOnClickListener {
                    dialog.dismiss()
                    mPresenter.commitDislikeOption(data.type, data.id, 1, item.id)
                    mAdapter.remove(position)
                }
            }
        }

        tvReport.setOnClickListener(ReportClickListener(tvReport, 1000L, this@NewsVideoFragment, dialog, data, position))

        tvBlock.setOnClickListener(BlockClickListener(tvBlock, 1000L, this@NewsVideoFragment, dialog, position))

        dialog.show()
    }

    /**
     * Maps the content type to a report code (news 5, vod 1, anything else 9, the same mapping
     * used elsewhere in this file) and opens the report screen for a result under CODE_TO_REPORT.
     */
    private class ReportClickListener(internal val target: View, internal val duration: Long, internal val fragment: NewsVideoFragment, internal val dialog: VPUnityDialog, internal val data: RecommendNewsBean, internal val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            if (v.isFastClick()) {
                return
            }
            dialog.dismiss()
            //跳转举报
            val reportType = when (data.type) {
                "news" -> 5
                "vod" -> 1
                else -> 9 // default is post
            }
            ReportActivity.startActivityForResult(fragment, data.id, reportType, CODE_TO_REPORT, position)
        }
    }

    /**
     * The login check comes before dismissing, so when a login is needed this dialog stays open
     * and no confirmation appears.
     */
    private class BlockClickListener(internal val target: View, internal val duration: Long, internal val fragment: NewsVideoFragment, internal val dialog: VPUnityDialog, internal val position: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            if (v.isFastClick()) {
                return
            }
            if (!DialogUtils.isNeedGoLogin(fragment.context)) {
                dialog.dismiss()
                fragment.showBlockDialog(position)
            }
        }
    }

    /**
     * A confirmation dialog that shows only a title; the content text is hidden. Confirming goes
     * through SureClickListener.
     */
    private fun showBlockDialog(position: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_normal_confirm, null)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        tvTitle.visibility = View.VISIBLE
        tvContent.visibility = View.GONE
        tvTitle.setText(R.string.block_author_dialog_title)

        val screenWidth = DensityUtil.getScreenWidth().toDouble()
        val dialog = VPUnityDialog.Builder(context)
                .customView(view)
                .hasLayout(true)
                .width((screenWidth * 0.8).toInt())
                .build()

        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        val tvSure = view.findViewById<TextView>(R.id.tvSure)

        tvCancel.setOnClickListener(CancelClickListener(tvCancel, 1000L, dialog))

        tvSure.setOnClickListener(SureClickListener(tvSure, 1000L, this@NewsVideoFragment, dialog, position))
        dialog.show()
    }

    /**
     * Only closes the confirmation; nothing is sent.
     */
    private class CancelClickListener(internal val target: View, internal val duration: Long, internal val dialog: VPUnityDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            if (v.isFastClick()) {
                return
            }
            dialog.dismiss()
        }
    }

    /**
     * Unlike the report path, this dismisses first and reads the bean from the adapter at click
     * time by position. If the user is not signed in, the dialog just closes. A missing user_info
     * sends an empty user id.
     */
    private class SureClickListener(internal val target: View, internal val duration: Long, internal val fragment: NewsVideoFragment, internal val dialog: VPUnityDialog, internal val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            if (v.isFastClick()) {
                return
            }
            dialog.dismiss()
            if (!DialogUtils.isNeedGoLogin(fragment.context)) {
                val bean = fragment.mAdapter.data[position]
                fragment.mPresenter.blockUser(bean.user_info?.id ?: "", bean.type, bean.id)
            }
        }
    }

    /**
     * A refreshSize of 0 keeps the current list. Load-more is turned off when the list does not
     * fill the screen. The tip always shows the count, even 0, and hides again after 2000 ms.
     */
    override fun onRefreshListSuccess(list: List<RecommendNewsBean>, refreshSize: Int) {
        mStatusManager.showSuccessLayout()
        smartRefresh.finishRefresh(true)

        if (refreshSize != 0) {
            mAdapter.setNewData(list)
        }

        mAdapter.disableLoadMoreIfNotFullPage()

        tvRefreshTips.text = getString(R.string.recommend_refresh_tips).format(refreshSize)
        tvRefreshTips.visibility = View.VISIBLE
        tvRefreshTips.postDelayed({
            // The safe call is there because the fragment's view may already be gone when the
            // delayed hide runs.
            tvRefreshTips?.visibility = View.GONE
        }, 2000)

        // Both pools are emptied and then filled again after 50 ms, once the RecyclerView has laid
        // out the new rows, with the extra true flag passed to the adapter.
        filterPool.clear()
        uploadPool.clear()

        recyclerView.postDelayed({
            recyclerView?.let {
                mAdapter.filterExposurePool(filterPool, uploadPool, mListLayoutManager, true)
            }
        }, 50)

        // After a refresh, BottomRefreshEvent is posted with false; load-more posts it with true
        // once the list holds more than 5 items.
        App.getEventBus().post(BottomRefreshEvent("news", false))
    }

    override fun onRefreshListFail() {
        // The error layout appears only if there is nothing to show; a failed refresh on a list
        // that already has items keeps those items on screen.
        if (mAdapter.data.isEmpty()) {
            mStatusManager.showErrorLayout()
        } else {
            mStatusManager.showSuccessLayout()
        }
        smartRefresh.finishRefresh(false)
    }

    override fun onLoadMoreSuccess(list: List<RecommendNewsBean>) {
        // An empty page ends paging, and loadMoreComplete runs first so the footer is reset before
        // that.
        mAdapter.addData(list)
        mAdapter.loadMoreComplete()
        if (list.isEmpty()) {
            mAdapter.loadMoreEnd()
        }

        // Only uploadPool is cleared here, because its content has just been sent; filterPool
        // keeps building up until the next refresh.
        uploadPool.clear()

        // For example, once a page brings the total to 6 items, the event is posted, and it is
        // posted again after every later page.
        if (mAdapter.data.size > 5) {
            App.getEventBus().post(BottomRefreshEvent("news", true))
        }
    }

    override fun onGetMedalsInfoSuccess(list: List<MedalBean>?) {
        // A null list shows nothing, and no error message appears either.
        if (list == null) return
        MedalUtils.showMedalPop(context, mAnchor, list)
    }

    override fun onGetMedalsInfoFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    override fun onLoadMoreFail() {
        mAdapter.loadMoreFail()
    }

    override fun onGetDislikeOptionSuccess(position: Int, list: List<OptionBean>?) {
        // Caches the options so later dislike taps open the dialog without a new request.
        mDislikeOptions = list
        showUninterestedDialog(position)
    }

    override fun onGetDislikeOptionFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * 登录事件
     */
    @Subscribe
    fun onEventMainThread(event: LoginEvent) {
        // Lets the adapter pick up the user id after a login.
        mAdapter.updateUid()
    }

    /**
     * tab 点击刷新事件：当前页可见时回到顶部并自动刷新
     */
    @Subscribe
    fun onEventMainThread(event: TabClickRefreshEvent) {
        // Reacts only while this page is visible and the event is for the "news" module, so hidden
        // sibling pages do not scroll or refresh.
        if (isSupportVisible() && event.module == "news") {
            recyclerView.scrollToPosition(0)
            smartRefresh.autoRefresh()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes are handled only on RESULT_OK with result data; a cancelled detail or
        // report screen changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == CODE_TO_DETAIL) { // 跳转详情页返回结果
                // The class loader must be set before the parcelable extra is read, or
                // MultiInfoParcelBean cannot be unmarshalled.
                data.setExtrasClassLoader(MultiInfoParcelBean.CREATOR.javaClass.classLoader)
                val position = data.getIntExtra("arg_param_item_position", -1)
                if (position >= 0) {
                    val item = data.getParcelableExtra<MultiInfoParcelBean>("arg_param_item")
                    if (item != null) {
                        val bean = mAdapter.data[position]
                        //更新 回复数、点赞数、点赞状态 等
                        var hashUpdate = false
                        // Only reply count, like count and like status are copied back, and the
                        // row is redrawn only when one of them changed.
                        if (bean.reply != item.reply
                                || bean.approve != item.approve
                                || bean.approve_status != item.approve_status) {
                            hashUpdate = true
                            bean.reply = item.reply
                            bean.approve = item.approve
                            bean.approve_status = item.approve_status
                        }
                        if (hashUpdate) {
                            mAdapter.notifyItemChanged(position)
                        }
                    }
                }
            } else if (requestCode == CODE_TO_REPORT) { // 举报返回结果
                val position = data.getIntExtra("arg_param_item_position", -1)
                if (position >= 0) {
                    val bean = mAdapter.data[position]
                    // A completed report also marks the item as disliked with mode 2, sends the
                    // report with the chosen option (0 when none is returned), removes the row and
                    // shows a toast.
                    mPresenter.commitDislikeOption(bean.type, bean.id, 2)
                    val reportType = when (bean.type) {
                        "news" -> 5
                        "vod" -> 1
                        else -> 9 // default is post
                    }
                    val reportOption = data.getIntExtra("arg_param_int", 0)
                    mPresenter.commitReport(bean.id, reportType, reportOption)
                    mAdapter.remove(position)
                    ToastUtils.showToast(context, getString(R.string.reduce_similarly_recommend_tips))
                }
            }
        }
    }

}

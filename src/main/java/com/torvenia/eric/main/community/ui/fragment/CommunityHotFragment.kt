/*
 * Shows a refreshable, paged feed of news, video and post items below a header that holds a
 * horizontal row of game sections, and sends taps on each item to detail, video, gallery, share,
 * report, dislike and block flows. Requests go through CommunityHotPresenter, which answers
 * through the IView callbacks below, and those callbacks update the adapter, the status layout and
 * the header tip. Two exposure lists, filterPool and uploadPool, are handed to the adapter on
 * scroll and before paging, and uploadPool is serialized to JSON with every list request. Results
 * from opened screens come back through onActivityResult, which patches or removes items by list
 * position, and through onActivityReenter, which points the return transition at the tapped
 * thumbnail.
 */
package com.torvenia.eric.main.community.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.SharedElementCallback
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.app.App
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.SingleClickListener
import com.torvenia.eric.common.click.isFastClick
import com.torvenia.eric.common.entity.ShareOperateBean
import com.torvenia.eric.common.listener.OnActivityReenterListener
import com.torvenia.eric.main.auth.payload.LoginEvent
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.community.event.ChangeCommunityTabEvent
import com.torvenia.eric.main.community.event.CommentVoteLimitEvent
import com.torvenia.eric.main.community.presenter.CommunityHotPresenter
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity
import com.torvenia.eric.main.info.bean.MultiInfoParcelBean
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.news.adapter.NewsRecommendAdapter
import com.torvenia.eric.main.news.bean.NewsPersistentFilteredBean
import com.torvenia.eric.main.news.bean.OptionBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.event.GameCategoryChangeEvent
import com.torvenia.eric.main.news.ui.activity.GalleryFeaturedActivity
import com.torvenia.eric.main.news.ui.activity.ImageFeaturedActivity
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity
import com.torvenia.eric.main.news.ui.activity.ReportActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayListActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeDetailActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeListActivity
import com.torvenia.eric.main.predict.event.BottomRefreshEvent
import com.torvenia.eric.main.predict.event.TabClickRefreshEvent
import com.torvenia.eric.main.start.bean.GameCategoryBean
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.CommonJumps
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.GameTypeUtils
import com.torvenia.eric.utils.H5Utils
import com.torvenia.eric.utils.MedalUtils
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.share.ShareUtils
import com.torvenia.eric.utils.toast.ToastUtils
import java.util.ArrayList
import java.util.HashMap
import kotlinx.android.synthetic.main.fragment_community_hot.*
import kotlinx.android.synthetic.main.header_community_hot.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CommunityHotFragment : BaseFragment(), CommunityHotPresenter.IView, OnActivityReenterListener {

    /**
     * Lazy, so the presenter is built on first use; initViews registers it with the base fragment
     * through setPresenter before any request is made.
     */
    private val mPresenter: CommunityHotPresenter by lazy {
        CommunityHotPresenter(this)
    }

    /**
     * The adapter is tagged "post_hot", the same source string passed to every detail screen and
     * to uploadClickEvent. Its callbacks forward likes and comment likes to the presenter together
     * with the item position.
     */
    private val mAdapter: NewsRecommendAdapter by lazy {
        NewsRecommendAdapter("post_hot", object : NewsRecommendAdapter.OnRecommendItemClickListener {
            override fun onLikeClick(id: String, type: Int, position: Int, item: RecommendNewsBean) {
                mPresenter.doLike(id, type, position)
                if (position == 1) {
                    val map = HashMap<String, String>()
                    map["Game_type"] = GameTypeUtils.getGameTitle(item.game_info?.game_type
                            ?: 0)
                    map["News_Title"] = item.title
                    map["Belong_page"] = "社区列表"
                    map["Content_type"] = when (item.type) {
                        "news" -> "资讯"
                        "vod" -> "视频"
                        else -> "帖子"
                    }
                    AnalyticsTracker.trackWithProperties("App_news_like_content", map)
                }
            }

            override fun onCommentLikeClick(rowId: String, commentId: String, type: Int, position: Int, item: RecommendNewsBean) {
                mPresenter.doCommentLike(rowId, commentId, type, position)
            }

            // Plays the like animation from the tapped view on the superLikeLayout overlay.
            override fun onLikeContinuous(view: View) {
                superLikeLayout.playLikeAnimation(view)
            }
        })
    }

    /**
     * Inflated with no parent and set as the adapter header, so it takes adapter position 0 and
     * each data index is one lower than its adapter position.
     */
    private val mHeaderView: View by lazy {
        layoutInflater.inflate(R.layout.header_community_hot, null)
    }

    /**
     * Adapter for the section row, filled by updateSectionData from the cached community sections;
     * each cell shows only the section name.
     */
    private val sectionAdapter: BaseQuickAdapter<GameCategoryBean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<GameCategoryBean, BaseViewHolder>(R.layout.item_community_section) {
            override fun convert(helper: BaseViewHolder, item: GameCategoryBean) {
                helper.setText(R.id.tvName, item.name)
            }
        }
    }
    /**
     * Casts the layout manager that recyclerView already has, so that manager must be a
     * LinearLayoutManager or the first use throws.
     */
    private val mListLayoutManager: LinearLayoutManager by lazy { recyclerView.layoutManager as LinearLayoutManager }
    /**
     * Wraps smartRefresh to switch between the loading, error, empty and content layouts; tapping
     * the empty or error layout runs loadData again.
     */
    private val mStatusManager: StatusLayoutManager by lazy {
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
                }).build()
    }

    /**
     * Last tapped medal view, kept because the medal info arrives later in onGetMedalsInfoSuccess,
     * which anchors the popup to this view.
     */
    private var mAnchor: View? = null
    /**
     * Dislike reasons cached after the first successful fetch, so later taps open the dialog with
     * no new request; if the fetch returns null, the next tap fetches again.
     */
    private var mDislikeOptions: List<OptionBean>? = null
    /**
     * Set in onActivityReenter and cleared after the first shared-element mapping, so only the
     * returning transition is remapped.
     */
    private var isReturning: Boolean = false
    /**
     * Comma-joined types of the selected sections, built by updateSectionData and passed to the
     * video list screens.
     */
    private var mGameTypes: String = ""
    /**
     * Both lists go to the adapter's exposure methods, and uploadPool is the one serialized into
     * refresh and load-more requests. A refresh success clears both lists; a load-more success
     * clears only uploadPool.
     */
    private var filterPool = ArrayList<NewsPersistentFilteredBean>()
    private var uploadPool = ArrayList<NewsPersistentFilteredBean>()

    override fun getContentViewId(): Int {
        return R.layout.fragment_community_hot
    }

    override fun initViews() {
        setPresenter(mPresenter)
        fbEdit.setOnClickListener(SingleClickListener {
            //发帖
            startActivity(CommonJumps.getFeedbackIntent(context, "post"))
        })

        // Pull-to-refresh asks for page 1 with the current uploadPool JSON, then resets the
        // adapter's exposure data.
        smartRefresh.setOnRefreshListener {
            val json = App.getGson().toJson(uploadPool)
            mPresenter.refreshList(json, 1)
            mAdapter.resetExposureData()
        }
        recyclerView.adapter = mAdapter
        mAdapter.setHeaderView(mHeaderView)
        // With setHeaderAndEmpty(true) the header stays visible while the empty view is shown.
        mAdapter.setHeaderAndEmpty(true)
        // The manage icon posts ChangeCommunityTabEvent(1) on the event bus and does nothing else
        // here.
        mHeaderView.ivManage.setOnClickListener(SingleClickListener {
            EventBus.getDefault().post(ChangeCommunityTabEvent(1))
        })
        mHeaderView.rvSection.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mHeaderView.rvSection.adapter = sectionAdapter
        // Opens the landing screen for the tapped section's type and name, then tracks the entry
        // tap with that type's title.
        sectionAdapter.setOnItemClickListener { _, _, position ->
            IpLandingActivity.start(context!!, sectionAdapter.data[position].type,
                    sectionAdapter.data[position].name, null, "post")
            val map = HashMap<String, String>()
            map["Game_type"] = GameTypeUtils.getGameTitle(sectionAdapter.data[position].type)
            AnalyticsTracker.trackWithProperties("App_VPSQSY_SQSYBKRK_YSDJ", map)
        }
        // Fills the section row and mGameTypes from cache before the first request, so the
        // presenter already holds the selected types.
        updateSectionData()

        // Each scroll state change hands both pools and the layout manager to the adapter for
        // exposure tracking. The scroll analytics event fires only once, until onTabSelected
        // resets isScrollStatistics.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                mAdapter.filterExposurePool(filterPool, uploadPool, mListLayoutManager)
                mAdapter.exposureDataWhenScrolledOrClicked(mListLayoutManager)
                if (!isScrollStatistics) {
                    isScrollStatistics = true
                    val map = HashMap<String, String>()
                    map.put("Belong_page", "社区列表")
                    AnalyticsTracker.trackWithProperties("App_community_list_scroll", map)
                }
            }
        })

        mAdapter.setEmptyView(R.layout.include_no_data, recyclerView)
        // Before paging, filterAllExposurePool gets both pools so uploadPool is ready to send. The
        // cursor is the last_id of the last loaded item, or null when the list is empty.
        mAdapter.setOnLoadMoreListener({
            mAdapter.filterAllExposurePool(filterPool, uploadPool)
            var lastId: String? = null
            val dataList = mAdapter.data
            if (dataList.isNotEmpty()) {
                lastId = mAdapter.data[mAdapter.data.lastIndex].last_id
            }
            mPresenter.loadMoreList(App.getGson().toJson(uploadPool), lastId)
        }, recyclerView)
        // A single medal of type 2 is shown at once from the item's own data; any other set is
        // fetched by ids first and shown in onGetMedalsInfoSuccess.
        mAdapter.mOnMedalClickListener = object : MedalUtils.OnMedalClickListener {
            override fun onMedalClick(medals: List<MedalBean>, view: View) {
                mAnchor = view
                if (medals.size == 1 && medals[0].type == 2) {
                    MedalUtils.showMedalPop(context, mAnchor, medals[0])
                } else {
                    val ids = MedalUtils.getMedalIds(medals)
                    mPresenter.getMedalsInfo(ids)
                }
            }
        }
        // Sends each child-view tap to a flow chosen by view id; a fast repeated tap returns
        // before anything runs.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.isFastClick()) {
                return@setOnItemChildClickListener
            }
            // Here position is the data index, not the adapter position, so no header offset
            // applies.
            val data = mAdapter.data[position]
            when (view.id) {
                // Cover tap: video items open the player and news items open the gallery at the
                // first image. Posts open the player only when is_vod is 1 and vod_info is
                // present; otherwise they open the gallery.
                R.id.ivCover -> {
                    when (data.type) {
                        "vod" -> goVideo(data, position)
                        "news" -> goGallery(data, position, data.img!![0].url, view)
                        "post" -> {
                            if (data.is_vod == 1 && data.vod_info != null) {
                                goVideo(data, position)
                            } else {
                                goGallery(data, position, data.img!![0].url, view)
                            }
                        }
                    }
                }
                // Each thumbnail opens the gallery at its own image: ivImg and ivImg1 at index 0,
                // ivImg2 at 1, ivImg3 at 2.
                com.torvenia.eric.R.id.ivImg,
                com.torvenia.eric.R.id.ivImg1 -> goGallery(data, position, data.img!![0].url, view)
                com.torvenia.eric.R.id.ivImg2 -> goGallery(data, position, data.img!![1].url, view)
                com.torvenia.eric.R.id.ivImg3 -> goGallery(data, position, data.img!![2].url, view)
                // A body tap opens the detail screen; the comment areas open it with toComment set
                // to true.
                com.torvenia.eric.R.id.clContent -> goDetail(data, position)
                com.torvenia.eric.R.id.clCommentContent,
                com.torvenia.eric.R.id.llComment -> goDetail(data, position, true)
                // The first tap fetches the options and opens the dialog from
                // onGetDislikeOptionSuccess; later taps reuse mDislikeOptions.
                com.torvenia.eric.R.id.ivUninterested -> {
                    if (mDislikeOptions == null) {
                        mPresenter.getDislikeOption(position)
                    } else {
                        showUninterestedDialog(position)
                    }
                }
                R.id.ivComment -> {
                    // Opens the image viewer on the first image of the first hot comment.
                    val commentImg = data.hot!![0].comment_img
                    ImageFeaturedActivity.startActivity(activity!!, commentImg!![0].img, position, view)
                }
                R.id.llGameLabel -> {
                    // Falls back to game type 1 for the landing screen when game_info is missing,
                    // but to 0 for the analytics title.
                    IpLandingActivity.start(context!!, data.game_info?.game_type ?: 1, data.game_info?.name, null, "post")
                    val map = HashMap<String, String>()
                    map["Game_type"] = GameTypeUtils.getGameTitle(data.game_info?.game_type
                            ?: 0)
                    AnalyticsTracker.trackWithProperties("App_VPSQSY_SQSYDYLDYRKBQ_YSDJ", map)
                }
                R.id.llShare -> {
                    //分享
                    val shareMap = HashMap<String, String>()
                    shareMap["shareTitle"] = data.title
                    shareMap["shareContent"] = data.share_description
                    // The page name and URL builder depend on the type: news, vod, and any other
                    // type handled as a post.
                    shareMap["shareUrl"] = when (data.type) {
                        "news" -> {
                            shareMap["sharePageName"] = "news"
                            H5Utils.getNewsUrl(data.id)
                        }
                        "vod" -> {
                            shareMap["sharePageName"] = "video"
                            H5Utils.getVideoUrl(data.id, false)
                        }
                        else -> {
                            shareMap["sharePageName"] = "post"
                            H5Utils.getPostDetailUrl(data.id)
                        }
                    }
                    // The share image is the video cover when vod_info exists, else the first
                    // image, else an empty string.
                    shareMap["shareImagePath"] = if (data.vod_info != null) {
                        data.vod_info?.vod_img ?: ""
                    } else {
                        if (data.img != null && data.img!!.isNotEmpty()) data.img!![0].url else ""
                    }
                    // Copy (type 3) is always offered and report (type 1) only for posts; onClick
                    // below matches on these type numbers.
                    val lists = ArrayList<ShareOperateBean>()
                    val copyBean = ShareOperateBean()
                    copyBean.name = getString(R.string.copy_title)
                    copyBean.iconRes = R.mipmap.icon_dialog_copy
                    copyBean.type = 3
                    lists.add(copyBean)
                    if (data.type == "post") {
                        val reportBean = ShareOperateBean()
                        reportBean.name = getString(R.string.txt_report)
                        reportBean.iconRes = R.mipmap.icon_dialog_report
                        reportBean.type = 1
                        lists.add(reportBean)
                    }
                    // Only a completed share is reported, with share type "8" for news, "7" for
                    // vod and "11" otherwise; cancel and error are ignored.
                    val mPlatformActionListener: PlatformActionListener = object : PlatformActionListener {
                        override fun onComplete(platform: Platform, i: Int, map: HashMap<String, Any>?) {
                            val shareType = when (data.type) {
                                "news" -> "8"
                                "vod" -> "7"
                                else -> "11"
                            }
                            mPresenter.uploadShareState(data.id, shareType, platform.name)
                        }

                        override fun onCancel(platform: Platform?, i: Int) {}
                        override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {}
                    }
                    val clickMap = HashMap<String, String>()
                    clickMap["Game_type"] = GameTypeUtils.getGameTitle(data.game_info?.game_type
                            ?: 0)
                    clickMap["News_Title"] = data.title
                    clickMap["Content_type"] = when (data.type) {
                        "news" -> "资讯"
                        "vod" -> "视频"
                        else -> "帖子"
                    }
                    clickMap["Belong_page"] = "社区列表"
                    // Declared before it is assigned so the click listener can capture it and
                    // dismiss the dialog it belongs to.
                    var shareAndOperateDialog: VPUnityDialog? = null
                    shareAndOperateDialog = ShareUtils.showShareAndOperateDialog(context!!, 4, shareMap, lists, mPlatformActionListener, object : ShareUtils.OnShareItemClickListener {
                        override fun onClick(name: String, type: Int) {
                            // Type 0 is a channel tap and is only tracked. Type 1 opens the report
                            // screen when no login is needed first. Type 3 copies the share URL
                            // and is tracked as a copy-link channel.
                            when (type) {
                                0 -> {
                                    clickMap["Share_Channel"] = name
                                    AnalyticsTracker.trackWithProperties("App_news_share_channel_button_click", clickMap)
                                }
                                1 -> if (!DialogUtils.isNeedGoLogin(context)) {
                                    shareAndOperateDialog?.dismiss()
                                    // Report reason codes are news 5, vod 1 and 9 for any other
                                    // type; showUninterestedDialog and onActivityResult use the
                                    // same mapping and must stay in step. The position goes along
                                    // so onActivityResult can remove the reported item.
                                    ReportActivity.startActivityForResult(this@CommunityHotFragment, data.id, when (data.type) {
                                        "news" -> 5
                                        "vod" -> 1
                                        else -> 9
                                    }, CODE_TO_REPORT, position)
                                }
                                3 -> {
                                    shareAndOperateDialog?.dismiss()
                                    AppUtils.copyToClipboard(context, shareMap["shareUrl"])
                                    ToastUtils.showToast(context, getString(R.string.v_287_toast_share_link_success))
                                    clickMap["Share_Channel"] = "复制链接"
                                    AnalyticsTracker.trackWithProperties("App_news_share_channel_button_click", clickMap)
                                }
                            }
                        }
                    })
                    // The share button tap is tracked on its own, apart from the channel picked in
                    // the dialog.
                    val map = HashMap<String, String>()
                    map["Game_type"] = GameTypeUtils.getGameTitle(data.game_info?.game_type
                            ?: 0)
                    map["News_Title"] = data.title
                    map["Content_type"] = when (data.type) {
                        "news" -> "资讯"
                        "vod" -> "视频"
                        else -> "帖子"
                    }
                    map["Belong_page"] = "社区列表"
                    AnalyticsTracker.trackWithProperties("App_news_share_button_click", map)
                }
            }
            // Exposure and click upload are skipped for the dislike and game-label taps.
            if (view.id != R.id.ivUninterested && view.id != R.id.llGameLabel) {
                mAdapter.exposureDataWhenScrolledOrClicked(mListLayoutManager, data)
                mAdapter.uploadClickEvent(data, "post_hot")
            }
            // Content-click analytics skip the dislike and share taps. Show_Location_Number is
            // 1-based, so position 0 is sent as "1".
            if (view.id != R.id.ivUninterested && view.id != R.id.llShare) {
                val map = HashMap<String, String>()
                map["Game_type"] = GameTypeUtils.getGameTitle(data.game_info?.game_type
                        ?: 0)
                map["Show_Location_Number"] = (position + 1).toString()
                map["Belong_page"] = "社区列表"
                AnalyticsTracker.trackWithProperties("App_community_list_content_click", map)
            }
        }

        // The loading layout stays up until the first refresh succeeds or fails.
        mStatusManager.showLoadingLayout()
    }

    /**
     * The first list request is made here, not in initViews.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        loadData()
    }

    /**
     * 跳转视频播放页
     */
    private fun goVideo(bean: RecommendNewsBean, position: Int) {
        // Both players receive mGameTypes and the "post_hot" tag, and both report back through
        // CODE_TO_DETAIL.
        if (bean.vod_info?.vod_source == 2) {
            //youtube 视频
            VideoPlayYouTubeListActivity.startActivityForResult(this, CODE_TO_DETAIL, bean, mGameTypes, position, "post_hot")
        } else {
            VideoPlayListActivity.start(this, CODE_TO_DETAIL, bean, mGameTypes, position, "post_hot")
        }
    }

    /**
     * 跳转图片画廊
     */
    private fun goGallery(bean: RecommendNewsBean, position: Int, url: String?, view: View) {
        // Passes the tapped view and the image url; the result comes back through CODE_TO_DETAIL.
        GalleryFeaturedActivity.start(this, CODE_TO_DETAIL, bean, url, position, view)
    }

    /**
     * 跳转详情页
     */
    private fun goDetail(bean: RecommendNewsBean, position: Int, toComment: Boolean = false) {
        // An item whose type is not news, post or vod opens nothing.
        when (bean.type) {
            "news" -> {
                //资讯
                NewsDetailActivity.start(this, CODE_TO_DETAIL, bean, position, toComment, "post_hot")
            }
            "post" -> {
                //帖子
                PostDetailActivity.start(this, CODE_TO_DETAIL, bean, position, toComment, "post_hot")
            }
            "vod" -> {
                //视频
                if (bean.vod_info?.vod_source == 2) {
                    //youtube 视频
                    VideoPlayYouTubeDetailActivity.start(this, CODE_TO_DETAIL, bean, position)
                } else {
                    VideoPlayListActivity.start(this, CODE_TO_DETAIL, bean, mGameTypes, position, "post_hot")
                }
            }
        }
    }

    /**
     * Builds the dislike dialog at 80% of screen width. The item at position is read once when the
     * dialog opens, and each action below works on that item.
     */
    private fun showUninterestedDialog(position: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_info_uninterested_reason, null)
        val dialog = VPUnityDialog.Builder(context)
                .customView(view)
                .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                .hasLayout(true)
                .build()
        dialog.setCanceledOnTouchOutside(true)

        val ivClose: ImageView = view.findViewById(R.id.ivClose)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        val tvReport = view.findViewById<TextView>(R.id.tvReport)
        val tvBlock = view.findViewById<TextView>(R.id.tvBlock)

        ivClose.setOnClickListener { dialog.dismiss() }
        val data = mAdapter.data[position]
        tvBlock.text = String.format(getString(R.string.block_the_author), data.user_info?.nickname)
        // One row per cached option. Picking one sends a dislike of kind 1 with the option id and
        // removes the item at the captured position at once, without waiting for a reply.
        recyclerView.adapter = object : BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.item_dislike_option, mDislikeOptions) {
            override fun convert(helper: BaseViewHolder, item: OptionBean) {
                helper.setText(R.id.tvOption, item.name)
                helper.itemView.setOnClickListener {
                    dialog.dismiss()
                    mPresenter.commitDislikeOption(data.type, data.id, 1, item.id)
                    mAdapter.remove(position)
                    ToastUtils.showToast(context, getString(R.string.reduce_similarly_recommend_tips))
                }
            }
        }

        // Report closes the dialog, then opens the report screen only when no login is needed; the
        // item is removed later in onActivityResult.
        tvReport.setOnClickListener(SingleClickListener {
            dialog.dismiss()
            if (!DialogUtils.isNeedGoLogin(context)) {
                ReportActivity.startActivityForResult(this, data.id, when (data.type) {
                    "news" -> 5
                    "vod" -> 1
                    else -> 9
                }, CODE_TO_REPORT, position)
            }
        })
        // Block passes control to a separate confirmation dialog.
        tvBlock.setOnClickListener(SingleClickListener {
            dialog.dismiss()
            showBlockDialog(position)
        })

        dialog.show()
    }

    /**
     * The confirmation shows only a title. On confirm it blocks the author of the item at
     * position, sending an empty id when user_info has none, and the item stays in the list.
     */
    private fun showBlockDialog(position: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_normal_confirm, null)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvContent: TextView = view.findViewById(R.id.tvContent)
        tvTitle.visibility = View.VISIBLE
        tvContent.visibility = View.GONE
        tvTitle.setText(R.string.block_author_dialog_title)
        val dialog = VPUnityDialog.Builder(context)
                .customView(view)
                .hasLayout(true)
                .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                .build()

        val tvCancel: TextView = view.findViewById(R.id.tvCancel)
        val tvSure: TextView = view.findViewById(R.id.tvSure)
        tvCancel.setOnClickListener(SingleClickListener {
            dialog.dismiss()
        })
        tvSure.setOnClickListener(SingleClickListener {
            dialog.dismiss()
            val item = mAdapter.data[position]
            mPresenter.blockUser(item.user_info?.id ?: "", item.type, item.id)
        })
        dialog.show()
    }

    /**
     * Reload used at start and by the status retry taps. Unlike pull-to-refresh, it calls
     * refreshList without a page argument and does not reset exposure data, and it sets the user
     * agent to "video".
     */
    override fun loadData() {
        val json = App.getGson().toJson(uploadPool)
        mPresenter.refreshList(json)
        App.getInstance().setUserAgent("video")
    }

    /**
     * Joins the types of sections whose selected is 1; for example, selected types 2 and 5 give
     * "2,5". With a null or empty cache, mGameTypes and the presenter keep their old value, while
     * the row still gets the empty data.
     */
    private fun updateSectionData() {
        val communitySectionCache = CacheUtils.getCommunitySectionCache()
        if (!communitySectionCache.isNullOrEmpty()) {
            mGameTypes = ""
            communitySectionCache.forEach {
                if (it.selected == 1) {
                    if (mGameTypes == "") {
                        mGameTypes = it.type.toString()
                    } else {
                        mGameTypes += "," + it.type
                    }
                }
            }
            mPresenter.mGameTypes = mGameTypes
        }
        sectionAdapter.setNewData(communitySectionCache)

    }

    /**
     * A size of 0 keeps the current items on screen but still shows the tip with 0.
     * disableLoadMoreIfNotFullPage turns paging off when the list does not fill the screen.
     */
    override fun onRefreshListSuccess(list: List<RecommendNewsBean>, size: Int) {
        mStatusManager.showSuccessLayout()
        smartRefresh.finishRefresh(true)
        if (size != 0) {
            mAdapter.setNewData(list)
        }
        mAdapter.disableLoadMoreIfNotFullPage()
        mHeaderView.tvRefreshTips.text = String.format(getString(R.string.recommend_refresh_tips), size)
        mHeaderView.tvRefreshTips.visibility = View.VISIBLE
        // Hides the tip after 2000 ms; the null check skips the hide when the view lookup returns
        // null.
        mHeaderView.tvRefreshTips.postDelayed({
            if (mHeaderView.tvRefreshTips != null) {
                mHeaderView.tvRefreshTips.visibility = View.GONE
            }
        }, 2000)
        // Both pools are emptied for the new list. After 50 ms the adapter refills them from the
        // rows now shown, with true as the last argument; recyclerView is checked first because
        // the view may be gone by then.
        filterPool.clear()
        uploadPool.clear()
        recyclerView.postDelayed({
            if (recyclerView != null) {
                mAdapter.filterExposurePool(filterPool, uploadPool, mListLayoutManager, true)
            }
        }, 50)
        // A refresh posts BottomRefreshEvent with false; load more posts true once the list holds
        // more than 5 items.
        App.getEventBus().post(BottomRefreshEvent("community", false))
    }

    /**
     * The error layout replaces the content only when nothing is loaded; otherwise the old items
     * stay and only the refresh header stops.
     */
    override fun onRefreshListFail() {
        if (mAdapter.data.isEmpty()) {
            mStatusManager.showErrorLayout()
        }
        smartRefresh.finishRefresh(false)
    }

    /**
     * An empty page ends paging through loadMoreEnd. uploadPool is cleared because its contents
     * went out with this request.
     */
    override fun onLoadMoreSuccess(list: List<RecommendNewsBean>) {
        mAdapter.addData(list)
        mAdapter.loadMoreComplete()
        if (list.isEmpty()) {
            mAdapter.loadMoreEnd()
        }

        uploadPool.clear()
        if (mAdapter.data.size > 5) {
            App.getEventBus().post(BottomRefreshEvent("community", true))
        }
    }

    override fun onLoadMoreFail() {
        mAdapter.loadMoreFail()
    }

    override fun onGetMedalsInfoSuccess(list: List<MedalBean>?) {
        // A null list shows nothing.
        list?.let { MedalUtils.showMedalPop(context, mAnchor, it) }
    }

    override fun onGetMedalsInfoFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * Stores the options for later taps and opens the dialog for the position that asked.
     */
    override fun onGetDislikeOptionSuccess(position: Int, optionBeans: List<OptionBean>?) {
        mDislikeOptions = optionBeans
        showUninterestedDialog(position)
    }

    override fun onGetDislikeOptionFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Lets the scroll listener send its analytics event once per tab selection.
     */
    private var isScrollStatistics = false
    /**
     * Resets the scroll-analytics flag and tracks a page view of the list.
     */
    fun onTabSelected() {
        isScrollStatistics = false
        val map = HashMap<String, String>()
        map["Belong_page"] = "社区列表"
        AnalyticsTracker.trackWithProperties("App_community_list_pageview", map)
    }

    /**
     * A login changes the user id the adapter works with.
     */
    @Subscribe
    fun onEventMainThread(loginEvent: LoginEvent) {
        mAdapter.updateUid()
    }

    /**
     * Rebuilds the section row and mGameTypes first, so the presenter holds the new types before
     * the list scrolls to the top and refreshes.
     */
    @Subscribe
    fun onEventMainThread(event: GameCategoryChangeEvent) {
        updateSectionData()
        recyclerView.scrollToPosition(0)
        smartRefresh.autoRefresh()
    }

    /**
     * Only the visible fragment reacts, and only to events for the "community" module.
     */
    @Subscribe
    fun onEventMainThread(event: TabClickRefreshEvent) {
        if (isSupportVisible() && event.module == "community") {
            recyclerView.scrollToPosition(0)
            smartRefresh.autoRefresh()
        }
    }

    /**
     * Set from CommentVoteLimitEvent and read through isVoteMode.
     */
    private var canCommentInput: Boolean = true

    internal val isVoteMode: Boolean
        get() = canCommentInput

    /**
     * presenter and newsAdapter expose the lazy instances to the rest of the module.
     */
    internal val presenter: CommunityHotPresenter
        get() = mPresenter

    internal val newsAdapter: NewsRecommendAdapter
        get() = mAdapter

    @Subscribe
    fun onEventMainThread(event: CommentVoteLimitEvent) {
        this.canCommentInput = event.isCanInput
    }

    /**
     * Request code 10080 only resets the user agent to "video". Every other result needs data, and
     * the item position comes from "arg_param_item_position", which is -1 when absent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult")
        if (requestCode == 10080) {
            App.getInstance().setUserAgent("video")
        } else {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (requestCode == CODE_TO_DETAIL) {
                    // Sets the extras class loader to that of MultiInfoParcelBean's CREATOR class
                    // so the parcelable extra can be read.
                    data.setExtrasClassLoader(MultiInfoParcelBean.CREATOR.javaClass.classLoader)
                    val position = data.getIntExtra("arg_param_item_position", -1)
                    if (position >= 0) {
                        val parcelBean: MultiInfoParcelBean? = data.getParcelableExtra("arg_param_item")
                        if (parcelBean != null) {
                            var isChanged = false
                            val bean = mAdapter.data[position]
                            // Copies reply, approve and approve_status back only when one of them
                            // differs; the row is then redrawn.
                            if (bean.reply != parcelBean.reply || bean.approve != parcelBean.approve || bean.approve_status != parcelBean.approve_status) {
                                bean.reply = parcelBean.reply
                                bean.approve = parcelBean.approve
                                bean.approve_status = parcelBean.approve_status
                                isChanged = true
                            }
                            if (isChanged) {
                                // +1 跳过列表头部
                                mAdapter.notifyItemChanged(position + 1)
                            }
                        }
                    }
                } else if (requestCode == CODE_TO_REPORT) {
                    // A confirmed report sends a dislike of kind 2 with no option id, then the
                    // report with the same reason codes and the int extra "arg_param_int" (0 when
                    // absent), and then removes the item.
                    val position: Int = data.getIntExtra("arg_param_item_position", -1)
                    if (position >= 0) {
                        val bean = mAdapter.data[position]
                        mPresenter.commitDislikeOption(bean.type, bean.id, 2)
                        val reason = when (bean.type) {
                            "news" -> 5
                            "vod" -> 1
                            else -> 9
                        }
                        val descript = data.getIntExtra("arg_param_int", 0)
                        mPresenter.commitReport(bean.id, reason, descript)

                        mAdapter.remove(position)
                        ToastUtils.showToast(context, getString(R.string.reduce_similarly_recommend_tips))
                    }
                }
            } else if (resultCode == 1000 && data != null) {
                val position: Int = data.getIntExtra("arg_param_item_position", -1)
                if (position >= 0) {
                    mAdapter.remove(position)
                }
            }
        }
    }

    /**
     * Request codes passed to the opened screens and matched again in onActivityResult.
     */
    companion object {
        private const val TAG = "CommunityHotFragment"
        private const val CODE_TO_DETAIL = 1000
        private const val CODE_TO_REPORT = 1001
    }

    /**
     * Acts only on RESULT_OK with data. It marks the return and installs an exit shared-element
     * callback so the transition lands on the tapped thumbnail.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        Log.d(TAG, "onActivityReenter")
        if (resultCode == Activity.RESULT_OK && data != null) {
            isReturning = true
            data.setExtrasClassLoader(MultiInfoParcelBean.CREATOR.javaClass.classLoader)
            val position = data.getIntExtra("arg_param_item_position", -1)
            val shouldAnim = data.getBooleanExtra("arg_param_boolean", false)
            if (position >= 0) {
                activity?.setExitSharedElementCallback(object : SharedElementCallback() {
                    override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>?) {
                        if (isReturning) {
                            if (shouldAnim) {
                                val extra = data.getIntExtra("arg_param_extend", -1)
                                // arg_param_extend picks the thumbnail: 0, 1 and 2 map to ivImg1,
                                // ivImg2 and ivImg3, and any other value keeps the default
                                // mapping.
                                if (extra in 0..2) {
                                    val viewId = when (extra) {
                                        0 -> R.id.ivImg1
                                        1 -> R.id.ivImg2
                                        else -> R.id.ivImg3
                                    }
                                    // position + 1 skips the header. When that row is not bound,
                                    // getViewByPosition returns null and the default mapping is
                                    // kept.
                                    val view = mAdapter.getViewByPosition(position + 1, viewId)
                                    if (view != null) {
                                        names?.clear()
                                        sharedElements?.clear()
                                        val name = ViewCompat.getTransitionName(view)
                                        if (name != null) {
                                            names?.add(name)
                                            sharedElements?.put(name, view)
                                        }
                                    }
                                }
                            }
                            // Cleared after the first mapping, even when nothing was remapped, so
                            // later transitions use the default mapping.
                            isReturning = false
                        }
                    }

                    override fun onCaptureSharedElementSnapshot(sharedElement: View?, viewToGlobalMatrix: Matrix?, screenBounds: RectF?): Parcelable {
                        // 截图前先把共享元素设为不透明
                        sharedElement?.alpha = 1.0F
                        return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds)
                    }

                })
            }
        }
    }
}

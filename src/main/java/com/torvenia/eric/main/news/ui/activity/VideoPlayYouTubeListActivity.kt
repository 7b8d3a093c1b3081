/*
 * Runs a vertical, swipeable list of YouTube videos that share one player fragment, which sits
 * above a ViewPager2 of page fragments. Intent extras are read lazily; initViews sets up the pager
 * and asks the presenter for videos, and its callbacks feed the adapter. Selecting a page records
 * the item in the filter pools, requests more videos on the last page and sends analytics.
 * Dragging hides and pauses the shared player, and an idle pager loads and plays the current item.
 * On finish, the first page's approve and reply counts go back to a caller that supplied a
 * position.
 */
package com.torvenia.eric.main.news.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.youtube.player.YouTubePlayer
import com.torvenia.eric.R
import com.torvenia.eric.app.App
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.ktextend.getLastClickTime
import com.torvenia.eric.common.ktextend.setLastClickTime
import com.torvenia.eric.main.community.event.YouTubeNextEvent
import com.torvenia.eric.main.info.bean.MultiInfoParcelBean
import com.torvenia.eric.main.news.adapter.YouTubePager2Adapter
import com.torvenia.eric.main.news.bean.NewsPersistentFilteredBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.presenter.VideoPlayYouTubeListPresenter
import com.torvenia.eric.main.news.ui.fragment.VideoYouTubeFragment
import com.torvenia.eric.main.news.ui.fragment.VideoYouTubePageFragment
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.GameTypeUtils
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.NetUtils
import com.torvenia.eric.utils.toast.ToastUtils
import com.torvenia.eric.utils.trackerReport.utils.TrackerUtils
import kotlinx.android.synthetic.main.activity_video_play_list_youtube.*
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap

/**
 * Receives fullscreen changes from the YouTube player and list results from
 * VideoPlayYouTubeListPresenter through the IView callbacks below.
 */
class VideoPlayYouTubeListActivity : YouTubeListBaseActivity(), YouTubePlayer.OnFullscreenListener,
    VideoPlayYouTubeListPresenter.IView {

    private val TAG = "VideoPlayYouTubeListActivity"
    /**
     * Request code matched in onActivityResult to re-create the player after the recovery flow
     * returns.
     */
    private val RECOVERY_DIALOG_REQUEST = 1
    private val mId by lazy {
        intent.getStringExtra("arg_param_item_id")
    }
    private val mGameTypes by lazy {
        intent.getStringExtra("arg_param_game_type")
    }
    private val mType by lazy {
        intent.getStringExtra("arg_param_type")
    }
    private val isFromDetail by lazy {
        intent.getBooleanExtra("arg_param_boolean", false)
    }
    private val mPresenter by lazy {
        VideoPlayYouTubeListPresenter(this, mGameTypes, mType)
    }
    /**
     * Entry-page label used as Pre_page for the first page only; it falls back to the catch-all
     * label when the caller passed no source.
     */
    private val prePage by lazy {
        val stringExtra = intent.getStringExtra("arg_param_from")
        stringExtra ?: "其他"
    }

    override fun getLayoutId(): Int = R.layout.activity_video_play_list_youtube

    private val mAdapter by lazy {
        YouTubePager2Adapter(this, isFromDetail)
    }
    private var curPosition = 0
    private var isFullscreen = false
    private var videoYouTubeFragment: VideoYouTubeFragment? = null
    private var pageStartTime = 0L
    private var currentPlayTime = 0L
    private var currentPlayDurationTime = 0L
    private var curCommentIndex = 0
    /**
     * filterPool holds every item shown in this session and goes with the first query; uploadPool
     * holds only items added since the last successful query and goes with load-more requests.
     */
    private var filterPool = arrayListOf<NewsPersistentFilteredBean>()
    private var uploadPool = arrayListOf<NewsPersistentFilteredBean>()
    /**
     * Stays true until a selection other than the initial page-0 selection happens, so that first
     * automatic selection sends no swipe event.
     */
    private var isPerformFirstInit = true
    /**
     * Set from the query's hasMore flag and cleared when the query fails; while false, reaching
     * the last page requests nothing.
     */
    private var canLoadMore = true
    /**
     * Both values keep portrait; the sensor variant, used from Gingerbread on, also allows
     * upside-down portrait.
     */
    private val defaultOrientation: Int
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

    companion object {
        @JvmStatic
        fun startActivity(
            context: Context,
            id: String,
            gameTypes: String,
            type: String,
            isFromDetail: Boolean = false,
            prePageName: String? = null
        ) {
            // The source extra is written only when prePageName is non-null, so prePage falls back
            // to its default otherwise.
            val intent =
                Intent(context, VideoPlayYouTubeListActivity::class.java).apply {
                    putExtra("arg_param_item_id", id)
                    putExtra("arg_param_game_type", gameTypes)
                    putExtra("arg_param_type", type)
                    putExtra("arg_param_boolean", isFromDetail)
                    prePageName?.let {
                        putExtra("arg_param_from", prePageName)
                    }
                }
            context.startActivity(intent)
        }

        fun startActivity(
            context: Context,
            item: RecommendNewsBean,
            gameTypes: String,
            prePageName: String? = null
        ) {
            // Passes a null position, so no position extra is written and finish returns no result
            // for this launch.
            val intent = createIntent(context, item, gameTypes, null, prePageName)
            context.startActivity(intent)
        }

        fun startActivityForResult(
            activity: Activity,
            requestCode: Int,
            item: RecommendNewsBean,
            gameTypes: String,
            position: Int,
            prePageName: String? = null
        ) {
            val intent = createIntent(activity, item, gameTypes, position, prePageName)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startActivityForResult(
            fragment: Fragment,
            requestCode: Int,
            item: RecommendNewsBean,
            gameTypes: String,
            position: Int,
            prePageName: String? = null
        ) {
            // When the fragment has no context, nothing is started and the call does nothing.
            fragment.context?.let {
                val intent = createIntent(it, item, gameTypes, position, prePageName)
                fragment.startActivityForResult(intent, requestCode)
            }
        }

        private fun createIntent(
            context: Context,
            item: RecommendNewsBean,
            gameTypes: String,
            position: Int?,
            trackerWhere: String? = null
        ): Intent {
            return Intent(context, VideoPlayYouTubeListActivity::class.java).apply {
                putExtra("arg_param_item_id", item.id)
                putExtra("arg_param_type", item.type)
                // The position written here is read back in finish; only when it is present and
                // not negative is a result set.
                position?.let {
                    putExtra("arg_param_item_position", position)
                }
                putExtra("arg_param_game_type", gameTypes)
                trackerWhere?.let {
                    // Exact matches are checked before substring matches, and any unmatched value
                    // maps to the catch-all label; for example "news_tab_3" matches
                    // contains("news_tab_") and gets the feed-list label.
                    val from = when {
                        "home_comment" == it -> "个人主页"
                        "home_post" == it -> "个人主页"
                        "news_all" == it || "news_top" == it || "news_vod" == it -> "信息流列表"
                        "hist_list" == it -> "浏览历史"
                        it.contains("news_tab_") -> "信息流列表"
                        it.contains("hotlist_") -> "热榜列表"
                        it.contains("post_hot") -> "社区列表"
                        it.contains("land_news_") || it.contains("land_post_") -> "单游落地页"
                        else -> "其他"
                    }
                    putExtra("arg_param_from", from)
                }
            }
        }
    }

    override fun initViews() {
        pageStartTime = System.currentTimeMillis()
        setPresenter(mPresenter)
        // Goes through the overridden finish, so a result is still set when the back icon is used.
        ivBack.setOnClickListener { finish() }
        // Looked up through the platform fragmentManager; startPlay repeats the lookup rather than
        // reusing this field.
        videoYouTubeFragment =
            fragmentManager.findFragmentById(R.id.video_fragment_container) as VideoYouTubeFragment?
        setupPager()
        initList()
    }

    private fun initList() {
        // The first request sends the whole filterPool as JSON; it is empty at this point.
        mPresenter.queryVideo(mId, App.getGson().toJson(filterPool))
    }

    private fun setupPager() {
        requestedOrientation = defaultOrientation
        viewPager2.setAdapter(mAdapter)
        viewPager2.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Logger.e(TAG, "onPageSelected: $position")
                curPosition = position
                val recommendNewsBean = mAdapter.data[curPosition]
                // Duplicates are found with contains, so the bean's equality decides whether a
                // revisited item is added again.
                NewsPersistentFilteredBean().let {
                    it.item_id = recommendNewsBean.id
                    it.item_type = recommendNewsBean.type
                    if (!filterPool.contains(it)) {
                        filterPool.add(it)
                        uploadPool.add(it)
                    }
                }
                // Fires only on the last page of a list with at least two items; with 5 items,
                // page 4 gives 5 - 4 == 1 and requests more, using the last item's last_id as
                // cursor.
                if (mAdapter.data.size >= 2 && mAdapter.data.size - curPosition == 1 && canLoadMore) {
                    var last_id: String? = null
                    if (mAdapter.data.isNotEmpty()) {
                        last_id = mAdapter.data[mAdapter.data.lastIndex].last_id
                    }
                    mPresenter.loadMoreVideo(mId, App.getGson().toJson(uploadPool), last_id)
                }
                // Page 0 selected while the flag is still true is skipped; the first selection of
                // any other page clears the flag.
                if (!isPerformFirstInit || position != 0) {
                    isPerformFirstInit = false
                    AnalyticsTracker.onEvent("App_VPXXLQPKSP_SXGD")
                }
                mPresenter.uploadDetailRecord(recommendNewsBean.id)
                val trackParams = HashMap<String, String>()
                // A missing game_info gives game type 0 to GameTypeUtils.
                val gameTitle = GameTypeUtils.getGameTitle(recommendNewsBean?.game_info?.game_type ?: 0)
                trackParams["Game_type"] = gameTitle
                // Only the first page uses the caller's page label; every later page reports the
                // detail page as its source.
                trackParams["Pre_page"] = if (position == 0) prePage else "内容详情页"
                trackParams["News_Title"] = recommendNewsBean.title
                trackParams["Content_type"] =
                    if (recommendNewsBean.type == "vod") "视频" else "帖子视频"
                AnalyticsTracker.trackWithProperties("App_news_detail_pageview", trackParams)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                Logger.e(TAG, "onPageScrollStateChanged: $state")
                // Playback starts only when the pager settles, so a drag that passes several pages
                // plays just the page it stops on.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    startPlay()
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                Logger.e(
                    TAG,
                    "onPageScrolled  position = $position  positionOffset = $positionOffset"
                )
                // A non-zero offset means a drag is under way: the shared player is hidden and
                // paused once, and the visibility check keeps repeated scroll callbacks from
                // repeating this.
                if (positionOffset > 0) {
                    if (youTubeBox.visibility == View.VISIBLE) {
                        youTubeBox.visibility = View.INVISIBLE
                        videoYouTubeFragment?.pausePlayer()
                        mAdapter.loadAllFragments()
                    }
                } else {
                    // When the offset returns to zero, the player is shown again and the adapter
                    // is told which page is current.
                    if (youTubeBox.visibility == View.INVISIBLE) {
                        youTubeBox.visibility = View.VISIBLE
                        mAdapter.notifyPageSelected(curPosition)
                    }
                }
            }
        })
    }

    /**
     * 显示当前视频
     */
    private fun startPlay() {
        // Guards against a position past the data, for example before any video has loaded.
        if (mAdapter.data.size > curPosition) {
            val videoFragment =
                fragmentManager.findFragmentById(R.id.video_fragment_container) as VideoYouTubeFragment?
            videoFragment?.loadVideo(mAdapter.data[curPosition].vod_info?.vod_source_id)
            videoFragment?.playPlayer()
            Logger.e(
                TAG,
                "startPlay: 开始播放视频 position = $curPosition id = ${mAdapter.data[curPosition].vod_info?.vod_source_id}"
            )
        }
    }


    override fun onLoadMoreVideoSuccess(list: List<RecommendNewsBean>, hasMore: Boolean) {
        when {
            // On Wi-Fi the list goes straight to the adapter; on other networks a confirm dialog
            // decides. startPlay runs right after either branch, before the user answers the
            // dialog.
            NetUtils.isWifiNetwork(this) -> mAdapter.setData(list, mId)
            else -> showNetworkWarn(list)
        }
        startPlay()
    }

    private fun showNetworkWarn(list: List<RecommendNewsBean>) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_normal_confirm, null)
        val tvTitle = view.findViewById<TextView>(com.torvenia.esports.R.id.tvTitle)
        tvTitle.visibility = View.INVISIBLE
        val tvContent = view.findViewById<TextView>(com.torvenia.esports.R.id.tvContent)
        // The first cached entry's size is divided by 1024 twice for the message; 5242880 becomes
        // 5.0.
        if (list[0].cacheList.isNotEmpty()) {
            val fileSize = list[0].cacheList[0].size.toFloat()
            val kbSize = 1024

            tvContent.text =
                getString(R.string.video_play_with_mobile_data_traffic_warn).format(
                    fileSize / kbSize / kbSize
                )
        } else {
            tvContent.setText(R.string.video_play_with_mobile_network_warn)
        }
        val btnConfirm = view.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
        btnConfirm.setText(R.string.go_on_play)
        val builder =
            VPUnityDialog.Builder(this)
                .customView(view)
                .hasLayout(true)
                .width(DensityUtil.getScreenWidth().toDouble().times(0.8).toInt())
        val dialog = builder.build()
        val tvCancel = view.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel)
        tvCancel.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within one second
            if (currentTimeMillis - tvCancel.getLastClickTime() > 1000L || tvCancel is Checkable) {
                tvCancel.setLastClickTime(currentTimeMillis)
                dialog.dismiss()
                // Declining leaves the screen through finish, so the result for the caller is
                // still set.
                finish()
            }
        }
        val tvSure = view.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
        tvSure.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within one second
            if (currentTimeMillis - tvSure.getLastClickTime() > 1000L || tvSure is Checkable) {
                tvSure.setLastClickTime(currentTimeMillis)
                dialog.dismiss()
                // Only confirming hands the new list to the adapter; until then the pager keeps
                // its previous data.
                mAdapter.setData(list, mId)
            }
        }

        dialog.show()
    }

    override fun onLoadMoreVideoFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
    }

    override fun onQueryVideoSuccess(list: List<RecommendNewsBean>, hasMore: Boolean) {
        // Query results are appended, and uploadPool is emptied so later load-more requests carry
        // only items seen from here on.
        mAdapter.appendData(list)
        uploadPool.clear()
        canLoadMore = hasMore
    }

    override fun onQueryVideoFail(errMsg: String) {
        // A failed query stops all load-more requests for the rest of this screen.
        canLoadMore = false
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the resources' current configuration rather than newConfig; in landscape the back
        // icon and pager are removed so the player fills the screen.
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        if (isPortrait) {
            ivBack.visibility = View.VISIBLE
            viewPager2.visibility = View.VISIBLE
        } else {
            ivBack.visibility = View.GONE
            viewPager2.visibility = View.GONE
            AnalyticsTracker.onEvent("App_VPXXLQPKSP_QPKSPHBSPAN_YSDJ")
        }
    }

    override fun onFullscreen(isFullScreen: Boolean) {
        isFullscreen = isFullScreen
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 200 restarts playback of the current page after returning from another
        // screen.
        if (requestCode == 200) {
            startPlay()
        } else if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // The player is re-created only while its fragment is still attached.
            if (videoYouTubeFragment != null && videoYouTubeFragment?.isAdded!!) {
                videoYouTubeFragment?.initPlayer()
            }
        }
    }

    @Subscribe
    fun onEventMainThread(event: YouTubeNextEvent) {
        // Advances with animation to the next page when a next event arrives; on the last page it
        // does nothing.
        if (curPosition < mAdapter.data.size - 1) {
            viewPager2.setCurrentItem(curPosition + 1, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Falls back to the launch id when the current position is out of range, for example with
        // an empty list.
        val id = if (curPosition < mAdapter.data.size) mAdapter.data[curPosition].id else mId
        // Reports zero stay time if initViews never set the start time.
        val stayTime = if (pageStartTime > 0) System.currentTimeMillis() - pageStartTime else 0L

        TrackerUtils.trackVideoDuration(
            "vp_feed_general_stay",
            stayTime,
            currentPlayDurationTime,
            id,
            "vod",
            "detail_vod"
        )

    }

    override fun finish() {
        // Reads the first page fragment's item, so the counts returned belong to that page and not
        // to the one on screen.
        if (mAdapter.fragmentList.isNotEmpty()) {
            val videoItem = (mAdapter.fragmentList[0] as VideoYouTubePageFragment).getData()
            val position = intent.getIntExtra("arg_param_item_position", -1)
            if (position >= 0) {
                // The caller gets its own position back together with the approve state and reply
                // count, so it can update that row.
                val result = Intent().apply {
                    putExtra("arg_param_item_position", position)
                    val newsInfo = MultiInfoParcelBean().apply {
                        approve = videoItem.approve
                        approve_status = videoItem.approve_status
                        reply = videoItem.reply
                    }
                    putExtra("arg_param_item", newsInfo)
                }
                setResult(Activity.RESULT_OK, result)
            }
        }
        super.finish()
    }
}

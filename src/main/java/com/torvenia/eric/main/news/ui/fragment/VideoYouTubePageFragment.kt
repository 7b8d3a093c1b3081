/*
 * Shows one recommended item (video, post or news) as a page with a title, a YouTube thumbnail and
 * a bottom bar for commenting, liking and sharing. All state comes from the RecommendVideoBean
 * that newInstance puts into the arguments. The like and reply counters are changed in place on
 * that same object, so getData hands callers the current values. Sending comments, liking and
 * reporting shares go through VideoPlayYouTubePagePresenter, which answers through the IView
 * callbacks. EventBus subscribers feed the vote limit and the meme data into the comment flow.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.common.entity.ShareOperateBean
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.common.bean.EmojiMemeBean
import com.torvenia.eric.main.common.bean.EmojiStickerBean
import com.torvenia.eric.main.common.ui.fragment.MemeSheetDialogFragment
import com.torvenia.eric.main.common.widget.EmojiPanelDialog
import com.torvenia.eric.main.community.event.CommentVoteLimitEvent
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity
import com.torvenia.eric.main.news.bean.RecommendVideoBean
import com.torvenia.eric.main.news.bean.VideoParcelBean
import com.torvenia.eric.main.news.presenter.VideoPlayYouTubePagePresenter
import com.torvenia.eric.main.news.ui.activity.VideoPlayYouTubeDetailActivity
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.H5Utils
import com.torvenia.eric.utils.Logger
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.share.ShareUtils
import com.torvenia.eric.utils.toast.ToastUtils
import kotlinx.android.synthetic.main.item_post_video_player_youtube.*
import org.greenrobot.eventbus.Subscribe
import java.util.Timer

/**
 * Implements the presenter's IView so that comment results come back to onCommentSuccess or
 * onCommentFail.
 */
class VideoYouTubePageFragment
    : BaseFragment(), VideoPlayYouTubePagePresenter.IView {

    // Read from the arguments, with an empty string when the key is absent. It is used only as the
    // key for clearing cached emoji drafts after a successful comment; navigation and the
    // presenter use item.id instead.
    private val mId by lazy { arguments!!.getString(ARG_PARAM_ITEM_ID, "") }
    // Set when thumbnail initialization succeeds, so onDestroyView can release it. It stays null
    // if initialization failed or has not finished yet.
    private var mThumbnailLoadView: YouTubeThumbnailLoader? = null

    // When true, tapping the title closes the current activity instead of opening another detail
    // screen.
    private val isFromDetail by lazy { arguments!!.getBoolean(ARG_PARAM_BOOLEAN) }

    // This single object holds the page's state: approve, approve_status and reply are changed on
    // it directly by the like button and by a successful comment.
    private val item by lazy { arguments!!.getSerializable(ARG_PARAM_ITEM) as RecommendVideoBean }
    // Lazy, so it is built on first use from initViews, once the arguments can be read. It
    // receives the item id and the numeric model from getModel.
    private val mPresenter by lazy { VideoPlayYouTubePagePresenter(this, item.id, getModel()) }

    // Built on the first tap of the comment input or on the first meme-list event, and it needs an
    // attached activity at that moment. Every send path except rejected empty text shows loading
    // before calling the presenter; the IView callbacks hide it again.
    private val emojiKeyBoardDialog by lazy {
        EmojiPanelDialog(
            activity!!,
            true
        ).also { panel ->
            panel.setOnSendClickListener(object : EmojiPanelDialog.OnSendClickListener {
                override fun onMemeAddClick() {
                    // Uses childFragmentManager, so the sheet is tied to this fragment rather than
                    // to the activity.
                    MemeSheetDialogFragment().show(childFragmentManager, TAG)
                }

                override fun sendText(content: String) {
                    // Only a zero-length string is caught here and no request is sent for it. A
                    // string of spaces is not empty, so it goes on to the presenter.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(context, getString(R.string.vp_dynamic_send_empty))
                        return
                    }
                    showLoading()
                    mPresenter.sendComment(content)
                }

                // Unlike sendText, this path has no emptiness check, so an image comment is sent
                // even when the text is empty.
                override fun sendImageContent(content: String, path: String) {
                    showLoading()
                    mPresenter.sendImageComment(content, path)
                }

                /**
                 * stickerBean 一定不为null
                 */
                override fun sendStickerContent(content: String, stickerBean: EmojiStickerBean) {
                    showLoading()
                    mPresenter.sendStickerComment(content, stickerBean)
                }

                override fun sendMemeContent(content: String, memeBean: EmojiMemeBean) {
                    showLoading()
                    mPresenter.sendMemeComment(content, memeBean)
                }
            })
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.item_post_video_player_youtube
    }

    override fun initViews() {
        // Registers the presenter with the base fragment before any listener that calls it is
        // wired up.
        setPresenter(mPresenter)
        tvVideoTitle.text = item.title
        initThumbnail()
        initListener()
        initBottom()
        // The user agent lives globally on ApiManager. "post" items set one value and every other
        // type sets "video". onActivityResult sets it again after returning from another screen.
        ApiManager.getInstance().setUserAgent(if (item.type == "post") "ugc_comment" else "video")
    }

    private fun initThumbnail() {
        // The view's tag carries the video URL, while the loader itself is given vod_source_id.
        thumbnail!!.tag = item.vod_url
        thumbnail!!.initialize(
            "YOUR_YOUTUBE_API_KEY",
            object : YouTubeThumbnailView.OnInitializedListener {
                override fun onInitializationSuccess(youTubeThumbnailView: YouTubeThumbnailView,
                                        youTubeThumbnailLoader: YouTubeThumbnailLoader) {
                    // Stored before the video is requested, so the loader can be released even
                    // while a load is still pending.
                    mThumbnailLoadView = youTubeThumbnailLoader
                    youTubeThumbnailLoader.setVideo(item.vod_source_id)
                    // Load success and load errors are only logged; nothing else changes on
                    // screen.
                    youTubeThumbnailLoader.setOnThumbnailLoadedListener(object : YouTubeThumbnailLoader.OnThumbnailLoadedListener {
                        override fun onThumbnailLoaded(youTubeThumbnailView: YouTubeThumbnailView, s: String) {
                            Logger.d(
                                TAG,
                                "onThumbnailLoaded: $s"
                            )
                        }

                        override fun onThumbnailError(youTubeThumbnailView: YouTubeThumbnailView,
                                                         errorReason: YouTubeThumbnailLoader.ErrorReason) {
                            Logger.e(
                                TAG,
                                "onThumbnailError: $errorReason"
                            )
                        }
                    })
                }

                override fun onInitializationFailure(youTubeThumbnailView: YouTubeThumbnailView,
                                                     errorReason: YouTubeInitializationResult) {
                    // Recoverable failures use the library's own error dialog with
                    // RECOVERY_DIALOG_REQUEST. Other failures show a dialog whose button tries to
                    // open the YouTube app.
                    if (errorReason.isUserRecoverableError) {
                        errorReason.getErrorDialog(activity!!, RECOVERY_DIALOG_REQUEST).show()
                    } else {
                        val alertDialog = AlertDialog.Builder(context)
                        alertDialog.setMessage(R.string.error_youtube_player_message)
                        alertDialog.setPositiveButton(
                            getString(R.string.error_youtube_player_next),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    val launchIntent: Intent? =
                                        activity?.packageManager?.getLaunchIntentForPackage(
                                            "com.google.android.youtube"
                                        )
                                    // Any exception from the launch is caught, so the dialog is
                                    // dismissed whether or not the app opened.
                                    try {
                                        startActivity(launchIntent)
                                    } catch (e: Exception) {
                                    }
                                    dialog.dismiss()
                                }
                            })
                        alertDialog.create().show()
                    }
                    // The failure is logged after whichever dialog was shown.
                    Logger.e(
                        TAG,
                        " onInitializationFailure : $errorReason"
                    )
                }
            })
    }

    private fun initListener() {
        tvVideoTitle.setOnClickListener {
            if (isFromDetail) {
                activity?.finish()
            } else {
                // "vod" items open the video detail screen with a VideoParcelBean copied field by
                // field (game_type becomes gameType). Every other type, news included, opens the
                // post detail screen.
                if (item.type == "vod") {
                    VideoPlayYouTubeDetailActivity.start(
                        activity!!,
                        VideoParcelBean().apply {
                            id = item.id
                            vod_url = item.vod_url
                            vod_img = item.vod_img
                            vod_source = item.vod_source
                            vod_source_id = item.vod_source_id
                            type = item.type
                            title = item.title
                            approve = item.approve
                            approve_status = item.approve_status
                            reply = item.reply
                            gameType = item.game_type
                        })
                } else {
                    PostDetailActivity.start(
                        activity!!,
                        item.id,
                        false,
                        true
                    )
                }
            }
        }
    }

    private fun initBottom() {
        val tvListCommentInput = tvListCommentInput
        tvListCommentInput.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within one second
            if (currentTimeMillis - tvListCommentInput.getLastClickTime() > 1000L || tvListCommentInput is Checkable) {
                tvListCommentInput.setLastClickTime(currentTimeMillis)
                // When isNeedGoLogin returns true, the tap does nothing further here.
                if (!DialogUtils.isNeedGoLogin(context)) {
                    // After a CommentVoteLimitEvent turns commenting off, the tap opens the
                    // community vote web page instead of the comment panel.
                    if (!canCommentInput) {
                        CommonWebActivity.start(
                            this@VideoYouTubePageFragment,
                            H5Utils.getCommunityVoteQuestionUrl(), true, true
                        )
                    } else {
                        emojiKeyBoardDialog.showCommentPanel(item.id)
                        AnalyticsTracker.onEvent("App_VPXXLQPKSP_QPKSPSRK_YSDJ")
                    }
                }
            }
        }
        ivListLike.setOnClickListener {
            if (!DialogUtils.isNeedGoLogin(context)) {
                when (item.type) {
                    "news" -> {

                    }
                    "post" -> {

                    }
                    "vod" -> {

                    }
                }
                // The toggle updates the screen before the server answers: status and count change
                // and the icon repaints before the reply. approve(2) withdraws a like and
                // approve(1) adds one. Example: approve 5 with status 1 becomes status 0, approve
                // 4, and approve(2) is called.
                if (item.approve_status == 1) {
                    item.approve_status = 0
                    item.approve -= 1
                    mPresenter.approve(2)
                } else {
                    item.approve_status = 1
                    item.approve += 1
                    mPresenter.approve(1)
                }
                updateLikeButton(item)
                AnalyticsTracker.onEvent("App_VPXXLQPKSP_QPKSPDZAN_YSDJ")
            }
        }
        val ivListShare = ivListShare
        ivListShare.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within one second
            if (currentTimeMillis - ivListShare.getLastClickTime() > 1000L || ivListShare is Checkable) {
                ivListShare.setLastClickTime(currentTimeMillis)
                // ShareUtils reads these keys, so their names must stay as they are.
                val shareData = HashMap<String, String>()
                shareData["shareTitle"] = item.title
                shareData["shareContent"] = item.share_description
                // Starts as "news" and is overwritten inside each branch through also, so it
                // always matches the URL chosen. Unknown types are shared as posts.
                var sharePageName = "news"
                val shareUrl: String = when (item.type) {
                    "news" -> H5Utils.getNewsUrl(item.id).also {
                        sharePageName = "news"
                    }
                    "post" -> H5Utils.getPostDetailUrl(item.id).also {
                        sharePageName = "post"
                    }
                    "vod" -> H5Utils.getVideoUrl(item.id, false).also {
                        sharePageName = "video"
                    }
                    else -> H5Utils.getPostDetailUrl(item.id).also {
                        sharePageName = "post"
                    }
                }

                shareData["shareUrl"] = shareUrl
                shareData["sharePageName"] = sharePageName
                // vod_img can be null; an empty path is passed in that case.
                shareData["shareImagePath"] = item.vod_img ?: ""

                // Declared before the dialog is created so the operate listener below can capture
                // it and dismiss the dialog once it exists.
                var shareDialog: VPUnityDialog? = null

                val operateMap = ArrayList<ShareOperateBean>()
                val bean = ShareOperateBean()
                bean.name = (getString(R.string.copy_title))
                bean.iconRes = R.mipmap.icon_dialog_copy
                // The click listener matches on this type value to run the copy-link action.
                bean.type = 3
                operateMap.add(bean)

                val shareCallBack: PlatformActionListener =
                    object : PlatformActionListener {
                        override fun onComplete(platform: Platform, i: Int,
                                                         hashMap: HashMap<String, Any>?) {
                            // Only successful shares are reported. Unknown types use the same code
                            // as news, and the platform name is passed along. Cancel and error are
                            // ignored.
                            val sourceType = when (item.type) {
                                "news" -> "8"
                                "post" -> "11"
                                "vod" -> "7"
                                else -> "8"
                            }
                            mPresenter.reportShare(
                                item.id,
                                sourceType,
                                platform.name
                            )
                        }

                        override fun onCancel(platform: Platform, i: Int) {
                        }

                        override fun onError(platform: Platform, i: Int,
                                                      throwable: Throwable) {
                        }
                    }

                shareDialog = ShareUtils.showShareAndOperateDialog(
                    context!!,
                    4,
                    shareData,
                    operateMap,
                    shareCallBack,
                    object : ShareUtils.OnShareItemClickListener {
                        override fun onClick(operateName: String, type: Int) {
                            if (type == 3) {
                                shareDialog?.dismiss()
                                // Copies the URL already stored in shareData, so the clipboard
                                // gets the same link the share targets receive.
                                AppUtils.copyToClipboard(
                                    context,
                                    shareData["shareUrl"]
                                )
                                ToastUtils.showToast(
                                    context,
                                    getString(R.string.v_287_toast_share_link_success)
                                )
                            }
                        }

                    })
                AnalyticsTracker.onEvent("App_VPXXLQPKSP_QPKSPFXAN_YSDJ")
            }
        }
        // Paints the initial like state from the item before the user touches anything.
        updateLikeButton(item)
    }

    private fun updateLikeButton(bean: RecommendVideoBean) {
        // The icon is red only when approve_status is exactly 1. The count label is hidden at zero
        // or below; otherwise it is formatted by formatBigNumber. Example: unliking from approve 1
        // leaves 0 and hides the label.
        if (bean.approve_status == 1) {
            ivListLike.setImageResource(R.mipmap.icon_like_info_list_red)
        } else {
            ivListLike.setImageResource(R.mipmap.icon_like_info_list_gray)
        }
        if (bean.approve <= 0) {
            tvListLikeNum.visibility = View.GONE
        } else {
            tvListLikeNum.visibility = View.VISIBLE
            tvListLikeNum.text = StringUtils.formatBigNumber(bean.approve)
        }
    }

    override fun onCommentSuccess() {
        hideLoading()
        ToastUtils.showToast(context, getString(R.string.vp_dynamic_send_success))
        // Clears the cached emoji draft for this id, so the next panel opens empty. The new reply
        // count is kept only on the item, where getData exposes it.
        CacheUtils.EmojiCacheMap.remove(mId)
        item.reply += 1
    }

    override fun onCommentFail(errMsg: String) {
        hideLoading()
        // Shows the presenter's message as given.
        ToastUtils.showToast(context, errMsg)
    }

    // Set to true by onPause and to false by onResume; it starts as paused.
    private var isPause: Boolean = true
    private var mTimer: Timer? = null
    private var mHandler: Handler? = null


    // Returns the same instance the page mutates, so it includes any local like or reply changes.
    fun getData(): RecommendVideoBean {
        return item
    }

    fun isThumbnailVisible(): Boolean {
        // Returns true both when the view is missing and when it is VISIBLE; INVISIBLE and GONE
        // return false.
        return thumbnail == null || thumbnail!!.visibility == View.VISIBLE
    }

    fun setThumbnailVisible(visible: Int) {
        // Expects a View visibility constant, and does nothing when the view is null.
        thumbnail?.visibility = visible
    }

    private fun getModel(): Int {
        // Maps the item type to the number given to the presenter. Unknown types get the same
        // value as news.
        return when (item.type) {
            "vod" -> 1
            "news" -> 5
            "post" -> 9
            else -> 5
        }
    }

    // Starts as true, so commenting is allowed until an event says otherwise.
    private var canCommentInput = true // 投票文章是不能评论 只能投票

    @Subscribe
    fun onEventMainThread(event: CommentVoteLimitEvent) {
        // The latest event wins, and the flag is read again on each tap of the comment input.
        canCommentInput = event.canComment()
    }

    @Subscribe
    fun onEventMainThread(list: List<EmojiMemeBean>) {
        // Any posted List<EmojiMemeBean> arrives here. Touching emojiKeyBoardDialog creates the
        // panel if it does not exist yet, which needs the activity.
        emojiKeyBoardDialog.setMemeData(list)
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onDestroy() {
        super.onDestroy()
        mTimer?.cancel()
        // Passing null removes every pending callback and message on the handler.
        mHandler?.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        // Releases the loader before the base teardown of the view it belongs to.
        mThumbnailLoadView?.release()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Restores the same user agent that initViews set, after the matching request returns.
        if (requestCode == 10080) {
            ApiManager.getInstance().setUserAgent(if (item.type == "post") "ugc_comment" else "video")
        }
    }

    companion object {
        private const val TAG = "VideoYouTubePageFragment"
        private const val ARG_PARAM_ITEM = "arg_param_item"
        private const val ARG_PARAM_ITEM_ID = "arg_param_item_id"
        private const val ARG_PARAM_BOOLEAN = "arg_param_boolean"

        private const val RECOVERY_DIALOG_REQUEST = 1

        /**
         * All three values must be supplied here: the lazy fields read them through arguments!!,
         * so an instance created any other way throws on first access.
         */
        fun newInstance(videoBean: RecommendVideoBean, id: String, isFromDetail: Boolean) =
            VideoYouTubePageFragment()
                .apply {
                    arguments = Bundle()
                        .apply {
                            putSerializable(ARG_PARAM_ITEM, videoBean)
                            putString(ARG_PARAM_ITEM_ID, id)
                            putBoolean(ARG_PARAM_BOOLEAN, isFromDetail)
                        }
                }
    }
}

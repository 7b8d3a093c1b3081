/*
 * Shows the comments for one content item in a bottom sheet, with a second panel that opens over
 * it to show a single comment and its replies. The fragment is the view side of
 * CommentActionCallback. Clicks in the two adapters and text sent from the two emoji panels become
 * presenter calls, and the presenter reports back through the IView overrides, which update the
 * adapters, counts, dialogs and toasts. Shared state ties this together: mainCommentId and
 * commentPosition choose between a new comment and a reply, isSubCommentShowing tracks the detail
 * panel, and mAnchor holds the view that medal popups attach to. onCreateView builds the views and
 * presenter before the first refresh, and onDestroyView releases them.
 */
package com.torvenia.eric.main.news.ui.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.entity.CommentCardBean
import com.torvenia.eric.common.entity.UgcAwardData
import com.torvenia.eric.main.base.fragment.BaseBottomSheetDialogFragment
import com.torvenia.eric.main.common.bean.EmojiMemeBean
import com.torvenia.eric.main.common.bean.EmojiStickerBean
import com.torvenia.eric.main.common.ui.fragment.MemeSheetDialogFragment
import com.torvenia.eric.main.common.widget.EmojiPanelDialog
import com.torvenia.eric.main.community.adapter.SubCommentAdapter
import com.torvenia.eric.main.community.bean.ScoreRewardBean
import com.torvenia.eric.main.community.event.CommentVoteLimitEvent
import com.torvenia.eric.main.community.ui.activity.BanReasonActivity
import com.torvenia.eric.main.community.ui.activity.HideReasonActivity
import com.torvenia.eric.main.info.bean.FunPictureBean
import com.torvenia.eric.main.info.helper.CommentDialogHelper
import com.torvenia.eric.main.info.ui.activity.MemeFeaturedActivity
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity
import com.torvenia.eric.main.news.adapter.CommonCommentAdapter
import com.torvenia.eric.main.news.bean.Comment
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.main.news.presenter.CommentActionCallback
import com.torvenia.eric.main.news.ui.activity.ImageFeaturedActivity
import com.torvenia.eric.main.news.ui.activity.VideoPlayListActivity
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.main.widget.dialog.CommentOperateDialog
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.GameTypeUtils
import com.torvenia.eric.utils.H5Utils
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.MedalUtils
import com.torvenia.eric.utils.ScannerUtils
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.share.ShareUtils
import com.torvenia.eric.utils.span.SpanUtils
import com.torvenia.eric.utils.toast.ToastUtils
import org.greenrobot.eventbus.Subscribe
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.util.regex.Pattern

/**
 * rowId identifies the commented item and goes to the presenter, the hide page and share URLs.
 * model goes to the presenter and picks the share URL form (1, 9 or anything else). title and
 * gameType only go into analytics properties and share cards.
 */
class CommentSheetDialogFragment(
        val rowId: String,
        val model: Int,
        val title: String,
        val gameType: Int
) : BaseBottomSheetDialogFragment(), CommentActionCallback.IView {


    /**
     * Inflated in onCreateView, and every view lookup in the class goes through it; being
     * lateinit, touching it before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var mView: View

    /**
     * Created once in initData and set to null in onDestroyView; every call goes through ?., so
     * actions that arrive after the view is destroyed do nothing.
     */
    private var mPresenter: CommentActionCallback? = null

    /**
     * True from showCommentDetail until hideCommentDetail; the back-key handler,
     * onGetCommentDetailSuccess and onRewardSubCommentSuccess all check it.
     */
    private var isSubCommentShowing = false

    /**
     * Empty means the main emoji panel posts a new top-level comment; otherwise it holds the id of
     * the comment being replied to. It is internal so code outside this class in the module can
     * set it.
     */
    internal var mainCommentId = ""

    /**
     * Adapter position of the reply target, -1 until one is picked; it is sent with each reply so
     * the presenter's result can name the row to update.
     */
    private var commentPosition = -1

    /**
     * Updated from CommentVoteLimitEvent; when false, tapping a comment opens the vote-question
     * web page instead of the reply panel.
     */
    private var canCommentInput = true

    /**
     * The comment whose replies the detail panel is showing, set each time the panel opens.
     */
    private var subCommentParent: CommentBean? = null

    /**
     * Holds the most recent reward dialog so the reward-success callbacks can dismiss it.
     */
    private var commentRewardDialog: VPUnityDialog? = null

    /**
     * One meme sheet instance shared by both emoji panels' add-meme buttons.
     */
    private val hotMemeDialogLazy by lazy { MemeSheetDialogFragment() }
    /**
     * Emoji panel for the main list. Each send callback checks mainCommentId: when it is empty it
     * makes the plain call, otherwise it makes the reply call with the id and position. Example:
     * the user taps the comment with id "c1" at position 4, then sends "hi", which calls
     * sendComment("hi", "c1", 4).
     */
    private val emojiKeyBoardDialogLazy by lazy {
        // Built the first time it is used, so activity!! throws if the fragment is not attached at
        // that moment.
        EmojiPanelDialog(activity!!, true).apply {
            setOnSendClickListener(object : EmojiPanelDialog.OnSendClickListener {
                override fun onMemeAddClick() {
                    hotMemeDialogLazy.show(requireActivity().supportFragmentManager, TAG)
                }

                override fun sendText(content: String) {
                    // Only text is checked for emptiness; empty text shows a toast and returns
                    // before the keyboard is hidden or the presenter is called.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(this@CommentSheetDialogFragment.context, getString(R.string.vp_dynamic_send_empty), false)
                        return
                    }
                    hideSoftKeyBoard()
                    if (mainCommentId.isNullOrEmpty()) {
                        mPresenter?.sendText(content)
                    } else {
                        mPresenter?.sendComment(content, mainCommentId, commentPosition)
                    }
                }

                override fun sendImageContent(content: String, path: String) {
                    hideSoftKeyBoard()
                    if (mainCommentId.isNullOrEmpty()) {
                        mPresenter?.sendImage(content, path)
                    } else {
                        mPresenter?.sendImage(content, path, mainCommentId, commentPosition)
                    }
                }

                override fun sendStickerContent(content: String, stickerBean: EmojiStickerBean) {
                    hideSoftKeyBoard()
                    if (mainCommentId.isNullOrEmpty()) {
                        mPresenter?.sendSticker(content, stickerBean)
                    } else {
                        mPresenter?.sendSticker(content, stickerBean, mainCommentId, commentPosition)
                    }
                }

                override fun sendMemeContent(content: String, memeBean: EmojiMemeBean) {
                    hideSoftKeyBoard()
                    if (mainCommentId.isNullOrEmpty()) {
                        mPresenter?.sendMeme(content, memeBean)
                    } else {
                        mPresenter?.sendMeme(content, memeBean, mainCommentId, commentPosition)
                    }
                }
            })
        }
    }

    /**
     * Emoji panel for the detail panel. Every send passes a trailing true, which the main panel
     * never passes, so everything sent from here goes out as a reply in the sub-comment thread
     * even when mainCommentId is empty.
     */
    private val subEmojiKeyBoardDialogLazy by lazy {
        EmojiPanelDialog(activity!!, true).apply {
            setOnSendClickListener(object : EmojiPanelDialog.OnSendClickListener {
                override fun onMemeAddClick() {
                    hotMemeDialogLazy.show(requireActivity().supportFragmentManager, TAG)
                }

                override fun sendText(content: String) {
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(this@CommentSheetDialogFragment.context, getString(R.string.vp_dynamic_send_empty), false)
                        return
                    }
                    hideSoftKeyBoard()
                    mPresenter?.sendComment(content, mainCommentId, commentPosition, true)
                }

                override fun sendImageContent(content: String, path: String) {
                    hideSoftKeyBoard()
                    mPresenter?.sendImage(content, path, mainCommentId, commentPosition, true)
                }

                override fun sendStickerContent(content: String, stickerBean: EmojiStickerBean) {
                    hideSoftKeyBoard()
                    mPresenter?.sendSticker(content, stickerBean, mainCommentId, commentPosition, true)
                }

                override fun sendMemeContent(content: String, memeBean: EmojiMemeBean) {
                    hideSoftKeyBoard()
                    mPresenter?.sendMeme(content, memeBean, mainCommentId, commentPosition, true)
                }
            })
        }
    }

    private var mSubCommentAdapter: SubCommentAdapter? = null
    private var mSubCommentHeader: View? = null

    /**
     * Adapter for the main list, created once per fragment instance, so it keeps its data if the
     * view is rebuilt. It routes sort, like and the operate menu to the presenter or to other
     * screens.
     */
    private val mAdapterLazy by lazy {
        CommonCommentAdapter(object : CommonCommentAdapter.OnCommentChildClickListener {
            override fun onSortClick(sortType: String) {
                mPresenter?.sortComments(sortType)
            }

            override fun onApproveClick(commentId: String, approveStatus: Int) {
                mPresenter?.likeComment(commentId, approveStatus)
                // The like or unlike always goes to the presenter, but the analytics event is sent
                // only when approveStatus is 1.
                if (approveStatus == 1) {
                    val data = HashMap<String, String>()
                    data["Game_type"] = GameTypeUtils.getGameTitle(gameType)
                    data["News_Title"] = title
                    data["Belong_page"] = "视频详情页"
                    AnalyticsTracker.trackWithProperties("App_news_detail_like_comment", data)
                }
            }

            // Operate codes: 1 copy, 2 report, 3 block, 4 delete, 5 hide, 6 and 7 ban the user, 9
            // mark as hot, 10 add the image as a sticker, 11 and 12 share the image to WeChat or
            // QQ, and 13 save the image. Any other code does nothing. All codes except copy and 11
            // to 13 first pass the login check.
            override fun onCommentOperateClick(operateType: Int, commentBean: CommentBean, position: Int) {
                when (operateType) {
                    1 -> {
                        // comment!! assumes copy is offered only for comments that have text.
                        AppUtils.copyToClipboard(context, commentBean.comment!!.trim())
                        ToastUtils.showToast(context, getString(R.string.text_copied))
                    }
                    2 -> {
                        if (DialogUtils.isNeedGoLogin(context)) return
                        // The report and block calls run only after the user confirms in the
                        // helper's dialog; block passes the position so the row can be updated.
                        CommentDialogHelper.showReportDialog(context!!, commentBean.comment, commentBean.comment_img, object : CommentOperateDialog.OnConfirmClickListener {
                            override fun onClick() {
                                mPresenter?.reportComment(commentBean.id)
                            }
                        })
                    }
                    3 -> {
                        if (DialogUtils.isNeedGoLogin(context)) return
                        CommentDialogHelper.showBlockDialog(context!!, commentBean.comment, commentBean.comment_img, object : CommentOperateDialog.OnConfirmClickListener {
                            override fun onClick() {
                                mPresenter?.blockComment(commentBean.id, position)
                            }
                        })
                    }
                    4 -> {
                        if (DialogUtils.isNeedGoLogin(context)) return
                        hideSoftKeyBoard()
                        mPresenter?.deleteComment(commentBean.id, position)
                    }
                    5 -> {
                        if (DialogUtils.isNeedGoLogin(context)) return
                        // Builds the text shown on the hide page: the comment, plus the
                        // image-remark string when the comment has images. Example: "nice" with
                        // one image becomes "nice" followed by that string.
                        val imageRemark = commentBean.comment + if (!commentBean.comment_img.isNullOrEmpty()) getString(R.string.image_remark_text) else ""
                        HideReasonActivity.startActivityForResult(activity!!, REQUEST_CODE_HIDE_COMMENT, 5, rowId, commentBean.id, imageRemark, position, null)
                    }
                    6, 7 -> {
                        if (DialogUtils.isNeedGoLogin(context)) return
                        // Codes 6 and 7 both open the ban page with the author's id, or "" when
                        // the comment has no user.
                        BanReasonActivity.startActivityForResult(activity!!, REQUEST_CODE_BAN_COMMENT, commentBean.user?.id ?: "", position)
                    }
                    9 -> {
                        if (DialogUtils.isNeedGoLogin(context)) return
                        mPresenter?.setCommentHot(commentBean.id, rowId)
                    }
                    10 -> {
                        if (DialogUtils.isNeedGoLogin(context)) return
                        // Codes 10 to 13 read comment_img!![0], so they require a non-empty image
                        // list.
                        mPresenter?.addSticker(false, commentBean.comment_img!![0].img)
                    }
                    11 -> {
                        ShareUtils.shareImageToPlatform(Wechat.NAME, commentBean.comment_img!![0].img, null)
                    }
                    12 -> {
                        ShareUtils.shareImageToPlatform(QQ.NAME, commentBean.comment_img!![0].img, null)
                    }
                    13 -> {
                        downloadImage(commentBean.comment_img!![0].img)
                    }
                }
            }
        }, MedalUtils.OnMedalClickListener { medalBeanList, view ->
            mAnchor = view
            // A single medal of type 2 shows its popup at once. Any other list, for example three
            // medals, sends their ids to the presenter, and onGetMedalsInfoSuccess later shows the
            // popup at mAnchor.
            if (medalBeanList.size == 1 && medalBeanList[0].type == 2) {
                MedalUtils.showMedalPop(context, mAnchor, medalBeanList[0])
            } else {
                val ids = MedalUtils.getMedalIds(medalBeanList)
                mPresenter?.requestMedals(ids)
            }
        }, true)
    }

    /**
     * Set on every medal click and read when the medal result arrives, so a second click before
     * the result moves where the pending popup appears.
     */
    private var mAnchor: View? = null

    /**
     * Only one image save runs at a time: downloadImage cancels the previous subscription before
     * starting another, and onDestroyView cancels it.
     */
    private var saveImageSubscription: Subscription? = null

    /**
     * Runs each time the dialog starts. It clears the sheet background, sets the sheet and its
     * peek height to the screen height minus 200dp, opens it expanded, and stops the keyboard from
     * resizing the window. Example: on a 2000px screen at density 3, 200dp is 600px, so the sheet
     * is 1400px tall.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            if (dialog.window != null) {
                dialog.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(R.color.transparent)
            }
            // The cast requires the base class's dialog to be a BottomSheetDialog, or it throws
            // ClassCastException.
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
                params.height = DensityUtil.getScreenHeight() - DensityUtil.dpToPx(200f)
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.peekHeight = DensityUtil.getScreenHeight() - DensityUtil.dpToPx(200f)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    /**
     * initView must run after inflation because it reads mView, and initData runs last so the
     * adapter is attached before the first refresh is requested.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_comment_sheet_dialog, container, false)
        initView()
        initData()
        // While the detail panel is open, back closes only that panel and consumes the key;
        // otherwise returning false leaves the key to the dialog.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && isSubCommentShowing) {
                hideCommentDetail()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        return mView
    }

    /**
     * Resets the panel flag, then wires the header, input buttons, main list, paging and row
     * clicks. Each fixed button gets a listener built from the view, 1000L and this fragment.
     */
    private fun initView() {
        isSubCommentShowing = false

        val commentTitleSort = mView.findViewById<LinearLayout>(R.id.llCommentTitleSort)
        commentTitleSort.setOnClickListener(SortToggleClickListener(commentTitleSort, 1000L, this))

        val commentDetailBack = mView.findViewById<ImageView>(R.id.ivCommentDetailBack)
        commentDetailBack.setOnClickListener(ReloadClickListener(commentDetailBack, 1000L, this))

        val textInput = mView.findViewById<TextView>(R.id.tvCommentInput)
        textInput.setOnClickListener(CommentBlockClickListener(textInput, 1000L, this))

        val imageInput = mView.findViewById<ImageView>(R.id.ivCommentInput)
        imageInput.setOnClickListener(CommentUnblockClickListener(imageInput, 1000L, this))

        mView.findViewById<RecyclerView>(R.id.rvMainComment).adapter = mAdapterLazy
        // The title bar depends on which row is first on screen, so it is recomputed on every
        // scroll.
        mView.findViewById<RecyclerView>(R.id.rvMainComment).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateCommentTitle()
            }
        })

        // Paging comes from the adapter: reaching the end asks the presenter for the next page,
        // and disableLoadMoreIfNotFullPage keeps paging off while the first page does not fill the
        // list.
        mAdapterLazy.setOnLoadMoreListener({
            mPresenter?.loadMore()
        }, mView.findViewById(R.id.rvMainComment))
        mAdapterLazy.disableLoadMoreIfNotFullPage(mView.findViewById(R.id.rvMainComment))

        // Only a row of itemType 3 whose comment is shown can start a reply. The login check runs
        // after the other two conditions have passed.
        mAdapterLazy.setOnItemClickListener { _, _, position ->
            val item = mAdapterLazy.data[position] as CommentBean
            if (item.itemType == 3 && item.showStatus && !DialogUtils.isNeedGoLogin(context)) {
                if (canCommentInput) {
                    // Saves the target id and position before opening the panel, so the panel's
                    // send callbacks route the text as a reply to this row.
                    mainCommentId = item.id
                    commentPosition = position
                    val commentHint = item.comment + SpanUtils.getCommentSuffix(item.comment_img, context)
                    emojiKeyBoardDialogLazy.showReply(item.user?.nickname ?: "", item.user?.vp_avatar
                            ?: "", commentHint, mainCommentId)
                } else {
                    CommonWebActivity.start(this, H5Utils.getCommunityVoteQuestionUrl(), true, true)
                }
            }
        }
        // Child clicks on a row: the share icon builds a share card, the image opens a viewer, and
        // the reply area opens the detail panel for that comment.
        mAdapterLazy.setOnItemChildClickListener { _, view, position ->
            val item = mAdapterLazy.data[position] as CommentBean
            when (view.id) {
                R.id.ivShare -> {
                    shareComment(item)
                }
                R.id.ivImg -> {
                    // Reads comment_img!![0], which requires the row to have at least one image.
                    val commentImage = item.comment_img!![0]
                    // A meme image opens the meme viewer with a one-item list starting at index 0;
                    // any other image opens the image viewer with the row position and clicked
                    // view.
                    if (commentImage.from_meme) {
                        val picBeanList = ArrayList<FunPictureBean>()
                        val picBean = FunPictureBean()
                        picBean.img = commentImage.img
                        picBeanList.add(picBean)
                        MemeFeaturedActivity.startActivity(activity!!, picBeanList, 0)
                    } else {
                        ImageFeaturedActivity.startActivity(activity!!, commentImage.img, position, view)
                    }
                }
                R.id.llSubComment -> {
                    showCommentDetail(item, position)
                }
            }
        }
    }

    /**
     * Runs on every onCreateView. The presenter is created only if none exists, which after
     * onDestroyView means a new one. The refresh, loading bar and "video" user agent happen only
     * when the adapter has no data, so a rebuilt view reuses the comments already loaded.
     */
    private fun initData() {
        if (mPresenter == null) {
            mPresenter = CommentActionCallback(this, rowId, model)
        }

        if (mAdapterLazy.data.isEmpty()) {
            mView.findViewById<ProgressBar>(R.id.pbCommentLoading).visibility = View.VISIBLE
            mPresenter?.refreshComments()

            ApiManager.getInstance().setUserAgent("video")
        }
    }

    /**
     * Opens the detail panel for one comment. It shows the panel, stops nested scrolling on the
     * main list, sets the flag, binds the reply inputs to this comment and position, and builds a
     * new reply adapter. It then requests the replies, and onGetCommentDetailSuccess hides the
     * loading view and fills the header and list.
     */
    private fun showCommentDetail(commentBean: CommentBean, position: Int) {
        // 显示二级评论详情区域
        mView.findViewById<ConstraintLayout>(R.id.clCommentDetail).visibility = View.VISIBLE
        mView.findViewById<ConstraintLayout>(R.id.clCommentDetail).animation = AnimationUtils.makeInAnimation(context, false)
        mView.findViewById<RecyclerView>(R.id.rvMainComment).isNestedScrollingEnabled = false

        isSubCommentShowing = true

        val subCommentInput = mView.findViewById<TextView>(R.id.tvSubCommentInput)
        subCommentInput.setOnClickListener(CommentReplyClickListener(subCommentInput, 1000L, this, commentBean, position))

        val subCommentImage = mView.findViewById<ImageView>(R.id.ivSubCommentInput)
        subCommentImage.setOnClickListener(CommentForwardClickListener(subCommentImage, 1000L, this, commentBean, position))

        // A new adapter is built on every open and keyed by the parent id. Its operate codes match
        // the main list except that 9 is absent, and block and delete go to the presenter's
        // sub-comment methods.
        mSubCommentAdapter = SubCommentAdapter(commentBean.id, object : SubCommentAdapter.OnSubCommentClickListener {
            override fun onLikeClick(commentId: String, approveStatus: Int) {
                mPresenter?.likeComment(commentId, approveStatus)
                if (approveStatus == 1) {
                    val data = HashMap<String, String>()
                    data["Game_type"] = GameTypeUtils.getGameTitle(gameType)
                    data["News_Title"] = title
                    data["Belong_page"] = "视频详情页"
                    AnalyticsTracker.trackWithProperties("App_news_detail_like_comment", data)
                }
            }

            override fun onOperateClick(operateType: Int, commentBean2: Comment, position: Int) {
                when (operateType) {
                    1 -> {
                        AppUtils.copyToClipboard(context, commentBean2.comment!!.trim())
                        ToastUtils.showToast(context, getString(R.string.text_copied))
                    }
                    2 -> {
                        if (DialogUtils.isNeedGoLogin(context)) return
                        CommentDialogHelper.showReportDialog(context!!, commentBean2.comment, commentBean2.comment_img, object : CommentOperateDialog.OnConfirmClickListener {
                            override fun onClick() {
                                mPresenter?.reportComment(commentBean2.id)
                            }
                        })
                    }
                    3 -> {
                        if (DialogUtils.isNeedGoLogin(context)) return
                        CommentDialogHelper.showBlockDialog(context!!, commentBean2.comment, commentBean2.comment_img, object : CommentOperateDialog.OnConfirmClickListener {
                            override fun onClick() {
                                mPresenter?.blockSubComment(commentBean2.id, position)
                            }
                        })
                    }
                    4 -> {
                        if (DialogUtils.isNeedGoLogin(context)) return
                        hideSoftKeyBoard()
                        mPresenter?.deleteSubComment(commentBean2.id, position)
                    }
                    5 -> {
                        if (DialogUtils.isNeedGoLogin(context)) return
                        val imageRemark = commentBean2.comment + if (!commentBean2.comment_img.isNullOrEmpty()) getString(R.string.image_remark_text) else ""
                        HideReasonActivity.startActivityForResult(activity!!, REQUEST_CODE_HIDE_SUB_COMMENT, 5, rowId, commentBean2.id, imageRemark, position, null)
                    }
                    6, 7 -> {
                        if (DialogUtils.isNeedGoLogin(context)) return
                        BanReasonActivity.startActivityForResult(activity!!, REQUEST_CODE_BAN_SUB_COMMENT, commentBean2.user?.id ?: "", position)
                    }
                    10 -> {
                        if (DialogUtils.isNeedGoLogin(context)) return
                        mPresenter?.addSticker(false, commentBean2.comment_img!![0].img)
                    }
                    11 -> {
                        ShareUtils.shareImageToPlatform(Wechat.NAME, commentBean2.comment_img!![0].img, null)
                    }
                    12 -> {
                        ShareUtils.shareImageToPlatform(QQ.NAME, commentBean2.comment_img!![0].img, null)
                    }
                    13 -> {
                        downloadImage(commentBean2.comment_img!![0].img)
                    }
                }
            }
        }, MedalUtils.OnMedalClickListener { medalBeanList, view ->
            mAnchor = view
            if (medalBeanList.size == 1 && medalBeanList[0].type == 2) {
                MedalUtils.showMedalPop(context, mAnchor, medalBeanList[0])
            } else {
                val ids = MedalUtils.getMedalIds(medalBeanList)
                mPresenter?.requestMedals(ids)
            }
        }, true)

        // Tapping a shown reply stores its id in mainCommentId, so the sub panel's next send
        // replies to that reply rather than to the parent.
        mSubCommentAdapter!!.setOnItemClickListener { _, _, position ->
            val item = mSubCommentAdapter!!.data[position] as Comment
            if (item.showStatus && !DialogUtils.isNeedGoLogin(context)) {
                mainCommentId = item.id
                if (canCommentInput) {
                    val commentHint = item.comment + SpanUtils.getCommentSuffix(item.comment_img, context)
                    subEmojiKeyBoardDialogLazy.showReply(item.user?.nickname
                            ?: "", item.user?.vp_avatar ?: "", commentHint, mainCommentId)
                } else {
                    CommonWebActivity.start(this, H5Utils.getCommunityVoteQuestionUrl(), true, true)
                }
            }
        }
        mSubCommentAdapter!!.setOnItemChildClickListener { _, view, position ->
            val item = mSubCommentAdapter!!.data[position] as Comment
            when (view.id) {
                R.id.ivImg -> {
                    val commentImage = item.comment_img!![0]
                    if (commentImage.from_meme) {
                        val picBeanList = ArrayList<FunPictureBean>()
                        val picBean = FunPictureBean()
                        picBean.img = commentImage.img
                        picBeanList.add(picBean)
                        MemeFeaturedActivity.startActivity(activity!!, picBeanList, 0)
                    } else {
                        ImageFeaturedActivity.startActivity(activity!!, commentImage.img, position, view)
                    }
                }
                R.id.ivShare -> {
                    shareSubComment(commentBean, item, title)
                }
            }
        }
        // The header is inflated with no parent and filled later by onGetCommentDetailSuccess. It
        // counts in headerLayoutCount, which is why the sub callbacks subtract it from adapter
        // positions.
        mSubCommentHeader = LayoutInflater.from(context).inflate(R.layout.layout_sub_comment_list_dark_header, null)
        mSubCommentAdapter!!.setHeaderView(mSubCommentHeader)

        mView.findViewById<RecyclerView>(R.id.rvCommentDetail).adapter = mSubCommentAdapter

        // LoadMoreRequestListener is passed as the load-more listener for the reply list.
        mSubCommentAdapter!!.setOnLoadMoreListener(LoadMoreRequestListener, mView.findViewById(R.id.rvCommentDetail))

        subCommentParent = commentBean

        mView.findViewById<FrameLayout>(R.id.flSubCommentLoading).visibility = View.VISIBLE

        mPresenter?.loadSubComments(commentBean.id)
    }

    /**
     * Undoes showCommentDetail's view changes: hides the panel, restores nested scrolling on the
     * main list and clears the flag. The reply adapter stays attached until the next open replaces
     * it.
     */
    private fun hideCommentDetail() {
        mView.findViewById<ConstraintLayout>(R.id.clCommentDetail).visibility = View.GONE
        mView.findViewById<ConstraintLayout>(R.id.clCommentDetail).animation = AnimationUtils.makeOutAnimation(context, true)
        mView.findViewById<RecyclerView>(R.id.rvMainComment).isNestedScrollingEnabled = true

        isSubCommentShowing = false
    }

    /**
     * Always passes the total to the adapter and to a hosting VideoPlayListActivity. The title
     * count is rewritten only while the sort bar is visible. Example: total 12 fills
     * num_with_bracket with 12.
     */
    private fun updateCommentNum(total: Int) {
        val commentTitleSort = mView.findViewById<LinearLayout>(R.id.llCommentTitleSort)
        if (commentTitleSort.visibility == View.VISIBLE) {
            mView.findViewById<TextView>(R.id.tvCommentTitleNum).text = String.format(getString(R.string.num_with_bracket), total)
        }
        mAdapterLazy.updateCommentTotalNum(total)

        activity?.let {
            if (it is VideoPlayListActivity) {
                it.updateCommentCount(total)
            }
        }
    }

    /**
     * Chooses the title bar from the first visible row. A non-hot comment row (itemType 3) shows
     * all comments with the total and a sort toggle; any other row shows top comments with the
     * wonderfulList size and hides the sort bar.
     */
    private fun updateCommentTitle() {
        // A list whose only row has itemType 6 leaves the title unchanged.
        if (mAdapterLazy.data.size == 1) {
            val firstItem = mAdapterLazy.data.first() as CommentBean
            if (firstItem.itemType == 6) {
                return
            }
        }
        val firstVisiblePos = (mView.findViewById<RecyclerView>(R.id.rvMainComment).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // findFirstVisibleItemPosition returns -1 when no row is laid out, so that case returns
        // before indexing data.
        if (firstVisiblePos < 0) return
        val commentBean = mAdapterLazy.data[firstVisiblePos] as CommentBean
        if (commentBean.itemType == 3 && !commentBean.isHot) {
            mView.findViewById<TextView>(R.id.tvCommentTitleLabel).setText(R.string.all_comments)

            if (mAdapterLazy.total > 0) {
                mView.findViewById<TextView>(R.id.tvCommentTitleNum).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.tvCommentTitleNum).text = String.format(getString(R.string.num_with_bracket), mAdapterLazy.total)
            } else {
                mView.findViewById<TextView>(R.id.tvCommentTitleNum).visibility = View.GONE
            }

            mView.findViewById<LinearLayout>(R.id.llCommentTitleSort).visibility = View.VISIBLE
            // Sort type "interact" shows the hottest label and icon; any other value shows the
            // newest label and icon.
            if (mAdapterLazy.sortType == "interact") {
                mView.findViewById<TextView>(R.id.tvCommentTitleSort).setText(R.string.hottest_text)
                mView.findViewById<ImageView>(R.id.ivCommentTitleSort).setImageResource(R.mipmap.icon_sort_by_hot)
            } else {
                mView.findViewById<TextView>(R.id.tvCommentTitleSort).setText(R.string.newest_text)
                mView.findViewById<ImageView>(R.id.ivCommentTitleSort).setImageResource(R.mipmap.icon_sort_by_time)
            }
        } else {
            mView.findViewById<TextView>(R.id.tvCommentTitleLabel).setText(R.string.top_comments)

            mView.findViewById<TextView>(R.id.tvCommentTitleNum).text = String.format(getString(R.string.num_with_bracket), mAdapterLazy.wonderfulList.size)

            mView.findViewById<LinearLayout>(R.id.llCommentTitleSort).visibility = View.GONE
        }
    }

    /**
     * Builds a share card for a main comment. model 1 uses the video URL, 9 the post URL, and
     * anything else the news URL. The card uses the first image only and the author's avatar and
     * nickname.
     */
    internal fun shareComment(comment: CommentBean) {
        val commentCardBean = CommentCardBean()
        commentCardBean.title = title
        commentCardBean.url = when (model) {
            1 -> H5Utils.getVideoUrl(rowId, false)
            9 -> H5Utils.getPostDetailUrl(rowId)
            else -> H5Utils.getNewsUrl(rowId)
        }
        commentCardBean.comment = comment.comment
        if (!comment.comment_img.isNullOrEmpty()) {
            commentCardBean.image = comment.comment_img?.get(0)?.img
        }
        commentCardBean.avatar = comment.user?.avatar
        commentCardBean.userName = comment.user?.nickname

        // dialog is declared before it is assigned so the listener can refer to it. Only
        // onComplete dismisses it and records the share; cancel and error do nothing.
        var dialog: VPUnityDialog? = null
        dialog = ShareUtils.showCommentCardShareDialog(context, commentCardBean, object : PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>?) {
                dialog?.dismiss()
                mPresenter?.recordShare(comment.id)
            }

            override fun onCancel(platform: Platform, i: Int) {}

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {}

        })
    }

    /**
     * Same as shareComment for a reply, except the avatar comes from vp_avatar and the card also
     * carries the comment being replied to.
     */
    private fun shareSubComment(parent: CommentBean, child: Comment, title: String) {
        val commentCardBean = CommentCardBean()
        commentCardBean.title = title
        commentCardBean.url = when (model) {
            1 -> H5Utils.getVideoUrl(rowId, false)
            9 -> H5Utils.getPostDetailUrl(rowId)
            else -> H5Utils.getNewsUrl(rowId)
        }
        commentCardBean.comment = child.comment
        if (!child.comment_img.isNullOrEmpty()) {
            commentCardBean.image = child.comment_img?.get(0)?.img
        }
        commentCardBean.avatar = child.user?.vp_avatar
        commentCardBean.userName = child.user?.nickname
        // A reply to another reply is looked up by reply_pid in parent.replies, which must be
        // non-null. If no match is found, the replied fields stay unset. Example: parent id "p"
        // and reply_pid "r2" use the nickname and text of reply r2.
        if (child.reply_pid != parent.id) {
            parent.replies!!.firstOrNull { child.reply_pid == it.id }?.let {
                commentCardBean.repliedUserName = it.user?.nickname
                commentCardBean.repliedComment = it.comment + SpanUtils.getCommentSuffix(it.comment_img, context)
            }
        } else {
            // A reply to the parent itself quotes the parent only when the parent is still shown.
            if (parent.showStatus) {
                commentCardBean.repliedUserName = parent.user?.nickname
                commentCardBean.repliedComment = parent.comment + SpanUtils.getCommentSuffix(parent.comment_img, context)
            }
        }

        var dialog: VPUnityDialog? = null
        dialog = ShareUtils.showCommentCardShareDialog(context, commentCardBean, object : PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>?) {
                dialog?.dismiss()
                mPresenter?.recordShare(child.id)
            }

            override fun onCancel(platform: Platform, i: Int) { }

            override fun onError(platform: Platform, i: Int, throwable: Throwable?) { }

        })
    }

    /**
     * Fills both sections from the first load. Paging is enabled when another page exists, marked
     * ended when the list is non-empty, and turned off when there are no comments at all. Example:
     * totalSize 0 and no next page turns paging off.
     */
    override fun showCommentsList(rowId: String, wonderList: List<CommentBean>, newList: List<CommentBean>, totalSize: Int, hasNextPage: Boolean) {
        mView.findViewById<ProgressBar>(R.id.pbCommentLoading).visibility = View.GONE
        mAdapterLazy.initData(wonderList, newList)
        if (hasNextPage) {
            mAdapterLazy.setEnableLoadMore(hasNextPage)
        } else if (totalSize > 0) {
            mAdapterLazy.loadMoreEnd()
        } else {
            mAdapterLazy.setEnableLoadMore(false)
        }
        updateCommentNum(totalSize)
    }

    override fun showEmptyView() {
        mView.findViewById<ProgressBar>(R.id.pbCommentLoading).visibility = View.GONE
        // Shows the empty state only when nothing is loaded, so a failed reload keeps the rows
        // already on screen.
        if (mAdapterLazy.data.isEmpty()) {
            mAdapterLazy.showEmpty()
        }
    }

    /**
     * Replaces only the newest section, then scrolls to the top so the change is seen. Paging
     * follows the same three cases as showCommentsList.
     */
    override fun onRefreshCommentSuccess(rowId: String, newList: List<CommentBean>?, hasNextPage: Boolean, totalSize: Int) {
        mAdapterLazy.setNewList(newList)
        mView.findViewById<RecyclerView>(R.id.rvMainComment).smoothScrollToPosition(0)
        if (hasNextPage) {
            mAdapterLazy.setEnableLoadMore(hasNextPage)
        } else if (totalSize > 0) {
            mAdapterLazy.loadMoreEnd()
        } else {
            mAdapterLazy.setEnableLoadMore(false)
        }
        updateCommentNum(totalSize)
    }

    override fun onRefreshCommentFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * Appends the page, if any, then either lets the adapter ask for more or marks the list as
     * ended.
     */
    override fun onLoadMoreSuccess(newList: List<CommentBean>?, hasNextPage: Boolean) {
        newList?.let {
            mAdapterLazy.addData(it)
        }
        if (hasNextPage) {
            mAdapterLazy.loadMoreComplete()
        } else {
            mAdapterLazy.loadMoreEnd()
        }
    }

    override fun onLoadMoreFail() {
        mAdapterLazy.loadMoreFail()
    }

    /**
     * A new top-level comment is not inserted locally: the EmojiCacheMap entry for rowId is
     * removed and the whole list is refreshed, which also brings the server's count.
     */
    override fun onCommentSuccess() {
        goneLoading()
        ToastUtils.showToast(context, getString(R.string.vp_dynamic_send_success))
        CacheUtils.EmojiCacheMap.remove(rowId)
        mPresenter?.refreshComments()
        commentSuccessGio()
    }

    override fun onCommentFail(errMsg: String) {
        goneLoading()
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * The returned bean replaces the row, but first takes the old row's itemType and isHot so it
     * stays in the same section. The count is raised locally by 1, for example from 30 to 31.
     */
    override fun onReplySuccess(commentBean: CommentBean?, commentId: String, position: Int) {
        goneLoading()
        ToastUtils.showToast(context, getString(R.string.bet_comment_reply_success))
        CacheUtils.EmojiCacheMap.remove(commentId)
        commentBean?.itemType = (mAdapterLazy.data[position] as CommentBean).itemType
        commentBean?.isHot = (mAdapterLazy.data[position] as CommentBean).isHot
        if (commentBean != null) {
            mAdapterLazy.data[position] = commentBean
            mAdapterLazy.notifyItemChanged(position)
        }

        updateCommentNum(mAdapterLazy.total + 1)

        commentSuccessGio()
    }

    /**
     * A reply sent in the detail panel reloads that thread from the presenter instead of patching
     * the list, then raises the total by 1.
     */
    override fun onReplyInSubSuccess(commentBean: CommentBean?, parentCommentId: String, position: Int) {
        goneLoading()
        ToastUtils.showToast(context, getString(R.string.bet_comment_reply_success))
        CacheUtils.EmojiCacheMap.remove(parentCommentId)
        mPresenter?.loadSubComments(parentCommentId)

        updateCommentNum(mAdapterLazy.total + 1)

        commentSuccessGio()
    }

    /**
     * Sends the comment-success analytics event with the same three properties as the like event.
     */
    private fun commentSuccessGio() {
        val map = HashMap<String, String>()
        map["Game_type"] = GameTypeUtils.getGameTitle(gameType)
        map["News_Title"] = title
        map["Belong_page"] = "视频详情页"
        AnalyticsTracker.trackWithProperties("App_news_detail_comment_success", map)
    }

    override fun onReplyFail(errMsg: String) {
        goneLoading()
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * The deleted row stays in place with the deleted-tips text and its status set to false, so
     * later positions do not shift. The total drops by 1.
     */
    override fun onDeleteCommentSuccess(commentId: String, position: Int) {
        goneLoading()

        (mAdapterLazy.data[position] as CommentBean).comment = getString(R.string.comment_deleted_tips)
        (mAdapterLazy.data[position] as CommentBean).setStatus(false)
        mAdapterLazy.notifyItemChanged(position)

        updateCommentNum(mAdapterLazy.total - 1)
    }

    /**
     * position counts the header, so the data index subtracts headerLayoutCount, while
     * notifyItemChanged takes the adapter position. Example: one header and position 3 update
     * data[2].
     */
    override fun onSubCommentDeleteSuccess(commentId: String, position: Int) {
        goneLoading()

        mSubCommentAdapter?.let {
            (it.data[position - it.headerLayoutCount] as Comment).comment = getString(R.string.comment_deleted_tips)
            (it.data[position - it.headerLayoutCount] as Comment).setStatus(false)
            it.notifyItemChanged(position)
        }

        updateCommentNum(mAdapterLazy.total - 1)
    }

    override fun onCommentDeleteFail(errMsg: String) {
        goneLoading()
        ToastUtils.showToast(context, errMsg)
    }

    override fun onCommentReportSuccess() {
        goneLoading()
        ToastUtils.showToast(context, getString(R.string.vp_dynamic_report_success))
    }

    override fun onCommentReportFail(errMsg: String) {
        goneLoading()
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * Shows the reward options for a main comment. Confirming sends the score with subjectId and
     * position, and the dialog is kept so onRewardCommentSuccess can close it.
     */
    override fun onRewardOptionsSuccess(data: ScoreRewardBean, subjectId: String, position: Int) {
        goneLoading()
        commentRewardDialog = CommentDialogHelper.showRewardDialog(requireContext(), data, object : CommentDialogHelper.OnRewardConfirmListener {
            override fun onConfirm(score: String) {
                mPresenter?.rewardScore(score, subjectId, position)
            }
        })
    }

    /**
     * Same as onRewardOptionsSuccess, but confirming goes to rewardSubScore.
     */
    override fun onSubRewardOptionsSuccess(data: ScoreRewardBean, subjectId: String, position: Int) {
        goneLoading()
        commentRewardDialog = CommentDialogHelper.showRewardDialog(requireContext(), data, object : CommentDialogHelper.OnRewardConfirmListener {
            override fun onConfirm(score: String) {
                mPresenter?.rewardSubScore(score, subjectId, position)
            }
        })
    }

    override fun onRewardFail(errMsg: String) {
        goneLoading()
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * Closes the reward dialog and stores the new award on the row at position.
     */
    override fun onRewardCommentSuccess(position: Int, ugcAwardData: UgcAwardData?) {
        commentRewardDialog?.dismiss()

        (mAdapterLazy.data[position] as CommentBean).ugc_award = ugcAwardData
        mAdapterLazy.notifyItemChanged(position)
    }

    /**
     * Updates the reply only while the detail panel is open, using the same header offset as
     * onSubCommentDeleteSuccess.
     */
    override fun onRewardSubCommentSuccess(position: Int, ugcAwardData: UgcAwardData?) {
        commentRewardDialog?.dismiss()

        if (isSubCommentShowing) {
            mSubCommentAdapter?.let {
                (it.data[position - it.headerLayoutCount] as Comment).ugc_award = ugcAwardData
                it.notifyItemChanged(position)
            }
        }
    }

    override fun onSetCommentHotFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * Shows the fetched medals at the anchor saved by the last medal click; a null list shows
     * nothing.
     */
    override fun onGetMedalsInfoSuccess(medalsInfo: List<MedalBean>?) {
        medalsInfo?.let {
            MedalUtils.showMedalPop(context, mAnchor, it)
        }
    }

    override fun onGetMedalsInfoFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    override fun onSetCommentHotSuccess() {
        ToastUtils.showToast(context, getString(R.string.opinion_handle_success))
    }

    override fun onGetCommentDetailFail(errMsg: String) {
        ToastUtils.showToast(context, errMsg)
    }

    /**
     * Result of loadSubComments. It always hides the reply loading view, but fills the header and
     * list only while the panel is open and its adapter and header exist. The header shows avatar,
     * nickname, author tag, medals, time, reward total, text, image, like and share for a shown
     * comment, or greyed text without image, like or share for a hidden one.
     */
    override fun onGetCommentDetailSuccess(subCommentDetail: CommentBean?) {
        mView.findViewById<FrameLayout>(R.id.flSubCommentLoading).visibility = View.GONE
        if (isSubCommentShowing && mSubCommentAdapter != null && mSubCommentHeader != null) {
            subCommentDetail?.let {
                val ivAvatar = mSubCommentHeader!!.findViewById<ImageView>(R.id.ivAvatar)
                val llMedals = mSubCommentHeader!!.findViewById<LinearLayout>(R.id.llMedals)
                val tvAuthor = mSubCommentHeader!!.findViewById<TextView>(R.id.tvAuthor)
                val clCommentWrapper = mSubCommentHeader!!.findViewById<ConstraintLayout>(R.id.clCommentWrapper)
                val ivShare = mSubCommentHeader!!.findViewById<ImageView>(R.id.ivShare)
                val llLike = mSubCommentHeader!!.findViewById<LinearLayout>(R.id.llLike)

                // Loads the avatar through the "l" compressed URL with the default avatar as
                // placeholder.
                Glide.with(this).load(ImageUtils.getCompressAvatarUrl(it.user?.vp_avatar, "l"))
                        .placeholder(R.mipmap.default_avatar).dontAnimate().into(ivAvatar)
                val userName = it.user?.nickname ?: ""
                mSubCommentHeader!!.findViewById<TextView>(R.id.tvNickName).text = userName
                UserAvatarClickListener(ivAvatar, 1000L, it, this).also {
                    ivAvatar.setOnClickListener(it)
                }
                UserNameClickListener(mSubCommentHeader!!.findViewById<TextView>(R.id.tvNickName), 1000L, it, this).also {
                    mSubCommentHeader!!.findViewById<TextView>(R.id.tvNickName).setOnClickListener(it)
                }

                // The author tag is shown only when is_author is exactly 1.
                if (it.is_author == 1) {
                    tvAuthor.visibility = View.VISIBLE
                } else {
                    tvAuthor.visibility = View.GONE
                }
                MedalUtils.setUserMedals(context, llMedals, it.user?.user_talent, MedalClickListener(ivAvatar, this), ivAvatar)
                mSubCommentHeader!!.findViewById<TextView>(R.id.tvTime).text = it.create_time

                // The reward row appears only when the award has data, and shows total_score, or 0
                // when it is null.
                if (it.ugc_award?.data.isNullOrEmpty()) {
                    mSubCommentHeader!!.findViewById<LinearLayout>(R.id.llReward).visibility = View.GONE
                } else {
                    mSubCommentHeader!!.findViewById<LinearLayout>(R.id.llReward).visibility = View.VISIBLE
                    val rewardStr = it.ugc_award?.total_score ?: 0
                    mSubCommentHeader!!.findViewById<TextView>(R.id.tvReward).text = String.format(getString(R.string.reward_item_highlight), rewardStr)
                }
                ScoreRewardClickListener(mSubCommentHeader!!.findViewById<LinearLayout>(R.id.llReward), 1000L, it, this).also {
                    mSubCommentHeader!!.findViewById<LinearLayout>(R.id.llReward).setOnClickListener(it)
                }
                if (it.showStatus) {
                    if (it.comment.isNullOrEmpty()) {
                        mSubCommentHeader!!.findViewById<TextView>(R.id.tvComment).visibility = View.GONE
                    } else {
                        // Text containing the fixed link prefix gets a DeepLinkSpan over each
                        // match. A match is the prefix followed by at least three characters that
                        // are not whitespace, line breaks or ideographs U+4E00 to U+9FA5, so a
                        // link ends at the first space or such character. Example: the prefix plus
                        // "abc123", then a space, is spanned up to the space.
                        if (it.comment?.contains("https://oia.example/view/") == true) {
                            val patternStr = "https://oia.example/view/[^\\x{4e00}-\\x{9fa5}\\n\\r\\s]{3,}"
                            val p = Pattern.compile(patternStr)
                            val m = p.matcher(it.comment!!)
                            val spannableString = SpannableString(it.comment!!)
                            while (m.find()) {
                                val linkStr = it.comment!!.substring(m.start(), m.end())
                                Log.d("MainCommentAdapter", "OIA link: $linkStr")
                                spannableString.setSpan(DeepLinkSpan(linkStr, this), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            // LinkMovementMethod is what lets the spans receive taps.
                            mSubCommentHeader!!.findViewById<TextView>(R.id.tvComment).movementMethod = LinkMovementMethod.getInstance()

                            mSubCommentHeader!!.findViewById<TextView>(R.id.tvComment).text = spannableString
                        } else {
                            mSubCommentHeader!!.findViewById<TextView>(R.id.tvComment).text = it.comment
                        }
                        mSubCommentHeader!!.findViewById<TextView>(R.id.tvComment).setTextColor(ContextCompat.getColor(context!!, R.color.color_d8d8d8))
                        mSubCommentHeader!!.findViewById<TextView>(R.id.tvComment).visibility = View.VISIBLE
                    }
                    if (it.comment_img.isNullOrEmpty()) {
                        mSubCommentHeader!!.findViewById<ImageView>(R.id.ivImg).visibility = View.GONE
                        mSubCommentHeader!!.findViewById<TextView>(R.id.tvImgType).visibility = View.GONE
                    } else {
                        val tempImage = it.comment_img!![0].img
                        mSubCommentHeader!!.findViewById<ImageView>(R.id.ivImg).visibility = View.VISIBLE
                        // Only the first image is shown; a path ending in "gif", in any case, also
                        // shows the image-type label.
                        if (tempImage.endsWith("gif", true)) {
                            mSubCommentHeader!!.findViewById<TextView>(R.id.tvImgType).visibility = View.VISIBLE
                        } else {
                            mSubCommentHeader!!.findViewById<TextView>(R.id.tvImgType).visibility = View.GONE
                        }
                        Glide.with(this).load(ImageUtils.getCompressStaticUrl(tempImage))
                                .error(R.drawable.default_holder)
                                .into(mSubCommentHeader!!.findViewById<ImageView>(R.id.ivImg))
                        mSubCommentHeader!!.findViewById<ImageView>(R.id.ivImg).setOnClickListener(ImageClickListener(mSubCommentHeader!!.findViewById<ImageView>(R.id.ivImg), 1000L, tempImage, mSubCommentHeader!!.findViewById<ImageView>(R.id.ivImg), this))
                    }

                    CommentItemClickListener(clCommentWrapper, 1000L, it, this).also {
                        clCommentWrapper.setOnClickListener(it)
                    }

                    // 更新点赞状态
                    updateLikeStatus(it, mSubCommentHeader!!.findViewById(R.id.tvLikeNum), mSubCommentHeader!!.findViewById(R.id.ivLike))

                    ivShare.setOnClickListener(SubCommentShareClickListener(ivShare, 1000L, it, this))
                    llLike.setOnClickListener(SubCommentLikeClickListener(llLike, 1000L, it, mSubCommentHeader!!.findViewById(R.id.tvLikeNum), mSubCommentHeader!!.findViewById(R.id.ivLike), this))
                } else {
                    if (it.comment.isNullOrEmpty()) {
                        mSubCommentHeader!!.findViewById<TextView>(R.id.tvComment).visibility = View.GONE
                    } else {
                        mSubCommentHeader!!.findViewById<TextView>(R.id.tvComment).text = it.comment
                        mSubCommentHeader!!.findViewById<TextView>(R.id.tvComment).setTextColor(ContextCompat.getColor(context!!, R.color.color_828282))
                        // A hidden comment's text is greyed and disabled.
                        mSubCommentHeader!!.findViewById<TextView>(R.id.tvComment).isEnabled = false

                        mSubCommentHeader!!.findViewById<TextView>(R.id.tvComment).visibility = View.VISIBLE
                    }

                    mSubCommentHeader!!.findViewById<ImageView>(R.id.ivImg).visibility = View.GONE
                    mSubCommentHeader!!.findViewById<TextView>(R.id.tvImgType).visibility = View.GONE

                    mSubCommentHeader!!.findViewById<ImageView>(R.id.ivShare).visibility = View.GONE
                    mSubCommentHeader!!.findViewById<LinearLayout>(R.id.llLike).visibility = View.GONE
                }
                // The reply count reads "(n)" for any count above 0 and is blank otherwise.
                if (it.replies_num > 0) {
                    mSubCommentHeader!!.findViewById<TextView>(R.id.tvReplyTitleNum).text = String.format(getString(R.string.num_with_bracket), it.replies_num)
                } else {
                    mSubCommentHeader!!.findViewById<TextView>(R.id.tvReplyTitleNum).text = ""
                }
            }
            subCommentDetail?.let {
                val replies = it.replies
                replies?.let {
                    // Replies are set only when the list is non-empty, and loadMoreEnd follows
                    // because the whole thread arrives in one response.
                    if (it.isNotEmpty()) {
                        mSubCommentAdapter!!.setNewData(it)
                        mSubCommentAdapter!!.loadMoreEnd()
                    }
                }
            }
        }
    }

    /**
     * With at least one like, the count uses the bold font and formatBigNumber; with 0 it shows
     * the like label in the default typeface. A liked comment gets the red icon and colour.
     */
    internal fun updateLikeStatus(commentBean: CommentBean, likeTVn: TextView, likeV: ImageView) {
        if (commentBean.approve > 0) {
            likeTVn.typeface = ResourcesCompat.getFont(requireContext(), R.font.din_alternate_bold)
            likeTVn.text = StringUtils.formatBigNumber(commentBean.approve)
        } else {
            likeTVn.typeface = Typeface.DEFAULT
            likeTVn.setText(R.string.like_text)
        }
        if (commentBean.approveStatus) {
            likeV.setImageResource(R.mipmap.icon_like_info_list_red)
            likeTVn.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_ff513a))
        } else {
            likeV.setImageResource(R.mipmap.icon_comment_like_dark)
            likeTVn.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_a0a0a0))
        }
    }

    override fun hideCommentLoading() {
        mView.findViewById<ProgressBar>(R.id.pbCommentLoading).visibility = View.GONE
    }

    /**
     * A null uid opens nothing.
     */
    private fun goUserDetail(uid: String?) {
        uid?.let {
            UserHomeActivity.startActivity(requireContext(), it)
        }
    }

    override fun onAddStickerSuccess() {
        goneLoading()
        ToastUtils.showToast(context, getString(R.string.meme_add_success))
    }

    /**
     * For errCode "211110001", shows a confirm dialog at 80% of the screen width, for example
     * 864px on a 1080px screen. The server message is the title, and the confirm button gets a
     * listener holding stickerUrl. Any other code is shown as a toast.
     */
    override fun onAddStickerFail(errCode: String, errMsg: String, stickerUrl: String?) {
        goneLoading()
        if (errCode == "211110001") {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_confirm, null)
            val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
            val tvContent = dialogView.findViewById<TextView>(R.id.tvContent)

            tvTitle.visibility = View.VISIBLE
            tvContent.visibility = View.VISIBLE
            tvContent.setTextColor(ContextCompat.getColor(context!!, R.color.color_3c3c3c))
            tvTitle.text = errMsg
            tvContent.setText(R.string.meme_add_beyond_limit_tips)

            val vpUnityDialog = VPUnityDialog.Builder(context)
                    .customView(dialogView)
                    .hasLayout(true)
                    .width((DensityUtil.getScreenWidth() * 0.8).toInt())
                    .build()

            val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
            val tvSure = dialogView.findViewById<TextView>(R.id.tvSure)

            tvSure.setText(R.string.meme_add)
            tvCancel.setOnClickListener(DismissClickListener(tvCancel, 1000L, vpUnityDialog))
            tvSure.setOnClickListener(DialogDismissClickListener(tvSure, 1000L, this, vpUnityDialog, stickerUrl))
            vpUnityDialog.show()
        } else {
            ToastUtils.showToast(context, errMsg)
        }
    }

    /**
     * Hides the keyboard, cancels any earlier save, and starts saving the image on the io
     * scheduler. The success or failure text is delivered on the main thread as a toast.
     */
    private fun downloadImage(url: String) {
        hideSoftKeyBoard()
        saveImageSubscription?.unsubscribe()
        saveImageSubscription = Observable.create<String> { subscriber ->
            ScannerUtils.saveImageToGallery(context, url, object : ScannerUtils.ImageSaveListener {
                override fun onFinished(isSuc: Boolean) {
                    // A result that arrives after the subscription was cancelled is dropped.
                    if (subscriber.isUnsubscribed) return
                    if (isSuc) {
                        subscriber.onNext(getString(R.string.image_save_success))
                    } else {
                        subscriber.onNext(getString(R.string.image_save_failed))
                    }
                }

            })
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 {
                    goneLoading()
                    ToastUtils.showToast(context, it)
                })
    }

    @Subscribe
    fun onEventMainThread(event: CommentVoteLimitEvent) {
        canCommentInput = event.canComment()
    }

    /**
     * Pushes the meme list to both emoji panels, which creates either panel if it does not exist
     * yet and so needs the fragment attached.
     */
    @Subscribe
    fun onEventMainThread(event: List<EmojiMemeBean>) {
        emojiKeyBoardDialogLazy.setMemeData(event)
        subEmojiKeyBoardDialogLazy.setMemeData(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult")
        // Only request code 10080 resets the user agent to "video"; every other result is only
        // logged.
        if (requestCode == 10080) {
            ApiManager.getInstance().setUserAgent("video")
        }
    }

    /**
     * Cancels the image save so its toast does not arrive after the view is gone, and releases the
     * presenter. Setting it to null lets the next onCreateView create a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        saveImageSubscription?.unsubscribe()
        saveImageSubscription = null
        mPresenter?.release()
        mPresenter = null
    }

    /**
     * These internal members give code in the same module access to the presenter, anchor, flags,
     * panels, adapter, root view and private navigation.
     */
    internal val presenter: CommentActionCallback?
        get() = mPresenter

    internal var anchorView: View?
        get() = mAnchor
        set(value) {
            mAnchor = value
        }

    /**
     * A function with the same name as the field is allowed because Kotlin keeps functions and
     * properties separate.
     */
    internal fun canCommentInput() = canCommentInput

    internal fun setCommentPosition(position: Int) {
        commentPosition = position
    }

    internal fun getEmojiKeyBoardDialogOf() = emojiKeyBoardDialogLazy

    internal fun getSubEmojiKeyBoardDialogOf() = subEmojiKeyBoardDialogLazy

    internal fun getMAdapterOf() = mAdapterLazy

    internal fun getMView() = mView

    internal fun goUserDetailOf(uid: String?) = goUserDetail(uid)

    internal fun hideCommentDetailOf() = hideCommentDetail()

    /**
     * TAG is the log tag and the tag for the meme sheet. The four request codes tell apart hiding
     * and banning for a main comment and for a reply.
     */
    companion object {
        private const val TAG = "CommentSheetDialogF.."

        private const val REQUEST_CODE_HIDE_COMMENT = 1001
        private const val REQUEST_CODE_BAN_COMMENT = 1002
        private const val REQUEST_CODE_HIDE_SUB_COMMENT = 1003
        private const val REQUEST_CODE_BAN_SUB_COMMENT = 1004
    }

}

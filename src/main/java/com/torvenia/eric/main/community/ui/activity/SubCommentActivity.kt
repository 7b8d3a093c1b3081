/*
 * Shows one comment and its replies in a translucent bottom sheet, where the user can reply, like,
 * share, reward, moderate and save images. Intent extras set by startActivityForResult are read
 * lazily and passed to SubCommentPresenter. initViews asks the presenter for the comment detail,
 * and the IView callbacks fill the inflated header with the main comment and hand the replies to
 * SubCommentAdapter. Positions follow one convention throughout: -1 means the header comment, and
 * any other value is an adapter position that is reduced by headerLayoutCount to index the adapter
 * data. mainCommentId holds the current reply target and must be set before the emoji panel opens;
 * commentsAddNum and headerRemoved decide the result that finish reports.
 */
package com.torvenia.eric.main.community.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.entity.CommentCardBean
import com.torvenia.eric.common.entity.UgcAwardData
import com.torvenia.eric.common.ktextend.onFastClick
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.common.bean.EmojiMemeBean
import com.torvenia.eric.main.common.bean.EmojiStickerBean
import com.torvenia.eric.main.common.ui.fragment.MemeSheetDialogFragment
import com.torvenia.eric.main.common.widget.EmojiPanelDialog
import com.torvenia.eric.main.community.adapter.SubCommentAdapter
import com.torvenia.eric.main.community.bean.ScoreRewardBean
import com.torvenia.eric.main.community.event.CommentVoteLimitEvent
import com.torvenia.eric.main.community.presenter.SubCommentPresenter
import com.torvenia.eric.main.info.bean.FunPictureBean
import com.torvenia.eric.main.info.helper.CommentOperator
import com.torvenia.eric.main.info.ui.activity.MemeFeaturedActivity
import com.torvenia.eric.main.mine.bean.MedalBean
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity
import com.torvenia.eric.main.news.bean.Comment
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.main.news.ui.activity.ImageFeaturedActivity
import com.torvenia.eric.main.web.CommonWebActivity
import com.torvenia.eric.main.widget.dialog.CommentOperateDialog
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.imageview.CornersImageView
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager
import com.torvenia.eric.main.wigdets.SlideOutLayout
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.H5Utils
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.MedalUtils
import com.torvenia.eric.utils.ScannerUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.share.ShareUtils
import com.torvenia.eric.utils.span.SpanUtils
import com.torvenia.eric.utils.toast.ToastUtils
import de.hdodenhof.circleimageview.CircleImageView
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.activity_sub_comment.*
import org.greenrobot.eventbus.Subscribe
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SubCommentActivity : BaseActivity(), SubCommentPresenter.IView {
    companion object {
        @JvmStatic
        fun goUserDetailOf(activity: SubCommentActivity, vpId: String?) = activity.goUserDetail(vpId)

        /**
         * Result code set by removeComment when the header comment is removed; its Intent returns
         * the arg_param_item_position that was passed at launch.
         */
        const val RESULT_CODE_REMOVE_COMMENT = 1002

        private const val TAG = "SubCommentActivity"

        /**
         * 隐藏评论
         */
        private const val REQUEST_CODE_HIDE_COMMENT = 1000

        /**
         * 封禁账号
         */
        private const val REQUEST_CODE_BAN_COMMENT = 1001

        /**
         * 将评论 ID 传入，后续通过接口获取评论详情
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity, requestCode: Int, title: String
                                   , model: Int, rowId: String, commentId: String
                                   , position: Int, gameTitle: String) {
            // Each extra below is read by a lazy property of the new activity under the same key.
            // The position plays no part in loading and is only echoed back in the removal result.
            val intent = Intent(activity, SubCommentActivity::class.java)
            intent.putExtra("arg_param_title", title)
            intent.putExtra("arg_param_model", model)
            intent.putExtra("arg_param_id", rowId)
            intent.putExtra("arg_param_item_id", commentId)
            intent.putExtra("arg_param_item_position", position)
            intent.putExtra("arg_param_game_name", gameTitle)
            activity.startActivityForResult(
                intent, requestCode
            )
            // Paired with the anim_bottom_out transition applied in finish, so the sheet enters
            // and leaves from the bottom.
            activity.overridePendingTransition(R.anim.anim_bottom_in, 0)
        }
    }

    private val mTitle by lazy { intent.getStringExtra("arg_param_title") }
    /**
     * 文章、视频、帖子
     */
    private val model by lazy { intent.getIntExtra("arg_param_model", 9) }
    /**
     * rowId names the article, post or video and feeds the presenter and the share URLs. mId is
     * the header comment's id, used to load the detail and for every action on the header.
     */
    private val rowId by lazy { intent.getStringExtra("arg_param_id") }
    private val mId by lazy { intent.getStringExtra("arg_param_item_id") }
    private val mGameTitle by lazy { intent.getStringExtra("arg_param_game_name") }

    /**
     * Built on first access from rowId and model. Both are read from the intent, so the first
     * access has to come after the activity has its intent.
     */
    internal val mPresenter by lazy {
        SubCommentPresenter(this, rowId, model)
    }

    /**
     * The adapter gets mId and two listeners: one for likes and overflow-menu actions on a reply
     * row, and one for medal taps.
     */
    private val mAdapter by lazy {
        SubCommentAdapter(mId, object : SubCommentAdapter.OnCommentActionListener {
            override fun onLike(commentId: String, position: Int) {
                mPresenter.likeComment(commentId, position)
                // Only a like at position 1 is tracked. Belong_page maps model 5 and model 9 to
                // fixed labels and every other model to the video label.
                if (position == 1) {
                    val map = HashMap<String, Any?>()
                    map["Game_type"] = mGameTitle
                    map["News_Title"] = mTitle
                    map["Belong_page"] = when (model) {
                        5 -> "资讯详情页"
                        9 -> "帖子详情页"
                        else -> "视频详情页"
                    }
                    AnalyticsTracker.trackWithProperties("App_news_detail_like_comment", map)
                }
            }

            override fun onMoreAction(action: Int, comment: Comment,
                                      position: Int) {
                // Action codes: 1 copy, 2 delete, 3 report, 4 mark as hot, 5 hide, 6 and 7 ban, 10
                // report image, 11 and 12 share image, 13 save image. Every code except 1, 11, 12
                // and 13 first checks login and returns if the login flow had to start.
                when (action) {
                    1 -> {
                        // comment.comment must be non-null here, or the !! throws.
                        AppUtils.copyToClipboard(this@SubCommentActivity, comment.comment!!.trim())
                        ToastUtils.showToast(this@SubCommentActivity,
                            getString(R.string.text_copied))
                    }
                    2 -> {
                        if (DialogUtils.isNeedGoLogin(this@SubCommentActivity)) {
                            return
                        }

                        // Deletion runs only after the user confirms. The presenter reports back
                        // through onCommentDeleteSuccess or onCommentDeleteFail.
                        CommentOperator.instance.showDeleteDialog(this@SubCommentActivity,
                            comment.comment, comment.comment_img,
                            object : CommentOperateDialog.OnConfirmClickListener {
                                override fun onClick() {
                                    mPresenter.deleteComment(comment.id)
                                }
                            })
                    }
                    3 -> {
                        if (DialogUtils.isNeedGoLogin(this@SubCommentActivity)) {
                            return
                        }

                        CommentOperator.instance.showReportDialog(this@SubCommentActivity,
                            comment.comment, comment.comment_img,
                            object : CommentOperateDialog.OnConfirmClickListener {
                                override fun onClick() {
                                    mPresenter.reportComment(comment.id, position)
                                }
                            })
                    }
                    4 -> {
                        if (DialogUtils.isNeedGoLogin(this@SubCommentActivity)) {
                            return
                        }

                        // This showLoading is ended by hideLoading in onSetCommentHotSuccess or
                        // onSetCommentHotFail.
                        showLoading()
                        mPresenter.setCommentHot(comment.id, position)
                    }
                    5 -> {
                        if (DialogUtils.isNeedGoLogin(this@SubCommentActivity)) {
                            return
                        }

                        // remark is the reply text plus an image marker when the reply has images.
                        // It is shown on the hide-reason screen, whose result comes back to
                        // onActivityResult under REQUEST_CODE_HIDE_COMMENT.
                        var remark = comment.comment
                        if (!comment.comment_img.isNullOrEmpty()) {
                            remark += getString(R.string.image_remark_text)
                        }
                        HideReasonActivity.
                            startActivityForResult(this@SubCommentActivity,
                            REQUEST_CODE_HIDE_COMMENT, model, mId,
                            comment.id, remark, position, null)
                    }
                    6, 7 -> {
                        if (DialogUtils.isNeedGoLogin(this@SubCommentActivity)) {
                            return
                        }

                        // Codes 6 and 7 open the same screen, which reports through its result
                        // code whether a ban or an unban succeeded. A user with no id is passed as
                        // an empty string.
                        BanReasonActivity.startActivityForResult(
                            this@SubCommentActivity, REQUEST_CODE_BAN_COMMENT,
                            comment.user?.id ?: "", position)
                    }
                    10 -> {
                        if (DialogUtils.isNeedGoLogin(this@SubCommentActivity)) {
                            return
                        }

                        // Codes 10 to 13 act on the first attached image, so comment_img must be
                        // non-null and hold at least one element.
                        mPresenter.reportImage(false, comment.comment_img!![0].img)
                    }
                    11 -> {
                        ShareUtils.shareImageToPlatform(Wechat.NAME, comment.comment_img!![0].img, null)
                    }
                    12 -> {
                        ShareUtils.shareImageToPlatform(QQ.NAME, comment.comment_img!![0].img, null)
                    }
                    13 -> {
                        // The save runs off the main thread and reports through a toast; see
                        // downloadImage.
                        downloadImage(comment.comment_img!![0].img)
                    }
                }
            }
        }, object : MedalUtils.OnMedalClickListener {
            // The tapped view is stored in mAnchor so that onGetMedalsInfoSuccess, which arrives
            // later, can place the popup there.
            override fun onMedalClick(medals: List<MedalBean>, anchor: View?) {
                mAnchor = anchor
                // A single medal of type 2 is shown from the local bean. Any other set is fetched
                // by id and shown in onGetMedalsInfoSuccess.
                if (medals.size == 1 && medals[0].type == 2) {
                    MedalUtils.showMedalPop(this@SubCommentActivity, mAnchor, medals[0])
                } else {
                    val medalIds = MedalUtils.getMedalIds(medals)
                    mPresenter.fetchMedalsInfo(medalIds)
                }
            }
        })
    }

    /**
     * Inflated with no parent so the adapter can attach it as its header view.
     * onGetCommentDetailSuccess fills its children on every load.
     */
    internal val mHeader by lazy {
        LayoutInflater.from(this).inflate(R.layout.layout_sub_comment_list_header, null)
    }

    /**
     * Created on first use. Every send reads mainCommentId when it fires, so doComment or the
     * reply-row click must set that field before the panel opens.
     */
    private val emojiKeyBoardDialog by lazy {
        EmojiPanelDialog(this, false).apply {
            setOnSendClickListener(object : EmojiPanelDialog.OnSendClickListener {
                override fun onMemeAddClick() {
                    val dialog = MemeSheetDialogFragment()
                    dialog.show(supportFragmentManager, TAG)
                }

                override fun sendText(commentStr: String) {
                    // Empty text gets a toast and no request is sent. Image, sticker and meme
                    // sends are not checked here.
                    if (!TextUtils.isEmpty(commentStr)) {
                        // This showLoading is ended by hideLoading in onReplySuccess or
                        // onReplyFail.
                        showLoading()
                        mPresenter.replyText(commentStr, mainCommentId)
                    } else {
                        ToastUtils
                            .showToast(this@SubCommentActivity, getString(R.string.vp_dynamic_send_empty), false)
                    }
                }

                override fun sendImageContent(commentStr: String, path: String) {
                    showLoading()
                    mPresenter.replyImage(commentStr, path, mainCommentId)
                }

                override fun sendStickerContent(inputText: String, emojiStickerBean: EmojiStickerBean) {
                    showLoading()
                    mPresenter.replySticker(inputText, emojiStickerBean, mainCommentId)
                }

                override fun sendMemeContent(inputText: String, emojiMemeBean: EmojiMemeBean) {
                    showLoading()
                    mPresenter.replyMeme(inputText, emojiMemeBean, mainCommentId)
                }

            })
        }
    }

    /**
     * Wraps recyclerView, a synthetic view reference, so it must not be touched before the content
     * view exists. A tap on the empty or the error layout calls onLayoutReady.
     */
    private val mStatusManager: StatusLayoutManager by lazy {
        StatusLayoutManager.Builder(recyclerView)
            .setLoadingLayout(R.layout.layout_info_slogan_loading)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    onLayoutReady()
                }

                override fun onErrorChildClick(view: View?) {
                    onLayoutReady()
                }

                override fun onCustomerChildClick(view: View?) {
                }
            })
            .build()
    }

    /**
     * The view that opened the medal popup. Both medal listeners write it, and
     * onGetMedalsInfoSuccess reads it.
     */
    private var mAnchor: View? = null

    /**
     * 当前主评论详情数据
     */
    private var mData: CommentBean? = null
    /**
     * Kept so that onRewardCommentSuccess can close the reward dialog after a successful reward.
     */
    private var commentRewardDialog: VPUnityDialog? = null
    /**
     * The id the next reply is attached to: the header comment's id from doComment, or a reply's
     * id from a row click. It stays empty until one of those runs.
     */
    private var mainCommentId: String = ""
    /**
     * Set to -1 for the header and to the row position on a row click.
     */
    private var commentPosition = -1
    /**
     * Net change in replies made on this screen: +1 for each successful reply and -1 for each
     * removal. finish returns it under arg_param_int.
     */
    private var commentsAddNum = 0
    /** Set once the header comment is removed; finish() then keeps RESULT_CODE_REMOVE_COMMENT. */
    private var headerRemoved = false

    /**
     * Updated by CommentVoteLimitEvent. When false, every reply entry point opens the vote
     * question page instead of the input panel.
     */
    private var canCommentInput = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, which is the point by which an Android theme has
        // to be in place for the window.
        setThemeRes(R.style.TransparentTheme)
        super.onCreate(savedInstanceState)
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.transparent)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_sub_comment
    }

    /**
     * The list and adapter are attached first. Only then is the loading layout shown and the
     * detail request sent, so the callback finds the header already in place.
     */
    override fun initViews() {
        ivClose.setOnClickListener { onBackPressedSupport() }
        // Dim backdrop behind the sheet; onBackPressedSupport clears it before the screen closes.
        llRoot.setBackgroundResource(R.color.black50)
        tvComment.onFastClick { doComment() }
        // The picture and emoji icons start the same reply flow as the text hint, but open with
        // the image picker or the sticker tab first.
        ivPic.onFastClick { doComment(true, false) }
        ivEmoji.onFastClick { doComment(false, true) }

        initCommentList()

        // Sliding the sheet away closes it through the same path as the close button.
        slideOutLayout.init(object : SlideOutLayout.LayoutSlideListener{
            override fun onSlideClosed() {
                onBackPressedSupport()
            }
        }, true, true)
        // The loading layout stays until onGetCommentDetailSuccess or onGetCommentDetailFail
        // replaces it.
        mStatusManager.showLoadingLayout()
        mPresenter.loadCommentDetail(mId)

        // The API user agent is switched to a comment scene while this screen is open: model 5
        // uses the article value and all other models use ugc_comment.
        ApiManager.getInstance().setUserAgent(if (model == 5) "article"
        else "ugc_comment")
    }

    private fun initCommentList() {
        recyclerView.adapter = mAdapter
        // One header is added here, so the rest of this class offsets reply positions by
        // headerLayoutCount.
        mAdapter.setHeaderView(mHeader)
        mAdapter.setEmptyView(R.layout.layout_no_comment_half_screen, recyclerView)
        // 子评论随详情一次返回，加载更多不做处理
        mAdapter.setOnLoadMoreListener({ }, recyclerView)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val comment = adapter.data[position] as Comment
            // Rows whose showStatus is false, and users who still have to log in, get no reply
            // panel.
            if (!comment.showStatus || DialogUtils.isNeedGoLogin(this)) {
                return@setOnItemClickListener
            }

            // A reply to a row targets that reply's id, not mId.
            mainCommentId = comment.id
            commentPosition = position

            if (canCommentInput) {
                var content = comment.comment
                // The quoted text in the panel is the reply text plus a suffix built from its
                // images.
                content += SpanUtils.getCommentSuffix(comment.comment_img, this)
                emojiKeyBoardDialog.showReplyDialog(comment.user?.nickname ?: "",
                    comment.user?.vp_avatar ?: "", content, mainCommentId)
            } else {
                CommonWebActivity.start(this, H5Utils.getCommunityVoteQuestionUrl(), true, true)
            }
        }
        mAdapter.setOnItemChildClickListener { ada, v, p ->
            val comment = ada.data[p] as Comment
            when (v.id) {
                // A tap on a meme image opens the meme viewer with a one-item list starting at
                // index 0. Any other image opens the image viewer, with the tapped view as the
                // transition source.
                com.torvenia.esports.R.id.ivImg -> {
                    val imgBean = comment.comment_img!![0]
                    if (imgBean.from_meme) {
                        val memeImagesList = arrayListOf<FunPictureBean>()
                        val picData = FunPictureBean().apply { img = imgBean.img }
                        memeImagesList.add(picData)
                        MemeFeaturedActivity.startActivity(this, memeImagesList, 0)
                    } else {
                        ImageFeaturedActivity.startActivity(this, imgBean.img, p, v)
                    }
                }
                com.torvenia.esports.R.id.ivShare -> shareSubComment(comment)
            }
        }
    }

    /**
     * 分享子评论
     */
    private fun shareSubComment(c: Comment) {
        // Builds a share card. The link depends on model (1 video, 9 post, anything else the news
        // page), and the card shows the reply together with the text it answers.
        val bean = CommentCardBean()
        bean.title = mTitle
        bean.url = when (model) {
            1 -> H5Utils.getVideoUrl(rowId, false)
            9 -> H5Utils.getPostDetailUrl(rowId)
            else -> H5Utils.getNewsUrl(rowId)
        }
        bean.comment = c.comment
        if (!c.comment_img.isNullOrEmpty()) {
            bean.image = c.comment_img?.get(0)?.img
        }
        bean.avatar = c.user?.vp_avatar
        bean.userName = c.user?.nickname

        val quoteId = c.reply_pid
        // A reply_pid equal to mId means the reply answers the header comment. Otherwise the
        // quoted reply is searched for in mData.replies, which must both be non-null here, and the
        // quote stays empty if no match is found.
        if (quoteId != mId) {   // 引用他人的子评论
            // Inside the lambda, c still refers to the parameter, because a local val is not in
            // scope in its own initializer.
            @Suppress("NAME_SHADOWING") val c = mData!!.replies!!.firstOrNull {
                c.reply_pid == it.id
            }
            c?.let {
                bean.repliedUserName = it.user?.nickname
                bean.repliedComment = it.comment + SpanUtils.getCommentSuffix(it.comment_img, this)
            }
        } else {    // 引用的是主评论
            mData?.let {
                val data = it

                // A hidden header comment is not quoted on the card.
                if (data.showStatus) {
                    bean.repliedUserName = data.user?.nickname
                    bean.repliedComment = data.comment + SpanUtils.getCommentSuffix(data.comment_img, this)
                }
            }
        }

        // dialog is declared first so that the listener, created in the same call, can dismiss the
        // dialog that call returns. recordShare gets the shared reply's id, and only when the
        // share completes.
        var dialog: VPUnityDialog? = null
        dialog = ShareUtils.showCommentCardShareDialog(this, bean, object : PlatformActionListener {
            override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>?) {
                dialog?.dismiss()
                mPresenter.recordShare(c.id)
            }

            override fun onError(platform: Platform, action: Int, errCode: Throwable?) {
            }

            override fun onCancel(platform: Platform, action: Int) {
            }

        })
    }

    /**
     * 更新评论用户的封禁状态
     * @param isSpeak 用户是否可以发言
     * @param position 评论位置
     */
    private fun updateCommentUserSpeakStatus(isSpeak: Boolean, position: Int) {
        // A negative position updates the header comment's user. Otherwise the adapter position
        // becomes a data index, e.g. position 3 with one header updates data[2]. Only the bean
        // changes; no row is redrawn.
        if (position < 0) {
            mData?.user?.is_speak = isSpeak
        } else {
            (mAdapter.data[position - mAdapter.headerLayoutCount] as Comment).user?.is_speak = isSpeak
        }
    }

    /**
     * Opens the reply panel aimed at the header comment. It does nothing before the detail has
     * loaded, when login is needed, or when the header comment is hidden. The reply target is set
     * before those checks, so it points at the header even when the panel does not open.
     */
    private fun doComment(showPicPicker: Boolean = false, showGif: Boolean = false) {
        if (mData == null) {
            return
        }
        val data = mData!!

        mainCommentId = data.id
        commentPosition = -1
        if (DialogUtils.isNeedGoLogin(this)) {
            return
        }
        if (!data.showStatus) {
            return
        }

        if (!canCommentInput) {
            CommonWebActivity.start(this, H5Utils.getCommunityVoteQuestionUrl(), true, true)
            return

        }

        var content = data.comment
        content += SpanUtils.getCommentSuffix(data.comment_img, this)

        // showPicPicker wins over showGif when both are true; with neither set, the plain text
        // panel opens.
        with(emojiKeyBoardDialog) {
            if (showPicPicker) {
                showImagePicker(data.user?.nickname ?: "", data.user?.vp_avatar ?: "", content, mainCommentId)
            } else if (showGif) {
                showStickersReplyDialog(data.user?.nickname ?: "", data.user?.vp_avatar ?: "", content, mainCommentId)
            } else {
                showReplyDialog(data.user?.nickname ?: "", data.user?.vp_avatar ?: "", content, mainCommentId)
            }
        }

    }

    /**
     * Runs on the first load and again after every successful reply, so every header view and
     * click listener is set anew each time. A null detail still switches to the success layout but
     * leaves the header and the list unchanged.
     */
    override fun onGetCommentDetailSuccess(data: CommentBean?) {
        mStatusManager.showSuccessLayout()
        mData = data

        if (data != null) {
            Glide.with(this)
                .load(ImageUtils.getCompressAvatarUrl(data.user?.vp_avatar, "l"))
                .placeholder(R.mipmap.default_avatar)
                .dontAnimate()
                .into(mHeader.findViewById<CircleImageView>(R.id.ivAvatar))

            mHeader.findViewById<TextView>(R.id.tvNickName).text = data.user?.nickname ?: ""
            mHeader.findViewById<CircleImageView>(R.id.ivAvatar).onFastClick {
                goUserDetail(data.user?.id)
            }
            mHeader.findViewById<TextView>(R.id.tvNickName).onFastClick {
                goUserDetail(data.user?.id)
            }
            // Only an is_author value of exactly 1 shows the author badge.
            if (data.is_author == 1) {
                mHeader.findViewById<TextView>(R.id.tvAuthor).visibility = View.VISIBLE
            } else {
                mHeader.findViewById<TextView>(R.id.tvAuthor).visibility = View.GONE
            }

            // Same medal handling as the adapter's listener, anchored on the header avatar.
            MedalUtils.setUserMedals(this, mHeader.findViewById(R.id.llMedals), data.user?.user_talent, object : MedalUtils.OnMedalClickListener {
                override fun onMedalClick(medals: List<MedalBean>, anchor: View?) {
                    mAnchor = anchor
                    if (medals.size == 1 && medals[0].type == 2) {
                        MedalUtils.showMedalPop(this@SubCommentActivity, mAnchor, medals[0])
                    } else {
                        val medalIds = MedalUtils.getMedalIds(medals)
                        mPresenter.fetchMedalsInfo(medalIds)
                    }
                }
            }, mHeader.findViewById(R.id.ivAvatar))

            mHeader.findViewById<TextView>(R.id.tvTime).text = data.create_time
            updateAwardContent(data)
            mHeader.findViewById<LinearLayout>(R.id.llReward).onFastClick {
                // -1 marks the header in the reward flow. The reward row is visible only when
                // ugc_award has data (see updateAwardContent), so ugc_award is non-null whenever
                // the row can be tapped.
                mPresenter.getCommentRewardOptions(data.ugc_award!!, data.id, -1)
            }
            // A visible comment gets full styling and all its actions. A hidden one, in the else
            // branch, is greyed out and loses its image, more menu, share and like.
            if (data.showStatus) {
                if (data.comment.isNullOrEmpty()) {
                    mHeader.findViewById<TextView>(R.id.tvComment).visibility = View.GONE
                } else {
                    // The text is scanned only when it contains the link prefix. Each regex match,
                    // a prefix followed by at least three characters outside the excluded range
                    // and whitespace, becomes a span that opens the matched text in the in-app web
                    // page.
                    if (data.comment!!.contains("https://oia.torvenia.com/view/")) {
                        val pattern = Pattern.compile("https://oia.vpgame.com/view/[^\\x{4e00}-\\x{9fa5}\\n\\r\\s]{3,}")
                        val matcher = pattern.matcher(data.comment!!)
                        val spannableString = SpannableString(data.comment!!)
                        while (matcher.find()) {
                            val url = data.comment!!.substring(matcher.start(), matcher.end())
                            Log.d("MainCommentAdapter","OIA link: $url")
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    CommonWebActivity.start(this@SubCommentActivity, url, true, true)
                                }
                            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
                        mHeader.findViewById<TextView>(R.id.tvComment).movementMethod = LinkMovementMethod.getInstance()
                        mHeader.findViewById<TextView>(R.id.tvComment).text = spannableString
                    }
                    else
                        mHeader.findViewById<TextView>(R.id.tvComment).text = data.comment
                    mHeader.findViewById<TextView>(R.id.tvComment).setTextColor(ContextCompat.getColor(this, R.color.color_1e1e1e))
                    mHeader.findViewById<TextView>(R.id.tvComment).visibility = View.VISIBLE
                }

                if (data.comment_img.isNullOrEmpty()) {
                    mHeader.findViewById<CornersImageView>(R.id.ivImg).visibility = View.GONE
                    mHeader.findViewById<TextView>(R.id.tvImgType).visibility = View.GONE
                } else {
                    val img = data.comment_img!![0].img
                    mHeader.findViewById<CornersImageView>(R.id.ivImg).visibility = View.VISIBLE
                    // An image name ending in gif, in any case, shows the type badge; either way
                    // the header loads the compressed static image.
                    if (img.endsWith("gif",true)) {
                        mHeader.findViewById<TextView>(R.id.tvImgType).visibility = View.VISIBLE
                    } else {
                        mHeader.findViewById<TextView>(R.id.tvImgType).visibility = View.GONE
                    }
                    Glide.with(this)
                        .load(ImageUtils.getCompressStaticUrl(img))
                        .error(R.drawable.default_holder)
                        .into(mHeader.findViewById<CornersImageView>(R.id.ivImg))
                    // The header image opens the viewer at index 0, with the image view as the
                    // transition source.
                    mHeader.findViewById<CornersImageView>(R.id.ivImg).onFastClick { ImageFeaturedActivity.startActivity(this, img, 0, mHeader.findViewById<CornersImageView>(R.id.ivImg)) }
                }

                // A tap anywhere on the comment body replies to the header comment.
                mHeader.findViewById<ConstraintLayout>(R.id.clCommentWrapper).onFastClick {
                    doComment()
                }

                // Example: approve 0 shows the like label in the default font at size 9.57, while
                // approve 1500 shows StringUtils.formatBigNumber(1500) in the bold font at size
                // 11.3.
                if (data.approve > 0) {
                    mHeader.findViewById<TextView>(R.id.tvLikeNum).typeface = ResourcesCompat.getFont(this, R.font.din_alternate_bold)
                    mHeader.findViewById<TextView>(R.id.tvLikeNum).textSize = 11.3F
                    mHeader.findViewById<TextView>(R.id.tvLikeNum).text = StringUtils.formatBigNumber(data.approve)
                } else {
                    mHeader.findViewById<TextView>(R.id.tvLikeNum).typeface = Typeface.DEFAULT
                    mHeader.findViewById<TextView>(R.id.tvLikeNum).textSize = 9.57F
                    mHeader.findViewById<TextView>(R.id.tvLikeNum).setText(R.string.like_text)
                }

                if (data.approveStatus) {
                    mHeader.findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.icon_like_comment_list_red)
                } else {
                    mHeader.findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.icon_like_comment_list_gray)
                }
                // ivMore belongs to the activity layout rather than the header. It is bound here
                // because its menu acts on the header comment, at position -1.
                ivMore.onFastClick {
                    if (DialogUtils.isNeedGoLogin(this)) {
                        return@onFastClick
                    }

                    CommentOperator.instance.showMainCommentDialog(this, data, -1,
                        object : CommentOperator.MainCommentActionListener {
                            override fun onHideComment(reason: String, position: Int) {
                                // Hide and show switch the header comment through mId and pass
                                // along the position the menu supplies.
                                mPresenter.changeCommentVisibility(mId, reason, false, position)
                            }

                            override fun onShowComment(position: Int) {
                                mPresenter.changeCommentVisibility(mId, "", true, position)
                            }

                            override fun onDeleteComment(position: Int) {
                                mPresenter.deleteComment(mId)
                            }

                            // Ban and unban open the same reason screen. Its result code decides
                            // which toast and which is_speak value apply in onActivityResult.
                            override fun onBanUser(position: Int) {
                                BanReasonActivity.startActivityForResult(
                                    this@SubCommentActivity, REQUEST_CODE_BAN_COMMENT,
                                    data.user?.id ?: "", position)
                            }

                            override fun onUnbanUser(position: Int) {
                                BanReasonActivity.startActivityForResult(
                                    this@SubCommentActivity, REQUEST_CODE_BAN_COMMENT,
                                    data.user?.id ?: "", position)
                            }

                            override fun onRestoreComment(position: Int) {
                                mPresenter.restoreComment(mId, position)
                            }

                        })
                }
                mHeader.findViewById<ImageView>(R.id.ivShare).onFastClick {
                    shareMainComment(data)
                }
                mHeader.findViewById<LinearLayout>(R.id.llLike).onFastClick {
                    if (DialogUtils.isNeedGoLogin(this)) {
                        return@onFastClick
                    }
                    // -1 tells the presenter that the like is for the header comment.
                    mPresenter.likeComment(mId, -1)
                }
            } else {
                if (data.comment.isNullOrEmpty()) {
                    mHeader.findViewById<TextView>(R.id.tvComment).visibility = View.GONE
                } else {
                    mHeader.findViewById<TextView>(R.id.tvComment).text = data.comment
                    mHeader.findViewById<TextView>(R.id.tvComment).setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0))
                    mHeader.findViewById<TextView>(R.id.tvComment).isEnabled = false
                    mHeader.findViewById<TextView>(R.id.tvComment).visibility = View.VISIBLE
                }

                mHeader.findViewById<CornersImageView>(R.id.ivImg).visibility = View.GONE
                mHeader.findViewById<TextView>(R.id.tvImgType).visibility = View.GONE
                ivMore.visibility = View.GONE
                mHeader.findViewById<ImageView>(R.id.ivShare).visibility = View.GONE
                mHeader.findViewById<LinearLayout>(R.id.llLike).visibility = View.GONE
            }

            // The reply count comes from replies_num in the detail, not from the size of the list.
            mHeader.findViewById<TextView>(R.id.tvReplyTitleNum).text =
                String.format(getString(R.string.num_with_bracket), data.replies_num)
        }
        // Replies replace the list only when some are present; a null or empty list keeps the old
        // rows. loadMoreEnd marks the list as complete.
        if (data?.replies != null && data.replies!!.isNotEmpty()) {
            mAdapter.setNewData(data.replies)
            mAdapter.loadMoreEnd()
            recyclerView.setBackgroundResource(R.color.color_f7f7f7)
        }
    }

    override fun onGetCommentDetailFail() {
        mStatusManager.showErrorLayout()
    }

    /**
     * 进入用户主页
     */
    private fun goUserDetail(vpId: String?) {
        // A null id does nothing.
        vpId?.let {
            UserHomeActivity.startActivity(this, it)
        }
    }

    private fun updateAwardContent(commentBean: CommentBean) {
        // The row is hidden when there is no award data; otherwise it shows total_score in the
        // highlight string.
        if (commentBean.ugc_award?.data.isNullOrEmpty()) {
            mHeader.findViewById<LinearLayout>(R.id.llReward).visibility = View.GONE
        } else {
            mHeader.findViewById<LinearLayout>(R.id.llReward).visibility = View.VISIBLE
            mHeader.findViewById<TextView>(R.id.tvReward).text =
                String.format(getString(R.string.reward_item_highlight), commentBean.ugc_award?.total_score ?: 0)
        }
    }

    /**
     * 分享主评论（调用 Share 组件）
     * 其中需要使用 ShareSDK 的转发数据
     */
    private fun shareMainComment(c: CommentBean) {
        // Same card as in shareSubComment but with no quoted text, since the header comment
        // answers nothing.
        val data = CommentCardBean().apply {
            title = mTitle
            url = when (model) {
                1 -> H5Utils.getVideoUrl(rowId, false)
                9 -> H5Utils.getPostDetailUrl(rowId)
                else -> H5Utils.getNewsUrl(rowId)
            }
            comment = c.comment
            if (!c.comment_img.isNullOrEmpty()) {
                image = c.comment_img?.get(0)?.img
            }
            avatar = c.user?.vp_avatar
            userName = c.user?.nickname
        }

        var dialog: VPUnityDialog? = null
        dialog = ShareUtils.showCommentCardShareDialog(this, data, object : PlatformActionListener {
            override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
                dialog?.dismiss()
                mPresenter.recordShare(c.id)
            }

            override fun onError(platform: Platform?, action: Int, errCode: Throwable?) {
            }

            override fun onCancel(platform: Platform?, action: Int) {
            }

        })
    }

    override fun onGetMedalsInfoSuccess(data: List<MedalBean>?) {
        data?.let {
            // The popup is placed at the view tapped most recently. A null list shows nothing.
            MedalUtils.showMedalPop(this@SubCommentActivity, mAnchor, it)
        }
    }

    override fun onGetMedalsInfoFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
    }

    override fun onCommentDeleteSuccess(position: Int) {
        hideLoading()
        removeComment(position)
    }

    /**
     * For a negative position, the header text is replaced with the deleted notice, greyed and
     * disabled, its image is hidden, and the removal result is set; headerRemoved then keeps
     * finish from overwriting that result. Otherwise the row bean is marked deleted and redrawn at
     * its adapter position. Both paths decrement commentsAddNum.
     */
    private fun removeComment(position: Int) {
        if (position < 0) { // 删除的是主评论
            mHeader.findViewById<TextView>(R.id.tvComment).setText(R.string.comment_deleted_tips)
            mHeader.findViewById<TextView>(R.id.tvComment).setTextColor(ContextCompat.getColor(this, R.color.color_a0a0a0))
            mHeader.findViewById<TextView>(R.id.tvComment).isEnabled = false
            mHeader.findViewById<CornersImageView>(R.id.ivImg).visibility = View.GONE
            mHeader.findViewById<TextView>(R.id.tvImgType).visibility = View.GONE

            // The launch position is echoed back, or -1 if none was passed.
            val data = Intent()
            data.putExtra("arg_param_item_position", intent.getIntExtra("arg_param_item_position", -1))
            setResult(RESULT_CODE_REMOVE_COMMENT, data)
            headerRemoved = true
        } else {
            (mAdapter.data[position - mAdapter.headerLayoutCount] as Comment).comment = getString(R.string.comment_deleted_tips)
            (mAdapter.data[position - mAdapter.headerLayoutCount] as Comment).setStatus(false)
            mAdapter.notifyItemChanged(position)
        }
        commentsAddNum--
    }

    override fun onCommentDeleteFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    override fun onCommentReportSuccess() {
        hideLoading()
        ToastUtils.showToast(this, getString(R.string.vp_dynamic_report_success))
    }

    override fun onCommentReportFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    /**
     * Reloads the whole detail so the new reply appears; onGetCommentDetailSuccess rebuilds the
     * list. The cached emoji entry for the replied comment id is dropped.
     */
    override fun onReplySuccess(commentId: String) {
        hideLoading()
        ToastUtils.showToast(this, getString(R.string.bet_comment_reply_success))
        CacheUtils.EmojiCacheMap.remove(commentId)
        mPresenter.loadCommentDetail(mId)
        commentsAddNum++
        val map = HashMap<String, Any?>()
        map["Game_type"] = mGameTitle
        map["News_Title"] = mTitle
        map["Belong_page"] = when (model) {
            5 -> "资讯详情页"
            9 -> "帖子详情页"
            else -> "视频详情页"
        }
        AnalyticsTracker.trackWithProperties("App_news_detail_comment_success", map)
    }

    override fun onReplyFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    /**
     * position is -1 for the header and an adapter position for a row. It is carried through
     * rewardComment and returns in onRewardCommentSuccess.
     */
    override fun onGetCommentRewardOptionsSuccess(data: ScoreRewardBean, subjectId: String, position: Int) {
        hideLoading()
        commentRewardDialog = CommentOperator.instance.showRewardDialog(this, data,
            object : CommentOperator.RewardOptionListener {
                override fun onScoreSelect(score: String) {
                    mPresenter.rewardComment(score, subjectId, position)
                }
            })
    }

    override fun onGetRewardOptionsFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    /**
     * For the header, the award data is stored on mData and the reward row is redrawn. For a row,
     * the adapter position minus the header count picks the bean, e.g. 2 with one header updates
     * data[1], and that row is redrawn.
     */
    override fun onRewardCommentSuccess(position: Int, data: UgcAwardData?) {
        commentRewardDialog?.dismiss()

        if (position < 0) { // 主评论
            mData?.ugc_award = data
            mData?.let { updateAwardContent(it) }
        } else {
            (mAdapter.data[position - mAdapter.headerLayoutCount] as Comment).ugc_award = data
            mAdapter.notifyItemChanged(position)
        }
    }

    override fun onRewardFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
    }

    override fun onSetCommentHotSuccess() {
        hideLoading()
        ToastUtils.showToast(this, getString(R.string.opinion_handle_success))
    }

    override fun onSetCommentHotFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    override fun onAddStickerSuccess() {
        hideLoading()
        ToastUtils.showToast(this, getString(R.string.meme_add_success))
    }

    /**
     * 表情添加失败时回调，这里只处理用户表情上限的逻辑
     */
    override fun onAddStickerFail(errorCode: String, errorMsg: String, message: String?) {
        hideLoading()
        // Only this error code opens the confirm dialog; any other code just shows errorMsg.
        if (errorCode == "211110001") {
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_normal_confirm, null)
            val title = view.findViewById<TextView>(com.torvenia.esports.R.id.tvTitle)
            val tips = view.findViewById<TextView>(com.torvenia.esports.R.id.tvContent)
            title.visibility = View.VISIBLE
            tips.visibility = View.VISIBLE
            tips.setTextColor(ContextCompat.getColor(this, R.color.color_3c3c3c))
            title.text = errorMsg
            tips.setText(R.string.meme_add_beyond_limit_tips)
            // The dialog is 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
            val width = DensityUtil.getScreenWidth() * 0.8
            val dialog = VPUnityDialog
                .Builder(this)
                .customView(view)
                .hasLayout(true)
                .width(width.toInt()).build()
            val cancel = view.findViewById<TextView>(com.torvenia.esports.R.id.tvCancel)
            val submit = view.findViewById<TextView>(com.torvenia.esports.R.id.tvSure)
            submit.setText(R.string.meme_add)
            cancel.onFastClick {
                dialog.dismiss()

            }
            // Confirming sends message as the image argument of a reply to mainCommentId, with
            // empty text. A null or empty message sends nothing.
            submit.onFastClick {
                dialog.dismiss()
                if (!message.isNullOrEmpty()) {
                    mPresenter.replyImage("", message, mainCommentId)
                }

            }
            dialog.show()
        } else {
            ToastUtils.showToast(this, errorMsg)
        }
    }

    /**
     * 由于该方法在主线程中执行，需要新建线程下载后保存
     */
    private fun downloadImage(url: String) {
        // showLoading is ended in the subscriber. The save call runs on the io scheduler, and its
        // listener emits a result string that is shown as a toast on the main thread.
        showLoading()
        Observable.create<String> {
            ScannerUtils.saveImageToGallery(this@SubCommentActivity, url,
                object : ScannerUtils.ImageSaveListener {
                    override fun onFinished(successful: Boolean) {
                        if (successful) {
                            it.onNext(getString(R.string.image_save_success))
                        } else {
                            it.onNext(getString(R.string.image_save_failed))
                        }
                    }
                })
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                hideLoading()
                ToastUtils.showToast(this, it)
            }
    }

    override fun onBackPressedSupport() {
        // Clears the dim backdrop so that it is not shown during the exit.
        llRoot.setBackgroundResource(R.color.transparent)
        super.onBackPressedSupport()
    }

    override fun finish() {
        // Every close reports RESULT_OK with the reply count under arg_param_int, unless the
        // header comment was removed: that result stays.
        val data = Intent()
        data.putExtra("arg_param_int", commentsAddNum)
        if (!headerRemoved) setResult(RESULT_OK, data)
        super.finish()
        overridePendingTransition(0, R.anim.anim_bottom_out)
    }

    @Subscribe
    fun onEventMainThread(event: CommentVoteLimitEvent) {
        // canComment decides both the flag and the hint shown on the input bar.
        this.canCommentInput = event.canComment()
        if (!canCommentInput) {
            tvComment.text = getString(R.string.comment_vote_hint)
        } else {
            tvComment.text = getString(R.string.common_comment_hint_text)

        }
    }

    @Subscribe
    fun onEventMainThread(memes: List<EmojiMemeBean>) {
        // Meme lists posted on the event bus are passed to the emoji panel, which is created first
        // if it does not exist yet.
        emojiKeyBoardDialog.setMemeData(memes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_HIDE_COMMENT -> { // 隐藏评论
                // Only RESULT_HIDDEN counts. The returned position goes to removeComment, so a
                // hidden reply is shown as deleted and the reply count drops.
                if (resultCode == HideReasonActivity.RESULT_HIDDEN) {
                    ToastUtils.showToast(this, getString(R.string.hide_comment_success))
                    removeComment(data?.getIntExtra("arg_param_item_position", 0) ?: 0)
                }
            }
            REQUEST_CODE_BAN_COMMENT -> { // 封禁账号
                // The ban screen returns the position it was given: -1 from the header menu
                // updates mData, and any other value updates a row.
                val position = data?.getIntExtra("arg_param_item_position", 0) ?: 0
                if (resultCode == BanReasonActivity.CODE_RESULT_BAN_POST_SUCCESS) {
                    ToastUtils.showToast(this, getString(R.string.ban_user_success))
                    updateCommentUserSpeakStatus(true, position)
                } else if (resultCode == BanReasonActivity.CODE_RESULT_UNBAN_POST_SUCCESS) {
                    ToastUtils.showToast(this, getString(R.string.unban_user_success))
                    updateCommentUserSpeakStatus(false, position)
                }
            }
            // For request code 10080 the user agent is set from model: 5 gives article, 9 gives
            // ugc_comment and anything else gives video.
            10080 -> {
                val communityScene = when (model) {
                    5 -> "article"
                    9 -> "ugc_comment"
                    else -> "video"
                }
                ApiManager.getInstance().setUserAgent(communityScene)
            }
        }
    }

}

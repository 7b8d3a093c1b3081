/*
 * Shows one comment thread in which someone replied to the user, loaded through RepliedPresenter
 * and shown by RepliedAdapter as a one-item list. The launch extras give the item id, comment ids,
 * the reply author and the content type, and initViews reads them before the lazy presenter is
 * first touched. The presenter keeps the item id and type code it sees when it is created. Replies
 * go through one EmojiPanelDialog whose send callbacks all target subCommentId, and whichever
 * click opens the panel sets that id first. Successful replies and actions reload the comment
 * detail, and reply and detail results hide the loading state.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.common.bean.EmojiMemeBean
import com.torvenia.eric.main.common.bean.EmojiStickerBean
import com.torvenia.eric.main.common.ui.activity.CommonErrorActivity
import com.torvenia.eric.main.common.ui.fragment.MemeSheetDialogFragment
import com.torvenia.eric.main.common.widget.EmojiPanelDialog
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity
import com.torvenia.eric.main.mine.presenter.RepliedPresenter
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.main.news.ui.RepliedAdapter
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity
import com.torvenia.eric.main.news.ui.activity.VideoDetailProxyLoadingActivity
import com.torvenia.eric.main.widget.floorview.OnCommentClickListener
import com.torvenia.eric.utils.EmptyUtils
import com.torvenia.eric.utils.StatusBar.StatusBarUtil
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.toast.ToastUtils
import org.greenrobot.eventbus.Subscribe

/**
 * 别人回复我的详情
 */
class RepliedActivity : BaseActivity(), RepliedPresenter.IView, OnCommentClickListener {

    /**
     * Extra keys and content-type codes shared by both launchers; the item id key is written as a
     * literal rather than a constant.
     */
    companion object {
        private const val TAG13 = "RepliedActivity"

        private const val EXTRA_COMMENT_TYPE = "commentType"
        private const val EXTRA_NICK_NAME = "nickName"
        private const val EXTRA_AVATAR = "avatar"
        private const val EXTRA_REPLAY_ID = "replayId"

        private const val EXTRA_COMMENT = "comment"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_COMMENT_ID = "commentId"

        /**
         * The caller passes one of these as commentType; it picks the toolbar label, the click
         * destination and the presenter type code.
         */
        const val TYPE_FEED = 0
        const val TYPE_UGC_POST = 1
        const val TYPE_GALLERY = 2
        const val TYPE_ARTICLE = 3
        const val TYPE_VIDEO = 4
        const val TYPE_ANSWER = 5
        const val TYPE_OLD_POST = 6

        /**
         * Launches without a source, so source reads back as null in initData.
         */
        @JvmStatic
        fun startActivity(context: Context, id: String, commentType: Int, nickname: String, avatar: String, replayId: String, commentId: String, comment: String) {
            val intent = Intent(context, RepliedActivity::class.java)
            intent.putExtra("arg_param_item_id", id)
            intent.putExtra(EXTRA_COMMENT_TYPE, commentType)
            intent.putExtra(EXTRA_NICK_NAME, nickname)
            intent.putExtra(EXTRA_AVATAR, avatar)
            intent.putExtra(EXTRA_REPLAY_ID, replayId)
            intent.putExtra(EXTRA_COMMENT_ID, commentId)
            intent.putExtra(EXTRA_COMMENT, comment)
            context.startActivity(intent)
        }

        /**
         * Same extras as the other launcher plus EXTRA_SOURCE.
         */
        @JvmStatic
        fun startActivity(context: Context, id: String, commentType: Int, nickname: String, avatar: String, replayId: String, commentId: String, comment: String, source: String) {
            val intent = Intent(context, RepliedActivity::class.java)
            intent.putExtra("arg_param_item_id", id)
            intent.putExtra(EXTRA_COMMENT_TYPE, commentType)
            intent.putExtra(EXTRA_NICK_NAME, nickname)
            intent.putExtra(EXTRA_AVATAR, avatar)
            intent.putExtra(EXTRA_REPLAY_ID, replayId)
            intent.putExtra(EXTRA_COMMENT_ID, commentId)
            intent.putExtra(EXTRA_COMMENT, comment)
            intent.putExtra(EXTRA_SOURCE, source)
            context.startActivity(intent)
        }
    }

    /**
     * Stays 0, which is TYPE_FEED, until initData runs; a missing extra also yields 0.
     */
    private var commentType = 0
    private var mainCommentId = ""
    /**
     * Id of the comment the next send replies to; it is overwritten each time the reply panel
     * opens.
     */
    private var subCommentId = ""
    private var itemId = ""
    private var nickName = ""

    /**
     * Nullable because the shorter launcher never puts this extra.
     */
    private var source: String? = null
    private var replayId = ""
    private var avatar = ""
    private var comment = ""
    /**
     * Holds the last non-null detail; a null result leaves it unchanged.
     */
    private var commentBean: CommentBean? = null

    /**
     * Created on first access with the itemId and getTypeCode() current at that moment, so it must
     * not be touched before initData fills them, or it would keep empty values.
     */
    private val mPresenter: RepliedPresenter by lazy {
        RepliedPresenter(this, itemId, getTypeCode())
    }

    private val mAdapter by lazy {
        RepliedAdapter(this)
    }

    /**
     * Built on first use. Every send callback shows loading, then passes subCommentId, so the
     * reply goes to the comment chosen when the panel was opened.
     */
    private val emojiKeyBoardDialog by lazy {
        EmojiPanelDialog(this, false).apply {
            setOnSendClickListener(object : EmojiPanelDialog.OnSendClickListener {
                override fun onMemeAddClick() {
                    MemeSheetDialogFragment().show(supportFragmentManager, TAG13)
                }

                override fun sendText(content: String) {
                    // Null or "" is rejected with a toast and never reaches the presenter, but
                    // whitespace-only text passes.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(this@RepliedActivity, getString(R.string.vp_dynamic_send_empty), false)
                    } else {
                        showLoading()
                        mPresenter.sendText(content, subCommentId)
                    }
                }

                override fun sendImageContent(content: String, path: String) {
                    showLoading()
                    mPresenter.sendImage(content, path, subCommentId)
                }

                override fun sendStickerContent(content: String, stickerBean: EmojiStickerBean) {
                    showLoading()
                    mPresenter.sendSticker(content, stickerBean, subCommentId)
                }

                override fun sendMemeContent(content: String, memeBean: EmojiMemeBean) {
                    showLoading()
                    mPresenter.sendMeme(content, memeBean, subCommentId)
                }
            })
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_replied
    }

    /**
     * Order matters: initData must run before setPresenter touches the lazy presenter, and the
     * detail request uses mainCommentId filled by initData.
     */
    override fun initViews() {
        //init data
        initData()
        //init toolbar
        initToolBar()
        //init presenter
        setPresenter(mPresenter)
        //get comment detail
        mPresenter.getCommentDetail(mainCommentId)
        //init recycler view
        findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        // Only one root comment is shown, so paging is switched off.
        mAdapter.setEnableLoadMore(false)


        // The bottom bar replies to the received reply (replayId), not to the root comment.
        findViewById<ConstraintLayout>(R.id.clBottom).setOnClickListener {
            this.subCommentId = replayId
            emojiKeyBoardDialog.showReplyDialog(nickName, avatar, comment, subCommentId)
        }
        // The hint names the reply author, for example "@Sam" when nickName is "Sam".
        findViewById<TextView>(R.id.et_chat).hint = "@$nickName"
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, R.color.colorAccent)
    }

    /**
     * Fills the fields from the launch extras; commentType defaults to 0 when absent.
     */
    private fun initData() {
        commentType = intent.getIntExtra(EXTRA_COMMENT_TYPE, 0)
        nickName = intent.getStringExtra(EXTRA_NICK_NAME)
        avatar = intent.getStringExtra(EXTRA_AVATAR)
        replayId = intent.getStringExtra(EXTRA_REPLAY_ID)
        mainCommentId = intent.getStringExtra(EXTRA_COMMENT_ID)
        itemId = intent.getStringExtra("arg_param_item_id")
        comment = intent.getStringExtra(EXTRA_COMMENT)
        source = intent.getStringExtra(EXTRA_SOURCE)
    }

    private fun initToolBar() {
        findViewById<ImageView>(R.id.tbarIvLeft).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tbarTitle).text = resources.getString(R.string.vp_dynamic_other_reply_me)
        // Labels the right toolbar button by type: 1 and 6 both use the post label, and any
        // unknown value falls back to the article label.
        when (commentType) {
            TYPE_FEED ->
                findViewById<TextView>(R.id.tbarTvRight).text = getString(R.string.view_source_feed)
            1 ->
                findViewById<TextView>(R.id.tbarTvRight).text = getString(R.string.view_source_post)
            TYPE_GALLERY ->
                findViewById<TextView>(R.id.tbarTvRight).text = getString(R.string.view_source_gallery)
            TYPE_ARTICLE ->
                findViewById<TextView>(R.id.tbarTvRight).text = getString(R.string.view_source_article)
            TYPE_VIDEO ->
                findViewById<TextView>(R.id.tbarTvRight).text = getString(R.string.view_source_video)
            TYPE_ANSWER ->
                findViewById<TextView>(R.id.tbarTvRight).text = getString(R.string.view_source_answer)
            6 ->
                findViewById<TextView>(R.id.tbarTvRight).text = getString(R.string.view_source_post)
            else ->
                findViewById<TextView>(R.id.tbarTvRight).text = getString(R.string.view_source_article)
        }
        // Feed, post (1), gallery and answer open an error screen with a deleted-content message.
        // Article and unknown types open news detail, video opens the proxy loading screen, and 6
        // opens post detail, each with itemId.
        findViewById<TextView>(R.id.tbarTvRight).setOnClickListener {
            when (commentType) {
                TYPE_FEED -> {
                    CommonErrorActivity.startActivity(this@RepliedActivity, getString(R.string.feed_deleted_tips))
                }
                1 -> {
                    CommonErrorActivity.startActivity(this@RepliedActivity, getString(R.string.post_deleted_tips))
                }
                TYPE_GALLERY -> {
                    CommonErrorActivity.startActivity(this@RepliedActivity, getString(R.string.gallery_deleted_tips))
                }
                TYPE_ARTICLE -> {
                    NewsDetailActivity.start(this@RepliedActivity, itemId, false, "我的消息")
                }
                TYPE_VIDEO -> {
                    VideoDetailProxyLoadingActivity.startActivity(this@RepliedActivity, itemId)
                }
                TYPE_ANSWER -> {
                    CommonErrorActivity.startActivity(this@RepliedActivity, getString(R.string.answer_bean_deleted_tips))
                }
                6 -> {
                    PostDetailActivity.start(this@RepliedActivity, itemId)
                }
                else -> {
                    NewsDetailActivity.start(this@RepliedActivity, itemId, false, "我的消息")
                }
            }
        }
    }

    /**
     * Maps commentType to the code given to the presenter; the mapping is many-to-one. For
     * example, TYPE_VIDEO (4) gives 1, gallery and article both give 5, post (1) and answer both
     * give 7, and unknown values give 6 like feed.
     */
    private fun getTypeCode() = when (commentType) {
        TYPE_FEED -> 6
        1 -> 7
        TYPE_GALLERY -> 5
        TYPE_ARTICLE -> 5
        TYPE_VIDEO -> 1
        TYPE_ANSWER -> 7
        6 -> 9
        else -> 6
    }

    //视图交互回调
    override fun onReplayClick(mainCommentId: String, subCommentId: String, name: String, avatarUrl: String, comment: String, position: Int) {
        // A sub-comment tap replies to that sub-comment, so its id becomes the reply target.
        showReplyPanel(subCommentId, name, avatarUrl, comment)
    }

    override fun onCommentClick(mainCommentId: String, name: String, avatarUrl: String, comment: String, position: Int) {
        // A root-comment tap makes the root comment's id the reply target.
        showReplyPanel(mainCommentId, name, avatarUrl, comment)
    }

    override fun onApproveClick(commentId: String, type: Int) {
        // The argument order is swapped here to match the presenter's signature.
        mPresenter.approveComment(type, commentId)
    }

    //action fail
    override fun onActionFail(msg: String?) {
        // Only shows a toast when a message is present; loading is not hidden here.
        msg?.run {
            ToastUtils.showToast(this@RepliedActivity, msg)
        }
    }

    override fun onActionSuccess() {
        // Reloads the thread so the list reflects the completed action.
        mPresenter.getCommentDetail(mainCommentId)
    }

    override fun onApproveFail(msg: String?) {
        // Clears loading before showing any message.
        hideLoading()
        msg?.run {
            ToastUtils.showToast(this@RepliedActivity, msg)
        }
    }

    override fun onReplySuccess(commentId: String) {
        // Drops the emoji cache entry keyed by the reply target, then reloads so the new reply
        // appears.
        hideLoading()
        CacheUtils.EmojiCacheMap.remove(subCommentId)
        mPresenter.getCommentDetail(mainCommentId)
    }

    override fun onReplyFail(errMsg: String) {
        hideLoading()
        // Hides loading and shows the error text as given.
        ToastUtils.showToast(this, errMsg)
    }

    override fun onGetCommentDetailSuccess(body: CommentBean?) {
        hideLoading()
        // A non-null body replaces the whole list with that single comment.
        body?.run {
            commentBean = body
            mAdapter.setNewData(arrayListOf(body))
        }
        // A null body installs the empty-comment view; the existing list data is not cleared.
        if (body == null) {
            mAdapter.setEmptyView(EmptyUtils.subView(this, R.mipmap.empty_comment, R.string.empty_dynamic_detail_comment))
        }
    }

    override fun onEmpty() {
        // Only clears the loading state; the list is left as it was.
        hideLoading()
    }

    override fun onDelete() {
        // Like onEmpty, it only hides loading.
        hideLoading()
    }

    /**
     * Sets subCommentId before showing the dialog, because the send callbacks read it when the
     * user sends.
     */
    private fun showReplyPanel(commentId: String, name: String, avatar: String, comment: String) {
        subCommentId = commentId
        emojiKeyBoardDialog.showReplyDialog(name, avatar, comment, commentId)
    }

    /**
     * EventBus delivers meme lists here. Touching emojiKeyBoardDialog creates the dialog if it
     * does not exist yet, so the data is kept for later.
     */
    @Subscribe
    fun onEventMainThread(event: List<EmojiMemeBean>) {
        emojiKeyBoardDialog.setMemeData(event)
    }
}

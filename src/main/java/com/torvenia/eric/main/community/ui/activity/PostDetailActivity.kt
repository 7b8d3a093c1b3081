/*
 * Shows a community post and wires its actions to a single PostDetailPresenter, whose callbacks
 * fill the views after loadPost. onPostSuccess stores postBean, which gates sharing and the
 * slide-out panel and supplies the title and game type for the comment fragment. Click handling
 * lives in separate listener classes that are handed this activity, together with the bound
 * section or wiki bean where relevant. The comment panel is a SlideOutLayout hosting one
 * CommentSheetDialogFragment that is added on first open and then reused. Every exit passes
 * through finish(), which sends the feed position back when one was given.
 */
package com.torvenia.eric.main.community.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.common.entity.ShareOperateBean
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.community.bean.PostBean
import com.torvenia.eric.main.community.presenter.PostDetailPresenter
import com.torvenia.eric.main.info.bean.NewestInfoBean
import com.torvenia.eric.main.info.bean.WikiRelatedInfoBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.ui.fragment.CommentSheetDialogFragment
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.wigdets.SlideOutLayout
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.share.ShareUtils
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * A community post: title, text, author, its game section (follow / open), the linked wiki
 * character with its vote, collecting and the share sheet (with the author's and admins' actions).
 * Opened with the post id, or from a feed row whose position goes back to the list.
 */
class PostDetailActivity : BaseActivity(), PostDetailPresenter.IView {

    /**
     * Three starters: by id with an optional source tag, by id from the video list or after
     * publishing, and from a fragment for a result; only the fragment starter sets ARG_POSITION,
     * which is what makes finish() return a result.
     */
    companion object {
        private const val ARG_ID = "arg_param_id"
        private const val ARG_TO_COMMENT = "arg_param_to_comment"
        private const val ARG_SOURCE = "arg_param_source"
        private const val ARG_FROM_VIDEO = "arg_param_from_video"
        private const val ARG_CALLBACK = "arg_param_boolean"
        private const val ARG_POSITION = "arg_param_item_position"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, id: String?, toComment: Boolean = false, source: String? = null) {
            // A null context does nothing.
            context ?: return
            context.startActivity(Intent(context, PostDetailActivity::class.java).apply {
                putExtra(ARG_ID, id)
                putExtra(ARG_TO_COMMENT, toComment)
                putExtra(ARG_SOURCE, source)
            })
        }

        /**
         * fromVideo: opened from the video list; needCallback: the post was just published, the
         * screen that published it waits for this one to close.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, id: String?, toComment: Boolean, fromVideo: Boolean, needCallback: Boolean = false) {
            context ?: return
            context.startActivity(Intent(context, PostDetailActivity::class.java).apply {
                putExtra(ARG_ID, id)
                putExtra(ARG_TO_COMMENT, toComment)
                putExtra(ARG_FROM_VIDEO, fromVideo)
                putExtra(ARG_CALLBACK, needCallback)
            })
        }

        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int, item: RecommendNewsBean, position: Int,
                  toComment: Boolean, source: String?) {
            val context = fragment.context ?: return
            fragment.startActivityForResult(Intent(context, PostDetailActivity::class.java).apply {
                putExtra(ARG_ID, item.id)
                putExtra(ARG_TO_COMMENT, toComment)
                putExtra(ARG_SOURCE, source)
                putExtra(ARG_POSITION, position)
            }, requestCode)
        }
    }

    /**
     * Falls back to an empty string, so the presenter is always built with a non-null id.
     */
    val postId: String by lazy { intent.getStringExtra(ARG_ID) ?: "" }
    /**
     * Lazy because the intent cannot be read until the activity is running; it is first touched in
     * initViews.
     */
    val presenter: PostDetailPresenter by lazy { PostDetailPresenter(this, postId) }
    /**
     * Returns the same instance as presenter, so collect actions and all other actions share one
     * presenter.
     */
    val collectPresenter: PostDetailPresenter
        get() = presenter

    var postBean: PostBean? = null
    var shareDialog: VPUnityDialog? = null
    /**
     * Built on first show and then reused, so its reason rows are inflated only once.
     */
    val optionsDialog: VPUnityDialog by lazy { buildReportDialog() }
    /**
     * Empty until the post loads, or when the post has no share_url.
     */
    val shareLink: String
        get() = postBean?.share_url ?: ""

    /** The slide-out panel opens once the post has loaded. */
    val isSlideOutEnabled: Boolean
        get() = postBean != null
    /**
     * Last target given to openSlideOut; onPostSuccess passes it back in, so a target set before
     * the load is kept.
     */
    var slideOutTarget: Int = 0

    private var wikiRelatedBean: WikiRelatedInfoBean? = null

    override fun getContentViewId(): Int = R.layout.activity_post_detail

    override fun initViews() {
        setPresenter(presenter)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        val ivCollect = findViewById<ImageView>(R.id.ivCollect)
        ivCollect.setOnClickListener(CollectToggleListener(ivCollect, 1000L, this))
        val ivComment = findViewById<ImageView>(R.id.ivComment)
        ivComment.setOnClickListener(SlideOutToggleListener(ivComment, 1000L, this))
        findViewById<ImageView>(R.id.ivMore).setOnClickListener { showShareDialog() }
        val slideOutLayout = findViewById<SlideOutLayout>(R.id.slideOutLayout)
        slideOutLayout.setChildRecyclerViewId(R.id.rvMainComment)
        // a panel slid away is hidden and put back in place, ready to open again
        slideOutLayout.init(object : SlideOutLayout.LayoutSlideListener {
            override fun onSlideClosed() {
                slideOutLayout.visibility = View.GONE
                slideOutLayout.animRecover()
            }
        })
        // The views start empty; onPostSuccess and the other presenter callbacks fill them in.
        presenter.loadPost()
    }

    override fun onPostSuccess(bean: PostBean) {
        // Stored first, because sharing, the panel's enabled state and the fragment's title and
        // game type all read it.
        postBean = bean
        findViewById<TextView>(R.id.tvTitle).text = bean.title
        findViewById<TextView>(R.id.tvContent).text = bean.content
        findViewById<TextView>(R.id.tvName).text = bean.user_info?.nickname
        findViewById<ImageView>(R.id.ivCollect).isSelected = bean.is_collected
        // The avatar loads through the compressed WebP url, and dontAnimate shows the image
        // without Glide's transition.
        Glide.with(this).load(ImageUtils.getCompressWebpUrl(bean.user_info?.vp_avatar))
                .placeholder(R.mipmap.img_placeholder_square).dontAnimate()
                .into(findViewById(R.id.ivAvatar))
        // The panel opens automatically only once the post has loaded, so the fragment is created
        // with the real title and game type rather than the fallbacks.
        if (intent.getBooleanExtra(ARG_TO_COMMENT, false)) openSlideOut(slideOutTarget)
    }

    override fun onPostFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
    }

    override fun onSectionInfo(bean: NewestInfoBean?) {
        val tvGame = findViewById<TextView>(R.id.tvGame)
        val tvFollow = findViewById<TextView>(R.id.tvFollow)
        // With no section info, both the game label and the follow button are hidden.
        if (bean == null) {
            tvGame.visibility = View.GONE
            tvFollow.visibility = View.GONE
            return
        }
        tvGame.visibility = View.VISIBLE
        tvGame.text = bean.name
        tvGame.setOnClickListener(GameEntryClickListener(tvGame, 1000L, this, bean))
        tvFollow.visibility = View.VISIBLE
        // A favorite value of 1 means followed; any other value shows the button as unfollowed.
        tvFollow.isSelected = bean.favorite == 1
        tvFollow.setOnClickListener(FavoriteClickListener(tvFollow, 1000L, this, bean))
    }

    override fun onWikiInfo(bean: WikiRelatedInfoBean?) {
        // Kept even when null, so getWikiRelatedBean and the vote display always reflect the
        // latest info.
        wikiRelatedBean = bean
        val clWiki = findViewById<View>(R.id.clWiki)
        if (bean == null) {
            clWiki.visibility = View.GONE
            return
        }
        clWiki.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvWikiName).text = bean.name
        clWiki.setOnClickListener(WikiDetailClickListener(clWiki, 1000L, this, bean))
        val ivLike = findViewById<ImageView>(R.id.ivWikiLike)
        ivLike.setOnClickListener(WikiOptionOneClickListener(ivLike, 1000L, this, bean))
        val ivUnlike = findViewById<ImageView>(R.id.ivWikiUnlike)
        ivUnlike.setOnClickListener(WikiOptionTwoClickListener(ivUnlike, 1000L, this, bean))
        updateWikiVote()
    }

    private fun updateWikiVote() {
        // A selected value of 1 lights like and 2 lights unlike; any other value, or no bean at
        // all, clears both.
        findViewById<ImageView>(R.id.ivWikiLike).isSelected = wikiRelatedBean?.selected == 1
        findViewById<ImageView>(R.id.ivWikiUnlike).isSelected = wikiRelatedBean?.selected == 2
    }

    override fun onWikiVoted(type: Int) {
        // The listeners hold this same bean object, so they see the new vote too.
        wikiRelatedBean?.selected = type
        updateWikiVote()
    }

    override fun onCollectChanged(collected: Boolean) {
        postBean?.is_collected = collected
        findViewById<ImageView>(R.id.ivCollect).isSelected = collected
        ToastUtils.showToast(this, getString(if (collected) R.string.collect_success else R.string.collect_cancel))
    }

    override fun onFollowChanged(name: String, favorite: Int) {
        hideLoading()
        findViewById<TextView>(R.id.tvFollow).isSelected = favorite == 1
        ToastUtils.showToast(this, getString(if (favorite == 1) R.string.follow_success else R.string.unfollow_success))
    }

    override fun onDeleteSuccess() {
        ToastUtils.showToast(this, getString(R.string.delete_success))
        // finish() also sends the feed position back, if there is one.
        finish()
    }

    override fun onReportSuccess() {
        ToastUtils.showToast(this, getString(R.string.report_success))
    }

    override fun onActionFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    fun getWikiRelatedBean(): WikiRelatedInfoBean? = wikiRelatedBean

    /** Opens the comment panel (the post's comments, model 9); target is the comment to scroll to (0: the top). */
    fun openSlideOut(target: Int) {
        slideOutTarget = target
        findViewById<SlideOutLayout>(R.id.slideOutLayout).visibility = View.VISIBLE
        // The tag lookup keeps a single fragment across repeated opens, and commitNow attaches it
        // synchronously, so an immediate second call already finds it.
        if (supportFragmentManager.findFragmentByTag("comments") == null) {
            supportFragmentManager.beginTransaction().add(R.id.slideOutLayout, CommentSheetDialogFragment(postId, 9,
                    postBean?.title ?: "", postBean?.game_type ?: 0), "comments").commitNow()
        }
    }

    /** The report reasons of a post; picking one reports it. */
    private fun buildReportDialog(): VPUnityDialog {
        val reasons = resources.getStringArray(R.array.post_report_reasons)
        val view = layoutInflater.inflate(R.layout.dialog_post_report, null)
        val dialog = VPUnityDialog.Builder(this).customView(view).hasLayout(true).build()
        val container = view.findViewById<android.widget.LinearLayout>(R.id.llContent)
        // Report codes are 1-based: the first string in post_report_reasons is reported as 1.
        reasons.forEachIndexed { index, reason ->
            val tv = TextView(this)
            tv.text = reason
            tv.setOnClickListener {
                // The dialog closes before the request is sent, and the presenter's callbacks
                // report the outcome.
                dialog.dismiss()
                presenter.reportPost(index + 1)
            }
            container.addView(tv)
        }
        return dialog
    }

    fun showReportDialog() {
        optionsDialog.show()
    }

    private fun showShareDialog() {
        // There is nothing to share before the post loads.
        val bean = postBean ?: return
        val info = HashMap<String, String>()
        info[ShareUtils.SHARE_TITLE] = bean.title ?: ""
        info[ShareUtils.SHARE_CONTENT] = bean.content ?: ""
        info[ShareUtils.SHARE_URL] = shareLink
        info[ShareUtils.SHARE_PAGE_NAME] = "post"
        // The operation list handed to the share sheet starts empty.
        val operations = ArrayList<ShareOperateBean>()
        val track = HashMap<String, String>()
        // Tracking data attached to share clicks, keyed by the post id.
        track["Post_id"] = postId
        shareDialog = ShareUtils.showShareAndOperateDialog(this, ShareUtils.TYPE_SHARE, info, operations, null,
                ShareItemClickListener(track, ShareOptionsHolder(this, bean)))
    }

    override fun finish() {
        // Without a feed position the value is -1 and no result is set, so the caller gets the
        // default RESULT_CANCELED.
        val position = intent.getIntExtra(ARG_POSITION, -1)
        if (position >= 0) {
            setResult(Activity.RESULT_OK, Intent().putExtra(ARG_POSITION, position))
        }
        super.finish()
    }
}

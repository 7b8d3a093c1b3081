package com.torvenia.eric.main.news.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.torvenia.eric.R
import com.torvenia.eric.main.base.activity.BaseActivity
import com.torvenia.eric.main.community.event.CommentVoteLimitEvent
import com.torvenia.eric.main.info.bean.WikiRelatedInfoBean
import com.torvenia.eric.main.match.ui.wigdets.NewsMatchTabView
import com.torvenia.eric.main.news.bean.MatchBean
import com.torvenia.eric.main.news.bean.NewsDetailBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.presenter.NewsDetailPresenter
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.CookieManagerUtils
import com.torvenia.eric.utils.DownTimer
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.share.ShareUtils
import com.torvenia.eric.utils.toast.ToastUtils
import com.torvenia.eric.utils.token.H5URLUtils
import org.greenrobot.eventbus.Subscribe

/**
 * A news article: the article page, and for a match report a data tab with the match (or
 * competition) pages, collecting, the linked wiki character, following the article's game
 * section and the comment sheet. Opened with the article id, or from a feed row (the row's
 * position and counts go back to the list when the screen closes).
 */
class NewsDetailActivity : BaseActivity(), NewsDetailPresenter.IView {

    companion object {
        private const val ARG_ID = "arg_param_id"
        private const val ARG_TO_COMMENT = "arg_param_to_comment"
        private const val ARG_SOURCE = "arg_param_source"
        private const val ARG_POSITION = "arg_param_item_position"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, id: String?, toComment: Boolean = false, source: String? = null) {
            context ?: return
            context.startActivity(Intent(context, NewsDetailActivity::class.java).apply {
                putExtra(ARG_ID, id)
                putExtra(ARG_TO_COMMENT, toComment)
                putExtra(ARG_SOURCE, source)
            })
        }

        /**
         * Opened from the feed row item at position; the result carries the position back.
         */
        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int, item: RecommendNewsBean, position: Int,
                  toComment: Boolean, source: String?) {
            val context = fragment.context ?: return
            fragment.startActivityForResult(Intent(context, NewsDetailActivity::class.java).apply {
                putExtra(ARG_ID, item.id)
                putExtra(ARG_TO_COMMENT, toComment)
                putExtra(ARG_SOURCE, source)
                putExtra(ARG_POSITION, position)
            }, requestCode)
        }
    }

    private val newsId: String by lazy { intent.getStringExtra(ARG_ID) ?: "" }

    val presenter: NewsDetailPresenter by lazy { NewsDetailPresenter(this, newsId) }
    val votePresenter: NewsDetailPresenter
        get() = presenter
    val deleteDialog: VPUnityDialog by lazy(DeleteConfirmDialogProvider(this))

    var newsBean: NewsDetailBean? = null
    var gameType: Int = 0
    val actUrl: String by lazy(ScoreActUrlProvider)
    var topTipsVisibility: Int = View.GONE
    var hideAct = false
    var countDownTimer: DownTimer? = null
    var questionId: String = ""

    private var webView: WebView? = null
    private var mCurrentTab = 0
    private var mCurrentUrl = ""
    private var mCompetitionUrl = ""
    private var mSelectedMatchIndex = 0
    private var mMatches: List<MatchBean> = emptyList()
    private var mWikiBean: WikiRelatedInfoBean? = null
    private var mDraftText = ""
    private var canCommentInput = true
    private var matchPopupWindow: PopupWindow? = null

    override fun getContentViewId(): Int = R.layout.activity_news_detail

    override fun initViews() {
        setPresenter(presenter)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(FinishActivityClickListener(findViewById(R.id.ivBack), 1000L, this))
        val ivCollect = findViewById<ImageView>(R.id.ivCollect)
        ivCollect.setOnClickListener(CollectClickListener(ivCollect, 1000L, this))
        val ivMore = findViewById<ImageView>(R.id.ivMore)
        ivMore.setOnClickListener(SlideOutToggleClickListener(ivMore, 1000L, this))
        val tvArticleTab = findViewById<TextView>(R.id.tvArticleTab)
        tvArticleTab.setOnClickListener(ArticleTabClickListener(tvArticleTab, 1000L, this))
        val tvComment = findViewById<TextView>(R.id.tvComment)
        tvComment.setOnClickListener(VoteQuestionClickListener(tvComment, 1000L, this))

        val web = WebView(this)
        web.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                findViewById<ProgressBar>(R.id.pgbLoad)?.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        findViewById<FrameLayout>(R.id.flWebContainer).addView(web)
        webView = web

        presenter.refresh()
        presenter.loadWikiInfo()
    }

    override fun onDetailSuccess(bean: NewsDetailBean) {
        newsBean = bean
        gameType = bean.game_type
        findViewById<ImageView>(R.id.ivCollect).isSelected = bean.is_collected()
        mCompetitionUrl = bean.url ?: ""
        mCurrentUrl = if (bean.schedule_id.isNullOrEmpty()) mCompetitionUrl
        else H5URLUtils.getH5ScheduleWebUrl() + "league/competition/index/${bean.schedule_id}?isFromReport=true"
        // The data tab exists only for match reports.
        findViewById<ConstraintLayout>(R.id.clDataTab).visibility = if (bean.schedule_id.isNullOrEmpty()) View.GONE else View.VISIBLE
        val clDataTab = findViewById<ConstraintLayout>(R.id.clDataTab)
        if (!bean.schedule_id.isNullOrEmpty()) {
            clDataTab.setOnClickListener(DataTabClickListener(clDataTab, 1000L, this, scheduleOf(bean)))
            presenter.loadMatches(bean.schedule_id!!)
        }
        CookieManagerUtils.setCookies(this, mCompetitionUrl)
        webView?.loadUrl(mCompetitionUrl)
    }

    override fun onMatchesSuccess(matches: List<MatchBean>) {
        mMatches = matches
        val matchTab = findViewById<NewsMatchTabView>(R.id.matchTab)
        matchTab.setTabs(matches.map { it.title ?: it.match_id })
        matchTab.setOnItemClickListener(MatchTabItemClickListener(mMatches, this, ""))
    }

    private fun scheduleOf(bean: NewsDetailBean) = com.torvenia.eric.main.news.bean.ScheduleInfoBean().apply {
        schedule_id = bean.schedule_id
        game_type = bean.game_name
    }

    override fun onDetailFail(errMsg: String) {
        ToastUtils.showToast(this, errMsg)
    }

    override fun onCollectChanged(collected: Boolean) {
        newsBean?.collected = if (collected) 1 else 0
        findViewById<ImageView>(R.id.ivCollect).isSelected = collected
        ToastUtils.showToast(this, getString(if (collected) R.string.collect_success else R.string.collect_cancel))
    }

    override fun onSectionFavoriteChanged(name: String, favorite: Int) {
        hideLoading()
        ToastUtils.showToast(this, getString(if (favorite == 1) R.string.follow_success else R.string.unfollow_success))
    }

    override fun onWikiInfoSuccess(bean: WikiRelatedInfoBean?) {
        mWikiBean = bean
    }

    override fun onWikiSelected(type: Int) {
        mWikiBean?.selected = type
    }

    override fun onDeleteSuccess() {
        ToastUtils.showToast(this, getString(R.string.delete_success))
        finish()
    }

    override fun onActionFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    @Subscribe
    fun onEventMainThread(event: CommentVoteLimitEvent) {
        canCommentInput = event.canComment()
    }

    fun presenterOf(): NewsDetailPresenter = presenter

    fun getCurrentTab(): Int = mCurrentTab

    fun setCurrentTab(tab: Int) {
        mCurrentTab = tab
    }

    fun getWebView(): WebView? = webView

    fun getCurrentUrl(): String = mCurrentUrl

    fun setCurrentUrl(url: String) {
        mCurrentUrl = url
    }

    /** The article page, shown by the article tab. */
    fun getCompetitionUrl(): String = mCompetitionUrl

    fun setWebUrl(url: String) {
        mCompetitionUrl = url
    }

    fun getSelectedMatchIndex(): Int = mSelectedMatchIndex

    fun setMatchIndex(index: Int) {
        mSelectedMatchIndex = index
    }

    fun getMatchTabCount(): Int = mMatches.size

    /** 1 shows the match strip under the data tab. */
    fun getMatchTabMode(): Int = if (mMatches.size > 1) 1 else 0

    /** The list of the schedule's matches, shown below the data tab. */
    fun getMatchPopupWindow(): PopupWindow {
        matchPopupWindow?.let { return it }
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        val popup = PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mMatches.forEachIndexed { index, match ->
            val tv = TextView(this)
            tv.text = match.title ?: match.match_id
            tv.setOnClickListener {
                popup.dismiss()
                MatchTabItemClickListener(mMatches, this, "").onItemClick(index)
            }
            list.addView(tv)
        }
        popup.setOnDismissListener { findViewById<ImageView>(R.id.ivMatch)?.rotation = 0f }
        matchPopupWindow = popup
        return popup
    }

    fun selectedWikiBean(): WikiRelatedInfoBean? = mWikiBean

    /** Whether the user passed the vote question that unlocks commenting. */
    fun hasVoted(): Boolean = canCommentInput && SPUtils.getBoolean("preferences_user_vote_limit", false)

    fun setDraftText(text: String) {
        mDraftText = text
    }

    /** The comment panel slides out only once the article has loaded. */
    fun isSlideOutEnabled(): Boolean = newsBean != null

    /** The entries of the more menu: share, and delete for admins. */
    fun buildMenuItems(): List<String> {
        val items = arrayListOf(getString(R.string.share_text))
        if (SPUtils.getBoolean("is_ugc_admin", false)) {
            items.add(getString(R.string.delete_text))
        }
        return items
    }

    fun showMenu(items: List<String>) {
        AlertDialog.Builder(this)
                .setItems(items.toTypedArray()) { dialog, which ->
                    dialog.dismiss()
                    if (which == 0) {
                        val bean = newsBean ?: return@setItems
                        ShareUtils.showShareDialog(this, bean.title ?: "", bean.share_description ?: "",
                                bean.url ?: "", bean.share_img ?: "", null).show()
                    } else {
                        deleteDialog.show()
                    }
                }
                .show()
    }

    override fun finish() {
        val position = intent.getIntExtra(ARG_POSITION, -1)
        if (position >= 0) {
            setResult(Activity.RESULT_OK, Intent().putExtra(ARG_POSITION, position))
        }
        super.finish()
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }
}

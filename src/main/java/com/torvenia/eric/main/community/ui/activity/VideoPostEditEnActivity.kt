/*
 * Collects a section, a title, optional text and a video link. The link goes to the presenter, and
 * its success callback builds videoBean, loads the cover and duration, and remembers videoId for
 * the YouTube player. checkEnableSendPost runs after every change to the section, title or video,
 * and the Post button needs all three. sectionId, videoBean, videoId and youTubePlayer are shared
 * across the methods; resetVideo and removeVideo clear the video part of that state. Leaving
 * either stores a draft through closeWithoutSaving or opens exitDialog when anything was entered.
 */
package com.torvenia.eric.main.community.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.torvenia.eric.R
import com.torvenia.eric.main.community.bean.PostDraftBean
import com.torvenia.eric.main.community.bean.VideoUploadBean
import com.torvenia.eric.main.community.presenter.VideoPostEditEnPresenter
import com.torvenia.eric.main.news.bean.VideoParseInfoBean
import com.torvenia.eric.main.news.ui.activity.YouTubeFailureRecoveryActivity
import com.torvenia.eric.main.start.bean.GameCategoryBean
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.TimeUtils
import com.torvenia.eric.utils.cache.CacheUtils
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * The video post editor of the builds that play videos with YouTube: section, title, text and a
 * video link, resolved on the server and previewed in a YouTube player. Leaving with content asks
 * whether to keep it; what is kept is filled in again on the next visit.
 */
class VideoPostEditEnActivity : YouTubeFailureRecoveryActivity(), VideoPostEditEnPresenter.IView {

    val presenter: VideoPostEditEnPresenter by lazy { VideoPostEditEnPresenter(this) }
    /**
     * Set once the player is ready and released in onDestroy. Every use goes through ?. because it
     * is null before that and after.
     */
    var youTubePlayer: YouTubePlayer? = null
    var videoBean: VideoUploadBean? = null
    /**
     * Null means no section is chosen. The intent extra sets it only for a game type above 0, so 0
     * counts as none.
     */
    var sectionId: Int? = null
    private var videoId: String? = null
    /**
     * Built on the first back press that has content, then reused for later ones.
     */
    private val exitDialog: VPUnityDialog by lazy(ExitDialogFactory(this))
    private val sectionAdapter = object : BaseQuickAdapter<GameCategoryBean, BaseViewHolder>(R.layout.item_post_edit_section) {
        override fun convert(helper: BaseViewHolder, item: GameCategoryBean) {
            (helper.itemView as TextView).text = item.name
            // Marks the row of the chosen section. selectSection refreshes every row, so the
            // highlight moves rather than building up.
            helper.itemView.isSelected = item.type == sectionId
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_video_post_edit_en

    override fun initViews() {
        setPresenter(presenter)
        val gameType = intent.getIntExtra("arg_param_game_type", 0)
        if (gameType > 0) {
            sectionId = gameType
        }
        findViewById<TextView>(R.id.tvSection).text = intent.getStringExtra("arg_param_game_name") ?: ""
        // The sections to post in, as the Chinese editor offers them.
        val rvSection = findViewById<RecyclerView>(R.id.rvSection)
        rvSection.layoutManager = GridLayoutManager(this, 3)
        rvSection.adapter = sectionAdapter
        sectionAdapter.setOnItemClickListener { _, _, position -> selectSection(sectionAdapter.data[position]) }
        // With no cached sections the grid stays empty, and a section can only come from the
        // intent extra.
        CacheUtils.getCommunitySectionCache()?.let { sectionAdapter.setNewData(it) }
        // Only the title is watched; the text field has no effect on whether posting is allowed.
        findViewById<EditText>(R.id.etTitle).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkEnableSendPost()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        val tvLinkConfirm = findViewById<TextView>(R.id.tvLinkConfirm)
        tvLinkConfirm.setOnClickListener(VideoLinkConfirmListener(tvLinkConfirm, 1000L, this))
        val etVideoLink = findViewById<EditText>(R.id.etVideoLink)
        etVideoLink.setOnClickListener(VideoLinkLoadListener(etVideoLink, 1000L, this))
        val clVideoContainer = findViewById<ConstraintLayout>(R.id.clVideoContainer)
        clVideoContainer.setOnClickListener(VideoContainerToggleListener(clVideoContainer, 1000L, this))
        val ivDelete = findViewById<ImageView>(R.id.ivDeleteVideo)
        ivDelete.setOnClickListener(RemoveVideoClickListener(ivDelete, 1000L, this))
        val ivCover = findViewById<ImageView>(R.id.ivCover)
        ivCover.setOnClickListener(PlayerContainerClickListener(ivCover, 1000L, this))
        val tvSubmit = findViewById<TextView>(R.id.tvSubmit)
        tvSubmit.setOnClickListener(SubmitPostClickListener(tvSubmit, 1000L, this))
        // The draft kept on leaving; a section of 0 was none.
        CacheUtils.getTextPostDraft()?.let { draft ->
            sectionAdapter.data.firstOrNull { it.type == draft.game_type }?.let { selectSection(it) }
            // The lookup above lets a draft's section replace the intent's; a type not in the list
            // keeps the intent's. The title is set after its watcher is attached, so this also
            // runs checkEnableSendPost.
            findViewById<EditText>(R.id.etTitle).setText(draft.title)
            findViewById<EditText>(R.id.etContent).setText(draft.text)
            // Only the link text comes back. videoBean stays null, so posting stays off until the
            // link is loaded again.
            etVideoLink.setText(draft.vod_url)
        }
    }

    private fun selectSection(section: GameCategoryBean) {
        sectionId = section.type
        findViewById<TextView>(R.id.tvSection).text = section.name
        sectionAdapter.notifyDataSetChanged()
        checkEnableSendPost()
    }

    /** Post can be used once a section, a title and a loaded video are there. */
    private fun checkEnableSendPost() {
        // Example: a section chosen and a title typed, but the link not yet resolved, gives false
        // because videoBean is still null.
        findViewById<TextView>(R.id.tvSubmit).isEnabled = sectionId != null &&
                findViewById<EditText>(R.id.etTitle).text.isNotEmpty() && videoBean != null
    }

    override fun getPlayerProvider(): YouTubePlayer.Provider = findViewById<YouTubePlayerView>(R.id.youtubePlayer)

    /** Sends the link to the server to be resolved. */
    fun loadVideoLink(link: String) {
        // A blank link is ignored, and the field and the container are left as they are.
        if (link.isBlank()) {
            return
        }
        // The link field is locked while the server resolves the link, and the container is shown
        // meanwhile; on failure resetVideo unlocks the field and hides the container.
        findViewById<EditText>(R.id.etVideoLink).isEnabled = false
        findViewById<ConstraintLayout>(R.id.clVideoContainer).visibility = View.VISIBLE
        showLoading()
        presenter.queryParseInfo(link)
    }

    override fun onQueryParseInfoSuccess(data: VideoParseInfoBean) {
        hideLoading()
        videoId = data.id
        videoBean = VideoUploadBean().apply {
            // vod_url is the link as typed. url is the first playable address, falling back to
            // source_url when the video list is null or empty.
            vod_url = findViewById<EditText>(R.id.etVideoLink).text.toString()
            url = data.video?.firstOrNull()?.url ?: data.source_url
            thumb = data.thumb
            time_length = data.time_length ?: 0L
        }
        Glide.with(this).load(data.thumb).into(findViewById<ImageView>(R.id.ivCover))
        findViewById<TextView>(R.id.tvDuration).text = TimeUtils.getHourTime(data.time_length ?: 0L)
        checkEnableSendPost()
    }

    override fun onQueryParseInfoFail(errCode: String, errMsg: String) {
        hideLoading()
        // The link text is kept so the user can correct it, unlike removeVideo, which also clears
        // it.
        resetVideo()
        ToastUtils.showToast(this, errMsg)
    }

    /** Drops the resolved video and lets the user enter another link. */
    fun resetVideo() {
        videoBean = null
        videoId = null
        youTubePlayer?.pause()
        findViewById<FrameLayout>(R.id.flPlayerContainer).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clVideoContainer).visibility = View.GONE
        findViewById<EditText>(R.id.etVideoLink).isEnabled = true
        checkEnableSendPost()
    }

    fun removeVideo() {
        resetVideo()
        findViewById<EditText>(R.id.etVideoLink).setText("")
    }

    /** Called right before the post is sent. */
    fun prepareSubmit() {
        youTubePlayer?.pause()
        showLoading()
    }

    override fun onSendPostSuccess(id: String) {
        hideLoading()
        CacheUtils.saveTextPostDraft(null)
        // finish() is not overridden here, so the draft cleared above stays cleared.
        PostDetailActivity.start(this, id, false, false)
        finish()
    }

    override fun onSendPostFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        youTubePlayer = player
        // The video is cued only on a fresh player with a resolved id; a restored player keeps
        // what it had.
        if (!wasRestored && videoId != null) {
            player.cueVideo(videoId)
        }
    }

    override fun onPlaybackFailed() {
        // Only the player area is hidden. videoBean stays set, so the post can still be sent with
        // the resolved video.
        findViewById<FrameLayout>(R.id.flPlayerContainer).visibility = View.GONE
        ToastUtils.showToast(this, getString(R.string.error_youtube_player_message))
    }

    /** Leaves without asking, keeping what was written as the draft. */
    fun closeWithoutSaving() {
        val title = findViewById<EditText>(R.id.etTitle).text.toString()
        val text = findViewById<EditText>(R.id.etContent).text.toString()
        val link = findViewById<EditText>(R.id.etVideoLink).text.toString()
        // A link that was typed but never loaded still counts and is kept. With all three fields
        // empty, an earlier draft is left untouched, and a missing section is stored as 0.
        if (title.isNotEmpty() || text.isNotEmpty() || link.isNotEmpty()) {
            CacheUtils.saveTextPostDraft(PostDraftBean().apply {
                game_type = sectionId ?: 0
                this.title = title
                this.text = text
                vod_url = link
            })
        }
        // Calls the base back handling, not the override below, which would run the content check
        // and could open the dialog again.
        super.onBackPressed()
    }

    override fun onBackPressed() {
        val title = findViewById<EditText>(R.id.etTitle).text
        val content = findViewById<EditText>(R.id.etContent).text
        // With nothing entered and no resolved video, leaving needs no question. A link that was
        // typed but not loaded still goes this way and is kept by closeWithoutSaving.
        if (title.isNullOrEmpty() && content.isNullOrEmpty() && videoBean == null) {
            closeWithoutSaving()
        } else {
            exitDialog.show()
        }
    }

    override fun onDestroy() {
        // Releasing frees the player, and clearing the field turns any later ?. call into a no-op.
        youTubePlayer?.release()
        youTubePlayer = null
        super.onDestroy()
    }
}

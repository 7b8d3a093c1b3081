package com.torvenia.eric.main.community.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.torvenia.eric.R
import com.torvenia.eric.main.community.bean.VideoUploadBean
import com.torvenia.eric.main.community.presenter.VideoPostEditEnPresenter
import com.torvenia.eric.main.news.bean.VideoParseInfoBean
import com.torvenia.eric.main.news.ui.activity.YouTubeFailureRecoveryActivity
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * The video post editor of the builds that play videos with YouTube: section, title, text and a
 * video link, resolved on the server and previewed in a YouTube player. Leaving with content asks
 * whether to keep it.
 */
class VideoPostEditEnActivity : YouTubeFailureRecoveryActivity(), VideoPostEditEnPresenter.IView {

    val presenter: VideoPostEditEnPresenter by lazy { VideoPostEditEnPresenter(this) }
    var youTubePlayer: YouTubePlayer? = null
    var videoBean: VideoUploadBean? = null
    var sectionId: Int? = null
    private var videoId: String? = null
    private val exitDialog: VPUnityDialog by lazy(ExitDialogFactory(this))

    override fun getLayoutId(): Int = R.layout.activity_video_post_edit_en

    override fun initViews() {
        setPresenter(presenter)
        val gameType = intent.getIntExtra("arg_param_game_type", 0)
        if (gameType > 0) {
            sectionId = gameType
        }
        findViewById<TextView>(R.id.tvSection).text = intent.getStringExtra("arg_param_game_name") ?: ""
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        val tvLinkConfirm = findViewById<TextView>(R.id.tvLinkConfirm)
        tvLinkConfirm.setOnClickListener(VideoLinkConfirmListener(tvLinkConfirm, 1000L, this))
        val ivDelete = findViewById<ImageView>(R.id.ivDeleteVideo)
        ivDelete.setOnClickListener(RemoveVideoClickListener(ivDelete, 1000L, this))
        val ivCover = findViewById<ImageView>(R.id.ivCover)
        ivCover.setOnClickListener(PlayerContainerClickListener(ivCover, 1000L, this))
        val tvSubmit = findViewById<TextView>(R.id.tvSubmit)
        tvSubmit.setOnClickListener(SubmitPostClickListener(tvSubmit, 1000L, this))
    }

    override fun getPlayerProvider(): YouTubePlayer.Provider = findViewById<YouTubePlayerView>(R.id.youtubePlayer)

    /** Sends the link to the server to be resolved. */
    fun loadVideoLink(link: String) {
        if (link.isBlank()) {
            return
        }
        findViewById<EditText>(R.id.etVideoLink).isEnabled = false
        findViewById<ConstraintLayout>(R.id.clVideoContainer).visibility = View.VISIBLE
        showLoading()
        presenter.queryParseInfo(link)
    }

    override fun onQueryParseInfoSuccess(data: VideoParseInfoBean) {
        hideLoading()
        videoId = data.id
        videoBean = VideoUploadBean().apply {
            vod_url = findViewById<EditText>(R.id.etVideoLink).text.toString()
            url = data.video?.firstOrNull()?.url ?: data.source_url
            thumb = data.thumb
            time_length = data.time_length ?: 0L
        }
        Glide.with(this).load(data.thumb).into(findViewById<ImageView>(R.id.ivCover))
    }

    override fun onQueryParseInfoFail(errCode: String, errMsg: String) {
        hideLoading()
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
        PostDetailActivity.start(this, id, false, false)
        finish()
    }

    override fun onSendPostFail(errMsg: String) {
        hideLoading()
        ToastUtils.showToast(this, errMsg)
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        youTubePlayer = player
        if (!wasRestored && videoId != null) {
            player.cueVideo(videoId)
        }
    }

    override fun onPlaybackFailed() {
        findViewById<FrameLayout>(R.id.flPlayerContainer).visibility = View.GONE
        ToastUtils.showToast(this, getString(R.string.error_youtube_player_message))
    }

    /** Leaves without asking when nothing was written. */
    fun closeWithoutSaving() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        val title = findViewById<EditText>(R.id.etTitle).text
        val content = findViewById<EditText>(R.id.etContent).text
        if (title.isNullOrEmpty() && content.isNullOrEmpty() && videoBean == null) {
            closeWithoutSaving()
        } else {
            exitDialog.show()
        }
    }

    override fun onDestroy() {
        youTubePlayer?.release()
        youTubePlayer = null
        super.onDestroy()
    }
}

/*
 * Plays one YouTube video with the YouTube player and shows its title, like count, comment count
 * and cover. Everything it shows comes from the VideoParcelBean in the intent. The fragment
 * overload builds that bean from a feed item and also passes the row position. initViews fills the
 * views and starts player initialization; its success callback hides the cover and cues the video.
 * finish sends the counts back for the row, and onDestroy releases the player.
 */
package com.torvenia.eric.main.news.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.torvenia.eric.R
import com.torvenia.eric.main.info.bean.MultiInfoParcelBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.bean.VideoParcelBean
import com.torvenia.eric.utils.toast.ToastUtils

/**
 * Detail of a YouTube video: the player, its title and counts. Opened with what the list already
 * knows (VideoParcelBean); from a feed row the counts go back to the list when it closes.
 */
class VideoPlayYouTubeDetailActivity : YouTubeFailureRecoveryActivity() {

    companion object {
        private const val ARG_ITEM = "arg_param_item"
        private const val ARG_POSITION = "arg_param_item_position"
        private const val DEVELOPER_KEY = "mineral-circlet-260809"

        @JvmStatic
        fun start(context: Context, videoBean: VideoParcelBean) {
            context.startActivity(Intent(context, VideoPlayYouTubeDetailActivity::class.java).putExtra(ARG_ITEM, videoBean))
        }

        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int, item: RecommendNewsBean, position: Int) {
            val context = fragment.context ?: return
            // Missing vod_info values become an empty url, source 0, and a null image and source
            // id; a missing game_info becomes game type 0.
            val bean = VideoParcelBean(
                    id = item.id,
                    vod_url = item.vod_info?.vod_url ?: "",
                    vod_img = item.vod_info?.vod_img,
                    vod_source = item.vod_info?.vod_source ?: 0,
                    vod_source_id = item.vod_info?.vod_source_id,
                    type = item.type,
                    title = item.title,
                    approve = item.approve,
                    approve_status = item.approve_status,
                    reply = item.reply,
                    gameType = item.game_info?.game_type ?: 0)
            fragment.startActivityForResult(Intent(context, VideoPlayYouTubeDetailActivity::class.java).apply {
                putExtra(ARG_ITEM, bean)
                putExtra(ARG_POSITION, position)
            }, requestCode)
        }
    }

    /**
     * Falls back to a default bean when the extra is absent, so the views below never read a null
     * bean.
     */
    private val videoBean: VideoParcelBean by lazy { intent.getParcelableExtra<VideoParcelBean>(ARG_ITEM) ?: VideoParcelBean() }
    /**
     * Set only when initialization succeeds and cleared in onDestroy; it stays null if
     * initialization never succeeds.
     */
    private var player: YouTubePlayer? = null

    override fun getLayoutId(): Int = R.layout.activity_video_play_youtube_detail

    override fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = videoBean.title
        findViewById<TextView>(R.id.tvLikeNum).text = videoBean.approve.toString()
        findViewById<TextView>(R.id.tvCommentNum).text = videoBean.reply.toString()
        Glide.with(this).load(videoBean.vod_img).into(findViewById<ImageView>(R.id.ivCover))
        // Initialization is asynchronous, and this activity is the listener, so success arrives
        // later in onInitializationSuccess.
        getPlayerProvider().initialize(DEVELOPER_KEY, this)
    }

    /**
     * The player view in this layout serves as both the view and the provider that gets
     * initialized.
     */
    override fun getPlayerProvider(): YouTubePlayer.Provider = findViewById<YouTubePlayerView>(R.id.youtubePlayer)

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        this.player = player
        findViewById<ImageView>(R.id.ivCover).visibility = View.GONE
        // A restored player already holds its video, so the video is cued only on a fresh start.
        // cueVideo loads the video without starting playback.
        if (!wasRestored) {
            player.cueVideo(videoBean.vod_source_id)
        }
    }

    /** Without a player the cover stays, with a message. */
    override fun onPlaybackFailed() {
        ToastUtils.showToast(this, getString(R.string.error_youtube_player_message))
    }

    override fun finish() {
        // Only the feed-row entry point sets a position; when opened directly, -1 leaves the
        // result unset.
        val position = intent.getIntExtra(ARG_POSITION, -1)
        if (position >= 0) {
            // Only approve, approve_status and reply are copied, so the list can update just those
            // fields of its row.
            val info = MultiInfoParcelBean().apply {
                approve = videoBean.approve
                approve_status = videoBean.approve_status
                reply = videoBean.reply
            }
            setResult(Activity.RESULT_OK, Intent().putExtra(ARG_POSITION, position).putExtra(ARG_ITEM, info))
        }
        super.finish()
    }

    override fun onDestroy() {
        // Frees the player before the activity is torn down; when initialization never succeeded,
        // player is null and nothing is released.
        player?.release()
        player = null
        super.onDestroy()
    }
}

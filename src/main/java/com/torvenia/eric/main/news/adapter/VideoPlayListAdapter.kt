/*
 * Binds each recommended video item to one list row, filling author, time, title, avatar, follow
 * button and like, comment and share counts, then configuring the row's embedded list video
 * player. The base adapter calls convert for each row, and convert reads only the item and the
 * stored uid. The player's controller listener switches the row between landscape and portrait
 * layouts and records the mode in isLandscape, a single flag shared by all rows. Taps on the
 * registered child views go to the base adapter's child-click listener, so the hosting screen
 * handles follow, like, comment, share, avatar and title actions.
 */
package com.torvenia.eric.main.news.adapter

import android.app.Activity
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.news.ui.widgets.PlayListGSYVideoPlayer
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.sp.SPUtils

/**
 * Rows are inflated from item_list_video_player and filled by convert.
 */
class VideoPlayListAdapter(val activity: Activity) :
    BaseQuickAdapter<RecommendNewsBean, BaseViewHolder>(R.layout.item_list_video_player) {

    companion object {
        private const val TAG = "VideoPlayListAdapter"
    }

    /**
     * Set only in the player's screen-change callback, so it reflects whichever row's player
     * changed screen most recently.
     */
    private var isLandscape = false

    /**
     * Runs each time a row is bound, and rows are recycled, so each view that depends on the item
     * is set in both branches. Otherwise a row could keep the previous item's font, text or icon.
     */
    override fun convert(helper: BaseViewHolder, item: RecommendNewsBean) {
        helper.setText(R.id.tvVideoAuthor, "@ ${item?.user_info?.nickname ?: ""}")
        helper.setText(R.id.tvVideoTime, item?.post_time)
        helper.setText(com.torvenia.esports.R.id.tvVideoTitle, item?.title)
        Glide.with(mContext)
            .load(ImageUtils.getCompressAvatarUrl(item?.user_info?.vp_avatar, "xl"))
            .dontAnimate()
            .placeholder(R.mipmap.default_avatar)
            .into(helper.getView<ImageView>(com.torvenia.esports.R.id.ivAvatar))
        // Example of the follow flag: an empty stored uid gives true whoever the author is. A
        // logged-in user viewing another author with is_follow 0 also gives true. The user's own
        // video, or an author already followed, gives false.
        val uid = SPUtils.getString("uid")
        //未登录，或是他人且未关注时显示关注按钮
        if (TextUtils.isEmpty(uid) || (uid != item?.user_info?.id && item?.user_info?.is_follow == 0)) {
            helper.setGone(com.torvenia.esports.R.id.ivFollow, true)
        } else {
            helper.setGone(com.torvenia.esports.R.id.ivFollow, false)
        }
        helper.addOnClickListener(com.torvenia.esports.R.id.ivFollow)
        // Elvis binds tighter than the comparison, so this reads (approve ?: 0) > 0. For example,
        // approve 0 shows the like label in the default font, while 1500 shows
        // StringUtils.formatBigNumber's text in the bold font.
        if (item?.approve ?: 0 > 0) {
            helper.setTypeface(
                com.torvenia.esports.R.id.tvLikeNum,
                ResourcesCompat.getFont(mContext, R.font.din_alternate_bold)
            )
            helper.setText(com.torvenia.esports.R.id.tvLikeNum, StringUtils.formatBigNumber(item.approve))
        } else {
            helper.setTypeface(com.torvenia.esports.R.id.tvLikeNum, Typeface.DEFAULT)
            helper.setText(com.torvenia.esports.R.id.tvLikeNum, mContext.getString(R.string.like_text))
        }
        // approve_status 1 shows the liked icon, and any other value shows the unliked one.
        if (item.approve_status == 1) {
            helper.setImageResource(com.torvenia.esports.R.id.ivLike, R.mipmap.icon_video_liked)
        } else {
            helper.setImageResource(com.torvenia.esports.R.id.ivLike, R.mipmap.icon_video_like)
        }
        helper.addOnClickListener(com.torvenia.esports.R.id.llLike)
        if (item.reply > 0) {
            helper.setTypeface(
                com.torvenia.esports.R.id.tvCommentNum,
                ResourcesCompat.getFont(mContext, R.font.din_alternate_bold)
            )
            helper.setText(
                com.torvenia.esports.R.id.tvCommentNum,
                StringUtils.formatBigNumber(item.reply)
            )
        } else {
            helper.setTypeface(com.torvenia.esports.R.id.tvCommentNum, Typeface.DEFAULT)
            helper.setText(com.torvenia.esports.R.id.tvCommentNum, mContext.getString(R.string.comment_text))
        }
        if (item.share > 0) {
            helper.setTypeface(
                R.id.tvShareNum,
                ResourcesCompat.getFont(mContext, R.font.din_alternate_bold)
            )
            helper.setText(R.id.tvShareNum, StringUtils.formatBigNumber(item.share))
        } else {
            helper.setTypeface(R.id.tvShareNum, Typeface.DEFAULT)
            helper.setText(R.id.tvShareNum, mContext.getString(R.string.share_text))
        }
        // Registering these views makes their taps reach the adapter's child-click listener
        // instead of being handled in the row.
        helper.addOnClickListener(com.torvenia.esports.R.id.ivAvatar)
        helper.addOnClickListener(com.torvenia.esports.R.id.ivFollow)
        helper.addOnClickListener(com.torvenia.esports.R.id.llLike)
        helper.addOnClickListener(R.id.llComment)
        helper.addOnClickListener(R.id.llShare)
        helper.addOnClickListener(R.id.clRightWidget)
        helper.addOnClickListener(com.torvenia.esports.R.id.tvVideoTitle)

        //配置gsyVideoView
        val videoPlayer = helper.getView<PlayListGSYVideoPlayer>(R.id.listVideoPlayer)
        // Player settings are set again on every bind because the player view is reused with the
        // row.
        videoPlayer.setStartAfterPrepared(true)
        videoPlayer.setLooping(true)
        videoPlayer.backButton.visibility = ImageView.GONE
        videoPlayer.setPlayTag(TAG)
        // The tag and the row's adapter position let this row's player be told apart from the
        // players in other rows.
        videoPlayer.setPlayPosition(helper.adapterPosition)
        videoPlayer.setAutoFullWithSize(false)
        videoPlayer.setReleaseWhenLossAudio(false)
        videoPlayer.setShowFullAnimation(true)
        videoPlayer.setIsTouchWiget(true)
        videoPlayer.titleTextView.visibility = View.GONE
        videoPlayer.setPlayerControllerListener(object : PlayListGSYVideoPlayer.PlayerControllerListener {
            override fun onControllerShow(screen: Int) {
            }

            // A screen value of 2 takes the landscape branch, which starts the control auto-hide
            // timer, shows the back button and sets the bottom bar to 88.41 dp. Any other value
            // takes the portrait branch, which hides the back button and bottom progress and sets
            // the bar to 260.87 dp. The two branches pass opposite setGone flags for clWidget.
            override fun onScreenChanged(screen: Int) {
                // lp is the bottom container's layout params object, whose height each branch
                // sets. The cast requires the container to be a RelativeLayout.
                var lp = (videoPlayer.bottomContainer as RelativeLayout).layoutParams as RelativeLayout.LayoutParams
                if (screen == 2) {
                    isLandscape = true
                    videoPlayer.setScreenOrientation(true)
                    videoPlayer.startDismissControlViewTimer()
                    videoPlayer.backButton.visibility = View.VISIBLE
                    helper.setGone(R.id.clWidget, false)
                    lp.height = DensityUtil.dpToPx(88.41f)
                } else {
                    isLandscape = false
                    videoPlayer.setScreenOrientation(false)
                    videoPlayer.bottomContainer.visibility = View.VISIBLE
                    videoPlayer.backButton.visibility = View.GONE
                    videoPlayer.bottomProgress.visibility = View.GONE
                    helper.setGone(R.id.clWidget, true)
                    lp.height = DensityUtil.dpToPx(260.87f)
                }
            }
        })
    }

}

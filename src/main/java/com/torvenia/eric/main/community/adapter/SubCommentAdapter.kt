/*
 * Binds each reply row: avatar, name, time, medals, text, an optional first picture and the like
 * count. The light or dark row layout is chosen once, at construction. Only one of the two
 * listener fields is set, depending on which public constructor was used, and every callback
 * reaches them through safe or checked calls. Likes are applied to the row at once and then passed
 * on. The more button opens CommentOperator's menu and relays the chosen code together with the
 * comment and its position.
 */
package com.torvenia.eric.main.community.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.info.helper.CommentOperator
import com.torvenia.eric.main.news.bean.Comment
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.MedalUtils

/**
 * The replies under one comment (mainCommentId). A reply to another reply names the user it
 * answers. Likes and the more menu go to the listener, medal taps to medalListener; the picture
 * and the share icon are child clicks of the list. The replies screen listens with
 * OnCommentActionListener, the comment sheet of the video pages (dark) with
 * OnSubCommentClickListener; their more-menu codes differ.
 */
class SubCommentAdapter private constructor(
        private val mainCommentId: String,
        private val listener: OnCommentActionListener?,
        private val sheetListener: OnSubCommentClickListener?,
        private val medalListener: MedalUtils.OnMedalClickListener,
        private val isDark: Boolean
) : BaseQuickAdapter<Comment, BaseViewHolder>(if (isDark) R.layout.item_sub_comment_dark else R.layout.item_sub_comment) {

    /**
     * Light rows that report to OnCommentActionListener; the sheet listener stays null.
     */
    constructor(mainCommentId: String, listener: OnCommentActionListener, medalListener: MedalUtils.OnMedalClickListener)
            : this(mainCommentId, listener, null, medalListener, false)

    /**
     * Rows that report to OnSubCommentClickListener; the action listener stays null, so the more
     * menu takes the sheet branch.
     */
    constructor(mainCommentId: String, listener: OnSubCommentClickListener, medalListener: MedalUtils.OnMedalClickListener,
                isDark: Boolean) : this(mainCommentId, null, listener, medalListener, isDark)

    interface OnCommentActionListener {
        fun onLike(commentId: String, position: Int)
        fun onMoreAction(action: Int, comment: Comment, position: Int)
    }

    /** Codes of the sheet: 1 copy, 2 report, 4 delete, 11 share the picture, 13 save it. */
    interface OnSubCommentClickListener {
        fun onLikeClick(commentId: String, approveStatus: Int)
        fun onOperateClick(operateType: Int, commentBean2: Comment, position: Int)
    }

    override fun convert(helper: BaseViewHolder, item: Comment) {
        // Read once at bind time; the click lambdas below keep this value.
        val position = helper.adapterPosition
        Glide.with(mContext)
                .load(ImageUtils.getCompressWebpUrl(item.user?.vp_avatar))
                .placeholder(R.mipmap.img_placeholder_square)
                .dontAnimate()
                .into(helper.getView<ImageView>(R.id.ivAvatar))
        helper.setText(R.id.tvName, item.user?.nickname)
        helper.setText(R.id.tvTime, item.create_time)
        MedalUtils.setUserMedals(mContext, helper.getView<LinearLayout>(R.id.llMedals), item.user?.user_talent,
                medalListener, helper.getView(R.id.ivAvatar))

        val tvComment = helper.getView<TextView>(R.id.tvComment)
        // The reply prefix is added only when the reply answers another reply: reply_pid must be
        // set, must differ from mainCommentId and must come with a reply_user. With mainCommentId
        // "10", a reply_pid of "10" shows the bare text. A reply_pid of "15" shows reply_to_user,
        // filled with that user's nickname or an empty name, in front of the text.
        tvComment.text = if (item.reply_pid.isNotEmpty() && item.reply_pid != mainCommentId && item.reply_user != null) {
            mContext.getString(R.string.reply_to_user, item.reply_user?.nickname ?: "") + item.comment
        } else {
            item.comment
        }
        // When showStatus is false the text view is disabled, so the layout's disabled state
        // styles it.
        tvComment.isEnabled = item.showStatus

        val image = item.comment_img?.firstOrNull()
        // Only the first picture is shown, and none at all when showStatus is false. setGone takes
        // a visibility flag, so true shows the view.
        if (item.showStatus && image != null) {
            helper.setGone(R.id.ivImg, true)
            Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(image.img)).dontAnimate()
                    .into(helper.getView<ImageView>(R.id.ivImg))
        } else {
            helper.setGone(R.id.ivImg, false)
        }
        // Both are child clicks, handled by the list's item-child listener rather than here, and
        // they are registered again on every bind.
        helper.addOnClickListener(R.id.ivImg)
        helper.addOnClickListener(R.id.ivShare)

        // Zero likes show no number rather than 0.
        helper.setText(R.id.tvLikeNum, if (item.approve > 0) item.approve.toString() else "")
        helper.getView<ImageView>(R.id.ivLike).isSelected = item.approveStatus
        helper.getView<View>(R.id.llLike).setOnClickListener {
            // A like is not taken back from here.
            if (!item.approveStatus) {
                item.approveStatus = true
                item.approve += 1
                notifyItemChanged(position)
                listener?.onLike(item.id, position)
                sheetListener?.onLikeClick(item.id, 1)
            }
        }
        helper.getView<View>(R.id.ivMore).setOnClickListener {
            // The menu needs an Activity; with any other context the tap does nothing.
            val activity = mContext as? Activity ?: return@setOnClickListener
            // Passes whether the comment has text and a picture. The last argument differs between
            // the two listener kinds, and the chosen code comes back with the item and the
            // position captured at bind time.
            if (listener != null) {
                CommentOperator.instance.showMoreActions(activity, item.comment.isNotEmpty(), image != null, item.user, false) { action ->
                    listener.onMoreAction(action, item, position)
                }
            } else {
                CommentOperator.instance.showMoreActions(activity, item.comment.isNotEmpty(), image != null, item.user, true) { action ->
                    sheetListener?.onOperateClick(action, item, position)
                }
            }
        }
    }
}

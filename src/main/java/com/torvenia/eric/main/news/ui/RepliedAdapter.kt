/*
 * Binds each CommentBean to one item_replied_comment row, filling the avatar, name, level, time,
 * text, first attached image, like control and nested replies. Taps go to the
 * OnCommentClickListener given to the constructor, together with the row's adapter position read
 * when the row was bound. When item.showStatus is false, the row is greyed out and its like
 * control, images and content tap are hidden or detached.
 */
package com.torvenia.eric.main.news.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.common.ktextend.getLastClickTime
import com.torvenia.eric.common.ktextend.setLastClickTime
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity
import com.torvenia.eric.main.news.bean.Comment
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.main.news.ui.activity.ShowImageActivity
import com.torvenia.eric.main.widget.animation.NiceView
import com.torvenia.eric.main.widget.floorview.OnCommentClickListener
import com.torvenia.eric.main.widget.floorview.OnReplayViewClickListener
import com.torvenia.eric.main.widget.floorview.RepliedView
import com.torvenia.eric.main.widget.textview.LevelTextView
import com.torvenia.eric.main.widget.viewgroup.IdentityImageView
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.span.SpanUtils

/**
 * The single callback for every row: comment taps, reply taps and like changes from both the row
 * and its RepliedView are routed through mListener.
 */
class RepliedAdapter(private val mListener: OnCommentClickListener) : BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_replied_comment) {

    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        bindComment(holder, item)
    }

    /**
     * Hides tvHot before the shared binding, because rows are recycled and this adapter never
     * shows that marker.
     */
    protected fun bindComment(holder: BaseViewHolder, item: CommentBean) {
        holder.setVisible(R.id.tvHot, false)
        setComment(holder, item)
    }

    /**
     * 设置评论
     */
    private fun setComment(holder: BaseViewHolder, item: CommentBean) {
        // Captured once per bind, so every click listener below reports this value.
        val position = holder.adapterPosition

        val ivHeader = holder.getView<IdentityImageView>(R.id.iv_header)
        ivHeader.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                // A tap is ignored if it comes within 1000 ms of the last accepted one on this
                // view, unless the view is Checkable. For example, a last tap at 4500 and a new
                // one at 5200 differ by 700, so the second is dropped.
                if (currentTimeMillis - ivHeader.getLastClickTime() > 1000
                        || v is Checkable) {
                    ivHeader.setLastClickTime(currentTimeMillis)
                    val user = item.user
                    if (user != null) UserHomeActivity.startActivity(mContext, user.id)
                }
            }
        })
        val tv_name = holder.getView<TextView>(R.id.tv_name)
        tv_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tv_name.getLastClickTime() > 1000
                        || v is Checkable) {
                    tv_name.setLastClickTime(currentTimeMillis)
                    val user = item.user
                    if (user != null) UserHomeActivity.startActivity(mContext, user.id)
                }
            }
        })
        // A null vp_avatar is still passed to ImageUtils, and default_avatar is shown until Glide
        // finishes.
        Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(item.user?.vp_avatar))
                .placeholder(R.mipmap.default_avatar)
                .dontAnimate()
                .into(ivHeader.bigCircleImageView)
        // Both branches set the badge's visibility, so a recycled row never keeps a badge from
        // another user.
        if (item.user?.is_star == true) {
            ivHeader.smallCircleImageView!!.visibility = View.VISIBLE
            ivHeader.smallCircleImageView!!.setImageResource(R.mipmap.icon_vip)
        } else {
            ivHeader.smallCircleImageView!!.visibility = View.GONE
        }

        // A missing user shows an empty name and level 0 rather than failing.
        val nickname = item.user?.nickname ?: ""
        holder.setText(R.id.tv_name, nickname)
                .setText(R.id.tv_time, item.create_time)

        holder.getView<LevelTextView>(R.id.tv_level).setLevel(item.user?.level ?: 0)

        val tvComment = holder.getView<TextView>(R.id.tv_comment)
        // An empty comment hides the text view entirely, so rows with only an image take no text
        // line.
        if (item.comment.isNotEmpty()) {
            tvComment.text = item.comment
            tvComment.visibility = View.VISIBLE
        } else {
            tvComment.visibility = View.GONE
        }

        // The two branches set the like control, image views, content tap and text colour, so each
        // state undoes what the other may have left on a recycled row.
        if (item.showStatus) {
            holder.setVisible(R.id.nv,true)
            tvComment.setTextColor(mContext.resources.getColor(R.color.color_3c3c3c))
            tvComment.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // showStatus is checked again at tap time, so a bean whose flag is cleared
                    // after binding no longer reports taps. The comment text is sent with the
                    // suffix SpanUtils builds from comment_img.
                    if (item.showStatus)
                        mListener.onCommentClick(item.id,
                                item.user?.nickname ?: "", item.user?.vp_avatar ?: "", item.comment+ SpanUtils.getCommentSuffix(item.comment_img,mContext), position)
                }
            })
            holder.getView<LinearLayout>(R.id.llContent).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (item.showStatus)
                        mListener.onCommentClick(item.id,
                                item.user?.nickname ?: "", item.user?.vp_avatar ?: "", item.comment+ SpanUtils.getCommentSuffix(item.comment_img,mContext), position)
                }
            })

            // The like callback writes the new count and status back into the bean, so a later
            // rebind shows them. It reports status 1 when checked and 2 when unchecked.
            holder.getView<NiceView>(R.id.nv).setDone(item.approveStatus, item.approve, object : NiceView.OnClickLikeListener {
                override fun onClick(checked: Boolean, likeCount: Int) {
                    item.approve = likeCount
                    item.setApprove_status(checked)
                    mListener?.onApproveClick(item.id, if (checked) 1 else 2)
                }
            })

            val commentPic = holder.getView<ImageView>(R.id.ivCommentPic)
            val commentGif = holder.getView<ImageView>(R.id.ivCommentGif)

            // Only the first entry of comment_img is shown. Type 5 with a non-empty url goes to
            // the ivCommentGif view. Any other type goes to ivCommentPic, but only when it has a
            // url and positive width and height.
            if (item.comment_img?.isNotEmpty() == true) {
                val commentImgBean = item.comment_img!![0]
                val imgs = ArrayList<String>()
                val img = commentImgBean.img
                val type = commentImgBean.type
                if (type == 5 && img.isNotEmpty()) {
                    commentPic.visibility = View.GONE
                    commentGif.visibility = View.VISIBLE
                    Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(img))
                            .error(R.drawable.default_holder).into(commentGif)
                    imgs.add(img)
                    // The viewer gets a one-item list plus the url to open.
                    commentGif.setOnClickListener { ShowImageActivity.startActivity(mContext, imgs, img) }
                } else {
                    if (img.isNotEmpty() && commentImgBean.img_h > 0 && commentImgBean.img_w > 0) {
                        commentPic.visibility = View.VISIBLE
                        commentGif.visibility = View.GONE

                        // Each side is capped on its own at the pixel value DensityUtil gives for
                        // 173dp, so the aspect ratio is not kept. If that value were 519, an
                        // 800×300 image would load at 519×300.
                        val imgW = if (commentImgBean.img_w > DensityUtil.dpToPx(173F)) DensityUtil.dpToPx(173F) else commentImgBean.img_w
                        val imgH = if (commentImgBean.img_h > DensityUtil.dpToPx(173F)) DensityUtil.dpToPx(173F) else commentImgBean.img_h

                        Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(item.comment_img!![0].img))
                                .override(imgW, imgH)
                                .dontAnimate()
                                .into(commentPic)
                        imgs.add(img)
                        commentPic.setOnClickListener { ShowImageActivity.startActivity(mContext, imgs, img) }
                    } else {
                        // Missing url or size hides both views rather than loading an image of
                        // unknown size.
                        commentPic.visibility = View.GONE
                        commentGif.visibility = View.GONE
                    }
                }
            } else {
                commentPic.visibility = View.GONE
                commentGif.visibility = View.GONE
            }
        } else {
            // A disabled comment loses its like control, images and content tap, and its text is
            // drawn in the lighter colour.
            holder.setGone(R.id.nv,false)
            holder.setGone(R.id.ivCommentPic,false)
            holder.setGone(R.id.ivCommentGif,false)
            holder.getView<LinearLayout>(R.id.llContent).setOnClickListener(null)
            tvComment.isClickable = false
            tvComment.setTextColor(mContext.resources.getColor(R.color.color_a0a0a0))

        }


        val rv = holder.getView<RepliedView>(R.id.fv)

        // The reply block is shown only when there is at least one reply. addComments gets the
        // whole bean.
        if (item.replies != null && item.replies!!.isNotEmpty()) {
            rv.visibility = View.VISIBLE
            rv.addComments(item)
            rv.setOnReplayViewClickListener(object : OnReplayViewClickListener {
                // The reply's own position is dropped, and the main comment's position is reported
                // instead.
                override fun onReplayClick(mainCommentId: String, subCommentId: String, name: String, avatarUrl: String, comment: String, replyPosition: Int) {
                    // replies are reported with the position of the main comment
                    mListener.onReplayClick(mainCommentId, subCommentId, name, avatarUrl, comment, position)
                }

                override fun onApproveClick(commentId: String, status: Int) {
                    mListener.onApproveClick(commentId, status)
                }

                // Long presses on replies are accepted but do nothing.
                override fun onReplayLongClick(comment: Comment, replyPosition: Int) {
                }
            })
        } else {
            rv.visibility = View.GONE
        }

    }
}

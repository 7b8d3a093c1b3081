/*
 * Binds a list of user comments, each showing the commenter, the comment text and a preview of the
 * post it was left on. For every row, convert fills the commenter header and then takes one of two
 * paths: a full post preview when the post still has an id, or a deletion notice. The preview
 * picks a video cover, a single sized image or a grid of up to three thumbnails. Clickable parts
 * are registered as child clicks for the adapter's item-child listener, while the post author's
 * avatar and name get throttled listeners that open that author's home page.
 */
package com.torvenia.eric.main.mine.adapter

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.InforLoadMoreView
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.common.entity.UserBean
import com.torvenia.eric.main.mine.bean.UserCommentBean
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.widget.imageview.CornersImageView
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.MedalUtils

import de.hdodenhof.circleimageview.CircleImageView

/**
 * curUserId is compared with the post author's id by the click listeners, so tapping your own
 * avatar or name does nothing.
 */
class UserCommentsAdapter(private val curUserId: String) :
        BaseQuickAdapter<UserCommentBean, BaseViewHolder>(R.layout.item_user_comments) {

    /**
     * Handed to every medal setup call as it stands at bind time; it may stay null.
     */
    var mOnMedalClickListener: MedalUtils.OnMedalClickListener? = null

    init {
        // Replaces the default footer shown while more comments are loading.
        setLoadMoreView(InforLoadMoreView())
    }

    /**
     * Rows are recycled, so every branch below sets visibility for each view it touches; otherwise
     * a row would keep a previous post's images or its deletion notice.
     */
    override fun convert(helper: BaseViewHolder, bean: UserCommentBean) {
        // When the comment has no user_info, the avatar, name and medals keep whatever a recycled
        // row last showed.
        bean.user_info?.also {
            val avatar = helper.getView<CircleImageView>(R.id.ivUserAvatar)
            val name = helper.getView<TextView>(com.torvenia.esports.R.id.tvUserName)
            Glide.with(mContext).load(ImageUtils.getCompressAvatarUrl(it.vp_avatar, "l"))
                    .placeholder(R.mipmap.default_avatar).dontAnimate().into(avatar)
            name.text = it.nickname
            MedalUtils.setUserMedals(mContext, helper.getView(com.torvenia.esports.R.id.llUserMedals), it.user_talent, mOnMedalClickListener, avatar)
        }
        helper.setText(R.id.tvCommentTime, bean.create_time)
        helper.setText(com.torvenia.esports.R.id.tvComment, bean.comment)
        val content = bean.content
        // A missing post or an empty post id counts as deleted and goes to the else branch, which
        // hides the preview.
        if (content != null && !content.id.isNullOrEmpty()) {
            helper.setGone(R.id.tvDeleteTips, false)
            helper.setGone(com.torvenia.esports.R.id.clContent, true)
            content.user_info?.also { info ->
                val avatar = helper.getView<CircleImageView>(com.torvenia.esports.R.id.ivAvatar)
                val name = helper.getView<TextView>(com.torvenia.esports.R.id.tvName)
                Glide.with(mContext).load(ImageUtils.getCompressAvatarUrl(info.vp_avatar, "l"))
                        .placeholder(R.mipmap.default_avatar).dontAnimate().into(avatar)
                name.text = info.nickname
                // New listeners are made on every bind and replace the old ones, so they always
                // hold this row's author.
                avatar.setOnClickListener(AvatarClickListener(avatar, 1000L, info, this, helper, content))
                name.setOnClickListener(NicknameClickListener(name, 1000L, info, this, helper, content))
                MedalUtils.setUserMedals(mContext, helper.getView(com.torvenia.esports.R.id.llMedals), content.user_info?.user_talent, mOnMedalClickListener, avatar)
            }
            helper.setText(com.torvenia.esports.R.id.tvTime, content.post_time)
            helper.getView<TextView>(com.torvenia.esports.R.id.tvTitle).text = content.title
            val contentView = helper.getView<TextView>(com.torvenia.esports.R.id.tvContent)
            if (TextUtils.isEmpty(content.desc)) {
                contentView.visibility = View.GONE
            } else {
                contentView.visibility = View.VISIBLE
                contentView.text = content.desc
            }
            val cover = helper.getView<CornersImageView>(com.torvenia.esports.R.id.ivCover)
            // A video needs both is_vod == 1 and vod_info; if is_vod is 1 but vod_info is null,
            // the post falls through to the image checks.
            if (content.is_vod == 1 && content.vod_info != null) {
                helper.setGone(R.id.flImageWrapper, true)
                helper.setGone(R.id.clCover, true)
                helper.setGone(R.id.flMask, true)
                helper.setGone(R.id.clSingleImg, false)
                helper.setGone(R.id.clImg, false)
                // The duration badge shows only for a non-empty duration.
                helper.setGone(com.torvenia.esports.R.id.tvDuration, !content.vod_info!!.duration.isNullOrEmpty())
                helper.setText(com.torvenia.esports.R.id.tvDuration, content.vod_info!!.duration)
                Glide.with(mContext).load(ImageUtils.getCompressStaticUrl(content.vod_info!!.vod_img, ImageUtils.FULL_SCREEN_WIDTH))
                        .placeholder(R.mipmap.img_placeholder_wide).error(R.mipmap.img_placeholder_wide).into(cover)
                // The transition name is the image URL so a shared-element transition can match
                // this view with the opened image.
                ViewCompat.setTransitionName(cover, content.vod_info!!.vod_img)
                // Child clicks are delivered through the adapter's item-child click listener
                // rather than handled here.
                helper.addOnClickListener(com.torvenia.esports.R.id.ivCover)
            } else if (content.img.isNullOrEmpty()) {
                helper.setGone(R.id.flImageWrapper, false)
            } else {
                helper.setGone(R.id.flImageWrapper, true)
                helper.setGone(R.id.clCover, false)
                if (content.img!!.size == 1) {
                    helper.setGone(R.id.clSingleImg, true)
                    helper.setGone(R.id.clImg, false)
                    helper.addOnClickListener(com.torvenia.esports.R.id.ivImg)
                    // A single GIF keeps its "GIF" badge; the long-image case below only overrides
                    // the badge for non-GIF images.
                    val isGif = content.img!![0].type == "gif"
                    if (isGif) {
                        helper.setText(R.id.tvCoverType, "GIF")
                        helper.setGone(R.id.tvCoverType, true)
                    } else {
                        helper.setGone(R.id.tvCoverType, false)
                    }
                    val imgWidth: Int = content.img!![0].width
                    val imgHeight: Int = content.img!![0].height
                    // A width or height of zero or less gives the fallback ratio 2, which lands in
                    // the wide else branch.
                    val ratio = if (imgWidth > 0 && imgHeight > 0) {
                        1f * imgWidth / imgHeight
                    } else {
                        2f
                    }
                    val maxW = DensityUtil.dpToPx(111.3f)
                    val maxH = DensityUtil.dpToPx(166.96f)
                    val ivCover = helper.getView<CornersImageView>(com.torvenia.esports.R.id.ivImg)
                    val layoutParams = ivCover.layoutParams
                    // Size the single image by its aspect ratio: tall images are capped and marked as long images
                    when {
                        ratio in 0f..0.4f -> {
                            layoutParams.width = maxW
                            layoutParams.height = maxH
                            if (!isGif) {
                                helper.setGone(R.id.tvCoverType, true)
                                helper.setText(R.id.tvCoverType, R.string.long_image)
                            }
                        }
                        ratio in 0.4f..0.6f -> {
                            layoutParams.width = maxW
                            if (layoutParams.width / ratio > maxH) {
                                layoutParams.height = maxH
                            } else {
                                layoutParams.height = (layoutParams.width / ratio).toInt()
                            }
                        }
                        // Near-square images fit the larger bound: 1500x1000 (ratio 1.5) becomes
                        // 450x300 with those example sizes. A 1000x1000 image is not wider than
                        // tall, so it becomes 450x450.
                        ratio in 0.6f..1.66f -> {
                            if (imgWidth > imgHeight) {
                                layoutParams.width = maxH
                                layoutParams.height = (maxH / ratio).toInt()
                            } else {
                                layoutParams.width = (maxH * ratio).toInt()
                                layoutParams.height = maxH
                            }
                        }
                        else -> {
                            layoutParams.height = maxW
                            if (layoutParams.height * ratio > maxH) {
                                layoutParams.width = maxH
                            } else {
                                layoutParams.width = (layoutParams.height * ratio).toInt()
                            }
                        }
                    }
                    ivCover.apply {
                        // CENTER_CROP fills the capped box and crops any part that no longer fits
                        // the image's ratio.
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        Glide.with(mContext).load(content.img!![0].thumb_url).placeholder(R.mipmap.img_placeholder_square)
                                .error(R.mipmap.img_placeholder_square).into(ivCover)
                        ViewCompat.setTransitionName(ivCover, content.img!![0].url)
                    }
                } else {
                    // Two or more images use the grid, and at least the first two are always
                    // filled.
                    helper.setGone(R.id.clSingleImg, false)
                    helper.setGone(R.id.clImg, true)
                    val isGif1 = content.img!![0].type == "gif"
                    val isGif2 = content.img!![1].type == "gif"
                    helper.setGone(R.id.tvImgType1, isGif1)
                    helper.setGone(R.id.tvImgType2, isGif2)
                    helper.addOnClickListener(R.id.ivImg1)
                    helper.addOnClickListener(R.id.ivImg2)
                    helper.getView<CornersImageView>(R.id.ivImg1).apply {
                        Glide.with(mContext).load(content.img!![0].thumb_url).placeholder(R.mipmap.img_placeholder_square)
                                .error(R.mipmap.img_placeholder_square).into(this)
                        ViewCompat.setTransitionName(this, content.img!![0].url)
                    }
                    helper.getView<CornersImageView>(R.id.ivImg2).apply {
                        Glide.with(mContext).load(content.img!![1].thumb_url).placeholder(R.mipmap.img_placeholder_square)
                                .error(R.mipmap.img_placeholder_square).into(this)
                        ViewCompat.setTransitionName(this, content.img!![1].url)
                    }
                    // INVISIBLE rather than GONE keeps the third slot's space, so two-image rows
                    // keep the same cell widths as three-image rows.
                    if (content.img!!.size == 2) {
                        helper.setVisible(R.id.ivImg3, false)
                        helper.setGone(R.id.tvImgType3, false)
                    } else {
                        helper.setVisible(R.id.ivImg3, true)
                        val isGif3 = content.img!![2].type == "gif"
                        // When the post has more than three images in total, the third cell shows
                        // the count formatted into img_count_text instead of a GIF badge.
                        if (content.img_count > 3) {
                            helper.setGone(R.id.tvImgType3, true)
                            helper.setText(R.id.tvImgType3, String.format(mContext.getString(R.string.img_count_text), content.img_count))
                        } else {
                            helper.setGone(R.id.tvImgType3, isGif3)
                            // The text is always reset to "GIF"; whether the badge shows depends
                            // only on isGif3.
                            helper.setText(R.id.tvImgType3, "GIF")
                        }
                        helper.addOnClickListener(R.id.ivImg3)
                        helper.getView<CornersImageView>(R.id.ivImg3).apply {
                            Glide.with(mContext).load(content.img!![2].thumb_url).dontAnimate().placeholder(R.mipmap.img_placeholder_square)
                                    .error(R.mipmap.img_placeholder_square).into(this)
                            ViewCompat.setTransitionName(this, content.img!![2].url)
                        }
                    }
                }
            }
            // The game badge needs a non-empty game name; its icon loads from icon_full.
            if (content.game_info != null && !content.game_info?.name.isNullOrEmpty()) {
                helper.setGone(R.id.ivGameLabel, true)
                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(content.game_info?.icon_full))
                        .dontAnimate().placeholder(R.color.white)
                        .into(helper.getView<ImageView>(R.id.ivGameLabel))
                helper.addOnClickListener(R.id.ivGameLabel)
            } else {
                helper.setGone(R.id.ivGameLabel, false)
            }
            // The whole preview block is a child-click target too, separate from the image and
            // badge targets above.
            helper.addOnClickListener(com.torvenia.esports.R.id.clContent)
        } else {
            // A deleted post hides the preview and shows the notice instead.
            helper.setGone(com.torvenia.esports.R.id.clContent, false)
            helper.setGone(R.id.tvDeleteTips, true)
        }
    }

    // Opens the author's home page unless it is the current user; repeated clicks within the delay are ignored
    class AvatarClickListener(private val view: View, private val delay: Long, private val user: UserBean, private val adapter: UserCommentsAdapter, private val holder: BaseViewHolder, private val content: RecommendNewsBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            val current = System.currentTimeMillis()
            // The throttle reads the time stored on the avatar passed in at bind, not on v.
            // Checkable views always pass, and the time is recorded before the id check, so a
            // click on your own avatar still starts the delay.
            if (current - view.getLastClickTime() > delay || view is Checkable) {
                view.setLastClickTime(current)
                if (user.id != adapter.curUserId) {
                    UserHomeActivity.startActivity(adapter.mContext, user.id)
                }
            }
        }
    }

    // Opens the author's home page unless it is the current user; repeated clicks within the delay are ignored
    class NicknameClickListener(private val view: View, private val delay: Long, private val user: UserBean, private val adapter: UserCommentsAdapter, private val holder: BaseViewHolder, private val content: RecommendNewsBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            val current = System.currentTimeMillis()
            // Each nickname view keeps its own last-click time, separate from the avatar's.
            if (current - view.getLastClickTime() > delay || view is Checkable) {
                view.setLastClickTime(current)
                if (user.id != adapter.curUserId) {
                    UserHomeActivity.startActivity(adapter.mContext, user.id)
                }
            }
        }
    }
}

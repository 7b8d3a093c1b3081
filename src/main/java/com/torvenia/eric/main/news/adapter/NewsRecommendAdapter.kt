/*
 * Binds a recommended-news feed to a RecyclerView with two row kinds, compact pinned "top" rows
 * and full post cards, and tracks which rows have been seen or tapped. convert fills each card
 * from a RecommendNewsBean: author, title with keyword highlight, a video cover or up to three
 * images, a game label, one hot comment and like, share and comment counters. Like taps change the
 * bean first, redraw it, then pass the change to OnRecommendItemClickListener. The exposure
 * helpers collect on-screen rows into pools and send them through TrackerUtils. Calling
 * filterExposurePool with isRefreshed set after a refresh stores the threshold that
 * exposureDataWhenScrolledOrClicked uses later.
 */
package com.torvenia.eric.main.news.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.InforLoadMoreView
import com.torvenia.eric.R
import com.torvenia.eric.common.ktextend.isFastClick
import com.torvenia.eric.common.ktextend.setOnClickSingleListener
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.main.news.bean.NewsPersistentFilteredBean
import com.torvenia.eric.main.news.bean.RecommendNewsBean
import com.torvenia.eric.main.widget.imageview.CornersImageView
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.MedalUtils
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.TextViewUtils
import com.torvenia.eric.utils.TimeUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.trackerReport.utils.TrackerUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * trackerPosition does two jobs. It names the position sent with click events and with exposure of
 * normal rows. The value "hist_collection" also makes cards show the favorite time in place of the
 * post time.
 */
class NewsRecommendAdapter(private val trackerPosition: String, val mListener: OnRecommendItemClickListener) :
    BaseMultiItemQuickAdapter<RecommendNewsBean, BaseViewHolder>(ArrayList()) {
    /**
     * ITEM_TOP is public so callers can match it against itemType or entityType. ITEM_NORMAL stays
     * private, and any type other than ITEM_TOP is bound as a full card.
     */
    companion object {
        const val ITEM_TOP = 1
        private const val ITEM_NORMAL = 0
    }

    /**
     * Passed to MedalUtils.setUserMedals for each author's medal row.
     */
    var mOnMedalClickListener: MedalUtils.OnMedalClickListener? = null
    /**
     * Tapping the avatar or name of this user opens nothing, so a profile does not open on top of
     * itself.
     */
    var curUserId: String? = null
    /**
     * Set before binding, because convert reads it for highlightKeyword on both title and
     * description.
     */
    var keyword: String? = null
    var topSize: Int = 0
    /**
     * Number of rows fully visible just after a refresh, set only by filterExposurePool with
     * isRefreshed. Exposure upload waits until the pools grow past it.
     */
    private var initVisibleSize = 0
    /**
     * Logged-in user id read from SPUtils. It hides the "uninterested" button on the user's own
     * posts, and updateUid refreshes it.
     */
    private var mUid: String? = null
    var showUninterestedBtn = true
    var showGameLabel = true
    /**
     * Every row already counted as seen. Only rows not yet in it are added to the two waiting
     * pools below.
     */
    private val exposedPool: ArrayList<RecommendNewsBean> = ArrayList()
    /**
     * Seen top rows waiting to be sent. They are reported apart from normal rows because they use
     * another position tag.
     */
    private val waitUploadTopPool: ArrayList<RecommendNewsBean> = ArrayList()
    private val waitUploadListPool: ArrayList<RecommendNewsBean> = ArrayList()
    /**
     * Each item goes in here once, the first time its click is tracked, so each item sends at most
     * one click event for the adapter's life.
     */
    private val clickUploadedPool: ArrayList<RecommendNewsBean> = ArrayList()

    /**
     * Layouts are registered per item type, so each bean's itemType picks the row layout. mUid is
     * loaded once here and reloaded only by updateUid.
     */
    init {
        addItemType(ITEM_TOP, R.layout.item_news_recommend_top)
        addItemType(ITEM_NORMAL, R.layout.item_news_recommend_normal)
        setLoadMoreView(InforLoadMoreView())
        mUid = SPUtils.getString("uid")
    }

    /**
     * Binds one row. Top rows get padding and margin that depend on their neighbours, plus a
     * one-line info text. All other rows build the full card, and every view is set on each pass
     * because rows are recycled.
     */
    override fun convert(helper: BaseViewHolder, item: RecommendNewsBean) {
        val adapterPosition = helper.adapterPosition
        if (helper.itemViewType == ITEM_TOP) {
            val lp = helper.itemView.layoutParams as RecyclerView.LayoutParams
            // The holder's position counts header views, so headerLayoutCount is taken away to
            // index data. Example: with one header, adapter position 3 is data[2].
            val pos = helper.adapterPosition - headerLayoutCount
            // Branches are checked in order, so a single top row that is both first and last gets
            // the first-row padding (8.7dp top, 3.48dp bottom). The last row, or a top row just
            // before a normal card, gets 8.7dp at the bottom so the group ends with a gap. Top
            // rows between two top rows get 3.48dp on both sides.
            when {
                pos == 0 -> {
                    helper.itemView.setPadding(
                        0,
                        DensityUtil.dpToPx(8.7f),
                        0,
                        DensityUtil.dpToPx(3.48f)
                    )
                }
                pos == data.size - 1 -> {
                    helper.itemView.setPadding(
                        0,
                        DensityUtil.dpToPx(3.48f),
                        0,
                        DensityUtil.dpToPx(8.7f)
                    )
                }
                data[pos + 1].itemType == ITEM_NORMAL -> {
                    helper.itemView.setPadding(
                        0,
                        DensityUtil.dpToPx(3.48f),
                        0,
                        DensityUtil.dpToPx(8.7f)
                    )
                }
                else -> {
                    helper.itemView.setPadding(
                        0,
                        DensityUtil.dpToPx(3.48f),
                        0,
                        DensityUtil.dpToPx(3.48f)
                    )
                }
            }
            // The 6.96dp bottom margin also goes only on the last top row of a group. Consecutive
            // top rows sit flush with margin 0, and this must be reset each time because a
            // recycled view may carry the old margin.
            if (pos == data.size - 1) {
                lp.bottomMargin = DensityUtil.dpToPx(6.96f)
            } else if (data[pos + 1].itemType == ITEM_NORMAL) {
                lp.bottomMargin = DensityUtil.dpToPx(6.96f)
            } else {
                lp.bottomMargin = 0
            }
            helper.setText(R.id.tvTitle, item.title)
            val tvNewsInfo = helper.getView<TextView>(R.id.tvNewsInfo)
            // The author name is cut with an end ellipsis to 180dp, measured with the info view's
            // own paint, so the reply count after it stays visible.
            val ellipsizeName = TextUtils.ellipsize(
                item.user_name,
                tvNewsInfo.paint,
                DensityUtil.dpToFloatPx(180f),
                TextUtils.TruncateAt.END
            ).toString()
            val reply = StringUtils.formatBigNumber(item.reply)
            // A reply count of zero or less shows only the name. Exactly 1 uses the singular
            // string and anything larger uses the plural one, with the number formatted by
            // formatBigNumber.
            if (item.reply <= 0) {
                tvNewsInfo.text = ellipsizeName
            } else if (item.reply == 1) {
                tvNewsInfo.text =
                    "$ellipsizeName  $reply${mContext.getString(R.string.reply_text)}"
            } else {
                tvNewsInfo.text =
                    "$ellipsizeName  $reply${mContext.getString(R.string.replies_text)}"
            }
        } else {
            // With no user_info, the avatar, name, intro and medals keep whatever a recycled
            // holder last showed.
            val userInfo = item.user_info
            if (userInfo != null) {
                val ivAvatar = helper.getView<CircleImageView>(R.id.ivAvatar)
                val tvName = helper.getView<TextView>(R.id.tvName)
                Glide.with(mContext).load(ImageUtils.getCompressAvatarUrl(userInfo.vp_avatar, "l"))
                    .placeholder(R.mipmap.default_avatar).dontAnimate().into(ivAvatar)
                tvName.text = userInfo.nickname
                // The intro and its dot separator are hidden or shown as a pair, so no stray dot
                // is left when there is no description.
                if (TextUtils.isEmpty(userInfo.author_description)) {
                    helper.setGone(R.id.tvIntro, false)
                    helper.setGone(R.id.vDot, false)
                } else {
                    helper.setGone(R.id.tvIntro, true)
                    helper.setGone(R.id.vDot, true)
                    helper.setText(R.id.tvIntro, userInfo.author_description)
                }

                ivAvatar.setOnClickSingleListener {
                    if (userInfo.id != curUserId) {
                        UserHomeActivity.startActivity(mContext, userInfo.id)
                    }
                }

                tvName.setOnClickSingleListener {
                    if (userInfo.id != curUserId) {
                        UserHomeActivity.startActivity(mContext, userInfo.id)
                    }
                }
                MedalUtils.setUserMedals(
                    mContext, helper.getView(R.id.llMedals),
                    userInfo.user_talent, mOnMedalClickListener, ivAvatar
                )
            }
            // Favorite lists show when the item was saved, and every other list shows the post
            // time. Only one of the two time views is visible.
            if (trackerPosition == "hist_collection") {
                helper.setGone(R.id.tvFavoriteTime, true)
                helper.setText(
                    R.id.tvFavoriteTime,
                    TimeUtils.getDateStr(item.favorite_timestamp)
                )
                helper.setGone(R.id.tvTime, false)
            } else {
                helper.setGone(R.id.tvFavoriteTime, false)
                helper.setGone(R.id.tvTime, true)
                helper.setText(R.id.tvTime, item.post_time)
            }
            val tvTitle = helper.getView<TextView>(R.id.tvTitle)
            tvTitle.text = item.title
            // Highlighting must run after the text is set, because highlightKeyword reads the
            // TextView's current text.
            highlightKeyword(tvTitle, keyword)
            // When allowed, the button is hidden only when the author id matches the logged-in
            // mUid, so users cannot mark their own post as uninteresting.
            if (showUninterestedBtn) {
                helper.setGone(R.id.ivUninterested, mUid != item.user_info?.id)
            } else {
                helper.setGone(R.id.ivUninterested, false)
            }

            val tvContent = helper.getView<TextView>(R.id.tvContent)
            if (TextUtils.isEmpty(item.desc)) {
                tvContent.visibility = View.GONE
            } else {
                tvContent.visibility = View.VISIBLE
                tvContent.text = item.desc
                highlightKeyword(tvContent, keyword)
            }

            val ivCover = helper.getView<CornersImageView>(R.id.ivCover)
            val img = item.img
            // A video needs both is_vod == 1 and vod_info. That case shows the cover with its mask
            // and hides the single-image and grid layouts. A post with no images hides the whole
            // media area, and any other post goes to the image layouts.
            if (item.is_vod == 1 && item.vod_info != null) {
                helper.setGone(R.id.flImageWrapper, true)
                helper.setGone(R.id.clCover, true)
                helper.setGone(R.id.flMask, true)
                helper.setGone(R.id.clSingleImg, false)
                helper.setGone(R.id.clImg, false)
                val vodInfo = item.vod_info!!
                // The duration badge is shown only when vod_info has a non-empty duration.
                helper.setGone(R.id.tvDuration, !vodInfo.duration.isNullOrEmpty())
                helper.setText(R.id.tvDuration, vodInfo.duration)
                Glide.with(mContext)
                    .load(
                        ImageUtils.getCompressStaticUrl(
                            vodInfo.vod_img,
                            ImageUtils.FULL_SCREEN_WIDTH
                        )
                    )
                    .dontAnimate()
                    .placeholder(R.mipmap.img_placeholder_wide)
                    .error(R.mipmap.img_placeholder_wide)
                    .into(ivCover)
                // The transition name is the image URL, which lets a shared-element move to a
                // detail screen match this view. The same is done for each image below.
                ViewCompat.setTransitionName(ivCover, vodInfo.vod_img)
                helper.addOnClickListener(R.id.ivCover)
            } else if (img.isNullOrEmpty()) {
                helper.setGone(R.id.flImageWrapper, false)
            } else {
                helper.setGone(R.id.flImageWrapper, true)
                helper.setGone(R.id.clCover, false)
                // A single image is sized to its shape. Posts with two or more images use the grid
                // and bind only the first three.
                if (img.size == 1) {
                    helper.setGone(R.id.clSingleImg, true)
                    helper.setGone(R.id.clImg, false)
                    helper.addOnClickListener(R.id.ivImg)
                    val isGif = img[0].type == "gif"
                    if (isGif) {
                        helper.setText(R.id.tvCoverType, "GIF")
                        helper.setGone(R.id.tvCoverType, true)
                    } else {
                        helper.setGone(R.id.tvCoverType, false)
                    }
                    val imgW = img[0].width
                    val imgH = img[0].height
                    // If width or height is zero or less, the image is treated as 2:1 landscape,
                    // so aspectRatio is never negative.
                    val aspectRatio = if (imgW > 0 && imgH > 0) {
                        imgW * 1f / imgH
                    } else {
                        2f
                    }

                    val maxW = DensityUtil.dpToPx(166.96f)
                    val minW = DensityUtil.dpToPx(111.3f)

                    val ivImg = helper.getView<CornersImageView>(R.id.ivImg)
                    val lp = ivImg.layoutParams
                    // The ranges share their end values, and the first match wins, so 0.4 counts
                    // as long and 0.6 as tall. Example: 300x1000 gives 0.3, so the box is 111.3dp
                    // wide by 166.96dp tall and, unless it is a GIF, gets the "long image" badge.
                    if (aspectRatio in 0f..0.4f) {
                        lp.width = minW
                        lp.height = maxW
                        if (!isGif) {
                            helper.setGone(R.id.tvCoverType, true)
                            helper.setText(R.id.tvCoverType, R.string.long_image)
                        }
                    } else if (aspectRatio in 0.4f..0.6f) {
                        lp.width = minW
                        lp.height = if ((lp.width / aspectRatio) > maxW) {
                            maxW
                        } else {
                            (lp.width / aspectRatio).toInt()
                        }
                    } else if (aspectRatio in 0.6f..1.66f) {
                        if (imgW > imgH) {
                            lp.width = maxW
                            lp.height = (maxW / aspectRatio).toInt()
                        } else {
                            lp.width = (maxW * aspectRatio).toInt()
                            lp.height = maxW
                        }
                    } else {
                        // Wide images keep the minimum height, and width is capped at maxW.
                        // Example: 3000x1000 gives 3, so 111.3dp x 3 = 333.9dp, which becomes
                        // 166.96dp.
                        lp.height = minW
                        if (lp.height * aspectRatio > maxW) {
                            lp.width = maxW
                        } else {
                            lp.width = (lp.height * aspectRatio).toInt()
                        }
                    }
                    ivImg.scaleType = ImageView.ScaleType.CENTER_CROP
                    Glide.with(mContext).load(img[0].thumb_url)
                        .placeholder(R.mipmap.img_placeholder_square)
                        .error(R.mipmap.img_placeholder_square)
                        .into(ivImg)
                    ViewCompat.setTransitionName(ivImg, img[0].url)
                } else {
                    helper.setGone(R.id.clSingleImg, false)
                    helper.setGone(R.id.clImg, true)

                    // Each of the first two tiles shows a GIF badge only when its image type is
                    // "gif".
                    val img1Gif = img[0].type == "gif"
                    val img2Gif = img[1].type == "gif"
                    helper.setGone(R.id.tvImgType1, img1Gif)
                    helper.setGone(R.id.tvImgType2, img2Gif)

                    helper.addOnClickListener(R.id.ivImg1)
                    helper.addOnClickListener(R.id.ivImg2)

                    val ivImg1 = helper.getView<CornersImageView>(R.id.ivImg1)
                    Glide.with(mContext).load(img[0].thumb_url)
                        .placeholder(R.mipmap.img_placeholder_square)
                        .error(R.mipmap.img_placeholder_square)
                        .into(ivImg1)
                    ViewCompat.setTransitionName(ivImg1, img[0].url)

                    val ivImg2 = helper.getView<CornersImageView>(R.id.ivImg2)
                    Glide.with(mContext).load(img[1].thumb_url)
                        .placeholder(R.mipmap.img_placeholder_square)
                        .error(R.mipmap.img_placeholder_square)
                        .into(ivImg2)
                    ViewCompat.setTransitionName(ivImg2, img[1].url)

                    // With exactly two images the third tile is made invisible rather than gone,
                    // so it still keeps its slot in the row.
                    if (img.size == 2) {
                        helper.setVisible(R.id.ivImg3, false)
                        helper.setGone(R.id.tvImgType3, false)
                    } else {
                        helper.setVisible(R.id.ivImg3, true)
                        val isGif = img[2].type == "gif"
                        // When the post has more than three images, the third tile's badge shows
                        // the total count from img_count in place of the GIF mark.
                        if (item.img_count > 3) {
                            helper.setGone(R.id.tvImgType3, true)
                            helper.setText(
                                R.id.tvImgType3,
                                String.format(mContext.getString(R.string.img_count_text), item.img_count)
                            )
                        } else {
                            helper.setGone(R.id.tvImgType3, isGif)
                            helper.setText(R.id.tvImgType3, "GIF")
                        }
                        helper.addOnClickListener(R.id.ivImg3)

                        val ivImg3 = helper.getView<CornersImageView>(R.id.ivImg3)
                        Glide.with(mContext).load(img[2].thumb_url)
                            .dontAnimate()
                            .placeholder(R.mipmap.img_placeholder_square)
                            .error(R.mipmap.img_placeholder_square)
                            .into(ivImg3)
                        ViewCompat.setTransitionName(ivImg3, img[2].url)
                    }
                }
            }

            // The game label needs showGameLabel plus a game_info with a non-empty name. The
            // slogan shows only when game labels are switched off, whatever the item holds.
            if (showGameLabel) {
                if (item.game_info != null && !item.game_info?.name.isNullOrEmpty()) {
                    helper.setVisible(R.id.llGameLabel, true)
                    Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(item.game_info?.icon)).dontAnimate().placeholder(R.color.white)
                        .into(helper.getView<ImageView>(R.id.ivGame))
                    helper.setText(R.id.tvGameName, item.game_info?.name)
                    helper.addOnClickListener(R.id.llGameLabel)
                } else {
                    helper.setVisible(R.id.llGameLabel, false)
                }
            } else {
                helper.setVisible(R.id.llGameLabel, false)
            }

            helper.setVisible(R.id.tvSlogan, !showGameLabel)

            // Only the first hot comment is shown. An empty or null list hides the whole comment
            // block.
            val comments = item.hot
            if (comments.isNullOrEmpty()) {
                helper.setGone(R.id.clComment, false)
            } else {
                helper.setGone(R.id.clComment, true)
                val comment = comments[0]
                val commentUser = comment.user
                if (commentUser != null) {
                    val ivCommentAvatar = helper.getView<CircleImageView>(R.id.ivCommentAvatar)
                    val tvCommentName = helper.getView<TextView>(R.id.tvCommentName)
                    Glide.with(mContext).load(ImageUtils.getCompressAvatarUrl(commentUser.vp_avatar, "xs"))
                        .placeholder(R.mipmap.default_avatar).dontAnimate().into(ivCommentAvatar)
                    tvCommentName.text = commentUser.nickname
                    ivCommentAvatar.setOnClickSingleListener {
                        if (commentUser.id != curUserId) {
                            UserHomeActivity.startActivity(mContext, commentUser.id)
                        }
                    }
                    tvCommentName.setOnClickSingleListener {
                        if (commentUser.id != curUserId) {
                            UserHomeActivity.startActivity(mContext, commentUser.id)
                        }
                    }
                }
                // The author tag shows when the commenter's id matches the post author's id and
                // that id is not empty.
                helper.setGone(
                    R.id.tvAuthor,
                    !userInfo?.id.isNullOrEmpty() && userInfo!!.id == comment.user?.id
                )

                updateCommentLike(helper, comment)
                // The click handler is set again on each bind, so it always holds this bean and
                // this comment.
                helper.getView<LinearLayout>(R.id.llCommentLike).setOnClickListener {
                    if (!DialogUtils.isNeedGoLogin(mContext)) {
                        // A fast repeat tap still goes through while the comment is not liked, so
                        // it can add a like. It is ignored when the comment is already liked, so
                        // fast taps never take a like away.
                        if (!it.isFastClick() || !comment.approveStatus) {
                            // The model code goes to the listener: 5 for "news" and unknown types,
                            // 1 for "vod", 9 for "post", matching the codes in the listener's own
                            // comments.
                            val model = when (item.type) {
                                "news" -> 5
                                "vod" -> 1
                                "post" -> 9
                                else -> 5
                            }
                            //操作类型，1-点赞，2-取消点赞
                            val approveType: Int
                            // The count and state change on the bean before the listener runs. A
                            // like also sends the item's click event once, through
                            // uploadClickEvent, and an unlike sends none.
                            if (comment.approveStatus) {
                                comment.approve -= 1
                                comment.setApprove_status(false)
                                approveType = 2
                            } else {
                                comment.approve += 1
                                comment.setApprove_status(true)
                                approveType = 1
                                uploadClickEvent(item, trackerPosition)
                            }

                            mListener.onCommentLikeClick(item.id, comment.id, model, approveType, item)
                            updateCommentLike(helper, comment)
                        }
                        // This runs even when the toggle was skipped, so every tap that leaves the
                        // comment liked calls onLikeContinuous.
                        if (comment.approveStatus) {
                            mListener.onLikeContinuous(it)
                        }
                    }
                }
                helper.addOnClickListener(R.id.clCommentContent)

                val tvComment = helper.getView<TextView>(R.id.tvComment)
                if (TextUtils.isEmpty(comment.comment)) {
                    helper.setGone(R.id.llCommentContentWrapper, false)
                } else {
                    helper.setGone(R.id.llCommentContentWrapper, true)
                    // Available width is the screen width minus 38.26dp. The comment is cut when
                    // it would need more than three lines at that width.
                    val maxWidth = DensityUtil.getScreenWidth() - DensityUtil.dpToPx(38.26f)
                    val llExpand = helper.getView<LinearLayout>(R.id.llExpand)
                    // When the text is cut, the shortened copy is kept in the click lambda. The
                    // toggle reads the expand label to know its state, and each bind resets it to
                    // folded with the arrow at 0°.
                    if (TextViewUtils.isEllipsized(comment.comment, tvComment.paint, 3, maxWidth, 0)) {
                        val tvExpand = helper.getView<TextView>(R.id.tvExpand)
                        val ivExpand = helper.getView<ImageView>(R.id.ivExpand)
                        llExpand.visibility = View.VISIBLE
                        val text = TextViewUtils.ellipsize(comment.comment, tvComment.paint, 3, maxWidth, 0)
                        tvComment.text = text
                        tvExpand.text = mContext.getString(R.string.show_all)
                        ivExpand.rotation = 0f
                        llExpand.setOnClickListener {
                            if (tvExpand.text == mContext.getString(R.string.show_all)) {
                                tvComment.text = comment.comment
                                tvExpand.text = mContext.getString(R.string.fold)
                                ivExpand.rotation = 180f
                            } else {
                                tvComment.text = text
                                tvExpand.text = mContext.getString(R.string.show_all)
                                ivExpand.rotation = 0f
                            }
                        }
                    } else {
                        llExpand.visibility = View.GONE
                        tvComment.text = comment.comment
                    }
                }

                val ivComment = helper.getView<CornersImageView>(R.id.ivComment)
                // With no image, the view's size is set to 0 as well as gone, and the badge is
                // hidden. Only the first image in comment_img is shown, and it gets a GIF badge
                // when its URL ends in "gif", in any letter case.
                if (comment.comment_img.isNullOrEmpty()) {
                    ivComment.visibility = View.GONE
                    ivComment.layoutParams.width = 0
                    ivComment.layoutParams.height = 0
                    helper.setGone(R.id.tvCommentImgType, false)
                } else {
                    ivComment.visibility = View.VISIBLE
                    ivComment.layoutParams.width = DensityUtil.dpToPx(78.26f)
                    ivComment.layoutParams.height = DensityUtil.dpToPx(78.26f)
                    val commentImg = comment.comment_img!![0]
                    val imgUrl = commentImg.img
                    val isGif = imgUrl?.endsWith("gif", true) ?: false
                    helper.setGone(R.id.tvCommentImgType, isGif)
                    // Image type 5 is loaded through the WebP URL at the smaller width. Other
                    // types ask for the smaller width only when img_w is larger than
                    // LESS_HALF_SCREEN_WIDTH, and otherwise use the default static URL.
                    if (commentImg.type == 5) {
                        Glide.with(mContext)
                            .load(ImageUtils.getCompressWebpUrl(imgUrl, ImageUtils.LESS_HALF_SCREEN_WIDTH))
                            .placeholder(R.mipmap.img_placeholder_square)
                            .error(R.mipmap.img_placeholder_square)
                            .into(ivComment)
                    } else {
                        val commentImgUrl = if (commentImg.img_w > ImageUtils.LESS_HALF_SCREEN_WIDTH) {
                            ImageUtils.getCompressStaticUrl(imgUrl, ImageUtils.LESS_HALF_SCREEN_WIDTH)
                        } else {
                            ImageUtils.getCompressStaticUrl(imgUrl)
                        }
                        Glide.with(mContext).load(commentImgUrl)
                            .placeholder(R.mipmap.img_placeholder_square)
                            .error(R.mipmap.img_placeholder_square)
                            .into(ivComment)
                    }
                    helper.addOnClickListener(R.id.ivComment)
                }
            }

            // A count of zero or less shows the word label in place of a number, and the same
            // holds for the comment count below.
            if (item.share > 0) {
                helper.setText(R.id.tvShareNum, StringUtils.formatBigNumber(item.share))
            } else {
                helper.setText(R.id.tvShareNum, mContext.getString(R.string.share_text))
            }
            if (item.reply > 0) {
                helper.setText(R.id.tvCommentNum, StringUtils.formatBigNumber(item.reply))
            } else {
                helper.setText(R.id.tvCommentNum, mContext.getString(R.string.comment_text))
            }
            updateLike(helper, item)

            helper.addOnClickListener(R.id.ivUninterested)
            helper.addOnClickListener(R.id.clContent)
            helper.addOnClickListener(R.id.llShare)
            helper.addOnClickListener(R.id.llComment)
            // Works like the comment like above, with approve_status == 1 meaning liked. Here the
            // view is redrawn before onLikeClick runs.
            helper.getView<LinearLayout>(R.id.llLike).setOnClickListener {
                if (!DialogUtils.isNeedGoLogin(mContext)) {
                    // As with comment likes, a fast tap can still add a like but is ignored when
                    // it would remove one.
                    if (!it.isFastClick() || item.approve_status != 1) {
                        val model = when (item.type) {
                            "news" -> 5
                            "vod" -> 1
                            "post" -> 9
                            else -> 5
                        }
                        //操作类型，1-点赞，2-取消点赞
                        val approveType: Int
                        if (item.approve_status == 1) {
                            item.approve -= 1
                            item.approve_status = 0
                            approveType = 2
                        } else {
                            item.approve += 1
                            item.approve_status = 1
                            approveType = 1
                            uploadClickEvent(item, trackerPosition)
                        }
                        updateLike(helper, item)

                        mListener.onLikeClick(item.id, model, approveType, item)
                    }
                    // Called for every tap that leaves the post liked, including fast taps that
                    // changed nothing.
                    if (item.approve_status == 1) {
                        mListener.onLikeContinuous(it)
                    }
                }
            }
        }
    }

    /**
     * A positive count is shown formatted in the bold DIN font, while zero or less shows the
     * "like" label in the default font. The icon and text turn red when liked and gray when not.
     */
    private fun updateCommentLike(holder: BaseViewHolder, bean: CommentBean) {
        if (bean.approve > 0) {
            holder.setTypeface(R.id.tvCommentLikeNum, ResourcesCompat.getFont(mContext, R.font.din_alternate_bold))
            holder.setText(R.id.tvCommentLikeNum, StringUtils.formatBigNumber(bean.approve))
        } else {
            holder.setTypeface(R.id.tvCommentLikeNum, Typeface.DEFAULT)
            holder.setText(R.id.tvCommentLikeNum, R.string.like_text)
        }
        if (bean.approveStatus) {
            holder.setImageResource(R.id.ivCommentLike, R.mipmap.icon_like_comment_hot_red)
            holder.setTextColor(
                R.id.tvCommentLikeNum,
                ContextCompat.getColor(mContext, R.color.color_ff513a)
            )
        } else {
            holder.setImageResource(R.id.ivCommentLike, R.mipmap.icon_like_comment_hot_gray)
            holder.setTextColor(
                R.id.tvCommentLikeNum,
                ContextCompat.getColor(mContext, R.color.color_828282)
            )
        }
    }


    /**
     * The same display rule as updateCommentLike for the post itself, using approve_status == 1 as
     * liked and without a font change.
     */
    private fun updateLike(holder: BaseViewHolder, bean: RecommendNewsBean) {
        if (bean.approve > 0) {
            holder.setText(R.id.tvLikeNum, StringUtils.formatBigNumber(bean.approve))
        } else {
            holder.setText(R.id.tvLikeNum, R.string.like_text)
        }
        if (bean.approve_status == 1) {
            holder.setImageResource(R.id.ivLike, R.mipmap.icon_like_info_list_red)
            holder.setTextColor(
                R.id.tvLikeNum,
                ContextCompat.getColor(mContext, R.color.color_ff513a)
            )
        } else {
            holder.setImageResource(R.id.ivLike, R.mipmap.icon_like_info_list_gray)
            holder.setTextColor(
                R.id.tvLikeNum,
                ContextCompat.getColor(mContext, R.color.color_828282)
            )
        }
    }

    /**
     * Colors only the first match, ignoring letter case. Example: keyword "ab" in "xAbyab" colors
     * indices 1 to 3, the "Ab". A null or empty keyword leaves the text unchanged.
     */
    private fun highlightKeyword(view: TextView, keyword: String?) {
        keyword?.let {
            if (it.isNotEmpty() && view.text.contains(it, true)) {
                val startIndex = view.text.indexOf(it, 0, true)
                if (startIndex < 0) {
                    return
                }
                val endIndex = startIndex + it.length
                // The span is built on a copy of the current text and set back on the view. This
                // replaces any earlier span, so only one match is ever colored.
                val style = SpannableString(view.text)
                style.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_ffa914
                        )
                    ), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                view.text = style
            }
        }
    }

    /**
     * Puts every non-top row, visible or not, into filterPool as an (id, type) bean. A bean goes
     * into uploadPool only if filterPool did not already contain it, so uploadPool receives only
     * new items.
     */
    fun filterAllExposurePool(
        filterPool: ArrayList<NewsPersistentFilteredBean>,
        uploadPool: ArrayList<NewsPersistentFilteredBean>
    ) {
        if (data.isNotEmpty()) {
            for (item in data) {
                val bean = NewsPersistentFilteredBean()
                bean.item_id = item.id
                bean.item_type = item.type
                // Top rows are skipped here and in filterExposurePool, so these pools only hold
                // normal feed items.
                if (item.entityType != ITEM_TOP && !filterPool.contains(bean)) {
                    filterPool.add(bean)
                    uploadPool.add(bean)
                }
            }
        }
    }

    /**
     * Like filterAllExposurePool, but limited to rows up to the last fully visible one. The caller
     * owns both pools and reuses them across calls.
     */
    fun filterExposurePool(
        filterPool: ArrayList<NewsPersistentFilteredBean>,
        uploadPool: ArrayList<NewsPersistentFilteredBean>,
        mListLayoutManager: LinearLayoutManager,
        isRefreshed: Boolean = false
    ) {
        if (data.isNotEmpty()) {
            // The layout manager gives an adapter position. A value past the data is clamped to
            // the last index, and any other value has the header count taken away. Example: with
            // one header and position 5, data indices 0 to 4 are added.
            var lastVisiblePos = mListLayoutManager.findLastCompletelyVisibleItemPosition()
            lastVisiblePos =
                if (lastVisiblePos >= data.size) data.size - 1 else lastVisiblePos - headerLayoutCount
            // After a refresh, the count of fully visible rows is stored as the later upload
            // threshold. Example: rows 0 to 3 visible gives initVisibleSize 4.
            if (isRefreshed) {
                initVisibleSize = lastVisiblePos + 1
            }
            for (i in 0..lastVisiblePos) {
                val item = data[i]
                val bean = NewsPersistentFilteredBean()
                bean.item_id = item.id
                bean.item_type = item.type

                if (item.entityType != ITEM_TOP && !filterPool.contains(bean)) {
                    filterPool.add(bean)
                    uploadPool.add(bean)
                }
            }
        }
    }

    /**
     * Marks every row up to the last fully visible one as seen and queues new ones by row type.
     * When a clicked item is passed, it is queued even if off screen and sent at once.
     */
    fun exposureDataWhenScrolledOrClicked(
        mListLayoutManager: LinearLayoutManager,
        item: RecommendNewsBean? = null
    ) {
        if (data.isNotEmpty()) {
            var lastVisiblePos = mListLayoutManager.findLastCompletelyVisibleItemPosition()
            lastVisiblePos =
                if (lastVisiblePos >= data.size) data.size - 1 else lastVisiblePos - if (headerLayoutCount > 0) 1 else 0
            for (i in 0..lastVisiblePos) {
                val data = this.data[i]
                if (!exposedPool.contains(data)) {
                    exposedPool.add(data)
                    if (data.entityType == ITEM_TOP) {
                        waitUploadTopPool.add(data)
                    } else {
                        waitUploadListPool.add(data)
                    }
                }
            }
            if (item != null) {
                if (!exposedPool.contains(item)) {
                    exposedPool.add(item)
                    if (item.entityType == ITEM_TOP) {
                        waitUploadTopPool.add(item)
                    } else {
                        waitUploadListPool.add(item)
                    }
                }
                uploadExposureData()
            } else if (waitUploadTopPool.size + waitUploadListPool.size > initVisibleSize || exposedPool.size > initVisibleSize) {
                uploadExposureData()
            }
        }
    }

    /**
     * Top rows are reported under "news_top" and normal rows under trackerPosition, each as one
     * batch. A pool is cleared after sending, so a later call sends only newer rows.
     */
    private fun uploadExposureData() {
        if (waitUploadTopPool.isNotEmpty()) {
            TrackerUtils.trackNewsExposure(
                "vp_feed_general_exposure",
                waitUploadTopPool,
                "news_top"
            )
            exposedPool.addAll(waitUploadTopPool)
            waitUploadTopPool.clear()
        }
        if (waitUploadListPool.isNotEmpty()) {
            TrackerUtils.trackNewsExposure(
                "vp_feed_general_exposure",
                waitUploadListPool,
                trackerPosition
            )
            exposedPool.addAll(waitUploadListPool)
            waitUploadListPool.clear()
        }
    }

    /**
     * Clears the seen and waiting pools so rows can be reported again, for example after the list
     * is reloaded. clickUploadedPool and initVisibleSize stay as they are.
     */
    fun resetExposureData() {
        exposedPool.clear()
        waitUploadTopPool.clear()
        waitUploadListPool.clear()
    }

    /**
     * Sends at most one click event per item, checked with contains on clickUploadedPool. Like
     * taps call this with trackerPosition, and outside callers may pass their own position.
     */
    fun uploadClickEvent(item: RecommendNewsBean, trackerWhere: String) {
        if (!clickUploadedPool.contains(item)) {
            clickUploadedPool.add(item)
            TrackerUtils.trackNewsClick("vp_feed_general_click", item, trackerWhere)
        }
    }

    /**
     * Reloads the logged-in uid after the account changes and rebinds all rows, so the
     * "uninterested" buttons follow the new user.
     */
    fun updateUid() {
        mUid = SPUtils.getString("uid")
        if (data.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    /**
     * Callbacks for like taps. Each runs after the bean has already been changed in place, so the
     * receiver sends the new state and does not need to toggle it.
     */
    interface OnRecommendItemClickListener {
        //点击后处于点赞状态时回调
        fun onLikeContinuous(view: View)

        /**
         * 点击点赞按钮，model 1:视频 9:帖子 5:其他
         *
         * approveType 操作类型，1-点赞，2-取消点赞
         * */
        // 点击点赞
        fun onLikeClick(id: String, model: Int, approveType: Int, item: RecommendNewsBean)

        //评论点赞，model 1:视频 9:帖子 5:其他
        fun onCommentLikeClick(rowId: String, commentId: String, model: Int, approveType: Int, item: RecommendNewsBean)
    }
}

/*
 * Turns lists of comments into the rows of a multi-type comment list and binds each row to its
 * view. initData and setNewList build one flat list: an optional hot-comments title, the hot
 * comments, an optional all-comments title, the normal comments, and an empty-state row when
 * nothing else is present. convert binds each row by its view type. For comment rows it also
 * builds up to two styled reply lines, the reward strip and the long-press menu. Likes, sort
 * changes, rewards and menu choices are not handled here; they go back through
 * OnCommentChildClickListener. Dark mode changes the layouts, the colours and which title rows
 * appear.
 */
package com.torvenia.eric.main.news.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.ReplyDarkLoadMoreView
import com.chad.library.adapter.base.loadmore.ReplyLoadMoreView
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.common.entity.CommentOperateBean
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity
import com.torvenia.eric.main.news.bean.CommentBean
import com.torvenia.eric.main.widget.dialog.VPUnityDialog
import com.torvenia.eric.main.widget.imageview.CornersImageView
import com.torvenia.eric.main.widget.popupwindow.CommentOperatePopupWindow
import com.torvenia.eric.main.widget.textview.CustomMovementMethod
import com.torvenia.eric.main.widget.textview.RadiusBackgroundSpan
import com.torvenia.eric.utils.AppUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.MedalUtils
import com.torvenia.eric.utils.StringUtils
import com.torvenia.eric.utils.TextViewUtils
import com.torvenia.eric.utils.sp.SPUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Registers four view types in init and keeps the hot list, the normal list, the title row
 * position and the current sort between calls. The dark-mode choice is fixed at construction, so
 * every layout decision below reads the same value for the life of the adapter.
 */
class CommonCommentAdapter(val mListener: OnCommentChildClickListener, val mOnMedalClickListener: MedalUtils.OnMedalClickListener, private val isDarkMode: Boolean = false) : BaseMultiItemQuickAdapter<CommentBean, BaseViewHolder>(mutableListOf()) {
    /**
     * Comment count shown in the all-comments title row. It only reaches the screen when that row
     * is rebound, which updateCommentTotalNum triggers.
     */
    var total: Int = 0
    /**
     * Hot comments from the last initData call. setNewList reuses them, so the hot section stays
     * in place when only the normal comments are replaced.
     */
    var wonderfulList: List<CommentBean> = mutableListOf()
    /**
     * Normal comments from the last initData or setNewList call; a null input from setNewList
     * becomes an empty list.
     */
    private var commentList: List<CommentBean> = mutableListOf()
    /**
     * Adapter position of the all-comments title row, recorded when that row is bound. It stays -1
     * until the row has been bound once, and the notify methods below do nothing while it is
     * negative.
     */
    private var normalTitlePosition = -1

    // 默认按时间排序
    var sortType = SORT_TYPE_TIME


    /**
     * Maps each item type to a layout: 1 to the hot title, 5 to the all-comments title, 3 to a
     * comment, and 6 to the empty state. Type 6 uses the same layout in both modes; the other
     * three switch to their dark variants.
     */
    init {
        if (isDarkMode) {
            addItemType(1, R.layout.item_common_comment_title_hot_dark)
            addItemType(5, R.layout.item_common_comment_title_dark)
            addItemType(3, R.layout.item_common_comment_dark)

            // The load-more footer also follows the mode, so it matches the dark or light rows
            // above it.
            setLoadMoreView(ReplyDarkLoadMoreView())
        } else {
            addItemType(1, R.layout.item_common_comment_title_hot)
            addItemType(5, R.layout.item_common_comment_title)
            addItemType(3, R.layout.item_common_comment)

            setLoadMoreView(ReplyLoadMoreView())
        }
        addItemType(6, R.layout.item_no_comment)

    }

    /**
     * Builds the full row list from scratch and replaces the adapter data. For example, in light
     * mode 2 hot and 3 normal comments give 7 rows: [title 1, hot, hot, title 5, c, c, c]. In dark
     * mode, 0 hot and 3 normal comments give just [c, c, c].
     */
    fun initData(wonderList: List<CommentBean>, newList: List<CommentBean>) {
        wonderfulList = wonderList
        commentList = newList

        val list = mutableListOf<CommentBean>()

        // Dark mode never adds the hot title row. The hot comments themselves are still listed.
        if (wonderfulList.isNotEmpty()) {
            if (!isDarkMode) {
                // 精彩评论标题
                val bean = CommentBean()
                bean.itemType = 1
                list.add(bean)
            }

            // 精彩评论标题下内容
            wonderfulList.forEach {
                // The flag is set on the caller's own bean objects, not on copies. convert later
                // reads isHot to hide the floor label and to place the dark-mode divider.
                it.isHot = true
                list.add(it)
            }
        }
        if (commentList.isNotEmpty()) {
            // The empty branch is intended: in dark mode the all-comments title is left out when
            // there is no hot section, so the normal comments start the list directly.
            if (isDarkMode && wonderList.isEmpty()) {
            } else {
                // 所有评论标题
                val bean = CommentBean()
                bean.itemType = 5
                list.add(bean)
            }
            // Normal comments keep the order the caller gave them; nothing here sorts them.
            list.addAll(commentList)
        }

        // Reached only when both inputs are empty. Light mode gives [title 5, empty 6]; dark mode
        // gives only [empty 6].
        if (list.isEmpty()) {
            if (!isDarkMode) {
                // 所有评论标题
                val bean = CommentBean()
                bean.itemType = 5
                list.add(bean)
            }
            // 空状态
            val bean = CommentBean()
            bean.itemType = 6
            list.add(bean)
        }

        // setNewData replaces the whole data set, so rows from an earlier call never carry over.
        setNewData(list)

    }

    /**
     * Same row layout as initData, but only the normal comments change; the stored wonderfulList
     * is reused and its beans are flagged isHot again. A null list is treated as empty, so with no
     * hot comments either, the result is the empty-state layout.
     */
    fun setNewList(newList: List<CommentBean>?) {
        commentList = newList ?: mutableListOf<CommentBean>()
        val list = mutableListOf<CommentBean>()

        if (wonderfulList.isNotEmpty()) {
            if (!isDarkMode) {
                // 精彩评论标题
                val bean = CommentBean()
                bean.itemType = 1
                list.add(bean)
            }

            // 精彩评论标题下内容
            wonderfulList.forEach {
                it.isHot = true
                list.add(it)
            }
        }
        if (commentList.isNotEmpty()) {
            if (isDarkMode && wonderfulList.isEmpty()) {
            } else {
                // 所有评论标题
                val bean = CommentBean()
                bean.itemType = 5
                list.add(bean)
            }
            list.addAll(commentList)
        }

        if (list.isEmpty()) {
            if (!isDarkMode) {
                // 所有评论标题
                val bean = CommentBean()
                bean.itemType = 5
                list.add(bean)
            }
            // 空状态
            val bean = CommentBean()
            bean.itemType = 6
            list.add(bean)
        }

        setNewData(list)
    }

    /**
     * Shows a single empty-state row, with no title even in light mode. It does not clear
     * wonderfulList or commentList, so a later setNewList rebuilds the hot section from the old
     * list.
     */
    fun showEmpty() {
        val list = mutableListOf<CommentBean>()
        val bean = CommentBean()
        bean.itemType = 6
        list.add(bean)
        setNewData(list)
    }

    /**
     * 评论列表的adapter
     */
    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        // Rows of type 6 have no branch here, so their layout is shown exactly as inflated.
        when (holder.itemViewType) {
            // 精彩评论标题
            1 -> {
                // The hot title shows the size of the hot list, not the total field.
                holder.setText(R.id.tvCommentNum, wonderfulList.size.toString())
            }

            // 所有评论标题
            5 -> {
                // Saved so that updateCommentTotalNum and updateNormalCommentTitle can refresh
                // this row later without searching the list.
                normalTitlePosition = holder.adapterPosition
                if (isDarkMode) {
                    // Dark mode wraps the formatted count in the bracket format string; light mode
                    // shows the bare formatted number.
                    val str = String.format(mContext.getString(R.string.num_with_bracket), StringUtils.formatBigNumber(total))
                    holder.setText(R.id.tvCommentNum, str)
                } else {
                    holder.setText(R.id.tvCommentNum, StringUtils.formatBigNumber(total))
                }
                // The library's setGone shows the view when the flag is true, so the count is
                // hidden while total is 0.
                holder.setGone(R.id.tvCommentNum, total > 0)
                if (sortType == SORT_TYPE_HOT) {
                    holder.setText(R.id.tvSort, mContext.getString(R.string.hottest_text))
                    holder.setImageResource(R.id.ivSort, R.mipmap.icon_sort_by_hot)
                } else {
                    holder.setText(R.id.tvSort, mContext.getString(R.string.newest_text))
                    holder.setImageResource(R.id.ivSort, R.mipmap.icon_sort_by_time)
                }

                val llSort = holder.getView<View>(R.id.llSort)
                // A new listener is created on every bind, so its debounce timer starts at 0 each
                // time the row is rebound.
                llSort.setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L

                    override fun onClick(v: View) {
                        // 1秒内防重复点击
                        val now = System.currentTimeMillis()
                        // Drops a click that comes under 1000 ms after the last accepted one. For
                        // example, clicks at t=0 and t=600 ms: the second is ignored; a click at
                        // t=1200 ms is accepted.
                        if (now - lastClickTime < 1000L) return
                        lastClickTime = now

                        // Flips between the two sort constants and updates this holder's label and
                        // icon directly, without a notify. Comment rows only pick up the new sort
                        // when they are rebound later.
                        if (sortType == SORT_TYPE_HOT) {
                            sortType = SORT_TYPE_TIME
                            holder.setText(R.id.tvSort, mContext.getString(R.string.newest_text))
                            holder.setImageResource(R.id.ivSort, R.mipmap.icon_sort_by_time)
                        } else {
                            sortType = SORT_TYPE_HOT
                            holder.setText(R.id.tvSort, mContext.getString(R.string.hottest_text))
                            holder.setImageResource(R.id.ivSort, R.mipmap.icon_sort_by_hot)
                        }
                        // Called after sortType has changed, so the listener receives the new
                        // value.
                        mListener.onSortClick(sortType)
                    }

                })
            }

            // 评论主体
            3 -> {

                // 评论用户头像
                val ivAvatar = holder.getView<CircleImageView>(R.id.ivAvatar)
                // 评论用户昵称
                val tvNickName = holder.getView<TextView>(R.id.tvNickName)

                // The avatar is requested with the "l" size argument through ImageUtils. The
                // placeholder shows until it loads, and dontAnimate stops the crossfade.
                Glide.with(mContext).load(ImageUtils.getCompressAvatarUrl(item.user?.vp_avatar, "l")).placeholder(R.mipmap.default_avatar).dontAnimate().into(ivAvatar)
                tvNickName.text = item.user?.nickname
                // 评论用户头像点击
                ivAvatar.setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L

                    override fun onClick(v: View) {
                        // 1秒内防重复点击
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime < 1000L) return
                        lastClickTime = now
                        UserHomeActivity.startActivity(mContext, item.user?.id)
                    }
                })
                // 评论用户昵称点击
                tvNickName.setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L

                    override fun onClick(v: View) {
                        // 1秒内防重复点击
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime < 1000L) return
                        lastClickTime = now
                        UserHomeActivity.startActivity(mContext, item.user?.id)
                    }
                })

                // 是否是作者
                holder.setGone(R.id.tvAuthor, item.is_author == 1)

                // 是否有勋章
                val llMedals = holder.getView<LinearLayout>(R.id.llMedals)
                // The avatar view is passed in together with the medal container and the user's
                // talent data.
                MedalUtils.setUserMedals(mContext, llMedals, item.user?.user_talent, mOnMedalClickListener, ivAvatar)

                // 评论时间
                holder.setText(R.id.tvTime, item.create_time)
                // The separator line and the floor label show only for non-hot comments while
                // sorting by time. Hot comments never show a floor, whatever the sort.
                holder.setGone(R.id.vLine, !(item.isHot || sortType != SORT_TYPE_TIME))
                holder.setGone(R.id.tvFloor, !(item.isHot || sortType != SORT_TYPE_TIME))

                // 分享
                holder.setGone(R.id.ivShare, item.showStatus)
                holder.setGone(R.id.llLike, item.showStatus)
                // Registers the share icon as a child-click target, so taps reach the base
                // adapter's child-click callback, not this class.
                holder.addOnClickListener(R.id.ivShare)

                // 是否赞过
                updateApprove(holder, item)

                if (sortType != SORT_TYPE_HOT) {
                    // 第几楼
                    holder.setText(R.id.tvFloor, item.floor_display)
                }

                // 点赞
                val llLike = holder.getView<LinearLayout>(R.id.llLike)
                llLike.setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L

                    override fun onClick(v: View) {
                        // 1秒内防重复点击
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime < 1000L) return
                        lastClickTime = now
                        // Requests the opposite of the current state: 0 when already liked, 1
                        // otherwise.
                        mListener.onApproveClick(item.id, if (item.approveStatus) 0 else 1)
                        // updateApprove reads approveStatus and approve again, so the icon changes
                        // right away only if the listener has already updated those fields on the
                        // same bean.
                        updateApprove(holder, item)
                    }
                })

                // 评论主体
                val tvCommentBody = holder.getView<TextView>(R.id.tvComment)
                // An empty comment hides the text view entirely, so an image-only comment takes no
                // text space.
                if (item.comment.isNotEmpty()) {
                    tvCommentBody.text = item.comment
                    tvCommentBody.visibility = View.VISIBLE
                } else {
                    tvCommentBody.visibility = View.GONE
                }

                // 评论内容是否已经被处理，处理方式为（隐藏）
                holder.itemView.isEnabled = item.showStatus
                holder.setVisible(R.id.llLike, item.showStatus)

                // 评论配图
                val ivImg = holder.getView<CornersImageView>(R.id.ivImg)
                val tvImgType = holder.getView<TextView>(R.id.tvImgType)
                // When showStatus is true, the comment is drawn normally with its image. When
                // false, the image and its type tag are removed and the text turns grey.
                if (item.showStatus) {
                    // 评论内容没有被处理
                    tvCommentBody.setTextColor(ContextCompat.getColor(mContext, if (isDarkMode) R.color.color_d8d8d8 else R.color.color_3c3c3c))
                    if (!item.comment_img.isNullOrEmpty()) {
                        // Only the first entry of comment_img is shown; any further images are
                        // ignored.
                        val mMemeInfo = item.comment_img!![0]
                        val picUrl = mMemeInfo.img
                        // 点击长按图标事件监听
                        ivImg.setOnLongClickListener(object : View.OnLongClickListener {
                            override fun onLongClick(v: View?): Boolean {
                                // Only images marked from_meme open the meme menu. The long press
                                // returns true in every case, so other images consume it too.
                                if (mMemeInfo.from_meme) {
                                    showMemeOperateDialog(item, holder.adapterPosition)
                                }
                                return true
                            }
                        })
                        // 点击图标事件监听
                        holder.addOnClickListener(R.id.ivImg)
                        ivImg.visibility = View.VISIBLE
                        // 设置transitionName，为共享元素use
                        ViewCompat.setTransitionName(ivImg, picUrl)

                        // 是否是Gif图片
                        holder.setGone(R.id.tvImgType, picUrl.endsWith("gif", true))

                        // Center-crop is set on every bind because CornersImageView instances are
                        // reused across rows.
                        ivImg.scaleType = ImageView.ScaleType.CENTER_CROP
                        // 加载图片
                        Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(picUrl)).placeholder(R.mipmap.img_placeholder_square).error(R.mipmap.img_placeholder_square).into(ivImg)
                    } else {
                        ivImg.visibility = View.GONE
                        tvImgType.visibility = View.GONE
                    }
                } else {
                    // 评论内容已被处理
                    ivImg.visibility = View.GONE
                    tvImgType.visibility = View.GONE
                    // Hidden comments keep their text, shown in grey, while the image, like area
                    // and share icon are removed.
                    tvCommentBody.setTextColor(ContextCompat.getColor(mContext, R.color.color_828282))

                }

                // 回复列表
                val llSubComment = holder.getView<LinearLayout>(R.id.llSubComment)

                // A null or empty reply list hides the container; the rebuild below only runs when
                // there is something to show.
                if (item.replies.isNullOrEmpty()) {
                    // 回复列表为空
                    llSubComment.visibility = View.GONE
                } else {
                    // 回复列表不为空
                    llSubComment.visibility = View.VISIBLE
                    // Rows are reused between comments, so the reply lines from the previous
                    // binding must be cleared before new ones are added.
                    llSubComment.removeAllViews()
                    if (isDarkMode) {
                        item.replies?.forEach {
                            // return@forEach only skips this reply, so the loop still walks the
                            // whole list but adds no more than two reply lines. The footer below
                            // is added after the loop and does not count.
                            if (llSubComment.childCount >= 2) {
                                return@forEach
                            }
                            val tvContent = TextView(llSubComment.context)
                            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_d8d8d8))
                            tvContent.textSize = 12.17f

                            // Names longer than 15 characters are cut to 15 characters plus "...".
                            // For example, a 20-character name becomes 18 characters.
                            var replyNickname = it.user?.nickname ?: ""
                            if (replyNickname.length > 15) {
                                replyNickname = replyNickname.substring(0, 15) + "..."
                            }
                            val replyAuthor = if (it.is_author == 1) {
                                mContext.getString(R.string.author_text)
                            } else {
                                ""
                            }
                            val colon = mContext.getString(R.string.symbol_colon)
                            // Body of a reply to the main comment: the colon string followed by
                            // the reply text.
                            val replyBody = colon + it.comment
                            var imgTypeStr = ""
                            // Dark mode always uses the image remark text for a reply with an
                            // image, even for a GIF; the light branch adds a GIF case.
                            if (!it.comment_img.isNullOrEmpty()) {
                                imgTypeStr = " " + mContext.getString(R.string.image_remark_text)
                            }

                            val replied = mContext.getString(R.string.replied_text)
                            // Width available for the reply text: screen width minus a fixed 61.87
                            // dp in dark mode.
                            val maxWidth = DensityUtil.getScreenWidth() - DensityUtil.dpToPx(61.87f)
                            var imgTypeStrWidth = 0
                            if (TextUtils.isEmpty(imgTypeStr)) {
                                imgTypeStrWidth = 0
                            } else {
                                // The width of "..." plus the tag is measured and passed to
                                // ellipsize as a reserve, and the tag is added after the shortened
                                // text.
                                imgTypeStrWidth = tvContent.paint.measureText("..." + imgTypeStr).toInt()
                            }
                            val spanText: SpannableString
                            // A reply whose reply_pid equals this comment's id is a direct reply
                            // and gets no "replied to" part. Any other reply shows the name of the
                            // user it answered.
                            if (it.reply_pid == item.id) {
                                // 回复主评论
                                spanText = SpannableString(TextViewUtils.ellipsize(replyNickname + replyAuthor + replyBody, tvContent.paint, 3, maxWidth.toInt(), imgTypeStrWidth).toString() + imgTypeStr)
                            } else {
                                // 回复了某条评论
                                var repliedName = it.reply_user?.nickname ?: ""
                                if (repliedName.length > 15) {
                                    repliedName = repliedName.substring(0, 15) + "..."
                                }
                                spanText = SpannableString(TextViewUtils.ellipsize(replyNickname + replyAuthor + " " + replied + " " + repliedName + colon + it.comment, tvContent.paint, 3, maxWidth.toInt(), imgTypeStrWidth).toString() + imgTypeStr)
                                // The span start is the sum of the lengths of the pieces before
                                // the answered name. For example, a 5-character nickname, a
                                // 2-character author tag and a 2-character replied text framed by
                                // spaces (4) give clueStart 11.
                                val clueStart = replyNickname.length + replyAuthor.length + " $replied ".length
                                spanText.setSpan(object : ClickableSpan() {
                                    override fun onClick(widget: View) {
                                        // 跳转至被回复用户主页
                                        UserHomeActivity.startActivity(mContext, it.reply_user?.id)
                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        // The answered name is drawn grey without an underline,
                                        // and tapping it opens that user's home page.
                                        super.updateDrawState(ds)
                                        ds.color = ContextCompat.getColor(mContext, R.color.color_828282)
                                        ds.isUnderlineText = false
                                    }
                                }, clueStart, clueStart + repliedName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            // 回复人
                            spanText.setSpan(object : ClickableSpan() {
                                // Covers characters 0 to the nickname length, which is the
                                // (possibly truncated) replier name at the start of the text.
                                override fun onClick(widget: View) {
                                    // 跳转至回复人主页
                                    UserHomeActivity.startActivity(mContext, it.user?.id)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.color = ContextCompat.getColor(mContext, R.color.color_828282)
                                    ds.isUnderlineText = false
                                }
                            }, 0, replyNickname.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                            // 作者标记
                            if (replyAuthor.isNotEmpty()) {
                                // The author tag gets a fixed 8.7 dp size and a
                                // RadiusBackgroundSpan over the same range, set right after the
                                // nickname.
                                spanText.setSpan(
                                    AbsoluteSizeSpan(DensityUtil.dpToPx(8.7f), false),
                                    replyNickname.length, replyNickname.length + replyAuthor.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                spanText.setSpan(
                                    RadiusBackgroundSpan(
                                        ContextCompat.getColor(mContext, R.color.color_e79910),
                                        Color.WHITE,
                                        DensityUtil.dpToFloatPx(1.74f),
                                        DensityUtil.dpToFloatPx(12.17f),
                                        DensityUtil.dpToPx(2.61f),
                                        DensityUtil.dpToPx(2.61f)
                                    ), replyNickname.length,
                                    replyNickname.length + replyAuthor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }

                            // Taps reach the ClickableSpans through CustomMovementMethod, while
                            // the TextView itself is set non-focusable, non-clickable and
                            // non-long-clickable.
                            tvContent.movementMethod = CustomMovementMethod.getInstance()
                            tvContent.isFocusable = false
                            tvContent.isClickable = false
                            tvContent.isLongClickable = false
                            tvContent.text = spanText
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            // Only lines after the first get a top margin, so the first reply sits
                            // flush with the container's top.
                            if (llSubComment.childCount > 0) {
                                layoutParams.topMargin = DensityUtil.dpToPx(3.48f)
                            }
                            llSubComment.addView(tvContent, layoutParams)
                        }
                        // When the server reports more than two replies, a "view all" line is
                        // added with replies_num filled in. For example, replies_num 5 shows the
                        // count 5, even though only two lines are drawn.
                        if (item.replies_num > 2) {
                            val tvContent = TextView(llSubComment.context)
                            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_828282))
                            tvContent.textSize = 10.43f
                            val str = String.format(mContext.getString(R.string.check_all_replay), item.replies_num)
                            tvContent.text = str
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            layoutParams.topMargin = DensityUtil.dpToPx(3.48f)
                            llSubComment.addView(tvContent, layoutParams)
                        }
                    } else {
                        // Light mode builds the same two-line structure, with blue links, a
                        // GIF-specific tag, a wider margin and different spacing.
                        item.replies?.forEach {
                            if (llSubComment.childCount >= 2) {
                                return@forEach
                            }
                            val tvContent = TextView(llSubComment.context)
                            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c))
                            tvContent.textSize = 12.17f
                            var replyNickname = it.user?.nickname ?: ""
                            if (replyNickname.length > 15) {
                                replyNickname = replyNickname.substring(0, 15) + "..."
                            }
                            val replyAuthor = if (it.is_author == 1) {
                                mContext.getString(R.string.author_text)
                            } else {
                                ""
                            }
                            val colon = mContext.getString(R.string.symbol_colon)
                            val replyBody = colon + it.comment
                            var imgTypeStr = ""
                            if (!it.comment_img.isNullOrEmpty()) {
                                // A first image whose type equals 5 gets the literal " [GIF]" tag;
                                // every other image gets the localized image remark.
                                if (it.comment_img?.get(0)?.type == 5) {
                                    imgTypeStr = " [GIF]"
                                } else {
                                    imgTypeStr = " " + mContext.getString(R.string.image_remark_text)
                                }
                            }

                            val replied = mContext.getString(R.string.replied_text)
                            // The light layout leaves 86.09 dp beside the text instead of dark
                            // mode's 61.87 dp.
                            val maxWidth = DensityUtil.getScreenWidth() - DensityUtil.dpToPx(86.09f)
                            var imgTypeStrWidth = 0
                            if (TextUtils.isEmpty(imgTypeStr)) {
                                imgTypeStrWidth = 0
                            } else {
                                imgTypeStrWidth = tvContent.paint.measureText("..." + imgTypeStr).toInt()
                            }

                            val spanText: SpannableString
                            if (it.reply_pid == item.id) {
                                // 回复主评论
                                spanText = SpannableString(TextViewUtils.ellipsize(replyNickname + replyAuthor + replyBody, tvContent.paint, 3, maxWidth.toInt(), imgTypeStrWidth).toString() + imgTypeStr)
                            } else {
                                // 回复了某条评论
                                var repliedName = it.reply_user?.nickname ?: ""
                                if (repliedName.length > 15) {
                                    repliedName = repliedName.substring(0, 15) + "..."
                                }
                                spanText = SpannableString(TextViewUtils.ellipsize(replyNickname + replyAuthor + " " + replied + " " + repliedName + colon + it.comment, tvContent.paint, 3, maxWidth.toInt(), imgTypeStrWidth).toString() + imgTypeStr)
                                val clueStart = replyNickname.length + replyAuthor.length + " $replied ".length
                                spanText.setSpan(object : ClickableSpan() {
                                    override fun onClick(widget: View) {
                                        // 跳转至被回复用户主页
                                        UserHomeActivity.startActivity(mContext, it.reply_user?.id)
                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        super.updateDrawState(ds)
                                        // In light mode both names are drawn in blue, not grey.
                                        ds.color = ContextCompat.getColor(mContext, R.color.color_009dfc)
                                        ds.isUnderlineText = false
                                    }
                                }, clueStart, clueStart + repliedName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            // 回复人
                            spanText.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    // 跳转至回复人主页
                                    UserHomeActivity.startActivity(mContext, it.user?.id)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.color = ContextCompat.getColor(mContext, R.color.color_009dfc)
                                    ds.isUnderlineText = false
                                }
                            }, 0, replyNickname.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                            // 作者标记
                            if (replyAuthor.isNotEmpty()) {
                                spanText.setSpan(
                                    AbsoluteSizeSpan(DensityUtil.dpToPx(8.7f), false),
                                    replyNickname.length,
                                    replyNickname.length + replyAuthor.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                spanText.setSpan(
                                    RadiusBackgroundSpan(
                                        ContextCompat.getColor(mContext, R.color.color_ffa914),
                                        Color.WHITE,
                                        DensityUtil.dpToFloatPx(1.74f),
                                        DensityUtil.dpToFloatPx(12.17f),
                                        DensityUtil.dpToPx(2.61f),
                                        DensityUtil.dpToPx(2.61f)
                                    ), replyNickname.length,
                                    replyNickname.length + replyAuthor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }


                            tvContent.movementMethod = CustomMovementMethod.getInstance()
                            tvContent.isFocusable = false
                            tvContent.isClickable = false
                            tvContent.isLongClickable = false
                            tvContent.text = spanText
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            if (llSubComment.childCount > 0) {
                                layoutParams.topMargin = DensityUtil.dpToPx(3.77f)
                            }
                            llSubComment.addView(tvContent, layoutParams)
                        }
                        if (item.replies_num > 2) {
                            val tvContent = TextView(llSubComment.context)
                            // The light "view all" line is blue and 12.17 sp with a 2.61 dp gap,
                            // while the dark one is grey and 10.43 sp with a 3.48 dp gap.
                            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_009dfc))
                            tvContent.textSize = 12.17f
                            val str = String.format(mContext.getString(R.string.check_all_replay), item.replies_num)
                            tvContent.text = str
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            layoutParams.topMargin = DensityUtil.dpToPx(2.61f)
                            llSubComment.addView(tvContent, layoutParams)
                        }
                    }
                }

                // 奖励
                val llReward = holder.getView<LinearLayout>(R.id.llReward)
                // The reward strip shows only when ugc_award has non-empty data; total_score is
                // put into the highlight format string.
                if (item.ugc_award?.data.isNullOrEmpty()) {
                    llReward.visibility = View.GONE
                } else {
                    llReward.visibility = View.VISIBLE
                    val str = String.format(mContext.getString(R.string.reward_item_highlight), item.ugc_award?.total_score)
                    holder.setText(R.id.tvReward, str)
                }

                // The whole reply area is a child-click target for the base adapter's callback, in
                // addition to the spans inside it.
                holder.addOnClickListener(R.id.llSubComment)
                // 奖励点击
                llReward.setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L

                    override fun onClick(v: View) {
                        // 1秒内防重复点击
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime < 1000L) return
                        lastClickTime = now
                        // holder.adapterPosition is read at click time, not at bind time, so it
                        // reflects the row's current position.
                        mListener.onCommentOperateClick(CommentOperateBean.TYPE_REWARD, item, holder.adapterPosition)
                    }
                })

                // 评论内容长按图标事件监听
                holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View?): Boolean {
                        // Compares the stored uid with the comment's user id. A logged-out user
                        // with an empty stored uid only matches a comment whose user id is also
                        // empty.
                        val uid = SPUtils.getString("uid", "")
                        val isSelf = item.user?.id == uid
                        val isUgcAdmin = SPUtils.getBoolean("is_ugc_admin", false)
                        val list = mutableListOf<CommentOperateBean>()
                        // The copy entry appears only when the comment has text.
                        if (!item.comment.isNullOrEmpty()) {
                            // 有文字内容
                            val bean = CommentOperateBean()
                            bean.name = mContext.getString(R.string.text_copy)
                            bean.iconRes = R.mipmap.icon_comment_copy
                            bean.type = 1
                            list.add(bean)
                        }

                        // The author of the comment gets delete; anyone else gets report instead.
                        if (isSelf) {
                            // 是自己发帖
                            val bean = CommentOperateBean()
                            bean.name = mContext.getString(R.string.txt_delete)
                            bean.iconRes = R.mipmap.icon_comment_delete
                            bean.type = 3
                            list.add(bean)
                        } else {
                            // 不是用户发帖
                            val bean = CommentOperateBean()
                            bean.name = mContext.getString(R.string.txt_report)
                            bean.iconRes = R.mipmap.icon_comment_report
                            bean.type = 2
                            list.add(bean)

                            // Logged-in admins viewing someone else's comment also get reward and
                            // hide, plus a ban or unban entry.
                            if (AppUtils.isLogin() && isUgcAdmin) {
                                val bean = CommentOperateBean()
                                bean.name = mContext.getString(R.string.text_score_reward)
                                bean.type = 4
                                list.add(bean)
                                val bean1 = CommentOperateBean()
                                bean1.name = mContext.getString(R.string.text_hide)
                                bean1.type = 5
                                list.add(bean1)
                                // is_speak() being true selects unban, otherwise ban, so exactly
                                // one of the two entries is ever listed.
                                if (item.user?.is_speak() == true) {
                                    val bean = CommentOperateBean()
                                    bean.name = mContext.getString(R.string.text_unban_user)
                                    bean.type = 6
                                    list.add(bean)
                                } else {
                                    val bean = CommentOperateBean()
                                    bean.name = mContext.getString(R.string.text_banned_user)
                                    bean.type = 7
                                    list.add(bean)
                                }
                            }
                        }
                        // Logged-in admins get the extra type-9 entry and the bottom dialog;
                        // everyone else gets the popup with the list built so far. For example, a
                        // non-admin viewing another user's text comment sees copy and report.
                        if (AppUtils.isLogin()) {
                            // 已登录
                            if (isUgcAdmin) {
                                val bean = CommentOperateBean()
                                bean.name = mContext.getString(R.string.set_comment_hot)
                                bean.type = 9
                                list.add(bean)
                                // The cast relies on mutableListOf returning an ArrayList on the
                                // JVM.
                                showAdminOperateDialog(item, holder.adapterPosition, list as ArrayList<CommentOperateBean>)
                            } else {
                                // 弹PopupWindow
                                val clCommentWrapper = holder.getView<View>(R.id.clCommentWrapper)
                                showCommentOperatePopup(clCommentWrapper, item, holder.adapterPosition, list)
                            }
                        } else {
                            // 弹PopupWindow
                            val clCommentWrapper = holder.getView<View>(R.id.clCommentWrapper)
                            showCommentOperatePopup(clCommentWrapper, item, holder.adapterPosition, list)
                        }
                        return true
                    }

                })
                if (isDarkMode) {
                    // The dark-mode divider shows only on the row equal to the first hot comment,
                    // and only while the hot list is non-empty.
                    holder.setGone(R.id.vDivider, item.isHot && wonderfulList.isNotEmpty() && item == wonderfulList.first())
                }
            }
        }
    }

    /**
     * 更新评论总数
     */
    fun updateCommentTotalNum(commentNum: Int) {
        // Stores the new total and refreshes the title row if it has been bound. Before that, the
        // value is simply used on the first bind.
        total = commentNum
        if (normalTitlePosition >= 0) {
            notifyItemChanged(normalTitlePosition)
        }
    }

    fun updateNormalCommentTitle() {
        // Rebinds the title row with its current values, for example after sortType is changed
        // from outside.
        if (normalTitlePosition >= 0) {
            notifyItemChanged(normalTitlePosition)
        }
    }

    /**
     * 更新 赞和不赞
     */
    private fun updateApprove(holder: BaseViewHolder, bean: CommentBean) {
        // Dark and light modes use different icon sets and colours for the liked and unliked
        // states.
        if (isDarkMode) {
            if (bean.approveStatus) {
                // 已赞
                holder.setImageResource(R.id.ivLike, R.mipmap.icon_comment_liked_dark)
                holder.setTextColor(R.id.tvLikeNum, ContextCompat.getColor(mContext, R.color.color_e10c3d))
            } else {
                // 没赞过
                holder.setImageResource(R.id.ivLike, R.mipmap.icon_comment_like_dark)
                holder.setTextColor(R.id.tvLikeNum, ContextCompat.getColor(mContext, R.color.color_828282))
            }
        } else {
            if (bean.approveStatus) {
                // 已赞
                holder.setImageResource(R.id.ivLike, R.mipmap.icon_like_comment_list_red)
                holder.setTextColor(R.id.tvLikeNum, ContextCompat.getColor(mContext, R.color.color_ff513a))
            } else {
                // 没赞过
                holder.setImageResource(R.id.ivLike, R.mipmap.icon_like_comment_list_gray)
                holder.setTextColor(R.id.tvLikeNum, ContextCompat.getColor(mContext, R.color.color_a0a0a0))
            }
        }

        val tvLike = holder.getView<TextView>(R.id.tvLikeNum)
        // A positive count is shown formatted in the bold DIN font at 11.3 sp. Zero or less shows
        // the like label at 9.57 sp in the default font.
        if (bean.approve > 0) {
            tvLike?.let {
                it.typeface = ResourcesCompat.getFont(mContext, R.font.din_alternate_bold)
                it.textSize = 11.3f
                it.text = StringUtils.formatBigNumber(bean.approve)
            }
        } else {
            tvLike?.let {
                it.typeface = Typeface.DEFAULT
                it.textSize = 9.57f
                it.text = mContext.getString(R.string.like_text)
            }
        }

    }

    /**
     * 评论操作弹窗
     */
    private fun showCommentOperatePopup(view: View, commentBean: CommentBean, adapterPosition: Int, operateList: List<CommentOperateBean>) {
        // Uses the wrapper's on-screen top edge to decide where the popup goes; the popup is
        // always 14.5 dp from the left.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val popupHeight = DensityUtil.dpToPx(42.9f)
        // True when there is no room above the wrapper below the status bar. For example, with a
        // status bar of 80 px and a popupHeight of 130 px, a wrapper at y=150 (under 210) gets the
        // popup below it; at y=500 the popup goes at y=370.
        val isAbove = location[1] < AppUtils.getStatusBarHeight(mContext) + popupHeight
        val commentPopup = CommentOperatePopupWindow(mContext, isAbove, operateList, object : CommentOperatePopupWindow.OnCommentOperateListener {
            override fun onOperateClick(type: Int) {
                mListener.onCommentOperateClick(type, commentBean, adapterPosition)
            }

        })
        if (isAbove) {
            // Places the popup just under the wrapper, using its measured height.
            commentPopup.showAtLocation(view, Gravity.TOP or Gravity.LEFT, DensityUtil.dpToPx(14.5f), location[1] + view.measuredHeight)
        } else {
            commentPopup.showAtLocation(view, Gravity.TOP or Gravity.LEFT, DensityUtil.dpToPx(14.5f), location[1] - popupHeight)
        }
    }

    /**
     * 评论主体操作
     */
    private fun showAdminOperateDialog(commentBean: CommentBean, adapterPosition: Int, operateList: ArrayList<CommentOperateBean>) {
        // Inflates with a null parent; the dialog builder receives the view as its custom content.
        val mContentView = LayoutInflater.from(mContext).inflate(R.layout.common_bottom_list_dialog, null)

        // 底部弹窗
        val commonDialog = VPUnityDialog.Builder(mContext).customView(mContentView).hasLayout(true).gravity(Gravity.BOTTOM).build()

        val llContent = mContentView.findViewById<LinearLayout>(R.id.llContent)
        // 添加点击项目
        operateList.forEach {
            // Adds a 0.9 dp divider before every entry except the first, so N entries get N-1
            // dividers.
            if (llContent.childCount != 0) {
                val lineView = View(llContent.context)
                lineView.setBackgroundResource(R.color.color_eeefef)
                val layoutParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.9f))
                llContent.addView(lineView, layoutParam)
            }

            var tvItem = TextView(llContent.context)
            tvItem.gravity = Gravity.CENTER
            tvItem.text = it.name
            tvItem.setTextColor(ContextCompat.getColor(mContext, R.color.color_1e1e1e))
            tvItem.textSize = 13.9f
            var layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(52.2f))
            llContent.addView(tvItem, layoutParams)

            tvItem.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    // 1秒内防重复点击
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime < 1000L) return
                    lastClickTime = now
                    // The dialog is dismissed before the callback, and the same 1000 ms debounce
                    // applies to each entry.
                    commonDialog.dismiss()
                    mListener.onCommentOperateClick(it.type, commentBean, adapterPosition)
                }
            })
        }

        val tvCancel = mContentView.findViewById<TextView>(R.id.tvCancel)
        // Cancel only closes the dialog and sends no callback.
        tvCancel.setOnClickListener {
            commonDialog.dismiss()
        }

        commonDialog.show()

    }

    /**
     * 梗图操作
     */
    private fun showMemeOperateDialog(commentBean: CommentBean, adapterPosition: Int) {
        // Same bottom-dialog build as the admin menu, but with a fixed list of entries for meme
        // images.
        val mContentView = LayoutInflater.from(mContext).inflate(R.layout.common_bottom_list_dialog, null)

        // 底部弹窗
        val commonDialog = VPUnityDialog.Builder(mContext).customView(mContentView).hasLayout(true).gravity(Gravity.BOTTOM).build()

        val llContent = mContentView.findViewById<LinearLayout>(R.id.llContent)

        val operateList = mutableListOf<CommentOperateBean>()
        // 加入梗图包
        val bean = CommentOperateBean()
        bean.name = mContext.getString(R.string.add_into_vp_meme_package)
        bean.type = 10
        operateList.add(bean)
        // The two share entries appear only when AppApplication.isProduction() returns true;
        // add-to-package and save are always listed.
        if (AppApplication.isProduction()) {
            // 分享至微信好友
            val bean1 = CommentOperateBean()
            bean1.name = mContext.getString(R.string.share_to_wechat_friend)
            bean1.type = 11
            operateList.add(bean1)
            // 分享至QQ好友
            val bean2 = CommentOperateBean()
            bean2.name = mContext.getString(R.string.share_to_qq_friend)
            bean2.type = 12
            operateList.add(bean2)
        }
        // 保存梗图
        val bean3 = CommentOperateBean()
        bean3.name = mContext.getString(R.string.save_to_gallery)
        bean3.type = 13
        operateList.add(bean3)

        // 添加点击项目
        operateList.forEach {
            if (llContent.childCount != 0) {
                val lineView = View(llContent.context)
                lineView.setBackgroundResource(R.color.color_eeefef)
                val layoutParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.9f))
                llContent.addView(lineView, layoutParam)
            }

            var tvItem = TextView(llContent.context)
            tvItem.gravity = Gravity.CENTER
            tvItem.text = it.name
            tvItem.setTextColor(ContextCompat.getColor(mContext, R.color.color_1e1e1e))
            tvItem.textSize = 13.9f
            var layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(52.2f))
            llContent.addView(tvItem, layoutParams)

            tvItem.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    // 1秒内防重复点击
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime < 1000L) return
                    lastClickTime = now
                    commonDialog.dismiss()
                    mListener.onCommentOperateClick(it.type, commentBean, adapterPosition)
                }
            })
        }

        val tvCancel = mContentView.findViewById<TextView>(R.id.tvCancel)
        tvCancel.setOnClickListener {
            commonDialog.dismiss()
        }

        // Entries dispatch through onCommentOperateClick with types 10 to 13 and the adapter
        // position captured at long-press time.
        commonDialog.show()
    }


    /**
     * 评论回调
     */
    interface OnCommentChildClickListener {
        /**
         * 点赞评论
         */
        fun onApproveClick(commentId: String, approveType: Int)

        /**
         * 切换排序规则
         */
        fun onSortClick(sortType: String)

        /**
         * 评论操作事件
         */
        fun onCommentOperateClick(type: Int, commentBean: CommentBean, adapterPosition: Int)
    }

    companion object {
        /**
         * These two values are the only ones the adapter assigns to sortType and passes to
         * onSortClick.
         */
        const val SORT_TYPE_HOT = "interact"
        const val SORT_TYPE_TIME = "time"

        const val SORT_TIME_ASC = "asc"
        const val SORT_TIME_DESC = "desc"
    }
}

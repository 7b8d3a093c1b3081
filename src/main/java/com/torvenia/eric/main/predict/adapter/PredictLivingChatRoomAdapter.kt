/*
 * Renders chat-room records as list rows, and each record's type picks the row style. For type 1
 * rows, convert builds the text with getSpanStr. That text carries an optional badge from
 * getSpannableWithVipLevel, a nickname shortened to a width from getExtraSubtraction, a click span
 * and a color. An image below the text comes from a remote URL or a local resource, chosen by
 * content_type. Type 2 rows show the raw message on a gradient background with the image hidden.
 * Nickname taps reach the constructor's listener only when the name differs from the stored
 * "nickname" value and no login is needed.
 */
package com.torvenia.eric.main.predict.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.predict.bean.ChatRecordBean
import com.torvenia.eric.main.predict.ui.widget.SpXTextView
import com.torvenia.eric.main.predict.ui.widget.gif.drawable.ProxyDrawable
import com.torvenia.eric.main.predict.utils.GifResizeUtil
import com.torvenia.eric.main.predict.utils.MyLinkMovementMethod
import com.torvenia.eric.main.predict.utils.NicknameClickableSpan
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.DialogUtils
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.TextViewUtils
import com.torvenia.eric.utils.sp.SPUtils
import com.torvenia.eric.utils.sticker.ResourceUtils
import pl.droidsonroids.gif.GifDrawable
import java.io.IOException

/**
 * Uses a single row layout; listener receives the tap and long-press events raised by the nickname
 * spans that getSpanStr builds.
 */
class PredictLivingChatRoomAdapter(val listener: PredictChatRoomItemListener) :
    BaseQuickAdapter<ChatRecordBean, BaseViewHolder>(R.layout.item_living_chat_room) {

    private val TAG = "PredictLivingChatRoomAdapter"

    override fun convert(helper: BaseViewHolder, item: ChatRecordBean) {
        val mContentTv: SpXTextView = helper.getView(R.id.mContentTv)
        // Target width passed to the WebP URL helper so remote images are requested at a reduced
        // size.
        val TEMP_IMAGE_SIZE = ImageUtils.LESS_HALF_SCREEN_WIDTH;
        // Both branches set background and text color because row views are recycled and would
        // otherwise keep the other type's look.
        when (item.type) {
            1 -> {
                mContentTv.background = null

                mContentTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c3c))
                // This movement method lets the NicknameClickableSpan built in getSpanStr receive
                // touches.
                mContentTv.movementMethod = MyLinkMovementMethod.getInstance();
                mContentTv.text = getSpanStr(item)

                // content_type 2 loads a remote image and 3 loads a bundled resource looked up by
                // the name in item.img. Any other value, including 1 (text already placed in the
                // span), passes false to setGone so ivImg is hidden.
                when (item.content_type) {
                    2 -> {
                        helper.setGone(com.torvenia.esports.R.id.ivImg, true)
                        Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(item.img, TEMP_IMAGE_SIZE))
                            .placeholder(R.color.color_d8d8d8)
                            .error(R.color.color_d8d8d8)
                            .into(helper.getView<ImageView>(com.torvenia.esports.R.id.ivImg));
                    }

                    3 -> {
                        helper.setGone(com.torvenia.esports.R.id.ivImg, true)
                        val resIdFromResourceDir = ResourceUtils.getResIdFromResourceDir(item.img, mContext)
                        // Disk caching is turned off for this local resource id.
                        Glide.with(mContext).load(resIdFromResourceDir)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(helper.getView<ImageView>(com.torvenia.esports.R.id.ivImg));
                    }

                    else -> {
                        helper.setGone(com.torvenia.esports.R.id.ivImg, false)
                    }
                }

            }

            2 -> {
                mContentTv.background = ContextCompat.getDrawable(mContext, R.drawable.bg_gradient_2_ffb100)
                mContentTv.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                // Plain message with no nickname or badge spans and no clickable part.
                mContentTv.text = item.msg
                helper.setGone(com.torvenia.esports.R.id.ivImg, false)
            }
        }
    }

    /**
     * Builds "[badge ]nickname：[msg]", appending msg only when content_type is 1, so image rows
     * show just the nickname and colon. Any exception, such as an IOException from a GIF badge, is
     * caught and the partly built text is returned.
     */
    private fun getSpanStr(b: ChatRecordBean): SpannableStringBuilder {
        val sp = SpannableStringBuilder()

        try {
            var spvip: Spannable?
            var startPos = 0
            // Stays null when vip is 7 or less but not 1–7 and account_type is not 2, so no badge
            // prefix is added.
            var spVipLevel: Spannable? = null
            if (b.vip > 0) {
                spvip = getSpannableWithVipLevel(b.vip, false)
                spVipLevel = spvip
            }

            // Checked after the VIP level, so the super-user badge replaces any VIP badge.
            if (b.account_type == 2) {
                spvip = getSpannableWithVipLevel(0, true)
                spVipLevel = spvip
            }

            var nickName = b.account_nick + "："

            // The length includes the full-width colon: a 14-character name plus colon is 15 and
            // is kept whole. The available width is screen width minus the badge allowance.
            if (nickName.length > 15) {
                val width: Int = DensityUtil.getScreenWidth() - getExtraSubtraction(b.vip)
                nickName = TextViewUtils.getChatRoomLongNickNameText(TextView(mContext), nickName, width)
                // Shortening can drop the colon, so it is appended again to keep the separator.
                if (!nickName.contains("：")) {
                    nickName += "："
                }
            }
            val msg = b.msg

            if (spVipLevel != null) {
                sp.append(spVipLevel)
                sp.append(" ")
                // Nickname offsets skip the badge and its space; for example, a badge spannable of
                // length 1 puts the nickname at offset 2.
                startPos = spVipLevel.length + 1
            }

            if (b.content_type == 1) {
                sp.append(nickName + msg)
            } else {
                sp.append(nickName)
            }

            if (b.type == 1) {
                // Spans the nickname and colon. A plain click calls onClickNickName and
                // onNicknameClick calls onLongClickNickName. Both ignore the reader's own
                // nickname, and they do nothing while DialogUtils.isNeedGoLogin returns true.
                sp.setSpan(object : NicknameClickableSpan() {
                    override fun onClick(widget: View) {
                        if (b.account_nick != SPUtils.getString("nickname") && !DialogUtils.isNeedGoLogin(mContext)) {
                            listener.onClickNickName(b)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false       //去下划线
                    }


                    override fun onNicknameClick(widget: View?) {
                        if (b.account_nick != SPUtils.getString("nickname") && !DialogUtils.isNeedGoLogin(mContext)) {
                            listener.onLongClickNickName(b)
                        }
                     }

                }, startPos, startPos + nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }


            // Own messages get an orange nickname. account_type 2 gets orange from the nickname to
            // the end, so its message is colored too. Everyone else gets a blue nickname. The
            // own-nickname check comes first, so a type 2 account sees only its own nickname
            // colored.
            if (SPUtils.getString("nickname") == b.account_nick) {
                sp.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffa914)), startPos, startPos + nickName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            } else if (b.account_type == 2) {
                sp.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffa914)), startPos, sp.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            } else {
                sp.setSpan(ForegroundColorSpan(Color.parseColor("#54a4ff")), startPos, startPos + nickName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return sp
    }


    /**
     * Width allowance for the badge before nickname shortening. Levels 1–3 get 32dp, levels 4–7
     * get 62dp, and null, 0 or any other level gets 10dp. For example, vip 5 leaves screen width
     * minus 62dp.
     */
    private fun getExtraSubtraction(vipLevel: Int?): Int {
        when (vipLevel) {
            1,
            2,
            3 -> return DensityUtil.dpToPx(32f)
            4,
            5,
            6,
            7 -> return DensityUtil.dpToPx(62f)

        }
        return DensityUtil.dpToPx(10f)
    }

    /**
     * Returns a single-image badge span, and the super-user flag takes priority over vipLevel.
     * Levels 1–3 use static drawables, while 4–7 use animated GIFs wrapped in ProxyDrawable. Other
     * levels return null. An IOException from the GifDrawable constructor propagates to the catch
     * in getSpanStr.
     */
    @Throws(IOException::class)
    private fun getSpannableWithVipLevel(vipLevel: Int, isSuperUser: Boolean): Spannable? {
        val gifProxyDrawable = ProxyDrawable()
        if (isSuperUser) {
            val vip = ContextCompat.getDrawable(mContext, R.mipmap.chat_room_vip)
            return GifResizeUtil.createResizeImageDrawableSpan(vip!!, "1")
        }
        when (vipLevel) {
            1 -> {
                val vip1 = ContextCompat.getDrawable(mContext, R.mipmap.icon_chat_room_vip_1)
                return GifResizeUtil.createResizeImageDrawableSpan(vip1!!, "1")
            }
            2 -> {
                val vip2 = ContextCompat.getDrawable(mContext, R.mipmap.icon_chat_room_vip_2)
                return GifResizeUtil.createResizeImageDrawableSpan(vip2!!, "1")
            }
            3 -> {
                val vip3 = ContextCompat.getDrawable(mContext, R.mipmap.icon_chat_room_vip_3)
                return GifResizeUtil.createResizeImageDrawableSpan(vip3!!, "1")
            }

            4 -> {
                gifProxyDrawable.setDrawable(GifDrawable(mContext.resources, R.mipmap.vip_chat_room_vip_4))
                return GifResizeUtil.createResizeGifDrawableSpan(gifProxyDrawable, "1")
            }
            5 -> {
                gifProxyDrawable.setDrawable(GifDrawable(mContext.resources, R.mipmap.vip_chat_room_vip_5))
                return GifResizeUtil.createResizeGifDrawableSpan(gifProxyDrawable, "1")
            }
            6 -> {
                gifProxyDrawable.setDrawable(GifDrawable(mContext.resources, R.mipmap.vip_chat_room_vip_6))
                return GifResizeUtil.createResizeGifDrawableSpan(gifProxyDrawable, "1")
            }
            7 -> {
                gifProxyDrawable.setDrawable(GifDrawable(mContext.resources, R.mipmap.vip_chat_room_vip_7))
                return GifResizeUtil.createResizeGifDrawableSpan(gifProxyDrawable, "1")
            }
        }

        return null
    }

    /**
     * Both callbacks receive the full record of the row whose nickname was touched.
     */
    interface PredictChatRoomItemListener {
        fun onClickNickName(item: ChatRecordBean)
        fun onLongClickNickName(item: ChatRecordBean)
    }
}

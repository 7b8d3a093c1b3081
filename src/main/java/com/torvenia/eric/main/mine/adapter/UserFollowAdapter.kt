/*
 * Binds each FansBean to an item_user_follow row. The first row gets extra top padding. When the
 * bean has a user, the row shows that user's avatar, loaded with Glide, and their nickname, and
 * the follow control is set up from the adapter's isMySelf and type.
 */
package com.torvenia.eric.main.mine.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.mine.bean.FansBean
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils

/**
 * isMySelf and type are fixed for each adapter, so every row follows the same follow-control rule.
 */
class UserFollowAdapter(val isMySelf: Boolean, val type: String) : BaseQuickAdapter<FansBean, BaseViewHolder>(R.layout.item_user_follow) {

    override fun convert(helper: BaseViewHolder, item: FansBean) {
        // Only the first item gets a top padding; recycled views are reset
        if (helper.adapterPosition == 0) {
            helper.itemView.setPadding(0, DensityUtil.dpToPx(7f), 0, 0)
        } else {
            helper.itemView.setPadding(0, 0, 0, 0)
        }
        val user = item.user
        if (user != null) {
            // The URL comes from vp_avatar with the "xl" key; the default avatar shows while
            // loading and on failure.
            Glide.with(mContext).load(ImageUtils.getCompressAvatarUrl(user.vp_avatar, "xl"))
                    // 占位 Resource id 或者 Drawable.
                    .placeholder(R.mipmap.default_avatar)
                    // 禁止Glide 淡入淡出效果
                    .dontAnimate()
                    // 错误 Resource id 或者 Drawable.
                    .error(R.mipmap.default_avatar).into((helper.getView(com.torvenia.esports.R.id.ivAvatar) as ImageView))

            helper.setText(com.torvenia.esports.R.id.tvNickName, user.nickname)
            // Passes true only when isMySelf is set and type is "follow".
            helper.setGone(com.torvenia.esports.R.id.tvFollow, isMySelf && "follow" == type)
            // Clicks on tvFollow go to the adapter's child-click listener.
            helper.addOnClickListener(com.torvenia.esports.R.id.tvFollow)
        }
    }
}

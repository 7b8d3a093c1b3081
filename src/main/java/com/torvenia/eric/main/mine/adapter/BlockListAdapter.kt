/*
 * Fills item_block rows with a blocked user's avatar, nickname and optional intro. It also
 * registers four child views for clicks, so the host handles the actions through the adapter's
 * child-click listener.
 */
package com.torvenia.eric.main.mine.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.common.entity.UserBean
import com.torvenia.eric.utils.ImageUtils

class BlockListAdapter : BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.item_block) {
    override fun convert(helper: BaseViewHolder, item: UserBean) {
        bindUser(helper, item)
    }

    protected fun bindUser(helper: BaseViewHolder, item: UserBean) {
        // The avatar URL asks for the "xl" compressed size, and default_avatar covers both loading
        // and failure.
        Glide.with(mContext)
                .load(ImageUtils.getCompressAvatarUrl(item.vp_avatar, "xl"))
                .placeholder(R.mipmap.default_avatar)//加载时显示这个图片
                .dontAnimate()//去除显示过渡动画
                .error(R.mipmap.default_avatar)
                .into(helper.getView<ImageView>(R.id.ivAvatar))
        helper.setText(R.id.tvNickName, item.nickname)
        // The intro is VISIBLE only for a non-empty author_description and GONE otherwise. The
        // text is still set on the next line whether or not it shows.
        helper.setGone(R.id.tvIntro, !TextUtils.isEmpty(item.author_description))
        helper.setText(R.id.tvIntro, mContext.getString(R.string.intro_label_text) + item.author_description)
        // The host tells these taps apart by view id, and tvRelieve is one of them.
        helper.addOnClickListener(R.id.ivAvatar)
        helper.addOnClickListener(R.id.tvNickName)
        helper.addOnClickListener(R.id.tvIntro)
        helper.addOnClickListener(R.id.tvRelieve)
    }
}

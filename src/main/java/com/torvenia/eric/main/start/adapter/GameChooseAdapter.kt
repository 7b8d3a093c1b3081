/*
 * Binds each GameCategoryBean in the onboarding game grid to its cell. The name goes into the text
 * view, and Glide loads the icon from the compressed WebP address that ImageUtils derives from
 * icon.
 */
package com.torvenia.eric.main.start.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.start.bean.GameCategoryBean
import com.torvenia.eric.utils.ImageUtils

/**
 * Grid cell of the onboarding game choice: the game's icon and name.
 */
class GameChooseAdapter : BaseQuickAdapter<GameCategoryBean, BaseViewHolder>(R.layout.item_game_choose) {

    override fun convert(helper: BaseViewHolder, item: GameCategoryBean) {
        helper.setText(R.id.tvGameName, item.name)
        Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(item.icon))
                .into(helper.getView<ImageView>(R.id.ivGameIcon))
    }
}

/*
 * Binds section-category items into a draggable list, showing each section's icon, name and
 * content text. The type given to the constructor decides whether the follow control is shown and
 * made clickable. Drag start and end scale the dragged row horizontally, then hand over to the
 * base adapter's drag handling.
 */
package com.torvenia.eric.main.info.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.news.bean.SectionCategoryBean
import com.torvenia.eric.utils.ImageUtils
import java.util.ArrayList

/**
 * type is fixed for each adapter instance, so one adapter cannot mix recommended and selected
 * rows.
 */
class GameSectionAdapter(val type: Int) : BaseItemDraggableAdapter<SectionCategoryBean, BaseViewHolder>(R.layout.item_game_category, ArrayList()){

    companion object {
        const val TYPE_RECOMMEND = 0
        const val TYPE_SELECTED = 1
    }

    override fun convert(helper: BaseViewHolder, item: SectionCategoryBean){
        helper.setVisible(com.torvenia.esports.R.id.tvFollow,type == TYPE_SELECTED)
        // The placeholder and the error image are both the square placeholder. dontAnimate skips
        // the transition, so recycled rows swap images directly.
        Glide.with(mContext)
                .load(ImageUtils.getCompressStaticUrl(item.section?.icon))
                .placeholder(R.mipmap.img_placeholder_square)
                .error(R.mipmap.img_placeholder_square)
                .dontAnimate()
                .into(helper.getView<ImageView>(com.torvenia.esports.R.id.ivGame))
        helper.setText(com.torvenia.esports.R.id.tvGame,item.section?.name)
        helper.setText(com.torvenia.esports.R.id.tvContent,item.content)
        // Only selected sections can be followed
        if(type == TYPE_SELECTED){
            helper.addOnClickListener(com.torvenia.esports.R.id.tvFollow)
        }
    }

    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder) {
        // Widening to 1.05 marks the lifted row. onItemDragEnd must set it back to 1.0, or the
        // recycled view keeps the stretch.
        viewHolder.itemView.scaleX = 1.05f
        super.onItemDragStart(viewHolder)
    }

    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.scaleX = 1.0f
        super.onItemDragEnd(viewHolder)
    }
}

/*
 * Binds each LeagueFilterBean to an item_category_match row with its logo, its name, a match-count
 * label and a selected or unselected icon. The icon follows item.isSelected on every bind, so
 * clearChoose and allChoose only have to rewrite that flag on every item and refresh the list for
 * the icons to change.
 */
package com.torvenia.eric.main.match.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.match.bean.LeagueFilterBean
import com.torvenia.eric.utils.ImageUtils

class MatchRevisionSortDialogAdapter: BaseQuickAdapter<LeagueFilterBean, BaseViewHolder>(R.layout.item_category_match) {
    override fun convert(helper: BaseViewHolder, item: LeagueFilterBean) {
        Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(item.leagueLogo)).into(helper.getView<ImageView>(R.id.ivLeagueLogo))
        helper.setText(R.id.tvLeagueName,item.leagueName)
        // The plural string is used only when matchNum is above 1, so 0 and 1 both take the
        // singular form: 1 gives the singular text with 1 filled in, and 3 gives the plural text
        // with 3.
        val format = mContext.getString(if (item.matchNum > 1) R.string.match_revision_child_un_start_sort_nums else R.string.match_revision_child_un_start_sort_num).format(item.matchNum)
        helper.setText(R.id.tvMatchNum,format)
        val imageId = helper.getView<ImageView>(R.id.ivSelect)
        // Both branches set an image so that a recycled row never keeps the icon of the item it
        // showed before.
        if (item.isSelected){
            imageId.setImageResource(R.mipmap.btn_select)
        }else{
            imageId.setImageResource(R.mipmap.icon_selected_false)
        }
    }
    /**
     * Sets isSelected to false on every item in mData and refreshes the list, so each row redraws
     * with the unselected icon; allChoose below sets the same flag to true.
     */
    fun clearChoose(){
        for (item in mData) {
            item.isSelected = false
            notifyDataSetChanged()
        }
    }
    fun allChoose(){
        for (item in mData) {
            item.isSelected = true
            notifyDataSetChanged()
        }
    }
}

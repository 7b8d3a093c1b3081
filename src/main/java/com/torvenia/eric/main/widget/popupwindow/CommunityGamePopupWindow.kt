/*
 * A dropdown of community games with a fixed width, one row per CommunityGameBean showing its name
 * and image. One row is highlighted as the current game. curIndex holds which row is highlighted,
 * and updateSelect moves the highlight. Tapping a different row moves the highlight, reports the
 * new index to OnSelectedListener and closes the popup.
 */
package com.torvenia.eric.main.widget.popupwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.torvenia.eric.R
import com.torvenia.eric.main.community.bean.CommunityGameBean
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.GameTypeUtils
import com.torvenia.eric.utils.ImageUtils

class CommunityGamePopupWindow(context: Context, onSelectedListener: OnSelectedListener, curGameIndex: Int, gameList: List<CommunityGameBean>) : PopupWindow() {
    val context: Context
    /**
     * Index of the highlighted row in llGameMenu. It matches the position in gameList because rows
     * are added in list order.
     */
    var curIndex: Int = 0

    init {
        this.context = context
        val view = LayoutInflater.from(this.context).inflate(R.layout.pop_community_game_layout, null)
        //设置PopupWindow的View
        contentView = view
        //设置PopupWindow弹出窗体的宽度
        width = DensityUtil.dpToPx(121.74f)
        //设置PopupWindow弹出窗体的高度
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置PopupWindow弹出窗体可点击
        isFocusable = true
        //设置弹出窗体点击外面可消失
        isOutsideTouchable = true
        //设置PopupWindow弹出消失时的动画
        animationStyle = R.style.AnimAlpha
        //刷新状态
        update()
        //实例化一个ColorDrawable颜色为透明
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this.context, R.color.transparent)))

        //add item to layout
        curIndex = curGameIndex
        for (i in gameList.indices) {
            val layoutItem = LayoutInflater.from(this.context).inflate(R.layout.pop_community_game_item, null)
            layoutItem.findViewById<TextView>(com.torvenia.esports.R.id.tvGame).text = gameList[i].name
            val ivGame = layoutItem.findViewById<ImageView>(com.torvenia.esports.R.id.ivGame)
            val defaultRes = GameTypeUtils.getGameSmallIcon(gameList[i].game_type)
            // The small icon for the game's game_type is shown as a placeholder until the image
            // from getCompressWebpUrl has loaded.
            Glide.with(this.context).load(ImageUtils.getCompressWebpUrl(gameList[i].image)).placeholder(defaultRes).dontAnimate().into(ivGame)

            val index = i
            layoutItem.setOnClickListener {
                // Tapping the row that is already current only dismisses the popup, without
                // calling onSelected.
                if (index != curIndex) {
                    updateSelect(view.findViewById(R.id.llGameMenu), index)
                    onSelectedListener.onSelected(index)
                }
                dismiss()
            }
            view.findViewById<LinearLayout>(R.id.llGameMenu).addView(layoutItem)
        }
        //set selected item style
        updateSelect(view.findViewById<LinearLayout>(R.id.llGameMenu), curIndex)
    }
    /**
     * The parameter shadows the field. The old row (this.curIndex) is cleared before the field is
     * overwritten, so this order must be kept. For example, moving from 0 to 2 clears row 0,
     * highlights row 2 and then stores 2.
     */
    private fun updateSelect(layout: LinearLayout, curIndex: Int) {
        layout.getChildAt(this.curIndex).setBackgroundResource(R.color.transparent)
        layout.getChildAt(curIndex).setBackgroundResource(R.color.color_2b2b2b)
        this.curIndex = curIndex
    }

    // 点击listener
    interface OnSelectedListener {
        fun onSelected(index: Int)
    }
}

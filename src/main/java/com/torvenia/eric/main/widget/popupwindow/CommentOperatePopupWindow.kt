/*
 * Shows a popup row of comment actions built from the given list of CommentOperateBean, each item
 * showing its icon and name. Items are separated by thin divider views. Tapping an item closes the
 * popup and reports that item's type to the OnCommentOperateListener. The isNeedShowDown flag
 * picks which of two arrow images is made visible.
 */
package com.torvenia.eric.main.widget.popupwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.torvenia.eric.R
import com.torvenia.eric.common.ktextend.setOnClickSingleListener
import com.torvenia.eric.common.entity.CommentOperateBean
import com.torvenia.eric.utils.DensityUtil

class CommentOperatePopupWindow(context: Context, isNeedShowDown: Boolean, operateList: List<CommentOperateBean>, onCommentOperateListener: OnCommentOperateListener) : PopupWindow() {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_comment_operate_layout, null)
        //设置PopupWindow的View
        contentView = view
        //设置PopupWindow弹出窗体的宽度
        width = ViewGroup.LayoutParams.WRAP_CONTENT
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
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))
        val ivUp = view.findViewById<ImageView>(R.id.ivUp)
        val ivDown = view.findViewById<ImageView>(R.id.ivDown)
        val llOperate = view.findViewById<LinearLayout>(R.id.llOperate)

        // When isNeedShowDown is true, ivUp is made visible, otherwise ivDown is. The other arrow
        // keeps the visibility set in the layout.
        if(isNeedShowDown){
            ivUp.visibility = View.VISIBLE
        }else{
            ivDown.visibility = View.VISIBLE
        }

        // 先移除内部的View，为了重新添加
        llOperate.removeAllViews()

        // A divider is added before every item except the first, so n operations give 2n−1
        // children in llOperate. For example, 3 operations give 5 children. An empty list leaves
        // llOperate empty.
        for(i in 0 until operateList.size){
            if(i > 0){
                val divideView = View(context)
                divideView.setBackgroundResource(R.color.color_828282)
                llOperate.addView(divideView, LinearLayout.LayoutParams(DensityUtil.dpToPx(0.58f), DensityUtil.dpToPx(10.43f)))
            }
            val operateBean = operateList[i]
            val layoutItem = LayoutInflater.from(context).inflate(R.layout.item_comment_operate, null)
            val ivIcon = layoutItem.findViewById<ImageView>(R.id.ivIcon)
            // tvName is looked up with an id from com.torvenia.esports.R, while every other id
            // here comes from com.torvenia.eric.R.
            val tvName = layoutItem.findViewById<TextView>(com.torvenia.esports.R.id.tvName)
            ivIcon.setImageResource(operateBean.iconRes)
            tvName.setText(operateBean.name)
            llOperate.addView(layoutItem)
            // The popup is dismissed before the listener is called, so the listener receives the
            // type of the bean captured for this iteration after the window has closed.
            layoutItem.setOnClickSingleListener(1000L) {
                dismiss()
                onCommentOperateListener.onOperateClick(operateBean.type)
            }
        }
    }


    /**
     * Receives the type field of the tapped CommentOperateBean.
     */
    interface OnCommentOperateListener{
        fun onOperateClick(type: Int)
    }
}

/*
 * Binds share platforms to horizontal list items, looking up each icon and label by platform name
 * and attaching a ShareButtonListener to each item. It also exposes the activity and context that
 * the share callbacks need.
 */
package com.torvenia.eric.main.mine.ui.activity

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.sharesdk.framework.Platform
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mob.tools.utils.ResHelper
import com.torvenia.eric.R
import com.torvenia.eric.utils.DensityUtil

class ShareTargetAdapter(val activity: MedalShareActivity, private val list: ArrayList<Platform>,
                         layoutId: Int, data: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId, data) {

    // 供分享回调使用的上下文
    val adapterContext: Context
        get() = mContext

    override fun convert(helper: BaseViewHolder, obj: Any) {
        // Only the first and last items get an outer margin. With a single item only the first
        // branch runs, so it gets just the left margin.
        when (helper.adapterPosition) {
            0 -> {
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // 11.31 dp is converted to pixels for the current screen density.
                layoutParams.setMargins(DensityUtil.dpToPx(11.31f), 0, 0, 0)
                helper.itemView.layoutParams = layoutParams
            }
            list.size - 1 -> {
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, 0, DensityUtil.dpToPx(11.31f), 0)
                helper.itemView.layoutParams = layoutParams
            }
        }
        val ivShare = helper.getView<ImageView>(R.id.iv_share)
        val tvName = helper.getView<TextView>(R.id.view11)
        if (obj is Platform) {
            // Resources are found by name. For example, a platform named "Sample" needs the
            // drawable ssdk_oks_classic_sample and the string ssdk_sample.
            val name = obj.name.lowercase()
            ivShare.setImageResource(ResHelper.getBitmapRes(ivShare.context, "ssdk_oks_classic_$name"))
            tvName.setText(ResHelper.getStringRes(tvName.context, "ssdk_$name"))
            // Items that are not Platform get no click handler.
            helper.itemView.setOnClickListener(ShareButtonListener(this, obj))
        }
    }
}

/*
 * Fills a LinearLayout with the reward list of a post. It adds up to three rows, each with a
 * nickname, a colon and the formatted reward_item text. When total is above three, a summary row
 * with a right arrow follows, giving the reward count and total_score. In each row, the numbers
 * are found inside the formatted line by text search and marked with color_ffa914 spans, and with
 * bold for amounts. The container is cleared before rows are added, so repeated calls on the same
 * layout do not stack rows.
 */
package com.torvenia.eric.utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.torvenia.eric.R
import com.torvenia.eric.common.entity.UgcAwardData

class RewardUtils {
    companion object  {
        fun setRewardViews(mContext: Context,llReward:LinearLayout, data : UgcAwardData?) {
            // A null data, a null list or an empty list hides the container and leaves any earlier
            // children in it untouched.
            if(data?.data==null || data.data?.isEmpty() == true) {
                llReward.visibility = View.GONE
                return
            }

            llReward.visibility = View.VISIBLE
            llReward.removeAllViews()
            llReward.visibility = View.VISIBLE
            data.data?.let {
                for(bean in it) {
                    // Because the layout was just cleared, childCount counts only rows added in
                    // this loop, so at most three entries appear whatever the list size.
                    if(llReward.childCount>=3)break
                    val textView = TextView(llReward.context)
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_a0a0a0))
                    textView.textSize = 12.17f
                    var name = bean.user?.nickname?:""
                    // Names over 15 characters keep the first 15 plus "...", so a 20-character
                    // name becomes 18 characters.
                    if(name.length>15) {
                        name = "${name.substring(0,15)}..."
                    }
                    val adoreStr = "${name}${mContext.getString(R.string.symbol_colon)}"+
                            String.format(mContext.getString(R.string.reward_item),bean.detail?.num)
                    val adoreStrSpan = String.format(mContext.getString(R.string.reward_item_highlight),bean.detail?.num)
                    val descBuilder = SpannableString(adoreStr)
                    // The span needs the reward_item_highlight text, formatted with the same num,
                    // to appear inside the full line. The first occurrence found is coloured and
                    // bolded.
                    val startIndex: Int = adoreStr.indexOf(adoreStrSpan)
                    descBuilder.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffa914)),
                        startIndex,
                        startIndex + adoreStrSpan.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    descBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        startIndex,
                        startIndex + adoreStrSpan.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    textView.text = descBuilder
                    val param = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Only rows after the first get the 7.54 dp top gap.
                    if (llReward.childCount > 0)
                        param.topMargin = DensityUtil.dpToPx(7.54f)
                    llReward.addView(textView, param)
                }
            }

            val rewardTotal = data.total
            // total is the overall reward count, not the list size. The summary appears only when
            // it exceeds three, e.g. total 5 with three rows listed.
            if(rewardTotal>3) {
                val textView = TextView(llReward.context)
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_828282))
                textView.textSize = 12.17f
                val totalCoin = data.total_score//总打赏数
                val adoreStrSpan = String.format(mContext.getString(R.string.reward_total_highlight),totalCoin)
                val adoreStr = String.format(mContext.getString(R.string.reward_total),rewardTotal,totalCoin)
                val descBuilder = SpannableString(adoreStr)
                // The count is found as its plain decimal text and is only coloured. The score
                // part found below is both coloured and bolded.
                val startIndex: Int = adoreStr.indexOf(rewardTotal.toString())
                descBuilder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffa914)),
                    startIndex,
                    startIndex + rewardTotal.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val startIndex2 = adoreStr.indexOf(adoreStrSpan)
                descBuilder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffa914)),
                    startIndex2,
                    startIndex2 + adoreStrSpan.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                descBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex2,
                    startIndex2 + adoreStrSpan.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textView.text = descBuilder
                val arrowDrawable =
                    ContextCompat.getDrawable(mContext, R.mipmap.ic_arrow_right_gray)
                // setCompoundDrawables uses the drawable's bounds as given, so the arrow is sized
                // here to 8.7 dp square.
                arrowDrawable?.setBounds(
                    0,
                    0,
                    DensityUtil.dpToPx(8.7f),
                    DensityUtil.dpToPx(8.7f)
                )
                textView.setCompoundDrawables(null, null, arrowDrawable, null)
                textView.compoundDrawablePadding = DensityUtil.dpToPx(9.57f)
                val param = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The summary always gets the top gap, since at least one entry row precedes it.
                param.topMargin = DensityUtil.dpToPx(7.54f)
                llReward.addView(textView, param)
            }
        }
    }
}

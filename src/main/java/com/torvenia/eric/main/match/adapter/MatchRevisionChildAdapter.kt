/*
 * Binds each schedule entry into one row: league name with an optional color, team names and
 * logos, the start time as hours and minutes, the best-of count, and a center title and score
 * chosen by the status string. Finished matches get a bold "left - right" score with the winner's
 * number tinted. The follow icon shows the followed flag and is visible only when pageType is 0.
 * Taps on the icon and on the whole row go to mListener after a one-second debounce, with the last
 * tap time kept on each view through the getLastClickTime/setLastClickTime extensions.
 */
package com.torvenia.eric.main.match.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.match.bean.MatchScheduleBean
import com.torvenia.eric.utils.ImageUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

//赛程条目适配器
class MatchRevisionChildAdapter(private val pageType: Int, val mListener: OnScheduleItemClickListener) : BaseQuickAdapter<MatchScheduleBean, BaseViewHolder>(R.layout.item_match_schedule_normal) {

    override fun convert(helper: BaseViewHolder, item: MatchScheduleBean) {
        // Color.parseColor throws on a string it cannot parse, so the error is caught and the row
        // still binds with the layout's color.
        if (!TextUtils.isEmpty(item.colour)) {
            try {
                helper.setTextColor(R.id.tvLeftLeagueName, Color.parseColor(item.colour))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        helper.setText(R.id.tvLeftLeagueName, item.league_name)
        val leftBean = item.left_team
        helper.setText(R.id.tvLeftTeamName, leftBean?.name)
        val rightBean = item.right_team
        helper.setText(R.id.tvRightTeamName, rightBean?.name)

        // Date reads game_time as milliseconds since the epoch, and the formatter uses the
        // device's default time zone.
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        helper.setText(R.id.tvLeftTime, sdf.format(Date(item.game_time)))
        // A round of 3 shows "BO3".
        helper.setText(R.id.tvRightRound, "BO" + item.round)

        // Any other status clears the center title and score.
        if (item.status == MATCH_STATUS_UN_START) {
            helper.setText(R.id.tvCenterTitle, mContext.getString(R.string.match_revision_child_status_unstart))
            helper.setText(R.id.tvCenterScore, "VS")
            // Rows are recycled, so the typeface is reset here; otherwise the bold face from a
            // finished row would stay.
            helper.setTypeface(R.id.tvCenterScore, Typeface.DEFAULT)
        } else if (item.status == MATCH_STATUS_FINISHED) {
            helper.setText(R.id.tvCenterTitle, mContext.getString(R.string.match_revision_child_status_finished))
            helper.setTypeface(R.id.tvCenterScore, Typeface.DEFAULT_BOLD)
            // Kotlin turns a null value into the text "null", so a missing team shows "null" on
            // its side.
            val left = leftBean?.big_score.toString()
            val right = rightBean?.big_score.toString()
            val spanScore = SpannableStringBuilder("$left - $right")
            if (leftBean != null && leftBean.win) {
                // The span covers only the left number, so for "3 - 1" it tints index 0 to 1.
                spanScore.setSpan(ForegroundColorSpan(Color.parseColor("#ff513a")), 0, left.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                helper.setText(R.id.tvCenterScore, spanScore)
            } else if (rightBean != null && rightBean.win) {
                // The span is counted from the end so a longer right score still fits; for "3 -
                // 12" (length 6) it tints index 4 to 6.
                spanScore.setSpan(ForegroundColorSpan(Color.parseColor("#ff513a")), spanScore.length - right.length, spanScore.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                helper.setText(R.id.tvCenterScore, spanScore)
            } else {
                // If neither side is marked as the winner, the score is plain text but keeps the
                // bold face set above.
                helper.setText(R.id.tvCenterScore, "$left - $right")
            }
        } else {
            // These are cleared so a recycled row does not keep the title or score of an earlier
            // item.
            helper.setText(R.id.tvCenterTitle, "")
            helper.setText(R.id.tvCenterScore, "")
            helper.setTypeface(R.id.tvCenterScore, Typeface.DEFAULT)
        }

        // The placeholder shows while the logo loads, and dontAnimate skips Glide's fade-in.
        Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(leftBean?.logo))
                .placeholder(R.mipmap.ic_defalut_team_round)
                .dontAnimate()
                .into(helper.getView<ImageView>(R.id.ivLeftTeamLogo))
        Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(rightBean?.logo))
                .placeholder(R.mipmap.ic_defalut_team_round)
                .dontAnimate()
                .into(helper.getView<ImageView>(R.id.ivRightTeamLogo))

        helper.setImageResource(R.id.ivLeftFollow, if (item.followed) R.mipmap.ic_match_list_followed else R.mipmap.ic_match_list_unfollow)
        helper.setVisible(R.id.ivLeftFollow, pageType == 0)

        // 防止重复点击：1秒内只响应一次
        val followView = helper.getView<View>(R.id.ivLeftFollow)
        // The listener is set again on every bind so that it holds this row's item and not one
        // from an earlier binding.
        followView.setOnClickListener { v ->
            val currentTime = System.currentTimeMillis()
            // Views that implement Checkable skip the debounce. Otherwise, with taps at 0 ms and
            // 800 ms only the first is passed on, and a tap at 1200 ms is passed on again.
            if (currentTime - followView.getLastClickTime() > 1000 || followView is Checkable) {
                followView.setLastClickTime(currentTime)
                mListener.onFollowClick(item)
            }
        }

        val itemView = helper.itemView
        // The row keeps its own last tap time, so a tap on the follow icon does not debounce a row
        // tap.
        itemView.setOnClickListener { v ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - itemView.getLastClickTime() > 1000 || itemView is Checkable) {
                itemView.setLastClickTime(currentTime)
                mListener.onItemClick(item)
            }
        }
    }

    /**
     * The host gets the bound MatchScheduleBean for each tap that gets past the debounce.
     */
    interface OnScheduleItemClickListener {
        fun onItemClick(item: MatchScheduleBean)
        fun onFollowClick(item: MatchScheduleBean)
    }

    companion object {
        /**
         * item.status must equal these strings exactly, including case, to pick a branch.
         */
        const val MATCH_STATUS_UN_START = "UNSTART"
        const val MATCH_STATUS_FINISHED = "FINISHED"
    }


}

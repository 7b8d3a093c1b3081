/*
 * Fills a match schedule list that mixes date header rows with match rows, picking a layout for
 * each item from the view type registered at construction. convert hands each row to bindItem,
 * which branches on the view type and casts the item to LeagueSchedulesEntity.DateData or
 * LeagueSchedulesEntity. Match rows load team logos through Glide, colour the winning score, show
 * or hide the follow icon and scores by match status, and pass follow taps and row taps to the
 * OnEventsClickListener given in the constructor.
 */
package com.torvenia.eric.main.match.adapter.revision

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvenia.eric.R
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.match.bean.revision.LeagueSchedulesEntity
import com.torvenia.eric.utils.ImageUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Starts with an empty list, so no rows appear until items are supplied through the base adapter.
 */
class MatchEventsScheduleAdapter(val mListener: OnEventsClickListener)
    : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(mutableListOf()) {

    companion object {

        /**
         * An item's reported type must agree with its class, because bindItem casts by view type;
         * an ITEM_DATE item that is not DateData throws ClassCastException.
         */
        const val ITEM_DATE = 0
        const val ITEM_LIST = 1
    }

    init {

        addItemType(ITEM_DATE, R.layout.item_match_event_schedule_date)
        addItemType(ITEM_LIST, R.layout.item_match_event_schedule_list)

    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {

        bindItem(helper, item)
    }

    /**
     * onFollowClick also receives the row's adapter position, read when the tap happens.
     */
    interface OnEventsClickListener {

        fun onFollowClick(itemEntity: LeagueSchedulesEntity, position: Int)

        fun onItemClick(itemEntity: LeagueSchedulesEntity)
    }

    protected fun bindItem(helper: BaseViewHolder, entity: MultiItemEntity) {

        // The branch follows the holder's view type, not the runtime class of entity.
        when(helper.itemViewType) {

            ITEM_DATE -> {

                // game_time is treated as seconds and multiplied by 1000 for Date's millisecond
                // constructor; production builds format the weekday with Locale.CHINA, other
                // builds with Locale.US.
                val schedule = (entity as LeagueSchedulesEntity.DateData)

                // Date header: "MM—dd " followed by the localized weekday name
                val date = String.format("%tm", Date(schedule.game_time * 1000)) + "\u2014" + String.format("%td", Date(schedule.game_time * 1000)) + " " + (if (AppApplication.isProduction()) String.format(Locale.CHINA, "%tA", Date(schedule.game_time * 1000)) else String.format(Locale.US, "%tA", Date(schedule.game_time * 1000)))
                helper.setText(R.id.tvScheduleDate, date)
            }

            ITEM_LIST -> {

                val schedule = (entity as LeagueSchedulesEntity)
                // Uses 24-hour format in the device's default time zone and locale; for example,
                // 13:05 shows as "13:05".
                helper.setText(R.id.tvTime, SimpleDateFormat("HH:mm").format(Date(schedule.game_time * 1000)))
                // A round of 3 shows as "BO3".
                helper.setText(R.id.tvRound, "BO${schedule.round}")

                // Rows missing either team stop here, after clearing the logos, names, scores,
                // follow icon and click listeners left over from a previously bound row.
                if (schedule.left_team == null || schedule.right_team == null) {
                    // Loading a null model into the view replaces any earlier Glide request for
                    // it, so a recycled row does not keep the old logo.
                    Glide.with(mContext).load(null as String?).into(helper.getView<ImageView>(R.id.ivLeftTeamLogo)!!)
                    Glide.with(mContext).load(null as String?).into(helper.getView<ImageView>(R.id.ivRightTeamLogo)!!)
                    helper.setText(R.id.tvLeftTeamName, "")
                    helper.setText(R.id.tvRightTeamName, "")
                    helper.setText(R.id.tvLeftTeamScore, "")
                    helper.setText(R.id.tvRightTeamScore, "")
                    helper.setVisible(R.id.ivFollow, false)
                    helper.setVisible(R.id.tvLeftTeamScore, false)
                    helper.setVisible(R.id.tvRightTeamScore, false)
                    helper.getView<ImageView>(R.id.ivFollow).setOnClickListener(null)
                    helper.itemView.setOnClickListener(null)
                    return
                }

                val leftTeam = schedule.left_team
                // dontAnimate skips Glide's transition, so the logo appears without a fade.
                Glide.with(mContext)
                        .load(ImageUtils.getCompressWebpUrl(leftTeam?.logo))
                        .dontAnimate()
                        .into(helper.getView<ImageView>(R.id.ivLeftTeamLogo)!!)
                val rightTeam = schedule.right_team
                Glide.with(mContext)
                        .load(ImageUtils.getCompressWebpUrl(rightTeam?.logo))
                        .dontAnimate()
                        .into(helper.getView<ImageView>(R.id.ivRightTeamLogo)!!)

                helper.setText(R.id.tvLeftTeamName, leftTeam?.name)
                helper.setText(R.id.tvRightTeamName, rightTeam?.name)

                helper.setText(R.id.tvLeftTeamScore, leftTeam?.big_score.toString())
                helper.setText(R.id.tvRightTeamScore, rightTeam?.big_score.toString())

                // The follow icon reflects the followed flag; whether it is visible is decided by
                // status below.
                if (schedule.followed)
                    helper.setImageResource(R.id.ivFollow, R.mipmap.ic_match_list_followed)
                else
                    helper.setImageResource(R.id.ivFollow, R.mipmap.ic_match_list_unfollow)

                // The left team is checked first, so if both win flags are true, only the left
                // score is highlighted; if left.win is false and right.win is true, only the right
                // score gets color_ff513a; otherwise both are grey.
                if (leftTeam?.win!!){

                    helper.setTextColor(R.id.tvLeftTeamScore, ContextCompat.getColor(mContext, R.color.color_ff513a))
                    helper.setTextColor(R.id.tvRightTeamScore, ContextCompat.getColor(mContext, R.color.color_828282))
                }else if (rightTeam?.win!!){

                    helper.setTextColor(R.id.tvLeftTeamScore, ContextCompat.getColor(mContext, R.color.color_828282))
                    helper.setTextColor(R.id.tvRightTeamScore, ContextCompat.getColor(mContext, R.color.color_ff513a))
                }else {

                    helper.setTextColor(R.id.tvLeftTeamScore, ContextCompat.getColor(mContext, R.color.color_828282))
                    helper.setTextColor(R.id.tvRightTeamScore, ContextCompat.getColor(mContext, R.color.color_828282))
                }

                // Status is compared ignoring case, so "finished" matches FINISHED; any status not
                // listed hides the follow icon and both scores.
                if (schedule.status.equals("CANCELED", true)) {
                    helper.setVisible(R.id.ivFollow, false)
                    helper.setVisible(R.id.tvLeftTeamScore, false)
                    helper.setVisible(R.id.tvRightTeamScore, false)
                } else if (schedule.status.equals("FINISHED", true) || schedule.status.equals("ONGOING", true)) {
                    helper.setVisible(R.id.ivFollow, false)
                    helper.setVisible(R.id.tvLeftTeamScore, true)
                    helper.setVisible(R.id.tvRightTeamScore, true)
                } else if (schedule.status.equals("UNSTART", true)) {
                    helper.setVisible(R.id.ivFollow, true)
                    helper.setVisible(R.id.tvLeftTeamScore, false)
                    helper.setVisible(R.id.tvRightTeamScore, false)
                } else {
                    helper.setVisible(R.id.ivFollow, false)
                    helper.setVisible(R.id.tvLeftTeamScore, false)
                    helper.setVisible(R.id.tvRightTeamScore, false)
                }

                // Listeners are set again on every full bind, because the missing-team branch
                // clears them on recycled views; adapterPosition is read inside the click, so it
                // reflects the row's position at tap time.
                helper.getView<ImageView>(R.id.ivFollow).setOnClickListener {

                    mListener.onFollowClick(schedule, helper.adapterPosition)
                }

                // A tap anywhere on the row opens the item through onItemClick.
                helper.itemView.setOnClickListener {

                    mListener.onItemClick(schedule)
                }
            }
        }
    }
}

/*
 * Binds a mixed list of match-schedule rows into a RecyclerView: two kinds of date header and two
 * kinds of match row that share one layout. convert picks the branch by view type. Both match
 * kinds first set which header views show, then call setItemData, which fills the league, time,
 * teams, follow icon and a centre block that depends on status. formatLivingTitle and
 * formatGoldDiff build the text for live rows. Because holders are reused, setItemData hides the
 * live-only views before each bind and rebuilds the logo rows from empty.
 */
package com.torvenia.eric.main.match.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.match.bean.MatchScheduleBean
import com.torvenia.eric.main.match.ui.activity.MatchEventsDetailActivity
import com.torvenia.eric.main.widget.view.BlinkLayout
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.toast.ToastUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * tabName is only compared with "follow", where it widens when the follow icon shows; the list
 * starts empty and is filled through the base adapter.
 */
class MatchScheduleAdapter(val tabName: String) : BaseMultiItemQuickAdapter<MatchScheduleBean, BaseViewHolder>(ArrayList()) {

    /**
     * View-type keys each bean reports as its item type; init maps each one to a layout, and both
     * normal kinds use the same layout.
     */
    companion object {
        const val ITEM_DATE_ALL = 0
        const val ITEM_DATE_RECENT = 1
        const val ITEM_NORMAL = 2
        const val ITEM_NORMAL_CHILD = 3
    }

    init {
        addItemType(ITEM_DATE_ALL, R.layout.item_match_schedule_date_all)
        addItemType(ITEM_DATE_RECENT, R.layout.item_match_schedule_date_recent)
        addItemType(ITEM_NORMAL, R.layout.item_match_schedule_normal)
        addItemType(ITEM_NORMAL_CHILD, R.layout.item_match_schedule_normal)
    }

    /**
     * Date rows only set text. Match rows differ only in which league header views they show
     * before the shared binding in setItemData.
     */
    override fun convert(helper: BaseViewHolder, item: MatchScheduleBean) {
        when (helper.itemViewType) {
            ITEM_DATE_ALL -> {
                helper.setText(com.torvenia.esports.R.id.tvDate, item.entityDate)
            }

            ITEM_DATE_RECENT -> {
                helper.setText(com.torvenia.esports.R.id.tvDate, item.entityDate)
                helper.setText(com.torvenia.esports.R.id.tvWeek, item.entityWeek)
            }

            // In this holder, setGone(id, true) makes the view VISIBLE and false makes it GONE. So
            // this kind shows the top league header and hides the league name at the left.
            ITEM_NORMAL -> {
                helper.setGone(R.id.top, true)
                helper.setGone(R.id.tvTopLeagueName, true)
                helper.setGone(R.id.topLeagueLine, true)
                helper.setGone(R.id.ivTopLeagueLogo, true)
                helper.setGone(R.id.ivTopRightArrow, true)
                helper.setGone(R.id.tvLeftLeagueName, false)
                setItemData(helper, item)
            }
            // The child kind hides the top name, logo and arrow but keeps the divider, and shows
            // the league name at the left instead.
            ITEM_NORMAL_CHILD -> {
                helper.setGone(R.id.top, false)
                helper.setGone(R.id.tvTopLeagueName, false)
                helper.setGone(R.id.ivTopLeagueLogo, false)
                helper.setGone(R.id.ivTopRightArrow, false)
                helper.setGone(R.id.topLeagueLine, true)
                helper.setGone(R.id.tvLeftLeagueName, true)
                setItemData(helper, item)
            }
        }
    }

    /**
     * Every view this method touches is set on each bind, apart from the colour fallback and the
     * arrow, because recycled holders keep what the last row set. The follow icon's click is left
     * to the adapter's child-click listener.
     */
    private fun setItemData(holder: BaseViewHolder, bean: MatchScheduleBean) {
        //liga top
        if (!TextUtils.isEmpty(bean.colour)) {
            // A colour string that parseColor rejects is logged and skipped, so both names keep
            // whatever colour the holder had before.
            try {
                holder.setTextColor(R.id.tvTopLeagueName, Color.parseColor(bean.colour))
                holder.setTextColor(R.id.tvLeftLeagueName, Color.parseColor(bean.colour))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // With no colour, only the top name falls back to grey; the left name keeps its
            // previous colour.
            holder.setTextColor(R.id.tvTopLeagueName, ContextCompat.getColor(mContext, R.color.color_a0a0a0))
        }
        Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(bean.league_logo))
                .dontAnimate()
                .placeholder(R.mipmap.ic_defalut_team_round)
                .into(holder.getView<ImageView>(R.id.ivTopLeagueLogo))

        // The arrow is removed for leagues that can't be opened. Nothing here shows it again, so
        // it relies on convert having set it visible for the child kind.
        if (bean.league_clickable.not()) {
            holder.setGone(R.id.ivTopRightArrow, false)
        }

        val leagueNameView = holder.getView<View>(R.id.tvTopLeagueName)
        leagueNameView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within one second
            if (currentTimeMillis - getLastClickTime(leagueNameView) > 1000L || leagueNameView is Checkable) {
                setLastClickTime(leagueNameView, currentTimeMillis)
                // Only these three categories react: they either open the league detail or show a
                // no-data toast, and both paths send the same analytics event.
                if (bean.category.equals("dota", ignoreCase = true)
                        || bean.category.equals("lol", ignoreCase = true)
                        || bean.category.equals("csgo", ignoreCase = true)) {
                    if (bean.league_clickable) {
                        MatchEventsDetailActivity.startActivity(mContext, bean.league_id, "赛程列表")
                    } else {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.match_events_toast_no_data))
                    }
                    val propertiesTop = hashMapOf<String, String>()
                    // Maps the lower-cased category to the analytics game type; any other value
                    // gets the fallback label.
                    val type = when (bean.category.lowercase()) {
                        "sports" -> "SPORTS"
                        "dota" -> "DOTA2"
                        "lol" -> "LOL"
                        "csgo" -> "CSGO"
                        else -> "其他"
                    }
                    propertiesTop["Game_type"] = type
                    propertiesTop["League_ID"] = bean.league_id
                    propertiesTop["League_Name"] = bean.league_name?:""
                    propertiesTop["Pre_button"] = "赛程列表"
                    AnalyticsTracker.trackWithProperties("app_league_list_league_click", propertiesTop)
                }
            }
        }
        holder.setText(R.id.tvTopLeagueName, bean.league_name)

        holder.setText(R.id.tvLeftLeagueName, bean.league_name)

        //time
        holder.setText(R.id.tvLeftTime, SimpleDateFormat("HH:mm").format(Date(bean.game_time)))

        // Categories that start with "pubg" show the round count, for example Round3, and all
        // others show the series length, for example BO3.
        if (bean.category.startsWith("pubg")) {
            holder.setText(R.id.tvRightRound, String.format("Round%d", bean.round))
        } else {
            holder.setText(R.id.tvRightRound, String.format("BO%d", bean.round))
        }

        // 观看数
        if (bean.view_count > 9999) {
            holder.setText(R.id.tvRightMembers, "9999+")
            holder.setVisible(R.id.tvRightMembers, true)
        } else if (bean.view_count > 0) {
            holder.setText(R.id.tvRightMembers, String.format("%d", bean.view_count))
            holder.setVisible(R.id.tvRightMembers, true)
        } else {
            holder.setVisible(R.id.tvRightMembers, false)
        }

        Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(bean.left_team?.logo)).dontAnimate()
                .placeholder(R.mipmap.ic_defalut_team_round).into(holder.getView<ImageView>(R.id.ivLeftTeamLogo))
        Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(bean.right_team?.logo)).dontAnimate()
                .placeholder(R.mipmap.ic_defalut_team_round).into(holder.getView<ImageView>(R.id.ivRightTeamLogo))
        holder.setText(R.id.tvLeftTeamName, bean.left_team?.name)
        holder.setText(R.id.tvRightTeamName, bean.right_team?.name)

        //follow
        holder.setImageResource(R.id.ivLeftFollow, if (bean.followed) {
            R.mipmap.ic_match_list_followed
        } else {
            R.mipmap.ic_match_list_unfollow
        })

        //已关注，未开始，进行中:展示
        if (tabName == "follow") {
            holder.setVisible(R.id.ivLeftFollow, bean.followed || bean.status == "UNSTART" || bean.status == "ONGOING")
        } else {
            holder.setVisible(R.id.ivLeftFollow, bean.status == "UNSTART" || bean.status == "ONGOING")
        }

        // The video icon needs both a live video flag and a match that hasn't started or is live;
        // otherwise it is GONE.
        holder.setGone(R.id.ivRightVideo, bean.live_video && (bean.status == "UNSTART" || bean.status == "ONGOING"))

        // extra info tag
        if (!TextUtils.isEmpty(bean.detail_name)) {
            holder.setGone(R.id.clExtraInfo, true)
            holder.setText(R.id.tvExtraInfo, bean.detail_name)
        } else {
            holder.setGone(R.id.clExtraInfo, false)
        }
        // Clears every view that is used only by live rows, so that a recycled holder from a live
        // row doesn't show stale gold or logo data.
        holder.setGone(R.id.clLivingDiff, false)
        holder.setGone(R.id.tvLeftGoldDiff, false)
        holder.setGone(R.id.tvRightGoldDiff, false)
        holder.setGone(R.id.llLeftImages, false)
        holder.setGone(R.id.llRightImages, false)
        holder.setGone(R.id.tvCenterTitleBlink, false)
        // Status picks the centre block. Unknown statuses fall back to the not-started look.
        when (bean.status) {
            "UNSTART" -> {
                holder.setTextColor(R.id.tvCenterTitle, ContextCompat.getColor(mContext, R.color.color_a0a0a0))
                holder.setTextColor(R.id.tvCenterScore, ContextCompat.getColor(mContext, R.color.color_a0a0a0))
                holder.setText(R.id.tvCenterTitle, mContext.getString(R.string.match_revision_child_status_unstart))
                holder.setText(R.id.tvCenterScore, "VS")
                holder.setTypeface(R.id.tvCenterScore, Typeface.DEFAULT)
            }
            "ONGOING" -> {
                holder.setTextColor(R.id.tvCenterTitle, ContextCompat.getColor(mContext, R.color.color_ff513a))
                holder.setTextColor(R.id.tvCenterScore, ContextCompat.getColor(mContext, R.color.color_ff513a))
                holder.setText(R.id.tvCenterTitle, formatLivingTitle(bean.match_index,
                        bean.game_seconds,
                        bean.category,
                        bean.map,
                        bean.bp_ongoing))
                // PUBG live rows show only VS, with no score, diff or logos.
                if (bean.category.equals("pubg", true)) {
                    holder.setText(R.id.tvCenterScore, "VS")
                    holder.setTypeface(R.id.tvCenterScore, Typeface.DEFAULT)
                } else {
                    // The blink view is hidden for csgo, during the BP phase and while there is no
                    // game time. Otherwise it shows, and its animation stops unless match_status
                    // is also "ONGOING".
                    val blinkView = holder.getView<BlinkLayout>(R.id.tvCenterTitleBlink)
                    if (bean.category.equals("csgo", true)) {
                        blinkView.visibility = View.GONE
                    } else {
                        if (bean.bp_ongoing || bean.game_seconds <= 0) {
                            blinkView.visibility = View.GONE
                        } else {
                            blinkView.visibility = View.VISIBLE
                            blinkView.setStopAnim(bean.match_status != "ONGOING")
                        }
                    }
                    // The current game score is shown in bold, and the series big score goes into
                    // tvCenterStatus through an HTML-formatted string resource.
                    holder.setText(R.id.tvCenterScore, String.format("%d - %d", bean.left_team?.score, bean.right_team?.score))
                    holder.setTypeface(R.id.tvCenterScore, Typeface.DEFAULT_BOLD)
                    holder.setGone(R.id.clLivingDiff, true)
                    val bigScoreString = mContext.getString(R.string.match_revision_item_big_score)
                    val bigScore = String.format(bigScoreString, bean.left_team?.big_score, bean.right_team?.big_score)
                    holder.setText(R.id.tvCenterStatus, Html.fromHtml(bigScore))
                    // At most one gold diff shows. Left wins when it is positive, otherwise right
                    // is checked. When neither is positive, both stay hidden from the reset above.
                    if (!bean.category.equals("csgo", true)) {
                        if (bean.left_team?.gold_diff!! > 0) {
                            holder.setGone(R.id.tvLeftGoldDiff, true)
                            holder.setText(R.id.tvLeftGoldDiff, formatGoldDiff(bean.left_team?.gold_diff!!))
                        } else if (bean.right_team?.gold_diff!! > 0) {
                            holder.setGone(R.id.tvRightGoldDiff, true)
                            holder.setText(R.id.tvRightGoldDiff, formatGoldDiff(bean.right_team?.gold_diff!!))
                        }
                    }
                    // The row is cleared before adding, so binding again doesn't pile up images.
                    // Each logo is a 9.51 dp square with a 5.22 dp gap on its left side.
                    if (bean.left_team?.logo_list != null && !bean.left_team.logo_list.isNullOrEmpty()) {
                        val linearLayout = holder.getView<LinearLayout>(R.id.llLeftImages)
                        linearLayout.removeAllViews()
                        bean.left_team.logo_list.forEach {
                            val imageView = ImageView(mContext)
                            val marginParam = LinearLayout.LayoutParams(DensityUtil.dpToPx(9.51f), DensityUtil.dpToPx(9.51f))
                            marginParam.setMargins(DensityUtil.dpToPx(5.22f), 0, 0, 0)
                            imageView.layoutParams = marginParam
                            Glide.with(mContext).load(it).into(imageView)
                            linearLayout.addView(imageView)
                        }
                        linearLayout.visibility = View.VISIBLE
                    }

                    // Mirrors the left list, but the 5.22 dp gap goes on the right side of each
                    // logo.
                    if (bean.right_team?.logo_list != null && !bean.right_team.logo_list.isNullOrEmpty()) {
                        val linearLayout = holder.getView<LinearLayout>(R.id.llRightImages)
                        linearLayout.removeAllViews()
                        bean.right_team.logo_list.forEach {
                            val imageView = ImageView(mContext)
                            val marginParam = LinearLayout.LayoutParams(DensityUtil.dpToPx(9.51f), DensityUtil.dpToPx(9.51f))
                            marginParam.setMargins(0, 0, DensityUtil.dpToPx(5.22f), 0)
                            imageView.layoutParams = marginParam
                            Glide.with(mContext).load(it).into(imageView)
                            linearLayout.addView(imageView)
                        }
                        linearLayout.visibility = View.VISIBLE
                    }
                }
            }
            "FINISHED" -> {
                holder.setTextColor(R.id.tvCenterTitle, ContextCompat.getColor(mContext, R.color.color_a0a0a0))
                holder.setTextColor(R.id.tvCenterScore, ContextCompat.getColor(mContext, R.color.color_a0a0a0))
                holder.setText(R.id.tvCenterTitle, mContext.getString(R.string.match_revision_child_status_finished))
                if (bean.category.equals("pubg", true)) {
                    holder.setText(R.id.tvCenterScore, "VS")
                    holder.setTypeface(R.id.tvCenterScore, Typeface.DEFAULT)
                } else {
                    // Finished rows show the series big score, with only the winner's number in
                    // the accent colour. For example, "2 - 1" colours range 0 to 1 when left wins,
                    // and range 4 to 5 (length 5 minus 1) when right wins.
                    holder.setTypeface(R.id.tvCenterScore, Typeface.DEFAULT_BOLD)
                    val leftScore = bean.left_team?.big_score.toString()
                    val rightScore = bean.right_team?.big_score.toString()
                    val scoreString = SpannableStringBuilder("$leftScore - $rightScore")
                    if (bean.left_team?.win!!) {
                        scoreString.setSpan(ForegroundColorSpan(Color.parseColor("#ff513a")),
                                0,
                                leftScore.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        holder.setText(R.id.tvCenterScore, scoreString)
                    } else if (bean.right_team?.win!!) {
                        scoreString.setSpan(ForegroundColorSpan(Color.parseColor("#ff513a")),
                                scoreString.length - rightScore.length,
                                scoreString.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        holder.setText(R.id.tvCenterScore, scoreString)
                    } else {
                        // With no winner flagged, the plain text replaces any span from an earlier
                        // bind.
                        holder.setText(R.id.tvCenterScore, "$leftScore - $rightScore")
                    }
                }
            }
            else -> {
                holder.setTextColor(R.id.tvCenterTitle, ContextCompat.getColor(mContext, R.color.color_a0a0a0))
                holder.setTextColor(R.id.tvCenterScore, ContextCompat.getColor(mContext, R.color.color_a0a0a0))
                holder.setText(R.id.tvCenterTitle, mContext.getString(R.string.match_revision_child_status_unstart))
                holder.setTypeface(R.id.tvCenterScore, Typeface.DEFAULT)
                holder.setText(R.id.tvCenterScore, "VS")
            }
        }
        // Sends follow icon taps to the adapter's item-child click listener instead of handling
        // them here.
        holder.addOnClickListener(R.id.ivLeftFollow)
    }

    /**
     * Builds the live title from the round name, then adds the map for csgo, or for other games
     * either the BP label or the elapsed whole minutes.
     */
    private fun formatLivingTitle(index: Int, gameTime: Long, category: String, map: String, bpOngoing: Boolean): String {
        val array = mContext.resources.getStringArray(R.array.match_revision_item_round_title)

        var title = ""

        // Index is 1-based: 1 picks the first array entry. Values outside 1 to 20 leave the round
        // name empty, so later parts start with a space.
        if (index > 0 && index <= 20) {
            title = array[index - 1]
        }

        if (category.equals("csgo", true)) {
            if (!TextUtils.isEmpty(map)) {
                title = "$title $map"
            }
        } else {
            if (bpOngoing) {
                title = "$title ${mContext.getString(R.string.match_revision_item_round_bp)}"
            } else if (gameTime > 0) {
                // Integer division gives whole minutes. For example, 754 seconds gives "12", and
                // the title becomes round name, a space, then 12.
                title = "$title ${gameTime / 60}"
            }
        }

        return title
    }

    /**
     * Values under 100, including zero and negatives, are returned as plain numbers.
     */
    private fun formatGoldDiff(goldDiff: Long): String {
        if (goldDiff < 100) {
            return "$goldDiff"
        }

        // Divides by 1000 and keeps at most one decimal, cutting off instead of rounding. For
        // example, 2560 gives "2.5K" and 1000 gives "1K", because "#.#" drops a trailing zero.
        val df = DecimalFormat("#.#")
        df.roundingMode = RoundingMode.DOWN
        return "${df.format(goldDiff.toDouble() / 1000)}K"
    }
}

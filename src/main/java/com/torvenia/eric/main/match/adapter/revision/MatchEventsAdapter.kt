/*
 * Shows a list of leagues as rows of a multi-type list that has title and league view types. Only
 * league rows get bound: each shows a poster or a small logo, its name, its date range, a row of
 * star icons and a status badge. Its background is rounded at the top or bottom depending on its
 * position. Tapping a row opens MatchEventsDetailActivity and sends an analytics event, both
 * tagged with prePage and gameType from the constructor.
 */
package com.torvenia.eric.main.match.adapter.revision

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvenia.eric.R
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.match.bean.revision.LeagueListEntity
import com.torvenia.eric.main.match.ui.activity.MatchEventsDetailActivity
import com.torvenia.eric.utils.DateUtils
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils

/**
 * prePage and gameType are read only inside the row click handler, where they build the source tag
 * and the game label.
 */
class MatchEventsAdapter(private val prePage:String,private val gameType:String) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {
    /**
     * Maps each view type to its layout. Items whose type matches neither constant have no layout
     * registered here.
     */
    init {
        addItemType(ITEM_TITLE,R.layout.item_match_event_title)
        addItemType(ITEM_LIST,R.layout.item_match_event_list)
    }
    override fun convert(helper: BaseViewHolder, entity: MultiItemEntity) {
        when(helper.itemViewType){
            ITEM_LIST->{
                val item = entity as LeagueListEntity.ListData
                val adapterPosition = helper.adapterPosition
                // The first league row is expected one position after the headers, just past a
                // title row, and the last one at position data.size. For example, with one header
                // and data [title, a, b, c], a sits at 1+1 = 2 and gets the top-rounded
                // background, and c sits at 4 = data.size and gets the bottom-rounded one. The top
                // check runs first, so it wins when both match.
                val fristPosition = headerLayoutCount+1
                if (adapterPosition==fristPosition){
                    helper.setBackgroundRes(R.id.clLeagueBg,R.drawable.bg_radius_top_7_white)
                }else if (helper.adapterPosition==data.size){
                    helper.setBackgroundRes(R.id.clLeagueBg,R.drawable.bg_radius_bottom_7_white)
                }else{
                    helper.setBackgroundRes(R.id.clLeagueBg,R.color.white)
                }
                // With a poster, the poster fills the large image, with the default detail image
                // if loading fails, and the small logo is hidden. Without one, the large image
                // takes that default and the logo is loaded into the small view. Both branches set
                // visibility, so recycled rows are reset.
                if (!TextUtils.isEmpty(item.poster)){
                    Glide.with(mContext)
                        .load(ImageUtils.getCompressWebpUrl(item.poster)).error(R.mipmap.bg_match_events_detail)
                        .dontAnimate()
                        .into(helper.getView<ImageView>(R.id.ivLeagueLogo))
                    helper.setVisible(R.id.ivLeagueSmallLogo,false)
                }else{
                    Glide.with(mContext)
                        .load(ImageUtils.getCompressWebpUrl(item.logo))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(helper.getView<ImageView>(R.id.ivLeagueSmallLogo))
                    helper.setVisible(R.id.ivLeagueSmallLogo,true)
                    helper.setImageResource(R.id.ivLeagueLogo,R.mipmap.bg_match_events_detail)
                }

                helper.setText(R.id.tvLeagueName,item.name)
                helper.setText(R.id.tvLeagueTime,DateUtils.formatMatchEventDate(item.begin_time,item.end_time,false))
                val llLeagueStars = helper.getView<LinearLayout>(R.id.llLeagueStars)
                if (item.star>0){
                    // Clearing first keeps stars from piling up when a recycled row is bound
                    // again.
                    llLeagueStars.removeAllViews()
                    llLeagueStars.visibility =View.VISIBLE
                    // One 9.74dp square star is added per point of star, each with a 1.57dp right
                    // margin, so star = 3 gives three icons.
                    for (i in 1..item.star) {
                        val ivStart = ImageView(mContext)
                        ivStart.setImageResource(R.mipmap.ic_star_yellow)
                        val lp = LinearLayout.LayoutParams(DensityUtil.dpToPx(9.74f),DensityUtil.dpToPx(9.74f))
                        lp.rightMargin = DensityUtil.dpToPx(1.57f)
                        ivStart.layoutParams = lp
                        llLeagueStars.addView(ivStart)
                    }
                }else{
                    llLeagueStars.visibility = View.GONE
                }

                val tvLeagueStatus = helper.getView<TextView>(R.id.ivLeagueStatus)
                // Matches the status case-insensitively, so "Ongoing" counts too. Any value other
                // than these three hides the badge.
                if (item.status.equals("ongoing",true)){
                    tvLeagueStatus.visibility = View.VISIBLE
                    tvLeagueStatus.text = mContext.getString(R.string.match_status_ing)
                    tvLeagueStatus.setTextColor(ContextCompat.getColor(mContext,R.color.white))
                    tvLeagueStatus.setBackgroundResource(R.drawable.bg_radius_3_ff513a)
                }else if (item.status.equals("unstart",true)){
                    tvLeagueStatus.visibility = View.VISIBLE
                    tvLeagueStatus.text = mContext.getString(R.string.match_status_no_start)
                    tvLeagueStatus.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffa914))
                    tvLeagueStatus.setBackgroundResource(R.drawable.bg_radius_3_ffa914_alaph10)
                }else if (item.status.equals("finished",true)){
                    tvLeagueStatus.visibility = View.VISIBLE
                    tvLeagueStatus.text = mContext.getString(R.string.match_status_tv_end)
                    tvLeagueStatus.setTextColor(ContextCompat.getColor(mContext,R.color.color_a0a0a0))
                    tvLeagueStatus.setBackgroundResource(R.drawable.bg_radius_3_a0a0a0_alaph10)
                }else{
                    tvLeagueStatus.visibility = View.GONE
                }

                // The listener is set again on each bind, replacing the one from the row's
                // previous item.
                helper.itemView.setOnClickListener {
                    MatchEventsDetailActivity.startActivity(mContext,item.id,"$prePage-全部")

                    val property = HashMap<String, Any?>()
                    // Any gameType other than "csgo" or "lol" is reported as DOTA2.
                    val game = when (gameType) {
                        "dota" -> "DOTA2"
                        "csgo" -> "CSGO"
                        "lol" -> "LOL"
                        else -> "DOTA2"
                    }
                    property["Game_type"] = game
                    property["League_ID"] = item.id
                    property["League_Name"] = item.name
                    property["Pre_button"] = "$prePage-全部"
                    AnalyticsTracker.trackWithProperties("app_league_list_league_click",property)



                }

            }
        }
    }

    /**
     * View-type keys used by the init mapping and by the switch in convert.
     */
    companion object{
        const val ITEM_TITLE = 0
        const val ITEM_LIST = 1
    }
}

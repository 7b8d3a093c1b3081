/*
 * Shows the details of one league event. newInstance stores a LeagueDetailEntity under
 * "arg_param_item", and the lazy detailEntity reads it back the first time initViews runs.
 * initViews then fills the date, star icons, locations, mode, team count, reward and rule views
 * from that one entity.
 */
package com.torvenia.eric.main.match.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.torvenia.eric.R
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.match.bean.revision.LeagueDetailEntity
import com.torvenia.eric.utils.DateUtils
import com.torvenia.eric.utils.DensityUtil
import kotlinx.android.synthetic.main.fragment_match_events_info.*

class MatchEventsInfoFragment : BaseFragment() {
    // arguments!! throws if the fragment was built without newInstance. The cast fails if the
    // stored value is not a LeagueDetailEntity.
    private val detailEntity by lazy { arguments!!.getSerializable("arg_param_item") as LeagueDetailEntity }
    companion object {
        private const val TAG = "MatchIpEventsFragment"
        @JvmStatic
        fun newInstance(detailEntity: LeagueDetailEntity): MatchEventsInfoFragment {
            val fragment = MatchEventsInfoFragment()
            val args = Bundle()
            // This key must match the one read by detailEntity.
            args.putSerializable("arg_param_item", detailEntity)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initViews() {
        tvEventDate.text =
            DateUtils.formatMatchEventDate(detailEntity.begin_time, detailEntity.end_time, true)

        // A star of zero or less leaves the container as the layout defines it. For example, star
        // 3 adds three 9.74dp icons, each with a 1.57dp right margin.
        if (detailEntity.star > 0) {
            // Clears icons added by an earlier call, so a repeat of initViews does not stack extra
            // stars.
            tvEventLevel.removeAllViews()
            // One star icon per level
            for (i in 1..detailEntity.star) {
                val im = ImageView(context).apply {
                    setImageResource(R.mipmap.ic_star_yellow)
                    layoutParams = LinearLayout.LayoutParams(
                        DensityUtil.dpToPx(9.74f),
                        DensityUtil.dpToPx(9.74f)
                    ).apply {
                        rightMargin = DensityUtil.dpToPx(1.57f)
                    }
                }
                tvEventLevel.addView(im)
            }
        }

        val sb = StringBuilder()
        // Names are joined with a trailing space each, so ["A", "B"] gives "A B ". A null or empty
        // list leaves the view's text unchanged.
        if (detailEntity.location_list != null && !detailEntity.location_list!!.isEmpty()) {
            detailEntity.location_list!!.forEach {
                sb.append("$it ")
            }
            tvEventLocation.text = sb.toString()
        }

        tvEventGameType.text = detailEntity.mode_type
        tvEventNumber.text = detailEntity.team_num.toString()

        // append adds the unit and then the amount after any text the view already holds. A unit
        // "$" and an amount "100" end as "…$100".
        tvEventReward.append(detailEntity.bonus_unit)
        tvEventReward.append(detailEntity.bonus_amount)

        tvEventRuleContent.text = detailEntity.rule
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_match_events_info
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

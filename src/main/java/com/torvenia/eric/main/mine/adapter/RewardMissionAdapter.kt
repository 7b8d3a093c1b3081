/*
 * Shows a list of mission records as swipeable cards. Each RewardMissionBean is bound into a
 * ViewHolder that is cached in the card view's tag. The holder builds an ellipsized title with an
 * optional styled tag prefix, a game icon and label, a status button and a reward summary. Clicks
 * on the button are throttled and passed to OnReceiveListener according to the mission status.
 */
package com.torvenia.eric.main.mine.adapter

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.mine.bean.RewardMissionBean
import com.torvenia.eric.main.widget.textview.BorderDrawableSpan
import com.torvenia.eric.main.widget.viewgroup.swipecardview.CardAdapter
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.TextViewUtils

/**
 * 悬赏任务Adapter
 */
class RewardMissionAdapter(private val mReceiveListener: OnReceiveListener) : CardAdapter() {

    /**
     * Holds the caller's list itself, so setNewData and getData share one reference, and edits
     * made through it show only after the cards rebind.
     */
    private var data: MutableList<RewardMissionBean> = mutableListOf()

    /**
     * Replaces the list reference without copying it, then notifies so every card rebinds.
     */
    fun setNewData(list: MutableList<RewardMissionBean>) {
        this.data = list
        this.notifyDataSetChanged()
    }

    fun getData(): MutableList<RewardMissionBean> {
        return data
    }

    override fun getCount(): Int {
        return data.size
    }

    /**
     * An index outside 0 until getCount() throws from the list access.
     */
    override fun getItem(index: Int): Any? {
        return data[index]
    }

    /**
     * The view tag must be null or a ViewHolder, otherwise the cast throws; the first bind creates
     * the holder, and later binds reuse it so the view lookups run once per view.
     */
    override fun bindView(view: View, index: Int) {
        val holder: ViewHolder
        if (view.tag == null) {
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        holder.bindData(data[index], mReceiveListener, index)

    }

    /**
     * The whole card, in its parent's coordinates, is the area that can be dragged.
     */
    override fun obtainDraggableArea(view: View): Rect {
        return Rect(view.left, view.top, view.right, view.bottom)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_item_reward_mission
    }

    class ViewHolder(view: View) {
        var tvTitle: TextView? = view.findViewById(R.id.tvRewardMissionTitle)
        var ivGame: ImageView? = view.findViewById(com.torvenia.esports.R.id.ivGame)
        var tvGame: TextView? = view.findViewById(com.torvenia.esports.R.id.tvGame)
        var tvReward: TextView? = view.findViewById(com.torvenia.esports.R.id.tvReward)
        var tvOperate: TextView? = view.findViewById(R.id.tvOperate)
        var mContext: Context? = view.context

        /**
         * Every visible part is rewritten from the bean, except the status button for unhandled
         * statuses, so a recycled card keeps what its last bind set there.
         */
        fun bindData(data: RewardMissionBean, listener: OnReceiveListener?, position: Int) {
            // Only type 1 or 2 gives a tag prefix; any other type leaves sign null and the title
            // is shown plain.
            var sign: String? = null
            when (data.type) {
                1 -> {
                    sign = mContext?.getString(R.string.reward_mission_module_news)
                }
                2 -> {
                    sign = mContext?.getString(R.string.reward_mission_module_topic)

                }
            }
            sign?.let {
                // The tag comes first and is joined to the title with one space. The ellipsizing
                // runs on the joined text, so the tag keeps its place at the start of the two
                // allowed lines.
                val showString = "$it ${data.title}"
                val string = SpannableString(TextViewUtils.ellipsize(showString, tvTitle!!.paint, 2,
                        DensityUtil.getScreenWidth() - DensityUtil.dpToPx(54.5f),
                        DensityUtil.dpToPx(88f)))
                // The three spans cover only the first it.length characters, the tag. With a
                // two-character tag and title "ABC", the text is "XX ABC" and the spans cover 0 to
                // 2.
                string.setSpan(StyleSpan(Typeface.NORMAL), 0, it.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                string.setSpan(AbsoluteSizeSpan(DensityUtil.dpToPx(9.9f)), 0, it.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                string.setSpan(BorderDrawableSpan(ContextCompat.getColor(mContext!!, R.color.color_3c3c3c)), 0, it.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                tvTitle?.text = string
            } ?: run {
                // Without a tag, the plain title is cut to the same two lines, with a slightly
                // different width.
                val string = TextViewUtils.ellipsize(data.title, tvTitle?.paint, 2,
                        DensityUtil.getScreenWidth() - DensityUtil.dpToPx(55f),
                        DensityUtil.dpToPx(88f))
                tvTitle?.text = string
            }
            // Codes with no branch here, such as 4 or 7, fall to the generic ALL icon and label.
            when (data.game_type) {
                1 -> {
                    ivGame?.setImageResource(R.mipmap.icon_mission_dota)
                    tvGame?.text = "DOTA2"
                }
                2 -> {
                    ivGame?.setImageResource(R.mipmap.icon_mission_lol)
                    tvGame?.text = "LOL"
                }
                3 -> {
                    ivGame?.setImageResource(R.mipmap.icon_mission_ow)
                    tvGame?.text = "OW"
                }
                5 -> {
                    ivGame?.setImageResource(R.mipmap.icon_mission_pubg)
                    tvGame?.text = "PUBG"
                }
                6 -> {
                    ivGame?.setImageResource(R.mipmap.icon_mission_csgo)
                    tvGame?.text = "CS:GO"
                }
                8 -> {
                    ivGame?.setImageResource(R.mipmap.icon_mission_artifact)
                    tvGame?.text = "Artifact"
                }
                else -> {
                    ivGame?.setImageResource(R.mipmap.icon_mission_all)
                    tvGame?.text = "ALL"
                }
            }

            // Status 2 shows the event name in an outlined button, 3 shows a filled claim button,
            // and 4 shows a greyed finished button.
            when (data.status) {

                2 -> {
                    tvOperate?.text = data.event?.event_name
                    tvOperate?.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_ffa914))
                    tvOperate?.setBackgroundResource(R.drawable.border_radius_ffa914)
                }
                3 -> {
                    tvOperate?.text = mContext!!.getString(R.string.mission_status_claim)
                    tvOperate?.setTextColor(ContextCompat.getColor(mContext!!, R.color.white))
                    tvOperate?.setBackgroundResource(R.drawable.bg_radius_ffa914)
                }
                4 -> {
                    tvOperate?.text = mContext!!.getString(R.string.mission_status_finished)
                    tvOperate?.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_a0a0a0))
                    tvOperate?.setBackgroundResource(R.drawable.bg_radius_f5f5f5)
                }
            }

            tvReward?.text = getRewardContent(data)

            // The listener is replaced on every bind, so it captures the bean and position of the
            // current bind.
            tvOperate?.let { operateView ->
                operateView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        // ignore repeated clicks within one second
                        val currentTimeMillis = System.currentTimeMillis()
                        // A click passes when more than 1000 ms have passed since the last stored
                        // click, or at any time when the view is Checkable. With a stored time of
                        // 5000, a click at 5800 is ignored and a click at 6100 passes and stores
                        // 6100.
                        if (currentTimeMillis - operateView.getLastClickTime() > 1000L || operateView is Checkable) {
                            operateView.setLastClickTime(currentTimeMillis)
                            // Only statuses 2 and 3 reach the listener; a finished mission's
                            // button does nothing.
                            when (data.status) {
                                2 -> {
                                    listener?.onGo(data, position)
                                }
                                3 -> {
                                    listener?.onReceive(data, position)
                                }
                            }
                        }

                    }

                })
            }
        }

        /**
         * Adds "+N" plus a unit for each positive field, in the order score, gold, exp. Score is
         * followed by eight spaces and the others by four, and trim drops the trailing ones. With
         * score 10, gold 0 and exp 5, the result is "+10" and the score unit, eight spaces, then
         * "+5" and the exp unit. A null award gives an empty string.
         */
        private fun getRewardContent(bean: RewardMissionBean): String {

            var rewardHtml: String = ""
            val award = bean.award
            award?.let {
                if (it.score > 0) rewardHtml += ("+${it.score}${mContext!!.getString(R.string.reward_score)}" + "    " + "    ")

                if (it.gold > 0) rewardHtml += ("+${it.gold}${mContext!!.getString(R.string.reward_gold)}" + "    ")

                if (it.exp > 0) rewardHtml += ("+${it.exp}${mContext!!.getString(R.string.reward_exp)}" + "    ")
                return rewardHtml.trim()

            }
            return ""
        }

    }

    /**
     * onGo is called for status 2 and onReceive for status 3, each with the bound bean and its
     * adapter index.
     */
    interface OnReceiveListener {
        fun onReceive(item: RewardMissionBean, position: Int)
        fun onGo(item: RewardMissionBean, position: Int)
    }
}

/*
 * Binds a mission list that mixes section title rows and mission rows, each type inflating its own
 * layout chosen by the bean's itemType. A mission row shows an image, a title shortened to two
 * lines with a coloured " (done/total)" suffix, a reward summary and a status button styled by the
 * numeric status. Clicks on that button go to the OnReceiveListener given at construction, and
 * repeat clicks within one second are dropped. A title row shows its title and, depending on
 * mission_type, a warning view.
 */
package com.torvenia.eric.main.mine.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.mine.bean.MissionItemBean
import com.torvenia.eric.utils.DensityUtil
import com.torvenia.eric.utils.ImageUtils
import com.torvenia.eric.utils.TextViewUtils

/**
 * Starts with an empty list, so rows appear only after data is supplied to the base adapter.
 */
class MyMissionAdapter(private val mReceiveListener: OnReceiveListener) :
    BaseMultiItemQuickAdapter<MissionItemBean, BaseViewHolder>(ArrayList<MissionItemBean>()) {


    companion object {
        const val TYPE_ITEM = 0

        const val TYPE_TITLE = 1
    }

    /**
     * Maps TYPE_ITEM and TYPE_TITLE to their layouts; a bean whose itemType matches neither has no
     * layout registered here.
     */
    init {
        addItemType(TYPE_ITEM, R.layout.item_mission)
        addItemType(TYPE_TITLE, R.layout.item_mission_title)
    }

    /**
     * The base adapter passes nullable arguments; both are asserted non-null, so a null holder or
     * item throws before any binding.
     */
    override fun convert(helper: BaseViewHolder?, item: MissionItemBean?) {
        convertItem(helper!!, item!!)

    }

    protected fun convertItem(helper: BaseViewHolder, item: MissionItemBean) {

        when (helper!!.itemViewType) {

            TYPE_ITEM -> {

                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(item.img))
                    .error(R.drawable.bg_round_edit_text_f5f5f5)
                    .into(helper.getView<ImageView>(R.id.ivMission))

                //标题 奖励 状态
                val tvName = helper.getView<TextView>(R.id.tvMissionName)
                var event = item.event

                // Clamps progress so the suffix never shows more done than total, e.g. 7 of 5
                // becomes 5/5; this writes back into the bean's event, and a null event shows 0/0.
                if (event?.user_process ?: 0 > event?.total_process ?: 0) {
                    event?.user_process = event?.total_process ?: 0
                }


                val process = " (" + (event?.user_process ?: 0).toString() + "/" + (event?.total_process
                    ?: 0).toString() + ")"

                // Fits the title into two lines of the screen width minus 151.1 dp, reserving the
                // measured width of the progress suffix that is appended after it.
                val split =  TextViewUtils.ellipsize(
                    item!!.title, tvName.paint, 2,
                    DensityUtil.getScreenWidth() - DensityUtil.dpToPx(151.1f), tvName.paint.measureText(process).toInt()
                )




                // The span starts two characters past the shortened title, skipping the space and
                // parenthesis, and covers the digits of the done count: for "Win" and " (3/5)" the
                // text is "Win (3/5)" and indices 5 to 6 cover the 3.
                val spannableString = SpannableString(split.toString() + process)
                // colour the current progress number inside " (x/y)"
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_a0a0a0)),
                    split.length + 2,
                    split.length + 2 + (event?.user_process ?: 0).toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                helper!!.setText(R.id.tvMissionName, spannableString)

                helper!!.setText(com.torvenia.esports.R.id.tvReward, getRewardContent(item))


                // Each handled status sets text, colour and background together; any other status
                // value leaves all three as they were.
                when (item!!.status) {

                    //未完成
                    2 -> {
                        helper!!.setText(R.id.tvStatus, mContext.getString(R.string.mission_status_unfinished))
                        helper!!.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_ffa914))
                        helper!!.setBackgroundRes(R.id.tvStatus, R.drawable.border_radius_ffa914)
                    }
                    //待领取
                    3 -> {
                        helper!!.setText(R.id.tvStatus, mContext.getString(R.string.mission_status_claim))
                        helper!!.setTextColor(
                            R.id.tvStatus,
                            ContextCompat.getColor(mContext, R.color.white)
                        )
                        helper!!.setBackgroundRes(R.id.tvStatus, R.drawable.bg_radius_ffa914)
                    }
                    //已领取
                    4 -> {
                        helper!!.setText(R.id.tvStatus, mContext.getString(R.string.mission_status_finished))
                        helper!!.setTextColor(
                            R.id.tvStatus,
                            ContextCompat.getColor(mContext, R.color.color_a0a0a0)
                        )
                        helper!!.setBackgroundRes(R.id.tvStatus, R.drawable.bg_radius_f5f5f5)
                    }

                }

                // setGone with true makes the divider visible: it shows only when the entry of
                // data at this row's adapter position is not a title, and is hidden when it is a
                // title or when the position equals data.size, where the lookup would run past the
                // end.
                if (helper!!.adapterPosition != data!!.size) {
                    val nextItem = data!!.get(helper!!.adapterPosition)
                    if ((nextItem as MissionItemBean).itemType != TYPE_TITLE) {
                        helper!!.setGone(R.id.vLine, true)

                    } else {
                        helper!!.setGone(R.id.vLine, false)
                    }
                } else {
                    helper!!.setGone(R.id.vLine, false)
                }

                var tvStatus = helper!!.getView<TextView>(R.id.tvStatus)

                // ignores repeated clicks within one second
                tvStatus.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // The last click time is stored on the view through the extension functions,
                    // so the one-second window belongs to this status view and outlives rebinding;
                    // a Checkable view skips the window.
                    if (currentTimeMillis - tvStatus.getLastClickTime() > 1000 * 1 || tvStatus is Checkable) {
                        tvStatus.setLastClickTime(currentTimeMillis)
                        // Status is read at click time from the item captured at this bind: 2
                        // calls onGo, 3 calls onReceive, and any other status does nothing; the
                        // position passed is the holder's adapter position when clicked.
                        when (item!!.status) {

                            //未完成
                            2 -> {
                                mReceiveListener.onGo(item, helper!!.adapterPosition)
                            }
                            3 -> {
                                mReceiveListener.onReceive(item, helper!!.adapterPosition)

                            }
                        }
                    }
                }
            }
            TYPE_TITLE -> {
                // setGone with true means visible, so the warning shows only for mission_type 1
                // and is removed for every other type.
                if (item!!.mission_type == 1) {
                    helper.setGone(R.id.tvWarn, true)
                } else {
                    helper.setGone(R.id.tvWarn, false)
                }
                helper.setText(com.torvenia.esports.R.id.tvTitle, item!!.title)
            }
        }

    }


    /**
     * Callbacks for the status button, each given the clicked item and its adapter position.
     */
    interface OnReceiveListener {

        fun onReceive(

            item: MissionItemBean,
            position: Int

        )

        fun onGo(

            item: MissionItemBean,
            position: Int

        )

    }

    /**
     * Joins the positive score, gold and exp rewards in that order, each as "+amount" plus its
     * label and four spaces, then trims the trailing spaces: score 10 and exp 5 give "+10<score
     * label>    +5<exp label>". Null amounts count as 0, and a null award or no positive amount
     * yields an empty string.
     */
    private fun getRewardContent(bean:MissionItemBean): String {
        val award = bean.award
        var content = ""
        if (null != award) {
            if (award.score ?: 0 > 0) {
                content += "+" + award.score + mContext.getString(R.string.reward_score) + "    "
            }
            if (award.gold ?: 0 > 0) {
                content += "+" + award.gold + mContext.getString(R.string.reward_gold) + "    "
            }
            if (award.exp ?: 0 > 0) {
                content += "+" + award.exp + mContext.getString(R.string.reward_exp) + "    "
            }
            content = content.trim()

            return content
        }
        return ""
    }
}

/*
 * Binds a row of daily sign-in cells whose ends are positions 0 and 6, each with a day label, side
 * connectors, a circle, a signed mark and the day's gold and score award. Styling comes from three
 * fields read during binding: positions below continueDays look signed, the position equal to
 * today gets the today label and shows either the signed mark or the award depending on isChecked,
 * and every other cell shows its day number. The fields must be set before the cells bind, since
 * binding is the only place they are read.
 */
package com.torvenia.eric.main.mine.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.mine.bean.AwardBean

class SignAdapter : BaseQuickAdapter<AwardBean, BaseViewHolder>(R.layout.item_sign_per_day) {

    /**
     * Count of consecutive signed days; each position below it is drawn as signed, e.g. 3 marks
     * positions 0 to 2.
     */
    var continueDays = 0

    /**
     * Zero-based position of today's cell.
     */
    var today = 0

    /**
     * Whether today is already signed; it only affects the cell at today.
     */
    var isChecked = false


    override fun convert(helper: BaseViewHolder?, item: AwardBean?) {
        convertAward(helper!!, item!!)

    }

    protected fun convertAward(helper: BaseViewHolder, item: AwardBean) {

        // setVisible hides with INVISIBLE, so the first cell has no left connector and the cell at
        // position 6 no right one, while both keep their space.
        helper.setVisible(com.torvenia.esports.R.id.vLeft, helper.adapterPosition != 0)
        helper.setVisible(com.torvenia.esports.R.id.vRight, helper.adapterPosition != 6)

        // setGone with true means visible: a signed cell shows its mark and hides the award, an
        // unsigned one does the reverse.
        if (continueDays > helper.adapterPosition) {

            helper.setGone(R.id.ivSigned, true)
            helper.getView<View>(R.id.vCircle).isEnabled = true
            helper.getView<View>(com.torvenia.esports.R.id.vLeft).isEnabled = true
            helper.getView<View>(com.torvenia.esports.R.id.vRight).isEnabled = true
            helper.setGone(R.id.tvAward, false)
            helper.getView<TextView>(R.id.tvDay).isEnabled = true

            helper.setTextColor(R.id.tvDay, ContextCompat.getColor(mContext, R.color.color_ffa914))
        } else {
            helper.setGone(R.id.ivSigned, false)
            helper.getView<View>(R.id.vCircle).isEnabled = false
            helper.setGone(R.id.tvAward, true)
            helper.setText(R.id.tvAward, String.format(mContext.getString(R.string.sign_award), item.gold, item.score))
            helper.setTextColor(R.id.tvAward, ContextCompat.getColor(mContext, R.color.color_c8c8c8))
            helper.getView<View>(com.torvenia.esports.R.id.vLeft).isEnabled = false
            helper.getView<View>(com.torvenia.esports.R.id.vRight).isEnabled = false
            helper.getView<TextView>(R.id.tvDay).isEnabled = false

            helper.setTextColor(R.id.tvDay, ContextCompat.getColor(mContext, R.color.color_c8c8c8))
        }
        // Runs after the signed or unsigned styling and overrides it for today's cell: the right
        // connector is always disabled, the signed mark shows when isChecked is true and the award
        // when it is false.
        if (today == helper.adapterPosition) {

            helper.getView<View>(R.id.vCircle).isEnabled = true
            helper.getView<View>(com.torvenia.esports.R.id.vLeft).isEnabled = true
            helper.getView<View>(com.torvenia.esports.R.id.vRight).isEnabled = false
            helper.setGone(R.id.ivSigned, isChecked)
            helper.setGone(R.id.tvAward, !isChecked)

            helper.setTextColor(R.id.tvDay, ContextCompat.getColor(mContext, R.color.color_ffa914))
            helper.setText(R.id.tvDay, mContext.getString(R.string.sign_today))
            if(!isChecked){
                helper.setText(R.id.tvAward, String.format(mContext.getString(R.string.sign_award), item.gold, item.score))
                helper.setTextColor(R.id.tvAward, ContextCompat.getColor(mContext, R.color.color_ffa914))

            }
        } else {
            // Labels other cells with their 1-based day, so position 0 reads as day 1.
            helper.setText(R.id.tvDay, String.format(mContext.getString(R.string.sign_day), helper.adapterPosition +1))
        }
        // The award text at position 6 is always orange, overriding the grey set above in every
        // state.
        if(helper.adapterPosition==6){
            helper.setTextColor(R.id.tvAward, ContextCompat.getColor(mContext, R.color.color_ffa914))
        }

    }

}

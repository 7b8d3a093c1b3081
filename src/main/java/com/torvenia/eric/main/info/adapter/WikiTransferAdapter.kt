/*
 * Fills each row of a transfer history with the period, team logo, team name and role of one
 * change record. Player records show the player label followed by the position. Any other record
 * shows the coach label alone.
 */
package com.torvenia.eric.main.info.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.main.info.bean.WikiCharacterBean
import com.torvenia.eric.utils.ImageUtils

class WikiTransferAdapter : BaseQuickAdapter<WikiCharacterBean.ChangeRecordBean, BaseViewHolder>(R.layout.item_transfer_record) {
    override fun convert(helper: BaseViewHolder, item: WikiCharacterBean.ChangeRecordBean) {
        // The period is the start and end times joined by a double dash, with no spaces.
        helper.setText(R.id.tvPeriodTime, "${item.start_time}——${item.end_time}")
        Glide.with(mContext)
                .load(ImageUtils.getCompressWebpUrl(item.team?.logo))
                .placeholder(R.mipmap.defaul_team_logo)
                .error(R.mipmap.defaul_team_logo)
                .into(helper.getView<ImageView>(R.id.ivTeamLogo))
        helper.setText(R.id.tvTeamName, item.team?.name)
        // player is a plain Boolean here, so each record takes exactly one of the two role
        // formats.
        if (item.player) {
            helper.setText(R.id.tvTeamRole, "${mContext.getString(R.string.player_text)}/${item.position}")
        } else {
            helper.setText(R.id.tvTeamRole, "${mContext.getString(R.string.coach_text)}")
        }
    }
}

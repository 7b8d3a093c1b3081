/*
 * Binds each hot-master entry to a row of item_opinions_hot_master, showing the name, a hot badge
 * and a Glide-loaded avatar taken from a compressed URL. Tapping a row opens the master detail
 * screen for that entry's id and logs an analytics event carrying the game title derived from the
 * gameType given at construction.
 */
package com.torvenia.eric.main.opinion.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.common.analytics.AnalyticsTracker
import com.torvenia.eric.main.opinion.bean.OpinionsHotMasterBean
import com.torvenia.eric.main.opinion.ui.activity.OpinionMasterDetailActivity
import com.torvenia.eric.utils.GameTypeUtils
import com.torvenia.eric.utils.ImageUtils
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList
import java.util.HashMap

class OpinionsHotMasterAdapter(val gameType: Int) : BaseQuickAdapter<OpinionsHotMasterBean.DataBean, BaseViewHolder>(R.layout.item_opinions_hot_master, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: OpinionsHotMasterBean.DataBean) {
        helper.setText(com.torvenia.esports.R.id.tv_name, item.name)
        // The badge shows only when is_hot is exactly 1; any other value hides it.
        helper.setVisible(com.torvenia.esports.R.id.tv_status, item.is_hot == 1)
        // The placeholder and the error image are the same default holder, so a missing or failing
        // avatar URL looks the same as one still loading.
        Glide.with(mContext).load(ImageUtils.getCompressAvatarUrl(item.vp_avatar, "xxl"))
                .dontAnimate()
                .placeholder(R.mipmap.ic_def_holder)
                .error(R.mipmap.ic_def_holder)
                .into(helper.getView<View>(com.torvenia.esports.R.id.iv_avatar) as CircleImageView)

        // The listener is set again on every bind, so a recycled row always opens the id of the
        // item it currently shows.
        helper.itemView.setOnClickListener(View.OnClickListener {
            OpinionMasterDetailActivity.start(mContext, item.id)
            val map = HashMap<String, String>()
            map.put("Game_type", GameTypeUtils.getGameTitle(gameType))
            AnalyticsTracker.trackWithValueAndProperties("App_TDSY_QYZJ_YSDJ", "", map)
        })
    }
}

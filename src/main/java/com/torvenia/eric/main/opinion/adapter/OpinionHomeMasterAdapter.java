/*
 * Binds each expert entry in item_opinion_master: the avatar through Glide, the name, the accuracy
 * percentage, a rank badge chosen by adapter position, and a tap that opens the expert detail
 * screen by id. convert hands every row to bindMaster. bindMaster also gives each row an equal
 * share of the screen width, so the item count at bind time decides the widths.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.OpinionMasterBean;
import com.torvenia.eric.main.opinion.ui.activity.OpinionMasterDetailActivity;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class OpinionHomeMasterAdapter extends BaseQuickAdapter<OpinionMasterBean.DataBean, BaseViewHolder> {

    private Context context;
    private int count;

    public OpinionHomeMasterAdapter(Context context, int count) {
        super(R.layout.item_opinion_master, new ArrayList());
        this.context = context;
        this.count = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpinionMasterBean.DataBean item) {
        bindMaster(helper, item);
    }

    protected void bindMaster(BaseViewHolder helper, final OpinionMasterBean.DataBean item) {

        Glide.with(mContext)
                .load(ImageUtils.getCompressWebpUrl(item.getAvatar()))
                .placeholder(R.mipmap.default_avatar)
                .dontAnimate()
                .into((CircleImageView) helper.getView(com.torvenia.esports.R.id.iv_avatar));

        helper.setText(com.torvenia.esports.R.id.tv_name, item.getName());
        // Accuracy is shown with a percent sign appended, so 65 becomes "65%".
        helper.setText(com.torvenia.esports.R.id.tv_status, item.getAccuracy_rate() + "%");

        // The first slot gets the number-2 badge and the second slot the number-1 badge. Every
        // later slot gets the number-3 badge.
        if (helper.getAdapterPosition() == 0) {
            helper.setImageResource(R.id.iv_rank, R.mipmap.opinion_rank_no_2);
        } else if (helper.getAdapterPosition() == 1) {
            helper.setImageResource(R.id.iv_rank, R.mipmap.opinion_rank_no_1);
        } else {
            helper.setImageResource(R.id.iv_rank, R.mipmap.opinion_rank_no_3);
        }

        // With a single entry, the position rule above would have given it badge 2, so it is
        // overridden with badge 1.
        if (getData().size() == 1) {
            helper.setImageResource(R.id.iv_rank, R.mipmap.opinion_rank_no_1);
        }

        // The click handler reports to VdsAgent first, then opens the expert detail using the id
        // of the item bound here.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                OpinionMasterDetailActivity.start(mContext, item.getId());
            }
        });

        // Width is the screen width divided by getItemCount using integer division, so 1080 px
        // over 3 entries gives 360 px per row, with the row filling the parent's height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(context) / getItemCount(), ViewGroup.LayoutParams.MATCH_PARENT);
        helper.getView(R.id.item_ll).setLayoutParams(lp);
    }
}

/*
 * Binds followed-expert entries into rows showing an avatar, a name, and either a count of plans
 * on sale or a check-detail label. Tapping a row opens one of two detail screens, chosen by the
 * entry's type, and passes its id parsed as an int.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.OpinionsFollowedListEntity;
import com.torvenia.eric.main.opinion.bean.OpinionsSportsFollowedListEntity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionMasterDetailActivity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsMasterDetailActivity;
import com.torvenia.eric.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OpinionSportsMySpecialAdapter extends BaseQuickAdapter<OpinionsSportsFollowedListEntity.DataBean, BaseViewHolder> {

    public List<OpinionsFollowedListEntity.DataBean> followedList = new ArrayList<OpinionsFollowedListEntity.DataBean>();
    private Context context;

    public OpinionSportsMySpecialAdapter(Context context) {
        super(R.layout.item_po_sports_my_special_list, new ArrayList<>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OpinionsSportsFollowedListEntity.DataBean item) {
        bindSpecialItem(viewHolder, item);
    }

    protected void bindSpecialItem(BaseViewHolder viewHolder, OpinionsSportsFollowedListEntity.DataBean item) {
        // The avatar URL goes through ImageUtils.getCompressAvatarUrl before Glide loads it into
        // the CircleImageView. The avatar and name ids come from the com.torvenia.esports R class,
        // while the other ids come from com.torvenia.eric.R.
        Glide.with(context).load(ImageUtils.getCompressAvatarUrl(item.getVp_avatar(), "xl")).placeholder(R.mipmap.default_avatar).dontAnimate().into((CircleImageView) viewHolder.getView(com.torvenia.esports.R.id.item_iv_avatar));
        viewHolder.setText(com.torvenia.esports.R.id.item_tv_name, item.getName());

        TextView planNumberTv = (TextView) viewHolder.getView(R.id.item_tv_plan_number);
        // A null, empty or "0" in_sale_num shows the check-detail text. Any other value is parsed
        // with Integer.valueOf and formatted into vp_my_special_plan_number, so "3" fills the
        // template with 3, and a non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty(item.getIn_sale_num()) && !item.getIn_sale_num().equals("0")) {
            planNumberTv.setText(String.format(context.getString(R.string.vp_my_special_plan_number),Integer.valueOf(item.getIn_sale_num()) ));
        } else {
            planNumberTv.setText(context.getString(R.string.opinions_sports_my_master_check_detail));
        }

        viewHolder.itemView.setOnClickListener((v) -> {
            onSpecialClick(item, v);
        });
    }

    private void onSpecialClick(OpinionsSportsFollowedListEntity.DataBean item, View v) {
        VdsAgent.lambdaOnClick(v);
        // Type "2" opens OpinionsSportsMasterDetailActivity through its Launcher, and every other
        // type opens OpinionMasterDetailActivity. Both receive the id parsed with Integer.valueOf.
        if(item.getType().equals("2")){
            OpinionsSportsMasterDetailActivity.Launcher.newInstance(context, Integer.valueOf(item.getId()));
        }else{
            OpinionMasterDetailActivity.start(context, Integer.valueOf(item.getId()));
        }

    }
}

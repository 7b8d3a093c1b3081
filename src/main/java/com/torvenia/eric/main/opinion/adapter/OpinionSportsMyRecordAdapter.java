/*
 * Binds each purchased-record entry into a row of the item_vp_po_my_po_record layout. Each row has
 * up to three match rows showing time, league and both team logos, followed by order time, price
 * text, order number, refund status and plan status. The library calls convert for each row, and
 * convert hands off to convertRecord. That method also installs a click handler that goes through
 * onRecordClick to the PlanSelectListener given at construction, passing the record's plan id as
 * an int.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.OpinionSportsBoughtListBean;

import java.util.ArrayList;

public class OpinionSportsMyRecordAdapter extends BaseQuickAdapter<OpinionSportsBoughtListBean.DataBean, BaseViewHolder> {

    /**
     * Used for every Glide load and to read the order-number format string, so it must be non-null
     * before any row is bound.
     */
    private Context context;
    /**
     * May be null, in which case a row tap only reaches the VdsAgent call.
     */
    private PlanSelectListener listener;

    public OpinionSportsMyRecordAdapter(Context context, PlanSelectListener listener) {
        // Starts with an empty list, so rows appear only after data is supplied through the base
        // adapter.
        super(R.layout.item_vp_po_my_po_record, new ArrayList<>());
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint({"StringFormatMatches", "WrongConstant"})
    @Override
    protected void convert(BaseViewHolder viewHolder, OpinionSportsBoughtListBean.DataBean bean) {
        convertRecord(viewHolder, bean);
    }

    @SuppressLint({"StringFormatMatches", "WrongConstant"})
    protected void convertRecord(BaseViewHolder viewHolder, OpinionSportsBoughtListBean.DataBean item) {
        // The match list must be non-null, and only sizes 1, 2 and 3 have a case. Rows 2 and 3 and
        // their separator lines are switched on or off in every case because row views are
        // recycled. Without that, a row last bound with three matches would still show rows 2 and
        // 3.
        if (item.getMatch().size() > 0) {
            switch (item.getMatch().size()) {
                // One match: hide the second and third rows and both separators, and fill only the
                // first row from index 0.
                case 1:
                    viewHolder.getView(R.id.pk_msg_ll_2).setVisibility(View.GONE);
                    // Each setVisibility here is followed by a VdsAgent.onSetViewVisibility call
                    // with the same view and value, so keep those pairs together when changing
                    // visibility.
                    VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.pk_msg_ll_2), View.GONE);
                    viewHolder.getView(R.id.pk_msg_ll_3).setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.pk_msg_ll_3), View.GONE);
                    viewHolder.getView(R.id.pk_msg_ll_2_sepa_line).setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.pk_msg_ll_2_sepa_line), View.GONE);
                    viewHolder.getView(R.id.pk_msg_ll_3_sepa_line).setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.pk_msg_ll_3_sepa_line), View.GONE);
                    viewHolder.setText(R.id.po_record_item_time_tv, item.getMatch().get(0).getGame_time());
                    viewHolder.setText(R.id.po_record_item_pan_kou_tv, item.getMatch().get(0).getLeague_name());
                    // Logos load through Glide with default_avatar as the placeholder and
                    // animation turned off, so a recycled ImageView shows the placeholder until
                    // the new logo is ready.
                    Glide.with(context).load(item.getMatch().get(0).getLeft_team_logo()).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) viewHolder.getView(R.id.po_record_item_left_team_head_picture_iv));
                    Glide.with(context).load(item.getMatch().get(0).getRight_team_logo()).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) viewHolder.getView(R.id.po_record_item_right_team_head_picture_iv));
                    break;
                // Two matches: row 2 and its separator become visible while row 3 and its
                // separator are hidden. Index 0 fills the first row and index 1 fills the views
                // with the _2 ids.
                case 2:
                    viewHolder.getView(R.id.pk_msg_ll_2).setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.pk_msg_ll_2), View.VISIBLE);
                    viewHolder.getView(R.id.pk_msg_ll_3).setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.pk_msg_ll_3), View.GONE);
                    viewHolder.getView(R.id.pk_msg_ll_2_sepa_line).setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.pk_msg_ll_2_sepa_line), View.VISIBLE);
                    viewHolder.getView(R.id.pk_msg_ll_3_sepa_line).setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.pk_msg_ll_3_sepa_line), View.GONE);
                    viewHolder.setText(R.id.po_record_item_time_tv, item.getMatch().get(0).getGame_time());
                    viewHolder.setText(R.id.po_record_item_pan_kou_tv, item.getMatch().get(0).getLeague_name());
                    Glide.with(context).load(item.getMatch().get(0).getLeft_team_logo()).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) viewHolder.getView(R.id.po_record_item_left_team_head_picture_iv));
                    Glide.with(context).load(item.getMatch().get(0).getRight_team_logo()).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) viewHolder.getView(R.id.po_record_item_right_team_head_picture_iv));
                    viewHolder.setText(R.id.po_record_item_time_tv_2, item.getMatch().get(1).getGame_time());
                    viewHolder.setText(R.id.po_record_item_pan_kou_tv_2, item.getMatch().get(1).getLeague_name());
                    Glide.with(context).load(item.getMatch().get(1).getLeft_team_logo()).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) viewHolder.getView(R.id.po_record_item_left_team_head_picture_iv_2));
                    Glide.with(context).load(item.getMatch().get(1).getRight_team_logo()).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) viewHolder.getView(R.id.po_record_item_right_team_head_picture_iv_2));
                    break;
                // Three matches: all rows and separators are visible, and index 2 fills the views
                // with the _3 ids.
                case 3:
                    viewHolder.getView(R.id.pk_msg_ll_2).setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.pk_msg_ll_2), View.VISIBLE);
                    viewHolder.getView(R.id.pk_msg_ll_3).setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.pk_msg_ll_3), View.VISIBLE);
                    viewHolder.getView(R.id.pk_msg_ll_2_sepa_line).setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.pk_msg_ll_2_sepa_line), View.VISIBLE);
                    viewHolder.getView(R.id.pk_msg_ll_3_sepa_line).setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.getView(R.id.pk_msg_ll_3_sepa_line), View.VISIBLE);
                    viewHolder.setText(R.id.po_record_item_time_tv, item.getMatch().get(0).getGame_time());
                    viewHolder.setText(R.id.po_record_item_pan_kou_tv, item.getMatch().get(0).getLeague_name());
                    Glide.with(context).load(item.getMatch().get(0).getLeft_team_logo()).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) viewHolder.getView(R.id.po_record_item_left_team_head_picture_iv));
                    Glide.with(context).load(item.getMatch().get(0).getRight_team_logo()).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) viewHolder.getView(R.id.po_record_item_right_team_head_picture_iv));
                    viewHolder.setText(R.id.po_record_item_time_tv_2, item.getMatch().get(1).getGame_time());
                    viewHolder.setText(R.id.po_record_item_pan_kou_tv_2, item.getMatch().get(1).getLeague_name());
                    Glide.with(context).load(item.getMatch().get(1).getLeft_team_logo()).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) viewHolder.getView(R.id.po_record_item_left_team_head_picture_iv_2));
                    Glide.with(context).load(item.getMatch().get(1).getRight_team_logo()).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) viewHolder.getView(R.id.po_record_item_right_team_head_picture_iv_2));
                    viewHolder.setText(R.id.po_record_item_time_tv_3, item.getMatch().get(2).getGame_time());
                    viewHolder.setText(R.id.po_record_item_pan_kou_tv_3, item.getMatch().get(2).getLeague_name());
                    Glide.with(context).load(item.getMatch().get(2).getLeft_team_logo()).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) viewHolder.getView(R.id.po_record_item_left_team_head_picture_iv_3));
                    Glide.with(context).load(item.getMatch().get(2).getRight_team_logo()).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) viewHolder.getView(R.id.po_record_item_right_team_head_picture_iv_3));
                    break;
            }

        }
        // These fields are set for every record, whatever the match count.
        viewHolder.setText(R.id.po_record_buy_time_tv, item.getOrder_time());
        viewHolder.setText(R.id.po_my_po_sale_number, item.getPrice_text());
        // order_no is substituted into the vp_po_order_id format resource.
        viewHolder.setText(R.id.vp_my_record_id, String.format(context.getString(R.string.vp_po_order_id), item.getOrder_no()));
        viewHolder.setText(R.id.po_my_po_money_state, item.getRefund_status_text());
        viewHolder.setText(R.id.po_my_po_state, item.getPlan_status_text());

        // A new listener is set on every bind and replaces the one from the view's previous item,
        // so a tap reports the item currently shown.
        viewHolder.itemView.setOnClickListener((v) -> {
            onRecordClick(item, v);
        });
    }

    /**
     * Reports the tap to VdsAgent first, then parses plan_id with Integer.valueOf if a listener
     * exists. For example, "1024" becomes onPlanSelected(1024) after unboxing. A non-numeric
     * plan_id throws NumberFormatException here.
     */
    private void onRecordClick(OpinionSportsBoughtListBean.DataBean item, View view) {
        VdsAgent.lambdaOnClick(view);
        if (listener != null) {
            listener.onPlanSelected(Integer.valueOf(item.getPlan_id()));
        }
    }

    /**
     * Receives the int plan id of a tapped record.
     */
    public interface PlanSelectListener {
        void onPlanSelected(int id);
    }
}

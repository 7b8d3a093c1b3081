/*
 * Renders each purchase record as a card with one to three match rows plus order details, and
 * reports a tap with the record's suggestion id. convert hands each row to bindRecord. bindRecord
 * first decides how many match rows to show from the size of the record's scheme list, then fills
 * the order fields. The context and click listener come from the constructor and are used on every
 * bind.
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
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.POBoughtListBean;
import com.torvenia.eric.utils.ImageUtils;

import java.util.ArrayList;

public class VPPOMyPORecordAdapter extends BaseQuickAdapter<POBoughtListBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * May be null; the click handler checks for null before calling it.
     */
    private OnSuggestionClickListener listener;

    public VPPOMyPORecordAdapter(Context context, OnSuggestionClickListener listener) {
        super(R.layout.item_vp_po_my_po_record, new ArrayList<>());
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint({"StringFormatMatches", "WrongConstant"})
    @Override
    protected void convert(BaseViewHolder helper, POBoughtListBean.DataBean item) {
        bindRecord(helper, item);
    }

    /**
     * StringFormatMatches is suppressed for the order-id String.format call below.
     */
    @SuppressLint({"StringFormatMatches", "WrongConstant"})
    protected void bindRecord(BaseViewHolder holder, POBoughtListBean.DataBean item) {

        // Only sizes 1, 2 and 3 have a case. For an empty list or more than three entries nothing
        // in the match block is touched, so a recycled card keeps whatever rows, texts and logos
        // it showed last.
        if (item.getScheme().size() >0){
            switch (item.getScheme().size()){
                // With one entry, rows 2 and 3 and their separator lines are hidden explicitly,
                // because a recycled card may have had them visible; only row 1 is filled.
                case 1: {
                    View secondMatchView = holder.getView(R.id.pk_msg_ll_2);
                    secondMatchView.setVisibility(View.GONE);
                    // Each setVisibility call is followed by VdsAgent.onSetViewVisibility with the
                    // same view and value.
                    VdsAgent.onSetViewVisibility(secondMatchView, View.GONE);
                    View thirdMatchView = holder.getView(R.id.pk_msg_ll_3);
                    thirdMatchView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(thirdMatchView, View.GONE);

                    View secondLine = holder.getView(R.id.pk_msg_ll_2_sepa_line);
                    secondLine.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(secondLine, View.GONE);
                    View thirdLine = holder.getView(R.id.pk_msg_ll_3_sepa_line);
                    thirdLine.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(thirdLine, View.GONE);

                    // Row 1 uses the unsuffixed ids and scheme entry 0, taking the date and mode
                    // name from that entry's match.
                    holder.setText(R.id.po_record_item_time_tv,item.getScheme().get(0).getMatch().getGame_date());
                    holder.setText(R.id.po_record_item_pan_kou_tv,item.getScheme().get(0).getMatch().getMode_name());
                    // Logos load through Glide, which shows default_avatar until the image arrives
                    // and skips the fade-in animation.
                    Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getScheme().get(0).getMatch().getLeft_team().getLogo())).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) holder.getView(R.id.po_record_item_left_team_head_picture_iv));
                    Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getScheme().get(0).getMatch().getRight_team().getLogo())).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) holder.getView(R.id.po_record_item_right_team_head_picture_iv));
                    break;
                }
                // With two entries, row 2 and its line are shown and row 3 and its line are
                // hidden. Entry 1 fills the views with the _2 suffix.
                case 2: {
                    View secondMatchView = holder.getView(R.id.pk_msg_ll_2);
                    secondMatchView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(secondMatchView, View.VISIBLE);
                    View thirdMatchView = holder.getView(R.id.pk_msg_ll_3);
                    thirdMatchView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(thirdMatchView, View.GONE);

                    View secondLine = holder.getView(R.id.pk_msg_ll_2_sepa_line);
                    secondLine.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(secondLine, View.VISIBLE);
                    View thirdLine = holder.getView(R.id.pk_msg_ll_3_sepa_line);
                    thirdLine.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(thirdLine, View.GONE);


                    holder.setText(R.id.po_record_item_time_tv,item.getScheme().get(0).getMatch().getGame_date());
                    holder.setText(R.id.po_record_item_pan_kou_tv,item.getScheme().get(0).getMatch().getMode_name());
                    Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getScheme().get(0).getMatch().getLeft_team().getLogo())).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) holder.getView(R.id.po_record_item_left_team_head_picture_iv));
                    Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getScheme().get(0).getMatch().getRight_team().getLogo())).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) holder.getView(R.id.po_record_item_right_team_head_picture_iv));



                    holder.setText(R.id.po_record_item_time_tv_2,item.getScheme().get(1).getMatch().getGame_date());
                    holder.setText(R.id.po_record_item_pan_kou_tv_2,item.getScheme().get(1).getMatch().getMode_name());
                    Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getScheme().get(1).getMatch().getLeft_team().getLogo())).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) holder.getView(R.id.po_record_item_left_team_head_picture_iv_2));
                    Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getScheme().get(1).getMatch().getRight_team().getLogo())).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) holder.getView(R.id.po_record_item_right_team_head_picture_iv_2));
                    break;
                }
                // With three entries, every row and line is shown. Entries 1 and 2 fill the views
                // suffixed _2 and _3.
                case 3: {
                    View secondMatchView = holder.getView(R.id.pk_msg_ll_2);
                    secondMatchView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(secondMatchView, View.VISIBLE);
                    View thirdMatchView = holder.getView(R.id.pk_msg_ll_3);
                    thirdMatchView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(thirdMatchView, View.VISIBLE);

                    View secondLine = holder.getView(R.id.pk_msg_ll_2_sepa_line);
                    secondLine.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(secondLine, View.VISIBLE);
                    View thirdLine = holder.getView(R.id.pk_msg_ll_3_sepa_line);
                    thirdLine.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(thirdLine, View.VISIBLE);


                    holder.setText(R.id.po_record_item_time_tv,item.getScheme().get(0).getMatch().getGame_date());
                    holder.setText(R.id.po_record_item_pan_kou_tv,item.getScheme().get(0).getMatch().getMode_name());
                    Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getScheme().get(0).getMatch().getLeft_team().getLogo())).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) holder.getView(R.id.po_record_item_left_team_head_picture_iv));
                    Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getScheme().get(0).getMatch().getRight_team().getLogo())).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) holder.getView(R.id.po_record_item_right_team_head_picture_iv));



                    holder.setText(R.id.po_record_item_time_tv_2,item.getScheme().get(1).getMatch().getGame_date());
                    holder.setText(R.id.po_record_item_pan_kou_tv_2,item.getScheme().get(1).getMatch().getMode_name());
                    Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getScheme().get(1).getMatch().getLeft_team().getLogo())).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) holder.getView(R.id.po_record_item_left_team_head_picture_iv_2));
                    Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getScheme().get(1).getMatch().getRight_team().getLogo())).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) holder.getView(R.id.po_record_item_right_team_head_picture_iv_2));

                    holder.setText(R.id.po_record_item_time_tv_3,item.getScheme().get(2).getMatch().getGame_date());
                    holder.setText(R.id.po_record_item_pan_kou_tv_3,item.getScheme().get(2).getMatch().getMode_name());
                    Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getScheme().get(2).getMatch().getLeft_team().getLogo())).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) holder.getView(R.id.po_record_item_left_team_head_picture_iv_3));
                    Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getScheme().get(2).getMatch().getRight_team().getLogo())).placeholder(R.mipmap.default_avatar).dontAnimate().into((ImageView) holder.getView(R.id.po_record_item_right_team_head_picture_iv_3));

                    break;
                }


            }
        }

        // These order fields are set for every record, whatever the scheme size, including sizes
        // that match no case.
        holder.setText(R.id.po_record_buy_time_tv, item.getCreate_time());
        // Joins the price and currency name with one space, so 100 and "coins" give "100 coins".
        holder.setText(R.id.po_my_po_sale_number,item.getPrice()+" "+ item.getCurrency_type_name());

        // The order number is inserted into the vp_po_order_id string resource with String.format,
        // so the resource's placeholder must accept the type that getOrder_no returns.
        holder.setText(R.id.vp_my_record_id,String.format(context.getString(R.string.vp_po_order_id), item.getOrder_no()));

        // The refund and item states are shown as the names the record carries, with no mapping
        // here.
        holder.setText(R.id.po_my_po_money_state,item.getRefund_status_name());
        holder.setText(R.id.po_my_po_state,item.getItem_status_name());

        // A new listener on every bind keeps the tap tied to this record even after the card is
        // recycled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The click goes to VdsAgent first and then to the listener, along with the
                // record's suggestion id.
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    listener.onSuggestionSelected(item.getSuggestion_id());
                }
            }
        });


    }

    /**
     * Callback for a tapped record; it receives only the suggestion id, not the record itself.
     */
    public interface OnSuggestionClickListener {
        void onSuggestionSelected(int suggestionId);
    }
}

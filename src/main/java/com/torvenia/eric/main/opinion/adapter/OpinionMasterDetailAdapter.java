/*
 * Binds a two-type list of opinion entries. Type 1 renders a full card and type 2 shows a no-data
 * layout that is left unbound. For a card, bindMasterItem maps the numeric status to a label and
 * to a colour from OpinionListAdapter.STATUS_COLORS, and fills in the title, price and sell count.
 * It also hosts a nested list of scheme rows through OpinionListAdapter.SchemeChildAdapter.
 * Tapping the card opens OpinionItemDetailActivity with the entry's id.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.OpinionListBean;
import com.torvenia.eric.main.opinion.ui.fragment.OpinionItemDetailActivity;
import com.torvenia.eric.main.widget.layoutmanager.FullyLinearLayoutManager;
import com.torvenia.eric.utils.StringUtils;

import java.util.ArrayList;

public class OpinionMasterDetailAdapter extends BaseMultiItemQuickAdapter<OpinionListBean.DataBean,BaseViewHolder>{

    private Context context;

    public OpinionMasterDetailAdapter(Context context){
        super(new ArrayList<>());
        addItemType(1, R.layout.item_opinion_list_master);
        addItemType(2, R.layout.include_no_data_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, OpinionListBean.DataBean o) {
        bindMasterItem(holder, o);
    }

    protected void bindMasterItem(BaseViewHolder holder, final OpinionListBean.DataBean data) {
        // Type 2 rows are the placeholder and have none of the card views, so binding stops here.
        if (holder.getItemViewType() != 1) {
            return;
        }
        String[] status = mContext.getResources().getStringArray(R.array.opinion_item_sold_status);
        // statusX is a numeric string capped at 5 so it stays within both the status label array
        // and the colour table. For example, "7" becomes index 5 while "3" stays 3, and a
        // non-numeric value makes parseInt throw.
        int position = Integer.parseInt(data.getStatusX()) > 5 ? 5 : Integer.parseInt(data.getStatusX());
        holder.setText(R.id.item_tv_status, status[position]);
        holder.setBackgroundColor(R.id.item_tv_status, mContext.getResources().getColor(OpinionListAdapter.STATUS_COLORS[position]));
        holder.setText(com.torvenia.esports.R.id.item_tv_title, data.getTitle());//标题
        holder.setText(com.torvenia.esports.R.id.item_tv_opinion_money, StringUtils.formatNumber(data.getPrice()+"")+" "+data.getCurrency_type_name());
        holder.setText(R.id.item_tv_opinion_sells, String.format(mContext.getString(R.string.opinion_item_sell_number), data.getSell_num()));
        // The sell count is shown only when it is zero or more; a negative count hides the view.
        holder.setGone(R.id.item_tv_opinion_sells,data.getSell_num() >= 0);
        // A fresh child adapter and layout manager are created on every bind, so a recycled card
        // never keeps the previous entry's schemes.
        OpinionListAdapter.SchemeChildAdapter childAdapter = new OpinionListAdapter.SchemeChildAdapter(mContext, data.getScheme(), data.getId());
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        ((RecyclerView)holder.getView(com.torvenia.esports.R.id.item_rv)).setLayoutManager(layoutManager);
        ((RecyclerView)holder.getView(com.torvenia.esports.R.id.item_rv)).setAdapter(childAdapter);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpinionItemDetailActivity.Companion.start(mContext, data.getId());
            }
        });
    }

}

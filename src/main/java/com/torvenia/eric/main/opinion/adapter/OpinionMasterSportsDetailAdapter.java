/*
 * Renders sports opinion entries as cards, each holding a nested list of the matches it covers,
 * plus a no-data placeholder for item type 2. bindMasterSportsItem takes the status text and price
 * text ready-made from the bean and picks a background colour from
 * OpinionListAdapter.STATUS_COLORS. It then hands the entry's matches to the inner
 * MatchListAdapter. A tap on the card and a tap on any of its match rows both open
 * OpinionsSportsItemDetailActivity with the same entry id.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.bean.OpinionListSportsBean;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsItemDetailActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.main.widget.layoutmanager.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class OpinionMasterSportsDetailAdapter extends BaseMultiItemQuickAdapter<OpinionListSportsBean.DataBean,BaseViewHolder> {

    public OpinionMasterSportsDetailAdapter() {
        super(new ArrayList<>());
        addItemType(1, R.layout.item_opinion_list_master);
        addItemType(2, R.layout.include_no_data_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, OpinionListSportsBean.DataBean o) {
        bindMasterSportsItem(holder, o);
    }

    protected void bindMasterSportsItem(BaseViewHolder holder, final OpinionListSportsBean.DataBean data) {
        // Type 2 rows are the placeholder and carry no bound data.
        if (holder.getItemViewType() != 1) {
            return;
        }
        holder.setText(R.id.item_tv_status, data.getStatus_text());

        // The status is clamped to the last colour index, so with a six-entry table a status of 9
        // uses index 5. The label text itself comes straight from status_text.
        holder.setBackgroundColor(R.id.item_tv_status, mContext.getResources().getColor(OpinionListAdapter.STATUS_COLORS[Math.min(data.getStatusX(), OpinionListAdapter.STATUS_COLORS.length - 1)]));
        holder.setText(com.torvenia.esports.R.id.item_tv_title, data.getAbstractX());//标题
        holder.setText(com.torvenia.esports.R.id.item_tv_opinion_money, data.getPrice_text());
        // The sell-count view is always hidden for sports entries.
        holder.setGone(R.id.item_tv_opinion_sells,false);
        MatchListAdapter sportsChildAdapter = new MatchListAdapter(mContext, data.getMatch(), data.getId());
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        ((RecyclerView)holder.getView(com.torvenia.esports.R.id.item_rv)).setLayoutManager(layoutManager);
        ((RecyclerView)holder.getView(com.torvenia.esports.R.id.item_rv)).setAdapter(sportsChildAdapter);
        holder.itemView.setOnClickListener(v -> onItemClick(data, v));
    }

    private void onItemClick(OpinionListSportsBean.DataBean data, View v) {
        OpinionsSportsItemDetailActivity.Launcher.start(mContext, data.getId());
    }

    /**
     * Inner adapter for one card's match rows. It keeps the parent entry id so that every row
     * links back to that entry rather than to a single match.
     */
    static class MatchListAdapter extends VPRecyclerViewAdapter {

        private List<OpinionListSportsBean.DataBean.MatchBean> matches;
        private Context context;
        private int itemId;

        MatchListAdapter(Context context, List<OpinionListSportsBean.DataBean.MatchBean> matches,int itemId) {
            this.context = context;
            this.itemId = itemId;
            this.matches = matches;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opinion_list_child, parent, false);
            return new BaseViewHolder(itemView);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            OpinionListSportsBean.DataBean.MatchBean matchBean = matches.get(position);
            BaseViewHolder baseViewHolder = (BaseViewHolder)holder;
            baseViewHolder.setText(R.id.item_tv_prediction_time, matchBean.getGame_time());
            baseViewHolder.setText(R.id.item_tv_prediction_content,matchBean.getLeague_name());
            baseViewHolder.setText(R.id.item_tv_left_team_name,matchBean.getLeft_team_name());
            baseViewHolder.setText(R.id.item_tv_right_team_name,matchBean.getRight_team_name());
            // The divider under a row is shown only when there is more than one match and the row
            // is not the last. With three matches it appears under rows 0 and 1 and is hidden
            // under row 2.
            baseViewHolder.setGone(R.id.item_child_line,matches.size()==1?false:(baseViewHolder.getAdapterPosition()==matches.size()-1?false:true));
            // Team logos load through Glide with a default logo as placeholder, and dontAnimate
            // skips the transition.
            Glide.with(context)
                    .load(matchBean.getLeft_team_logo())
                    .placeholder(R.mipmap.default_vp_logo)
                    .dontAnimate()
                    .into((ImageView) baseViewHolder.getView(R.id.item_iv_left_team_logo));
            Glide.with(context)
                    .load(matchBean.getRight_team_logo())
                    .placeholder(R.mipmap.default_vp_logo)
                    .dontAnimate()
                    .into((ImageView) baseViewHolder.getView(R.id.item_iv_right_team_logo));
            // A row tap passes the parent entry's id, not anything taken from the match itself.
            baseViewHolder.itemView.setOnClickListener(v -> onItemClick(itemId, v));
        }

        private void onItemClick(int ids, View v) {
            OpinionsSportsItemDetailActivity.Launcher.start(context, ids);
        }

        @Override
        public int getDataCount() {
            return matches.size();
        }

        /**
         * Each position reports its own view type number, but onCreateItemViewHolder ignores the
         * type and always inflates the same child layout.
         */
        @Override
        public int getDataViewType(int position) {
            return position;
        }
    }

}

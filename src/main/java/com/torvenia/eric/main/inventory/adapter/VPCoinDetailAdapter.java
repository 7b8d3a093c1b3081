/*
 * Shows one history list in a RecyclerView, one row layout per entry, with the list and the amount
 * text chosen by mode. Mode 2 reads diamond entries, and any other mode reads coin entries, where
 * modes 0 and 1 pick which amount field and which string suffix are shown. getDataCount and
 * onBindItemViewHolder both branch on mode the same way, so callers should set the mode and the
 * matching list before the view refreshes.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.mine.bean.VCoinHistory;
import com.torvenia.eric.main.mine.bean.VDiamondHistory;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class VPCoinDetailAdapter extends VPRecyclerViewAdapter {

    private List<VCoinHistory.BodyEntity> coinHistory = new ArrayList<>();
    private List<VDiamondHistory.DataBean> diamondHistory = new ArrayList<>();
    private Context context;
    // 0: V coin history, 1: P history, 2: diamond history
    private int mode;

    public VPCoinDetailAdapter(Context context) {
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCoinHistory(List<VCoinHistory.BodyEntity> history) {
        // The caller's list is kept by reference, so later changes to it appear on the next bind.
        // It must not be null, because getDataCount calls size on it.
        this.coinHistory = history;
    }

    public void setDiamondHistory(List<VDiamondHistory.DataBean> history) {
        this.diamondHistory = history;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coin_detail_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        VCoinHistory.BodyEntity coinEnt = null;
        VDiamondHistory.DataBean diamondEnt = null;
        // In mode 2, the date and source come from the diamond entry's created_at and remark.
        // Otherwise they come from the coin entry's time and content, with null fields shown as
        // empty text.
        if (mode == 2) {
            diamondEnt = diamondHistory.get(position);
            ((ViewHolder) holder).date.setText(diamondEnt.getCreated_at() == null ? "" : diamondEnt.getCreated_at());
            ((ViewHolder) holder).source.setText(diamondEnt.getRemark() == null ? "" : diamondEnt.getRemark());
        } else {
            coinEnt = coinHistory.get(position);
            ((ViewHolder) holder).date.setText(coinEnt.getTime() == null ? "" : coinEnt.getTime());
            ((ViewHolder) holder).source.setText(coinEnt.getContent() == null ? "" : coinEnt.getContent());
        }
        // In modes 0 and 1, coinEnt was set by the else branch above. For example, money "100"
        // shows as "100" followed by the v_coin string.
        if (mode == 0) {
            ((ViewHolder) holder).coinInfo.setText(coinEnt.getMoney() != null ? coinEnt.getMoney() + context.getResources().getString(R.string.v_coin) : "");
        } else if (mode == 1) {
            ((ViewHolder) holder).coinInfo.setText(coinEnt.getNum() != null ? coinEnt.getNum() + context.getResources().getString(R.string.competition_bet_p) : "");
        }else if(mode==2){
            if(diamondEnt.getChange()!= null) {
                ((ViewHolder) holder).coinInfo.setText(diamondEnt.getChange());
                // Any change containing a minus sign, such as "-50", is drawn in grey a0a0a0. Any
                // other change, such as "+50", is drawn in the darker 3c3c3c.
                if(diamondEnt.getChange().contains("-")){
                    ((ViewHolder) holder).coinInfo.setTextColor(ContextCompat.getColor(context, R.color.color_a0a0a0));
                }else {
                    ((ViewHolder) holder).coinInfo.setTextColor(ContextCompat.getColor(context, R.color.color_3c3c3c));
                }
            }else {
                ((ViewHolder) holder).coinInfo.setText("");
            }
        }
    }

    @Override
    public int getDataCount() {
        // The count follows the same mode test as binding, so positions never index past the list
        // being shown.
        return (mode == 2)?diamondHistory.size():coinHistory.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView source;
        public TextView sourceDetail;
        public TextView coinInfo;

        public ViewHolder(View v) {
            super(v);
            date = (TextView) v.findViewById(R.id.date);
            source = (TextView) v.findViewById(R.id.source);
            sourceDetail = (TextView) v.findViewById(R.id.source_detail);
            coinInfo = (TextView) v.findViewById(R.id.coin_info);
        }
    }
}

/*
 * RecyclerView adapter that shows only the avatars of roll players. It works on the list passed to
 * the constructor or to setPlayers, and addPlayers appends to that same list.
 */
package com.torvenia.eric.main.roll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.roll.bean.PlayerBean;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RollPlayerItemAdapter extends VPRecyclerViewAdapter {
    private Context context;
    /**
     * Must be non-null before the adapter is counted or addPlayers is called, since both read it
     * directly.
     */
    private List<PlayerBean> players;

    public void setPlayers(List<PlayerBean> players) {
        this.players = players;
        notifyDataSetChanged();
    }

    /**
     * Appends into the stored list, which is the caller's own list because the constructor and
     * setPlayers keep it as given.
     */
    public void addPlayers(List<PlayerBean> players) {
        notifyItemRangeInserted(this.players.size(), players.size());
        this.players.addAll(players);
    }

    public RollPlayerItemAdapter(Context context, List<PlayerBean> l) {
        this.context = context;
        this.players = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_roll_player, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PlayerBean bean = players.get(position);
        // The avatar is loaded at the xl size through ImageUtils, with default_avatar shown until
        // it arrives.
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        //用户头像
        Glide.with(context)
                .load(ImageUtils.getCompressAvatarUrl(bean.getVp_avatar(),"xl"))
                .placeholder(R.mipmap.default_avatar)
                .dontAnimate()
                .into((CircleImageView) baseHolder.getView(R.id.iv_player));
    }

    @Override
    public int getDataCount() {
        return players.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }
}

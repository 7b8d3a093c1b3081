/*
 * RecyclerView adapter that lists roll winners. Each row has an avatar, a nickname, a level badge,
 * a summary of item count and amount, and a nested grid of won item images. For every bound row, a
 * new ItemGridAdapter wraps that winner's items and is set on the row's InScrollGridView.
 * setWinners replaces the list, while addWinners appends to the list given earlier, which is the
 * caller's own list.
 */
package com.torvenia.eric.main.roll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.roll.bean.ItemsBean;
import com.torvenia.eric.main.roll.bean.RollWinnerEntity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.main.widget.gridview.InScrollGridView;
import com.torvenia.eric.main.widget.textview.LevelTextView;
import com.torvenia.eric.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RollWinnerItemAdapter extends VPRecyclerViewAdapter {
    private Context context;
    /**
     * Must be non-null before the adapter is counted or addWinners is called.
     */
    private List<RollWinnerEntity.DataBean> winners;

    public void setWinners(List<RollWinnerEntity.DataBean> winners) {
        this.winners = winners;
        notifyDataSetChanged();
    }

    public void addWinners(List<RollWinnerEntity.DataBean> winners) {
        notifyItemRangeInserted(this.winners.size(), winners.size());
        this.winners.addAll(winners);
    }

    public RollWinnerItemAdapter(Context context, List<RollWinnerEntity.DataBean> winners) {
        this.context = context;
        this.winners = winners;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_roll_winner, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The winner's player and summary objects are read without checks and must be present.
        final RollWinnerEntity.DataBean bean = winners.get(position);
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        //用户头像
        Glide.with(context)
                .load(ImageUtils.getCompressAvatarUrl(bean.getPlayer().getVp_avatar(),"xl"))
                .placeholder(R.mipmap.default_avatar)
                .dontAnimate()
                .into((CircleImageView) baseHolder.getView(R.id.cp_detail_item_item_image));
        baseHolder.setText(R.id.cp_detail_item_item_name, bean.getPlayer().getNickname());

        LevelTextView tv = baseHolder.getView(R.id.cp_detail_item_item_lv);
        // The same level value drives both the Lv text and the badge style set through setLevel.
        tv.setText("Lv " + bean.getPlayer().getLevel());
        tv.setLevel(Integer.valueOf(bean.getPlayer().getLevel()));
        // vp_roll_win_tips is a format pattern filled first with the item count, then with the
        // item amount.
        baseHolder.setText(R.id.cp_detail_item_item_money,
                String.format(context.getResources().getString(R.string.vp_roll_win_tips), bean.getSummary().getItem_num(), bean.getSummary().getItem_amount()));

        // A fresh grid adapter is made on each bind, so a recycled row always shows the items of
        // the winner now bound.
        ItemGridAdapter gridAdapter = new ItemGridAdapter(context, bean.getItems());
        InScrollGridView gridView = baseHolder.getView(R.id.cp_detail_item_item_gridview);

        gridView.setAdapter(gridAdapter);
    }

    @Override
    public int getDataCount() {
        return winners.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a row only for the same
        // position.
        return position;
    }

    /**
     * Inner grid adapter over one winner's item list that reuses cell views through a tag holder.
     */
    public class ItemGridAdapter extends BaseAdapter {
        private Context context;
        private List<ItemsBean> items;

        public ItemGridAdapter(Context context, List<ItemsBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids stay stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridItemHolder holder = null;
            // A new cell is inflated only when the grid has no view to recycle. The holder is
            // stored as the view's tag, so later calls skip findViewById.
            if (convertView == null) {
                holder = new GridItemHolder();
                convertView = View.inflate(context, R.layout.cp_item_grid_item, null);
                holder.image = (ImageView) convertView.findViewById(R.id.item_grid_item_image);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }

            ItemsBean item = items.get(position);
            // Cross-fades the item image in over default_vp_logo.
            Glide.with(context).load(ImageUtils.getCompressWebpUrl(item.getImage()))
                    .placeholder(R.mipmap.default_vp_logo)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.image);

            return convertView;
        }

        /**
         * Caches the image view of one grid cell.
         */
        class GridItemHolder {
            ImageView image;
        }
    }
}

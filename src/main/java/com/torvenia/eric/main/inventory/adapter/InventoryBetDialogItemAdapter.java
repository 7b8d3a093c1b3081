/*
 * Lists BetExchangeDiamondBean.DataBean entries as cells in a dialog. Each cell shows an item
 * image, a diamond price, a coloured rarity label and an overlay when the entry is selected.
 * Entries live in the public items list, which is filled by clearItems followed by addItems. A
 * click on a cell's image passes the position and entry to the ItemSelectListener. The
 * VPRecyclerViewAdapter overrides supply the data count, a single view type and the item holders.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.inventory.bean.BetExchangeDiamondBean;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InventoryBetDialogItemAdapter extends VPRecyclerViewAdapter {
    public List<BetExchangeDiamondBean.DataBean> items = new ArrayList<>();
    public ItemSelectListener listener;
    private Context context;

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public InventoryBetDialogItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getDataViewType(int position) {
        // Every data cell uses the same view type, 1.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_sell, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes items directly, so it must lie within the current list.
        bindItem((ViewHolder) holder, items.get(position), position);
    }

    private void bindItem(ViewHolder holder, BetExchangeDiamondBean.DataBean item, int position) {
        holder.bind(item);
        // The overlay follows the entry's own select flag, so changing the selection means
        // updating that flag and then rebinding the cell.
        if (item.isSelect()) {
            holder.selectLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.selectLayout, View.VISIBLE);
        } else {
            holder.selectLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.selectLayout, View.GONE);
        }
        // The listener receives the position captured at bind time together with the entry. With
        // no listener set, clicks are ignored.
        holder.icon.setOnClickListener(view -> onItemClick(position, item, view));
    }

    private void onItemClick(int position, BetExchangeDiamondBean.DataBean item, View view) {
        VdsAgent.lambdaOnClick(view);
        if (listener != null) {
            listener.onItemSelected(position, item);
        }
    }


    @Override
    public int getDataCount() {
        return items.size();
    }

    /**
     * Clears without notifying, so the list on screen stays stale until addItems or another notify
     * follows.
     */
    public void clearItems() {
        items.clear();
    }

    public void addItems(Collection<BetExchangeDiamondBean.DataBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface ItemSelectListener {
        void onItemSelected(int position, BetExchangeDiamondBean.DataBean item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView priceText;

        RelativeLayout selectLayout;

        TextView qualityText;
        ImageView qualityIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item);
            // Unlike the other views, the price view id comes from the com.torvenia.esports
            // resource class.
            priceText = itemView.findViewById(com.torvenia.esports.R.id.tv_price);
            selectLayout = itemView.findViewById(R.id.rl_select);

            qualityText = itemView.findViewById(R.id.tv_quality);
            qualityIcon = itemView.findViewById(R.id.iv_quality);

        }

        public void bind(BetExchangeDiamondBean.DataBean item) {
            // The price is shown with a leading space.
            priceText.setText(" " + item.getItem().getDiamond_price());
            // The default logo shows while the image loads, and dontAnimate skips Glide's fade-in.
            Glide.with(itemView.getContext()).load(ImageUtils.getCompressAvatarUrl(item.getItem().getImage(), "l")).placeholder(R.mipmap.default_vp_logo).dontAnimate().into(icon);


            qualityText.setText(item.getItem().getRarity_internal_name());
            // The quality label shows the rarity internal name, coloured by rarity through
            // MathUtil.
            qualityText.setTextColor(MathUtil.matchInvsRarityColor(itemView.getContext(), item.getItem().getRarity()));

            // The quality icon is hidden on every bind.
            qualityIcon.setVisibility(View.GONE);
        }


    }

}

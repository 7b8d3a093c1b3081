/*
 * Shows a list of inventory entries in a recycler, one item_inventory_steam row per ListEntity in
 * the public items list. The base adapter asks getDataCount for the row count and calls
 * onBindItemViewHolder for each row. Binding first lets the ViewHolder fill the image, price and
 * rarity or quality text according to the isCsgo flag given at construction. The adapter then adds
 * the status overlay, cooldown row, selection mark and click handler. Callers fill rows through
 * addItems or replaceItems, which notify the recycler, and receive taps through the listener set
 * with setItemClickListener.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.inventory.bean.Inventorys.BodyEntity.ListEntity;
import com.torvenia.eric.main.inventory.bean.Inventorys.BodyEntity.ListEntity.ItemEntity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InventoryItemAdapter extends VPRecyclerViewAdapter {

    private Context context;
    /**
     * Backing list for every row: getDataCount, getItem and binding all index into it by adapter
     * position.
     */
    public List<ListEntity> items = new ArrayList<>();
    public OnItemClickListener listener;
    /**
     * Fixed at construction; it selects which fields ViewHolder.bind fills and which price it
     * shows: the diamond price when true, the plain price when false.
     */
    private boolean isCsgo;

    public InventoryItemAdapter(Context context, boolean isCsgo) {
        this.context = context;
        this.isCsgo = isCsgo;
    }

    /**
     * Uses the row position itself as the view type, so no two rows share a type;
     * onCreateItemViewHolder ignores the type and inflates the same layout for each.
     */
    @Override
    public int getDataViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_steam, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateItemViewHolder only creates this adapter's ViewHolder.
        bindItem((ViewHolder) viewHolder, items.get(position), position);
    }

    private void bindItem(final ViewHolder holder, final ListEntity data, final int position) {
        holder.bind(data.getItem(), isCsgo);
        // The status chooses the overlay: "locked" and "sent" show bgLocked with their own string,
        // while "normal" and any other status hide it. Each visibility change is also reported to
        // VdsAgent right after it is applied.
        if (data.getStatus().equals("locked")) {
            holder.bgLocked.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.bgLocked, View.VISIBLE);
            holder.bgLocked.setText(context.getResources().getString(R.string.market_inventory_dont_locked));
        } else if (data.getStatus().equals("sent")) {
            holder.bgLocked.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.bgLocked, View.VISIBLE);
            holder.bgLocked.setText(context.getResources().getString(R.string.market_inventory_dont_sent));
        } else if (data.getStatus().equals("normal")) {
            holder.bgLocked.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.bgLocked, View.GONE);
        } else {
            holder.bgLocked.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.bgLocked, View.GONE);
        }
        // A non-empty cooldown string is shown as-is in tvLockTime and the lock row is made
        // visible; a null or empty value hides the row.
        if (!TextUtils.isEmpty(data.getCd_at())) {
            holder.tvLockTime.setText(data.getCd_at());
            holder.llLock.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.llLock, View.VISIBLE);
        } else {
            holder.llLock.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llLock, View.GONE);
        }
        // The selection mark is set from the entity's select flag on every bind, so a recycled row
        // never keeps the previous row's mark.
        if (data.isSelect()) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        // The handler captures this bind's position and entity. The listener field is read at
        // click time, so a listener set after binding still receives the tap.
        holder.rlRoot.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (listener != null) {
                listener.onItemClick(position, data);
            }
        });
    }

    /**
     * Empties the list only; unlike addItems and replaceItems, it sends no change notification.
     */
    public void clear() {
        items.clear();
    }


    public void addItems(Collection<ListEntity> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clearing before adding makes the list exactly the given collection; one full notification
     * then redraws every row.
     */
    public void replaceItems(Collection<ListEntity> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ListEntity getItem(int position) {
        return items.get(position);
    }


    public interface OnItemClickListener {
        void onItemClick(int position, ListEntity data);
    }


    @Override
    public int getDataCount() {
        return items.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's views once per inflated row, and bind fills the item-specific ones.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivItem;
        TextView tvPrice;
        ImageView ivDiamond;
        ImageView ivSelect;
        // 锁住背景
        TextView bgLocked;
        TextView tvRarity;
        TextView tvQuality;
        ImageView ivRarity;
        RelativeLayout rlRoot;
        LinearLayout llLock;
        TextView tvLockTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivItem = itemView.findViewById(R.id.iv_item);
            tvPrice = itemView.findViewById(com.torvenia.esports.R.id.tv_price);
            ivDiamond = itemView.findViewById(R.id.iv_diamond);
            ivSelect = itemView.findViewById(R.id.iv_select);
            bgLocked = itemView.findViewById(R.id.bg_locked);
            tvRarity = itemView.findViewById(R.id.tv_rarity);
            tvQuality = itemView.findViewById(R.id.tv_quality);
            ivRarity = itemView.findViewById(R.id.iv_rarity);
            rlRoot = itemView.findViewById(R.id.rl_root);
            llLock = itemView.findViewById(R.id.ll_lock);
            tvLockTime = itemView.findViewById(R.id.tv_lock_time);
        }

        /**
         * Rows with isCsgo false switch the image to center crop; the other branch sets no scale
         * type.
         */
        public void bind(ItemEntity item, boolean isCsgo) {
            if (!isCsgo) {
                ivItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Loads a compressed WebP URL derived from the item's image URL, with the default logo
            // shown until it arrives.
            Glide
                    .with(this.itemView.getContext())
                    .load(ImageUtils.getCompressWebpUrl(item.getVp_image_url()))
                    .placeholder(R.mipmap.default_vp_logo)
                    .into(ivItem);
            // Everything after the image load runs inside this try. An exception, for example from
            // Integer.parseInt on a non-numeric rarity, is printed, and the remaining steps of
            // that branch are skipped for this row.
            try {
                if (!isCsgo) {
                    // Production maps the quality name with matchWithQualityEn and other builds
                    // use getQualityEnWithQualityEn. shortenName then cuts the result to 2
                    // characters in production and 4 otherwise.
                    if (AppApplication.isProduction()) {
                        tvQuality.setText(InventoryItemSteamAdapter.shortenName(MathUtil.matchWithQualityEn(item.getQuality_name())));
                    } else {
                        tvQuality.setText(InventoryItemSteamAdapter.shortenName(MathUtil.getQualityEnWithQualityEn(item.getQuality_name())));
                    }
                    tvQuality.setTextColor(MathUtil.getColorWithQualityEn(itemView.getContext(), item.getQuality_name()));
                    tvRarity.setText(InventoryItemSteamAdapter.shortenName(item.getRarity_name()));
                    tvRarity.setTextColor(MathUtil.matchInvsRarityColor(itemView.getContext(), Integer.parseInt(item.getRarity())));
                    //价格
                    tvPrice.setText(String.valueOf(MathUtil.doubleResultTo2Decimal(item.getPrice())));
                    // With isCsgo false, the diamond icon and the rarity line are hidden, and
                    // isNeedHideQualityTv decides whether the quality text shows.
                    ivDiamond.setVisibility(View.GONE);
                    ivRarity.setVisibility(View.GONE);
                    if (MathUtil.isNeedHideQualityTv(item.getQuality_name())) {
                        tvQuality.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tvQuality, View.GONE);
                    } else {
                        tvQuality.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tvQuality, View.VISIBLE);
                    }
                } else {
                    // With isCsgo true, the rarity label shows the exterior name, coloured by
                    // exterior, and the rarity line image is chosen from the internal rarity name.
                    tvRarity.setText(item.getExterior_name());
                    tvRarity.setTextColor(MathUtil.matchCsgoVpInventoryRarityColor(itemView.getContext(), item.getExterior()));
                    ivRarity.setBackgroundResource(MathUtil.getRarityLineColor(item.getRarity_internal_name()));
                    // An exterior of "none", in any letter case, hides both the rarity line and
                    // its label.
                    if (item.getExterior().equalsIgnoreCase("none")) {
                        ivRarity.setVisibility(View.GONE);
                        tvRarity.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tvRarity, View.GONE);
                    } else {
                        ivRarity.setVisibility(View.VISIBLE);
                        tvRarity.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tvRarity, View.VISIBLE);
                    }
                    //价格
                    tvPrice.setText(String.valueOf(MathUtil.doubleResultTo2Decimal(item.getDiamond_price())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

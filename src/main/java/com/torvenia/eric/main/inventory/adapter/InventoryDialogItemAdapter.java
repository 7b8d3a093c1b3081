/*
 * Lists inventory entries as checkable cells in a dialog for choosing inventory items. Each cell
 * shows the item image, shortened quality and rarity labels in matching colours, a price, and a
 * check mark when the entry is selected. Entries are held in the public items list and loaded with
 * clearItems then addItems. Tapping a cell's root layout reports the position and entry to
 * ItemCheckListener. The ViewHolder draws only the nested ItemEntity, while the selection comes
 * from the outer ListEntity.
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
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.inventory.bean.Inventorys;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 描述：选择库存界面的道具格子*
 */

public class InventoryDialogItemAdapter extends VPRecyclerViewAdapter {
    public List<Inventorys.BodyEntity.ListEntity> items = new ArrayList<>();
    private ItemCheckListener listener;
    private Context context;

    public void setListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    public InventoryDialogItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getDataViewType(int position) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_inventory_dialog_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes items directly and must fall within the current list.
        bindItem((ViewHolder) holder, items.get(position), position);
    }

    private void bindItem(ViewHolder holder, Inventorys.BodyEntity.ListEntity item, int position) {
        holder.bind(item.getItem());
        // The check mark follows the entry's select flag, so to change it, update the flag and
        // rebind.
        if (item.isSelect()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        // The listener gets the bind-time position and the outer entry. With no listener, taps do
        // nothing.
        holder.rootLayout.setOnClickListener(view -> onItemClick(position, item, view));
    }

    private void onItemClick(int position, Inventorys.BodyEntity.ListEntity item, View view) {
        VdsAgent.lambdaOnClick(view);
        if (listener != null) {
            listener.ItemCheck(position, item);
        }
    }


    @Override
    public int getDataCount() {
        return items.size();
    }

    /**
     * Clears without a notify, so pair it with addItems, which refreshes the whole list.
     */
    public void clearItems() {
        items.clear();
    }

    public void addItems(Collection<Inventorys.BodyEntity.ListEntity> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface ItemCheckListener {
        public void ItemCheck(int position, Inventorys.BodyEntity.ListEntity item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView priceText;
        ImageView diamondIcon;
        ImageView selectIcon;

        TextView lockedText;
        TextView rarityText;
        TextView qualityText;
        ImageView rarityIcon;
        RelativeLayout rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item);
            // The price view is looked up through the com.torvenia.esports resource class.
            priceText = itemView.findViewById(com.torvenia.esports.R.id.tv_price);
            diamondIcon = itemView.findViewById(R.id.iv_diamond);
            selectIcon = itemView.findViewById(R.id.iv_select);

            lockedText = itemView.findViewById(R.id.bg_locked);
            rarityText = itemView.findViewById(R.id.tv_rarity);
            qualityText = itemView.findViewById(R.id.tv_quality);
            rarityIcon = itemView.findViewById(R.id.iv_rarity);
            rootLayout = itemView.findViewById(R.id.rl_root);
        }

        public void bind(Inventorys.BodyEntity.ListEntity.ItemEntity item) {
            // Any exception in the steps below is printed and the remaining steps are skipped. A
            // failing bind therefore leaves the later views with whatever a previous bind put
            // there.
            try {
                Glide.with(itemView.getContext())
                     .load(ImageUtils.getCompressWebpUrl(item.getVp_image_url()))
                     .placeholder(R.mipmap.default_vp_logo)
                     .into(icon);
                //品质
                if (AppApplication.isProduction()) {
                    // Production builds map the quality name with matchWithQualityEn and other
                    // builds with getQualityEnWithQualityEn. Both results are shortened by
                    // InventoryItemSteamAdapter.shortenName.
                    qualityText.setText(InventoryItemSteamAdapter.shortenName(MathUtil.matchWithQualityEn(item.getQuality_name())));
                } else {
                    qualityText.setText(
                            InventoryItemSteamAdapter.shortenName(
                                    MathUtil.getQualityEnWithQualityEn(item.getQuality_name())));

                }
                // The colour comes from the raw quality name, whichever mapping produced the text.
                qualityText.setTextColor(MathUtil.getColorWithQualityEn(itemView.getContext(), item.getQuality_name()));

                //稀有度
                rarityText.setText(InventoryItemSteamAdapter.shortenName(item.getRarity_name()));
                // Rarity arrives as a string and must parse as an integer. Otherwise parseInt
                // throws, and the catch skips the price and visibility steps.
                rarityText.setTextColor(MathUtil.matchInvsRarityColor(itemView.getContext(), Integer.parseInt(item.getRarity())));
                // The price goes through MathUtil.doubleResultTo2Decimal and is shown as a plain
                // number with no prefix.
                priceText.setText(String.valueOf(MathUtil.doubleResultTo2Decimal(item.getPrice())));

                // The diamond and rarity icons are hidden on every bind that gets this far.
                diamondIcon.setVisibility(View.GONE);
                rarityIcon.setVisibility(View.GONE);
                // MathUtil.isNeedHideQualityTv decides, per quality name, whether the quality
                // label is shown at all.
                if (MathUtil.isNeedHideQualityTv(item.getQuality_name())) {
                    qualityText.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(qualityText, View.GONE);
                } else {
                    qualityText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(qualityText, View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Binds inventory items into item_inventory_exchange rows: a compressed WebP image, a
 * rarity-coloured quality background, slot text, the diamond amount and the name. It reuses the
 * colour helpers of InventoryItemSteamAdapter.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.inventory.bean.InventorysSteam.Data.Item;
import com.torvenia.eric.utils.ImageUtils;

public class InventoryItemExchangeAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

    public InventoryItemExchangeAdapter() {
        super(R.layout.item_inventory_exchange);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, Item item) {
        Glide
                .with(mContext)
                .load(ImageUtils.getCompressWebpUrl(item.getImage()))
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_item));

        helper.setBackgroundRes(R.id.iv_quality, InventoryItemSteamAdapter.rarityColorRes(item.getRarity_name()));
        // A slot of "none", in any letter case, makes the label show the rarity internal name
        // instead of the slot name; wearColorRes still picks the colour from the raw slot.
        helper.setText(R.id.tv_quality, item.getSlot().equalsIgnoreCase("none") ? item.getRarity_internal_name() : item.getSlot_name());
        helper.setTextColor(R.id.tv_quality, ContextCompat.getColor(helper.itemView.getContext(), InventoryItemSteamAdapter.wearColorRes(item.getSlot())));

        helper.setText(R.id.tv_diamond_number, item.getDiamond());
        helper.setText(R.id.tv_item_name, item.getName());

    }

}

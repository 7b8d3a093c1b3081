/*
 * Binds inventory Data entries into item_inventory_steam rows and also holds static helpers that
 * the other adapters call to shorten names and pick rarity and wear colours. Both registered view
 * types inflate the same layout, and the type each Data reports decides which branch of
 * convertItem fills the row. Type 1 shows slot or rarity text with a diamond price. Type 2 shows
 * shortened rarity and quality names with a plain price and a cooldown label.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.inventory.bean.InventorysSteam.Data;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;

import java.util.ArrayList;

public class InventoryItemSteamAdapter extends BaseMultiItemQuickAdapter<Data, BaseViewHolder> {

    private static final int TYPE_ITEM = 1;


    /**
     * Starts with an empty list. Type 2 has no named constant but maps to the same layout as
     * TYPE_ITEM.
     */
    @SuppressWarnings("ConstantConditions")
    public InventoryItemSteamAdapter() {
        super(new ArrayList<>());
        addItemType(TYPE_ITEM, R.layout.item_inventory_steam);
        addItemType(2, R.layout.item_inventory_steam);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, Data item) {
        switch (helper.getItemViewType()) {
            case TYPE_ITEM:
                helper.setBackgroundRes(R.id.iv_rarity, rarityColorRes(item.getItem().getRarity_name()));
                // When the slot is "none", in any letter case, the rarity internal name replaces
                // the slot name, and wearColorRes picks the text colour from the raw slot.
                helper.setText(R.id.tv_rarity, item.getItem().getSlot().equalsIgnoreCase("none") ? item.getItem().getRarity_internal_name() : item.getItem().getSlot_name());
                helper.setTextColor(R.id.tv_rarity, ContextCompat.getColor(helper.itemView.getContext(), wearColorRes(item.getItem().getSlot())));
                helper.setText(com.torvenia.esports.R.id.tv_price, item.getItem().getDiamond());
                Glide
                        .with(mContext)
                        .load(ImageUtils.getCompressWebpUrl(item.getItem().getImage()))
                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.iv_item));
                // setVisible switches between VISIBLE and INVISIBLE. setGone with false sets GONE
                // and with true sets VISIBLE, so type 1 removes the quality text from the layout.
                helper.setVisible(R.id.iv_select, item.is_select());
                helper.setGone(R.id.tv_quality, false);
                // The lock row is shown unless tradable is exactly 1; any other value, including
                // 0, shows it.
                helper.setVisible(R.id.ll_lock,item.getTradable() != 1);
                // Setting the row's selected state from is_select on every bind keeps a recycled
                // row from carrying the previous selection.
                helper.itemView.setSelected(item.is_select());
                break;
            case 2:
                helper.setText(com.torvenia.esports.R.id.tv_price, item.getItem().getPrice());
                ImageView iv = helper.getView(R.id.iv_item);
                // Type 2 crops the image to fill its view.
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide
                        .with(mContext)
                        .load(ImageUtils.getCompressWebpUrl(item.getItem().getImage()))
                        .dontAnimate()
                        .into(iv);

                helper.setTextColor(R.id.tv_rarity, MathUtil.matchInvsRarityColor(mContext, item.getItem().getRarity()));
                helper.setText(R.id.tv_rarity, shortenName(item.getItem().getRarity_internal_name()));
                helper.setText(R.id.tv_quality, shortenName(item.getItem().getQuality_internal_name()));
                helper.setGone(R.id.iv_diamond, false);
                helper.setGone(R.id.iv_rarity, false);
                // When isNeedHideQualityTvForDota2Steam returns true, the quality text is set
                // GONE; otherwise it is shown.
                if (MathUtil.isNeedHideQualityTvForDota2Steam(item.getItem().getQuality())) {
                    helper.setGone(R.id.tv_quality, false);
                } else {
                    helper.setGone(R.id.tv_quality, true);
                }
                helper.setVisible(R.id.iv_select, item.is_select());
                helper.setVisible(R.id.ll_lock,item.getTradable() != 1);
                // An empty or null cd_at falls back to the default lock text, so the lock row
                // always has a label when it is shown.
                if (!TextUtils.isEmpty(item.getCd_at())) {
                    helper.setText(R.id.tv_lock_time, item.getCd_at());
                } else {
                    helper.setText(R.id.tv_lock_time,mContext.getString(R.string.inventory_steam_lock_txt));
                }
                helper.itemView.setSelected(item.is_select());
                break;
        }

    }

    /**
     * Returns "" for null or empty input, the name itself when it fits, and otherwise its first
     * characters: 2 in production and 4 elsewhere. Example: "Genuine" gives "Ge" in production and
     * "Genu" elsewhere, while "Rare" is kept whole outside production.
     */
    public static String shortenName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int len;
        if (AppApplication.isProduction()) {
            len = 2;
        } else {
            len = 4;
        }
        if (name.length() <= len) {
            return name;
        }
        return name.substring(0, len);
    }

    /**
     * Null or empty names map to white and unknown names to color_999999. Some names share a
     * colour: "rare" and "rare_weapon" both give color_4b69ff, while "legendary" and
     * "legendary_weapon" differ.
     */
    public static int rarityColorRes(String name) {
        if (name == null || name.isEmpty()) {
            return R.color.white;
        }
        switch (name) {
            case "common":
            case "common_weapon":
                return R.color.color_b4c3db;
            case "uncommon_weapon":
                return R.color.color_5e98d9;
            case "rare":
            case "rare_weapon":
                return R.color.color_4b69ff;
            case "remarkable":
            case "mythical_weapon":
                return R.color.color_8847ff;
            case "legendary":
                return R.color.color_dc4710;
            case "legendary_weapon":
                return R.color.color_d32ce6;
            case "ancient":
            case "ancient_weapon":
                return R.color.color_eb4b4b;
            case "contraband":
                return R.color.color_e4ae39;
            default:
                return R.color.color_999999;
        }
    }

    /**
     * Maps a wear category key to a colour, with white for any unmatched key. A null key throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public static int wearColorRes(String key) {
        switch (key) {
            case "WearCategory0":
                return R.color.color_67a733;
            case "WearCategory1":
                return R.color.color_85dc64;
            case "WearCategory2":
                return R.color.color_ffbd49;
            case "WearCategory3":
                return R.color.color_ec8678;
            case "WearCategory4":
                return R.color.color_c02f1b;
            case "WearCategoryNA":
                return R.color.color_e4e8ee;
            default:
                return R.color.white;
        }
    }
}

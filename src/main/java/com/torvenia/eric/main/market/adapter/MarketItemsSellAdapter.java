/*
 * Binds inventory item data into list rows of two view types that share the item_inventory_steam
 * layout but fill it differently. The base adapter takes each row's type from its item and calls
 * convert, which hands off to bindItem, and bindItem switches on that type. Type 1 shows the
 * diamond value, a rarity background and slot-based text colour from the static colour helpers.
 * Type 2 shows the price, a rarity text colour from MathUtil and shortened names. Both mark
 * selection and lay a lock label over the row based on tradability and lock type.
 */
package com.torvenia.eric.main.market.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.inventory.bean.InventorysSteam;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;

import java.util.ArrayList;

public class MarketItemsSellAdapter extends BaseMultiItemQuickAdapter<InventorysSteam.Data, BaseViewHolder> {
    /**
     * View type 1; type 2 is written as the literal 2 in both the constructor and the switch, so
     * those two places must change together.
     */
    private static final int ITEM_TYPE_DEFAULT = 1;

    /**
     * Called by the base adapter for each row it binds; routing through the protected bindItem
     * lets a subclass replace the binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, InventorysSteam.Data item) {

        bindItem(helper, item);
    }


    /**
     * Starts from an empty list, and both types map to the same layout, so rows differ only in how
     * bindItem fills them.
     */
    public MarketItemsSellAdapter() {
        super(new ArrayList<>());
        addItemType(ITEM_TYPE_DEFAULT, R.layout.item_inventory_steam);
        addItemType(2, R.layout.item_inventory_steam);
    }

    /**
     * Rows are recycled, so each branch sets lock visibility on every path, and selection too,
     * instead of relying on the defaults of the inflated layout.
     */
    protected void bindItem(BaseViewHolder helper, InventorysSteam.Data item) {
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_DEFAULT:
                helper.setBackgroundRes(R.id.iv_rarity, getRarityColorRes(item.getItem().getRarity_name()));

                // A slot of "none" in any case shows the rarity's internal name; otherwise the
                // slot name is shown. Slot must not be null, since equalsIgnoreCase is called on
                // it.
                String gear = item.getItem().getSlot().equalsIgnoreCase("none") ?
                        item.getItem().getRarity_internal_name() :
                        item.getItem().getSlot_name();

                helper.setText(R.id.tv_rarity, gear);
                // The colour comes from the slot, not from the shown text: "WearCategory2" gives
                // color_ffbd49, while "none" falls to the default white.
                helper.setTextColor(R.id.tv_rarity, ContextCompat.getColor(helper.itemView.getContext(), getWearColorRes(item.getItem().getSlot())));

                helper.setText(com.torvenia.esports.R.id.tv_price, item.getItem().getDiamond());
                // Loads the compressed WebP URL built by ImageUtils; dontAnimate skips the
                // transition, so a recycled row swaps images without animating.
                Glide.with(mContext)
                        .load(ImageUtils.getCompressWebpUrl(item.getItem().getImage()))
                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.iv_item));
                helper.setVisible(R.id.iv_select, item.is_select());

                // In this library setGone(id, false) sets the view to GONE, removing it from the
                // layout, while setVisible(id, false) only makes it INVISIBLE and keeps its space.
                helper.setGone(R.id.iv_diamond, false);
                helper.setGone(R.id.tv_quality, false);

                // A tradable value other than 1 counts as locked. The cooldown text cd_at is shown
                // when it is non-empty; otherwise the generic lock string is shown.
                if (item.getTradable() != 1) {
                    helper.setVisible(R.id.ll_lock, true);
                    helper.setVisible(R.id.inventory_cd_icon, true);
                    if (!TextUtils.isEmpty(item.getCd_at())) {
                        helper.setText(R.id.tv_lock_time, item.getCd_at());
                    } else {
                        helper.setText(R.id.tv_lock_time, mContext.getString(R.string.inventory_steam_lock_txt));
                    }
                } else {
                    // For tradable items the lock type decides the label: "asking" and "sell" show
                    // their own text without the cooldown icon, and anything else hides the lock.
                    // It must not be null here.
                    if (item.getLock_type().equals("asking")) {
                        helper.setVisible(R.id.ll_lock, true);
                        helper.setVisible(R.id.inventory_cd_icon, false);
                        helper.setText(R.id.tv_lock_time, mContext.getString(R.string.market_trade_sell_item_asking));
                    } else if (item.getLock_type().equals("sell")) {
                        helper.setVisible(R.id.ll_lock, true);
                        helper.setVisible(R.id.inventory_cd_icon, false);
                        helper.setText(R.id.tv_lock_time, mContext.getString(R.string.market_trade_sell_item_sell));
                    } else {
                        helper.setVisible(R.id.ll_lock, false);
                    }
                }

                // Mirrors the selection flag onto the row view so any state-list drawable on it
                // follows the selection.
                helper.itemView.setSelected(item.is_select());

                break;
            case 2:
                helper.setText(com.torvenia.esports.R.id.tv_price, item.getItem().getPrice());

                ImageView imageView = helper.getView(R.id.iv_item);
                // Fills the view and crops the overflow; type 1 sets no scale type.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext)
                        .load(ImageUtils.getCompressWebpUrl(item.getItem().getImage()))
                        .dontAnimate()
                        .into(imageView);

                // Text colour comes from MathUtil for the item's rarity, because the rarity
                // background is hidden for this type.
                helper.setTextColor(R.id.tv_rarity, MathUtil.matchInvsRarityColor(mContext, item.getItem().getRarity()));
                helper.setText(R.id.tv_rarity, truncateName(item.getItem().getRarity_internal_name()));
                helper.setText(R.id.tv_quality, truncateName(item.getItem().getQuality_internal_name()));

                helper.setGone(R.id.iv_diamond, false);
                helper.setGone(R.id.iv_rarity, false);

                // When MathUtil reports that the quality should be hidden, the quality text is
                // removed from the layout; otherwise it is shown.
                if (MathUtil.isNeedHideQualityTvForDota2Steam(item.getItem().getQuality()))
                    helper.setGone(R.id.tv_quality, false);
                else
                    helper.setGone(R.id.tv_quality, true);

                helper.setVisible(R.id.iv_select, item.is_select());
                if (item.getTradable() != 1) {
                    helper.setVisible(R.id.ll_lock, true);
                    // Unlike type 1, this type hides the cooldown icon with setGone, so the hidden
                    // icon takes no space.
                    helper.setGone(R.id.inventory_cd_icon, true);
                    if (!TextUtils.isEmpty(item.getCd_at())) {
                        helper.setText(R.id.tv_lock_time, item.getCd_at());
                    } else {
                        helper.setText(R.id.tv_lock_time, mContext.getString(R.string.inventory_steam_lock_txt));
                    }
                } else {
                    if (item.getLock_type().equals("asking")) {
                        helper.setVisible(R.id.ll_lock, true);
                        helper.setGone(R.id.inventory_cd_icon, false);
                        helper.setText(R.id.tv_lock_time, mContext.getString(R.string.market_trade_sell_item_asking));
                    } else if (item.getLock_type().equals("sell")) {
                        helper.setVisible(R.id.ll_lock, true);
                        helper.setGone(R.id.inventory_cd_icon, false);
                        helper.setText(R.id.tv_lock_time, mContext.getString(R.string.market_trade_sell_item_sell));
                    } else {
                        helper.setVisible(R.id.ll_lock, false);
                    }
                }
                helper.itemView.setSelected(item.is_select());
                break;
        }
    }

    /**
     * Null and empty input both give "".
     */
    public static String truncateName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        // For example, "Immortal" becomes "Im" when isChinese() is true and "Immo" otherwise. Names at or
        // under the limit are returned unchanged.
        int maxLength = AppApplication.isChinese() ? 2 : 4;

        if (name.length() <= maxLength) {
            return name;
        }

        return name.substring(0, maxLength);
    }

    /**
     * Null or empty gives white, a listed name gives its colour, and any other name gives
     * color_999999. Some names share a colour: "remarkable" and "mythical_weapon" both give
     * color_8847ff, and "rare_weapon" gives color_4b69ff.
     */
    public static int getRarityColorRes(String rarity) {
        int tempColor;

        if (rarity == null || rarity.isEmpty()) {
            tempColor = R.color.white;
        } else {
            switch (rarity) {
                case "common":
                case "common_weapon":
                    tempColor = R.color.color_b4c3db;
                    break;
                case "rare":
                case "rare_weapon":
                    tempColor = R.color.color_4b69ff;
                    break;
                case "legendary":
                    tempColor = R.color.color_dc4710;
                    break;
                case "legendary_weapon":
                    tempColor = R.color.color_d32ce6;
                    break;
                case "remarkable":
                case "mythical_weapon":
                    tempColor = R.color.color_8847ff;
                    break;
                case "ancient":
                case "ancient_weapon":
                    tempColor = R.color.color_eb4b4b;
                    break;
                case "uncommon_weapon":
                    tempColor = R.color.color_5e98d9;
                    break;
                case "contraband":
                    tempColor = R.color.color_e4ae39;
                    break;
                default:
                    tempColor = R.color.color_999999;
                    break;
            }
        }

        return tempColor;
    }

    /**
     * Unknown categories give white. A null argument throws a NullPointerException, because a
     * switch on a String dereferences it.
     */
    public static int getWearColorRes(String wearCategory) {
        switch (wearCategory) {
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

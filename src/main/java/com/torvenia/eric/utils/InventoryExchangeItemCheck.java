/*
 * Bridges the inventory dialog adapter's item-check callback to a static handler. The constructor
 * stores an adapter, three text views, a context and an image view. Each ItemCheck event passes
 * them, in that order, together with the checked position and entity, to
 * DialogUtils.onInventoryExchangeItemCheck, so every change to the dialog happens there.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenia.eric.main.inventory.adapter.InventoryDialogItemAdapter;
import com.torvenia.eric.main.inventory.bean.Inventorys;

public final class InventoryExchangeItemCheck implements InventoryDialogItemAdapter.ItemCheckListener {
    private final InventoryDialogItemAdapter adapter;
    private final TextView firstText;
    private final TextView secondText;
    private final TextView thirdText;
    private final Context context;
    private final ImageView image;

    public InventoryExchangeItemCheck(InventoryDialogItemAdapter adapter,
                                      TextView firstText,
                                      TextView secondText,
                                      TextView thirdText,
                                      Context context,
                                      ImageView image) {
        this.adapter = adapter;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.context = context;
        this.image = image;
    }

    /**
     * The class keeps no state across calls, so each check is handled the same way. The three
     * TextViews are passed by position, so mixing up their order at construction also mixes them
     * up in DialogUtils.
     */
    @Override
    public final void ItemCheck(int position, Inventorys.BodyEntity.ListEntity entity) {
        DialogUtils.onInventoryExchangeItemCheck(
                adapter,
                firstText,
                secondText,
                thirdText,
                context,
                image,
                position,
                entity);
    }
}

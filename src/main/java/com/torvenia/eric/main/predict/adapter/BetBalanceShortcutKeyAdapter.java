/*
 * Renders a list of shortcut-key buttons in which a tap makes the tapped key the selected one,
 * matched by index. The tap redraws every row and passes the model to the listener. clearSelection
 * deselects all keys without notifying the listener.
 */
package com.torvenia.eric.main.predict.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.predict.bean.BetShortcutKeyModel;

import java.util.ArrayList;

public class BetBalanceShortcutKeyAdapter extends BaseQuickAdapter<BetShortcutKeyModel, BaseViewHolder> {

    private Context context;

    private OnShortcutKeySelectListener listener;

    public BetBalanceShortcutKeyAdapter(Context context, OnShortcutKeySelectListener listener) {
        super(R.layout.item_balance_shortcut_key, new ArrayList<>());
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, BetShortcutKeyModel model) {
        bindShortcutKey(holder, model);
    }

    @SuppressLint("SetTextI18n")
    protected void bindShortcutKey(BaseViewHolder holder, final BetShortcutKeyModel model) {
        // Each rebind sets a new listener on the row, so the handler always acts on the model the
        // row currently shows.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // A tap on a key that is already selected is ignored, so the listener fires only
                // when the selection changes.
                if (!model.isSelect()) {
                    selectShortcutKey(model);
                    if (listener != null) {
                        listener.onShortcutKeySelected(model);
                    }
                }
            }
        });
        TextView btnTv = holder.getView(R.id.btnTv);
        // Selected and unselected keys get different background drawables and text colours.
        if (model.isSelect()) {
            btnTv.setBackground(ContextCompat.getDrawable(context, R.drawable.bet_15_3c3c3c_rectangle));
            btnTv.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
        } else {
            btnTv.setBackground(ContextCompat.getDrawable(context, R.drawable.bet_15_f7f7f7_rectangle));
            btnTv.setTextColor(ContextCompat.getColor(context, R.color.color_a0a0a0));
        }
        // type 0: value shown in thousands, type 1: value as is, otherwise the "all" option
        if (model.getType() == 0) {
            // For example, a value of 5 is shown as 5K.
            btnTv.setText(model.getValue() + "K");
        } else if (model.getType() == 1) {
            btnTv.setText(model.getValue());
        } else {
            btnTv.setText(mContext.getString(R.string.bet_sort_all));
        }
    }

    /**
     * Clears the flag on every key and redraws them all; the listener is not called.
     */
    public void clearSelection() {
        for (BetShortcutKeyModel shortcutKey : mData) {
            shortcutKey.setSelect(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Keys are compared by getIndex rather than by identity, so every key whose index equals the
     * tapped one's is selected and all others are cleared. With indices 0, 1 and 2 and a tap on 1,
     * only index 1 ends up selected. notifyDataSetChanged redraws every row, so the previous key
     * loses its highlight.
     */
    private void selectShortcutKey(BetShortcutKeyModel model) {
        for (BetShortcutKeyModel shortcutKey : mData) {
            if (model.getIndex() == shortcutKey.getIndex()) {
                shortcutKey.setSelect(true);
            } else {
                shortcutKey.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    public interface OnShortcutKeySelectListener{
        void onShortcutKeySelected(BetShortcutKeyModel model);
    }

}

/*
 * Binds each inventory item into a bulk-sale row where the user sets a unit price, a quantity to
 * sell and an optional purchase limit. Edits flow one way: the plus and minus buttons only rewrite
 * a field's text, and that field's watcher parses it, clamps counts to the item's inventory count,
 * stores the value in the item's sell data, toggles the plus and minus buttons and calls
 * notifyChanged on the listener. The item objects hold all edited state, so a row rebound after
 * scrolling shows what was typed before. Watchers must be attached before the fields are filled,
 * so each bind ends by setting the texts.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.inventory.bean.InventorysItemsCount;
import com.torvenia.eric.main.widget.button.CustomSwitchButton;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.StringUtils;

public class InventorySellAdapter extends BaseQuickAdapter<InventorysItemsCount.Data, BaseViewHolder> {

    /**
     * Optional receiver of edit and close events; every call site checks it for null, so a list
     * without a listener still writes edits into its items.
     */
    private InventorySellListener listener;

    /**
     * Callbacks from a row: notifyChanged follows each stored price or count, and onItemClose
     * follows a tap on the row's close view.
     */
    public interface InventorySellListener {
        void notifyChanged();

        void onItemClose(int position, InventorysItemsCount.Data item);
    }

    public InventorySellAdapter() {
        super(R.layout.item_market_bulk_sale);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InventorysItemsCount.Data item) {
        bindSellItem(baseViewHolder, item);
    }


    /**
     * Runs on every bind of a possibly reused view, so every listener, watcher and enabled state
     * is set again here rather than carried over from the previous item.
     */
    protected void bindSellItem(final BaseViewHolder holder, final InventorysItemsCount.Data item) {
        holder.setBackgroundColor(R.id.item_bulk_logo, holder.itemView.getResources().getColor(R.color.color_4b5254));
        Glide.with(holder.itemView.getContext())
                .load(ImageUtils.getCompressWebpUrl(item.getItem().getImage()))
                .placeholder(R.mipmap.default_vp_logo)
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.item_bulk_logo));

        holder.setText(R.id.item_bulk_name, item.getItem().getName());
        holder.setText(R.id.item_bulk_inc_prices, holder.itemView.getResources().getString(R.string.market_item_official_price) + StringUtils.formatNumber(String.valueOf(item.getItem().getMarket_price())));
        holder.setText(R.id.item_bulk_sale_invNum, item.getNum());
        CustomSwitchButton limitSwitch = holder.getView(R.id.item_bulk_limit_button);
        limitSwitch.setOn(item.isLimit());
        holder.setVisible(R.id.item_bulk_limit_num_layout, item.isLimit());

        // The position is read at click time, not at bind time, so it reflects rows inserted or
        // removed since this bind.
        holder.getView(R.id.item_bulk_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (listener != null) {
                listener.onItemClose(holder.getAdapterPosition(), item);
            }
        });

        holder.getView(R.id.publish_question_iv).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            DialogUtils.showMallRullChangeDialog(holder.itemView.getContext(), false, 0);
        });

        //在售数量为0时不能加
        holder.setEnabled(R.id.item_bulk_limit_num_add, !item.getNum().equals("0"));
        holder.setEnabled(R.id.item_bulk_sale_sellNum_add, !item.getNum().equals("0"));

        // Both minus buttons start disabled; the count watchers set them once the texts written at
        // the end of this method fire them.
        holder.setEnabled(R.id.item_bulk_limit_num_reduce, false);
        holder.setEnabled(R.id.item_bule_sale_sellNum_reduce, false);

        EditText editText_sn = holder.getView(R.id.item_bulk_per_price);
        replaceWatcher(editText_sn, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    // An emptied price field is rewritten to "0", which re-enters this watcher
                    // with "0", so the price is stored as 0 and notifyChanged runs twice. Text
                    // that does not parse as a long, such as a lone "-" or a value beyond the long
                    // range, throws inside the try, leaving the stored price unchanged and
                    // skipping notifyChanged.
                    if (TextUtils.isEmpty(s.toString())) {
                        ((EditText) holder.getView(R.id.item_bulk_per_price)).setText("0");
                        item.getSell().setPrice(0);
                    } else {
                        item.getSell().setPrice(Long.parseLong(s.toString()));
                    }

                    if (listener != null){
                        listener.notifyChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        EditText editText_sellNum = holder.getView(R.id.item_bulk_sale_sellNum);
        replaceWatcher(editText_sellNum, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    // An emptied count becomes "1"; the rewrite re-enters this watcher, which
                    // stores 1 and sets the buttons before this outer call stores 1 again.
                    if (TextUtils.isEmpty(s.toString())) {
                        ((EditText) holder.getView(R.id.item_bulk_sale_sellNum)).setText("1");
                        item.getSell().setNum(1);
                    } else {
                        item.getSell().setNum(Integer.parseInt(s.toString()));

                        // The branches are tried in order, so a zero inventory disables both
                        // buttons before any other rule. Example with inventory "5": typing 8
                        // rewrites the field to "5", which re-enters here on the equal branch and
                        // disables plus; typing 3 enables both; typing 1 disables minus and keeps
                        // plus on. A typed 0 falls into the "1 or less" branch and is stored as 0.
                        if (Integer.parseInt(item.getNum()) == 0) {
                            holder.setEnabled(R.id.item_bulk_sale_sellNum_add, false);
                            holder.setEnabled(R.id.item_bule_sale_sellNum_reduce, false);
                        } else if (Integer.parseInt(s.toString()) <= 1) {
                            holder.setEnabled(R.id.item_bulk_sale_sellNum_add, Integer.parseInt(item.getNum()) <= 1 ? false : true);
                            holder.setEnabled(R.id.item_bule_sale_sellNum_reduce, false);
                        } else if (Integer.parseInt(s.toString()) > Integer.parseInt(item.getNum())) {
                            ((EditText) holder.getView(R.id.item_bulk_sale_sellNum)).setText(item.getNum());
                            // The nested setText has already stored the clamped count; storing it
                            // again keeps the outer call's final value equal to the shown text.
                            item.getSell().setNum(Integer.parseInt(item.getNum()));
                            holder.setEnabled(R.id.item_bulk_sale_sellNum_add, false);
                            holder.setEnabled(R.id.item_bule_sale_sellNum_reduce, true);
                        } else if (Integer.parseInt(s.toString()) == Integer.parseInt(item.getNum())) {
                            holder.setEnabled(R.id.item_bulk_sale_sellNum_add, false);
                            holder.setEnabled(R.id.item_bule_sale_sellNum_reduce, true);
                        } else {
                            holder.setEnabled(R.id.item_bulk_sale_sellNum_add, true);
                            holder.setEnabled(R.id.item_bule_sale_sellNum_reduce, true);
                        }
                    }

                    if (listener != null){
                        listener.notifyChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        EditText item_bulk_limit_num = holder.getView(R.id.item_bulk_limit_num);
        replaceWatcher(item_bulk_limit_num, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    if (TextUtils.isEmpty(s.toString())) {
                        ((EditText) holder.getView(R.id.item_bulk_limit_num)).setText("1");
                        item.getSell().setMax_num(1);
                    } else {
                        item.getSell().setMax_num(Integer.parseInt(s.toString()));

                        // Same rules as the quantity field, applied to max_num and its own
                        // buttons; the limit is bounded by the inventory count, not by the
                        // quantity to sell, so with inventory 5 a typed 9 becomes 5.
                        if (Integer.parseInt(item.getNum()) == 0) {
                            holder.setEnabled(R.id.item_bulk_limit_num_add, false);
                            holder.setEnabled(R.id.item_bulk_limit_num_reduce, false);
                        } else if (Integer.parseInt(s.toString()) <= 1) {
                            holder.setEnabled(R.id.item_bulk_limit_num_add, Integer.parseInt(item.getNum()) <= 1 ? false : true);
                            holder.setEnabled(R.id.item_bulk_limit_num_reduce, false);
                        } else if (Integer.parseInt(s.toString()) > Integer.parseInt(item.getNum())) {
                            ((EditText) holder.getView(R.id.item_bulk_limit_num)).setText(item.getNum());
                            item.getSell().setMax_num(Integer.parseInt(item.getNum()));
                            holder.setEnabled(R.id.item_bulk_limit_num_add, false);
                            holder.setEnabled(R.id.item_bulk_limit_num_reduce, true);
                        } else if (Integer.parseInt(s.toString()) == Integer.parseInt(item.getNum())) {
                            holder.setEnabled(R.id.item_bulk_limit_num_add, false);
                            holder.setEnabled(R.id.item_bulk_limit_num_reduce, true);
                        } else {
                            holder.setEnabled(R.id.item_bulk_limit_num_add, true);
                            holder.setEnabled(R.id.item_bulk_limit_num_reduce, true);
                        }
                    }
                    if (listener != null){
                        listener.notifyChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Toggling stores the flag, shows or hides the limit row and takes max_num from the field
        // text, or 0 when the limit is off.
        limitSwitch.setOnSwitchStateChangeListener(on -> {
            applyLimitState(item, holder, item_bulk_limit_num, on);
        });

        // Fresh listeners on each bind; each reads views through this row's holder, so a click
        // changes the fields of the row on screen.
        holder.getView(R.id.item_bule_sale_sellNum_reduce).setOnClickListener(new QuantityClickListener(holder));
        holder.getView(R.id.item_bulk_sale_sellNum_add).setOnClickListener(new QuantityClickListener(holder));
        holder.getView(R.id.item_bulk_limit_num_reduce).setOnClickListener(new QuantityClickListener(holder));
        holder.getView(R.id.item_bulk_limit_num_add).setOnClickListener(new QuantityClickListener(holder));

        // This runs after the watchers are attached so the price watcher fires. The watcher stores
        // the shown price and notifies. A row keeps its stored price; while that is 0 the rounded
        // market price is shown. Example: market price 12345 is shown and stored as 12300.
        long price = item.getSell().getPrice();
        editText_sn.setText((price > 0 ? price : roundPrice(item.getItem().getMarket_price())) + "");
        // The counts are shown from the row's item too, so a reused view drops the previous
        // item's and the watchers set the buttons; the limit stays 0 while it is off.
        editText_sellNum.setText(item.getSell().getNum() + "");
        // A max_num of 0, as stored while the limit is off, is shown as 1, so switching the limit
        // on later reads 1 from the field.
        item_bulk_limit_num.setText(Math.max(item.getSell().getMax_num(), 1) + "");
        // Must follow the limit text, because that watcher stores the shown number even when the
        // limit is off; with the switch off this puts max_num back to 0, with it on it keeps the
        // shown number.
        applyLimitState(item, holder, item_bulk_limit_num, item.isLimit());
    }

    /**
     * Detaches the watcher added by an earlier bind of this view, then attaches the new one.
     */
    private static void replaceWatcher(EditText editText, TextWatcher watcher) {
        // The watcher is kept in the view's tag under the view's own id, which is a resource id as
        // keyed tags require. Without the removal a reused view would keep the watchers of earlier
        // binds, and they would keep writing into the items they were bound to.
        Object old = editText.getTag(editText.getId());
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        editText.setTag(editText.getId(), watcher);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Shared by the switch listener and the end of each bind. With the limit on but an empty
     * field, max_num becomes 0.
     */
    private static void applyLimitState(InventorysItemsCount.Data item, BaseViewHolder holder, EditText item_bulk_limit_num, boolean on) {
        item.setLimit(on);
        holder.setVisible(R.id.item_bulk_limit_num_layout, on);
        if (on && !TextUtils.isEmpty(item_bulk_limit_num.getText().toString())) {
            item.getSell().setMax_num(Integer.parseInt(item_bulk_limit_num.getText().toString()));
        } else {
            item.getSell().setMax_num(0);
        }
    }

    /**
     * 对价格进行取整处理
     */
    private Long roundPrice(long price) {
        // Truncating integer division rounds down with a step that grows with the price: up to
        // 1000 unchanged (999 stays 999), up to 50000 to hundreds, up to 500000 to thousands
        // (73456 becomes 73000), above that to ten thousands (612345 becomes 610000). Zero and
        // negative prices come back unchanged.
        if (price > 1000 && price <= 50000) {
            return (price / 100) * 100;

        } else if (price > 50000 && price <= 500000) {
            return (price / 1000) * 1000;

        } else if (price > 500000) {
            return (price / 10000) * 10000;
        }

        return price;
    }

    /**
     * Serves all four plus and minus buttons of one row by switching on the clicked view's id.
     * Each case only adds or subtracts 1 on the field's text and leaves clamping, storage and
     * button states to that field's watcher; an empty field is left as is.
     */
    class QuantityClickListener implements View.OnClickListener {
        BaseViewHolder holder;

        QuantityClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.item_bule_sale_sellNum_reduce:
                    String value = ((EditText) holder.getView(R.id.item_bulk_sale_sellNum)).getText().toString();
                    if (!TextUtils.isEmpty(value)) {
                        ((EditText) holder.getView(R.id.item_bulk_sale_sellNum)).setText(String.valueOf(Integer.parseInt(value) - 1));
                    }
                    break;
                case R.id.item_bulk_sale_sellNum_add:
                    String value2 = ((EditText) holder.getView(R.id.item_bulk_sale_sellNum)).getText().toString();
                    if (!TextUtils.isEmpty(value2)) {
                        ((EditText) holder.getView(R.id.item_bulk_sale_sellNum)).setText(String.valueOf(Integer.parseInt(value2) + 1));
                    }
                    break;
                case R.id.item_bulk_limit_num_reduce:
                    String value3 = ((EditText) holder.getView(R.id.item_bulk_limit_num)).getText().toString();
                    if (!TextUtils.isEmpty(value3)) {
                        ((EditText) holder.getView(R.id.item_bulk_limit_num)).setText(String.valueOf(Integer.parseInt(value3) - 1));
                    }
                    break;
                case R.id.item_bulk_limit_num_add:
                    String value4 = ((EditText) holder.getView(R.id.item_bulk_limit_num)).getText().toString();
                    if (!TextUtils.isEmpty(value4)) {
                        ((EditText) holder.getView(R.id.item_bulk_limit_num)).setText(String.valueOf(Integer.parseInt(value4) + 1));
                    }
                    break;
            }
        }
    }

    /**
     * May be set before or after rows are bound; the click lambdas and watchers read this field
     * when an event happens, so rows already bound report to the newest listener.
     */
    public void setListener(InventorySellListener listener) {
        this.listener = listener;
    }
}

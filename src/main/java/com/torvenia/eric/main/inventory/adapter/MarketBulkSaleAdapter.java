/*
 * Shows items for a bulk sale as one editable row each, plus one trailing tips row, and keeps each
 * row's edits in saleResultList. setBulkSale or setBulkSaleVirtual rebuild that list with starting
 * values and redraw everything. Binding a BuysVH wires its text watchers and limit switch to the
 * entry at its position. The plus and minus buttons only rewrite text, so the watchers do all
 * checking and storing. isVirtual, fixed at construction, makes the price read-only and removes
 * the limit and close controls. Size, price and sell-count changes go to OnDataChangeListener, and
 * close taps to OnItemCloseListener.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.market.bean.BulkSale;
import com.torvenia.eric.main.market.bean.BulkSaleResult;
import com.torvenia.eric.main.market.bean.BulkSaleVirtual;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.main.widget.button.CustomSwitchButton;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketBulkSaleAdapter extends VPRecyclerViewAdapter
{
    public static final int TYPE_BUYS = 1;
    public static final int TYPE_SEPARATOR = 2;
    public static final int TYPE_EXTRA = 3;
    /**
     * One entry per item row, in display order; the tips row is not stored here but counted after
     * the last entry by getDataCount. Bound rows read and write entries by index, so any change to
     * the list should be followed by a redraw.
     */
    public List<BulkSaleResult> saleResultList = new ArrayList<>();
    private Context context;
    private OnItemCloseListener onItemCloseListener;
    /**
     * Fixed at construction; it selects the read-only row setup in BuysVH.bind and hides the tips
     * text in SeparatorVH.
     */
    private boolean isVirtual;
    private OnDataChangeListener onDataChangeListener;

    public MarketBulkSaleAdapter(Context context, boolean isVirtual)
    {
        // The context supplies the price label string and is passed to the dialog opened from each
        // row.
        this.context = context;
        this.isVirtual = isVirtual;
    }

    /**
     * Rebuilds the entries from a market response and redraws the whole list. A null response,
     * body or item list returns early and keeps the current entries. Each item starts with its
     * market price rounded by roundPrice as the asking price, and a sell count of 1 stored through
     * setInventory. Its limit count is 0 with the limit switch off, its description is empty, and
     * owned stock goes to user_inventory. For example, a market price of 12345 starts the asking
     * price at 12300.
     */
    public void setBulkSale(BulkSale bulkSale)
    {
        if (bulkSale == null || bulkSale.getBody() == null || bulkSale.getBody().getItems() == null)
            return;
        saleResultList.clear();
        for (BulkSale.BodyEntity.ItemsEntity item : bulkSale.getBody().getItems())
        {
            BulkSaleResult result = new BulkSaleResult();
            result.setItem_id(item.getItem_id());
            result.setDescription("");
            result.setPrice(roundPrice(item.getMarket_price()));
            result.setMarket_price(item.getMarket_price());
            result.setInventory(1);
            result.setMax_num(0);
            result.setLimit(false);
            result.setImg_url(item.getImg_url());
            result.setName(item.getName());
            result.setUser_inventory(item.getUser_inventory());
            saleResultList.add(result);
        }
        notifyDataSetChanged();
    }

    /**
     * Same rebuild for virtual items, whose id and gold arrive as strings and are parsed here. A
     * non-numeric value throws NumberFormatException out of this method after the list has already
     * been cleared. An empty body returns early like a null one, leaving the current entries in
     * place.
     */
    public void setBulkSaleVirtual(BulkSaleVirtual bulkSaleV)
    {
        if (bulkSaleV == null || bulkSaleV.getBody() == null || bulkSaleV.getBody().size() == 0)
            return;
        saleResultList.clear();
        for (BulkSaleVirtual.BodyBean item : bulkSaleV.getBody())
        {
            BulkSaleResult result = new BulkSaleResult();
            result.setItem_id(Integer.parseInt(item.getId()));
            result.setDescription("");
            result.setPrice(item.getPrice());
            result.setMarket_price(Long.parseLong(item.getGold()));
            result.setInventory(1);
            result.setMax_num(0);
            result.setLimit(false);
            result.setImg_url(item.getImage_url());
            result.setName(item.getName());
            result.setUser_inventory(item.getNum());
            saleResultList.add(result);
        }
        notifyDataSetChanged();
    }

    /**
     * An out-of-range pos throws IndexOutOfBoundsException before anything is redrawn. The whole
     * list is redrawn rather than one row, so every later row is bound again and its listeners
     * pick up its new position. The data listener is told afterwards and sees the list already
     * updated.
     */
    public void removeItem(int pos)
    {
        saleResultList.remove(pos);
        notifyDataSetChanged();
        if (onDataChangeListener != null)
            onDataChangeListener.onDataChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType)
    {
        // Any type other than TYPE_BUYS, including TYPE_EXTRA, falls to the default case and gets
        // a separator holder.
        switch (viewType)
        {
            case TYPE_BUYS:
                return new BuysVH(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_market_bulk_sale, parent, false));
            case TYPE_SEPARATOR:
            default:
                return new SeparatorVH(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_market_bulk_sale_tips, parent, false));
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Only item rows need binding; the separator row's content is settled once in its
        // constructor.
        int viewType = getDataViewType(position);
        switch (viewType)
        {
            case TYPE_BUYS:
                ((BuysVH) holder).bind(position, saleResultList.get(position));
        }
    }

    @Override
    public int getDataViewType(int position)
    {
        // The position one past the last entry is the tips row. For example, with 3 entries
        // positions 0 to 2 are item rows and position 3 is the separator.
        if (position == saleResultList.size()) return TYPE_SEPARATOR;
        else return TYPE_BUYS;
    }

    @Override
    public int getDataCount()
    {
        // An empty list shows nothing at all, not even the tips row; otherwise one extra count is
        // added for the trailing separator.
        if (saleResultList.size() == 0) return 0;
        else return saleResultList.size() + 1;
    }

    /**
     * Truncates a price down to a step that grows with its size: 100 above 1000 up to 50000, 1000
     * above 50000 up to 500000, and 10000 above 500000. Values at or below 1000, including zero
     * and negatives, come back unchanged. Integer division does the truncation: 12345 becomes
     * 12300, 123456 becomes 123000 and 1234567 becomes 1230000. Boundary values such as 50000 and
     * 500000 stay as they are.
     */
    private long roundPrice(long i)
    {
        if (i > 1000 && i <= 50000)
            return i / 100 * 100;
        else if (i > 50000 && i <= 500000)
            return i / 1000 * 1000;
        if (i > 500000)
            return i / 10000 * 10000;

        return i;
    }

    public void setOnItemCloseListener(OnItemCloseListener listener)
    {
        onItemCloseListener = listener;
    }

    public void setOnDataChangeListener(OnDataChangeListener listener)
    {
        onDataChangeListener = listener;
    }

    /**
     * Receives the adapter position at tap time and the tapped entry. The adapter removes nothing
     * by itself, so a listener that wants the row gone calls removeItem.
     */
    public interface OnItemCloseListener
    {
        void onItemClose(int position, BulkSaleResult bulkSaleResult);
    }

    /**
     * Fired after removeItem and after each stored price or sell-count edit; limit-count edits and
     * switch toggles do not fire it.
     */
    public interface OnDataChangeListener
    {
        void onDataChanged();
    }

    public class BuysVH extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_bulk_logo)
        ImageView mLogo;
        @BindView(R.id.item_bulk_name)
        TextView mName;
        @BindView(R.id.item_bulk_inc_prices)
        TextView mIncPrice;
        @BindView(R.id.item_bulk_close)
        ImageView mBtnClose;
        @BindView(R.id.item_bulk_per_price)
        EditText mEdtPerPrice;
        @BindView(R.id.item_bulk_sale_invNum)
        TextView mInvNum;
        @BindView(R.id.item_bulk_sale_sellNum)
        EditText mEdtSellNum;
        @BindView(R.id.item_bule_sale_sellNum_reduce)
        ImageView mSellNumReduce;
        @BindView(R.id.item_bulk_sale_sellNum_add)
        ImageView mSellNumAdd;
        @BindView(R.id.item_bulk_rl_limit)
        RelativeLayout mRlLimit;
        @BindView(R.id.item_bulk_limit_button)
        CustomSwitchButton mBtnLimit;
        @BindView(R.id.item_bulk_limit_num_reduce)
        ImageView mLimitReduce;
        @BindView(R.id.item_bulk_limit_num_add)
        ImageView mLimitAdd;
        @BindView(R.id.item_bulk_limit_num)
        EditText mLimitEdtNum;
        @BindView(R.id.item_bulk_limit_num_layout)
        RelativeLayout mLimitNumLayout;
        @BindView(R.id.iv_red_lock)
        ImageView ivRedLock;
        @BindView(R.id.item_bulk_bottom_line)
        View mLineBottomView;
        @BindView(R.id.item_bulk_virtual_tips)
        TextView mVirtualBottomTv;
        @BindView(R.id.publish_question_iv)
        ImageView publishQuestionIv;
        /**
         * Watchers attached by the previous bind. Holders are recycled across rows, so each bind
         * removes the old watcher before adding a new one. Otherwise edits in the recycled view
         * would also be written to the entry it showed before.
         */
        private TextWatcher priceWatcher, sellNumWatcher, limitNumWatcher;

        public BuysVH(View itemView)
        {
            super(itemView);
            // Fills the @BindView fields from itemView; they are null until this call.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows one entry and wires every control back to it. The watchers, the limit switch
         * listener and the last-row check use the position captured here. The close button instead
         * asks getAdapterPosition at tap time.
         */
        private void bind(final int position, final BulkSaleResult result)
        {
            // The logo shows the default image until the compressed URL from ImageUtils has
            // loaded, then cross-fades in.
            Glide.with(itemView.getContext())
                    .load(ImageUtils.getCompressWebpUrl(result.getImg_url()))
                    .placeholder(R.mipmap.default_vp_logo)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mLogo);
            mName.setText(result.getName());
            // The reference label shows the unrounded market price formatted by StringUtils with a
            // trailing P; the editable asking price is separate.
            mIncPrice.setText(context.getResources().getString(R.string.market_item_official_price) + StringUtils.formatNumber(String.valueOf(result.getMarket_price())) + "P");
            mInvNum.setText(String.valueOf(result.getUser_inventory()));
            // Switch state and limit-count visibility are restored from the entry, because a
            // recycled holder may still show another row's state.
            mBtnLimit.setOn(saleResultList.get(position).isLimit());
            if (saleResultList.get(position).isLimit())
            {
                mLimitNumLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mLimitNumLayout, View.VISIBLE);
            } else
            {
                mLimitNumLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mLimitNumLayout, View.GONE);
            }
            ivRedLock.setVisibility(View.GONE);
            mBtnClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @Instrumented
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    if (onItemCloseListener != null)
                    {
                        onItemCloseListener.onItemClose(getAdapterPosition(), result);
                    }
                }
            });
            mBtnLimit.setOnSwitchStateChangeListener(new CustomSwitchButton.OnSwitchStateChangeListener()
            {
                @Override
                public void onSwitchStateChange(boolean isOn)
                {
                    // Only the flag and the visibility change; the stored max_num is kept while
                    // the switch is off.
                    saleResultList.get(position).setLimit(isOn);
                    if (isOn)
                    {
                        mLimitNumLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mLimitNumLayout, View.VISIBLE);
                    } else
                    {
                        mLimitNumLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mLimitNumLayout, View.GONE);
                    }
                }
            });
            publishQuestionIv.setOnClickListener(new NoDoubleClickListener()
            {
                @Override
                protected void onNoDoubleClick(View v)
                {
                    DialogUtils.showMallRullChangeDialog(context, false, 0);
                }
            });
            // A row with no owned stock cannot raise either count. Both reduce buttons start
            // disabled, and the watchers re-enable them once a count rises above 1.
            if (result.getUser_inventory() == 0)
            {
                mLimitAdd.setEnabled(false);
                mSellNumAdd.setEnabled(false);
            }
            mSellNumReduce.setEnabled(false);
            mLimitReduce.setEnabled(false);
            if (priceWatcher != null) mEdtPerPrice.removeTextChangedListener(priceWatcher);
            mEdtPerPrice.addTextChangedListener(priceWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // An empty field stores a price of 0. Non-numeric or too-long text makes
                    // parseLong throw; the catch only prints it, so the stored price keeps its
                    // last value and the data listener is not told.
                    try
                    {
                        String str = mEdtPerPrice.getText().toString();
                        if (TextUtils.isEmpty(str))
                            saleResultList.get(position).setPrice(0);
                        else
                        {
                            saleResultList.get(position).setPrice(Long.parseLong(str));
                            Logger.d("TAG", "---------------  saleResultList.get(position).getPrice : " + saleResultList.get(position).getPrice());
                        }
                        if (onDataChangeListener != null)
                            onDataChangeListener.onDataChanged();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            if (sellNumWatcher != null) mEdtSellNum.removeTextChangedListener(sellNumWatcher);
            mEdtSellNum.addTextChangedListener(sellNumWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // Keeps the cursor after the last digit, including after the rewrites of the
                    // text below.
                    mEdtSellNum.setSelection(mEdtSellNum.getText().toString().length());
                    try
                    {
                        String str = mEdtSellNum.getText().toString();
                        // Clearing the field puts 1 back. That setText re-enters this watcher with
                        // "1", which stores 1, disables reduce and notifies; this outer call then
                        // stores 1 and notifies again.
                        if (TextUtils.isEmpty(str))
                        {
                            mEdtSellNum.setText("1");
                            saleResultList.get(position).setInventory(1);
                        } else
                        {
                            // The typed count is stored before it is checked, and the buttons then
                            // follow it. If nothing is owned, both buttons turn off whatever the
                            // count is.
                            saleResultList.get(position).setInventory(Integer.parseInt(str));
                            if (result.getUser_inventory() == 0)
                            {
                                mSellNumReduce.setEnabled(false);
                                mSellNumAdd.setEnabled(false);
                            } else if (Integer.parseInt(str) == 1)
                            {
                                mSellNumReduce.setEnabled(false);
                                mSellNumAdd.setEnabled(true);
                            } else if (Integer.parseInt(str) > result.getUser_inventory())
                            {
                                mEdtSellNum.setText(String.valueOf(result.getUser_inventory()));
                                mSellNumAdd.setEnabled(false);
                                mSellNumReduce.setEnabled(true);
                            } else
                            {
                                mSellNumReduce.setEnabled(true);
                                mSellNumAdd.setEnabled(true);
                            }
                        }
                        // Runs after every stored change, including each nested run caused by the
                        // rewrites above.
                        if (onDataChangeListener != null)
                            onDataChangeListener.onDataChanged();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            if (limitNumWatcher != null) mLimitEdtNum.removeTextChangedListener(limitNumWatcher);
            mLimitEdtNum.addTextChangedListener(limitNumWatcher = new TextWatcher()
            {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    mLimitEdtNum.setSelection(mLimitEdtNum.getText().toString().length());
                    // Same clamping as the sell count but written to max_num. Here a count of 0 or
                    // less also disables reduce, and no data-change notice is sent. With 5 owned,
                    // typing 0 stores 0 and leaves only add enabled. Typing 9 stores 9, then the
                    // rewrite to 5 stores 5 and ends with add off.
                    try
                    {
                        String str = mLimitEdtNum.getText().toString();
                        if (TextUtils.isEmpty(str))
                        {
                            mLimitEdtNum.setText("1");
                            saleResultList.get(position).setMax_num(1);
                        } else
                        {
                            saleResultList.get(position).setMax_num(Integer.parseInt(str));
                            if (result.getUser_inventory() == 0)
                            {
                                mLimitReduce.setEnabled(false);
                                mLimitAdd.setEnabled(false);
                            } else if (Integer.parseInt(str) <= 1)
                            {
                                mLimitReduce.setEnabled(false);
                                mLimitAdd.setEnabled(true);
                            } else if (Integer.parseInt(str) > result.getUser_inventory())
                            {
                                mLimitEdtNum.setText(String.valueOf(result.getUser_inventory()));
                                mLimitAdd.setEnabled(false);
                                mLimitReduce.setEnabled(true);
                            } else
                            {
                                mLimitReduce.setEnabled(true);
                                mLimitAdd.setEnabled(true);
                            }
                        }

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            // Each button gets its own listener, which only edits the text, so limits and storage
            // stay with the watchers above.
            mSellNumReduce.setOnClickListener(new MarketBulkSaleAdapter.BuysVH.QuantityClickListener(result));
            mSellNumAdd.setOnClickListener(new MarketBulkSaleAdapter.BuysVH.QuantityClickListener(result));
            mLimitReduce.setOnClickListener(new MarketBulkSaleAdapter.BuysVH.QuantityClickListener(result));
            mLimitAdd.setOnClickListener(new MarketBulkSaleAdapter.BuysVH.QuantityClickListener(result));

            // The price watcher is already attached, so this setText also stores the shown price
            // in the entry and notifies the data listener. Editable rows show their stored price.
            // For virtual rows the rounded market price replaces the price set in
            // setBulkSaleVirtual.
            mEdtPerPrice.setText(String.valueOf(isVirtual ? roundPrice(result.getMarket_price()) : result.getPrice()));

            // Virtual rows fix the price, hide the limit section and the close button, and show
            // the virtual tip instead. In non-virtual mode these views are not touched here.
            if (isVirtual)
            {
                mEdtPerPrice.setEnabled(false);
                mRlLimit.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRlLimit, View.GONE);
                mBtnClose.setVisibility(View.GONE);
                mVirtualBottomTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mVirtualBottomTv, View.VISIBLE);
                // The last entry drops its bottom line; for example, with 3 entries only position
                // 2 hides it.
                if (position >= saleResultList.size() - 1)
                {
                    mLineBottomView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mLineBottomView, View.GONE);
                } else
                {
                    mLineBottomView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mLineBottomView, View.VISIBLE);
                }
            }

        }

        /**
         * Steps a count by one by rewriting its text, which runs the matching watcher to clamp and
         * store the new value. One class serves all four buttons and picks the action from the
         * clicked view's id.
         */
        class QuantityClickListener implements View.OnClickListener
        {
            BulkSaleResult result;

            public QuantityClickListener(BulkSaleResult result)
            {
                this.result = result;
            }


            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                // For example, with "3" in the sell field, add writes "4" and the watcher stores
                // 4. An empty field is left as it is, and reduce is disabled at 1, so clicks do
                // not take a count below 1.
                switch (v.getId())
                {
                    case R.id.item_bule_sale_sellNum_reduce:
                        String str = mEdtSellNum.getText().toString();
                        if (!TextUtils.isEmpty(str))
                            mEdtSellNum.setText(String.valueOf(Integer.parseInt(str) - 1));
                        break;
                    case R.id.item_bulk_sale_sellNum_add:
                        String str1 = mEdtSellNum.getText().toString();
                        if (!TextUtils.isEmpty(str1))
                            mEdtSellNum.setText(String.valueOf(Integer.parseInt(str1) + 1));
                        break;
                    case R.id.item_bulk_limit_num_reduce:
                        String str2 = mLimitEdtNum.getText().toString();
                        if (!TextUtils.isEmpty(str2))
                            mLimitEdtNum.setText(String.valueOf(Integer.parseInt(str2) - 1));
                        break;
                    case R.id.item_bulk_limit_num_add:
                        String str3 = mLimitEdtNum.getText().toString();
                        if (!TextUtils.isEmpty(str3))
                            mLimitEdtNum.setText(String.valueOf(Integer.parseInt(str3) + 1));
                        break;
                }
            }
        }
    }

    /**
     * Trailing tips row. isVirtual never changes after construction, so hiding the texts once here
     * covers every bind. INVISIBLE keeps their space in the layout.
     */
    class SeparatorVH extends RecyclerView.ViewHolder
    {
        @BindView(R.id.bulk_sale_tips_title)
        TextView mTipsTitle;
        @BindView(R.id.bulk_sale_tips_message)
        TextView mTipsMessage;

        public SeparatorVH(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
            if (isVirtual)
            {
                mTipsTitle.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(mTipsTitle, View.INVISIBLE);
                mTipsMessage.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(mTipsMessage, View.INVISIBLE);
            }
        }
    }
}

/*
 * Shows a three-column grid of help topics, where tapping a cell opens AgreementActivity with that
 * topic's type key and title as extras. initView picks one of two sets of parallel icons, type
 * keys and titles according to the "switch_bet_closed_status" preference, then installs the
 * adapter and a divider decoration. The inner adapter reads those arrays by position, so they must
 * be filled before the adapter is attached and kept in the same order. Each holder makes its cell
 * square once the first layout gives it a width.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.AgreementActivity;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.widget.recyclerview.GridDividerItemDecoration;
import com.torvenia.eric.utils.sp.SPUtils;

public class FAQActivity extends BaseActivity {
    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back)
    ImageButton mBack;
    @BindView(com.torvenia.esports.R.id.toolbar_middle_title)
    TextView mToolbarTitle;
    @BindView(R.id.item_grid)
    RecyclerView itemGrid;

    /**
     * Parallel arrays indexed by grid position, where icons[i], titles[i] and types[i] describe
     * one cell.
     */
    int[] icons;
    String[] titles;
    String[] types;

    public static void start(Context context) {
        Intent starter = new Intent(context, FAQActivity.class);
        context.startActivity(starter);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void initView() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        mToolbarTitle.setText(getString(R.string.label_activity_faq));

        // A missing preference counts as true, so the three-item set is shown by default.
        boolean isBetClosed = SPUtils.getBoolean("switch_bet_closed_status", true);
        if (isBetClosed) {
            /** 非菠菜模式*/
            icons = new int[]{R.mipmap.faq_steam, R.mipmap.faq_trade, R.mipmap.faq_bind};
            types = new String[]{"BIND_STREAM", "TRADE_URL", "BIND_TOKEN"};
            // Titles come from a resource array, whose entries must follow the same order as icons
            // and types.
            titles = getResources().getStringArray(R.array.item_title_faq_close);

        } else {
            icons = new int[]{R.mipmap.faq_steam, R.mipmap.faq_trade, R.mipmap.faq_faq, R.mipmap.faq_rule, R.mipmap.faq_deposit, R.mipmap.faq_retrieve, R.mipmap.faq_spinach, R.mipmap.faq_bind, R.mipmap.faq_trade_url};
            types = new String[]{"BIND_STREAM", "TRADE_URL", "FAQ", "SPINACH_RULE", "DEPOSIT", "RETRIEVE", "SPINACH_LECTURE", "BIND_TOKEN", "MARKET_TRADE"};
            titles = getResources().getStringArray(R.array.item_title_faq);

        }
        // With three columns, the nine-item set fills three rows and the three-item set fills one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        itemGrid.setLayoutManager(gridLayoutManager);
        itemGrid.setAdapter(new ItemAdapter());
        int dividerColor = ContextCompat.getColor(this, R.color.color_e5e7e7);

        GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(dividerColor);
        itemGrid.addItemDecoration(gridDividerItemDecoration);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_faq;
    }

    /**
     * 单元项目Adapter
     */
    class ItemAdapter extends RecyclerView.Adapter {


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast relies on onCreateViewHolder always producing an ItemVH.
            bindItemHolder(((ItemVH) holder), position);
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ItemVH createItemHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq_item, parent, false));
        }

        public void bindItemHolder(@NonNull ItemVH holder, int position) {
            holder.setItem(icons[position], titles[position]);
            // Each bind of a recycled holder replaces its previous click listener.
            holder.rootlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(FAQActivity.this, AgreementActivity.class);
                    // Reads the holder's adapter position at click time rather than the position
                    // it was bound at.
                    intent.putExtra("AgreementType", types[holder.getAdapterPosition()]);
                    intent.putExtra("INTENT_AGREEMENT_TITLE", titles[holder.getAdapterPosition()]);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is limited by the shorter of icons and titles. For example, 9 icons and an
            // 8-entry title array give 8 cells.
            return Math.min(icons.length, titles.length);
        }

        /**
         * 项目 ViewHolder
         */
        class ItemVH extends RecyclerView.ViewHolder {
            @BindView(R.id.icon)
            ImageView icon;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.rootlayout)
            RelativeLayout rootlayout;

            public ItemVH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // make each grid cell square once its width is known
                itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = itemView.getWidth();
                        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                        // Height is set equal to the measured width, so a 360 px wide cell becomes
                        // 360 px tall.
                        layoutParams.height = width;
                        itemView.setLayoutParams(layoutParams);
                        // The listener removes itself after the first pass, so later layout passes
                        // do not keep resetting the cell's height.
                        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }

            public void setItem(int drawableId, String txtId) {
                // drawableId is a drawable resource id, while txtId holds the title string itself,
                // which is set directly as text.
                icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), drawableId));
                title.setText(txtId);
            }
        }
    }


}

/*
 * Shows a list of AccessoryDateSet records, each row carrying a date, an event name, a signed
 * count and a nested grid of the record's items. Rows with more than five items start collapsed to
 * five, and the expand button toggles between five and all of them. The open state lives in
 * expandedPositions: the click handler made in createViewHolder writes it, and bindViewHolder
 * reads it back when notifyItemChanged causes a rebind. compactMode is handed to every nested
 * AccessoryItemAdapter.
 */
package com.torvenia.eric.main.inventory.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.adapter.VPRecyclerBaseListAdapter;
import com.torvenia.eric.main.inventory.bean.AccessoryDateSet;
import com.torvenia.eric.main.widget.layoutmanager.FullyGridLayoutManager;
import com.torvenia.eric.utils.AppUtils;

public class AccessoryListAdapter extends VPRecyclerBaseListAdapter<AccessoryDateSet> {
    /**
     * Forwarded as the selectable flag of every inner item adapter.
     */
    private final boolean compactMode;

    public AccessoryListAdapter(Context context, boolean compactMode) {
        super(context);
        this.compactMode = compactMode;
    }

    /**
     * Open state per row, keyed by adapter position rather than by record. Positions never toggled
     * read as false, so every row starts collapsed.
     */
    SparseBooleanArray expandedPositions = new SparseBooleanArray();

    @Override
    protected void bindViewHolder(int position, AccessoryDateSet rawData, RecyclerView.ViewHolder vh) {
        // Uses the same key the click handler writes, the holder's current adapter position,
        // rather than the position argument.
        final boolean expanded = expandedPositions.get(vh.getAdapterPosition());
        ((VH) vh).bind(rawData, expanded);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final VH vh = new VH(inflater.inflate(R.layout.item_accessory_list, parent, false), compactMode);
        vh.expand.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Flips the stored flag for this row. notifyItemChanged then rebinds only this
                // row, so bind can switch between five and all items.
                final int adapterPosition = vh.getAdapterPosition();
                if (expandedPositions.get(adapterPosition)) {
                    expandedPositions.put(adapterPosition, false);
                } else {
                    expandedPositions.put(adapterPosition, true);
                }
                notifyItemChanged(adapterPosition);
            }
        });
        return vh;
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.date_label)
        TextView dateLabel;
        @BindView(R.id.event_name)
        TextView eventName;
        @BindView(R.id.num_label)
        TextView numLabel;
        @BindView(R.id.item_grid)
        RecyclerView itemGrid;
        @BindView(R.id.expand)
        TextView expand;
        @BindView(R.id.expand_layout)
        View expandLayout;

        /**
         * Each row holder owns one inner grid adapter. It is created once and refilled on every
         * bind, so a recycled row reuses it.
         */
        private final AccessoryItemAdapter itemAdapter;

        public VH(View itemView, boolean compactMode) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemGrid.setLayoutManager(new FullyGridLayoutManager(itemView.getContext(), 4));
            itemAdapter = new AccessoryItemAdapter(compactMode);
            itemGrid.setAdapter(itemAdapter);
        }

        public void bind(AccessoryDateSet data, boolean expanded) {
            dateLabel.setText(data.getCreate_time());
            eventName.setText(data.getEvent_name());
            String type = data.getType();
            String numLabelStr = String.valueOf(data.getNum());
            // A count of zero shows as plain 0. Otherwise income gets a plus and any other type a
            // minus: num 3 with type income shows +3, and with any other type shows -3.
            if (data.getNum() != 0) {
                if (type.equals("income")) {
                    numLabelStr = "+" + numLabelStr;
                } else {
                    numLabelStr = "-" + numLabelStr;
                }
            }
            numLabel.setText(numLabelStr);
            // No items means no grid. The same flag later decides whether the spacer below drops
            // to zero height.
            final boolean hideDetail = data.getItem() == null || data.getItem().size() == 0;
            if (hideDetail) {
                itemGrid.setVisibility(View.GONE);
                // Each visibility change is passed to the VdsAgent hook right after it is applied.
                VdsAgent.onSetViewVisibility(itemGrid, View.GONE);
            } else {
                itemGrid.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(itemGrid, View.VISIBLE);
            }
            // Only lists longer than five get the toggle. With 7 items, the collapsed row shows
            // the first five through a subList view and the item_open label; the expanded row
            // shows all 7 and item_collapse.
            if (data.getItem() != null && data.getItem().size() > 5) {
                expand.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(expand, View.VISIBLE);
                if (expanded) {
                    expand.setText(itemView.getContext().getString(R.string.item_collapse));
                    itemAdapter.setItems(data.getItem());
                } else {
                    expand.setText(itemView.getContext().getString(R.string.item_open));
                    itemAdapter.setItems(data.getItem().subList(0, 5));
                }
                // While the toggle is visible the spacer is sized to 29dp to make room for it.
                final ViewGroup.LayoutParams layoutParams = expandLayout.getLayoutParams();
                layoutParams.height = AppUtils.dp2px(itemView.getContext(), 29);
                expandLayout.setLayoutParams(layoutParams);
            } else {
                expand.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(expand, View.GONE);
                // Five or fewer items are shown in full, and a null list leaves the inner adapter
                // empty.
                itemAdapter.setItems(data.getItem());
                final ViewGroup.LayoutParams layoutParams = expandLayout.getLayoutParams();
                // The spacer is 0 high when there is no detail grid, and 16dp under a visible grid
                // that has no toggle.
                if (hideDetail) {
                    layoutParams.height = 0;
                } else {
                    layoutParams.height = AppUtils.dp2px(itemView.getContext(), 16);
                }
                expandLayout.setLayoutParams(layoutParams);
            }
        }
    }
}

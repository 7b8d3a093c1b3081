/*
 * Feeds a list of address entries to a recycler view through VPRecyclerViewAdapter's item hooks.
 * Each entry becomes a row showing name, phone, and area plus address, and the row is marked
 * selected when the entry is the default. Callers replace or extend the list. Taps on a row's edit
 * area, select area or whole row go to the single AddressActionListener the host registers. Each
 * holder's click handlers capture the entry last bound to it.
 */
package com.torvenia.eric.main.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.mine.bean.AddressList;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerAdapter extends VPRecyclerViewAdapter {

    public static final int TYPE_ITEM = 1;
    public static final int TYPE_SEPARATOR = 2;
    /**
     * setAddresses stores the caller's list itself, so later addAddresses calls append to that
     * same list object.
     */
    public List<AddressList.BodyEntity.ListEntity> addresses = new ArrayList<>();
    private Context context;
    private AddressActionListener listener;

    public AddressManagerAdapter(Context context) {
        this.context = context;
    }

    public void setAddresses(List<AddressList.BodyEntity.ListEntity> addresses) {
        this.addresses = addresses;
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    public void addAddresses(List<AddressList.BodyEntity.ListEntity> addresses) {
        // A null or empty batch is ignored and triggers no redraw.
        if (addresses != null && addresses.size() > 0) {
            this.addresses.addAll(addresses);
            notifyDataSetChanged();
        }
    }

    /**
     * Linear search comparing addressId with each entry's id as text, for example "42" matches id
     * 42. The loop never breaks, so with duplicate ids the last match wins. It returns null when
     * nothing matches. addressId must be non-null whenever the list has entries.
     */
    public AddressList.BodyEntity.ListEntity findAddressById(String addressId) {
        AddressList.BodyEntity.ListEntity listEntity = null;
        int size = addresses.size();
        if (size > 0) {
            for (AddressList.BodyEntity.ListEntity l : addresses) {
                if (addressId.equals(String.valueOf(l.getId()))) {
                    listEntity = l;
                }
            }
        }
        return listEntity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        try {
            // Any view type other than TYPE_ITEM gets a separator row.
            if (viewType != TYPE_ITEM) {
                return new SeparatorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_separator, parent, false));
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
                return new ItemVH(v);
            }
        } catch (Exception ex) {
            // On an inflation exception the trace is printed and null is returned.
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes addresses directly. Because getDataViewType always returns
        // TYPE_ITEM, every position is bound.
        if (getDataViewType(position) == TYPE_ITEM) {
            ((ItemVH) holder).bindData(addresses.get(position));
            // Position and size are joined without a separator, so position 3 with size 10 logs
            // "310".
            Logger.d("TAG","position : " + position + addresses.size() + "  " + addresses.get(position).getUser_name());
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, before bindData reads them.
     */
    class ItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.item_ll)
        LinearLayout item_ll;
        @BindView(R.id.item_name)
        TextView item_name;
        @BindView(R.id.item_phone)
        TextView item_phone;
        @BindView(R.id.item_address)
        TextView item_address;
        @BindView(R.id.item_edit_rl)
        RelativeLayout item_edit;
        @BindView(R.id.item_select_rl)
        RelativeLayout item_select;
        @BindView(R.id.item_rl)
        RelativeLayout item_rl;


        public ItemVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        /**
         * Sets the texts and replaces all three click listeners on every bind, so a recycled row
         * reports its new entry.
         */
        private void bindData(final AddressList.BodyEntity.ListEntity entity) {

            try {
                item_name.setText(entity.getUser_name());
                item_phone.setText(entity.getMobile());
                // Area name and address are joined with no space between them.
                item_address.setText(entity.getArea_name() + entity.getAddress());
                // A null getIs_default is treated as not default.
                item_ll.setSelected("yes".equalsIgnoreCase(entity.getIs_default()));
                item_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // The click is reported to VdsAgent before it reaches the listener.
                        VdsAgent.onClick(this, v);
                        // The listener is read at click time, so one set after binding still
                        // receives clicks.
                        if (listener != null) {
                            listener.onEditClick(entity);
                        }
                    }
                });
                item_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            // Only the entry's id is passed when setting the default.
                            listener.setDefaultAddress(entity.getId());
                        }
                    }
                });
                item_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onItemClick(entity);
                        }
                    }
                });
            } catch (Exception ex) {
                // Any exception while binding is printed, and the row may be left partly filled.
                ex.printStackTrace();
            }

        }


    }

    /**
     * Holds no fields; it only wraps the inflated separator view.
     */
    class SeparatorViewHolder extends RecyclerView.ViewHolder {

        public SeparatorViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setAddressListener(AddressActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getDataCount() {
        // Counts only entries in addresses.
        return addresses.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Every data row uses the address layout.
        return TYPE_ITEM;
    }

    public interface AddressActionListener {
        void onEditClick(AddressList.BodyEntity.ListEntity listEntity);

        void setDefaultAddress(int id);

        void onItemClick(AddressList.BodyEntity.ListEntity listEntity);
    }


}

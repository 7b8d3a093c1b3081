/*
 * Generic list adapter built on VPRecyclerViewAdapter. It holds the item list, reports its size as
 * the data count and a single view type, and leaves creating and binding holders to subclasses
 * through createViewHolder and bindViewHolder. Each mutator changes the list and then notifies the
 * adapter.
 */
package com.torvenia.eric.main.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
* @Description: Recycler 基础List Adapter
*/
public abstract class VPRecyclerBaseListAdapter<T> extends VPRecyclerViewAdapter {

    /**
     * The caller's list is kept itself, not copied, so changes made to it from outside show up at
     * the next notify.
     */
    private List<T> items = new ArrayList<>();
    private Context context;

    public VPRecyclerBaseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * items may be null here; it is then replaced by an empty list, as in setItems.
     */
    public VPRecyclerBaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public T getItemAt(int position) {
        // Positions at or past the end return null instead of throwing.
        if (items == null || position >= items.size()) {
            return null;
        } else {
            return this.items.get(position);
        }
    }

    public List<T> getItems() {
        return items;
    }

    protected Context getContext() {
        return context;
    }

    public void addItem(T item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void addItems(Collection<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Positions at or past the end are ignored, as in removeItemWithAnimation.
        if (position >= this.items.size()) {
            return;
        }
        this.items.remove(position);
        notifyDataSetChanged();
    }

    public void removeItemWithAnimation(int position) {
        if (position >= this.items.size()) {
            return;
        }
        this.items.remove(position);
        // Notifies only the removed position, so the RecyclerView can animate the removal instead
        // of rebinding every row.
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the context given to the constructor, not from parent.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return createViewHolder(inflater, parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds by direct list lookup, so position must be a valid index into items.
        bindViewHolder(position, this.items.get(position), holder);
    }


    @Override
    public int getDataViewType(int position) {
        // Every row shares view type 0.
        return 0;
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    protected abstract RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void bindViewHolder(int position, T item, RecyclerView.ViewHolder viewHolder);
}

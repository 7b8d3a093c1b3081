/*
 * Fills a grid-style AdapterView with one image cell per rank item, loading each picture through
 * Glide from the compressed WebP address that ImageUtils builds. Cells are recycled through a
 * holder stored in the view's tag, so each cell is inflated and searched only once.
 */
package com.torvenia.eric.main.predict.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.torvenia.eric.R;
import com.torvenia.eric.main.predict.bean.BetDetailItemRank;
import com.torvenia.eric.utils.ImageUtils;

import java.util.List;

public class ItemGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference as passed in. getCount and getView read it directly, so it must not be
     * null.
     */
    private List<BetDetailItemRank.BodyEntity.ListEntity.ItemEntity> items;

    public ItemGridAdapter(Context context, List<BetDetailItemRank.BodyEntity.ListEntity.ItemEntity> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemGridHolder holder;

        // A null convertView means no cell is free for reuse. The code then inflates the layout,
        // caches the ImageView in a holder and stores the holder as the tag so later reuse skips
        // findViewById.
        if(convertView == null){
            holder = new ItemGridHolder();
            convertView = View.inflate(context, R.layout.cp_item_grid_item, null);
            holder.image = (ImageView)convertView.findViewById(R.id.item_grid_item_image);
            convertView.setTag(holder);
        }else{
            holder = (ItemGridHolder)convertView.getTag();
        }
        BetDetailItemRank.BodyEntity.ListEntity.ItemEntity item = items.get(position);
        // The placeholder shows while the image loads, then a cross-fade brings in the loaded
        // picture.
        Glide
                .with(context)
                .load(ImageUtils.getCompressWebpUrl(item.getImage_url()))
                .placeholder(R.mipmap.default_vp_logo)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.image);
        return convertView;

    }

    class ItemGridHolder{

        ImageView image;
    }
}

/*
 * Fills a grid with one image cell per item of a rich-rank entry, using the same cell layout as
 * the item-rank grid. A tag-held holder recycles cells, and images load through Glide with a
 * placeholder and no animation.
 */
package com.torvenia.eric.main.predict.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvenia.eric.R;
import com.torvenia.eric.main.predict.bean.BetDetailRichRank;
import com.torvenia.eric.utils.ImageUtils;

import java.util.List;

public class RichRankGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and must not be null, since getCount reads its size directly.
     */
    private List<BetDetailRichRank.DataBean.ItemsBean> items;

    public RichRankGridAdapter(Context context, List<BetDetailRichRank.DataBean.ItemsBean> items){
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
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RichRankGridHolder holder;

        // The ImageView is inflated and cached only when no cell is being recycled. Otherwise the
        // holder stored in the tag is reused.
        if(convertView == null){
            holder = new RichRankGridHolder();
            convertView = View.inflate(context, R.layout.cp_item_grid_item, null);
            holder.image = (ImageView)convertView.findViewById(R.id.item_grid_item_image);
            convertView.setTag(holder);
        }else{
            holder = (RichRankGridHolder)convertView.getTag();
        }
        BetDetailRichRank.DataBean.ItemsBean item = items.get(position);
        Glide
                .with(context)
                .load(ImageUtils.getCompressWebpUrl(item.getImage()))
                .placeholder(R.mipmap.default_vp_logo)
                .dontAnimate()
                .into(holder.image);
        return convertView;
    }

    class RichRankGridHolder{

        ImageView image;
    }
}

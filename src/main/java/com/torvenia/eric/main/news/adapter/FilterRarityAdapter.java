/*
 * Feeds a list of filter entries to an AdapterView, drawing each row's text, a coloured arrow and
 * a check mark. Which rows are checked is kept in the public selectedStates map, keyed by row
 * position, which callers change before the list redraws. Colours come from MathUtil by position,
 * from the rarity palette or the quality palette chosen at construction.
 */
package com.torvenia.eric.main.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.market.bean.FilterRarity;
import com.torvenia.eric.main.widget.view.BevelAngleTitleView;
import com.torvenia.eric.utils.MathUtil;

import java.util.HashMap;
import java.util.List;

public class FilterRarityAdapter extends BaseAdapter {
    private List<FilterRarity.BodyEntity> items;
    private Context context;
    /**
     * Holds an entry for every position from 0 to size-1 after initSelection. getView unboxes the
     * value directly, so each drawn position needs a key here.
     */
    public HashMap<Integer, Boolean> selectedStates;
    private boolean rarityMode = false;


    public FilterRarityAdapter(Context context, List<FilterRarity.BodyEntity> items, boolean rarityMode) {
        this.context = context;
        this.items = items;
        this.rarityMode = rarityMode;
        // items must be non-null at this point, because initSelection reads its size even though
        // getCount tolerates null.
        initSelection();
    }

    /**
     * Builds a fresh map with every row unchecked; for example, three items give {0=false,
     * 1=false, 2=false}.
     */
    public void initSelection() {
        selectedStates = new HashMap<Integer, Boolean>();
        for (int i = 0; i < items.size(); i++) {
            selectedStates.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A new row inflates the layout and caches its three views in a ViewHolder tag. A recycled
        // row reuses that holder, so each property below is set again on every bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.vp_stock_order_item, null);
            viewHolder.contentText = (TextView) view.findViewById(R.id.rarity_item_content);
            viewHolder.arrowImage = (BevelAngleTitleView) view.findViewById(R.id.rarity_item_top_arrow_image);
            viewHolder.selectedImage = (ImageView) view.findViewById(R.id.rarity_item_right_selected_image);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        FilterRarity.BodyEntity currentItem = items.get(position);
        viewHolder.contentText.setText(currentItem.getText());
        // INVISIBLE rather than GONE keeps the check mark's space, so the row text does not shift
        // when selection toggles.
        if (selectedStates.get(position)) {
            viewHolder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedImage.setVisibility(View.INVISIBLE);
        }
        // Colour is looked up by position, not by item, so row 0 always gets the palette's first
        // entry. If a lookup throws, the trace is printed and the row keeps its earlier colours.
        try {
            if (rarityMode) {
                viewHolder.contentText.setTextColor(MathUtil.matchInvsRarityColor(context, position));
                viewHolder.arrowImage.setColor(MathUtil.matchInvsRarityColor(context, position));
            } else {
                viewHolder.contentText.setTextColor(MathUtil.matchInvsQualityColor(context, position));
                viewHolder.arrowImage.setColor(MathUtil.matchInvsQualityColor(context, position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class ViewHolder {
        TextView contentText;

        ImageView selectedImage;
        BevelAngleTitleView arrowImage;
    }
}

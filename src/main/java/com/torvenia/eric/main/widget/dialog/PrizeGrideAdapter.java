/*
 * Binds a list of prize items to a grid with four row kinds. Item type 0 gets a picture row,
 * loaded through Glide, with name, rarity colour, price and count. Types 1 and 2 and every other
 * value get an icon row showing score, gold or experience. A listener hears false when a picture
 * starts loading and true when one is set or a row needs no picture. View holders are kept in each
 * view's tag so recycled views skip the lookups.
 */
package com.torvenia.eric.main.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torvenia.eric.R;
import com.torvenia.eric.main.inventory.bean.SystemAwardInfoEntity;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * desc:   宝箱内容图ADAPTER
 */
public class PrizeGrideAdapter extends BaseAdapter {

    private Context context;
    private final int TYPE1 = 0;
    private final int TYPE2 = 1;
    private final int TYPE3 = 2;
    private final int TYPE4 = 3;
    private List<SystemAwardInfoEntity.DataBean.ItemBean> imgItems;
    private ImageLoadListener loadListener;

    /**
     * Keeps the caller's list as given; a null list yields zero rows through getCount.
     */
    PrizeGrideAdapter(Context context, List<SystemAwardInfoEntity.DataBean.ItemBean> imgItems, ImageLoadListener loadListener) {
        this.context = context;
        this.imgItems = imgItems;
        this.loadListener = loadListener;
    }

    @Override
    public int getCount() {
        return imgItems != null ? imgItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return imgItems != null ? imgItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Raw types 0, 1 and 2 map to the view types of the same number, and any other value, such as
     * 5 or -1, maps to TYPE4.
     */
    @Override
    public int getItemViewType(int position) {
        int type = imgItems.get(position).getType();
        if (type == 0) {
            return TYPE1;
        } else if (TYPE2 == type) {
            return TYPE2;
        } else if (TYPE3 == type) {
            return TYPE3;
        } else
            return TYPE4;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType always yields one of the four TYPE values
        return TYPE4 + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        PrizeImageViewHolder viewHolder = null;
        PrizeImageViewHolder2 viewHolder2 = null;
        PrizeImageViewHolder3 viewHolder3 = null;
        PrizeImageViewHolder4 viewHolder4 = null;
        // The grid recycles views only within one view type, so a reused convertView's tag is
        // always the holder class cast below for that type.
        if (convertView == null) {
            if (type == TYPE1) {
                convertView = View.inflate(context, R.layout.layout_prize_img1, null);
                viewHolder = new PrizeImageViewHolder();
                viewHolder.prize_img = convertView.findViewById(R.id.prize_img);
                viewHolder.prize_name = convertView.findViewById(R.id.prize_name);
                viewHolder.prize_price = convertView.findViewById(R.id.prize_price);
                viewHolder.prize_num = convertView.findViewById(R.id.prize_num);
                convertView.setTag(viewHolder);
            } else if (type == TYPE2) {
                convertView = View.inflate(context, R.layout.layout_prize_img2, null);
                viewHolder2 = new PrizeImageViewHolder2();
                viewHolder2.type_image = convertView.findViewById(R.id.type_image);
                viewHolder2.prize_text = convertView.findViewById(R.id.prize_text);
                convertView.setTag(viewHolder2);
            } else if (type == TYPE3) {
                // TYPE2 to TYPE4 inflate the same layout but keep separate holder classes, and
                // their view types keep their recycling pools apart.
                convertView = View.inflate(context, R.layout.layout_prize_img2, null);
                viewHolder3 = new PrizeImageViewHolder3();
                viewHolder3.type_image = convertView.findViewById(R.id.type_image);
                viewHolder3.prize_text = convertView.findViewById(R.id.prize_text);
                convertView.setTag(viewHolder3);
            } else if (type == TYPE4) {
                convertView = View.inflate(context, R.layout.layout_prize_img2, null);
                viewHolder4 = new PrizeImageViewHolder4();
                viewHolder4.type_image = convertView.findViewById(R.id.type_image);
                viewHolder4.prize_text = convertView.findViewById(R.id.prize_text);
                convertView.setTag(viewHolder4);
            }
        } else {
            if (type == TYPE1) {
                viewHolder = (PrizeImageViewHolder) convertView.getTag();
            } else if (type == TYPE2) {
                viewHolder2 = (PrizeImageViewHolder2) convertView.getTag();
            } else if (type == TYPE3) {
                viewHolder3 = (PrizeImageViewHolder3) convertView.getTag();
            } else if (type == TYPE4) {
                viewHolder4 = (PrizeImageViewHolder4) convertView.getTag();
            }
        }
        if (type == TYPE1) {
            if (viewHolder != null) {
                // Reports false while the request runs; the target from loadImage reports true
                // once the drawable is set.
                loadListener.onLoadState(false);
                // Clearing the previous target stops a request made for this view's earlier
                // position, so a slow image cannot land in the wrong cell.
                if (viewHolder.imgTarget != null) {
                    Glide.with(context).clear(viewHolder.imgTarget);
                }
                // Blanks the recycled image so the old picture is not shown while the new one
                // loads.
                viewHolder.prize_img.setImageDrawable(null);
                viewHolder.imgTarget = Glide.with(context).load(ImageUtils.getCompressWebpUrl(imgItems.get(position).getImage())).into(loadImage(viewHolder.prize_img));
                viewHolder.prize_name.setText(imgItems.get(position).getRarity_internal_name());
                // getRarity must hold a decimal integer string, or Integer.valueOf throws
                // NumberFormatException.
                viewHolder.prize_name.setTextColor(MathUtil.matchInvsRarityColor(context, Integer.valueOf(imgItems.get(position).getRarity())));
                viewHolder.prize_price.setText(imgItems.get(position).getPrice());
                // Reset first because a recycled view may still carry an earlier count.
                viewHolder.prize_num.setText("");
                // Only counts above one are shown: "3" gives "x3", while "1" or an empty value
                // leaves the text blank.
                if (!TextUtils.isEmpty(imgItems.get(position).getNum())) {
                    if (Integer.valueOf(imgItems.get(position).getNum()) > 1)
                        viewHolder.prize_num.setText(String.format("x%s", imgItems.get(position).getNum()));
                }
            }
        } else if (type == TYPE2) {
            // Icon rows load nothing asynchronously, so they report true at once.
            loadListener.onLoadState(true);
            viewHolder2.type_image.setBackgroundResource(R.mipmap.icon_jifen);
            // A score of 20 gives "+20 " followed by the prize_score string.
            viewHolder2.prize_text.setText(String.format("+%s%s", imgItems.get(position).getScore() + " ", context.getResources().getString(R.string.prize_score)));
        } else if (type == TYPE3/*币点*/) {
            loadListener.onLoadState(true);
            viewHolder3.type_image.setBackgroundResource(R.mipmap.icon_pdou);
            viewHolder3.prize_text.setText(String.format("+%s%s", imgItems.get(position).getGold() + " ", context.getResources().getString(R.string.prize_gold)));
        } else if (type == TYPE4/*经验*/) {
            loadListener.onLoadState(true);
            viewHolder4.type_image.setBackgroundResource(R.mipmap.icon_jingyanzhi);
            viewHolder4.prize_text.setText(String.format("+%s%s", imgItems.get(position).getExp() + " ", context.getResources().getString(R.string.prize_exp)));
        }
        return convertView;
    }

    /**
     * The anonymous SimpleTarget casts the resource to Drawable, sets it on imageView and then reports true
     * to loadListener.
     */
    private SimpleTarget loadImage(final ImageView imageView) {
        return new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                imageView.setImageDrawable((Drawable) resource);
                loadListener.onLoadState(true);
            }
        };
    }

    public class PrizeImageViewHolder {

        ImageView prize_img;
        TextView prize_name;
        TextView prize_price;
        TextView prize_num;
        /**
         * The target from the last bind, kept so the next bind of this view can clear it.
         */
        SimpleTarget imgTarget;
    }

    public class PrizeImageViewHolder2 {
        ImageView type_image;
        TextView prize_text;
    }

    public class PrizeImageViewHolder3 {
        ImageView type_image;
        TextView prize_text;
    }

    public class PrizeImageViewHolder4 {
        ImageView type_image;
        TextView prize_text;
    }

    /**
     * Receives false when a picture request starts and true when a picture is set or an icon row
     * is bound.
     */
    interface ImageLoadListener {
        void onLoadState(boolean isResource);
    }
}

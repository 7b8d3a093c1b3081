/*
 * Fills a list or grid with prize rows from a list of PrizeBean and picks one of two row layouts
 * from each bean's numeric type. Each row view keeps a holder object in its tag. A recycled view
 * is reused only when its holder kind matches the row's type; otherwise a new view is inflated.
 * Images load through Glide from a compressed WebP URL into a target that sets the drawable
 * itself. The PrizeCallback given at construction is told the loading state when each row starts
 * loading and again when its image arrives.
 */
package com.torvenia.eric.main.active.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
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
import com.torvenia.eric.main.active.bean.PrizeBean;
import com.torvenia.eric.utils.ImageUtils;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PrizeAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; a null list makes getCount report zero rows.
     */
    private List<PrizeBean> prizes;
    private Context context;
    /**
     * Called from getView and from every image target without a null check, so it must be non-null
     * once rows are drawn.
     */
    private PrizeCallback callback;
    public PrizeAdapter(Context context, List<PrizeBean> prizes,PrizeCallback callback){
        this.context=context;
        this.prizes=prizes;
        this.callback=callback;
    }
    @Override
    public int getCount() {
        return prizes!=null?prizes.size():0;
    }

    @Override
    public Object getItem(int position) {
        return prizes!=null?prizes.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getType is parsed as an integer, so a non-numeric string throws NumberFormatException
        // here.
        int type=Integer.valueOf(prizes.get(position).getType());
        PrizeHolder prizeHolder=null;
        ImageHolder imageHolder=null;
        // types 3 and 6 show a full prize card, all other types only an image
        if(convertView==null || (3 == type || 6 == type) != (convertView.getTag() instanceof PrizeHolder)) {
            if (3 == type || 6 == type) {
                // Inflated with no parent, so the layout root's own layout params are not resolved
                // against the list.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_prizes_img1, null);
                prizeHolder = new PrizeHolder();
                prizeHolder.image = (ImageView) convertView.findViewById(R.id.prize_img);
                prizeHolder.name = (TextView) convertView.findViewById(R.id.prize_name);
                prizeHolder.price = (TextView) convertView.findViewById(R.id.prize_price);
                prizeHolder.gold = (TextView) convertView.findViewById(R.id.prize_gold);
                convertView.setTag(prizeHolder);
            }else{
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_prizes_img2, null);
                imageHolder=new ImageHolder();
                imageHolder.image=(ImageView)convertView.findViewById(R.id.type_image);
                convertView.setTag(imageHolder);
            }
        }else{
            if (3 == type || 6 == type) {
                prizeHolder = (PrizeHolder) convertView.getTag();
            }else{
                imageHolder = (ImageHolder) convertView.getTag();
            }
        }
        if (3 == type || 6 == type){
            if(prizeHolder!=null){
                // Reports loading false with the prize title shown before the image arrives; the
                // target later reports loading true with the title hidden.
                callback.updateLoading(false,true);
                Glide.with(context)
                        .load(ImageUtils.getCompressWebpUrl(prizes.get(position).getImg_url()))
                        .into(createImageTarget(prizeHolder.image)) ;
                prizeHolder.name.setText(prizes.get(position).getName());
                // Award ids "1", "2" and "3" each pick a fixed label; any other id leaves the
                // price text as it was.
                if("1".equals(prizes.get(position).getAward_id())){
                    prizeHolder.price.setText(context.getString(R.string.jack_pot_prize_name1));
                }else if("2".equals(prizes.get(position).getAward_id())){
                    prizeHolder.price.setText(context.getString(R.string.jack_pot_prize_name2));
                }else  if("3".equals(prizes.get(position).getAward_id())){
                    prizeHolder.price.setText(context.getString(R.string.jack_pot_prize_name3));
                }
                // Gold is parsed to an Integer for the format template, so "500" is passed as 500;
                // a non-numeric value throws.
                prizeHolder.gold.setText(String.format(context.getString(R.string.jack_pot_prize_price_text),Integer.valueOf(prizes.get(position).getGold())));
            }
        }else {
            if(imageHolder!=null){
                // Image-only rows report the same values that the target sends when the image
                // arrives.
                callback.updateLoading(true,false);
                Glide.with(context)
                        .load(ImageUtils.getCompressWebpUrl(prizes.get(position).getImg_url()))
                        .into(createImageTarget(imageHolder.image)) ;
            }
        }
        return convertView;
    }

    /**
     * Raw SimpleTarget; the resource is cast to Drawable, which matches what Glide delivers for a
     * plain load() without asBitmap. Each call builds a new target tied to one ImageView, and that
     * target reports loading true with the title hidden once the image is set.
     */
    private SimpleTarget createImageTarget(final ImageView imageView){
        SimpleTarget creator= new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                imageView.setImageDrawable((Drawable) resource);
                callback.updateLoading(true,false);
            }
        };
        return  creator;
    }

    /**
     * Card views cached in the row's tag, so reusing a row skips findViewById.
     */
    public class PrizeHolder{
        ImageView image;
        TextView price;
        TextView name;
        TextView gold;
    }

    public class ImageHolder{
        ImageView image;
    }

    public interface PrizeCallback{
        void updateLoading(boolean loading,boolean prizeTitleVisible);
    }
}

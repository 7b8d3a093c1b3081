/*
 * Larger-sized star rating row that uses its own item layout but the same selection rules. Each
 * bean's click flag chooses the yellow or gray star. A tap on an enabled star notifies
 * OnBigStarClickListener with the 1-based count before the selection is redrawn.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.opinion.bean.OpinionPraiseStarBean;

public class OpinionPraiseStarBigAdapter extends BaseQuickAdapter<OpinionPraiseStarBean,BaseViewHolder> {

    public interface OnBigStarClickListener{
        void onClick(int number);
    }

    private OnBigStarClickListener listener;

    public OpinionPraiseStarBigAdapter(OnBigStarClickListener listener) {
        super(R.layout.item_opinion_praise_star_big);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, OpinionPraiseStarBean bean) {
        bindStar(holder, bean);
    }

    protected void bindStar(BaseViewHolder holder, final OpinionPraiseStarBean bean) {
        ImageView starIv = holder.getView(R.id.imageView81);
        if (bean.isClick()) {
            starIv.setImageResource(R.mipmap.opinion_praise_star_yellow);
        } else {
            starIv.setImageResource(R.mipmap.opinion_praise_star_gray);
        }
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Stars whose bean disallows clicking do nothing when tapped.
                if (!bean.isEnableClick()) return;
                // The listener is notified first, with the position plus one, so tapping the first
                // star reports 1.
                if (listener != null) listener.onClick(holder.getAdapterPosition() + 1);
                selectStars(holder.getAdapterPosition());
            }
        });
    }
    /**
     *
     * @param position 就是点击的位置
     */
    void selectStars(int position) {
        // Every star at or before the tapped index is marked selected and every later one is
        // cleared, so a tap on index 1 of five selects two stars. notifyDataSetChanged then
        // rebinds all rows so the images follow the flags.
        if (position < mData.size()) {
            for (int i = 0; i < mData.size(); i++) {
                if (i <= position) {
                    mData.get(i).setClick(true);
                } else {
                    mData.get(i).setClick(false);
                }
            }
        }
        notifyDataSetChanged();
    }
}

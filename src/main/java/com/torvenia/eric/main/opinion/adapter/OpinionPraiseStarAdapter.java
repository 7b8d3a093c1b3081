/*
 * Shows a row of selectable stars for a praise rating, where each bean's click flag picks a yellow
 * or gray image. A tap on an enabled star reports the 1-based star count to OnStarClickListener.
 * It then lights every star up to and including the tapped one.
 */
package com.torvenia.eric.main.opinion.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.opinion.bean.OpinionPraiseStarBean;

public class OpinionPraiseStarAdapter extends BaseQuickAdapter<OpinionPraiseStarBean,BaseViewHolder> {

    public interface OnStarClickListener{
        void onStarClick(int number);
    }

    private OnStarClickListener listener;

    public OpinionPraiseStarAdapter(OnStarClickListener listener) {
        super(R.layout.item_opinion_praise_star);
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
                // Beans with enableClick off ignore taps, so the rating stays unchanged and the
                // listener is not called.
                if (!bean.isEnableClick()) return;
                // The adapter position is 0-based, so tapping the third star reports 3.
                if (listener != null) listener.onStarClick(holder.getAdapterPosition() + 1);
                selectStars(holder.getAdapterPosition());
            }
        });
    }

    /**
     *
     * @param position 就是点击的位置
     */
    void selectStars(int position) {
        // Out-of-range positions leave the flags untouched, but the list is still refreshed below.
        // For position 2 among five stars, indices 0 to 2 become selected and indices 3 and 4 are
        // cleared.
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

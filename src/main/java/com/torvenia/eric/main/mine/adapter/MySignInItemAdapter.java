/*
 * Shows one row per monthly sign-in reward tier. Each row has a progress bar, a points or claim
 * button and a day count, styled by the tier's status. The public items list is the data, read by
 * getDataCount and bindItem. markSigned changes an entry's status to 2 and redraws every row. Taps
 * on the enabled claim button go to the listener set through setSignInItemClickListener, with the
 * tapped entry and its position.
 */
package com.torvenia.eric.main.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.bean.SignInMonth;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;

import java.util.List;

public class MySignInItemAdapter extends VPRecyclerViewAdapter {
    public List<SignInMonth.DataEntity.DetailsEntity> items;
    private SignInItemClickListener listener;
    private Context context;

    public MySignInItemAdapter(Context context, List<SignInMonth.DataEntity.DetailsEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Status 2 is the one bindItem draws as completed. Positions at or past the list's end, or a
     * null list, are ignored.
     */
    public void markSigned(int position) {
        if (items == null || items.size() <= position) {
            return;
        }
        items.get(position).setStatusX(2);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_in_core, parent, false);
        return new VH(root);
    }

    class VH extends RecyclerView.ViewHolder {
        public VH(@NonNull View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        @BindView(R.id.item_start_rl)
        RelativeLayout mRlStart;
        @BindView(R.id.item_body_pb)
        ProgressBar mPbLoading;
        @BindView(R.id.item_end_award_points)
        TextView mAwardContent;
        @BindView(R.id.item_end_award_image)
        ImageView mAwardGetPic;
        @BindView(R.id.item_end_award_days)
        TextView mAwardDays;

        /**
         * Every view's state is set on each bind, because holders are reused. Any exception while
         * binding is caught and printed, and the row keeps whatever it showed before.
         */
        private void bindItem(final int position) {
            try {
                // Only the first row shows the start block.
                mRlStart.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                final SignInMonth.DataEntity.DetailsEntity detail = items.get(position);
                // Process is capped at 1, then scaled to percent and truncated. For example 0.456
                // gives 45, and 1.3 gives 100.
                mPbLoading.setProgress((int) ((detail.getProcess() > 1 ? 1 : detail.getProcess()) * 100));

                // Default text is the score, then a newline, then the points label. Status 1 below
                // replaces it with the claim label.
                mAwardContent.setText(String.valueOf(detail.getScore() + "\n" + context.getString(R.string.sign_v2_title_month_my_points_des)));
                mAwardDays.setText(String.valueOf(detail.getDays() + context.getString(R.string.sign_v2_item_month_day)));

                // 默认不可点击状态
                mAwardGetPic.setVisibility(View.GONE);
                // Starts disabled; only status 1 re-enables it. A disabled view does not perform
                // clicks, so only claimable tiers reach the listener.
                mAwardContent.setEnabled(false);
                if (detail.getStatusX() == 1) {
                    mAwardContent.setBackgroundResource(R.drawable.oval_bg_yellow);// 可点击状态
                    mAwardContent.setTextColor(ContextCompat.getColor(context, R.color.white));
                    mAwardDays.setTextColor(ContextCompat.getColor(context, R.color.color_ffa914));
                    mAwardContent.setEnabled(true);
                    mAwardContent.setText(context.getString(R.string.sign_v2_item_month_button_receive));
                } else if (detail.getStatusX() == 2) {
                    mAwardContent.setBackgroundResource(R.drawable.oval_bg_yellow_line);//已完成状态
                    mAwardContent.setTextColor(ContextCompat.getColor(context, R.color.color_ffa914));
                    mAwardDays.setTextColor(ContextCompat.getColor(context, R.color.color_ffa914));
                    mAwardGetPic.setVisibility(View.VISIBLE);
                } else {
                    mAwardContent.setBackgroundResource(R.drawable.oval_bg_gray_line);//未完成状态 不需要点
                    mAwardContent.setTextColor(ContextCompat.getColor(context, R.color.color_d2d2d2));
                    mAwardDays.setTextColor(ContextCompat.getColor(context, R.color.color_d2d2d2));
                }

                // The handler captures this bind's entry and position. It does nothing until a
                // listener is set.
                mAwardContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(detail, position);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        vh.bindItem(position);
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }


    @Override
    public int getDataViewType(int position) {
        // Uses the position itself as the view type. onCreateItemViewHolder ignores the type and
        // always inflates the same layout.
        return position;
    }

    public void setSignInItemClickListener(SignInItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the entry whose claim button was tapped, along with its position.
     */
    public interface SignInItemClickListener {
        void onItemClick(SignInMonth.DataEntity.DetailsEntity entity, int position);
    }
}

/*
 * Shows a weekly ranking list whose rows display rank, avatar, name, level, profit and a win-rate
 * bar. The list is loaded once through WeekRankPresenter with a fixed rank type, and pull refresh
 * and load more are turned off. Results reach the nested Adapter, which keeps rows in received
 * order and derives each row's rank number from its position. The presenter is created in
 * onViewCreated, so it exists before onLazyInit, onRefresh or onReload use it.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.fragment.BaseLazyRecyclerFragment;
import com.torvenia.eric.main.predict.bean.BetWeekRank;
import com.torvenia.eric.main.predict.presenter.WeekRankPresenter;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.main.widget.progressbar.LadderProgressView;
import com.torvenia.eric.main.widget.textview.LevelTextView;
import com.torvenia.eric.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BetWeekRankCSGOFragment extends BaseLazyRecyclerFragment implements WeekRankPresenter.WeekRankView {
    private WeekRankPresenter presenter;
    private Adapter adapter;
    /**
     * Fixed rank type string sent with every week-rank request.
     */
    private static final String RANK_TYPE = "bm";

    public static String TAG = "BetWeekRankCSGOFragment";

    public static BetWeekRankCSGOFragment newInstance() {
        Bundle args = new Bundle();
        BetWeekRankCSGOFragment fragment = new BetWeekRankCSGOFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VPRecyclerViewAdapter createAdapter() {
        adapter = new Adapter(getActivity());
        return adapter;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Refresh and load more are disabled here, so this list is filled only by onLazyInit and
     * onReload.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new WeekRankPresenter(this);
        addPresenter(presenter);

        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
    }

    @Override
    protected void onLazyInit() {
        super.onLazyInit();
        presenter.loadWeekRank(RANK_TYPE);
    }

    @Override
    protected void onRefresh() {
        presenter.loadWeekRank(RANK_TYPE);
    }

    @Override
    protected void onLazyStop() {
    }

    @Override
    protected void loadMore() {
    }

    /**
     * Appends the received list to whatever the adapter already holds, then ends the refresh with
     * the hasMore flag.
     */
    @Override
    public void showRank(BetWeekRank.BodyEntity body, boolean hasMore) {
        adapter.addItems(body.getList());
        onRefreshFinished(hasMore);
    }

    /**
     * Delegates to the base class's no-argument showError; the message text is not used.
     */
    @Override
    public void showError(String error) {
        showError();
    }


    /**
     * Shows the loading state and repeats the same request that onLazyInit makes.
     */
    @Override
    public void onReload() {
        showLoading();
        presenter.loadWeekRank(RANK_TYPE);
    }

    @Override
    public void showRankPage(BetWeekRank.BodyEntity body, boolean hasMore) {
        //not showRankPage
    }

    @Override
    public void showErrorPage(String error) {
        onLoadMoreFailed();
    }

    //rank holder
    static class RankViewHolder extends RecyclerView.ViewHolder {
        TextView rankText;
        CircleImageView avatarView;
        TextView nameText;
        LevelTextView levelText;
        TextView rateText;
        LadderProgressView ladderView;
        TextView moneyText;

        /**
         * Looks up each child view once when the holder is created, so binding only sets values.
         */
        public RankViewHolder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.bet_rank_item_rank);
            avatarView = (CircleImageView) itemView.findViewById(R.id.bet_rank_item_image);
            nameText = (TextView) itemView.findViewById(R.id.bet_rank_item_name);
            levelText = (LevelTextView) itemView.findViewById(R.id.bet_rank_item_level);
            rateText = (TextView) itemView.findViewById(R.id.bet_rank_item_rate_txt);
            ladderView = (LadderProgressView) itemView.findViewById(R.id.bet_rank_item_rate_ladderView);
            moneyText = (TextView) itemView.findViewById(R.id.bet_rank_item_money);
        }
    }

    //adapter
    public static class Adapter extends VPRecyclerViewAdapter {
        /**
         * Rows in display order; a row's index also gives its shown rank.
         */
        private List<BetWeekRank.BodyEntity.ListEntity> items = new ArrayList<>();
        private Context context;

        public Adapter(Context context) {
            this.context = context;
        }

        /**
         * Every row uses one view type, so every holder is a RankViewHolder and the cast in
         * onBindItemViewHolder holds.
         */
        @Override
        public int getDataViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_bet_rank_dota2, parent, false);
            return new RankViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            RankViewHolder tempHolder = (RankViewHolder) holder;

            BetWeekRank.BodyEntity.ListEntity item = items.get(position);

            // Loads the compressed avatar at size "xl" and shows the default logo until it
            // arrives; dontAnimate skips Glide's fade-in.
            Glide.with(context)
                    .load(ImageUtils.getCompressAvatarUrl(item.getUser().getAvatar(), "xl"))
                    .dontAnimate()
                    .placeholder(R.mipmap.default_vp_logo)
                    .into(tempHolder.avatarView);

            // The rank is the 1-based position, so index 0 shows 1. The text color is reset to
            // white on every bind because a recycled holder may last have shown a lower row in
            // grey.
            tempHolder.rankText.setText(String.valueOf(position + 1));
            tempHolder.rankText.setTextColor(context.getResources().getColor(R.color.white));

            // The first three rows each get their own oval background. Any later row gets a
            // transparent background and grey text; for example, index 5 shows 6 in grey.
            if (position == 0) {
                tempHolder.rankText.setBackgroundResource(R.drawable.week_rank_oval_1);
            } else if (position == 1) {
                tempHolder.rankText.setBackgroundResource(R.drawable.week_rank_oval_2);
            } else if (position == 2) {
                tempHolder.rankText.setBackgroundResource(R.drawable.week_rank_oval_3);
            } else {
                tempHolder.rankText.setBackgroundResource(R.color.transparent);
                tempHolder.rankText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_828282));
            }

            tempHolder.nameText.setText(item.getUser().getName());
            tempHolder.levelText.setText("Lv " + item.getUser().getLevel());
            // The level string must be a decimal integer, or Integer.valueOf throws a
            // NumberFormatException.
            tempHolder.levelText.setLevel(Integer.valueOf(item.getUser().getLevel()));
            tempHolder.moneyText.setText(item.getProfit());

            try {
                double win = Double.parseDouble(item.getWin());
                // A match count of "0" is replaced by 1 to avoid dividing by zero, so 0 wins over
                // "0" matches gives 0%.
                double matches = item.getMatchs().equals("0") ? 1 : Double.parseDouble(item.getMatchs());

                // The cast truncates: 7 wins in 9 matches gives 77.7..., shown as 77% and passed
                // as 77 to the ladder.
                int rate = (int) (win / matches * 100);
                tempHolder.rateText.setText(rate + "%");
                // Both ladder colors are the same resource, so the bar is drawn in a single color.
                tempHolder.ladderView.setColors(new int[]{context.getResources().getColor(R.color.ladderprogressview_bet_weekrank_color), context.getResources()
                        .getColor(R.color.ladderprogressview_bet_weekrank_color)});
                tempHolder.ladderView.setCurrentCount(rate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Counts only data rows, which is how the base adapter learns how many item positions to
         * bind.
         */
        @Override
        public int getDataCount() {
            return items.size();
        }

        /**
         * Both mutators redraw the whole list with notifyDataSetChanged rather than item-range
         * notifications.
         */
        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Appends to the existing rows; the new rows' ranks continue from the current size.
         */
        public void addItems(Collection<BetWeekRank.BodyEntity.ListEntity> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }
}

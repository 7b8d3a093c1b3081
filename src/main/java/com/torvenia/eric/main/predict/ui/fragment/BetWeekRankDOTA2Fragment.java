/*
 * Shows a weekly ranking list in a vertical RecyclerView, with the rows fetched by a
 * WeekRankPresenter for the "top" rank type. onViewCreated builds the presenter, switches off
 * refresh and load-more, and asks for the first page. The presenter answers through showRank,
 * which appends the entries to the nested Adapter and ends the loading state. The Adapter binds
 * each entry into a RankItemViewHolder: a Glide-loaded avatar, a rank badge chosen by position,
 * name, level, profit, and a win rate shown both as text and on a ladder bar. Errors go to the
 * base class's error state or its load-more-failed state.
 */
package com.torvenia.eric.main.predict.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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

/**
 * DOTA排行榜 Rank
 */
public class BetWeekRankDOTA2Fragment extends BaseLazyRecyclerFragment implements WeekRankPresenter.WeekRankView {
    public static String TAG  = "BetWeekRankDOTA2Fragment";
    /**
     * Every presenter request in this fragment, first page or next page, passes this rank type.
     */
    private static final String RANK_TYPE = "top";
    private Adapter adapter;
    private WeekRankPresenter presenter;

    public static BetWeekRankDOTA2Fragment newInstance() {
        Bundle bundle = new Bundle();
        BetWeekRankDOTA2Fragment fragment = new BetWeekRankDOTA2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected VPRecyclerViewAdapter createAdapter() {
        // The field is kept so that showRank can append to this same adapter, so it must be set
        // before any results arrive.
        adapter = new Adapter(getActivity());
        return adapter;
    }

    @Override
    @SuppressLint("WrongConstant")
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter gets this fragment as its view, and onLoadMore, onRefresh and onRetry all
        // call it, so they depend on this step having run.
        presenter = new WeekRankPresenter(this);
        setPresenter(presenter);

        // With refresh and load-more both off, the request below and onRetry are the only places
        // in this class that start a first-page load.
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);

        presenter.loadWeekRank(RANK_TYPE);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onLoadMore() {
        //加载更多
        presenter.loadWeekRankPage(RANK_TYPE);
    }

    @Override
    protected void onRefresh() {
        presenter.loadWeekRank(RANK_TYPE);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // After the base retry handling, the first page is requested again with the same rank
        // type.
        presenter.loadWeekRank(RANK_TYPE);
    }

    @Override
    public void showRank(BetWeekRank.BodyEntity data, boolean isLastPage) {
        // The entries are appended to what the adapter already holds, not swapped in, and
        // isLastPage goes on to finishLoading.
        adapter.addData(data.getList());
        finishLoading(isLastPage);
    }

    @Override
    public void showRankPage(BetWeekRank.BodyEntity data, boolean isLastPage) {

    }

    @Override
    public void showError(String errorInfo) {
        // The error text is dropped, and the base class's generic error state is shown.
        showError();
    }

    @Override
    public void showErrorPage(String errorMsg) {
        // A failed page request marks only load-more as failed, so the rows already shown stay on
        // screen.
        onLoadMoreFailed();
    }

    /**
     * Owns the ranking rows. The list changes only through clearData and addData, and each of them
     * calls notifyDataSetChanged for a full redraw.
     */
    public static class Adapter extends VPRecyclerViewAdapter {
        private Context context;
        private List<BetWeekRank.BodyEntity.ListEntity> data = new ArrayList<>();

        public Adapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new RankItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_bet_rank_dota2, parent, false));
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            RankItemViewHolder item = (RankItemViewHolder) holder;  //这个是item
            BetWeekRank.BodyEntity.ListEntity entity = data.get(position); //这个是data
            // The avatar URL is passed through getCompressAvatarUrl with the "xl" key. The
            // placeholder shows until the image loads, and dontAnimate turns off the fade-in.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .load(ImageUtils.getCompressAvatarUrl(entity.getUser().getAvatar(), "xl"))
                    .dontAnimate();
            requestBuilder.placeholder(R.mipmap.default_vp_logo).into(item.avatarImage);

            // The rank is the position plus one, so position 0 shows "1". Rows from the fourth on
            // show plain grey numbers, and the top three get oval badges.
            item.rankText.setText(String.valueOf(position + 1));
            // White is set on every bind because recycled holders may still carry the grey colour
            // from a lower row. The else branch below replaces it for positions 3 and up.
            item.rankText.setTextColor(context.getResources().getColor(R.color.white));
            if (position == 0) {
                item.rankText.setBackgroundResource(R.drawable.week_rank_oval_1);
            } else if (position == 1) {
                item.rankText.setBackgroundResource(R.drawable.week_rank_oval_2);
            } else if (position == 2) {
                item.rankText.setBackgroundResource(R.drawable.week_rank_oval_3);
            } else {
                item.rankText.setBackgroundResource(R.color.transparent);
                item.rankText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_828282));
            }

            item.nameText.setText(entity.getUser().getName());
            // The same level string is shown as "Lv n" text and is also parsed to an int for
            // setLevel.
            item.levelText.setText("Lv " + entity.getUser().getLevel());
            item.levelText.setLevel(Integer.valueOf(entity.getUser().getLevel()).intValue());
            item.moneyText.setText(entity.getProfit());
            try {
                // A match count of "0" is swapped for 1 so the division below cannot divide by
                // zero. For example, win "3" and matchs "4" give 100*0.75 = 75%, and the int cast
                // truncates, so 2 of 3 shows 66%.
                double f = entity.getMatchs().equals("0") ? 1 : Double.parseDouble(entity.getMatchs());
                int percentInt = (int)(100*(Double.parseDouble(entity.getWin()) / f));
                item.rateText.setText(percentInt+"%");
                // Both colour entries are the same, so the ladder bar is drawn in a single colour.
                item.ladderView.setColors(new int[]{
                        context.getResources().getColor(R.color.ladderprogressview_bet_weekrank_color),
                        context.getResources().getColor(R.color.ladderprogressview_bet_weekrank_color)});
                item.ladderView.setCurrentCount(percentInt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void clearData() {
            data.clear();
            notifyDataSetChanged();
        }

        public void addData(Collection<BetWeekRank.BodyEntity.ListEntity> data) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getDataViewType(int position) {
            // Every data row uses one layout, so all positions return type 0.
            return 0;
        }

        @Override
        public int getDataCount() {
            return this.data.size();
        }
    }

    /**
     * 头像 排名 ID 总金额 胜率
     */
    static class RankItemViewHolder extends RecyclerView.ViewHolder {
        TextView rankText;
        CircleImageView avatarImage;
        TextView nameText;
        LevelTextView levelText;
        TextView moneyText;
        TextView rateText;
        LadderProgressView ladderView;


        /**
         * Each child view is looked up once when the holder is created, so binding can reuse the
         * stored references.
         */
        public RankItemViewHolder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.bet_rank_item_rank);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.bet_rank_item_image);
            nameText = (TextView) itemView.findViewById(R.id.bet_rank_item_name);
            levelText = (LevelTextView) itemView.findViewById(R.id.bet_rank_item_level);
            rateText = (TextView) itemView.findViewById(R.id.bet_rank_item_rate_txt);
            ladderView = (LadderProgressView) itemView.findViewById(R.id.bet_rank_item_rate_ladderView);
            moneyText = (TextView) itemView.findViewById(R.id.bet_rank_item_money);
        }
    }
}

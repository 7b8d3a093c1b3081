/*
 * Binds a two-level list of fixed-odds matches. Header rows show one match: game icon, start time
 * and tournament, team logos and names, score and status. Child rows show one prediction market,
 * whose options are laid out by a BetFixedGradLayout. Tapping a header expands or collapses its
 * children through the base adapter, and the header's data position is tracked in
 * expandedPositions. Option taps from each grid come back through onClickGuessItem and go on to
 * the OptionClickListener given at construction, and the presenter is handed to every grid that
 * gets bound.
 */
package com.torvenia.eric.main.predict.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.active.ui.activity.ActivePageH5Activity;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.predict.bean.BetFixedHead;
import com.torvenia.eric.main.predict.bean.BetFixedItem;
import com.torvenia.eric.main.predict.bean.BetFixedListEntity;
import com.torvenia.eric.main.predict.presenter.BetFixedPresenter;
import com.torvenia.eric.main.predict.ui.activity.PredictLivingDetailActivity;
import com.torvenia.eric.main.predict.ui.widget.BetFixedGradLayout;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BetFixedItemAdapter extends BaseMultiItemQuickAdapter implements BetFixedGradLayout.BetFixedGradLayoutListener {
    private Context context;
    private OptionClickListener clickListener;
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_CHILD = 1;
    /**
     * Data positions (from BetFixedHead.getPosition) of headers the user has collapsed. An entry
     * is added on collapse and removed on expand, and duplicates are never added. The list is
     * public so owners can read it from outside the adapter.
     */
    public List<Integer> expandedPositions = new ArrayList<>();
    private String sourceTag;
    private String sourceName;
    private BetFixedPresenter presenter;


    /**
     * Base-adapter hook called once per row. It casts to MultiItemEntity, so every element of the
     * list must implement it or a ClassCastException is thrown.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    public BetFixedItemAdapter(Context context, List mlist, String sourceTag, String sourceName, OptionClickListener clickListener, BetFixedPresenter presenter) {
        super(mlist);
        this.context = context;
        this.sourceTag = sourceTag;
        this.sourceName = sourceName;
        this.clickListener = clickListener;
        this.presenter = presenter;
        // Header entities must report TYPE_HEAD and child entities TYPE_CHILD from getItemType,
        // because bindItem picks its cast from the view type these registrations produce.
        addItemType(TYPE_HEAD, R.layout.item_predict_fixed_item);
        addItemType(TYPE_CHILD, R.layout.item_bet_fixed_list_child);
    }

    @SuppressLint("SetTextI18n")
    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        TextView textView;
        // In the header branch the item must be a BetFixedHead and in the child branch a
        // BetFixedItem, otherwise the cast throws ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_HEAD:
                TextView scoreTX = helper.getView(R.id.competition_item_score_tx);
                ImageView team1Victory = helper.getView(com.torvenia.esports.R.id.competition_item_team1_victory);
                ImageView team2Victory = helper.getView(com.torvenia.esports.R.id.competition_item_team2_victory);
                TextView statusTx = helper.getView(R.id.competition_item_status_tx);
                // The top divider's visibility depends only on whether this row sits at adapter
                // position 0.
                helper.setGone(R.id.top_line, helper.getAdapterPosition() != 0);

                String title;
                BetFixedHead betFixedHead = (BetFixedHead) item;
                BetFixedListEntity.DataBean dataBean = betFixedHead.getDataBean();
                textView = helper.getView(R.id.competition_item_title_tx);
                ImageView imageView = helper.getView(R.id.competition_item_title_icon);
                int icon;
                // Maps the category code to a small game icon and falls back to the generic sport
                // icon for any other code. A null category throws NullPointerException in this
                // switch.
                switch (dataBean.getCategory()) {
                    case "dota":
                        icon = R.mipmap.ic_game_dota2_small;
                        break;
                    case "csgo":
                        icon = R.mipmap.ic_game_csgo_small;
                        break;
                    case "lol":
                        icon = R.mipmap.ic_game_lol_small;
                        break;
                    case "ow":
                        icon = R.mipmap.ic_game_ow_small;
                        break;
                    case "kg":
                        icon = R.mipmap.ic_game_king_small;
                        break;
                    case "football":
                        icon = R.mipmap.ic_game_football_small;
                        break;
                    case "basketball":
                        icon = R.mipmap.ic_game_basketball_small;
                        break;
                    case "ml":
                        icon = R.mipmap.ic_game_ml_small;
                        break;
                    case "rb6":
                        icon = R.mipmap.ic_game_rb6_small;
                        break;
                    case "pubg":
                        icon = R.mipmap.ic_game_pubg_small;
                        break;
                    default:
                        icon = R.mipmap.ic_game_sport_small;
                        break;

                }
                imageView.setImageResource(icon);
                // start_time is in seconds and is scaled to milliseconds. The long literal keeps
                // the product from overflowing int. For example, 3600 becomes 3,600,000 ms, which
                // formats as 01:00 when the device zone is UTC, because SimpleDateFormat uses the
                // default zone and locale.
                Date starDate = new Date(dataBean.getStart_time() * 1000L);
                SimpleDateFormat fmt =new SimpleDateFormat("HH:mm");
                // Football and basketball titles end with the tournament name. Every other
                // category also appends the round after a space.
                if (dataBean.getCategory().equalsIgnoreCase("football")
                        || dataBean.getCategory().equalsIgnoreCase("basketball")) {
                    title = fmt.format(starDate) + " | " + dataBean.getTournament_name();
                } else {
                    title = fmt.format(starDate) + " | " + dataBean.getTournament_name() + " " + dataBean.getRound();
                }
                textView.setText(title);

                // Both logos go through the compressed-webp URL helper with a cross-fade, and the
                // default logo is shown if loading fails.
                Glide.with(context)
                        .load(ImageUtils.getCompressWebpUrl(dataBean.getTeams().getLeft().getLogo()))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.mipmap.default_vp_logo)
                        .into((ImageView) helper.getView(R.id.competition_item_team1_iv));
                Glide.with(context)
                        .load(ImageUtils.getCompressWebpUrl(dataBean.getTeams().getRight().getLogo()))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.mipmap.default_vp_logo)
                        .into((ImageView) helper.getView(R.id.competition_item_team2_iv));
                // 队伍名称
                helper.setText(R.id.competition_item_team1_tx, dataBean.getTeams().getLeft().getName());
                helper.setText(R.id.competition_item_team2_tx, dataBean.getTeams().getRight().getName());
                //比分
                scoreTX.setText(dataBean.getTeams().getLeft().getScore() + " - " + dataBean.getTeams().getRight().getScore());

                // 外部专家观点
                helper.setGone(R.id.competition_item_opinion_tx, dataBean.isExternal_expert_exist());
                // 外部AI推荐
                helper.setGone(R.id.competition_item_ai_tx, dataBean.isExternal_rating_exist());
                // 动画直播
                helper.setGone(R.id.competition_item_living, dataBean.isLive_animation() || dataBean.isLive_video());
                // The animated live indicator is loaded on every bind, whether or not the flag
                // above leaves it showing.
                Glide.with(context)
                        .asGif()
                        .load(R.mipmap.icon_predict_video_living)
                        .into((ImageView)helper.getView(R.id.competition_item_living));

                // 点击Live和战况按钮
                helper.getView(R.id.livingAndSoOnBtnLl).setOnClickListener(view -> {
                    VdsAgent.lambdaOnClick(view);
                    PredictLivingDetailActivity.Companion.start(context, dataBean.getGaming_id(), "fixed", "固赔列表", "LIVE按钮");
                });
                // Score and both winner badges are reset before the status branch because holders
                // are recycled. Without this, a row last bound as a finished match would keep its
                // badge.
                scoreTX.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(scoreTX, View.GONE);
                team1Victory.setVisibility(View.GONE);
                team2Victory.setVisibility(View.GONE);
                // "not_yet_started" is matched case-sensitively, while the other statuses ignore
                // case. A null status throws NullPointerException here.
                if (dataBean.getStatusX().equals("not_yet_started")) {
                    // 比赛未开始
                    statusTx.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(statusTx, View.VISIBLE);
                    statusTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    statusTx.setText("VS");
                    scoreTX.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(scoreTX, View.GONE);
                } else if (dataBean.getStatusX().equalsIgnoreCase("playing")) {
                    // 比赛中
                    statusTx.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(statusTx, View.GONE);
                    scoreTX.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(scoreTX, View.VISIBLE);
                    scoreTX.setTextColor(ContextCompat.getColor(context, R.color.color_1e1e1e));

                } else if (dataBean.getStatusX().equalsIgnoreCase("closed")) {
                    // 比赛结束
                    statusTx.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(statusTx, View.GONE);
                    scoreTX.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(scoreTX, View.VISIBLE);
                    scoreTX.setTextColor(ContextCompat.getColor(context, R.color.color_1e1e1e));
                    // Scores are parsed as integers, so they must be numeric text or
                    // Integer.valueOf throws NumberFormatException. For example, "2" against "1"
                    // shows the left badge, and "1" against "1" shows neither.
                    if (Integer.valueOf(dataBean.getTeams().getLeft().getScore())
                            > Integer.valueOf(dataBean.getTeams().getRight().getScore())) {
                        team1Victory.setVisibility(View.VISIBLE);
                    } else if (Integer.valueOf(dataBean.getTeams().getLeft().getScore())
                            < Integer.valueOf(dataBean.getTeams().getRight().getScore())) {
                        team2Victory.setVisibility(View.VISIBLE);
                    } else {
                        team1Victory.setVisibility(View.GONE);
                        team2Victory.setVisibility(View.GONE);
                    }
                } else {
                    //可能是中断的状态
                    scoreTX.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(scoreTX, View.GONE);
                    statusTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    statusTx.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(statusTx, View.VISIBLE);
                    statusTx.setText(context.getString(R.string.predict_living_detail_status_cancel));
                }
                // 头部点击
                helper.itemView.setOnClickListener(view -> {
                    VdsAgent.lambdaOnClick(view);
                    // Headers without children ignore taps entirely.
                    if (!betFixedHead.hasSubItem()) return;
                    int position = betFixedHead.getPosition();
                    // The adapter position is read at click time, not bind time, because expanding
                    // or collapsing earlier headers shifts later rows.
                    int adapterPosition = helper.getAdapterPosition();
                    if (betFixedHead.isExpanded()) {
                        // 折叠
                        collapse(adapterPosition);
                        if (!expandedPositions.contains(position)) {
                            expandedPositions.add(position);
                        }
                    } else {
                        // 展开
                        expand(adapterPosition);
                        if (expandedPositions.contains(position)) {
                            // Removes by index so the int is not treated as an object to remove.
                            // It returns after the first match, since the list never holds the
                            // same position twice.
                            for (int i = 0; i < expandedPositions.size(); i++) {
                                if (position == expandedPositions.get(i)) {
                                    expandedPositions.remove(i);
                                    return;
                                }
                            }
                        }
                    }
                });
                break;
            case TYPE_CHILD:
                BetFixedItem betFixedItem = (BetFixedItem) item;
                BetFixedListEntity.DataBean.PredictionsBean predictionsBean = betFixedItem.getPredictionsBean();

                textView = helper.getView(R.id.textView194);
                TextView scoreTV = helper.getView(R.id.scoreTV);
                // Two sets of mode codes decide how the row's label is built and which flags the
                // option grid gets. Both sets are rebuilt as lists on every bind.
                String[] homeWinLeft = {"2", "6", "105", "106", "201", "205", "206", "207", "208", "101", "211", "213"};
                ArrayList<String> homeWinLeftArray = new ArrayList<String>(Arrays.asList(homeWinLeft));

                String[] balanceAndMore = {"3", "7", "8", "108", "109", "203", "210", "214", "111", "112"};
                ArrayList<String> balanceAndMoreArray = new ArrayList<String>(Arrays.asList(balanceAndMore));
                // Modes in either set show only the mode name, and both branches leave the same
                // state.
                if (homeWinLeftArray.contains(predictionsBean.getMode())) {
                    scoreTV.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(scoreTV, View.GONE);
                    textView.setText(predictionsBean.getMode_name());
                } else if (balanceAndMoreArray.contains(predictionsBean.getMode())) {
                    scoreTV.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(scoreTV, View.GONE);
                    textView.setText(predictionsBean.getMode_name());
                } else {
                    // Any other mode shows name followed by remark, with only the remark in bold.
                    // For example, with name "Map 1 " (6 chars) and remark "Winner", the span runs
                    // from 6 to 12.
                    scoreTV.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(scoreTV, View.GONE);
                    String strokeString = predictionsBean.getMode_name() + predictionsBean.getMode_remark();
                    SpannableStringBuilder styleString = new SpannableStringBuilder(strokeString);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    styleString.setSpan(styleSpan, predictionsBean.getMode_name().length(), strokeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(styleString);
                    // Mode "19" then replaces the styled text with the plain mode_type_remark.
                    if (predictionsBean.getMode().equals("19")) {
                        textView.setText(predictionsBean.getMode_type_remark());
                    }
                }

                // 更多的赔率ui
                ConstraintLayout moreCL = helper.getView(R.id.more_fixed_data_cl);
                TextView moreodds_title_cl = helper.getView(R.id.textView202);

                ImageView tipsImgView = helper.getView(R.id.bet_tips_iv_en);
                // The tips icon's visibility is set on every bind, so a recycled row never keeps
                // an icon meant for another mode.
                updateTipsIcon(tipsImgView, predictionsBean);


                tipsImgView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Opens the description page for this row's mode, with taps routed through
                        // NoDoubleClickListener's onNoDoubleClick.
                        openPredictionDescription(predictionsBean);
                    }
                });
                // Only the child flagged as the last of its match shows the "more markets" block.
                // Its text is bet_fixed_list_all formatted with the match's prediction count and
                // then parsed as HTML.
                if (betFixedItem.isLastChildData()) {
                    moreodds_title_cl.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.bet_fixed_list_all), betFixedItem.getPrediction_size())));
                    moreCL.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(moreCL, View.VISIBLE);
                } else {
                    moreCL.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(moreCL, View.GONE);
                }

                // The listener is attached to every child, even those whose block is hidden. It
                // opens the match detail screen for the item's gaming id with the "more markets"
                // source label.
                moreCL.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        PredictLivingDetailActivity.Companion.start(
                                context,
                                betFixedItem.getGaming_id(),
                                "fixed",
                                "固赔列表",
                                "更多盘口");
                    }
                });

                // Every bind re-wires the grid with the presenter, context and this adapter as its
                // listener, so option taps come back through onClickGuessItem.
                BetFixedGradLayout layout = helper.getView(R.id.betFixedGardLayout);
                layout.setBetFixedPresenter(presenter);
                layout.setmContext(context);
                layout.setListener(this);
                // ODSMatch is true for a mode in either set and for mode "202".
                boolean ODSMatch = false;
                if (homeWinLeftArray.contains(predictionsBean.getMode()) || balanceAndMoreArray.contains(predictionsBean.getMode()) || predictionsBean.getMode().equals("202")) {
                    ODSMatch = true;
                }
                //让分
                boolean headHanClick = homeWinLeftArray.contains(predictionsBean.getMode());
                //大小分
                boolean bigNallBtnIsClicked = balanceAndMoreArray.contains(predictionsBean.getMode());
                //Ntw
                boolean ntwMatchNtwIsClicked = predictionsBean.getMode().equals("19");

                // Debug log of the three grid flags for this row.
                Logger.dd("DataInfoIs", "让分=" + headHanClick + "大小分" + bigNallBtnIsClicked + "Ntw" + ntwMatchNtwIsClicked);
                // Hands the options and all four flags to the grid, which lays them out.
                layout.setList(predictionsBean.getOption(), ODSMatch, headHanClick, bigNallBtnIsClicked, ntwMatchNtwIsClicked);
                break;
        }
    }

    /**
     * The icon is visible only for modes "105" and "106". Visibility is set both ways so recycled
     * rows reset.
     */
    private void updateTipsIcon(ImageView tipsImgView, BetFixedListEntity.DataBean.PredictionsBean predictionsBean) {
        if (predictionsBean.getMode().equals("106") ||
                predictionsBean.getMode().equals("105"))
        {
            tipsImgView.setVisibility(View.VISIBLE);
        } else {
            tipsImgView.setVisibility(View.GONE);
        }
    }

    /**
     * 打开竞猜玩法说明页
     */
    private void openPredictionDescription(BetFixedListEntity.DataBean.PredictionsBean mode) {
        String url = "https://m.betting-site.example/prediction/prediction-type-description/";
        // The mode code is appended as the last path segment of the description page address,
        // which then opens in the in-app web page activity.
        url += mode.getMode();
        ActivePageH5Activity.start(context, url);
    }

    @Override
    public void onClickGuessItem(BetFixedListEntity.DataBean.PredictionsBean.OptionBean betOption) {
        if (clickListener != null) {
            clickListener.onOptionSelected(betOption);
        }
    }

    /**
     * Receives the option bean tapped in any child row's grid.
     */
    public interface OptionClickListener {
        void onOptionSelected(BetFixedListEntity.DataBean.PredictionsBean.OptionBean option);
    }
}

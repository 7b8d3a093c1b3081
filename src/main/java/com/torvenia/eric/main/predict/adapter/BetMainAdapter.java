/*
 * Drives a RecyclerView of matches in which a match can be expanded to list its prediction entries
 * directly beneath it. items holds both kinds of row as BaseBet. getDataViewType maps
 * Bet.ListEntity to the match layout and BetChildren to the child layout, and onBindItemViewHolder
 * fills the matching holder from status, score and option fields. Tapping a match calls
 * onMatchClick, which edits items in place to collapse or expand and then redraws everything.
 * Tapping a child row calls onChildClick, which opens BetDetailsActivity on a chosen tab and logs
 * analytics events. The base adapter's hooks getDataCount, onCreateItemViewHolder and
 * getDataViewType all read the same items list.
 */
package com.torvenia.eric.main.predict.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.predict.bean.BaseBet;
import com.torvenia.eric.main.predict.bean.Bet;
import com.torvenia.eric.main.predict.bean.BetChildren;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPRecyclerViewAdapter;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BetMainAdapter extends VPRecyclerViewAdapter {

    private Context context;
    /**
     * A mixed list of match rows and their expanded child rows; onMatchClick inserts children
     * right after their match and assumes that layout when it collapses them.
     */
    private List<BaseBet> items = new ArrayList<>();

    /**
     * View-type codes returned by getDataViewType and tested in onCreateItemViewHolder.
     */
    private static final int TYPE_MATCH = 0;
    private static final int TYPE_CHILDREN = 1;

    public BetMainAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MATCH) {
            return new MatchBetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_competition_item, parent, false));
        } else if (viewType == TYPE_CHILDREN) {
            return new ChildBetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_competition_item_item, parent, false));
        }
        // Reached only for a view type other than the two codes, which getDataViewType does not
        // return.
        return null;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding, such as from a null team, status or category, is printed
        // and swallowed, which leaves that row partly filled.
        try {
            final BaseBet betData = items.get(position);
            if (holder instanceof MatchBetViewHolder) {
                final Bet.ListEntity listEntity = (Bet.ListEntity) betData;
                final MatchBetViewHolder viewHolder = (MatchBetViewHolder) holder;

                viewHolder.titleText.setText(listEntity.getTournament_name() + " " + listEntity.getRound());
                // Logos load through the compressed WebP URL with a crossfade and fall back to the
                // default logo if loading fails.
                Glide.with(context).load(ImageUtils.getCompressWebpUrl(listEntity.getTeams().getLeft().getLogo())).transition(DrawableTransitionOptions.withCrossFade()).error(R.mipmap.default_vp_logo).into(viewHolder.team1Logo);
                Glide.with(context).load(ImageUtils.getCompressWebpUrl(listEntity.getTeams().getRight().getLogo())).transition(DrawableTransitionOptions.withCrossFade()).error(R.mipmap.default_vp_logo).into(viewHolder.team2Logo);

                Drawable logoDrawable;
                // Picks the small game icon for the category; any category not listed gets the
                // generic sport icon.
                switch (listEntity.getCategory()) {
                    case "dota":
                        logoDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_game_dota2_small);
                        break;
                    case "csgo":
                        logoDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_game_csgo_small);
                        break;
                    case "lol":
                        logoDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_game_lol_small);
                        break;
                    case "ow":
                        logoDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_game_ow_small);
                        break;
                    case "kg":
                        logoDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_game_king_small);
                        break;
                    case "football":
                        logoDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_game_football_small);
                        break;
                    case "basketball":
                        logoDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_game_basketball_small);
                        break;
                    case "ml":
                        logoDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_game_ml_small);
                        break;
                    case "rb6":
                        logoDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_game_rb6_small);
                        break;
                    case "pubg":
                        logoDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_game_pubg_small);
                        break;
                    default:
                        logoDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_game_sport_small);
                        break;
                }
                assert logoDrawable != null;
                // setCompoundDrawables draws using the drawable's own bounds, so they are set here
                // to a 12dp box starting at 1,1 before the icon is attached to the left of the
                // title.
                logoDrawable.setBounds(1, 1, DensityUtil.dpToPx(12.0F), DensityUtil.dpToPx(12.0F));
                viewHolder.titleText.setCompoundDrawables(logoDrawable, null, null, null);

                viewHolder.team1NameText.setText(String.valueOf(listEntity.getTeams().getLeft().getShort_name()));
                viewHolder.team2NameText.setText(String.valueOf(listEntity.getTeams().getRight().getShort_name()));
                // Scores and victory icons are hidden first because holders are recycled; the
                // status and is_show_score checks below turn back on only what this match needs.
                viewHolder.leftScoreText.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.leftScoreText, View.INVISIBLE);
                viewHolder.rightScoreText.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.rightScoreText, View.INVISIBLE);
                viewHolder.team1VictoryIcon.setVisibility(View.INVISIBLE);
                viewHolder.team2VictoryIcon.setVisibility(View.INVISIBLE);


                // The score text is filled even while hidden, so it is ready when is_show_score
                // makes it visible.
                viewHolder.leftScoreText.setText((String.valueOf(listEntity.getTeams().getLeft().getScore())));
                viewHolder.rightScoreText.setText((String.valueOf(listEntity.getTeams().getRight().getScore())));

                viewHolder.statusText.setText(listEntity.getStart_time_formatted());
                viewHolder.roundText.setText(listEntity.getStatus_name());
                if (listEntity.isHas_real_time_data()) {
                    viewHolder.livingIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.livingIcon.setVisibility(View.GONE);
                }
                // The opinion and AI labels show only when the match reports external expert or
                // rating data.
                int opinionVisibility = listEntity.isExternal_expert_exist() ? View.VISIBLE : View.GONE;
                viewHolder.opinionText.setVisibility(opinionVisibility);
                VdsAgent.onSetViewVisibility(viewHolder.opinionText, opinionVisibility);
                int aiVisibility = listEntity.isExternal_rating_exist() ? View.VISIBLE : View.GONE;
                viewHolder.aiText.setVisibility(aiVisibility);
                VdsAgent.onSetViewVisibility(viewHolder.aiText, aiVisibility);
                // The status chooses the badge style: not_start uses the betting badge, normal and
                // live use the live badge, and cancel, close and any other value use the closed
                // badge. not_start, normal and cancel are matched exactly, while live and close
                // ignore case.
                if (listEntity.getStatus().equals("not_start")) {
                    viewHolder.roundText.setBackgroundResource(R.drawable.competition_item_status_betting);
                    viewHolder.roundText.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_main_color));
                } else if (listEntity.getStatus().equals("normal")) {
                    viewHolder.roundText.setBackgroundResource(R.drawable.competition_item_status_live);
                    viewHolder.roundText.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_aaaaaa));
                } else if (listEntity.getStatus().equalsIgnoreCase("live")) {
                    viewHolder.roundText.setBackgroundResource(R.drawable.competition_item_status_live);
                    viewHolder.roundText.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_aaaaaa));
                } else if (listEntity.getStatus().equals("cancel")) {
                    viewHolder.roundText.setBackgroundResource(R.drawable.competition_item_status_close);
                    viewHolder.roundText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_main_color));
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_aaaaaa));
                } else if (listEntity.getStatus().equalsIgnoreCase("close")) {
                    viewHolder.roundText.setBackgroundResource(R.drawable.competition_item_status_close);
                    viewHolder.roundText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_main_color));
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_aaaaaa));
                    // For a closed match the result picks which side's victory icon to show; any
                    // other result leaves both icons hidden.
                    if(listEntity.getResult().equalsIgnoreCase("left")){
                        viewHolder.team1VictoryIcon.setVisibility(View.VISIBLE);
                    } else if(listEntity.getResult().equalsIgnoreCase("right")){
                        viewHolder.team2VictoryIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.roundText.setBackgroundResource(R.drawable.competition_item_status_close);
                    viewHolder.roundText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_main_color));
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_aaaaaa));
                }

                if (listEntity.isIs_show_score()) {
                    viewHolder.leftScoreText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.leftScoreText, View.VISIBLE);
                    viewHolder.rightScoreText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.rightScoreText, View.VISIBLE);
                }

                // The divider under the match is hidden while its children are expanded beneath
                // it.
                viewHolder.bottomLine.setVisibility(listEntity.isShowChildren() ? View.GONE : View.VISIBLE);
                // position is the index at bind time; because every list change here calls
                // notifyDataSetChanged, rows are rebound and this value is refreshed.
                viewHolder.contentLayout.setOnClickListener(v -> onMatchClick(listEntity, position, v));
            } else if (holder instanceof ChildBetViewHolder) {
                final BetChildren childEntity = (BetChildren) betData;
                final ChildBetViewHolder viewHolder = (ChildBetViewHolder) holder;

                // Example of a handicap title: mode "Winner", left option "Team Liquid" and
                // handicap 1.5 give "Winner Team L... -1.5". The left option is checked first, so
                // if both sides are marked as handicap the left one is used.
                if (childEntity.getOption().getLeft().isIs_handicap()) {
                    viewHolder.titleText.setText(childEntity.getMode_name() + " " + abbreviateName(childEntity.getOption().getLeft().getOption_name()) + " -" + childEntity.getHandicap());
                } else if (childEntity.getOption().getRight().isIs_handicap()) {
                    viewHolder.titleText.setText(childEntity.getMode_name() + " " + abbreviateName(childEntity.getOption().getRight().getOption_name()) + " -" + childEntity.getHandicap());
                } else {
                    viewHolder.titleText.setText(childEntity.getMode_name());
                }

                viewHolder.roundStatusText.setText(String.valueOf(childEntity.getStatus_name()));

                // Both winner icons are reset on every bind; only the finished-status branch below
                // may show one again.
                viewHolder.team1Victory.setVisibility(View.INVISIBLE);
                viewHolder.team2Victory.setVisibility(View.INVISIBLE);

                // Scores are written only when shown; the hidden branch leaves the old text in
                // place but invisible.
                if (childEntity.isIs_show_score()) {
                    viewHolder.leftScoreText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.leftScoreText, View.VISIBLE);
                    viewHolder.rightScoreText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.rightScoreText, View.VISIBLE);

                    viewHolder.leftScoreText.setText(String.valueOf(childEntity.getOption().getLeft().getScore()));
                    viewHolder.rightScoreText.setText(String.valueOf(childEntity.getOption().getRight().getScore()));
                } else {
                    viewHolder.leftScoreText.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.leftScoreText, View.INVISIBLE);
                    viewHolder.rightScoreText.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.rightScoreText, View.INVISIBLE);
                }

                // start uses the live badge, normal uses the betting badge, and every other status
                // uses the closed badge with muted round text.
                if (childEntity.getStatus().equals("start")) {
                    viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.titleText.setBackgroundResource(R.drawable.competition_item_status_live);
                    viewHolder.roundStatusText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_main_color));
                } else if (childEntity.getStatus().equals("normal")) {
                    viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.titleText.setBackgroundResource(R.drawable.competition_item_status_betting);
                    viewHolder.roundStatusText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_main_color));
                } else {
                    viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_main_color));
                    viewHolder.titleText.setBackgroundResource(R.drawable.competition_item_status_close);
                    viewHolder.roundStatusText.setTextColor(context.getResources().getColor(R.color.app_comment_txt_aaaaaa));
                    // A finished child shows a winner icon unless it was cancelled or is waiting
                    // to be cancelled. Left is checked first, and neither icon shows if no side is
                    // marked as the winner.
                    if (!childEntity.getStatus().equals("cancel") && !childEntity.getStatus().equals("wait_cancel")) {
                        if (childEntity.getOption().getLeft().isIs_win()) {
                            viewHolder.team1Victory.setVisibility(View.VISIBLE);
                        } else if (childEntity.getOption().getRight().isIs_win()) {
                            viewHolder.team2Victory.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The opinion label appears only when at least one suggestion exists; a total of
                // zero or below hides it.
                int opinionVisibility = childEntity.getSuggestion_total() <= 0 ? View.GONE : View.VISIBLE;
                viewHolder.opinionText.setVisibility(opinionVisibility);
                VdsAgent.onSetViewVisibility(viewHolder.opinionText, opinionVisibility);
                viewHolder.team1RateText.setText(String.valueOf(childEntity.getOption().getLeft().getOdds()));
                viewHolder.team2RateText.setText(String.valueOf(childEntity.getOption().getRight().getOdds()));

                viewHolder.team1RateNameText.setText(childEntity.getOption().getLeft().getOption_name());
                viewHolder.team2RateNameText.setText(childEntity.getOption().getRight().getOption_name());
                // The click target is the bet area of the child row, not the whole row.
                viewHolder.betLayout.setOnClickListener(v -> onChildClick(childEntity, v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the clicked match. An expanded match is collapsed. A collapsed match is expanded
     * after every child row in the list is removed, so only this match's children remain after
     * that branch runs.
     */
    private void onMatchClick(Bet.ListEntity betData, int position, View v) {
        VdsAgent.lambdaOnClick(v);
        try {
            // Collapsing removes every element of items equal to one of this match's predictions,
            // then redraws the whole list.
            if (betData.isShowChildren()) {
                betData.setShowChildren(false);
                items.removeAll(betData.getPredictions());
                notifyDataSetChanged();
            } else {
                // collapse the match that is currently expanded, if any
                List<BetChildren> largAll = new ArrayList<>();
                int parchlidenP = -1;

                boolean isParent = true;
                // Collects every child row in the list and records the index just before the first
                // one as the open match; this works only if the open match's children follow it
                // directly.
                for (int j = 0; j < items.size(); j++) {
                    BaseBet baseBet = items.get(j);
                    if (baseBet instanceof BetChildren) {

                        if (isParent) {
                            parchlidenP = j - 1;
                            isParent = false;
                        }
                        largAll.add((BetChildren) baseBet);
                    }
                }

                // The open match's expanded flag is cleared after its children are removed, using
                // the index found above, which still points at it because the children lay after
                // it.
                if (largAll.size() > 0) {
                    items.removeAll(largAll);
                    if (parchlidenP != -1) {
                        ((Bet.ListEntity) items.get(parchlidenP)).setShowChildren(false);
                    }
                }

                betData.setShowChildren(true);

                // shift the position if the removed children were above the clicked match
                position = position >= parchlidenP ? position - largAll.size() : position;
                // Example: for items [A, a1, a2, B] with B clicked at 3, parchlidenP is 0 and two
                // children go, so position becomes 1 and B's predictions are inserted at 2.
                // Clicking A at 0 in [A, B, b1, C] keeps position 0, since 0 is less than 1. With
                // nothing open, parchlidenP is -1 and zero is subtracted.
                items.addAll(position + 1, betData.getPredictions());
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception, such as from null predictions, is printed and the method returns;
            // changes already made to items stay in place.
            e.printStackTrace();
        }
    }

    /**
     * Opens the details screen for a child row unless the user first has to log in, in which case
     * nothing is opened or tracked.
     */
    private void onChildClick(BetChildren betData, View v) {
        VdsAgent.lambdaOnClick(v);
        if (DialogUtils.isNeedGoLogin(context)) {
            return;
        }
        // The starting tab is the first match in this order: expert when suggestions exist, stats
        // when an external rating exists, comment for dota, stats for csgo, otherwise default. The
        // category is compared ignoring case.
        if (betData.getSuggestion_total() > 0) {
            BetDetailsActivity.startActivity(context, betData.getId() + "", "expert");
        } else if (betData.isExternal_rating_exist()) {
            BetDetailsActivity.startActivity(context, betData.getId() + "", "stats");
        } else if (betData.getCategory().equalsIgnoreCase("dota")) {
            BetDetailsActivity.startActivity(context, betData.getId() + "", "comment");
        } else if (betData.getCategory().equalsIgnoreCase("csgo")) {
            BetDetailsActivity.startActivity(context, betData.getId() + "", "stats");
        } else {
            BetDetailsActivity.startActivity(context, betData.getId() + "", "default");
        }
        // Analytics are sent only after navigation, with the category and the id as string
        // properties.
        Map properties = new HashMap<>();
        properties.put("Game_type",betData.getCategory());
        properties.put("Match_ID",betData.getId()+"");
        AnalyticsTracker.trackWithValueAndProperties("Predictions_Details_Page_Show", "", properties);
        AnalyticsTracker.onEvent("Predictions_Index_EtnDetail_btn");
    }

    /**
     * Names longer than six characters are cut to six plus "...", so "Alliance" becomes
     * "Allian..."; null, empty or short names come back unchanged.
     */
    private String abbreviateName(String name) {
        if (!TextUtils.isEmpty(name) && name.length() > 6) {
            return name.substring(0, 6) + "...";
        } else {
            return name;
        }
    }

    /**
     * Empties the list and redraws; the expanded flags on the removed match objects are not reset.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends and redraws the full list; addMatches and addItems differ only in the element type
     * they accept.
     */
    public void addMatches(Collection<Bet.ListEntity> collection) {
        items.addAll(collection);
        notifyDataSetChanged();
    }

    public void addItems(Collection<BaseBet> collection) {
        items.addAll(collection);
        notifyDataSetChanged();
    }

    /**
     * Uses the caller's list object instead of copying it, so later edits by this adapter, such as
     * expanding a match, change that list too; a null argument is ignored.
     */
    public void setItems(List<BaseBet> results) {
        if (results != null) {
            this.items = results;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    /**
     * Bet.ListEntity maps to the match layout and BetChildren to the child layout; any other
     * BaseBet also falls back to the match layout.
     */
    @Override
    public int getDataViewType(int position) {
        BaseBet baseBet = items.get(position);

        if (baseBet instanceof Bet.ListEntity) {
            return TYPE_MATCH;
        } else if (baseBet instanceof BetChildren) {
            return TYPE_CHILDREN;
        }
        return TYPE_MATCH;
    }

    /**
     * Holds the views of a child row: the title badge, both options' odds and names, the scores,
     * the winner icons, the round status and the opinion label.
     */
    private class ChildBetViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout betLayout;
        TextView titleText;
        TextView team1RateText;
        TextView team2RateText;
        TextView team1RateNameText;
        TextView team2RateNameText;
        ImageView team1Victory;
        TextView roundStatusText;
        ImageView team2Victory;
        TextView opinionText;
        TextView leftScoreText;
        TextView rightScoreText;

        public ChildBetViewHolder(View view) {
            super(view);
            betLayout = (RelativeLayout) view.findViewById(R.id.competition_item_item_bet_layout);
            titleText = (TextView) view.findViewById(R.id.competition_item_item_title_tx);
            team1RateText = (TextView) view.findViewById(R.id.competition_item_item_team1_rate);
            team2RateText = (TextView) view.findViewById(R.id.competition_item_item_team2_rate);
            team1RateNameText = (TextView) view.findViewById(R.id.competition_item_item_team1_rate_name);
            team2RateNameText = (TextView) view.findViewById(R.id.competition_item_item_team2_rate_name);
            team1Victory = (ImageView) view.findViewById(R.id.competition_item_item_team1_victory);
            roundStatusText = (TextView) view.findViewById(R.id.competition_item_item_round_status);
            team2Victory = (ImageView) view.findViewById(R.id.competition_item_item_team2_victory);
            opinionText = (TextView) view.findViewById(R.id.competition_item_item_opinion);
            leftScoreText = (TextView) view.findViewById(R.id.tv_team_score_left);
            rightScoreText = (TextView) view.findViewById(R.id.tv_team_score_right);
        }
    }

    /**
     * Holds the views of a match row, including team logos and names, scores, the status badge,
     * the divider and the icons toggled during binding.
     */
    private class MatchBetViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        TextView titleText;
        ImageView team1Logo;
        ImageView team2Logo;
        TextView team1NameText;
        TextView team2NameText;
        TextView leftScoreText;
        TextView rightScoreText;
        TextView roundText;
        TextView statusText;
        TextView opinionText;
        TextView aiText;
        ImageView livingIcon;
        ImageView bottomLine;
        ImageView team1VictoryIcon;
        ImageView team2VictoryIcon;

        public MatchBetViewHolder(View view) {
            super(view);
            contentLayout = (LinearLayout) view.findViewById(R.id.competition_item_content_layout);
            titleText = (TextView) view.findViewById(R.id.competition_item_title_tx);
            team1Logo = (ImageView) view.findViewById(R.id.competition_item_team1_iv);
            team2Logo = (ImageView) view.findViewById(R.id.competition_item_team2_iv);
            team1NameText = (TextView) view.findViewById(R.id.competition_item_team1_tx);
            team2NameText = (TextView) view.findViewById(R.id.competition_item_team2_tx);
            leftScoreText = (TextView) view.findViewById(R.id.competition_item_left_score_tx);
            rightScoreText = (TextView) view.findViewById(R.id.competition_item_right_score_tx);
            roundText = (TextView) view.findViewById(R.id.competition_item_round_tx);
            statusText = (TextView) view.findViewById(R.id.competition_item_status_tx);
            // These two ids are resolved through com.torvenia.esports.R rather than this module's R.
            team1VictoryIcon = (ImageView) view.findViewById(com.torvenia.esports.R.id.competition_item_team1_victory);
            team2VictoryIcon = (ImageView) view.findViewById(com.torvenia.esports.R.id.competition_item_team2_victory);
            bottomLine = (ImageView) view.findViewById(R.id.bottom_line);
            opinionText = (TextView) view.findViewById(R.id.competition_item_opinion_tx);
            aiText = (TextView) view.findViewById(R.id.competition_item_ai_tx);
            livingIcon = (ImageView) view.findViewById(R.id.competition_item_living);
        }
    }
}

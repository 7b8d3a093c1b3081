/*
 * Fills one row per match on a bet detail screen with the match title, mode and status names, the
 * odds for each side, and a victory marker for the winner. convert passes every row to
 * bindBetDetail. bindBetDetail first hides both victory markers and both score views, so a
 * recycled row never keeps markers from an earlier row. It then styles the mode badge and status
 * text by status, and can reveal one marker. The stored Context is used only to resolve colors.
 */
package com.torvenia.eric.main.predict.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.predict.bean.BetDetailMatches;

import java.util.ArrayList;

public class BetDetailMatchesAdapter extends BaseQuickAdapter<BetDetailMatches.DataBean, BaseViewHolder> {


    /**
     * Used for every color lookup in bindBetDetail, so it must be non-null before the first row
     * binds.
     */
    private Context context;
    public BetDetailMatchesAdapter(Context context) {
        // Starts with an empty list and one layout shared by all rows.
        super(R.layout.item_bet_detail_matches, new ArrayList<BetDetailMatches.DataBean>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BetDetailMatches.DataBean item) {
        bindBetDetail(helper, item);
    }

    /**
     *
     * @param help help
     * @param matches matches info
     */
    protected void bindBetDetail(BaseViewHolder help, BetDetailMatches.DataBean matches) {

        help.setText(R.id.tv_title, matches.getTitle());
        help.setText(R.id.competition_item_item_title_tx, matches.getMode_name());
        help.setText(R.id.competition_item_item_round_status, matches.getStatus_name());

        //win
        help.setVisible(R.id.competition_item_item_team1_victory, false);
        help.setVisible(R.id.competition_item_item_team2_victory, false);

        //score
        help.setVisible(R.id.tv_team_score_left, false);
        help.setVisible(R.id.tv_team_score_right, false);

        // "start" gets the live badge and "normal" the betting badge, both with white badge text.
        // Any other status gets the close badge with muted text, and only that branch can show a
        // victory marker.
        if(matches.getStatusX().equals("start")){
            help.setTextColor(R.id.competition_item_item_title_tx, context.getResources().getColor(R.color.white));
            help.setBackgroundRes(R.id.competition_item_item_title_tx, R.drawable.predict_detail_status_live);
            help.setTextColor(R.id.competition_item_item_round_status, context.getResources().getColor(R.color.app_comment_txt_main_color));
        }else if(matches.getStatusX().equals("normal")){
            help.setTextColor(R.id.competition_item_item_title_tx, context.getResources().getColor(R.color.white));
            help.setBackgroundRes(R.id.competition_item_item_title_tx, R.drawable.predict_detail_status_betting);
            help.setTextColor(R.id.competition_item_item_round_status, context.getResources().getColor(R.color.app_comment_txt_main_color));
        }else{
            help.setTextColor(R.id.competition_item_item_title_tx, context.getResources().getColor(R.color.app_comment_txt_main_color));
            help.setBackgroundRes(R.id.competition_item_item_title_tx, R.drawable.predict_detail_status_close);
            help.setTextColor(R.id.competition_item_item_round_status, context.getResources().getColor(R.color.app_comment_txt_aaaaaa));

            // Cancelled and waiting-to-cancel matches keep both markers hidden. Otherwise the left
            // side is checked first, so if both sides report is_win, only team1's marker appears.
            if(matches.getStatusX().equals("cancel") || matches.getStatusX().equals("wait_cancel")){

            }else{
                if(matches.getOption().getLeft().isIs_win()){
                    help.setVisible(R.id.competition_item_item_team1_victory, true);
                }else if(matches.getOption().getRight().isIs_win()){
                    help.setVisible(R.id.competition_item_item_team2_victory, true);
                }
            }

        }

        // The opinion view is hidden for every status.
        help.setVisible(R.id.competition_item_item_opinion, false);

        // Odds are written for every status, including cancelled matches, and come from the same
        // option object as the win flags.
        help.setText(R.id.competition_item_item_team1_rate, String.valueOf(matches.getOption().getLeft().getOdds()));
        help.setText(R.id.competition_item_item_team2_rate, String.valueOf(matches.getOption().getRight().getOdds()));
    }

}

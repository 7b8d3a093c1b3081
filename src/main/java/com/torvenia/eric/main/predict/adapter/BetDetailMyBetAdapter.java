/*
 * Lists the current user's bets on a bet detail screen, one row per bet currency, all in one
 * shared layout: view type 0 for item bets, 1 for diamonds and 2 for gold shown with a "P" suffix.
 * convert routes each row to bindMultiItem, which fills the title, the chosen team and the paid
 * amount, then calls bindStatus. bindStatus wires the cancel and change buttons, colors the
 * outcome badge from the win or lose status, and shows either the stake or the result amount. Taps
 * reach the OnBetActionListener through onCancelClick and onChangeClick, and the cancel path looks
 * up the bet id with getBetId.
 */
package com.torvenia.eric.main.predict.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.predict.bean.BetDetailUserBet;
import com.torvenia.eric.main.predict.bean.BetDetailUserBetMulti;
import com.torvenia.eric.utils.MathUtil;
import com.torvenia.eric.utils.StringUtils;

import java.util.ArrayList;

public class BetDetailMyBetAdapter extends BaseMultiItemQuickAdapter<BetDetailUserBetMulti, BaseViewHolder> {

    /**
     * Host callback for button taps. betType uses the same 0, 1 and 2 codes as the view types.
     */
    public interface OnBetActionListener {
        void onCancelRequested(String betId, int betType);
        void onChangeRequested(int betType);
    }

    private Context context;
    /**
     * May be null. Taps are then still passed to VdsAgent but go no further.
     */
    private OnBetActionListener listener;

    public BetDetailMyBetAdapter(Context context, OnBetActionListener listener) {
        super(new ArrayList<BetDetailUserBetMulti>());
        this.context = context;
        this.listener = listener;
        // 0: item, 1: diamond, 2: gold (P)
        addItemType(0, R.layout.item_bet_detail_mine_item);
        addItemType(1, R.layout.item_bet_detail_mine_item);
        addItemType(2, R.layout.item_bet_detail_mine_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BetDetailUserBetMulti item) {
        bindMultiItem(helper, item);
    }

    /**
     *
     * @param helper handler
     * @param item item
     */
    protected void bindMultiItem(BaseViewHolder helper, BetDetailUserBetMulti item) {
        // Each case reads only element 0 of its list, so the body entity must hold at least one
        // bet of that type.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.item_title, R.string.spinach_my_bet_item_title);
                helper.setText(R.id.item_content, context.getString(R.string.quziacc_history_bet_on) + " " + item.getBodyEntity().getItem().get(0).getTeam_name());
                helper.setVisible(R.id.item_content_value_diamond,false);
                helper.setText(R.id.item_content_value, "  " + item.getBodyEntity().getItem().get(0).getPaid());
                bindStatus(item.getBodyEntity(),helper, 0);
                // The bottom divider of an item row is hidden only when it is the sole row in the
                // adapter.
                if (getData().size() == 1){
                    helper.setGone(R.id.item_line_bottom, false);
                }
                break;

            case 1:
                helper.setText(R.id.item_title, R.string.spinach_my_bet_diamond_title);
                helper.setText(R.id.item_content, context.getString(R.string.quziacc_history_bet_on) + " "+item.getBodyEntity().getDiamond().get(0).getTeam_name());
                helper.setVisible(R.id.item_content_value_diamond, true);
                helper.setText(R.id.item_content_value, String.valueOf(item.getBodyEntity().getDiamond().get(0).getPaid()));
                bindStatus(item.getBodyEntity(),helper, 1);
                //如果没有P，钻石就是最后类型bottom去掉
                if (helper.getAdapterPosition() + 1 < getData().size()) {
                    helper.setGone(R.id.item_line_bottom, true);
                }else{
                    helper.setGone(R.id.item_line_bottom, false);
                }
                break;

            case 2:
                helper.setText(R.id.item_title, R.string.spinach_my_bet_p_title);
                helper.setText(R.id.item_content, context.getString(R.string.quziacc_history_bet_on)+" "+item.getBodyEntity().getGold().get(0).getTeam_name());
                helper.setVisible(R.id.item_content_value_diamond, false);
                helper.setText(R.id.item_content_value, item.getBodyEntity().getGold().get(0).getPaid() + " P");
                bindStatus(item.getBodyEntity(),helper, 2);
                //直接去掉
                helper.setGone(R.id.item_line_bottom, false);
                break;
        }
    }

    /**
     * 状态
     *
     * @param userBet userBet
     * @param holder holder
     * @param betType betType
     */
    private void bindStatus(BetDetailUserBet userBet, BaseViewHolder holder, int betType) {
        // The empty default means an unknown betType falls through to the neutral styling branch
        // below.
        String status = "";
        if (betType == 0) {
            status = userBet.getItem().get(0).getStatusX();//获取状态
        } else if (betType == 1) {
            status = userBet.getDiamond().get(0).getStatusX();//获取状态
        } else if (betType == 2) {
            status = userBet.getGold().get(0).getStatusX();//获取状态
        }

        // Listeners are set again on every bind, replacing a recycled row's listeners so taps act
        // on this row's bet.
        bindClickListeners(userBet, holder, betType);

        // The match ignores case. Any status other than win or lose, including an empty one, gets
        // the neutral "may get" styling.
        if (status.equalsIgnoreCase("win")) {
            //赢
            holder.setImageResource(R.id.item_may_top_iv,R.mipmap.spinach_my_bet_bg_green_top);
            holder.setBackgroundRes(R.id.item_may_title, R.color.competition_may_get_bg_green_color);
            holder.setBackgroundRes(R.id.item_may_content_value, R.color.competition_may_get_bg_green_color);
            holder.setText(R.id.item_may_title, R.string.betting_history_win);
        } else if (status.equalsIgnoreCase("lose")) {
            //输
            holder.setImageResource(R.id.item_may_top_iv,R.mipmap.spinach_my_bet_bg_red_top);
            holder.setBackgroundRes(R.id.item_may_title, R.color.competition_may_get_bg_red_color);
            holder.setBackgroundRes(R.id.item_may_content_value, R.color.competition_may_get_bg_red_color);
            holder.setText(R.id.item_may_title, R.string.betting_history_lose);
        } else {
            holder.setImageResource(R.id.item_may_top_iv,R.mipmap.spinach_my_bet_bg_top);
            holder.setBackgroundRes(R.id.item_may_title, R.color.competition_may_get_bg_color);
            holder.setBackgroundRes(R.id.item_may_content_value, R.color.competition_may_get_bg_color);
            holder.setText(R.id.item_may_title, R.string.bet_may_get);
        }

        //数值
        String maybeGet = "";
        // A lost bet shows the stake paid; every other status shows the result amount. Type 0 goes
        // through MathUtil.doubleResultTo2Decimal, type 1 through StringUtils.formatDouble2, and
        // type 2 is printed as is with " P".
        if (betType == 0) {
            maybeGet = String.valueOf(MathUtil.doubleResultTo2Decimal(status.equalsIgnoreCase("lose") ? userBet.getItem().get(0).getPaid() : userBet.getItem().get(0).getResultX()));
            holder.setText(R.id.item_may_content_value, maybeGet);

            // The cancel and change buttons follow the bet's is_cancel and is_change flags, so
            // each is shown only when its flag is true.
            holder.setVisible(R.id.item_btn_cancel, userBet.getItem().get(0).isIs_cancel());
            holder.setVisible(R.id.item_btn_change, userBet.getItem().get(0).isIs_change());
        } else if (betType == 1) {
            // Attaches the small white diamond icon to the right of the amount text, 3 pixels from
            // it.
            TextView textView = holder.getView(R.id.item_may_content_value);
            Drawable drawableDiamond = ContextCompat.getDrawable(context, R.mipmap.vp_diamond_icon_white_small);
            textView.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableDiamond,null);
            textView.setCompoundDrawablePadding(3);
            //转换double
            maybeGet = StringUtils.formatDouble2(status.equalsIgnoreCase("lose") ? userBet.getDiamond().get(0).getPaid() : userBet.getDiamond().get(0).getResultX());
            holder.setText(R.id.item_may_content_value, maybeGet);

            holder.setVisible(R.id.item_btn_cancel, userBet.getDiamond().get(0).isIs_cancel());
            holder.setVisible(R.id.item_btn_change, userBet.getDiamond().get(0).isIs_change());
        } else if (betType == 2) {
            maybeGet = String.valueOf(status.equalsIgnoreCase("lose") ? userBet.getGold().get(0).getPaid() : userBet.getGold().get(0).getResultX());
            holder.setText(R.id.item_may_content_value, " " + maybeGet + " P");

            holder.setVisible(R.id.item_btn_cancel, userBet.getGold().get(0).isIs_cancel());
            holder.setVisible(R.id.item_btn_change, userBet.getGold().get(0).isIs_change());
        } else {
            // For any betType other than 0 to 2, the amount is blanked and both buttons are
            // hidden.
            holder.setText(R.id.item_may_content_value, "");

            holder.setVisible(R.id.item_btn_cancel, false);
            holder.setVisible(R.id.item_btn_change, false);
        }
    }

    /**
     * 按钮监听
     * @param userBet userBet
     * @param holder holder
     * @param betType betType
     */
    private void bindClickListeners(BetDetailUserBet userBet, BaseViewHolder holder, int betType) {
        // Each lambda captures this bind's userBet and betType, so a tap reports the bet the row
        // showed when it was last bound.
        holder.getView(R.id.item_btn_cancel).setOnClickListener(view -> onCancelClick(userBet, betType, view));
        holder.getView(R.id.item_btn_change).setOnClickListener(view -> onChangeClick(betType, view));
    }

    private void onCancelClick(BetDetailUserBet userBet, int betType, View view) {
        // VdsAgent is called before the null check, so every tap reaches it even without a
        // listener.
        VdsAgent.lambdaOnClick(view);
        if (listener == null) {
            return;
        }
        // The id comes from the first bet in the list matching betType.
        listener.onCancelRequested(getBetId(userBet, betType), betType);
    }

    private void onChangeClick(int betType, View view) {
        VdsAgent.lambdaOnClick(view);
        if (listener == null) {
            return;
        }
        listener.onChangeRequested(betType);
    }

    /**
     * Converts the first bet's id of the chosen type to a string by concatenation. An unknown
     * betType returns the empty string.
     */
    private String getBetId(BetDetailUserBet userBet, int betType) {
        String betId = "";
        if (betType == 0) {
            betId = userBet.getItem().get(0).getId() + "";
        } else if (betType == 1) {
            betId = userBet.getDiamond().get(0).getId() + "";
        } else if (betType == 2) {
            betId = userBet.getGold().get(0).getId() + "";
        }
        return betId;
    }
}

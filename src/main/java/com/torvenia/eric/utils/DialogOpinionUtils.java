/*
 * Builds the dialogs of the tip purchase flow. Two are VPUnityDialog confirmations that call back
 * only on the main button. The payment sheet is assembled in code as a vertical layout of title,
 * optional price, optional coupon list and pay button inside a bottom-anchored Dialog. The chosen
 * coupon lives in a one-element array shared by the preselection, the adapter callback and the pay
 * button, which reports that coupon's id, or null, to the caller.
 */
package com.torvenia.eric.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenia.eric.R;
import com.torvenia.eric.main.opinion.adapter.OpinionCouponAdapter;
import com.torvenia.eric.main.opinion.bean.OpinionCouponBean;
import com.torvenia.eric.main.opinion.bean.OpinionItemDetailBean;
import com.torvenia.eric.main.widget.dialog.VPUnityDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 观点(方案)相关弹窗: buying a tip, paying after the sale time, changing the chosen match.
 */
public class DialogOpinionUtils {

    /**
     * Called only when the user confirms; cancelling gives no callback.
     */
    public interface OpinionCreateRefreshMatchDialogListener {
        void confirmBtnClick();
    }

    public interface OpinionPayDialogListener {
        /**
         * @param coupon_id the chosen coupon, null to pay without one
         */
        void payBtnClick(Integer coupon_id);
    }

    /**
     * Changing the match drops every choice made for the current one; confirm goes on.
     */
    public static void showRefreshChooseMatchDialog(Context context, final OpinionCreateRefreshMatchDialogListener listener) {
        // The method reference is bound here, so a null listener throws when the dialog is built,
        // not when it is tapped.
        new VPUnityDialog.Builder(context)
                .subTitle(context.getString(R.string.opinion_refresh_match_tips))
                .mainButton(context.getString(R.string.utils_dialog_confirm))
                .cancelButton(context.getString(R.string.utils_dialog_cancel))
                .onMainButtonClick(listener::confirmBtnClick)
                .show();
    }

    /**
     * The tip's sale time is over (the match may have started): buying is still possible, the
     * listener runs on confirm.
     */
    public static void showPayTimeOutConfirmDialog(Context context, final View.OnClickListener listener) {
        // The one-element array lets the click lambda reach the dialog assigned after the builder
        // returns; the view passed on is null if a click came before that assignment.
        final VPUnityDialog[] dialog = new VPUnityDialog[1];
        dialog[0] = new VPUnityDialog.Builder(context)
                .subTitle(context.getString(R.string.opinion_pay_time_out_tips))
                .mainButton(context.getString(R.string.opinion_pay_continue))
                .cancelButton(context.getString(R.string.utils_dialog_cancel))
                .onMainButtonClick(() -> listener.onClick(dialog[0] != null ? dialog[0].getContentView() : null))
                .show();
    }

    /**
     * Payment sheet: the price, the usable coupons (the best one chosen first) and the pay button.
     */
    public static void showOpinionPayDialog(Context context, OpinionCouponBean.DataBean couponBestBean,
                                            OpinionItemDetailBean detailBean, final OpinionPayDialogListener listener,
                                            OpinionCouponBean couponListBean) {
        float density = context.getResources().getDisplayMetrics().density;
        // This is 16 dp truncated to px: at density 2.75 it is 44.
        int pad = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(R.string.opinion_pay_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The price row appears only when the detail, its data and its suggestion are all present;
        // the price and currency name are joined by a space.
        if (detailBean != null && detailBean.getData() != null && detailBean.getData().getSuggestion() != null) {
            OpinionItemDetailBean.DataBean.SuggestionBean suggestion = detailBean.getData().getSuggestion();
            TextView price = new TextView(context);
            price.setText(context.getString(R.string.opinion_pay_price, suggestion.getPrice() + " " + suggestion.getCurrency_type_name()));
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            price.setTextColor(Color.DKGRAY);
            price.setPadding(0, pad / 2, 0, pad / 2);
            layout.addView(price);
        }

        final OpinionCouponBean.DataBean[] selected = new OpinionCouponBean.DataBean[1];
        // The list is new, but its beans are the caller's, so the flags set below change the
        // caller's objects.
        List<OpinionCouponBean.DataBean> coupons = new ArrayList<>();
        if (couponListBean != null && couponListBean.getData() != null) {
            coupons.addAll(couponListBean.getData());
        }
        // Only a usable best coupon is preselected: the coupon with its id is flagged and every
        // other flag is cleared. Otherwise the flags stay as received, and nothing is chosen until
        // the user taps.
        if (couponBestBean != null && couponBestBean.isCanUse()) {
            for (OpinionCouponBean.DataBean coupon : coupons) {
                coupon.setSelected(java.util.Objects.equals(coupon.getId(), couponBestBean.getId()));
            }
            // The choice holds the best coupon object itself, so its id is paid with even when no
            // list entry matched it.
            selected[0] = couponBestBean;
        }
        // With no coupons, the list is left out entirely.
        if (!coupons.isEmpty()) {
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            OpinionCouponAdapter adapter = new OpinionCouponAdapter(couponBean ->
                    selected[0] = couponBean.getSelected() ? couponBean : null);
            list.setAdapter(adapter);
            adapter.setNewData(coupons);
            // Each coupon gets 90 dp, capped at 40% of screen height. At density 3 on a 2400 px
            // screen, 3 coupons take 810 px, while 10 would need 2700 and stop at 960, scrolling
            // the rest.
            int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.4f);
            layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.min(maxHeight, (int) (coupons.size() * 90 * density))));
        }

        TextView pay = new TextView(context);
        pay.setText(R.string.opinion_pay_now);
        pay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        pay.setTextColor(Color.WHITE);
        pay.setGravity(Gravity.CENTER);
        pay.setBackgroundColor(0xFFFF513A);
        pay.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        LinearLayout.LayoutParams payLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        payLp.topMargin = pad;
        layout.addView(pay, payLp);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background leaves only the white layout visible, pinned to
            // the bottom at full width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        pay.setOnClickListener(v -> {
            // The sheet closes before the callback runs. The id sent is that of the coupon chosen
            // at tap time, or null for none.
            dialog.dismiss();
            listener.payBtnClick(selected[0] != null ? selected[0].getId() : null);
        });
        dialog.show();
    }
}

/*
 * Shows snackbars in three styles: a short Snackbar in the app's snackbar colours, a long
 * TSnackbar with a fixed background and centred white 12dp text, and an indefinite missions
 * TSnackbar whose message ends in a tappable phrase. For the missions bar, showMissionsBar creates
 * and styles the bar, and setMissionsTxt appends the phrase and attaches a Clickable span.
 * Clickable then runs the caller's listener and dismisses that bar. Each method styles the bar
 * before calling show. The only shared input any method reads is AppApplication.language.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.widget.snackbar.TSnackbar;

/**
 * 程序名：SnackBarUtils
 * 描    述: SnackBar专门的工具类
 */
public class SnackBarUtils {

    /**
     * Resolves textId against the view's resources and delegates, so both overloads produce
     * identical styling.
     */
    public static void showSnackBar(View view, @StringRes int textId) {
        String msg = view.getResources().getString(textId);
        showSnackBar(view, msg);
    }

    public static void showSnackBar(View view, String msg) {
        Snackbar showSnackBar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
        setSnackbarMessageTextColor(showSnackBar);
        showSnackBar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.snackbar_color));
        showSnackBar.show();
    }

    /**
     * 设置提示框文字颜色
     */
    public static void setSnackbarMessageTextColor(Snackbar snackbar) {
        View view = snackbar.getView();
        // The message TextView is found by R.id.snackbar_text inside the bar's view. The cast and
        // setTextColor require that view to exist and be a TextView.
        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
        tv.setTextColor(ContextCompat.getColor(view.getContext(), R.color.snackbar_text_color));
    }


    /**
     * 顶部通知
     *
     * @param view
     * @param bottomMsg
     */
    public static void showTop(View view, String bottomMsg) {
        // The duration constant comes from Snackbar and is passed to TSnackbar.make. The bar's
        // view and message TextView are restyled before show.
        TSnackbar snackbar = TSnackbar.make(view, bottomMsg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor("#B2000000"));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // COMPLEX_UNIT_DIP makes 12 a density-independent size, so it scales with screen density
        // but not with the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setGravity(Gravity.CENTER);
        snackbar.show();
    }

    /**
     * 顶部通知
     *
     * @param view
     * @param strResourceId
     */
    public static void showTop(CoordinatorLayout view, @StringRes int strResourceId) {
        // Identical styling to the String overload; only the message is resolved from a resource
        // first. A change to one overload's look must be repeated in the other.
        String bottomMsg = view.getResources().getString(strResourceId);
        TSnackbar snackbar = TSnackbar.make(view, bottomMsg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor("#B2000000"));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setGravity(Gravity.CENTER);
        snackbar.show();
    }

    /**
     * 任务通知
     *
     * @param coordinatorLayout
     * @param strResourceId
     */
    public static void showMissionsBar(final CoordinatorLayout coordinatorLayout,
                                       final String strResourceId, View.OnClickListener listener) {

        // strResourceId carries the message text itself, not a resource id. With LENGTH_INDEFINITE
        // the bar has no timeout; the close icon and the Clickable span both call dismiss.
        final TSnackbar tSnackbar = TSnackbar.make(coordinatorLayout, strResourceId, Snackbar.LENGTH_INDEFINITE);
        // The close icon's listener reports the click to VdsAgent, then dismisses. tSnackbar is
        // final so the anonymous listener can capture it.
        tSnackbar.setActionBackground(R.mipmap.ic_missions_snack_close, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                tSnackbar.dismiss();
            }
        });
        View snackbarView = tSnackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor("#FFA914"));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setGravity(Gravity.LEFT);
        // Must run after the TextView is found and styled and before show, because it replaces the
        // text with a spanned version.
        setMissionsTxt(textView, strResourceId, listener, tSnackbar, coordinatorLayout.getContext());
        tSnackbar.show();

    }

    /**
     * 任务通知
     *
     * @param view
     * @param strResourceId
     */
    public static void showMissionsBar(final View view, final String strResourceId, View.OnClickListener listener) {

        // Same setup as the CoordinatorLayout overload but accepts any View; both bodies are
        // duplicated line for line.
        final TSnackbar tSnackbar = TSnackbar.make(view, strResourceId, Snackbar.LENGTH_INDEFINITE);
        tSnackbar.setActionBackground(R.mipmap.ic_missions_snack_close, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                tSnackbar.dismiss();
            }
        });
        View snackbarView = tSnackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor("#FFA914"));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setGravity(Gravity.LEFT);
        setMissionsTxt(textView, strResourceId, listener, tSnackbar, view.getContext());
        tSnackbar.show();
    }

    /**
     * Appends a full-width comma and the localised click phrase to str, then marks a range counted
     * from the end as bold, underlined and clickable. For zh_CN the range is the four characters
     * before the last one; otherwise it is the last four. Example: a linkStr of length 20 gives 15
     * to 19 for zh_CN and 16 to 20 otherwise.
     */
    public static void setMissionsTxt(TextView textView, String str, View.OnClickListener listener,
                                      TSnackbar tSnackbar, Context context) {
        String linkStr = str + "，" + context.getString(R.string.social_v2_missions_snack_click_txt);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(linkStr);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Only zh_CN, in any letter case, takes this branch; every other value, zh_TW included,
        // uses the last-four-characters range.
        if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
            spannableStringBuilder.setSpan(boldSpan, linkStr.length() - 5,
                    linkStr.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(underlineSpan, linkStr.length() - 5,
                    linkStr.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // A new Clickable is made per call, holding this call's listener and bar, so each
            // bar's phrase dismisses only its own bar.
            spannableStringBuilder.setSpan(new Clickable(listener, tSnackbar),
                    linkStr.length() - 5, linkStr.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(boldSpan, linkStr.length() - 4,
                    linkStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(underlineSpan, linkStr.length() - 4,
                    linkStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new Clickable(listener, tSnackbar),
                    linkStr.length() - 4, linkStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Without LinkMovementMethod, touches on the TextView do not reach ClickableSpan.onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);

    }

    /**
     * 文本点击事件
     */
    public static class Clickable extends ClickableSpan implements View.OnClickListener {
        /**
         * The caller's action; it runs before the bar is dismissed.
         */
        private final View.OnClickListener mListener;
        private TSnackbar tSnackbar;

        public Clickable(View.OnClickListener listener, TSnackbar tSnackbar) {
            this.mListener = listener;
            this.tSnackbar = tSnackbar;
        }

        /**
         * One method satisfies both ClickableSpan and View.OnClickListener because their onClick
         * signatures match. The order is: report to VdsAgent, run the listener, then dismiss.
         */
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            mListener.onClick(v);
            tSnackbar.dismiss();
        }

        /**
         * Only the colour is set and super is skipped, so the span takes neither the theme's link
         * colour nor ClickableSpan's own underline. The visible underline comes from the separate
         * UnderlineSpan.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.WHITE);
        }
    }

}

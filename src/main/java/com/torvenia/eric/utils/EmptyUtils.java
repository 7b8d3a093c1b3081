/*
 * Builds empty-state views in code. Every public method picks a text, an optional image, an
 * alignment and two sizes in dp, then passes them to build, which lays out a vertical column that
 * fills its parent. The text view always gets the lv_empty_tx id, so a caller can look it up and
 * replace the text. The top-aligned variants push the column down with dp padding instead of
 * centring it.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.torvenia.eric.R;

/**
 * 列表空数据视图: builds the empty / error views that lists show (an image above a text, whose
 * TextView has the id lv_empty_tx so callers can change the text later).
 */
public class EmptyUtils {

    /** Centred image and text. */
    public static View subView(Context context, @DrawableRes int imgRes, @StringRes int textRes) {
        // There is no top padding because the column is centred; the image is 100dp square.
        return build(context, imgRes, context.getString(textRes), Gravity.CENTER, 0, 100);
    }

    /** Centred image and the given text (e.g. a server error message). */
    public static View subView(Context context, @DrawableRes int imgRes, String text) {
        return build(context, imgRes, text, Gravity.CENTER, 0, 100);
    }

    /** Image and text at the top of the list area (for lists inside scrolling headers). */
    public static View subTopView(Context context, @DrawableRes int imgRes, @StringRes int textRes) {
        return build(context, imgRes, context.getString(textRes), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 60, 100);
    }

    /** As {@link #subTopView}, with a smaller image. */
    public static View subSmallTopView(Context context, @DrawableRes int imgRes, @StringRes int textRes) {
        // This uses 30dp from the top and a 70dp image, against 60dp and 100dp in subTopView.
        return build(context, imgRes, context.getString(textRes), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 30, 70);
    }

    /** Image and text near the top, for lists inside a CoordinatorLayout behaviour. */
    public static View subBehaviorView(Context context, @DrawableRes int imgRes, String text) {
        return build(context, imgRes, text, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 80, 100);
    }

    /** Text only. */
    public static View subTextView(Context context, String text) {
        // An image resource of 0 makes build skip the image, so only the text is shown and the
        // image size is unused.
        return build(context, 0, text, Gravity.CENTER, 0, 0);
    }

    /**
     * Empty friends list of a roll: asks to join first, or to invite at least shareMin friends.
     *
     * @param hasTermJoined the user met the join terms of this roll before
     */
    public static View subTopRollView(Context context, boolean hasTermJoined, boolean joined, int shareMin) {
        String text;
        // The user is either in the roll now or met its join terms earlier. In both cases the text
        // asks for invites, with shareMin as the string's format argument.
        if (joined || hasTermJoined) {
            text = context.getString(R.string.roll_friends_empty_invite, shareMin);
        } else {
            text = context.getString(R.string.roll_friends_empty_join);
        }
        return build(context, R.mipmap.icon_no_data_gray, text, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 60, 100);
    }

    private static View build(Context context, int imgRes, String text, int gravity, int topMarginDp, int imgSizeDp) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(gravity);
        // The column fills its parent so its gravity can centre or top-align it within the whole
        // list area.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The top offset is padding on the column, so it adds to the gravity, e.g. 60dp below the
        // top for subTopView.
        layout.setPadding(0, dp(context, topMarginDp), 0, 0);
        // Android resource ids are never 0, so 0 is used to mean no image.
        if (imgRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imgRes);
            int size = dp(context, imgSizeDp);
            layout.addView(image, new LinearLayout.LayoutParams(size, size));
        }
        TextView textView = new TextView(context);
        textView.setId(R.id.lv_empty_tx);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // This centres each line of a multi-line text under the image.
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // There is a 12dp gap above the text, which is kept even when there is no image.
        lp.topMargin = dp(context, 12);
        layout.addView(textView, lp);
        return layout;
    }

    /**
     * This rounds to the nearest pixel, e.g. 100dp at density 2.625 gives 262.5 + 0.5 = 263 px.
     * The inputs here are never negative, so adding 0.5 is enough.
     */
    private static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

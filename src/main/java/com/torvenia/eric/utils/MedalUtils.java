/*
 * Builds the medal UI: popups describing one or several medals anchored to a view, rows of small
 * medal icons in a LinearLayout that forward a click to a listener, a dialog for reaching a
 * sign-in master level, and helpers that turn a level id into a Roman numeral or join medal ids.
 * Medals of TYPE_MASTER use local mipmap images chosen by getUser_talent_type_id(), where "3" and
 * "2" are named and any other value is treated as level 1. Medals of any other type load a remote
 * icon through Glide, with a default logo on failure. Popups take 80% of the screen width and open
 * above the anchor when the space below it is too small. The shorter showMedalPop overloads only
 * supply default offsets and delegate to the longer ones.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.click.ViewClickKt;
import com.torvenia.eric.main.mine.bean.MedalBean;
import com.torvenia.eric.main.web.CommonWebActivity;
import com.torvenia.eric.main.widget.dialog.VPUnityDialog;
import com.torvenia.eric.utils.token.H5URLUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Describe: 奖章工具类
 */
public class MedalUtils {

    /**
     * Type codes compared with MedalBean.getType(). Only TYPE_MASTER selects the local-image
     * branch, so TYPE_SYSTEM and every other value take the remote-icon branch.
     */
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_MASTER = 2;

    /**
     * Called by the single click handler that setUserMedals and setMineCenterMedals put on the
     * whole layout. It receives the full list passed to those methods and their extra view
     * argument, not the view that was clicked.
     */
    public interface OnMedalClickListener {
        void onMedalClick(@NotNull List<MedalBean> users, View v);
    }

    public static void showMedalPop(Context context, View view, MedalBean medalBean) {
        // Uses a default horizontal offset of 14.5dp, and the next overload adds a default
        // vertical gap of 2.8dp.
        showMedalPop(context, view, medalBean, DensityUtil.dpToPx(14.5f));
    }

    public static void showMedalPop(Context context, View view, MedalBean medalBean, int xOff) {
        showMedalPop(context, view, medalBean, xOff, DensityUtil.dpToPx(2.8f));
    }

    /**
     * Fills the popup for one medal, then places it next to the anchor view. xOff is passed
     * straight through, while vOff is the gap used on either side of the anchor.
     */
    public static void showMedalPop(Context context, View view, MedalBean medalBean, int xOff, int vOff) {
        View contentV = LayoutInflater.from(context).inflate(R.layout.pop_medal, null);
        ImageView ivMedal = contentV.findViewById(com.torvenia.esports.R.id.ivMedal);
        TextView tvMedal = contentV.findViewById(com.torvenia.esports.R.id.tvMedal);
        TextView tvMedalDesc = contentV.findViewById(R.id.tvMedalDesc);
        // The same medal_name resource gets its arguments in a different order depending on the
        // environment: production passes (time, level) and other builds pass (talent type id,
        // time).
        if (medalBean.getType() == TYPE_MASTER) {
            String medalName;
            if (AppApplication.isProduction()){
                // nper_time is multiplied by 1000L, which suggests seconds converted to
                // milliseconds. The long literal keeps the product out of int range, since for
                // example 1,700,000,000 × 1000 would overflow an int.
                medalName = String.format(context.getString(R.string.medal_name),
                        TimeUtils.getMedalTime(medalBean.getNper_time()*1000L),medalBean.getLevel());
            }else {
                medalName = String.format(context.getString(R.string.medal_name), medalBean.getUser_talent_type_id(),
                        TimeUtils.getMedalTime(medalBean.getNper_time()*1000L));
            }
            String medalDesc;
            // Switching on a String calls hashCode, so a null talent type id throws
            // NullPointerException here.
            switch (medalBean.getUser_talent_type_id()) {
                case "3":
                    ivMedal.setImageResource(R.mipmap.sign_in_medal_3_icon);
                    medalDesc = context.getString(R.string.medal_gain_condition2);
                    break;
                case "2":
                    ivMedal.setImageResource(R.mipmap.sign_in_medal_2_icon);
                    // The shared condition string is formatted with 20 for level 2 and 10 for the
                    // default level. Level 3 uses a separate string that takes no argument.
                    medalDesc = String.format(context.getString(R.string.medal_gain_condition), 20);
                    break;
                default:
                    ivMedal.setImageResource(R.mipmap.sign_in_medal_1_icon);
                    medalDesc = String.format(context.getString(R.string.medal_gain_condition), 10);
                    break;
            }
            tvMedal.setText(medalName);
            tvMedalDesc.setText(medalDesc);
        } else {
            // Non-master medals in popups use getIcon_m(), while the icon rows below use
            // getIcon().
            Glide.with(context).load(ImageUtils.getCompressWebpUrl(medalBean.getIcon_m()))
                    .error(R.mipmap.default_vp_logo).into(ivMedal);
            tvMedal.setText(medalBean.getTitle());
            tvMedalDesc.setText(medalBean.getDesc());
        }
        // Popup width is 80% of the screen width, so a 1080 px wide screen gives 864 px.
        int screenW = (int) (DensityUtil.getScreenWidth() * 0.8);
        // Measures with the width capped at screenW. A height spec of 0 means UNSPECIFIED with
        // size 0, so the height is not constrained.
        contentV.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST), 0);
        VPUnityDialog pop = new VPUnityDialog.Builder(context)
                .customView(contentV)
                .hasLayout(true)
                .width(screenW)
                .build();
        // The available space below the anchor is screenH minus its top on screen minus its
        // height. For example, 2000 − 1700 − 100 leaves 200 px.
        int screenH = DensityUtil.getScreenHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int vh = view.getHeight();
        // Measures again with no width or height constraint, and the height read on the next line
        // comes from this pass.
        contentV.measure(0, 0);
        // Flips the popup upward when it is taller than the space below the anchor. With a 300 px
        // popup and 200 px free, up is true, and the y offset becomes −vOff − 300 so the popup is
        // shifted up by its own height plus the gap.
        boolean up = (screenH - location[1] - vh) < contentV.getMeasuredHeight();
        pop.showAsDropDown(view, xOff, up ? -vOff - contentV.getMeasuredHeight() : vOff);
    }

    /**
     * Clears the layout first so repeated calls do not pile up icons. With a null or empty list
     * the layout is left empty and no click listener is set here.
     */
    public static void setUserMedals(Context context, LinearLayout layout, final List<MedalBean> medals,
                                     final MedalUtils.OnMedalClickListener listener, final View view) {
        layout.removeAllViews();
        if (null == medals || medals.isEmpty()) {
            return;
        }
        // One click listener covers the whole row, with 800 as the interval argument. The listener
        // passed in must be non-null by the time a click happens.
        ViewClickKt.setOnClickSingleListener(layout, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                VdsAgent.lambdaOnClick(v);
                listener.onMedalClick(medals, view);
            }
        }, 800);
        // Each icon is 17.4×24.5dp with 1.45dp padding on the sides and 5dp on the top and bottom.
        // The icons are added in list order.
        for (MedalBean medal : medals) {
            ImageView imageViewMedal = new ImageView(context);
            int padding1 = DensityUtil.dpToPx(1.45f);
            int padding2 = DensityUtil.dpToPx(5);
            imageViewMedal.setPadding(padding1, padding2, padding1, padding2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(17.4f),
                    DensityUtil.dpToPx(24.5f));
            // Master medals get the mini image for their talent id, and any id other than "3" or
            // "2" gets the level 1 image.
            if (medal.getType() == TYPE_MASTER) {
                switch (medal.getUser_talent_type_id()) {
                    case "3":
                        imageViewMedal.setImageResource(R.mipmap.sign_in_medal_3_mini);
                        break;
                    case "2":
                        imageViewMedal.setImageResource(R.mipmap.sign_in_medal_2_mini);
                        break;
                    default:
                        imageViewMedal.setImageResource(R.mipmap.sign_in_medal_1_mini);
                        break;
                }
            } else {
                // Non-master medals load getIcon() rather than the getIcon_m() used by the popups.
                Glide.with(context).load(ImageUtils.getCompressWebpUrl(medal.getIcon()))
                        .error(R.mipmap.default_vp_logo).into(imageViewMedal);
            }
            layout.addView(imageViewMedal, lp);
        }
    }

    /**
     * Works the same way as setUserMedals, but with larger cells of 25.51×30.29dp and
     * 2.61dp/3.48dp padding.
     */
    public static void setMineCenterMedals(Context context, LinearLayout layout, final List<MedalBean> medals,
                                           final MedalUtils.OnMedalClickListener listener, final View view) {
        layout.removeAllViews();
        if (null == medals || medals.isEmpty()) {
            return;
        }
        ViewClickKt.setOnClickSingleListener(layout, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                VdsAgent.lambdaOnClick(v);
                listener.onMedalClick(medals, view);
            }
        }, 800);
        for (MedalBean medal : medals) {
            ImageView imageViewMedal = new ImageView(context);
            int padding1 = DensityUtil.dpToPx(2.61f);
            int padding2 = DensityUtil.dpToPx(3.48f);
            imageViewMedal.setPadding(padding1, padding2, padding1, padding2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(25.51f),
                    DensityUtil.dpToPx(30.29f));
            if (medal.getType() == TYPE_MASTER) {
                switch (medal.getUser_talent_type_id()) {
                    case "3":
                        imageViewMedal.setImageResource(R.mipmap.sign_in_medal_3_mini);
                        break;
                    case "2":
                        imageViewMedal.setImageResource(R.mipmap.sign_in_medal_2_mini);
                        break;
                    default:
                        imageViewMedal.setImageResource(R.mipmap.sign_in_medal_1_mini);
                        break;
                }
            } else {
                Glide.with(context).load(ImageUtils.getCompressWebpUrl(medal.getIcon()))
                        .error(R.mipmap.default_vp_logo).into(imageViewMedal);
            }
            layout.addView(imageViewMedal, lp);
        }
    }

    /**
     * Maps "3" to "III" and "2" to "II". Every other non-null value, including "1", gives "I", and
     * null throws NullPointerException.
     */
    public static String getMedalLevel(String user_talent_type_id) {
        switch (user_talent_type_id) {
            case "3":
                return "III";
            case "2":
                return "II";
            case "1":
                return "I";
            default:
                return "I";
        }
    }

    /**
     * Shows a centered dialog for a newly reached sign-in master level. The dialog has a message
     * with the level phrase highlighted, the unlock image, a hint for the next level, and three
     * buttons that close it.
     */
    public static void showSignInMasterDialog(Context context, MedalBean medalBean) {
        View contentV = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in_master, null);
        ImageView ivMasterClose = contentV.findViewById(R.id.ivMasterClose);
        ImageView ivMedal = contentV.findViewById(com.torvenia.esports.R.id.ivMedal);
        TextView tvContent = contentV.findViewById(com.torvenia.esports.R.id.tvContent);
        TextView tvNextLevel = contentV.findViewById(com.torvenia.esports.R.id.tvNextLevel);
        TextView tvKnow = contentV.findViewById(R.id.tvKnow);
        TextView tvDetail = contentV.findViewById(R.id.tvDetail);
        String msgText;
        String msgCMSText;
        // As in the popups, production formats with the level from getLevel() and other builds
        // format with the talent type id. The argument order of the level-up message also differs
        // between the two.
        if (AppApplication.isProduction()){
            if ("1".equals(medalBean.getUser_talent_type_id())) {
                msgText = String.format(context.getString(R.string.sign_in_master_level_1_congratulation),
                        TimeUtils.getMedalTime(medalBean.getNper_time()*1000L));
            } else {
                msgText = String.format(context.getString(R.string.sign_in_master_level_up_congratulation),
                        TimeUtils.getMedalTime(medalBean.getNper_time()*1000L), medalBean.getLevel());
            }
            // msgCMSText is the level phrase that the next lines search for inside msgText to
            // color it.
            msgCMSText = String.format(context.getString(R.string.sign_in_master_level), medalBean.getLevel());
        }else {
            if ("1".equals(medalBean.getUser_talent_type_id())) {
                msgText = String.format(context.getString(R.string.sign_in_master_level_1_congratulation),
                        TimeUtils.getMedalTime(medalBean.getNper_time()*1000L));
            } else {
                msgText = String.format(context.getString(R.string.sign_in_master_level_up_congratulation),
                        medalBean.getUser_talent_type_id(), TimeUtils.getMedalTime(medalBean.getNper_time()*1000L));
            }
            msgCMSText = String.format(context.getString(R.string.sign_in_master_level), medalBean.getUser_talent_type_id());
        }
        SpannableString spannableString = new SpannableString(msgText);
        // msgText must contain msgCMSText. If it does not, indexOf returns −1 and setSpan throws
        // IndexOutOfBoundsException.
        int start = msgText.indexOf(msgCMSText);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ffa914)), start, start + msgCMSText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        // Level "1" shows the condition for level 2, and "2" shows the condition for level 3. Any
        // other id, including "3", shows the level 3 image and hides the next-level text.
        switch (medalBean.getUser_talent_type_id()) {
            case "1":
                ivMedal.setImageResource(R.mipmap.sign_in_unlock_1_img);
                tvNextLevel.setText(context.getString(R.string.sign_in_master_level_2_condition));
                break;
            case "2":
                ivMedal.setImageResource(R.mipmap.sign_in_unlock_2_img);
                tvNextLevel.setText(context.getString(R.string.sign_in_master_level_3_condition));
                break;
            default:
                ivMedal.setImageResource(R.mipmap.sign_in_unlock_3_img);
                tvNextLevel.setVisibility(View.GONE);
                // Reports the visibility change to the VdsAgent tracking hook, which matches how
                // the other visibility and click calls in this file are handled.
                VdsAgent.onSetViewVisibility(tvNextLevel, View.GONE);
                break;
        }
        int screenW = (int) (DensityUtil.getScreenWidth() * 0.8);
        VPUnityDialog pop = new VPUnityDialog.Builder(context)
                .customView(contentV)
                .width(screenW)
                .build();
        // Listeners are attached after show() and capture pop. All three buttons dismiss the
        // dialog, and tvDetail then opens the sign-in description page under the H5 article host.
        pop.show();
        ivMasterClose.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            pop.dismiss();
        });
        tvKnow.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            pop.dismiss();
        });
        tvDetail.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            pop.dismiss();
            CommonWebActivity.start(context, H5URLUtils.getH5ArticleHost() + "news/description/signin");
        });
    }

    /**
     * The list variant defaults to no horizontal offset and a 2.8dp vertical gap.
     */
    public static void showMedalPop(Context context, View view, List<MedalBean> medals) {
        showMedalPop(context, view, medals, 0, DensityUtil.dpToPx(2.8f));
    }

    public static void showMedalPop(Context context, View view, List<MedalBean> medals, int xOff, int vOff) {
        // A null or empty list shows nothing.
        if (medals != null && !medals.isEmpty()) {
            LinearLayout contentV = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_medal_info_list, null);
            for (int i = 0; i < medals.size(); i++) {
                View medalItemV = LayoutInflater.from(context).inflate(R.layout.layout_medal_info_item, null);
                View vLine = medalItemV.findViewById(R.id.vLine);
                ImageView ivMedal = medalItemV.findViewById(com.torvenia.esports.R.id.ivMedal);
                TextView tvMedal = medalItemV.findViewById(com.torvenia.esports.R.id.tvMedal);
                TextView tvMedalDesc = medalItemV.findViewById(R.id.tvMedalDesc);
                // Hides the divider on the first row only, so dividers appear only between items.
                if (i == 0) {
                    vLine.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(vLine, View.GONE);
                }
                MedalBean medal = medals.get(i);
                // Each row fills its fields the same way as the single-medal popup, including
                // using getIcon_m() for non-master medals.
                if (TYPE_MASTER == medal.getType()) {
                    String medalName;
                    if (AppApplication.isProduction()){
                        medalName = String.format(context.getString(R.string.medal_name),
                                TimeUtils.getMedalTime(medal.getNper_time()*1000L),medal.getLevel());
                    }else {
                        medalName = String.format(context.getString(R.string.medal_name), medal.getUser_talent_type_id(),
                                TimeUtils.getMedalTime(medal.getNper_time()*1000L));
                    }
                    String medalDesc;
                    switch (medal.getUser_talent_type_id()) {
                        case "3":
                            ivMedal.setImageResource(R.mipmap.sign_in_medal_3_icon);
                            medalDesc = context.getString(R.string.medal_gain_condition2);
                            break;
                        case "2":
                            ivMedal.setImageResource(R.mipmap.sign_in_medal_2_icon);
                            medalDesc = String.format(context.getString(R.string.medal_gain_condition), 20);
                            break;
                        default:
                            ivMedal.setImageResource(R.mipmap.sign_in_medal_1_icon);
                            medalDesc = String.format(context.getString(R.string.medal_gain_condition), 10);
                            break;
                    }
                    tvMedal.setText(medalName);
                    tvMedalDesc.setText(medalDesc);
                } else {
                    Glide.with(context).load(ImageUtils.getCompressWebpUrl(medal.getIcon_m()))
                            .error(R.mipmap.default_vp_logo).into(ivMedal);
                    tvMedal.setText(medal.getTitle());
                    tvMedalDesc.setText(medal.getDesc());
                }
                contentV.addView(medalItemV);
            }
            // Sizing and the up-or-down placement are the same as in the single-medal popup, but
            // the height here is that of the whole list.
            int screenW = (int) (DensityUtil.getScreenWidth() * 0.8);
            contentV.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST), 0);
            VPUnityDialog pop = new VPUnityDialog.Builder(context)
                    .customView(contentV)
                    .hasLayout(true)
                    .width(screenW)
                    .build();
            int screenH = DensityUtil.getScreenHeight();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int vh = view.getHeight();
            contentV.measure(0, 0);
            boolean up = (screenH - location[1] - vh) < contentV.getMeasuredHeight();
            pop.showAsDropDown(view, xOff, up ? -vOff - contentV.getMeasuredHeight() : vOff);
        }
    }

    /**
     * Joins ids with commas in list order, so ids "4", "9" and "12" give "4,9,12". An empty list
     * returns null, and a null list throws NullPointerException.
     */
    public static String getMedalIds(List<MedalBean> medals) {
        String medalIds = null;
        for (MedalBean medalBean : medals) {
            if (null == medalIds) {
                medalIds = medalBean.getId();
            } else {
                medalIds = medalIds + "," + medalBean.getId();
            }
        }
        return medalIds;
    }
}

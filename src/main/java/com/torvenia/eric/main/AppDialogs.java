/*
 * Static helpers that register a daily wake-up alarm for the push service and build the app's
 * modal dialogs: the version-update prompt and the two results of an invite check. Each dialog
 * method inflates a layout, fills it from the given bean, wraps it in a VPUnityDialog and wires
 * the buttons. The update dialog is the only one returned to the caller. The invite dialogs are
 * shown and not kept.
 */
package com.torvenia.eric.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.vp.moes.greendao.GreenVersion;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.click.ViewClickKt;
import com.torvenia.eric.main.active.ui.activity.ActivePageH5Activity;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.news.bean.NewInviteUserBean;
import com.torvenia.eric.main.widget.button.DownloadProgressButton;
import com.torvenia.eric.main.widget.dialog.VPUnityDialog;
import com.torvenia.eric.push.GeTuiPushService;
import com.torvenia.eric.service.UpdateService;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.H5Utils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AppDialogs {

    /**
     * Action string set on the alarm intent, so starts coming from this alarm carry a fixed action
     * that can be compared against.
     */
    public static final String PUSH_ALARM_ACTION = "pushAlarmManager";

    /**
     * Registers a daily repeating alarm that starts GeTuiPushService with PUSH_ALARM_ACTION, but
     * only when the stored preference is true.
     */
    public static void schedulePushAlarm() {
        // A missing key counts as false, so nothing is scheduled until the preference has been
        // written as true. An alarm registered by an earlier call is not cancelled here.
        if (!SPUtils.getBoolean("Sign_awoke_witch", false)) {
            return;
        }
        Intent alarmIntent = new Intent(AppApplication.getAppContext(), GeTuiPushService.class);
        alarmIntent.setAction(PUSH_ALARM_ACTION);
        Context context = AppApplication.getAppContext();
        VdsAgent.onPendingIntentGetServiceBefore(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Request code 0 with FLAG_CANCEL_CURRENT means a repeat call cancels the previous
        // PendingIntent and builds a new one, so the alarm set below replaces the old one instead
        // of adding a second.
        PendingIntent pIntent = PendingIntent.getService(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        VdsAgent.onPendingIntentGetServiceAfter(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT, pIntent);

        AlarmManager manager = (AlarmManager) AppApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        //每天10点0分10秒触发，每隔一天重复一次
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 10);
        calendar.set(Calendar.MILLISECOND, 0);

        // Example: called at 09:30, the first trigger is today at 10:00:10. Called at 11:00, it is
        // tomorrow at 10:00:10, because a start time in the past would make setRepeating fire at
        // once.
        if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
            //今天的触发时间已过，从第二天开始
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // RTC_WAKEUP uses wall-clock time and wakes the device. INTERVAL_DAY repeats the alarm
        // every 24 hours after the first trigger.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pIntent);
    }

    /**
     * Builds, shows and returns a non-cancelable update prompt. For a forced version the user can
     * only download or quit, since any dismissal ends the process.
     */
    public static VPUnityDialog createUpdateDialog(Activity activity, GreenVersion version) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_download, null);
        ImageView cancelBtn=view.findViewById(R.id.cancelBtn);
        TextView subTitle = view.findViewById(R.id.tv_subtitle);
        TextView tvVersion = view.findViewById(R.id.tv_version);
        DownloadProgressButton mDownBtn = view.findViewById(R.id.down_bt);

        // Hiding the close icon, together with setCancelable(false) below, leaves no normal way
        // out of a forced update.
        if(version.getForced()){
            cancelBtn.setVisibility(View.GONE);
        }

        //version update info
        tvVersion.setText(activity.getString(R.string.version) + " V" + version.getVersion());
        subTitle.setText(version.getInstruction());
        // Store builds only change the button label here. The click handler checks the same flag
        // again to choose between opening the market and downloading.
        if(AppApplication.isGooglePlay()){
            mDownBtn.setText(activity.getString(R.string.v_286_download_google_btn));
        }

        VPUnityDialog dialog = new VPUnityDialog.Builder(activity)
                .customView(view)
                .width(DensityUtil.getScreenWidth()-DensityUtil.dpToPx(60.0F))
                .background(R.color.transparent)
                .hasLayout(true).build();
        dialog.setCancelable(false);
        dialog.show();

        //download button click
        mDownBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The return skips the analytics event at the end. So that event is recorded only
                // on the in-app download path, including attempts blocked by the permission check.
                if(AppApplication.isGooglePlay()){
                    //go to google play download
                    AppUtils.goToMarket(activity);
                    return;
                }else{
                    // begin download
                    if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ){
                        ToastUtils.showToast(activity, activity.getString(R.string.function_storage_properly));
                    }else {
                        UpdateService.Builder.create(version.getUrl()).start(activity);
                        // A forced dialog stays open while the download runs, because dismissing
                        // it would trigger the listener below and exit the app.
                        if(!version.getForced()) {
                            dialog.dismiss();
                        }
                    }
                }

                AnalyticsTracker.onEvent("App_Force_Update_Upgrade");
            }
        });
        cancelBtn.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(dialog1 -> {
            //强制更新
            if (version.getForced()) {
                // System.exit(0) ends the whole process, so closing a forced update in any way
                // also closes the app.
                System.exit(0);
            }
        });
        return dialog;
    }

    /**
     * Shows the reward dialog for a newly invited user. The text names the inviter only when the
     * bean has an inviter with a positive id. The score falls back to the literal "1000" when the
     * award or its number is missing or empty. The same property map, with IF_Share set by the
     * inviter check, goes with both the page-view event at the end and the use-now click event.
     */
    public static void showInviteSuccessDialog(NewInviteUserBean data, Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_invitee_login_success, null);
        VPUnityDialog showDialog = new VPUnityDialog.Builder(activity)
                .customView(view)
                .width((int) (DensityUtil.getScreenWidth() * 0.8))
                .hasLayout(true)
                .show();
        ImageView ivClose = view.findViewById(com.torvenia.esports.R.id.ivClose);
        TextView tvAwardContent = view.findViewById(R.id.tvAwardContent);
        TextView tvScore = view.findViewById(R.id.tvScore);
        TextView tvUseNow = view.findViewById(R.id.tvUseNow);
        Map<String, Object> map = new HashMap<>();
        if (data.getInviter() != null && data.getInviter().getId() > 0) {
            tvAwardContent.setText(String.format(activity.getString(R.string.receive_extra_with_inviter), data.getInviter().getNickname()));
            map.put("IF_Share", "通过分享链接");
        } else {
            tvAwardContent.setText(R.string.receive_extra);
            map.put("IF_Share", "不是通过分享链接");
        }
        if (data.getAward() != null && !TextUtils.isEmpty(data.getAward().getNum())) {
            tvScore.setText(data.getAward().getNum());
        } else {
            tvScore.setText("1000");
        }
        ivClose.setOnClickListener(v -> {
            showDialog.dismiss();
        });
        // The use-now click closes the dialog, opens MainActivity with "user" and then logs. 1000L
        // is passed to the single-click helper as its interval.
        ViewClickKt.setOnClickSingleListener(tvUseNow, v -> {
            showDialog.dismiss();
            MainActivity.startToMainActivity(activity, "user");
            AnalyticsTracker.trackWithProperties("APP_ZX_1000JF_MSSY_YMLL", map);
        },1000L);
        AnalyticsTracker.trackWithProperties("APP_ZX_1000JF_YMLL", map);
    }

    /**
     * Shows a confirm dialog saying the invite no longer applies and offering to invite friends
     * instead. It uses the same "1000" score fallback as the success dialog.
     */
    public static void showInviteInvalidDialog(NewInviteUserBean data, Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_normal_confirm, null);
        VPUnityDialog mDialog = new VPUnityDialog.Builder(activity)
                .customView(view)
                .width((int) (DensityUtil.getScreenWidth() * 0.8))
                .hasLayout(true)
                .show();
        TextView tvTitle = view.findViewById(com.torvenia.esports.R.id.tvTitle);
        TextView tvContent = view.findViewById(com.torvenia.esports.R.id.tvContent);
        TextView tvCancel = view.findViewById(com.torvenia.esports.R.id.tvCancel);
        TextView tvSure = view.findViewById(com.torvenia.esports.R.id.tvSure);
        tvTitle.setText(R.string.invite_invalid_tips);
        String score = "1000";
        if (data.getAward() != null && !TextUtils.isEmpty(data.getAward().getNum())) {
            score = data.getAward().getNum();
        }
        String tips = String.format(activity.getString(R.string.invite_friend_register_reward_tips), score);
        String highlight = String.format(activity.getString(R.string.invite_friend_register_reward_highlight), score);
        // The highlight is formatted with the same score and located inside the full tip with
        // indexOf. Both spans cover exactly that range, so for score 500 the formatted highlight
        // text must appear word for word inside the formatted tip.
        int start = tips.indexOf(highlight);
        SpannableString spannableString = new SpannableString(tips);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_ffa914)), start, start + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        tvSure.setText(R.string.invite_friend_now);
        tvCancel.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        // Opens the treasure activity page in the H5 activity and then dismisses. Unlike the
        // success dialog, no analytics event is sent.
        ViewClickKt.setOnClickSingleListener(tvSure,v -> {
            ActivePageH5Activity.start(activity, H5Utils.getTreasureActUrl());
            mDialog.dismiss();
        },1000L);
    }
}

/*
 * Shows a daily sign-in reminder only while the stored is_check_in flag is false, and tapping the
 * reminder opens SignInActivity. After posting it, the app token is set to daily_notice_10.
 */
package com.torvenia.eric.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.constant.NotificationConstants;
import com.torvenia.eric.main.mine.ui.activity.SignInActivity;
import com.torvenia.eric.utils.NotificationUtil;
import com.torvenia.eric.utils.sp.SPUtils;

/**
 * 签到推送的广播
 */
public class SignPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        boolean isSignIn = SPUtils.getBoolean("is_check_in", false);
        if (!isSignIn) {
            // Increments the shared counter (for example, 4 becomes 5) and uses the new value as
            // both the PendingIntent request code and the id passed to
            // NotificationUtil.notification. This gives each reminder a PendingIntent distinct
            // from earlier ones.
            int id = NotificationUtil.getId() + 1;
            NotificationUtil.setId(id);
            Intent intentEvent = new Intent(context, SignInActivity.class);
            // VdsAgent is notified immediately before and after the PendingIntent is created, with
            // the same arguments each time.
            VdsAgent.onPendingIntentGetActivityShortBefore(context, id, intentEvent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pi = PendingIntent.getActivity(context, id, intentEvent, PendingIntent.FLAG_UPDATE_CURRENT);
            VdsAgent.onPendingIntentGetActivityShortAfter(context, id, intentEvent, PendingIntent.FLAG_UPDATE_CURRENT, pi);
            NotificationUtil.notification(context, pi, id, context.getString(R.string.sign_daily),
                    context.getString(R.string.sign_daily),
                    context.getString(R.string.sign_get_reward), "sign_in", NotificationConstants.signDailyChannel);
            AppApplication.setToken("daily_notice_10");
        }
    }
}

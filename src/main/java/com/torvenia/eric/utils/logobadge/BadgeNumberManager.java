package com.torvenia.eric.utils.logobadge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 桌面图标角标: sets the unread count on the launcher icon through the launcher's broadcast /
 * provider (Samsung, Sony, HTC, Huawei style launchers); does nothing where none listens.
 */
public class BadgeNumberManager {

    private final Context mContext;

    private BadgeNumberManager(Context context) {
        mContext = context;
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    /**
     * @param number the count to show, 0 clears the badge
     */
    public void setBadgeNumber(int number) {
        if (mContext == null) {
            return;
        }
        int count = Math.max(0, number);
        Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        ComponentName component = launch.getComponent();
        String packageName = mContext.getPackageName();
        String className = component.getClassName();
        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", packageName);
            intent.putExtra("badge_count_class_name", className);
            mContext.sendBroadcast(intent);
        } catch (RuntimeException ignored) {
        }
        try {
            Bundle extra = new Bundle();
            extra.putString("package", packageName);
            extra.putString("class", className);
            extra.putInt("badgenumber", count);
            mContext.getContentResolver().call(
                    android.net.Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (RuntimeException ignored) {
            // launcher without this provider
        }
    }
}

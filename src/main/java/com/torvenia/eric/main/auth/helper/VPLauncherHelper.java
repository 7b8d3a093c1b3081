/*
 * Builds an intent for LaunchActivity with the origin as a string extra and starts it from
 * whatever context it is given; a null context starts nothing.
 */
package com.torvenia.eric.main.auth.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;

/**
 * Opens the sign-in screen, telling it where the sign-in was started from
 * (AppConstants.LoginFrom).
 */
public final class VPLauncherHelper {

    public static final String EXTRA_LOGIN_FROM = "login_from";

    private VPLauncherHelper() {
    }

    public static void launch(Context context, String from) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.putExtra(EXTRA_LOGIN_FROM, from);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Decides whether a user is logged in by checking for a non-empty "uid" string in SPUtils storage,
 * and starts LaunchActivity when it is missing. One shared instance is created lazily by
 * getInstance. Callers set the public listener field; notifyLoggedIn or notifyError then calls it
 * and clears it, so each listener set is notified at most once.
 */
package com.torvenia.eric.main.auth.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.utils.sp.SPUtils;

public class LoginManager {
    private Context context;

    public LoginListener listener = null;

    private static volatile LoginManager instance;

    private LoginManager() {
    }

    /**
     * Synchronized on the method and double-checked on the class; the first caller creates the
     * instance and every later call returns that same object.
     */
    public synchronized static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public LoginManager withContext(Context mContext) {
        context = mContext;
        return instance;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(SPUtils.getString("uid", ""));
    }

    /**
     * Returns true at once when a uid is stored; otherwise it launches LaunchActivity with request
     * code 1, which the calling activity can match in onActivityResult, and returns false so the
     * caller stops.
     */
    public boolean requireLogin(Activity activity) {
        if (!TextUtils.isEmpty(SPUtils.getString("uid", "")))
            return true;
        Intent intent = new Intent(activity, LaunchActivity.class);
        activity.startActivityForResult(intent, 1);
        return false;
    }

    public boolean requireLoginNewTask(Context context) {
        if (!TextUtils.isEmpty(SPUtils.getString("uid", "")))
            return true;
        Intent intent = new Intent(context, LaunchActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a non-Activity
        // context such as the application context, and throws without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }

    public void startLoginNewTask(Context context) {
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void notifyLoggedIn() {
        if (listener != null) {
            listener.onLoggedIn();
            // Clearing after the call means a second notify without a newly set listener does
            // nothing.
            listener = null;
        }
    }

    public void notifyError(String msg) {
        if (listener != null) {
            listener.onError(msg);
            listener = null;
        }
    }
}

// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: no push connection is
// made, so no client id or message ever arrives.
package com.igexin.sdk;

import android.app.Activity;
import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }

    /** Reached by reflection from the app; there is no push activity to register. */
    private void registerPushActivity(Context context, Class<?> activityClass) {
    }

    /** No client id: the SDK never connects. */
    public String getClientid(Context context) {
        return null;
    }

    /** No privacy alert is shown, so the listener hears that it was ignored. */
    public void showPrivacyAlert(Activity activity, OnPrivacyClickListener listener) {
        if (listener != null) {
            listener.onPrivacyIgnore();
        }
    }
}

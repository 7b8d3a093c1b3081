// Stand-in for the UiStatus library (com.fengchen.uistatus), which no registry serves: written from
// the app's calls. Answers "is the network available" through the check the app registers (true when none is).
package com.fengchen.uistatus;

import android.content.Context;

import com.fengchen.uistatus.listener.OnRequestNetworkStatusEvent;

public class UiStatusNetworkStatusProvider {

    private static final UiStatusNetworkStatusProvider INSTANCE = new UiStatusNetworkStatusProvider();

    private OnRequestNetworkStatusEvent event;

    public static UiStatusNetworkStatusProvider getInstance() {
        return INSTANCE;
    }

    public void registerOnRequestNetworkStatusEvent(OnRequestNetworkStatusEvent event) {
        this.event = event;
    }

    public boolean isNetworkAvailable(Context context) {
        return event == null || event.onRequestNetworkStatus(context);
    }
}

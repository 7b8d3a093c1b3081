// Stand-in for the UiStatus library (com.fengchen.uistatus), which no registry serves: written from
// the app's calls.
package com.fengchen.uistatus.listener;

import android.content.Context;

public interface OnRequestNetworkStatusEvent {
    boolean onRequestNetworkStatus(Context context);
}

// Stand-in for the UiStatus library (com.fengchen.uistatus), which no registry serves: written from
// the app's calls.
package com.fengchen.uistatus.listener;

import android.view.View;

public interface OnRetryListener {
    void onUiStatusRetry(Object target, UiStatusControllerRef controller, View trigger);

    /** The controller that showed the status view, as handed to the listener. */
    interface UiStatusControllerRef {
        void changeUiStatus(int uiStatus);
    }
}

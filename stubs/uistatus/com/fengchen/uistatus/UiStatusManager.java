// Stand-in for the UiStatus library (com.fengchen.uistatus), which no registry serves: written from
// the app's calls. Holds the app-wide status layouts (layout, retry trigger view, retry listener) and the
// top/bottom margins of the widget statuses; UiStatusController shows them.
package com.fengchen.uistatus;

import android.util.SparseArray;

import com.fengchen.uistatus.listener.OnRetryListener;

public class UiStatusManager {

    static final class Config {
        final int layoutId;
        final int retryTriggerViewId;
        final OnRetryListener listener;

        Config(int layoutId, int retryTriggerViewId, OnRetryListener listener) {
            this.layoutId = layoutId;
            this.retryTriggerViewId = retryTriggerViewId;
            this.listener = listener;
        }
    }

    private static final UiStatusManager INSTANCE = new UiStatusManager();

    private final SparseArray<Config> configs = new SparseArray<>();
    private final SparseArray<int[]> widgetMargins = new SparseArray<>();

    public static UiStatusManager getInstance() {
        return INSTANCE;
    }

    public UiStatusManager addUiStatusConfig(int uiStatus, int layoutResId) {
        return addUiStatusConfig(uiStatus, layoutResId, 0, null);
    }

    public UiStatusManager addUiStatusConfig(int uiStatus, int layoutResId, int retryTriggerViewId, OnRetryListener listener) {
        configs.put(uiStatus, new Config(layoutResId, retryTriggerViewId, listener));
        return this;
    }

    /** Margins, in dp, of a widget status view from the top and bottom of its container. */
    public UiStatusManager setWidgetMargin(int uiStatus, int marginTopDp, int marginBottomDp) {
        widgetMargins.put(uiStatus, new int[]{marginTopDp, marginBottomDp});
        return this;
    }

    Config getConfig(int uiStatus) {
        return configs.get(uiStatus);
    }

    int[] getWidgetMargin(int uiStatus) {
        return widgetMargins.get(uiStatus);
    }
}

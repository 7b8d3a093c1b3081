// Stand-in for the UiStatus library (com.fengchen.uistatus), which no registry serves: written from
// the app's calls. Shows the layout registered for a status over a bound content view.
package com.fengchen.uistatus;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fengchen.uistatus.listener.OnRetryListener;

public class UiStatusController implements OnRetryListener.UiStatusControllerRef {

    private final SparseArray<View> statusViews = new SparseArray<>();
    private FrameLayout container;
    private View content;
    private Object target;
    private int current = UiStatus.CONTENT;

    public static UiStatusController get() {
        return new UiStatusController();
    }

    /** Puts the content view into a frame (in its place in the parent) that the status views cover. */
    public View bind(View contentView) {
        target = contentView;
        content = contentView;
        container = new FrameLayout(contentView.getContext());
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(container, index, lp);
        }
        container.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    public int getCurrentUiStatus() {
        return current;
    }

    @Override
    public void changeUiStatus(int uiStatus) {
        current = uiStatus;
        for (int i = 0; i < statusViews.size(); i++) {
            statusViews.valueAt(i).setVisibility(View.GONE);
        }
        if (content != null) {
            content.setVisibility(uiStatus == UiStatus.CONTENT || uiStatus >= UiStatus.WIDGET_NETWORK_ERROR ? View.VISIBLE : View.INVISIBLE);
        }
        if (uiStatus == UiStatus.CONTENT || container == null) {
            return;
        }
        View view = statusViews.get(uiStatus);
        if (view == null) {
            view = createStatusView(uiStatus);
            if (view == null) {
                return;
            }
            statusViews.put(uiStatus, view);
        }
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
    }

    private View createStatusView(int uiStatus) {
        UiStatusManager.Config config = UiStatusManager.getInstance().getConfig(uiStatus);
        if (config == null) {
            return null;
        }
        Context context = container.getContext();
        View view = LayoutInflater.from(context).inflate(config.layoutId, container, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(view.getLayoutParams());
        int[] margin = UiStatusManager.getInstance().getWidgetMargin(uiStatus);
        if (margin != null) {
            lp.topMargin = dp(context, margin[0]);
            lp.bottomMargin = dp(context, margin[1]);
        }
        container.addView(view, lp);
        if (config.retryTriggerViewId != 0) {
            View trigger = view.findViewById(config.retryTriggerViewId);
            if (trigger != null) {
                trigger.setOnClickListener(v -> {
                    if (config.listener != null) {
                        config.listener.onUiStatusRetry(target, this, v);
                    }
                });
            }
        }
        return view;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

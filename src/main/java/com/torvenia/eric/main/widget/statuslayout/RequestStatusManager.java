/*
 * Lays one status view at a time over the Activity's android.R.id.content frame and takes it away
 * again. Every show path inflates a fresh view. show() then removes whatever currentLayout holds
 * before adding the new one, so at most one overlay from this manager is attached at a time.
 * showLoadingLayout(listener) checks connectivity first and shows the error layout instead when no
 * connected network is active. Click handlers are bound to each newly inflated view, and taps
 * reach the shared OnStatusChildClickListener, which may be null.
 */
package com.torvenia.eric.main.widget.statuslayout;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvenia.eric.R;

/**
 * Shows a loading, error or custom layout over an Activity's content (in android.R.id.content,
 * placed with the given layout params), and removes it again with showSuccessLayout. Taps on
 * the error layout's retry view and on the given views of a custom layout go to the
 * OnStatusChildClickListener.
 */
public class RequestStatusManager {

    /** Told by showLoadingLayout(listener) that the network is up and loading may start. */
    public interface NetworkStatusListener {
        void onNormal();
    }

    /**
     * Gives the inflater, the content frame to add overlays to, and the connectivity service.
     */
    private final Activity activity;
    /**
     * Copied in show() for each overlay, so this instance is never handed to a view itself; null
     * means the overlay fills the content frame.
     */
    private final FrameLayout.LayoutParams layoutParams;
    private final int loadingLayoutId;
    private final int errorLayoutId;
    private final OnStatusChildClickListener onStatusChildClickListener;
    /**
     * The overlay this manager last attached, or null; remove() detaches exactly this view and
     * nothing else in the content frame.
     */
    private View currentLayout;

    private RequestStatusManager(Builder builder) {
        this.activity = builder.activity;
        this.layoutParams = builder.layoutParams;
        this.loadingLayoutId = builder.loadingLayoutId;
        this.errorLayoutId = builder.errorLayoutId;
        this.onStatusChildClickListener = builder.onStatusChildClickListener;
    }

    public void showLoadingLayout() {
        show(inflate(loadingLayoutId));
    }

    /** Shows the loading layout and calls onNormal when the network is up, else the error layout. */
    public void showLoadingLayout(NetworkStatusListener listener) {
        // The check runs before anything is shown, so with no network the listener is never called
        // and the loading layout never appears.
        if (!isNetworkAvailable()) {
            showErrorLayout();
            return;
        }
        // Loading is attached before onNormal, so whatever the listener starts already has the
        // loading overlay on screen.
        showLoadingLayout();
        if (listener != null) {
            listener.onNormal();
        }
    }

    public void showErrorLayout() {
        View errorLayout = inflate(errorLayoutId);
        // If the layout has no view with this id, the whole error layout becomes the tap target.
        View retry = errorLayout.findViewById(R.id.bt_status_error_click);
        (retry != null ? retry : errorLayout).setOnClickListener(view -> {
            if (onStatusChildClickListener != null) {
                onStatusChildClickListener.onErrorChildClick(view);
            }
        });
        show(errorLayout);
    }

    public void showSuccessLayout() {
        // Success means no overlay, so the content underneath is visible as it was.
        remove();
    }

    /** Shows layoutId; taps on the views with clickViewIds go to onCustomerChildClick. */
    public View showCustomLayout(int layoutId, int... clickViewIds) {
        View customLayout = inflate(layoutId);
        // A caller can pass an explicit null array, and ids not found in the layout are skipped
        // without error.
        if (clickViewIds != null) {
            for (int id : clickViewIds) {
                View view = customLayout.findViewById(id);
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(v -> {
                    if (onStatusChildClickListener != null) {
                        onStatusChildClickListener.onCustomerChildClick(v);
                    }
                });
            }
        }
        show(customLayout);
        return customLayout;
    }

    private View inflate(int layoutId) {
        // With a null root the XML root's layout attributes are not applied; show() supplies the
        // params instead.
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    private void show(View view) {
        // Removing first keeps repeated show calls from stacking overlays; if the content frame is
        // missing, the old overlay is still gone and currentLayout stays null.
        remove();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout.LayoutParams params = layoutParams != null
                ? new FrameLayout.LayoutParams(layoutParams)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A clickable overlay takes taps on its blank areas, so they do not reach the content
        // underneath.
        view.setClickable(true);
        content.addView(view, params);
        currentLayout = view;
    }

    private void remove() {
        // The parent is checked because the view may already have been detached elsewhere;
        // currentLayout is cleared either way.
        if (currentLayout != null && currentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
    }

    private boolean isNetworkAvailable() {
        // False when the service is missing, when there is no active network, or when the active
        // one is not connected.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static final class Builder {
        private final Activity activity;
        private FrameLayout.LayoutParams layoutParams;
        /**
         * Default layouts, used unless the builder is told otherwise.
         */
        private int loadingLayoutId = R.layout.layout_status_layout_manager_loading;
        private int errorLayoutId = R.layout.layout_status_layout_manager_error;
        private OnStatusChildClickListener onStatusChildClickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayoutParams(FrameLayout.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder setLoadingLayout(int loadingLayoutId) {
            this.loadingLayoutId = loadingLayoutId;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.onStatusChildClickListener = listener;
            return this;
        }

        public RequestStatusManager build() {
            return new RequestStatusManager(this);
        }
    }
}

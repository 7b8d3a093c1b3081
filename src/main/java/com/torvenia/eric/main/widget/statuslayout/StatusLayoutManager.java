/*
 * Swaps a content view with loading, empty, error or custom status views inside a FrameLayout. The
 * frame is created on the first show call and put where the content view was, with the content
 * view's layout params. Loading, empty and error views are inflated once and cached, so their
 * click listeners are set only once; custom views are inflated anew on every call. showLayout
 * keeps currentLayout as the single visible state: the content view is hidden and restored, while
 * status views are added to and removed from the frame. Until the content view has a parent,
 * showLayout does nothing.
 */
package com.torvenia.eric.main.widget.statuslayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvenia.eric.R;

/**
 * Covers a content view with a loading, empty, error or custom layout, and uncovers it
 * (showSuccessLayout). The content view stays in the tree (in a frame that takes its place and
 * holds the status layout above it), hidden while covered, so its views can still be looked up.
 * Taps on the retry views of the empty and error layouts and on the given views of a custom layout
 * go to the OnStatusChildClickListener.
 */
public class StatusLayoutManager {

    private final View contentLayout;
    private final int loadingLayoutId;
    private final int emptyLayoutId;
    private final int errorLayoutId;
    private final OnStatusChildClickListener onStatusChildClickListener;

    /**
     * The wrapper frame; null until the first showLayout call made while contentLayout has a
     * parent.
     */
    private FrameLayout parentLayout;
    /**
     * The visibility the content view had when it was last covered, put back when it is uncovered;
     * e.g. content set to GONE, then loading, then success leaves it GONE rather than VISIBLE.
     */
    private int contentVisibility;
    private View currentLayout;
    private View loadingLayout;
    private View emptyLayout;
    private View errorLayout;

    private StatusLayoutManager(Builder builder) {
        this.contentLayout = builder.contentLayout;
        this.loadingLayoutId = builder.loadingLayoutId;
        this.emptyLayoutId = builder.emptyLayoutId;
        this.errorLayoutId = builder.errorLayoutId;
        this.onStatusChildClickListener = builder.onStatusChildClickListener;
        // Starting with the content view as current means the first status call hides the content
        // instead of removing a status view that isn't there.
        this.currentLayout = contentLayout;
    }

    public void showSuccessLayout() {
        // Called first, this still wraps the content view in the frame and then returns, because
        // the content is already current.
        showLayout(contentLayout);
    }

    public void showLoadingLayout() {
        // Inflated only once; later calls reuse the same view.
        if (loadingLayout == null) {
            loadingLayout = inflate(loadingLayoutId);
        }
        showLayout(loadingLayout);
    }

    public void showEmptyLayout() {
        if (emptyLayout == null) {
            emptyLayout = inflate(emptyLayoutId);
            // Without a view of this id, the whole empty layout becomes the tap target.
            View retry = emptyLayout.findViewById(R.id.bt_status_empty_click);
            (retry != null ? retry : emptyLayout).setOnClickListener(view -> {
                if (onStatusChildClickListener != null) {
                    onStatusChildClickListener.onEmptyChildClick(view);
                }
            });
        }
        showLayout(emptyLayout);
    }

    public void showErrorLayout() {
        if (errorLayout == null) {
            errorLayout = inflate(errorLayoutId);
            // Same fallback as the empty layout: no view with this id means the whole error layout
            // takes the tap.
            View retry = errorLayout.findViewById(R.id.bt_status_error_click);
            (retry != null ? retry : errorLayout).setOnClickListener(view -> {
                if (onStatusChildClickListener != null) {
                    onStatusChildClickListener.onErrorChildClick(view);
                }
            });
        }
        showLayout(errorLayout);
    }

    /** Shows layoutId; taps on the views with clickViewIds go to onCustomerChildClick. */
    public View showCustomLayout(int layoutId, int... clickViewIds) {
        // Not cached, so each call gets a new view and the listeners belong to that view alone.
        View customLayout = inflate(layoutId);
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
        showLayout(customLayout);
        return customLayout;
    }

    private View inflate(int layoutId) {
        // Status views are inflated with the content view's context, so they use the same theme.
        return LayoutInflater.from(contentLayout.getContext()).inflate(layoutId, null);
    }

    /** Shows view over the content view: the first call puts the content view in a frame in its place. */
    private void showLayout(View view) {
        // First-call wrapping, e.g. content at index 2 of a LinearLayout: it is removed, the frame
        // goes in at index 2 with the content's params, and the content is re-added inside the
        // frame to fill it.
        if (parentLayout == null) {
            // With no parent yet, the call is dropped and parentLayout stays null, so a later call
            // tries the wrapping again.
            if (!(contentLayout.getParent() instanceof ViewGroup)) {
                return;
            }
            ViewGroup parent = (ViewGroup) contentLayout.getParent();
            int index = parent.indexOfChild(contentLayout);
            parentLayout = new FrameLayout(contentLayout.getContext());
            parent.removeViewAt(index);
            // The frame takes the content view's own layout params, so the old parent sizes and
            // places it as it did the content.
            parent.addView(parentLayout, index, contentLayout.getLayoutParams());
            parentLayout.addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Showing the view that is already current does nothing, so the view is not removed and
        // added again.
        if (currentLayout == view) {
            return;
        }
        // The content is made INVISIBLE rather than removed, so it keeps its size and its child
        // views can still be found.
        if (currentLayout == contentLayout) {
            contentVisibility = contentLayout.getVisibility();
            contentLayout.setVisibility(View.INVISIBLE);
        } else {
            parentLayout.removeView(currentLayout);
        }
        if (view == contentLayout) {
            contentLayout.setVisibility(contentVisibility);
        } else {
            // A view with another parent is detached first, because ViewGroup.addView throws for a
            // child that already has a parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Added after the content view, so it draws above it in the frame.
            parentLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        currentLayout = view;
    }

    public static final class Builder {
        private final View contentLayout;
        private int loadingLayoutId = R.layout.layout_status_layout_manager_loading;
        private int emptyLayoutId = R.layout.layout_status_layout_manager_empty;
        private int errorLayoutId = R.layout.layout_status_layout_manager_error;
        private OnStatusChildClickListener onStatusChildClickListener;

        /** contentLayout: the view the status layouts cover. */
        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setLoadingLayout(int loadingLayoutId) {
            this.loadingLayoutId = loadingLayoutId;
            return this;
        }

        public Builder setEmptyLayout(int emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            return this;
        }

        public Builder setErrorLayout(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.onStatusChildClickListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}

/*
 * Lightweight fragment base with no presenter or binding: it only inflates a layout and tracks
 * whether its view exists, so subclasses can defer loading to lazyLoad.
 */
package com.torvenia.eric.main.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Minimal fragment base: inflates getLayoutId (none when 0), records when the view exists
 * (isViewCreated) and then calls lazyLoad, which subclasses use to load once they are both
 * created and visible.
 */
public abstract class AbsFragment extends Fragment {

    protected View rootView;
    protected boolean viewInitialized;
    protected boolean isViewCreated;

    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no layout the fragment has no view, and Android then skips onViewCreated, so
        // isViewCreated stays false and lazyLoad is never called.
        if (getLayoutId() == 0) {
            return null;
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before lazyLoad, so an override that checks isViewCreated finds it true.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that later lazyLoad calls can tell the view is gone; a view recreated from
        // the back stack sets it again and calls lazyLoad again.
        isViewCreated = false;
    }

    /**
     * Called once the inflated root exists, before initViews.
     */
    protected void onInflated(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void lazyLoad() {
    }
}

/*
 * Fragment base that builds its view once with data binding and a view model. The first
 * onCreateView inflates getLayoutId through DataBindingUtil, or uses the parent's view when that
 * id is 0. It then registers with ApiManager's event bus, creates the view model and runs
 * initViews, then initData. Later calls return the same root after detaching it from its old
 * parent, so this setup is not repeated. onDestroy releases the view model and unregisters from
 * the bus.
 */
package com.torvenia.eric.main.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.vm.BaseViewModel;
import com.torvenia.eric.main.common.base.EmptyEvent;

import org.greenrobot.eventbus.Subscribe;

public abstract class BindingFragment<VB extends ViewDataBinding, VM extends BaseViewModel>
        extends AbsFragment {

    protected VB binding;
    public VM viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("onCreateView", getClass().getName());

        // A reused root skips all setup below, so initViews and initData run only once per root.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            if (getLayoutId() != 0) {
                binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
                rootView = binding.getRoot();
            } else {
                // On this path binding stays null, and subclasses must not rely on it.
                rootView = super.onCreateView(inflater, container, savedInstanceState);
            }
            onInflated(savedInstanceState);
            ApiManager.getEventBus().register(this);
            viewInitialized = true;
            viewModel = createViewModel();
            if (viewModel != null) {
                // The view model gets its context before initViews, so views set up there can
                // already use it.
                viewModel.setContext(getContext());
            }
            initViews();
            if (binding != null) {
                // Applies pending binding expressions now, so values set in initViews are on
                // screen before initData runs.
                binding.executePendingBindings();
            }

            initData();
        }
        return rootView;
    }

    protected abstract void initViews();

    protected abstract VM createViewModel();

    @Override
    public void onDestroy() {
        // The view model is released and the bus unregistered before the parent's destroy step.
        if (viewModel != null) {
            viewModel.release();
        }
        //解绑EventBus
        ApiManager.getEventBus().unregister(this);
        super.onDestroy();
    }

    protected void openActivity(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(EmptyEvent event) {
    }
}

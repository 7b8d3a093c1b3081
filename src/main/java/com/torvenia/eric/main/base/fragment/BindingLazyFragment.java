/*
 * Defers data loading until the fragment is both visible to the user and has its view created.
 * setUserVisibleHint records the visibility and calls lazyLoad. lazyLoad runs loadData once, the
 * first time both conditions hold, and runs onLazyLoad on every call where both hold.
 */
package com.torvenia.eric.main.base.fragment;

import androidx.databinding.ViewDataBinding;

import com.torvenia.eric.main.base.vm.BaseViewModel;

/**
 * 懒加载
 */
public abstract class BindingLazyFragment<VB extends ViewDataBinding, VM extends BaseViewModel> extends BindingFragment<VB, VM> {

    /**
     * Cleared by the first loadData call, so later visible calls run only onLazyLoad.
     */
    private boolean firstLoad = true;
    private boolean userVisible = false;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;

        if (userVisible) {
            lazyLoad();
        }
    }

    @Override
    protected void lazyLoad() {
        if (userVisible && isViewCreated && firstLoad) {//第一次加载
            firstLoad = false;
            loadData();
        }

        if (userVisible && isViewCreated) {//每次可见时加载
            onLazyLoad();
        }
    }

    protected void onLazyLoad() {

    }

    protected abstract void loadData();
}

/*
 * Base fragment for ImmersionBar screens. Each lifecycle and visibility callback is passed on to
 * an ImmersionProxy built around this fragment as its ImmersionOwner; the owner callbacks are left
 * empty here for subclasses. onCreateView inflates getLayoutId, binds ButterKnife fields to that
 * view and makes a LoadingDialog, and onViewCreated then calls initViews. onCreate registers with
 * ApiManager's event bus, and also with EventBusHelper when isEventBusEnabled is true; onDestroy
 * undoes both. When the view is destroyed, a presenter set through setDestroyCallback is detached
 * and the loading dialog is dismissed.
 */
package com.torvenia.eric.main.base.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.gyf.immersionbar.components.ImmersionOwner;
import com.gyf.immersionbar.components.ImmersionProxy;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.common.base.EmptyEvent;
import com.torvenia.eric.main.common.base.EventBusHelper;
import com.torvenia.eric.main.common.base.EventMessage;
import com.torvenia.eric.main.widget.dialog.LoadingDialog;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：可immersionBar扩展的Fragment基类</p>
 */
public abstract class BaseImmersionFragment extends SupportFragment implements ImmersionOwner {
    /**
     * Holds the view from the latest onCreateView. Before a new layout is inflated, the previous
     * one is detached from any parent.
     */
    protected View rootView;

    private static final String TAG = "Base";

    //ImmersionBar的懒加载方式
    //1.在fragment的onHiddenChanged()进行内部的方法回调。
    //2.在fragment的setUserVisibleHint()进行内部的方法回调

    private ImmersionProxy immersionBar;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The proxy already exists here because the constructor builds it, and this hint can
        // arrive before onCreate.
        immersionBar.setUserVisibleHint(isVisibleToUser);//isVisibleToUser是true，说明当前Fragment可见
    }

    private BasePresenter destroyCallback;
    private LoadingDialog loadingDialog;


    public BaseImmersionFragment() {
        // Built in the constructor, not in onCreate, so callbacks that come before onCreate (such
        // as setUserVisibleHint) find a non-null proxy.
        immersionBar = new ImmersionProxy(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar.onCreate(savedInstanceState);
        // The fragment is attached before onCreate, so getActivity returns the host activity at
        // this point.
        taskId = getActivity().getTaskId();
        // This registration is unconditional, and onDestroy always unregisters from the same bus.
        ApiManager.getEventBus().register(this);

        Log.i(TAG, "onCreate: " + this.getClass().getName());

        // 使用eventBus
        if (isEventBusEnabled()) {
            // isEventBusEnabled is checked again in onDestroy. An override must return the same
            // value both times so that each register is paired with an unregister.
            EventBusHelper.register(this);
        }
    }

    private int taskId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionBar.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化视图控件
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected void initData() {

    }


    @Override
    public void onResume() {
        Log.i(TAG, "onResume: " + this.getClass().getName());
        super.onResume();
        immersionBar.onResume();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause: " + this.getClass().getName());

        super.onPause();
        immersionBar.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removing the old root from its parent lets a reused container accept the freshly
        // inflated view.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        Log.i(TAG, "onCreateView: " + this.getClass().getName());

        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);

        // Each new view gets a dialog built from the current context, replacing any earlier one.
        loadingDialog = new LoadingDialog(getContext());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The proxy is told after the framework's own destroy step has run.
        immersionBar.onDestroy();
        //解绑EventBus
        ApiManager.getEventBus().unregister(this);

        // 注销事件总线
        if (isEventBusEnabled()) {
            EventBusHelper.unregister(this);
        }
    }

    /**
     * 当 Fragment 被 hide、show 时调用
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionBar.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionBar.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached with the view, not with the fragment, so it stops with the
        // views it may update.
        if (destroyCallback != null) {
            destroyCallback.detach();
        }
        // Dismisses the dialog so that it does not stay on screen after the view is gone.
        hideLoading();
    }

    /**
     * These ImmersionOwner overrides are empty; immersionBarEnabled() below only returns true.
     */
    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onLazyBeforeView() {

    }

    @Override
    public void onLazyAfterView() {

    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    public void showLoading() {
        getLoadingDialog().show();
    }

    public void hideLoading() {
        getLoadingDialog().dismiss();
    }

    private LoadingDialog getLoadingDialog() {
        // Creates the dialog on demand, so showLoading or hideLoading works even if onCreateView
        // has not yet made one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        return loadingDialog;
    }

    protected void openActivity(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    protected void setDestroyCallback(BasePresenter presenter) {
        // Only one presenter is kept; a later call replaces the earlier one.
        destroyCallback = presenter;
    }

    protected abstract int getLayoutId();

    /**
     * 子类覆写该方法以使用 eventBus
     *
     * @return 默认为false
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Subscriber methods for the buses this fragment joins. Greenrobot EventBus refuses to
     * register an object whose class has none, so these empty handlers give every subclass at
     * least one. Subclasses may override them.
     */
    @Subscribe
    public void onEvent(EmptyEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyEvent(EventMessage event) {
    }
}

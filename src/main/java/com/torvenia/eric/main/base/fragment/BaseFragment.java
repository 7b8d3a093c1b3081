/*
 * Maps the Fragmentation library's lifecycle onto a fixed set of overridable hooks and ties what a
 * fragment acquires to the lifetime of its view. The layout id travels down a chain of getters,
 * ButterKnife binds the inflated view, and onViewCreated runs the view hooks and then registers on
 * the event bus. onDestroyView undoes all of it: it dismisses the dialog, detaches and forgets
 * every presenter and leaves the bus, so a view recreated from the back stack starts clean.
 */
package com.torvenia.eric.main.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the app's plain fragments. The layout comes from getContentViewId (by default
 * getLayoutId, then getLayoutResId, then getContentLayoutRes); ButterKnife binds it, then the view
 * hooks run in this order: initContentViews, initView, setupViews, initViews, initData. When the
 * fragment is first shown (onLazyInitView) onLazyLoad, onLazyInit, initData(Bundle) and
 * onInitData(Bundle) run. Presenters handed over through setPresenter / attachPresenter /
 * addPresenter / registerPresenter are detached when the view is destroyed. A fragment with
 * @Subscribe methods is on the event bus from the end of onViewCreated to onDestroyView.
 */
public abstract class BaseFragment extends SupportFragment {

    protected View rootView;

    /**
     * Owned presenters; each appears only once, so detach runs once per presenter.
     */
    private final List<BasePresenter> presenters = new ArrayList<>();
    private LoadingDialog loadingDialog;

    /**
     * Each getter defers to the next, so a subclass can override whichever one it likes; e.g.
     * overriding only getLayoutResId makes getContentViewId return that id. One of them must
     * return a real layout, since inflating 0 throws.
     */
    protected int getContentViewId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return getContentLayoutRes();
    }

    protected int getContentLayoutRes() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentViewId(), container, false);
        // Binding here fills the bound view fields before any hook in onViewCreated runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContentViews();
        initView();
        setupViews();
        initViews();
        initData();
        // Registered last, so no event reaches the subscriber methods before the view and data
        // hooks have run.
        registerEventBus();
    }

    /**
     * Fragments with @Subscribe methods receive events while their view exists; one that already
     * registered itself is left as it is, one without subscriber methods is skipped.
     */
    private void registerEventBus() {
        EventBus bus = ApiManager.getEventBus();
        // EventBus throws when an object registers twice, and addPresenterEventBus may already
        // have registered this fragment.
        if (!bus.isRegistered(this)) {
            try {
                bus.register(this);
            } catch (EventBusException e) {
                // no @Subscribe methods
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // These four run in this order the first time the fragment becomes visible, after the view
        // hooks of onViewCreated.
        onLazyLoad();
        onLazyInit();
        initData(savedInstanceState);
        onInitData(savedInstanceState);
    }

    protected void initContentViews() {
    }

    protected void initView() {
    }

    protected void setupViews() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * Runs once, when the fragment is first visible.
     */
    protected void onLazyLoad() {
    }

    /**
     * Runs once, right after onLazyLoad.
     */
    protected void onLazyInit() {
    }

    /**
     * Runs after onLazyLoad, when the fragment is first visible.
     */
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Runs last when the fragment is first visible.
     */
    public void onInitData(Bundle savedInstanceState) {
    }

    protected void loadData() {
    }

    protected void setPresenter(BasePresenter presenter) {
        addPresenter(presenter);
    }

    protected void attachPresenter(BasePresenter presenter) {
        addPresenter(presenter);
    }

    protected void addPresenter(BasePresenter presenter) {
        // Null is ignored and contains (equals) drops a repeat; e.g. setPresenter(p) followed by
        // attachPresenter(p) keeps one entry, so p.detach runs once.
        if (presenter != null && !presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    protected void registerPresenter(BasePresenter presenter) {
        addPresenter(presenter);
    }

    /**
     * For presenters whose results come back as events: the presenter is kept like addPresenter's,
     * and this fragment is made sure to be on the event bus.
     */
    protected void addPresenterEventBus(BasePresenter presenter) {
        addPresenter(presenter);
        // Can run before the view exists, e.g. from onCreate; onViewCreated then finds the
        // fragment registered and leaves it as it is.
        registerEventBus();
    }

    /**
     * True while the fragment is shown to the user.
     */
    protected boolean isFragmentVisible() {
        return isSupportVisible();
    }

    /**
     * True while the fragment is attached to a live activity.
     */
    protected boolean isFragmentActive() {
        // Each check guards the next, so getActivity is never dereferenced while null, and a
        // finishing activity counts as inactive.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    public void hideKeyboard() {
        if (getActivity() != null && getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the window token of the fragment's view, so it needs both the activity and the
            // view; without either it does nothing.
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    protected void showLoading() {
        getLoadingDialog().show();
    }

    protected void hideLoading() {
        getLoadingDialog().dismiss();
    }

    protected void dismissLoading() {
        hideLoading();
    }

    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        return loadingDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is built on this fragment's context, so it is dismissed and dropped together
        // with the view.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        for (BasePresenter presenter : presenters) {
            presenter.detach();
        }
        // Cleared so that a view recreated from the back stack starts with an empty presenter
        // list.
        presenters.clear();
        // Fragments without subscriber methods never got registered, hence the check.
        if (ApiManager.getEventBus().isRegistered(this)) {
            ApiManager.getEventBus().unregister(this);
        }
    }
}

/*
 * Gives SupportActivity screens the same lifecycle setup as the player base activity. The theme is
 * set through setThemeRes before super.onCreate, then the subclass layout and initViews run, along
 * with event bus and activity stack registration. On destroy it removes those and detaches the
 * presenter, and it has no player recovery logic.
 */
package com.torvenia.eric.main.news.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StyleRes;

import butterknife.ButterKnife;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.framwork.storage.prefs.ConfigManager;
import com.torvenia.eric.main.base.activity.ActivityStack;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.common.base.EmptyEvent;
import com.torvenia.eric.main.widget.dialog.LoadingDialog;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;

public abstract class YouTubeListBaseActivity extends SupportActivity {

    private BasePresenter presenter;
    private LoadingDialog loadingDialog;

    private int themeRes = R.style.WhiteTheme;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ConfigManager.wrapContext(newBase));
    }

    protected void setThemeRes(@StyleRes int resId) {
        themeRes = resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(themeRes);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ApiManager.getEventBus().register(this);
        ButterKnife.bind(this);
        ActivityStack.getInstance().push(this);
        loadingDialog = new LoadingDialog(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiManager.getEventBus().unregister(this);
        ActivityStack.getInstance().remove(this);
        // Dismisses through getLoadingDialog, which creates a dialog if none exists, so the call
        // never acts on null.
        hideLoading();
        if (presenter != null) presenter.detach();
    }

    protected void setPresenter(BasePresenter p) {
        presenter = p;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void onInitialized() {

    }

    public void showLoading() {
        getLoadingDialog().show();
    }

    public void hideLoading() {
        getLoadingDialog().dismiss();
    }

    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    /**
     * Empty subscriber that keeps the class acceptable for the event bus registration in onCreate,
     * since a class with no subscribe methods cannot be registered.
     */
    @Subscribe
    public void onEvent(EmptyEvent ev) {
    }

}

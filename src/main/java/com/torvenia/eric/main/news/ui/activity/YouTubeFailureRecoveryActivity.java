/*
 * Base activity for screens that host a YouTube player. It applies a theme, inflates the subclass
 * layout, binds views and registers with the event bus and an activity stack, then undoes those
 * registrations on destroy. When player setup fails with a recoverable error, it shows the
 * library's error dialog and retries with the subclass provider once that dialog returns. Any
 * other failure goes to onPlaybackFailed.
 */
package com.torvenia.eric.main.news.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StyleRes;

import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.framwork.storage.prefs.ConfigManager;
import com.torvenia.eric.main.base.activity.ActivityStack;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.common.base.EmptyEvent;
import com.torvenia.eric.main.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;

public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private static final int REQUEST_RECOVERY = 1;

    private BasePresenter presenter;
    private LoadingDialog loadingDialog;

    /**
     * Applied in onCreate before super.onCreate, so setThemeRes takes effect only when called
     * before that point.
     */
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
        // Registered here and unregistered in onDestroy; the empty onEvent subscriber below gives
        // the class a subscribe method, which the event bus requires before it accepts
        // registration.
        ApiManager.getEventBus().register(this);
        ButterKnife.bind(this);
        ActivityStack.getInstance().push(this);
        // Created up front here, but getLoadingDialog also creates one lazily, so showLoading and
        // hideLoading never act on a null dialog.
        loadingDialog = new LoadingDialog(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiManager.getEventBus().unregister(this);
        ActivityStack.getInstance().remove(this);
        hideLoading();
        // The presenter is optional: subclasses supply it through setPresenter, and it is detached
        // only here.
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

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {

        if (errorReason.isUserRecoverableError()) {
            // 如果是user recoverable可恢复错误，就调用以下方法 从弹出的对话框中继续播放
            Dialog dialog = errorReason.getErrorDialog(this, REQUEST_RECOVERY);
            // After the dialog is shown, the same dialog is also passed to VdsAgent.
            dialog.show();
            VdsAgent.showDialog(dialog);

        } else {
            onPlaybackFailed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs when the recovery dialog returns, whatever its result code, and asks the subclass
        // provider to initialize again, so the success or failure callback fires once more.
        if (requestCode == REQUEST_RECOVERY) {
            getPlayerProvider().initialize("mineral-circlet-260809",
                    this);
        }
    }

    @Subscribe
    public void onEvent(EmptyEvent event) {
    }

    protected abstract YouTubePlayer.Provider getPlayerProvider();

    protected abstract void onPlaybackFailed();

}

/*
 * Base for the app's screens. In onCreate it applies a theme, inflates the layout, binds views,
 * registers event-bus subscribers and records the screen in ActivityStack; onDestroy reverses
 * these steps, and the context is wrapped through ConfigManager before any of it. Subclasses plug
 * in through overridable hooks (getLayoutId or getContentViewId, initView or initViews,
 * setupStatusBar or setStatusBar, needsEventBus) and through presenters that are detached on
 * destroy. It also routes back presses through an overridable chain, forwards activity results
 * down the whole fragment tree, and shows dialogs on bet-submit and roll-result events.
 */
package com.torvenia.eric.main.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.framwork.storage.prefs.ConfigManager;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.common.base.EmptyEvent;
import com.torvenia.eric.main.common.base.EventBusHelper;
import com.torvenia.eric.main.predict.event.BetSubmitEvent;
import com.torvenia.eric.main.predict.ui.fragment.DiamondExchangeGroupFragment;
import com.torvenia.eric.main.roll.event.ChatroomRollEvent;
import com.torvenia.eric.main.widget.dialog.LoadingDialog;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.sp.SPUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
* @Description: Activity基类
*/
public abstract class BaseActivity extends SupportActivity {
    private static final String TAG = "Base";
    /**
     * Built in onCreate; getLoadingDialog builds one on demand while it is still null.
     */
    private LoadingDialog loadingDialog;
    protected InputMethodManager inputMethodManager;
    protected BasePresenter presenter;
    /**
     * Presenters handed over through attachPresenter / bindPresenter / addPresenter; detached with
     * the one set through setPresenter in onDestroy.
     */
    private final List<BasePresenter> presenters = new ArrayList<>();
    /**
     * Read once, by setTheme in onCreate, so setThemeRes only takes effect if a subclass calls it
     * before super.onCreate runs.
     */
    private int themeResId = R.style.WhiteTheme;
    /**
     * True only between onResume and onPause; roll-result dialogs are shown only while it is set.
     */
    private boolean resumed;

    protected BaseActivity() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ConfigManager.wrapContext(newBase));
    }

    protected void setThemeRes(@StyleRes int themeRes) {
        themeResId = themeRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views pick up
        // its attributes.
        setTheme(themeResId);
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With neither getLayoutId nor getContentViewId overridden the id is 0, so a subclass must
        // supply one of them.
        setContentView(getLayoutId());
        setupStatusBar();
        ApiManager.getEventBus().register(this);
        // Binding comes after setContentView so the annotated views can be found, and before
        // initView, which may use them.
        ButterKnife.bind(this);
        ActivityStack.getInstance().push(this);//管理Activity
        loadingDialog = new LoadingDialog(this);
        initView();
        Log.i(TAG, "onCreate: " + getLocalClassName());
        // A second, opt-in registration through EventBusHelper. needsEventBus is checked again in
        // onDestroy to unregister, so its result should stay the same for the screen's whole life.
        if (needsEventBus()) {
            EventBusHelper.register(this);
        }
        // Each newly created screen resets this shared preference flag to false.
        SPUtils.put("bet_dialog_is_show", false);
    }

    protected void setupStatusBar() {
        setStatusBar();
    }

    /**
     * Status bar of screens that set it this way; called when setupStatusBar is not overridden.
     */
    protected void setStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.colorAccent);
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume: " + getLocalClassName());
        super.onResume();
        AnalyticsTracker.onStartTrack(this, getClass().getSimpleName());
        resumed = true;
    }


    @Override
    protected void onPause() {
        Log.i(TAG, "onPause: " + getLocalClassName());
        super.onPause();
        onPauseHideKeyboard();
        AnalyticsTracker.onEndTrack(this, getClass().getSimpleName());
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy: " + getLocalClassName());
        super.onDestroy();
        // Each registration made in onCreate is undone here: the ApiManager bus, the ActivityStack
        // entry and, below, the EventBusHelper one; the loading dialog is dismissed as well.
        ApiManager.getEventBus().unregister(this);
        ActivityStack.getInstance().remove(this);
        hideLoading();
        if (presenter != null) {
            presenter.detach();
        }
        // The presenter set through setPresenter is skipped here in case it was also added to the
        // list, so it is detached only once.
        for (BasePresenter p : presenters) {
            if (p != presenter) {
                p.detach();
            }
        }
        presenters.clear();
        if (needsEventBus()) {
            EventBusHelper.unregister(this);
        }
    }

    protected void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    protected void attachPresenter(BasePresenter presenter) {
        addPresenter(presenter);
    }

    protected void bindPresenter(BasePresenter presenter) {
        addPresenter(presenter);
    }

    protected void addPresenter(BasePresenter presenter) {
        // Null and already-listed presenters are ignored, so adding the same one twice still
        // detaches it only once.
        if (presenter != null && !presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    /**
     * Loads (or reloads) the screen's data. Screens call it themselves at the end of initViews and
     * from their retry views, so the base does not call it a second time.
     */
    protected void loadData() {
    }

    /**
     * Called from onPause; screens that keep the soft keyboard open hide it here.
     */
    public void onPauseHideKeyboard() {
    }

    /**
     * The toolbar back button of screens that name it this way.
     */
    public void onBack() {
        onBackPressed();
    }

    /**
     * Back goes through handleBackPressed, then onCloseRequest, then onExit, so a screen can take
     * over at whichever step it overrides; by default the top fragment is popped or the activity
     * finished.
     */
    @Override
    public void onBackPressedSupport() {
        handleBackPressed();
    }

    public void handleBackPressed() {
        onCloseRequest();
    }

    public void onCloseRequest() {
        onExit();
    }

    public void onExit() {
        super.onBackPressedSupport();
    }

    // 不调用 super，不保存实例状态
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 把结果分发给所有 Fragment
        FragmentManager fm = getSupportFragmentManager();
        // Walks the activity's own fragments and hands each non-null one to
        // dispatchActivityResult, which also reaches their child fragments.
        if( fm.getFragments()!= null ){
            for (int index = 0; index < fm.getFragments().size();
                 index++) {
                Fragment frag = fm.getFragments().get(index);
                if (frag == null) {
                    Log.w(TAG, "Activity result no fragment exists for index: 0x"
                            + Integer.toHexString(requestCode));
                } else {
                    dispatchActivityResult(frag, requestCode, resultCode,
                            data);
                }
            }
        }

    }
    /**
     * 递归调用，对所有子Fragement生效
     */
    private void dispatchActivityResult(Fragment frag, int requestCode,
                                        int resultCode, Intent data) {
        // Depth-first: this fragment gets the result first, then each non-null child and, through
        // recursion, every deeper descendant.
        frag.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "MyBaseFragmentActivity");
        List<Fragment> fragments = frag.getChildFragmentManager().getFragments();
        if(fragments != null){
            for (Fragment childFrag : fragments) {
                if (childFrag != null) {
                    dispatchActivityResult(childFrag, requestCode, resultCode,
                            data);
                }
            }
        }
        if( fragments == null){
            Log.e(TAG, "MyBaseFragmentActivity1111");
        }

    }


    public void showLoading() {
        getLoadingDialog().show();
    }

    public void hideLoading() {
        getLoadingDialog().dismiss();
    }

    private LoadingDialog getLoadingDialog() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    protected void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BetSubmitEvent event) {
        // Returns early only when this instance is MainActivity and MainActivity is not on top of
        // ActivityStack; every other subscribed screen goes on to show the dialog. With
        // [MainActivity, SomeScreen], MainActivity returns while SomeScreen shows it.
        if (!(ActivityStack.getInstance().isTopActivity("com.torvenia.eric.main.MainActivity"))
                && getClass().getName().equalsIgnoreCase("com.torvenia.eric.main.MainActivity")) {
            Logger.d("TAG", " topActivity not is MainActivity, so return " + getClass().getName());
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Create and show the dialog.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(
                "DiamondExchangeDOTA2Fragment");
        // Any fragment already under this tag is removed in the same transaction, so the new
        // dialog replaces the old one instead of stacking on it.
        if (prev != null) {
            ft.remove(prev);
        }
        DiamondExchangeGroupFragment newFragment = new DiamondExchangeGroupFragment();
        // show(ft, tag) adds the dialog and commits ft; its returned id is passed to VdsAgent
        // together with the fragment and tag.
        VdsAgent.showDialogFragment(newFragment, ft, "DiamondExchangeDOTA2Fragment", newFragment.show(ft, "DiamondExchangeDOTA2Fragment"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatroomRollEvent event) {
        // Only a screen currently in the foreground shows the dialog; paused screens ignore the
        // event.
        if (resumed)
            DialogUtils.showRollResultDialog(this, event.getTitle(), event.getContent(), event.getImageUrl(), event.getPrizeName(), event.getWinnerName(), event.getRollId());
    }

    /**
     * Override to return true for screens that need the EventBusHelper registration made in
     * onCreate.
     */
    protected boolean needsEventBus() {
        return false;
    }
    /**
     * An EmptyEvent delivered to a screen is ignored here.
     */
    @Subscribe
    public void onEvent(EmptyEvent event) {
    }


    /**
     * Defers to getContentViewId, so subclasses can override either name.
     */
    protected int getLayoutId() {
        return getContentViewId();
    }

    /**
     * Layout of screens that name it this way; used when getLayoutId is not overridden.
     */
    protected int getContentViewId() {
        return 0;
    }

    protected void onLayoutReady() {
    }

    /**
     * Called from onCreate after view binding and after the screen is pushed onto ActivityStack.
     */
    protected void initView() {
        initViews();
    }

    /**
     * View setup of screens that name it this way; called when initView is not overridden.
     */
    protected void initViews() {
    }


}

/*
 * Shows the security tokens kept in SecurityTokenStore as a list with a shared 30-second
 * countdown, and adjusts the list and its header from the guard binding state that
 * SecurityPresenter reports back through the SecurityView callbacks. Setup and each reload run
 * loadTokens for local data and then, for a logged-in user, ask the presenter for guard status,
 * which arrives in onGuardStatus. A java.util.Timer ticks once a second off the main thread and
 * passes the current countdown value to a main-thread Handler, which pushes it into the adapter.
 * The timer is also started and stopped with resume and pause. Unbinding a token ends in a
 * sign-out, and the SignOutEvent handler moves to LaunchActivity on success.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.vp.moes.greendao.GreenSecurityToken;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.auth.adapter.SecurityTokenAdapter;
import com.torvenia.eric.main.auth.payload.LoginEvent;
import com.torvenia.eric.main.auth.payload.SignOutEvent;
import com.torvenia.eric.main.auth.presenter.SecurityPresenter;
import com.torvenia.eric.main.auth.token.SecurityTokenStore;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.mine.bean.GuardStatus;
import com.torvenia.eric.main.mine.bean.Timestamp;
import com.torvenia.eric.main.web.CommonWebActivity;
import com.torvenia.eric.rxmethod.UserService;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;
import com.torvenia.eric.utils.token.H5URLUtils;
import com.torvenia.esports.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

public class MySecurityTokenActivity extends BaseActivity implements View.OnClickListener, SecurityPresenter.SecurityView {

    /**
     * Message.what value that marks a countdown tick; handleMessage ignores any other code.
     */
    private static final int REFRESH_MSG = 101;
    /**
     * Length of one countdown cycle: the counter runs from 30 down to 1 and then starts over.
     */
    private static final int TOKEN_PERIOD_SECONDS = 30;

    @BindView(R.id.toolbar_right_text_next) TextView toolbarRightTextNext;
    @BindView(R.id.toolbar_left_imagebtn_back) ImageButton toolbarLeftImagebtnBack;
    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.iv_refresh) ImageView ivRefresh;
    @BindView(com.torvenia.eric.R.id.tv_add_token) TextView tvAddToken;
    @BindView(com.torvenia.eric.R.id.tv_more_help) TextView tvMoreHelp;
    @BindView(R.id.appBar) AppBarLayout appBar;
    @BindView(com.torvenia.eric.R.id.rl_token_list) RelativeLayout rlTokenList;
    @BindView(com.torvenia.eric.R.id.ibtn_back) ImageButton ibtnBack;
    @BindView(com.torvenia.eric.R.id.vp_token_note) TextView vpTokenNote;
    @BindView(R.id.fl_loading) FrameLayout flLoading;
    @BindView(com.torvenia.eric.R.id.tool_bar) Toolbar toolBar;
    private View footerView;
    private View headerView;

    private SecurityPresenter securityPresenter;
    private SecurityTokenAdapter adapter;
    private List<GreenSecurityToken> tokens;
    /**
     * Timer and task are created together in startCountdown and cleared together in stopCountdown;
     * a cancelled Timer cannot schedule again, so both must be nulled before a restart.
     */
    private Timer refreshTimer;
    TimerTask refreshTask;
    /**
     * Written by the Timer thread on each tick, and reset to 30 on the main thread by
     * startCountdown and onTimestamp.
     */
    int countdownSeconds = TOKEN_PERIOD_SECONDS;
    /**
     * Last guard status from the presenter; onAddToken reads it to choose a dialog, and onUnbound
     * sets it to null.
     */
    private GuardStatus guardStatus;
    /**
     * 显示倒计时
     */
    Handler handler = new Handler(){
        // The Handler is built on the main thread as a field initializer, so it runs on the main
        // looper and lets ticks from the Timer thread reach the adapter on the main thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_MSG:
                    adapter.setCountdownTime((Integer)msg.obj);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.activity_my_security;
    }

    @Override
    protected void initView() {
        // Clears the window background so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);

        // The presenter must exist before initList, because the adapter is built with it.
        securityPresenter = new SecurityPresenter(this, this);
        setPresenter(securityPresenter);

        // initList has to run before loadTokens, which sets the footer's visibility and hands data
        // to the adapter.
        initList();
        bindClickListeners();
        loadTokens();

        // Guard status is only fetched for a logged-in user; otherwise the screen is driven by
        // local tokens alone.
        if (DialogUtils.isLogin()) {
            loadGuardStatus();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads tokens and guard status when the activity is brought back with a new intent
        // instead of being recreated.
        loadTokens();

        if (DialogUtils.isLogin()) {
            loadGuardStatus();
        }
    }

    private void refreshTokens() {
        // The loading view stays up until onTimestamp or onError hides it.
        showLoading();
        securityPresenter.syncTimestamp();
    }

    private void loadGuardStatus() {

        securityPresenter.loadGuardStatus();
    }

    private void initList() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setHasFixedSize(true);
        adapter = new SecurityTokenAdapter(this, securityPresenter);
        footerView = LayoutInflater.from(this).inflate(com.torvenia.eric.R.layout.item_token_footer_view, null);
        // The footer acts as a second add-token button and takes the same path as the tv_add_token
        // click, without the analytics event.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddToken();
            }
        });

        // After inflation the header is shown or hidden only by onGuardStatus, onError and
        // onActivityResult.
        headerView = LayoutInflater.from(this).inflate(com.torvenia.eric.R.layout.item_token_header_view, null);
        adapter.setHeaderView(headerView);
        adapter.setFooterView(footerView);
        rv.setAdapter(adapter);
    }

    private void bindClickListeners() {
        tvAddToken.setOnClickListener(this);
        tvMoreHelp.setOnClickListener(this);
        toolbarRightTextNext.setOnClickListener(this);
        toolbarLeftImagebtnBack.setOnClickListener(this);
        ibtnBack.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
    }

    /**
     * no token or no data,show empty view
     */
    private void hideTokenViews() {
        appBar.setVisibility(View.VISIBLE);
        rlTokenList.setVisibility(View.GONE);
        flLoading.setVisibility(View.GONE);
    }

    /**
     * Counterpart of hideTokenViews; both also hide the loading frame.
     */
    private void showTokenList() {
        appBar.setVisibility(View.GONE);
        rlTokenList.setVisibility(View.VISIBLE);
        flLoading.setVisibility(View.GONE);
    }

    private void loadTokens() {
        // Unlike refreshViewState, this also pushes the loaded list into the adapter.
        tokens = SecurityTokenStore.loadTokens();
        // A null or empty store shows the app bar layout instead of the list and leaves any
        // running countdown alone.
        if (tokens != null && tokens.size() > 0) {
            footerView.setVisibility(View.VISIBLE);
            showTokenList();
            adapter.setNewData(tokens);
            startCountdown();  //开启刷新倒计时
        } else {
            hideTokenViews();
        }
    }

    private void refreshViewState() {
        // Re-reads the store only to decide visibility and does not hand the new list to the
        // adapter; callers such as onUnbound update the adapter first.
        tokens = SecurityTokenStore.loadTokens();
        if (tokens != null && tokens.size() > 0) {
            footerView.setVisibility(View.VISIBLE);
            showTokenList();
            startCountdown();  //开启刷新倒计时
        } else {
            hideTokenViews();
            // When no tokens remain the countdown is also stopped, which loadTokens does not do.
            stopCountdown();
        }
    }

    private void startCountdown() {
        // The null check keeps repeated calls, such as loadTokens followed by onResume, from
        // starting a second timer.
        if (refreshTimer == null && refreshTask == null) {
            refreshTimer = new Timer();
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // Ticks run on the Timer thread, so the value is sent to the main thread as a
                    // Message instead of touching the adapter here.
                    Message msg = new Message();
                    msg.what = REFRESH_MSG;
                    msg.obj = countdownSeconds;
                    handler.sendMessage(msg);

                    // The value is sent before it changes, so the adapter sees 30, 29, ..., 1 and
                    // then 30 again, one value per second.
                    if (countdownSeconds == 1) {
                        countdownSeconds = TOKEN_PERIOD_SECONDS;
                    } else {
                        countdownSeconds--;
                    }
                }
            };
            // The first tick fires immediately, then one every 1000 ms.
            refreshTimer.schedule(refreshTask, 0, 1000);
        }
        // Every call restarts the cycle at 30, even when the timer was already running.
        countdownSeconds = TOKEN_PERIOD_SECONDS;
    }

    private void stopCountdown() {
        // Timer and task are cancelled separately and both nulled, so the next startCountdown
        // builds fresh ones.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    private void onAddToken() {
        // Stops here whenever isNeedGoLogin returns true.
        if (DialogUtils.isNeedGoLogin(this)) {
            return;
        }
        // The refresh is only requested; the choice below uses the guardStatus and saved
        // preferences already held at this moment.
        securityPresenter.refreshUserDetail();
        // A bound account opens showLoginOutDialog. Otherwise a saved mobile with mobile_active
        // equal to "yes" opens SecurityBindTokenActivity, and any other case shows the
        // no-bound-phone dialog.
        if (guardStatus != null && guardStatus.getData() != null && guardStatus.getData().isHas_bind()) {    //已绑定
            DialogUtils.showLoginOutDialog(this, true);
        } else {
            if (!TextUtils.isEmpty(SPUtils.getString("mobile", "")) && SPUtils.getString("mobile_active", "no").equals("yes")) {
                openActivity(SecurityBindTokenActivity.class);
            } else {
                DialogUtils.showNoBindPhoneDialog(MySecurityTokenActivity.this, new PhoneBindCallback() {
                    @Override
                    public void onBindPhone() {
                        // The bind-phone page URL is H5URLUtils.getBindPhoneSuffixUrl() followed
                        // by a fixed path.
                        String url = H5URLUtils.getBindPhoneSuffixUrl() + "expert/bind/phone";
                        CommonWebActivity.start(MySecurityTokenActivity.this, url, false, false);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the countdown after onPause stopped it.
        startCountdown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer while the screen is not in front, so no ticks are queued in the
        // background.
        stopCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopCountdown runs first so the Timer schedules no further ticks once the handler is
        // cleared.
        stopCountdown();

        if (handler != null) {
            // Drops any queued tick still waiting for handleMessage.
            handler.removeMessages(REFRESH_MSG);
            handler = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.torvenia.eric.R.id.tv_add_token:
                onAddToken();
                // The analytics event is logged only for this button, not for the footer that also
                // calls onAddToken.
                AnalyticsTracker.onEvent("Personal_Entrance_Token_AddBtn");
                break;
            case R.id.iv_refresh:
                refreshTokens();
                break;
            // Both help entries open the same help web page, titled with vp_token_help_detail.
            case R.id.toolbar_right_text_next:
            case com.torvenia.eric.R.id.tv_more_help:
                CommonWebActivity.start(this, "https://www.gamesite.example/api/faq/howTwoStep", getString(com.torvenia.eric.R.string.vp_token_help_detail));
                break;
            // Both back buttons close the screen.
            case R.id.toolbar_left_imagebtn_back:
            case com.torvenia.eric.R.id.ibtn_back:
                finish();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onGuardStatus(GuardStatus guardStatus) {
        //根据后台返回的绑定状态刷新头部信息和令牌列表
        this.guardStatus = guardStatus;
        // The header is hidden on every status update and shown again only by the bound branches
        // below.
        headerView.setVisibility(View.GONE);
        if (guardStatus != null && guardStatus.getData() != null) {
            GuardStatus.DataEntity data = guardStatus.getData();
            if (data.isHas_bind()) {
                String emessages = SPUtils.getString("email_mask", "");
                String mobiles = SPUtils.getString("mobile", "");
                // The header line is the prefix string, then current_area_tel_code, "-" and the
                // saved mobile; for example, area code 44 and mobile 5550 give the prefix plus
                // "44-5550". With no saved mobile, the email mask is shown instead.
                if (!data.isCurrent_device()) {  //当前设备没绑定
                    ((TextView) headerView.findViewById(com.torvenia.eric.R.id.tv_bind_content)).setText(getString(com.torvenia.eric.R.string.vp_token_hasbind_content));
                    if (!TextUtils.isEmpty(mobiles)) {  //显示用户绑定手机
                        ((TextView) headerView.findViewById(com.torvenia.eric.R.id.tv_email)).setText(getString(com.torvenia.eric.R.string.security_token_binded_mobile)+SPUtils.getString("current_area_tel_code")+"-"+mobiles);
                    } else {   //显示用户绑定邮箱
                        ((TextView) headerView.findViewById(com.torvenia.eric.R.id.tv_email)).setText(getString(com.torvenia.eric.R.string.token_list_header_email) + emessages);
                    }
                    headerView.setVisibility(View.VISIBLE);
                    rv.getLayoutManager().scrollToPosition(0);  //列表回到顶部
                    if (tokens.size() > 0) {
                        // Walking from the end keeps the indices of unvisited items valid when a
                        // match is removed, so none are skipped.
                        for (int i = tokens.size() - 1; i >= 0; i--) {
                            GreenSecurityToken token = tokens.get(i);
                            if (token.getUid().equalsIgnoreCase(SPUtils.getString("uid"))) {   //列表中有当前用户的token,移除
                                tokens.remove(token);
                            }
                        }
                        // The filtered list is pushed to the adapter, so the current user's tokens
                        // no longer appear in it.
                        adapter.setNewData(tokens);
                    }
                    showTokenList();
                } else {  //当前设备绑定
                    if (!SecurityTokenStore.hasToken(SPUtils.getString("uid", ""))) {   //token表中没有当前用户信息，显示绑定信息
                        ((TextView) headerView.findViewById(com.torvenia.eric.R.id.tv_bind_content)).setText(getString(com.torvenia.eric.R.string.vp_token_has_current_bind_content));
                        if (!TextUtils.isEmpty(mobiles)) {  //显示用户绑定手机
                            ((TextView) headerView.findViewById(com.torvenia.eric.R.id.tv_email)).setText(getString(com.torvenia.eric.R.string.security_token_binded_mobile)+SPUtils.getString("current_area_tel_code")+"-"+mobiles);
                        } else {   //显示用户绑定邮箱
                            ((TextView) headerView.findViewById(com.torvenia.eric.R.id.tv_email)).setText(getString(com.torvenia.eric.R.string.token_list_header_email) + emessages);
                        }
                        headerView.setVisibility(View.VISIBLE);
                        rv.getLayoutManager().scrollToPosition(0);  //列表回到顶部
                    }
                    // The list is shown whether or not the header was made visible above.
                    showTokenList();
                }
                // The explanation link in the header opens a guard web page built from
                // H5URLUtils.getGuardSuffixUrl() plus a fixed path, and it is attached in both
                // bound branches.
                headerView.findViewById(com.torvenia.eric.R.id.token_united_explain).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonWebActivity.start(MySecurityTokenActivity.this, H5URLUtils.getGuardSuffixUrl() + "expert/guard/untie", false, false);
                    }
                });

            } else { //当前用户未绑定

                // Same removal as above, for an account with no binding at all.
                if (tokens.size() > 0) {
                    for (int i = tokens.size() - 1; i >= 0; i--) {
                        GreenSecurityToken token = tokens.get(i);
                        if (token.getUid().equalsIgnoreCase(SPUtils.getString("uid"))) {   //列表中有当前用户的token,移除
                            tokens.remove(token);
                        }
                    }
                    adapter.setNewData(tokens);
                }
                // With other users' tokens left, refreshViewState picks visibility from the store
                // while the adapter keeps the filtered list.
                if (tokens.size() != 0) {    //列表有其他用户token
                    refreshViewState();
                } else {
                    hideTokenViews();  //无任何用户信息,显示空视图
                }
            }
        } else {    //没有绑定状态数据时直接根据token数量显示界面
            refreshViewState();
        }
    }

    /**
     * Callbacks for DialogUtils.showNoBindPhoneDialog, implemented inline in onAddToken.
     */
    public interface PhoneBindCallback {
        void onBindPhone();

        void onCancel();
    }


    @Override
    public void onUnbound(VPModel vpModel, GreenSecurityToken token, int position) {
        // The token is removed from the store, the cached status and the adapter before
        // refreshViewState runs, so it sees the store without this token.
        SecurityTokenStore.deleteToken(token);
        guardStatus = null;
        adapter.remove(position);
        refreshViewState();

        ToastUtils.showToast(this, getString(com.torvenia.eric.R.string.security_unbind_success));
        // Loading stays up until the SignOutEvent handler below calls hideLoading.
        showLoading();
        UserService.signOut();   //主动调用退出登录
    }


    @Subscribe
    public void onEventMainThread(SignOutEvent event) {
        hideLoading();
        // On success the app restarts at LaunchActivity and this screen closes; otherwise the
        // event's reason is shown as a toast.
        if (event.getValue().equals(AppConstants.ResultState.SUCCESS)) {
            startActivity(new Intent(this, LaunchActivity.class));
            finish();
        } else {
            ToastUtils.showToast(this, event.reason);
        }
    }


    @Override
    public void onTimestamp(Timestamp timestamp) {
        hideLoading();
        ToastUtils.showToast(this, getResources().getString(com.torvenia.eric.R.string.vp_token_sync_success));
        // Example: a server timestamp of "1000" with a device clock of 990 seconds gives startTime
        // 10, the server-minus-device offset in seconds.
        String timestampStr = timestamp.getData().getTimestamp();
        long spend = System.currentTimeMillis() / 1000;
        AppApplication.startTime = Long.valueOf(timestampStr) - spend;   //时间同步
        // Restarts the countdown cycle at 30 right after the clock sync.
        countdownSeconds = TOKEN_PERIOD_SECONDS;
    }

    @Override
    public void onError(String errorMsg) {
        hideLoading();
        // Any presenter error hides the header along with the loading view.
        headerView.setVisibility(View.GONE);
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void onUserDetailUpdated() {
        hideLoading();
    }

    @Override
    public void onUserDetailFailed() {
        hideLoading();
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10090 re-fetches the user detail behind a loading view; 10100 reloads the
        // local tokens and, for a logged-in user, the guard status.
        if (requestCode == 10090) {
            showLoading();
            securityPresenter.refreshUserDetail();
        } else if (requestCode == 10100) {
            loadTokens();
            if (DialogUtils.isLogin()) {
                loadGuardStatus();
            }
        }else{
            if(DialogUtils.isLogin()){
                loadGuardStatus();
            }else{
                headerView.setVisibility(View.GONE);
                refreshViewState();
            }
        }
    }
}

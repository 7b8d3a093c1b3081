/*
 * Runs the account-and-password login page inside LaunchActivity: it reads three input fields,
 * shows a captcha row on demand and tells the host whether login may be enabled. initData wires
 * the click and text listeners and prefills the last saved user name. Each text change flows
 * through updateLoginButton to the LoginStateListener. A captcha request goes to CaptchaPresenter,
 * whose onCaptchaRefreshed callback shows the image and stores its key. The username field is
 * shared between requestCaptcha and the username watcher, which hides the captcha row and clears
 * its key once the typed name differs from the requested one.
 */
package com.torvenia.eric.main.auth.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.common.constant.ServerUrls;
import com.torvenia.eric.main.auth.presenter.CaptchaPresenter;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.base.fragment.BaseFragment;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

/**
 * Implements CaptchaCallback so the presenter can hand back a captcha key and an image path.
 */
public class LaunchAccountFragment extends BaseFragment implements View.OnClickListener, CaptchaPresenter.CaptchaCallback{

    @BindView(R.id.rl_clear_account)
    RelativeLayout clearAccount;
    @BindView(R.id.line_above_auth)
    View lineAboveAuth;
    @BindView(R.id.auth_layout)
    View authLayout;
    @BindView(R.id.auth_code_img)
    ImageView authCodeImg;
    @BindView(R.id.iv_pwd_eye)
    ImageView ivPwdEye;
    @BindView(R.id.login_username)
    EditText loginUsername;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_auth_code)
    EditText loginAuthCode;

    /**
     * The name last read from the field by getUsername or requestCaptcha. The username watcher
     * compares the current text with it to tell whether the name changed after a captcha was
     * fetched.
     */
    String username = "";
    private String password = "";
    private String authCode = "";
    private String captchaPath = "";
    /**
     * Key of the captcha currently shown. It is reset to empty when the watcher hides the captcha
     * row.
     */
    String captchaKey = "";

    private CaptchaPresenter presenter;
    /**
     * Set in onAttach. The height adjustments below check it for null before use.
     */
    LaunchActivity launchActivity;

    /**
     * The host activity, cast in onAttach. updateLoginButton calls it without a null check, so
     * onAttach must have run before any text change.
     */
    private LoginStateListener loginStateListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_launch_account;
    }

    /**
     * Watchers are attached before the saved name is written in, so the prefill itself runs the
     * username watcher and sets the clear button and the login state.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initData() {
        presenter = new CaptchaPresenter(this, getContext());
        attachPresenter(presenter);

        clearAccount.setOnClickListener(this);
        ivPwdEye.setOnClickListener(this);
        authCodeImg.setOnClickListener(this);

        bindListeners();
        //读取上次登录的用户名显示
        String lastLoginUserName = SPUtils.getString("LoginUserName", "");
        // The saved name is read under the key "LoginUserName" with an empty default. A restored
        // name gets the cursor placed after its last character.
        if (!TextUtils.isEmpty(lastLoginUserName)) {
            loginUsername.setText(lastLoginUserName);
            loginUsername.setSelection(lastLoginUserName.length());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to VdsAgent before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.auth_code_img:
                requestCaptcha();
                break;

            case R.id.iv_pwd_eye:
                // The eye icon's selected state tracks whether the password is shown: selected
                // means plain text through HideReturnsTransformationMethod, unselected means
                // masked. Changing the transformation resets the cursor, so both branches move it
                // back to the end.
                if(ivPwdEye.isSelected()) {
                    ivPwdEye.setSelected(false);
                    loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    loginPassword.setSelection(loginPassword.getText().toString().length());
                }else {
                    ivPwdEye.setSelected(true);
                    loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    loginPassword.setSelection(loginPassword.getText().toString().length());
                }
                break;

            case R.id.rl_clear_account:
                // Clearing the name fires the username watcher, which hides the clear button and
                // may also hide the captcha row.
                loginUsername.setText("");
                break;
        }
    }

    /**
     * Each getter reads the live field text and caches it in the matching field. The cached
     * username also feeds the watcher's change check.
     */
    public String getUsername() {
        username = loginUsername.getText().toString();
        return username;
    }

    public String getPassword() {
        password = loginPassword.getText().toString();
        return password;
    }

    public String getAuthCode() {
        authCode = loginAuthCode.getText().toString();
        return authCode;
    }

    /**
     * Holds the key from the latest captcha, or empty if none was fetched or the row was hidden
     * since.
     */
    public String getCaptchaKey() {
        return captchaKey;
    }

    public boolean isAuthLayoutVisible() {
        return authLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The name is recorded before the empty check, so later edits can be compared with the name
     * the captcha was requested for. An empty name shows a toast and sends no request.
     */
    public void requestCaptcha() {
        username = loginUsername.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showLaunchToast(getContext(), getString(R.string.toast_username_null_tips));
            return;
        }
        presenter.requestCaptcha(username);
    }

    @Override
    public void onCaptchaRefreshed(String key, String path) {
        showCaptcha(path, key);
    }

    /**
     * Stores the path and key, shows the captcha row and its separator line, loads the image and
     * asks the activity to resize its pager with 3. The watcher passes 2 when it hides the row
     * again.
     */
    public void showCaptcha(String captchaPath, String captchaKey) {
        this.captchaPath = captchaPath;
        this.captchaKey =captchaKey;
        authLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(authLayout, View.VISIBLE);
        lineAboveAuth.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(lineAboveAuth, View.VISIBLE);
        loadCaptchaImage(captchaPath);
        if (launchActivity != null) {
            launchActivity.adjustViewPagerHeight(3);
        }
    }

    /**
     * The image URL is the API base URL followed by the returned path. Memory and disk caches are
     * both skipped, so a refresh fetches a new image and does not reuse the last one loaded from
     * the same URL.
     */
    private void loadCaptchaImage(String path) {
        Glide.with(getContext())
                .load(ServerUrls.getApiBaseUrl() + path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(authCodeImg);
    }

    /**
     * No-op TextWatcher, so each anonymous watcher below overrides only afterTextChanged.
     */
    class EmptyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private void bindListeners() {
        // 用户名监听
        loginUsername.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is compared with username. Example: a captcha fetched for "amy",
                // then the user types "amyx", so the row is hidden, the code field emptied and
                // captchaKey set to empty.
                String currentUsername = loginUsername.getText().toString().trim();
                // 如果用户名变化且验证码已显示，隐藏验证码
                if (!username.equals(currentUsername) && authLayout.getVisibility() == View.VISIBLE) {
                    lineAboveAuth.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(lineAboveAuth, View.GONE);
                    authLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(authLayout, View.GONE);
                    loginAuthCode.setText("");
                    captchaKey = "";
                    
                    // 调整登录页面的高度
                    if (launchActivity != null) {
                        launchActivity.adjustViewPagerHeight(2);
                    }
                }
                // Runs after any hiding, so updateLoginButton already sees the captcha row as
                // gone.
                updateLoginButton();
                if (TextUtils.isEmpty(loginUsername.getText())) {
                    clearAccount.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(clearAccount, View.GONE);
                } else {
                    clearAccount.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(clearAccount, View.VISIBLE);
                }
            }
        });

        // Focus changes apply the clear-button rule through updateClearButton, which also requires
        // focus.
        loginUsername.setOnFocusChangeListener((View.OnFocusChangeListener) (v, hasFocus) -> updateClearButton(v, hasFocus));

        loginPassword.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
                // The eye icon is visible only while the password has text.
                if(TextUtils.isEmpty(s.toString())) {
                    ivPwdEye.setVisibility(View.GONE);
                }else {
                    ivPwdEye.setVisibility(View.VISIBLE);
                }
            }
        });
        //验证码监听
        loginAuthCode.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
    }

    private void updateClearButton(View view, boolean hasFocus) {
        // The clear button shows only when the name is non-empty and the field has focus.
        // Otherwise it is hidden.
        if (!TextUtils.isEmpty(loginUsername.getText()) && hasFocus) {
            clearAccount.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(clearAccount, View.VISIBLE);
        } else {
            clearAccount.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(clearAccount, View.GONE);
        }
    }

    public void updateLoginButton() {
        // Login is enabled when name and password are both non-empty and either the captcha row is
        // hidden or a code has been typed. Example: name and password filled, captcha row visible,
        // code empty, so false; typing one digit makes it true.
        if (loginUsername.getText().length() > 0 && loginPassword.getText().length() > 0) {
            if (authLayout.getVisibility() == View.VISIBLE && loginAuthCode.getText().toString().isEmpty()) {
                loginStateListener.setLoginEnabled(false);
            } else {
                loginStateListener.setLoginEnabled(true);
            }
        } else {
            loginStateListener.setLoginEnabled(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is cast both to LaunchActivity and to LoginStateListener. A host that is not
        // both throws ClassCastException here.
        launchActivity = (LaunchActivity) activity;
        loginStateListener = (LoginStateListener) activity;
    }

    /**
     * Implemented by the host activity, which switches its login button on or off from each call.
     */
    public interface LoginStateListener {
        void setLoginEnabled(boolean enabled);
    }
}

/*
 * Runs the login screen: a two-page pager (phone code on page 0, account and password on page 1),
 * a policy-consent line, an English-only age checkbox, and third-party sign-in buttons. The login
 * button reads the fields of the current page's fragment, checks them along with the consent
 * flags, and calls BindPresenter. Third-party buttons authorize through ShareSDK, whose listener
 * sends a token/openid JSON to the same presenter. The presenter answers through onUserReady,
 * onCaptchaRequired, onAccountError or onMobileError. A successful login saves the token, binds
 * the push client id, posts a LoginEvent and closes the screen with RESULT_LOGIN_SUCCESS. A global
 * layout listener watches for the soft keyboard and swaps the logo for the title while it is
 * shown.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.growingio.android.sdk.collection.GrowingIO;
import com.igexin.sdk.PushManager;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.auth.AgreementActivity;
import com.torvenia.eric.main.auth.payload.LoginEvent;
import com.torvenia.eric.main.auth.presenter.BindPresenter;
import com.torvenia.eric.main.auth.ui.fragment.LaunchAccountFragment;
import com.torvenia.eric.main.auth.ui.fragment.LaunchMobileFragment;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.base.adapter.MyPagerAdapter;
import com.torvenia.eric.main.mine.bean.LoginV2Token;
import com.torvenia.eric.main.mine.bean.UserOldToken;
import com.torvenia.eric.main.web.CommonWebActivity;
import com.torvenia.eric.main.widget.magicindicator.MagicIndicator;
import com.torvenia.eric.main.widget.magicindicator.ViewPagerHelper;
import com.torvenia.eric.main.widget.magicindicator.buildins.UIUtil;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.indicators.LineTriangualarPagerIndicator;
import com.torvenia.eric.main.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.torvenia.eric.network.newProtocol.SyncTokenUtils;
import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.DataManager;
import com.torvenia.eric.utils.H5Utils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.LoginGIOUtils;
import com.torvenia.eric.utils.SnackBarUtils;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Besides click handling, the activity is the presenter's callback and the listener both page
 * fragments report to. setLoginEnabled is how a fragment marks the shared login button as ready.
 */
public class LaunchActivity extends BaseActivity implements View.OnClickListener,
        BindPresenter.PresenterCallback, LaunchAccountFragment.LoginStateListener,
        LaunchMobileFragment.LoginEnableListener {

    /**
     * Order of insertion is the page index, so the mobile fragment must stay first and the account
     * fragment second to match TAB_MOBILE and TAB_ACCOUNT.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * These tags go to LoginGIOUtils statistics. For third-party sign-in, loginType also carries
     * one of them to loginWithThirdParty.
     */
    public static final String TYPE_ACCOUNT = "account";
    public static final String TYPE_MOBILE = "mobile";
    public static final String TYPE_WECHAT = "wechat";
    public static final String TYPE_QQ = "qq";
    public static final String TYPE_WEIBO = "weibo";
    public static final String TYPE_STEAM = "steam";
    public static final String TYPE_FACEBOOK = "facebook";
    public static final String TYPE_INSTAGRAM = "instagram";
    public static final String TYPE_TWITTER = "twitter";
    /**
     * Page indices; they must agree with the order of fragments in setupViewPager and of titles in
     * setupTabs.
     */
    public static final int TAB_MOBILE = 0;
    public static final int TAB_ACCOUNT = 1;
    /**
     * Changed only by onPageSelected; onClick reads it to choose between phone and account login.
     */
    private int currentTab = TAB_MOBILE;
    private LaunchMobileFragment mobileFragment;
    private LaunchAccountFragment accountFragment;
    private List<String> tabTitles;
    private BindPresenter loginPresenter;
    /**
     * 0x64 is 100. finishLogin returns it to the caller, and onActivityResult also finishes when a
     * child activity returns it.
     */
    public static final int RESULT_LOGIN_SUCCESS = 0x64;
    /**
     * When true, the close button opens MainActivity and the register buttons simply finish,
     * instead of returning a result or opening registration.
     */
    private boolean launchedFromMain;
    /**
     * Values last read from a fragment at login time. For phone login, loginPassword holds the SMS
     * code. loginAccount is saved to preferences once login succeeds.
     */
    private String loginAccount = "";
    private String loginPassword = "";
    private String captchaCode = "";
    /**
     * Also written by onCaptchaRequired, but loginWithAccount reloads it from the account fragment
     * before each request.
     */
    private String captchaId = "";
    @BindView(R.id.root_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.launch_logo)
    ImageView mLaunchLogo;
    @BindView(R.id.launch_title)
    TextView mTitleName;
    @BindView(R.id.login_btn)
    TextView mLoginBtn;
    @BindView(com.torvenia.esports.R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.launch_agreement_tx)
    TextView mAgreementTips;
    @BindView(R.id.launch_viewpager)
    ViewPager mViewPager;
    @BindView(com.torvenia.esports.R.id.rootLayout)
    LinearLayout mRootLayout;
    @BindView(R.id.close_btn)
    RelativeLayout closeBtn;
    @BindView(R.id.forget_pwd)
    TextView forgetBtn;
    @BindView(R.id.do_register)
    TextView registerBtn;
    @BindView(R.id.do_register_give_jifen)
    TextView registerBtnJiFen;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.sina_weibo)
    TextView sinaWeibo;
    @BindView(R.id.steam)
    TextView steam;
    @BindView(R.id.steam_en)
    TextView steam_en;
    @BindView(R.id.fb)
    TextView facebook;
    @BindView(R.id.twitter)
    TextView twitter;

    @BindView(R.id.policy_ver_tv)
    TextView mPolicyVerTv;

    @BindView(R.id.age_ver_iv)
    CheckBox mAgeVerCheckBox;

    @BindView(R.id.ll_zh)
    LinearLayout ll_zh;
    @BindView(R.id.ll_en)
    LinearLayout ll_en;

    /**
     * Remembers the last keyboard state so showTitle and showLogo run only when the state flips,
     * not on every layout pass.
     */
    private boolean keyboardVisible = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    /**
     * This path sets no "arg_param_boolean" extra, so launchedFromMain stays false and the caller
     * gets RESULT_OK or RESULT_LOGIN_SUCCESS back under requestCode.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, LaunchActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        // A missing extra yields false, which is the result-returning mode.
        launchedFromMain = getIntent().getBooleanExtra("arg_param_boolean", false);

        // The activity is passed as the callback, so every presenter answer comes back to the
        // onUserReady and on*Error methods below.
        loginPresenter = new BindPresenter(this, this);
        setPresenter(loginPresenter);

        // setupTabs must run before setupViewPager, which hands tabTitles to the pager adapter and
        // binds the indicator configured there.
        setupAgeVerification();
        setupPolicyText();
        bindClickListeners();
        setupThirdPartyPlatforms();
        setupTabs();
        setupViewPager();
        // 打开登陆页数据采集
        AnalyticsTracker.onEvent("APP_YH_YHDLYM_YMLL");
    }

    private void setupAgeVerification(){
// 英语版才展示该选项
        if(AppApplication.language.equalsIgnoreCase("en_US")){
            // The login checks test this checkbox only while it is VISIBLE, so outside en_US the
            // age check is skipped wherever the layout keeps it hidden.
            mAgeVerCheckBox.setVisibility(View.VISIBLE);
            ll_en.setVisibility(View.VISIBLE);
            ll_zh.setVisibility(View.GONE);
            // Restores the stored choice; the listener writes every toggle back, so the answer
            // survives leaving the screen.
            mAgeVerCheckBox.setChecked(SPUtils.getLaunchEnAgeSelected());
            mAgeVerCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SPUtils.setLaunchEnAgeSelected(isChecked);
            });
        }

        // Below Lollipop, the checkbox's button drawable is replaced with a transparent color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mAgeVerCheckBox.setButtonDrawable(R.color.transparent);
        }
    }

    /**
     * Builds header + clickable terms + joining text + clickable privacy link. The TextView's
     * selected state, not a checkbox, is the consent flag both login paths require, and it is
     * persisted under the preference key.
     */
    private void setupPolicyText() {
        boolean checked = SPUtils.getBoolean("preferences_login_policy_selected", false);
        mPolicyVerTv.setSelected(checked);
        mPolicyVerTv.setText(getString(R.string.launch_v2_policy_ver_txt_header));
        mPolicyVerTv.setOnClickListener(v -> {
            mPolicyVerTv.setSelected(!mPolicyVerTv.isSelected());
            SPUtils.put("preferences_login_policy_selected", mPolicyVerTv.isSelected());
        });

        String clickPart = getString(R.string.launch_v2_policy_ver_txt_terms);
        SpannableString termStr = new SpannableString(clickPart);
        termStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LaunchActivity.this, R.color.white));
                // Links are white and underlined only in non-production builds.
                ds.setUnderlineText(!AppApplication.isProduction());
            }

            @Override
            public void onClick(View v) {
                CommonWebActivity.start(LaunchActivity.this, H5Utils.getAgreementUrl()
                        , getString(R.string.agreement_text));
            }
        }, 0, termStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append is used after setText so the header stays first and each span keeps its own click
        // target.
        mPolicyVerTv.append(termStr);
        mPolicyVerTv.append(getString(R.string.launch_v2_policy_ver_txt_and));

        clickPart = getString(R.string.launch_v2_policy_ver_txt_agreement);
        termStr = new SpannableString(clickPart);
        termStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LaunchActivity.this, R.color.white));
                ds.setUnderlineText(!AppApplication.isProduction());
            }

            @Override
            public void onClick(View v) {
                CommonWebActivity.start(LaunchActivity.this, H5Utils.getPrivacyUrl()
                        , getString(R.string.policy_text));
            }
        }, 0, clickPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPolicyVerTv.append(termStr);
        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // hides the tap background on the links.
        mPolicyVerTv.setHighlightColor(Color.TRANSPARENT);
        mPolicyVerTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Every button shares onClick, which dispatches on view id. The keyboard listener is also
     * registered here, so this must run after the views are bound.
     */
    private void bindClickListeners() {
        mLoginBtn.setOnClickListener(this);
        sinaWeibo.setOnClickListener(this);
        qq.setOnClickListener(this);
        wechat.setOnClickListener(this);
        steam.setOnClickListener(this);
        facebook.setOnClickListener(this);
        twitter.setOnClickListener(this);
        steam_en.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        registerBtnJiFen.setOnClickListener(this);
        forgetBtn.setOnClickListener(this);
        mAgreementTips.setOnClickListener(this);

        registerKeyboardListener();
    }

    /**
     * WeChat is hidden when its client is not installed. Stored WeChat, QQ and Weibo
     * authorizations are removed, so the next sign-in asks again. Google Play builds hide all
     * three.
     */
    private void setupThirdPartyPlatforms() {
        Platform wePlat = ShareSDK.getPlatform(Wechat.NAME);
        Platform qqPlat = ShareSDK.getPlatform(QQ.NAME);
        Platform weiboPlat = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (!wePlat.isClientValid()) {
            wechat.setVisibility(View.GONE);
        }
        if (wePlat.isAuthValid()) {
            wePlat.removeAccount(true);
        }
        if (qqPlat.isAuthValid()) {
            qqPlat.removeAccount(true);
        }
        if (weiboPlat.isAuthValid()) {
            weiboPlat.removeAccount(true);
        }

        if (AppApplication.isGooglePlay()) {
            wechat.setVisibility(View.GONE);
            qq.setVisibility(View.GONE);
            sinaWeibo.setVisibility(View.GONE);
        }
    }

    private void setupTabs() {
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.launch_v2_tab_mobile));
        tabTitles.add(getResources().getString(R.string.launch_v2_tab_account));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the two titles share the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(LaunchActivity.this, R.color.color_838a8c));
                titleView.setSelectedColor(ContextCompat.getColor(LaunchActivity.this, R.color.white));
                // Guards against an index past the titles list, leaving the title blank instead of
                // throwing.
                if (index < tabTitles.size()) {
                    titleView.setText(tabTitles.get(index));
                }
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.2f);
                titleView.isBold(true);
                titleView.setPadding(0, 0, 0, UIUtil.dip2px(context, 6.4));
                // Tapping a title moves the pager; ViewPagerHelper.bind carries pager moves back
                // to the indicator.
                titleView.setOnClickListener(view -> mViewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LineTriangualarPagerIndicator lineTriangualarPagerIndicator = new LineTriangualarPagerIndicator(context);
                lineTriangualarPagerIndicator.setLineHeight(UIUtil.dip2px(context, 1.2));
                lineTriangualarPagerIndicator.setTriangleHeight(UIUtil.dip2px(context, 5.2));
                lineTriangualarPagerIndicator.setTriangleWidth(UIUtil.dip2px(context, 8.7));
                lineTriangualarPagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return lineTriangualarPagerIndicator;
            }
        });

        mIndicator.setNavigator(commonNavigator);
    }

    private void setupViewPager() {
        mobileFragment = new LaunchMobileFragment();
        fragments.add(mobileFragment);
        accountFragment = new LaunchAccountFragment();
        fragments.add(accountFragment);

        // A limit equal to the page count (2) keeps both fragments alive, so text typed on one
        // page survives switching to the other.
        mViewPager.setOffscreenPageLimit(fragments.size());
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(
                getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        // Starts on the phone page, which matches currentTab's initial TAB_MOBILE.
        mViewPager.setCurrentItem(TAB_MOBILE);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The login button is shared, so the newly shown fragment re-evaluates it. The
                // isAdded check skips fragments not yet attached.
                currentTab = position;
                if (position == TAB_ACCOUNT) {
                    if (accountFragment != null && accountFragment.isAdded()) {
                        accountFragment.updateLoginButton();
                    }
                } else if (position == TAB_MOBILE) {
                    if (mobileFragment != null && mobileFragment.isAdded()) {
                        mobileFragment.updateLoginButton();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The content view's global layout callbacks fire when the soft keyboard resizes the window,
     * which is how keyboard visibility is detected.
     */
    private void registerKeyboardListener() {
        final View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged(rootView));
    }

    private void onLayoutChanged(View rootView) {
        // The keyboard counts as shown when the root is taller than the scroll view by more than
        // 100dp. For example, at density 3 the threshold is 300px: a root of 2400px over a scroll
        // view of 1300px gives 1100 and counts as shown.
        int heightDiff = rootView.getRootView().getHeight() - mScrollView.getHeight();
        if (heightDiff > AppUtils.dp2px(this, 100)) {
            if (!keyboardVisible) {
                showTitle();
            }
            keyboardVisible = true;
        } else {
            if (keyboardVisible) {
                showLogo();
                keyboardVisible = false;
            }
        }
    }

    private void showLogo() {
        mLoginBtn.setVisibility(View.VISIBLE);
        mLaunchLogo.setVisibility(View.VISIBLE);
        mTitleName.setVisibility(View.GONE);
    }

    private void showTitle() {
        mLoginBtn.setVisibility(View.VISIBLE);
        mLaunchLogo.setVisibility(View.GONE);
        mTitleName.setVisibility(View.VISIBLE);
        // The 10ms delay lets the new layout settle before scrollToForgetPwd measures screen
        // positions.
        mScrollView.postDelayed(this::scrollToForgetPwd, 10L);
    }

    /**
     * Scrolls by the gap between the bottom of the forgot-password link and the bottom of the
     * scroll view. If the link ends at y=1500 and the view at y=1300, it scrolls down 200px; a
     * negative gap scrolls up.
     */
    private void scrollToForgetPwd() {
        int[] location = new int[2];
        forgetBtn.getLocationOnScreen(location);
        int forgetPwdY = location[1] + forgetBtn.getHeight();

        int[] location2 = new int[2];
        mScrollView.getLocationOnScreen(location2);
        int scrollBottomY = location2[1] + mScrollView.getHeight();

        int scrollDistance = forgetPwdY - scrollBottomY;
        mScrollView.smoothScrollBy(0, scrollDistance);
    }

    @Override
    public void onClick(View v) {
        // Only the third-party branches fill this, with a Login_Channel property.
        Map map = new HashMap();
        if (v.getId() == R.id.launch_agreement_tx) {
            Intent in = new Intent(this, AgreementActivity.class);
            in.putExtra("AgreementType", "Agreement");
            startActivity(in);
        } else if (v.getId() == R.id.close_btn) {
            // When opened from the main screen, closing goes to MainActivity with "news" rather
            // than returning a result.
            if (launchedFromMain) {
                MainActivity.startToMainActivity(this, "news");
            } else {
                setResult(RESULT_OK);
                onBackPressed();
            }
        } else if (v.getId() == R.id.login_btn) {
            // Ignores rapid repeat taps so one press cannot start two requests.
            if (AppUtils.isFastClick()) {
                return;
            }
            // Hides the keyboard before validation so any toast is not hidden behind it.
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            if (currentTab == TAB_MOBILE) {
                loginWithMobile();
            } else {
                loginWithAccount();
            }
            // The type is recorded after the login attempt whether or not validation passed.
            LoginGIOUtils.statisticsLoginWithType(currentTab == TAB_MOBILE ? TYPE_MOBILE : TYPE_ACCOUNT);

            HashMap<String, String> hashMap1 = new HashMap<>();
            // Page 0 is the phone page, so this reports the same choice as currentTab.
            if (mViewPager.getCurrentItem() == 0) {
                hashMap1.put("User_Login", "手机");
            } else {
                hashMap1.put("User_Login", "账号密码");
            }
            AnalyticsTracker.trackWithProperties("APP_YH_YHDLYM_DJDL_YSDJ", hashMap1);
        } else if (v.getId() == R.id.forget_pwd) {
            openActivity(ForgotPasswordActivity.class, null);
            // 忘记密码数据采集
            AnalyticsTracker.onEvent("APP_YH_YHDLYM_DJDL_DJWJMM");
        } else if ((v.getId() == R.id.do_register) || (v.getId() == R.id.do_register_give_jifen)) {
            // From the main screen, registering just closes this screen; otherwise
            // RegisterActivity opens with requestCode 1.
            if (launchedFromMain) {
                finish();
            } else {
                openActivity(RegisterActivity.class, null);
            }
            // 立即注册数据采集
            AnalyticsTracker.onEvent("APP_YH_YHDLYM_DJDL_DJZC");
        } else if (v.getId() == R.id.qq) {
            // loginType must be set before loginWithPlatform, because the listener's onComplete
            // reads it. onError or onCancel hides the loading again.
            showLoading();
            loginType = TYPE_QQ;
            loginWithPlatform(new QQ());
            LoginGIOUtils.statisticsLoginWithType(TYPE_QQ);
            //三方登录的各个平台按钮点击数据采集
            map.put("Login_Channel", "QQ");
            AnalyticsTracker.trackWithProperties("APP_YH_YHDLYM_DJDL_DJDSFDL", map);

        } else if (v.getId() == R.id.wechat) {
            loginType = TYPE_WECHAT;
            showLoading();
            loginWithPlatform(new Wechat());
            LoginGIOUtils.statisticsLoginWithType(TYPE_WECHAT);
            //三方登录的各个平台按钮点击数据采集
            map.put("Login_Channel", "微信");
            AnalyticsTracker.trackWithProperties("APP_YH_YHDLYM_DJDL_DJDSFDL", map);

        } else if (v.getId() == R.id.steam || v.getId() == R.id.steam_en) {
            // Steam does not use ShareSDK. ThirdSteamActivity returns its payload with
            // RESULT_CODE_STEAM, and onActivityResult handles it, so no loading is shown here.
            loginType = TYPE_STEAM;
            openActivity(ThirdSteamActivity.class, null);
            LoginGIOUtils.statisticsLoginWithType(TYPE_STEAM);
            //三方登录的各个平台按钮点击数据采集
            map.put("Login_Channel", "Steam");
            AnalyticsTracker.trackWithProperties("APP_YH_YHDLYM_DJDL_DJDSFDL", map);

        } else if (v.getId() == R.id.sina_weibo) {
            showLoading();
            loginType = TYPE_WEIBO;
            loginWithPlatform(new SinaWeibo());
            LoginGIOUtils.statisticsLoginWithType(TYPE_WEIBO);
            //三方登录的各个平台按钮点击数据采集
            map.put("Login_Channel", "微博");
            AnalyticsTracker.trackWithProperties("APP_YH_YHDLYM_DJDL_DJDSFDL", map);

        } else if (v.getId() == R.id.fb) {
            showLoading();
            loginType = TYPE_FACEBOOK;
            loginWithPlatform(new Facebook());
            LoginGIOUtils.statisticsLoginWithType(TYPE_FACEBOOK);
            //三方登录的各个平台按钮点击数据采集
            map.put("Login_Channel", "Facebook");
            AnalyticsTracker.trackWithProperties("APP_YH_YHDLYM_DJDL_DJDSFDL", map);

        } else if (v.getId() == R.id.twitter) {
            showLoading();
            loginType = TYPE_TWITTER;
            loginWithPlatform(new Twitter());
            LoginGIOUtils.statisticsLoginWithType(TYPE_TWITTER);
            //三方登录的各个平台按钮点击数据采集
            map.put("Login_Channel", "Twitter");
            AnalyticsTracker.trackWithProperties("APP_YH_YHDLYM_DJDL_DJDSFDL", map);
        }
    }

    /**
     * Grows the pager to fit count rows: (50 × count + 20)dp. For example, with count 3 at density
     * 2 that is 300 + 40 = 340px. Counts below 2 rows (3 while the captcha row shows) are ignored,
     * and the height is only raised, never lowered.
     */
    public void adjustViewPagerHeight(int count) {
        if (mViewPager != null) {
            int min = accountFragment.isAuthLayoutVisible() ? 3 : 2;
            if (count < min) {
                return;
            }

            float density = getResources().getDisplayMetrics().density;
            int height = (int) (50 * count * density + 20 * density);
            if (height > mViewPager.getHeight()) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height);
                mViewPager.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void setLoginEnabled(boolean enabled) {
        if (mLoginBtn != null) {
            mLoginBtn.setSelected(enabled);
        }
    }

    /**
     * Checks run in order: username, password, captcha (only while its row is shown), policy, age.
     * The first failure shows a toast and returns before any loading or request.
     */
    private void loginWithAccount() {
        if (accountFragment == null) {
            return;
        }
        loginAccount = accountFragment.getUsername();
        loginPassword = accountFragment.getPassword();
        captchaCode = accountFragment.getAuthCode();
        captchaId = accountFragment.getCaptchaKey();

        if (TextUtils.isEmpty(loginAccount)) {
            ToastUtils.showLaunchToast(this, getString(R.string.toast_username_null_tips));
            return;
        }
        if (TextUtils.isEmpty(loginPassword)) {
            ToastUtils.showLaunchToast(this, getString(R.string.toast_password_null_tips));
            return;
        }
        if (accountFragment.isAuthLayoutVisible() && TextUtils.isEmpty(captchaCode)) {
            ToastUtils.showLaunchToast(this, getString(R.string.launch_v2_image_vercode_toast));
            return;
        }
        if (!mPolicyVerTv.isSelected()) {
            ToastUtils.showLaunchToast(this, getString(R.string.launch_v2_policy_selected_toast));
            return;
        }
        if (mAgeVerCheckBox.getVisibility() == View.VISIBLE && !mAgeVerCheckBox.isChecked()) {
            ToastUtils.showLaunchToast(this, getString(R.string.launch_v2_age_selected_toast));
            return;
        }

        showLoading();
        loginPresenter.loginWithAccount(loginAccount, loginPassword, captchaCode, captchaId);
    }

    /**
     * Same flow as account login, but the second field is the SMS code and the fragment's tel code
     * is sent along. There is no captcha step.
     */
    private void loginWithMobile() {
        if (mobileFragment == null) {
            return;
        }
        loginAccount = mobileFragment.getUsername();
        loginPassword = mobileFragment.getVerCode();
        if (TextUtils.isEmpty(loginAccount)) {
            ToastUtils.showLaunchToast(this, getString(R.string.toast_phone_null_tips));
            return;
        }
        if (TextUtils.isEmpty(loginPassword)) {
            ToastUtils.showLaunchToast(this, getString(R.string.toast_error_code_null_tips));
            return;
        }
        if (!mPolicyVerTv.isSelected()) {
            ToastUtils.showLaunchToast(this, getString(R.string.launch_v2_policy_selected_toast));
            return;
        }
        if (mAgeVerCheckBox.getVisibility() == View.VISIBLE && !mAgeVerCheckBox.isChecked()) {
            ToastUtils.showLaunchToast(this, getString(R.string.launch_v2_age_selected_toast));
            return;
        }

        showLoading();
        loginPresenter.loginWithMobileCode(loginAccount, loginPassword,
                mobileFragment.getTelCode());
    }

    /**
     * Every child is started with requestCode 1; onActivityResult decides by resultCode for login
     * success and Steam, not by this code.
     */
    private void openActivity(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, 1);
    }


    //第三方登录逻辑开始
    private String userName = "";
    /**
     * Written by onClick just before each platform sign-in and read back in onComplete to tell the
     * presenter which platform answered.
     */
    private String loginType = "";
    private String userId = "";
    private String userExtra = "";
    private String userIcon = "";
    private String token = "";
    private String keySecret = "";
    private String tokenSecret = "";

    /**
     * Removing any cached account forces a fresh authorization. showUser(null) asks the platform
     * for the signed-in user, and the result arrives through the listener set here.
     */
    private void loginWithPlatform(Platform wePlat) {
        if (wePlat.isAuthValid()) {
            wePlat.removeAccount(true);
        }
        wePlat.setPlatformActionListener(getPlatformActionListener());
        wePlat.SSOSetting(false);
        wePlat.showUser(null);
    }

    private PlatformActionListener getPlatformActionListener() {
        return new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Copies the authorized user's data from the platform's store, then sends
                // loginType with a JSON body. Because the map is a TreeMap, the keys come out
                // sorted: access_token, oauth_token_secret, openid. Any exception is only printed.
                try {
                    //将用户信息存入实体类
                    userName = platform.getDb().getUserName();
                    userId = platform.getDb().getUserId();
                    userIcon = platform.getDb().getUserIcon();
                    token = platform.getDb().getToken();
                    tokenSecret = platform.getDb().getTokenSecret();

                    Log.d("tokenThird", "\n" + "uid:\n" + platform.getDb().getUserId()
                            + "\n" + "expireIn:\n" + platform.getDb().getExpiresIn());
                    Log.d("weibores", ":" + hashMap);
                    Map<String, String> map = new TreeMap<>();
                    map.put("access_token", token);
                    map.put("openid", userId);
                    map.put("oauth_token_secret", tokenSecret);
                    JSONObject jsonObject = new JSONObject(map);
                    loginPresenter.loginWithThirdParty(loginType, jsonObject.toString(), null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Error and cancel only clear the loading, so the user stays on this screen with
                // no message.
                hideLoading();
                Logger.d("tokenThird", " getPlatformActionListener.onError.Throwable = " + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                hideLoading();
                Logger.d("tokenThird", " getPlatformActionListener.onCancel");
            }
        };
    }

    public void onPlatformCancel(Platform platform, int i) {
    }

    public void onPlatformFailure(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * A missing push client id is sent as an empty string under the "android" tag.
     */
    private void uploadPushClientId() {
        final String cid = PushManager.getInstance().getClientid(getApplicationContext());
        loginPresenter.bindCid("android", cid == null ? "" : cid);
    }

    @Override
    public void onUserReady(UserOldToken tokenInfo) {
        // The token is saved first, then the push id is bound and the sync status reset, all
        // before the success message.
        DataManager.saveUserOldToken(this, tokenInfo);
        // 上传推送 clientId
        uploadPushClientId();
        // 更新eric token 状态
        SyncTokenUtils.resetSyncStatus();

        hideLoading();
        SnackBarUtils.showSnackBar(mRootLayout, R.string.toast_login_success);
        // Remembers the account only when a typed login set it; a third-party sign-in leaves
        // loginAccount as it was.
        if (!TextUtils.isEmpty(loginAccount)) {
            SPUtils.put("LoginUserName", loginAccount);
        }
        // 采集用户登录信息
        GrowingIO.getInstance().setUserId(tokenInfo.getBody().getUid());
        //登录成功 数据统计
        Map map = new HashMap();
        map.put("lang", AppApplication.language);
        // The success event carries the build channel as its value and the app language as a
        // property.
        AnalyticsTracker.trackWithValueAndProperties(getEventName(), AppApplication.channel, map);
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.oldToken = tokenInfo;
        loginEvent.setState(AppConstants.ResultState.SUCCESS);
        // The LoginEvent lets other screens react. finishLogin waits 500ms so the snackbar stays
        // visible briefly.
        ApiManager.getEventBus().post(loginEvent);
        mRootLayout.postDelayed(this::finishLogin, 500);
    }

    @Override
    public void onCaptchaRequired(LoginV2Token.DataEntity.CaptchaEntity captchaEntity) {
        hideLoading();
        ToastUtils.showLaunchToast(this, captchaEntity.getMessage());
        captchaId = captchaEntity.getCaptcha_id();
        if (accountFragment != null) {
            accountFragment.showCaptcha(captchaEntity.getCaptcha_url(), captchaId);
        }
    }

    @Override
    public void onAccountError(String msg, String code) {
        hideLoading();
        ToastUtils.showLaunchToast(this, msg);
        if (accountFragment != null && accountFragment.isAuthLayoutVisible()) {
            accountFragment.requestCaptcha();
        }
    }

    /**
     * Phone login failures only show the server message and leave the inputs untouched.
     */
    @Override
    public void onMobileError(String msg, String code) {
        hideLoading();
        ToastUtils.showLaunchToast(this, msg);
    }

    private String getEventName() {
        return "event_login";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_STEAM is the result that carries the Steam payload, which is sent as a
        // "steam" third-party login.
        if (resultCode == RESULT_LOGIN_SUCCESS) {
            // A child that already completed a login closes this screen with the same success
            // result.
            finishLogin();
        } else if (resultCode == ThirdSteamActivity.RESULT_CODE_STEAM) {
            showLoading();
            // The Steam payload extra is passed as-is as the third-party JSON, under the same
            // "steam" tag as TYPE_STEAM.
            loginPresenter.loginWithThirdParty("steam", data.getStringExtra("steamJsonStr"), "");
        } else if (requestCode == ChooseStationActivity.CODE_TO_CHOOSE && mobileFragment != null) {
            // The phone page starts the country picker on this activity; the answer is its.
            mobileFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets the result before finish so the caller receives RESULT_LOGIN_SUCCESS, and turns
     * AppConstants.splashEnabled on.
     */
    private void finishLogin() {
        setResult(RESULT_LOGIN_SUCCESS);
        finish();
        AppConstants.splashEnabled = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back gives the caller RESULT_OK, the same as the close button when not launched from the
        // main screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            onBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPauseHideKeyboard() {
        super.onPauseHideKeyboard();
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}

/*
 * Connects LaunchActivity to its layout: the constructor looks up 23 views by id, checks each
 * one's type and stores it in the activity's field, and unbind later sets those same fields to
 * null. Each lookup is independent, but the first missing or mistyped view throws and leaves every
 * later field unset. Both social-login groups, ll_zh and ll_en with their buttons, are bound
 * together, so the layout must contain both.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.magicindicator.MagicIndicator;
import com.torvenia.esports.R;

/**
 * Binds LaunchActivity's views. rootLayout and indicator resolve through the imported
 * com.torvenia.esports.R, and every other id through the fully qualified com.torvenia.eric.R. All of
 * them must be present in the inflated layout.
 */
public class LaunchActivity_ViewBinding implements Unbinder {
  /**
   * This field is non-null only between construction and the first unbind, and it serves as the
   * already-cleared flag.
   */
  private LaunchActivity target;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    // Using the decor view as the search root covers the whole window, so setContentView must run
    // before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    // Here the root is looked up as a LinearLayout, unlike the RelativeLayout root that
    // ForgotPasswordActivity binds.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.root_scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.launch_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.launch_title, "field 'mTitleName'", TextView.class);
    // closeBtn is looked up as a RelativeLayout, so the close_btn element must be that class or a
    // subclass of it.
    target.closeBtn = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.close_btn, "field 'closeBtn'", RelativeLayout.class);
    target.mLaunchLogo = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.launch_logo, "field 'mLaunchLogo'", ImageView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.login_btn, "field 'mLoginBtn'", TextView.class);
    // The element behind age_ver_iv must stay a CheckBox, or binding fails on the type check.
    target.mAgeVerCheckBox = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.age_ver_iv, "field 'mAgeVerCheckBox'", CheckBox.class);
    target.mPolicyVerTv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.policy_ver_tv, "field 'mPolicyVerTv'", TextView.class);
    // do_register_give_jifen and do_register are separate ids, and both must exist even if only
    // one is shown.
    target.registerBtnJiFen = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.do_register_give_jifen, "field 'registerBtnJiFen'", TextView.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.do_register, "field 'registerBtn'", TextView.class);
    target.forgetBtn = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.forget_pwd, "field 'forgetBtn'", TextView.class);
    target.ll_zh = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.ll_zh, "field 'll_zh'", LinearLayout.class);
    target.wechat = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.wechat, "field 'wechat'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.qq, "field 'qq'", TextView.class);
    target.steam = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.steam, "field 'steam'", TextView.class);
    target.sinaWeibo = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.sina_weibo, "field 'sinaWeibo'", TextView.class);
    target.ll_en = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.ll_en, "field 'll_en'", LinearLayout.class);
    // The facebook field is bound to the id fb, so in the layout it has to be found under that
    // shorter name.
    target.facebook = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.fb, "field 'facebook'", TextView.class);
    target.steam_en = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.steam_en, "field 'steam_en'", TextView.class);
    target.twitter = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.twitter, "field 'twitter'", TextView.class);
    target.mAgreementTips = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.launch_agreement_tx, "field 'mAgreementTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    // Calling unbind a second time throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, every field this binding filled reads null in LaunchActivity, so code that
    // runs after unbind must not dereference them.
    target.mRootLayout = null;
    target.mScrollView = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mTitleName = null;
    target.closeBtn = null;
    target.mLaunchLogo = null;
    target.mLoginBtn = null;
    target.mAgeVerCheckBox = null;
    target.mPolicyVerTv = null;
    target.registerBtnJiFen = null;
    target.registerBtn = null;
    target.forgetBtn = null;
    target.ll_zh = null;
    target.wechat = null;
    target.qq = null;
    target.steam = null;
    target.sinaWeibo = null;
    target.ll_en = null;
    target.facebook = null;
    target.steam_en = null;
    target.twitter = null;
    target.mAgreementTips = null;
  }
}

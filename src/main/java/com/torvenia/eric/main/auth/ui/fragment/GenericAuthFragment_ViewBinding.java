/*
 * Binds the views of a GenericAuthFragment layout to that fragment's fields, and later clears
 * them. The constructor looks up each id under the given root view through Butter Knife's Utils,
 * casts the view to the declared widget type and assigns it straight into the fragment's field.
 * unbind then nulls those same fields so the fragment no longer holds the view tree. The
 * constructor must run first, and unbind works only once: a second call finds the target already
 * cleared and throws.
 */
package com.torvenia.eric.main.auth.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object can release the fragment's view
 * references through unbind.
 */
public class GenericAuthFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind sets it to null, and that null also marks the
   * bindings as already cleared.
   */
  private GenericAuthFragment target;

  /**
   * Every lookup is required. If an id is missing from source or its view has another widget type,
   * Utils throws and names the field from the description string, so the layout ids and these
   * lookups must stay in step.
   */
  @UiThread
  public GenericAuthFragment_ViewBinding(GenericAuthFragment target, View source) {
    this.target = target;

    // The quoted description string is used only to build the error message when a lookup fails.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.root_scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mLaunchLogo = Utils.findRequiredViewAsType(source, R.id.launch_logo, "field 'mLaunchLogo'", ImageView.class);
    target.mUsernameEdt = Utils.findRequiredViewAsType(source, R.id.register_edt_username, "field 'mUsernameEdt'", EditText.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", RelativeLayout.class);
    // Line views such as this one are bound as plain View, so no type check is made on them.
    target.mPasswordLine = Utils.findRequiredView(source, R.id.password_line, "field 'mPasswordLine'");
    target.mPasswordEdt = Utils.findRequiredViewAsType(source, R.id.register_edt_password, "field 'mPasswordEdt'", EditText.class);
    target.mCodeEdt = Utils.findRequiredViewAsType(source, R.id.register_edt_code, "field 'mCodeEdt'", EditText.class);
    target.mAgeLayout = Utils.findRequiredViewAsType(source, R.id.age_layout, "field 'mAgeLayout'", LinearLayout.class);
    // Bound as a TextView, not an EditText, so the fragment's field must be declared to accept a
    // TextView.
    target.mAgeEdt = Utils.findRequiredViewAsType(source, R.id.register_age_edt, "field 'mAgeEdt'", TextView.class);
    target.mAgeLine = Utils.findRequiredView(source, R.id.age_line, "field 'mAgeLine'");
    target.mPolicyVerTv = Utils.findRequiredViewAsType(source, R.id.policy_ver_tv, "field 'mPolicyVerTv'", TextView.class);
    target.mClearAccount = Utils.findRequiredViewAsType(source, R.id.rl_clear_account, "field 'mClearAccount'", RelativeLayout.class);
    target.ivPwdEye = Utils.findRequiredViewAsType(source, R.id.iv_pwd_eye, "field 'ivPwdEye'", ImageView.class);
    target.mCodeBtn = Utils.findRequiredViewAsType(source, R.id.register_btn_code, "field 'mCodeBtn'", TextView.class);
    target.mAgreemTips = Utils.findRequiredViewAsType(source, R.id.register_agreement_tx, "field 'mAgreemTips'", TextView.class);
    target.mAgreementHint = Utils.findRequiredViewAsType(source, R.id.agreement_hint, "field 'mAgreementHint'", TextView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.register_btn_commit, "field 'mCommit'", TextView.class);
    // Each assignment only compiles if the fragment declares the field with a matching type,
    // LinearLayout here, and with at least package access, because this class writes the field
    // directly.
    target.ll_zh = Utils.findRequiredViewAsType(source, R.id.ll_zh, "field 'll_zh'", LinearLayout.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", TextView.class);
    target.steam = Utils.findRequiredViewAsType(source, R.id.steam, "field 'steam'", TextView.class);
    target.sinaWeibo = Utils.findRequiredViewAsType(source, R.id.sina_weibo, "field 'sinaWeibo'", TextView.class);
    target.ll_en = Utils.findRequiredViewAsType(source, R.id.ll_en, "field 'll_en'", LinearLayout.class);
    target.facebook = Utils.findRequiredViewAsType(source, R.id.fb, "field 'facebook'", TextView.class);
    target.steam_en = Utils.findRequiredViewAsType(source, R.id.steam_en, "field 'steam_en'", TextView.class);
    target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter, "field 'twitter'", TextView.class);
    target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rlFirst'", RelativeLayout.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.do_register, "field 'tvRegister'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.do_register_give_jifen, "field 'tvJifen'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is set to null before any field is cleared,
    // so a repeated call reaches the null check and throws instead of clearing twice.
    GenericAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the thirty fields bound in the constructor is nulled here, so adding a binding above
    // also means adding its null line.
    target.mScrollView = null;
    target.mLaunchLogo = null;
    target.mUsernameEdt = null;
    target.mPasswordLayout = null;
    target.mPasswordLine = null;
    target.mPasswordEdt = null;
    target.mCodeEdt = null;
    target.mAgeLayout = null;
    target.mAgeEdt = null;
    target.mAgeLine = null;
    target.mPolicyVerTv = null;
    target.mClearAccount = null;
    target.ivPwdEye = null;
    target.mCodeBtn = null;
    target.mAgreemTips = null;
    target.mAgreementHint = null;
    target.mCommit = null;
    target.ll_zh = null;
    target.wechat = null;
    target.qq = null;
    target.steam = null;
    target.sinaWeibo = null;
    target.ll_en = null;
    target.facebook = null;
    target.steam_en = null;
    target.twitter = null;
    target.rlFirst = null;
    target.tvRegister = null;
    target.tvJifen = null;
    target.tvLogin = null;
  }
}

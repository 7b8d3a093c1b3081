/*
 * Binds the eight @BindView fields of LaunchAccountFragment to views under the given root, and
 * clears them on unbind. The constructor resolves each id through Butter Knife's Utils and throws
 * if a view is missing or has the wrong type. unbind nulls the same fields once and throws on a
 * second call.
 */
package com.torvenia.eric.main.auth.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class LaunchAccountFragment_ViewBinding implements Unbinder {
  private LaunchAccountFragment target;

  @UiThread
  public LaunchAccountFragment_ViewBinding(LaunchAccountFragment target, View source) {
    this.target = target;

    target.loginUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'loginUsername'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    // lineAboveAuth and authLayout are bound as plain View, matching their field types, so no type
    // check is made on them.
    target.lineAboveAuth = Utils.findRequiredView(source, R.id.line_above_auth, "field 'lineAboveAuth'");
    target.authLayout = Utils.findRequiredView(source, R.id.auth_layout, "field 'authLayout'");
    target.loginAuthCode = Utils.findRequiredViewAsType(source, R.id.login_auth_code, "field 'loginAuthCode'", EditText.class);
    target.authCodeImg = Utils.findRequiredViewAsType(source, R.id.auth_code_img, "field 'authCodeImg'", ImageView.class);
    target.clearAccount = Utils.findRequiredViewAsType(source, R.id.rl_clear_account, "field 'clearAccount'", RelativeLayout.class);
    target.ivPwdEye = Utils.findRequiredViewAsType(source, R.id.iv_pwd_eye, "field 'ivPwdEye'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the null check.
    this.target = null;

    target.loginUsername = null;
    target.loginPassword = null;
    target.lineAboveAuth = null;
    target.authLayout = null;
    target.loginAuthCode = null;
    target.authCodeImg = null;
    target.clearAccount = null;
    target.ivPwdEye = null;
  }
}

/*
 * Binds LaunchMobileFragment's annotated view fields to views found in the inflated layout, and
 * clears them again on unbind. The constructor fills each field once from the source view. unbind
 * nulls every field and the target, so code that runs later, such as the fragment's countdown,
 * finds null views.
 */
package com.torvenia.eric.main.auth.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class LaunchMobileFragment_ViewBinding implements Unbinder {
  private LaunchMobileFragment target;

  @UiThread
  public LaunchMobileFragment_ViewBinding(LaunchMobileFragment target, View source) {
    this.target = target;

    // The ButterKnife required-view helpers throw if the id is missing from the layout or the view
    // has another type; the quoted field name appears in that error.
    target.loginUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'loginUsername'", EditText.class);
    target.loginVerCode = Utils.findRequiredViewAsType(source, R.id.login_ver_code, "field 'loginVerCode'", EditText.class);
    target.lineAboveAuth = Utils.findRequiredView(source, R.id.line_above_auth, "field 'lineAboveAuth'");
    target.authLayout = Utils.findRequiredView(source, R.id.auth_layout, "field 'authLayout'");
    target.loginAuthCode = Utils.findRequiredViewAsType(source, R.id.login_auth_code, "field 'loginAuthCode'", EditText.class);
    target.authCodeImg = Utils.findRequiredViewAsType(source, R.id.auth_code_img, "field 'authCodeImg'", ImageView.class);
    target.rlClearAccount = Utils.findRequiredViewAsType(source, R.id.rl_clear_account, "field 'rlClearAccount'", RelativeLayout.class);
    target.btnVerCode = Utils.findRequiredViewAsType(source, R.id.btn_ver_code_tx, "field 'btnVerCode'", TextView.class);
    target.flAreaCode = Utils.findRequiredViewAsType(source, R.id.fl_area_code, "field 'flAreaCode'", FrameLayout.class);
    target.tvTelCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvTelCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchMobileFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views after its view is gone.
    target.loginUsername = null;
    target.loginVerCode = null;
    target.lineAboveAuth = null;
    target.authLayout = null;
    target.loginAuthCode = null;
    target.authCodeImg = null;
    target.rlClearAccount = null;
    target.btnVerCode = null;
    target.flAreaCode = null;
    target.tvTelCode = null;
  }
}

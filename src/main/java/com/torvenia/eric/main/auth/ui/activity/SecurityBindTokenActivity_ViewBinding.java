/*
 * Fills the eleven view fields of SecurityBindTokenActivity from a layout root and nulls them
 * again on unbind. The one-argument form searches the activity window's decor view, so it must run
 * after the content view is set; the two-argument form takes any root. Both run on the UI thread.
 * Unbind works only once: the target field is cleared first, so a second call throws.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class SecurityBindTokenActivity_ViewBinding implements Unbinder {
  private SecurityBindTokenActivity target;

  @UiThread
  public SecurityBindTokenActivity_ViewBinding(SecurityBindTokenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityBindTokenActivity_ViewBinding(SecurityBindTokenActivity target, View source) {
    this.target = target;

    // The toolbar and next-button ids resolve through com.torvenia.esports.R, the rest through
    // com.torvenia.eric.R. The activity's @BindView ids and switch cases use the same classes.
    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    // Each required lookup throws if the id is missing under source or the found view is not of
    // the given class, and the message names the field.
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.et_username, "field 'mEtUserName'", EditText.class);
    // mLine is fetched as a plain View, so any view type with this id is accepted.
    target.mLine = Utils.findRequiredView(source, com.torvenia.eric.R.id.et_username_line, "field 'mLine'");
    target.mSentTips = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tv_sent_tips, "field 'mSentTips'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mBtnCodeRl = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.btn_code_rl, "field 'mBtnCodeRl'", RelativeLayout.class);
    target.mBtnVerCode = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.btn_code_tv, "field 'mBtnVerCode'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
    target.mBottomTips = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.bottom_tips_tx, "field 'mBottomTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityBindTokenActivity target = this.target;
    // A second unbind throws here, because the line below clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the activity's view fields are null.
    target.mToolBack = null;
    target.mToolTitle = null;
    target.mTitle = null;
    target.mEtUserName = null;
    target.mLine = null;
    target.mSentTips = null;
    target.mEtCode = null;
    target.mBtnCodeRl = null;
    target.mBtnVerCode = null;
    target.mBtnNext = null;
    target.mBottomTips = null;
  }
}

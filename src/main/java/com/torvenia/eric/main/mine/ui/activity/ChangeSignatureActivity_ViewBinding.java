/*
 * Binds ChangeSignatureActivity's back button, title, confirm text, character counter and
 * signature editor to views by id, and nulls them in unbind. The one-argument form searches the
 * activity's window decor view, so the content view must already be set. Every lookup is required,
 * so a missing id or a wrong view type throws at bind time instead of leaving a null field.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class ChangeSignatureActivity_ViewBinding implements Unbinder {
  private ChangeSignatureActivity target;

  @UiThread
  public ChangeSignatureActivity_ViewBinding(ChangeSignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeSignatureActivity_ViewBinding(ChangeSignatureActivity target, View source) {
    this.target = target;

    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    target.mToolNext = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text_next, "field 'mToolNext'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.edt_signature_num, "field 'mNumber'", TextView.class);
    target.mEdtSignature = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.edt_signature, "field 'mEdtSignature'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeSignatureActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBack = null;
    target.mToolTitle = null;
    target.mToolNext = null;
    target.mNumber = null;
    target.mEdtSignature = null;
  }
}

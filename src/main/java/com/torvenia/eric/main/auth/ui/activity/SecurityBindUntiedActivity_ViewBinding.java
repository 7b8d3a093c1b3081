/*
 * Binds the toolbar title, toolbar back button and contact text of SecurityBindUntiedActivity from
 * the decor view or a given root, and nulls them on unbind. Call it on the UI thread after the
 * layout is set.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class SecurityBindUntiedActivity_ViewBinding implements Unbinder {
  private SecurityBindUntiedActivity target;

  @UiThread
  public SecurityBindUntiedActivity_ViewBinding(SecurityBindUntiedActivity target) {
    // Passing the window's decor view means the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityBindUntiedActivity_ViewBinding(SecurityBindUntiedActivity target, View source) {
    this.target = target;

    // The toolbar ids come from com.torvenia.esports.R and textView106 from com.torvenia.eric.R. A
    // missing id or wrong type throws.
    target.middleTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'middleTitle'", TextView.class);
    target.contactCustomer = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView106, "field 'contactCustomer'", TextView.class);
    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityBindUntiedActivity target = this.target;
    // Because target is cleared right after this check, only the first unbind nulls the fields and
    // any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.middleTitle = null;
    target.contactCustomer = null;
    target.mToolBack = null;
  }
}

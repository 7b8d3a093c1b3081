/*
 * Looks up ValidateEmailActivity's views in a source view and assigns them to the matching fields.
 * unbind sets the fields back to null. Like the other binder in this package, each instance can be
 * unbound only once.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

/**
 * Fills ValidateEmailActivity's seven fields. Toolbar ids come from com.torvenia.esports.R and the
 * rest from com.torvenia.eric.R, matching the activity's annotations.
 */
public class ValidateEmailActivity_ViewBinding implements Unbinder {
  private ValidateEmailActivity target;

  @UiThread
  public ValidateEmailActivity_ViewBinding(ValidateEmailActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidateEmailActivity_ViewBinding(ValidateEmailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, so the activity never
    // receives a null or mis-typed view from this constructor.
    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mToolBack'", ImageView.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mToolTitle'", TextView.class);
    target.mToolNext = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mToolNext'", TextView.class);
    // From here on the ids are written with the full com.torvenia.eric.R, because the imported R
    // is com.torvenia.esports.R.
    target.mBaseLayout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.activity_bind_check_layout, "field 'mBaseLayout'", LinearLayout.class);
    target.mCodeBtn = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.btn_code, "field 'mCodeBtn'", TextView.class);
    target.mTvCurEmail = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.txt_email, "field 'mTvCurEmail'", TextView.class);
    target.mCodeEdt = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.edt_code, "field 'mCodeEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateEmailActivity target = this.target;
    // Calling unbind again after the target is cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are nulled, so the binder no longer holds a
    // reference to the activity.
    this.target = null;

    target.mToolBack = null;
    target.mToolTitle = null;
    target.mToolNext = null;
    target.mBaseLayout = null;
    target.mCodeBtn = null;
    target.mTvCurEmail = null;
    target.mCodeEdt = null;
  }
}

/*
 * Connects the nine view fields of ResetEmailActivity to views looked up by id, either under the
 * activity's decor view or under a supplied source view, and releases them on unbind. Each lookup
 * is required and cast to the stated widget class, so a layout that lacks an id or holds another
 * type fails while binding, not later on first use. The description string passed with each lookup
 * names the field in that failure message.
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

public class ResetEmailActivity_ViewBinding implements Unbinder {
  private ResetEmailActivity activity;

  @UiThread
  public ResetEmailActivity_ViewBinding(ResetEmailActivity activity) {
    // Uses the window's decor view as the source, so it only works once the activity's content
    // view is in place.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ResetEmailActivity_ViewBinding(ResetEmailActivity activity, View source) {
    this.activity = activity;

    activity.mToolBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mToolBack'", ImageView.class);
    activity.mToolTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mToolTitle'", TextView.class);
    activity.mToolNext = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mToolNext'", TextView.class);
    activity.mBaseLayout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.activity_bind_change_layout, "field 'mBaseLayout'", LinearLayout.class);
    activity.mUsername = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.txt_mobile, "field 'mUsername'", TextView.class);
    activity.mEdtCode = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.edt_code, "field 'mEdtCode'", EditText.class);
    activity.mEdtNewUsername = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.edt_new_mobile, "field 'mEdtNewUsername'", EditText.class);
    activity.mBtnCode = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.btn_code, "field 'mBtnCode'", TextView.class);
    activity.mCodeLayout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.ll_code_layout, "field 'mCodeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetEmailActivity activity = this.activity;
    // unbind works only once: the stored activity is cleared first, so a second call throws
    // instead of touching the fields again.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // All nine fields are reset to null, so the activity must not use these views after unbinding.
    activity.mToolBack = null;
    activity.mToolTitle = null;
    activity.mToolNext = null;
    activity.mBaseLayout = null;
    activity.mUsername = null;
    activity.mEdtCode = null;
    activity.mEdtNewUsername = null;
    activity.mBtnCode = null;
    activity.mCodeLayout = null;
  }
}

/*
 * Looks up eight views of SecurityBindResultActivity by id and stores them in its fields, then
 * clears those fields on unbind. The one-argument constructor searches the activity window's decor
 * view, and the two-argument one searches any given root. Both run on the UI thread after the
 * layout is set, and unbind may run only once.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class SecurityBindResultActivity_ViewBinding implements Unbinder {
  private SecurityBindResultActivity target;

  @UiThread
  public SecurityBindResultActivity_ViewBinding(SecurityBindResultActivity target) {
    // Passing the window's decor view means the whole window is searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityBindResultActivity_ViewBinding(SecurityBindResultActivity target, View source) {
    this.target = target;

    // The two toolbar ids come from the imported com.torvenia.esports.R and the other six from
    // com.torvenia.eric.R. Each lookup throws if its id is absent or the view is not of the stated
    // class, and the message names the field.
    target.middleTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'middleTitle'", TextView.class);
    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    target.mOpenPushBtn = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.constraintLayout12, "field 'mOpenPushBtn'", ConstraintLayout.class);
    target.mResultIv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.imageView51, "field 'mResultIv'", ImageView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView101, "field 'mResultTv'", TextView.class);
    target.mCloseTv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView102, "field 'mCloseTv'", TextView.class);
    target.mRepeatBindTv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView103, "field 'mRepeatBindTv'", TextView.class);
    target.mBindTipsTv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView104, "field 'mBindTipsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityBindResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw
    // instead of nulling the fields again.
    this.target = null;

    target.middleTitle = null;
    target.mToolBack = null;
    target.mOpenPushBtn = null;
    target.mResultIv = null;
    target.mResultTv = null;
    target.mCloseTv = null;
    target.mRepeatBindTv = null;
    target.mBindTipsTv = null;
  }
}

/*
 * Binds rootView, mProgressBar and toolbarBack of MatchWebMainActivity by looking each id up under
 * a root view, which defaults to the window's decor view. unbind sets all three fields back to
 * null.
 */
package com.torvenia.eric.main.match.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class MatchWebMainActivity_ViewBinding implements Unbinder {
  private MatchWebMainActivity target;

  @UiThread
  public MatchWebMainActivity_ViewBinding(MatchWebMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchWebMainActivity_ViewBinding(MatchWebMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the named type.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootView'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // This id comes from com.torvenia.esports.R, the other two from com.torvenia.eric.R.
    target.toolbarBack = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.toolbar_left_imagebtn_back, "field 'toolbarBack'", ImageButton.class);
  }

  /**
   * Nulls target first, so a repeated call throws instead of clearing the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MatchWebMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.mProgressBar = null;
    target.toolbarBack = null;
  }
}

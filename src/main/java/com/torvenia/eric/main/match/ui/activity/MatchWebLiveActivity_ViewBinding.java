/*
 * Fills the seven view fields of MatchWebLiveActivity by looking each id up under a root view and
 * checking its type, and clears them again in unbind. The one-argument constructor uses the
 * activity window's decor view as that root, so the layout must already be set.
 */
package com.torvenia.eric.main.match.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.common.jsbridge.BridgeWebView;
import com.torvenia.esports.R;

public class MatchWebLiveActivity_ViewBinding implements Unbinder {
  private MatchWebLiveActivity target;

  @UiThread
  public MatchWebLiveActivity_ViewBinding(MatchWebLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchWebLiveActivity_ViewBinding(MatchWebLiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is absent or of another type, and the quoted field
    // name appears in that error message.
    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    target.mToolNext = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text_next, "field 'mToolNext'", TextView.class);
    target.mToolNextImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img_next, "field 'mToolNextImg'", ImageView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", LinearLayout.class);
    // This id comes from com.torvenia.eric.R while the others come from com.torvenia.esports.R. All of
    // them must resolve in the inflated layout.
    target.mWebView = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.wv, "field 'mWebView'", BridgeWebView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.load_progress, "field 'mPb'", ProgressBar.class);
  }

  /**
   * Works once per binding. target is nulled first, so a second call throws IllegalStateException.
   * After the call every bound field on the activity, mWebView included, is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MatchWebLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBack = null;
    target.mToolTitle = null;
    target.mToolNext = null;
    target.mToolNextImg = null;
    target.mRootLayout = null;
    target.mWebView = null;
    target.mPb = null;
  }
}

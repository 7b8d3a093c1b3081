/*
 * Looks up ThirdSteamActivity's five annotated views in a source view and assigns them to its
 * fields. unbind clears those fields again. A binder can be unbound only once; a second call
 * throws.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.torvenia.eric.common.jsbridge.BridgeWebView;
import com.torvenia.esports.R;

public class ThirdSteamActivity_ViewBinding implements Unbinder {
  private ThirdSteamActivity target;

  @UiThread
  public ThirdSteamActivity_ViewBinding(ThirdSteamActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdSteamActivity_ViewBinding(ThirdSteamActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, so a
    // layout change fails here rather than later on a null field.
    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mToolbarLayout'", AppBarLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", LinearLayout.class);
    // The web view id comes from com.torvenia.eric.R, matching the activity's annotation, while
    // the other ids use the imported com.torvenia.esports.R.
    target.mWebView = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.third_steam_webview, "field 'mWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdSteamActivity target = this.target;
    // A second unbind fails fast because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so this binder no longer refers to the
    // activity.
    this.target = null;

    target.mToolBack = null;
    target.mToolTitle = null;
    target.mToolbarLayout = null;
    target.mRootLayout = null;
    target.mWebView = null;
  }
}

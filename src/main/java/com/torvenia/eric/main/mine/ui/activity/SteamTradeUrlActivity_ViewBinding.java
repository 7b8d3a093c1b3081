/*
 * Assigns the five view fields of the trade URL activity from a root view and clears them on
 * unbind. Toolbar ids come from this file's imported R class, while the input, link and save ids
 * are fully qualified from the other R class, matching the activity's annotations.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class SteamTradeUrlActivity_ViewBinding implements Unbinder {
  private SteamTradeUrlActivity target;

  @UiThread
  public SteamTradeUrlActivity_ViewBinding(SteamTradeUrlActivity target) {
    // Uses the window's decor view as root, so the views are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SteamTradeUrlActivity_ViewBinding(SteamTradeUrlActivity target, View source) {
    this.target = target;

    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mToolbarBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mToolbarTitle'", TextView.class);
    target.urlInput = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.url_input, "field 'urlInput'", EditText.class);
    target.lookMyUrl = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.look_my_url, "field 'lookMyUrl'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.save_btn, "field 'saveBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SteamTradeUrlActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBack = null;
    target.mToolbarTitle = null;
    target.urlInput = null;
    target.lookMyUrl = null;
    target.saveBtn = null;
  }
}

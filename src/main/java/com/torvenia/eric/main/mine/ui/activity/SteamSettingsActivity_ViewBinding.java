/*
 * Butter Knife binding for SteamSettingsActivity: the constructor looks up thirteen views (toolbar
 * back button and title, content container, account arrow, tips text, steam id row and text, trade
 * URL row and label, the agreement, explanation and API key rows, and the API key status text) and
 * assigns them to the activity's fields; unbind sets all thirteen back to null. The activity
 * dereferences these fields in initView, so binding has to finish before that runs.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class SteamSettingsActivity_ViewBinding implements Unbinder {
  private SteamSettingsActivity target;

  @UiThread
  public SteamSettingsActivity_ViewBinding(SteamSettingsActivity target) {
    // The single-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SteamSettingsActivity_ViewBinding(SteamSettingsActivity target, View source) {
    // Holding target lets unbind later clear the fields of this same activity.
    this.target = target;

    // The first two ids come from com.torvenia.esports.R and the rest from com.torvenia.eric.R. Each
    // id must resolve to a view in the inflated layout, or binding fails here.
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, R.id.leftBackBtn, "field 'mToolbarLeft'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mTitle'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.content_rl, "field 'mContentLayout'", LinearLayout.class);
    target.mAccountArrow = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.imageView46, "field 'mAccountArrow'", ImageView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView93, "field 'mTipsTv'", TextView.class);
    target.mSteamId = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView86, "field 'mSteamId'", TextView.class);
    target.mSteamIdLayout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.constraintLayout14, "field 'mSteamIdLayout'", ConstraintLayout.class);
    target.mSteamUrlLabel = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView88, "field 'mSteamUrlLabel'", TextView.class);
    target.mSteamUrlLayout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.constraintLayout15, "field 'mSteamUrlLayout'", ConstraintLayout.class);
    target.mShowSteamMsgCl = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.constraintLayout16, "field 'mShowSteamMsgCl'", ConstraintLayout.class);
    target.mPhoneBindxplainCl = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.constraintLayout17, "field 'mPhoneBindxplainCl'", ConstraintLayout.class);
    target.mGetApiKeyCl = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.getApiKeyCl, "field 'mGetApiKeyCl'", ConstraintLayout.class);
    target.mApiKeySetStatusTv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.mApiKeySetStatusTv, "field 'mApiKeySetStatusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and clearing the field first means a repeated unbind throws
    // IllegalStateException instead of clearing the fields twice.
    SteamSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLeft = null;
    target.mTitle = null;
    target.mContentLayout = null;
    target.mAccountArrow = null;
    target.mTipsTv = null;
    target.mSteamId = null;
    target.mSteamIdLayout = null;
    target.mSteamUrlLabel = null;
    target.mSteamUrlLayout = null;
    target.mShowSteamMsgCl = null;
    target.mPhoneBindxplainCl = null;
    target.mGetApiKeyCl = null;
    target.mApiKeySetStatusTv = null;
  }
}

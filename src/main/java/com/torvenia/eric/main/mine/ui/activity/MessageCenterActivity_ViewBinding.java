/*
 * Butter Knife binding for MessageCenterActivity: the constructor looks up the toolbar back arrow
 * and title, the tab strip and the content ViewPager in the given view tree and assigns them to
 * the activity's fields, and unbind clears those fields. toolbarBack and toolbarTitle use ids from
 * the imported com.torvenia.esports.R, the other two from com.torvenia.eric.R.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.eric.main.widget.recyclerview.RecyclerTabLayout;
import com.torvenia.esports.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'toolbarTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.message_center_tab_layout, "field 'mTabLayout'", RecyclerTabLayout.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.message_center_content_viewpager, "field 'mContentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.mTabLayout = null;
    target.mContentViewPager = null;
  }
}

/*
 * Binds the tab bar to its inflated views in the way ButterKnife expects, and ButterKnife.bind
 * finds this class by name. The constructor looks up each view by id, checks its type and sets the
 * tab's package-private fields. It also hooks the three containers' clicks to clickTab. unbind
 * clears those fields and listeners, and can run only once.
 */
package com.torvenia.eric.main.widget.viewgroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenia.eric.R;

public class TeamCompareAbilityTab_ViewBinding implements Unbinder {
  private TeamCompareAbilityTab target;

  /**
   * Kept apart from the target's fields so unbind can still reach these views after nulling those
   * fields.
   */
  private View tab30ClickView;

  private View tab100ClickView;

  private View tabTotalClickView;

  @UiThread
  public TeamCompareAbilityTab_ViewBinding(TeamCompareAbilityTab target) {
    // The tab is the root of its own inflated layout, so it serves as both target and source.
    this(target, target);
  }

  @UiThread
  public TeamCompareAbilityTab_ViewBinding(final TeamCompareAbilityTab target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with a message built from this description, naming the field that
    // needed it.
    target.tab30Text = Utils.findRequiredViewAsType(source, R.id.tab_30_text, "field 'tab30Text'", TextView.class);
    target.tab30Line = Utils.findRequiredView(source, R.id.tab_30_line, "field 'tab30Line'");
    view = Utils.findRequiredView(source, R.id.tab_30, "field 'tab30' and method 'clickTab'");
    // castView checks that the view found is a LinearLayout before it is stored, failing with the
    // field name if not.
    target.tab30 = Utils.castView(view, R.id.tab_30, "field 'tab30'", LinearLayout.class);
    tab30ClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not run clickTab
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
    target.tab100Text = Utils.findRequiredViewAsType(source, R.id.tab_100_text, "field 'tab100Text'", TextView.class);
    target.tab100Line = Utils.findRequiredView(source, R.id.tab_100_line, "field 'tab100Line'");
    view = Utils.findRequiredView(source, R.id.tab_100, "field 'tab100' and method 'clickTab'");
    target.tab100 = Utils.castView(view, R.id.tab_100, "field 'tab100'", LinearLayout.class);
    tab100ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
    target.tabTotalText = Utils.findRequiredViewAsType(source, R.id.tab_total_text, "field 'tabTotalText'", TextView.class);
    target.tabTotalLine = Utils.findRequiredView(source, R.id.tab_total_line, "field 'tabTotalLine'");
    view = Utils.findRequiredView(source, R.id.tab_total, "field 'tabTotal' and method 'clickTab'");
    target.tabTotal = Utils.castView(view, R.id.tab_total, "field 'tabTotal'", LinearLayout.class);
    tabTotalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamCompareAbilityTab target = this.target;
    // A second call throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab30Text = null;
    target.tab30Line = null;
    target.tab30 = null;
    target.tab100Text = null;
    target.tab100Line = null;
    target.tab100 = null;
    target.tabTotalText = null;
    target.tabTotalLine = null;
    target.tabTotal = null;

    // Removing the listeners drops the anonymous classes that hold the tab, so the views no longer
    // keep it reachable.
    tab30ClickView.setOnClickListener(null);
    tab30ClickView = null;
    tab100ClickView.setOnClickListener(null);
    tab100ClickView = null;
    tabTotalClickView.setOnClickListener(null);
    tabTotalClickView = null;
  }
}

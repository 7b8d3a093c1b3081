/*
 * Binds twenty-three views of VPCreatePanKouActivity into its fields and clears them on unbind.
 * The constructor looks up every view under one root by id. The views are the toolbar, three
 * choice lists, the description and finish controls, the match and confirm-result sections, the
 * two teams' names and images, the recommend-reason input with its scroll view and length label,
 * and the reason container. unbind nulls the same twenty-three fields and works once per binding.
 */
package com.torvenia.eric.main.opinion.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class VPCreatePanKouActivity_ViewBinding implements Unbinder {
  private VPCreatePanKouActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set as its
   * content when this is called.
   */
  @UiThread
  public VPCreatePanKouActivity_ViewBinding(VPCreatePanKouActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception that names the field if its id is missing or the view is of a
   * different class than the one passed. Fields assigned before that lookup remain set.
   */
  @UiThread
  public VPCreatePanKouActivity_ViewBinding(VPCreatePanKouActivity target, View source) {
    this.target = target;

    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    // Ids from com.torvenia.eric.R are mixed with the imported R here. Each one must still resolve
    // in the inflated layout.
    target.dota2_csgo_chooose_recycleView = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.dota2_csgo_chooose_recycleView, "field 'dota2_csgo_chooose_recycleView'", RecyclerView.class);
    // The field name and its id are spelled differently here, so a rename must keep the id as
    // written in the layout, not the field's spelling.
    target.pankou_type_choose_recycleView = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.pankou_type_chooose_recycleView, "field 'pankou_type_choose_recycleView'", RecyclerView.class);
    target.confirmResultRecycleView = Utils.findRequiredViewAsType(source, R.id.confirm_result_chooose_recycleView, "field 'confirmResultRecycleView'", RecyclerView.class);
    // pankouDescEdit is looked up as a TextView, so the field's declared type must accept a
    // TextView.
    target.pankouDescEdit = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.po_edit_pankou_id_desc_deit, "field 'pankouDescEdit'", TextView.class);
    target.addMatchLinearLayout = Utils.findRequiredViewAsType(source, R.id.add_match_linear_layout, "field 'addMatchLinearLayout'", LinearLayout.class);
    target.matchLinearLayout = Utils.findRequiredViewAsType(source, R.id.match_linear_layout, "field 'matchLinearLayout'", LinearLayout.class);
    target.pkPleaseChooseMatchll = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.please_choose_match_linear_layout, "field 'pkPleaseChooseMatchll'", LinearLayout.class);
    target.pkTypeChoosell = Utils.findRequiredViewAsType(source, R.id.pankou_type_linear_layout, "field 'pkTypeChoosell'", LinearLayout.class);
    target.crPleaseChooseMatchll = Utils.findRequiredViewAsType(source, R.id.confirm_result_please_choose_match_linear_layout, "field 'crPleaseChooseMatchll'", LinearLayout.class);
    target.confirmResultChoosell = Utils.findRequiredViewAsType(source, R.id.confirm_result_choose_linear_layout, "field 'confirmResultChoosell'", LinearLayout.class);
    // finishEditBtn is also looked up as a TextView; a view of any TextView subclass in the layout
    // passes the type check.
    target.finishEditBtn = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.po_create_po_commit_button, "field 'finishEditBtn'", TextView.class);
    target.matchNameTv = Utils.findRequiredViewAsType(source, R.id.match_name_tv, "field 'matchNameTv'", TextView.class);
    target.matchTimeTv = Utils.findRequiredViewAsType(source, R.id.match_time_tv, "field 'matchTimeTv'", TextView.class);
    target.leftMatchNameTv = Utils.findRequiredViewAsType(source, R.id.left_match_name_tv, "field 'leftMatchNameTv'", TextView.class);
    // This field and rightMatchIv are the only two ImageView lookups, and each must find an
    // ImageView or a subclass of it.
    target.leftMatchNameIv = Utils.findRequiredViewAsType(source, R.id.left_match_iv, "field 'leftMatchNameIv'", ImageView.class);
    target.rightMatchIv = Utils.findRequiredViewAsType(source, R.id.right_match_iv, "field 'rightMatchIv'", ImageView.class);
    target.rightMatchNameTv = Utils.findRequiredViewAsType(source, R.id.right_match_name_tv, "field 'rightMatchNameTv'", TextView.class);
    // This is the only lookup that requires an EditText; a plain TextView at this id would make
    // the binding throw.
    target.poCreatePOResommendReasonEt = Utils.findRequiredViewAsType(source, R.id.po_create_po_recommend_reason_et, "field 'poCreatePOResommendReasonEt'", EditText.class);
    // The scroll view is resolved through com.torvenia.eric.R and must be an androidx
    // NestedScrollView, not a framework ScrollView.
    target.poCreatePONestScrollView = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.po_create_po_nest_scroll_view, "field 'poCreatePONestScrollView'", NestedScrollView.class);
    target.mReasonLengthTv = Utils.findRequiredViewAsType(source, R.id.recommend_reason_tv, "field 'mReasonLengthTv'", TextView.class);
    target.mRecommandReasonLl = Utils.findRequiredViewAsType(source, R.id.recommend_reason_content_ll, "field 'mRecommandReasonLl'", LinearLayout.class);
  }

  /**
   * Clears its own target reference before the fields, so a second call hits the null check and
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    VPCreatePanKouActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same twenty-three fields the constructor filled are nulled here. A field added to the
    // constructor must also be added to this list, or the activity keeps that view after unbind.
    target.mToolBack = null;
    target.mToolTitle = null;
    target.dota2_csgo_chooose_recycleView = null;
    target.pankou_type_choose_recycleView = null;
    target.confirmResultRecycleView = null;
    target.pankouDescEdit = null;
    target.addMatchLinearLayout = null;
    target.matchLinearLayout = null;
    target.pkPleaseChooseMatchll = null;
    target.pkTypeChoosell = null;
    target.crPleaseChooseMatchll = null;
    target.confirmResultChoosell = null;
    target.finishEditBtn = null;
    target.matchNameTv = null;
    target.matchTimeTv = null;
    target.leftMatchNameTv = null;
    target.leftMatchNameIv = null;
    target.rightMatchIv = null;
    target.rightMatchNameTv = null;
    target.poCreatePOResommendReasonEt = null;
    target.poCreatePONestScrollView = null;
    target.mReasonLengthTv = null;
    target.mRecommandReasonLl = null;
  }
}

/*
 * Binds twenty-two views of the create-opinion screen into the activity's fields and nulls every
 * one of them on unbind. They cover the toolbar controls, title and price inputs, a result list,
 * choice and triangle icons, limit labels and two layout containers. Binding happens once, in the
 * constructor. Every lookup is required, so a missing id or a view of another type fails binding
 * before the activity can use any field.
 */
package com.torvenia.eric.main.opinion.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class VPCreatePushOpinionV2Activity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private VPCreatePushOpinionV2Activity target;

  @UiThread
  public VPCreatePushOpinionV2Activity_ViewBinding(VPCreatePushOpinionV2Activity target) {
    // The single-argument form searches the activity's decor view, so every id below must be in
    // the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VPCreatePushOpinionV2Activity_ViewBinding(VPCreatePushOpinionV2Activity target,
      View source) {
    this.target = target;

    // These three toolbar ids are the same ones VPCreatePushAddMatchActivity_ViewBinding binds, so
    // both layouts must provide them; here the right text is stored as mRightTv.
    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text_next, "field 'mRightTv'", TextView.class);
    // Some ids come from com.torvenia.eric.R and the rest from the imported com.torvenia.esports.R;
    // the layout must contain both kinds.
    target.poTitle = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.editText2, "field 'poTitle'", EditText.class);
    target.poEditTvClearBtn = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.imageView17, "field 'poEditTvClearBtn'", ImageView.class);
    // The result list is the only view after the toolbar that is looked up with an id from the
    // imported R.
    target.panKouResultRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'panKouResultRecycleView'", RecyclerView.class);
    target.jifenChooseImageView = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.imageView34, "field 'jifenChooseImageView'", ImageView.class);
    target.pCoinChooseImageView = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.imageView33, "field 'pCoinChooseImageView'", ImageView.class);
    target.addNewPKBtn = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView57, "field 'addNewPKBtn'", TextView.class);
    target.poCommitBtn = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView56, "field 'poCommitBtn'", TextView.class);
    target.panKouTitleTv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView65, "field 'panKouTitleTv'", TextView.class);
    target.pankouTitleTips = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView66, "field 'pankouTitleTips'", TextView.class);
    target.mJiFenTriangleIv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.imageView55, "field 'mJiFenTriangleIv'", ImageView.class);
    target.mPCoinTriangleIv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.imageView56, "field 'mPCoinTriangleIv'", ImageView.class);
    target.mPriceEtOddTv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView129, "field 'mPriceEtOddTv'", TextView.class);
    target.mPriceEt = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.editText4, "field 'mPriceEt'", EditText.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView127, "field 'mPriceTv'", TextView.class);
    target.mPCoinLimitTv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView125, "field 'mPCoinLimitTv'", TextView.class);
    target.mIntegralLimitTv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView126, "field 'mIntegralLimitTv'", TextView.class);
    // Both containers are checked as ConstraintLayout, so the views under these ids must be that
    // class or a subclass, otherwise binding fails.
    target.mConstraintLayoutP = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.constraintLayout19, "field 'mConstraintLayoutP'", ConstraintLayout.class);
    target.mConstraintLayoutJ = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.cl_integral, "field 'mConstraintLayoutJ'", ConstraintLayout.class);
    target.equealTv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.textView128, "field 'equealTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VPCreatePushOpinionV2Activity target = this.target;
    // Guards against unbinding twice: the target reference is the only state, and it is gone after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity once it starts
    // resetting them.
    this.target = null;

    // Each field set in the constructor is reset here; activity code that reads these fields after
    // unbind gets null.
    target.mToolBack = null;
    target.mToolTitle = null;
    target.mRightTv = null;
    target.poTitle = null;
    target.poEditTvClearBtn = null;
    target.panKouResultRecycleView = null;
    target.jifenChooseImageView = null;
    target.pCoinChooseImageView = null;
    target.addNewPKBtn = null;
    target.poCommitBtn = null;
    target.panKouTitleTv = null;
    target.pankouTitleTips = null;
    target.mJiFenTriangleIv = null;
    target.mPCoinTriangleIv = null;
    target.mPriceEtOddTv = null;
    target.mPriceEt = null;
    target.mPriceTv = null;
    target.mPCoinLimitTv = null;
    target.mIntegralLimitTv = null;
    target.mConstraintLayoutP = null;
    target.mConstraintLayoutJ = null;
    target.equealTv = null;
  }
}

/*
 * Binds each view field of RollDetailActivity to the view with the matching id inside a source
 * view, casting it to the field's type, and sets all of those fields back to null on unbind. The
 * one-argument constructor uses the activity window's decor view as the source, so the activity's
 * layout must be set before binding. Ids come from two R classes: the imported
 * com.torvenia.esports.R for the toolbar, the item loading wheel and the pull-to-refresh frame,
 * and com.torvenia.eric.R for every other view.
 */
package com.torvenia.eric.main.roll.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.torvenia.eric.main.widget.VPDRefreshRecycler.VPPtrFrameLayout;
import com.torvenia.eric.main.widget.magicindicator.MagicIndicator;
import com.torvenia.eric.main.widget.recyclerview.NoScrollRecyclerView;
import com.torvenia.eric.main.widget.textview.LevelTextView;
import com.torvenia.eric.main.widget.viewgroup.CommonRadioGroup;
import com.torvenia.eric.main.widget.viewgroup.StickyNavLayout;
import com.torvenia.esports.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RollDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null once unbind has run, which marks the bindings as
   * cleared.
   */
  private RollDetailActivity target;

  @UiThread
  public RollDetailActivity_ViewBinding(RollDetailActivity target) {
    // Searching from the decor view covers the whole window, so any id in the content view that
    // has been set can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RollDetailActivity_ViewBinding(RollDetailActivity target, View source) {
    // Kept so that unbind can reach the same activity later.
    this.target = target;

    // Each lookup throws an exception quoting the field description if the id is absent from the
    // source or the view is not of the given class, so a layout change that drops or retypes a
    // view fails here at bind time.
    target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
    target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
    target.mHomerAvatar = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.homer_avatar, "field 'mHomerAvatar'", CircleImageView.class);
    target.mHomerName = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.homer_name, "field 'mHomerName'", TextView.class);
    target.mHomerLevel = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.homer_level, "field 'mHomerLevel'", LevelTextView.class);
    // The view is cast as a CommonRadioGroup, so the view with id homer_tag_rv in the layout must
    // be that widget.
    target.mHomerTagsRv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.homer_tag_rv, "field 'mHomerTagsRv'", CommonRadioGroup.class);
    // The view with id iv_ext_tag is bound as a TextView.
    target.mIvExtTag = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.iv_ext_tag, "field 'mIvExtTag'", TextView.class);
    target.mEventDetailTitle = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.event_detail_title, "field 'mEventDetailTitle'", TextView.class);
    target.mEventDetail = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.event_detail, "field 'mEventDetail'", TextView.class);
    // Bound as a plain View with no cast, so any widget type can sit at event_detail_space.
    target.mEventDetailSpace = Utils.findRequiredView(source, com.torvenia.eric.R.id.event_detail_space, "field 'mEventDetailSpace'");
    target.mEventTimeTitle = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.event_time_title, "field 'mEventTimeTitle'", TextView.class);
    target.mEventTime = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.event_time, "field 'mEventTime'", TextView.class);
    target.mEventInfoTitle = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.event_info_title, "field 'mEventInfoTitle'", TextView.class);
    // event_info must be a plain RecyclerView, while items_rv below must be a
    // NoScrollRecyclerView.
    target.mEventInfo = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.event_info, "field 'mEventInfo'", RecyclerView.class);
    target.mEventOtherTitle = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.event_other_title, "field 'mEventOtherTitle'", TextView.class);
    target.mEventOther = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.event_other, "field 'mEventOther'", TextView.class);
    target.mItemsTotalInfo = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.items_total_info, "field 'mItemsTotalInfo'", TextView.class);
    target.mItemsRv = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.items_rv, "field 'mItemsRv'", NoScrollRecyclerView.class);
    // The empty message uses the id empty_tx, so the first view with that id found in the source
    // is the one bound.
    target.mItemsEmpty = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.empty_tx, "field 'mItemsEmpty'", TextView.class);
    // items_loading is resolved through the esports R class, unlike the item views around it.
    target.mItemsLoading = Utils.findRequiredViewAsType(source, R.id.items_loading, "field 'mItemsLoading'", ProgressWheel.class);
    target.mStatusDes = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.event_time_status, "field 'mStatusDes'", TextView.class);
    target.mRollRules = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.event_detail_rules, "field 'mRollRules'", TextView.class);
    target.mButtonHide = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.items_btn_hide, "field 'mButtonHide'", TextView.class);
    target.mStatusBtn = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.status_btn, "field 'mStatusBtn'", LinearLayout.class);
    target.mStatusBtnImg = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.status_btn_img, "field 'mStatusBtnImg'", ImageView.class);
    target.mStatusBtnDes = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.status_btn_des, "field 'mStatusBtnDes'", TextView.class);
    // mStatusBtnDesSub is bound to the view with id status_btn_des_h5.
    target.mStatusBtnDesSub = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.status_btn_des_h5, "field 'mStatusBtnDesSub'", TextView.class);
    target.mStatusBtnLoading = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.status_btn_loading, "field 'mStatusBtnLoading'", LinearLayout.class);
    // The pull-to-refresh frame, also resolved through the esports R class.
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrLayout'", VPPtrFrameLayout.class);
    // The four id_stickynavlayout ids follow in turn: the top view must be a ScrollView, then come
    // the indicator, the ViewPager and the StickyNavLayout itself.
    target.mScrollView = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.id_stickynavlayout_topview, "field 'mScrollView'", ScrollView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.id_stickynavlayout_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.id_stickynavlayout_viewpager, "field 'mContentViewPager'", ViewPager.class);
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.id_stick, "field 'stickyNavLayout'", StickyNavLayout.class);
  }

  /**
   * A binding can be released only once, and subclasses that override this must call it, as
   * CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    RollDetailActivity target = this.target;
    // A second call finds target already null and throws, so a double unbind is reported instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the activity first; the local copy is used for the field clearing
    // below.
    this.target = null;

    // Every field bound in the constructor is set to null, so the activity keeps no references to
    // these views after unbind and reading one afterwards gives null.
    target.mToolBack = null;
    target.mToolTitle = null;
    target.mHomerAvatar = null;
    target.mHomerName = null;
    target.mHomerLevel = null;
    target.mHomerTagsRv = null;
    target.mIvExtTag = null;
    target.mEventDetailTitle = null;
    target.mEventDetail = null;
    target.mEventDetailSpace = null;
    target.mEventTimeTitle = null;
    target.mEventTime = null;
    target.mEventInfoTitle = null;
    target.mEventInfo = null;
    target.mEventOtherTitle = null;
    target.mEventOther = null;
    target.mItemsTotalInfo = null;
    target.mItemsRv = null;
    target.mItemsEmpty = null;
    target.mItemsLoading = null;
    target.mStatusDes = null;
    target.mRollRules = null;
    target.mButtonHide = null;
    target.mStatusBtn = null;
    target.mStatusBtnImg = null;
    target.mStatusBtnDes = null;
    target.mStatusBtnDesSub = null;
    target.mStatusBtnLoading = null;
    target.mPtrLayout = null;
    target.mScrollView = null;
    target.mIndicator = null;
    target.mContentViewPager = null;
    target.stickyNavLayout = null;
  }
}

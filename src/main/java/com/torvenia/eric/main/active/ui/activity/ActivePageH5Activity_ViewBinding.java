/*
 * Binds the view fields of ActivePageH5Activity to views found by id under a source view, and
 * clears them again in unbind. Construction performs every lookup at once, each through
 * Utils.findRequiredViewAsType, which throws an exception naming the field when an id is absent or
 * its view has the wrong type. The binding holds the activity as its target until unbind. Unbind
 * nulls each bound field and rejects a second call.
 */
package com.torvenia.eric.main.active.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class ActivePageH5Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how a repeated unbind is detected.
   */
  private ActivePageH5Activity target;

  /**
   * Looks views up from the window's decor view, so the activity's content has to be in place
   * before this runs.
   */
  @UiThread
  public ActivePageH5Activity_ViewBinding(ActivePageH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivePageH5Activity_ViewBinding(ActivePageH5Activity target, View source) {
    this.target = target;

    // The string argument only describes the field in the error thrown when the lookup fails.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    // Ids are read from whichever R class is named. Unqualified ones come from
    // com.torvenia.esports.R and qualified ones from com.torvenia.eric.R. Each id must resolve in the
    // class it is taken from.
    target.ivRight1 = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.ivRight1, "field 'ivRight1'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    // The field name differs from the id point_h5_rl; the field receives whatever RelativeLayout
    // carries that id.
    target.mWebRl = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.point_h5_rl, "field 'mWebRl'", RelativeLayout.class);
    target.mLoadingBar = Utils.findRequiredViewAsType(source, R.id.load_progress, "field 'mLoadingBar'", ProgressBar.class);
    // Unsuffixed fields and their _topic twins bind two parallel sets of prize views: image,
    // layout, share image, price, name and gold.
    target.prize_image = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.prize_image, "field 'prize_image'", ImageView.class);
    target.prize_image_layout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.prize_image_layout, "field 'prize_image_layout'", RelativeLayout.class);
    target.share_roll_one_img = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.share_roll_one_img, "field 'share_roll_one_img'", ImageView.class);
    // tv_price and tv_name come from the esports R class, while their _topic twins come from the
    // eric R class.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_gold = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.prize_image_topic = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.prize_image_topic, "field 'prize_image_topic'", ImageView.class);
    target.prize_image_layout_topic = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.prize_image_layout_topic, "field 'prize_image_layout_topic'", RelativeLayout.class);
    target.share_roll_one_img_topic = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.share_roll_one_img_topic, "field 'share_roll_one_img_topic'", ImageView.class);
    target.tv_price_topic = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tv_price_topic, "field 'tv_price_topic'", TextView.class);
    target.tv_name_topic = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tv_name_topic, "field 'tv_name_topic'", TextView.class);
    target.tv_gold_topic = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tv_gold_topic, "field 'tv_gold_topic'", TextView.class);
    // Two QR groups, each a frame with its image and description text: one unsuffixed set and one
    // _prizes set, bound separately.
    target.fl_qr_code = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.fl_qr_code, "field 'fl_qr_code'", FrameLayout.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.dialog_share_desc = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.dialog_share_desc, "field 'dialog_share_desc'", TextView.class);
    target.ivPrizeTitle = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.ivPrizeTitle, "field 'ivPrizeTitle'", ImageView.class);
    // These title fields are bound as ImageView despite the tv prefix, so the views with these ids
    // must be ImageViews or subclasses, or the lookup throws.
    target.tvTitle_topic = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tvTitle_topic, "field 'tvTitle_topic'", ImageView.class);
    target.tvTitle_prizes = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tvTitle_prizes, "field 'tvTitle_prizes'", ImageView.class);
    target.tvTitle_prizes_topic = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tvTitle_prizes_topic, "field 'tvTitle_prizes_topic'", ImageView.class);
    // Four share descriptions cover the prize and prizes variants, each with a _topic twin.
    target.share_desc_prize = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.share_desc_prize, "field 'share_desc_prize'", TextView.class);
    target.share_desc_prize_topic = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.share_desc_prize_topic, "field 'share_desc_prize_topic'", TextView.class);
    target.share_desc_prizes = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.share_desc_prizes, "field 'share_desc_prizes'", TextView.class);
    target.share_desc_prizes_topic = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.share_desc_prizes_topic, "field 'share_desc_prizes_topic'", TextView.class);
    target.fl_qr_code_prizes = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.fl_qr_code_prizes, "field 'fl_qr_code_prizes'", FrameLayout.class);
    target.iv_qr_code_prizes = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.iv_qr_code_prizes, "field 'iv_qr_code_prizes'", ImageView.class);
    target.dialog_share_desc_prizes = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.dialog_share_desc_prizes, "field 'dialog_share_desc_prizes'", TextView.class);
    // Plain and _topic grids, each bound as a GridView.
    target.jack_prize_grid = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.jack_prize_grid, "field 'jack_prize_grid'", GridView.class);
    target.jack_prize_grid_topic = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.jack_prize_grid_topic, "field 'jack_prize_grid_topic'", GridView.class);
    // Four containers pair the jack_prize and jack_pot_prizes groups with their _topic versions.
    target.ll_jack_prize_content = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.ll_jack_prize_content, "field 'll_jack_prize_content'", LinearLayout.class);
    target.ll_jack_prize_content_topic = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.ll_jack_prize_content_topic, "field 'll_jack_prize_content_topic'", LinearLayout.class);
    target.ll_jack_pot_prizes_content = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.ll_jack_pot_prizes_content, "field 'll_jack_pot_prizes_content'", LinearLayout.class);
    target.ll_jack_pot_prizes_content_topic = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.ll_jack_pot_prizes_content_topic, "field 'll_jack_pot_prizes_content_topic'", LinearLayout.class);
    // Read from the esports R class under the id rv.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // tvCancel and shareLayout map to the ids tv_cancel and ll_share, whose names differ from the
    // fields.
    target.tvCancel = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.ll_share, "field 'shareLayout'", LinearLayout.class);
    // Nothing is rolled back, so if this last lookup fails, the fields assigned above stay set on
    // the target.
    target.transview = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.transview, "field 'transview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivePageH5Activity target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the binding stops referencing the
    // activity first.
    this.target = null;

    // Nulls the same fields the constructor assigned, in the same order, releasing the activity's
    // references to the views; the activity must not use them afterwards.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.ivRight1 = null;
    target.tvRight = null;
    target.mWebRl = null;
    target.mLoadingBar = null;
    target.prize_image = null;
    target.prize_image_layout = null;
    target.share_roll_one_img = null;
    target.tv_price = null;
    target.tv_name = null;
    target.tv_gold = null;
    target.prize_image_topic = null;
    target.prize_image_layout_topic = null;
    target.share_roll_one_img_topic = null;
    target.tv_price_topic = null;
    target.tv_name_topic = null;
    target.tv_gold_topic = null;
    target.fl_qr_code = null;
    target.iv_qr_code = null;
    target.dialog_share_desc = null;
    target.ivPrizeTitle = null;
    target.tvTitle_topic = null;
    target.tvTitle_prizes = null;
    target.tvTitle_prizes_topic = null;
    target.share_desc_prize = null;
    target.share_desc_prize_topic = null;
    target.share_desc_prizes = null;
    target.share_desc_prizes_topic = null;
    target.fl_qr_code_prizes = null;
    target.iv_qr_code_prizes = null;
    target.dialog_share_desc_prizes = null;
    target.jack_prize_grid = null;
    target.jack_prize_grid_topic = null;
    target.ll_jack_prize_content = null;
    target.ll_jack_prize_content_topic = null;
    target.ll_jack_pot_prizes_content = null;
    target.ll_jack_pot_prizes_content_topic = null;
    target.recyclerView = null;
    target.tvCancel = null;
    target.shareLayout = null;
    // Any field added to the constructor needs a matching line here, or it keeps its view after
    // unbind.
    target.transview = null;
  }
}

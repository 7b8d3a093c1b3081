/*
 * Looks up each of the activity's twelve bound views by ID, checks its type and stores it in the
 * matching field; unbind later sets all those fields back to null. The one-argument constructor
 * searches the window's decor view, so the activity's layout must already be in the window.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.torvenia.eric.R;

public class MySecurityTokenActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value means the bindings were already cleared.
     */
    private MySecurityTokenActivity target;

    @UiThread
    public MySecurityTokenActivity_ViewBinding(MySecurityTokenActivity target) {
        // Uses the decor view as the root, so the IDs are found anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySecurityTokenActivity_ViewBinding(MySecurityTokenActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an ID is missing or the view has another type, naming
        // the field in the message.
        target.tvAddToken = Utils.findRequiredViewAsType(source, R.id.tv_add_token, "field 'tvAddToken'", TextView.class);
        target.tvMoreHelp = Utils.findRequiredViewAsType(source, R.id.tv_more_help, "field 'tvMoreHelp'", TextView.class);
        target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", ImageButton.class);
        // IDs come from two R classes, the imported com.torvenia.eric.R and
        // com.torvenia.esports.R, matching the IDs named in the activity's annotations.
        target.appBar = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.toolbarLeftImagebtnBack = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.toolbar_left_imagebtn_back, "field 'toolbarLeftImagebtnBack'", ImageButton.class);
        target.toolbarRightTextNext = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.toolbar_right_text_next, "field 'toolbarRightTextNext'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.rv, "field 'rv'", RecyclerView.class);
        target.ivRefresh = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        target.rlTokenList = Utils.findRequiredViewAsType(source, R.id.rl_token_list, "field 'rlTokenList'", RelativeLayout.class);
        target.flLoading = Utils.findRequiredViewAsType(source, com.torvenia.esports.R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
        target.vpTokenNote = Utils.findRequiredViewAsType(source, R.id.vp_token_note, "field 'vpTokenNote'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySecurityTokenActivity target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared.
        this.target = null;

        // Nulls every field set in the constructor, so the activity stops holding the views.
        target.tvAddToken = null;
        target.tvMoreHelp = null;
        target.ibtnBack = null;
        target.appBar = null;
        target.toolbarLeftImagebtnBack = null;
        target.toolbarRightTextNext = null;
        target.rv = null;
        target.ivRefresh = null;
        target.rlTokenList = null;
        target.flLoading = null;
        target.toolBar = null;
        target.vpTokenNote = null;
    }
}

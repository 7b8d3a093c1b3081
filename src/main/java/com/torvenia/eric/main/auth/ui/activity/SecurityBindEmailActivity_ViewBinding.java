/*
 * Connects the view fields of SecurityBindEmailActivity to views in its layout and releases them
 * again. The constructor fills every @BindView field by id from a source view, and unbind clears
 * those same fields and the stored target; unbind works only once.
 */
package com.torvenia.eric.main.auth.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenia.esports.R;

public class SecurityBindEmailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are bound; null once unbind has run.
     */
    private SecurityBindEmailActivity target;

    @UiThread
    public SecurityBindEmailActivity_ViewBinding(SecurityBindEmailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be inflated when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecurityBindEmailActivity_ViewBinding(SecurityBindEmailActivity target, View source) {
        this.target = target;

        // Each lookup checks that the view exists and has the expected type, and names the field
        // in its failure message; the toolbar and btn_next ids come from com.torvenia.esports.R,
        // the rest from com.torvenia.eric.R.
        target.mToolBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left_imagebtn_back, "field 'mToolBack'", ImageButton.class);
        target.mToolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_middle_title, "field 'mToolTitle'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mEtUserName = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.et_username, "field 'mEtUserName'", EditText.class);
        target.mSentTips = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.tv_sent_tips, "field 'mSentTips'", TextView.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.et_code, "field 'mEtCode'", EditText.class);
        target.mBtnCodeRl = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.btn_code_rl, "field 'mBtnCodeRl'", RelativeLayout.class);
        target.mBtnVerCode = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.btn_code_tv, "field 'mBtnVerCode'", TextView.class);
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
        target.mBottomTips = Utils.findRequiredViewAsType(source, com.torvenia.eric.R.id.bottom_tips_tx, "field 'mBottomTips'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SecurityBindEmailActivity target = this.target;
        // A second call fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.mToolBack = null;
        target.mToolTitle = null;
        target.mTitle = null;
        target.mEtUserName = null;
        target.mSentTips = null;
        target.mEtCode = null;
        target.mBtnCodeRl = null;
        target.mBtnVerCode = null;
        target.mBtnNext = null;
        target.mBottomTips = null;
    }
}

/*
 * A dialog driven by a builder. Builder collects the title, message, input hint, custom view,
 * button texts with their listeners, and flags. Builder.show() constructs a VpDialog, which
 * inflates dialog_vp, hides the optional views and sizes the background to 95% of the display
 * width. setLayout then reveals only the parts the builder set and wires the buttons, and only
 * after that is the dialog displayed. Each visibility change and click is also reported to the
 * GrowingIO VdsAgent. setLayout must run after the constructor, because it uses the views found in
 * initView and only ever turns views on, relying on the hidden defaults.
 */
package com.torvenia.eric.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;

public class VpDialog extends Dialog {

    protected Button mBtnNeg;
    protected Button mBtnPos;
    protected EditText mEdittxtResult;
    protected ImageView mImgLine;
    protected LinearLayout mLLayoutBg;
    protected LinearLayout mLlBottom;
    protected TextView mTxtTitle;
    protected TextView mTxtMsg;
    protected View mDialogDivider;
    protected LinearLayout mDialogGroup;
    protected Dialog mDialog;
    /**
     * Every piece of content is read from this builder when setLayout runs. getCustomView still
     * reads it live afterwards.
     */
    protected final Builder mBuilder;

    /**
     * Reads the edit field's text whether or not the field was made visible.
     */
    public String getResult() {
        return mEdittxtResult.getText().toString();
    }

    /**
     * Fills the view fields from the inflated root. It has to run before any other method touches
     * those fields, because until then they are null.
     */
    private void initView(View rootView) {
        mTxtTitle = (TextView) rootView.findViewById(R.id.txt_title);
        mTxtMsg = (TextView) rootView.findViewById(R.id.txt_msg);
        mEdittxtResult = (EditText) rootView.findViewById(R.id.edittxt_result);
        mDialogGroup = (LinearLayout) rootView.findViewById(R.id.dialog_Group);
        mDialogDivider = rootView.findViewById(R.id.dialog_divider);
        mBtnNeg = (Button) rootView.findViewById(R.id.btn_neg);
        mImgLine = (ImageView) rootView.findViewById(R.id.img_line);
        mBtnPos = (Button) rootView.findViewById(R.id.btn_pos);
        mLlBottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        mTxtTitle = (TextView) rootView.findViewById(R.id.txt_title);
        mLLayoutBg = (LinearLayout) rootView.findViewById(R.id.lLayout_bg);
    }

    /**
     * Hides the soft keyboard using the edit field's window token. The given context must supply
     * INPUT_METHOD_SERVICE.
     */
    public void clearEditFocus(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEdittxtResult.getWindowToken(), 0);
    }

    /**
     * Set the visibility of the views based on user-defined parameters and set
     * their values accordingly.
     */
    private void setLayout() {
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            mTxtTitle.setText(mBuilder.mTitle);
            mTxtTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTxtTitle, View.VISIBLE);
        }
        // A non-empty hint is enough to show the field, apart from mShowEdit. Either condition
        // shows it, and neither can hide it again.
        if (!TextUtils.isEmpty(mBuilder.mEditResultText)) {
            mEdittxtResult.setHint(mBuilder.mEditResultText);
            mEdittxtResult.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mEdittxtResult, View.VISIBLE);
        }
        if (mBuilder.mShowEdit) {
            mEdittxtResult.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mEdittxtResult, View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mBuilder.mMessage)) {
            mTxtMsg.setText(mBuilder.mMessage);
            mTxtMsg.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTxtMsg, View.VISIBLE);
        }

        // A View can have only one parent, so a custom view still attached to another dialog makes
        // addView throw IllegalStateException.
        if (mBuilder.mCustomView != null) {
            mDialogGroup.addView(mBuilder.mCustomView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mDialogGroup.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mDialogGroup, View.VISIBLE);
        }

        // if button one is set
        if (!TextUtils.isEmpty(mBuilder.mNegativeButtonText)) {
            mBtnNeg.setText(mBuilder.mNegativeButtonText);
            mBtnNeg.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mBtnNeg, View.VISIBLE);
            // The negative button closes the dialog first and then calls the listener with -2, the
            // value of DialogInterface.BUTTON_NEGATIVE.
            mBtnNeg.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dismiss();
                    if (mBuilder.mNegativeButtonListener != null) {
                        mBuilder.mNegativeButtonListener
                                .onClick(VpDialog.this, -2);
                    }
                }
            });
        }
        // if button two is set
        if (!TextUtils.isEmpty(mBuilder.mPositiveButtonText)) {
            mBtnPos.setText(mBuilder.mPositiveButtonText);
            mBtnPos.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mBtnPos, View.VISIBLE);
            // Unlike the negative button, this one does not close the dialog. Its listener, called
            // with -1 (BUTTON_POSITIVE), has to call dismiss itself, for example after checking
            // getResult().
            mBtnPos.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mBuilder.mPositiveButtonListener != null) {
                        mBuilder.mPositiveButtonListener.onClick(
                                VpDialog.this, -1);
                    }
                }
            });
        }

        // Either button setter turns this flag on. The constructor never hides mLlBottom, so when
        // the flag is off its state comes from the layout file.
        if (mBuilder.mShowDivier) {
            mLlBottom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlBottom, View.VISIBLE);
            mDialogDivider.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mDialogDivider, View.VISIBLE);
        }
        // The line between the buttons appears only when both button texts are non-empty.
        if (!TextUtils.isEmpty(mBuilder.mNegativeButtonText)
                && !TextUtils.isEmpty(mBuilder.mPositiveButtonText)) {
            mImgLine.setVisibility(View.VISIBLE);
        }

        // Set cancelable flag
        setCancelable(mBuilder.mCancelable);
    }

    /**
     * Uses the AlertDialogStyle theme. The layout is inflated with no parent, and then each
     * optional view starts out GONE.
     */
    public VpDialog(Builder builder) {
        super(builder.context, R.style.AlertDialogStyle);
        this.mBuilder = builder;
        View rootview = mBuilder.mInflater.inflate(R.layout.dialog_vp, null);
        initView(rootview);
        mTxtTitle.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mTxtTitle, View.GONE);
        mTxtMsg.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mTxtMsg, View.GONE);
        mEdittxtResult.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mEdittxtResult, View.GONE);
        mBtnNeg.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mBtnNeg, View.GONE);
        mBtnPos.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mBtnPos, View.GONE);
        mDialogDivider.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mDialogDivider, View.GONE);
        mImgLine.setVisibility(View.GONE);
        setContentView(rootview);
        // The background width is 95% of the display width taken when the Builder was created, for
        // example 1080 px gives 1026. The height wraps its content.
        mLLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (mBuilder.mDisplay.getWidth() * 0.95), FrameLayout.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Returns null when no custom view was set.
     */
    public View getCustomView() {
        return mBuilder.mCustomView;
    }

    public static class Builder {

        private final LayoutInflater mInflater;
        /**
         * Defaults to false, so unless setCancelable(true) is called the back key does not cancel
         * the dialog, and neither does a touch outside it.
         */
        private boolean mCancelable;
        private final Display mDisplay;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveButtonText;
        private boolean mShowEdit;
        private boolean mShowDivier;
        private DialogInterface.OnClickListener mPositiveButtonListener;
        private CharSequence mNegativeButtonText;
        private DialogInterface.OnClickListener mNegativeButtonListener;
        private View mCustomView;
        private CharSequence mEditResultText;
        private Context context;

        /**
         * Constructor taking the dialog's context.
         *
         * @param context The context the dialog is shown in
         */
        public Builder(Context context) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            // The display is captured once, when the builder is created. The dialog uses it only
            // for its width.
            this.mDisplay = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
        }

        /**
         * Set the title text.
         */
        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setShowEdit(boolean show) {
            this.mShowEdit = show;
            return this;
        }

        /**
         * The text becomes the field's hint, not its starting content. If it is non-empty, the
         * field is also shown.
         */
        public Builder setEditText(String text) {
            this.mEditResultText = text;
            return this;
        }

        public Builder setMsg(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            this.mCustomView = view;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            this.mCancelable = cancel;
            return this;
        }

        /**
         * This turns on the divider even when btnText is empty. The button itself stays hidden
         * unless its text is non-empty.
         */
        public Builder setPositiveButton(String btnText,
                                         DialogInterface.OnClickListener onClickListener) {
            this.mShowDivier = true;
            this.mPositiveButtonText = btnText;
            this.mPositiveButtonListener = onClickListener;

            return this;
        }

        public Builder setNegativeButton(String btnText,
                                         DialogInterface.OnClickListener onClickListener) {
            this.mShowDivier = true;
            this.mNegativeButtonText = btnText;
            this.mNegativeButtonListener = onClickListener;

            return this;
        }

        /**
         * Create and show the custom dialog.
         */
        public VpDialog show() {
            // Each call builds a new dialog, so calling show twice shows two dialogs. With a
            // custom view set, the second call fails when it adds the same view again.
            final VpDialog dialog = new VpDialog(this);
            dialog.setLayout();
            // This calls Dialog.show() on the new instance, not Builder.show(). It comes after
            // setLayout so the content is complete before the dialog is displayed.
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
            return dialog;
        }

    }

}

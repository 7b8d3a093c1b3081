/*
 * Provides a general dialog set up by a fluent Builder that stores titles, button texts,
 * listeners, size, gravity, background and an optional custom view. The dialog reads that builder
 * when it is created and again on each show. onCreate installs either the custom view or a
 * standard layout handed to SteamDialogController. show and showAsDropDown apply window size and
 * position. The builder keeps one dialog instance, creates it lazily and clears it in its own
 * dismiss.
 */
package com.torvenia.eric.main.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;

/**
 * 通用弹窗
 */
public class VPUnityDialog extends Dialog {
    /**
     * Shared with the builder, so builder changes made before a show still affect the window
     * settings read there.
     */
    final Builder mBuilder;
    TextView title, subTitle;
    TextView help;
    TextView mainButton, cancelBtn;
    LinearLayout mainBottom;
    FrameLayout customFrame;

    /**
     * Root of the standard layout; stays null when the builder supplies its own layout.
     */
    View contentView;

    public VPUnityDialog(Builder builder) {
        // A zero style means none was chosen, so SteamDialog is used.
        super(builder.context, builder.style != 0 ? builder.style : R.style.SteamDialog);
        mBuilder = builder;
    }
    public View getContentView(){
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SteamDialogController dialogController = new SteamDialogController();
        if(mBuilder.hasLayout){
            setContentView(mBuilder.customView);
        }else{
            // A nonzero style switches to the share layout; otherwise the controller supplies the
            // layout, and it then receives this dialog and the builder through inflateView.
            setContentView(mBuilder.style != 0 ? R.layout.dialog_share_custom : dialogController.getInflateLayoutView());
            contentView = findViewById(R.id.root);
            dialogController.inflateView(this, mBuilder);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        // The soft keyboard is hidden before super.dismiss, while the focused view's window token
        // can still be read; EditText counts here because it extends TextView.
        View focusFinder = getCurrentFocus();//获取焦点
        if (focusFinder instanceof TextView) {//如果焦点是输入框之类的，需要关闭
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusFinder.getWindowToken(), 0);
        }
        super.dismiss();

    }

    /**
     * Precondition: contentView is set only in the standard-layout path of onCreate, so this needs
     * onCreate to have run with hasLayout false.
     */
    public void setDialogBkColor(@ColorInt int bkColor){
        contentView.setBackgroundColor(bkColor);
    }

    @Override
    public void show() {
        // super.show runs first because it creates the dialog on first use, and the window
        // settings below are applied after it.
        super.show();
        VdsAgent.showDialog(this);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Builder sizes of zero or less keep the defaults, full width and content height.
        if (mBuilder.width > 0) {
            width = mBuilder.width;
        }
        if (mBuilder.height > 0) {
            height = mBuilder.height;
        }
        // Any nonzero gravity puts the window at the bottom; the given value itself is not used.
        if (mBuilder.gravity != 0) {
            getWindow().setGravity(Gravity.BOTTOM);
        } else {
            getWindow().setGravity(Gravity.CENTER);//default
        }
        getWindow().setLayout(width, height);
        if (mBuilder.bgRes > 0) {
            // The transparent color resource only removes the dim and leaves the window background
            // as is; any other positive resource becomes the window background.
            if(mBuilder.bgRes==R.color.transparent){
                getWindow().setDimAmount(0);
            }else{
                getWindow().setBackgroundDrawableResource(mBuilder.bgRes);
            }
        }
    }

    /**
     * Aligns the window to the top with x set to offX and y set to the anchor's top in window
     * coordinates plus offY; for example, an anchor at y 300 with offY 20 gives y 320.
     */
    public void showAsDropDown(View anchor,int offX, int offY) {
        super.show();
        VdsAgent.showDialog(this);
            final   WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.TOP;
            if (mBuilder.width > 0) {
                params.width = mBuilder.width;
            } else {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Removes the window's own padding so that only the offsets place the content.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            params.x = offX;
            params.y = location[1] + offY;
            getWindow().setAttributes(params);
    }


    public interface OnMainButtonListener {
        void onMainButtonClicked();
    }

    public interface OnHelpButtonListener {
        void onHelpClicked();
    }

    public interface OnCancelButtonListener {
        void onCancelClicked();
    }

    /**
     * Every setter returns the builder for chaining; nothing is applied until the dialog reads
     * these fields in onCreate or show.
     */
    public static class Builder {
        Context context;
        int style;
        /**
         * mainButton sets this to 1 and cancelButton to 2, and the last such call or an explicit
         * builderType call wins; for example, mainButton then cancelButton leaves 2.
         */
        int builderType;
        int bgRes;
        int width;
        int height;
        int gravity;
        String title;
        String mainBtnText;
        String cancelBtnText;
        String helpText;
        CharSequence subTitle;
        OnMainButtonListener onMainButtonListener;
        OnHelpButtonListener onHelpButtonListener;
        OnCancelButtonListener onCancelButtonListener;

        View customView;
        /**
         * When true, onCreate uses customView as the whole content and skips the standard layout
         * and controller.
         */
        boolean hasLayout;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Cached dialog returned by build and show until dismiss clears it.
         */
        VPUnityDialog dialog;


        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder style(int style){
            this.style = style;
            return this;
        }
        public Builder gravity(int gravity){
            this.gravity = gravity;
            return this;
        }
        public Builder width(int width){
            this.width = width;
            return this;
        }
        public Builder height(int height){
            this.height = height;
            return this;
        }
        public Builder background(int bgRes){
            this.bgRes = bgRes;
            return this;
        }
        public Builder hasLayout(boolean value){
            this.hasLayout = value;
            return this;
        }
        /**
         * String-resource overloads resolve the text at once through the builder's context.
         */
        public Builder title(@StringRes int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder help(String helpTxt) {
            this.helpText = helpTxt;
            return this;
        }

        public Builder mainButton(String btnTxt) {
            this.mainBtnText = btnTxt;
            this.builderType = 1;
            return this;
        }

        public Builder cancelButton(String btnTxt) {
            this.cancelBtnText = btnTxt;
            this.builderType = 2;
            return this;
        }

        public Builder mainButton(@StringRes int btnTxt) {
            this.mainBtnText = context.getString(btnTxt);
            this.builderType = 1;
            return this;
        }


        public Builder subTitle(CharSequence text) {
            this.subTitle = text;
            return this;
        }

        public Builder subTitle(@StringRes int text) {
            this.subTitle = context.getString(text);
            return this;
        }

        public Builder builderType(int builderType) {
            this.builderType = builderType;
            return this;
        }

        public Builder customView(View customView) {
            this.customView = customView;
            return this;

        }

        public Builder onMainButtonClick(OnMainButtonListener listener) {
            this.onMainButtonListener = listener;
            return this;
        }

        public Builder onHelpClick(OnHelpButtonListener listener) {
            onHelpButtonListener = listener;
            return this;
        }

        public Builder onCancelClick(OnCancelButtonListener onCancelButtonListener) {
            this.onCancelButtonListener = onCancelButtonListener;
            return this;
        }

        /**
         * Repeated calls return the same dialog, so later builder changes reach its show settings
         * but not content that onCreate has already built.
         */
        public VPUnityDialog build() {
            if (dialog == null) {
                dialog = new VPUnityDialog(this);
            }
            return dialog;
        }

        public VPUnityDialog show() {
            if (dialog == null) {
                dialog = new VPUnityDialog(this);
            }
            dialog.show();
            return dialog;
        }

        /**
         * Only a dialog that is showing is dismissed and forgotten; one that was built but never
         * shown stays cached.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

    }
}

/*
 * Fills a VPUnityDialog from its Builder once the dialog's content view exists. inflateView finds
 * the views by id and uses the builder type to set the first visibility of the bottom bar and its
 * buttons. Title, buttons, custom view, a fallback cancel listener and the help link are then
 * applied in that order. The main, cancel and help buttons each cancel the dialog before calling
 * the builder's listener if one is set. getInflateLayoutView names the layout used for the
 * content.
 */
package com.torvenia.eric.main.widget.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;

public class SteamDialogController {
    /**
     * Values for builderType; any other value takes the default branch and leaves the bottom bar
     * as the layout inflated it.
     */
    public static final int TYPE_NO_BUTTON = 0;
    public static final int TYPE_ONE_BUTTON = 1;
    public static final int TYPE_TWO_BUTTON = 2;

    /**
     * dialog.contentView must be non-null. The switch reads builderType from the mBuilder
     * argument, while the init methods read dialog.mBuilder.
     */
    public void inflateView(final VPUnityDialog dialog, final VPUnityDialog.Builder mBuilder) {
        View contentView = dialog.contentView;
        dialog.title = (TextView) contentView.findViewById(R.id.title);
        dialog.subTitle = (TextView) contentView.findViewById(R.id.subtitle);
        dialog.cancelBtn = (TextView) contentView.findViewById(R.id.cancelBtn);
        dialog.customFrame = (FrameLayout) contentView.findViewById(R.id.customFrame);
        dialog.mainBottom = (LinearLayout) contentView.findViewById(R.id.ll_bottom);
        dialog.mainButton = (TextView) contentView.findViewById(R.id.compareBtn);

        // Each visibility change is also reported to VdsAgent, matching the platform call beside
        // it.
        switch (mBuilder.builderType) {
            case TYPE_NO_BUTTON:
                dialog.mainBottom.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(dialog.mainBottom, View.GONE);
                break;
            case TYPE_ONE_BUTTON:
                dialog.mainBottom.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(dialog.mainBottom, View.VISIBLE);
                dialog.mainButton.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(dialog.mainButton, View.VISIBLE);
                dialog.cancelBtn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(dialog.cancelBtn, View.GONE);
                break;
            case TYPE_TWO_BUTTON:
                dialog.mainBottom.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(dialog.mainBottom, View.VISIBLE);
                dialog.mainButton.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(dialog.mainButton, View.VISIBLE);
                dialog.cancelBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(dialog.cancelBtn, View.VISIBLE);
                break;
            default:
                break;
        }
        // The switch sets only the first visibility; initButton then hides the main button when
        // mainBtnText is empty, even for TYPE_ONE_BUTTON and TYPE_TWO_BUTTON.
        initTitle(dialog);

        initButton(dialog);

        initCustomView(dialog);

        // This runs after initButton and sets a cancel listener only when initButton set none. A
        // click on the cancel button then only cancels the dialog.
        initCancelListener(dialog);

        initHelp(dialog);
    }

    private void initButton(final VPUnityDialog dialog) {
        if (dialog.mainButton != null) {
            // TextUtils.isEmpty treats null and "" alike, so either one hides the main button.
            if (TextUtils.isEmpty(dialog.mBuilder.mainBtnText)) {
                dialog.mainButton.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(dialog.mainButton, View.GONE);
            } else {
                dialog.mainButton.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(dialog.mainButton, View.VISIBLE);
                dialog.mainButton.setText(dialog.mBuilder.mainBtnText);
                dialog.mainButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The dialog is cancelled before the listener runs, so the listener sees
                        // it already closing.
                        dialog.cancel();
                        if (dialog.mBuilder.onMainButtonListener != null) {
                            dialog.mBuilder.onMainButtonListener.onMainButtonClicked();
                        }
                    }
                });
            }
        }

        // Touch-outside cancelling is always enabled here, and initCancelListener sets it again.
        dialog.setCanceledOnTouchOutside(true);
        // With no cancelBtnText, the button keeps its text from the layout and gets no listener
        // here.
        if (dialog.cancelBtn != null && !TextUtils.isEmpty(dialog.mBuilder.cancelBtnText)) {
            dialog.cancelBtn.setText(dialog.mBuilder.cancelBtnText);
            dialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dialog.cancel();
                    if (dialog.mBuilder.onCancelButtonListener != null) {
                        dialog.mBuilder.onCancelButtonListener.onCancelClicked();
                    }
                }
            });
        }
    }

    private void initHelp(final VPUnityDialog dialog) {
        if (dialog.help != null) {
            if (TextUtils.isEmpty(dialog.mBuilder.helpText)) {
                // INVISIBLE rather than GONE keeps the help view's space in the layout. initHelp
                // does nothing while dialog.help is null.
                dialog.help.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(dialog.help, View.INVISIBLE);
            } else {
                dialog.help.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(dialog.help, View.VISIBLE);
                dialog.help.setText(dialog.mBuilder.helpText);
                dialog.help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        dialog.cancel();
                        if (dialog.mBuilder.onHelpButtonListener != null) {
                            dialog.mBuilder.onHelpButtonListener.onHelpClicked();
                        }
                    }
                });
            }
        }
    }

    private void initCustomView(VPUnityDialog dialog) {
        if (dialog.customFrame != null && dialog.mBuilder.customView != null) {
            // Clearing first stops views from stacking if inflateView runs twice. A customView
            // that already has another parent makes addView throw IllegalStateException.
            dialog.customFrame.removeAllViews();
            dialog.customFrame.addView(dialog.mBuilder.customView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void initTitle(VPUnityDialog dialog) {
        // An empty title or subtitle keeps whatever text the layout gives.
        if (dialog.title != null && !TextUtils.isEmpty(dialog.mBuilder.title)) {
            dialog.title.setText(dialog.mBuilder.title);
        }
        if (dialog.subTitle != null && !TextUtils.isEmpty(dialog.mBuilder.subTitle)) {
            dialog.subTitle.setText(dialog.mBuilder.subTitle);
        }
    }

    private void initCancelListener(final VPUnityDialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.cancelBtn != null && TextUtils.isEmpty(dialog.mBuilder.cancelBtnText)) {
            dialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * The layout whose ids inflateView looks up.
     */
    public int getInflateLayoutView() {
        return R.layout.dialog_steam_custom;
    }

}

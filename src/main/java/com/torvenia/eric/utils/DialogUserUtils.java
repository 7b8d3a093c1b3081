/*
 * Builds and shows a full-screen, transparent dialog for an ad popover that AppApplication hands
 * out. The dialog holds an image at 80% of the screen width with a close mark below it, both
 * centred. The image URL goes through ImageUtils to get a resized WebP. Tapping the image
 * dismisses the dialog first and then passes the link to InsideLinkUtils.
 */
package com.torvenia.eric.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.start.bean.AdPopoverEntity;
import com.torvenia.eric.utils.deepLink.InsideLinkUtils;

/**
 * 用户相关弹窗: the ad popover shown on the main tabs.
 */
public class DialogUserUtils {

    /**
     * Shows the cached ad popover for this page (e.g. "ad_popover_news") once: nothing happens
     * when there is none or it was already shown (AppApplication.takePopover). Tapping the image
     * opens its link; the close mark dismisses it.
     */
    public static void showAdPopoverDialog(final Context context, String popoverId) {
        // This check runs before the popover is taken, so a finishing activity leaves the popover
        // for a later call.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final AdPopoverEntity.Popover popover = AppApplication.takePopover(popoverId);
        // A popover without content has nothing to show, so the method returns before building any
        // views.
        if (popover == null || popover.getContent() == null) {
            return;
        }
        final AdPopoverEntity.Content content = popover.getContent();
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The width is 80% of the screen width in pixels, e.g. a screen 1080 px wide gives 864.
        // The height follows the image because adjustViewBounds keeps its aspect ratio.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        layout.addView(image, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView close = new TextView(context);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setTextSize(22);
        close.setGravity(Gravity.CENTER);
        // The close mark is a 40dp square tap target, e.g. 120 px at density 3, placed 16dp below
        // the image.
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density));
        closeLp.topMargin = (int) (16 * density);
        layout.addView(close, closeLp);

        // The column is wrapped in a FrameLayout so it can be centred in the full-screen window.
        FrameLayout root = new FrameLayout(context);
        root.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // The transparent window covers the whole screen, so outside taps do nothing and only the
        // image or the close mark dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // With a transparent background and MATCH_PARENT size, only the image and the close mark
        // are visible while the root spans the screen.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The image server is asked for a WebP at most 720 px wide. URLs that are not http, or
        // that are already processed, pass through unchanged.
        String url = ImageUtils.getCompressWebpUrl(content.getImg());
        // Animated popovers are decoded as GIF so they play; all others load as a still image.
        if (popover.isGif()) {
            Glide.with(context).asGif().load(url).into(image);
        } else {
            Glide.with(context).load(url).into(image);
        }
        image.setOnClickListener(v -> {
            // The dialog is dismissed before the link opens, so it is not left over the page the
            // link leads to. An empty link just closes the popover.
            dialog.dismiss();
            if (!TextUtils.isEmpty(content.getLink())) {
                InsideLinkUtils.launchUri(context, content.getLink());
            }
        });
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}

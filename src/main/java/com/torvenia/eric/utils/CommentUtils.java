/*
 * Binds a comment's picture into an ImageView through Glide and makes a tap open ShowImageActivity
 * with that single URL. showCommentImg sizes the request to the image's own dimensions, capped at
 * 173dp per side. showCommentGif uses a fixed 87dp square and shows a default placeholder on
 * error. Glide loads the compressed WebP address from ImageUtils, but the viewer receives the
 * original URL.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.main.news.bean.CommentImgBean;
import com.torvenia.eric.main.news.ui.activity.ShowImageActivity;

import java.util.ArrayList;

public class CommentUtils {

    public static void showCommentImg(final Context mActvity, ImageView view, CommentImgBean bean) {
        final String img_url = bean.getImg();
        // The cast requires the view's parent to be a FrameLayout; other layout params would throw
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        final ArrayList<String> imgUrlList = new ArrayList<>();
        int img_w = bean.getImg_w();
        int img_h = bean.getImg_h();
        int maxS = DensityUtil.dpToPx(173);
        // 宽高各自不超过173dp
        int width = (img_w > maxS) ? maxS : img_w;
        int hight = (img_h > maxS) ? maxS : img_h;
        RequestBuilder<Drawable> builder = Glide.with(mActvity).load(ImageUtils.getCompressWebpUrl(img_url)).override(width, hight);
        builder.into(view);
        imgUrlList.add(img_url);
        // The listener captures the one-element list and the URL, so each tap opens the viewer on
        // that same single image.
        view.setOnClickListener((View v) -> {
            VdsAgent.lambdaOnClick(v);
            ShowImageActivity.startActivity(mActvity, imgUrlList, img_url, false);
        });
    }

    public static void showCommentGif(final Context mActvity, ImageView view, CommentImgBean bean) {
        final String img_url = bean.getImg();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = DensityUtil.dpToPx(87);
        layoutParams.height = DensityUtil.dpToPx(87);
        RequestBuilder<Drawable> builder = Glide.with(mActvity).load(ImageUtils.getCompressWebpUrl(img_url)).override(DensityUtil.dpToPx(87), DensityUtil.dpToPx(87)).error( R.drawable.default_holder);
        builder.into(view);
        final ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(img_url);
        view.setOnClickListener((View v) -> {
            VdsAgent.lambdaOnClick(v);
            ShowImageActivity.startActivity(mActvity, imgUrlList, img_url, false);
        });
    }
}

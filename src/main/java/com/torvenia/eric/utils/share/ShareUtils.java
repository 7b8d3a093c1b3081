/*
 * Builds bottom-sheet share dialogs on top of ShareSDK and sends the chosen share through it. Each
 * dialog method inflates a layout, shows a VPUnityDialog, and fills a RecyclerView with Platform
 * objects taken from ShareSDK.getPlatformList(), often alongside a CustomerLogo entry for copying
 * a link or saving an image. Item clicks dismiss or keep the dialog, start the share through
 * DialogUtils.shareToPlatform, shareImageToPlatform or platform.share directly, and then notify an
 * optional listener. The class holds no mutable state; each dialog's click handlers capture that
 * call's locals, including the dialog itself so they can dismiss it. The comment-card dialog
 * renders a card view and, on a click, turns it into a bitmap, writes it to a file on an io thread
 * and shares that path, while showShareWithCallback delegates the whole UI to OnekeyShare.
 */
package com.torvenia.eric.utils.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.onekeyshare.CustomerLogo;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mob.MobSDK;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.ResHelper;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.click.ViewClickKt;
import com.torvenia.eric.common.entity.CommentCardBean;
import com.torvenia.eric.common.entity.ShareOperateBean;
import com.torvenia.eric.common.jsbridge.BridgeWebView;
import com.torvenia.eric.main.active.utils.GioUtmUtils;
import com.torvenia.eric.main.widget.dialog.VPUnityDialog;
import com.torvenia.eric.main.widget.layoutmanager.WrapContentLinearLayoutManager;
import com.torvenia.eric.utils.BitmapUtil;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.FileUtils;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.QRCodeUtils;
import com.torvenia.eric.utils.ScannerUtils;
import com.torvenia.eric.utils.ScreenshotUtil;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分享工具类
 */

public class ShareUtils {

    private static final String TAG = "ShareUtils";

    /**
     * Keys read from the shareInfo map by showShareAndOperateDialog. The SHARE_URL entry is also
     * written back there when the type 3 operate item is tapped, so the caller sees the tagged
     * link in the same map it passed in.
     */
    public static final String SHARE_TITLE = "shareTitle";
    public static final String SHARE_CONTENT = "shareContent";
    public static final String SHARE_IMAGE_PATH = "shareImagePath";
    public static final String SHARE_URL = "shareUrl";
    public static final String SHARE_PAGE_NAME = "sharePageName";

    /**
     * 分享
     */
    public static final int TYPE_SHARE = 0;
    /**
     * 举报
     */
    public static final int TYPE_REPORT_CONTENT = 1;
    /**
     * 删除
     */
    public static final int TYPE_DELETE_CONTENT = 2;
    /**
     * 拷贝内容
     */
    public static final int TYPE_COPY_CONTENT = 3;

    /**
     * 生成卡片
     */
    public static final int TYPE_GENERATE_CARD = 4;

    /**
     * 积分奖励
     */
    public static final int TYPE_SCORE_REWARD = 5;

    /**
     * 隐藏内容
     */
    public static final int TYPE_HIDE_CONTENT = 6;

    /**
     * 封禁用户
     */
    public static final int TYPE_BANNED_USER = 7;

    /**
     * 解除封禁
     */
    public static final int TYPE_CANCEL_BAN_USER = 8;

    /**
     * 首页权重推荐
     */
    public static final int TYPE_HOMEPAGE_RECOMMEND = 9;

    /**
     * 取消首页权重推荐
     */
    public static final int TYPE_CANCEL_RECOMMEND = 10;

    /**
     * 弹窗内容类型：宝箱规则
     */
    public static final int CONTENT_TYPE_TREASURE_RULE = 1;

    /**
     * 显示纯分享的对话框
     *
     * @param context  上下文
     * @param title    标题
     * @param content  内容
     * @param url      分享的链接
     * @param shareUrl 图片
     */
    public static VPUnityDialog showShareDialog(Context context, String title, String content, String url,
                                                String shareUrl, String shareType, PlatformActionListener platformActionListener,
                                                OnShareClickListener onShareClickListener) {
        // 如果高清的logo没有传的情况下默认添加一个初始高清logo
        if (TextUtils.isEmpty(shareUrl) || shareUrl.endsWith("empty.png") || shareUrl.endsWith(".com/")) {
            // An image value that is null or empty, ends in "empty.png", or ends in ".com/" (a
            // bare host with no file) is swapped for the fixed default image. For example, "" or a
            // path ending in "/empty.png" is replaced, while a path ending in "/a.png" is kept as
            // it is.
            shareUrl = "https://cdn.example/default_logo.png";
        }
        // shareUrl is reassigned just above, so it is not effectively final. The click lambdas
        // inside the adapter can only capture this separate, never-reassigned copy.
        String finalShareUrl1 = shareUrl;
        Log.d(TAG, "Share title: " + title + ", content: " + content + ", url: " + url + ", image: " + finalShareUrl1);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_share, null);
        // The dialog is shown before the list is filled. The adapter set below populates the view
        // that is already visible, and every click lambda captures this dialog so it can dismiss
        // it.
        VPUnityDialog vpUnityDialog = new VPUnityDialog.Builder(context)
                .style(R.style.ShareDialogStyle)
                .gravity(Gravity.BOTTOM)
                .customView(view)
                .hasLayout(true)
                .show();
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        RecyclerView recyclerView = view.findViewById(com.torvenia.esports.R.id.rv);
        TextView tv_report = view.findViewById(R.id.tv_report);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        List<Object> dataList = new ArrayList<>();
        Platform[] platforms = ShareSDK.getPlatformList();
        // The layout holds a title and a report entry, but this dialog hides both, leaving only
        // the platform row and cancel.
        tv_title.setVisibility(View.GONE);
        tv_report.setVisibility(View.GONE);

        // The copy entry is added before any platform, so it always sits at position 0 of the row.
        CustomerLogo customerLogo = new CustomerLogo();
        customerLogo.label = context.getResources().getString(R.string.copy_title);
        customerLogo.logo = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.icon_dialog_copy);
        dataList.add(customerLogo);
        // The platform set depends on whether the app language equals Locale.CHINA's string form,
        // "zh_CN", ignoring case. If it matches, every platform whose id is up to 5 is listed.
        // Otherwise only the platform with id 7 is listed. If the SDK reports no matching
        // platform, the row holds just the copy entry.
        if (AppApplication.language.equalsIgnoreCase(Locale.CHINA.toString())) {
            for (Platform platform : platforms) {
                if (platform.getId() <= 5) {
                    dataList.add(platform);
                }
            }
        } else {
            for (Platform platform : platforms) {
                if (platform.getId() == 7) {
                    dataList.add(platform);
                }
            }
        }
        // A single horizontal row, so extra items scroll sideways instead of wrapping to a new
        // line.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.layout_show_share_item, dataList) {
            @Override
            protected void convert(BaseViewHolder viewHolder, Object item) {
                ImageView iv_share = (ImageView) viewHolder.getView(R.id.iv_share);
                TextView view11 = (TextView) viewHolder.getView(R.id.view11);
                // The list holds two item kinds, and the instanceof checks pick between them. An
                // item of any other type would get neither an icon, a label nor a click handler.
                if (item instanceof CustomerLogo) {
                    CustomerLogo shareItem = (CustomerLogo) item;
                    iv_share.setImageBitmap(shareItem.logo);
                    view11.setText(shareItem.label);
                    ViewClickKt.setOnClickSingleListener(viewHolder.itemView, view -> {
                        vpUnityDialog.dismiss();
                        // mContext is the context field that BaseQuickAdapter provides. The
                        // clipboard receives the trimmed link passed through
                        // GioUtmUtils.formatShareUrl, with shareType as the type and "copylink" as
                        // the source marker. url must be non-null here, or trim() throws a
                        // NullPointerException.
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(GioUtmUtils.Companion.formatShareUrl(url.trim(), shareType, "copylink"));
                        ToastUtils.showToast(context, context.getString(R.string.v_287_toast_share_link_success));
                        if (onShareClickListener != null) {
                            // The copy action reports a fixed label string. Platform clicks
                            // instead report the label shown under the icon.
                            onShareClickListener.onShare("复制链接");
                        }
                    }, 1000);
                } else if (item instanceof Platform) {
                    Platform platform = (Platform) item;
                    // Icon and label are found by resource name, built from the lower-cased
                    // platform name. For example, a platform named "Foo" resolves
                    // "ssdk_oks_classic_foo" for the icon and "ssdk_foo" for the label, and
                    // ResHelper returns the matching resource ids.
                    String platName = platform.getName().toLowerCase();
                    iv_share.setImageResource(ResHelper.getBitmapRes(iv_share.getContext(), "ssdk_oks_classic_" + platName));
                    view11.setText(ResHelper.getStringRes(view11.getContext(), "ssdk_" + platName));
                    ViewClickKt.setOnClickSingleListener(viewHolder.itemView, view -> {
                        // The dialog is dismissed first, then the share starts. Each platform gets
                        // its own tagged link, because formatShareUrl is given the lower-cased
                        // platform name as the source, and the image is the defaulted
                        // finalShareUrl1.
                        vpUnityDialog.dismiss();
                        DialogUtils.shareToPlatform(platform, title, content, GioUtmUtils.Companion.formatShareUrl(url, shareType, platform.getName().toLowerCase()), finalShareUrl1, platformActionListener);
                        if (onShareClickListener != null) {
                            onShareClickListener.onShare(view11.getText().toString());
                        }
                    }, 1000);
                }
            }
        });
        // Cancel only dismisses the dialog. Neither listener is called.
        ViewClickKt.setOnClickSingleListener(tv_cancel, v -> vpUnityDialog.dismiss(), 1000);
        return vpUnityDialog;
    }

    /**
     * Convenience overload that passes an empty shareType and no click listener. Each shared link
     * is therefore formatted with an empty type.
     */
    public static VPUnityDialog showShareDialog(Context context, String title, String content, String url, String shareUrl,
                                                PlatformActionListener platformActionListener) {
        return showShareDialog(context, title, content, url, shareUrl, "", platformActionListener, null);
    }

    /**
     * 支持分享，呼出底部弹窗
     */
    public static VPUnityDialog showContentShareDialog(Context context, @NotNull int shareType, int contentType, String title,
                                                       String content, String url, String shareUrl,
                                                       PlatformActionListener platformActionListener,
                                                       OnShareClickListener onShareClickListener) {
        // 如果高清的logo没有传的情况下默认添加一个初始高清logo
        if (TextUtils.isEmpty(shareUrl) || shareUrl.endsWith("empty.png") || shareUrl.endsWith(".com/")) {
            // Same fallback as in showShareDialog: an empty image value, or one ending in
            // "empty.png" or ".com/", becomes the fixed default image.
            shareUrl = "https://cdn.example/default_logo.png";
        }
        // A never-reassigned copy of the possibly replaced image URL, so the click lambdas below
        // can capture it.
        String finalShareUrl = shareUrl;
        Log.d(TAG, "Share title: " + title + ", content: " + content + ", url: " + url + ", image: " + finalShareUrl);

        // This layout adds a content frame above the share row. The frame is filled or hidden
        // according to contentType.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_with_content, null);
        VPUnityDialog vpUnityDialog = new VPUnityDialog.Builder(context)
                .gravity(Gravity.BOTTOM)
                .customView(view)
                .hasLayout(true)
                .show();

        FrameLayout contentLayout = view.findViewById(com.torvenia.esports.R.id.flContent);
        RecyclerView recyclerView = view.findViewById(com.torvenia.esports.R.id.recyclerView);
        TextView tvCancel = view.findViewById(com.torvenia.esports.R.id.tvCancel);

        // Only CONTENT_TYPE_TREASURE_RULE adds extra content. Any other contentType value hides
        // the frame entirely.
        if (contentType == CONTENT_TYPE_TREASURE_RULE) {
            contentLayout.setVisibility(View.VISIBLE);
            View contentView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_treasure_rule, null);
            // A tap that lands on the frame itself, such as on the padding set below around the
            // rule card, dismisses the dialog.
            contentLayout.setOnClickListener(v -> vpUnityDialog.dismiss());
            // 拦截内容区域的点击，避免关闭弹窗
            contentView.setOnClickListener(v -> {
            });
            TextView tvRule = contentView.findViewById(com.torvenia.esports.R.id.tvRule);
            // The rule string resource is parsed as HTML, so any markup in it renders as styled
            // text instead of showing literally.
            tvRule.setText(Html.fromHtml(context.getString(R.string.invite_rule)));
            // 34.8dp of padding on the left and right and 43.5dp at the bottom around the rule
            // card. dpToPx converts these to pixels for the current screen density.
            contentLayout.setPadding(DensityUtil.dpToPx(34.8f), 0
                    , DensityUtil.dpToPx(34.8f), DensityUtil.dpToPx(43.5f));
            contentLayout.addView(contentView);
        } else {
            contentLayout.setVisibility(View.GONE);
        }
        // The list is built as in showShareDialog: the copy entry first, then platforms chosen by
        // the app language (id up to 5 for "zh_CN", otherwise id 7).
        List<Object> dataList = new ArrayList<>();
        Platform[] platforms = ShareSDK.getPlatformList();

        CustomerLogo customerLogo = new CustomerLogo();
        customerLogo.label = context.getResources().getString(R.string.copy_title);
        customerLogo.logo = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.icon_dialog_copy);
        dataList.add(customerLogo);
        if (AppApplication.language.equalsIgnoreCase(Locale.CHINA.toString())) {
            for (Platform platform : platforms) {
                if (platform.getId() <= 5) {
                    dataList.add(platform);
                }
            }
        } else {
            for (Platform platform : platforms) {
                if (platform.getId() == 7) {
                    dataList.add(platform);
                }
            }
        }
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.layout_share_and_operate_item, dataList) {
            @Override
            protected void convert(BaseViewHolder viewHolder, Object item) {
                ImageView iconView = viewHolder.getView(R.id.iv_thumb);
                TextView nameView = viewHolder.getView(com.torvenia.esports.R.id.tv_name);
                if (item instanceof CustomerLogo) {
                    CustomerLogo shareItem = (CustomerLogo) item;
                    iconView.setImageBitmap(shareItem.logo);
                    nameView.setText(shareItem.label);
                    ViewClickKt.setOnClickSingleListener(viewHolder.itemView, view -> {
                        vpUnityDialog.dismiss();
                        // In this dialog the copy action puts only the trimmed url on the
                        // clipboard, with no formatSharUrl tagging. A null url throws on trim().
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(url.trim());
                        ToastUtils.showToast(context, context.getString(R.string.v_287_toast_share_link_success));
                        if (onShareClickListener != null) {
                            onShareClickListener.onShare("复制链接");
                        }
                    }, 1000);
                } else if (item instanceof Platform) {
                    Platform platform = (Platform) item;
                    String platName = platform.getName().toLowerCase();
                    iconView.setImageResource(ResHelper.getBitmapRes(iconView.getContext(), "ssdk_oks_classic_" + platName));
                    nameView.setText(ResHelper.getStringRes(nameView.getContext(), "ssdk_" + platName));
                    ViewClickKt.setOnClickSingleListener(viewHolder.itemView, view -> {
                        vpUnityDialog.dismiss();
                        // shareType chooses the payload. For Platform.SHARE_IMAGE, content is sent
                        // as the title text and url as the image path through
                        // shareImageToPlatform. Any other value shares a web page with title,
                        // content, link and the defaulted image through
                        // DialogUtils.shareToPlatform.
                        if (shareType == Platform.SHARE_IMAGE) {
                            shareImageToPlatform(platform, content, url, platformActionListener);
                        } else {
                            DialogUtils.shareToPlatform(platform, title, content, url, finalShareUrl, platformActionListener);
                        }
                        if (onShareClickListener != null) {
                            onShareClickListener.onShare(nameView.getText().toString());
                        }
                    }, 1000);
                }
            }
        });
        ViewClickKt.setOnClickSingleListener(tvCancel, v -> vpUnityDialog.dismiss(), 1000);
        return vpUnityDialog;
    }


    /**
     * 分享与操作弹窗
     *
     * @param context    {@link Activity}上下文
     * @param shareType  分享类型
     * @param shareInfo  分享内容
     * @param dataList   底部点击文字，要自定义的时候可传{@link ShareOperateBean}进来
     * @param shareClick {@link OnShareItemClickListener}底部点击监听回调
     * @return 直接返回{@link VPUnityDialog}弹窗类来进行监听
     */
    public static VPUnityDialog showShareAndOperateDialog(@NotNull Context context, @NotNull int shareType,
                                                          @NotNull Map<String, String> shareInfo, List<ShareOperateBean> dataList,
                                                          PlatformActionListener platformActionListener,
                                                          OnShareItemClickListener shareClick) {
        // The whole share map is logged as JSON via the app's Gson instance before any value is
        // read.
        Log.d(TAG, "分享参数：" + ApiManager.getGson().toJson(shareInfo));
        // A missing key yields null. Only the image path gets a fallback below; the title,
        // content, URL and page name are used as they come.
        String shareTitle = shareInfo.get(SHARE_TITLE);
        String shareContent = shareInfo.get(SHARE_CONTENT);
        String shareImagePath = shareInfo.get(SHARE_IMAGE_PATH);
        String shareUrl = shareInfo.get(SHARE_URL);
        String sharePageName = shareInfo.get(SHARE_PAGE_NAME);
        // 如果高清的logo没有传的情况下默认添加一个初始高清logo
        if (TextUtils.isEmpty(shareImagePath) || shareImagePath.endsWith("empty.png") || shareImagePath.endsWith(".com/")) {
            shareImagePath = "https://cdn.example/default_logo.png";
        }
        String finalShareImagePath = shareImagePath;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_and_operate, null);
        VPUnityDialog vpUnityDialog = new VPUnityDialog.Builder(context)
                .style(R.style.ShareDialogStyle)
                .gravity(Gravity.BOTTOM)
                .hasLayout(true)
                .customView(view)
                .show();
        RecyclerView shareList = view.findViewById(R.id.rv_share);
        View vLine = view.findViewById(R.id.v_divider);
        RecyclerView operateList = view.findViewById(R.id.rv_operate);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        List<Object> shareTypeList = new ArrayList<>();
        Platform[] platforms = ShareSDK.getPlatformList();
        // Unlike the two dialogs above, the platform set here depends on
        // AppApplication.isProduction(), not on the language. Production lists every platform with
        // id up to 5; otherwise only id 7 is listed.
        if (AppApplication.isProduction()) {
            for (Platform platform : platforms) {
                if (platform.getId() <= 5) {
                    shareTypeList.add(platform);
                }
            }
        } else {
            for (Platform platform : platforms) {
                if (platform.getId() == 7) {
                    shareTypeList.add(platform);
                }
            }
        }
        // Five columns, so a sixth platform wraps to a second row.
        shareList.setLayoutManager(new GridLayoutManager(context, 5));
        shareList.setAdapter(new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.layout_share_item, shareTypeList) {
            @Override
            protected void convert(BaseViewHolder viewHolder, Object item) {
                ImageView thumb = viewHolder.getView(R.id.iv_thumb);
                TextView name = viewHolder.getView(com.torvenia.esports.R.id.tv_name);
                if (item instanceof Platform) {
                    Platform platform = (Platform) item;
                    String platName = platform.getName().toLowerCase();
                    thumb.setImageResource(ResHelper.getBitmapRes(thumb.getContext(), "ssdk_oks_classic_" + platName));
                    name.setText(ResHelper.getStringRes(name.getContext(), "ssdk_" + platName));
                    ViewClickKt.setOnClickSingleListener(viewHolder.itemView, view -> {
                        vpUnityDialog.dismiss();
                        if (shareType == Platform.SHARE_IMAGE) {
                            shareImageToPlatform(platform, shareContent, finalShareImagePath, platformActionListener);
                        } else {
                            // The web-page branch rebuilds the link with two extra query
                            // parameters. utm_source is picked by platform name: Weibo gives
                            // "weibo", Facebook "facebook", Wechat "weixin", WechatMoments "pyq",
                            // QQ "qq", and any other platform "default". appendQueryParameter
                            // encodes each value and adds it after any query already in shareUrl.
                            Uri.Builder builder = Uri.parse(shareUrl).buildUpon();
                            Platform.ShareParams shareParams = new Platform.ShareParams();
                            shareParams.setShareType(Platform.SHARE_WEBPAGE);
                            // 追加参数，用于统计打点
                            builder.appendQueryParameter("utm_source", SinaWeibo.NAME.equals(
                                    platform.getName()) ? "weibo"
                                    : Facebook.NAME.equals(platform.getName())
                                    ? "facebook"
                                    : Wechat.NAME.equals(platform.getName()) ? "weixin"
                                    : WechatMoments.NAME.equals(platform.getName()) ? "pyq" :
                                    QQ.NAME.equals(platform.getName()) ? "qq" : "default");

                            // 分享的页面名称
                            builder.appendQueryParameter("utm_campaign", sharePageName);
                            // Worked example: a link whose query is "a=1", shared to WechatMoments
                            // with page name "home", becomes the same link with query
                            // "a=1&utm_source=pyq&utm_campaign=home".
                            String finalShareUrl = builder.toString();
                            Log.d("Share", "finalShareUrl: " + finalShareUrl);
                            // The fields set depend on the platform. Weibo gets only text, the
                            // title immediately followed by the tagged link with no separator.
                            // Facebook gets only the URL. Every other platform gets title, text,
                            // URL and title URL.
                            if (SinaWeibo.NAME.equals(platform.getName())) {
                                shareParams.setText(shareTitle + finalShareUrl);
                            } else if (Facebook.NAME.equals(platform.getName())) {
                                shareParams.setUrl(finalShareUrl);
                            } else {
                                shareParams.setTitle(shareTitle);
                                shareParams.setText(shareContent);
                                shareParams.setUrl(finalShareUrl);
                                shareParams.setTitleUrl(finalShareUrl);
                            }
                            // The caller's listener is attached to the platform before share() is
                            // called, so the result callbacks of this share reach it.
                            platform.setPlatformActionListener(platformActionListener);
                            String model = Build.MODEL;
                            Log.d("Share", "MODEL: " + model);
                            // For one specific device model, when the image is an http(s) URL and
                            // the target is Wechat or WechatMoments, Glide first fetches the image
                            // as a bitmap, which is then saved to a local file used as the image.
                            // In every other case the image URL goes straight into the share
                            // params below.
                            if ("HMA-AL00".equals(model) && finalShareImagePath.startsWith("http") && (WechatMoments.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName()))) {
                                Glide.with(AppApplication.getAppContext())
                                        .asBitmap()
                                        .load(finalShareImagePath)
                                        .into(new SimpleTarget<Bitmap>() {

                                            // If Glide cannot load the image, the share still goes
                                            // out, but no image URL is set at all.
                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                platform.share(shareParams);
                                            }

                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                // The save runs on Schedulers.io and the result is
                                                // observed on the main thread. Each of the three
                                                // outcomes ends in exactly one platform.share call:
                                                // a saved path, an error, or a completion with no
                                                // value.
                                                Observable.create((Observable.OnSubscribe<String>) e -> {
                                                    // The file is named after the bitmap's hash code
                                                    // inside the app's file directory. When saving
                                                    // fails, the stream completes without a value and the
                                                    // page is shared without an image.
                                                    String filePath = FileUtils.getFilePath(AppApplication.getAppContext()) + "/" + resource.hashCode() + ".jpg";
                                                    if (BitmapUtil.saveBitmap(resource, filePath)) {
                                                        e.onNext(filePath);
                                                    } else {
                                                        e.onCompleted();
                                                    }
                                                }).subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(filePath -> {
                                                            // The local file path replaces the remote image URL
                                                            // before sharing.
                                                            shareParams.setImageUrl(filePath);
                                                            platform.share(shareParams);
                                                        }, throwable -> platform.share(shareParams), () -> platform.share(shareParams));

                                            }
                                        });
                            } else {
                                // The default path: the remote or defaulted image URL is set
                                // directly, and the share starts at once.
                                shareParams.setImageUrl(finalShareImagePath);
                                platform.share(shareParams);
                            }
                        }
                        // Platform taps report type 0 to shareClick, after the share has been
                        // started. Operate items report their own type instead.
                        if (shareClick != null) {
                            shareClick.onClick(name.getText().toString(), 0);
                        }
                    }, 800);
                }
            }
        });
        // When there are no operations (null or empty list), the operate row and its divider are
        // hidden together, leaving only the share grid.
        if (dataList == null || dataList.isEmpty()) {
            vLine.setVisibility(View.GONE);
            operateList.setVisibility(View.GONE);
        } else {
            operateList.setLayoutManager(new GridLayoutManager(context, 5));
            operateList.setAdapter(new BaseQuickAdapter<ShareOperateBean, BaseViewHolder>(R.layout.layout_share_and_operate_item, dataList) {
                @Override
                protected void convert(BaseViewHolder viewHolder, ShareOperateBean item) {
                    // With more than five operations, the first cell gets a 10dp left margin and
                    // every other cell an explicit 0, which clears a margin left on a reused
                    // holder. For example, with six items only position 0 is indented. With five
                    // or fewer, each cell's width and height are set to MATCH_PARENT.
                    RecyclerView.LayoutParams rvParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
                    if (dataList.size() > 5) {
                        if (viewHolder.getAdapterPosition() == 0) {
                            rvParams.leftMargin = DensityUtil.dpToPx(10f);
                        } else {
                            rvParams.leftMargin = DensityUtil.dpToPx(0f);
                        }
                    } else {
                        rvParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                        rvParams.height = RecyclerView.LayoutParams.MATCH_PARENT;
                    }
                    ImageView thumb = viewHolder.getView(R.id.iv_thumb);
                    TextView name = viewHolder.getView(com.torvenia.esports.R.id.tv_name);
                    thumb.setImageResource(item.getIconRes());
                    name.setText(item.getName());
                    // Type 8, the value of TYPE_CANCEL_BAN_USER, gets its label drawn in the
                    // color_ffa914 color resource.
                    if (item.getType() == 8) {
                        name.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa914));
                    }
                    ViewClickKt.setOnClickSingleListener(viewHolder.itemView, view -> {
                        // The dialog is dismissed on every tap. The copy link is rewritten, and
                        // the listener called, only when shareClick is non-null.
                        vpUnityDialog.dismiss();
                        if (shareClick != null) {
                            // Type 3, the value of TYPE_COPY_CONTENT, writes a copylink-tagged
                            // link into the caller's map under SHARE_URL before onClick runs, so
                            // the listener can read it from shareInfo. The link is rebuilt each
                            // time from the captured original shareUrl, so repeated taps never
                            // stack parameters. The map must be mutable, or put throws
                            // UnsupportedOperationException.
                            if (item.getType() == 3) {
                                // 替换成copyLink Url
                                Uri.Builder builder = Uri.parse(shareUrl).buildUpon();
                                builder.appendQueryParameter("utm_source", "copylink");
                                builder.appendQueryParameter("utm_campaign", sharePageName);
                                shareInfo.put(SHARE_URL, builder.toString());
                            }
                            shareClick.onClick(item.getName(), item.getType());
                        }
                    }, 800);
                }
            });
        }
        // Cancel uses a plain click listener here, not the single-click helper used for the items.
        tvCancel.setOnClickListener(view1 -> vpUnityDialog.dismiss());
        return vpUnityDialog;
    }

    /**
     * Builds image-type params with shareImage as the local image path, then places the title
     * argument according to the platform. Weibo, Facebook, Twitter and Instagram also get
     * shareImage as the image URL and the title as text. QZone, Wechat and WechatMoments get it as
     * title, and any other platform gets only the image path. The listener is attached before
     * share().
     */
    public static void shareImageToPlatform(Platform platform, String title,
                                            String shareImage, PlatformActionListener platformActionListener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(shareImage);
        String platname = platform.getName();

        if (SinaWeibo.NAME.equals(platname) || Facebook.NAME.equals(platname) ||
                Twitter.NAME.equals(platname) || Instagram.NAME.equals(platname)) {
            sp.setImageUrl(shareImage);
            sp.setText(title);
        } else if (QZone.NAME.equals(platname) || Wechat.NAME.equals(platname) ||
                WechatMoments.NAME.equals(platname)) {
            sp.setTitle(title);
            // QZone overrides the title set on the line above. Its title becomes empty, and the
            // value passed as title goes into the title URL instead.
            if (QZone.NAME.equals(platname)) {
                sp.setTitle("");
                sp.setTitleUrl(title);
            }
        }
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
    }

    /**
     * Looks up the platform by an exact name match in the ShareSDK list and shares shareImage as
     * an image URL to the first match, then stops. If no name matches, nothing is shared and the
     * listener never fires.
     */
    public static void shareImageToPlatform(@NonNull String platform,
                                            String shareImage, PlatformActionListener platformActionListener) {
        Platform[] platforms = ShareSDK.getPlatformList();
        for (Platform pl : platforms) {
            if (platform.equals(pl.getName())) {
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setShareType(Platform.SHARE_IMAGE);
                shareParams.setImageUrl(shareImage);
                if (Wechat.NAME.equals(platform) || WechatMoments.NAME.equals(platform)) {
                    try {
                        // For Wechat and WechatMoments, the image is first fetched through
                        // MobSDK's BitmapHelper. Any Throwable from that call becomes a toast of
                        // its message, and the share below still runs.
                        BitmapHelper.downloadBitmap(MobSDK.getContext(), shareImage);
                    } catch (Throwable t) {
                        ToastUtils.showToast(AppApplication.getAppContext(), t.getMessage());
                    }
                }
                pl.setPlatformActionListener(platformActionListener);
                pl.share(shareParams);
                break;
            }
        }
    }

    /**
     * Builds a card from the comment data, then offers platforms and a save entry under it. Both
     * actions turn the card layout llContent into a bitmap at tap time, so what is shared or saved
     * is whatever the card shows at that moment.
     */
    public static VPUnityDialog showCommentCardShareDialog(Context context, CommentCardBean commentCardBean,
                                                           PlatformActionListener platformActionListener) {
        View shareView = LayoutInflater.from(context).inflate(R.layout.dialog_comment_card_share, null);
        LinearLayout llContent = shareView.findViewById(com.torvenia.esports.R.id.llContent);
        TextView tvTitle = shareView.findViewById(com.torvenia.esports.R.id.tvTitle);
        TextView tvRepliedComment = shareView.findViewById(R.id.tvRepliedComment);
        ImageView ivQuote = shareView.findViewById(R.id.ivQuote);
        TextView tvComment = shareView.findViewById(com.torvenia.esports.R.id.tvComment);
        RoundedImageView ivComment = shareView.findViewById(com.torvenia.esports.R.id.ivComment);
        TextView tvImgType = shareView.findViewById(com.torvenia.esports.R.id.tvImgType);
        ImageView ivAvatar = shareView.findViewById(com.torvenia.esports.R.id.ivAvatar);
        TextView tvNickName = shareView.findViewById(com.torvenia.esports.R.id.tvNickName);
        ImageView ivQRCode = shareView.findViewById(com.torvenia.esports.R.id.ivQrCode);

        // 评论主题
        tvTitle.setText("#" + commentCardBean.getTitle());
        // 被回复的评论
        if (TextUtils.isEmpty(commentCardBean.getRepliedComment())) {
            // The reply line is shown only when there is a replied comment. It reads "@", then the
            // replied user name, the colon string resource and the replied text.
            tvRepliedComment.setVisibility(View.GONE);
        } else {
            tvRepliedComment.setVisibility(View.VISIBLE);
            tvRepliedComment.setText("@"
                    + commentCardBean.getRepliedUserName()
                    + context.getString(R.string.symbol_colon)
                    + commentCardBean.getRepliedComment());
        }

        // 评论内容
        if (TextUtils.isEmpty(commentCardBean.getComment())) {
            // When the comment text is empty, the quote icon and the comment text are hidden
            // together.
            ivQuote.setVisibility(View.GONE);
            tvComment.setVisibility(View.GONE);
        } else {
            ivQuote.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.VISIBLE);
            tvComment.setText(commentCardBean.getComment());
        }
        // 评论配图
        if (TextUtils.isEmpty(commentCardBean.getImage())) {
            ivComment.setVisibility(View.GONE);
            tvImgType.setVisibility(View.GONE);
        } else {
            ivComment.setVisibility(View.VISIBLE);

            // The image is fitted to the screen width minus 69.56dp. Its height is set only once
            // the bitmap arrives, so the view keeps its layout height until then.
            int contentWidth = DensityUtil.getScreenWidth() - DensityUtil.dpToPx(69.56f);
            Glide.with(context)
                    .asBitmap()
                    .load(ImageUtils.getCompressStaticUrl(commentCardBean.getImage()))
                    .placeholder(R.mipmap.ic_def_holder_width)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The height keeps the image's aspect ratio, and multiplying before
                            // dividing keeps integer precision. For example, with contentWidth 872
                            // and an 800x600 bitmap, the height is 872*600/800 = 654 pixels.
                            int layoutHeight = contentWidth * resource.getHeight() / resource.getWidth();
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivComment.getLayoutParams();
                            layoutParams.height = layoutHeight;
                            ivComment.setLayoutParams(layoutParams);
                            ivComment.setImageBitmap(resource);
                        }
                    });
            // A GIF badge is shown when the image path ends in "gif", ignoring case. The view
            // itself shows a single static bitmap, since the image is loaded asBitmap from the
            // compressed static URL.
            if (commentCardBean.getImage().toLowerCase().endsWith("gif")) {
                tvImgType.setVisibility(View.VISIBLE);
            } else {
                tvImgType.setVisibility(View.GONE);
            }
        }

        // 头像与昵称
        Glide.with(context)
                .load(ImageUtils.getCompressAvatarUrl(commentCardBean.getAvatar(), "l"))
                .placeholder(R.mipmap.default_avatar)
                .dontAnimate()
                .into(ivAvatar);

        tvNickName.setText(commentCardBean.getUserName());

        //分享图标
        List<Object> platformList = new ArrayList<>();
        Platform[] platforms = ShareSDK.getPlatformList();
        // In production, platforms with id up to 5 are listed and a QR code of the card URL is
        // drawn into the card. Otherwise only id 7 is listed and the QR view is hidden, so it
        // never appears in the captured card.
        if (AppApplication.isProduction()) {
            for (Platform platform : platforms) {
                if (platform.getId() <= 5) {
                    platformList.add(platform);
                }
            }
            // 二维码生成
            ivQRCode.setImageBitmap(QRCodeUtils.generateQRCode(commentCardBean.getUrl()));
        } else {
            for (Platform platform : platforms) {
                if (platform.getId() == 7) {
                    platformList.add(platform);
                }
            }
            ivQRCode.setVisibility(View.GONE);
        }

        // 保存到相册
        CustomerLogo customerLogo = new CustomerLogo();
        // The save entry is added after the platforms, so it is the last cell, unlike the copy
        // entry placed first in the other dialogs.
        customerLogo.label = context.getResources().getString(R.string.save_title);
        customerLogo.logo = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.icon_download_image);
        platformList.add(customerLogo);
        RecyclerView recyclerView = shareView.findViewById(com.torvenia.esports.R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setAdapter(new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.layout_share_and_operate_item, platformList) {
            @Override
            protected void convert(BaseViewHolder viewHolder, Object item) {
                RecyclerView.LayoutParams rvParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
                // The first cell gets a 10dp indent only when there are more than five entries.
                // Here, unlike the operate grid, five or fewer entries leave the layout params as
                // inflated.
                if (platformList.size() > 5) {
                    if (viewHolder.getAdapterPosition() == 0) {
                        rvParams.leftMargin = DensityUtil.dpToPx(10f);
                    } else {
                        rvParams.leftMargin = DensityUtil.dpToPx(0f);
                    }
                }
                ImageView iconView = viewHolder.getView(R.id.iv_thumb);
                TextView nameView = viewHolder.getView(com.torvenia.esports.R.id.tv_name);
                if (item instanceof CustomerLogo) {
                    CustomerLogo customerLogo = (CustomerLogo) item;
                    iconView.setImageBitmap(customerLogo.logo);
                    nameView.setText(customerLogo.label);
                    viewHolder.itemView.setOnClickListener(view -> {
                        // The card is rendered to a bitmap when the save entry is tapped, so an
                        // image that loaded late is included. ScannerUtils stores that bitmap in
                        // the gallery, and the dialog stays open.
                        Bitmap bitmap = BitmapUtil.convertBitmap(llContent);
                        ScannerUtils.saveBitmapToGallery(context, bitmap);
                    });
                } else if (item instanceof Platform) {
                    Platform platform = (Platform) item;
                    String platName = platform.getName().toLowerCase();
                    iconView.setImageResource(ResHelper.getBitmapRes(iconView.getContext(), "ssdk_oks_classic_" + platName));
                    nameView.setText(ResHelper.getStringRes(nameView.getContext(), "ssdk_" + platName));
                    viewHolder.itemView.setOnClickListener(view -> {
                        // The card bitmap is written to a jpg named after its hash code, on an io
                        // thread. On success, shareImageToPlatform gets that path with an empty
                        // title. If saving fails, the stream only completes and nothing is shared.
                        // The dialog stays open in both cases.
                        Bitmap bitmap = BitmapUtil.convertBitmap(llContent);
                        Observable.create((Observable.OnSubscribe<String>) e -> {
                            String filePath = FileUtils.getFilePath(AppApplication.getAppContext()) + "/" + bitmap.hashCode() + ".jpg";
                            if (BitmapUtil.saveBitmap(bitmap, filePath)) {
                                e.onNext(filePath);
                            } else {
                                e.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    Log.i(TAG, "call: s:=" + s);
                                    shareImageToPlatform(platform, "", s, platformActionListener);
                                });
                    });
                }
            }
        });

        FrameLayout wrapperContent = shareView.findViewById(R.id.flWrapperContent);
        TextView tvCancel = shareView.findViewById(com.torvenia.esports.R.id.tvCancel);

        // Here the dialog is shown only after the whole view, card content and adapter are ready.
        VPUnityDialog vpUnityDialog = new VPUnityDialog.Builder(context)
                .gravity(Gravity.BOTTOM)
                .hasLayout(true)
                .customView(shareView)
                .show();

        // Taps on the outer wrapper dismiss the dialog. The empty listener set just below on the
        // card keeps taps on the card from doing so.
        wrapperContent.setOnClickListener(v -> vpUnityDialog.dismiss());
        // 拦截内容区域的点击，避免关闭弹窗
        llContent.setOnClickListener(v -> {
        });
        // Cancel only dismisses the dialog. No listener is notified.
        tvCancel.setOnClickListener(v -> vpUnityDialog.dismiss());

        return vpUnityDialog;
    }

    /**
     * Uses OnekeyShare's own classic-theme picker instead of a custom dialog, and adjusts the
     * params once the user picks a platform.
     */
    public static void showShareWithCallback(final Context context, final Bitmap bitmap) {
        final OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
            // The share is always image-type. QZone and QQ get a file path that ScreenshotUtil
            // derives from the bitmap. Weibo, Wechat and WechatMoments get the bitmap itself as
            // image data. Any other platform gets only the share type set.
            paramsToShare.setShareType(Platform.SHARE_IMAGE);
            if (platform.getName().equals(QZone.NAME)) {
                paramsToShare
                        .setImagePath(ScreenshotUtil.getFilePathByView(context, bitmap));
            } else if (platform.getName().equals(QQ.NAME)) {
                paramsToShare
                        .setImagePath(ScreenshotUtil.getFilePathByView(context, bitmap));
            } else if (platform.getName().equals(SinaWeibo.NAME)) {

                paramsToShare.setImageData(bitmap);
            } else if (platform.getName().equals(Wechat.NAME)) {
                paramsToShare.setImageData(bitmap);
            } else if (platform.getName().equals(WechatMoments.NAME)) {
                paramsToShare.setImageData(bitmap);
            }
        });
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // Only a successful share is reported, as a toast. Errors and cancellations do nothing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToast(context, context.getResources().getString(R.string.ssdk_oks_share_completed));
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // Opens the picker in the given context. Everything configured above applies only to this
        // OnekeyShare instance.
        oks.show(context);
    }


    /**
     * 截取 webView 快照
     */
    private static Bitmap captureScreen(BridgeWebView webView) {
        // Turns on the view's drawing cache and returns the cached bitmap. The cache stays enabled
        // after the call returns.
        webView.setDrawingCacheEnabled(true);
        return webView.getDrawingCache();
    }

    /**
     * 保存 webView 快照到本地
     *
     * @return 保存后的文件路径
     */
    public static String saveBitmap(Context context, BridgeWebView webView) {
        // Captures the web view first, then hands the bitmap to ScreenshotUtil, which returns the
        // file path that this method passes back.
        return ScreenshotUtil.getFilePathByView(context, captureScreen(webView));
    }


    /**
     * 分享或操作监听回调
     */
    public interface ShareAndOperateClickListener {

        void onReportClick();

        void onEditClick();

        void onDeleteClick();
    }

    /**
     * 分享或操作监听回调
     */
    public interface OnShareItemClickListener {

        /**
         * @param name 点击项的名字
         * @param type 点击的type，没有处理类型的默认返回0
         */
        void onClick(String name, int type);
    }
}

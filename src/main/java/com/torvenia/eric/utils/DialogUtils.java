/*
 * Builds and shows the app's dialogs and share sheets as static helpers, plus a few login checks
 * that read the stored uid and token preferences. Most dialog methods do the same things: inflate
 * a layout, wrap it in either a plain Dialog with the SteamDialog style or a VPUnityDialog made
 * through its Builder, and wire click listeners that dismiss it. Those listeners then call a
 * caller-supplied listener, start another activity or write a preference, often logging an
 * AnalyticsTracker event as well. The share sheets gather ShareSDK platforms into a RecyclerView,
 * filtered by language or build type, and route taps to the shareToPlatform family. That family
 * fills Platform.ShareParams according to the platform name and calls share. Gating state lives
 * outside the dialogs, in SPUtils keys and the CacheUtils notify record, which decide whether
 * permission and tip dialogs appear and which some dialogs write back.
 */
package com.torvenia.eric.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mob.tools.utils.ResHelper;
import com.vp.moes.greendao.GreenSecurityToken;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.entity.AdEntity;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.common.listener.Listener;
import com.torvenia.eric.main.active.ui.activity.ActivePageH5Activity;
import com.torvenia.eric.main.auth.bean.ExtraEntity;
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.auth.ui.activity.MySecurityTokenActivity;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.base.adapter.BaseViewPagerAdapter;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.inventory.adapter.InventoryDialogItemAdapter;
import com.torvenia.eric.main.inventory.bean.Inventorys;
import com.torvenia.eric.main.inventory.bean.SystemAwardInfoEntity;
import com.torvenia.eric.main.inventory.presenter.IDiamondExchangeListener;
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity;
import com.torvenia.eric.main.inventory.ui.activity.InventorySteamWebActivity;
import com.torvenia.eric.main.market.ui.activity.MarketHomeActivity;
import com.torvenia.eric.main.menu.LiveChatH5Activity;
import com.torvenia.eric.main.mine.ui.activity.SteamTradeUrlActivity;
import com.torvenia.eric.main.opinion.adapter.OpinionPraiseStarBigAdapter;
import com.torvenia.eric.main.opinion.adapter.OpinionPraiseTagsAdapter;
import com.torvenia.eric.main.opinion.bean.OpinionHandicapBriefBean;
import com.torvenia.eric.main.opinion.bean.OpinionPraiseDetailBean;
import com.torvenia.eric.main.opinion.bean.OpinionPraiseStarBean;
import com.torvenia.eric.main.opinion.bean.OpinionPraiseStarTagBean;
import com.torvenia.eric.main.opinion.bean.OpinionPraiseTagBean;
import com.torvenia.eric.main.opinion.bean.OpinionStarPraisePostBean;
import com.torvenia.eric.main.opinion.ui.activity.CreateOpinionActivity;
import com.torvenia.eric.main.opinion.ui.fragment.OpinionItemDetailActivity;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.main.predict.ui.activity.BettingActivity;
import com.torvenia.eric.main.roll.adapter.RollRewardAdapter;
import com.torvenia.eric.main.roll.bean.RollDResult;
import com.torvenia.eric.main.roll.bean.RollVipJoinEntity;
import com.torvenia.eric.main.roll.ui.activity.RollDetailActivity;
import com.torvenia.eric.main.roll.ui.activity.RollHomeActivity;
import com.torvenia.eric.main.web.CommonWebActivity;
import com.torvenia.eric.main.widget.button.CustomSwitchButton;
import com.torvenia.eric.main.widget.dialog.RollResultDialog;
import com.torvenia.eric.main.widget.dialog.SystemAwardDialog;
import com.torvenia.eric.main.widget.dialog.VPUnityDialog;
import com.torvenia.eric.main.widget.layoutmanager.WrapContentLinearLayoutManager;
import com.torvenia.eric.main.widget.recyclerview.GridDecoration;
import com.torvenia.eric.main.widget.recyclerview.MaxHeightRecyclerView;
import com.torvenia.eric.push.bean.GeTuiBean;
import com.torvenia.eric.push.bean.NotifyRecordBean;
import com.torvenia.eric.rxmethod.UserService;
import com.torvenia.eric.utils.cache.CacheUtils;
import com.torvenia.eric.utils.permission.AutoStartPmUtils;
import com.torvenia.eric.utils.permission.PermissionUtils;
import com.torvenia.eric.utils.share.ShareUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;
import com.torvenia.eric.utils.token.H5URLUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Stateless holder of static helpers with no instance fields, so each dialog method builds a fresh
 * dialog on the Context it is given and keeps nothing between calls.
 */
public class DialogUtils {
    /**
     * Log tag for the Log.i lines in the image-share callbacks; the web-page share and the
     * share-dialog debug line log under their own literal tags instead.
     */
    private static final String TAG = "DialogUtils";

    /**
     * 显示加载框
     *
     * @param context
     */
    public static void showLoading(Context context) {

        // A null context is a silent no-op, and so is any context that is not an Activity, because
        // only the Activity branch below shows anything.
        if (context == null) return;

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The Activity is cast to BaseActivity for both the finishing check and the call, so
            // callers on this path must pass a BaseActivity; a finishing activity is skipped so no
            // loading view is attached to a screen that is closing.
            if (!((BaseActivity) activity).isFinishing()) {
                ((BaseActivity) activity).showLoading();
            }
        }

    }

    /**
     * Returns true after starting LaunchActivity when either stored credential is empty, false
     * otherwise; showShareDialog uses the false result as permission to continue. Missing
     * preferences read as "" through the defaults, so a fresh install counts as logged out.
     */
    public static boolean isNeedGoLogin(Context context) {
        String uid = SPUtils.getString("uid", "");
        String token = SPUtils.getString("token", "");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            Intent intent0 = new Intent(context, LaunchActivity.class);
            // From an Activity the login screen opens for result with request code 10, so that
            // Activity's onActivityResult sees the return.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent0, 10);
            } else {
                // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK
                // on Android; on this path no result can come back to the caller.
                intent0.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent0);
            }
            return true;
        }
        return false;
    }

    /**
     * Same credential check and login launch as isNeedGoLogin, but the caller chooses the request
     * code delivered to onActivityResult. Despite the name no dialog is shown; LaunchActivity is
     * started directly and true is returned.
     */
    public static boolean isNeedShowLoginDialogWithRequestCode(Context context, int requestCode) {
        String uid = SPUtils.getString("uid", "");
        String token = SPUtils.getString("token", "");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            Intent intent0 = new Intent(context, LaunchActivity.class);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent0, requestCode);
            } else {
                intent0.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent0);
            }
            return true;
        }
        return false;
    }

    /**
     * Side-effect-free check: logged in means both the uid and token preferences are non-empty, so
     * a uid without a token, or the reverse, counts as logged out.
     */
    public static boolean isLogin() {
        String uid = SPUtils.getString("uid", "");
        String token = SPUtils.getString("token", "");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Message-only dialog with default code 200, which skips the 406 handling in the core
     * overload, and with no button label or listener.
     */
    public static void show(Context context, String message) {
        show(context, "", message, "", 200, null);
    }

    /**
     * Shows the text with a caller code and no button label; passing 406 still adds the login
     * button through the core overload.
     */
    public static void show(Context context, String title, int code) {
        show(context, "", title, "", code, null);
    }

    /**
     * Label, code and listener version with no header; the listener is dropped when code is 406.
     */
    public static void show(Context context, String title, String btnName, int code,
                            VPUnityDialog.OnMainButtonListener mainButtonListener) {
        show(context, "", title, btnName, code, mainButtonListener);
    }

    /**
     * Label and listener with the default code 200, so the listener is always the one attached.
     */
    public static void show(Context context, String title, String btnName, VPUnityDialog.OnMainButtonListener mainButtonListener) {
        show(context, "", title, btnName, 200, mainButtonListener);
    }

    /**
     * Core of the message overloads. Mind the mapping: the subTitle argument fills the builder's
     * title and the title argument fills its subTitle. Each piece is applied only when non-empty,
     * so "" leaves the builder's default. The Builder is returned even when building or showing
     * threw, because the try block only prints any exception.
     */
    public static VPUnityDialog.Builder show(Context context, String subTitle, String title, String btnName, int code,
                                             VPUnityDialog.OnMainButtonListener mainButtonListener) {
        VPUnityDialog.Builder builderTmp = new VPUnityDialog.Builder(context);
        try {

            if (!TextUtils.isEmpty(subTitle)) {
                builderTmp.title(subTitle);
            }

            if (!TextUtils.isEmpty(title)) {
                // The literal "timeout", in any letter case, is replaced by a fixed timeout
                // message rather than shown; "TIMEOUT" and "Timeout" both take this branch.
                if (title.equalsIgnoreCase("timeout")) {
                    builderTmp.subTitle("请求数据超时o(╯□╰)o");
                } else {
                    builderTmp.subTitle(title);
                }
            }

            if (!TextUtils.isEmpty(btnName)) {
                // A space and ">" are appended to the label, so "Retry" becomes "Retry >".
                builderTmp.mainButton(btnName + " >");
            }

            // Code 406 overrides the label with the dialog_status_406_btn_tx string plus " >" and
            // makes the button open LaunchActivity, so a mainButtonListener passed with this code
            // is ignored. Any other code attaches the caller's listener when one is given, and
            // none otherwise.
            if (code == 406) {

                builderTmp.mainButton(context.getResources().getString(R.string.dialog_status_406_btn_tx) + " >");

                builderTmp.onMainButtonClick(new VPUnityDialog.OnMainButtonListener() {
                    @Override
                    public void onMainButtonClicked() {
                        Intent intent0 = new Intent(context, LaunchActivity.class);
                        context.startActivity(intent0);
                    }
                });

            } else if (mainButtonListener != null) {
                builderTmp.onMainButtonClick(mainButtonListener);
            }
            // show() comes last so the title, button and listener set above are all in place
            // before the dialog appears.
            builderTmp.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return builderTmp;

    }


    /**
     * Two-button confirm dialog: the title goes into the subtitle slot, both labels are set
     * unconditionally, and only the main button receives a caller listener. The Builder is
     * returned after show().
     */
    public static VPUnityDialog.Builder show(Context context, String title, String confrimName, String cancelName, VPUnityDialog.OnMainButtonListener mainButtonListener) {
        VPUnityDialog.Builder builder = new VPUnityDialog.Builder(context);
        builder.subTitle(title);
        builder.mainButton(confrimName);
        builder.cancelButton(cancelName);
        builder.onMainButtonClick(mainButtonListener);
        builder.show();
        return builder;
    }

    /**
     * Same two-button dialog with a listener for each button; both listeners go straight to the
     * builder without null checks, and the Builder is returned after show() so the caller still
     * holds it.
     */
    public static VPUnityDialog.Builder show(Context context, String title, String confrimName, String cancelName,
                                             VPUnityDialog.OnMainButtonListener mainButtonListener,
                                             VPUnityDialog.OnCancelButtonListener cancelButtonListener) {
        VPUnityDialog.Builder builder = new VPUnityDialog.Builder(context);
        builder.subTitle(title);
        builder.mainButton(confrimName);
        builder.cancelButton(cancelName);
        builder.onMainButtonClick(mainButtonListener);
        builder.onCancelClick(cancelButtonListener);
        builder.show();
        return builder;
    }

    public static VPUnityDialog showShareDialog(Context context, final String shareTitle, final String shareContent,
                                                final String shareUrl, final String shareIconUrl, final PlatformActionListener listener,
                                                final Listener shareClickListener, boolean isShowTopic, boolean isShowReport, boolean isShowSave) {
        // Delegates with isShowDelete false, so whenever isShowReport is true the side button
        // shows the report icon rather than the delete one.
        return showShareDialog(context, shareTitle, shareContent, shareUrl, shareIconUrl, listener, shareClickListener, isShowTopic, isShowReport, isShowSave, false);
    }

    public static VPUnityDialog showShareDialog(Context context, final String title, final String subTitle,
                                                final String shareUrl, String iconUrl, final PlatformActionListener listener,
                                                final Listener shareClickListener, boolean isShowTopic, boolean isShowReport,
                                                boolean isShowImgShare, boolean isShowDelete) {


        // Bottom share sheet mixing ShareSDK platforms with CustomerLogo entries (the
        // generate-image card and the topic entry). With neither report nor delete requested it is
        // a grid; otherwise it is a horizontal strip beside a report/delete button. Platform taps
        // dismiss and call the web-page shareToPlatform. CustomerLogo taps report through
        // shareClickListener: onReset for the image card, onStart after a login check for the
        // rest. The report/delete button calls onStop. The dialog is already showing when
        // returned.
        final String mShareTitle = title;
        final String mShareContent = subTitle;
        final String mShareUrl = shareUrl;
        String mShareIconUrl = iconUrl;

        // Empty icon URLs, and those ending in "empty.png" or ".com/", are replaced with a fixed
        // default image, so every platform share gets a non-empty image URL. Only this local
        // variable changes; the caller's string is untouched.
        if (TextUtils.isEmpty(iconUrl) || iconUrl.endsWith("empty.png") || iconUrl.endsWith(".com/")) {
            iconUrl = "https://resource.example/share.png";
        }
        // mShareIconUrl takes the value after the fallback, and its final copy below is what
        // platform taps share.
        mShareIconUrl = iconUrl;

        Log.d("DialogUtils", "Share title: " + title + ", content: " + subTitle + ", url: " + shareUrl + ", image: " + mShareIconUrl);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_share, null);

        // The builder shows the dialog here, before the list is filled, so views are looked up on
        // the inflated root after it is already on screen.
        final VPUnityDialog shareDialog = new VPUnityDialog.Builder(context)
                .style(R.style.ShareDialogStyle)
                .gravity(Gravity.BOTTOM)
                .hasLayout(true)
                .customView(view)
                .show();

        RecyclerView rv = (RecyclerView) view.findViewById(com.torvenia.esports.R.id.rv);
        TextView report = (TextView) view.findViewById(R.id.tv_report);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        // Holds both Platform and CustomerLogo objects; convert() tells them apart with
        // instanceof, and the order of additions decides which cell sits at adapter position 0.
        final ArrayList<Object> shareListTmp = new ArrayList<>();
        Platform[] platformList = ShareSDK.getPlatformList();

        int layoutId = 0;
        // Grid branch, taken only when both isShowReport and isShowDelete are false; the report
        // view is hidden.
        if (!(isShowReport || isShowDelete)) {

            report.setVisibility(View.GONE);

            // Under zh_CN with isShowImgShare, the image card is added first so it sits at
            // position 0, which the tap handler relies on to send onReset instead of onStart.
            if (AppApplication.language.equalsIgnoreCase("zh_CN") && isShowImgShare) {
                CustomerLogo logoBitmap = new CustomerLogo();
                logoBitmap.label = context.getResources().getString(R.string.img_title);
                logoBitmap.logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_generate_card);
                shareListTmp.add(logoBitmap);
            }

            // Under zh_CN every platform whose getId() is at most 5 is listed, in ShareSDK's list
            // order; any other language lists only platforms whose id equals 7.
            if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
                for (Platform platform : platformList) {
                    if (platform.getId() <= 5) {
                        shareListTmp.add(platform);
                    }
                }
            } else {
                for (Platform platform : platformList) {
                    if (platform.getId() == 7) {
                        shareListTmp.add(platform);
                    }
                }
            }

            // 显示话题
            if (isShowTopic) {
                //话题
                CustomerLogo logoBitmap = new CustomerLogo();
                logoBitmap.label = context.getResources().getString(R.string.topic_title);
                logoBitmap.logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_topic_bg);
                shareListTmp.add(logoBitmap);
            }

            // Column count follows the item total: 4 or more items give four columns, fewer give
            // three. Example: image card, three platforms and topic make 5 items and four columns;
            // a single platform alone gets three columns.
            if (shareListTmp.size() >= 4) {
                rv.setLayoutManager(new GridLayoutManager(context, 4));
            } else {
                rv.setLayoutManager(new GridLayoutManager(context, 3));
            }
            layoutId = R.layout.layout_show_share_grid_item;

        } else {
            // Report/delete branch. The same TextView serves both roles, showing the delete icon
            // and text when isShowDelete is true, and its tap always calls
            // shareClickListener.onStop. The caller therefore tells report from delete only by the
            // flags it passed.
            report.setVisibility(View.VISIBLE);

            Drawable icon;
            if (isShowDelete) {
                icon = context.getResources().getDrawable(R.mipmap.icon_pic_delete);
                report.setText(context.getText(R.string.txt_delete));
            } else {
                icon = context.getResources().getDrawable(R.mipmap.icon_dialog_report);
            }

            // setCompoundDrawables draws nothing unless the drawable has bounds, unlike the
            // WithIntrinsicBounds variant, so 40.58dp is converted to pixels for both width and
            // height first.
            icon.setBounds(0, 0, DensityUtil.dip2px(context, 40.58f), DensityUtil.dip2px(context, 40.58f));
            report.setCompoundDrawables(null, icon, null, null);
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareClickListener.onStop();
                    shareDialog.dismiss();
                }
            });

            // In this branch the order is image card, topic, then platforms, so the card again
            // lands at position 0 and the platforms follow the custom entries.
            if (AppApplication.language.equalsIgnoreCase("zh_CN") && isShowImgShare) {
                CustomerLogo logoBitmap = new CustomerLogo();
                logoBitmap.label = context.getResources().getString(R.string.img_title);
                logoBitmap.logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_generate_card);
                shareListTmp.add(logoBitmap);
            }


            // 显示话题
            if (isShowTopic) {
                //话题
                CustomerLogo logoBitmap = new CustomerLogo();
                logoBitmap.label = context.getResources().getString(R.string.topic_title);
                logoBitmap.logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_topic_bg);
                shareListTmp.add(logoBitmap);
            }

            if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
                for (Platform platform : platformList) {
                    if (platform.getId() <= 5) {
                        shareListTmp.add(platform);
                    }
                }
            } else {
                for (Platform platform : platformList) {
                    if (platform.getId() == 7) {
                        shareListTmp.add(platform);
                    }
                }
            }

            // A horizontal WrapContentLinearLayoutManager replaces the grid in this branch, and
            // the cell layout switches to layout_show_share_item.
            rv.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            layoutId = R.layout.layout_show_share_item;


        }
        // Final copy so the adapter's anonymous classes can capture the icon URL chosen after the
        // fallback.
        final String finalMShareIconUrl = mShareIconUrl;
        BaseQuickAdapter mAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(layoutId, shareListTmp) {

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                ImageView ivShare = helper.getView(R.id.iv_share);
                TextView view11 = helper.getView(R.id.view11);

                //自定义图片
                if (item instanceof CustomerLogo) {
                    CustomerLogo customerLogo = (CustomerLogo) item;
                    ivShare.setImageBitmap(customerLogo.logo);
                    view11.setText(customerLogo.label);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //生成图片
                            if (isShowImgShare && AppApplication.language.equalsIgnoreCase("zh_CN") && helper.getAdapterPosition() == 0) {
                                shareDialog.dismiss();
                                shareClickListener.onReset();
                            } else {
                                if (!isNeedGoLogin(context)) {
                                    shareDialog.dismiss();
                                    shareClickListener.onStart();
                                }
                            }
                        }
                    });
                } else if (item instanceof Platform) {

                    // Platform cells look up their icon and label resources by name through
                    // ResHelper, using the lower-cased platform name after the ssdk_oks_classic_
                    // and ssdk_ prefixes.
                    final Platform platform = (Platform) item;

                    String name = platform.getName().toLowerCase();
                    //图片
                    ivShare.setImageResource(ResHelper.getBitmapRes(ivShare.getContext(), "ssdk_oks_classic_" + name));
                    //名字
                    view11.setText(ResHelper.getStringRes(view11.getContext(), "ssdk_" + name));

                    //设置点击事件
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sheet is dismissed first, then the web-page share runs with the
                            // captured title, content, URL and icon; results reach the caller
                            // through the PlatformActionListener.
                            shareDialog.dismiss();
                            shareToPlatform(platform, mShareTitle, mShareContent, mShareUrl, finalMShareIconUrl, listener);
                        }
                    });
                }
            }
        };
        rv.setAdapter(mAdapter);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });

        // Returned already showing, so the caller can dismiss it later.
        return shareDialog;
    }


    public static VPUnityDialog showShareOperateDialog(Context context, final String shareTitle, final String shareContent,
                                                       final String shareUrl, String shareIconUrl, final PlatformActionListener listener,
                                                       final ShareUtils.ShareAndOperateClickListener shareClickListener, boolean isShowReport, boolean isShowDelete, boolean isShowEdit) {


        // Bottom sheet with optional report, delete and edit rows above a horizontal strip of
        // platforms. Each row appears only when its flag is true and calls its own
        // ShareAndOperateClickListener method before dismissing. Unlike showShareDialog, the
        // platform filter follows AppApplication.isProduction() rather than the language:
        // production lists platforms with getId() at most 5, other builds only id 7.
        final String mShareTitle = shareTitle;
        final String mShareContent = shareContent;
        final String mShareUrl = shareUrl;
        String mShareIconUrl = shareIconUrl;

        // Same icon fallback as showShareDialog: empty URLs and those ending in "empty.png" or
        // ".com/" use the fixed default image.
        if (TextUtils.isEmpty(shareIconUrl) || shareIconUrl.endsWith("empty.png") || shareIconUrl.endsWith(".com/")) {
            shareIconUrl = "https://resource.example/share.png";
        }
        mShareIconUrl = shareIconUrl;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_with_operate, null);

        final VPUnityDialog shareDialog = new VPUnityDialog.Builder(context)
                .style(R.style.Dialog_Fullscreen)
                .gravity(Gravity.BOTTOM)
                .customView(view)
                .show();

        RecyclerView rv = (RecyclerView) view.findViewById(com.torvenia.esports.R.id.recyclerView);
        LinearLayout llReport = (LinearLayout) view.findViewById(R.id.ll_report);
        LinearLayout llDelete = (LinearLayout) view.findViewById(R.id.ll_delete);
        LinearLayout llEdit = (LinearLayout) view.findViewById(R.id.ll_edit);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        final ArrayList<Object> shareListTmp = new ArrayList<>();
        Platform[] platformList = ShareSDK.getPlatformList();
        // Each operate row gets a listener only when it is made visible, so hidden rows have none;
        // the caller's callback runs before the sheet is dismissed.
        if (isShowReport) {
            llReport.setVisibility(View.VISIBLE);

            llReport.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    shareClickListener.onReportClick();
                    shareDialog.dismiss();
                }
            });
        } else {
            llReport.setVisibility(View.GONE);
        }
        if (isShowDelete) {
            llDelete.setVisibility(View.VISIBLE);
            llDelete.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    shareClickListener.onDeleteClick();
                    shareDialog.dismiss();
                }
            });
        } else {
            llDelete.setVisibility(View.GONE);
        }

        if (isShowEdit) {
            llEdit.setVisibility(View.VISIBLE);
            llEdit.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    shareClickListener.onEditClick();
                    shareDialog.dismiss();
                }
            });
        } else {
            llEdit.setVisibility(View.GONE);
        }

        if (AppApplication.isProduction()) {
            for (Platform platform : platformList) {
                if (platform.getId() <= 5) {
                    shareListTmp.add(platform);
                }
            }
        } else {
            for (Platform platform : platformList) {
                if (platform.getId() == 7) {
                    shareListTmp.add(platform);
                }
            }
        }


        rv.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        final String finalMShareIconUrl = mShareIconUrl;
        BaseQuickAdapter mAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.layout_share_operate_item, shareListTmp) {

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                // Only the first cell gets a 17.4dp left inset. Every other position sets the
                // margin back to 0 explicitly, because holders are recycled and one that last
                // showed position 0 would otherwise keep its inset.
                if (helper.getAdapterPosition() == 0) {
                    params.leftMargin = DensityUtil.dpToPx(17.4f);
                } else {
                    params.leftMargin = DensityUtil.dpToPx(0f);
                }
                ImageView ivShare = helper.getView(R.id.iv_share);
                TextView view11 = helper.getView(R.id.view11);
                // Platform cells get the same name-based icon and label lookup as in
                // showShareDialog, and a tap dismisses before running the web-page share with the
                // fallback icon.
                if (item instanceof Platform) {
                    final Platform platform = (Platform) item;
                    String name = platform.getName().toLowerCase();
                    //图片
                    ivShare.setImageResource(ResHelper.getBitmapRes(ivShare.getContext(), "ssdk_oks_classic_" + name));
                    //名字
                    view11.setText(ResHelper.getStringRes(view11.getContext(), "ssdk_" + name));

                    //设置点击事件
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                            shareToPlatform(platform, mShareTitle, mShareContent, mShareUrl, finalMShareIconUrl, listener);
                        }
                    });
                }
            }
        };
        rv.setAdapter(mAdapter);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });

        return shareDialog;
    }

    /**
     * 给平台分享网络图片
     *
     * @param platform
     * @param shareTitle
     * @param shareContent
     */
    public static void shareNetImgToPlatform(Platform platform, String shareTitle, String shareContent,
                                             String shareIconUrl, PlatformActionListener listener) {
        // Shares a remote image by URL with SHARE_IMAGE. SinaWeibo gets shareTitle as title and
        // shareContent as text; Facebook, Twitter and Instagram get only the text. QZone, Wechat
        // and WechatMoments get shareContent as title, except that QZone's title is then replaced
        // by shareTitle and its title URL is set to shareContent. Any other platform gets the
        // image alone.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        shareParams.setImageUrl(shareIconUrl);
        String name = platform.getName();
        if (SinaWeibo.NAME.equals(name) || Facebook.NAME.equals(name) || Twitter.NAME.equals(name) || Instagram.NAME.equals(name)) {
            if (SinaWeibo.NAME.equals(name)) {
                shareParams.setTitle(shareTitle);
            }
            shareParams.setText(shareContent);
        } else if (QZone.NAME.equals(name) || Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            shareParams.setTitle(shareContent);
            if (QZone.NAME.equals(name)) {
                shareParams.setTitle(shareTitle);
                shareParams.setTitleUrl(shareContent);
            }
        }
        // The listener is attached before share() so the completion, error and cancel callbacks
        // for this share reach the caller.
        platform.setPlatformActionListener(listener);
        platform.share(shareParams);
    }


    /**
     * 根据平台，分享本地图片+文字
     *
     * @param platform
     * @param shareTitle
     * @param shareContent
     * @param shareIconUrl
     */
    public static void shareToPlatform(Platform platform, String shareTitle, String shareContent,
                                       String shareIconUrl, PlatformActionListener listener) {
        // Shares a local image file: despite its name, shareIconUrl goes to setImagePath, so
        // callers pass a file path, as showImgShareDialog does with its rendered image. This
        // five-argument form differs from the six-argument web-page form only by the missing
        // shareUrl, so one more string argument switches to page sharing.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        shareParams.setImagePath(shareIconUrl);
        String name = platform.getName();
        // SinaWeibo, Facebook, Twitter and Instagram get shareContent as text. QZone and both
        // Wechat variants get it as title, and QZone also uses it as title URL and site URL, with
        // shareTitle passed to setSite. Other platforms get the image only.
        if (SinaWeibo.NAME.equals(name) || Facebook.NAME.equals(name) || Twitter.NAME.equals(name) || Instagram.NAME.equals(name)) {
            shareParams.setText(shareContent);
        } else if (QZone.NAME.equals(name) || Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            shareParams.setTitle(shareContent);
            if (QZone.NAME.equals(name)) {
                shareParams.setTitleUrl(shareContent);
                shareParams.setSite(shareTitle);
                shareParams.setSiteUrl(shareContent);
            }
        }

        platform.setPlatformActionListener(listener);

        platform.share(shareParams);
    }

    /**
     * 根据平台，分享本地图片+文字
     *
     * @param platform
     * @param shareTitle
     * @param shareContent
     * @param shareIconUrl
     */
    public static void shareToPlatformWithLink(Platform platform, String shareTitle, String shareContent,
                                               String shareIconUrl, String shareLink, PlatformActionListener listener) {
        // Local-image share used by the activity share sheet after it renders an image: the file
        // path goes to setImagePath, the text platforms get shareContent as text, the Wechat
        // variants get it as title, and QZone gets an empty title with shareContent as its title
        // URL.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        shareParams.setImagePath(shareIconUrl);
        String name = platform.getName();

        if (SinaWeibo.NAME.equals(name) || Facebook.NAME.equals(name) || Twitter.NAME.equals(name) || Instagram.NAME.equals(name)) {
            shareParams.setText(shareContent);
        } else if (QZone.NAME.equals(name) || Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            shareParams.setTitle(shareContent);
            if (QZone.NAME.equals(name)) {
                shareParams.setTitle("");
                shareParams.setTitleUrl(shareContent);
            }
        }
        platform.setPlatformActionListener(listener);
        platform.share(shareParams);
    }

    public static void shareToPlatform(final Platform platform, String shareTitle, String shareContent,
                                       String shareUrl, String shareIconUrl, PlatformActionListener listener) {
        // Web-page share with SHARE_WEBPAGE, used by the platform taps of every share sheet. The
        // fields written depend on the platform name, the listener is attached, and then the image
        // URL is set either directly or after the local-save path below.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        if (SinaWeibo.NAME.equals(platform.getName())) {
            // SinaWeibo receives a single text of title and URL joined with nothing between them;
            // title "Match" and URL "u" give "Matchu".
            shareParams.setText(shareTitle + shareUrl);
        } else if (Facebook.NAME.equals(platform.getName())) {
            shareParams.setUrl(shareUrl);
            // Facebook gets only the URL, and the title acts as a marker: only the literal
            // "isCommentShare" adds shareContent as a quote, and the title itself is never sent.
            if ("isCommentShare".equals(shareTitle)) {
                shareParams.setQuote(shareContent);
            }
        } else {
            // Every other platform gets title, text, URL and title URL, with the page URL used for
            // both URL fields.
            shareParams.setTitle(shareTitle);
            shareParams.setText(shareContent);
            shareParams.setUrl(shareUrl);
            shareParams.setTitleUrl(shareUrl);
        }
        platform.setPlatformActionListener(listener);

        // The device model is read because one exact model string takes a download-then-share path
        // below for Wechat targets.
        String model = android.os.Build.MODEL;
        Log.d("Share", "MODEL: " + model);

        /**
         * HMA-AL00 分享到微信时，先把网络图片保存到本地再设置
         * */
        if ("HMA-AL00".equals(model) && shareIconUrl.startsWith("http") && (WechatMoments.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName()))) {
            Glide.with(AppApplication.getAppContext())
                    .asBitmap()
                    .load(shareIconUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // When the download fails the page is still shared, just without any
                            // image URL set.
                            platform.share(shareParams);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Writing the bitmap to disk runs on Schedulers.io(), and observeOn
                            // brings the share call back to the main thread.
                            Observable.create(new Observable.OnSubscribe<String>() {
                                @Override
                                public void call(Subscriber<? super String> subscriber) {
                                    // The file is named from the bitmap's hash code plus ".jpg" in
                                    // the app's file directory. If saving fails, the stream
                                    // completes without a value and the page is shared without an image.
                                    String imgPath = FileUtils.getFilePath(AppApplication.getAppContext()) + "/" + resource.hashCode() + ".jpg";
                                    if (BitmapUtil.saveBitmap(resource, imgPath)) {
                                        subscriber.onNext(imgPath);
                                    } else {
                                        subscriber.onCompleted();
                                    }
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<String>() {
                                        @Override
                                        public void call(String imgPath) {
                                            shareParams.setImageUrl(imgPath);
                                            platform.share(shareParams);
                                        }
                                    }, throwable -> platform.share(shareParams), new Action0() {
                                        @Override
                                        public void call() {
                                            platform.share(shareParams);
                                        }
                                    });
                        }
                    });
        } else {
            // Every other case passes the URL straight through; an empty string, as the link-share
            // path sends, is set unchanged.
            shareParams.setImageUrl(shareIconUrl);
            platform.share(shareParams);
        }
    }

    public static VPUnityDialog showActivityImgShareDialog(Context context, final String sharePlatform, final String shareTitle, final String shareContent,
                                                           final String bitmap, final String shareLink, final boolean isShareLink, final PlatformActionListener listener) {

        // Share sheet for an activity page: the title view shows shareTitle, and a 3-column grid
        // lists language-filtered platforms followed by a copy-link entry. A platform tap either
        // shares shareLink as a web page or first renders the bitmap string to a file, depending
        // on isShareLink. The dialog is built without showing, wired, and only shown at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_active_photo_share, null);
        final VPUnityDialog shareDialog = new VPUnityDialog.Builder(context)
                .style(R.style.Dialog_Fullscreen)
                .gravity(Gravity.BOTTOM)
                .customView(view)
                .build();
        RecyclerView rv = (RecyclerView) view.findViewById(com.torvenia.esports.R.id.rv);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);

        tvTitle.setText(shareTitle);

        final ArrayList<Object> shareListTmp = new ArrayList<>();
        Platform[] platformList = ShareSDK.getPlatformList();

        if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
            for (Platform platform : platformList) {
                if (platform.getId() <= 5) {
                    shareListTmp.add(platform);
                }
            }
        } else {
            for (Platform platform : platformList) {
                if (platform.getId() == 7) {
                    shareListTmp.add(platform);
                }
            }
        }

        // The copy-link entry is appended after the platforms, so it is always the last cell and
        // the only CustomerLogo in this list.
        CustomerLogo logoLink = new CustomerLogo();
        logoLink.label = context.getResources().getString(R.string.v_287_active_share_item_link);
        logoLink.logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_share_link);
        shareListTmp.add(logoLink);

        rv.setLayoutManager(new GridLayoutManager(context, 3));

        BaseQuickAdapter mAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.layout_show_share_item, shareListTmp) {

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                ImageView ivShare = helper.getView(R.id.iv_share);
                TextView view11 = helper.getView(R.id.view11);

                //复制链接
                if (item instanceof CustomerLogo) {
                    CustomerLogo customerLogo = (CustomerLogo) item;
                    ivShare.setImageBitmap(customerLogo.logo);
                    view11.setText(customerLogo.label);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                            // mContext here is the context field inherited from BaseQuickAdapter,
                            // since the static method has no such local or outer field. The link
                            // is trimmed before it is put on the clipboard, and the confirmation
                            // toast uses the outer context.
                            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboardManager.setText(shareLink.trim());
                            ToastUtils.showToast(context, context.getString(R.string.v_287_toast_share_link_success));
                        }
                    });
                } else if (item instanceof Platform) {

                    final Platform platform = (Platform) item;

                    String name = platform.getName().toLowerCase();
                    //图片
                    ivShare.setImageResource(ResHelper.getBitmapRes(ivShare.getContext(), "ssdk_oks_classic_" + name));
                    //名字
                    view11.setText(ResHelper.getStringRes(view11.getContext(), "ssdk_" + name));

                    //设置点击事件
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                            // The tap is logged with the platform name and the caller's
                            // sharePlatform value before any sharing starts, so the event is
                            // recorded even if rendering later yields nothing.
                            HashMap<String, String> eventArgs = new HashMap<>();
                            eventArgs.put("Share_Channel", platform.getName());
                            eventArgs.put("share_activity_channel", sharePlatform);
                            AnalyticsTracker.trackWithValueAndProperties("Activity_pop_click_share_way", "", eventArgs);
                            if (isShareLink) {
                                // Link mode shares the page with an empty icon URL, which the
                                // web-page share sets as the image URL unchanged.
                                DialogUtils.shareToPlatform(platform, shareTitle, shareContent, shareLink, "", listener);
                            } else {
                                // Image mode renders the bitmap string on an io thread; an empty
                                // result completes the stream without a value, so nothing is
                                // shared, and the sheet is already gone.
                                Observable.create(new Observable.OnSubscribe<String>() {
                                    @Override
                                    public void call(Subscriber<? super String> subscriber) {
                                        String s = BitmapUtil.generateImage(bitmap);
                                        if (!TextUtils.isEmpty(s)) {
                                            subscriber.onNext(s);
                                        } else {
                                            subscriber.onCompleted();
                                        }
                                    }
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        Log.i(TAG, "call: s:=" + s);
                                        Log.i(TAG, "call: link:=" + shareLink);
                                        // The rendered file path is shared as a local image
                                        // together with the title and content.
                                        shareToPlatformWithLink(platform, shareTitle, shareContent, s, shareLink, listener);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        };
        rv.setAdapter(mAdapter);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel logs the share-window cancel event with the caller's sharePlatform value
                // before dismissing.
                HashMap<String, String> eventArgs = new HashMap<>();
                eventArgs.put("share_activity_channel", sharePlatform);
                AnalyticsTracker.trackWithValueAndProperties("Event_Prophet_Share_Window_Cancel", "", eventArgs);
                shareDialog.dismiss();
            }
        });

        // Shown only after the list and buttons are wired, unlike showShareDialog which shows
        // before filling its list.
        shareDialog.show();
        return shareDialog;
    }


    public static VPUnityDialog showRollShareDialog(Activity context, final String shareTitle, final String shareContent,
                                                    final String shareUrl, final String shareIconUrl, boolean isNeedPay, final PlatformActionListener listener, final String roolId) {

        // Roll share sheet on an Activity. The two header lines depend on isNeedPay. Under zh_CN
        // the grid lists platforms with getId() at most 2 in two columns; other languages list
        // only id 7 in one column. Each tap shares the roll page and logs two events with the same
        // roll id and channel. Opening logs an invite event before show().
        final String mShareTitle = shareTitle;
        final String mShareContent = shareContent;
        final String mShareUrl = shareUrl;
        final String mShareIconUrl = shareIconUrl;


        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_roll_share, null);

        final VPUnityDialog shareDialog = new VPUnityDialog.Builder(context)
                .style(R.style.Dialog_Fullscreen)
                .gravity(Gravity.BOTTOM)
                .customView(view)
                .build();

        RecyclerView rv = (RecyclerView) view.findViewById(com.torvenia.esports.R.id.rv);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        TextView tvTitleSub = (TextView) view.findViewById(R.id.title_sub);
        // isNeedPay switches both header lines between the roll_share_* strings and the
        // roll_invite_friend_* strings.
        if (isNeedPay) {
            tvTitle.setText(context.getString(R.string.roll_share_friend_to_get_part_limit));
            tvTitleSub.setText(context.getString(R.string.roll_share_dialog_tips));
        } else {
            tvTitle.setText(context.getString(R.string.roll_invite_friend_help_to_advance_odds_tips_two));
            tvTitleSub.setText(context.getString(R.string.roll_invite_friend_help_to_advance_odds_tips_three));
        }


        final ArrayList<Object> shareListTmp = new ArrayList<>();
        Platform[] platformList = ShareSDK.getPlatformList();

        if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
            for (Platform platform : platformList) {
                if (platform.getId() <= 2) {
                    shareListTmp.add(platform);
                }
            }
            rv.setLayoutManager(new GridLayoutManager(context, 2));

        } else {
            for (Platform platform : platformList) {
                if (platform.getId() == 7) {
                    shareListTmp.add(platform);
                }
            }
            rv.setLayoutManager(new GridLayoutManager(context, 1));
        }


        BaseQuickAdapter mAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.layout_show_share_item_roll, shareListTmp) {

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                ImageView ivShare = helper.getView(R.id.iv_share);
                TextView view11 = helper.getView(R.id.view11);

                // Only Platform objects were added, so the cast is unconditional.
                final Platform platform = (Platform) item;

                String name = platform.getName().toLowerCase();
                //图片
                ivShare.setImageResource(ResHelper.getBitmapRes(ivShare.getContext(), "ssdk_oks_classic_" + name));
                //名字
                view11.setText(ResHelper.getStringRes(view11.getContext(), "ssdk_" + name));

                //设置点击事件
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                        // The share starts before the two events are logged; both events carry the
                        // same map of ROLL_ID and share_channel.
                        DialogUtils.shareToPlatform(platform, mShareTitle, mShareContent, mShareUrl, mShareIconUrl, listener);

                        HashMap<String, String> eventArgs = new HashMap<>();
                        eventArgs.put("ROLL_ID", roolId);
                        eventArgs.put("share_channel", platform.getName());
                        AnalyticsTracker.trackWithValueAndProperties("roll_pop_click_share_way", "", eventArgs);
                        AnalyticsTracker.trackWithValueAndProperties("roll_pop_dia_invite_ok", "", eventArgs);
                    }
                });

            }
        };
        rv.setAdapter(mAdapter);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();

                HashMap<String, String> eventArgs = new HashMap<>();
                eventArgs.put("ROLL_ID", roolId);
                // The close label embeds the share title, so the logged value differs for each
                // roll title.
                eventArgs.put("Popup_Window_Close", "Roll房间-" + mShareTitle +"-分享参与取消");
                AnalyticsTracker.trackWithValueAndProperties("Event_Roll_Popup_Window_Close_Btn", "", eventArgs);
            }
        });

        // This invite event fires each time the sheet is opened, before it is shown.
        HashMap<String, String> eventArgs = new HashMap<>();
        eventArgs.put("ROLL_ID", roolId);
        AnalyticsTracker.trackWithValueAndProperties("roll_pop_dia_invite", "", eventArgs);

        shareDialog.show();
        return shareDialog;
    }


    public static Dialog showRollInviteSuccessDialog(final Context context, final NoDoubleClickListener clickListener, String rooId) {
        // Shown immediately after creation. The confirm button hands the click to the caller, then
        // dismisses and logs. The title close and the cancel button both dismiss and log the same
        // close label, so analytics cannot tell those two apart.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_roll_activity_part_success, null);
        Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        view.findViewById(R.id.btn_confirm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clickListener.onClick(v);
                dialog.dismiss();
                HashMap<String, String> eventArgs = new HashMap<>();
                eventArgs.put("ROLL_ID", rooId);
                AnalyticsTracker.trackWithValueAndProperties("Event_Roll_Invite_Friends_Btn", "", eventArgs);
            }
        });
        view.findViewById(R.id.rl_title_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
                HashMap<String, String> eventArgs = new HashMap<>();
                eventArgs.put("ROLL_ID", rooId);
                eventArgs.put("Popup_Window_Close", "Roll房间-活动参与成功-取消");
                AnalyticsTracker.trackWithValueAndProperties("Event_Roll_Popup_Window_Close_Btn", "", eventArgs);
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();

                HashMap<String, String> eventArgs = new HashMap<>();
                eventArgs.put("ROLL_ID", rooId);
                eventArgs.put("Popup_Window_Close", "Roll房间-活动参与成功-取消");
                AnalyticsTracker.trackWithValueAndProperties("Event_Roll_Popup_Window_Close_Btn", "", eventArgs);
            }
        });
        return dialog;
    }

    public static Dialog showRollTermDialog(Context context, int termCount, NoDoubleClickListener clickListener, String rooId) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_roll_term, null);
        TextView tvTerm = (TextView) view.findViewById(R.id.textView53);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);

        // A positive termCount fills the roll_friends_term_txt template with the count, renders it
        // as HTML and labels the button invite-now. Zero or a negative count shows the free-entry
        // text as plain text with the share-now label. Example: termCount 3 formats the template
        // with 3.
        if (termCount > 0) {
            String termStr = String.format(context.getString(R.string.roll_friends_term_txt), termCount);

            tvTerm.setText(Html.fromHtml(termStr));
            btnConfirm.setText(context.getString(R.string.roll_invite_now));
        } else {
            String termStr = context.getString(R.string.roll_friends_term_free_txt);
            tvTerm.setText(termStr);
            btnConfirm.setText(context.getString(R.string.roll_friends_btn_share_now));
        }
        Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        // Confirm forwards the click to the caller first, then dismisses; the title close
        // dismisses and logs the free-entry close label.
        btnConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clickListener.onClick(v);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.rl_title_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();

                HashMap<String, String> eventArgs = new HashMap<>();
                eventArgs.put("ROLL_ID", rooId);
                eventArgs.put("Popup_Window_Close", "Roll房间-免费参与-取消");

                AnalyticsTracker.trackWithValueAndProperties("Event_Roll_Popup_Window_Close_Btn", "", eventArgs);
            }
        });

        return dialog;
    }


    public static Dialog showRollRewardDialog(final Context context, final RollDResult result, final String rooId) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_roll_reward, null);
        // Fills a horizontal list with result.getData().getItems() before the dialog appears;
        // result and its data are dereferenced without checks, so both must be non-null.
        RecyclerView rvItems = (RecyclerView) view.findViewById(com.torvenia.esports.R.id.rv_items);
        RollRewardAdapter rollRewardAdapter = new RollRewardAdapter(context);
        LinearLayoutManager ms = new LinearLayoutManager(context);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvItems.setLayoutManager(ms);
        rvItems.setAdapter(rollRewardAdapter);
        rollRewardAdapter.setRewards(result.getData().getItems());


        Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        // The btn_cancel id opens live chat with the URL from H5URLUtils.formatLiveChatUrl, then
        // dismisses and logs the contact mode; btn_confirm only dismisses.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LiveChatH5Activity.start(context, H5URLUtils.formatLiveChatUrl(context));
                dialog.dismiss();
                HashMap<String, String> eventArgs = new HashMap<>();
                eventArgs.put("ROLL_ID", rooId);
                eventArgs.put("Contact_Services_Mode", "在线客服");

                AnalyticsTracker.trackWithValueAndProperties("Event_Roll_Prize_Window_Draw_Btn", "", eventArgs);
            }
        });

        view.findViewById(R.id.btn_confirm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.rl_title_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();

                HashMap<String, String> eventArgs = new HashMap<>();
                eventArgs.put("ROLL_ID", rooId);
                eventArgs.put("Popup_Window_Close", "Roll房间-查看奖品-取消");

                AnalyticsTracker.trackWithValueAndProperties("Event_Roll_Popup_Window_Close_Btn", "", eventArgs);
            }
        });
        return dialog;
    }

    public static void showRollRulesDialog(Context context, String roomRule) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_roll_rules, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_message);
        // roomRule is parsed as HTML, so tags in it are rendered and plain newlines collapse like
        // whitespace. Nothing is returned, so only the two buttons can close it.
        tvContent.setText(Html.fromHtml(roomRule));
        Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        view.findViewById(R.id.rl_title_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public static Dialog showActivityNotFinishDialog(final Context context, final NoDoubleClickListener confirmListener, boolean isShareNotFinish) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_activity_not_finish, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        TextView tvMessage = (TextView) view.findViewById(R.id.message);
        TextView cancelBtn = (TextView) view.findViewById(R.id.tv_cancel);
        // One flag drives everything: the event logged on open, the title, message and cancel
        // texts, and the event names for confirm and cancel. Example: isShareNotFinish true logs
        // Prophet_unshared_frame now and Prophet_click_unshare on confirm.
        if (isShareNotFinish) {
            AnalyticsTracker.onEvent("Prophet_unshared_frame");
        } else {
            AnalyticsTracker.onEvent("Prophet_uncomplete_frame");
        }

        tvTitle.setText(context.getString(isShareNotFinish ? R.string.activity_dialog_not_finish_title : R.string.activity_dialog_not_finish_title_sub));
        tvMessage.setText(context.getString(isShareNotFinish ? R.string.activity_dialog_not_finish_message : R.string.activity_dialog_not_finish_message_sub));
        cancelBtn.setText(context.getString(isShareNotFinish ? R.string.activity_dialog_not_finish_cancel : R.string.activity_dialog_not_finish_continue));

        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();
        view.findViewById(R.id.tv_confirm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Dismissed before the caller's listener runs, so the listener can open another
                // screen or dialog while this one is already closing.
                dialog.dismiss();
                confirmListener.onClick(v);
                if (isShareNotFinish) {
                    AnalyticsTracker.onEvent("Prophet_click_unshare");
                } else {
                    AnalyticsTracker.onEvent("Prophet_click_stop");
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
                if (isShareNotFinish) {
                    AnalyticsTracker.onEvent("Prophet_click_share");
                } else {
                    AnalyticsTracker.onEvent("Prophet_click_continue");
                }

            }
        });

        // The close icon only dismisses and logs nothing, unlike the two text buttons.
        view.findViewById(R.id.rl_close_btn).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public static void showAdBannerDialog(final Context mContext, final AdEntity adEntity, boolean isNews) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ad_banner, null);
        RoundedImageView iv = (RoundedImageView) view.findViewById(R.id.iv_ad);

        // Only the first entry of adEntity.getData() is used, here and in the handlers, so the
        // list must hold at least one entry. The image URL goes through
        // ImageUtils.getCompressWebpUrl and is decoded as ARGB_8888 without the fade animation.
        Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(adEntity.getData().get(0).getImage())).dontAnimate().format(DecodeFormat.PREFER_ARGB_8888).into(iv);

        final Dialog dialog = new Dialog(mContext, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        // One property map, holding the location label chosen by isNews and the ad id, is reused
        // for the open, view and close events.
        HashMap<String, String> prop = new HashMap<>();
        prop.put("Ad_Location_Name", isNews ? "资讯" : "预测列表");
        prop.put("Ad_ID", "" + adEntity.getData().get(0).getId());

        AnalyticsTracker.trackWithValueAndProperties("AD_Window_Open", "", prop);

        iv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Navigation is wrapped so an exception from the ad data or from bannerTo is only
                // printed; the view event is then skipped, but the dialog is still dismissed after
                // the try.
                try {

                    String ad_channel_type = adEntity.getData().get(0).getChannel_type();
                    String id = String.valueOf(adEntity.getData().get(0).getId());
                    String link_url = adEntity.getData().get(0).getLink();
                    BaseViewPagerAdapter.bannerTo(mContext, ad_channel_type, id, link_url, "");

                    AnalyticsTracker.trackWithValueAndProperties("AD_Window_View_Btn", "", prop);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();

                AnalyticsTracker.trackWithValueAndProperties("AD_Window_Close_Btn", "", prop);
            }
        });

    }

    public static void showAdTextDialog(final Context mContext, final AdEntity adEntity, boolean isNews) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ad_bet, null);
        TextView messageText = (TextView) view.findViewById(R.id.tv_message);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        messageText.setText(adEntity.getData().get(0).getTitle());

        // A channel type of exactly "none" marks an ad with nothing to open: the button reads OK
        // and the tap logs the know event. Any other type reads check and logs the view event.
        // getChannel_type() must be non-null since equals is called on it.
        int resId = adEntity.getData().get(0).getChannel_type().equals("none") ?
                R.string.dialog_ad_bet_button_ok : R.string.dialog_ad_bet_button_check;

        btnConfirm.setText(mContext.getString(resId));

        final Dialog dialog = new Dialog(mContext, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        HashMap<String, String> prop = new HashMap<>();
        prop.put("Ad_Location_Name", isNews ? "资讯" : "预测列表");
        prop.put("Ad_ID", "" + adEntity.getData().get(0).getId());

        AnalyticsTracker.trackWithValueAndProperties("AD_Window_Open", "", prop);

        view.findViewById(R.id.rl_title_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();

                AnalyticsTracker.trackWithValueAndProperties("AD_Window_Close_Btn", "", prop);
            }
        });

        btnConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                String ad_channel_type = adEntity.getData().get(0).getChannel_type();
                String id = String.valueOf(adEntity.getData().get(0).getId());
                String link_url = adEntity.getData().get(0).getLink();

                if (adEntity.getData().get(0).getChannel_type().equals("none")) {
                    AnalyticsTracker.trackWithValueAndProperties("AD_Window_Know_Btn", "", prop);
                } else {
                    AnalyticsTracker.trackWithValueAndProperties("AD_Window_View_Btn", "", prop);
                }

                // html5 ads are routed by link content, checked in order. A roll-detail link opens
                // that roll; a roll-list link under either scheme opens the roll home; anything
                // else opens the link in the H5 page. Other channel types go through bannerTo.
                if ("html5".equals(ad_channel_type)) {
                    if (link_url.contains("schema://roll?id=")) {
                        try {
                            String rollId = link_url.split("=")[1];
                            if (!TextUtils.isEmpty(rollId)) {
                                RollDetailActivity.start(mContext, rollId);
                            }
                        } catch (Exception e) {

                        }
                    } else if (link_url.contains("schema://roll_list") || link_url.contains("torvenia://roll_list")) {
                        RollHomeActivity.start(mContext);
                    } else {
                        ActivePageH5Activity.start(mContext, adEntity.getData().get(0).getLink());
                    }
                } else {
                    BaseViewPagerAdapter.bannerTo(mContext, ad_channel_type, id, link_url, "");
                }

                dialog.dismiss();
            }
        });

    }

    public static VPUnityDialog showImgShareDialog(Context context, final String shareTitle, final String shareContent,
                                                   final String bitmap, final PlatformActionListener listener) {


        // Image share sheet that hides the navigation bar and lists language-filtered platforms in
        // a horizontal strip. A tap renders the bitmap string to a file on an io thread, then runs
        // the local-image shareToPlatform. The dialog is built, wired and shown at the end.
        final String mShareTitle = shareTitle;
        final String mShareContent = shareContent;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_video_share, null);

        final VPUnityDialog shareDialog = new VPUnityDialog.Builder(context)
                .style(R.style.Dialog_Fullscreen)
                .gravity(Gravity.BOTTOM)
                .customView(view)
                .build();

        // Navigation is hidden on the decor view before showing, and the listener below reapplies
        // flags whenever the system changes the visibility, for example when the bar comes back
        // after a touch.
        shareDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        shareDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The incoming visibility value is discarded: a fixed flag set chosen by SDK level
                // is applied instead, so any change the system makes is immediately overridden.
                visibility = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    visibility = 5894;
                } else {
                    visibility = 1799;
                }
                shareDialog.getWindow().getDecorView().setSystemUiVisibility(visibility);
            }
        });

        RecyclerView rv = (RecyclerView) view.findViewById(com.torvenia.esports.R.id.rv);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        final ArrayList<Object> shareListTmp = new ArrayList<>();
        Platform[] platformList = ShareSDK.getPlatformList();

        if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
            for (Platform platform : platformList) {
                if (platform.getId() <= 5) {
                    shareListTmp.add(platform);
                }
            }
        } else {
            for (Platform platform : platformList) {
                if (platform.getId() == 7) {
                    shareListTmp.add(platform);
                }
            }
        }
        rv.setLayoutManager(new GridLayoutManager(context, 3));

        rv.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        BaseQuickAdapter mAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.layout_show_share_item, shareListTmp) {

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                ImageView ivShare = helper.getView(R.id.iv_share);
                TextView view11 = helper.getView(R.id.view11);

                final Platform platform = (Platform) item;

                String name = platform.getName().toLowerCase();
                //图片
                ivShare.setImageResource(ResHelper.getBitmapRes(ivShare.getContext(), "ssdk_oks_classic_" + name));
                //名字
                view11.setText(ResHelper.getStringRes(view11.getContext(), "ssdk_" + name));

                //设置点击事件
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        shareDialog.dismiss();

                        // If rendering yields an empty path, the stream completes without a value
                        // and nothing is shared; the sheet was dismissed before rendering began.
                        Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                String s = BitmapUtil.generateImage(bitmap);
                                if (!TextUtils.isEmpty(s)) {
                                    subscriber.onNext(s);
                                } else {
                                    subscriber.onCompleted();
                                }
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                Log.i(TAG, "call: s:=" + s);
                                // The rendered file path is passed as the image path of the
                                // five-argument local-image share.
                                shareToPlatform(platform, shareTitle, shareContent, s, listener);
                            }
                        });
                    }
                });

            }
        };
        rv.setAdapter(mAdapter);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });

        shareDialog.show();
        return shareDialog;
    }

    /**
     * 退出
     *
     * @param context
     */
    public static VPUnityDialog showLoginOutDialog(Context context, boolean hasTip) {


        // hasTip only chooses the message text; confirm dismisses and calls UserService.signOut,
        // and cancel only dismisses.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_out, null);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView compareBtn = (TextView) view.findViewById(R.id.compareBtn);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancelBtn);
        if (hasTip) {
            content.setText(context.getResources().getString(R.string.vp_token_loginout_tobind));
        } else {
            content.setText(context.getResources().getString(R.string.vp_token_loginout_tounbind));
        }

        final VPUnityDialog dialog = new VPUnityDialog.Builder(context)
                .customView(view)
                .show();

        compareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                UserService.signOut();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 解绑
     *
     * @param context
     */
    public static VPUnityDialog showUnbindDialog(final Context context, final GreenSecurityToken item, BindDelegate bindDelegate) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_unbind_security_token, null);
        TextView tvEmail = (TextView) view.findViewById(R.id.tv_email);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        // A non-empty phone takes precedence over email. The HTML template receives the stored
        // current_area_tel_code, a hyphen and the phone, so code C and phone P give "C-P";
        // otherwise it receives the email.
        if (!TextUtils.isEmpty(item.getPhone())) {
            String unBindStr = context.getResources().getString(R.string.vp_token_unbind_phone);
            tvEmail.setText(Html.fromHtml(String.format(unBindStr, SPUtils.getString("current_area_tel_code") + "-" + item.getPhone())));
        } else {
            String unBindStr = context.getResources().getString(R.string.vp_token_unbind_email);
            tvEmail.setText(Html.fromHtml(String.format(unBindStr, item.getEmail())));
        }

        final VPUnityDialog dialog = new VPUnityDialog.Builder(context)
                .customView(view)
                .show();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The delegate is optional; without one the confirm button only closes the dialog.
                if (bindDelegate != null) {
                    bindDelegate.onUnbind(item);
                }
            }
        });
        return dialog;
    }

    /**
     * 序列号展示
     *
     * @param context
     */
    public static void showSerialNumberDialog(final Context context, GreenSecurityToken securityModel) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_serial_number, null);
        final TextView tvCode = (TextView) view.findViewById(R.id.tv_code);
        TextView tvCopy = (TextView) view.findViewById(R.id.tv_copy);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvCode.setText(securityModel.getSerialnumber());

        final VPUnityDialog dialog = new VPUnityDialog.Builder(context)
                .customView(view)
                .show();

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copy reads back from the TextView rather than the model and trims it, so the
                // clipboard gets exactly what is displayed minus surrounding spaces; the dialog
                // stays open after copying.
                String code = tvCode.getText().toString().trim();
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(code.trim());
                Toast.makeText(context, context.getResources().getString(R.string.vp_dynamic_txt_copyed), Toast.LENGTH_SHORT).show();
            }
        });


        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Notification Permission Dialog
     *
     * @param mContext
     */
    public static void showNotificationPermissionDialog(final Context mContext) {

        // Shown at most once per calendar day and only while notifications are off; with
        // notifications enabled it returns at once without touching the stored day.
        if (PermissionUtils.isNotificationEnabled(mContext)) {
            return;
        }

        // The stored day is a yyyy-MM-dd string compared with today formatted in the device's
        // default time zone; when nothing is stored a fixed default string is compared instead.
        String date = SPUtils.getString("Permission_Notification_Dialog_Show", "2018-09-18");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowStr = simpleDateFormat.format(new Date());

        if (date.equalsIgnoreCase(nowStr)) {
            return;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission_notification, null);


        final Dialog dialog = new Dialog(mContext, R.style.SteamDialog);
        dialog.setContentView(view);
        // Outside taps do not close this dialog, so one of the two buttons must be used; the back
        // key is not changed by this call.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        view.findViewById(R.id.compareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Opens this app's system details page through the APPLICATION_DETAILS_SETTINGS
                // action, with a package URI built from the package name.
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                mContext.startActivity(intent);

            }
        });

        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Today's day is saved right after showing, not on a button press, so closing the dialog
        // either way still counts as today's showing.
        SPUtils.put("Permission_Notification_Dialog_Show", nowStr);

    }


    /**
     * Auto-Start Permission Dialog
     *
     * @param mContext
     */
    public static void showAutoStartPermissionDialog(final Context mContext) {

        // Three gates in order. Below Android M nothing shows. A stored auto_start_pm_open_status
        // of true means the user already went to the setting. AutoStartPmUtils.isLimitSystem()
        // returning false means there is no restriction to warn about.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        boolean isAutoStart = SPUtils.getBoolean("auto_start_pm_open_status", false);
        if (isAutoStart) {
            return;
        }
        if (!AutoStartPmUtils.isLimitSystem()) {
            //判断是否对自启动进行限制
            return;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission_autostart, null);

        final Dialog dialog = new Dialog(mContext, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        view.findViewById(R.id.compareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only confirm records the flag, so confirming stops future prompts, while cancel
                // leaves it false and the dialog can appear again on the next call.
                AutoStartPmUtils.openStart(mContext);
                SPUtils.put("auto_start_pm_open_status", true);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }


    /**
     * 取消关注 专家 /  重新关注 专家
     */
    public static void showFollowOpinionMaster(final Context context, boolean isFollowed, final NoDoubleClickListener confirmListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_opinion_unfollow, null);

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);

        // isFollowed true gives the unfollow message and button, false gives the follow ones. The
        // caller's listener, if any, runs before dismiss; cancel and the title close only dismiss.
        tvMessage.setText(context.getString(
                isFollowed ? R.string.dialog_opinion_unfollow_message : R.string.dialog_opinion_follow_message));

        btnConfirm.setText(context.getString(
                isFollowed ? R.string.dialog_opinion_button_unfollow : R.string.dialog_opinion_button_follow));

        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        view.findViewById(R.id.btn_confirm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.rl_title_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 显示steam交易链接获取失败弹框
     *
     * @param context
     * @param msg
     */
    public static void showSteamTradeFailedDialog(final Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_steam_tracker_failed, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        // msg is shown as plain text, and only the title close is wired to dismiss.
        tvMessage.setText(msg);
        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        view.findViewById(R.id.rl_title_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 显示钻石解释弹框
     *
     * @param context
     */
    public static void showDiamondAboutDialog(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_diamond_about, null);
        TextView compareBtn = (TextView) view.findViewById(R.id.compareBtn);
        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);

        dialog.show();

        view.findViewById(R.id.rl_title_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        // Both the title close and compareBtn only dismiss; the dialog is not returned.
        compareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示竞猜之前的提示弹框
     *
     * @param context
     */
    public static void showBetSportsNoticeDialog(Context context, String currentBetSid) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bet_sports_tips, null);
        CheckBox box_notice = view.findViewById(R.id.box_notice);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        // The message is a string resource rendered as HTML, so its markup shows as formatting.
        tvMessage.setText(Html.fromHtml(context.getString(R.string.dialog_bet_sports_message)));
        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);

        dialog.show();

        view.findViewById(R.id.rl_title_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_confirm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The checkbox state is stored under bet_sports_notice_status whether checked or
                // not, then BettingActivity opens with the bet id in the BetDetailInfoId extra.
                // Closing through the title icon stores nothing.
                SPUtils.put("bet_sports_notice_status", box_notice.isChecked());

                Intent intent = new Intent(context, BettingActivity.class);
                intent.putExtra("BetDetailInfoId", currentBetSid);
                context.startActivity(intent);

                dialog.dismiss();
            }
        });
    }

    /**
     * 设置评论是否匿名
     *
     * @param context
     */
    public static void showBetCommentsAysDialog(final Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_open_niming_bottom, null);
        // childDialog is created up front and handed to the confirm step, which gives it its own
        // layout only when the switch turns on.
        final Dialog childDialog = new Dialog(context, R.style.SteamDialog);

        final VPUnityDialog dialog = new VPUnityDialog.Builder(context)
                .style(R.style.Dialog_Fullscreen)
                .gravity(Gravity.BOTTOM)
                .customView(view)
                .show();
        CustomSwitchButton customSwitchButton = (CustomSwitchButton) view.findViewById(R.id.customSwitchButton);
        // The switch starts from the stored bet_comments_switch_ays value, false when unset.
        customSwitchButton.setOn(SPUtils.getBoolean("bet_comments_switch_ays", false));
        view.findViewById(R.id.textView56).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        customSwitchButton.setOnSwitchStateChangeListener(new CustomSwitchButton.OnSwitchStateChangeListener() {

            @Override
            public void onSwitchStateChange(boolean on) {
                // Turning the switch on stores nothing yet: the sheet closes and the confirm
                // dialog decides. Turning it off takes effect at once, storing false and showing a
                // toast while the sheet stays open.
                if (on) {
                    dialog.dismiss();
                    showBetCommentsConfirmDialog(context, childDialog);
                } else {
                    ToastUtils.showToast(context, context.getResources().getString(R.string.bet_comment_already_close_niming));
                    SPUtils.put("bet_comments_switch_ays", false);

                }
            }
        });

    }


    /**
     * 设置评论匿名
     *
     * @param context
     */
    public static void showBetCommentsConfirmDialog(final Context context, final Dialog dialog) {


        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bet_comment_open_niming, null);

        // The given dialog receives a new content view on each call, so the listeners below bind
        // to the fresh views; it is shown only if it is not already showing.
        dialog.setContentView(view);

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        view.findViewById(R.id.rl_title_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.cancelBtn).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.compareBtn).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only this button stores true for bet_comments_switch_ays; cancel and the title
                // close leave the stored value as it was.
                SPUtils.put("bet_comments_switch_ays", true);
                ToastUtils.showToast(context, context.getResources().getString(R.string.bet_comment_already_open_niming));

                AnalyticsTracker.onEvent("Predictions_Comment_Setting_btn");

                dialog.dismiss();
            }
        });
    }

    /**
     * 创建看法pk提示
     *
     * @param context
     */
    public static Dialog showOpinionCreatePkTipsDialog(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_opinion_pk_create_tips, null);
        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);

        if (!dialog.isShowing()) {
            dialog.show();
        }

        // Both the title close and compareBtn only dismiss; the dialog is returned so the caller
        // can also dismiss it.
        view.findViewById(R.id.rl_title_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.compareBtn).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Notification Tips Dialog
     */
    public static boolean showNotificationTipsDialog(final Context mContext, int pushType) {
        // Returns true only when the dialog was shown. With notifications enabled the throttling
        // record is removed and false is returned, so the schedule starts over if notifications
        // are later turned off again.
        if (PermissionUtils.isNotificationEnabled(mContext)) {
            CacheUtils.removeNotifyRecord();
            return false;
        }

        // The cached record throttles prompts: its count grows by one on each "not now" tap, and
        // its last time is when a prompt was last allowed.
        NotifyRecordBean notifyRecord = CacheUtils.getNotifyRecord();
        // pushType 3 gets one prompt with no time check: the first time, the flag is set and the
        // dialog shows, and a record is created only when none exists yet.
        if (pushType == 3 && !SPUtils.getBoolean("permission_notification_opinion_first", false)) {
            SPUtils.put("permission_notification_opinion_first", true);
            if (notifyRecord == null) {
                notifyRecord = new NotifyRecordBean();
                notifyRecord.setLastNotifyTime(new Date().getTime());
                CacheUtils.saveNotifyRecord(notifyRecord);
            }
        } else if (notifyRecord == null) {
            notifyRecord = new NotifyRecordBean();
            notifyRecord.setLastNotifyTime(new Date().getTime());
            CacheUtils.saveNotifyRecord(notifyRecord);
        } else {
            int count = notifyRecord.getCount();
            // When the count is a multiple of 4 (0, 4, 8…), 30 days must have passed since the
            // last prompt; for any other count (1, 2, 3, 5…) 3 days are enough. Example: after one
            // "not now" the count is 1, so another prompt may appear after 3 days; after four the
            // count is 4 and the wait becomes 30 days.
            if ((count % 4) == 0) {
                if (TimeUtils.getPassedDays(notifyRecord.getLastNotifyTime()) < 30) {
                    return false;
                }
                // The time is saved only when a prompt is allowed, so suppressed calls do not push
                // the next prompt further out.
                notifyRecord.setLastNotifyTime(new Date().getTime());
                CacheUtils.saveNotifyRecord(notifyRecord);
            } else {
                if (TimeUtils.getPassedDays(notifyRecord.getLastNotifyTime()) < 3) {
                    return false;
                }

                notifyRecord.setLastNotifyTime(new Date().getTime());
                CacheUtils.saveNotifyRecord(notifyRecord);
            }
        }


        String titleStr = null;
        String messageStr = null;
        String cancelStr = "";
        String compareStr = "";

        // The two button labels are always replaced. pushType picks title and message, with 0 and
        // 2 sharing the same texts; any other value leaves both null, so the layout's own title
        // and message stay.
        cancelStr = mContext.getString(R.string.notify_dialog_not_now);
        compareStr = mContext.getString(R.string.notify_dialog_settings);
        switch (pushType) {
            case 0:
                titleStr = mContext.getString(R.string.notify_dialog_message_title);
                messageStr = mContext.getString(R.string.notify_dialog_message_content);
                break;
            case 1:
                titleStr = mContext.getString(R.string.notify_dialog_message_title);
                messageStr = mContext.getString(R.string.notify_dialog_news_content);
                break;
            case 2:
                titleStr = mContext.getString(R.string.notify_dialog_message_title);
                messageStr = mContext.getString(R.string.notify_dialog_message_content);
                break;
            case 3:
                titleStr = mContext.getString(R.string.notify_dialog_guess_title);
                messageStr = mContext.getString(R.string.notify_dialog_guess_content);
                break;
            case 4:
                titleStr = mContext.getString(R.string.notify_dialog_guess_title);
                messageStr = mContext.getString(R.string.notify_dialog_predict_content);
                break;
            case 5:
                titleStr = mContext.getString(R.string.notify_dialog_schedule_title);
                messageStr = mContext.getString(R.string.notify_dialog_schedule_content);
                break;
            default:
                break;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission_notification, null);


        final Dialog dialog = new Dialog(mContext, R.style.SteamDialog);
        dialog.setContentView(view);
        // Outside taps do not close it, so the user goes through settings or "not now", and only
        // "not now" advances the count.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        if (titleStr != null) {
            TextView textView = (TextView) view.findViewById(R.id.title);
            textView.setText(titleStr);
        }

        if (messageStr != null) {
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(messageStr);
        }

        if (cancelStr != null) {
            TextView textView = (TextView) view.findViewById(R.id.cancelBtn);
            textView.setText(cancelStr);
        }

        if (compareStr != null) {
            TextView textView = (TextView) view.findViewById(R.id.compareBtn);
            textView.setText(compareStr);
        }

        view.findViewById(R.id.compareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                mContext.startActivity(intent);

            }
        });

        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Not now" reads the record from the cache again, increments its count and saves
                // it; a missing record is first created with the current time. That count selects
                // the 3-day or 30-day wait above.
                NotifyRecordBean notifyRecord = CacheUtils.getNotifyRecord();

                if (notifyRecord == null) {
                    notifyRecord = new NotifyRecordBean();
                    notifyRecord.setLastNotifyTime(new Date().getTime());

                }
                notifyRecord.setCount(notifyRecord.getCount() + 1);
                CacheUtils.saveNotifyRecord(notifyRecord);

                dialog.dismiss();
            }
        });

        return true;
    }


    /**
     * 创建Token提示保存失败
     *
     * @param context
     */
    public static Dialog showSteamTokenTipsSaveFailDialog(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_steam_token_save_fail_tips, null);
        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);

        if (!dialog.isShowing()) {
            dialog.show();
        }

        // Both the title close and compareBtn only dismiss; the dialog is returned to the caller.
        view.findViewById(R.id.rl_title_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.compareBtn).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * 竞猜时切换交易方式选择弹框
     *
     * @param context
     */
    public static Dialog showChooseStoreWayDialog(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_inventory_way, null);
        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();
        view.findViewById(R.id.imageView26).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.textView96).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A missing or "0" steam_id counts as unbound: a tips dialog offers binding
                // through InventorySteamWebActivity with "set_steam_id", and this chooser stays
                // open behind it.
                if (TextUtils.isEmpty(SPUtils.getString("steam_id", "")) || "0".equals(SPUtils.getString("steam_id", ""))) {
                    showInventoryTipsDialog(context, context.getString(R.string.dialog_steam_bind), context.getString(R.string.dialog_steam_no_bind), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            InventorySteamWebActivity.start(context, "set_steam_id");
                        }
                    });
                } else {

                    // With an id but a missing or "0" steam_trade_token, the tips dialog leads to
                    // SteamTradeUrlActivity instead, and the chooser again stays open.
                    if (TextUtils.isEmpty(SPUtils.getString("steam_trade_token", "")) || "0".equals(SPUtils.getString("steam_trade_token", ""))) {
                        showInventoryTipsDialog(context, context.getString(R.string.dialog_steam_bind), context.getString(R.string.dialog_steam_no_bind_url), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, SteamTradeUrlActivity.class);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        // Both checks passed: the inventory game and steam index preferences are
                        // preset to "570" and 1 before InventoryActivity starts, and only this
                        // path closes the chooser.
                        SPUtils.put("preferences_inventory_game_type", "570");
                        SPUtils.put("preferences_inventory_steam_index", 1);
                        InventoryActivity.Companion.start(context);
                        AnalyticsTracker.onEvent("Predictions_Details_Bet_AddItem_Steam");
                        dialog.dismiss();
                    }
                }
            }
        });

        view.findViewById(R.id.textView97).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The store option presets the market game and tab preferences, opens
                // MarketHomeActivity, logs and closes, with no binding checks.
                SPUtils.put("preferences_market_game_index", "570");
                SPUtils.put("preferences_market_tab_index", 0);
                MarketHomeActivity.start(context);
                AnalyticsTracker.onEvent("Predictions_Details_Bet_AddItem_Store");
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * 显示通知
     *
     * @param context
     * @param message
     */
    public static void showInvNoticeDialog(final Context context, final String message, final String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_inv_notice, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // Message and title are shown as given; only the title close is wired.
        tvMessage.setText(message);
        tvTitle.setText(title);

        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();
        view.findViewById(R.id.rl_title_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 显示开始交易提示
     *
     * @param context
     */
    public static Dialog showInventoryTipsDialog(final Context context, String btnStr, String msg, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_inventory_offer_tip, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMessage);
        TextView tvBtn = (TextView) view.findViewById(com.torvenia.esports.R.id.btnConfirm);
        tvMsg.setText(msg);
        tvBtn.setText(btnStr);

        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();
        // The dialog is dismissed before the callback runs; onClickListener is called without a
        // null check, so callers must pass one.
        tvBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
                onClickListener.onClick(v);
            }
        });

        return dialog;
    }



    /***
     * 交易防骗提示弹框
     * @param context
     * @param btnStr
     * @param onClickListener
     * @return
     */
    public static Dialog showOfferFraudDialog(final Context context, String btnStr, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_inventory_offer_frauds, null);
        TextView tvBtn = (TextView) view.findViewById(com.torvenia.esports.R.id.btnConfirm);
        tvBtn.setText(btnStr);

        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        view.findViewById(com.torvenia.esports.R.id.ivClose).setOnClickListener(v -> {
            dialog.dismiss();
        });


        // Same order as the tips dialog: dismiss, then the caller's listener, which must be
        // non-null.
        view.findViewById(com.torvenia.esports.R.id.btnConfirm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
                onClickListener.onClick(v);
            }
        });

        // The flag is written as true every time the dialog is shown, before any button is
        // pressed, so it records that the tips were displayed no matter how the dialog is closed.
        SPUtils.put("offer_tips_once_2020_5_30" ,true);

        return dialog;
    }
    /***
     * 网页交易提示弹框
     * @param context
     * @param listener
     * @return
     */
    public static Dialog showOfferWebDialog(Context context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_inventory_offer_web, null);

        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        view.findViewById(R.id.imageView26).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The text button dismisses and then calls the listener, which is used without a null
        // check; the close icon only dismisses.
        view.findViewById(R.id.textView48).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        return dialog;
    }

    @SuppressLint("DefaultLocale")
    public static Dialog showInventoryExchangeDiamondDialog(Context context, List<Inventorys.BodyEntity.ListEntity> mInventoryItemData, IDiamondExchangeListener diamondExchangeListener) {

        // Lists the items to exchange in a 3-column grid with running totals of count and diamond
        // value. Item taps go through InventoryExchangeItemCheck to onInventoryExchangeItemCheck,
        // the select-all row toggles every item, and confirm hands the adapter's full item list,
        // selected or not, to the listener.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_inventory_exchange_diamonds, null);
        ImageView ivSelectAll = (ImageView) view.findViewById(com.torvenia.esports.R.id.ivSelectAll);
        TextView tvTotalNum = (TextView) view.findViewById(R.id.tvTotalNum);
        TextView tvTotalValue = (TextView) view.findViewById(R.id.tvTotalValue);
        TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        LinearLayout llSelectAll = (LinearLayout) view.findViewById(R.id.llSelectAll);
        TextView btnConfirm = (TextView) view.findViewById(com.torvenia.esports.R.id.btnConfirm);
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        MaxHeightRecyclerView rvContainer = (MaxHeightRecyclerView) view.findViewById(com.torvenia.esports.R.id.rvContainer);

        InventoryDialogItemAdapter mContentAdapter = new InventoryDialogItemAdapter(context);
        rvContainer.setAdapter(mContentAdapter);
        rvContainer.setLayoutManager(new GridLayoutManager(context, 3));
        rvContainer.addItemDecoration(new GridDecoration(context, R.drawable.divider_inventory_dialog_item, true));

        // 按物品数量设置列表最大高度
        if (mInventoryItemData.size() <= 3 && mInventoryItemData.size() > 0) {
            rvContainer.setMaxHeight(120);
        } else if (mInventoryItemData.size() > 3 && mInventoryItemData.size() <= 6) {
            rvContainer.setMaxHeight(176);
        } else if (mInventoryItemData.size() > 6 && mInventoryItemData.size() <= 9) {
            rvContainer.setMaxHeight(232);
        } else if (mInventoryItemData.size() > 9 && mInventoryItemData.size() <= 12) {
            rvContainer.setMaxHeight(288);
        } else {
            rvContainer.setMaxHeight(315);
        }

        // The opening totals use the whole list: the sum covers every item's diamond price
        // regardless of its select flag, and the count shows the list size. Example: prices 1.5
        // and 2.25 give "3.75". String.format uses the default locale, so the decimal mark may be
        // a comma.
        double tmpValue = 0;
        for (Inventorys.BodyEntity.ListEntity listEntity : mInventoryItemData) {
            tmpValue += listEntity.getItem().getDiamond_price();
        }
        tvMessage.append(context.getString(R.string.vp_inventory_exchange_diamond_tips));
        // The clickable suffix is appended after the tips text. LinkMovementMethod is what makes
        // the ClickableSpan receive taps, and the transparent highlight hides the press colour.
        SpannableString span = new SpannableString(context.getString(R.string.vp_inventory_exchange_diamond_tips_click));
        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.color_3c3c3c));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // Production builds and other builds open different help article pages in
                // CommonWebActivity.
                String mQsPoint = AppApplication.isProduction() ?
                        "https://m.site.example/news/article/334601?recommemdhide=true&lang=zh_CN"
                        : "https://m.site.example/news/article/334615?recommemdhide=true&lang=en_US";
                CommonWebActivity.start(context, mQsPoint);
            }
        }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.append(span);
        tvMessage.setHighlightColor(Color.TRANSPARENT);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvTotalNum.setText(String.valueOf(mInventoryItemData.size()));
        tvTotalValue.setText(String.format("%.2f", tmpValue));

        mContentAdapter.addItems(mInventoryItemData);

        // The select-all icon starts on, matching the opening totals that count every item.
        ivSelectAll.setSelected(true);

        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        // The item listener receives the same adapter and views as the select-all handler, so item
        // taps and select-all both write the same totals and confirm state.
        mContentAdapter.setListener(new InventoryExchangeItemCheck(mContentAdapter, tvTotalNum, tvTotalValue, btnConfirm, context, ivSelectAll));
        btnConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (diamondExchangeListener != null) {
                    // Confirm passes mContentAdapter.items, the list with each item's select flag,
                    // and then dismisses; with a null listener it only closes.
                    diamondExchangeListener.onExchangeClick(mContentAdapter.items);
                }
                dialog.dismiss();
            }
        });

        view.findViewById(com.torvenia.esports.R.id.ivClose).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        // Select-all flips the icon first and then copies its new state into every item, so the
        // items follow the icon. When turned off, the totals read "0" and "0.00" and confirm is
        // disabled and greyed.
        llSelectAll.setOnClickListener(v -> {
            ivSelectAll.setSelected(!ivSelectAll.isSelected());
            for (Inventorys.BodyEntity.ListEntity entity : mContentAdapter.items) {
                entity.setSelect(ivSelectAll.isSelected());
            }
            mContentAdapter.notifyDataSetChanged();

            double tmpseleValue = 0;
            for (Inventorys.BodyEntity.ListEntity listEntity : mContentAdapter.items) {
                if (listEntity.isSelect()) {
                    tmpseleValue += listEntity.getItem().getDiamond_price();
                }
            }
            tvTotalNum.setText(ivSelectAll.isSelected() ? String.valueOf(mContentAdapter.items.size()) : "0");
            tvTotalValue.setText(ivSelectAll.isSelected() ? String.format("%.2f", tmpseleValue) : "0.00");
            btnConfirm.setEnabled(ivSelectAll.isSelected());
            btnConfirm.setTextColor(ContextCompat.getColor(context, ivSelectAll.isSelected() ? R.color.color_3c3c3c : R.color.color_b8b8b8));
        });


        return dialog;
    }

    /**
     * Item tap in the exchange diamonds dialog (see {@link InventoryExchangeItemCheck}).
     */
    @SuppressLint("DefaultLocale")
    static void onInventoryExchangeItemCheck(InventoryDialogItemAdapter mContentAdapter, TextView tvTotalNum, TextView tvTotalValue,
                                             TextView btnConfirm, Context context, ImageView ivSelectAll,
                                             int position, Inventorys.BodyEntity.ListEntity item) {
        // Toggles the tapped item from the passed item's current flag, then recounts the whole
        // list rather than adjusting totals step by step, so count, value, confirm state and
        // select-all icon follow the list. Example: three items with one selected; tapping an
        // unselected one gives 2, confirm on, select-all off. Any exception, such as a position
        // outside the list, is printed and nothing changes.
        try {
            mContentAdapter.items.get(position).setSelect(!item.isSelect());
            mContentAdapter.notifyItemChanged(position);

            double tmpseleValue = 0;
            int selectNum = 0;
            for (Inventorys.BodyEntity.ListEntity listEntity : mContentAdapter.items) {
                if (listEntity.isSelect()) {
                    tmpseleValue += listEntity.getItem().getDiamond_price();
                    selectNum = selectNum + 1;
                }
            }
            tvTotalNum.setText(String.valueOf(selectNum));
            tvTotalValue.setText(String.format("%.2f", tmpseleValue));
            btnConfirm.setEnabled(selectNum != 0);
            btnConfirm.setTextColor(selectNum != 0 ? ContextCompat.getColor(context, R.color.color_3c3c3c) : ContextCompat.getColor(context, R.color.color_b8b8b8));
            // Select-all is on exactly when every item is selected; an empty list gives 0 equal to
            // 0, so it shows as on.
            ivSelectAll.setSelected(mContentAdapter.items.size() == selectNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 显示有格挡
     *
     * @param context
     */
    public static void showDibItemNoticeDialog(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_has_dib_tips, null);
        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        // Both the text button and the close icon only dismiss, and the dialog is not returned.
        view.findViewById(R.id.textView50).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.imageView26).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /***
     * 显示未绑定Steam
     *
     * @param context
     */
    public static void showNoBindSteamNoticeDialog(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_no_steam_account_tips, null);
        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        // Same two dismiss-only controls as the other notice dialogs.
        view.findViewById(R.id.textView50).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.imageView26).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public static void showNoBindSteamAndDibNoticeDialog(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_no_steam_and_dib_tips, null);
        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        // Same dismiss-only wiring as the two notice dialogs above, on the combined layout.
        view.findViewById(R.id.textView50).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.imageView26).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
    }





    //展示vip详情弹框
    public static void showRollJoinConditionDialog(final Context context, final VPModel vpModel, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_roll_vip_detail, null);
        ConstraintLayout cl_close = (ConstraintLayout) view.findViewById(R.id.cl_close);
        TextView btJoin = view.findViewById(R.id.btn_join);
        // The join button label comes from the next step, so vpModel, its extra and next step must
        // all be non-null.
        btJoin.setText(vpModel.getExtra().getNext_step().getBtn());
        RecyclerView rv = view.findViewById(com.torvenia.esports.R.id.rv);
        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();
        // The adapter is created empty and receives the condition rows through setNewData after it
        // is attached.
        BaseQuickAdapter adapter = new BaseQuickAdapter<ExtraEntity.Result, BaseViewHolder>(R.layout.item_roll_vip_detail) {
            @Override
            protected void convert(BaseViewHolder helper, ExtraEntity.Result item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_title_sub, item.getSub_title());
                helper.setText(R.id.tv_title_sub, item.getSub_title());
                helper.setText(com.torvenia.esports.R.id.tv_next, item.getBtn());
                // Rows have three states. A met condition hides the text button and shows the
                // icon. An unmet one without an app link shows the button with the
                // bg_roll_vip_already_satisfied background and no click handler. An unmet one with
                // a link uses bg_roll_vip_go_finish and opens the link through DeepLinkActivity,
                // closing the dialog.
                if (item.isIs_accord()) {
                    helper.setVisible(com.torvenia.esports.R.id.tv_next, false);
                    helper.setVisible(R.id.iv_next, true);
                } else {
                    if (TextUtils.isEmpty(item.getApp_href())) {
                        helper.setVisible(com.torvenia.esports.R.id.tv_next, true);
                        helper.setVisible(R.id.iv_next, false);
                        helper.setBackgroundRes(com.torvenia.esports.R.id.tv_next, R.drawable.bg_roll_vip_already_satisfied);
                    } else {
                        helper.setBackgroundRes(com.torvenia.esports.R.id.tv_next, R.drawable.bg_roll_vip_go_finish);
                        helper.setVisible(com.torvenia.esports.R.id.tv_next, true);
                        helper.setVisible(R.id.iv_next, false);
                        helper.getView(com.torvenia.esports.R.id.tv_next).setOnClickListener(v -> {
                            DeepLinkActivity.launchFromContext(context, item.getApp_href());
                            dialog.dismiss();
                        });
                    }
                }
            }
        };
        rv.setAdapter(adapter);
        adapter.setNewData(vpModel.getExtra().getResult());
        cl_close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btJoin.setOnClickListener(v -> {
            // The caller's listener runs only when the user has not joined and the next step type
            // is "input_password" in any letter case; every tap, this one included, closes the
            // dialog.
            if (!vpModel.getExtra().isJoin() && vpModel.getExtra().getNext_step().getType().equalsIgnoreCase("input_password")) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });

    }

    /**
     * 添加 vip 成功展示
     *
     * @param context
     */
    public static void showVipJoinSuccessDialog(final Context context, RollVipJoinEntity rollVipJoinEntity) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_join_success_tips, null);
        TextView textView22 = (TextView) view.findViewById(R.id.textView22);
        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();
        StringBuilder sb = new StringBuilder();

        // Titles follow the done-join prefix, joined with " & " and ended with a full-width
        // closing bracket. Example: titles A, B and C give the prefix plus "A & B & C）". A null or
        // empty result hides the line.
        if (rollVipJoinEntity.getResult() != null && rollVipJoinEntity.getResult().size() > 0) {
            sb.append(context.getString(R.string.vp_roll_vip_tips_done_join));
            for (int i = 0; i < rollVipJoinEntity.getResult().size(); i++) {
                if (i < rollVipJoinEntity.getResult().size() - 1) {
                    sb.append(rollVipJoinEntity.getResult().get(i).getTitle());
                    sb.append(" & ");
                } else {
                    sb.append(rollVipJoinEntity.getResult().get(i).getTitle());
                }
            }
            sb.append("）");
            textView22.setText(sb.toString());
            textView22.setVisibility(View.VISIBLE);
        } else {
            textView22.setVisibility(View.GONE);
        }


        view.findViewById(R.id.textView50).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.imageView26).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
    }




    //开奖展示
    public static void showRollResultDialog(final Context context, String logo, String inner_banner_url,
                                            String appbaUrl, String shareTitle, ArrayList<GeTuiBean.RollImages> rollImages, String roolId) {

        // Logs the window-show event with the game type and roll id, then hands all values to
        // RollResultDialog, which handles display and interaction.
        HashMap<String, String> prop = new HashMap<>();
        prop.put("Game_type", appbaUrl);
        prop.put("ROLL_ID", roolId);
        AnalyticsTracker.trackWithValueAndProperties("App_ChatRoom_Roll_Window_Show", "", prop);
        RollResultDialog rollResultDialog = new RollResultDialog(context, logo, inner_banner_url, appbaUrl, shareTitle, rollImages, roolId);
        rollResultDialog.show();
    }


    /**
     * 商城规则变更通知弹窗
     *
     * @param context
     */
    public static void showMallRullChangeDialog(final Context context, boolean isShowLink, int popType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mall_rule_change, null);

        TextView msgText = (TextView) view.findViewById(R.id.textView49);
        // popType 1, 2 and 3 select the numbered rule text, and any other value the base text; all
        // are rendered as HTML.
        switch (popType) {
            case 1:
                msgText.setText(Html.fromHtml(context.getString(R.string.vp_mall_rule_change_one)));
                break;

            case 2:
                msgText.setText(Html.fromHtml(context.getString(R.string.vp_mall_rule_change_two)));

                break;
            case 3:
                msgText.setText(Html.fromHtml(context.getString(R.string.vp_mall_rule_change_three)));

                break;

            default:
                msgText.setText(Html.fromHtml(context.getString(R.string.vp_mall_rule_change)));
                break;
        }

        ConstraintLayout linkView = (ConstraintLayout) view.findViewById(R.id.textView15);


        // isShowLink only toggles the link view's visibility; no click handler is attached to it
        // here.
        linkView.setVisibility(isShowLink ? View.VISIBLE : View.GONE);

        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        view.findViewById(R.id.textView50).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.imageView26).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
    }


    //看法评论 查看 分析师 大盘
    @SuppressLint("SetTextI18n")
    public static void showOpinionBriefDialog(final Context context, OpinionHandicapBriefBean mModel) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_opinion_brief, null);

        TextView reason = view.findViewById(R.id.textView49);
        TextView text = view.findViewById(R.id.textView40);
        TextView skip = view.findViewById(R.id.textView185);

        ImageView iv = view.findViewById(R.id.box_notice);
        // The skip row only toggles the image's selected state; the choice is stored later, when
        // the dialog is closed or the detail is opened.
        skip.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                iv.setSelected(!iv.isSelected());
                AnalyticsTracker.onEvent("App_Expert_Superior_Windows_Skip_Click");

            }
        });
        // The title template is filled with the price from mModel, and the reason is shown as
        // plain text.
        text.setText(String.format(context.getString(R.string.opinions_dialog_handicap_title), mModel.getData().getPrice()));
        reason.setText(mModel.getData().getReason());

        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        view.findViewById(R.id.imageView26).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
                // A selected box stores push_opinion_notice_brief as true; an unselected one
                // writes nothing, so an earlier true is never cleared here.
                if (iv.isSelected()) {
                    SPUtils.put("push_opinion_notice_brief", true);
                }

            }
        });

        view.findViewById(R.id.textView50).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (iv.isSelected()) {
                    SPUtils.put("push_opinion_notice_brief", true);
                }

                dialog.dismiss();

                // The preference is written and the dialog closed before the detail screen opens
                // for the expert item id.
                OpinionItemDetailActivity.Companion.start(context, mModel.getData().getExpert_item_id());

                AnalyticsTracker.onEvent("App_Expert_Superior_Windows_Detail_Click");
            }
        });

        // The show event is logged after the dialog appears, at the end of setup.
        AnalyticsTracker.onEvent("App_Expert_Superior_Windows_Show");

    }

    //系统奖励
    public static void showSystemAwardDialog(Context context, SystemAwardInfoEntity.DataBean dataBean) {
        // The show event is logged before SystemAwardDialog is displayed; the dialog itself
        // handles the rest.
        final SystemAwardDialog systemAwardDialog = new SystemAwardDialog(context, dataBean);
        AnalyticsTracker.onEvent("App_Admin_Award_Window_Show");
        systemAwardDialog.show();
    }


    //发布看法 退出dialog
    @SuppressLint("SetTextI18n")
    public static void showPushOpinionExitDialog(final Context context, CreateOpinionActivity.BackListener onListener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_opinion_exit, null);

        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        // Three exits: the close icon only dismisses, textView50 saves a draft, and textView186
        // leaves without saving; each callback runs after dismiss and only when a listener was
        // given.
        view.findViewById(R.id.imageView26).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.textView50).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
                if (onListener != null) {
                    onListener.saveDraft();
                }
            }
        });
        view.findViewById(R.id.textView186).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                dialog.dismiss();
                if (onListener != null) {
                    onListener.leaveWithoutSaving();
                }
            }
        });

    }


    //打开竞猜详情 关注 dialog
    @SuppressLint("SetTextI18n")
    public static void showBetDetailOpenSubscribeDialog(final Context context, BetDetailsActivity.DialogListener dialogListener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bet_detail_open_subscribe, null);

        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        // Same three-exit shape: close only dismisses, textView50 calls notifyBtnClick and
        // textView186 calls exitBtnClick, each after dismiss and only with a listener.
        view.findViewById(R.id.imageView26).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.textView50).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
                if (dialogListener != null) {
                    dialogListener.notifyBtnClick();
                }
            }
        });
        view.findViewById(R.id.textView186).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                dialog.dismiss();
                if (dialogListener != null) {
                    dialogListener.exitBtnClick();
                }
            }
        });

    }


    //看法评价
    public static void showOpinionAppraiseDialog(final Context context, OpinionPraiseStarTagBean starTagBean, OpinionPraiseDetailBean
            opinionPraiseDetailBean, OpinionItemDetailActivity.OpinionItemDetailListener opinionItemDetailListener, int clickStar) {
        // Bottom sheet for rating an opinion with 1–5 stars, tags and a reason. Choices build up
        // in opinionStarPraisePostBean and selectTagBeanArr, which commit sends to the listener.
        // With an existing rating (a detail bean whose star is above 0) the stars are read-only
        // and the stored tags and text are restored; otherwise clickStar can preselect stars.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_opinion_appraise_bottom, null);

        final VPUnityDialog dialog = new VPUnityDialog.Builder(context)
                .style(R.style.Dialog_Fullscreen)
                .gravity(Gravity.BOTTOM)
                .hasLayout(true)
                .customView(view)
                .show();
        // Outside taps do not close the sheet, so it ends through commit or the close icon.
        dialog.setCanceledOnTouchOutside(false);
        OpinionStarPraisePostBean opinionStarPraisePostBean = new OpinionStarPraisePostBean();
        final List<OpinionPraiseStarBean> mModel = new ArrayList<>();
        final List<OpinionPraiseTagBean> selectTagBeanArr = new ArrayList<>();

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView7);
        view.findViewById(R.id.view13);

        EditText praise_reason_et = (EditText) view.findViewById(R.id.praise_reason_et);
        praise_reason_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input over 500 characters shows a toast and keeps the first 499 characters. The
                // setText re-enters this watcher, but the shorter text is under the limit, so it
                // stops there. Example: pasting 520 characters leaves 499 with the cursor moved to
                // the end.
                if (praise_reason_et.getText().toString().length() > 500) {
                    ToastUtils.showToast(context, context.getString(R.string.opinions_detail_dialog_tips_limit));
                    String newStr = praise_reason_et.getText().toString().subSequence(0, 499).toString();
                    praise_reason_et.setText(newStr);
                    praise_reason_et.setSelection(praise_reason_et.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextView commit = (TextView) view.findViewById(R.id.textView99);
        TextView resultTV = (TextView) view.findViewById(R.id.textView95);
        commit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Without a listener, commit does nothing, not even dismiss. Tags and content are
                // set only when present, so a value already on the post bean, such as restored
                // content, stays if the field is now empty.
                if (opinionItemDetailListener != null) {
                    if (selectTagBeanArr.size() > 0) {
                        ArrayList<String> tags = new ArrayList();
                        for (OpinionPraiseTagBean item : selectTagBeanArr) {
                            tags.add(item.getName());
                        }
                        opinionStarPraisePostBean.setTags(tags);
                    }

                    if (praise_reason_et.getText().toString().length() > 0) {
                        opinionStarPraisePostBean.setContent(praise_reason_et.getText().toString());
                    }

                    opinionItemDetailListener.onCommitPraise(opinionStarPraisePostBean);
                    dialog.dismiss();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Five star beans are built. With an existing rating above 0, stars before the stored
        // count are lit and none can be tapped; a stored 3 lights stars 0 to 2. Without a detail
        // bean, the first clickStar stars are lit and all are tappable. A detail bean with star 0
        // leaves the bean defaults.
        for (int i = 0; i < 5; i++) {
            OpinionPraiseStarBean opinionPraiseStarBean = new OpinionPraiseStarBean();
            if (opinionPraiseDetailBean != null) {
                if (opinionPraiseDetailBean.getData().getStar() > 0) {
                    opinionPraiseStarBean.setEnableClick(false);
                    if (i < opinionPraiseDetailBean.getData().getStar()) {
                        opinionPraiseStarBean.setClick(true);
                    } else {
                        opinionPraiseStarBean.setClick(false);
                    }
                }
            } else {
                if (clickStar > 0) {
                    if (i < clickStar) {
                        opinionPraiseStarBean.setClick(true);
                    } else {
                        opinionPraiseStarBean.setClick(false);
                    }
                } else {
                    opinionPraiseStarBean.setClick(false);
                }
                opinionPraiseStarBean.setEnableClick(true);
            }
            mModel.add(opinionPraiseStarBean);
        }

        //Tag集合
        RecyclerView flowLayout = (RecyclerView) view.findViewById(com.torvenia.eric.R.id.flowLayout);

        flowLayout.setLayoutManager(new GridLayoutManager(context, 3));
        final List<OpinionPraiseTagBean> mListBasic = new ArrayList<>();
        OpinionPraiseTagsAdapter add = new OpinionPraiseTagsAdapter();

        // Restoring an existing rating: the result text turns grey and the star goes into the post
        // bean. The tags for that star are listed, and any equal to a stored tag (ignoring case)
        // are checked and added to the selection. The tag adapter is attached whenever a detail
        // bean exists, even with an empty list.
        if (opinionPraiseDetailBean != null) {
            if (opinionPraiseDetailBean.getData().getStar() > 0) {

                resultTV.setText(context.getString(R.string.opinions_detail_dialog_tips3));
                resultTV.setTextColor(ContextCompat.getColor(context, R.color.color_a0a0a0));
                opinionStarPraisePostBean.setStar(opinionPraiseDetailBean.getData().getStar());

                if (starTagBean.getData().size() > 0) {
                    for (OpinionPraiseStarTagBean.DataBean item : starTagBean.getData()) {
                        if (item.getStar() == opinionPraiseDetailBean.getData().getStar()) {
                            if (item.getTags().size() > 0) {

                                mListBasic.clear();
                                for (String itemStr : item.getTags()) {
                                    OpinionPraiseTagBean optionPraiseTagBean = new OpinionPraiseTagBean();
                                    optionPraiseTagBean.setName(itemStr);

                                    if (opinionPraiseDetailBean.getData().getTags().size() > 0) {
                                        for (String tagStr : opinionPraiseDetailBean.getData().getTags()) {
                                            if (optionPraiseTagBean.getName().equalsIgnoreCase(tagStr)) {
                                                optionPraiseTagBean.setIs_checked(true);
                                                if (!selectTagBeanArr.contains(optionPraiseTagBean)) {
                                                    selectTagBeanArr.add(optionPraiseTagBean);

                                                }
                                            }
                                        }
                                    }
                                    mListBasic.add(optionPraiseTagBean);
                                }
                            }

                        }
                    }
                }
            }
            add.setNewData(mListBasic);
            flowLayout.setAdapter(add);
        }


        // A positive clickStar is applied after any restore, so it overrides the star, the orange
        // result text and the tag list, with all tags unchecked; the selection list is not cleared
        // here.
        if (clickStar > 0) {
            opinionStarPraisePostBean.setStar(clickStar);
            resultTV.setText(getPraiseStr(context, clickStar));
            resultTV.setTextColor(ContextCompat.getColor(context, R.color.color_ffa914));

            if (starTagBean.getData().size() > 0) {
                for (OpinionPraiseStarTagBean.DataBean item : starTagBean.getData()) {
                    if (item.getStar() == clickStar) {
                        if (item.getTags().size() > 0) {
                            mListBasic.clear();
                            for (String itemStr : item.getTags()) {
                                OpinionPraiseTagBean optionPraiseTagBean = new OpinionPraiseTagBean();
                                optionPraiseTagBean.setName(itemStr);
                                mListBasic.add(optionPraiseTagBean);
                            }
                        }

                    }
                }
            }
            add.setNewData(mListBasic);
            flowLayout.setAdapter(add);
        }

        add.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggling re-submits the whole list and reattaches the adapter to redraw. The
                // selection list mirrors the checked state, with contains and remove relying on
                // OpinionPraiseTagBean's equals.
                if (position < mListBasic.size()) {
                    OpinionPraiseTagBean item = mListBasic.get(position);
                    item.setIs_checked(!item.isIs_checked());
                    add.setNewData(mListBasic);
                    flowLayout.setAdapter(add);

                    if (item.isIs_checked()) {
                        if (!selectTagBeanArr.contains(item)) {
                            selectTagBeanArr.add(item);
                        }
                    } else {
                        if (selectTagBeanArr.contains(item)) {
                            selectTagBeanArr.remove(item);
                        }
                    }

                }
            }
        });


        // Tapping a star above 0 stores it and updates the text. When that star has tags, the
        // selection is cleared and the list rebuilt unchecked; a star without tags keeps the
        // previous list on screen.
        final OpinionPraiseStarBigAdapter add2 = new OpinionPraiseStarBigAdapter(star -> {
            if (star > 0) {
                opinionStarPraisePostBean.setStar(star);
                resultTV.setText(getPraiseStr(context, star));
                resultTV.setTextColor(ContextCompat.getColor(context, R.color.color_ffa914));

                if (starTagBean.getData().size() > 0) {
                    for (OpinionPraiseStarTagBean.DataBean item : starTagBean.getData()) {
                        if (item.getStar() == star) {
                            if (item.getTags().size() > 0) {
                                selectTagBeanArr.clear();
                                mListBasic.clear();
                                for (String itemStr : item.getTags()) {
                                    OpinionPraiseTagBean optionPraiseTagBean = new OpinionPraiseTagBean();
                                    optionPraiseTagBean.setName(itemStr);
                                    mListBasic.add(optionPraiseTagBean);
                                }
                            }

                        }
                    }
                }
                add.setNewData(mListBasic);
                flowLayout.setAdapter(add);
            }
        });


        add2.setNewData(mModel);
        recyclerView.setAdapter(add2);

        // Restored content is applied last, to both the post bean and the field, and that setText
        // also passes through the length watcher above.
        if (opinionPraiseDetailBean != null) {
            if (!TextUtils.isEmpty(opinionPraiseDetailBean.getData().getContent())) {
                opinionStarPraisePostBean.setContent(opinionPraiseDetailBean.getData().getContent());
                praise_reason_et.setText(opinionPraiseDetailBean.getData().getContent());
            }
        }


        // The close icon dismisses first and then tells the listener, if any, through
        // onClickCloseBtn.
        view.findViewById(R.id.imageView82).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();

                if (opinionItemDetailListener != null) {
                    opinionItemDetailListener.onClickCloseBtn();
                }
            }
        });
    }

    public static String getPraiseStr(Context context, int star) {
        // Maps a star count to its result text. Stars 1, 2 and 3 use result1 to result3, star 4
        // uses the unnumbered opinions_detail_dialog_result, and star 5 uses result4. Any other
        // value, including 0, gives an empty string.
        String message;
        switch (star) {
            case 1:
                message = context.getString(R.string.opinions_detail_dialog_result1);
                break;
            case 2:
                message = context.getString(R.string.opinions_detail_dialog_result2);
                break;
            case 3:
                message = context.getString(R.string.opinions_detail_dialog_result3);
                break;
            case 4:
                message = context.getString(R.string.opinions_detail_dialog_result);
                break;
            case 5:
                message = context.getString(R.string.opinions_detail_dialog_result4);
                break;
            default:
                message = "";
                break;
        }
        return message;
    }


    //未绑定手机号弹框操作
    @SuppressLint("SetTextI18n")
    public static void showNoBindPhoneDialog(final Context context, MySecurityTokenActivity.PhoneBindCallback dialogLisenter) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bind_phone, null);

        final Dialog dialog = new Dialog(context, R.style.SteamDialog);
        dialog.setContentView(view);
        dialog.show();

        // Three exits: the close icon only dismisses, textView50 calls onBindPhone and textView186
        // calls onCancel, each after dismiss and only when a callback was given.
        view.findViewById(R.id.imageView26).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.textView50).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
                if (dialogLisenter != null) {
                    dialogLisenter.onBindPhone();
                }
            }
        });
        view.findViewById(R.id.textView186).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
                if (dialogLisenter != null) {
                    dialogLisenter.onCancel();
                }
            }
        });

    }

    /**
     * Callback for showUnbindDialog's confirm button; it receives the same token item the dialog
     * displayed, after the dialog has been dismissed.
     */
    public interface BindDelegate {
        void onUnbind(GreenSecurityToken item);
    }

}

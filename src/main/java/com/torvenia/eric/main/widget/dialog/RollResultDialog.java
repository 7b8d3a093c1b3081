/*
 * Shows the one to three items of a roll result (image, price and rarity-coloured name) in a
 * full-width dialog, and lets the user render the content view to a JPEG and share it to a
 * platform picked from a horizontal list. initView fills three parallel sets of views from the
 * same imgItems list, wires the close, share and cancel controls, and builds the platform list
 * filtered by app language. Tapping a platform calls createShareImage, which renders llContent to
 * a cached bitmap and saves it on an IO thread, then on the main thread either shares at once
 * (zh_CN) or uploads first through ShareImageUploadPresenter. The presenter's callbacks finish or
 * abandon the share, reading the platform and localSharePath fields that createShareImage left
 * behind.
 */
package com.torvenia.eric.main.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mob.tools.utils.ResHelper;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.group.presenter.ShareImageUploadPresenter;
import com.torvenia.eric.main.widget.layoutmanager.WrapContentLinearLayoutManager;
import com.torvenia.eric.push.bean.GeTuiBean;
import com.torvenia.eric.utils.BitmapUtil;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.FileUtils;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.MathUtil;
import com.torvenia.eric.utils.QRCodeUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as its own click listener for the close icon and as the presenter's view, so upload
 * results arrive in uploadImageSuccess and uploadImageFailed on this same object.
 */
public class RollResultDialog extends Dialog implements View.OnClickListener, ShareImageUploadPresenter.IView {
    private RecyclerView recyclerView;
    private TextView tvCancel;
    /**
     * Platform picked for the current share. createShareImage sets it before any background work
     * starts, so uploadImageSuccess, which runs later, can still read it.
     */
    private Platform platform;//当前使用哪个平台分享
    private LinearLayout llContent,shareLayout;
    private LinearLayout shareLayoutOne,shareLayoutTwo,shareLayoutThree;
    private LinearLayout shareTopicLayoutOne,shareTopicLayoutTwo,shareTopicLayoutThree;
    private LinearLayout layoutOne,layoutTwo,layoutThree;
    private ConstraintLayout share_desc_layout;
    private TextView dialog_share_desc;
    private LinearLayout llContentTopic;
    private Context mContext;
    private ShareImageUploadPresenter sharePresenter;
    /**
     * Path of the JPEG saved by the latest createShareImage call. Both share branches read this
     * field, so a later share replaces the value an earlier upload would use.
     */
    private String localSharePath;
    /**
     * Set from the upload callback and only tested for emptiness before the local file is shared;
     * the URL itself is not passed on to the share call.
     */
    private String aliShareUrl;
    private String topicId,topicTitle,gameType,subTitle,rollId;
    /**
     * Roll items to display. The list size selects the one-, two- or three-item layout, and only
     * indexes 0 to 2 are ever read.
     */
    private ArrayList<GeTuiBean.RollImages> imgItems;
    /**
     * Turns true the first time any target built by loadImage receives its drawable, and is never
     * reset. The share button checks it before opening the share panel.
     */
    private boolean isImageLoaded = false;
    private FrameLayout fl_qr_code;

    /**
     * Only stores the arguments; no view exists until onCreate runs. subTitle must be non-null,
     * because initView calls trim on it for three separate text views.
     */
    public RollResultDialog(Context context, String topicId, String topicTitle, String gameType, String subTitle, ArrayList<GeTuiBean.RollImages> imgItems, String rollId) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        this.topicId = topicId;
        this.topicTitle = topicTitle;
        this.gameType = gameType;
        this.subTitle = subTitle;
        this.imgItems = imgItems;
        this.rollId = rollId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog runs onCreate on the first show or create, so all view lookups and listeners in
        // initView are set up at that point and not in the constructor.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.roll_result_dialog, null);
        setContentView(view);

        // Passing this as the presenter's view is what routes upload results back to the two IView
        // callbacks at the end of the class.
        sharePresenter = new ShareImageUploadPresenter(this);

        // Width is forced to MATCH_PARENT after setContentView so the dialog spans the screen
        // width instead of the width the dialog style gives it.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        llContent = view.findViewById(R.id.ll_content);
        llContentTopic = view.findViewById(R.id.ll_content_topic);

        shareLayoutOne = view.findViewById(R.id.share_layout_roll_one);
        shareLayoutTwo = view.findViewById(R.id.share_layout_roll_two);
        shareLayoutThree = view.findViewById(R.id.share_layout_roll_three);

        // Same trimmed subtitle is written into each of the three view sets, so all of them show
        // identical text.
        TextView shareSubTitle = view.findViewById(R.id.share_tvSubTitle);
        shareSubTitle.setText(subTitle.trim());

        ImageView share_roll_one_img = view.findViewById(R.id.share_roll_one_img);
        ImageView share_roll_two_img = view.findViewById(R.id.share_roll_two_img);
        ImageView share_roll_two_img2 = view.findViewById(R.id.share_roll_two_img2);
        ImageView share_roll_three_img = view.findViewById(R.id.share_roll_three_img);
        ImageView share_roll_three_img2 = view.findViewById(R.id.share_roll_three_img2);
        ImageView share_roll_three_img3 = view.findViewById(R.id.share_roll_three_img3);

        TextView share_roll_one_img_price = view.findViewById(R.id.share_roll_one_img_price);
        TextView share_roll_two_img_price = view.findViewById(R.id.share_roll_two_img_price);
        TextView share_roll_two_img_price2 = view.findViewById(R.id.share_roll_two_img_price2);
        TextView share_roll_three_img_price = view.findViewById(R.id.share_roll_three_img_price);
        TextView share_roll_three_img_price2 = view.findViewById(R.id.share_roll_three_img_price2);
        TextView share_roll_three_img_price3 = view.findViewById(R.id.share_roll_three_img_price3);

        TextView share_roll_one_img_name = view.findViewById(R.id.share_roll_one_img_name);
        TextView share_roll_two_img_name = view.findViewById(R.id.share_roll_two_img_name);
        TextView share_roll_two_img_name2 = view.findViewById(R.id.share_roll_two_img_name2);
        TextView share_roll_three_img_name = view.findViewById(R.id.share_roll_three_img_name);
        TextView share_roll_three_img_name2 = view.findViewById(R.id.share_roll_three_img_name2);
        TextView share_roll_three_img_name3 = view.findViewById(R.id.share_roll_three_img_name3);

        // Layout choice by list size: one item shows shareLayoutOne, two show shareLayoutTwo, and
        // three or more show shareLayoutThree with items 0, 1 and 2; for five items, indexes 3 and
        // 4 are never shown. A null or empty list makes no layout visible.
        if (imgItems != null && imgItems.size() > 0) {
            if (imgItems.size() == 1) {
                shareLayoutOne.setVisibility(View.VISIBLE);
                // Each setVisibility in this file is followed by a matching VdsAgent call, which
                // reports the change to the analytics SDK.
                VdsAgent.onSetViewVisibility(shareLayoutOne, View.VISIBLE);
                // Images go through the target built by loadImage rather than straight into the
                // ImageView, so that their arrival sets isImageLoaded, which gates the share
                // panel.
                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(0).getImage())).into(loadImage(share_roll_one_img));
                share_roll_one_img_price.setText(imgItems.get(0).getPrice());
                share_roll_one_img_name.setText(imgItems.get(0).getRarity_internal_name());
                // Rarity is converted with Integer.valueOf and mapped to a colour by MathUtil, so
                // the item name is tinted by its rarity.
                share_roll_one_img_name.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(0).getRarity())));
            } else if (imgItems.size() == 2) {
                shareLayoutTwo.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shareLayoutTwo, View.VISIBLE);
                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(0).getImage())).into(loadImage(share_roll_two_img));
                share_roll_two_img_price.setText(imgItems.get(0).getPrice());
                share_roll_two_img_name.setText(imgItems.get(0).getRarity_internal_name());
                share_roll_two_img_name.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(0).getRarity())));

                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(1).getImage())).into(loadImage(share_roll_two_img2));
                share_roll_two_img_price2.setText(imgItems.get(1).getPrice());
                share_roll_two_img_name2.setText(imgItems.get(1).getRarity_internal_name());
                share_roll_two_img_name2.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(1).getRarity())));
            } else {
                shareLayoutThree.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shareLayoutThree, View.VISIBLE);
                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(0).getImage())).into(loadImage(share_roll_three_img));
                share_roll_three_img_price.setText(imgItems.get(0).getPrice());
                share_roll_three_img_name.setText(imgItems.get(0).getRarity_internal_name());
                share_roll_three_img_name.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(0).getRarity())));

                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(1).getImage())).into(loadImage(share_roll_three_img2));
                share_roll_three_img_price2.setText(imgItems.get(1).getPrice());
                share_roll_three_img_name2.setText(imgItems.get(1).getRarity_internal_name());
                share_roll_three_img_name2.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(1).getRarity())));

                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(2).getImage())).into(loadImage(share_roll_three_img3));
                share_roll_three_img_price3.setText(imgItems.get(2).getPrice());
                share_roll_three_img_name3.setText(imgItems.get(2).getRarity_internal_name());
                share_roll_three_img_name3.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(2).getRarity())));
            }
        }

        // Description block and QR frame below depend on the app language, read from
        // AppApplication.language.
        share_desc_layout = view.findViewById(R.id.share_desc_layout);
        dialog_share_desc = view.findViewById(R.id.dialog_share_desc);
        fl_qr_code = view.findViewById(R.id.fl_qr_code);
        ImageView iv_qr_code = view.findViewById(R.id.iv_qr_code);
        // Only for zh_CN is a QR bitmap generated and shown; if generation returns null the
        // ImageView keeps whatever the layout gave it.
        if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
            Bitmap qrBitmap = QRCodeUtils.generateQRCode("https://a.app.qq.com/o/simple.jsp?pkgname=com.torvenia.eric&fromcase=40002");
            if (qrBitmap != null) {
                iv_qr_code.setImageBitmap(qrBitmap);
            }
        } else {
            // Other languages hide the whole QR frame and set the description text to 10.4dp.
            fl_qr_code.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(fl_qr_code, View.GONE);
            dialog_share_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.4f);
        }

        // Second view set, the share_topic views, follows the same size-based branching as the
        // first and also loads through loadImage, so it too can set isImageLoaded.
        shareTopicLayoutOne = view.findViewById(R.id.share_topic_layout_roll_one);
        shareTopicLayoutTwo = view.findViewById(R.id.share_topic_layout_roll_two);
        shareTopicLayoutThree = view.findViewById(R.id.share_topic_layout_roll_three);

        TextView share_topic_tvSubTitle = view.findViewById(R.id.share_topic_tvSubTitle);
        share_topic_tvSubTitle.setText(subTitle.trim());

        ImageView share_topic_roll_one_img = view.findViewById(R.id.share_topic_roll_one_img);
        ImageView share_topic_roll_two_img = view.findViewById(R.id.share_topic_roll_two_img);
        ImageView share_topic_roll_two_img2 = view.findViewById(R.id.share_topic_roll_two_img2);
        ImageView share_topic_roll_three_img = view.findViewById(R.id.share_topic_roll_three_img);
        ImageView share_topic_roll_three_img2 = view.findViewById(R.id.share_topic_roll_three_img2);
        ImageView share_topic_roll_three_img3 = view.findViewById(R.id.share_topic_roll_three_img3);

        TextView share_topic_roll_one_img_price = view.findViewById(R.id.share_topic_roll_one_img_price);
        TextView share_topic_roll_two_img_price = view.findViewById(R.id.share_topic_roll_two_img_price);
        TextView share_topic_roll_two_img_price2 = view.findViewById(R.id.share_topic_roll_two_img_price2);
        TextView share_topic_roll_three_img_price = view.findViewById(R.id.share_topic_roll_three_img_price);
        TextView share_topic_roll_three_img_price2 = view.findViewById(R.id.share_topic_roll_three_img_price2);
        TextView share_topic_roll_three_img_price3 = view.findViewById(R.id.share_topic_roll_three_img_price3);

        TextView share_topic_roll_one_img_name = view.findViewById(R.id.share_topic_roll_one_img_name);
        TextView share_topic_roll_two_img_name = view.findViewById(R.id.share_topic_roll_two_img_name);
        TextView share_topic_roll_two_img_name2 = view.findViewById(R.id.share_topic_roll_two_img_name2);
        TextView share_topic_roll_three_img_name = view.findViewById(R.id.share_topic_roll_three_img_name);
        TextView share_topic_roll_three_img_name2 = view.findViewById(R.id.share_topic_roll_three_img_name2);
        TextView share_topic_roll_three_img_name3 = view.findViewById(R.id.share_topic_roll_three_img_name3);

        // Same rule as above: size 1, 2, or 3 and more picks the topic layout; null or empty shows
        // none.
        if (imgItems != null && imgItems.size() > 0) {
            if (imgItems.size() == 1) {
                shareTopicLayoutOne.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shareTopicLayoutOne, View.VISIBLE);
                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(0).getImage())).into(loadImage(share_topic_roll_one_img));
                share_topic_roll_one_img_price.setText(imgItems.get(0).getPrice());
                share_topic_roll_one_img_name.setText(imgItems.get(0).getRarity_internal_name());
                share_topic_roll_one_img_name.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(0).getRarity())));
            } else if (imgItems.size() == 2) {
                shareTopicLayoutTwo.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shareTopicLayoutTwo, View.VISIBLE);
                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(0).getImage())).into(loadImage(share_topic_roll_two_img));
                share_topic_roll_two_img_price.setText(imgItems.get(0).getPrice());
                share_topic_roll_two_img_name.setText(imgItems.get(0).getRarity_internal_name());
                share_topic_roll_two_img_name.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(0).getRarity())));

                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(1).getImage())).into(loadImage(share_topic_roll_two_img2));
                share_topic_roll_two_img_price2.setText(imgItems.get(1).getPrice());
                share_topic_roll_two_img_name2.setText(imgItems.get(1).getRarity_internal_name());
                share_topic_roll_two_img_name2.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(1).getRarity())));
            } else {
                shareTopicLayoutThree.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shareTopicLayoutThree, View.VISIBLE);
                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(0).getImage())).into(loadImage(share_topic_roll_three_img));
                share_topic_roll_three_img_price.setText(imgItems.get(0).getPrice());
                share_topic_roll_three_img_name.setText(imgItems.get(0).getRarity_internal_name());
                share_topic_roll_three_img_name.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(0).getRarity())));

                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(1).getImage())).into(loadImage(share_topic_roll_three_img2));
                share_topic_roll_three_img_price2.setText(imgItems.get(1).getPrice());
                share_topic_roll_three_img_name2.setText(imgItems.get(1).getRarity_internal_name());
                share_topic_roll_three_img_name2.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(1).getRarity())));

                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(2).getImage())).into(loadImage(share_topic_roll_three_img3));
                share_topic_roll_three_img_price3.setText(imgItems.get(2).getPrice());
                share_topic_roll_three_img_name3.setText(imgItems.get(2).getRarity_internal_name());
                share_topic_roll_three_img_name3.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(2).getRarity())));
            }
        }

        // ivClose, tvSubTitle and rv come from the com.torvenia.esports R class. onClick compares
        // against that same class, so both must stay in step.
        ImageView ivClose = view.findViewById(com.torvenia.esports.R.id.ivClose);
        // Third view set is the on-screen result; shareLayout is the platform picker panel that
        // the share button reveals.
        layoutOne = view.findViewById(R.id.layout_roll_one);
        layoutTwo = view.findViewById(R.id.layout_roll_two);
        layoutThree = view.findViewById(R.id.layout_roll_three);
        shareLayout = view.findViewById(R.id.ll_share);

        TextView tvSubTitle = view.findViewById(com.torvenia.esports.R.id.tvSubTitle);
        tvSubTitle.setText(subTitle.trim());

        ImageView roll_one_img = view.findViewById(R.id.roll_one_img);
        ImageView roll_two_img = view.findViewById(R.id.roll_two_img);
        ImageView roll_two_img2 = view.findViewById(R.id.roll_two_img2);
        ImageView roll_three_img = view.findViewById(R.id.roll_three_img);
        ImageView roll_three_img2 = view.findViewById(R.id.roll_three_img2);
        ImageView roll_three_img3 = view.findViewById(R.id.roll_three_img3);

        TextView roll_one_img_price = view.findViewById(R.id.roll_one_img_price);
        TextView roll_two_img_price = view.findViewById(R.id.roll_two_img_price);
        TextView roll_two_img_price2 = view.findViewById(R.id.roll_two_img_price2);
        TextView roll_three_img_price = view.findViewById(R.id.roll_three_img_price);
        TextView roll_three_img_price2 = view.findViewById(R.id.roll_three_img_price2);
        TextView roll_three_img_price3 = view.findViewById(R.id.roll_three_img_price3);

        TextView roll_one_name = view.findViewById(R.id.roll_one_img_name);
        TextView roll_two_name = view.findViewById(R.id.roll_two_img_name);
        TextView roll_two_name2 = view.findViewById(R.id.roll_two_img_name2);
        TextView roll_three_name = view.findViewById(R.id.roll_three_img_name);
        TextView roll_three_name2 = view.findViewById(R.id.roll_three_img_name2);
        TextView roll_three_name3 = view.findViewById(R.id.roll_three_img_name3);

        // Visible result layout uses the same size rule, but these images load straight into their
        // ImageViews, so they never affect isImageLoaded.
        if (imgItems != null && imgItems.size() > 0) {
            if (imgItems.size() == 1) {
                layoutOne.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(layoutOne, View.VISIBLE);
                // Plain into(ImageView) here means a loaded on-screen image does not by itself let
                // the user open the share panel.
                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(0).getImage())).into(roll_one_img);
                roll_one_img_price.setText(imgItems.get(0).getPrice());
                roll_one_name.setText(imgItems.get(0).getRarity_internal_name());
                roll_one_name.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(0).getRarity())));
            } else if (imgItems.size() == 2) {
                layoutTwo.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(layoutTwo, View.VISIBLE);
                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(0).getImage())).into(roll_two_img);
                roll_two_img_price.setText(imgItems.get(0).getPrice());
                roll_two_name.setText(imgItems.get(0).getRarity_internal_name());
                roll_two_name.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(0).getRarity())));

                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(1).getImage())).into(roll_two_img2);
                roll_two_img_price2.setText(imgItems.get(1).getPrice());
                roll_two_name2.setText(imgItems.get(1).getRarity_internal_name());
                roll_two_name2.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(1).getRarity())));
            } else {
                layoutThree.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(layoutThree, View.VISIBLE);
                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(0).getImage())).into(roll_three_img);
                roll_three_img_price.setText(imgItems.get(0).getPrice());
                roll_three_name.setText(imgItems.get(0).getRarity_internal_name());
                roll_three_name.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(0).getRarity())));

                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(1).getImage())).into(roll_three_img2);
                roll_three_img_price2.setText(imgItems.get(1).getPrice());
                roll_three_name2.setText(imgItems.get(1).getRarity_internal_name());
                roll_three_name2.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(1).getRarity())));

                Glide.with(mContext).load(ImageUtils.getCompressWebpUrl(imgItems.get(2).getImage())).into(roll_three_img3);
                roll_three_img_price3.setText(imgItems.get(2).getPrice());
                roll_three_name3.setText(imgItems.get(2).getRarity_internal_name());
                roll_three_name3.setTextColor(MathUtil.matchInvsRarityColor(mContext, Integer.valueOf(imgItems.get(2).getRarity())));
            }
        }

        TextView tvShareBtn = view.findViewById(R.id.tvShareBtn);

        ivClose.setOnClickListener(this);
        // Share tap opens the platform panel only once at least one share image has loaded;
        // otherwise a toast asks the user to wait. The analytics event below fires on every tap,
        // whether or not the panel opened.
        tvShareBtn.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (isImageLoaded) {
                shareLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shareLayout, View.VISIBLE);
            } else {
                ToastUtils.showToast(mContext, mContext.getString(R.string.roll_dialog_get_share_image));
            }

            // Properties attached to the share-click event are the game type and roll id passed to
            // the constructor.
            Map<String, Object> map = new HashMap<>();
            map.put("Game_type", gameType);
            map.put("ROLL_ID", rollId);
            AnalyticsTracker.trackWithValueAndProperties("App_ChatRoom_Roll_Window_Share_Click", "", map);
        });

        recyclerView = view.findViewById(com.torvenia.esports.R.id.rv);
        tvCancel = view.findViewById(R.id.tv_cancel);
        ArrayList<Object> showdatas = new ArrayList<>();
        // Platform filter: for zh_CN every platform with id 5 or less is kept; for other languages
        // only id 7 is kept. uploadImageSuccess also requires id 7, so the two checks must agree.
        Platform[] platformList = ShareSDK.getPlatformList();
        if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
            for (Platform platform : platformList) {
                if (platform.getId() <= 5) {
                    showdatas.add(platform);
                }
            }
        } else {
            for (Platform platform : platformList) {
                if (platform.getId() == 7) {
                    showdatas.add(platform);
                }
            }
        }
        //垂直
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //横向
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Each row shows one Platform; items are stored as Object and cast back inside convert.
        recyclerView.setAdapter(new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.layout_show_share_item, showdatas) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                // Edge margins: position 0 gets an 11.31dp left margin and the last position an
                // 11.31dp right margin. With a single platform, as in the non-zh_CN list, position
                // 0 is also the last, but the first branch wins, so it gets only the left margin.
                if (helper.getAdapterPosition() == 0) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(DensityUtil.dpToPx(11.31f), 0, 0, 0);
                    helper.itemView.setLayoutParams(lp);
                } else if (helper.getAdapterPosition() == showdatas.size() - 1) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, DensityUtil.dpToPx(11.31f), 0);
                    helper.itemView.setLayoutParams(lp);
                }
                ImageView iv = helper.getView(R.id.iv_share);
                TextView tv = helper.getView(R.id.view11);
                Platform platform = (Platform) item;
                // Icon and label are looked up by resource name from the lowercased platform name;
                // a platform named Foo resolves ssdk_oks_classic_foo for the icon and ssdk_foo for
                // the text.
                String platName = platform.getName().toLowerCase();
                iv.setImageResource(ResHelper.getBitmapRes(iv.getContext(), "ssdk_oks_classic_" + platName));
                tv.setText(ResHelper.getStringRes(tv.getContext(), "ssdk_" + platName));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        // Dismisses first, then renders llContent rather than the tapped row. The
                        // platform captured by this row is the one stored for the share.
                        dismiss();
                        createShareImage(platform, llContent);
                    }
                });
            }
        });
        // Cancel both dismisses the dialog and hides the platform panel again, so the next show
        // starts with the panel hidden until share is tapped.
        tvCancel.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
            shareLayout.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(shareLayout, View.INVISIBLE);
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // Only the close icon is registered with this listener; its id comes from the same R class
        // used when it was looked up.
        if (v.getId() == com.torvenia.esports.R.id.ivClose) {
            dismiss();
        }
    }

    /**
     * Builds a Glide target that sets the drawable on the given view and marks isImageLoaded. No
     * failure callback is overridden, so if every share image fails to load the flag stays false
     * and the share panel never opens.
     */
    private SimpleTarget loadImage(ImageView imageView) {
        return new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
                isImageLoaded = true;
            }
        };
    }

    /**
     * Stores the platform before subscribing, because uploadImageSuccess reads the field after the
     * asynchronous upload returns.
     */
    public void createShareImage(Platform platform, LinearLayout layout) {
        this.platform = platform;
        // Render the layout to a bitmap and save it off the main thread, then share it on the main thread
        Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            // Bitmap is rendered only on the first call and reused afterwards, so a second share
            // sends the same image even if the layout has changed since.
            if (mBitmap == null) {
                mBitmap = BitmapUtil.convertBitmap(layout);
            }
            // File name is the bitmap's hashCode plus .jpg; because the bitmap is cached, repeated
            // shares write to the same path each time.
            String imagePath = FileUtils.getFilePath(AppApplication.getAppContext()) + "/" + mBitmap.hashCode() + ".jpg";
            if (BitmapUtil.saveBitmap(mBitmap, imagePath)) {
                subscriber.onNext(imagePath);
            } else {
                // When saving fails the stream completes with no value, so the success lambda
                // never runs and nothing is shared or shown to the user.
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sharePath -> {
                    // Runs on the main thread because of observeOn, so the presenter call and the
                    // share call both start from the UI thread.
                    this.localSharePath = sharePath;

                    // Non-zh_CN languages upload the saved image first and share only from
                    // uploadImageSuccess; zh_CN shares the local file straight away.
                    if (!AppApplication.language.equalsIgnoreCase("zh_CN")) {
                        sharePresenter.uploadImage(localSharePath);
                    } else {
                        DialogUtils.shareToPlatformWithLink(platform, "", "", RollResultDialog.this.localSharePath, "", null);
                    }
                }, throwable -> {
                    // Rendering or saving threw, so nothing is shared.
                });
    }

    /**
     * Cached render of the share layout, written on an IO thread inside createShareImage and kept
     * for as long as this dialog object lives.
     */
    private Bitmap mBitmap;

    @Override
    public void uploadImageSuccess(@NotNull String aliShareUrl, @NotNull String uploadWebUrl) {
        // Share goes ahead only if a platform was chosen, its id is 7 (the only id the non-zh_CN
        // list contains), and the returned URL is non-empty; the file shared is still the local
        // JPEG.
        this.aliShareUrl = aliShareUrl;
        if (platform != null && platform.getId() == 7 && !TextUtils.isEmpty(this.aliShareUrl)) {
            DialogUtils.shareToPlatformWithLink(platform, "", "", RollResultDialog.this.localSharePath, "", null);
        }
    }

    @Override
    public void uploadImageFailed(@NotNull String msg) {
        // Upload failure shows a generic network error toast and shares nothing; platform and
        // localSharePath are left as they were.
        Toast toast = Toast.makeText(mContext, mContext.getString(R.string.empty_net_error), Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }
}

/*
 * Shows a prize result dialog that lists an award's items and lets the user share a rendered image
 * of it. The constructor flattens the award into imgItems, adding score, gold and experience as
 * extra typed entries, and keeps a six-entry copy for the share cards. initView wires three grids
 * to PrizeGrideAdapter instances whose load callback sets isImageLoaded, and that flag decides
 * whether the share panel opens. Picking a platform dismisses the dialog and calls
 * createShareImage, which renders llContent off the main thread and saves it as a JPEG. In zh_CN
 * it then shares the local file at once; otherwise it uploads the file through
 * ShareImageUploadPresenter, whose callbacks finish the share.
 */
package com.torvenia.eric.main.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mob.tools.utils.ResHelper;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.group.presenter.ShareImageUploadPresenter;
import com.torvenia.eric.main.inventory.bean.SystemAwardInfoEntity;
import com.torvenia.eric.main.widget.layoutmanager.WrapContentLinearLayoutManager;
import com.torvenia.eric.utils.BitmapUtil;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.FileUtils;
import com.torvenia.eric.utils.QRCodeUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemPrizeResultDialog extends Dialog implements View.OnClickListener, ShareImageUploadPresenter.IView {

    private LinearLayout llContent, llContentTopic;
    private ShareImageUploadPresenter sharePresenter;
    public int gameType;
    private GridView prize_img_gride, share_prize_img_gride, share_topic_prize_img_gride;
    private TextView tvCancel;
    private RecyclerView recyclerView;
    private TextView tvSubTitle, share_tvSubTitle, dialog_share_desc, share_topic_tvSubTitle;
    /**
     * imgItems holds every displayed entry. imgItems_max is filled only when imgItems has more
     * than six entries, and then holds the first six; otherwise it stays empty.
     */
    private List<SystemAwardInfoEntity.DataBean.ItemBean> imgItems, imgItems_max;
    private FrameLayout fl_qr_code;
    private LinearLayout shareLayout;
    /**
     * Screenshot of llContent, made on the first share and reused by later shares, so a repeated
     * share writes the same image again.
     */
    private Bitmap mBitmap;
    private Context mContext;
    private SystemAwardInfoEntity.DataBean awardInfo;
    private PrizeGrideAdapter prizeGrideAdapter, cappedPrizeGrideAdapter;
    /**
     * Written by the grid adapters' load callback; the share button opens the platform panel only
     * while this is true.
     */
    private boolean isImageLoaded = false;
    /**
     * Platform chosen in the last share, kept so uploadImageSuccess can finish that share after
     * the upload returns.
     */
    private Platform platform;
    /**
     * Path of the saved screenshot, set before any upload starts and passed to the share call.
     */
    private String localSharePath;
    /**
     * Path returned by a successful upload; it is only checked for being non-empty before sharing.
     */
    private String aliShareUrl;

    /**
     * Requires award.getItem() to be non-null. A zero score, gold or exp adds no entry. Example: 5
     * items with score 10 and gold 3 give 7 entries, the score entry with type 1 and the gold
     * entry with type 2; imgItems_max then gets the first 6, the 5 items and the score entry.
     */
    public SystemPrizeResultDialog(Context context, SystemAwardInfoEntity.DataBean award) {
        //使用构建好的style
        super(context, R.style.MyDialogStyle);
        mContext = context;
        awardInfo = award;
        imgItems = new ArrayList<>();
        imgItems_max = new ArrayList<>();
        imgItems.addAll(award.getItem());
        if (award.getScore() != 0) {
            SystemAwardInfoEntity.DataBean.ItemBean itemBean = new SystemAwardInfoEntity.DataBean.ItemBean();
            itemBean.setType(1);
            itemBean.setScore(award.getScore());
            imgItems.add(itemBean);
        }
        if (award.getGold() != 0) {
            SystemAwardInfoEntity.DataBean.ItemBean itemBean = new SystemAwardInfoEntity.DataBean.ItemBean();
            itemBean.setType(2);
            itemBean.setGold(award.getGold());
            imgItems.add(itemBean);

        }

        if (award.getExp() != 0) {
            SystemAwardInfoEntity.DataBean.ItemBean itemBean = new SystemAwardInfoEntity.DataBean.ItemBean();
            itemBean.setType(3);
            itemBean.setExp(award.getExp());
            imgItems.add(itemBean);
        }
        // Only the share cards use the capped list; the main grid always shows every entry.
        if (imgItems.size()>6){
            for(int index=0;index<6;index++){
                imgItems_max.add(imgItems.get(index));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        //填充布局
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(mContext).inflate(R.layout.system_prize_result_dialog, null);
        //设置响应事件
        setContentView(view);
        // The presenter reports back through uploadImageSuccess and uploadImageFailed on this
        // dialog.
        sharePresenter = new ShareImageUploadPresenter(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //不能用wrap
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        //截屏用
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        llContentTopic = (LinearLayout) view.findViewById(R.id.ll_content_topic);
        share_tvSubTitle = (TextView) view.findViewById(R.id.share_tvSubTitle);
        share_tvSubTitle.setText(awardInfo.getMessage());
        dialog_share_desc = (TextView) view.findViewById(R.id.dialog_share_desc);
        fl_qr_code = (FrameLayout) view.findViewById(R.id.fl_qr_code);
        ImageView ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
        // The QR code is shown only for zh_CN; for other languages its frame is removed and the
        // share description text shrinks to 10.4dp.
        if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
            // This local bitmap shadows the field, so the QR image never becomes the share
            // screenshot.
            Bitmap mBitmap = QRCodeUtils.generateQRCode("https://a.app.qq.com/o/simple.jsp?pkgname=com.torvenia.eric&fromcase=40002");
            if (mBitmap != null) {
                ivQrCode.setImageBitmap(mBitmap);
            }
        } else {
            fl_qr_code.setVisibility(View.GONE);
            // Each visibility change is also passed to VdsAgent so the analytics SDK records it.
            VdsAgent.onSetViewVisibility(fl_qr_code, View.GONE);
            dialog_share_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.4f);
        }
        // All adapters get the same callback, so whichever grid reports last decides
        // isImageLoaded.
        prizeGrideAdapter = new PrizeGrideAdapter(mContext, imgItems, isImageLoaded -> this.isImageLoaded = isImageLoaded);
        share_prize_img_gride = (GridView) view.findViewById(R.id.share_prize_img_gride);
        // A single entry gets one column; more than six entries use a capped adapter; otherwise
        // the share card reuses the main grid's adapter with the full list.
        if (imgItems.size() == 1) {
            share_prize_img_gride.setNumColumns(1);
            share_prize_img_gride.setAdapter(prizeGrideAdapter);

        } else {
            if (imgItems.size()>6){
                cappedPrizeGrideAdapter = new PrizeGrideAdapter(mContext, imgItems_max, isImageLoaded -> this.isImageLoaded = isImageLoaded);
                share_prize_img_gride.setAdapter(cappedPrizeGrideAdapter);
            }else{
                share_prize_img_gride.setAdapter(prizeGrideAdapter);
            }
        }
        share_topic_tvSubTitle = (TextView) view.findViewById(R.id.share_topic_tvSubTitle);
        share_topic_tvSubTitle.setText(awardInfo.getMessage());
        share_topic_prize_img_gride = (GridView) view.findViewById(R.id.share_topic_prize_img_gride);
        // The topic share card follows the same column and capping rules and builds its own capped
        // adapter when needed.
        if (imgItems.size() == 1) {
            share_topic_prize_img_gride.setNumColumns(1);
            share_topic_prize_img_gride.setAdapter(prizeGrideAdapter);
        } else {
            if (imgItems.size()>6) {
                cappedPrizeGrideAdapter = new PrizeGrideAdapter(mContext, imgItems_max, isImageLoaded -> this.isImageLoaded = isImageLoaded);
                share_topic_prize_img_gride.setAdapter(cappedPrizeGrideAdapter);
            } else {
                share_topic_prize_img_gride.setAdapter(prizeGrideAdapter);
            }
        }



        ImageView ivClose = (ImageView) view.findViewById(com.torvenia.esports.R.id.ivClose);
        shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
        prize_img_gride = (GridView) view.findViewById(R.id.prize_img_gride);
        // Main grid size depends on the entry count: 2 entries get a height of 75.7dp, 4 get
        // 158.4dp and 5 or more get 196.4dp, each with 29dp side margins. 1 entry only switches to
        // a single column, and 3 entries keep the layout's own size.
        if (imgItems.size() == 1) {
            prize_img_gride.setNumColumns(1);
        } else if (imgItems.size() == 2) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 75.7f));
            params.topMargin = DensityUtil.dip2px(mContext, 17.7f);
            params.leftMargin = DensityUtil.dip2px(mContext, 29f);
            params.rightMargin = DensityUtil.dip2px(mContext, 29f);
            prize_img_gride.setLayoutParams(params);
        } else if (imgItems.size() == 4) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 158.4f));
            params.topMargin = DensityUtil.dip2px(mContext, 17.4f);
            params.leftMargin = DensityUtil.dip2px(mContext, 29f);
            params.rightMargin = DensityUtil.dip2px(mContext, 29f);
            prize_img_gride.setLayoutParams(params);
        } else if (imgItems.size() > 4) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 196.4f));
            params.topMargin = DensityUtil.dip2px(mContext, 17.4f);
            params.leftMargin = DensityUtil.dip2px(mContext, 29f);
            params.rightMargin = DensityUtil.dip2px(mContext, 29f);
            prize_img_gride.setLayoutParams(params);
        }
        prize_img_gride.setAdapter(prizeGrideAdapter);
        tvSubTitle = (TextView) view.findViewById(com.torvenia.esports.R.id.tvSubTitle);
        tvSubTitle.setText(awardInfo.getMessage());
        TextView tvShareBtn = (TextView) view.findViewById(R.id.tvShareBtn);
        //关闭
        ivClose.setOnClickListener(this);
        //点击分享
        tvShareBtn.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // While the prize images are still loading, the panel stays hidden and a toast is
            // shown instead; the click is tracked in both cases.
            if (isImageLoaded) {
                shareLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shareLayout, View.VISIBLE);
                // While the panel is open, the close icon and the main grid stop taking input.
                ivClose.setClickable(false);
                prize_img_gride.setEnabled(false);
            } else {
                ToastUtils.showToast(mContext, mContext.getString(R.string.roll_dialog_get_share_image));
            }
            AnalyticsTracker.onEvent("App_Admin_Award_Share_Click");
        });
        /***
         * 分享功能
         */
        recyclerView = (RecyclerView) view.findViewById(com.torvenia.esports.R.id.rv);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // cells holds the platforms offered: ids up to 5 for zh_CN, and only id 7 for other
        // languages.
        final List<Object> cells = new ArrayList<>();
        Platform[] platformList = ShareSDK.getPlatformList();
        if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
            for (Platform platform : platformList) {
                if (platform.getId() <= 5) {
                    cells.add(platform);
                }
            }
        } else {
            for (Platform platform : platformList) {
                if (platform.getId() == 7) {
                    cells.add(platform);
                }
            }
        }
        //recycleView
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.layout_show_share_item, cells) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                // Position 0 gets only a left margin and the last position only a right margin.
                // When there is a single cell, the position 0 branch matches first, so that cell
                // gets only the left margin.
                if (helper.getAdapterPosition() == 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(DensityUtil.dpToPx(11.31f), 0, 0, 0);
                    helper.itemView.setLayoutParams(layoutParams);
                } else if (helper.getAdapterPosition() == cells.size() - 1) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, DensityUtil.dpToPx(11.31f), 0);
                    helper.itemView.setLayoutParams(layoutParams);
                }
                ImageView iv_share = (ImageView) helper.getView(R.id.iv_share);
                TextView view = (TextView) helper.getView(R.id.view11);
                if (item instanceof Platform) {
                    final Platform platform = (Platform) item;
                    // The lowercased platform name picks the icon and label resources by
                    // ShareSDK's naming; for a name "Abc" this looks up ssdk_oks_classic_abc and
                    // ssdk_abc.
                    String name = platform.getName().toLowerCase();
                    iv_share.setImageResource(
                            ResHelper.getBitmapRes(
                                    iv_share.getContext(),
                                    "ssdk_oks_classic_" + name
                            )
                    );
                    view.setText(ResHelper.getStringRes(view.getContext(), "ssdk_" + name));
                    helper.itemView.setOnClickListener(v -> {
                        VdsAgent.lambdaOnClick(v);
                        // The dialog is dismissed first, then the screenshot of llContent is
                        // started for this platform and the chosen channel is tracked.
                        SystemPrizeResultDialog.this.dismiss();
                        createShareImage(platform, llContent);
                        Map<String, Object> properties = new HashMap<>();
                        properties.put("Share_Channel", platform.getName());
                        AnalyticsTracker.trackWithValueAndProperties("App_Admin_Award_Share_Channel_Click", "", properties);
                    });
                }
            }
        });
        // Cancel closes the whole dialog, not just the panel, and leaves the panel invisible for
        // any later show.
        tvCancel.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            this.dismiss();
            shareLayout.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(shareLayout, View.INVISIBLE);

        });
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics SDK before handling it.
        VdsAgent.onClick(this, v);
        //关闭
        if (v.getId() == com.torvenia.esports.R.id.ivClose) {
            this.dismiss();
        }
    }

    /**
     * Rendering and saving run on an io thread, and the path is delivered on the main thread. If
     * saving returns false, the stream completes without a value and nothing is shared; a thrown
     * exception reaches the error handler, which does nothing.
     */
    private void createShareImage(Platform platform, LinearLayout llContent) {
        this.platform = platform;
        Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            if (mBitmap == null) {
                mBitmap = BitmapUtil.convertBitmap(llContent);
            }
            // The file name comes from the bitmap's hashCode, so reusing the cached bitmap
            // normally reuses the same file name.
            String savePath = FileUtils.getFilePath(AppApplication.getAppContext()) + "/" + mBitmap.hashCode() + ".jpg";
            boolean saveResult = BitmapUtil.saveBitmap(mBitmap, savePath);
            if (saveResult) {
                subscriber.onNext(savePath);
            } else {
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(path -> {
            localSharePath = path;
            // For languages other than zh_CN the image is uploaded first and the share happens in
            // uploadImageSuccess; for zh_CN the local file is shared right away.
            if (!AppApplication.language.equalsIgnoreCase("zh_CN")) {
                sharePresenter.uploadImage(path);
            } else {
                DialogUtils.shareToPlatformWithLink(platform, "", "", localSharePath, "", null);
            }
        }, throwable -> {
            // Rendering or saving threw, so nothing is shared.
        });
    }

    @Override
    public void uploadImageSuccess(@org.jetbrains.annotations.NotNull String imgPath, @org.jetbrains.annotations.NotNull String message) {
        aliShareUrl = imgPath;
        // The share goes ahead only for the platform with id 7, the only one offered outside
        // zh_CN, and only when a non-empty path came back.
        if (platform != null && platform.getId() == 7 && !TextUtils.isEmpty(aliShareUrl)) {
            DialogUtils.shareToPlatformWithLink(platform, "", "", localSharePath, "", null);
        }
    }

    @Override
    public void uploadImageFailed(@org.jetbrains.annotations.NotNull String errorMessage) {
        // A failed upload only shows a network error toast; the dialog is already dismissed, so
        // nothing here retries the share.
        Toast toast = Toast.makeText(mContext, mContext.getString(R.string.empty_net_error), Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }
}

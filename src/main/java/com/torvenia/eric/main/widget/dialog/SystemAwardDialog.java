/*
 * Shows a dialog listing the prizes of a system award and lets the user share an image of them to
 * a social platform. The constructor flattens the award into one item list, appends an entry for
 * each nonzero score, gold and experience amount, and keeps a six-item prefix when the list is
 * longer. initView runs from onCreate and binds that list to three grids: one visible grid and two
 * inside share layouts. It also builds the platform row from ShareSDK's platform list, filtered by
 * AppApplication.language. Tapping a platform renders llContent to a bitmap on an IO thread and
 * saves it as a JPEG, then either shares the file directly or, outside zh_CN, uploads it through
 * SystemAwardPresenter, whose callbacks finish the share.
 */
package com.torvenia.eric.main.widget.dialog;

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
import com.torvenia.eric.common.presenter.SystemAwardPresenter;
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
import rx.schedulers.Schedulers;
/**
 * Acts as the presenter's view: mPresenter is created in initView and reports upload results back
 * through uploadImageSuccess and uploadImageFailed.
 */
public class SystemAwardDialog extends Dialog implements View.OnClickListener, SystemAwardPresenter.IView {
    /**
     * Snapshot of llContent, made on the first share and reused after that, so later shares save
     * the same image even if the views have changed.
     */
    private Bitmap mBitmap;
    private SystemAwardPresenter mPresenter;
    private LinearLayout shareLayout;
    private PrizeGrideAdapter prizeGrideAdapter;
    private PrizeGrideAdapter cappedPrizeGrideAdapter;
    private TextView tvCancel;
    private TextView tvSubTitle;
    private RecyclerView recyclerView;
    private Context mContext;
    private SystemAwardInfoEntity.DataBean awardInfo;
    /**
     * Platform tapped in the share row; kept so the upload callback knows where to share.
     */
    private Platform platform;
    /**
     * URL from a successful upload; it is only checked for emptiness before sharing.
     */
    private String aliShareUrl;
    /**
     * Path of the saved JPEG, set on the main thread before sharing or uploading.
     */
    private String localSharePath;
    private GridView prize_img_gride;
    private LinearLayout llContent;
    private LinearLayout llContentTopic;
    private FrameLayout fl_qr_code;
    /**
     * All entries shown: the award's own items, followed by the added score, gold and exp entries.
     */
    private List<SystemAwardInfoEntity.DataBean.ItemBean> imgItems;
    /**
     * First six entries of imgItems; filled only when imgItems has more than six, otherwise left
     * empty.
     */
    private List<SystemAwardInfoEntity.DataBean.ItemBean> imgItems_max;
    private TextView share_tvSubTitle;
    private TextView dialog_share_desc;
    private TextView share_topic_tvSubTitle;
    private GridView share_prize_img_gride;
    private GridView share_topic_prize_img_gride;
    /**
     * Last load state reported by any grid adapter's listener; the share button opens the panel
     * only while this is true.
     */
    private boolean isImageLoaded = false;
    public int gameType;

    /**
     * addAll copies the items into a new list, so the appends below leave the award's own list
     * unchanged; getItem() must not return null. Example: three items with score 10, gold 0 and
     * exp 5 give five entries: the three items, a type 1 score entry and a type 3 exp entry.
     */
    public SystemAwardDialog(Context context, SystemAwardInfoEntity.DataBean itemBeans) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.awardInfo = itemBeans;
        imgItems = new ArrayList<>();
        imgItems_max = new ArrayList<>();
        imgItems.addAll(itemBeans.getItem());
        // Types 1, 2 and 3 tag the added score, gold and exp entries; each one carries only its
        // own amount.
        if (itemBeans.getScore() != 0) {
            SystemAwardInfoEntity.DataBean.ItemBean itemBean = new SystemAwardInfoEntity.DataBean.ItemBean();
            itemBean.setType(1);
            itemBean.setScore(itemBeans.getScore());
            imgItems.add(itemBean);
        }
        if (itemBeans.getGold() != 0) {
            SystemAwardInfoEntity.DataBean.ItemBean itemBean = new SystemAwardInfoEntity.DataBean.ItemBean();
            itemBean.setType(2);
            itemBean.setGold(itemBeans.getGold());
            imgItems.add(itemBean);
        }
        if (itemBeans.getExp() != 0) {
            SystemAwardInfoEntity.DataBean.ItemBean itemBean = new SystemAwardInfoEntity.DataBean.ItemBean();
            itemBean.setType(3);
            itemBean.setExp(itemBeans.getExp());
            imgItems.add(itemBean);

        }
        // With eight entries the prefix holds entries 0 to 5; with six or fewer nothing is copied,
        // and the share grids use the full list instead.
        if (imgItems.size() > 6) {
            for (int i = 0; i < 6; i++) {
                imgItems_max.add(imgItems.get(i));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Inflates the layout, widens the window to full width, then wires the three grids, the share
     * panel, the platform row and the click listeners; every adapter's load listener writes the
     * same isImageLoaded flag.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.system_prize_result_dialog, null);
        setContentView(view);
        mPresenter = new SystemAwardPresenter(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        llContent = view.findViewById(R.id.ll_content);
        llContentTopic = view.findViewById(R.id.ll_content_topic);
        share_tvSubTitle = view.findViewById(R.id.share_tvSubTitle);
        share_tvSubTitle.setText(awardInfo.getMessage());
        dialog_share_desc = view.findViewById(R.id.dialog_share_desc);
        fl_qr_code = view.findViewById(R.id.fl_qr_code);
        ImageView iv_qr_code = view.findViewById(R.id.iv_qr_code);
        // Only for zh_CN is a QR code placed into the shareable content; other languages hide its
        // frame and set the description text to 10.4 dip.
        if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
            Bitmap bitmap = QRCodeUtils.generateQRCode("https://a.app.qq.com/o/simple.jsp?pkgname=com.torvenia.eric&fromcase=40002");
            // If QR generation returns null, the image view is left empty and nothing fails.
            if (bitmap != null) {
                iv_qr_code.setImageBitmap(bitmap);
            }
        } else {
            fl_qr_code.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(fl_qr_code, View.GONE);
            dialog_share_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.4f);
        }
        // This adapter holds the full list and is shared by the visible grid and by each share
        // grid that does not need the capped six-item list.
        prizeGrideAdapter = new PrizeGrideAdapter(mContext, imgItems, new PrizeGrideAdapter.ImageLoadListener() {
            @Override
            public void onLoadState(boolean loaded) {
                isImageLoaded = loaded;
            }
        });

        share_prize_img_gride = view.findViewById(R.id.share_prize_img_gride);
        // Both share grids use one column for a single entry. Above six entries they show only the
        // first six through cappedPrizeGrideAdapter.
        if (imgItems.size() == 1) {
            share_prize_img_gride.setNumColumns(1);
            share_prize_img_gride.setAdapter(prizeGrideAdapter);
        } else if (imgItems.size() > 6) {
            cappedPrizeGrideAdapter = new PrizeGrideAdapter(mContext, imgItems_max, new PrizeGrideAdapter.ImageLoadListener() {
                @Override
                public void onLoadState(boolean loaded) {
                    isImageLoaded = loaded;
                }
            });
            share_prize_img_gride.setAdapter(cappedPrizeGrideAdapter);
        } else {
            share_prize_img_gride.setAdapter(prizeGrideAdapter);
        }


        // The topic share grid follows the same column and capping rules as share_prize_img_gride
        // and shows the same award message.
        share_topic_tvSubTitle = view.findViewById(R.id.share_topic_tvSubTitle);
        share_topic_tvSubTitle.setText(awardInfo.getMessage());
        share_topic_prize_img_gride = view.findViewById(R.id.share_topic_prize_img_gride);
        if (imgItems.size() == 1) {
            share_topic_prize_img_gride.setNumColumns(1);
            share_topic_prize_img_gride.setAdapter(prizeGrideAdapter);
        } else if (imgItems.size() > 6) {
            // This reassigns cappedPrizeGrideAdapter, so the field ends up holding the topic grid's
            // adapter. The other share grid keeps the earlier instance.
            cappedPrizeGrideAdapter = new PrizeGrideAdapter(mContext, imgItems_max, new PrizeGrideAdapter.ImageLoadListener() {
                @Override
                public void onLoadState(boolean loaded) {
                    isImageLoaded = loaded;
                }
            });
            share_topic_prize_img_gride.setAdapter(cappedPrizeGrideAdapter);
        } else {
            share_topic_prize_img_gride.setAdapter(prizeGrideAdapter);
        }
        ImageView ivClose = view.findViewById(com.torvenia.esports.R.id.ivClose);
        shareLayout = view.findViewById(R.id.ll_share);
        prize_img_gride = view.findViewById(R.id.prize_img_gride);
        // The visible grid is never capped; only its height changes with the entry count: 75.7 dip
        // for two, 158.4 for four, 196.4 for five or more, each with 29 dip side margins. Zero,
        // one and three entries keep the layout's own params, and one entry also switches to a
        // single column.
        if (imgItems.size() == 1) {
            prize_img_gride.setNumColumns(1);
        } else if (imgItems.size() == 2) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 75.7f));
            linearParams.topMargin = DensityUtil.dip2px(mContext, 17.7f);
            linearParams.leftMargin = DensityUtil.dip2px(mContext, 29);
            linearParams.rightMargin = DensityUtil.dip2px(mContext, 29);
            prize_img_gride.setLayoutParams(linearParams);
        } else if (imgItems.size() == 4) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 158.4f));
            linearParams.topMargin = DensityUtil.dip2px(mContext, 17.4f);
            linearParams.leftMargin = DensityUtil.dip2px(mContext, 29);
            linearParams.rightMargin = DensityUtil.dip2px(mContext, 29);
            prize_img_gride.setLayoutParams(linearParams);
        } else if (imgItems.size() > 4) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 196.4f));
            linearParams.topMargin = DensityUtil.dip2px(mContext, 17.4f);
            linearParams.leftMargin = DensityUtil.dip2px(mContext, 29);
            linearParams.rightMargin = DensityUtil.dip2px(mContext, 29);
            prize_img_gride.setLayoutParams(linearParams);
        }
        prize_img_gride.setAdapter(prizeGrideAdapter);

        tvSubTitle = view.findViewById(com.torvenia.esports.R.id.tvSubTitle);
        tvSubTitle.setText(awardInfo.getMessage());
        TextView tvShareBtn = view.findViewById(R.id.tvShareBtn);
        ivClose.setOnClickListener(this);
        // While the panel is open, the close icon and the grid are disabled. Before the images
        // report loaded, a toast with roll_dialog_get_share_image is shown instead.
        tvShareBtn.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (isImageLoaded) {
                shareLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shareLayout, View.VISIBLE);
                ivClose.setClickable(false);
                prize_img_gride.setEnabled(false);
            } else {
                ToastUtils.showToast(mContext, mContext.getString(R.string.roll_dialog_get_share_image));
            }
        });
        recyclerView = view.findViewById(com.torvenia.esports.R.id.rv);
        tvCancel = view.findViewById(R.id.tv_cancel);

        // Row contents depend on language: zh_CN keeps platforms whose id is at most 5, and other
        // languages keep only id 7. The row can be empty if ShareSDK lists no matching platform.
        final ArrayList<Object> cells = new ArrayList<>();
        Platform[] platformList = ShareSDK.getPlatformList();
        if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
            for (Platform mPlatform : platformList) {
                if (mPlatform.getId() <= 5) {
                    cells.add(mPlatform);
                }
            }
        } else {
            for (Platform mPlatform : platformList) {
                if (mPlatform.getId() == 7) {
                    cells.add(mPlatform);
                }
            }
        }
        // This first layout manager is replaced at once by the horizontal
        // WrapContentLinearLayoutManager below.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.layout_show_share_item, cells) {

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                // Only the first and last cells get an 11.31 dp outer margin. When there is a
                // single cell, it gets only the left margin, because the first branch matches
                // position 0 first.
                if (helper.getAdapterPosition() == 0) {
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(DensityUtil.dpToPx(11.31f), 0, 0, 0);
                    helper.itemView.setLayoutParams(param);
                } else if (helper.getAdapterPosition() == cells.size() - 1) {
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(0, 0, DensityUtil.dpToPx(11.31f), 0);
                    helper.itemView.setLayoutParams(param);
                }
                final ImageView iv_share = helper.getView(R.id.iv_share);
                final TextView tvName = helper.getView(R.id.view11);
                final Platform platform = (Platform) item;
                String snsName = platform.getName().toLowerCase();

                // Icon and label resources are looked up by the lower-cased platform name; a
                // platform named Foo, for example, uses ssdk_oks_classic_foo and ssdk_foo.
                iv_share.setImageResource(ResHelper.getBitmapRes(iv_share.getContext(), "ssdk_oks_classic_" + snsName));
                tvName.setText(ResHelper.getStringRes(tvName.getContext(), "ssdk_" + snsName));
                // Dismisses the dialog, starts rendering llContent for the chosen platform, and
                // records the channel name as an analytics property.
                helper.itemView.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    dismiss();
                    createShareImage(platform, llContent);
                    Map<String, String> map = new HashMap<>();
                    map.put("Share_Channel", platform.getName());
                    AnalyticsTracker.trackWithValueAndProperties("App_Admin_Award_Share_Channel_Click", "", map);
                });
            }
        });

        // Cancel dismisses the dialog and sets the panel back to INVISIBLE, so it still keeps its
        // space in the layout.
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
        // Only the close icon is registered with this listener, so clicks from any other id are
        // ignored.
        if (v.getId() == com.torvenia.esports.R.id.ivClose) {
            dismiss();
        }
    }

    /**
     * Renders and saves on Schedulers.io(), then shares or uploads on the main thread. A failed
     * save completes without emitting, so nothing is shared and no message is shown.
     */
    private void createShareImage(Platform platform, LinearLayout llContent) {
        this.platform = platform;
        // mBitmap is read and written on the IO thread, and the null check makes the first share's
        // snapshot the one used for the life of this dialog.
        Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            if (mBitmap == null) {
                mBitmap = BitmapUtil.convertBitmap(llContent);
            }
            // The file name comes from the bitmap's hash code, so because mBitmap is reused, each
            // later share writes to the same path.
            String path = FileUtils.getFilePath(AppApplication.getAppContext()) + "/" + mBitmap.hashCode() + ".jpg";
            boolean success = BitmapUtil.saveBitmap(mBitmap, path);
            if (success) {
                subscriber.onNext(path);
            } else {
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(path -> {
            localSharePath = path;
            // zh_CN shares the local file at once; other languages upload it first and wait for
            // uploadImageSuccess.
            if (!AppApplication.language.equalsIgnoreCase("zh_CN")) {
                mPresenter.uploadImage(localSharePath);
            } else {
                DialogUtils.shareToPlatformWithLink(platform, "", "", localSharePath, "", null);
            }
        }, throwable -> {
            // Rendering or saving threw, so nothing is shared.
        });
    }

    /**
     * Shares the saved local file only when the stored platform has id 7 and the returned URL is
     * non-empty. A null platform or any other id leaves the upload result unused apart from
     * storing the URL.
     */
    @Override
    public void uploadImageSuccess(@org.jetbrains.annotations.NotNull String aliShareUrl, @org.jetbrains.annotations.NotNull String msg) {
        this.aliShareUrl = aliShareUrl;
        if (platform != null) {
            if (platform.getId() == 7 && !TextUtils.isEmpty(this.aliShareUrl)) {
                DialogUtils.shareToPlatformWithLink(platform, "", "", localSharePath, "", null);
            }
        }
    }

    @Override
    public void uploadImageFailed(@org.jetbrains.annotations.NotNull String message) {
        ToastUtils.showToast(mContext, message);
    }

}

/*
 * Hosts an H5 activity page in a BridgeWebView that is built in code, and lets the page call
 * native actions through named bridge handlers: login, navigation, task screens and several share
 * flows. initView reads the URL extra, builds the web view, then uses the page type from H5Utils
 * to choose which header buttons or share panel to set up. Prize sharing starts with the prize
 * list the page sends. The list fills hidden share layouts, and the chosen layout is rendered to a
 * JPEG on an IO thread and handed to ShareSDK; when the language is not zh_CN the file is uploaded
 * through ActiveH5Presenter first. Login events and share-info sync tear down and rebuild the web
 * view. The flags shareEnabled, multiPrize, actionType and loginRefresh gate sharing, the back key
 * and the refresh on resume.
 */
package com.torvenia.eric.main.active.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.mob.tools.utils.ResHelper;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.click.ViewClickKt;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.common.jsbridge.BridgeWebView;
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient2;
import com.torvenia.eric.common.jsbridge.DefaultHandler;
import com.torvenia.eric.common.jsbridge.callback.JsCallback;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.active.adapter.PrizeAdapter;
import com.torvenia.eric.main.active.bean.PrizeBean;
import com.torvenia.eric.main.active.bean.TreasureHuntResultBean;
import com.torvenia.eric.main.active.h5.ActiveH5Presenter;
import com.torvenia.eric.main.auth.login.LoginManager;
import com.torvenia.eric.main.auth.payload.LoginEvent;
import com.torvenia.eric.main.auth.ui.activity.LaunchActivity;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.market.event.MarketSelectLockState;
import com.torvenia.eric.main.match.bean.MatchShareResultBean;
import com.torvenia.eric.main.mine.item.ScoreChangeEvent;
import com.torvenia.eric.main.mine.ui.activity.MyMissionActivity;
import com.torvenia.eric.main.mine.ui.activity.SignInActivity;
import com.torvenia.eric.main.widget.layoutmanager.WrapContentLinearLayoutManager;
import com.torvenia.eric.main.widget.popupwindow.TreasureHuntResultSharePopupWindow;
import com.torvenia.eric.utils.BitmapUtil;
import com.torvenia.eric.utils.CookieManagerUtils;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.FileUtils;
import com.torvenia.eric.utils.GsonUtils;
import com.torvenia.eric.utils.H5Utils;
import com.torvenia.eric.utils.ImageUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.QRCodeUtils;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.keyboard.KeyBoardUtils;
import com.torvenia.eric.utils.share.OnShareClickListener;
import com.torvenia.eric.utils.share.ShareUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as the ActiveH5Presenter view. The presenter reports share-info sync results through
 * onSyncSuccess and onSyncFailed, and image upload results through uploadImageSuccess and
 * uploadImageFailed.
 */
public class ActivePageH5Activity extends BaseActivity implements ActiveH5Presenter.IView {

    /**
     * Hint in the multi-prize share layout. PrizeAdapter's updateLoading callback shows or hides
     * it together with its _topic twin.
     */
    @BindView(R.id.share_desc_prizes)
    TextView share_desc_prizes;

    /**
     * In bindPrizeView this text drops to 10.4dip when the language is not zh_CN, which is also
     * when the QR code frame is hidden.
     */
    @BindView(R.id.dialog_share_desc)
    TextView dialog_share_desc;

    /**
     * Hidden for non-zh_CN languages, so the rendered single-prize image then carries no QR code.
     */
    @BindView(R.id.fl_qr_code)
    FrameLayout fl_qr_code;

    @BindView(R.id.dialog_share_desc_prizes)
    TextView dialog_share_desc_prizes;

    @BindView(R.id.fl_qr_code_prizes)
    FrameLayout fl_qr_code_prizes;

    /**
     * Visible only when the single prize's type is "3" or "6"; hidden for every other type.
     */
    @BindView(R.id.share_desc_prize_topic)
    TextView share_desc_prize_topic;

    @BindView(R.id.share_desc_prizes_topic)
    TextView share_desc_prizes_topic;

    /**
     * Each single-prize view ending in _topic is a twin that bindPrizeView fills from the same
     * PrizeBean. The twins take their tier and price labels from string resources, while the plain
     * views use fixed text.
     */
    @BindView(R.id.tv_name_topic)
    TextView tv_name_topic;

    @BindView(R.id.tv_price_topic)
    TextView tv_price_topic;

    @BindView(R.id.tv_gold_topic)
    TextView tv_gold_topic;

    @BindView(R.id.prize_image_layout_topic)
    RelativeLayout prize_image_layout_topic;

    /**
     * bindPrizeView keeps exactly one of prize_image_layout and prize_image visible, chosen by the
     * prize type.
     */
    @BindView(R.id.prize_image_layout)
    RelativeLayout prize_image_layout;

    @BindView(R.id.share_desc_prize)
    TextView share_desc_prize;

    @BindView(R.id.tvTitle_topic)
    ImageView tvTitle_topic;

    @BindView(R.id.tvTitle_prizes_topic)
    ImageView tvTitle_prizes_topic;

    /**
     * Replaced by the English title image when the language is not zh_CN.
     */
    @BindView(R.id.ivPrizeTitle)
    ImageView ivPrizeTitle;

    @BindView(R.id.tvTitle_prizes)
    ImageView tvTitle_prizes;

    /**
     * Container for the BridgeWebView created in initWebView. releaseWebView empties it.
     */
    @BindView(R.id.point_h5_rl)
    RelativeLayout mWebRl;
    private static final String TAG2 = "ActivePageH5Activity";
    /**
     * Created in code rather than bound. It is null between releaseWebView and the next
     * initWebView, which is why later callbacks check it before use.
     */
    BridgeWebView webView;
    /**
     * Takes its progress from onProgressChanged and is hidden once the page commits or finishes
     * loading.
     */
    @BindView(com.torvenia.esports.R.id.load_progress)
    ProgressBar mLoadingBar;

    /**
     * Created in initView. It syncs share info after an activity share and uploads rendered share
     * images.
     */
    private ActiveH5Presenter activeH5Presenter;

    /**
     * Intent extra key that start() writes and initView reads.
     */
    public static final String EXTRA_URL_PATH = "UrlPath";

    /**
     * showActivityShareDialog fills these share fields from the page's JSON. They live in fields
     * so the share listener callbacks can read the same event id and type later.
     */
    private String shareTitle = "";
    private String shareText = "";
    private String shareImg = "";
    private String shareEventId = "";
    private String shareEventType = "";
    /**
     * Set by the popViewAnswer handler. The values "notFinish" and "notShare" make the back key
     * show a confirm dialog instead of leaving. A successful activity share clears it.
     */
    private String actionType = "";

    /**
     * initView overwrites this with the intent extra, or with "" when the extra is absent. The
     * result is used for cookies, loading, the page type and as the link in the activity share
     * dialog.
     */
    private String url = "https://www.esports-portal.example";

    @BindView(com.torvenia.esports.R.id.ivBack)
    ImageView ivBack;

    @BindView(com.torvenia.esports.R.id.tvTitle)
    TextView tvTitle;

    /**
     * Shown, together with ivRight1, only for page type 3.
     */
    @BindView(com.torvenia.esports.R.id.ivRight)
    ImageView ivRight;

    @BindView(R.id.ivRight1)
    ImageView ivRight1;

    /**
     * Shown only for page type 6.
     */
    @BindView(com.torvenia.esports.R.id.tvRight)
    TextView tvRight;

    /**
     * Prize-share panel. awardShare makes it visible; cancel, or a tap on a platform while sharing
     * is enabled, makes it INVISIBLE.
     */
    @BindView(R.id.ll_share)
    LinearLayout shareLayout;

    /**
     * Horizontal list of share platforms, built in showPermission.
     */
    @BindView(com.torvenia.esports.R.id.rv)
    RecyclerView recyclerView;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Path of the last rendered share JPEG. The file that gets shared is always read from this
     * field, including after an upload.
     */
    private String shareImagePath;

    private String callbackUrl;

    /**
     * The last list received by the awardShare handler.
     */
    private List<PrizeBean> prizeList;

    //单个奖品
    private PrizeBean singlePrize;

    //多个奖品
    private PrizeAdapter prizeAdapter;

    /**
     * awardShare gives this an empty click listener, so taps on it are consumed and do nothing.
     */
    @BindView(R.id.transview)
    ImageView transview;

    /**
     * Bitmap rendered from the share layout on an IO thread. Its hashCode names the saved JPEG.
     */
    private Bitmap shareBitmap;
    /**
     * Platform picked in the share panel. It is kept because uploadImageSuccess arrives later and
     * must share to the same platform.
     */
    private Platform sharePlatform;

    /**
     * Receives the generated QR bitmap, for zh_CN only.
     */
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;

    @BindView(R.id.iv_qr_code_prizes)
    ImageView iv_qr_code_prizes;

    @BindView(R.id.prize_image)
    ImageView prize_image;

    @BindView(R.id.share_roll_one_img)
    ImageView share_roll_one_img;

    @BindView(com.torvenia.esports.R.id.tv_name)
    TextView tv_name;

    @BindView(com.torvenia.esports.R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_gold)
    TextView tv_gold;

    /**
     * Root of the single-prize share layout. It is rendered to an image when multiPrize is false.
     */
    @BindView(R.id.ll_jack_prize_content)
    LinearLayout ll_jack_prize_content;

    @BindView(R.id.ll_jack_prize_content_topic)
    LinearLayout ll_jack_prize_content_topic;

    /**
     * Root of the multi-prize share layout. It is rendered to an image when multiPrize is true.
     */
    @BindView(R.id.ll_jack_pot_prizes_content)
    LinearLayout ll_jack_pot_prizes_content;

    @BindView(R.id.ll_jack_pot_prizes_content_topic)
    LinearLayout ll_jack_pot_prizes_content_topic;

    /**
     * Both grids share one PrizeAdapter instance, created in bindPrizeList.
     */
    @BindView(R.id.jack_prize_grid)
    GridView jack_prize_grid;

    @BindView(R.id.prize_image_topic)
    ImageView prize_image_topic;

    @BindView(R.id.share_roll_one_img_topic)
    ImageView share_roll_one_img_topic;

    @BindView(R.id.jack_prize_grid_topic)
    GridView jack_prize_grid_topic;

    /**
     * Gates the share panel: until it is true, tapping a platform only shows a toast. Any finished
     * Glide target sets it, and the PrizeAdapter callback can set it either way.
     */
    private boolean shareEnabled = false;

    /**
     * Chooses which layout gets rendered. It is set from the size of the awardShare list; an empty
     * list leaves the previous value.
     */
    private boolean multiPrize = false;

    /**
     * Set on ScoreChangeEvent, and true only when the page type is 1. While it is true, onResume
     * asks the page to refresh.
     */
    private boolean loginRefresh = false;

    /**
     * From H5Utils.getH5PageType(url). Type 1 builds the share panel, type 3 shows the two
     * treasure buttons, type 6 shows the strategy link, and any other value adds nothing.
     */
    private int h5PageType = 0;

    /**
     * Passed to the login dialog helper so that onActivityResult can open the screen the user
     * asked for once login succeeds.
     */
    private static final int REQUEST_CODE_MISSION = 1000;
    private static final int REQUEST_CODE_SIGN_IN = 1001;

    /**
     * Every navigation through start() stacks a new instance of this activity. jumpTo and the
     * header buttons all use it.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ActivePageH5Activity.class);
        intent.putExtra(EXTRA_URL_PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_active_h5;
    }

    @Override
    protected void setupStatusBar() {
        StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
    }

    @Override
    protected void initView() {
        // The presenter is created first because the share and upload callbacks later depend on
        // it.
        activeH5Presenter = new ActiveH5Presenter(this);
        setPresenter(activeH5Presenter);

        url = getIntent().getStringExtra(EXTRA_URL_PATH);

        //banner没有URL的情况
        if (url == null) {
            // An empty string keeps Uri.parse, H5Utils and loadUrl from receiving null.
            url = "";
        }

        // The web view must exist before the keyboard listener below, which dereferences webView.
        // This call also starts the page load immediately.
        initWebView();
        initBackButton();

        h5PageType = H5Utils.getH5PageType(url);
        Log.e(TAG2, "webUrl path: " + Uri.parse(url).getPath());

        // Only types 1, 3 and 6 add UI. For example, a URL typed as 6 gets the tvRight link and no
        // share panel.
        switch (h5PageType) {
            case 1:
                showPermission();
                break;
            case 3:
                ivRight.setVisibility(View.VISIBLE);
                ivRight1.setVisibility(View.VISIBLE);
                // The 800 ms value is the interval passed to ViewClickKt's single-click helper for
                // each header button.
                ViewClickKt.setOnClickSingleListener(ivRight, this::onTreasureRuleClick, 800L);
                ViewClickKt.setOnClickSingleListener(ivRight1, this::onMyTreasureClick, 800L);
                break;
            case 6:
                tvRight.setVisibility(View.VISIBLE);
                ViewClickKt.setOnClickSingleListener(tvRight, this::onTreasureStrategyClick, 800L);
                break;
            default:
                break;
        }

        // When the soft keyboard hides, the page is told through the keyCardDownHidden handler.
        // webView is read when the callback fires, so after a rebuild the message goes to the new
        // instance.
        KeyBoardUtils.Companion.addOnSoftKeyBoardVisibleListener(this, (keyBoardVisible, softKeyBoardHeight) -> {
            if (!keyBoardVisible) {
                webView.callHandler("keyCardDownHidden", null, null);
            }
        });
    }

    /**
     * Opens the rule page without a login check, unlike the two handlers below.
     */
    private void onTreasureRuleClick(View v) {
        start(ActivePageH5Activity.this, H5Utils.getTreasureRuleUrl());
    }

    /**
     * The page opens only when DialogUtils.isNeedGoLogin returns false.
     */
    private void onMyTreasureClick(View v) {
        if (!DialogUtils.isNeedGoLogin(ActivePageH5Activity.this)) {
            start(ActivePageH5Activity.this, H5Utils.getMyTreasureUrl());
        }
    }

    private void onTreasureStrategyClick(View v) {
        if (!DialogUtils.isNeedGoLogin(ActivePageH5Activity.this)) {
            start(ActivePageH5Activity.this, H5Utils.getTreasureStrategyUrl());
        }
    }

    /**
     * Builds the share-platform row from ShareSDK's platform list. With language zh_CN it keeps
     * platforms whose id is at most 5; otherwise it keeps only id 7. For example, ids 1 through 9
     * give ids 1 to 5 under zh_CN and just 7 elsewhere.
     */
    private void showPermission() {
        List<Object> shareList = new ArrayList<>();
        Platform[] list = ShareSDK.getPlatformList();

        if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
            for (Platform stringObjectHashMap : list) {
                if (stringObjectHashMap.getId() <= 5) {
                    shareList.add(stringObjectHashMap);
                }
            }
        } else {
            for (Platform stringObjectHashMap : list) {
                if (stringObjectHashMap.getId() == 7) {
                    shareList.add(stringObjectHashMap);
                }
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The horizontal WrapContentLinearLayoutManager is set last, so it is the manager in
        // effect.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.layout_show_share_item, shareList) {


            @Override
            protected void convert(BaseViewHolder helper, Object item) {

                // The first item gets an 11.31dp left margin and the last a matching right margin,
                // insetting the row from both edges. A one-item list only gets the left margin,
                // because the first branch wins.
                if(helper.getAdapterPosition()==0){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(DensityUtil.dpToPx(11.31f), 0, 0, 0);
                    helper.itemView.setLayoutParams(layoutParams);
                }else if(helper.getAdapterPosition()==shareList.size()-1){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, DensityUtil.dpToPx(11.31f), 0);
                    helper.itemView.setLayoutParams(layoutParams);
                }
                ImageView iv = helper.getView(R.id.iv_share);
                TextView tv = helper.getView(R.id.view11);
                Platform stringObjectHashMap = (Platform) item;
                // The lower-cased platform name builds the resource names
                // "ssdk_oks_classic_<name>" and "ssdk_<name>", which ResHelper resolves for the
                // icon and label.
                String name = stringObjectHashMap.getName().toLowerCase();
                iv.setImageResource(ResHelper.getBitmapRes(iv.getContext(), "ssdk_oks_classic_" + name));
                tv.setText(ResHelper.getStringRes(tv.getContext(), "ssdk_" + name));

                helper.itemView.setOnClickListener(v -> onShareItemClick(stringObjectHashMap, v));
            }

            // When sharing is enabled, this hides the panel, tells the page cancelShare, and
            // renders the multi- or single-prize layout according to multiPrize. Otherwise only a
            // toast appears and the panel stays open.
            private void onShareItemClick(Platform stringObjectHashMap, View v) {
                if (multiPrize) {
                    if (shareEnabled) {
                        shareLayout.setVisibility(View.INVISIBLE);
                        webView.callHandler("cancelShare", null, null);
                        shareToPlatform(stringObjectHashMap, ll_jack_pot_prizes_content);
                    } else {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.roll_dialog_get_share_image));
                    }
                } else {
                    if (shareEnabled) {
                        shareLayout.setVisibility(View.INVISIBLE);
                        webView.callHandler("cancelShare", null, null);
                        shareToPlatform(stringObjectHashMap, ll_jack_prize_content);
                    } else {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.roll_dialog_get_share_image));
                    }
                }
                // The channel click is tracked on every tap, whether or not the share went ahead.
                Map<String, String> properties = new HashMap<>();
                properties.put("Share_Channel", stringObjectHashMap.getName());
                AnalyticsTracker.trackWithValueAndProperties("App_Lottery_Award_Share_Channel_Click", "", properties);
            }
        });

        tvCancel.setOnClickListener(this::onShareCancelClick);
    }

    /**
     * INVISIBLE keeps the panel's space in the layout. The page is told through cancelShare, as
     * when a platform is picked.
     */
    private void onShareCancelClick(View v) {
        shareLayout.setVisibility(View.INVISIBLE);
        webView.callHandler("cancelShare", null, null);
    }

    private void initBackButton() {
        ivBack.setOnClickListener(this::onBackClick);
    }

    /**
     * Sends the header arrow through the activity's back handling instead of finishing directly.
     */
    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Builds a new match-parent BridgeWebView, adds it to mWebRl and starts loading. Because every
     * call adds a new view, rebuilds call releaseWebView first.
     */
    private void initWebView() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new BridgeWebView(this);
        webView.setLayoutParams(params);
        mWebRl.addView(webView);
        loadWebPage();
    }

    /**
     * The language is sent twice, as a custom "lang" header and as Accept-Language. Cookies are
     * written for url before loadUrl, so the first request carries them.
     */
    private void loadWebPage() {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("lang", AppApplication.language);
        extraHeaders.put("Accept-Language", AppApplication.language);

        // setAcceptThirdPartyCookies exists only from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        CookieManagerUtils.setCookies(webView.getContext(), url);

        webView.loadUrl(url, extraHeaders);
        Log.e(TAG2, "webUrl: " + url);

        // The title and loading bar are updated both on commit-visible and on finish, whichever
        // arrives first.
        webView.setWebViewClient(new BridgeWebViewClient2(webView) {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                tvTitle.setText(view.getTitle());
                mLoadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                tvTitle.setText(view.getTitle());
                mLoadingBar.setVisibility(View.GONE);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (failingUrl.equals(webView.getUrl())) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.isForMainFrame()) {
                    }
                }
            }
        });
        // Only http and https downloads are passed to an external ACTION_VIEW intent; other
        // schemes are ignored. The lambda's url parameter shadows the field.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mLoadingBar.setProgress(newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header title follows the page title as soon as the page reports it.
                tvTitle.setText(title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin with no prompt. Passing retain as false means
                // the grant is not remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // Messages with no registered name go to DefaultHandler.
        webView.setDefaultHandler(new DefaultHandler());
        // goLogin and goAndroidLogin behave the same and ignore their payload.
        webView.registerHandler("goLogin", (data, callback) -> {
            LoginManager.getInstance().requireLogin(ActivePageH5Activity.this);
        });

        webView.registerHandler("goAndroidLogin", (data, callback) -> {
            LoginManager.getInstance().requireLogin(ActivePageH5Activity.this);
        });

        // Stores the payload's "type" as actionType. Malformed JSON, or a missing key, leaves the
        // previous value.
        webView.registerHandler("popViewAnswer", (data, callback) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                actionType = jsonObject.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        });

        // popShareModal and popShareNewModal both open the same activity share dialog.
        webView.registerHandler("popShareModal", (data, callback) -> {
            showActivityShareDialog(data);
        });

        webView.registerHandler("popShareNewModal", (data, callback) -> {
            showActivityShareDialog(data);
        });

        // Expects {"url": "..."} and opens it in a new instance of this activity. A missing or
        // empty url does nothing.
        webView.registerHandler("jumpTo", (data, callback) -> {
            Map<String, String> jumpTo = GsonUtils.fromJson(data, new TypeToken<Map<String, String>>() {
            }.getType());
            if (jumpTo != null && !TextUtils.isEmpty(jumpTo.get("url"))) {
                start(ActivePageH5Activity.this, jumpTo.get("url"));
            }
        });

        // {"toSignIn": true} opens sign-in; anything else, including false, a missing key or
        // unparsable data, opens missions. When login is needed first, the request code lets
        // onActivityResult finish the trip.
        webView.registerHandler("goTaskAction", (data, callback) -> {
            Map<String, Boolean> jumpType = GsonUtils.fromJson(data, new TypeToken<Map<String, Boolean>>() {
            }.getType());
            if (jumpType != null && jumpType.get("toSignIn") != null
                    && jumpType.get("toSignIn")) {
                if (!DialogUtils.isNeedShowLoginDialogWithRequestCode(ActivePageH5Activity.this, REQUEST_CODE_SIGN_IN)) {
                    SignInActivity.startActivity(ActivePageH5Activity.this);
                    Map<String, String> properties = new HashMap<>();
                    properties.put("Page_Location_Name", "积分夺宝");
                    AnalyticsTracker.trackWithProperties("App_QDXQY_YMLL", properties);
                }
            } else {
                if (!DialogUtils.isNeedShowLoginDialogWithRequestCode(ActivePageH5Activity.this, REQUEST_CODE_MISSION)) {
                    MyMissionActivity.startActivity(ActivePageH5Activity.this);
                }
            }
        });

        // Maps selectedIndex "0" to "4" onto a main tab; for example, "2" opens "matches". Any
        // other string leaves index1 at -1, and nothing opens.
        webView.registerHandler("switchTabBarIndex", (data, callback) -> {
            Map<String, String> index = GsonUtils.fromJson(data, new TypeToken<Map<String, String>>() {
            }.getType());
            if (index != null && index.get("selectedIndex") != null) {
                String selectedIndex = index.get("selectedIndex");
                int index1 = -1;
                switch (selectedIndex) {
                    case "0":
                        index1 = 0;
                        break;
                    case "1":
                        index1 = 1;
                        break;
                    case "2":
                        index1 = 2;
                        break;
                    case "3":
                        index1 = 3;
                        break;
                    case "4":
                        index1 = 4;
                        break;
                    default:
                        break;
                }
                switch (index1) {
                    case 0:
                        MainActivity.startToMainActivity(this, "news");
                        // When isPointsActive is "true", a tip toast appears at most once per
                        // calendar day and at most three times in total. Both counters are kept in
                        // SPUtils. For example, with count 2 and the last tip shown yesterday, it
                        // shows and count becomes 3, so it never shows again.
                        if ("true".equals(index.get("isPointsActive"))) {
                            int count = SPUtils.getInt("news_active_tips_count", 0);
                            if (count < 3) {
                                long time = SPUtils.getLong("news_active_tips_last_time", 0);
                                // A stored time of 0 means the tip has never been shown.
                                if (time == 0 || !DateUtils.isToday(time)) {
                                    SPUtils.put("news_active_tips_last_time", System.currentTimeMillis());
                                    SPUtils.put("news_active_tips_count", count + 1);
                                    String string = getString(R.string.points_active_tips);
                                    ToastUtils.showToast(this, string);
                                }
                            }
                        }
                        break;
                    case 1:
                        MainActivity.startToMainActivity(this, "community");
                        break;
                    case 2:
                        MainActivity.startToMainActivity(this, "matches");
                        break;
                    case 3:
                        MainActivity.startToMainActivity(this, "prediction");
                        break;
                    case 4:
                        MainActivity.startToMainActivity(this, "user");
                        break;
                    default:
                        break;
                }
            }
        });

        // Reads title, desc, url, img, copyLink, shareType, dialog and shareAction from the
        // payload. action is 4 unless shareAction is "image" (any case), which makes it 2; the
        // value goes to ShareUtils.
        webView.registerHandler("shareAction", (data, callback) -> {
            Map<String, String> paramMap = GsonUtils.fromJson(data, new TypeToken<Map<String, String>>() {
            }.getType());
            Logger.d(TAG2, "shareAction data: " + data);
            if (paramMap != null) {
                String title = paramMap.get("title");
                String content = paramMap.get("desc");
                String pagePath = paramMap.get("url");
                String imgUrl = paramMap.get("img");
                String copyLink = paramMap.get("copyLink");
                String shareType = paramMap.get("shareType");
                String dialog = paramMap.get("dialog");
                String shareAction = paramMap.get("shareAction");

                int action = 4;
                if ("image".equalsIgnoreCase(shareAction)) {
                    action = 2;
                }

                // Reports the result to the page as shareCallbackState with a success flag; only
                // completion also shows a toast. webView is checked because it may have been
                // released before the share returns.
                PlatformActionListener listener = new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtils.showToast(ActivePageH5Activity.this, getString(R.string.ssdk_oks_share_completed));
                        MatchShareResultBean shareResultBean = new MatchShareResultBean();
                        shareResultBean.setSuccess(true);
                        if (webView != null) {
                            webView.callHandler("shareCallbackState", GsonUtils.toJson(shareResultBean), null);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        MatchShareResultBean shareResultBean = new MatchShareResultBean();
                        shareResultBean.setSuccess(false);
                        if (webView != null) {
                            webView.callHandler("shareCallbackState", GsonUtils.toJson(shareResultBean), null);
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        MatchShareResultBean shareResultBean = new MatchShareResultBean();
                        shareResultBean.setSuccess(false);
                        if (webView != null) {
                            webView.callHandler("shareCallbackState", GsonUtils.toJson(shareResultBean), null);
                        }
                    }
                };
                int type = -1;
                // A null shareType is switched as "", because a switch on a null String throws
                // NullPointerException. "invitees" maps to 0, "hundred" to 1, and everything else
                // to -1.
                switch (shareType == null ? "" : shareType) {
                    case "invitees":
                        type = 0;
                        break;
                    case "hundred":
                        type = 1;
                        break;
                }
                // The type picks which tracker records the chosen channel; -1 falls to the general
                // tracker.
                OnShareClickListener onShareClickListener = null;
                switch (type) {
                    case 0:
                        onShareClickListener = channelName -> trackYqxyhShareChannel(channelName);
                        break;
                    case 1:
                        onShareClickListener = channelName -> trackYydbShareChannel(channelName);
                        break;
                    default:
                        onShareClickListener = channelName -> trackHdfxShareChannel(channelName);
                        break;
                }
                // When dialog is "true" (any case), the content share dialog runs with action and
                // 1. Otherwise the plain share dialog receives shareType instead.
                if ("true".equalsIgnoreCase(dialog)) {

                    ShareUtils.showContentShareDialog(ActivePageH5Activity.this, action, 1
                            , title, content, pagePath, imgUrl, listener, onShareClickListener);
                } else {
                    ShareUtils.showShareDialog(ActivePageH5Activity.this, title, content, pagePath, imgUrl, shareType
                            , listener, onShareClickListener);
                }
            }
        });

        // Expects {"data": [prizes]}. One prize selects the single layout, more than one selects
        // the multi layout, and an empty list leaves multiPrize unchanged. The views are then
        // bound and the panel shown.
        webView.registerHandler("awardShare", (data, callback) -> {
            Map<String, List<PrizeBean>> paramMap = GsonUtils.fromJson(data, new TypeToken<Map<String, List<PrizeBean>>>() {
            }.getType());

            if (paramMap != null && paramMap.get("data") != null) {
                prizeList = paramMap.get("data");
                // Only this branch updates singlePrize, so a later multi-prize list leaves the old
                // single prize in place.
                if (prizeList.size() == 1) {//单奖品布局
                    multiPrize = false;
                    singlePrize = prizeList.get(0);
                } else if (prizeList.size() > 1) {//多奖品布局
                    multiPrize = true;
                }

                if (multiPrize) {
                    bindPrizeList(prizeList);
                } else if (singlePrize != null) {
                    bindPrizeView(singlePrize);
                }
                shareLayout.setVisibility(View.VISIBLE);

                transview.setOnClickListener(this::onTransviewClick);
            }
            // This click event is tracked even when the payload has no data.
            AnalyticsTracker.onEvent("App_Lottery_Award_Share_Click");
        });


        //免费抽奖已使用，发送锁定状态事件
        webView.registerHandler("freeLotteryUsed", (String data, JsCallback callback) -> {
            // The payload is ignored; each call posts a new event with selected set to true.
            MarketSelectLockState marketSelectLockState = new MarketSelectLockState();
            marketSelectLockState.setSelected(true);
            ApiManager.getEventBus().post(marketSelectLockState);
        });

        //调起宝箱猎人分享
        webView.registerHandler("toShareLotteryAward", (data, callback) -> {
            // Parses the payload into TreasureHuntResultBean and shows the result popup over
            // mWebRl. Only a completed share dismisses the popup; an error or cancel leaves it
            // open.
            TreasureHuntResultBean shareResultBean = GsonUtils.fromJson(data, TreasureHuntResultBean.class);
            if (shareResultBean != null) {
                TreasureHuntResultSharePopupWindow pop = new TreasureHuntResultSharePopupWindow(ActivePageH5Activity.this, shareResultBean);
                pop.setListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtils.showToast(ActivePageH5Activity.this, getString(R.string.ssdk_oks_share_completed));
                        pop.dismiss();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                pop.showAtLocation(mWebRl, 48, 0, 0);

            }
        });
    }

    /**
     * Each static tracker sends the channel under "Share_Channel" to its own event. The shareType
     * in shareAction chooses among them.
     */
    private static void trackYqxyhShareChannel(String channelName) {
        Map<String, String> properties = new HashMap<>();
        properties.put("Share_Channel", channelName);
        AnalyticsTracker.trackWithProperties("App_lottery_YQXYH_YSDJ_FX", properties);
    }

    private static void trackYydbShareChannel(String channelName) {
        Map<String, String> properties = new HashMap<>();
        properties.put("Share_Channel", channelName);
        AnalyticsTracker.trackWithProperties("H5_YYDB_YQHY_FXQD_YSDJ", properties);
    }

    private static void trackHdfxShareChannel(String channelName) {
        Map<String, String> properties = new HashMap<>();
        properties.put("Share_Channel", channelName);
        AnalyticsTracker.trackWithProperties("APP_HDFX_YSDJ", properties);
    }

    /**
     * Parses the page payload into the share fields, then tracks the window open and shows the
     * image share dialog. shareDirect starts true, so when the JSON fails to parse or lacks
     * "type", the previous field values are used with shareDirect true.
     */
    private void showActivityShareDialog(String data) {
        Logger.d("TAG", " 1111111111111111111111 ： " + data);
        try {

            boolean shareDirect = true;

            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // getString throws JSONException for any missing key. The outer catch then skips the
            // dialog entirely, and fields read before the failure keep their new values.
            if (jsonObject != null && !jsonObject.isNull("type")) {
                shareTitle = jsonObject.getString("shareTitle");

                // 分享标题为空时，填入默认标题
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = getString(R.string.v_287_active_share_title);
                }

                shareImg = jsonObject.getString("shareImg");
                shareText = jsonObject.getString("shareText");
                shareEventId = jsonObject.getString("eventId");
                shareEventType = jsonObject.getString("eventType");
                String type = jsonObject.getString("type");

                Logger.d("TAG", " 1111111111111111111111 mShare ：Title " + shareTitle);
                Logger.d("TAG", " 1111111111111111111111 mShareBitmap ： " + shareImg);
                Logger.d("TAG", " 1111111111111111111111 mShareEventId ： " + shareEventId);
                Logger.d("TAG", " 1111111111111111111111 mShareEventType ： " + shareEventType);
                Logger.d("TAG", " 1111111111111111111111 mShareContent ： " + shareText);
                Logger.d("TAG", " 1111111111111111111111 type ： " + type);

                // 分享类型 是否为链接
                if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("link")) {
                    // For example, type "link" keeps shareDirect true, while "image" or "" makes
                    // it false.
                    shareDirect = true;
                } else {
                    shareDirect = false;
                }

            }

            // This is tracked even when the payload could not be parsed.
            Map<String, String> properties = new HashMap<>();
            properties.put("share_activity_channel", shareEventType);
            AnalyticsTracker.trackWithValueAndProperties("Event_Prophet_Share_Window_Open", "", properties);
            // The page's own url field is passed as the link to share.
            DialogUtils.showActivityImgShareDialog(this, shareEventType, shareTitle, shareText, shareImg, url, shareDirect, new PlatformActionListener() {

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                    // The presenter reports the sync result to onSyncSuccess or onSyncFailed, and
                    // both rebuild the web view. actionType is cleared so the back key stops
                    // showing the confirm dialog.
                    activeH5Presenter.syncShareInfo(shareEventId, shareEventType);

                    Map<String, String> properties = new HashMap<>();
                    properties.put("share_channel", platform.getName());
                    properties.put("share_activity_channel", shareEventType);
                    AnalyticsTracker.trackWithValueAndProperties("mvp_share_success", "", properties);
                    actionType = "";
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                    // A missing client gets its own message; every other error gets the generic
                    // failure toast.
                    if (throwable instanceof WechatClientNotExistException) {
                        ToastUtils.showToast(ActivePageH5Activity.this, getResources().getString(R.string.ssdk_error_wechat_client_not_exist));
                    } else {
                        ToastUtils.showToast(ActivePageH5Activity.this, getResources().getString(R.string.ssdk_oks_share_failed));
                    }

                    Map<String, String> properties = new HashMap<>();
                    properties.put("share_channel", platform.getName());
                    properties.put("share_activity_channel", shareEventType);
                    AnalyticsTracker.trackWithValueAndProperties("Activity_share_fail", "", properties);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Map<String, String> properties = new HashMap<>();
                    properties.put("share_channel", platform.getName());
                    properties.put("share_activity_channel", shareEventType);

                    AnalyticsTracker.trackWithValueAndProperties("Event_Prophet_Share_Window_Cancel", "", properties);
                    ToastUtils.showToast(ActivePageH5Activity.this, getResources().getString(R.string.ssdk_oks_share_failed));
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilding reloads the page from url with fresh cookies. releaseWebView runs first so the
     * container never holds two web views.
     */
    @Override
    public void onSyncSuccess(VPModel vpModel) {
        ToastUtils.showToast(this, getResources().getString(R.string.ssdk_oks_share_completed));
        releaseWebView();
        initWebView();
    }

    /**
     * Behaves the same as success: same toast and same rebuild.
     */
    @Override
    public void onSyncFailed(String error) {
        ToastUtils.showToast(this, getResources().getString(R.string.ssdk_oks_share_completed));
        releaseWebView();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // The web view is released before super.onDestroy.
        releaseWebView();
        super.onDestroy();
    }

    /**
     * 覆盖物理按键
     */
    @Override
    public void onBackPressedSupport() {
        // The actionType check ignores case. The boolean tells the dialog whether this is the
        // "notShare" case, and confirming sets result 200 and finishes.
        if (actionType.equalsIgnoreCase("notFinish") || actionType.equalsIgnoreCase("notShare")) {
            DialogUtils.showActivityNotFinishDialog(this, new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    setResult(200);
                    finish();
                }
            }, actionType.equalsIgnoreCase("notShare"));
        } else {
            // Otherwise the web history is walked back first, and the activity finishes with
            // result 200 once there is no history.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                setResult(200);
                finish();
            }
        }
    }

    /**
     * After login the web view is rebuilt, so the reload carries the logged-in cookies.
     */
    @Subscribe
    public void onEventMainThread(LoginEvent loginEvent) {
        releaseWebView();
        initWebView();
    }

    @Subscribe
    public void onEventMainThread(ScoreChangeEvent event) {
        // This assignment can also clear the flag, when the page type is not 1.
        loginRefresh = (h5PageType == 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the flag is set, each resume calls loginSuccessNeedRefreshAction on the page.
        if (loginRefresh && webView != null) {
            webView.callHandler("loginSuccessNeedRefreshAction", null, null);
        }
    }

    /**
     * Loads a blank page, clears history, form data and cache including disk files, detaches the
     * view from its parent, then destroys it. The view is detached before destroy. The null guard
     * makes a second call do nothing.
     */
    private void releaseWebView() {
        if (null != webView) {

            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;

            // The container is emptied so the next initWebView starts from a clean mWebRl.
            mWebRl.removeAllViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LaunchActivity's login-success result continues. The request code picks missions or
        // sign-in, and sign-in records the same analytics as the direct path in goTaskAction.
        if (resultCode == LaunchActivity.RESULT_LOGIN_SUCCESS) {
            if (requestCode == REQUEST_CODE_MISSION) {
                MyMissionActivity.startActivity(this);
            } else if (requestCode == REQUEST_CODE_SIGN_IN) {
                SignInActivity.startActivity(this);
                Map<String, String> properties = new HashMap<>();
                properties.put("Page_Location_Name", "积分夺宝");
                AnalyticsTracker.trackWithProperties("App_QDXQY_YMLL", properties);
            }
        }
    }

    /**
     * Fills both copies of the single-prize share layout. zh_CN gets a generated QR code; other
     * languages get English title images, no QR frame and smaller text. Types "3" and "6" use the
     * framed layout with name, tier and value; other types show a plain image.
     */
    private void bindPrizeView(PrizeBean singlePrize) {
        String img_url = singlePrize.getImg_url();
        String name = singlePrize.getName();
        String type = singlePrize.getType();
        String gold = singlePrize.getGold();
        String award_id = singlePrize.getAward_id();

        //分享二维码生成id
        String shareQRContent = "";

        if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
            shareQRContent = "https://a.app.qq.com/o/simple.jsp?pkgname=com.torvenia.eric&fromcase=40002";
            // This local bitmap shadows the shareBitmap field, which is left untouched.
            Bitmap shareBitmap = QRCodeUtils.generateQRCode(shareQRContent);
            if (shareBitmap != null) {
                iv_qr_code.setImageBitmap(shareBitmap);
            }
        } else {
            ivPrizeTitle.setImageResource(R.mipmap.jackpot_prize_title_en);
            tvTitle_topic.setImageResource(R.mipmap.jackpot_prize_title_en);
            fl_qr_code.setVisibility(View.GONE);
            dialog_share_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.4f);
        }

        if ("3".equals(type) || "6".equals(type)) {
            share_desc_prize.setVisibility(View.VISIBLE);
            share_desc_prize_topic.setVisibility(View.VISIBLE);
            prize_image_layout.setVisibility(View.VISIBLE);
            prize_image.setVisibility(View.GONE);
            // Each Glide load finishes in createImageTarget, which also enables sharing.
            Glide.with(this)
                    .load(ImageUtils.getCompressWebpUrl(img_url))
                    .into(createImageTarget(share_roll_one_img));

            // award_id "1", "2" or "3" sets the tier label. Any other id leaves the label's
            // previous text.
            if ("1".equals(award_id)) {
                tv_price.setText("至宝");
            } else if ("2".equals(award_id)) {
                tv_price.setText("I级饰品");
            } else if ("3".equals(award_id)) {
                tv_price.setText("II级饰品");
            }

            tv_name.setText(name);
            if (!TextUtils.isEmpty(gold)) {
                // Gold is inserted as text; for example, "500" gives "价值约 500P".
                tv_gold.setText(String.format("价值约 %sP", gold));
            }

            prize_image_layout_topic.setVisibility(View.VISIBLE);
            prize_image_topic.setVisibility(View.GONE);
            Glide.with(this)
                    .load(ImageUtils.getCompressWebpUrl(img_url))
                    .into(createImageTarget(share_roll_one_img_topic));

            if ("1".equals(award_id)) {
                tv_price_topic.setText(getString(R.string.jack_pot_prize_name1));
            } else if ("2".equals(award_id)) {
                tv_price_topic.setText(getString(R.string.jack_pot_prize_name2));
            } else if ("3".equals(award_id)) {
                tv_price_topic.setText(getString(R.string.jack_pot_prize_name3));
            }

            tv_name_topic.setText(name);
            if (!TextUtils.isEmpty(gold)) {
                // The localized format receives Integer.valueOf(gold), so here gold is parsed as a
                // decimal integer string.
                tv_gold_topic.setText(String.format(getString(R.string.jack_pot_prize_price_text), Integer.valueOf(gold)));
            }
        } else {
            share_desc_prize.setVisibility(View.GONE);
            share_desc_prize_topic.setVisibility(View.GONE);
            prize_image.setVisibility(View.VISIBLE);
            prize_image_layout.setVisibility(View.GONE);
            Glide.with(this)
                    .load(ImageUtils.getCompressWebpUrl(img_url))
                    .into(createImageTarget(prize_image));

            prize_image_topic.setVisibility(View.VISIBLE);
            prize_image_layout_topic.setVisibility(View.GONE);
            Glide.with(this)
                    .load(ImageUtils.getCompressWebpUrl(img_url))
                    .into(createImageTarget(prize_image_topic));
        }
    }

    /**
     * Fills the multi-prize layouts with the same language branch as bindPrizeView. One
     * PrizeAdapter backs both grids, and its callback drives shareEnabled and the hint visibility.
     */
    private void bindPrizeList(List<PrizeBean> listData) {

        //分享二维码生成id
        String shareQRContent = "";
        if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
            shareQRContent = "https://a.app.qq.com/o/simple.jsp?pkgname=com.torvenia.eric&fromcase=40002";
            Bitmap shareBitmap = QRCodeUtils.generateQRCode(shareQRContent);
            if (shareBitmap != null) {
                iv_qr_code_prizes.setImageBitmap(shareBitmap);
            }
        } else {
            tvTitle_prizes.setImageResource(R.mipmap.jackpot_prize_title_en);
            tvTitle_prizes_topic.setImageResource(R.mipmap.jackpot_prize_title_en);
            fl_qr_code_prizes.setVisibility(View.GONE);
            dialog_share_desc_prizes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.4f);
        }

        PrizeAdapter.PrizeCallback callback = new PrizeAdapter.PrizeCallback() {
            @Override
            public void updateLoading(boolean enabled, boolean show) {
                shareEnabled = enabled;
                if (show) {
                    share_desc_prizes.setVisibility(View.VISIBLE);
                    share_desc_prizes_topic.setVisibility(View.VISIBLE);
                } else {
                    share_desc_prizes.setVisibility(View.GONE);
                    share_desc_prizes_topic.setVisibility(View.GONE);
                }
            }
        };

        prizeAdapter = new PrizeAdapter(this, listData, callback);
        jack_prize_grid.setAdapter(prizeAdapter);
        jack_prize_grid_topic.setAdapter(prizeAdapter);
    }


    /**
     * Uses a raw SimpleTarget and casts the loaded object to Drawable. Any single finished load
     * sets shareEnabled, even if the other copy's image is still loading.
     */
    private SimpleTarget createImageTarget(ImageView imageView) {
        SimpleTarget target = new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object object, @Nullable Transition transition) {
                imageView.setImageDrawable((Drawable) object);
                shareEnabled = true;
            }
        };
        return target;
    }

    /**
     * Remembers the platform, then renders and saves the layout on an IO thread and delivers the
     * path on the main thread. Errors are swallowed, and a failed save completes with no path, so
     * nothing is shared in either case.
     */
    public void shareToPlatform(Platform platform, LinearLayout shareView) {
        sharePlatform = platform;
        Observable.create(subscriber -> saveLayoutBitmap(shareView, subscriber))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> shareLayoutAsImage(platform, (String) path), throwable -> {
                    // Rendering or saving threw, so nothing is shared.
                });
    }

    private void saveLayoutBitmap(LinearLayout layout, Subscriber subscriber) {
        shareBitmap = BitmapUtil.convertBitmap(layout);
        // The file is named by the bitmap's hashCode under FileUtils' directory; a hash of 123456
        // gives ".../123456.jpg".
        String filePath = FileUtils.getFilePath(AppApplication.getAppContext()) + "/" + shareBitmap.hashCode() + ".jpg";
        if (BitmapUtil.saveBitmap(shareBitmap, filePath)) {
            subscriber.onNext(filePath);
        } else {
            subscriber.onCompleted();
        }
    }

    /**
     * zh_CN shares the local file at once. Other languages upload it first, and the share then
     * happens in uploadImageSuccess. Title, text and link are passed empty.
     */
    private void shareLayoutAsImage(Platform platform, String imagePath) {
        shareImagePath = imagePath;
        if (!AppApplication.language.equalsIgnoreCase("zh_CN")) {
            activeH5Presenter.uploadImage(imagePath);
        } else {
            DialogUtils.shareToPlatformWithLink(platform, "", "", shareImagePath, "", null);
        }
    }

    @Override
    public void uploadImageSuccess(@NonNull String localPath, @NonNull String imagePath) {
        // The upload's localPath is stored in callbackUrl, but the image shared is still the local
        // file in shareImagePath, sent to the platform saved earlier.
        callbackUrl = localPath;
        DialogUtils.shareToPlatformWithLink(sharePlatform, "", "", shareImagePath, "", null);
    }

    @Override
    public void uploadImageFailed(@NonNull String errorMsg) {
        // Upload failure only shows a network error toast, and no share follows.
        Toast toast = Toast.makeText(this, getString(R.string.empty_net_error), Toast.LENGTH_SHORT);
        toast.show();
    }

    // 拦截点击，不做处理
    private void onTransviewClick(View view) {
    }

}

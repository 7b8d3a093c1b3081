/*
 * Hosts an H5 match or league page in a bridge WebView and connects the page to native screens.
 * initView adds the WebView, buildWebUrl picks webUrl from the "arg_param_type" extra and the item
 * id or parcelable item, and loadPage sets cookies and language headers, loads the page, attaches
 * a client that drives the progress bar and error layout, then registers the JS handlers. Handlers
 * parse the page's payloads and open new instances of this activity, other activities, share
 * dialogs or a chat link; shareAction reports its outcome back through "shareCallbackState".
 * webUrl and scheduleHelper are shared state: a LoginEvent reloads webUrl, which goLogin may have
 * replaced, and each back press posts scheduleHelper once scheduleRefresh has set it.
 */
package com.torvenia.eric.main.match.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.constant.ServerUrls;
import com.torvenia.eric.common.jsbridge.BridgeWebView;
import com.torvenia.eric.common.jsbridge.BridgeWebViewClient2;
import com.torvenia.eric.common.jsbridge.callback.JsCallback;
import com.torvenia.eric.common.jsbridge.callback.JsMessageHandler;
import com.torvenia.eric.main.auth.login.LoginManager;
import com.torvenia.eric.main.auth.payload.LoginEvent;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.match.bean.MatchAgainstBean;
import com.torvenia.eric.main.match.bean.MatchShareResultBean;
import com.torvenia.eric.main.match.event.ScheduleRefreshEvent;
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity;
import com.torvenia.eric.main.news.ui.activity.VideoDetailProxyLoadingActivity;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.main.widget.dialog.JoinChatDialog;
import com.torvenia.eric.main.widget.dialog.ToastDialog;
import com.torvenia.eric.main.widget.statuslayout.OnStatusChildClickListener;
import com.torvenia.eric.main.widget.statuslayout.StatusLayoutManager;
import com.torvenia.eric.utils.CookieManagerUtils;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.GameTypeUtils;
import com.torvenia.eric.utils.GsonUtils;
import com.torvenia.eric.utils.share.ShareUtils;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;
import com.torvenia.eric.utils.token.H5URLUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getLayoutId supplies the layout and initView does all setup; both override BaseActivity. Every
 * page type is shown by this one class, and in-page navigation to a sibling page starts a new
 * instance rather than reusing this one.
 */
public class MatchWebMainActivity extends BaseActivity {

    /**
     * Tag for the Log calls that print the built URL and the full-screen switches.
     */
    private static final String TAG10 = "MatchWebMainActivity";

    /**
     * Keys read by the singleDetailShare handler for the two team names that form its share
     * description.
     */
    private static final String KEY_TEAM1 = "team1";
    private static final String KEY_TEAM2 = "team2";
    private static final String KEY_BOX   = "box";
    private static final String KEY_LOGO  = "logo";

    /**
     * These values travel in the "arg_param_type" extra and are matched only by the switch in
     * buildWebUrl. They are not contiguous (4105 is followed by 4112, and 4114 by 4117), so
     * never derive one from another by arithmetic.
     */
    public static final int PAGE_TYPE_PLAYER_DATA       = 4097;
    public static final int PAGE_TYPE_SCHEDULE          = 4098;
    public static final int PAGE_TYPE_TEAM              = 4099;
    public static final int PAGE_TYPE_TEAM_SURVEY       = 4100;
    public static final int PAGE_TYPE_LEAGUE            = 4101;
    public static final int PAGE_TYPE_LEAGUE_HOT        = 4102;
    public static final int PAGE_TYPE_LEAGUE_SCORE      = 4103;
    public static final int PAGE_TYPE_LEAGUE_TEAM       = 4104;
    public static final int PAGE_TYPE_LEAGUE_TAB        = 4105;
    public static final int PAGE_TYPE_LEAGUE_INDEX      = 4112;
    public static final int PAGE_TYPE_LIVE_COVERAGE     = 4113;
    public static final int PAGE_TYPE_CSGO_COMPETITION  = 4114;
    public static final int PAGE_TYPE_LOL_COMPETITION   = 4117;
    public static final int PAGE_TYPE_DOTA_TOURNAMENT   = 4118;
    public static final int PAGE_TYPE_DOTA_RANKING      = 4119;
    public static final int PAGE_TYPE_DOTA_HISTORY      = 4120;
    public static final int PAGE_TYPE_DOTA_DATA         = 4121;

    /**
     * Bound by ButterKnife; the WebView is added to it in code and the status layout manager is
     * built on it.
     */
    @BindView(R.id.rootview)
    RelativeLayout rootView;
    /**
     * Not bound from the layout: created in initView and set to null in onDestroy, which is why
     * onBackPressedSupport and onDestroy check it for null.
     */
    BridgeWebView webView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * This binding takes its id from the com.torvenia.esports R class, not the app's own R
     * imported above.
     */
    @BindView(com.torvenia.esports.R.id.toolbar_left_imagebtn_back)
    ImageButton toolbarBack;

    /**
     * Stays null until the page calls scheduleRefresh; after that the same event object is posted
     * on every back press.
     */
    private ScheduleRefreshEvent scheduleHelper;

    private StatusLayoutManager statusLayoutManager;
    /**
     * Holds the latest capture made by weeklyShare; each call replaces the reference with a new
     * bitmap.
     */
    private Bitmap shareBitmap;

    //分享
    private String shareTitle = "";
    private String shareDesc = "";
    private String shareUrl = "";
    private String shareLogo = "";

    //统计所需
    private String itemId;
    private String gameType = "";

    /**
     * webUrl is null if pageType matches no case in buildWebUrl; it can later be replaced by
     * goLogin and is what the LoginEvent handler reloads.
     */
    private int pageType;
    private String webUrl;

    private JoinChatDialog joinChatDialog;
    private ToastDialog toastDialog;

    /**
     * Starts a page that is identified by a plain id string. It does nothing for a null context,
     * and the id is used as-is as the last path segment of the URL.
     */
    public static void launch(Context context, String itemId, int type) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, MatchWebMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("arg_param_item_id", itemId);
        bundle.putInt("arg_param_type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts a page that needs a whole match item, as PAGE_TYPE_LIVE_COVERAGE does. No
     * "arg_param_item_id" extra is put, so itemId is null on that page.
     */
    public static void launch(Context context, MatchAgainstBean item, int type) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, MatchWebMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_param_item", item);
        bundle.putInt("arg_param_type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_web_main;
    }

    @Override
    protected void initView() {
        // Fills the RelativeLayout parent; the LinearLayout constants carry the same MATCH_PARENT
        // value as any ViewGroup's.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Built in code with the application context and appended last to rootView, so in the
        // RelativeLayout it draws above the children inflated before it.
        webView = new BridgeWebView(getApplicationContext());
        webView.setLayoutParams(layoutParams);
        rootView.addView(webView);
        //加上loading加载页面
        statusLayoutManager = new StatusLayoutManager.Builder(rootView)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        // The cache mode remains on the settings after the reload, so every later
                        // load on this WebView also skips the cache.
                        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        webView.reload();
                        statusLayoutManager.showSuccessLayout();
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        webView.reload();
                        statusLayoutManager.showSuccessLayout();
                    }

                    @Override
                    public void onCustomerChildClick(View view) {

                    }
                }).build();
        // buildWebUrl must run before loadPage, which reads webUrl; the back button reads gameType
        // and itemId at click time, not here.
        buildWebUrl();
        bindToolbarBack();
        loadPage();
    }

    private void buildWebUrl() {

        // Assumes extras exist; both launch methods always put a bundle.
        Bundle bundle = getIntent().getExtras();
        pageType = bundle.getInt("arg_param_type");
        itemId = bundle.getString("arg_param_item_id");
        // Example: pageType 4112 with itemId "12" gives the match base URL plus
        // "#/league/leagueIndex/id/12/areaIdx/-1". PAGE_TYPE_TEAM and the two DOTA
        // tournament/ranking pages ignore itemId.
        switch (pageType) {
            case PAGE_TYPE_PLAYER_DATA:
                // Only the language "zh_CN", in any letter case, takes the regular base with a
                // "#/" route; every other language takes the US base and adds "/us" to the route.
                if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
                    webUrl = H5URLUtils.getH5MatchWebUrl() + "#/userdataMain/id/" + itemId;
                } else {
                    webUrl = H5URLUtils.getUSH5MatchWebUrl() + "#/us/userdataMain/id/" + itemId;
                }
                break;
            case PAGE_TYPE_SCHEDULE:
                // Pages built on the schedule base use plain path segments, while those on the
                // match base use "#/" hash routes.
                webUrl = H5URLUtils.getH5ScheduleWebUrl() + "league/competition/index/" + itemId;
                break;
            case PAGE_TYPE_TEAM:
                webUrl = H5URLUtils.getH5MatchWebUrl() + "#/team" ;
                break;
            case PAGE_TYPE_TEAM_SURVEY:
                if (AppApplication.language.equalsIgnoreCase("zh_CN")) {
                    webUrl = H5URLUtils.getH5MatchWebUrl() + "#/teamSurvey/id/" + itemId;
                } else {
                    webUrl = H5URLUtils.getUSH5MatchWebUrl() + "#/us/teamSurvey/id/" + itemId;
                }
                break;
            case PAGE_TYPE_LEAGUE:
                webUrl = H5URLUtils.getH5ScheduleWebUrl() + "league/league/index/" + itemId;
                break;
            case PAGE_TYPE_LEAGUE_HOT:
                webUrl = H5URLUtils.getH5ScheduleWebUrl() + "league/league/hot/" + itemId;
                break;
            case PAGE_TYPE_LEAGUE_SCORE:
                webUrl = H5URLUtils.getH5MatchWebUrl() + "#/league/leagueScore/id/" + itemId;
                break;
            case PAGE_TYPE_LEAGUE_TEAM:
                webUrl = H5URLUtils.getH5MatchWebUrl() + "#/league/leagueTeam/id/" + itemId;
                break;
            //赛事详情赛程标签页
            case PAGE_TYPE_LEAGUE_TAB:
                webUrl = H5URLUtils.getH5MatchWebUrl() + "#/league/leagueTab/id/" + itemId;
                break;
            //赛事详情图标首页
            case PAGE_TYPE_LEAGUE_INDEX:
                webUrl = H5URLUtils.getH5MatchWebUrl() + "#/league/leagueIndex/id/" + itemId + "/areaIdx/-1";
                break;
            //单场详情 数据/直播
            case PAGE_TYPE_LIVE_COVERAGE:
                // Requires the "arg_param_item" parcelable, with game_type a numeric string that
                // Integer.parseInt accepts. If the game parameter or link uid comes back empty,
                // webUrl is left unset for this page.
                MatchAgainstBean itemBundle = bundle.getParcelable("arg_param_item");
                String game_param = GameTypeUtils.getGameParam(Integer.parseInt(itemBundle.getGame_type()));
                gameType = itemBundle.getGame_type();
                String link_id = itemBundle.getLink_uid();
                if (!TextUtils.isEmpty(game_param) && !TextUtils.isEmpty(link_id)) {
                    webUrl = H5URLUtils.getH5ScheduleWebUrl() + "league/coverage/live/" + game_param + "/" + link_id;
                }
                break;
            //csgo单场详情页
            case PAGE_TYPE_CSGO_COMPETITION:
                webUrl = H5URLUtils.getH5ScheduleWebUrl() + "league/csgocompetition/" + itemId;
                break;
            //lol单场详情页
            case PAGE_TYPE_LOL_COMPETITION:
                webUrl = H5URLUtils.getH5ScheduleWebUrl() + "league/lolcompetition/" + itemId;
                break;
            //dota赛事
            case PAGE_TYPE_DOTA_TOURNAMENT:
                webUrl = H5URLUtils.getH5ScheduleWebUrl() + "league/tournament/DOTA2";
                break;
            //dota排行榜
            case PAGE_TYPE_DOTA_RANKING:
                webUrl = H5URLUtils.getH5ScheduleWebUrl() + "league/ranking/DOTA2";
                break;
                //dota直播Tab
            case PAGE_TYPE_DOTA_HISTORY:
                // The DOTA history and data tabs are built on a third base URL, under
                // "schedule/coverage/".
                webUrl = H5URLUtils.getMATCHScheduleWebUrl() + "schedule/coverage/history/dota/" + itemId;
                break;
                //dota数据Tab
            case PAGE_TYPE_DOTA_DATA:
                webUrl = H5URLUtils.getMATCHScheduleWebUrl() + "schedule/coverage/data/dota/" + itemId;
                break;
        }
        Log.d(TAG10, "webUrl = " + webUrl);
    }

    private void bindToolbarBack() {
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the VdsAgent analytics agent before the back action runs.
                VdsAgent.onClick(this, v);
                // Back may finish the activity, but the tracking below still runs within this same
                // click callback.
                onBackPressed();

                Map<String, String> param = new HashMap<>();
                param.put("Game_type", gameType);
                param.put("League_ID", itemId);
                AnalyticsTracker.trackWithValueAndProperties("Match_Match_Details_GoBack", "", param);
            }
        });
    }

    private void loadPage() {
        // Both headers carry the app language; they go only with this request, and the login
        // reload later sends "lang" alone.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("lang", AppApplication.language);
        extraHeaders.put("Accept-Language", AppApplication.language);
        // setAcceptThirdPartyCookies exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Cookies are written before loadUrl so that the first request already carries them.
        CookieManagerUtils.setCookies(webView.getContext(), webUrl);
        webView.loadUrl(webUrl, extraHeaders);
        // Mirrors the load to the VdsAgent agent; the real load is the call above.
        VdsAgent.loadUrl((View) webView, webUrl, extraHeaders);
        Log.e(TAG10, "webUrl: " + webUrl);
        // The client and the JS handlers are installed after loadUrl is called, in the same call,
        // before this method returns.
        webView.setWebViewClient(new BridgeWebViewClient2(webView) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows the bar only when it is GONE, so repeated page starts don't toggle it
                // again.
                if (mProgressBar != null && mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) mProgressBar, View.VISIBLE);
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                mProgressBar.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) mProgressBar, View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) mProgressBar, View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Legacy callback: acts only below API 21, and only when the failing URL equals
                // the WebView's current URL, so sub-resource failures don't replace the page with
                // the error layout.
                if (failingUrl.equals(webView.getUrl())
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP))
                    statusLayoutManager.showErrorLayout();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Newer callback: only main-frame failures show the error layout; failed images or
                // scripts are ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.isForMainFrame()) {
                        statusLayoutManager.showErrorLayout();
                    }
                }
            }
        });
        registerJsHandlers();
    }

    /**
     * Each name is called by the page with a raw string payload. Most handlers parse it as a flat
     * JSON string map and do nothing when a required key is missing or empty; none of them uses
     * the JsCallback.
     */
    private void registerJsHandlers() {
        webView.registerHandler("goLogin", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                Map<String, String> map = GsonUtils.fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
                // A non-empty "refreshUrl" on the same host as webUrl replaces webUrl, so the
                // reload after login opens that URL instead of the original one. A missing, empty
                // or other-host value keeps the current URL.
                if (map != null && !TextUtils.isEmpty(map.get("refreshUrl"))
                        && isSameHost(map.get("refreshUrl"), webUrl)) {
                    webUrl = map.get("refreshUrl");
                }
                LoginManager.getInstance().requireLogin(MatchWebMainActivity.this);
            }
        });

        // This handler and the four below each start a new instance for the same itemId with
        // another page type, stacking a new screen on top of this one.
        webView.registerHandler("clickMatchDetailHot", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                launch(MatchWebMainActivity.this, itemId, PAGE_TYPE_LEAGUE_HOT);
            }
        });

        webView.registerHandler("clickMatchDetaiBonus", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                launch(MatchWebMainActivity.this, itemId, PAGE_TYPE_LEAGUE_SCORE);
            }
        });

        webView.registerHandler("clickMatchDetaiTeams", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                launch(MatchWebMainActivity.this, itemId, PAGE_TYPE_TEAM_SURVEY);
            }
        });

        webView.registerHandler("clickMatchDetaiSchedule", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                launch(MatchWebMainActivity.this, itemId, PAGE_TYPE_LEAGUE_TAB);
            }
        });

        webView.registerHandler("clickMatchDetaiIndex", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                launch(MatchWebMainActivity.this, itemId, PAGE_TYPE_LEAGUE_INDEX);
            }
        });

        // Requires a non-empty "vid"; the video screen receives only that id.
        webView.registerHandler("matchhotVideo", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                Map<String, String> map = GsonUtils.fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null && !TextUtils.isEmpty(map.get("vid"))) {
                    String vid = map.get("vid");
                    VideoDetailProxyLoadingActivity.startActivity(MatchWebMainActivity.this, vid);
                }
            }
        });

        // The payload itself, not a JSON field, becomes the league id of the new page.
        webView.registerHandler("goLeagueDetail", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                launch(MatchWebMainActivity.this, data, PAGE_TYPE_LEAGUE);
            }
        });

        // Requires "url"; "name" may be missing and is then passed as a null title.
        webView.registerHandler("goLiveRoom", new JsMessageHandler() {

            @Override
            public void handler(String data, JsCallback callback) {
                Map<String, String> map = GsonUtils.fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null && !TextUtils.isEmpty(map.get("url"))) {
                    String url = map.get("url");
                    String name = map.get("name");
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_param_str1", url);
                    bundle.putString("arg_param_title", name);
                    MatchWebLiveActivity.start(MatchWebMainActivity.this, bundle);
                }
            }
        });

        // Forwards the raw payload unparsed to the data screen.
        webView.registerHandler("goMatchLive", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                MatchWebDataActivity.startActivity10(MatchWebMainActivity.this, data);
            }
        });

        // Only records that a refresh is wanted; the event is posted later by
        // onBackPressedSupport.
        webView.registerHandler("scheduleRefresh", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                scheduleHelper = new ScheduleRefreshEvent();
            }
        });

        // Title is always the fixed string resource; "logo" and "desc" may be null. A completed
        // share shows a toast and logs the channel name with gameType and itemId; errors and
        // cancels are ignored.
        webView.registerHandler("shareMatchDetail", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                Map<String, String> map = GsonUtils.fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null && !TextUtils.isEmpty(map.get("url"))) {
                    shareUrl = map.get("url");
                    shareLogo = map.get("logo");
                    shareTitle = getString(R.string.vp_match_share_title);
                    shareDesc = map.get("desc");
                    DialogUtils.showShareDialog(MatchWebMainActivity.this, shareTitle, shareDesc, shareUrl, shareLogo, new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            ToastUtils.showToast(MatchWebMainActivity.this, getResources().getString(R.string.ssdk_oks_share_completed));

                            Map<String, String> param = new HashMap<>();
                            param.put("Game_type", gameType);
                            param.put("League_ID", itemId);
                            param.put("Share_Channel", platform.getName());
                            AnalyticsTracker.trackWithValueAndProperties("Match_Match_Details_Share_Type", "", param);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    }, null, false, false, false);
                }
            }
        });

        // Reads "img", "team1" and "team2"; a missing key throws JSONException, which is caught so
        // no dialog appears. The description joins the names with "vs" and no spaces, e.g. "A" and
        // "B" give "AvsB".
        webView.registerHandler("singleDetailShare", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    shareUrl = jsonObject.getString("img");
                    String team1 = jsonObject.getString(KEY_TEAM1);
                    String team2 = jsonObject.getString(KEY_TEAM2);
                    shareTitle = getString(R.string.vp_single_match_share_title);
                    shareDesc = team1 + "vs" + team2;
                    DialogUtils.showImgShareDialog(MatchWebMainActivity.this, shareTitle, shareDesc, shareUrl, new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            ToastUtils.showToast(MatchWebMainActivity.this, getResources().getString(R.string.ssdk_oks_share_completed));
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        // Like shareMatchDetail, but a non-empty "title" in the payload overrides the default
        // title, and no analytics is sent on completion.
        webView.registerHandler("shareAgainstDetail", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                Map<String, String> map = GsonUtils.fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null && !TextUtils.isEmpty(map.get("url"))) {
                    shareUrl = map.get("url");
                    shareLogo = map.get("logo");
                    if (TextUtils.isEmpty(map.get("title"))) {
                        shareTitle = getString(R.string.vp_match_share_title);
                    } else {
                        shareTitle = map.get("title");
                    }
                    shareDesc = map.get("desc");
                    DialogUtils.showShareDialog(MatchWebMainActivity.this, shareTitle, shareDesc, shareUrl, shareLogo, new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            ToastUtils.showToast(MatchWebMainActivity.this, getResources().getString(R.string.ssdk_oks_share_completed));
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    }, null, false, false, false);
                }
            }
        });

        // Requires "topicId". The link is the mobile host plus "/app.html#/topic/" plus the id,
        // e.g. id 7 gives "/app.html#/topic/7" after the host; title and description are wrapped
        // as " # title # ", so a missing title reads "null".
        webView.registerHandler("goTopicShare", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                Map<String, String> map = GsonUtils.fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null && !TextUtils.isEmpty(map.get("topicId"))) {
                    String topicId = map.get("topicId");
                    String title = map.get("title");
                    String describe = map.get("describe");
                    String img = map.get("img");
                    String content = getString(R.string.app_name) + " # " + title + " # ";
                    String shareUrl = ServerUrls.getMobileHostUrl() + "/app.html#/topic/" + topicId;
                    DialogUtils.showShareDialog(MatchWebMainActivity.this, content, " # " + title + " # " + describe, shareUrl, img, new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            ToastUtils.showToast(MatchWebMainActivity.this, getResources().getString(R.string.ssdk_oks_share_completed));

                            Map<String, String> param = new HashMap<>();
                            param.put("Game_type", gameType);
                            param.put("League_ID", itemId);
                            param.put("Share_Channel", platform.getName());
                            AnalyticsTracker.trackWithValueAndProperties("Match_Match_Details_Hot_Topic_Share_Type", "", param);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    }, null, false, false, false);
                }
            }
        });

        // The news id key is "newsID", with that exact capitalization.
        webView.registerHandler("matchhotNews", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                Map<String, String> map = GsonUtils.fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null && !TextUtils.isEmpty(map.get("newsID"))) {
                    String newsId = map.get("newsID");
                    NewsDetailActivity.start(MatchWebMainActivity.this, newsId, false, null);
                }
            }
        });

        // Parses the whole payload into a MatchAgainstBean and opens the live coverage page, which
        // reads it through the parcelable extra.
        webView.registerHandler("breakIntomatchSchedule", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                MatchAgainstBean bean = GsonUtils.fromJson(data, MatchAgainstBean.class);
                launch(MatchWebMainActivity.this, bean, PAGE_TYPE_LIVE_COVERAGE);
            }
        });

        // Requires "match_id", and "game_type" must be present because equals is called on it. The
        // match is case-sensitive: "csgo" opens 4114, "lol" opens 4117, and any other value,
        // "CSGO" included, opens the schedule page.
        webView.registerHandler("goSingleRaceDetail", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                Map<String, String> map = GsonUtils.fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null && !TextUtils.isEmpty(map.get("match_id"))) {
                    String match_id = map.get("match_id");
                    if (map.get("game_type").equals("csgo")) {
                        launch(MatchWebMainActivity.this, match_id, PAGE_TYPE_CSGO_COMPETITION);
                    } else if (map.get("game_type").equals("lol")) {
                        launch(MatchWebMainActivity.this, match_id, PAGE_TYPE_LOL_COMPETITION);
                    } else {
                        launch(MatchWebMainActivity.this, match_id, PAGE_TYPE_SCHEDULE); //default
                    }
                }
            }
        });

        // Passes the "match" value as-is, with the fixed source label "default".
        webView.registerHandler("goForecastDetail", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                Map<String, String> map = GsonUtils.fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null && !TextUtils.isEmpty(map.get("match"))) {
                    String matchResult = map.get("match");
                    BetDetailsActivity.start(MatchWebMainActivity.this, matchResult, "default");
                }
            }
        });

        // Waits 50 ms on a Handler bound to the calling thread's looper, then draws the whole page
        // content, not just the visible part, into a new bitmap. A 1080 by 5000 page needs about
        // 21.6 MB at 4 bytes per pixel; a zero width or height shares nothing.
        webView.registerHandler("weeklyShare", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Picture picture = webView.capturePicture();
                        int width = picture.getWidth();
                        int height = picture.getHeight();
                        if (width > 0 && height > 0) {
                            shareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            picture.draw(new Canvas(shareBitmap));
                            ShareUtils.showShareWithCallback(MatchWebMainActivity.this, shareBitmap);
                        }
                    }
                }, 50);
            }
        });

        // Ignores the payload and opens the notification tips dialog.
        webView.registerHandler("hasSubscription", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                DialogUtils.showNotificationTipsDialog(MatchWebMainActivity.this, 5);
            }
        });

        // Forces landscape until endFullScreen forces portrait; neither restores the orientation
        // that was set before.
        webView.registerHandler("beginFullScreen", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                Log.e(TAG10, "beginFullScreen: ");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        webView.registerHandler("endFullScreen", new JsMessageHandler() {
            @Override
            public void handler(String data, JsCallback callback) {
                Log.e(TAG10, "endFullScreen: ");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // These two handlers are lambdas that hand off to the private methods below.
        webView.registerHandler("shareAction", (data, callback) -> shareAction(data, callback));

        webView.registerHandler("joinGroupChat", (data, callback) -> joinGroupChat(data, callback));
    }

    /**
     * No key is required and any may be null. The page learns the result through
     * "shareCallbackState": success is true only on completion, and error and cancel both report
     * false. Only the exact string "true" for copyLink selects the ShareUtils dialog.
     */
    private void shareAction(String data, JsCallback callback) {
        Map<String, String> map = GsonUtils.fromJson(data, new TypeToken<Map<String, String>>() {
        }.getType());
        if (map != null) {
            String title = map.get("title");
            String desc = map.get("desc");
            String url = map.get("url");
            String img = map.get("img");
            String copyLink = map.get("copyLink");

            PlatformActionListener listener = new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ToastUtils.showToast(MatchWebMainActivity.this, getString(R.string.ssdk_oks_share_completed));
                    MatchShareResultBean bean = new MatchShareResultBean();
                    bean.setSuccess(true);
                    webView.callHandler("shareCallbackState", GsonUtils.toJson(bean), null);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    MatchShareResultBean bean = new MatchShareResultBean();
                    bean.setSuccess(false);
                    webView.callHandler("shareCallbackState", GsonUtils.toJson(bean), null);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    MatchShareResultBean bean = new MatchShareResultBean();
                    bean.setSuccess(false);
                    webView.callHandler("shareCallbackState", GsonUtils.toJson(bean), null);
                }
            };

            if ("true".equals(copyLink)) {
                ShareUtils.showShareDialog(MatchWebMainActivity.this, title, desc, url, img, listener);
            } else {
                DialogUtils.showShareDialog(MatchWebMainActivity.this, title, desc, url, img, listener, null, false, false, false, false);
            }
        }
    }

    /**
     * Returns false when baseUrl is null or empty, or when url has no host, as a relative path
     * does. Hosts are compared ignoring case, so two URLs whose hosts differ only in letter case
     * match; scheme, port and path are not compared.
     */
    static boolean isSameHost(String url, String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(baseUrl).getHost());
    }

    /**
     * The "never notice" flag is stored per app language, so agreeing under one language still
     * shows the dialog under another. The dialog is built once and reused on later calls.
     */
    private void joinGroupChat(String data, JsCallback callback) {
        boolean never_notice = SPUtils.getBoolean("match_join_chat_never_notice_" + AppApplication.language, false);
        if (never_notice) {
            openChatGroup();
        } else {
            if (joinChatDialog == null) {
                joinChatDialog = new JoinChatDialog(this, agreed -> onJoinChatResult(agreed));
            }
            joinChatDialog.show();
            VdsAgent.showDialog((Dialog) joinChatDialog);
        }
    }

    /**
     * The chat opens whether or not the user agreed; agreeing only stores the flag so the dialog
     * is skipped next time.
     */
    private void onJoinChatResult(boolean agreed) {
        if (agreed) {
            SPUtils.put("match_join_chat_never_notice_" + AppApplication.language, true);
        }
        openChatGroup();
    }

    /**
     * Production builds open a deep link whose key comes from a string resource; other builds use
     * another app's launch intent with an invite link, showing a failure toast if that app isn't
     * installed. Any exception from startActivity is caught and shows the same lazily created
     * 3-second toast dialog.
     */
    private void openChatGroup() {
        Intent intent;
        if (AppApplication.isProduction()) {
            intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + getString(R.string.q_qun_key)));
        } else {
            intent = getPackageManager().getLaunchIntentForPackage("com.discord");
            if (intent == null) {
                if (toastDialog == null) {
                    toastDialog = new ToastDialog(this, getString(R.string.match_join_chat_fail), 3000L);
                }
                toastDialog.show();
            } else {
                intent.setData(Uri.parse("https://discordapp.com/invite/example"));
            }
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            if (toastDialog == null) {
                toastDialog = new ToastDialog(this, getString(R.string.match_join_chat_fail), 3000L);
            }
            toastDialog.show();
        }
    }

    /**
     * Reloads webUrl after a login, which may be the refreshUrl stored by goLogin. Cookies are
     * rewritten first so the reload carries the new session, and the page is then asked to run
     * refreshNewTopic.
     */
    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        Map<String, String> header = new HashMap<>();
        header.put("lang", AppApplication.language);
        CookieManagerUtils.setCookies(webView.getContext(), webUrl);
        webView.loadUrl(webUrl, header);
        VdsAgent.loadUrl((View) webView, webUrl, header);
        webView.callHandler("refreshNewTopic", null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a page-view timer keyed by the simple class name; onPause ends it under the same
        // key, so the two calls must stay paired.
        AnalyticsTracker.onStartTrack(this, this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onEndTrack(this, this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // The WebView is blanked, its history cleared and it is detached from its parent before
        // destroy; setting the field to null lets the back-press guard skip it afterwards.
        if (null != webView) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            VdsAgent.loadDataWithBaseURL((View) webView, null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Posts the pending refresh event on every back press once set, even when the press only goes
     * back in web history. The activity-level back runs only when the WebView has no history left.
     */
    @Override
    public void onBackPressedSupport() {
        if (null != scheduleHelper) {
            ApiManager.getEventBus().post(scheduleHelper);
        }

        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }
}

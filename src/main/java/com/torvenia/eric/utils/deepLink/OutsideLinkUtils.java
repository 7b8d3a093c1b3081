/*
 * Turns an incoming deep-link URI into navigation inside the app, by launching a screen, switching
 * a MainActivity tab, posting an event on ApiManager's bus, or storing preferences that a screen
 * is opened with. parseIntent takes the URI from the launching Activity's intent and hands it to
 * launchRouter, which matches on the URI path alone. Query parameters, plus the raw text after
 * "path=", supply ids, tabs and web addresses. Many routes first ask DialogUtils.isNeedGoLogin and
 * go on only when it returns false. Any path that no case matches shows a "not supported" toast.
 */
package com.torvenia.eric.utils.deepLink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.event.GameScheduleEvent;
import com.torvenia.eric.common.constant.ServerUrls;
import com.torvenia.eric.main.MainActivity;
import com.torvenia.eric.main.active.ui.activity.ActivePageH5Activity;
import com.torvenia.eric.main.auth.ui.activity.BindMobileActivity;
import com.torvenia.eric.main.auth.ui.activity.MySecurityTokenActivity;
import com.torvenia.eric.main.base.activity.AquaActivity;
import com.torvenia.eric.main.community.event.PredictAgendaEvent;
import com.torvenia.eric.main.community.ui.activity.PostDetailActivity;
import com.torvenia.eric.main.info.ui.activity.IpLandingActivity;
import com.torvenia.eric.main.info.ui.activity.WikiDetailActivity;
import com.torvenia.eric.main.inventory.ui.activity.InventoryActivity;
import com.torvenia.eric.main.inventory.ui.activity.InventoryExchangeActivity;
import com.torvenia.eric.main.inventory.ui.activity.MyVPStockDetailActivity;
import com.torvenia.eric.main.inventory.ui.fragment.InventoryCoinFragment;
import com.torvenia.eric.main.market.ui.activity.MarketHomeActivity;
import com.torvenia.eric.main.market.ui.activity.MarketOrderDetailsActivity;
import com.torvenia.eric.main.market.ui.activity.MarketTradeActivity;
import com.torvenia.eric.main.market.ui.activity.MarketTradeMyPurchaseActivity;
import com.torvenia.eric.main.market.ui.activity.MarketTradeSellActivity;
import com.torvenia.eric.main.match.bean.MatchAgainstBean;
import com.torvenia.eric.main.match.ui.activity.MatchEventsDetailActivity;
import com.torvenia.eric.main.match.ui.activity.MatchWebDataActivity;
import com.torvenia.eric.main.match.ui.activity.MatchWebMainActivity;
import com.torvenia.eric.main.menu.LiveChatH5Activity;
import com.torvenia.eric.main.mine.item.MineToActiveEvent;
import com.torvenia.eric.main.mine.item.MineToNewsRankEvent;
import com.torvenia.eric.main.mine.ui.activity.AccountActivity;
import com.torvenia.eric.main.mine.ui.activity.BrowsingHistoryActivity;
import com.torvenia.eric.main.mine.ui.activity.FAQActivity;
import com.torvenia.eric.main.mine.ui.activity.MessageCenterActivity;
import com.torvenia.eric.main.mine.ui.activity.MyMissionActivity;
import com.torvenia.eric.main.mine.ui.activity.SignInActivity;
import com.torvenia.eric.main.mine.ui.activity.SteamSettingsActivity;
import com.torvenia.eric.main.mine.ui.activity.UserHomeActivity;
import com.torvenia.eric.main.mine.ui.activity.WifiStatusActivity;
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity;
import com.torvenia.eric.main.news.ui.activity.VideoDetailProxyLoadingActivity;
import com.torvenia.eric.main.news.ui.activity.VideoPlayListActivity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionMasterDetailActivity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsHomeActivity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsMyRecordActivity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsItemDetailActivity;
import com.torvenia.eric.main.opinion.ui.activity.OpinionsSportsMasterDetailActivity;
import com.torvenia.eric.main.opinion.ui.fragment.OpinionItemDetailActivity;
import com.torvenia.eric.main.predict.event.BetSubmitEvent;
import com.torvenia.eric.main.predict.ui.activity.BetDetailsActivity;
import com.torvenia.eric.main.predict.ui.activity.BetEarningsActivity;
import com.torvenia.eric.main.predict.ui.activity.BetWeekRankActivity;
import com.torvenia.eric.main.predict.ui.activity.PredictLivingDetailActivity;
import com.torvenia.eric.main.roll.ui.activity.RollDetailActivity;
import com.torvenia.eric.main.roll.ui.activity.RollHomeActivity;
import com.torvenia.eric.main.web.CommonWebActivity;
import com.torvenia.eric.main.web.DibWebActivity;
import com.torvenia.eric.main.web.SmallGameWebActivity;
import com.torvenia.eric.main.web.VH5Activity;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;
import com.torvenia.eric.utils.token.H5URLUtils;

import java.util.Objects;

/**
 * Stateless holder of static routing helpers; nothing is kept between calls except the SPUtils
 * preference values some routes write.
 */
public class OutsideLinkUtils {
    private final static String TAG = "OutsideLinkUtils";

    /**
     * Routes whatever data URI the activity was started with. Any exception thrown while routing
     * is caught and printed here, so a bad number in a link ends routing quietly instead of
     * crashing the caller. An example is parseInt on a missing or non-numeric id.
     */
    public static void parseIntent(Activity activity) {
        Intent intent = activity.getIntent();
        try {
            Uri uri = intent.getData();
            launchRouter(activity, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches one URI to its target. Unlike parseIntent, this method does not catch exceptions,
     * so direct callers get NumberFormatException from the parseInt calls below.
     */
    public static void launchRouter(Activity activity, Uri uri) {
        // A null URI or one without a path is ignored with no toast, unlike an unknown path, which
        // reaches the default case.
        if (uri == null || uri.getPath() == null) return;
        Log.d(TAG, "Uri : " + uri.toString());
        String param = uri.getPath();
        Log.d(TAG, "param: " + param);
        String path = null;
        // "path=" is searched in the whole URI string, not read with getQueryParameter. path is
        // therefore the raw, undecoded rest of the string, and later parameters come with it: for
        // "…?path=abc&x=1" it is "abc&x=1". A match at index 0 or no match leaves path null.
        int index = uri.toString().indexOf("path=");
        //未解析规则处理
        if (index > 0) {
            path = uri.toString().substring(index + 5);
            Log.d(TAG, "path : " + path);
        }
        // Only the URI path selects the route, so scheme and host play no part; two links that
        // differ only in host go to the same screen.
        switch (param) {
            case "/view/navigateTo":
                String tab = uri.getQueryParameter("tab");
                // A missing or empty tab does nothing. "events" (any case) is rewritten to the
                // "user" tab, plus a MineToActiveEvent posted straight after the tab switch.
                if (TextUtils.isEmpty(tab)) return;
                if (tab.equalsIgnoreCase("events")) {
                    MainActivity.startToMainActivity(activity, "user");
                    ApiManager.getEventBus().post(new MineToActiveEvent());
                    return;
                }
                // Any other tab name is passed through unchanged. page=hot (exact case) also posts
                // MineToNewsRankEvent.
                MainActivity.startToMainActivity(activity, tab);
                String case_tag = uri.getQueryParameter("page");
                if ("hot".equals(case_tag)) {
                    ApiManager.getEventBus().post(new MineToNewsRankEvent());
                }
                break;
            case "/view/activity":
            case "/view/predict_vip":
                // These two routes need the raw path text; a link without "path=" is dropped.
                if (TextUtils.isEmpty(path)) return;
                ActivePageH5Activity.start(activity, path);
                break;
            case "/view/common_webview":
            case "/view/out_link":
                if (TextUtils.isEmpty(path)) return;
                // hideStatus turns true only for topStyle "black" in any case. Its negation is
                // what CommonWebActivity gets, so black passes false and anything else passes
                // true.
                String topStyle = uri.getQueryParameter("topStyle");// 设置web状态栏
                boolean hideStatus = false;
                if (!TextUtils.isEmpty(topStyle) && topStyle.equalsIgnoreCase("black")) {
                    hideStatus = true;
                }
                // Pages whose path contains either fragment open only after the login check, and
                // the event and status-bar flag are not passed to them.
                if (path.contains("activity/coupon") || path.contains("prediction/vip-explain")) {//需要登陆
                    if (!DialogUtils.isNeedGoLogin(activity)) {
                        CommonWebActivity.start(activity, path);
                    }
                } else {
                    // The event overload is used only when a non-empty event parameter is present;
                    // otherwise only the path and status-bar flag are passed.
                    String event = uri.getQueryParameter("event");
                    Logger.d(TAG,"event = " + event);
                    if (!TextUtils.isEmpty(event)) {
                        CommonWebActivity.start(activity, path,event,!hideStatus);
                    } else {
                        CommonWebActivity.start(activity, path,!hideStatus);
                    }
                }
                break;
            case "/view/diagnostic":
                WifiStatusActivity.start(activity);
                break;
            case "/view/bindMobile":
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    BindMobileActivity.startActivity(activity);
                }
                break;
            case "/view/stock_detail":
                // Without award_id this just brings up MainActivity with no extra; with it, the id
                // rides in "system_award_id".
                String award_id = uri.getQueryParameter("award_id");
                Intent intent = new Intent(activity, MainActivity.class);
                if (!TextUtils.isEmpty(award_id))
                    intent.putExtra("system_award_id", award_id);
                activity.startActivity(intent);
                break;
            case "/view/convert_diamond":
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    // order_id is parsed straight from the query, so a missing or non-numeric
                    // value throws NumberFormatException once the login check passes.
                    InventoryExchangeActivity.Companion.start(activity, Integer.parseInt(uri.getQueryParameter("order_id")));
                }
                break;
            case "/view/roll":
                // The id is required. has_award must be exactly "1" to use the four-argument start
                // with 1 and true; anything else uses the plain start.
                if (TextUtils.isEmpty(uri.getQueryParameter("id"))) return;
                String id = uri.getQueryParameter("id");
                String has_award = uri.getQueryParameter("has_award");
                if (has_award != null && "1".equals(has_award)) {
                    RollDetailActivity.start(activity, id, 1, true);
                } else {
                    RollDetailActivity.start(activity, id);
                }
                break;
            // The braces keep this id variable local to the block. That is what lets
            // "/view/expert_sports" below declare the same name at switch scope without a
            // duplicate-declaration error.
            case "/view/expert": {
                String dailyexpert_id = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(dailyexpert_id)) {
                    OpinionMasterDetailActivity.start(activity, Integer.parseInt(dailyexpert_id));
                } else {
                    OpinionsHomeActivity.startActivity(activity, 10, 0);
                }
                break;
            }
            case "/view/expert_sports":
                // With an id the sports master detail opens; with none, the opinions home opens
                // with arguments 10 and 0, as in "/view/expert".
                String dailyexpert_id = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(dailyexpert_id)) {
                    OpinionsSportsMasterDetailActivity.Launcher.newInstance(activity, Integer.parseInt(dailyexpert_id));
                } else {
                    OpinionsHomeActivity.startActivity(activity, 10, 0);
                }
                break;
            case "/view/tips": {
                // Braced for the same reason as "/view/expert": the id variable stays local to
                // this case.
                String dailyexpert_id2 = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(dailyexpert_id2)) {
                    OpinionItemDetailActivity.Companion.start(activity, Integer.parseInt(dailyexpert_id2));
                } else {
                    OpinionsHomeActivity.startActivity(activity, 10, 0);
                }
                break;
            }
            case "/view/tips_sports":
                // Same shape as the cases above, but the fallback opens the opinions home with 7
                // and 0 instead of 10 and 0.
                String sID = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(sID)) {
                    OpinionsSportsItemDetailActivity.Launcher.start(activity, Integer.parseInt(sID));
                } else {
                    OpinionsHomeActivity.startActivity(activity, 7, 0);
                }
                break;
            case "/view/predict":
                String gameId = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(gameId)) {
                    if (!DialogUtils.isNeedGoLogin(activity)) {
                        // child is normalised case-insensitively to one of stats, comment, expert,
                        // rank or items. Missing or unknown values become "stats": "Rank" gives
                        // "rank", "foo" gives "stats".
                        String child = TextUtils.isEmpty(uri.getQueryParameter("child")) ?
                                "stats" : "stats".equalsIgnoreCase(uri.getQueryParameter("child")) ? "stats" :
                                "comment".equalsIgnoreCase(uri.getQueryParameter("child")) ? "comment" :
                                        "expert".equalsIgnoreCase(uri.getQueryParameter("child")) ?
                                                "expert" : "rank".equalsIgnoreCase(uri.getQueryParameter("child")) ?
                                                        "rank" : "items".equalsIgnoreCase(uri.getQueryParameter("child")) ?
                                                                "items" : "stats";
                        BetDetailsActivity.start(activity, gameId, child);
                    }
                } else {
                    // Without a game id the prediction tab is shown instead, and a
                    // PredictAgendaEvent carries the sub-tab number chosen below.
                    MainActivity.startToMainActivity(activity, "prediction");
                    String tabType = uri.getQueryParameter("type");
                    // Mapping of type: balance is 0, fix is 1, real_time is 2, and a missing or
                    // unrecognised value is 0. So "FIX" gives 1 and "other" gives 0.
                    int type = 1;
                    if (!TextUtils.isEmpty(tabType)) {
                        if (tabType.equalsIgnoreCase("balance")) {
                            type = 0;
                        } else if (tabType.equalsIgnoreCase("fix")) {
                            type = 1;
                        } else if (tabType.equalsIgnoreCase("real_time")) {
                            type = 2;
                        } else {
                            type = 0;
                        }

                    } else {
                        type = 0;//预测
                    }
                    ApiManager.getEventBus().post(new PredictAgendaEvent(type));
                }
                break;
            case "/view/market":
                // type must be numeric when present, since it is parsed and stored as the market
                // tab index before the screen opens; "2" stores 2, "x" throws.
                String tabType = uri.getQueryParameter("type");
                if (!TextUtils.isEmpty(tabType)) {
                    SPUtils.put("preferences_market_tab_index", Integer.parseInt(uri.getQueryParameter("type")));
                }
                // game "0", "1" and "2" store the strings "570", "730" and "65033". Any other
                // value leaves the stored game index unchanged.
                String game = uri.getQueryParameter("game");
                if (!TextUtils.isEmpty(game)) {
                    if (game.equalsIgnoreCase("0")) {
                        SPUtils.put("preferences_market_game_index", "570");
                    } else if (game.equalsIgnoreCase("1")) {
                        SPUtils.put("preferences_market_game_index", "730");
                    } else if (game.equalsIgnoreCase("2")) {
                        SPUtils.put("preferences_market_game_index", "65033");
                    }
                }
                MarketHomeActivity.start(activity);
                break;
            case "/view/predict_diamond_dialog":
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    ApiManager.getEventBus().post(new BetSubmitEvent());
                }
                break;
            case "/view/recharge_v_h5":
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    VH5Activity.start(activity);
                }
                break;
            case "/view/roll_list":
                RollHomeActivity.start(activity);
                break;
            case "/view/vp_inventory": // 库存
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    // type "0" and "1" store a game type and fall through to InventoryActivity.
                    // "2" and "3" open other screens and return before it. Other values store
                    // nothing.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("type"))) {
                        if (uri.getQueryParameter("type").equalsIgnoreCase("0")) {
                            SPUtils.put("preferences_inventory_game_type", "570");
                        } else if (uri.getQueryParameter("type").equalsIgnoreCase("1")) {
                            SPUtils.put("preferences_inventory_game_type", "730");
                        } else if (uri.getQueryParameter("type").equalsIgnoreCase("2")) {
                            // This web inventory page is built from ServerUrls' mobile base URL
                            // plus "/inventory".
                            String dib_url = ServerUrls.getMobileUrl() + "/inventory";
                            DibWebActivity.Companion.starActivity(activity, dib_url);
                            return;
                        } else if (uri.getQueryParameter("type").equalsIgnoreCase("3")) {
                            AquaActivity.startActivity(activity,//筹码
                                    InventoryCoinFragment.class.getSimpleName(), activity.getString(R.string.menu_currencies));
                            return;
                        }
                    }
                    // item "0" or "1" stores that number as the steam index; other values leave
                    // the stored index as it was.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("item"))) {
                        if (uri.getQueryParameter("item").equalsIgnoreCase("0")) {
                            SPUtils.put("preferences_inventory_steam_index", 0);
                        } else if (uri.getQueryParameter("item").equalsIgnoreCase("1")) {
                            SPUtils.put("preferences_inventory_steam_index", 1);
                        }
                    }
                    InventoryActivity.Companion.start(activity);
                }
                break;
            case "/view/bindSteam":
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    SteamSettingsActivity.start(activity);
                }
                break;
            case "/view/predict_rank": //标签周榜
                activity.startActivity(new Intent(activity, BetWeekRankActivity.class));
                break;
            case "/view/predict_earnings"://个人预测收益
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    // A missing type or one below 1 selects 0, and anything else 1: type=0 or -2
                    // gives 0, type=3 gives 1. A non-numeric type throws.
                    BetEarningsActivity.start(activity, TextUtils.isEmpty(uri.getQueryParameter("type")) || Integer.parseInt(uri.getQueryParameter("type")) < 1 ? 0 : 1, 0);
                }
                break;
            case "/view/platform_b":
                if (!DialogUtils.isNeedGoLogin(activity)) {//筹码
                    AquaActivity.startActivity(Objects.requireNonNull(activity),
                            InventoryCoinFragment.class.getSimpleName(), activity.getString(R.string.menu_currencies));
                }
                break;
            case "/view/article":
                String article_id = uri.getQueryParameter("article_id");
                if (TextUtils.isEmpty(article_id)) return;
                NewsDetailActivity.start(activity, article_id, false, "oia");
                break;
            case "/view/ugc_post":
                String postId = uri.getQueryParameter("post_id");
                if (TextUtils.isEmpty(postId)) return;
                PostDetailActivity.start(activity, postId, false, "oia");
                break;
            case "/view/video":
                String videoId = uri.getQueryParameter("video_id");
                if (TextUtils.isEmpty(videoId)) return;
                // Only type "vod" (any case) opens anything. Any other type matches the case but
                // launches nothing.
                String type = uri.getQueryParameter("type");
                if ("vod".equalsIgnoreCase(type)) {

                    // vod_source must be exactly "4" for the proxy loading screen; that branch
                    // breaks while the play-list branch returns, and both end the method.
                    if ("4".equals(uri.getQueryParameter("vod_source"))) {
                        VideoDetailProxyLoadingActivity.startActivity(activity, videoId);
                        break;
                    }
                    VideoPlayListActivity.start(activity, videoId, "", "vod", false, "oia");
                    return;
                }
                break;
            case "/view/star":
                String uid = uri.getQueryParameter("star_id");
                if (TextUtils.isEmpty(uid)) return;
                UserHomeActivity.startActivity(activity, uid);
                break;
            case "/view/navigateToTopic":
                MainActivity.startToMainActivity(activity, "community");
                break;
            case "/view/wikiDetail":
                String characterId = uri.getQueryParameter("character_id");
                if (TextUtils.isEmpty(characterId)) return;
                WikiDetailActivity.startActivity(activity, characterId);
                break;
            case "/view/schedule":
                MainActivity.startToMainActivity(activity, "matches");
                // A non-empty game_type posts one GameScheduleEvent: "csgo" and "lol" (any case)
                // keep their names, and every other value becomes "dota". An empty value only
                // switches to the matches tab.
                String game_type = uri.getQueryParameter("game_type");
                if (!TextUtils.isEmpty(game_type)) {
                    if ("csgo".equalsIgnoreCase(game_type)) {
                        ApiManager.getEventBus().post(new GameScheduleEvent("csgo"));
                    } else if ("lol".equalsIgnoreCase(game_type)) {
                        ApiManager.getEventBus().post(new GameScheduleEvent("lol"));
                    } else {
                        ApiManager.getEventBus().post(new GameScheduleEvent("dota"));
                    }
                }
                break;
            case "/view/match":
            case "/view/chat":
                // Both routes need the raw path text and are dropped without it.
                if (TextUtils.isEmpty(path)) return;
                MatchWebDataActivity.start(activity, path);
                break;
            case "/view/message"://消息
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    String position = uri.getQueryParameter("position");
                    // Only a missing position opens the plain message center. An empty position is
                    // not null and goes to parseInt, which throws.
                    if (position == null) {
                        MessageCenterActivity.start(activity);
                        break;
                    }
                    MessageCenterActivity.startWithItem(activity, Integer.parseInt(position));
                }
                break;
            case "/view/signIn"://签到
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    SignInActivity.startActivity(activity);
                }
                break;
            case "/view/mission"://任务
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    MyMissionActivity.startActivity(activity);
                }
                break;
            case "/view/match_against":
                // game_type and link_uid are copied as given, null included, into the bean sent to
                // MatchWebMainActivity.
                MatchAgainstBean matchAgainstBean = new MatchAgainstBean();
                matchAgainstBean.setGame_type(uri.getQueryParameter("game_type"));
                matchAgainstBean.setLink_uid(uri.getQueryParameter("link_uid"));
                Intent intent_st = new Intent(activity, MatchWebMainActivity.class);
                intent_st.putExtra("arg_param_item", matchAgainstBean);
                intent_st.putExtra("arg_param_type", 4113);
                activity.startActivity(intent_st);
                break;
            case "/view/item_pend":
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    MarketTradeActivity.startActivity(activity, "570", 0);
                }
                break;
            case "/view/live_chat":
                LiveChatH5Activity.start(activity, H5URLUtils.formatLiveChatUrl(activity));
                break;
            case "/view/profile":
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    activity.startActivity(new Intent(activity, AccountActivity.class));
                }
                break;
            case "/view/user_center":
                String account_id = uri.getQueryParameter("user_id");
                if (TextUtils.isEmpty(account_id)) return;
                UserHomeActivity.startActivity(activity, account_id);
                break;
            case "/view/market_trade_record":
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    // Both app_id and position must be non-empty for a specific tab. app_id is
                    // matched case-sensitively: "csgo" gives "730", "dib" gives "65033", and
                    // anything else gives "570".
                    String appId = uri.getQueryParameter("app_id");
                    String position = uri.getQueryParameter("position");
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(position)) {
                        String gId = null;
                        switch (appId) {
                            case "csgo":
                                gId = "730";
                                break;
                            case "dib":
                                gId = "65033";
                                break;
                            default:
                                gId = "570";
                                break;
                        }
                        MarketTradeActivity.startActivity(activity, gId, Integer.parseInt(position));
                        // The analytics event fires only on this fully specified route. The return
                        // skips the default launch below, so only one screen opens.
                        AnalyticsTracker.onEvent("Personal_Entrance_MyTrade");
                        return;
                    }
                    // Used when app_id or position is missing, giving the same result as
                    // "/view/item_pend".
                    MarketTradeActivity.startActivity(activity, "570", 0);
                }
                break;
            case "/view/tips_purchase_record":
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    OpinionsMyRecordActivity.startActivity(activity);
                }
                break;
            case "/view/faq"://常见问题
                FAQActivity.start(activity);
                break;
            case "/view/my_comments"://我的评论
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    UserHomeActivity.startActivity(activity, SPUtils.getString("uid"), "comment");
                }
                break;
            case "/view/my_favorites"://我的收藏
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    BrowsingHistoryActivity.startActivity(activity, 1);
                }
                break;
            case "/view/storage_detail"://托管明细
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    activity.startActivity(new Intent(activity, MyVPStockDetailActivity.class));
                }
                break;
            case "/view/vp_guard"://托管Token
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    activity.startActivity(new Intent(activity, MySecurityTokenActivity.class));
                }
                break;
            case "/view/ip_landing":
                String gameType = uri.getQueryParameter("game_type");
                String game_name = uri.getQueryParameter("game_name");
                String module_id = uri.getQueryParameter("module_id");
                // Parse failures here are caught and logged, so a missing or non-numeric game_type
                // or module_id opens nothing. When module_id is missing, null is passed.
                try {
                    if (module_id == null) {
                        IpLandingActivity.start(activity, Integer.parseInt(gameType), game_name, null, null);
                    } else {
                        IpLandingActivity.start(activity, Integer.parseInt(gameType), game_name, Integer.parseInt(module_id), null);
                    }
                } catch (Exception e) {
                    Logger.d("TAG", e.getMessage());
                }
                break;
            case "/view/browsing_history"://浏览记录
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    // position defaults to 0. A non-numeric value is logged and leaves it at 0, so
                    // "abc" still opens the first page.
                    Integer position = 0;
                    String pPosition = uri.getQueryParameter("position");
                    if (!TextUtils.isEmpty(pPosition)) {
                        try {
                            position = Integer.parseInt(pPosition);
                        } catch (Exception e) {
                            Logger.d("TAG", e.getMessage());
                        }
                    }
                    BrowsingHistoryActivity.startActivity(activity, position);
                }
                break;
            case "/view/h5game":
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    // path is passed as found and is null when the URI has no "path=" text.
                    SmallGameWebActivity.Companion.starActivity(activity, path);
                }
                break;
            case "/view/match_detail":
                String gamingId = uri.getQueryParameter("gaming_id");
                String sub_tab = uri.getQueryParameter("sub_tab");
                // Nothing opens without gaming_id. sub_tab picks the five-argument start, and
                // "OIA" fills both source arguments in either form.
                if (!TextUtils.isEmpty(gamingId)) {
                    if (!TextUtils.isEmpty(sub_tab)) {
                        PredictLivingDetailActivity.start(activity, gamingId, sub_tab, "OIA", "OIA");
                    } else {
                        PredictLivingDetailActivity.start(activity, gamingId, "OIA", "OIA");
                    }
                }
                break;
            case "/view/market_trade_detail":
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    String oderId = uri.getQueryParameter("order_id");
                    if (!TextUtils.isEmpty(oderId)) {
                        MarketOrderDetailsActivity.launchOrderDetails(activity, oderId);
                    }
                }
                break;
            case "/view/market_trade":
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    String category = uri.getQueryParameter("category");
                    String appId = uri.getQueryParameter("app_id");
                    String position = uri.getQueryParameter("position");
                    // All three parameters must be non-empty, or nothing opens. app_id uses the
                    // same case-sensitive mapping as "/view/market_trade_record".
                    if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(position)) {
                        String gId = null;
                        switch (appId) {
                            case "csgo":
                                gId = "730";
                                break;
                            case "dib":
                                gId = "65033";
                                break;
                            default:
                                gId = "570";
                                break;
                        }
                        MarketTradeMyPurchaseActivity.startActivity(activity, Integer.parseInt(category), gId, Integer.parseInt(position));
                    }
                }
                break;
            case "/view/market_trade_sell":
                if (!DialogUtils.isNeedGoLogin(activity)) {
                    String appId2 = uri.getQueryParameter("app_id");
                    if (!TextUtils.isEmpty(appId2)) {
                        // Here the match ignores case, so "CSGO" gives "730". Every other value,
                        // including "dib", gives "570", as does a missing app_id.
                        String gId = "csgo".equalsIgnoreCase(appId2) ? "730" : "570";
                        MarketTradeSellActivity.startActivity(activity, gId);
                        return;
                    }
                    MarketTradeSellActivity.startActivity(activity, "570");
                }
                break;
            case "/view/match_events_detail":
                String events_id = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(events_id)) {
                    // The id is passed as a string without parsing, so non-numeric ids do not
                    // throw here.
                    MatchEventsDetailActivity.Companion.start(activity, events_id, "未知");
                }
                break;
            default:
                // Reached by any path not listed above, including known paths written with
                // different letter case, since switch on a String is case-sensitive.
                ToastUtils.showToast(activity, activity.getString(R.string.oia_link_nonsupport_tips));
                Logger.d("TAG", "Unknown oia link");
                break;

        }


    }

}

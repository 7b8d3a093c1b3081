/*
 * Turns ad entries, bet notices and link strings into in-app navigation. parseAdIntent picks a
 * route from the ad's link type, and both it and parseBetNoticeIntent pass link strings to
 * launchUri. launchUri accepts three schemes, compared without regard to case, and chooses a
 * screen from the URI host, then from its path and query parameters. A link with any other scheme
 * opens as a web page. Nothing is returned and unmatched input is dropped silently, so callers
 * cannot tell whether a screen opened.
 */
package com.torvenia.eric.utils.deepLink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.constant.AppConstants;
import com.torvenia.eric.main.active.ui.activity.ActivePageH5Activity;
import com.torvenia.eric.main.auth.ui.activity.DeepLinkActivity;
import com.torvenia.eric.main.community.event.CommunityEvent;
import com.torvenia.eric.main.match.bean.MatchAgainstBean;
import com.torvenia.eric.main.match.ui.activity.MatchWebMainActivity;
import com.torvenia.eric.main.news.ui.activity.NewsDetailActivity;
import com.torvenia.eric.main.roll.ui.activity.RollDetailActivity;
import com.torvenia.eric.main.roll.ui.activity.RollHomeActivity;
import com.torvenia.eric.main.start.bean.AdvertisingBean;
import com.torvenia.eric.main.web.CommonWebActivity;
import com.torvenia.eric.utils.H5Utils;

public class InsideLinkUtils {

    /**
     * Only link types 1 to 3 are routed, and a null bean or any other type does nothing. Type 1
     * goes through the scheme parser in launchUri, type 2 always opens the URL as an H5 page, and
     * type 3 hands it to the deep-link screen.
     */
    public static void parseAdIntent(Context context, AdvertisingBean bean) {
        if (bean != null) {
            if (bean.getLink_type() == 1) {
                // 我网的线上通道
                launchUri(context, bean.getLink_url());
            } else if (bean.getLink_type() == 2) {
                //h5 活动通道
                ActivePageH5Activity.start(context, bean.getLink_url());
            } else if (bean.getLink_type() == 3) {
                // 外部深度链接
                DeepLinkActivity.launchFromContext(context, bean.getLink_url());
            }
        }
    }

    /**
     * 解析开奖推送通知
     */
    public static void parseBetNoticeIntent(Context context, String url) {
        // The notice URL is routed exactly as launchUri routes it, with no extra handling.
        launchUri(context, url);
    }


    /**
     * A URI with no host does nothing at all, even a web link. For example, a link with one of the
     * three schemes, host roll and query id=7 opens roll detail 7, while an https link falls to
     * the final branch and opens in the H5 page.
     */
    public static void launchUri(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
            if (uri.getScheme().equalsIgnoreCase("torvenia")
                    || uri.getScheme().equalsIgnoreCase("schema")
                    || uri.getScheme().equalsIgnoreCase("scheme")) {
                switch (uri.getHost()) {
                    // A roll link without an id is ignored instead of opening an empty detail
                    // screen.
                    case "roll":
                        String id = uri.getQueryParameter("id");
                        if (!TextUtils.isEmpty(id)) {
                            RollDetailActivity.start(context, id);
                        }
                        break;
                    case "roll_list":
                        RollHomeActivity.start(context);
                        break;
                    case "news":
                        // Only two news paths are handled, and any other path under the news host
                        // does nothing.
                        switch (uri.getPath()) {
                            case "/article/detail":
                                NewsDetailActivity.start(context, uri.getQueryParameter("id"),false,"其他");
                                break;
                            case "/game/artifact":
                                // An artifact link without a url parameter is dropped instead of
                                // opening a blank page.
                                if (TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                                    break;
                                }
                                ActivePageH5Activity.start(context, uri.getQueryParameter("url"));
                                break;
                        }
                        break;
                    case "community":
                        // The community host is the only route that posts an event on the app-wide
                        // bus instead of starting a screen, so whatever listens for it decides
                        // what to show.
                        ApiManager.getEventBus().post(new CommunityEvent(AppConstants.stateFlag));
                        break;
                    case "active":
                        if ("/detail".equals(uri.getPath())) {
                            String linkModule = uri.getQueryParameter("link_module");
                            // A missing link_module becomes an empty string so the switch never
                            // receives null. That sends it to the default branch, which opens the
                            // url parameter as an H5 page.
                            switch (linkModule == null ? "" : linkModule) {
                                case "3":
                                    CommonWebActivity.start(context, H5Utils.getMyScoreUrl());
                                    break;
                                case "4":
                                    RollHomeActivity.start(context);
                                    break;
                                default:
                                    ActivePageH5Activity.start(context, uri.getQueryParameter("url"));
                                    break;
                            }
                        } else if ("/roll/detail".equals(uri.getPath())) {
                            RollDetailActivity.start(context, uri.getQueryParameter("id"));
                        }
                        break;
                    case "league":
                        if ("/detail".equals(uri.getPath())) {
                            MatchWebMainActivity.launch(context, uri.getQueryParameter("id"), 4101);
                        }
                        break;
                    case "schedule":
                        if ("/detail".equals(uri.getPath())) {
                            // The match screen gets a bean built from five query parameters, and
                            // any absent key is set as null because getQueryParameter returns null
                            // for a missing parameter.
                            MatchAgainstBean mBean = new MatchAgainstBean();
                            mBean.setSchedule_id(uri.getQueryParameter("schedule_id"));
                            mBean.setGame_type(uri.getQueryParameter("game_type"));
                            mBean.setPath(uri.getQueryParameter("path"));
                            mBean.setLeague_id(uri.getQueryParameter("league_id"));
                            mBean.setUid(uri.getQueryParameter("uid"));
                            MatchWebMainActivity.launch(context, mBean, 4113);
                        }
                        break;
                }
            } else {
                // Any other scheme, for example https, opens the full original string, not only
                // its path.
                ActivePageH5Activity.start(context, url);
            }
        }
    }
}

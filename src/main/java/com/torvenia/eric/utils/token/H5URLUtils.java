/*
 * Builds web page URLs by joining fixed host strings with path segments and query values. Each
 * formatter picks one of the host getters at the bottom of the class, appends the path pieces with
 * a StringBuffer, and returns the string. The support-chat builder also reads the login state and
 * saved profile fields. No state is kept between calls.
 */
package com.torvenia.eric.utils.token;

import android.content.Context;

import com.torvenia.eric.utils.AppUtils;
import com.torvenia.eric.utils.GameTypeUtils;
import com.torvenia.eric.utils.sp.SPUtils;

public class H5URLUtils {

    /**
     * 比赛文字直播url
     * league/coverage/news/{game}/{match_id}?pos=comment&id={news_id}
     */
    public static String formatMsgToDataCollectionUrl(int type, String matchId, String newsId) {
        // For matchId "123" and newsId "45", the result is the schedule host, then
        // "league/coverage/news/", then the game segment, then "/123?pos=comment&id=45". A null
        // argument is appended as the text "null".
        String url = getH5ScheduleWebUrl() + "league/coverage/news/";
        String game = GameTypeUtils.getGameParam(type);
        StringBuffer sb = new StringBuffer(url).append(game).append("/").append(matchId).append("?pos=comment&id=").append(newsId);

        return sb.toString();
    }

    /**
     * league/coverage/live/{type}/{match_id}
     */
    public static String formatHotToDataCollectionUrl(String type, String matchId) {
        // Unlike the method above, the type is used as given and is not mapped through
        // GameTypeUtils.
        String url = getH5ScheduleWebUrl() + "league/coverage/live/";
        StringBuffer sb = new StringBuffer(url).append(type).append("/").append(matchId);

        return sb.toString();
    }

    /**
     * dota2数据直播url
     * schedule/coverage/data/{match_id}/{game_id}
     * 其他状态使用 schedule/coverage/history/{match_id}/{game_id}
     */
    public static String formatHotToDataCollectionUrlForDota(String status, String matchId, String gameId) {
        // Both "start" and "end" choose the data path. Every other status chooses the history
        // path, including null, since the literal is the one doing the comparing.
        String url = "";
        if ("start".equals(status)) {
            url = getMATCHScheduleWebUrl() + "schedule/coverage/data/";
        } else if ("end".equals(status)) {
            url = getMATCHScheduleWebUrl() + "schedule/coverage/data/";
        } else {
            url = getMATCHScheduleWebUrl() + "schedule/coverage/history/";
        }

        StringBuffer sb = new StringBuffer(url).append(matchId).append("/").append(gameId);

        return sb.toString();
    }

    /**
     * 生成客服链接，已登录时附带用户信息
     */
    public static String formatLiveChatUrl(Context context) {
        StringBuffer buffer = new StringBuffer(H5_URL_HEAD());
        // When logged out, the URL ends at "user_id=" with nothing after it; when logged in, the
        // five saved profile values follow in this fixed order.
        buffer.append("kefu.html?user_id=");
        if (AppUtils.isLogin()) {
            buffer.append(SPUtils.getString("uid"));
            buffer.append("&nickname=");
            buffer.append(SPUtils.getString("nickname"));
            buffer.append("&mobile=");
            buffer.append(SPUtils.getString("mobile"));
            buffer.append("&avatar=");
            buffer.append(SPUtils.getString("avatar"));
            buffer.append("&steam_id=");
            buffer.append(SPUtils.getString("steam_id"));
        }
        return buffer.toString();
    }

    public static String getMATCHScheduleWebUrl() {
        return "https://m.webportal.example/";
    }

    public static String getCommonH5UrlSuffix() {
        return "https://m.webportal.example/";
    }

    public static String getGuardSuffixUrl() {
        return "https://m.webportal.example/";
    }

    public static String getPlayIntroduceUrl() {
        return "https://m.webportal.example/";
    }

    /**
     * Unlike the other getters, these two hosts have no trailing slash, so callers appending a
     * path must add one; the second also names port 81.
     */
    public static String getH5MatchWebUrl() {
        return "http://m.league.webportal.example";
    }

    public static String getUSH5MatchWebUrl() {
        return "http://m.league.webportal.example:81";
    }

    public static String getBindPhoneSuffixUrl() {
        return "https://m.webportal.example/";
    }

    public static String getH5ScheduleWebUrl() {
        return "https://m.webportal.example/";
    }

    public static String getH5ArticleHost() {
        return "https://m.webportal.example/";
    }

    public static String H5_URL_HEAD() {
        return "https://m.webportal.example/";
    }

}

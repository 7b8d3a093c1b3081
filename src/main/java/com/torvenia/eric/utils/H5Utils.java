/*
 * Builds absolute web page URLs by appending fixed paths and parameters to base addresses from
 * MobileUrls, and maps a loaded URL's path back to a small integer page type. The builders share
 * no state and are plain string concatenations. getNewsUrl also reads AppApplication.language each
 * time it is called. getH5PageType recognizes the score lottery pages that the builders below
 * produce.
 */
package com.torvenia.eric.utils;

import android.net.Uri;

import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.constant.MobileUrls;

public class H5Utils {

    public static final int H5_TYPE_LOTTERY = 1;

    public static final int H5_TYPE_TREASURE = 2;

    public static final int H5_TYPE_TREASURE_DETAIL = 3;

    public static final int H5_TYPE_TREASURE_MINE = 4;

    public static final int H5_TYPE_TREASURE_RULE = 5;

    public static final int H5_TYPE_TREASURE_INVITE_RECORD = 6;

    /**
     * Detail paths are checked by substring before the switch, because they end with an id and so
     * cannot equal a fixed case. For example, "/score/lottery/detail/42" gives
     * H5_TYPE_TREASURE_DETAIL. All other paths must match exactly, so "/score/lottery/" with a
     * trailing slash returns 0.
     */
    public static int getH5PageType(String webUrl){
        Uri uri = Uri.parse(webUrl);
        Logger.e("H5Utils", "webUrl path: " + uri.getPath());
        if (uri.getPath().contains("/score/lottery/detail/")) {
            return H5_TYPE_TREASURE_DETAIL;
        }

        // Only the path is compared, so the "#/" fragment that getScoreActUrl appends does not
        // affect a match on "/lottery.html".
        switch (uri.getPath()) {
            case "/lottery.html":
                return H5_TYPE_LOTTERY;
            case "/score/lottery":
                return H5_TYPE_TREASURE;
            case "/score/lottery/odder":
                return H5_TYPE_TREASURE_MINE;
            case "/score/lottery/rule":
                return H5_TYPE_TREASURE_RULE;
            case "/score/lottery/invitation-list":
                return H5_TYPE_TREASURE_INVITE_RECORD;
            default:
                return 0;
        }
    }

    public static String getNewsUrl(String articleId) {
        // The language is read at call time, so URLs built after a language change carry the new
        // value.
        return MobileUrls.getMobileUrl() + "news/article/" + articleId + "?lang=" + AppApplication.language;
    }

    public static String getVideoUrl(String vid, boolean autoPlay) {
        // The flag goes into the query string as "y" or "n" rather than true or false.
        String playStr = autoPlay ? "y" : "n";
        return MobileUrls.getMobileUrl() + "news/video/" + vid + "?play=" + playStr;
    }

    public static String getMyScoreUrl() {
        return MobileUrls.getMobileUrl() + "news/integral";
    }

    public static String getScoreActUrl() {
        return MobileUrls.getMobileUrlAlt() + "lottery.html#/";
    }

    public static String getPostDetailUrl(String postId) {
        return MobileUrls.getMobileUrl() + "news/posts/" + postId;
    }

    public static String getCommunityRuleUrl() {
        return MobileUrls.getMobileUrl() + "news/postsrule";
    }

    public static String getCommunityVoteQuestionUrl() {
        return MobileUrls.getMobileUrlSite() + "activity/question";
    }

    public static String getDota2RankListUrl() {
        return MobileUrls.getMobileUrlDev() + "club/dota/ranklist/team";
    }

    public static String getDota2TournamentListUrl() {
        return MobileUrls.getMobileUrlProd() + "schedule/tournament/DOTA2";
    }

    public static String getMatchEventDetailUrl(String id, int type) {
        // The numeric game type becomes a path segment before the id.
        String key = GameTypeUtils.getGameParam(type);
        return MobileUrls.getMobileUrlProd() + "schedule/league/index/" + key + "/" + id;
    }

    public static String getTreasureActUrl() {
        return MobileUrls.getMobileUrlMain() + "score/lottery";
    }

    public static String getTreasureDetailUrl(String id) {
        return MobileUrls.getMobileUrlMain() + "score/lottery/detail/" + id;
    }

    public static String getScoreRewardRecordUrl(int award_id, String type) {
        // For award_id 7 and type "gift", this yields base + "news/award/7/gift".
        return MobileUrls.getMobileUrl() + "news/award/" + award_id + "/" + type;
    }

    public static String getOpinionActivityUrl() {
        return MobileUrls.getMobileUrlRoot() + "intelligence/expert";
    }


    public static String getMyTreasureUrl() {
        return MobileUrls.getMobileUrlMain() + "score/lottery/odder";
    }

    public static String getTreasureRuleUrl() {
        return MobileUrls.getMobileUrlMain() + "score/lottery/rule";
    }

    public static String getTreasureStrategyUrl() {
        // getH5PageType has no case for this path, so it returns 0 for this page.
        return MobileUrls.getMobileUrlMain() + "score/lottery/invitation-strategy";
    }

    public static String getWikiDetailUrl(String id) {
        return MobileUrls.getMobileUrlWeb() + "wiki/trivia/" + id;
    }

    public static String getAgreementUrl() {
        // Unlike the other builders, this address and the privacy one are fixed strings and do not
        // depend on any MobileUrls base.
        return "https://m.portal.example/news/agreement";
    }

    public static String getPrivacyUrl() {
        return "https://m.portal.example/news/privacy";
    }

}

package com.torvenia.eric.common.constant;

public class MobileUrls {
    //mobileMainUrl
    public final static String mobileMainUrl = "https://m.gamesite.example/";

    //test mobile
    private final static String mobileTestUrl = "https://mtest.gamesite.example/";

    //vpnews.dev
    private final static String devNewsUrl = "http://dev.m-vpnews.dev.gamesite-cn.example/";

    //m-mobile.dev
    private final static String devMobileUrl = "http://dev.mobile.dev.gamesite-cn.example/";

    //teamplayer.master
    private final static String masterTeamplayerUrl = "http://master.teamplayer.dev.gamesite-cn.example/";

    //m_schedule.dev
    private final static String devScheduleUrl = "http://dev.m.schedule.dev.gamesite-cn.example/";

    //score.dev
    private final static String devScoreUrl = "http://dev.score.dev.gamesite-cn.example/";

    //webview.dev
    private final static String devWebviewUrl = "http://app-webview.dev.gamesite-cn.example/";

    //league.dev
    private final static String devLeagueUrl = "http://dev.league.dev.gamesite-cn.example/";

    //m-acivity.dev
    private final static String devActivityUrl = "http://dev.mactivity.dev.gamesite-cn.example/";

    //m-wiki.dev
    private final static String devWikiUrl = "http://dev.m-wiki.dev.gamesite-cn.example/";


    /**
     * env
     */

    //mobile
    public static String getMobileUrl() {
        // Returns the production mobile address; nothing here chooses between the test or dev
        // addresses declared above.
        return mobileMainUrl;
    }


    //mobile
    public static String getMobileUrlAlt() {
        return mobileMainUrl;
    }


    //mobile
    public static String getMobileUrlDev() {
        // Despite the Dev suffix, returns exactly the same address as getMobileUrlProd.
        return mobileMainUrl;
    }


    //mobile
    public static String getMobileUrlProd() {
        return mobileMainUrl;
    }

    /**
     * Link
     */

    public final static String getMobileUrlMain() {
        // Declared final static, so a subclass cannot hide it; the value is still mobileMainUrl,
        // as with the getters above.
        return mobileMainUrl;
    }

    public final static String getMobileUrlRoot() {
        return mobileMainUrl;
    }

    public final static String getMobileUrlHome() {
        return mobileMainUrl;
    }

    public final static String getMobileUrlSite() {
        return mobileMainUrl;
    }

    public final static String getMobileUrlWeb() {
        return mobileMainUrl;
    }
}

package com.torvenia.eric.common.constant;

/**
 * define some application constants
 */
public class AppConstants {


    /**
     * Public, static and not final, so this is one value shared by the whole process that any code
     * may overwrite. It starts at 0.
     */
    public static int stateFlag = 0;

    // dota2 game type
    public static final String dota2AppId = "570";

    // csgo game type
    public static final String csgoAppId = "730";

    // game57808 game type
    public static final String game57808Id = "57808";

    // search value key
    public static final String searchValueKey = "searchvalue";

    // search type key
    public static final String searchTypeKey = "search_type";

    /**
     * modeNone is 0, the default of an unset int, so an int field that is never assigned reads as
     * modeNone.
     */
    public static final int modeNone = 0;

    /**
     * The mode values 0, 1 and 2 must stay distinct, or comparisons against them can no longer
     * tell the modes apart.
     */
    public static final int modeOne = 1;

    /**
     * This is the last of the three mode values. A new mode needs a value not already used by
     * modeNone, modeOne or modeTwo.
     */
    public static final int modeTwo = 2;

    // schedule id argument key
    public static final String scheduleIdArgKey = "arg_param_schedule_id";

    // item txt argument key
    public static final String itemTxtArgKey = "arg_param_item_txt";

    //roll_id
    public static final String rollIdKey = "Roll_id";

    // whereFrom
    public static final String whereFromKey = "whereFrom";

    // topic id argument key
    public static final String topicIdArgKey = "arg_param_item_topic_id";


    // id argument key, system award
    public static final String systemAwardIdKey = "system_award_id";

    // id argument key
    public static final String argIdKey = "arg_param_id";

    // rank mode argument key
    public static final String rankModeKey = "rank_mode";

    // rank mode name argument key
    public static final String rankModeNameKey = "rank_mode_name";

    // hidden guard token argument key
    public static final String hiddenGuardTokenArgKey = "arg_param_hidden_guard_token";

    // notify enabled
    public static boolean notifyEnabled;

    // share enabled
    public static boolean shareEnabled;

    // display splash when launch or not
    public static boolean splashEnabled = true;

    // resource logo url
    public static final String resourceLogoUrl = "https://resource-sec.gamesite.example/vp.png";

    /**
     * Not final, so code elsewhere can change it at run time. 3 is only the value before any such
     * write.
     */
    public static int retryCount = 3;

    // platform for http request header argument
    public static final String platformAndroid = "android";

    // wechat app id
    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";

    // json v2 media type
    public static final String jsonV2MediaType = "application/vnd.gamesite.v2+json";

    // json v3 media type
    public static final String jsonV3MediaType = "application/vnd.gamesite.v3+json";

    // json v4 media type
    public static final String jsonV4MediaType = "application/vnd.gamesite.v4+json";

    // json v5 media type
    public static final String jsonV5MediaType = "application/vnd.gamesite.v5+json";

    // tencent app id
    public static final String tencentAppId = "YOUR_TENCENT_APP_ID";

    // title argument key
    public static final String titleArgKey = "arg_param_title";

    // type argument key
    public static final String typeArgKey = "arg_param_type";

    // game type argument key
    public static final String gameTypeArgKey = "arg_param_game_type";

    // game name argument key
    public static final String gameNameArgKey = "arg_param_game_name";

    // model argument key
    public static final String modelArgKey = "arg_param_model";

    // from argument key
    public static final String fromArgKey = "arg_param_from";

    // extend argument key
    public static final String extendArgKey = "arg_param_extend";

    // locate comment argument key
    public static final String locateCommentArgKey = "arg_param_locate_comment";

    // rank type argument key
    public static final String rankTypeArgKey = "arg_param_rank_type";

    // url argument key
    public static final String urlArgKey = "arg_param_url";

    // item object argument key
    public static final String itemArgKey = "arg_param_item";

    // item num argument key
    public static final String itemNumArgKey = "arg_param_item_num";

    // item id argument key
    public static final String itemIdArgKey = "arg_param_item_id";

    // item position argument key
    public static final String itemPositionArgKey = "arg_param_item_position";

    // item url argument key
    public static final String itemUrlArgKey = "arg_param_item_url";

    // string argument key
    public static final String strArgKey = "arg_param_str";

    // another string argument key
    public static final String str1ArgKey = "arg_param_str1";

    // int argument key
    public static final String intArgKey = "arg_param_int";

    // boolean argument key
    public static final String booleanArgKey = "arg_param_boolean";

    // match_push_is_open
    public static final String matchPushOpenArgKey = "arg_param_match_push_is_open";


    // opinion_handicap_tag
    public static final String opinionHandicapTagKey = "opinion_handicap_tag";

    // is_edit
    public static final String createOpinionIsEditArgKey = "arg_param_create_opinion_is_edit";

    // opinion_id
    public static final String createOpinionOpinionIdArgKey = "arg_param_create_opinion_opinion_id";

    // choose_match
    public static final String createOpinionChooseMatchArgKey = "arg_param_create_opinion_choose_match";

    // hidden bar boolean argument key
    public static final String hiddenBarBooleanArgKey = "arg_param_hidden_bar_boolean";

    // webview dev url
    public static final String webviewDevUrl = "http://app-webview.dev.gamesite-cn.example/";

    // ugc type
    public static final String ugcType = "ugc";

    // ugc comment type
    public static final String ugcCommentType = "ugc_comment";

    // article type
    public final static String articleType = "article";

    // int value 3
    public final static int valueThree = 3;

    // int value 2
    public final static int valueTwo = 2;

    // string name of debug build type
    public final static String debugBuildName = "debug";

    // string name of release build type
    public final static String releaseBuildName = "release";

    // int value 1
    public final static int valueOne = 1;

    // dev slash url
    public final static String appWebviewDevSlashUrl = "http://app-webview.dev.gamesite-cn.example/";

    // video type
    public final static String videoType = "video";

    /**
     * mobile Url
     **/

    //test mobile
    public final static String mobileTestSlashUrl = "https://mtest.gamesite.example/";

    //dev league
    public final static String devLeagueUrl = "http://dev.league.dev.gamesite-cn.example/";

    //dev schedule mobile
    public final static String devScheduleMobileUrl = "http://dev.m.schedule.dev.gamesite-cn.example/";

    /**
     * Same address as devScheduleMobileUrl but a separate constant, so editing one leaves the
     * other unchanged.
     */
    public final static String devScheduleMobileUrl2 = "http://dev.m.schedule.dev.gamesite-cn.example/";
    
    //mobile test
    public final static String mobileTestSlashUrl2 = "https://mtest.gamesite.example/";

    //mobile
    public final static String mobileSlashUrl = "https://m.gamesite.example/";

    //m-vpnews.dev
    public static final String devVpnewsMobileUrl = "http://dev.m-vpnews.dev.gamesite-cn.example/";

    // test mobileUrl
    public final static String mobileTestUrlAlt = "https://mtest.gamesite.example/";

    // vp mobileUrl
    public final static String mobileUrlAlt = "https://m.gamesite.example/";

    /**
     * Same value as mobileTestUrlAlt, mobileTestSlashUrl and mobileTestSlashUrl2. Each is its own
     * constant, so an address change must touch all of them.
     */
    public final static String mobileTestUrlAlt2 = "https://mtest.gamesite.example/";

    /**
     * Same value as mobileUrlAlt, mobileSlashUrl and MobileUrls.mobileMainUrl, and each must be
     * changed on its own.
     */
    public final static String mobileUrlAlt2 = "https://m.gamesite.example/";

    public final static String ossImageSuffix = "?x-oss-process=image/format,jpg";

    // league hot resource path
    public final static String leagueHotPath = "league/league/hot/";

    // league score resource path
    public final static String leagueScorePath = "league/leagueScore/id/";

    // league team resource path
    public final static String leagueTeamPath = "league/leagueTeam/id/";

    // league resource path
    public final static String leagueTabPath = "league/leagueTab/id/";

    // league resource path
    public final static String leagueIndexPath = "league/leagueIndex/id/";

    // league idx suffix
    public final static String areaIdxSuffix = "/areaIdx/-1";

    // league m url
    public final static String mLeagueUrl = "http://m.league.gamesite.example";

    /**
     * panel state enum
     */
    public enum PanelState {EXPANDED, COLLAPSED, INTERNEDIATE}

    /**
     * result state enum
     */
    public enum ResultState {SUCCESS, FAIL, NORMAL}

    /**
     * steam info source
     */
    public enum InfoSource {INFO, STEAM}

    /**
     * where a sign-in was started from, passed to the sign-in screen
     */
    public static class LoginFrom {
        public static final String LOGIN_FROM_ME = "login_from_me";
        public static final String MINE_SIGN_IN = "mine_sign_in";
    }

    // league coverage resource path
    public final static String leagueCoveragePath = "league/coverage/live/";

    // league test url
    public final static String leagueTestUrl = "http://league.test.gamesite.example:10000/shanghai-h5/dist/index.html";

    // league Shanghai dev url
    public final static String leagueShanghaiDevUrl = "http://feature-shanghai-h5.guess.dev.gamesite-cn.example/league-dist/index.html";
}

package com.torvenia.eric.common.constant;

import com.torvenia.eric.app.AppApplication;

/**
 * shared preference key
 */
public class PreferenceKeys {
    // 我的钻石
    public static final String diamond = "diamond";
    // 可提现的钻石
    public static final String withdrawDiamond = "withdraw_diamond";
    // email
    public static final String email = "email";
    // email mask
    public static final String emailMask = "email_mask";
    // email activite
    public static final String emailActive = "email_active";
    // mobile
    public static final String mobile = "mobile";
    // mobile active
    public static final String mobileActive = "mobile_active";
    // tel_code
    public static final String telCode = "tel_code";
    // steam id
    public static final String steamId = "steam_id";
    // trade url
    public static final String steamTradeToken = "steam_trade_token";
    // steam api key
    public static final String preferencesSteamApiKey = "preferences_steam_api_key";
    // look trade url
    public static final String lookSteamTradeToken = "look_steam_trade_token";
    // items
    public static final String items = "items";
    // level
    public static final String level = "level";
    // exp
    public static final String exp = "exp";
    // next_level exp
    public static final String nextLevelExp = "next_level_exp";
    // have new version
    public static final String haveNewVersion = "haveNewVersion";
    // gray version with tips
    public static final String grayVersionTiped = "grayVersionTiped";
    // today has tiped version upgrade popup
    public static final String todayTiped = "today_tiped";
    // have new version tips today
    public static final String haveNewVersionTips = "haveNewVersionTips";
    // red dot of update show
    public static final String isReddotUpdateShow = "is_reddot_update_show";
    // reddot of email bind tips
    public static final String emailBindTips = "email_bind_tips";
    // dib_status
    public static final String dibStatus = "dib_status";
    // is check in
    public static final String isCheckIn = "is_check_in";
    /**
     * The string values are the names saved on the device, so changing one loses whatever was
     * stored under the old name. Every value in this class must also stay unique, or two settings
     * would overwrite each other.
     */
    public static final String isUgcAdmin = "is_ugc_admin";
    // login User Name
    public static final String loginUserName = "LoginUserName";
    // is first in
    public static final String isFirstIn = "isFirstIn";
    // predict live tab position
    public static final String predictLiveTabPosition = "predict_live_tab_position";
    // predict detail show p_coin balance
    public static final String preferencesPredictDetailShowPCoinBalance = "preferences_predict_detail_show_p_coin_balance";
    // predict detail show p_coin balance
    public static final String preferencesPredictDetailShowPCoinBalanceShow = "preferences_predict_detail_show_p_coin_balance_show";
    // insight guide show once
    public static final String preferencesInsightGuidePopOnce = "preferences_insight_guide_pop_once";
    // prediction urge settlement
    public static final String preferencesPredictionUrgeSettlement = "preferences_prediction_urge_settlement";
    // prediction compensation algorithm change
    public static final String preferencesPredictionCompensationAlgorithmChange = "preferences_prediction_compensation_algorithm_change";
    // prediction small game pay dialog choose time
    public static final String preferencesPredictionSmallGamePayDialogChooseTime = "preferences_prediction_small_game_pay_dialog_choose_time";
    // prediction small game pay dialog interval time
    public static final String preferencesPredictionSmallGamePayDialogIntervalTime = "preferences_prediction_small_game_pay_dialog_interval_time";
    // active jackpot switch key
    public static final String activeJackpotSwitch = "active_jackpot_switch";
    // video listTab entrance switch key
    public static final String videoEntranceSwitch = "video_entrance_switch";
    // opinion push
    public static final String pushOpinionGold = "push_opinion_gold";
    /**
     * There is one entry per field of the opinion push settings, all under the push_opinion_
     * prefix.
     */
    public static final String pushOpinionPCoin = "push_opinion_p_coin";
    public static final String pushOpinionExpertId = "push_opinion_expert_id";
    public static final String pushOpinionExpertGameType = "push_opinion_expert_game_type";
    public static final String pushOpinionIsExpert = "push_opinion_is_expert";
    public static final String pushOpinionNoticeStatus = "push_opinion_notice_status";
    public static final String pushOpinionNoticeCreateStatus = "push_opinion_notice_create_status";
    public static final String pushOpinionNoticeBrief = "push_opinion_notice_brief";
    /**
     * Minimum and maximum are two independent entries. A reader needs both to rebuild the range,
     * and nothing here keeps min at or below max.
     */
    public static final String pushOpinionPCoinSaleMin = "push_opinion_p_coin_sale_min";
    public static final String pushOpinionPCoinSaleMax = "push_opinion_p_coin_sale_max";
    /**
     * The integral range is stored apart from the p_coin range above, in the same two-entry way.
     */
    public static final String pushOpinionIntegralSaleMin = "push_opinion_integral_sale_min";
    public static final String pushOpinionIntegralSaleMax = "push_opinion_integral_sale_max";
    // opinion detail praise dialog show once
    public static final String preferencesOpinionDetailPraiseDialog = "preferences_opinion_detail_praise_dialog";
    // new user join activity dialog cancel options
    public static final String newsActDialogCancel = "news_act_dialog_cancel";
    // new user join activity dialog last cancel time
    public static final String newsActDialogLastCancelTime = "news_act_dialog_last_cancel_time";
    // new user join activity opportunity last gotten time
    public static final String newsActOpportunityLastGotTime = "news_act_opportunity_last_got_time";
    // login session
    public static final String loginSession = "LoginSession";
    // market trade password
    public static final String marketTradePassword = "MarketTradePassword";
    // preferences id card
    public static final String preferencesIdCard = "PREFERENCES_ID_CARD";
    // preferences full name
    public static final String preferencesFullName = "PREFERENCES_FULL_NAME";
    // gender
    public static final String socialGender = "Social_Gender";
    // comment
    public static final String socialComment = "Social_Comment";
    // follow
    public static final String socialFollow = "Social_Follow";
    // post
    public static final String socialPost = "Social_Post";
    // fans
    public static final String socialFans = "Social_Fans";
    // integral
    public static final String socialIntegral = "Social_Integral";
    // message
    public static final String socialMessage = "Social_Message";
    // token2jwt
    public static final String token2Jwt = "token2_jwt";
    // refresh token
    public static final String refreshToken = "refresh_token";
    // login mobile
    public static final String loginUserNameMobile = "LoginUserNameMobile";
    // agreement enable
    public static final String loginAgeEnSelect = "LoginAgeEnSelect";
    // sign awoken witch
    public static final String signAwokeWitch = "Sign_awoke_witch";
    // current area tel code
    public static final String currentAreaTelCode = "current_area_tel_code";
    // red dot of my coin
    public static final String preferencesMyCoinRed = "PREFERENCES_MY_COIN_RED";
    // login policy selected
    public static final String preferencesLoginPolicySelected = "preferences_login_policy_selected";
    // bet closed switch status
    public static final String switchBetClosedStatus = "switch_bet_closed_status";
    // betting sports notice
    public static final String betSportsNoticeStatus = "bet_sports_notice_status";
    // bet comments
    public static final String betCommentsSwitchAys = "bet_comments_switch_ays";
    // vp bet notice red point
    public static final String vpBetNoticeRedPoint = "vp_bet_notice_red_point";

    // predict live radical
    public static final String predictLiveRateAcceptedAny = "predict_live_rate_accepted_any";
    /**
     * Three separate flags share one prefix, and setting one does not change the others.
     */
    public static final String predictLiveRateAcceptedUse = "predict_live_rate_accepted_use";
    public static final String predictLiveRateAcceptedFirst = "predict_live_rate_accepted_first";
    // navigation of new versions
    public static final String navNewVersion = "nav_new_version" + AppApplication.language + "4.12.0";
    // preferences bet setting tips
    public static final String preferencesBetSettingsTips = "preferences_bet_settings_tips";
    // preferences bet intelligence enable
    public static final String preferencesBetIntelligenceEnable = "preferences_bet_intelligence_enable";
    // preferences diamond exchange limit selected
    public static final String preferencesDiamondExchangeLimitSelected = "preferences_diamond_exchange_limit_selected";
    // post read reward and mission record
    public static final String postReadMissionDailyRecord = "post_read_mission_daily_record";
    /**
     * Kept apart from the daily record above, so clearing the daily entry leaves the finish record
     * in place.
     */
    public static final String postReadMissionFinishRecord = "post_read_mission_finish_record";
    // preferences match currently selected category
    public static final String preferencesMatchCurrentCategory = "preferences_match_current_category";
    // preferences match mode group show
    public static final String preferencesMatchModeDialogIsShow = "preferences_match_mode_dialog_is_show";
    // preferences match mode
    public static final String preferencesMatchMode = "preferences_match_mode";
    /**
     * Separate from preferencesMatchMode, so a mode change does not reset the chosen voice type.
     */
    public static final String preferencesMatchPushVoiceType = "preferences_match_push_voice_type";
    // preferences user center first install dialog
    public static final String preferencesUserCenterFirstInstallDialog = "preferences_user_center_first_install_dialog";
    // is show follow success dialog
    public static final String isShowFollowSuccessDialog = "is_show_follow_success_dialog";
    // can send gif
    public static final String isApproveToMatchGif = "is_approve_to_match_gif";
    // can view match gif num
    public static final String viewMatchGifNumber = "view_match_gif_number";
    // preferences notice offer dota2 change
    public static final String preferencesNoticeOfferDota2Change = "preferences_notice_offer_dota2_change";
    // steam selected once
    public static final String preferencesInventorySteamSelectedOnce = "preferences_inventory_steam_selected_once";
    // preferences offer
    public static final String preferencesOffersCsgoShow = "preferences_offers_csgo_show";
    /**
     * Separate from the csgo offer entry above, so each is shown or hidden on its own.
     */
    public static final String preferencesOffersSureShow = "preferences_offers_sure_show";
    // preferences inventory tabs selected index
    public static final String preferencesInventorySteamIndex = "preferences_inventory_steam_index";
    // preferences inventory game type selected
    public static final String preferencesInventoryGameType = "preferences_inventory_game_type";
    // preferences market tab selected browsing index
    public static final String preferencesMarketTabIndex = "preferences_market_tab_index";
    // preferences market tab game index
    public static final String preferencesMarketGameIndex = "preferences_market_game_index";
    // special diamond dialog tips
    public static final String diamondAuaDiamondDialogTips = "diamond_aua_diamond_dialog_tips";
    // preferences ip section cache
    public static final String preferencesIpSectionCachePrefix = "preferences_ip_section_cache_";
    /**
     * This is a prefix, like the one above: a suffix is appended to form the real key. For
     * example, prefix + "570" gives "preferences_ip_section_news_order_570".
     */
    public static final String preferencesIpSectionNewsOrderPrefix = "preferences_ip_section_news_order_";
    /**
     * These are fixed keys with no suffix, unlike the two prefixes above, so there is one cache
     * for all sections.
     */
    public static final String preferencesNewsGameTabsCache = "preferences_news_game_tabs_cache";
    public static final String preferencesNewsGameTypesCache = "preferences_news_game_types_cache";
    // news active tips open times and last time
    public static final String newsActiveTipsCount = "news_active_tips_count";
    /**
     * Paired with newsActiveTipsCount. Together they hold how many times the tips opened and when
     * they last opened.
     */
    public static final String newsActiveTipsLastTime = "news_active_tips_last_time";
    // whether the user is a new user
    public static final String newsNewUser = "news_new_user";
    public static final String matchJoinChatNeverNotice = "match_join_chat_never_notice";
    // one time offer tips
    public static final String offerTipsOnce2020530 = "offer_tips_once_2020_5_30";
    // mall publish tips
    public static final String mallPublishTips = "mall_publish_tips";
    // mall get api key tips
    public static final String preferencesMallGetApiKeyTips = "preferences_mall_get_api_key_tips";
    /**
     * "game_name" and "game_type" here name preference entries. IntentExtraKeys.gameTypeKey has
     * the same "game_type" text but lives in intent extras, so the two do not clash.
     */
    public static final String gameName = "game_name";
    public static final String gameType = "game_type";
    // store navigation cache
    public static final String mainNavPrefix = "main_nav_";
    // current page
    public static final String preferencesAppCurrentPage = "preferences_app_current_page";
    // sensitive policy show
    public static final String preferencesSensitivePolicyShow = "preferences_Sensitive_policy_show";
    // bet dialog is show
    public static final String betDialogIsShow = "bet_dialog_is_show";
    // steam login cookies
    public static final String cookieSteamLoginBrowserid = "cookie_steam_login_browserid";
    /**
     * Each key ends with the cookie name in its own mixed case, such as steamLoginSecure. Keys are
     * matched case-sensitively, so these must be kept exactly as written.
     */
    public static final String cookieSteamLoginSessionid = "cookie_steam_login_sessionid";
    public static final String cookieSteamLoginSteamCountry = "cookie_steam_login_steamCountry";
    public static final String cookieSteamLoginSteamLoginSecure = "cookie_steam_login_steamLoginSecure";
    public static final String cookieSteamLoginSteamMatchineAuth = "cookie_steam_login_steamMatchineAuth";
    public static final String cookieSteamLoginSteamRememberLogin = "cookie_steam_login_steamRememberLogin";
    public static final String cookieSteamLoginSteamLang = "cookie_steam_login_steamLang";
    // predict ad show once
    public static final String predictAdShowIdsOnce = "predict_ad_show_ids_once";
    // bet subscribe guide, dialog, ad and tips
    public static final String preferencesBetSubscribeGuideOpen = "preferences_bet_subscribe_guide_open";
    /**
     * Open and close are separate entries, not one flag, so each keeps its own value.
     */
    public static final String preferencesBetSubscribeGuideClose = "preferences_bet_subscribe_guide_close";
    public static final String preferencesBetSubscribeDialog = "preferences_bet_subscribe_dialog";
    public static final String preferencesBetAdCloseTime = "preferences_bet_ad_close_time";
    public static final String preferencesBetDialogTipsBalance = "preferences_bet_dialog_tips_balance";
    /**
     * Distinct from token2Jwt and refreshToken; the three are stored under separate names.
     */
    public static final String token = "token";
    public static final String preferencesUserVoteLimit = "preferences_user_vote_limit";

    // text post draft
    public static final String preferencesTextPostDraftPrefix = "preferences_text_post_draft_";
    // video post draft
    public static final String preferencesVideoPostDraftPrefix = "preferences_video_post_draft_";
    // user property show or not status
    public static final String preferencesUserPropertyShowStatusPrefix =  "preferences_user_property_show_status_";
    // market sell tips showed or not
    public static final String preferencesMarketSellTipsShowed = "preferences_market_sell_tips_showed";
    // stickers new function tips showed or not
    public static final String preferencesStickersNewFunctionTips = "preferences_stickers_new_function_tips";
    // fun picture new function tips showed or not
    public static final String preferencesFunPictureNewFunctionTips = "preferences_fun_picture_new_function_tips";
    // market sell current sort type
    public static final String preferencesMarketSellSortType = "preferences_market_sell_sort_type";
    // pull frequency
    public static final String preferencesPullFrequencyFixed = "preferences_pull_frequency_fixed";
    /**
     * Realtime and fixed pull frequency are two entries, so each setting keeps its own value.
     */
    public static final String preferencesPullFrequencyRealtime = "preferences_pull_frequency_realtime";
    // widget game ip update
    public static final String preferencesWidgetGameIp = "preferences_widget_game_ip";
    // widget match schedule update
    public static final String preferencesWidgetMatchSchedules = "preferences_widget_match_schedules";
    // widget last refresh time
    public static final String preferencesWidgetLastRefreshTime = "preferences_widget_last_refresh_time";
    // captcha switch
    public static final String tecentCaptchaSwitch = "tecent_captcha_switch";
    // path type
    public static final String pathType = "path_type";
    // third ad switch
    public static final String preferencesThirdAdSwitch = "preferences_third_ad_switch";
    // auto start permission open status
    public static final String autoStartPmOpenStatus = "auto_start_pm_open_status";
    // oaid
    public static final String oaid = "oaid";
    // clientId
    public static final String clientId = "client_id";
    // uuid
    public static final String preferencesUuid = "preferences_uuid";

    // ad
    public static final String adLastCurrentTime = "ad_last_current_time";
    /**
     * There is one last-shown time per placement, so a record for bet or match ads does not move
     * adLastCurrentTime.
     */
    public static final String adBetLastCurrentTime = "ad_bet_last_current_time";
    public static final String adMatchLastCurrentTime = "ad_match_last_current_time";

    // ad
    public static final String splashAdvertising = "splash_advertising";

    /**
     * Starts with capitals, unlike the two keys after it. Preference names are case-sensitive, so
     * this spelling must stay.
     */
    public static final String permissionNotificationDialogShow = "Permission_Notification_Dialog_Show";
    public static final String permissionNotificationNotifyRecord = "permission_notification_notify_record";
    public static final String permissionNotificationOpinionFirst = "permission_notification_opinion_first";

    // Gio
    public static final String gioGrwngUid = "gio_grwng_uid";
    /**
     * Kept as spelled; the two ids are separate entries.
     */
    public static final String gioGrUserId = "gio_gr_user_id";

    // user info
    public static final String uid = "uid";
    /**
     * These are user profile fields, each under its own plain name. These short names must not be
     * reused for any other setting in this class.
     */
    public static final String about = "about";
    public static final String avatar = "avatar";
    /**
     * Upper case, unlike its neighbours, so read and write it only through this constant.
     */
    public static final String deviceNo = "DEVICE_NO";
    public static final String nickname = "nickname";
    /**
     * money, gold and diamond above are three separate entries in storage.
     */
    public static final String money = "money";
    public static final String gold = "gold";
}

package com.torvenia.eric.common.constant;

/**
 * intent extra keys
 */
public class IntentExtraKeys {
    // steam url key
    public static final String lookSteamUrlKey = "LOOK_STEAM_URL";

    // look steam api key
    public static final String lookSteamApiKey = "LOOK_STEAM_API_KEY";

    // extra of steam url path key
    public static final String steamUrlPathKey = "steam_url_path";

    // bind username key
    public static final String bindUsernameKey = "bind_username";

    // bind type key
    public static final String bindTypeKey = "bind_type";

    // bind type change key
    public static final String bindTypeChangeKey = "bind_type_change";

    // market inventory list key
    public static final String marketInventoryListKey = "MarketInventoryList";

    // market sale type key
    public static final String marketSaleTypeKey = "MARKET_SALE_TYPE";

    // bet detail info key
    public static final String betDetailInfoKey = "BetDetailInfo";

    // bet detail info id key
    public static final String betDetailInfoIdKey = "BetDetailInfoId";

    // predict match id key
    public static final String predictMatchItemIdKey = "predict_match_item_id";

    // predict child tab key
    public static final String predictChildTabKey = "predict_child_tab";

    // predict child game type key
    public static final String predictChildGameTypeKey = "predict_child_game_type";

    // competition item match id key
    public static final String competitionItemMatchIdKey = "CompetitionItemMatchId";

    // bundle_competition_betting_gaming_id key
    public static final String bundleCompetitionBettingGamingIdKey = "bundle_competition_betting_gaming_id";

    // match schedule league tag key
    public static final String matchScheduleLeagueTagKey = "match_schedule_league_tag";

    // match schedule game type str key
    public static final String matchScheduleGameTypeStrKey = "match_schedule_game_type_str";

    // match schedule team id str key
    public static final String matchScheduleTeamIdStrKey = "match_schedule_team_id_str";

    // match gif play str key
    public static final String matchGifPlayStrKey = "match_gif_play_str";

    // match gif play is regiment key
    public static final String matchGifPlayIsRegimentKey = "match_gif_play_is_regiment";

    // match schedule is from follow key
    public static final String matchScheduleIsFromFollowKey = "match_schedule_is_from_follow";

    // match gif play uid key
    public static final String matchGifPlayUidKey = "match_gif_play_uid";

    // opinion sports type key
    public static final String opinionSportsTypeKey = "opinion_sports_type";

    // opinion sports sales type key
    public static final String opinionSportsSalesTypeKey = "opinion_sports_sales_type";

    // widget item position key
    public static final String widgetItemPositionExtraKey = "widget_item_position_extra";

    // widget item data key
    public static final String widgetItemDataExtraKey = "widget_item_data_extra";

    // page type key
    public static final String pageTypeKey = "PageType";

    // widget match data key
    public static final String widgetMatchDataExtraKey = "widget_match_data_extra";

    // widget game ip extra key
    public static final String widgetGameIpExtraKey = "widget_game_ip_extra";

    // bundle id key
    public static final String bundleIdKey = "bundle_id";

    // game type key
    public static final String gameTypeKey = "game_type";

    // url key
    public static final String urlKey = "url";

    // bundle title key
    public static final String bundleTitleKey = "bundle_title";

    // verify type key
    public static final String verifyTypeKey = "VerifiyType";

    // mobile key
    public static final String mobileKey = "mobile";

    // email key
    public static final String emailKey = "email";

    // agreement type key
    public static final String agreementTypeKey = "AgreementType";

    // agreement key
    public static final String agreementKey = "Agreement";

    // agreement rules key
    public static final String rulesKey = "Rules";

    // agreement agree market key
    public static final String agreeMarketKey = "AgreeMarket";

    // agreement agree functional key
    public static final String functionalKey = "Functional";

    // agreement contact us key
    public static final String contactUsKey = "CONTACT_US";

    // h5 params of activity key
    public static final String h5ActivityKey = "h5_activity";

    // agreement open steam file of key
    public static final String bundleAgreementOpenSteamFileKey = "bundle_agreement_open_steam_file";

    // agreement bind steam key
    public static final String bindSteamKey = "BIND_STREAM";

    // agreement trade url key
    public static final String tradeUrlKey = "TRADE_URL";

    // agreement FAQ key
    public static final String faqKey = "FAQ";

    // agreement spinach rule key
    public static final String spinachRuleKey = "SPINACH_RULE";

    // agreement deposit key
    public static final String depositKey = "DEPOSIT";

    // agreement retrieve key
    public static final String retrieveKey = "RETRIEVE";

    // agreement spinach lecture key
    public static final String spinachLectureKey = "SPINACH_LECTURE";

    // agreement bind token key
    public static final String bindTokenKey = "BIND_TOKEN";

    // agreement market trade key
    public static final String marketTradeKey = "MARKET_TRADE";

    // set steam id key
    public static final String setSteamIdKey = "set_steam_id";
}

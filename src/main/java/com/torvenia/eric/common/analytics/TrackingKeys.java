/*
 * Holds a flat list of string keys: public static final String fields set from literals, with no
 * methods and no state. Each is a compile-time constant, so javac copies the literal into every
 * class that uses it, and a changed value reaches those classes only once they are recompiled. The
 * values are exact, case-sensitive strings. Their spelling and prefix case often differ from the
 * constant name, and a few values appear under two names, so the literal, not the name, is what
 * must match.
 */
package com.torvenia.eric.common.analytics;

/**
 * The class is neither final nor given a private constructor, so it can be instantiated or
 * extended, but it has nothing per instance; read its fields statically.
 */
public class TrackingKeys {
    
    /**
     * The value is mixed-case "VPStage" while the name is all capitals, so anything matching on
     * the string must use the value's casing.
     */
    public static final String VPSTAGE = "VPStage";

    /**
     * Same string as BET_TYPE_2 further down; the two are independent fields, so editing one
     * without the other makes them differ.
     */
    public static final String BET_TYPE = "Bet_type";

    /**
     * Same string as PAGE_LOCATION_NAME_2; keep both in step if either is changed.
     */
    public static final String PAGE_LOCATION_NAME = "Page_Location_Name";

    public static final String BELONG_PAGE = "Belong_page";

    public static final String GAME_TYPE = "Game_type";

    /**
     * Unlike the neighbouring values, this one is all capitals, exactly like its constant name.
     */
    public static final String ROLL_ID = "ROLL_ID";

    public static final String PROMOTE_ID = "Promote_Id";

    public static final String PAGE_LOCATION_NAME_2 = "Page_Location_Name";

    /**
     * Same value as PRE_PAGE in PageTrackingKeys in this package; the two fields are separate, so
     * changing one leaves the other as it was.
     */
    public static final String PRE_PAGE = "Pre_page";

    /**
     * These four values are Chinese text rather than ASCII identifiers, so the source must be
     * compiled with the encoding it is saved in, or javac will read different characters into the
     * literals.
     */
    public static final String CORNER_LABEL_1 = "左上角";

    public static final String CORNER_LABEL_2 = "右上角";

    public static final String CORNER_LABEL_3 = "左下角";

    public static final String CORNER_LABEL_4 = "右下角";

    /**
     * The identifier keys from here end in an upper-case "_ID", while Promote_Id above ends in
     * "_Id"; the two casings are different strings.
     */
    public static final String AD_ID = "Ad_ID";

    public static final String MATCH_ID = "Match_ID";

    public static final String LEAGUE_ID = "League_ID";

    public static final String ARTICLE_ID = "Article_ID";

    public static final String LOGIN_TYPE = "Login_Type";

    public static final String SHARE_CHANNEL = "Share_Channel";

    public static final String VERIFY_TYPE = "Verify_Type";

    public static final String NAVIGATION_TITLE = "Navigation_Title";

    public static final String MESSAGE_TYPE = "Message_Type";

    public static final String LOGIN_CHANNEL = "Login_Channel";

    public static final String VERIFICATION_CODE_TYPE = "Verification_Code_Type";

    public static final String ICON_NAME = "ICON_Name";

    public static final String MODULE_NAME = "Module_Name";

    /**
     * This value starts with lower-case "banner", unlike the capitalised neighbouring values.
     */
    public static final String BANNER_NAME = "banner_Name";

    /**
     * The value is spelled "Followd_Team_Num" while the name says FOLLOWED; search for the value's
     * spelling when tracing where it is matched.
     */
    public static final String FOLLOWED_TEAM_NUM = "Followd_Team_Num";

    public static final String LEAGUE_STATUS = "League_Status";

    public static final String OPERATE_STATUS = "Operate_Status";

    public static final String EVENT_NAME = "Event_Name";

    public static final String STATUS = "Status";

    public static final String DATA_CLASS_NAME = "Data_Class_Name";

    public static final String QUEST_TYPE = "Quest_Type";

    public static final String POST_TITLE = "Post_Title";

    public static final String POST_ID = "Post_ID";

    /**
     * "IF" stays in capitals in the value, while the Is_*_Level keys below use "Is".
     */
    public static final String IF_SHARE = "IF_Share";

    /**
     * Five separate flag keys run from Is_Five_Level down to Is_One_Level. The level is part of
     * each key string, not a value carried by one shared key.
     */
    public static final String IS_FIVE_LEVEL = "Is_Five_Level";

    public static final String IS_FOUR_LEVEL = "Is_Four_Level";

    public static final String IS_THREE_LEVEL = "Is_Three_Level";

    public static final String IS_TWO_LEVEL = "Is_Two_Level";

    public static final String IS_ONE_LEVEL = "Is_One_Level";

    /**
     * Secondary and tertiary titles are keys of their own, distinct from Navigation_Title above.
     */
    public static final String SECONDARY_NAVIGATION_TITLE = "Secondary_Navigation_Title";

    public static final String TERTIARY_NAVIGATION_TITLE = "Tertiary_Navigation_Title";

    public static final String NEWS_TITLE = "News_Title";

    public static final String SHOW_LOCATION_NUMBER = "Show_Location_Number";

    public static final String TIP_ID = "Tip_ID";

    public static final String EXPERT_ID = "Expert_ID";

    /**
     * Same string as BET_TYPE; either name gives an equal value.
     */
    public static final String BET_TYPE_2 = "Bet_type";

    /**
     * "type" and "title" are lower case in these two values, unlike Post_Title and News_Title.
     */
    public static final String CONTENT_TYPE = "Content_type";

    public static final String CONTENT_TITLE = "Content_title";

    /**
     * From here through the event_my_stock_* keys the values are wholly lower case with an
     * "event_" prefix. The Event_Roll_* values further down start with a capital and are different
     * strings.
     */
    public static final String EVENT_LOGIN = "event_login";

    /**
     * The value ends in "regist" exactly as written; it is a different string from User_Register
     * further down.
     */
    public static final String EVENT_REGIST = "event_regist";

    public static final String EVENT_MY_STOCK_TAKE_BACK_BUTTON_CLICK = "event_my_stock_take_back_button_click";

    public static final String EVENT_MY_STOCK_PAGE_SELL_BUTTON_CLICK = "event_my_stock_page_sell_button_click";

    public static final String EVENT_MY_STOCK_PAGE_STOCK_DETAILED_BUTTON_CLICK = "event_my_stock_page_stock_detailed_button_click";

    public static final String EVENT_ROLL_INDEX_SEARCHBTN = "Event_Roll_Index_SearchBtn";

    /**
     * The Personal_Entrance_* keys share one prefix; the extra spaces before '=' have no effect on
     * the values.
     */
    public static final String PERSONAL_ENTRANCE_STOCK   = "Personal_Entrance_Stock";

    public static final String PERSONAL_ENTRANCE_TOKEN   = "Personal_Entrance_Token";

    public static final String PERSONAL_ENTRANCE_TOKEN_ADDBTN   = "Personal_Entrance_Token_AddBtn";

    public static final String PERSONAL_ENTRANCE_MYTRADE   = "Personal_Entrance_MyTrade";

    /**
     * The value ends in lower-case "_btn", while the Event_Roll_* keys end in "_Btn"; the casing
     * must be kept per key.
     */
    public static final String PREDICTIONS_INDEX_ETNDETAIL_BTN   = "Predictions_Index_EtnDetail_btn";

    public static final String EVENT_BANNER_EXCHANGE   = "Event_Banner_Exchange";

    public static final String EVENT_ROLL_ROOMDET_JOINUSER_TAB   = "Event_Roll_RoomDet_JoinUser_tab";

    public static final String EVENT_ROLL_ROOMDET_WINUSER_TAB   = "Event_Roll_RoomDet_WinUser_tab";

    /**
     * Wholly lower case, unlike the capitalised Predictions_* keys around it.
     */
    public static final String MVP_SHARE_SUCCESS   = "mvp_share_success";

    /**
     * The Predictions_Comment_* keys differ only in the final segment, and "btn" and "tab" are
     * lower case in these values.
     */
    public static final String PREDICTIONS_COMMENT_SETTING_BTN   = "Predictions_Comment_Setting_btn";

    public static final String PREDICTIONS_COMMENT_REPORT   = "Predictions_Comment_Report";

    public static final String PREDICTIONS_COMMENT_REPLY   = "Predictions_Comment_Reply";

    public static final String PREDICTIONS_COMMENT_POST   = "Predictions_Comment_Post";

    public static final String PREDICTIONS_COMMENT_LIKE   = "Predictions_Comment_Like";

    public static final String PREDICTIONS_COMMENT_TAB   = "Predictions_Comment_tab";

    public static final String PREDICTIONS_AMMOY   = "Predictions_Ammoy";

    /**
     * Roll_Share_Join and Roll_Share_Support are capitalised, while the roll_* values that follow
     * are lower case; a prefix in a different case is a different string.
     */
    public static final String ROLL_SHARE_JOIN   = "Roll_Share_Join";

    public static final String ROLL_SHARE_SUPPORT   = "Roll_Share_Support";

    /**
     * This run of roll_* values is wholly lower case, with words joined by underscores.
     */
    public static final String ROLL_CLICK_RULE   = "roll_click_rule";

    public static final String ROLL_CLICK_ZHANKAI   = "roll_click_zhankai";

    /**
     * Both the name and the value spell "clcik", here and in the next key, so a text search for
     * "click" will not find them.
     */
    public static final String ROLL_CLCIK_JOIN_LIST   = "roll_clcik_join_list";

    public static final String ROLL_CLCIK_WIN_LIST   = "roll_clcik_win_list";

    public static final String ROLL_POP_SHARE_WAY_CHOOSE   = "roll_pop_share_way_choose";

    public static final String ROLL_POP_SHARE_WAY_CANCEL   = "roll_pop_share_way_cancel";

    public static final String ROLL_POP_CLICK_SHARE_WAY   = "roll_pop_click_share_way";

    /**
     * roll_share_success and roll_share_fail form a pair; Activity_share_fail further down is a
     * separate key with its own prefix.
     */
    public static final String ROLL_SHARE_SUCCESS   = "roll_share_success";

    public static final String ROLL_SHARE_FAIL   = "roll_share_fail";

    public static final String ROLL_JOIN_SUCCESS   = "roll_join_success";

    public static final String ROLL_POP_DIA_INVITE   = "roll_pop_dia_invite";

    public static final String ROLL_POP_DIA_INVITE_OK   = "roll_pop_dia_invite_ok";

    /**
     * The Prophet_* values capitalise only the first word, while the Event_Prophet_* values
     * further down capitalise every word.
     */
    public static final String PROPHET_CLICK_UNSHARE   = "Prophet_click_unshare";

    public static final String PROPHET_CLICK_STOP   = "Prophet_click_stop";

    public static final String PROPHET_CLICK_SHARE   = "Prophet_click_share";

    public static final String PROPHET_CLICK_CONTINUE   = "Prophet_click_continue";

    public static final String PROPHET_UNCOMPLETE_FRAME   = "Prophet_uncomplete_frame";

    public static final String PROPHET_UNSHARED_FRAME   = "Prophet_unshared_frame";

    public static final String ACTIVITY_SHARE_FAIL   = "Activity_share_fail";

    public static final String ACTIVITY_POP_CLICK_SHARE_WAY   = "Activity_pop_click_share_way";

    /**
     * App_Activate and User_Register are distinct from event_login and event_regist above; neither
     * is an alias of the other.
     */
    public static final String APP_ACTIVATE   = "App_Activate";

    public static final String USER_REGISTER   = "User_Register";

    public static final String EVENT_ROLL_BOTTOM_BTN   = "Event_Roll_Bottom_Btn";

    public static final String EVENT_ROLL_POPUP_WINDOW_CLOSE_BTN   = "Event_Roll_Popup_Window_Close_Btn";

    public static final String EVENT_ROLL_INVITE_FRIENDS_BTN   = "Event_Roll_Invite_Friends_Btn";

    public static final String EVENT_ROLL_PRIZE_WINDOW_DRAW_BTN   = "Event_Roll_Prize_Window_Draw_Btn";

    public static final String EVENT_ROLL_ROOM_LIST   = "Event_Roll_Room_List";

    public static final String EVENT_ROLL_ENTER_ROOM   = "Event_Roll_Enter_Room";

    public static final String EVENT_PROPHET_SHARE_WINDOW_OPEN   = "Event_Prophet_Share_Window_Open";

    public static final String EVENT_PROPHET_SHARE_WINDOW_CANCEL   = "Event_Prophet_Share_Window_Cancel";

    /**
     * These three values share the Screen_Ad wording. The last one, App_Skip_Screen_Ad, is
     * repeated as APP_SKIP_SCREEN_AD_2.
     */
    public static final String APP_OPEN_SCREEN_AD   = "App_Open_Screen_Ad";

    public static final String APP_SCREEN_AD_SHOW_TIMES   = "App_Screen_Ad_Show_Times";

    public static final String APP_SKIP_SCREEN_AD   = "App_Skip_Screen_Ad";

    public static final String NEWS_DETAIL_COLLECT   = "News_Detail_Collect";

    public static final String PREDICTIONS_NOTICE_ENTRY_CLICK   = "Predictions_Notice_Entry_Click";

    public static final String PREDICTIONS_NOTICE_PAGE_LINKS   = "Predictions_Notice_Page_Links";

    /**
     * "AD" stays in capitals in the AD_Window_* values, unlike "Ad" in App_Open_Screen_Ad and
     * Ad_ID.
     */
    public static final String AD_WINDOW_OPEN   = "AD_Window_Open";

    public static final String AD_WINDOW_VIEW_BTN   = "AD_Window_View_Btn";

    public static final String AD_WINDOW_KNOW_BTN = "AD_Window_Know_Btn";

    public static final String AD_WINDOW_CLOSE_BTN = "AD_Window_Close_Btn";

    /**
     * Identical value to APP_SKIP_SCREEN_AD above, so either name yields the same string.
     */
    public static final String APP_SKIP_SCREEN_AD_2 = "App_Skip_Screen_Ad";

    public static final String PREDICTIONS_GAMETYPE_RESETBTN_CLICK = "Predictions_GameType_ResetBtn_Click";

    public static final String PREDICTIONS_DETAILS_PAGE_SHOW = "Predictions_Details_Page_Show";

    public static final String USER_LOGIN = "User_Login";

    /**
     * These three keys differ only by suffix: none, "_Steam" and "_Store".
     */
    public static final String PREDICTIONS_DETAILS_BET_ADDITEM = "Predictions_Details_Bet_AddItem";

    public static final String PREDICTIONS_DETAILS_BET_ADDITEM_STEAM = "Predictions_Details_Bet_AddItem_Steam";

    public static final String PREDICTIONS_DETAILS_BET_ADDITEM_STORE = "Predictions_Details_Bet_AddItem_Store";

    public static final String PREDICTIONS_INVENTORY_MAINTENANCE = "Predictions_Inventory_Maintenance";

    public static final String PREDICTIONS_INVENTORY_MAINTENANCE_DETAILS = "Predictions_Inventory_Maintenance_Details";

    /**
     * Each further suffix (_Push, then _Push_Show) makes a new, separate value; none is derived
     * from another at runtime.
     */
    public static final String USER_TOKEN_BIND_SUCCESS = "User_Token_Bind_Success";

    public static final String USER_TOKEN_BIND_SUCCESS_PUSH = "User_Token_Bind_Success_Push";

    public static final String USER_TOKEN_BIND_SUCCESS_PUSH_SHOW = "User_Token_Bind_Success_Push_Show";

    /**
     * User_Steam_URL_AutoGet is followed by its _Success and _Fail variants; the value keeps "URL"
     * in capitals.
     */
    public static final String USER_STEAM_URL_GET = "User_Steam_URL_Get";

    public static final String USER_STEAM_URL_AUTOGET = "User_Steam_URL_AutoGet";

    public static final String USER_STEAM_URL_AUTOGET_SUCCESS = "User_Steam_URL_AutoGet_Success";

    public static final String USER_STEAM_URL_AUTOGET_FAIL = "User_Steam_URL_AutoGet_Fail";

    public static final String LOGIN_VERIFY_WINDOWS_SHOW = "Login_Verify_Windows_Show";

    public static final String LOGIN_VERIFY_CALL_SERVICE = "Login_Verify_Call_Service";

    public static final String APP_FORCE_UPDATE_UPGRADE = "App_Force_Update_Upgrade";

    /**
     * The value repeats "Match_Match" exactly as the name does.
     */
    public static final String MATCH_MATCH_DETAILS_GOBACK = "Match_Match_Details_GoBack";

    public static final String MATCH_MATCH_DETAILS_SHARE_TYPE = "Match_Match_Details_Share_Type";

    public static final String MATCH_MATCH_DETAILS_HOT_TOPIC_SHARE_TYPE = "Match_Match_Details_Hot_Topic_Share_Type";

    /**
     * These three GoBack keys differ only in their middle segments, so a change must pick the
     * exact one.
     */
    public static final String MATCH_SCHEDULE_DURING_DETAILS_GOBACK = "Match_Schedule_During_Details_GoBack";

    public static final String MATCH_SCHEDULE_MATCH_DETAILS_GOBACK = "Match_Schedule_Match_Details_GoBack";

    public static final String MATCH_SCHEDULE_DETAILS_GOBACK = "Match_Schedule_Details_GoBack";

    public static final String USER_INVENTORY_ACCESS_ENTRY_CLICK = "User_Inventory_Access_Entry_Click";

    public static final String USER_INVENTORY_DEPOSIT_BTN_CLICK = "User_Inventory_Deposit_Btn_Click";

    public static final String USER_INVENTORY_RETRIEVE_BTN_CLICK = "User_Inventory_Retrieve_Btn_Click";

    public static final String USER_INVENTORY_OFFER_DEALWITH_SHOW = "User_Inventory_Offer_Dealwith_Show";

    public static final String USER_INVENTORY_OFFER_DEALWITH_CLICK = "User_Inventory_Offer_Dealwith_Click";

    public static final String VP_BOTTOM_NAVIGATION = "VP_Bottom_Navigation";

    public static final String MY_MESSAGE_CLICK = "My_Message_Click";

    public static final String NEWS_MESSAGE_WINDOW_CLICK = "News_Message_Window_Click";

    public static final String NEWS_MESSAGE_WINDOW_SHOW = "News_Message_Window_Show";

    public static final String APP_NEWS_TO_LOTTERY_CLICK = "App_News_To_Lottery_Click";

    public static final String APP_CHATROOM_ROLL_WINDOW_SHOW = "App_ChatRoom_Roll_Window_Show";

    public static final String APP_CHATROOM_ROLL_WINDOW_SHARE_CLICK = "App_ChatRoom_Roll_Window_Share_Click";

    public static final String APP_ADMIN_AWARD_WINDOW_SHOW = "App_Admin_Award_Window_Show";

    public static final String APP_ADMIN_AWARD_SHARE_CLICK = "App_Admin_Award_Share_Click";

    public static final String APP_ADMIN_AWARD_SHARE_CHANNEL_CLICK = "App_Admin_Award_Share_Channel_Click";

    public static final String APP_LOTTERY_AWARD_SHARE_CLICK = "App_Lottery_Award_Share_Click";

    public static final String APP_LOTTERY_AWARD_SHARE_CHANNEL_CLICK = "App_Lottery_Award_Share_Channel_Click";

    public static final String APP_NEWS_PRE_COMPETITION_CLICK = "App_News_Pre_Competition_Click";

    public static final String APP_PERSONAL_CHECKIN_JOIN_LOTTERY_CLICK = "App_Personal_Checkin_Join_Lottery_Click";

    public static final String APP_NEWS_KPI_METRICS = "App_News_Kpi_Metrics";

    public static final String APP_PREDICTIONS_DETAILS_TEAM_LOGO = "App_Predictions_Details_Team_Logo";

    public static final String APP_LOGIN_NEWUSER_SHOW = "App_Login_Newuser_Show";

    public static final String APP_LOGIN_NEWUSER_PASS_CLICK = "App_Login_Newuser_Pass_Click";

    /**
     * The value ends in "Registe_Click" as written, matching the name's spelling.
     */
    public static final String APP_LOGIN_NEWUSER_REGISTE_CLICK = "App_Login_Newuser_Registe_Click";

    /**
     * From here many values are upper-case letter abbreviations. The letters follow the constant
     * name, but the prefix case varies between "APP_", "App_", "app_" and "H5_", so always check
     * the literal rather than the name.
     */
    public static final String APP_YH_YHZCYM_DJZC = "APP_YH_YHZCYM_DJZC";

    public static final String APP_YH_YHZCYM_DJHQYZM = "APP_YH_YHZCYM_DJHQYZM";

    public static final String APP_LOGIN_NEWUSER_LOGIN_CLICK = "App_Login_Newuser_Login_Click";

    public static final String APP_LOGIN_NEWUSER_CHANNEL_LOGIN_CLICK = "App_Login_Newuser_Channel_Login_Click";

    public static final String APP_YH_YHDLYM_YMLL = "APP_YH_YHDLYM_YMLL";

    public static final String APP_YH_YHDLYM_DJDL_YSDJ = "APP_YH_YHDLYM_DJDL_YSDJ";

    public static final String APP_YH_YHDLYM_DJDL_DJDSFDL = "APP_YH_YHDLYM_DJDL_DJDSFDL";

    public static final String APP_YH_YHZCYM_DJDSFZC = "APP_YH_YHZCYM_DJDSFZC";

    public static final String APP_YH_YHDLYM_DJHQYZM = "APP_YH_YHDLYM_DJHQYZM";

    /**
     * This value uses English words with an "App_" prefix, although it sits among the APP_YH_*
     * abbreviation keys.
     */
    public static final String APP_LOGIN_ACCOUNT = "App_Login_Account";

    public static final String APP_YH_YHDLYM_DJDL_DJWJMM = "APP_YH_YHDLYM_DJDL_DJWJMM";

    public static final String APP_YH_YHDLYM_DJDL_DJZC = "APP_YH_YHDLYM_DJDL_DJZC";

    public static final String APP_EXPERT_SUPERIOR_WINDOWS_SHOW = "App_Expert_Superior_Windows_Show";

    public static final String APP_EXPERT_SUPERIOR_WINDOWS_DETAIL_CLICK = "App_Expert_Superior_Windows_Detail_Click";

    public static final String APP_EXPERT_SUPERIOR_WINDOWS_SKIP_CLICK = "App_Expert_Superior_Windows_Skip_Click";

    public static final String APP_EXPERT_DETAIL_PAYNOW_CLICK = "App_Expert_Detail_Paynow_Click";

    public static final String APP_EXPERT_DETAIL_SUCCESS_SHOW = "App_Expert_Detail_Success_Show";

    /**
     * The value starts "App_" while the constant name starts "APP_".
     */
    public static final String APP_XZQ_GL_YSDJ = "App_XZQ_GL_YSDJ";

    public static final String APP_XZQ_XZ_YSDJ = "App_XZQ_XZ_YSDJ";

    public static final String APP_XZQ_XZTC_DLQ_YSDJ = "App_XZQ_XZTC_DLQ_YSDJ";

    public static final String APP_XZQ_XZTC_XYYX_YSDJ = "App_XZQ_XZTC_XYYX_YSDJ";

    public static final String APP_XXLBY_LQXZ_YSDJ = "App_XXLBY_LQXZ_YSDJ";

    public static final String APP_SCTS_GZAN_YSDJ = "App_SCTS_GZAN_YSDJ";

    public static final String APP_SCTS_QGAN_YSDJ = "App_SCTS_QGAN_YSDJ";

    public static final String APP_SCTS_SCGZTC_YSZS = "App_SCTS_SCGZTC_YSZS";

    public static final String APP_SCTS_TSSZY_YMLL = "App_SCTS_TSSZY_YMLL";

    public static final String APP_SCTS_GZSZY_YMLL = "App_SCTS_GZSZY_YMLL";

    public static final String APP_SCTS_SCLBY_DGSC_YSDJ = "App_SCTS_SCLBY_DGSC_YSDJ";

    /**
     * "lottery" is lower case inside this value, between "App_" and the upper-case segments.
     */
    public static final String APP_LOTTERY_YQXYH_YSDJ_FX = "App_lottery_YQXYH_YSDJ_FX";

    public static final String APP_WDRW_YMLL = "App_WDRW_YMLL";

    public static final String APP_WDRW_JFHD_YSDJ = "App_WDRW_JFHD_YSDJ";

    public static final String APP_WDRW_QWC_YSDJ = "App_WDRW_QWC_YSDJ";

    public static final String APP_WDRW_LQJL_YSDJ = "App_WDRW_LQJL_YSDJ";

    public static final String APP_QDXQY_YMLL = "App_QDXQY_YMLL";

    /**
     * The APP_YC_PKXQ_* keys share a prefix and differ in the next segment. APP_YC_PKXQ_TGDJ_YSZS
     * further down differs from TGDJ_YSDJ only in its last segment.
     */
    public static final String APP_YC_PLXQ_TXLD_YSDJ = "APP_YC_PLXQ_TXLD_YSDJ";

    public static final String APP_YC_PKXQ_TGGB_YSDJ = "APP_YC_PKXQ_TGGB_YSDJ";

    public static final String APP_YC_PKXQ_TGDJ_YSDJ = "APP_YC_PKXQ_TGDJ_YSDJ";

    public static final String APP_YC_PKXQ_TGTCGB_YSDJ = "APP_YC_PKXQ_TGTCGB_YSDJ";

    /**
     * This value is entirely lower case, unlike the APP_SSSC_* values further down, which keep
     * their capitals; the two prefixes are different strings.
     */
    public static final String APP_SSSC_TSSZY_YSDJ_SXSZ = "app_sssc_tsszy_ysdj_sxsz";

    public static final String APP_FTY_FS_YSDJ = "APP_FTY_FS_YSDJ";

    /**
     * The value has an "H5_" prefix instead of an App form, as does H5_YYDB_YQHY_FXQD_YSDJ on the
     * next key.
     */
    public static final String H5_YYDB_XQY_FXQD_YSDJ = "H5_YYDB_XQY_FXQD_YSDJ";

    public static final String H5_YYDB_YQHY_FXQD_YSDJ = "H5_YYDB_YQHY_FXQD_YSDJ";

    /**
     * Digits are part of both the name and the value; the value uses the upper-case "APP_" prefix.
     */
    public static final String APP_ZX_1000JF_YMLL = "APP_ZX_1000JF_YMLL";

    public static final String APP_ZX_1000JF_MSSY_YMLL = "APP_ZX_1000JF_MSSY_YMLL";

    /**
     * The App_TDSY_* values use the mixed-case "App_" prefix even though their names are all
     * capitals.
     */
    public static final String APP_TDSY_YMLL = "App_TDSY_YMLL";

    public static final String APP_TDSY_YSDJ = "App_TDSY_YSDJ";

    public static final String APP_TDSY_PHB_QXL_YSDJ = "App_TDSY_PHB_QXL_YSDJ";

    public static final String APP_TDSY_PHB_ZXL_YSDJ = "App_TDSY_PHB_ZXL_YSDJ";

    public static final String APP_TDSY_DA_GLX_YSDJ = "App_TDSY_DA_GLX_YSDJ";

    public static final String APP_TDSY_QYZJ_YSDJ = "App_TDSY_QYZJ_YSDJ";

    public static final String APP_PKXQ_ZJBD_YSDJ = "App_PKXQ_ZJBD_YSDJ";

    /**
     * The App_TDXQ_* keys continue further down with App_TDXQ_YEBZ_YMLL, apart from this run.
     */
    public static final String APP_TDXQ_GMQ_YMLL = "App_TDXQ_GMQ_YMLL";

    public static final String APP_TDXQ_GM_YSDJ = "App_TDXQ_GM_YSDJ";

    public static final String APP_TDXQ_LJZF_YSDJ = "App_TDXQ_LJZF_YSDJ";

    public static final String APP_TDXQ_ZFCG_YMLL = "App_TDXQ_ZFCG_YMLL";

    public static final String APP_SQPH_PKXQ_YCAN_YSDJ = "App_SQPH_PKXQ_YCAN_YSDJ";

    public static final String APP_SQPH_YCXQ_XZLX_YMLL = "App_SQPH_YCXQ_XZLX_YMLL";

    public static final String APP_SQPH_YCXQ_DWQR_YSDJ = "App_SQPH_YCXQ_DWQR_YSDJ";

    public static final String APP_SQPH_YCXQ_QRYC_YSDJ = "App_SQPH_YCXQ_QRYC_YSDJ";

    public static final String APP_SQPH_YCXQ_YCCG_YMLL = "App_SQPH_YCXQ_YCCG_YMLL";

    /**
     * The App_VPXXLQPKT_* values all keep the "App_" prefix and end in either _YMLL or _YSDJ.
     */
    public static final String APP_VPXXLQPKT_QPKT_YMLL = "App_VPXXLQPKT_QPKT_YMLL";

    public static final String APP_VPXXLQPKT_QPKTDZAN_YSDJ = "App_VPXXLQPKT_QPKTDZAN_YSDJ";

    public static final String APP_VPXXLQPKT_QPKTSQAN_YSDJ = "App_VPXXLQPKT_QPKTSQAN_YSDJ";

    public static final String APP_VPXXLQPKT_QPKTSRK_YSDJ = "App_VPXXLQPKT_QPKTSRK_YSDJ";

    public static final String APP_VPXXLQPKT_QPKTDMKGAN_YSDJ = "App_VPXXLQPKT_QPKTDMKGAN_YSDJ";

    public static final String APP_VPXXLQPKT_QPKTPLAN_YSDJ = "App_VPXXLQPKT_QPKTPLAN_YSDJ";

    public static final String APP_VPXXLQPKT_QPKTXZAN_YSDJ = "App_VPXXLQPKT_QPKTXZAN_YSDJ";

    public static final String APP_VPXXLQPKT_QPKTDMFCAN_YSDJ = "App_VPXXLQPKT_QPKTDMFCAN_YSDJ";

    public static final String APP_VPXXLQPKT_QPKTDMDZAN_YSDJ = "App_VPXXLQPKT_QPKTDMDZAN_YSDJ";

    /**
     * This value has no _YMLL or _YSDJ ending, unlike the App_VPXXLQPKSP_* keys defined further
     * down.
     */
    public static final String APP_VPXXLQPKSP_SXGD = "App_VPXXLQPKSP_SXGD";

    /**
     * These two values use the upper-case "APP_" prefix, unlike the App_WDRW_* keys above.
     */
    public static final String APP_WDRW_CYJFHD_YSDJ = "APP_WDRW_CYJFHD_YSDJ";

    public static final String APP_YHZC_CYJFHD_YSDJ = "APP_YHZC_CYJFHD_YSDJ";

    /**
     * The APP_SSSC_* values here keep their capitals, while app_sssc_tsszy_ysdj_sxsz above is
     * lower case.
     */
    public static final String APP_SSSC_YSDJ_MSQH = "APP_SSSC_YSDJ_MSQH";

    public static final String APP_SSSC_YSDJ_XZMS = "APP_SSSC_YSDJ_XZMS";

    public static final String APP_SSSC_YSDJ_YJFK = "APP_SSSC_YSDJ_YJFK";

    public static final String APP_SSSC_YSDJ_DGSC = "APP_SSSC_YSDJ_DGSC";

    /**
     * The value differs from APP_YC_PKXQ_TGDJ_YSDJ only in its final segment.
     */
    public static final String APP_YC_PKXQ_TGDJ_YSZS = "APP_YC_PKXQ_TGDJ_YSZS";

    /**
     * The APP_YCSY_* keys share a prefix. APP_YCSY_YMZS has one segment fewer than the others.
     */
    public static final String APP_YCSY_DBAN_YSDJ = "APP_YCSY_DBAN_YSDJ";

    public static final String APP_YCSY_BANNER_YSDJ = "APP_YCSY_BANNER_YSDJ";

    public static final String APP_YCSY_YCXGN_YSDJ = "APP_YCSY_YCXGN_YSDJ";

    public static final String APP_YCSY_YMZS = "APP_YCSY_YMZS";

    /**
     * The value starts with "App_SCTS_", like the App_SCTS_* keys defined earlier.
     */
    public static final String APP_SCTS_SSLBY_YMLL = "App_SCTS_SSLBY_YMLL";

    /**
     * The value starts with "H5_", while the App_GIFBF_* keys after it start with "App_".
     */
    public static final String H5_GIFBF_GIF_YSDJ = "H5_GIFBF_GIF_YSDJ";

    public static final String APP_GIFBF_FX_YSDJ = "App_GIFBF_FX_YSDJ";

    public static final String APP_GIFBF_XZSP_YSDJ = "App_GIFBF_XZSP_YSDJ";

    public static final String APP_GIFBF_DZ_YSDJ = "App_GIFBF_DZ_YSDJ";

    public static final String APP_HDFX_YSDJ = "APP_HDFX_YSDJ";

    /**
     * APP_HDTC_YSZS and APP_HDTC_YSDJ differ only in their last segment.
     */
    public static final String APP_HDTC_YSZS = "APP_HDTC_YSZS";

    public static final String APP_HDTC_YSDJ = "APP_HDTC_YSDJ";

    /**
     * APP_WD_YJZXZH_YJZXAN_YSDJ below extends APP_WD_YJZXZH_YSDJ with one more segment; the two
     * are separate values.
     */
    public static final String APP_WD_GGW_YMLL = "APP_WD_GGW_YMLL";

    public static final String APP_WD_GGW_YSDJ = "APP_WD_GGW_YSDJ";

    public static final String APP_WD_WDFW_YSDJ = "APP_WD_WDFW_YSDJ";

    public static final String APP_WD_HDZQ_YSDJ = "APP_WD_HDZQ_YSDJ";

    public static final String APP_WD_XXTSSZ_YSDJ = "APP_WD_XXTSSZ_YSDJ";

    public static final String APP_WD_YJZXZH_YSDJ = "APP_WD_YJZXZH_YSDJ";

    public static final String APP_WD_YJZXZH_YJZXAN_YSDJ = "APP_WD_YJZXZH_YJZXAN_YSDJ";

    /**
     * The JCT2 to JCT4 keys are here, while the JCT1 pair is defined further down, so the sequence
     * is split across the file.
     */
    public static final String APP_YC_XSYD_YCJC_JCT2_BG = "APP_YC_XSYD_YCJC_JCT2_BG";

    public static final String APP_YC_XSYD_YCJC_JCT2_XYB_DJ = "APP_YC_XSYD_YCJC_JCT2_XYB_DJ";

    public static final String APP_YC_XSYD_YCJC_JCT3_BG = "APP_YC_XSYD_YCJC_JCT3_BG";

    public static final String APP_YC_XSYD_YCJC_JCT3_XYB_DJ = "APP_YC_XSYD_YCJC_JCT3_XYB_DJ";

    public static final String APP_YC_XSYD_YCJC_JCT4_BG = "APP_YC_XSYD_YCJC_JCT4_BG";

    public static final String APP_YC_XSYD_YCJC_JCT4_ZDL_DJ = "APP_YC_XSYD_YCJC_JCT4_ZDL_DJ";

    public static final String APP_YC_XSYD_QSCDHSP_DJ = "APP_YC_XSYD_QSCDHSP_DJ";

    public static final String APP_YC_SQPHPKXQ_QBTAB_YSDJ = "APP_YC_SQPHPKXQ_QBTAB_YSDJ";

    /**
     * The VP-prefixed abbreviation values from here use "App_", unlike the APP_YC_* values around
     * them.
     */
    public static final String APP_VPXXLSY_XXLSSAN_YSDJ = "App_VPXXLSY_XXLSSAN_YSDJ";

    public static final String APP_VPXXLSY_XXLXXAN_YSDJ = "App_VPXXLSY_XXLXXAN_YSDJ";

    public static final String APP_VPXXLBK_XXLBKRK_YSDJ = "App_VPXXLBK_XXLBKRK_YSDJ";

    public static final String APP_VPXXLBK_XXLBKGZAN_YSDJ = "App_VPXXLBK_XXLBKGZAN_YSDJ";

    public static final String APP_VPSQSY_SQDBYJDH_YSDJ = "App_VPSQSY_SQDBYJDH_YSDJ";

    public static final String APP_VPSQBK_SQBKRK_YSDJ = "App_VPSQBK_SQBKRK_YSDJ";

    public static final String APP_VPSQBK_SQBKGZAN_YSDJ = "App_VPSQBK_SQBKGZAN_YSDJ";

    public static final String APP_VPSQSY_SQSYBKRK_YSDJ = "App_VPSQSY_SQSYBKRK_YSDJ";

    public static final String APP_VPSQSY_SQSYDYLDYRKBQ_YSDJ = "App_VPSQSY_SQSYDYLDYRKBQ_YSDJ";

    public static final String APP_VPDYLDY_DYLDYSSAN_YSDJ = "App_VPDYLDY_DYLDYSSAN_YSDJ";

    public static final String APP_VPDYLDY_DYLDYXXAN_YSDJ = "App_VPDYLDY_DYLDYXXAN_YSDJ";

    public static final String APP_VPDYLDY_DYLDYGZAN_YSDJ = "App_VPDYLDY_DYLDYGZAN_YSDJ";

    public static final String APP_VPDYLDY_DYLDYZXPXQHAN_YSDJ = "App_VPDYLDY_DYLDYZXPXQHAN_YSDJ";

    public static final String APP_VPDYLDY_DYLDYZXSXAN_YSDJ = "App_VPDYLDY_DYLDYZXSXAN_YSDJ";

    /**
     * The APP_YC_GPXQ_* keys share a prefix; APP_YC_GPXQ_LL is defined in PageTrackingKeys, not
     * here.
     */
    public static final String APP_YC_GPXQ_SPZB_LL = "APP_YC_GPXQ_SPZB_LL";

    public static final String APP_YC_GPXQ_DHZB_LL = "APP_YC_GPXQ_DHZB_LL";

    public static final String APP_YC_GPXQ_SPZB_DJ = "APP_YC_GPXQ_SPZB_DJ";

    public static final String APP_YC_GPXQ_DHZB_DJ = "APP_YC_GPXQ_DHZB_DJ";

    /**
     * SPZB has both _CG and _SB variants, while DHZB has only _CG.
     */
    public static final String APP_YC_GPXQ_SPZB_CG = "APP_YC_GPXQ_SPZB_CG";

    public static final String APP_YC_GPXQ_SPZB_SB = "APP_YC_GPXQ_SPZB_SB";

    public static final String APP_YC_GPXQ_DHZB_CG = "APP_YC_GPXQ_DHZB_CG";

    /**
     * The LTS keys extend APP_YC_GPXQ_LTS with further segments; each is a separate value.
     */
    public static final String APP_YC_GPXQ_LTS_LL = "APP_YC_GPXQ_LTS_LL";

    public static final String APP_YC_GPXQ_LTS_FY_CG = "APP_YC_GPXQ_LTS_FY_CG";

    public static final String APP_YC_GPXQ_LTS_WZG_LL = "APP_YC_GPXQ_LTS_WZG_LL";

    public static final String APP_YC_GPXQ_SK_LL = "APP_YC_GPXQ_SK_LL";

    public static final String APP_YC_GPXQ_QB_LL = "APP_YC_GPXQ_QB_LL";

    /**
     * These App_VPXXLQPKSP_* keys continue the prefix of App_VPXXLQPKSP_SXGD defined earlier.
     */
    public static final String APP_VPXXLQPKSP_QPKSPHBSPAN_YSDJ = "App_VPXXLQPKSP_QPKSPHBSPAN_YSDJ";

    public static final String APP_VPXXLQPKSP_QPKSPSRK_YSDJ = "App_VPXXLQPKSP_QPKSPSRK_YSDJ";

    public static final String APP_VPXXLQPKSP_QPKSPDZAN_YSDJ = "App_VPXXLQPKSP_QPKSPDZAN_YSDJ";

    public static final String APP_VPXXLQPKSP_QPKSPFXAN_YSDJ = "App_VPXXLQPKSP_QPKSPFXAN_YSDJ";

    public static final String APP_VPXXLQPKSP_QPKSPRPDZAN_YSDJ = "App_VPXXLQPKSP_QPKSPRPDZAN_YSDJ";

    public static final String APP_VPXXLSSYM_XXLSS_YMLL = "App_VPXXLSSYM_XXLSS_YMLL";

    /**
     * This App_TDXQ_* key sits apart from the rest of its prefix defined earlier.
     */
    public static final String APP_TDXQ_YEBZ_YMLL = "App_TDXQ_YEBZ_YMLL";

    /**
     * SQGD and SSYC each have YCAN_YSDJ, YCAN_YMLL and QRYC_YSDJ keys, and SQGD also has
     * YCCG_YMLL; the order here interleaves the two.
     */
    public static final String APP_SQGD_YCAN_YSDJ = "App_SQGD_YCAN_YSDJ";

    public static final String APP_SSYC_YCAN_YSDJ = "App_SSYC_YCAN_YSDJ";

    public static final String APP_SQGD_YCAN_YMLL = "App_SQGD_YCAN_YMLL";

    public static final String APP_SSYC_YCAN_YMLL = "App_SSYC_YCAN_YMLL";

    public static final String APP_SQGD_QRYC_YSDJ = "App_SQGD_QRYC_YSDJ";

    public static final String APP_SQGD_YCCG_YMLL = "App_SQGD_YCCG_YMLL";

    public static final String APP_SSYC_QRYC_YSDJ = "App_SSYC_QRYC_YSDJ";

    /**
     * These APP_YC_XSYD_* keys continue the group that started with the JCT2 keys above.
     */
    public static final String APP_YC_XSYD_YSJGDTB_DJ = "APP_YC_XSYD_YSJGDTB_DJ";

    public static final String APP_YC_XSYD_YSJGDTB_YC_DJ = "APP_YC_XSYD_YSJGDTB_YC_DJ";

    public static final String APP_YC_XSYD_YSJGDTB_YJGB_DJ = "APP_YC_XSYD_YSJGDTB_YJGB_DJ";

    public static final String APP_YC_XSYD_BG = "APP_YC_XSYD_BG";

    public static final String APP_YC_XSYD_QBD_DJ = "APP_YC_XSYD_QBD_DJ";

    public static final String APP_YC_XSYD_QBD_SJHBDTK_BG = "APP_YC_XSYD_QBD_SJHBDTK_BG";

    public static final String APP_YC_XSYD_QBD_QBDS_DJ = "APP_YC_XSYD_QBD_QBDS_DJ";

    public static final String APP_YC_XSYD_QBD_BDCGTS_BG = "APP_YC_XSYD_QBD_BDCGTS_BG";

    public static final String APP_YC_XSYD_MFLQPD_DJ = "APP_YC_XSYD_MFLQPD_DJ";

    public static final String APP_YC_XSYD_MFLQPD_PDLQCGTK_BG = "APP_YC_XSYD_MFLQPD_PDLQCGTK_BG";

    /**
     * The JCT1 pair belongs before the JCT2 keys in the sequence but is defined here.
     */
    public static final String APP_YC_XSYD_YCJC_JCT1_BG = "APP_YC_XSYD_YCJC_JCT1_BG";

    public static final String APP_YC_XSYD_YCJC_JCT1_XYB_DJ = "APP_YC_XSYD_YCJC_JCT1_XYB_DJ";

    public static final String APP_YC_GPXQ_HZQH_DJ = "APP_YC_GPXQ_HZQH_DJ";

    public static final String APP_GGYW_GRZYLL = "APP_GGYW_GRZYLL";

    /**
     * From here the values are English words joined by underscores. The first letter varies
     * between "App_" and "app_", so copy the exact case.
     */
    public static final String APP_SCHEDULE_LIST_PAGEVIEW = "App_schedule_list_pageview";

    public static final String APP_SCHEDULE_MATCH_CLICK = "app_schedule_match_click";

    /**
     * The no_authority and have_authority keys are separate values with the same
     * "app_general_push_" prefix.
     */
    public static final String APP_GENERAL_PUSH_NO_AUTHORITY = "app_general_push_no_authority";

    public static final String APP_GENERAL_PUSH_HAVE_AUTHORITY = "app_general_push_have_authority";

    public static final String APP_NEWS_NEWUSER_CHOOSE_GAME = "App_news_newuser_choose_game";

    public static final String APP_NEWS_TRENDING_CONTENT_CLICK = "App_news_trending_content_click";

    /**
     * These two values start with lower-case "app_", while the other App_news_* values start with
     * a capital.
     */
    public static final String APP_NEWS_TRENDING_BUTTON_CLICK = "app_news_trending_button_click";

    public static final String APP_NEWS_TRENDING_PAGE_VIEW = "app_news_trending_page_view";

    public static final String APP_NEWS_LIST_PAGEVIEW = "App_news_list_pageview";

    public static final String APP_NEWS_DETAIL_COMMENT_SUCCESS = "App_news_detail_comment_success";

    public static final String APP_NEWS_LIST_CONTENT_CLICK = "App_news_list_content_click";

    public static final String APP_NEWS_LIKE_CONTENT = "App_news_like_content";

    public static final String APP_NEWS_DETAIL_LIKE_COMMENT = "App_news_detail_like_comment";

    public static final String APP_NEWS_DETAIL_PAGEVIEW = "App_news_detail_pageview";

    public static final String APP_NEWS_SHARE_BUTTON_CLICK = "App_news_share_button_click";

    public static final String APP_NEWS_SHARE_CHANNEL_BUTTON_CLICK = "App_news_share_channel_button_click";

    public static final String APP_NEWS_LIST_SCROLL_LIST = "App_news_list_scroll_list";

    public static final String APP_NEWS_LIST_IP_BANNER_CLICK = "App_news_list_ip_banner_click";

    /**
     * The App_community_* values keep a capital only in "App".
     */
    public static final String APP_COMMUNITY_LIST_PAGEVIEW = "App_community_list_pageview";

    public static final String APP_COMMUNITY_LIST_CONTENT_CLICK = "App_community_list_content_click";

    public static final String APP_COMMUNITY_LIST_SCROLL = "App_community_list_scroll";

    public static final String APP_COMMUNITY_LIST_NEWPOST_PUBLISHED = "App_community_list_newpost_published";

    public static final String APP_COMMUNITY_LIST_NEW_POST_BUTTON_CLICK = "App_community_list_new_post_button_click";

    /**
     * The websocket keys differ only in "connecting" and "connect_success".
     */
    public static final String APP_FIXED_ODDS_WEBSOCKET_CONNECTING = "App_fixed_odds_websocket_connecting";

    public static final String APP_FIXED_ODDS_WEBSOCKET_CONNECT_SUCCESS = "App_fixed_odds_websocket_connect_success";

    /**
     * Both league values are wholly lower case, starting with "app_".
     */
    public static final String APP_LEAGUE_DETAIL_PAGEVIEW = "app_league_detail_pageview";

    public static final String APP_LEAGUE_LIST_LEAGUE_CLICK = "app_league_list_league_click";
}

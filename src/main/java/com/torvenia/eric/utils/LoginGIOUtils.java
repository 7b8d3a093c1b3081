/*
 * Sends login analytics events through AnalyticsTracker. The login event is tagged with the app
 * language and a display label for the login type, and getLoginTypeString maps the raw type to
 * that label. The verification-dialog events for showing the dialog and for its call-service
 * action pass their type through unchanged.
 */
package com.torvenia.eric.utils;

import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Login statistics.
 */
public class LoginGIOUtils {

    public static void statisticsLoginWithType(String type) {
        // 1.语言
        // 2.登录类型
        Map<String, String> eventAttributes = new HashMap<String, String>();
        // Reads the shared AppApplication language field at call time, so the event carries
        // whatever language is set when the login is recorded.
        eventAttributes.put("lang", AppApplication.language);
        // type must be non-null: getLoginTypeString calls equalsIgnoreCase on it, so a null type
        // throws NullPointerException before any event is sent.
        String typeString = LoginGIOUtils.getLoginTypeString(type);
        eventAttributes.put("Login_Type", typeString);
        AnalyticsTracker.trackWithValueAndProperties("User_Login", "", eventAttributes);
        //如果是账号登录。另外做一次统计
        if (type.equalsIgnoreCase("account")) {
            // An account login therefore produces two events: User_Login above and this one. The
            // match ignores case, so "ACCOUNT" also counts.
            AnalyticsTracker.onEvent("App_Login_Account");
        }

    }

    /**
     * 统计登录验证弹框的展示
     */
    public static void statisticsLoginCheckDialogWithType(String type) {
        Map<String, String> eventAttributes = new HashMap<String, String>();
        eventAttributes.put("Verify_Type", type);
        AnalyticsTracker.trackWithValueAndProperties("Login_Verify_Windows_Show", "", eventAttributes);
    }

    /**
     * 统计客户点击登录验证弹框的操作
     */
    public static void statisticsLoginCallServiceWithType(String type) {
        Map<String, String> eventAttributes = new HashMap<String, String>();
        eventAttributes.put("Verify_Type", type);
        AnalyticsTracker.trackWithValueAndProperties("Login_Verify_Call_Service", "", eventAttributes);
    }

    /**
     * 根据登录的类型，返回登录类型
     */
    public static String getLoginTypeString(String login_type) {
        // This initial value is always overwritten, because every branch below, including the
        // final else, assigns a label.
        String login_name = "账号密码";
        // Matching ignores case, so "WeChat" yields "weinxin". Any unlisted type, such as "email",
        // falls back to the same label as account, which makes it indistinguishable from account
        // in the login event.
        if (login_type.equalsIgnoreCase("account")) {
            login_name = "账号密码";
        } else if (login_type.equalsIgnoreCase("mobile")) {
            login_name = "手机动态码";
        } else if (login_type.equalsIgnoreCase("wechat")) {
            login_name = "weinxin";
        } else if (login_type.equalsIgnoreCase("qq")) {
            login_name = "qq";
        } else if (login_type.equalsIgnoreCase("weibo")) {
            login_name = "weibo";
        } else if (login_type.equalsIgnoreCase("steam")) {
            login_name = "steam";
        } else if (login_type.equalsIgnoreCase("facebook")) {
            login_name = "facebook";
        } else if (login_type.equalsIgnoreCase("instagram")) {
            login_name = "instagram";
        } else if (login_type.equalsIgnoreCase("twitter")) {
            login_name = "twitter";
        } else {
            login_name = "账号密码";
        }

        return login_name;
    }


}

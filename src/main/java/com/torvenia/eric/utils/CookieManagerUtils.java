/*
 * Writes the app's request context into the WebView CookieManager as cookies for the parent domain
 * of a page URL, and clears them again. getDomain reduces the URL to a leading-dot domain, and
 * each setter writes name=value pairs for that domain. The change is then persisted with
 * CookieSyncManager.sync before Lollipop or CookieManager.flush on later versions. The analytics
 * ids are shared with SPUtils storage: setGIOCookie copies them from existing cookies into
 * preferences when they are missing, and the setters then write any stored ids back. Exceptions
 * inside the setters are caught and printed.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.constant.ServerUrls;
import com.torvenia.eric.utils.sp.SPUtils;

public class CookieManagerUtils {

    /**
     * 设置cookie，更新cookie
     */
    public static void setCookies(Context mContext, String url) {
        try {
            String host = getDomain(url);
            Logger.d("CookieManagerUtils", "host = " + host);
            // Before Lollipop the CookieSyncManager instance must exist before
            // getInstance().sync() runs at the end; later versions call flush instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(mContext);
            }
            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(host, "Accept-Language=" + AppApplication.language);
            cookieManager.setCookie(host, "source=android");

            // The version cookie is a fixed string, not read from the package.
            cookieManager.setCookie(host, "version=4.12.0");
            cookieManager.setCookie(host, "VPLang=" + AppApplication.language);
            cookieManager.setCookie(host, "VPChannel=" + AppApplication.channel);
            // The JWT stored under token2_jwt is sent as "Bearer+<token>"; with nothing stored the
            // value is just "Bearer+".
            cookieManager.setCookie(host, "VPToken=" + "Bearer+" + SPUtils.getString("token2_jwt", ""));
            // device_uuid and device_id both carry the same AppUtils.getDeviceId value.
            cookieManager.setCookie(host, "device_uuid=" + AppUtils.getDeviceId(mContext));
            cookieManager.setCookie(host, "device_id=" + AppUtils.getDeviceId(mContext));
            cookieManager.setCookie(host, "sta=" + AppApplication.token);
            // A stored DEVICE_NO takes precedence; one is computed from the application context
            // only when it is empty.
            String deviceNo = SPUtils.getString("DEVICE_NO", "");
            if (TextUtils.isEmpty(deviceNo)) {
                deviceNo = AppUtils.getDeviceNo(AppApplication.getAppContext());
            }
            cookieManager.setCookie(host, "device_no=" + deviceNo);
            // prediction is "0" when switch_bet_closed_status is true and "1" otherwise, including
            // when the flag was never saved.
            cookieManager.setCookie(host, "prediction=" + (SPUtils.getBoolean("switch_bet_closed_status", false) ? "0" : "1"));
            if (AppUtils.isWeChatAppInstalled(mContext)) {
                cookieManager.setCookie(host, "wechat=" + "true");
            } else {
                cookieManager.setCookie(host, "wechat=" + "false");
            }
            // setGIOCookie must run before the two checks below, because it may fill those
            // preference keys from cookies already stored for this domain.
            setGIOCookie(host, cookieManager);
            if (!TextUtils.isEmpty(SPUtils.getString("gio_grwng_uid"))) {
                cookieManager.setCookie(host, "grwng_uid=" + SPUtils.getString("gio_grwng_uid"));
            }
            if (!TextUtils.isEmpty(SPUtils.getString("gio_gr_user_id"))) {
                cookieManager.setCookie(host, "gr_user_id=" + SPUtils.getString("gio_gr_user_id"));
            }
            cookieManager.setCookie(host, "Domain=" + host);
            cookieManager.setCookie(host, "Path=/");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCookiesDomain(Context mContext, String url) {
        // Only rewrites the Domain and Path entries for the URL's domain and sets no other
        // cookies.
        try {
            String host = getDomain(url);
            Logger.d("CookieManagerUtils", "host = " + host);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(mContext);
            }
            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(host, "Domain=" + host);
            cookieManager.setCookie(host, "Path=/");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除cookie
     */
    public static void removeCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // On Lollipop and later both removals run asynchronously and report their result to
        // callbacks that only log it; earlier versions call the synchronous methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(value -> Logger.d("CookieManagerUtils", "removeCookies.value : " + value));
            cookieManager.removeAllCookies(value -> Logger.d("CookieManagerUtils", "removeCookies.value : " + value));
        } else {
            cookieManager.removeSessionCookie();//移除
            cookieManager.removeAllCookie();//移除
        }
    }

    /**
     * 清除cookie
     */
    public static void removeSteamCookies(Context context) {
        try {
            // After clearing, setCookies with a null URL rewrites the full cookie set under the
            // ServerUrls default suffix, because getDomain falls back when it finds no host; any
            // exception here is ignored.
            removeCookies();
            setCookies(context, null);
        } catch (Exception e) {

        }
    }

    private static String getDomain(String url) {
        String suffixUrl = ServerUrls.getDomainSuffix();
        try {
            Uri uri = Uri.parse(url);
            if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
                String host = uri.getHost();
                String[] split = host.split("\\.");
                if (split.length >= 2) {
                    suffixUrl = "." + split[split.length - 2] + "." + split[split.length - 1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suffixUrl;
    }

    private static void setGIOCookie(String host, CookieManager cookieManager) {
        try {
            // Runs only while either analytics id is missing from preferences, and reads the ids
            // from the cookie string already stored for the host.
            if (TextUtils.isEmpty(SPUtils.getString("gio_grwng_uid")) || TextUtils.isEmpty(SPUtils.getString("gio_gr_user_id"))) {
                String cookie = cookieManager.getCookie(host);
                if (!TextUtils.isEmpty(cookie)) {
                    // name=value; name2=value2; name3=value3
                    String[] param_array = cookie.split("; ");
                    for (String param : param_array) {
                        if (param.substring(0, param.indexOf("=")).equalsIgnoreCase("grwng_uid")) {
                            SPUtils.put("gio_grwng_uid", param.substring(param.indexOf("=") + 1));
                            Logger.d("TAG", "COOKIE_GIO_GRWNG_UID : " + param.substring(param.indexOf("=") + 1));
                        }
                        if (param.substring(0, param.indexOf("=")).equalsIgnoreCase("gr_user_id")) {
                            SPUtils.put("gio_gr_user_id", param.substring(param.indexOf("=") + 1));
                            Logger.d("TAG", "COOKIE_GIO_GR_USER_ID : " + param.substring(param.indexOf("=") + 1));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置cookie Guard专用
     */
    public static void setCookiesForGuard(Context mContext, String url, String token) {
        // Writes the same cookie set as setCookies, except that VPToken uses the token argument
        // instead of the stored JWT.
        try {
            String host = getDomain(url);
            Logger.d("CookieManagerUtils", "host = " + host);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(mContext);
            }
            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(host, "Accept-Language=" + AppApplication.language);
            cookieManager.setCookie(host, "source=android");
            cookieManager.setCookie(host, "version=4.12.0");
            cookieManager.setCookie(host, "VPLang=" + AppApplication.language);
            cookieManager.setCookie(host, "VPChannel=" + AppApplication.channel);
            cookieManager.setCookie(host, "VPToken=" + "Bearer+" + token);
            cookieManager.setCookie(host, "device_uuid=" + AppUtils.getDeviceId(mContext));
            cookieManager.setCookie(host, "device_id=" + AppUtils.getDeviceId(mContext));
            cookieManager.setCookie(host, "sta=" + AppApplication.token);
            String deviceNo = SPUtils.getString("DEVICE_NO", "");
            if (TextUtils.isEmpty(deviceNo)) {
                deviceNo = AppUtils.getDeviceNo(AppApplication.getAppContext());
            }
            cookieManager.setCookie(host, "device_no=" + deviceNo);
            cookieManager.setCookie(host, "prediction=" + (SPUtils.getBoolean("switch_bet_closed_status", false) ? "0" : "1"));
            if (AppUtils.isWeChatAppInstalled(mContext)) {
                cookieManager.setCookie(host, "wechat=" + "true");
            } else {
                cookieManager.setCookie(host, "wechat=" + "false");
            }
            setGIOCookie(host, cookieManager);
            if (!TextUtils.isEmpty(SPUtils.getString("gio_grwng_uid"))) {
                cookieManager.setCookie(host, "grwng_uid=" + SPUtils.getString("gio_grwng_uid"));
            }
            if (!TextUtils.isEmpty(SPUtils.getString("gio_gr_user_id"))) {
                cookieManager.setCookie(host, "gr_user_id=" + SPUtils.getString("gio_gr_user_id"));
            }
            cookieManager.setCookie(host, "Domain=" + host);
            cookieManager.setCookie(host, "Path=/");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

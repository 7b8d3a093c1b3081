/*
 * Static helpers that read and write one app-wide SharedPreferences file, named from the package
 * name plus "_preferences", through the context returned by AppApplication. Each method looks the
 * file up again by name and then does a single get, put, remove or clear. Writers choose commit
 * for a blocking write that reports success, or apply for a queued background write. The fixed-key
 * helpers at the end (banners, an age-selection flag and the user-session purge) work on the same
 * file as the generic methods, so each sees the other's values.
 */
package com.torvenia.eric.utils.sp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torvenia.eric.app.AppApplication;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public class SPUtils {

    /**
     * Evaluated once, when the class is first loaded, so AppApplication.getAppContext() must
     * already return a context by then; otherwise class initialisation fails and every later use
     * of SPUtils fails too. Package name plus "_preferences" is the name Android gives an app's
     * default preferences file.
     */
    private static final String SP_NAME = AppApplication.getAppContext().getPackageName() + "_preferences";

    /**
     * 保存字符串(默认异步保存)
     */
    public static void put(String key, String value) {
        // Delegates with isSync false, so the value is visible in memory at once and reaches disk
        // in the background, with no success result.
        put(key, value, false);
    }

    /**
     * 保存字符串
     *
     * @param isSync true为同步保存，false为异步保存
     */
    public static void put(String key, String value, boolean isSync) {
        // A new editor per call makes each put its own one-key batch; with isSync true, commit
        // blocks the calling thread until the disk write ends, and its boolean result is dropped
        // here.
        SharedPreferences.Editor editor = AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        if (isSync) {
            editor.putString(key, value).commit();
        } else {
            editor.putString(key, value).apply();
        }
    }


    /**
     * 获取字符串
     */
    public static String getString(String key) {
        // A missing key yields "" rather than null, so an absent key and a stored empty string
        // look alike unless contains() is checked.
        return getString(key, "");
    }

    /**
     * 获取字符串
     *
     * @param defaultValue 默认值
     */
    public static String getString(String key, String defaultValue) {
        // Reading a key that was stored with another type (for example an int written by put(key,
        // int)) makes SharedPreferences throw ClassCastException instead of returning the default.
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * 保存int(默认异步保存)
     */
    public static void put(String key, int value) {
        put(key, value, false);
    }

    /**
     * 保存int
     *
     * @param isSync true为同步保存，false为异步保存
     */
    public static void put(String key, int value, boolean isSync) {
        SharedPreferences.Editor editor = AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        if (isSync) {
            editor.putInt(key, value).commit();
        } else {
            editor.putInt(key, value).apply();
        }
    }

    /**
     * 获取int
     */
    public static int getInt(String key) {
        // -1 is the missing-key value, so a stored -1 reads the same as an absent key; check
        // contains() when -1 is a real value.
        return getInt(key, -1);
    }

    /**
     * 获取int
     *
     * @param defaultValue 默认值
     */
    public static int getInt(String key, int defaultValue) {
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * 判断是否为登录用户
     */
    public static boolean isLogin() {
        // Both reads default to "", and TextUtils.isEmpty treats null and "" alike, so the result
        // is true only when uid and token are both non-empty; e.g. uid "42" with no token saved
        // gives false.
        String uid = getString("uid", "");
        String token = getString("token", "");
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token);
    }

    /**
     * 保存long(默认异步保存)
     */
    public static void put(String key, long value) {
        put(key, value, false);
    }

    /**
     * 保存long
     *
     * @param isSync true为同步保存，false为异步保存
     */
    public static void put(String key, long value, boolean isSync) {
        SharedPreferences.Editor editor = AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        if (isSync) {
            editor.putLong(key, value).commit();
        } else {
            editor.putLong(key, value).apply();
        }
    }

    /**
     * 获取long
     */
    public static long getLong(String key) {
        // The int literal -1 widens to -1L, so a stored -1 cannot be told from a missing key here
        // either.
        return getLong(key, -1);
    }

    /**
     * 获取long
     *
     * @param defaultValue 默认值
     */
    public static long getLong(String key, long defaultValue) {
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * 保存float(默认异步保存)
     */
    public static void put(String key, float value) {
        put(key, value, false);
    }

    /**
     * 保存float
     *
     * @param isSync true为同步保存，false为异步保存
     */
    public static void put(String key, float value, boolean isSync) {
        SharedPreferences.Editor editor = AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        if (isSync) {
            editor.putFloat(key, value).commit();
        } else {
            editor.putFloat(key, value).apply();
        }
    }

    /**
     * 获取float
     */
    public static float getFloat(String key) {
        // -1 widens to -1.0f; the same missing-key caveat as getInt applies.
        return getFloat(key, -1);
    }

    /**
     * 获取float
     *
     * @param defaultValue 默认值
     */
    public static float getFloat(String key, float defaultValue) {
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getFloat(key, defaultValue);
    }

    /**
     * 保存boolean(默认异步保存)
     */
    public static void put(String key, boolean value) {
        put(key, value, false);
    }

    /**
     * 保存boolean
     *
     * @param isSync true为同步保存，false为异步保存
     */
    public static void put(String key, boolean value, boolean isSync) {
        SharedPreferences.Editor editor = AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        if (isSync) {
            editor.putBoolean(key, value).commit();
        } else {
            editor.putBoolean(key, value).apply();
        }
    }

    /**
     * 获取boolean
     */
    public static boolean getBoolean(String key) {
        // Absent keys read as false, so a stored false and a missing key look the same.
        return getBoolean(key, false);
    }

    /**
     * 获取boolean
     *
     * @param defaultValue 默认值
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }


    /**
     * 保存Set&ltString&gt(默认异步保存)
     */
    @SuppressLint("NewApi")
    public static void put(String key, Set<String> value) {
        put(key, value, false);
    }

    /**
     * 保存Set&ltString&gt
     *
     * @param isSync true为同步保存，false为异步保存
     */
    @SuppressLint("NewApi")
    public static void put(String key, Set<String> value, boolean isSync) {
        SharedPreferences.Editor editor = AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        if (isSync) {
            editor.putStringSet(key, value).commit();
        } else {
            editor.putStringSet(key, value).apply();
        }
    }

    /**
     * 获取Set&ltString&gt
     */
    @SuppressLint("NewApi")
    public static Set<String> getStringSet(String key) {
        // The default is Collections.emptySet(), which is immutable: adding to the result for a
        // missing key throws UnsupportedOperationException, so copy it into a new set before
        // changing it.
        return getStringSet(key, Collections.<String>emptySet());
    }

    /**
     * 获取Set&ltString&gt
     *
     * @param defaultValue 默认值
     */
    @SuppressLint("NewApi")
    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getStringSet(key, defaultValue);
    }

    /**
     * 获取所有键值对
     */
    public static Map<String, ?> getAll() {
        // The map holds every key in this file with its stored boxed value, so entries may be
        // String, Integer, Long, Float, Boolean or Set<String>.
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getAll();
    }

    /**
     * 是否有对应的key值
     */
    public static boolean contains(String key) {
        // The only way to tell a stored value equal to a getter default (-1, "", false, empty set)
        // from a key that was never written.
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * 移除字段
     */
    public static void remove(String key) {
        // The removal is applied in the background; use removeCommit when the caller must know the
        // key is gone from disk before going on.
        AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /**
     * 移除字段
     */
    public static boolean removeCommit(String key) {
        // Blocks until the write ends and returns commit's result, which is false if the disk
        // write failed.
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        // Empties the whole shared file, including uid and token, so isLogin() is false afterwards
        // and the banner and age-flag values are gone as well.
        AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * 清除所有数据
     */
    public static boolean clearCommit() {
        // Blocking form of clear() that reports whether the write succeeded.
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static String getVBanner() {
        // Reads the same "Vbanner" key that setVBanner writes, so getString("Vbanner") returns the
        // same value; "" when unset.
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString("Vbanner", "");
    }

    public static String getDynamicBanner() {
        // Counterpart of setDynamicBanner under key "dynamicBanner", defaulting to "" when nothing
        // was saved.
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString("dynamicBanner", "");
    }

    public static void setVBanner(String v) {
        // Uses commit, so the caller waits for the disk write, but the success flag is not passed
        // back.
        AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString("Vbanner", v).commit();
    }

    public static void setDynamicBanner(String dynamicBanner) {
        // Same blocking write as setVBanner, under key "dynamicBanner".
        AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString("dynamicBanner", dynamicBanner).commit();
    }

    public static boolean getLaunchEnAgeSelected() {
        // Backed by key "LoginAgeEnSelect": false until setLaunchEnAgeSelected(true) runs, wiped
        // by clear() but kept by cleanUserCache().
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean("LoginAgeEnSelect", false);
    }

    public static void setLaunchEnAgeSelected(boolean v) {
        AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean("LoginAgeEnSelect", v).commit();
    }

    /**
     * Removes the per-user keys (session tokens, profile fields, social counters and the cookie_
     * entries) through one editor, so the single commit below writes all removals as one batch and
     * its result is returned. Keys not listed, such as the banners and LoginAgeEnSelect, survive;
     * since uid and token are both dropped, isLogin() returns false after this runs.
     */
    public static boolean cleanUserCache() {
        SharedPreferences.Editor editor = AppApplication.getAppContext().getSharedPreferences(SP_NAME, android.content.Context.MODE_PRIVATE).edit();
        editor.remove("uid");
        editor.remove("token");
        editor.remove("LoginSession");
        editor.remove("token2_jwt");
        editor.remove("steam_id");
        editor.remove("MarketTradePassword");
        editor.remove("email");
        editor.remove("email_active");
        editor.remove("email_mask");
        editor.remove("is_check_in");
        editor.remove("push_opinion_is_expert");
        editor.remove("push_opinion_expert_id");
        editor.remove("preferences_user_vote_limit");
        editor.remove("avatar");
        editor.remove("nickname");
        editor.remove("next_level_exp");
        editor.remove("gold");
        editor.remove("level");
        editor.remove("Social_Comment");
        editor.remove("Social_Fans");
        editor.remove("Social_Follow");
        editor.remove("Social_Integral");
        editor.remove("cookie_steam_login_browserid");
        editor.remove("cookie_steam_login_sessionid");
        editor.remove("cookie_steam_login_steamCountry");
        editor.remove("cookie_steam_login_steamLoginSecure");
        editor.remove("cookie_steam_login_steamMatchineAuth");
        editor.remove("cookie_steam_login_steamRememberLogin");
        return editor.commit();
    }
}

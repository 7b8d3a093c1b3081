/*
 * Instance-based twin of SPUtils: each object reads and writes its own SharedPreferences file,
 * named from the package name plus the suffix passed to the constructor, so different suffixes
 * keep data sets apart. Its getters, setters, removal and clear methods use the same defaults and
 * the same commit/apply choice as SPUtils but act only on this instance's file. SPManager builds
 * one such instance with the "_articles" suffix.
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

/**
 * 封装的生成不同存储文件的sp
 */
@SuppressWarnings("unused")
public class SharePreferencesUtils {

    /**
     * Read once at class load, so the application context must be ready before the first instance
     * is created.
     */
    private static final String NAME_PREFIX = AppApplication.getAppContext().getPackageName();

    /**
     * Set once in the constructor and used as the file name by every method; two instances with
     * the same suffix share one file.
     */
    private String SP_NAME = "";

    public SharePreferencesUtils(String _sp_name) {
        // E.g. suffix "_articles" gives the package name followed by "_articles". A suffix of
        // "_preferences" would point at the same file SPUtils uses, and a null suffix appends the
        // text "null".
        SP_NAME = NAME_PREFIX + _sp_name;
    }

    /**
     * 保存字符串(默认异步保存)
     */
    public void put(String key, String value) {
        put(key, value, false);
    }

    /**
     * 保存字符串
     *
     * @param isSync true为同步保存，false为异步保存
     */
    public void put(String key, String value, boolean isSync) {
        // One editor per call; commit blocks and its result is dropped, while apply returns at
        // once and writes in the background.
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
    public String getString(String key) {
        // A missing key reads as ""; use contains() to tell it from a stored empty string.
        return getString(key, "");
    }

    /**
     * 获取字符串
     *
     * @param defaultValue 默认值
     */
    public String getString(String key, String defaultValue) {
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * 保存int(默认异步保存)
     */
    public void put(String key, int value) {
        put(key, value, false);
    }

    /**
     * 保存int
     *
     * @param isSync true为同步保存，false为异步保存
     */
    public void put(String key, int value, boolean isSync) {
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
    public int getInt(String key) {
        // -1 doubles as the missing-key value, so a stored -1 cannot be told from an absent key
        // without contains().
        return getInt(key, -1);
    }

    /**
     * 获取int
     *
     * @param defaultValue 默认值
     */
    public int getInt(String key, int defaultValue) {
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * 判断是否为登录用户
     */
    public boolean isLogin() {
        // Reads uid and token from this instance's file, not from SPUtils' file, so the answer
        // depends on which file the login keys were written to; both must be non-empty for true.
        String uid = getString("uid", "");
        String token = getString("token", "");
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token);
    }

    /**
     * 保存long(默认异步保存)
     */
    public void put(String key, long value) {
        put(key, value, false);
    }

    /**
     * 保存long
     *
     * @param isSync true为同步保存，false为异步保存
     */
    public void put(String key, long value, boolean isSync) {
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
    public long getLong(String key) {
        // -1 widens to -1L, with the same missing-key caveat as getInt.
        return getLong(key, -1);
    }

    /**
     * 获取long
     *
     * @param defaultValue 默认值
     */
    public long getLong(String key, long defaultValue) {
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * 保存float(默认异步保存)
     */
    public void put(String key, float value) {
        put(key, value, false);
    }

    /**
     * 保存float
     *
     * @param isSync true为同步保存，false为异步保存
     */
    public void put(String key, float value, boolean isSync) {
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
    public float getFloat(String key) {
        // -1 widens to -1.0f, with the same missing-key caveat as getInt.
        return getFloat(key, -1);
    }

    /**
     * 获取float
     *
     * @param defaultValue 默认值
     */
    public float getFloat(String key, float defaultValue) {
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getFloat(key, defaultValue);
    }

    /**
     * 保存boolean(默认异步保存)
     */
    public void put(String key, boolean value) {
        put(key, value, false);
    }

    /**
     * 保存boolean
     *
     * @param isSync true为同步保存，false为异步保存
     */
    public void put(String key, boolean value, boolean isSync) {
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
    public boolean getBoolean(String key) {
        // Absent keys read as false, the same as a stored false.
        return getBoolean(key, false);
    }


    public boolean getBoolean(String key, boolean defaultValue) {
        // A key stored with another type makes SharedPreferences throw ClassCastException rather
        // than return defaultValue.
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }


    public void put(String key, Set<String> value) {
        put(key, value, false);
    }

    @SuppressLint("NewApi")
    public void put(String key, Set<String> value, boolean isSync) {
        SharedPreferences.Editor editor = AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        if (isSync) {
            editor.putStringSet(key, value).commit();
        } else {
            editor.putStringSet(key, value).apply();
        }
    }

    public Set<String> getStringSet(String key) {
        // The immutable empty default throws UnsupportedOperationException on add, so copy the
        // result before changing it.
        return getStringSet(key, Collections.<String>emptySet());
    }


    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getStringSet(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        // Covers only this instance's file; the values come back boxed in whatever type each key
        // was stored with.
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getAll();
    }


    public boolean contains(String key) {
        // Use this to tell a stored default-looking value such as -1 or "" from a key that was
        // never written.
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).contains(key);
    }


    public void remove(String key) {
        // Applied in the background; removeCommit is the blocking form that reports success.
        AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public boolean removeCommit(String key) {
        // Blocks until written and returns false if the disk write failed.
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public void clear() {
        // Clears only this instance's file; SPUtils' file and files with other suffixes are
        // untouched.
        AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public boolean clearCommit() {
        // Blocking form of clear() that returns commit's success flag.
        return AppApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}

/*
 * Copies fields of user beans into the app's default SharedPreferences under fixed string keys, so
 * other code can read the profile, login tokens and social counts back by key. Each key gets its
 * own edit() and synchronous commit(). Several keys are written by more than one method, so
 * whichever ran last wins: uid by the detail and old-token savers, token2_jwt by the old-token
 * saver and saveJWT, and avatar, nickname, level and Social_Integral by both profile savers.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.torvenia.eric.main.mine.bean.UserDetailBean;
import com.torvenia.eric.main.mine.bean.UserOldToken;
import com.torvenia.eric.main.mine.bean.UserSocial;

public class DataManager {
    /**
     * Because every key is committed on its own, an exception part way through leaves the earlier
     * keys saved and the later ones with their old values; the catch only prints the trace.
     * Passing null to putString removes that key, so a null string field clears any value stored
     * before.
     */
    public static void saveUserDetailInfo(Context context, UserDetailBean userDetailBean) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // Numeric fields here are turned into text by concatenating with "", which gives the
            // text null for a null reference; uid also passes through the non-empty guard.
            setSpItemNoEmpty("uid", userDetailBean.getUid() + "", sp);
            sp.edit().putString("about", userDetailBean.getAbout()).commit();
            sp.edit().putString("avatar", userDetailBean.getVp_avatar()).commit();
            sp.edit().putString("nickname", userDetailBean.getNickname()).commit();
            sp.edit().putString("money", userDetailBean.getMoney() + "").commit();

            sp.edit().putString("gold", userDetailBean.getGold() + "").commit();
            sp.edit().putString("diamond", userDetailBean.getDiamond() + "").commit();
            sp.edit().putString("withdraw_diamond", userDetailBean.getWithdraw_diamond() + "").commit();

            sp.edit().putString("email", userDetailBean.getEmail()).commit();
            sp.edit().putString("email_mask", userDetailBean.getEmail_mask()).commit();
            sp.edit().putString("email_active", userDetailBean.getEmail_active()).commit();
            sp.edit().putString("mobile", userDetailBean.getMobile()).commit();
            sp.edit().putString("mobile_active", userDetailBean.getMobile_active()).commit();
            sp.edit().putString("tel_code", userDetailBean.getTel_code()).commit();
            // Stores the same dialing code with a leading plus sign, e.g. 44 becomes +44.
            sp.edit().putString("current_area_tel_code", "+" + userDetailBean.getTel_code()).commit();
            sp.edit().putBoolean("is_ugc_admin", userDetailBean.getUgc_reward()).commit();

            sp.edit().putString("steam_id", userDetailBean.getSteam_id() + "").commit();
            sp.edit().putString("steam_trade_token", userDetailBean.getSteam_trade_token() + "").commit();
            sp.edit().putString("look_steam_trade_token", userDetailBean.getLook_steam_trade_token() + "").commit();
            sp.edit().putString("items", userDetailBean.getItems() + "").commit();
            sp.edit().putString("level", userDetailBean.getLevel() + "").commit();
            sp.edit().putString("exp", userDetailBean.getExp() + "").commit();
            // Saved under the Social_ prefix, the same key saveUserSocialInfo writes from the
            // social bean.
            sp.edit().putString("Social_Integral", userDetailBean.getIntegral() + "").commit();
            sp.edit().putString("next_level_exp", userDetailBean.getNext_level_exp() + "").commit();
            sp.edit().putString("PREFERENCES_ID_CARD", userDetailBean.getId_card_mask()).commit();
            sp.edit().putString("PREFERENCES_FULL_NAME", userDetailBean.getFullname()).commit();
            sp.edit().putBoolean("email_bind_tips", userDetailBean.getEmail_bind_tips()).commit();
            sp.edit().putBoolean("dib_status",userDetailBean.getDib_status()).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes content only when it is neither null nor empty, so an empty value never overwrites
     * what is already stored under item.
     */
    public static void setSpItemNoEmpty(String item, String content, SharedPreferences prefs) {
        if (!TextUtils.isEmpty(content)) {
            prefs.edit().putString(item, content).commit();
        }
    }

    /**
     * Has no catch: an exception, such as one from a null body, reaches the caller, and any keys
     * committed before it stay written.
     */
    public static void saveUserOldToken(Context mContext, UserOldToken user) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
        sp.edit().putString("token", user.getBody().getToken()).commit();
        sp.edit().putString("uid", user.getBody().getUid()).commit();
        sp.edit().putString("LoginSession", user.getBody().getSession()).commit();
        sp.edit().putString("token2_jwt", user.getBody().getJwt()).commit();
    }

    /**
     * Each count is turned into text with String.valueOf. As in saveUserDetailInfo, an exception
     * stops the later keys but keeps the earlier ones.
     */
    public static void saveUserSocialInfo(Context context, UserSocial userSocial) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            sp.edit().putString("avatar", userSocial.getBody().getVp_avatar()).commit();
            sp.edit().putString("nickname", userSocial.getBody().getNickname()).commit();
            sp.edit().putString("level", String.valueOf(userSocial.getBody().getLevel())).commit();

            sp.edit().putString("Social_Gender", String.valueOf(userSocial.getBody().getGender())).commit();
            sp.edit().putString("Social_Comment", String.valueOf(userSocial.getBody().getComment())).commit();
            sp.edit().putString("Social_Post", String.valueOf(userSocial.getBody().getUgc_count())).commit();
            sp.edit().putString("Social_Follow", String.valueOf(userSocial.getBody().getFollow())).commit();
            sp.edit().putString("Social_Fans", String.valueOf(userSocial.getBody().getFans())).commit();
            sp.edit().putString("Social_Integral", String.valueOf(userSocial.getBody().getIntegral())).commit();
            sp.edit().putString("Social_Message", String.valueOf(userSocial.getBody().getMessageX())).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces only token2_jwt, the same key saveUserOldToken fills, and leaves token, uid and
     * LoginSession untouched.
     */
    public static void saveJWT(Context mContext, String jwt) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
        sp.edit().putString("token2_jwt", jwt).commit();
    }

    /**
     * Stored under refresh_token, a key separate from token2_jwt.
     */
    public static void saveRefreshJWT(Context mContext, String jwt) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
        sp.edit().putString("refresh_token", jwt).commit();
    }
}

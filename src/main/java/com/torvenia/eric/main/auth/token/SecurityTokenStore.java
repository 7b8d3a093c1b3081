/*
 * Keeps a list of security tokens as a JSON string in shared preferences under TOKEN_DATA_KEY,
 * backed by a greenDAO table. loadTokens reads that cached JSON, and when it is empty fills it
 * from the table. saveToken and deleteToken parse the list, change it, and write the whole list
 * back. Entries are matched by uid, ignoring case. hasToken checks the cached list, or queries the
 * table when the cache is empty. Only deleteToken also changes the table; saveToken writes to
 * preferences alone.
 */
package com.torvenia.eric.main.auth.token;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.vp.moes.greendao.GreenSecurityToken;
import com.vp.moes.greendao.GreenSecurityTokenDao;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.utils.Logger;
import com.torvenia.eric.utils.sp.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SecurityTokenStore {
    public static final String TOKEN_DATA_KEY = "SP_Security_Token_Data";

    /**
     * Returns the parsed cache, or, when the cache is empty, every row from the table. It writes
     * those rows to the cache only if there is at least one, so an empty table leaves the cache
     * empty and the next call queries again. Returns null if reading, parsing or the query throws.
     */
    public static List<GreenSecurityToken> loadTokens() {
        try {
            String stData = SPUtils.getString(TOKEN_DATA_KEY, "");
            Logger.d("TAG", "convert.stData empty : " + TextUtils.isEmpty(stData));
            if (TextUtils.isEmpty(stData)) {
                List<GreenSecurityToken> todayTokens = loadAllTokensFromDb();
                if (todayTokens != null && todayTokens.size() > 0) {
                    SPUtils.put(TOKEN_DATA_KEY, ApiManager.getGson().toJson(todayTokens));
                    Logger.d("TAG", "SP_SECURITY_TOKEN_DATA saved : " + todayTokens.size());
                }
                return todayTokens;
            }
            return ApiManager.getGson().fromJson(stData, new TypeToken<List<GreenSecurityToken>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从sp里面删除某个security token
     */
    public static void deleteToken(GreenSecurityToken item) {
        try {
            String stData = SPUtils.getString(TOKEN_DATA_KEY, "");
            Logger.d("TAG", "deleteItem.stData empty : " + TextUtils.isEmpty(stData));
            if (!TextUtils.isEmpty(stData)) {
                List<GreenSecurityToken> list = ApiManager.getGson().fromJson(stData, new TypeToken<List<GreenSecurityToken>>() {
                }.getType());
                if (list != null) {
                    int index = -1;
                    for (int i = 0; i < list.size(); i++) {
                        // The loop does not stop at a match, so index ends on the last entry whose
                        // uid matches ignoring case, and only that one entry is removed. A null
                        // uid on item throws, which the catch below swallows.
                        if (item.getUid().equalsIgnoreCase(list.get(i).getUid())) {
                            index = i;
                        }
                    }
                    if (index != -1) {
                        list.remove(index);
                        SPUtils.put(TOKEN_DATA_KEY, ApiManager.getGson().toJson(list));
                    }
                }
            }
            // The table delete runs even when the cache was empty or had no matching uid. It also
            // runs after the cache has already been rewritten.
            ApiManager.getDbHelper().getDaoSession().getGreenSecurityTokenDao().delete(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将security token保存起来
     */
    public static void saveToken(GreenSecurityToken item) {
        try {
            String stData = SPUtils.getString(TOKEN_DATA_KEY, "");
            Logger.d("TAG", "insertItem.stData empty : ------" + TextUtils.isEmpty(stData));
            // With an empty cache the new list holds only this item, and the table is not
            // consulted. Tokens that exist only in the table are therefore missing from the cache
            // after this call.
            if (TextUtils.isEmpty(stData)) {
                List<GreenSecurityToken> list = new ArrayList<>();
                list.add(item);
                SPUtils.put(TOKEN_DATA_KEY, ApiManager.getGson().toJson(list));
            } else {
                List<GreenSecurityToken> list = ApiManager.getGson().fromJson(stData, new TypeToken<List<GreenSecurityToken>>() {
                }.getType());
                // hasToken reads and parses the same preferences string again. Removing the last
                // case-insensitive uid match lets the new item replace the old entry instead of
                // sitting beside it. For example, cached uids [a, B] and an item with uid b give
                // [a], and then [a, b].
                if (hasToken(item.getUid())) {
                    int index = -1;
                    for (int i = 0; i < list.size(); i++) {
                        if (item.getUid().equalsIgnoreCase(list.get(i).getUid())) {
                            index = i;
                        }
                    }
                    if (index != -1) {
                        list.remove(index);
                    }
                }
                // An empty list after removal, or stored JSON that parses to null, is replaced by
                // a fresh one-element list.
                if (list == null || list.size() == 0) {
                    List<GreenSecurityToken> newList = new ArrayList<>();
                    newList.add(item);
                    SPUtils.put(TOKEN_DATA_KEY, ApiManager.getGson().toJson(newList));
                } else if (!list.contains(item)) {
                    list.add(item);
                    SPUtils.put(TOKEN_DATA_KEY, ApiManager.getGson().toJson(list));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if any cached entry's uid equals st ignoring case. With an empty cache it falls
     * back to an exact uid match in the table instead. This method has no try block, so parse or
     * query errors reach the caller.
     */
    public static boolean hasToken(String st) {
        String stData = SPUtils.getString(TOKEN_DATA_KEY, "");
        Logger.d("TAG", "eq.stData empty : " + TextUtils.isEmpty(stData));
        if (TextUtils.isEmpty(stData)) {
            GreenSecurityToken dbToken = ApiManager.getDbHelper().getDaoSession().getGreenSecurityTokenDao().queryBuilder().where(GreenSecurityTokenDao.Properties.Uid.eq(st)).unique();
            return dbToken == null ? false : true;
        }
        List<GreenSecurityToken> list = ApiManager.getGson().fromJson(stData, new TypeToken<List<GreenSecurityToken>>() {
        }.getType());
        if (list == null) {
            return false;
        }
        boolean retuString = false;
        for (GreenSecurityToken token : list) {
            if (token.getUid().equalsIgnoreCase(st)) {
                retuString = true;
            }
        }
        return retuString;
    }

    /**
     * Returns every row of the token table, with no filter or ordering.
     */
    public static List<GreenSecurityToken> loadAllTokensFromDb() {
        return ApiManager.getDbHelper().getDaoSession().getGreenSecurityTokenDao().queryBuilder().list();
    }
}

package com.torvenia.eric.main.inventory.utils

import android.content.Context
import android.text.TextUtils
import android.webkit.CookieManager
import com.torvenia.eric.utils.sp.SPUtils

/**
 * The user's Steam web session. Logging in to Steam in the app's web view stores the session
 * cookies in preferences ("cookie_steam_login_*"); the market sends them with its trade offers,
 * and init puts them back into the web view's cookie store so Steam pages open signed in.
 */
class SteamUtils {
    companion object {
        const val STEAM_COMMUNITY_URL = "https://steamcommunity.com"

        /** Cookie name and the preference key its value is kept under. */
        private val COOKIE_KEYS = linkedMapOf(
                "browserid" to "cookie_steam_login_browserid",
                "sessionid" to "cookie_steam_login_sessionid",
                "steamCountry" to "cookie_steam_login_steamCountry",
                "steamLoginSecure" to "cookie_steam_login_steamLoginSecure",
                "steamMachineAuth" to "cookie_steam_login_steamMatchineAuth",
                "steamRememberLogin" to "cookie_steam_login_steamRememberLogin",
                "Steam_Language" to "cookie_steam_login_steamLang")

        /**
         * Restores the stored Steam session cookies into the web view's cookie store.
         */
        @JvmStatic
        fun init(context: Context) {
            try {
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                for ((name, key) in COOKIE_KEYS) {
                    val value = SPUtils.getString(key, "")
                    if (!TextUtils.isEmpty(value)) {
                        cookieManager.setCookie(STEAM_COMMUNITY_URL, "$name=$value; domain=steamcommunity.com; path=/")
                    }
                }
                cookieManager.flush()
            } catch (e: Exception) {
                // No web view on this device: nothing to restore.
            }
        }

        /**
         * Stores the Steam session found in a web view cookie header ("a=1; b=2"). The machine
         * auth cookie carries the Steam id in its name (steamMachineAuth7656...), so names are
         * matched by prefix for it.
         * @return whether the header held a signed-in session
         */
        @JvmStatic
        fun saveSteamCookies(cookieHeader: String?): Boolean {
            if (TextUtils.isEmpty(cookieHeader)) return false
            val found = HashMap<String, String>()
            for (pair in cookieHeader!!.split(";")) {
                val index = pair.indexOf('=')
                if (index <= 0) continue
                val name = pair.substring(0, index).trim()
                val value = pair.substring(index + 1).trim()
                val known = if (name.startsWith("steamMachineAuth")) "steamMachineAuth" else name
                if (COOKIE_KEYS.containsKey(known)) {
                    found[known] = value
                }
            }
            if (TextUtils.isEmpty(found["steamLoginSecure"])) return false
            for ((name, key) in COOKIE_KEYS) {
                SPUtils.put(key, found[name] ?: "")
            }
            return true
        }

        /**
         * Whether a complete Steam session is stored (the language cookie is not needed).
         */
        @JvmStatic
        fun hasSteamSession(): Boolean {
            return COOKIE_KEYS.filterKeys { it != "Steam_Language" }.values.all { !TextUtils.isEmpty(SPUtils.getString(it, "")) }
        }
    }
}

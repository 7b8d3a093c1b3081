/*
 * Static helpers used across the app, with no instance state except the shared click timestamp.
 * Login and feature-switch checks and the device id go through SPUtils preferences, and
 * getDeviceNo falls back to getDeviceId when the system id is missing. Network, build, package and
 * display lookups return an empty string, false or 0 instead of throwing. Input checks reject null
 * or empty text and trim it before matching.
 */
package com.torvenia.eric.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;

import com.torvenia.eric.utils.sp.SPUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * App / device helpers: login state, device ids, versions, clipboard, input checks.
 */
public class AppUtils {

    private static final String KEY_DEVICE_UUID = "device_uuid";
    private static final int FAST_CLICK_DELAY_TIME = 500;
    /**
     * One timestamp is shared by every caller of isFastClick, so a tap on one button also blocks a
     * quick tap on another.
     */
    private static long lastClickTime;

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * Digits only, with an optional leading plus and 5 to 15 digits: +12345 matches, while
     * 123-4567 fails on the dash.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^\\+?[0-9]{5,15}$");

    public static boolean isLogin() {
        return SPUtils.isLogin();
    }

    /**
     * @return true when called again within 500ms of the last call (a repeated tap)
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_DELAY_TIME;
        // The timestamp only moves on an accepted tap, so the window counts from the last accepted
        // one. Taps at 0, 300 and 600 ms give false, true, false, since 600 - 0 is not under 500.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /**
     * Whether the prediction/bet module is switched off (server config "switch_bet_closed_status").
     */
    public static boolean isHideBet(boolean defaultValue) {
        return SPUtils.getBoolean("switch_bet_closed_status", defaultValue);
    }

    /**
     * 设备唯一标识: a random UUID created on first use and kept in preferences.
     */
    public static String getDeviceId(Context context) {
        // An empty stored value counts as missing. The first call stores a new random id, and
        // later calls return that same id as long as the preference survives.
        String id = SPUtils.getString(KEY_DEVICE_UUID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SPUtils.put(KEY_DEVICE_UUID, id);
        }
        return id;
    }

    /**
     * 设备号: MD5 of the ANDROID_ID (falls back to the device id when there is none).
     */
    public static String getDeviceNo(Context context) {
        String androidId = null;
        try {
            // Any exception from the settings lookup is swallowed. A null or empty result then
            // falls back to the stored random id, so the value hashed is never empty.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = getDeviceId(context);
        }
        return MD5.toGenerate(androidId);
    }

    public static String getUniqueID(Context context) {
        return getDeviceId(context);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted version strings numerically.
     *
     * @return true when serverVersion is newer than currentVersion
     */
    public static boolean hasNewVersion(String currentVersion, String serverVersion) {
        // Empty server text never signals an update, while empty current text always does when the
        // server has one.
        if (TextUtils.isEmpty(serverVersion)) {
            return false;
        }
        if (TextUtils.isEmpty(currentVersion)) {
            return true;
        }
        String[] current = currentVersion.trim().split("\\.");
        String[] server = serverVersion.trim().split("\\.");
        // Parts are compared left to right, and a missing part counts as 0. Current 1.2.9 against
        // server 1.2.10 gives 10 > 9, so true; 1.2 against 1.2.0 ends the loop equal, so false.
        int len = Math.max(current.length, server.length);
        for (int i = 0; i < len; i++) {
            int c = i < current.length ? parseVersionPart(current[i]) : 0;
            int s = i < server.length ? parseVersionPart(server[i]) : 0;
            if (s != c) {
                return s > c;
            }
        }
        return false;
    }

    private static int parseVersionPart(String part) {
        // Non-digits are dropped, so 3-beta reads as 3 and rc1 as 1. A part with no digits, or too
        // many for an int, becomes 0.
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isEmulator(Context context) {
        // True as soon as any one build property carries an emulator marker; a device matching
        // just one of them is reported as an emulator.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    /**
     * @return the first non-loopback IPv4 address of the device, "" when offline
     */
    public static String getIPAddress(Context context) {
        try {
            // Returns the first match in enumeration order, skipping loopback and IPv6 addresses;
            // any exception ends the search with an empty string.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * @return the wlan0 hardware address as aa:bb:..., "" when not readable
     */
    public static String getMacAddress(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                // Only the interface named wlan0 is read; a missing interface or a null hardware
                // address gives an empty string.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking with 0xff makes the byte unsigned, so a byte of -1 prints as ff,
                    // always as two lower-case hex digits.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static boolean isWeChatAppInstalled(Context context) {
        try {
            // Presence is tested by asking for the package's info; NameNotFoundException means it
            // is not installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the app's page in the store app, or in the browser when no store app is installed.
     */
    public static void goToMarket(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (!(context instanceof Activity)) {
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    public static void copyToClipboard(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int resId = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, and the height is then
        // reported as 0.
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL_PATTERN.matcher(email.trim()).matches();
    }

    public static boolean isPhoneNumberValid(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    public static boolean isUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }
}

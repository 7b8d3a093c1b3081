/*
 * Decides from Build.MANUFACTURER whether the device belongs to a vendor family whose system
 * limits background starts, and sends the user to the matching settings screen. Both methods
 * lower-case the manufacturer the same way and match brands by substring. openStart first tries an
 * explicit vendor component. It falls back to the app's system details page when no component is
 * known or when starting the component throws.
 */
package com.torvenia.eric.utils.permission;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * 自启动权限: some vendor systems block apps from starting in the background (and so from getting
 * push messages) unless the user allows it in a vendor settings screen.
 */
public class AutoStartPmUtils {

    /**
     * @return true on systems known to limit auto-start (Xiaomi, Huawei/Honor, OPPO, vivo, Meizu,
     * Samsung, LeTV)
     */
    public static boolean isLimitSystem() {
        // A null MANUFACTURER is treated as no brand at all. Locale.US keeps the lower-casing
        // independent of the device language.
        String brand = (Build.MANUFACTURER == null ? "" : Build.MANUFACTURER).toLowerCase(Locale.US);
        return brand.contains("xiaomi") || brand.contains("huawei") || brand.contains("honor")
                || brand.contains("oppo") || brand.contains("vivo") || brand.contains("meizu")
                || brand.contains("samsung") || brand.contains("letv");
    }

    /**
     * Opens the vendor auto-start screen, or this app's details page when there is none.
     */
    public static void openStart(Context context) {
        String brand = (Build.MANUFACTURER == null ? "" : Build.MANUFACTURER).toLowerCase(Locale.US);
        ComponentName component = null;
        // The first matching branch wins. One brand that isLimitSystem reports has no branch here,
        // so on those devices openStart goes straight to the app details page.
        if (brand.contains("xiaomi")) {
            component = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (brand.contains("huawei") || brand.contains("honor")) {
            component = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else if (brand.contains("oppo")) {
            component = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } else if (brand.contains("vivo")) {
            component = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
        } else if (brand.contains("meizu")) {
            component = new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
        } else if (brand.contains("letv")) {
            component = new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
        }
        if (component != null) {
            Intent intent = new Intent();
            intent.setComponent(component);
            // An activity started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
            // flag is added for application or service contexts.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                // Returning here skips the fallback. If the explicit component cannot be started,
                // the RuntimeException is swallowed and control falls through to the details
                // intent.
                return;
            } catch (RuntimeException ignored) {
                // screen not present on this system version
            }
        }
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(details);
        } catch (RuntimeException ignored) {
        }
    }
}

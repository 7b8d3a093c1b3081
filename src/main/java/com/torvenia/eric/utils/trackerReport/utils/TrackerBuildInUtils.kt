/*
 * Holds process-wide device properties that tracker events attach to their reports.
 * initBuildInProperties must run before events are built, because until then the maps are empty
 * and the UUID is blank.
 */
package com.torvenia.eric.utils.trackerReport.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.utils.AppUtils

/**
 * Shared mutable maps with no synchronization; writers and readers are expected to share one
 * thread or tolerate races.
 */
val buildInObject = HashMap<String, Any>()
val buildInWhere = HashMap<String, Any>()
/**
 * Stays empty until initBuildInProperties runs; trackCommon reads it directly as device_id.
 */
var buildInUUID = ""

@SuppressLint("DefaultLocale")
fun initBuildInProperties(context: Context) {
    // The same ID goes both into buildInUUID and under the device_id key, so the two always match
    // after init.
    buildInUUID = AppUtils.getDeviceId(context)
    buildInWhere["ip"] = ""
    buildInWhere["device_id"] = buildInUUID
    buildInWhere["device_type"] = "android"
    buildInWhere["app_ver"] = "4.12.0"
    buildInWhere["lang"] = (AppApplication.language).lowercase()
}

/**
 * Falls back to an empty string when the package manager cannot find this app's own package,
 * instead of throwing.
 */
private fun getVersionName(context: Context): String {
    return try {
        context
                .packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
                .versionName
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}

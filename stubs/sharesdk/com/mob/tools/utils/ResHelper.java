// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry serves: the platforms are
// listed so the share panels can be drawn, but nothing is shared and no third-party sign-in
// happens; every share or sign-in answers the listener with onError (platform not available). Looks resources up by name in the app's package.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {

    /** A drawable (or, failing that, mipmap) id by name; 0 when there is none. */
    public static int getBitmapRes(Context context, String name) {
        int id = getResId(context, "drawable", name);
        return id != 0 ? id : getResId(context, "mipmap", name);
    }

    public static int getStringRes(Context context, String name) {
        return getResId(context, "string", name);
    }

    public static int getResId(Context context, String type, String name) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name.toLowerCase(), type, context.getPackageName());
    }
}

/*
 * Keeps the older call signatures while sending every message through ToastSub with one of two
 * shared styles. The Context arguments are never used, because ToastSub works with the application
 * it was given at init.
 */
package com.torvenia.eric.utils.toast;

import android.content.Context;
import android.widget.Toast;

import com.torvenia.eric.utils.toast.style.ToastBlackStyle;
import com.torvenia.eric.utils.toast.style.ToastWhiteStyle;

/**
 * 全局Toast工具类: every message goes through ToastSub, so only one toast shows at a time.
 */
public class ToastUtils {

    private static final ToastBlackStyle BLACK_STYLE = new ToastBlackStyle();
    /**
     * Declared as ToastBlackStyle because ToastSub accepts only that type, and ToastWhiteStyle is
     * a subclass of it.
     */
    private static final ToastBlackStyle WHITE_STYLE = new ToastWhiteStyle();

    public static void showToast(Context context, String msg) {
        showToast(context, msg, false);
    }

    /**
     * @param isSuccess the message confirms a finished action: shown centred in the light style
     */
    public static void showToast(Context context, String msg, boolean isSuccess) {
        ToastSub.show(msg, isSuccess ? WHITE_STYLE : BLACK_STYLE, Toast.LENGTH_SHORT);
    }

    /** Sign-in / sign-up screens: centred light toast. */
    public static void showLaunchToast(Context context, String msg) {
        ToastSub.show(msg, WHITE_STYLE, Toast.LENGTH_SHORT);
    }

    /** Result of the manual update check. */
    public static void showUpdateToast(Context context, String msg) {
        // The only long-duration toast here; every other method uses LENGTH_SHORT.
        ToastSub.show(msg, BLACK_STYLE, Toast.LENGTH_LONG);
    }

    /** Replaces any toast on screen with this one. */
    public static void showSingleToast(String msg) {
        ToastSub.show(msg, BLACK_STYLE, Toast.LENGTH_SHORT);
    }
}

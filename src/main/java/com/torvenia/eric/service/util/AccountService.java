/*
 * Gives callers one static sign-out entry point that hands the whole job to
 * UserService.clearSession; the private constructor keeps the class from being instantiated.
 */
package com.torvenia.eric.service.util;

import android.content.Context;

import com.torvenia.eric.rxmethod.UserService;

/**
 * Account actions that are not tied to a screen.
 */
public final class AccountService {

    private AccountService() {
    }

    /**
     * Signs the current user out locally: stored user data and cookies are wiped and the sign-out
     * events are posted.
     */
    public static void logout(Context context) {
        UserService.clearSession();
    }
}

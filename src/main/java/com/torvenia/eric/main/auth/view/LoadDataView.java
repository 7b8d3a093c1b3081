/*
 * Callbacks a data screen implements: one when sign-in completes and one that carries an error
 * message.
 */
package com.torvenia.eric.main.auth.view;

/**
 * A screen that loads data which may need a signed-in user.
 */
public interface LoadDataView {

    /** The user has signed in, so the data can be (re)loaded. */
    void onLoggedIn();

    void onError(String message);
}

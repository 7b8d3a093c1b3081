/*
 * Receives the result of a login: success, or an error message.
 */
package com.torvenia.eric.main.auth.login;

public interface LoginListener {

    void onLoggedIn();

    void onError(String msg);
}

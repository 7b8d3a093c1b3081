/*
 * Holds the single address returned for Steam sign-in, with no checks.
 */
package com.torvenia.eric.main.auth.bean;

/**
 * Steam sign-in: the Steam OpenID page to open.
 */
public class ThirdSteamEntity {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Every field starts null and takes exactly what the caller sets. Nothing here checks that the
 * cookie values belong together or that appid matches the game of the pending trades.
 */
package com.torvenia.eric.main.inventory.bean;

/**
 * Body of the request that sends the user's pending trades of one game (appid) as Steam trade
 * offers: the Steam web session cookies the offers are made with.
 */
public class ConvertOfferParams {
    /**
     * appid is text here, whereas InventorysSteam.Data.Item holds it as an int, so the caller
     * converts between them.
     */
    private String appid;
    /**
     * Each field from browserid through steamLanguage is named after the Steam cookie whose value
     * it carries, and is passed through as text with no check of its value.
     */
    private String browserid;
    private String sessionid;
    private String steamCountry;
    private String steamLoginSecure;
    private String steamMachineAuth;
    private String steamRememberLogin;
    private String steamLanguage;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getBrowserid() {
        return browserid;
    }

    public void setBrowserid(String browserid) {
        this.browserid = browserid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getSteamCountry() {
        return steamCountry;
    }

    public void setSteamCountry(String steamCountry) {
        this.steamCountry = steamCountry;
    }

    public String getSteamLoginSecure() {
        return steamLoginSecure;
    }

    public void setSteamLoginSecure(String steamLoginSecure) {
        this.steamLoginSecure = steamLoginSecure;
    }

    public String getSteamMachineAuth() {
        return steamMachineAuth;
    }

    public void setSteamMachineAuth(String steamMachineAuth) {
        this.steamMachineAuth = steamMachineAuth;
    }

    public String getSteamRememberLogin() {
        return steamRememberLogin;
    }

    public void setSteamRememberLogin(String steamRememberLogin) {
        this.steamRememberLogin = steamRememberLogin;
    }

    public String getSteamLanguage() {
        return steamLanguage;
    }

    public void setSteamLanguage(String steamLanguage) {
        this.steamLanguage = steamLanguage;
    }
}

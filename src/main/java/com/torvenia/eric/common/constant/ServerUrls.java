/*
 * Holds the server base addresses the app calls and hands them out through static getters. Most
 * addresses pass through local while the class initialises, so esports.server must be set before
 * the class is first used; changing it later leaves these fields as they were. localHost applies
 * the same property to bare host names. getWebApiUrl and getGatewayUrl build their result at call
 * time from wwwUrl, while the testing paths are built once from testingUrl.
 */
package com.torvenia.eric.common.constant;

public class ServerUrls {
    private static final String kongDevUrl = local("http://kong.dev.gamesite-cn.example/");
    private static final String apiTestUrl = local("https://apitest.gamesite.example/");
    private static final String apiUrl = local("https://api.gamesite.example/");
    private static final String featureAppGuessUrl = local("http://feature-app.guess.dev.gamesite-cn.example/");
    // Test
    private static final String testingUrl = local("https://testing.gamesite.example/");
    private static final String wwwUrl = local("https://www.gamesite.example/");
    private static final String featureAppWebapiyiiUrl = local("http://feature-app.webapiyii.dev.gamesite-cn.example/");
    /**
     * Built from the already rewritten testingUrl, so it needs no local call of its own; this
     * works only because testingUrl is declared above it, since static fields initialise in
     * textual order.
     */
    private static final String testingWebserviceUrl = testingUrl + "webservice/";
    private static final String webserviceUrl = local("https://webservice.gamesite.example/");
    private static final String featureAppWebapiUrl = local("http://feature-app.webapi.dev.gamesite-cn.example/");
    private static final String testingGatewayUrl = testingUrl + "gateway/";
    private static final String appWebviewDevUrl = local("http://app-webview.dev.gamesite-cn.example");
    // mobile
    private static final String mobileTestUrl = local("https://mtest.gamesite.example");
    private static final String mobileUrl = local("https://m.gamesite.example");
    private static final String mobileDevUrl = local("http://dev.mobile.dev.gamesite-cn.example");
    // dataservice
    private static final String csgoDataUrl = local("http://203.0.113.10/csgo/data/");
    private static final String csgoDataBackupUrl = local("http://203.0.113.10/csgo/data/");
    private static final String dataserviceCsgoUrl = local("https://dataservice-sec.gamesite.example/csgo/data/");

    private static final String lanUrl = local("http://192.168.12.11:10006/");

    private static final String ipUrl = local("http://203.0.113.10/");

    private static final String dataserviceUrl = local("https://dataservice-sec.gamesite.example/");

    private static final String nwebsocketDevUrl = local("http://nwebsocket.dev.gamesite-cn.example");

    private static final String nwebsocketTestUrl = local("https://nwebsocket-test.gamesite.example");

    private static final String nwebsocketUrl = local("https://nwebsocket.gamesite.example");

    private static final String steamApiUrl = local("http://203.0.113.20:8000/");

    private static final String biUrl = local("http://api.bi.gamesite.example/");

    /**
     * With the system property esports.server set (e.g. http://127.0.0.1:8089), a server address
     * points at that local stand-in as {@code <esports.server>/<original host>/<original path>};
     * unset, the address is as given.
     */
    public static String local(String url) {
        // Read on every call, but the static fields call this only once, during class
        // initialisation.
        String server = System.getProperty("esports.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server.replaceAll("/+$", "") + "/" + url.replaceFirst("^https?://", "");
    }

    /**
     * A host the code reaches directly (name look-ups, pings): with esports.server set, the
     * stand-in's host, so nothing leaves this machine; unset, the host as given.
     */
    public static String localHost(String host) {
        String server = System.getProperty("esports.server");
        if (server == null || server.isEmpty()) {
            return host;
        }
        return java.net.URI.create(server).getHost();
    }

    public static final String getDataServiceUrl() {
        return dataserviceUrl;
    }

    public static String getApiUrl() {
        return apiUrl;
    }

    public static String getWebApiUrl() {
        return wwwUrl+"api/";
    }

    public static String getWebServiceUrl() {
        return webserviceUrl;
    }

    public static String getGatewayUrl() {
        return wwwUrl + "gateway/";
    }

    /**
     * Returns the same value as getApiUrl.
     */
    public static String getApiBaseUrl() {
        return apiUrl;
    }

    public static String getWwwUrl() {
        return wwwUrl;
    }

    public static String getCsgoDataUrl() {
        return dataserviceCsgoUrl;
    }

    public static String getDomainSuffix() {
        // A fixed literal, not passed through local, so it stays the same when esports.server is
        // set.
        return ".gamesite.example";
    }

    /**
     * mobileUrl has no trailing slash, so appending a path needs a separating slash.
     */
    public static String getMobileUrl() {
        return mobileUrl;
    }

    /**
     * Returns the same value as getMobileUrl.
     */
    public static String getMobileHostUrl() {
        return mobileUrl;
    }

    public static String getWebSocketUrl() {
        return nwebsocketUrl;
    }

    public static String getBiUrl() {
        return biUrl;
    }
}

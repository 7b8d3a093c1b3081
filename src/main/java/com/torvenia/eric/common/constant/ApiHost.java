/*
 * Each getter forwards to one ServerUrls method and returns whatever that method gives at the time
 * of the call. Nothing here caches the value.
 */
package com.torvenia.eric.common.constant;

/**
 * The server addresses the API clients use, by client, as the developer settings screen shows
 * them. All come from ServerUrls.
 */
public class ApiHost {

    public static String getGoApiHost() {
        return ServerUrls.getApiBaseUrl();
    }

    public static String getGlobalHost() {
        return ServerUrls.getWebApiUrl();
    }

    public static String getServiceHost() {
        return ServerUrls.getWebServiceUrl();
    }

    public static String getGatewayHost() {
        return ServerUrls.getGatewayUrl();
    }

    /**
     * The VP2 client's host comes from getApiUrl(), while the Go client uses getApiBaseUrl().
     */
    public static String getVP2Host() {
        return ServerUrls.getApiUrl();
    }

    public static String getMobileWebHost() {
        return ServerUrls.getMobileUrl();
    }

    public static String getTrackerReportHost() {
        return ServerUrls.getBiUrl();
    }
}

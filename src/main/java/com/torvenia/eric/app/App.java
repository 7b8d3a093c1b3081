/*
 * Static shortcuts that forward to ApiManager, so callers reach its instance, database helper,
 * event bus, Gson and API clients without holding an ApiManager.
 */
package com.torvenia.eric.app;

import com.google.gson.Gson;
import com.torvenia.eric.network.newProtocol.VP2Api;
import com.torvenia.eric.network.newProtocol.VPGoApi;
import com.vp.moes.greendao.DBHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Short static access to the process-wide clients that ApiManager holds.
 */
public final class App {

    /**
     * Private constructor, because the class has only static methods.
     */
    private App() {
    }

    public static ApiManager getInstance() {
        return ApiManager.getInstance();
    }

    public static DBHelper getDBHelper() {
        return ApiManager.getDbHelper();
    }

    public static EventBus getEventBus() {
        return ApiManager.getEventBus();
    }

    public static Gson getGson() {
        return ApiManager.getGson();
    }

    public static VP2Api getVP2Api() {
        return ApiManager.getVp2Api();
    }

    /**
     * Has the same VP2Api type as getVP2Api() but comes from ApiManager.getVp2OssApi().
     */
    public static VP2Api getVp2OssApi() {
        return ApiManager.getVp2OssApi();
    }

    public static VPGoApi getGoApi() {
        return ApiManager.getGoApi();
    }
}

// Stand-in for the GrowingIO SDK, which no registry serves: analytics is not sent anywhere;
// start, track and setUserId are accepted and dropped.
package com.growingio.android.sdk.collection;

import android.app.Application;

import org.json.JSONObject;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    private GrowingIO() {
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO track(String eventName) {
        return this;
    }

    public GrowingIO track(String eventName, JSONObject variable) {
        return this;
    }

    public GrowingIO setUserId(String userId) {
        return this;
    }
}

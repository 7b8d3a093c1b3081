/*
 * Sends named analytics events to the GrowingIO SDK, attaching a JSON properties object to every
 * call that carries properties. Each such object gets a fixed "VPSource" of "Android" and a
 * "VPLang" chosen by AppApplication.isProduction(); the other keys come from the caller's label,
 * stored under the event name as key, or from the caller's map. When both label and map are null,
 * only the bare event name is tracked. A separate helper turns numeric game ids into short label
 * strings.
 */
package com.torvenia.eric.common.analytics;

import android.content.Context;

import com.growingio.android.sdk.collection.GrowingIO;
import com.torvenia.eric.app.AppApplication;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {




    public static void onStartTrack(Context context, String name) {
    }

    public static void onEndTrack(Context context, String name) {
    }

    /**
     * Always sends a properties object, even though it holds only the two fixed keys, so plain
     * events still carry source and language.
     */
    public static void onEvent(String event) {

        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only printed; the track call below still runs with whatever
        // keys were added before the failure.
        try {
            jsonObject.put("VPSource", "Android");
            // Production builds tag events "zh_CN" and every other build tags them "en_US"; the
            // value depends only on the build flag, not on the device locale.
            if (AppApplication.isProduction()) {
                jsonObject.put("VPLang", "zh_CN");
            } else {
                jsonObject.put("VPLang", "en_US");
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        GrowingIO.getInstance().track(event, jsonObject);
    }



    /**
     * A non-null label is stored under a key equal to the event name. For example,
     * trackWithValue("share", "top") sends {"share":"top","VPSource":"Android","VPLang":...}.
     */
    public static void trackWithValue(String eventName, String label) {

        // A null label skips the properties object entirely, so no source or language keys are
        // sent with the event.
        if (label == null) {
            GrowingIO.getInstance().track(eventName);
        } else {

            JSONObject jsonObject = new JSONObject();
            try {
                // A null eventName makes this put throw JSONException, which is only printed;
                // track is then called with an empty object.
                jsonObject.put(eventName, label);
                jsonObject.put("VPSource", "Android");
                if (AppApplication.isProduction()) {
                    jsonObject.put("VPLang", "zh_CN");
                } else {
                    jsonObject.put("VPLang", "en_US");
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            GrowingIO.getInstance().track(eventName, jsonObject);
        }
    }

    /**
     * Copies the caller's map into the object and then adds the fixed keys, so a map entry named
     * "VPSource" or "VPLang" is overwritten.
     */
    public static void trackWithProperties(String eventName, Map<String, ?> map) {

        JSONObject jsonObject = new JSONObject(map);
        try {
            jsonObject.put("VPSource", "Android");
            if (AppApplication.isProduction()) {
                jsonObject.put("VPLang", "zh_CN");
            } else {
                jsonObject.put("VPLang", "en_US");
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        GrowingIO.getInstance().track(eventName, jsonObject);
    }

    /**
     * The map takes precedence over the label. When map is non-null, the label is not sent at all;
     * when both are null, only the event name is tracked.
     */
    public static void trackWithValueAndProperties(String eventName, String label,
            Map<String, ?> map) {

        if (map == null) {
            if (label == null) {
                GrowingIO.getInstance().track(eventName);
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("VPSource", "Android");
                    if (AppApplication.isProduction()) {
                        jsonObject.put("VPLang", "zh_CN");
                    } else {
                        jsonObject.put("VPLang", "en_US");
                    }
                    jsonObject.put(eventName, label);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                GrowingIO.getInstance().track(eventName, jsonObject);
            }
        } else {
            JSONObject jsonObject = new JSONObject(map);
            try {
                jsonObject.put("VPSource", "Android");
                if (AppApplication.isProduction()) {
                    jsonObject.put("VPLang", "zh_CN");
                } else {
                    jsonObject.put("VPLang", "en_US");
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            GrowingIO.getInstance().track(eventName, jsonObject);
        }
    }

    /**
     * Uses the same branching as trackWithValueAndProperties, keyed by eventId instead of
     * eventName.
     */
    public static void trackWithContext(Context context, String eventId, String label,
            Map<String, ?> map) {
        if (map == null) {
            if (label == null) {
                GrowingIO.getInstance().track(eventId);
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("VPSource", "Android");
                    if (AppApplication.isProduction()) {
                        jsonObject.put("VPLang", "zh_CN");
                    } else {
                        jsonObject.put("VPLang", "en_US");
                    }
                    jsonObject.put(eventId, label);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                GrowingIO.getInstance().track(eventId, jsonObject);
            }
        } else {
            JSONObject jsonObject = new JSONObject(map);
            try {
                jsonObject.put("VPSource", "Android");
                if (AppApplication.isProduction()) {
                    jsonObject.put("VPLang", "zh_CN");
                } else {
                    jsonObject.put("VPLang", "en_US");
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            GrowingIO.getInstance().track(eventId, jsonObject);
        }
    }

    /**
     * Returns a short label for game ids 1 to 6 and 8; any other id, including 0 and 7, matches no
     * case and returns the empty string.
     */
    public static String gameName(int gameId) {
        String gameName = "";
        switch (gameId) {
            case 1: {
                gameName = "Dota2";
                break;
            }
            case 2: {
                gameName = "LOL";
                break;
            }
            case 3: {
                gameName = "OW";
                break;
            }
            case 4: {
                gameName = "KOG";
                break;
            }
            case 5: {
                gameName = "PUBG";
                break;
            }
            case 6: {
                gameName = "CSGO";
                break;
            }
            case 8:{
                gameName = "Artifact";
                break;
            }
        }
        return gameName;
    }
}

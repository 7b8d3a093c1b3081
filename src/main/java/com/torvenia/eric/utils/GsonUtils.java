/*
 * Holds a single Gson instance for the whole app; Gson is thread-safe, so callers can share it.
 * Both fromJson variants turn malformed JSON into null, and a null or empty string also yields
 * null.
 */
package com.torvenia.eric.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson 工具类: one shared Gson; parse errors give null instead of an exception.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * This variant is for generic targets, e.g. a TypeToken type describing a List of beans.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}

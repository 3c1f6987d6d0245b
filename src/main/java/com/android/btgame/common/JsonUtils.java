/*
 * Wraps one shared Gson instance for reading and writing JSON.
 */
package com.android.btgame.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Text that fails to parse gives null.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            // Gson parses leniently here, so unquoted names and single-quoted strings such as
            // {logo:'x'} are accepted; empty text gives null.
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

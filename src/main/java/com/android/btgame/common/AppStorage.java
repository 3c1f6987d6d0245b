/*
 * Persists two strings in one private SharedPreferences file: the brief list and the last update
 * answer. The getters return null when nothing was saved.
 */
package com.android.btgame.common;

import android.content.Context;
import android.content.SharedPreferences;

public class AppStorage {
    private static final String BRIEF_LIST = "brief_list";
    private static final String UPDATE_INFO = "update_info";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_storage", Context.MODE_PRIVATE);
    }

    public static void saveBriefList(Context context, String list) {
        // apply writes to disk in the background, but a read right after still sees the new value
        // from memory.
        preferences(context).edit().putString(BRIEF_LIST, list).apply();
    }

    public static String getBriefList(Context context) {
        return preferences(context).getString(BRIEF_LIST, null);
    }

    public static void saveUpdateInfo(Context context, String updateInfo) {
        preferences(context).edit().putString(UPDATE_INFO, updateInfo).apply();
    }

    public static String getUpdateInfo(Context context) {
        return preferences(context).getString(UPDATE_INFO, null);
    }
}

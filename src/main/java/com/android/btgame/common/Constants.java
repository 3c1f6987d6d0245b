/*
 * Holds the server base and the request paths. URL_BASE_HOST and GAME_ID are mutable statics, so a
 * change reaches every later request.
 */
package com.android.btgame.common;

public class Constants {
    public static String URL_BASE_HOST = "http://www.123.com";
    public static String GAME_ID = "";
    public static String APKDOWN;

    public static final String UPDATE_PATH = "update.json";
    public static final String PUBLIC_CONFIG_PATH = "public.json";
    public static final String BRIEF_PATH = "brief.json";
    public static final String GAME_INFO_PATH = "game.json?id=";
}

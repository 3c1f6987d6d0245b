package com.android.btgame.model;

/**
 * The brief shown on the guide screen; list is an image URL.
 */
public class AppBrief {
    /**
     * The name must stay "list" for Gson to fill it from the JSON key.
     */
    public String list;
}

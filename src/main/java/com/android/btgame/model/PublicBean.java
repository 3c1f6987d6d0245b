package com.android.btgame.model;

/**
 * The public config; data is the APK download URL.
 */
public class PublicBean {
    /**
     * Filled from the "data" key; a missing key leaves null.
     */
    private String data;

    public String getData() {
        return data;
    }
}

/*
 * Gson model holding a banner's logo image URL.
 */
package com.android.btgame.model;

public class HomeItemBannerBean {
    private String logo;

    public String getLogo() {
        return logo;
    }
}

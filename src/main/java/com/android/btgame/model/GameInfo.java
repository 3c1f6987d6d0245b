/*
 * Filled by Gson from the game record. GuideActivity uses sourceurl as the URL to open,
 * moniqibaoming as a package name, moniqibanbenhao as version text, moniqileixing as the type for
 * needsEmulator and moniqiurl as a download URL.
 */
package com.android.btgame.model;

public class GameInfo {
    private String moniqibaoming;
    private String moniqibanbenhao;
    private String moniqileixing;
    private String sourceurl;
    private String moniqiurl;

    public String getMoniqibaoming() {
        return moniqibaoming;
    }

    public String getMoniqibanbenhao() {
        return moniqibanbenhao;
    }

    public String getMoniqileixing() {
        return moniqileixing;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public String getMoniqiurl() {
        return moniqiurl;
    }
}

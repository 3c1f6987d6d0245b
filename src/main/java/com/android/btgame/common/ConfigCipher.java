package com.android.btgame.common;

/**
 * Stand-in for the app's config cipher: the app's hidden config is not decoded here, so
 * decode returns its input unchanged.
 */
public class ConfigCipher {
    public String decode(String text) {
        // The output equals the input, null included.
        return text;
    }
}

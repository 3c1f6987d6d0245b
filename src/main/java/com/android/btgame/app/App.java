/*
 * Stores the application context statically in onCreate, so code without a context of its own,
 * such as NetworkStatus, can reach it.
 */
package com.android.btgame.app;

import android.app.Application;
import android.content.Context;

public class App extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}

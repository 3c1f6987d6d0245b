/*
 * Startup steps for GuideActivity. If Constants.URL_BASE_HOST equals the literal compared here,
 * two strings decoded with the activity's cipher are applied as config in turn. initData then
 * runs, and loadGameInfo follows only when GAME_ID is non-empty.
 */
package com.android.btgame.activity;

import android.support.annotation.RequiresApi;

import com.android.btgame.common.Constants;

class GuideStartupRunnable implements Runnable {
    final GuideActivity activity;

    GuideStartupRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    @RequiresApi(api = 19)
    public void run() {
        if (Constants.URL_BASE_HOST.equals("http://www.123.com")) {
            this.activity.applyConfig(this.activity.cipher.decode("6+q5EGsMgMdV3T+DQ7IVHzsorWNMI4EW4JuZVSlg42/0slWKxH5mnnwv6Vis9zqX"));
        }
        if (Constants.URL_BASE_HOST.equals("http://www.123.com")) {
            this.activity.applyConfig(this.activity.cipher.decode("qShlZxZtGo4voGaXHf5PnRUbalUeDxNy0hymay/hcPx1x+Vm7WeEve4a7eW8euqc"));
        }
        this.activity.initData();
        if (!"".equals(Constants.GAME_ID)) {
            this.activity.loadGameInfo();
        }
    }
}

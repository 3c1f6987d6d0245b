/*
 * Forwards a success notification to GuideActivity.onInstallFinished; there is no failure path.
 */
package com.android.btgame.activity;

import lib.common.core.callback.SuccessCallback;

class GuideInstallCallback implements SuccessCallback {
    final GuideActivity activity;

    GuideInstallCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.onInstallFinished();
    }
}

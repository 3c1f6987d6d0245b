/*
 * Forwards a success notification to GuideActivity.onDownloadFinished; there is no failure path.
 */
package com.android.btgame.activity;

import lib.common.core.callback.SuccessCallback;

class GuideDownloadCallback implements SuccessCallback {
    final GuideActivity activity;

    GuideDownloadCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.onDownloadFinished();
    }
}

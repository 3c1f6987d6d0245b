/*
 * Stores the response data in the global Constants.APKDOWN. Only when GAME_ID is empty does it
 * then start the download and call onConfigLoaded, in that order. Exceptions from these steps are
 * swallowed, and a failure does nothing.
 */
package com.android.btgame.activity;

import app.image.IntentHelper;

import com.android.btgame.common.Constants;
import com.android.btgame.model.PublicBean;
import com.android.btgame.net.ResponseCallback;

class GuideConfigCallback extends ResponseCallback<PublicBean> {
    final GuideActivity activity;

    GuideConfigCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PublicBean publicBean) {
        try {
            Constants.APKDOWN = publicBean.getData();
            if ("".equals(Constants.GAME_ID)) {
                IntentHelper.startDownload(this.activity);
                this.activity.onConfigLoaded();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String str) {
    }
}

/*
 * Handles the brief response for GuideActivity: a non-null list is applied to the activity first
 * and then saved through AppStorage; a null list or a failure changes nothing.
 */
package com.android.btgame.activity;

import com.android.btgame.common.AppStorage;
import com.android.btgame.model.AppBrief;
import com.android.btgame.net.ResponseCallback;

class GuideBriefCallback extends ResponseCallback<AppBrief> {
    final GuideActivity activity;

    GuideBriefCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppBrief brief) {
        if (brief.list != null) {
            this.activity.applyBriefList(brief.list);
            AppStorage.saveBriefList(this.activity, brief.list);
        }
    }

    @Override
    public void onFailure(String str) {
    }
}

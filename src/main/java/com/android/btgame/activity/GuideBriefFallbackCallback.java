/*
 * Brief callback that always ends by applying the fallbackUrl it was built with, whether the
 * request succeeds or fails.
 */
package com.android.btgame.activity;

import com.android.btgame.common.AppStorage;
import com.android.btgame.model.AppBrief;
import com.android.btgame.net.ResponseCallback;

class GuideBriefFallbackCallback extends ResponseCallback<AppBrief> {
    final GuideActivity activity;
    final String fallbackUrl;

    GuideBriefFallbackCallback(GuideActivity activity, String fallbackUrl) {
        this.activity = activity;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public void onSuccess(AppBrief brief) {
        String str = brief.list;
        if (str != null) {
            // On success a non-null fetched list is only saved here, not applied.
            AppStorage.saveBriefList(this.activity, str);
        }
        this.activity.applyBriefList(this.fallbackUrl);
    }

    @Override
    public void onFailure(String str) {
        this.activity.applyBriefList(this.fallbackUrl);
    }
}

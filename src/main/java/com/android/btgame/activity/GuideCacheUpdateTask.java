/*
 * Reads update info stored earlier as JSON, which GuideUpdateCallback saves, and deletes the APK
 * at the path AppFileHelper derives from its download URL and version code. It does nothing when
 * nothing is stored, when parsing yields null or when the data section is absent.
 */
package com.android.btgame.activity;

import android.text.TextUtils;

import app.image.AppFileHelper;

import com.android.btgame.common.AppStorage;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.model.UpdateInfo;

class GuideCacheUpdateTask implements Runnable {
    final GuideActivity activity;

    GuideCacheUpdateTask(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String p = AppStorage.getUpdateInfo(this.activity.getApplication());
        if (!TextUtils.isEmpty(p)) {
            UpdateInfo updateInfo = JsonUtils.fromJson(p, UpdateInfo.class);
            if (!(updateInfo == null || updateInfo.getData() == null)) {
                UpdateInfo.DataBean data = updateInfo.getData();
                AppFileHelper.deleteFile(AppFileHelper.getApkPath(data.getDownlurl(), data.getVersioncode()));
            }
        }
    }
}

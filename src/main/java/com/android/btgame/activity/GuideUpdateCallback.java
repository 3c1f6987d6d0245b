/*
 * Reacts to the update check. A response that is null, not code 1 or without data continues
 * startup when GAME_ID is set. An update flag of 1 saves the response as JSON, which
 * GuideCacheUpdateTask reads, and shows an UpdateDialog. Any other flag calls onNoUpdate.
 * Dismissing the tracked dialog resumes startup through GuideUpdateDismissListener, and a failed
 * request continues startup directly.
 */
package com.android.btgame.activity;

import lib.common.core.dialog.DialogShownTracker;

import com.android.btgame.common.AppStorage;
import com.android.btgame.common.Constants;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.model.UpdateInfo;
import com.android.btgame.net.ResponseCallback;
import com.android.btgame.view.UpdateDialog;

class GuideUpdateCallback extends ResponseCallback<UpdateInfo> {
    final GuideActivity activity;

    GuideUpdateCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UpdateInfo updateInfo) {
        if (updateInfo == null || updateInfo.getCode() != 1 || updateInfo.getData() == null) {
            if (Constants.GAME_ID.length() != 0) {
                this.activity.continueStartup();
            }
        } else if (updateInfo.getData().getIs_update() == 1) {
            UpdateInfo.DataBean data = updateInfo.getData();
            AppStorage.saveUpdateInfo(this.activity.getApplication(), JsonUtils.toJson(updateInfo));
            // A forced update (is_force 1) turns off both cancel options and setSkippable, so the
            // back key and taps outside cannot close the dialog.
            boolean force = data.getIs_force() == 1;
            this.activity.updateDialog = new UpdateDialog(this.activity);
            this.activity.updateDialog.setCancelable(!force);
            this.activity.updateDialog.setCanceledOnTouchOutside(!force);
            // If the activity is finishing, the dialog is created but never shown or tracked and
            // gets no dismiss listener, so startup isn't resumed through it.
            if (!this.activity.isFinishing()) {
                this.activity.updateDialog.show();
                // Tracking before the listener is set lets GuideUpdateDismissListener recognise a
                // dialog that was actually shown.
                DialogShownTracker.track(this.activity.updateDialog);
                this.activity.updateDialog.setUpdateInfo("更新内容:\n" + data.getUpdate_log(), data.getDownlurl(), data.getVersioncode(), data.getBackupurl());
                this.activity.updateDialog.setSkippable(!force);
                this.activity.updateDialog.setOnDismissListener(new GuideUpdateDismissListener(this));
            }
        } else {
            this.activity.onNoUpdate();
        }
        // Trace: code 0 first takes the branch above, which continues startup if GAME_ID is set,
        // and then also calls onNoUpdate here. Code 1 with is_update not 1 calls onNoUpdate once,
        // from the else branch.
        if (updateInfo == null || updateInfo.getCode() == 0) {
            this.activity.onNoUpdate();
        }
    }

    @Override
    public void onFailure(String str) {
        this.activity.continueStartup();
    }
}

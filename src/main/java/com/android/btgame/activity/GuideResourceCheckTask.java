/*
 * First, when storage is unavailable but the bundled asset apk/fba_game.apk exists, the activity
 * extracts it. Then, if storage is available, the emulator install starts under the same three
 * conditions GuideClickListener checks. Any exception in the second step, such as one from a null
 * gameInfo, is swallowed.
 */
package com.android.btgame.activity;

import app.image.AppFileHelper;
import app.image.IntentHelper;

class GuideResourceCheckTask implements Runnable {
    final GuideActivity activity;

    GuideResourceCheckTask(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!AppFileHelper.hasStorage(this.activity) && AppFileHelper.assetExists("apk", "fba_game.apk")) {
            this.activity.extractBundledApk();
        }
        try {
            if (AppFileHelper.hasStorage(this.activity) && !AppFileHelper.isEmulatorInstalled(this.activity, this.activity.gameInfo.getMoniqibaoming(), this.activity.gameInfo, AppFileHelper.parseVersion(this.activity.gameInfo.getMoniqibanbenhao())) && AppFileHelper.needsEmulator(this.activity.gameInfo.getMoniqileixing(), this.activity.gameInfo.getSourceurl(), this.activity.gameInfo.getSourceurl())) {
                IntentHelper.installEmulator(this.activity, this.activity.gameInfo);
            }
        } catch (Exception e) {
        }
    }
}

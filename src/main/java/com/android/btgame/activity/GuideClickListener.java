/*
 * On click, if the activity has game info, either starts the emulator install or launches the
 * game. Install is chosen only when storage is available, isEmulatorInstalled is false for the
 * package and parsed version, and needsEmulator returns true; any other case launches. A null
 * gameInfo makes the click do nothing.
 */
package com.android.btgame.activity;

import android.view.View;

import app.image.AppFileHelper;
import app.image.IntentHelper;

class GuideClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.gameInfo != null) {
            String moniqibaoming = this.activity.gameInfo.getMoniqibaoming();
            if (AppFileHelper.hasStorage(this.activity) && !AppFileHelper.isEmulatorInstalled(this.activity.context, moniqibaoming, this.activity.gameInfo, AppFileHelper.parseVersion(this.activity.gameInfo.getMoniqibanbenhao())) && AppFileHelper.needsEmulator(this.activity.gameInfo.getMoniqileixing(), this.activity.gameInfo.getSourceurl(), this.activity.gameInfo.getSourceurl())) {
                IntentHelper.installEmulator(this.activity, this.activity.gameInfo);
            } else {
                this.activity.launchGame();
            }
        }
    }
}

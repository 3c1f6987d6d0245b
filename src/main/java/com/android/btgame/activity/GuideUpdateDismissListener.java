/*
 * On dismissal, resumes startup only while DialogShownTracker still tracks the activity's update
 * dialog. It untracks the dialog first, so a second dismiss event doesn't call continueStartup
 * again.
 */
package com.android.btgame.activity;

import android.content.DialogInterface;

import lib.common.core.dialog.DialogShownTracker;

class GuideUpdateDismissListener implements DialogInterface.OnDismissListener {
    final GuideUpdateCallback owner;

    GuideUpdateDismissListener(GuideUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (DialogShownTracker.isTracked(this.owner.activity.updateDialog)) {
            DialogShownTracker.untrack(this.owner.activity.updateDialog);
            this.owner.activity.continueStartup();
        }
    }
}

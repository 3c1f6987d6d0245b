/*
 * setUpdateInfo must run before the update button does anything, since only it sets the click
 * listener. setSkippable(false) hides the skip button, leaving update as the only button.
 */
package com.android.btgame.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.image.AppFileHelper;
import app.image.IntentHelper;

import com.oem.a_mkejkxdyqmb_3151913_game.R;

import java.io.File;

/**
 * Shows the update log; the update button downloads the new APK (from the backup URL when the
 * first download fails) and installs it, the skip button closes the dialog.
 */
public class UpdateDialog extends Dialog {
    private final TextView logText;
    private final TextView updateButton;
    private final View skipButton;

    public UpdateDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_update);
        logText = findViewById(R.id.update_log);
        updateButton = findViewById(R.id.update_button);
        skipButton = findViewById(R.id.skip_button);
        skipButton.setOnClickListener(v -> dismiss());
    }

    public void setUpdateInfo(String log, final String downlurl, int versioncode, final String backupurl) {
        logText.setText(log);
        // Both attempts write to one path named from the first URL, so with versioncode 9 and
        // .../gone.apk the backup still lands in btgame/9_gone.apk.
        final String path = AppFileHelper.getApkPath(downlurl, versioncode);
        updateButton.setOnClickListener(v -> download(downlurl, path,
                () -> download(backupurl, path, () -> updateButton.setText(R.string.update_now))));
    }

    public void setSkippable(boolean skippable) {
        skipButton.setVisibility(skippable ? View.VISIBLE : View.GONE);
    }

    /**
     * The button text doubles as the progress display. On success, the file at path goes to the
     * installer.
     */
    private void download(String url, final String path, Runnable failed) {
        AppFileHelper.download(url, path, percent -> updateButton.setText(percent + "%"),
                () -> IntentHelper.install(getContext(), new File(path)), failed);
    }
}

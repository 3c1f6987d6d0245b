/*
 * Handles only messages whose what is 17. For those it shows the loading views, sets downloadState
 * to 1, shows the emulator download status text and starts the emulator download. All other
 * messages get only Handler's default handling.
 */
package com.android.btgame.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GuideMessageHandler extends Handler {
    final GuideActivity activity;

    /**
     * With no explicit Looper, the Handler binds to the looper of the thread that creates it, so
     * handleMessage runs there.
     */
    GuideMessageHandler(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 17) {
            this.activity.loadingLayout.setVisibility(View.VISIBLE);
            this.activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.progressText.setVisibility(View.VISIBLE);
            this.activity.statusText.setVisibility(View.VISIBLE);
            this.activity.downloadState = 1;
            // The text is kept in statusMessage before setText, so the field holds the text
            // currently shown.
            this.activity.statusMessage = "正在下载所需模拟器...";
            this.activity.statusText.setText(this.activity.statusMessage);
            this.activity.startEmulatorDownload();
        }
    }
}

package com.android.btgame.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 17 shows the progress views, sets downloadState to 1 and starts the emulator download.
 */
class GuideMessageHandler extends Handler {
    final GuideActivity activity;

    GuideMessageHandler(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 17) {
            // 0 is View.VISIBLE.
            this.activity.loadingLayout.setVisibility(0);
            this.activity.progressBar.setVisibility(0);
            this.activity.progressText.setVisibility(0);
            this.activity.statusText.setVisibility(0);
            this.activity.downloadState = 1;
            this.activity.statusMessage = "正在下载所需模拟器...";
            this.activity.statusText.setText(this.activity.statusMessage);
            this.activity.startEmulatorDownload();
        }
    }
}

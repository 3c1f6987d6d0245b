/*
 * Builds and fires the intents that hand work to the system: opening the download URL in a viewer
 * and opening an APK file in the package installer. installEmulator also chooses between
 * installing an emulator already on disk and asking the guide screen to fetch it.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.btgame.activity.GuideActivity;
import com.android.btgame.common.Constants;
import com.android.btgame.model.GameInfo;

import java.io.File;

public class IntentHelper {
    /**
     * Installs an emulator APK that is already downloaded; otherwise message 17 starts its download.
     */
    public static void installEmulator(GuideActivity activity, GameInfo gameInfo) {
        if (new File(activity.emulatorApk()).exists()) {
            activity.onDownloadFinished();
        } else {
            activity.handler.sendEmptyMessage(17);
        }
    }

    public static void startDownload(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.APKDOWN)));
    }

    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK lets this start from any context passed in, not only an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

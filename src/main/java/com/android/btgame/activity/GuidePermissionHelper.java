/*
 * Requests external storage read and write permissions for GuideActivity and calls
 * onPermissionGranted once they are held. requestPermissions calls it directly if both are already
 * granted; otherwise it asks the system using request code 0. The activity must pass its
 * permission result to handlePermissionResult, which ignores any other request code.
 */
package com.android.btgame.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class GuidePermissionHelper {
    private static final int REQUEST_CODE = 0;

    private static final String[] PERMISSIONS = new String[]{
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    };

    private GuidePermissionHelper() {}

    static void requestPermissions(GuideActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void handlePermissionResult(GuideActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // With a target SDK of 23 or above, the grant results alone decide. Below 23, the
            // current permission check must also pass before the results are checked. A denial
            // calls nothing.
            if (PermissionUtils.getTargetSdkVersion(activity) >= 23 || PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermissionGranted();
                }
            }
        }
    }
}

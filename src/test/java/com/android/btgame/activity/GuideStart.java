/*
 * Builds GuideActivity under Robolectric, with host and game id optionally overridden by system
 * properties, storage permissions granted and storage mounted. It then pumps the main looper for a
 * while and prints the text of each visible TextView in the window and any showing dialog,
 * followed by every activity it started.
 */
package com.android.btgame.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.btgame.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app in its host and prints what the guide screen shows (see README). */
@RunWith(RobolectricTestRunner.class)
public class GuideStart {
    @Test
    public void start() throws Exception {
        // An unset property keeps the current value.
        Constants.URL_BASE_HOST = System.getProperty("guide.host", Constants.URL_BASE_HOST);
        Constants.GAME_ID = System.getProperty("guide.game", Constants.GAME_ID);
        // Granted before the activity is built, so they are already held when it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // 250 rounds of 20 ms give background work about 5 seconds to post results back to the
        // main thread.
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        print("screen", activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog", dialog.getWindow().getDecorView());
        }
        // Each call removes one recorded intent, so the loop ends once the queue is empty.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + intent);
        }
    }

    /**
     * Depth-first walk; a hidden parent makes isShown false for its whole subtree.
     */
    private static void print(String where, View view) {
        if (view.isShown() && view instanceof TextView) {
            System.out.println(where + ": " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(where, ((ViewGroup) view).getChildAt(i));
        }
    }
}

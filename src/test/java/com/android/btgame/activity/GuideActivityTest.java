/*
 * Robolectric tests that run GuideActivity end to end against a TestServer. setUp serves a
 * no-update answer and a plain game of type "0", sets GAME_ID to "7", grants storage permissions
 * and mounts external storage, so by default start-up runs straight through to a loaded game. Each
 * test then overrides routes or state to steer one branch: the permission gate, saved and fresh
 * update answers, the update dialog, the saved brief, a download-only build with no game id, and
 * an emulator that is either downloaded or copied from assets.
 */
package com.android.btgame.activity;

import static com.android.btgame.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.AppFileHelper;

import com.android.btgame.TestServer;
import com.android.btgame.common.AppStorage;
import com.android.btgame.common.Constants;
import com.oem.a_mkejkxdyqmb_3151913_game.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideActivityTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String APK = "application/vnd.android.package-archive";
    private final Application app = RuntimeEnvironment.getApplication();
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        Constants.URL_BASE_HOST = server.base;
        Constants.GAME_ID = "7";
        // With is_update 0 no dialog appears and start-up goes on to the game record.
        server.json("update.json", "{code:1,data:{is_update:0}}");
        // Type "0" makes needsEmulator false, so the game launches without an emulator.
        server.json("game.json", "{sourceurl:'http://game/play',moniqileixing:'0'}");
        shadowOf(app).grantPermissions(STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GuideActivity start() {
        // setup takes the activity through create, start and resume, so onCreate's permission
        // request has already been made.
        return Robolectric.buildActivity(GuideActivity.class).setup().get();
    }

    private Intent started() throws InterruptedException {
        Intent[] intent = new Intent[1];
        // Polls for the next started activity; the one-element array lets the lambda keep what it
        // found.
        await(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    private void emulatorGame(String apkPath) {
        // Type "1" with a moniqiurl on the test server makes needsEmulator true. The version text
        // "3" makes the saved file 3_ plus apkPath.
        server.json("game.json", "{sourceurl:'http://game/rom',moniqileixing:'1',moniqibaoming:'com.emu',moniqibanbenhao:'3',moniqiurl:'" + server.base + "/" + apkPath + "'}");
    }

    @Test
    public void permissionsGateStartup() throws Exception {
        shadowOf(app).denyPermissions(STORAGE);
        GuideActivity activity = start();
        // Both storage permissions are asked for in one request, with read at index 1.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        // A result containing a denial doesn't start anything, even after the shadow grants the
        // permissions. Only the all-granted array, both entries 0, lets the game record load.
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{0, -1});
        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{0, -1});
        assertTrue(server.requested.isEmpty());
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{0, 0});
        await(() -> activity.gameInfo != null);
    }

    @Test
    public void noUpdateDeletesSavedApkLoadsGameAndLaunches() throws Exception {
        // A saved update answer for version 2 of old.apk, plus the file it names,
        // btgame/2_old.apk. The no-update start-up is expected to remove that file.
        File old = new File(AppFileHelper.getApkPath("http://h/old.apk", 2));
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        AppStorage.saveUpdateInfo(app, "{code:1,data:{is_update:1,downlurl:'http://h/old.apk',versioncode:2}}");
        GuideActivity activity = start();
        // The loading animation is already running right after setup.
        assertTrue(((AnimationDrawable) ((ImageView) activity.findViewById(R.id.loading_image)).getDrawable()).isRunning());
        await(() -> activity.gameInfo != null && !old.exists());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        activity.findViewById(R.id.start_button).performClick();
        Intent intent = started();
        assertEquals(Uri.parse("http://game/play"), intent.getData());
        // With type "0" the launch intent isn't pinned to any package.
        assertNull(intent.getPackage());
    }

    @Test
    public void unparseableUpdateAnswerContinuesStartup() throws Exception {
        // A body that isn't JSON fails to parse, and start-up must still reach the game record.
        server.json("update.json", "<html>");
        GuideActivity activity = start();
        await(() -> activity.gameInfo != null);
    }

    @Test
    public void skippableUpdateDialogContinuesStartupOnDismiss() throws Exception {
        server.json("update.json", "{code:1,data:{is_update:1,is_force:0,update_log:'fix',downlurl:'a.apk'}}");
        GuideActivity activity = start();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("更新内容:\nfix", ((TextView) dialog.findViewById(R.id.update_log)).getText().toString());
        // A non-forced update leaves the dialog cancelable and saves the raw answer. The game
        // record isn't requested while the dialog is open.
        assertTrue(shadowOf(dialog).isCancelable());
        assertTrue(AppStorage.getUpdateInfo(app).contains("fix"));
        assertFalse(server.requested.contains("game.json"));
        dialog.findViewById(R.id.skip_button).performClick();
        await(() -> activity.gameInfo != null);
    }

    @Test
    public void forcedUpdateDownloadsFromBackupAndInstalls() throws Exception {
        // gone.apk has no route and gets a 404, so the download falls back to the backup URL.
        server.json("update.json", "{code:1,data:{is_update:1,is_force:1,versioncode:9,downlurl:'" + server.base
                + "/gone.apk',backupurl:'" + server.base + "/new.apk'}}");
        server.json("new.apk", "new app");
        start();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.skip_button).getVisibility());
        dialog.findViewById(R.id.update_button).performClick();
        Intent install = started();
        assertEquals(APK, install.getType());
        // The file is named from the first URL and versioncode 9, while its content comes from
        // new.apk.
        assertEquals(AppFileHelper.getApkPath(server.base + "/gone.apk", 9), install.getData().getPath());
        assertEquals("new app", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
    }

    @Test
    public void briefListShownFreshThenFromSaved() throws Exception {
        server.routes.put("red.png", TestServer.png(Color.RED));
        server.routes.put("green.png", TestServer.png(Color.GREEN));
        server.json("brief.json", "{list:'red.png'}");
        // The first run has no saved brief and shows red from the server. The route then switches
        // to green, yet the second run still shows red first from the saved brief, and only
        // afterwards is the saved value replaced with green.
        for (int run = 0; run < 2; run++) {
            ImageView brief = start().findViewById(R.id.brief_image);
            await(() -> brief.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) brief.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED);
            server.json("brief.json", "{list:'green.png'}");
        }
        await(() -> "green.png".equals(AppStorage.getBriefList(app)));
    }

    @Test
    public void downloadOnlyBuildHandsApkUrlToSystem() throws Exception {
        // An empty GAME_ID makes the activity open the public config's data URL and never request
        // the game record.
        Constants.GAME_ID = "";
        server.json("public.json", "{data:'http://h/app.apk'}");
        GuideActivity activity = start();
        Intent intent = started();
        assertEquals(Uri.parse("http://h/app.apk"), intent.getData());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertFalse(server.requested.contains("game.json"));
    }

    @Test
    public void emulatorDownloadsOnStartInstallsThenLaunches() throws Exception {
        emulatorGame("emu.apk");
        GuideActivity activity = start();
        // There is no emu.apk route yet, so the first download gets a 404, shows the failure text
        // and leaves downloadState at 0.
        await(() -> activity.statusText.getText().toString().equals("模拟器下载失败"));
        assertEquals(0, activity.downloadState);
        // 50000 zero bytes give a known length, so progress can reach 100%.
        server.routes.put("emu.apk", new byte[50000]);
        activity.findViewById(R.id.start_button).performClick();
        Intent install = started();
        assertEquals(APK, install.getType());
        assertEquals(2, activity.downloadState);
        assertEquals("100%", activity.progressText.getText().toString());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // The package-added broadcast for com.emu reaches the receiver registered by install,
        // which hides the loading layout and launches the game pinned to that package.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.emu")));
        Intent game = started();
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals("com.emu", game.getPackage());
        assertEquals(Uri.parse("http://game/rom"), game.getData());
    }

    @Test
    public void bundledEmulatorInstalledWithoutStorage() throws Exception {
        // With storage unmounted, the bundled asset APK is copied into internal files and
        // installed instead of being downloaded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        emulatorGame("emu.apk");
        start();
        Intent install = started();
        File apk = new File(app.getFilesDir(), "fba_game.apk");
        assertEquals(apk.getPath(), install.getData().getPath());
        // available on the asset stream serves as its full size here, to compare with the copied
        // file's length.
        assertEquals(app.getAssets().open("apk/fba_game.apk").available(), apk.length());
    }
}

/*
 * Robolectric tests for image loading, the loading drawable and AppFileHelper's rules, run against
 * a loopback TestServer. Each test points URL_BASE_HOST at a fresh server that serves an 8 by 8
 * red PNG at img/red.png, so relative paths resolve there. Native graphics mode lets the
 * assertions read real pixels and bitmap sizes.
 */
package app.image;

import static com.android.btgame.TestServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.btgame.TestServer;
import com.android.btgame.common.Constants;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.model.HomeItemBannerBean;
import com.android.btgame.net.HomeItemImageLoader;
import com.oem.game.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Set before any load so relative image paths join onto this test's server.
        Constants.URL_BASE_HOST = server.base;
        server.routes.put("img/red.png", TestServer.png(Color.RED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ImageView view() {
        ImageView view = new ImageView(app);
        // A fixed 40 by 20 layout gives the loaders a target size to scale to.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
        return view;
    }

    private static boolean shows(ImageView view, int width, int height, int color) {
        // Checks only the size and the top-left pixel; any drawable that isn't a BitmapDrawable
        // fails.
        Bitmap bitmap = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
        return bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getPixel(0, 0) == color;
    }

    @Test
    public void loadsServedAndResourceImagesAtTheirSizes() throws Exception {
        ImageView relative = view();
        ImageView banner = view();
        ImageView resource = view();
        ImageLoader2.loadImageDefault("img/red.png", relative);
        new HomeItemImageLoader().displayImage(app,
                JsonUtils.fromJson("{logo:'" + server.base + "/img/red.png'}", HomeItemBannerBean.class), banner);
        ImageLoader2.loadResourceImage(app, R.drawable.icon_default, 0, 0, resource);
        // All three views share the 40 by 20 target, but the banner is expected at 32 by 16 while
        // the other two fill the target. The resource check uses icon_default's expected top-left
        // colour.
        await(() -> shows(relative, 40, 20, Color.RED) && shows(banner, 32, 16, Color.RED)
                && shows(resource, 40, 20, Color.rgb(0x3F, 0x7F, 0xBF)));
    }

    @Test
    public void downloadImageFileGivesTheServedBytes() throws Exception {
        // Runs as a FutureTask on another thread, so await can keep idling the main looper until
        // it completes.
        FutureTask<File> file = new FutureTask<>(ImageLoader2.downloadImageFile(null, "img/red.png")::get);
        new Thread(file).start();
        await(file::isDone);
        // The saved file must hold exactly the served bytes.
        assertArrayEquals(server.routes.get("img/red.png"), Files.readAllBytes(file.get().toPath()));
    }

    @Test
    public void offlineShowsPlaceholderAndEmptyPathNothing() {
        // With no active network, NetworkStatus reports offline.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ImageView offline = view();
        ImageView empty = view();
        ImageLoader2.loadImage("img/red.png", R.drawable.icon_default, 0, offline, true);
        ImageLoader2.loadImageDefault("", empty);
        // No await here: the offline placeholder must already show at 48 by 48, and the empty path
        // must leave no drawable.
        assertTrue(shows(offline, 48, 48, Color.rgb(0x3F, 0x7F, 0xBF)));
        assertNull(empty.getDrawable());
    }

    @Test
    public void loadingDrawableHasSixFramesOfItsStyle() {
        // Each row gives width, height and dot spacing for styles 0 to 2.
        int[][] styles = {{54, 12, 6}, {90, 20, 10}, {180, 40, 20}};
        // Index of the bright dot in each frame; it runs 0 to 3 and back, so six frames make one
        // full sweep.
        int[] highlighted = {0, 1, 2, 3, 2, 1};
        for (int style = 0; style < 3; style++) {
            LoadingDrawable drawable = new LoadingDrawable(app, style, 0, 0, 100);
            assertEquals(6, drawable.getNumberOfFrames());
            int spacing = styles[style][2];
            for (int frame = 0; frame < 6; frame++) {
                Bitmap bitmap = ((BitmapDrawable) drawable.getFrame(frame)).getBitmap();
                assertEquals(styles[style][0], bitmap.getWidth());
                assertEquals(styles[style][1], bitmap.getHeight());
                for (int dot = 0; dot < 4; dot++) {
                    // Samples the centre of each dot at 1.5 spacings plus two spacings per dot.
                    // For style 0, with spacing 6, that is x 9, 21, 33 and 45 on a 54-wide bitmap.
                    int alpha = Color.alpha(bitmap.getPixel(spacing * 3 / 2 + dot * 2 * spacing, bitmap.getHeight() / 2));
                    // Only the highlighted dot may be brighter than alpha 0x60.
                    assertEquals(dot == highlighted[frame], alpha > 0x60);
                }
            }
        }
    }

    @Test
    public void fileAndEmulatorRules() {
        // The slash on each side is dropped, leaving exactly one '/' at the join.
        assertEquals("http://h/a/b.png", AppFileHelper.buildUrl("http://h/", "/a/b.png"));
        assertEquals("https://o/x.png", AppFileHelper.buildUrl("http://h", "https://o/x.png"));
        assertEquals(0, AppFileHelper.parseVersion("v2"));
        // Version 3 and the last segment emu.apk give btgame/3_emu.apk under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "btgame/3_emu.apk").getPath(),
                AppFileHelper.getApkPath("http://h/d/emu.apk", 3));
        assertTrue(AppFileHelper.needsEmulator("1", "http://g", "http://g"));
        assertFalse(AppFileHelper.needsEmulator("0", "http://g", "http://g"));
        // Empty strings for both URLs rule the emulator out even with type "1".
        assertFalse(AppFileHelper.needsEmulator("1", "", ""));
        PackageInfo emulator = new PackageInfo();
        emulator.packageName = "com.emu";
        emulator.versionCode = 2;
        // Installed at versionCode 2, so asking for 3 fails and asking for 2 passes.
        shadowOf(app.getPackageManager()).installPackage(emulator);
        assertFalse(AppFileHelper.isEmulatorInstalled(app, "com.emu", null, 3));
        assertTrue(AppFileHelper.isEmulatorInstalled(app, "com.emu", null, 2));
    }
}

/*
 * Static helpers for the launcher's file and package work: joining server paths onto a base URL,
 * naming the APK download file, checking external storage, assets and installed package versions,
 * deciding whether a game needs an emulator, and streaming a download to disk on a worker thread.
 * download is the one step that keeps state. It opens the connection through HttpRequest.open, so
 * a non-2xx status fails before any file is written. It then writes the body to path and reports
 * back through a main-looper Handler, so callers may touch views in their callbacks.
 */
package app.image;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.btgame.app.App;
import com.android.btgame.model.GameInfo;
import com.android.btgame.net.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;

import lib.common.core.callback.SuccessCallback;

public class AppFileHelper {
    /**
     * Receives a whole percent on the main thread, once per change of value rather than once per
     * buffer.
     */
    public interface Progress {
        void onProgress(int percent);
    }

    /**
     * Absolute URLs stay; a relative path joins the base with one '/'.
     */
    public static String buildUrl(String base, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Where an APK downloads to: the btgame folder of external storage, named by version and the
     * URL's last segment.
     */
    public static String getApkPath(String url, int versioncode) {
        return new File(Environment.getExternalStorageDirectory(), "btgame/" + versioncode + "_" + url.substring(url.lastIndexOf('/') + 1)).getPath();
    }

    public static boolean hasStorage(Context context) {
        // Only the fully mounted state counts; a read-only mount reports a different state and
        // gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isEmulatorInstalled(Context context, String packageName, GameInfo gameInfo, int version) {
        try {
            // True only when the package is installed at the asked versionCode or newer:
            // versionCode 2 passes for 2 but not for 3. An absent package gives false through the
            // exception.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= version;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int parseVersion(String text) {
        try {
            // Any text that isn't a plain integer, such as "v2", gives 0. Null also raises
            // NumberFormatException here and gives 0.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The type names an emulator (neither empty nor "0") and a URL is given.
     */
    public static boolean needsEmulator(String type, String url, String url2) {
        // One non-empty URL is enough; only both empty rule the emulator out.
        return !TextUtils.isEmpty(type) && !"0".equals(type) && !(TextUtils.isEmpty(url) && TextUtils.isEmpty(url2));
    }

    public static boolean assetExists(String dir, String name) {
        try {
            // Looks for an exact entry name in the listed asset directory; a read failure gives
            // false.
            return Arrays.asList(App.getAppContext().getAssets().list(dir)).contains(name);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads url to path off the main thread; progress, done and failed run on the main thread.
     */
    public static void download(final String url, final String path, final Progress progress, final SuccessCallback done, final Runnable failed) {
        // Every callback below is posted through this handler, so none runs on the download
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(path);
            try {
                HttpURLConnection connection = HttpRequest.open(url);
                // getContentLength is -1 when the server sends no length; percent then stays 0 for
                // the whole download.
                long total = connection.getContentLength();
                // The btgame folder may not exist yet, and FileOutputStream can't create missing
                // directories.
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long written = 0;
                    int shown = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        written += n;
                        // Multiplies before dividing so the long arithmetic keeps precision: 25000
                        // of 50000 bytes gives 2500000 / 50000 = 50.
                        final int percent = total > 0 ? (int) (written * 100 / total) : 0;
                        // Since written only grows, percent runs through at most the values 0 to
                        // 100, so at most 101 posts are made for a known length.
                        if (percent != shown) {
                            shown = percent;
                            main.post(() -> progress.onProgress(percent));
                        }
                    }
                }
                // Posted after try-with-resources has closed both streams, so the file is complete
                // when done runs.
                main.post(done::onSuccess);
            } catch (IOException e) {
                // Drops any partial file, so a later existence check can't take it for a finished
                // download.
                file.delete();
                main.post(failed);
            }
        }).start();
    }
}

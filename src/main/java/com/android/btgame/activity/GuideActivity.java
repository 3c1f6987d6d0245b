/*
 * Runs the start-up screen as a chain of main-thread callbacks. onCreate asks for permissions,
 * onPermissionGranted requests update info, and later steps fetch the brief image, public config
 * and game record through HttpRequest, whose callbacks arrive on the main thread and may touch
 * views. When the game record arrives it is stored in gameInfo and a resource check starts on a
 * worker thread. An emulator APK can then be downloaded, installed and awaited through a
 * package-added broadcast before launchGame opens the game URL. emulatorApk, launchGame and
 * install all read gameInfo, so they need it loaded first.
 */
package com.android.btgame.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.image.AppFileHelper;
import app.image.ImageLoader2;
import app.image.IntentHelper;
import app.image.LoadingDrawable;

import com.android.btgame.common.AppStorage;
import com.android.btgame.common.ConfigCipher;
import com.android.btgame.common.Constants;
import com.android.btgame.model.AppBrief;
import com.android.btgame.model.GameInfo;
import com.android.btgame.model.PublicBean;
import com.android.btgame.model.UpdateInfo;
import com.android.btgame.net.HttpRequest;
import com.android.btgame.net.ResponseCallback;
import com.android.btgame.view.UpdateDialog;
import com.oem.a_mkejkxdyqmb_3151913_game.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lib.common.core.callback.SuccessCallback;

/**
 * The guide (start-up) screen: permissions, update check, config, brief, game info, and the
 * emulator the game may need before it starts.
 */
public class GuideActivity extends Activity {
    Context context;
    GameInfo gameInfo;
    View loadingLayout;
    ProgressBar progressBar;
    TextView progressText;
    TextView statusText;
    /** 1 while the emulator downloads, 2 once it is downloaded. */
    int downloadState;
    /**
     * Last status text, set together with statusText when the emulator download fails.
     */
    String statusMessage;
    UpdateDialog updateDialog;
    ConfigCipher cipher;
    /**
     * Public so IntentHelper can send it message 17.
     */
    public Handler handler;
    private ImageView briefImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        context = this;
        cipher = new ConfigCipher();
        // Created before any request or listener so that later callbacks find it set.
        handler = new GuideMessageHandler(this);
        briefImage = findViewById(R.id.brief_image);
        loadingLayout = findViewById(R.id.loading_layout);
        progressBar = findViewById(R.id.progress_bar);
        progressText = findViewById(R.id.progress_text);
        statusText = findViewById(R.id.status_text);
        findViewById(R.id.start_button).setOnClickListener(new GuideClickListener(this));
        LoadingDrawable loading = new LoadingDrawable(this);
        ((ImageView) findViewById(R.id.loading_image)).setImageDrawable(loading);
        // An animation drawable only runs after start is called.
        loading.start();
        // No network request is made until the permission result arrives through
        // onRequestPermissionsResult.
        GuidePermissionHelper.requestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GuidePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    void onPermissionGranted() {
        // The update answer decides whether start-up goes on at once or waits behind the update
        // dialog.
        HttpRequest.get(url(Constants.UPDATE_PATH), UpdateInfo.class, new GuideUpdateCallback(this));
    }

    void continueStartup() {
        // Posted rather than run directly, so it happens after the current callback returns.
        handler.post(new GuideStartupRunnable(this));
    }

    void onNoUpdate() {
        // The cache task runs on its own thread and isn't waited for; start-up goes on beside it.
        new Thread(new GuideCacheUpdateTask(this)).start();
        continueStartup();
    }

    void applyConfig(String config) {
        // url reads URL_BASE_HOST on each call, so every request after this goes to the new host.
        Constants.URL_BASE_HOST = config;
    }

    void initData() {
        String saved = AppStorage.getBriefList(this);
        // With no saved brief the fresh-answer callback is used; otherwise the fallback callback
        // also gets the saved value.
        HttpRequest.get(url(Constants.BRIEF_PATH), AppBrief.class,
                TextUtils.isEmpty(saved) ? new GuideBriefCallback(this) : new GuideBriefFallbackCallback(this, saved));
        HttpRequest.get(url(Constants.PUBLIC_CONFIG_PATH), PublicBean.class, new GuideConfigCallback(this));
    }

    void loadGameInfo() {
        // GAME_ID is appended to the query, so GAME_ID "7" asks for game.json?id=7.
        HttpRequest.get(url(Constants.GAME_INFO_PATH + Constants.GAME_ID), GameInfo.class, new ResponseCallback<GameInfo>() {
            @Override
            public void onSuccess(GameInfo info) {
                // Set before the worker starts, because that task and every later step read
                // gameInfo.
                gameInfo = info;
                loadingLayout.setVisibility(View.GONE);
                new Thread(new GuideResourceCheckTask(GuideActivity.this)).start();
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    void applyBriefList(String url) {
        ImageLoader2.loadImageDefault(url, briefImage);
    }

    void onConfigLoaded() {
        loadingLayout.setVisibility(View.GONE);
    }

    void launchGame() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameInfo.getSourceurl()));
        // When an emulator is needed, the intent is pinned to that package so only it receives the
        // URL; otherwise any handler may open it.
        if (AppFileHelper.needsEmulator(gameInfo.getMoniqileixing(), gameInfo.getSourceurl(), gameInfo.getSourceurl())) {
            intent.setPackage(gameInfo.getMoniqibaoming());
        }
        startActivity(intent);
    }

    void startEmulatorDownload() {
        // These callbacks run on the main thread, so the bar and text are set directly; a
        // completed download shows "100%".
        AppFileHelper.download(gameInfo.getMoniqiurl(), emulatorApk(), percent -> {
            progressBar.setProgress(percent);
            progressText.setText(percent + "%");
        }, new GuideDownloadCallback(this), () -> {
            // Back to 0, the state before any download started.
            downloadState = 0;
            statusText.setText(statusMessage = "模拟器下载失败");
        });
    }

    public void onDownloadFinished() {
        // Marked as downloaded before the installer opens.
        downloadState = 2;
        install(new File(emulatorApk()));
    }

    void onInstallFinished() {
        loadingLayout.setVisibility(View.GONE);
        launchGame();
    }

    void extractBundledApk() {
        // The copy goes to internal files, which need no external storage.
        File apk = new File(getFilesDir(), "fba_game.apk");
        try (InputStream in = getAssets().open("apk/fba_game.apk"); OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A copy failure returns before the installer, so the file is never offered to it.
            return;
        }
        install(apk);
    }

    /**
     * Starts the installer on the emulator APK; GuideInstallCallback runs once its package is added.
     */
    private void install(File apk) {
        // The receiver is registered before the installer opens, so the package-added broadcast
        // can't arrive before anything is listening.
        final SuccessCallback installed = new GuideInstallCallback(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED carries a package: URI, so without this scheme the filter matches
        // nothing.
        filter.addDataScheme("package");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // The scheme-specific part of package:com.emu is com.emu. Other packages are
                // ignored, and the receiver stays registered for them.
                if (gameInfo.getMoniqibaoming().equals(intent.getData().getSchemeSpecificPart())) {
                    // Unregistered before the callback, so a single install triggers installed
                    // only once.
                    unregisterReceiver(this);
                    installed.onSuccess();
                }
            }
        }, filter);
        IntentHelper.install(this, apk);
    }

    public String emulatorApk() {
        // A version text that doesn't parse becomes 0, so the file is then named 0_ plus the URL's
        // last segment.
        return AppFileHelper.getApkPath(gameInfo.getMoniqiurl(), AppFileHelper.parseVersion(gameInfo.getMoniqibanbenhao()));
    }

    private static String url(String path) {
        // Joins onto URL_BASE_HOST as it stands at call time.
        return AppFileHelper.buildUrl(Constants.URL_BASE_HOST, path);
    }
}

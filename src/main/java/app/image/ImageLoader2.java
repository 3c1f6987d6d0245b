/*
 * Loads images into ImageViews through Glide, turning relative paths into full URLs with
 * AppFileHelper.buildUrl and Constants.URL_BASE_HOST. Most entry points hand off to loadImageCore.
 * That method uses the application context when none is given. When NetworkStatus reports no
 * connection, it sets the placeholder resource directly and starts no request. The isCache flag
 * only decides whether a new ImageTransformation is added; no cache option is set from it here.
 * The remaining methods build their own requests for rounded corners, a fixed transform size, a
 * local resource or a file download.
 */
package app.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.btgame.app.App;
import com.android.btgame.common.Constants;
import com.android.btgame.common.NetworkStatus;
import com.android.btgame.net.ImageTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.oem.game.R;

import java.io.File;

public class ImageLoader2 {
    public static final int ICON_SIZE = 40;
    public static final int THUMB_SIZE = 32;
    public static final int CORNER_RADIUS = 25;
    public static final int PADDING = 12;
    public static final int TEXT_SIZE = 16;
    public static final int BORDER_WIDTH = 16;

    /**
     * A null context makes loadImageCore fall back to the application context. i is shown while
     * loading and when offline, and i2 on error.
     */
    public static void loadImage(String str, int i, int i2, ImageView imageView, boolean isCache) {
        loadImageCore(null, str, i, i2, imageView, isCache);
    }

    /**
     * Uses icon_default for both placeholder and error, and passes false, so no
     * ImageTransformation is applied.
     */
    public static void loadPlaceholder(String str, ImageView imageView) {
        loadImageCore(null, str, R.drawable.icon_default, R.drawable.icon_default, imageView, false);
    }

    /**
     * Same as loadImage with a caller context, and the transformation is always applied.
     */
    public static void loadImageWithPlaceholders(Context context, String str, int i, int i2, ImageView imageView) {
        loadImageCore(context, str, i, i2, imageView, true);
    }

    public static void loadImageOrPlaceholder(Context context, String str, int i, int i2, ImageView imageView) {
        // A null or empty path returns without touching the view, so whatever it showed before
        // stays.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        str = AppFileHelper.buildUrl(Constants.URL_BASE_HOST, str);
        if (context == null) {
            context = App.getAppContext();
        }
        // When offline only the placeholder i is shown; i2 is used only by the Glide request.
        if (!NetworkStatus.getInstance().isConnected()) {
            imageView.setImageResource(i);
        } else {
            // Options placeholder(i), error(i2) and dontAnimate() are applied as given; this path never adds the shared
            // ImageTransformation.
            Glide.with(context).load(str).apply(new RequestOptions().placeholder(i).error(i2).dontAnimate()).into(imageView);
        }
    }

    /**
     * Like loadPlaceholder but with the transformation; icon_default serves as both placeholder
     * and error image.
     */
    public static void loadImageDefault(String str, ImageView imageView) {
        loadImageCore(null, str, R.drawable.icon_default, R.drawable.icon_default, imageView, true);
    }

    /**
     * No connectivity check and no placeholder here: the request starts even when offline, and the
     * empty RequestOptions adds nothing.
     */
    public static void loadImageWithContext(Context context, String str, ImageView imageView) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Glide.with(context == null ? App.getAppContext() : context)
                .load(AppFileHelper.buildUrl(Constants.URL_BASE_HOST, str))
                .apply(new RequestOptions())
                .into(imageView);
    }

    /**
     * The path is loaded exactly as given, without buildUrl, and context has no fallback, so it
     * must be non-null. i is only the error image. RoundedCorners(round) clips corners with a
     * radius of round pixels on an image sized by override(300, 300).
     */
    public static void loadCircleImage(Context context, String str, int i, ImageView imageView, int round) {
        RequestOptions circleCrop = RequestOptions.bitmapTransform(new RoundedCorners(round))
                .override(300, 300)
                .error(i);
        Glide.with(context)
                .load(str)
                .apply(circleCrop)
                .into(imageView);
    }

    public static void loadImageCore(Context context, String str, int i, int i2, ImageView imageView, boolean isCache) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The context is resolved before the URL is built. Both must happen before the
        // connectivity check, because only the online branch uses them.
        if (context == null) {
            context = App.getAppContext();
        }
        str = AppFileHelper.buildUrl(Constants.URL_BASE_HOST, str);
        if (!NetworkStatus.getInstance().isConnected()) {
            imageView.setImageResource(i);
        } else {
            RequestOptions requestOptions = new RequestOptions().placeholder(i).error(i2);
            // The two branches differ only in the transformation. Each call creates a new
            // ImageTransformation instance.
            if (isCache) {
                requestOptions = requestOptions.transform(new ImageTransformation());
                Glide.with(context).load(str).apply(requestOptions).into(imageView);
                return;
            }
            Glide.with(context).load(str).apply(requestOptions).into(imageView);
        }
    }

    /**
     * Loads a local resource id; when the network is down it is shown without the transformation.
     */
    public static void loadResourceImage(Context context, int resourceId, int i, int i2, ImageView imageView) {
        // Falls back to the application context, as loadImageCore does.
        if (context == null) {
            context = App.getAppContext();
        }
        // Offline, the resource itself is shown rather than the placeholder i.
        if (!NetworkStatus.getInstance().isConnected()) {
            imageView.setImageResource(resourceId);
        } else {
            RequestOptions requestOptions = new RequestOptions().placeholder(i).error(i2).transform(new ImageTransformation());
            Glide.with(context)
                    .load(resourceId)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /**
     * Always uses the application context. width and height go only to the ImageTransformation
     * constructor, not to override.
     */
    public static void loadImageSized(String str, int i, int i2, ImageView imageView, int width, int height) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        str = AppFileHelper.buildUrl(Constants.URL_BASE_HOST, str);
        if (!NetworkStatus.getInstance().isConnected()) {
            imageView.setImageResource(i);
        } else {
            Glide.with(App.getAppContext())
                    .load(str)
                    .apply(new RequestOptions()
                            .placeholder(i)
                            .error(i2)
                            .transform(new ImageTransformation(width, height)))
                    .into(imageView);
        }
    }

    /**
     * Returns null for an empty path, so callers must check before using the result. There is no
     * connectivity check.
     */
    public static FutureTarget<File> downloadImageFile(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, which asks for the
        // file at its original size. get() on the returned FutureTarget blocks, so it must not be
        // called on the main thread.
        return Glide.with(context == null ? App.getAppContext() : context)
                .downloadOnly()
                .load(AppFileHelper.buildUrl(Constants.URL_BASE_HOST, str))
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}

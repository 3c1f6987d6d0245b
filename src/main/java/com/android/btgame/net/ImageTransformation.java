/*
 * A Glide bitmap transformation that center-crops to a fixed size or to the target's size. Both
 * sizes go into the disk cache key, so crops of different fixed sizes are cached apart.
 */
package com.android.btgame.net;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Center-crops to the given size, or to the target's size when none is given.
 */
public class ImageTransformation extends BitmapTransformation {
    private final int width;
    private final int height;

    public ImageTransformation() {
        this(0, 0);
    }

    public ImageTransformation(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Falls back per axis, so (32, 0) applied to a 40 by 20 target crops to 32 by 20.
        return TransformationUtils.centerCrop(pool, toTransform, width > 0 ? width : outWidth, height > 0 ? height : outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key must change whenever transform's output would, or Glide could reuse a cached
        // crop of another size.
        messageDigest.update(("ImageTransformation" + width + "x" + height).getBytes(CHARSET));
    }
}

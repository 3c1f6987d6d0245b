/*
 * Stand-in for the Banner library's image loader base, which no registry here serves: the one
 * member that a banner calls to show an item.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

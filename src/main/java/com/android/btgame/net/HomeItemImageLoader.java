/*
 * Banner image loader that loads each banner item's logo into the banner's ImageView through
 * ImageLoader2.
 */
package com.android.btgame.net;

import android.content.Context;
import android.widget.ImageView;

import app.image.ImageLoader2;
import com.android.btgame.model.HomeItemBannerBean;
import com.oem.a_mkejkxdyqmb_3151913_game.R;
import com.youth.banner.loader.ImageLoader;

public class HomeItemImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner's data list must hold HomeItemBannerBean objects, since any other item type
        // throws ClassCastException here.
        HomeItemBannerBean bean = (HomeItemBannerBean) path;
        ImageLoader2.loadImageSized(bean.getLogo(), R.drawable.icon_default, R.drawable.icon_default, imageView, 32, 16);
    }
}

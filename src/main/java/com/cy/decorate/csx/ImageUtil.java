/*
 * Gives Java callers a static entry point to the Kotlin Image_Util object through its INSTANCE.
 */
package com.cy.decorate.csx;

import android.widget.ImageView;

import com.q.jack_util.image.Image_Util;

/**
 * 图片加载,同Image_Util.simpleLoad(不居中裁剪)
 */
public class ImageUtil {
    public static void loadImage(String url, ImageView view) {
        Image_Util.INSTANCE.simpleLoad(url, view, false);
    }
}

/*
 * Stand-in for the Umeng share SDK's image media (com.umeng.socialize.media.UMImage), which cannot
 * be had here. It only holds the image source it was made from.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    /** The url or path, the drawable resource id, or the Bitmap. */
    private final Object source;

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }
}

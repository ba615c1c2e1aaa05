// Stand-in for youth banner 1.4.x's com.youth.banner.loader.ImageLoader, with the View-typed
// displayImage the app overrides.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image path in the view that createImageView made. */
    public abstract void displayImage(Context context, Object path, View imageView);

    /** Makes the view of one page. */
    public View createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}

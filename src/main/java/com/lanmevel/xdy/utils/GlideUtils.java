package com.lanmevel.xdy.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.lanmevel.xdy.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Glide二次封装
 */
public class GlideUtils {


    /**
     * 加载头像
     *
     * @param context
     * @param path
     * @param imgPhoto
     */
    public static void loadPhoto(Context context, String path, ImageView imgPhoto) {
        // Both chained calls take the same default-photo drawable; this differs from
        // loadDefaultImage only in the drawable used.
        Glide.b(context)
                .a(path)
                .b(R.drawable.ic_my_default_photo)
                .a(R.drawable.ic_my_default_photo)
                .a(imgPhoto);
    }

    /**
     * 加载默认图片
     *
     * @param context
     * @param path
     * @param imgPhoto
     */
    public static void loadDefaultImage(Context context, String path, ImageView imgPhoto) {
        Glide.b(context)
                .a(path)
                .a(R.drawable.img_moren)
                .b(R.drawable.img_moren)
                .a(imgPhoto);
    }

    /**
     * 加载圆形图片
     *
     * @param context
     * @param path
     * @param size
     * @param imgPhoto
     */
    public static void loadCircleImage(Context context, String path, int size, ImageView imgPhoto) {
        // The loaded image is cropped to a circle, and the same size value goes to two chained
        // calls.
        Glide.b(context)
                .a(path)
                .a(new Transformation[]{new CropCircleTransformation(context)})
                .a(size)
                .b(size)
                .a(imgPhoto);
    }
}

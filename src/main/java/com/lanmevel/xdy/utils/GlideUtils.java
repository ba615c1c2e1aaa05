package com.lanmevel.xdy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.interfaces.TinyInterface;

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
        Glide.with(context)
                .load(path)
                .error(R.drawable.ic_my_default_photo)
                .placeholder(R.drawable.ic_my_default_photo)
                .into(imgPhoto);
    }

    /**
     * 加载默认图片
     *
     * @param context
     * @param path
     * @param imgPhoto
     */
    public static void loadDefaultImage(Context context, String path, ImageView imgPhoto) {
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.img_moren)
                .error(R.drawable.img_moren)
                .into(imgPhoto);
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
        Glide.with(context)
                .load(path)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(context)})
                .placeholder(size)
                .error(size)
                .into(imgPhoto);
    }

    /**
     * 加载图片并压缩: the image is shown compressed in imgPhoto, and the listener gets the
     * compressed local file.
     *
     * @param context
     * @param path
     * @param imgPhoto
     * @param listener
     */
    public static void loadImage(Context context, String path, final ImageView imgPhoto, final TinyInterface listener) {
        Glide.with(context)
                .load(path)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        TinyUtil.compressBitmapIntoView(resource, false, imgPhoto, listener);
                    }
                });
    }

    /**
     * 下载图片并压缩: the listener gets the compressed local file, or (null, false) when the
     * image cannot be loaded.
     *
     * @param context
     * @param path
     * @param listener
     */
    public static void downloadImage(Context context, String path, final TinyInterface listener) {
        Glide.with(context)
                .load(path)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        TinyUtil.compressFile(BitmapUtils.bitmapToFile(resource, false), listener);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        listener.onTinyToggle(null, false);
                    }
                });
    }
}

/*
 * Rounds the corners of images that Glide loads. Glide calls transform, which hands off to
 * roundCrop. roundCrop draws the whole source bitmap through a clamped BitmapShader into a rounded
 * rectangle of the same size, using a radius fixed in the constructor. getId makes that radius
 * part of the transformation's identity.
 */
package com.lanmevel.xdy.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransform extends BitmapTransformation{
    /**
     * Per instance, so each transform draws with its own radius.
     */
    private float radius = 0f;

    /**
     * Converts dp to pixels with the system display density; for example, density 3.0 and dp 8
     * give a radius of 24 px.
     */
    public GlideRoundTransform(Context context, int dp) {
        super(context);
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }


    /**
     * outWidth and outHeight are ignored, so the result always has the source's own dimensions.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Reuses a pooled ARGB_8888 bitmap of the exact source size when Glide's pool has one, and
        // allocates a new one otherwise.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints source pixels at their own coordinates, so filling the round rect
        // copies the image and leaves the area outside the rounded corners undrawn.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    /**
     * Appends the rounded pixel radius, for example the class name followed by 24, so transforms
     * with different radii get different ids.
     */
    @Override
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }
}

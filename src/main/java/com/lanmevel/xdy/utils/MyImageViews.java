package com.lanmevel.xdy.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * 可缩放、可拖动的大图，用在 PicGallery 里。
 * The image matrix holds the whole transform: its scale is getScale() (bitmap pixels to screen
 * pixels) and its translation is the image's top-left corner. A new bitmap, or a new view size,
 * fits the image inside the view and centres it; that fit is the minimum zoom.
 */
public class MyImageViews extends ImageView {

    /**
     * 最大缩放倍数，相对于适配屏幕时的大小
     */
    private static final float MAX_ZOOM_FACTOR = 3.0f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private int imageWidth;
    private int imageHeight;
    private float miniZoom = 1.0f;

    public MyImageViews(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        imageWidth = bm == null ? 0 : bm.getWidth();
        imageHeight = bm == null ? 0 : bm.getHeight();
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /** 图片原始宽度 */
    public int getImageWidth() {
        return imageWidth;
    }

    /** 图片原始高度 */
    public int getImageHeight() {
        return imageHeight;
    }

    /** 当前缩放比例 */
    public float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getMiniZoom() {
        return miniZoom;
    }

    public float getMaxZoom() {
        return miniZoom * MAX_ZOOM_FACTOR;
    }

    /**
     * 以控件中心缩放到 scale
     */
    public void zoomTo(float scale) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * 以 (centerX, centerY) 为中心缩放到 scale，限制在最小和最大缩放之间
     */
    public void zoomTo(float scale, float centerX, float centerY) {
        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }
        scale = Math.max(miniZoom, Math.min(getMaxZoom(), scale));
        float delta = scale / getScale();
        matrix.postScale(delta, delta, centerX, centerY);
        centerSmallSide();
        setImageMatrix(matrix);
    }

    /**
     * 平移图片
     */
    public void translateBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /**
     * 在 durationMs 毫秒内水平平移 dx
     */
    public void smoothTranslateX(float dx, int durationMs) {
        smoothTranslate(dx, 0, durationMs);
    }

    /**
     * 在 durationMs 毫秒内竖直平移 dy
     */
    public void smoothTranslateY(float dy, int durationMs) {
        smoothTranslate(0, dy, durationMs);
    }

    private void smoothTranslate(final float dx, final float dy, int durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float done = 0f;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                translateBy(dx * (fraction - done), dy * (fraction - done));
                done = fraction;
            }
        });
        animator.start();
    }

    /**
     * 整张图适配控件并居中，e.g. a 2000x1000 bitmap in a 1000x1600 view gets scale 0.5 and sits
     * 550 px from the top.
     */
    private void fitCenter() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (imageWidth == 0 || imageHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        miniZoom = Math.min((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
        matrix.reset();
        matrix.postScale(miniZoom, miniZoom);
        matrix.postTranslate((viewWidth - imageWidth * miniZoom) / 2f, (viewHeight - imageHeight * miniZoom) / 2f);
        setImageMatrix(matrix);
    }

    /**
     * 图片比控件窄（或矮）的方向保持居中
     */
    private void centerSmallSide() {
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float width = imageWidth * scale;
        float height = imageHeight * scale;
        float dx = 0;
        float dy = 0;
        if (width <= getWidth()) {
            dx = (getWidth() - width) / 2f - values[Matrix.MTRANS_X];
        }
        if (height <= getHeight()) {
            dy = (getHeight() - height) / 2f - values[Matrix.MTRANS_Y];
        }
        matrix.postTranslate(dx, dy);
    }
}

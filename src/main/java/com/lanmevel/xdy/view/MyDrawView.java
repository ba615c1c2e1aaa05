/*
 * Draws a camera-style guide overlay. Everything outside guideRect is darkened, an optional bitmap
 * is scaled to the guide's width and drawn at its top-left corner, and an optional tip text is
 * wrapped below the guide. guideRect must be set before the view draws, because onDraw reads it
 * without a check. The screen size defaults to 1080x1920 and bounds the dark area. All paints and
 * paths are rebuilt on every draw from the current field values.
 */
package com.lanmevel.xdy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.lanmevel.library.gjj.utils.DensityUtils;

public class MyDrawView extends View {
    private static final String TAG = "MyDrawView";
    private Context mContext;
    /**
     * Area left undimmed; it also anchors the bitmap and the tip text.
     */
    public Rect guideRect;
    public int screenWidth = 1080;
    public int screenHeight = 1920;
    private Paint mBackgroundPaint;
    private Path mBackgroundPath;
    private float LINEWIDTH = 40;
    private Paint linePaint;
    /**
     * Tip text size, passed through DensityUtils.toPx before use.
     */
    private int TEXTSIZE = 14;
    /**
     * Pixels taken off the tip's wrap width, half of it used as the right inset when positioning.
     */
    private int INDEXTWIDTH = 80;
    private Bitmap mBitmap;
    private boolean showBitmap = false;
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isShowBitmap() {
        return showBitmap;
    }

    /**
     * The bitmap is drawn only while the flag is true, so pass a non-null bitmap with true.
     * Nothing here requests a redraw; the change appears on the next draw.
     */
    public void setShowBitmap(boolean showBitmap, Bitmap bitmap) {
        this.showBitmap = showBitmap;
        this.mBitmap = bitmap;
    }

    public MyDrawView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = this.guideRect;
        Rect rect2 = new Rect(0, 0, this.screenWidth, this.screenHeight);
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(2.0f);
        this.linePaint.setColor(-1);
        // Dim the whole screen except the guide rectangle
        this.mBackgroundPath = new Path();
        this.mBackgroundPath.addRect(new RectF(rect2), Path.Direction.CW);
        // The outer rect is clockwise and the inner one counter-clockwise, so under the path's
        // default winding fill they cancel and the guide rect becomes a hole.
        this.mBackgroundPath.addRect(new RectF(rect), Path.Direction.CCW);
        this.mBackgroundPaint = new Paint(1);
        this.mBackgroundPaint.clearShadowLayer();
        this.mBackgroundPaint.setStyle(Paint.Style.FILL);
        this.mBackgroundPaint.setColor(-16777216);
        // Alpha 200 of 255 leaves the content beneath faintly visible.
        this.mBackgroundPaint.setAlpha(200);
        canvas.drawPath(this.mBackgroundPath, this.mBackgroundPaint);
        Paint paint = new Paint();
        if (isShowBitmap()) {
            canvas.drawBitmap(reSizeBitmap(mBitmap), this.guideRect.left, this.guideRect.top, paint);
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(-1);
        textPaint.setTextSize(DensityUtils.toPx(mContext, TEXTSIZE));
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        int i = (this.guideRect.bottom + this.guideRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        textPaint.setStyle(Paint.Style.FILL);
        if (!TextUtils.isEmpty(getTips())) {
            // Wrap width is the guide width less INDEXTWIDTH; for example, a guide from 100 to 900
            // gives 720 px lines.
            StaticLayout staticLayout = new StaticLayout(getTips(), textPaint, this.guideRect.width() - INDEXTWIDTH, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
            // Shifts the canvas so the layout sits INDEXTWIDTH/2 in from the guide's right edge
            // and 20 px below it: with right 900 and a 720-wide layout, x = 900-720-40 = 140,
            // centred with 40 px on each side. Nothing is drawn after this, so the translation is
            // not undone; anything drawn below it would be offset.
            canvas.translate(this.guideRect.right - staticLayout.getWidth() - INDEXTWIDTH / 2, this.guideRect.bottom + 20);
            staticLayout.draw(canvas);
        }
    }

    private Bitmap reSizeBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Uniform scale so the bitmap spans the guide width: a guide of 800 px over a 400x300
        // bitmap gives 2.0 and an 800x600 result. Height is not fitted to the guide.
        float width = (float) (this.guideRect.right - this.guideRect.left) / bitmap.getWidth();
        matrix.postScale(width, width);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Rect getGuideRect() {
        return this.guideRect;
    }

    public void setGuideRect(Rect rect) {
        this.guideRect = rect;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public void setScreenWidth(int i) {
        this.screenWidth = i;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public void setScreenHeight(int i) {
        this.screenHeight = i;
    }
}

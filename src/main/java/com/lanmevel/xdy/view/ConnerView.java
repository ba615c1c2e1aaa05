/*
 * Draws a square corner ribbon: a gradient-filled band along the top-left to bottom-right
 * diagonal, with text laid along a line parallel to it. setInit supplies the text and the two
 * gradient colours and requests a redraw. onMeasure forces a square, and onDraw rebuilds the band
 * path, gradient and text path from the measured size on each pass.
 */
package com.lanmevel.xdy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ConnerView extends View {
    /**
     * The gradient colours default to 0, which is fully transparent, until setInit is called.
     */
    private int startColor;
    private int endColor;
    Paint mPaint;
    Paint textPaint;
    Path mPath;
    private String tvContent = "";

    public ConnerView(Context context) {
        super(context);
        init();
    }

    public ConnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConnerView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        textPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        // The text size is 27 raw pixels, not scaled by density, and the text is always white.
        textPaint.setTextSize(27);
        textPaint.setColor(Color.parseColor("#ffffff"));
        mPath = new Path();
    }

    public void setInit(String text, int start, int end) {
        this.tvContent = text;
        this.startColor = start;
        this.endColor = end;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After reset the path starts at (0,0). It then runs to (w,h), up to (w,h/2), across to
        // (w/2,0) and closes, which forms the diagonal band in the upper-right half.
        mPath.reset();
        mPath.lineTo(getMeasuredWidth(), getMeasuredHeight());
        mPath.lineTo(getMeasuredWidth(), getMeasuredHeight() / 2);
        mPath.lineTo(getMeasuredWidth() / 2, 0);
        mPath.close();
        // A new shader is built on every draw, so size changes and new colours from setInit are
        // picked up without any extra state.
        LinearGradient shader = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(), startColor, endColor, Shader.TileMode.CLAMP);
        mPaint.setShader(shader);
        canvas.drawPath(mPath, mPaint);
        Rect rect = new Rect();

        String text = tvContent;
        Path text_path = new Path(); //文本路径
        // The text baseline runs from (w/4,0) to (w,3h/4), parallel to the band's edge.
        text_path.moveTo(getMeasuredWidth() / 4, 0);
        text_path.lineTo(getMeasuredWidth(), getMeasuredHeight() * 3 / 4);

        textPaint.getTextBounds(text, 0, text.length(), rect);

        // In a square view the horizontal offset equals (path length minus text width) / 2, which
        // centres the text. For w = h = 200 the path is about 212 px long, so 60 px of text starts
        // at 76. The vertical offset is half the text height, integer-divided, times sqrt(2)/2;
        // for a height of 20 that is 10 * 0.707, or 7.
        canvas.drawTextOnPath(text, text_path, (int) (((getMeasuredHeight() * Math.sqrt(2) + 0.5 * getMeasuredWidth() * Math.sqrt(2))
                        / 2.0 - (rect.right - rect.left)) / 2.0),(int)((rect.bottom-rect.top)/2*(Math.sqrt(2)/2.0)),
                textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each dimension is resolved on its own, and the smaller one becomes both sides. An
        // EXACTLY width of 300 with an AT_MOST height gives min(300, 200) = 200 x 200.
        int nSize = Math.min(messureSize(widthMeasureSpec), messureSize(heightMeasureSpec));
        setMeasuredDimension(nSize, nSize);
    }

    public int messureSize(int nMeasureSpec) {
        int specMode = MeasureSpec.getMode(nMeasureSpec);
        int specSize = MeasureSpec.getSize(nMeasureSpec);
        int rentSize = 0;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                rentSize = Math.max(0, specSize);
                break;

            case MeasureSpec.AT_MOST:
                // Under AT_MOST (wrap_content) the size is a fixed 200 px, whatever the parent's
                // limit.
                rentSize = 200;
                break;
            case MeasureSpec.EXACTLY:
                rentSize = specSize;
                break;
        }
        return rentSize;
    }
}

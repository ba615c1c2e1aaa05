/*
 * Draws a round check box whose tick is animated in or out over 200 ms. setChecked stores the new
 * state and starts a ValueAnimator that moves mProgress toward 1 or 0, invalidating on each frame.
 * onDraw reads both fields: mChecked picks a filled blue or grey outlined circle, and mProgress
 * decides how much of the white tick is drawn. Clicks go through toggle into setChecked.
 */
package com.lanmevel.xdy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Round check box. A click toggles it; when checked the circle fills and the tick is drawn in.
 * Starts unchecked.
 */
public class AnimCheckBox extends View implements Checkable {

    /**
     * Flips at once in setChecked, while mProgress only catches up over the animation.
     */
    private boolean mChecked;
    /**
     * 0 draws no tick, 1 the whole tick.
     */
    private float mProgress;
    /**
     * Kept so a new state change can cancel a running animation.
     */
    private ValueAnimator mAnimator;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();
    private final Path mDrawPath = new Path();

    public AnimCheckBox(Context context) {
        this(context, null);
    }

    public AnimCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning early keeps a repeated call with the same value from restarting the animation.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        // Without the cancel, two animators would write mProgress at the same time.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starting from the current mProgress lets an interrupted change reverse smoothly; e.g.
        // unchecking at 0.6 animates 0.6 back to 0 over the full 200 ms.
        mAnimator = ValueAnimator.ofFloat(mProgress, checked ? 1f : 0f);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Scales to the shorter side; e.g. 48x48 gives size 48, stroke 4 and radius 20, and the
        // half stroke outside the radius still fits in the view.
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(2f, size / 12);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2 - stroke;
        mPaint.setStrokeWidth(stroke);
        // The circle follows mChecked at once, not mProgress, so the fill changes on the first
        // frame while the tick is still animating.
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#3F86FF"));
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.parseColor("#BBBBBB"));
        }
        canvas.drawCircle(cx, cy, radius, mPaint);
        // Nothing is drawn at 0, which is both the starting state and the end of an uncheck.
        if (mProgress > 0) {
            // The tick runs from the left arm down to the bottom point and up to the right.
            mTickPath.reset();
            // With radius 20 the points are (cx-10, cy), (cx-2, cy+8) and (cx+10, cy-6), so the
            // tick grows with the view.
            mTickPath.moveTo(cx - radius * 0.5f, cy);
            mTickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
            mTickPath.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            // Measured again on each frame because the points depend on the current size.
            PathMeasure measure = new PathMeasure(mTickPath, false);
            mDrawPath.reset();
            // Cuts the tick by length, not by segment; e.g. progress 0.5 draws half of the total
            // length of both strokes from the left end.
            measure.getSegment(0, measure.getLength() * mProgress, mDrawPath, true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mDrawPath, mPaint);
        }
    }
}

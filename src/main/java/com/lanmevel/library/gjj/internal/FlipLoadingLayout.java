/*
 * Pull-to-refresh loading header that flips its arrow image 180 degrees when the pull passes the
 * release point. It flips the arrow back if the pull drops below that point again, and swaps the
 * arrow for progressView while refreshing. Both rotations are built once in the constructor using
 * the superclass interpolator and a 150 ms duration. setLoadingDrawable makes the image view
 * square and orients the drawable with a matrix chosen from mode and orientation. onReset clears
 * any held flip, hides progress and shows the arrow again.
 */
package com.lanmevel.library.gjj.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lanmevel.library.R;
import com.lanmevel.library.gjj.pulltorefresh.PullToRefreshBase;

@SuppressLint("ViewConstructor")
public class FlipLoadingLayout extends LoadingLayout {

    private final Animation rotateInAnimation, rotateOutAnimation;

    public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // PULL_FROM_START flips counterclockwise (-180). Every other mode flips clockwise (+180).
        final int rotateAngle = mode == PullToRefreshBase.Mode.PULL_FROM_START ? -180 : 180;

        rotateInAnimation = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateInAnimation.setInterpolator(interpolator);
        rotateInAnimation.setDuration(150);
        // fillAfter keeps the flipped pose after the animation ends; without it the arrow would
        // snap back.
        rotateInAnimation.setFillAfter(true);

        // Starts at the flipped angle and returns to 0, reversing rotateInAnimation.
        rotateOutAnimation = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateOutAnimation.setInterpolator(interpolator);
        rotateOutAnimation.setDuration(150);
        rotateOutAnimation.setFillAfter(true);
    }

    @Override
    protected void setLoadingDrawable(Drawable imageDrawable) {
        // Read the drawable's width/height
        if (null != imageDrawable) {
            final int dHeight = imageDrawable.getIntrinsicHeight();
            final int dWidth = imageDrawable.getIntrinsicWidth();

            /**
             * We need to set the width/height of the ImageView so that it is
             * square with each side the size of the largest drawable dimension.
             * This is so that it doesn't clip when rotated.
             */
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // Example: a 40x60 drawable gives a 60x60 view.
            lp.width = lp.height = Math.max(dHeight, dWidth);
            imageView.requestLayout();

            imageView.setScaleType(ImageView.ScaleType.MATRIX);

            // Center and rotate the drawable through the image matrix
            Matrix mtx = new Matrix();
            // With the 40x60 example, this shifts the drawable 10 px right and 0 px down to centre
            // it. It is then rotated about the view centre (30,30).
            mtx.postTranslate((lp.width - dWidth) / 2f, (lp.height - dHeight) / 2f);
            mtx.postRotate(getDrawableRotationAngle(), lp.width / 2f, lp.height / 2f);

            imageView.setImageMatrix(mtx);
        }
    }

    @Override
    protected void onPullProgress(float scaleOfLayout) {
        // NO-OP
    }

    @Override
    protected void onReleaseToRefresh() {
        imageView.startAnimation(rotateInAnimation);
    }

    @Override
    protected void onRefreshing() {
        // Clearing drops the fill-after flip, so the arrow is unflipped when onReset shows it
        // again.
        imageView.clearAnimation();
        imageView.setVisibility(INVISIBLE);
        progressView.setVisibility(VISIBLE);
    }

    @Override
    protected void onPullToRefresh() {
        // Reverses only when the flip-in is the current animation (the pull went back under the
        // release threshold), so a fresh pull leaves the arrow unflipped.
        if (rotateInAnimation == imageView.getAnimation()) {
            imageView.startAnimation(rotateOutAnimation);
        }
    }

    @Override
    protected void onReset() {
        imageView.clearAnimation();
        progressView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.common_loading;
    }

    /**
     * PULL_FROM_END gives 90 when horizontal and 180 otherwise. PULL_FROM_START gives 270 when
     * horizontal and 0 otherwise. Any other mode gives 0.
     */
    private float getDrawableRotationAngle() {
        float angle = 0;
        switch (mode) {
            case PULL_FROM_END:
                if (orientation == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 90;
                } else {
                    angle = 180;
                }
                break;
            case PULL_FROM_START:
                if (orientation == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 270;
                }
                break;
        }

        return angle;
    }

}

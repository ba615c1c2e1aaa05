/*
 * Small overlay that slides an arrow badge in and out and rotates the arrow up or down. The
 * constructor picks slide animations and a background by mode. PULL_FROM_END uses the bottom
 * resources and turns the arrow 180 degrees through its image matrix; any other mode uses the top
 * resources. The view listens to its own slide animations. Either one makes it visible when it
 * starts. Slide-out sets it to GONE at the end and slide-in sets it to VISIBLE, and then the
 * animation is cleared. The arrow rotations are separate, run on the image view, and stay in place
 * until cleared by show() or the end of the slide-out.
 */
package com.lanmevel.library.gjj.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanmevel.library.R;
import com.lanmevel.library.gjj.pulltorefresh.PullToRefreshBase;

@SuppressLint("ViewConstructor")
public class IndicatorLayout extends FrameLayout implements Animation.AnimationListener {

    private ImageView arrowImageView;

    private Animation inAnimation;
    private Animation outAnimation;

    private final Animation rotateToUpAnimation, rotateToDownAnimation;

    public IndicatorLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);

        arrowImageView = new ImageView(context);
        final Drawable arrowD = getResources().getDrawable(R.drawable.indicator_arrow);
        arrowImageView.setImageDrawable(arrowD);
        int padding = getResources().getDimensionPixelSize(R.dimen.indicator_internal_padding);
        arrowImageView.setPadding(padding, padding, padding, padding);
        addView(arrowImageView);

        int inAnimResId, outAnimResId;
        switch (mode) {
            case PULL_FROM_END:
                inAnimResId = R.anim.slide_in_from_bottom;
                outAnimResId = R.anim.slide_out_to_bottom;

                setBackgroundResource(R.drawable.indicator_bg_bottom);

                arrowImageView.setScaleType(ImageView.ScaleType.MATRIX);
                Matrix matrix = new Matrix();
                // Rotates the drawable about its own centre so the arrow is flipped for the bottom
                // indicator.
                matrix.setRotate(180, arrowD.getIntrinsicWidth() / 2f, arrowD.getIntrinsicHeight() / 2f);
                arrowImageView.setImageMatrix(matrix);
                break;
            case PULL_FROM_START:
            default:
                inAnimResId = R.anim.slide_in_from_top;
                outAnimResId = R.anim.slide_out_to_top;

                setBackgroundResource(R.drawable.indicator_bg_top);
                break;
        }

        inAnimation = AnimationUtils.loadAnimation(context, inAnimResId);
        inAnimation.setAnimationListener(this);

        outAnimation = AnimationUtils.loadAnimation(context, outAnimResId);
        outAnimation.setAnimationListener(this);

        final Interpolator interpolator = new LinearInterpolator();
        // Up turns 0 to -180 and down turns -180 back to 0, linearly over 150 ms. fillAfter holds
        // the end pose.
        rotateToUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateToUpAnimation.setInterpolator(interpolator);
        rotateToUpAnimation.setDuration(150);
        rotateToUpAnimation.setFillAfter(true);

        rotateToDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateToDownAnimation.setInterpolator(interpolator);
        rotateToDownAnimation.setDuration(150);
        rotateToDownAnimation.setFillAfter(true);
    }

    public final boolean isShowing() {
        Animation currentAnim = getAnimation();
        // While a slide runs, the answer reflects where it is heading. A view still sliding out
        // counts as not showing even though it is visible.
        if (null != currentAnim) {
            return inAnimation == currentAnim;
        }

        return getVisibility() == View.VISIBLE;
    }

    public void hide() {
        startAnimation(outAnimation);
    }

    public void show() {
        // Resets any held arrow rotation so the indicator reappears unrotated.
        arrowImageView.clearAnimation();
        startAnimation(inAnimation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == outAnimation) {
            arrowImageView.clearAnimation();
            setVisibility(View.GONE);
        } else if (animation == inAnimation) {
            setVisibility(View.VISIBLE);
        }
        // Clearing lets getAnimation() return null, so isShowing falls back to the visibility set
        // just above.
        clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Visibility is set at the start of both slides so the slide-out is drawn; the view is
        // hidden only when the slide-out ends.
        setVisibility(View.VISIBLE);
    }

    public void startRotateUp() {
        arrowImageView.startAnimation(rotateToUpAnimation);
    }

    public void startRotateDown() {
        arrowImageView.startAnimation(rotateToDownAnimation);
    }

}

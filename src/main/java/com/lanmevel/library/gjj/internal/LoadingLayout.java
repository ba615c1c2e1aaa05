package com.lanmevel.library.gjj.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmevel.library.R;
import com.lanmevel.library.gjj.pulltorefresh.ILoadingLayout;
import com.lanmevel.library.gjj.pulltorefresh.PullToRefreshBase;

/**
 * The view revealed at one end of a PullToRefreshBase while it is pulled: an image (an arrow) and
 * a label, with a spinner in place of the image while refreshing. PullToRefreshBase drives it
 * through pullToRefresh(), releaseToRefresh(), refreshing() and reset(); subclasses animate the
 * image in the matching on...() hooks.
 */
@SuppressLint("ViewConstructor")
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    protected final ImageView imageView;
    protected final ProgressBar progressView;
    protected final PullToRefreshBase.Mode mode;
    protected final PullToRefreshBase.Orientation orientation;
    protected final Interpolator interpolator = new LinearInterpolator();

    private final View innerLayout;
    private final TextView headerText;

    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    /**
     * The label shown now, so that a label changed while on screen is redrawn.
     */
    private CharSequence currentLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.orientation = orientation;

        LayoutInflater.from(context).inflate(R.layout.gjj_pull_to_refresh_header, this);
        innerLayout = findViewById(R.id.gjj_ptr_inner);
        headerText = (TextView) findViewById(R.id.gjj_ptr_text);
        imageView = (ImageView) findViewById(R.id.gjj_ptr_image);
        progressView = (ProgressBar) findViewById(R.id.gjj_ptr_progress);

        // The content sits on the edge that meets the list, so the part that shows first while
        // pulling is the arrow and label: bottom of the header, top of the footer.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) innerLayout.getLayoutParams();
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            lp.gravity = orientation == PullToRefreshBase.Orientation.VERTICAL ? Gravity.TOP : Gravity.LEFT;
            pullLabel = context.getString(R.string.gjj_pull_to_refresh_from_bottom_pull_label);
            refreshingLabel = context.getString(R.string.gjj_pull_to_refresh_from_bottom_refreshing_label);
            releaseLabel = context.getString(R.string.gjj_pull_to_refresh_from_bottom_release_label);
        } else {
            lp.gravity = orientation == PullToRefreshBase.Orientation.VERTICAL ? Gravity.BOTTOM : Gravity.RIGHT;
            pullLabel = context.getString(R.string.gjj_pull_to_refresh_pull_label);
            refreshingLabel = context.getString(R.string.gjj_pull_to_refresh_refreshing_label);
            releaseLabel = context.getString(R.string.gjj_pull_to_refresh_release_label);
        }

        Drawable imageDrawable = null;
        if (attrs != null && attrs.hasValue(R.styleable.gjj_PullToRefresh_gjj_ptrDrawable)) {
            imageDrawable = attrs.getDrawable(R.styleable.gjj_PullToRefresh_gjj_ptrDrawable);
        }
        if (imageDrawable == null) {
            imageDrawable = context.getResources().getDrawable(getDefaultDrawableResId());
        }
        imageView.setImageDrawable(imageDrawable);
        setLoadingDrawable(imageDrawable);

        reset();
    }

    /**
     * Height (vertical) or width (horizontal) of the arrow and label, the distance to pull before
     * letting go starts a refresh.
     */
    public final int getContentSize() {
        if (orientation == PullToRefreshBase.Orientation.HORIZONTAL) {
            return innerLayout.getWidth();
        }
        return innerLayout.getHeight();
    }

    /**
     * scaleOfLayout is the pulled distance over getContentSize(), 1 at the release point.
     */
    public final void onPull(float scaleOfLayout) {
        onPullProgress(scaleOfLayout);
    }

    public final void pullToRefresh() {
        showLabel(pullLabel);
        onPullToRefresh();
    }

    public final void releaseToRefresh() {
        showLabel(releaseLabel);
        onReleaseToRefresh();
    }

    public final void refreshing() {
        showLabel(refreshingLabel);
        onRefreshing();
    }

    public final void reset() {
        showLabel(pullLabel);
        onReset();
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        if (currentLabel == this.pullLabel) {
            showLabel(pullLabel);
        }
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        if (currentLabel == this.refreshingLabel) {
            showLabel(refreshingLabel);
        }
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        if (currentLabel == this.releaseLabel) {
            showLabel(releaseLabel);
        }
        this.releaseLabel = releaseLabel;
    }

    private void showLabel(CharSequence label) {
        currentLabel = label;
        headerText.setText(label);
    }

    /**
     * Called once with the image drawable, after it is set on imageView.
     */
    protected abstract void setLoadingDrawable(Drawable imageDrawable);

    protected abstract int getDefaultDrawableResId();

    protected abstract void onPullProgress(float scaleOfLayout);

    protected abstract void onPullToRefresh();

    protected abstract void onReleaseToRefresh();

    protected abstract void onRefreshing();

    protected abstract void onReset();
}

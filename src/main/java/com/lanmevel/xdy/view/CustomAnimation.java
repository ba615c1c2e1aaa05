/*
 * Hooks the slider's page-change callbacks to hide each slide's caption strip while slides move,
 * then fade it back in once the new slide has arrived. Both the leaving and the arriving slide are
 * hidden first, so no caption shows mid-swipe.
 */
package com.lanmevel.xdy.view;

import android.view.View;

import com.daimajia.slider.library.Animations.BaseAnimationInterface;
import com.lanmevel.xdy.R;

/**
 * 轮播图切换动画：切换时隐藏文字说明栏，新的一页出现后说明栏再淡入。
 * The caption strip is the description_layout of MyTextSliderView's render_type_text layout; a
 * slide without one is left alone.
 */
public class CustomAnimation implements BaseAnimationInterface {

    /**
     * Fade-in length in milliseconds, as ViewPropertyAnimator.setDuration takes it.
     */
    private static final long FADE_IN_DURATION = 500;

    @Override
    public void onPrepareCurrentItemLeaveScreen(View current) {
        hideDescription(current);
    }

    @Override
    public void onPrepareNextItemShowInScreen(View next) {
        hideDescription(next);
    }

    @Override
    public void onCurrentItemDisappear(View view) {
    }

    @Override
    public void onNextItemAppear(View view) {
        View description = view.findViewById(R.id.description_layout);
        if (description != null) {
            // Alpha is set to 0 before the strip becomes visible, so it does not flash fully
            // opaque before the first animation frame.
            description.setAlpha(0f);
            description.setVisibility(View.VISIBLE);
            description.animate().alpha(1f).setDuration(FADE_IN_DURATION).start();
        }
    }

    private void hideDescription(View view) {
        View description = view.findViewById(R.id.description_layout);
        if (description != null) {
            description.setVisibility(View.INVISIBLE);
        }
    }
}

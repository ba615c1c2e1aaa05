/*
 * Lets vertical pull-to-refresh coexist with children that scroll sideways: once a gesture drifts
 * far enough horizontally from where it went down, it is not intercepted, so the child keeps it.
 */
package com.lanmevel.xdy.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private float mPrevX;

    private int mTouchSlop;
    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop= ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);

                // The threshold is the system slop plus 60 unscaled pixels. With a slop of 24 the
                // finger must move more than 84 px sideways before refresh stops intercepting.
                if (xDiff > mTouchSlop+60) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }
}

package com.lanmevel.xdy.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 滑动验证用的进度条：只能按住滑块拖动，点击进度条其它位置不会让滑块跳过去。
 * A touch that does not start on the thumb is ignored until the finger lifts.
 */
public class VerificationSeekBar extends SeekBar {

    /**
     * 本次触摸是否从滑块上开始
     */
    private boolean touchOnThumb;

    public VerificationSeekBar(Context context) {
        super(context);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchOnThumb = isOnThumb(event.getX(), event.getY());
        }
        if (!touchOnThumb) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The thumb's bounds are in the track's coordinates, which start after the left padding.
     */
    private boolean isOnThumb(float x, float y) {
        Drawable thumb = getThumb();
        if (thumb == null) {
            return false;
        }
        Rect bounds = thumb.getBounds();
        float left = getPaddingLeft() - getThumbOffset() + bounds.left;
        float right = getPaddingLeft() - getThumbOffset() + bounds.right;
        return x >= left && x <= right && y >= 0 && y <= getHeight();
    }
}

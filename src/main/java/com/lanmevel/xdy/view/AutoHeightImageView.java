/*
 * An ImageView that sizes its width from its height so the drawable keeps its aspect ratio. When
 * the drawable has a positive minimum height, onMeasure replaces the width spec with an exact
 * width and then lets AppCompatImageView finish measuring.
 */
package com.lanmevel.xdy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class AutoHeightImageView extends AppCompatImageView {
    public AutoHeightImageView(Context context) {
        super(context);
    }

    public AutoHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        final Drawable drawable = getDrawable();
        // Without a drawable, or with a minimum height of 0 (which would divide by zero), the
        // incoming specs are used unchanged.
        if (drawable != null && drawable.getMinimumHeight() > 0) {
            // 按图片原始宽高比，由高度计算宽度
            width = MeasureSpec.getSize(heightMeasureSpec);
            // For a 400 x 200 drawable and a height spec of 300, the width becomes 400 / 200 * 300
            // = 600. The height spec's mode is not checked, only its size.
            width = (int) ((float) drawable.getMinimumWidth() / drawable.getMinimumHeight() * width);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

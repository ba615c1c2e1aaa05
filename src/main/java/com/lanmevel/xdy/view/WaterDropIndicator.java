/*
 * Draws a row of translucent dots and a white rounded bar for the current page, driven by
 * ViewPager scroll callbacks. setItemNum sets the dot count and puts the drop back on the first
 * dot. onPageScrolled stores the page index modulo that count and the swipe fraction, and onDraw
 * turns them into the bar's back and front edges. A count of zero or less draws nothing and
 * ignores scrolling.
 */
package com.lanmevel.xdy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水滴指示器：一排小圆点标出 banner 的页数，当前页是一颗白色"水滴"。
 * While the pager scrolls, the drop's front runs ahead to the next dot during the first half of
 * the swipe and its back catches up during the second half, so it stretches and shrinks back.
 */
public class WaterDropIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dropPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dropRect = new RectF();
    /**
     * Dot radius and spacing of 3 dp and 8 dp, converted to pixels once at construction.
     */
    private final float radius;
    private final float gap;
    /**
     * 圆点个数
     */
    private int itemNum;
    /**
     * Dot the drop starts from, plus the swipe fraction toward the next page from 0 to 1; both
     * come from onPageScrolled.
     */
    private int selectedPosition;
    private float positionOffset;

    public WaterDropIndicator(Context context) {
        this(context, null);
    }

    public WaterDropIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterDropIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
        dotPaint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        dropPaint.setColor(Color.WHITE);
    }

    /**
     * 跟随 viewPager 的滑动
     */
    public void setViewPager(ViewPager viewPager) {
        // Only registers this view as a listener; the dot count still has to be set with
        // setItemNum.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 设置圆点个数，选中第一个
     */
    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
        selectedPosition = 0;
        positionOffset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // e.g. 5 dots of 6 dp with 8 dp between them need 62 dp.
        int width = (int) Math.ceil(itemNum * 2 * radius + Math.max(itemNum - 1, 0) * gap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemNum <= 0) {
            return;
        }
        float totalWidth = itemNum * 2 * radius + (itemNum - 1) * gap;
        // Centres the dot row inside the padded area and yields the first dot's centre.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2 + radius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float step = 2 * radius + gap;
        for (int i = 0; i < itemNum; i++) {
            canvas.drawCircle(startX + i * step, centerY, radius, dotPaint);
        }
        float from = startX + selectedPosition * step;
        // Past the last dot there is no next one, so the drop stays put.
        float distance = selectedPosition < itemNum - 1 ? step : 0;
        // The front moves during the first half of the swipe and the back during the second. For
        // example, offset 0.25 puts the front halfway to the next dot with the back still at the
        // start. Offset 0.75 puts the front on the next dot and the back halfway there.
        float front = from + Math.min(1f, positionOffset * 2) * distance;
        float back = from + Math.max(0f, positionOffset * 2 - 1) * distance;
        dropRect.set(back - radius, centerY - radius, front + radius, centerY + radius);
        canvas.drawRoundRect(dropRect, radius, radius, dropPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (itemNum <= 0) {
            return;
        }
        // The modulo keeps the index among the dots when the pager has more pages than itemNum;
        // for example, position 7 with 5 dots gives dot 2.
        selectedPosition = position % itemNum;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

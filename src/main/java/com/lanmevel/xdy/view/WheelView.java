/*
 * Draws a list of strings centred on the selected index, with two lines framing the middle row,
 * and changes the selection on touch. Row height is the view height divided by five. While
 * dragging, finger movement builds up in offset. Each half row past centre moves currentItem by
 * one and gives a whole row back to offset, so the text follows the finger. On release offset is
 * cleared, which snaps the wheel to the selection.
 */
package com.lanmevel.xdy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-column wheel picker. Five rows are visible and the middle row is the selected item;
 * dragging moves the list row by row and it settles on the nearest row when the finger lifts.
 * A tap on another row selects that row.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private List<String> items = new ArrayList<>();
    /**
     * Index of the middle row. The bounds checks in setCurrentItem and in the drag loops keep it
     * inside the list, and it is 0 for an empty list.
     */
    private int currentItem;
    /**
     * Drag distance not yet turned into whole rows, in px.
     */
    private float offset;
    private float downY;
    private float lastY;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
    }

    /**
     * Replaces the items. The selection is kept when it is still in range, otherwise it goes to 0.
     */
    public void setWheelItemList(List<String> items) {
        // A null list becomes an empty one, so onTouchEvent and onDraw can use items without null
        // checks.
        this.items = items == null ? new ArrayList<String>() : items;
        if (currentItem >= this.items.size()) {
            currentItem = 0;
        }
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        if (currentItem >= 0 && currentItem < items.size()) {
            this.currentItem = currentItem;
        }
        offset = 0;
        invalidate();
    }

    private float getItemHeight() {
        return getHeight() / (float) VISIBLE_ITEMS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = getItemHeight();
        // With no items, or before the view has a height, touch falls through to the default
        // handling.
        if (items.isEmpty() || itemHeight <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical drag away from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Moving the finger down brings earlier items to the middle.
                while (offset > itemHeight / 2 && currentItem > 0) {
                    currentItem--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && currentItem < items.size() - 1) {
                    currentItem++;
                    offset += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Total travel under a quarter row counts as a tap rather than a drag.
                if (Math.abs(event.getY() - downY) < itemHeight / 4) {
                    // A tap: select the tapped row.
                    int row = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    setCurrentItem(currentItem + row);
                }
                offset = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        for (int i = 0; i < items.size(); i++) {
            // Each item sits one row per index away from the middle, shifted by the live drag
            // offset; items more than a row outside the view are skipped.
            float y = centerY + (i - currentItem) * itemHeight + offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            boolean selected = i == currentItem;
            textPaint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15,
                    getResources().getDisplayMetrics()));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting the average of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(items.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}

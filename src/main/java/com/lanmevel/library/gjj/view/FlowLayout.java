/*
 * Arranges the visible children in rows. onMeasure walks them once to find the widest row and the
 * total of the row heights, and onLayout walks them again in the same order with the same wrapping
 * test, so each child lands inside the measured size. Both passes skip GONE children, add each
 * child's margins to its size, and put spacing only between neighbours, never before the first
 * child of a row. The layout-param overrides give every child MarginLayoutParams, which both
 * passes cast to without a check.
 */
package com.lanmevel.library.gjj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit in
 * the width, like words in a paragraph. Children keep their own size and margins, with a fixed gap
 * between neighbours and between lines.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Gap between two children of a line, and between two lines, in dp.
     */
    private static final int HORIZONTAL_SPACING_DP = 10;
    private static final int VERTICAL_SPACING_DP = 10;

    /**
     * Spacing in pixels, fixed at construction from the dp constants and the screen density.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5, which
        // truncates to 28 px.
        horizontalSpacing = (int) (HORIZONTAL_SPACING_DP * density + 0.5f);
        verticalSpacing = (int) (VERTICAL_SPACING_DP * density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit everything goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        // lineWidth is the open row's width without any trailing gap, usedWidth is the widest
        // closed row, and totalHeight holds the closed rows plus the gap after each.
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        // A child that starts a row is placed even if it alone is wider than the room, so no row
        // is ever left empty.
        boolean lineEmpty = true;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The child is measured against the full parent specs with nothing counted as used, so
            // it may be as wide as the whole layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Worked case: with maxLineWidth 300, spacing 28 and a row already 150 wide, a
            // 130-wide child needs 150 + 28 + 130 = 308 > 300, so it opens a new row.
            int widthIfAdded = lineEmpty ? childWidth : lineWidth + horizontalSpacing + childWidth;
            if (!lineEmpty && widthIfAdded > maxLineWidth) {
                // Close the current line and open a new one with this child.
                usedWidth = Math.max(usedWidth, lineWidth);
                // The vertical gap is added only when another row follows, so the last row gets no
                // spacing below it.
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = widthIfAdded;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            lineEmpty = false;
        }
        // The last row is never closed inside the loop, so its width and height are counted here.
        // With no visible children both stay 0 and only the padding remains.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // resolveSize keeps the wanted size within an AT_MOST limit and takes the given size under
        // EXACTLY.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge children may reach, in this view's own coordinates, so the layout uses
        // the width it was actually given.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        boolean lineEmpty = true;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Same wrap test as onMeasure: left already includes the left padding and one trailing
            // gap, so this matches comparing lineWidth + spacing + childWidth with the inner
            // width.
            if (!lineEmpty && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            // Margins shift the child inside its slot, and the slot width includes them.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());

            // Moves past the child, its margins and one gap, ready for the next child on this row.
            left += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
            lineEmpty = false;
        }
    }

    /**
     * Only MarginLayoutParams pass, so params of any other class that come with an added child are
     * replaced through generateLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}

/*
 * Stacks a content TextView above a toggle TextView and decides in onMeasure whether the toggle is
 * needed. Each measure pass first measures the full text. If the text needs more than three lines,
 * the collapsed flag caps the content lines and sets the toggle's label, and the view is measured
 * again. Clicks and setText only flip or reset the flag and request a layout, so every visibility
 * decision stays in onMeasure.
 */
package com.lanmevel.xdy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开/收起的文本：内容最多显示 MAX_COLLAPSED_LINES 行，超出时下方出现"全文"，点击展开，再点"收起"。
 * The content TextView and the toggle are created here, so the layout declares this view without
 * children. Text that fits in the collapsed lines shows no toggle.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 3;
    private static final String TEXT_EXPAND = "全文";
    private static final String TEXT_COLLAPSE = "收起";

    private TextView contentText;
    private TextView toggleText;
    /**
     * True until the toggle is clicked; setText resets it to true, so new text always starts
     * collapsed.
     */
    private boolean collapsed = true;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentText.setTextColor(Color.parseColor("#666666"));
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toggleText = new TextView(context);
        toggleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleText.setTextColor(Color.parseColor("#3A8CFF"));
        toggleText.setGravity(Gravity.LEFT);
        toggleText.setText(TEXT_EXPAND);
        toggleText.setVisibility(GONE);
        toggleText.setOnClickListener(this);
        addView(toggleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置内容，回到收起状态
     */
    public void setText(CharSequence text) {
        collapsed = true;
        contentText.setText(text);
        requestLayout();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Flips the state and leaves onMeasure to apply it; the listener gets true when the text
        // is now expanded.
        collapsed = !collapsed;
        requestLayout();
        if (listener != null) {
            listener.onExpandStateChanged(contentText, !collapsed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the whole text first to learn whether it overflows the collapsed lines.
        toggleText.setVisibility(GONE);
        // Lifts any cap from an earlier pass so getLineCount reflects the whole text rather than
        // the three lines shown before.
        contentText.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text of three lines or fewer returns here with the toggle gone and no cap; four lines or
        // more goes on.
        if (contentText.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (collapsed) {
            contentText.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleText.setText(collapsed ? TEXT_EXPAND : TEXT_COLLAPSE);
        toggleText.setVisibility(VISIBLE);
        // Second measure, so the capped content and the now visible toggle are both sized.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 展开状态变化回调
     */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}

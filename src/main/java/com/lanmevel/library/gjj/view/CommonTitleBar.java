package com.lanmevel.library.gjj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevel.library.R;

/**
 * Title bar with three views: a back view on the left, the title in the centre and a text or icon
 * button on the right. The left and right views take click listeners; the right one is empty until
 * a page sets its text or icon.
 */
public class CommonTitleBar extends RelativeLayout {

    private TextView leftTextView;
    private TextView centerTextView;
    private TextView rightTextView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.gjj_common_title_bar, this, true);
        leftTextView = (TextView) findViewById(R.id.gjj_title_left);
        centerTextView = (TextView) findViewById(R.id.gjj_title_center);
        rightTextView = (TextView) findViewById(R.id.gjj_title_right);

        // A bar declared with wrap_content still gets the standard height; a layout that gives a
        // background keeps it.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.gjj_title_bar_height));
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.gjj_title_bar_bg));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content means the standard height, not all the room the match_parent side buttons ask for
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setLeftTextOnClickListener(View.OnClickListener listener) {
        leftTextView.setOnClickListener(listener);
    }

    public void setRightTextOnClickListener(View.OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }
}

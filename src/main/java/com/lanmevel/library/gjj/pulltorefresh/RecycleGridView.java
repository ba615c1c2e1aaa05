package com.lanmevel.library.gjj.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView for a row of a RecyclerView: it is as tall as all its cells, so the row grows with it
 * and only the RecyclerView scrolls.
 */
public class RecycleGridView extends GridView {

    public RecycleGridView(Context context) {
        super(context);
    }

    public RecycleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

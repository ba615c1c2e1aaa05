package com.lanmevel.xdy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the "mine" page (hw_super in fragment_mine_new); it stacks its children like a
 * FrameLayout and takes its size from the layout.
 */
public class HWLayout extends FrameLayout {

    public HWLayout(Context context) {
        super(context);
    }

    public HWLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HWLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

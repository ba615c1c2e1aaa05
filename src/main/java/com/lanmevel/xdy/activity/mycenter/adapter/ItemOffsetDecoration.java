/*
 * Gives every RecyclerView item a fixed pixel gap above it and to its right, and no gap on the
 * left or bottom.
 */
package com.lanmevel.xdy.activity.mycenter.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int offset;

    public ItemOffsetDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The arguments are left, top, right and bottom, so an offset of 10 gives a 10px gap above
        // and to the right.
        outRect.set(0, offset, offset, 0);
    }
}

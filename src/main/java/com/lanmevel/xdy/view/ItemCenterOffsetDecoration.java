package com.lanmevel.xdy.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanmevel.library.gjj.utils.DensityUtils;

/**
 * Spaces items by offsetInDp. Left and right apply to grids or horizontal lists. Top applies from
 * position numOfColumns on, and bottom only below listSize - numOfColumns.
 */
public class ItemCenterOffsetDecoration extends RecyclerView.ItemDecoration {

    private int offsetInDp;
    /**
     * item个数
     */
    private int listSize;
    /**
     * 每行的格子个数
     */
    private int numOfColumns;
    /**
     * 底部边界标识
     */
    private boolean isBottomRow = false;
    /**
     * 是否是网格布局
     */
    private boolean isGridView;

    /**
     * 是否可以水平滚动
     */
    private boolean canScrollHorizontally;

    /**
     * 构造方法, 每行等列数
     *
     * @param layoutManager {@link RecyclerView.LayoutManager}
     * @param numOfColumns  每行列数
     * @param listSize      列表item个数
     * @param offsetInDp    偏移量
     * @param ctx           {@link Context}
     */
    public ItemCenterOffsetDecoration(RecyclerView.LayoutManager layoutManager, int numOfColumns, int listSize,
            int offsetInDp, Context ctx) {
        this.numOfColumns = numOfColumns;
        this.listSize = listSize;
        // Holds the value returned by DensityUtils.dp2px, not the raw argument, and every edge of
        // outRect uses it.
        this.offsetInDp = DensityUtils.dp2px(ctx, offsetInDp);
        isGridView = layoutManager instanceof GridLayoutManager;
        canScrollHorizontally = layoutManager.canScrollHorizontally();
    }

    /**
     * 构造方法, 单列.
     *
     * @param layoutManager {@link RecyclerView.LayoutManager}
     * @param listSize      列表item个数
     * @param offsetInDp    偏移量
     * @param ctx           {@link Context}
     */
    public ItemCenterOffsetDecoration(RecyclerView.LayoutManager layoutManager, int listSize, int offsetInDp,
            Context ctx) {
        this(layoutManager, 1, listSize, offsetInDp, ctx);
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 如果是GridView或者可以水平滑动
        if (isGridView || canScrollHorizontally) {
            outRect.left = offsetInDp;
            outRect.right = offsetInDp;
        }
        // 如果是GridView或者垂直滑动的列表
        if (isGridView || !canScrollHorizontally) {
            // item position
            int itemPosition = parent.getChildAdapterPosition(view);
            // position >= 列数 ==> 不是第一行
            boolean isFirstLine = itemPosition >= numOfColumns;
            // Despite the name, this is true for every position from numOfColumns on. With 3
            // columns, positions 0-2 get no top offset.
            if (isFirstLine) {
                // 如果不是第一行，则自动加上偏移量
                outRect.top = offsetInDp;
            }
            // item所占格子数
            int itemSpanSize = view.getLayoutParams() instanceof GridLayoutManager.LayoutParams
                    ? ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize() : 1;
            // 是否已经到底了
            if (itemPosition >= listSize - numOfColumns && itemSpanSize == 0) {
                // A field, not a local, so once set it stays true for later calls on this
                // instance.
                isBottomRow = true;
            }
            if (!isBottomRow) {
                // With listSize 10 and 3 columns, positions 0-6 get a bottom offset and 7-9 do
                // not.
                if (itemPosition < listSize - numOfColumns) {
                    // 如果不是最后一行
                    outRect.bottom = offsetInDp;
                }
            }
        }
    }
}

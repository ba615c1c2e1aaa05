/*
 * Keeps a PullLoadMoreRecyclerView's swipe-to-refresh gesture enabled only while the list is at
 * its top, and starts loading the next page once the user has scrolled past half the content. On
 * every scroll event it reads the layout manager's first completely visible position to decide
 * whether refresh is allowed. It then checks the owner's flags in order (load-more enabled, not
 * refreshing, more data available, not already loading) before calling loadMore. The loading flag
 * is set before loadMore, so later scroll events return early until the owner clears it.
 */
package com.lanmevel.library.gjj.xnrecyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {

    private PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    /**
     * Offset and extent from the latest onScrolled call; their sum is tested against half the
     * scroll range.
     */
    int verticalScrollOffset = 0;

    int verticalScrollExtent = 0;

    public RecyclerViewOnScroll(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        super();
        this.pullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        verticalScrollExtent = recyclerView.computeVerticalScrollExtent();
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager)
            Log.e("fistVisiblePostion",((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() +"");
        // 用于判断是否可下拉刷新的条目位置
        int lastVisibleItemPosition = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        layoutManager.getItemCount();
        // Grid is tested before linear because GridLayoutManager is a subclass of
        // LinearLayoutManager and would otherwise take the linear branch.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The value kept is the first completely visible position. NO_POSITION (-1) occurs
            // when no item is fully visible, and the check below treats -1 like 0.
            lastVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            if(gridLayoutManager.findLastCompletelyVisibleItemPosition() == RecyclerView.NO_POSITION){
                gridLayoutManager.findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if(linearLayoutManager.findLastCompletelyVisibleItemPosition() == RecyclerView.NO_POSITION){
                linearLayoutManager.findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int lastPositions[] = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            findMax(lastPositions);
            // For staggered grids the array is reused as the output buffer, and the first span's
            // first completely visible position is the one used.
            lastVisibleItemPosition = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(lastPositions)[0];
        }

        // 根据条目位置是否为0来设置SwipeRefreshLayout的可用性
        if (lastVisibleItemPosition == 0 || lastVisibleItemPosition == -1) {
            // 只有可见条目id是0(即第一条可见)才能启用SwipeRefreshLayout
            if (pullLoadMoreRecyclerView.getPullRefreshEnable())
                pullLoadMoreRecyclerView.setSwipeRefreshEnable(true);
        } else {
            // 否则禁用SwipeRefreshLayout
            pullLoadMoreRecyclerView.setSwipeRefreshEnable(false);
        }

        // 如果不需要上拉加载功能就不处理
        if (!pullLoadMoreRecyclerView.getPushRefreshEnable()) return;
        // 如果正在刷新就不处理
        if (pullLoadMoreRecyclerView.isRefresh()) return;
        // 如果没有更多可加载就不处理
        if(!pullLoadMoreRecyclerView.hasMore()) return;
        // 如果正在加载就不处理
        if (pullLoadMoreRecyclerView.isLoadMore()) return;
        // Example with integer division: offset 900 + extent 1200 = 2100 >= range 4000 / 2 = 2000
        // and dy > 0, so it loads more. Scrolling back up (dy < 0) never triggers a load.
        if(verticalScrollOffset+verticalScrollExtent>=recyclerView.computeVerticalScrollRange()/2 && (dx > 0 || dy > 0)){
            pullLoadMoreRecyclerView.setIsLoadMore(true);
            // 滑过一半且有滚动，执行加载更多
            pullLoadMoreRecyclerView.loadMore();
        }

    }

    /**
     * Reads index 0 first, so the array must not be empty. Span count gives it at least one
     * element.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}

/*
 * Bridges the SwipeRefreshLayout pull gesture to PullLoadMoreRecyclerView. A gesture that arrives
 * while a refresh is already running is ignored; otherwise the view is marked refreshing before
 * refresh is called.
 */
package com.lanmevel.library.gjj.xnrecyclerview;

import android.support.v4.widget.SwipeRefreshLayout;

public class SwipeRefreshLayoutOnRefresh implements SwipeRefreshLayout.OnRefreshListener {

    private PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    public SwipeRefreshLayoutOnRefresh(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {

        this.pullLoadMoreRecyclerView = pullLoadMoreRecyclerView;

    }

    @Override
    public void onRefresh() {

        // 如果正在刷新就不处理
        if (pullLoadMoreRecyclerView.isRefresh()) return;

        // 刷新状态
        pullLoadMoreRecyclerView.setIsRefresh(true);
        pullLoadMoreRecyclerView.refresh();

    }
}

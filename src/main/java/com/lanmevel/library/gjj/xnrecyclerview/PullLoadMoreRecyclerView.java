package com.lanmevel.library.gjj.xnrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.library.R;

/**
 * RecyclerView with pull-down refresh (a SwipeRefreshLayout around it, SwipeRefreshLayoutOnRefresh)
 * and load-more when scrolled towards the end (RecyclerViewOnScroll), with a footer shown while a
 * page loads. Both end in a PullLoadMoreListener call; the page then reports back with
 * setHasMore() and setPullLoadMoreCompleted().
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View footerView;
    private TextView footerText;

    private PullLoadMoreListener pullLoadMoreListener;

    /**
     * False once the last page is in: load-more is no longer started.
     */
    private boolean hasMore = true;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;

    public PullLoadMoreRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.gjj_pull_loadmore_layout, this, true);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.gjj_swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayoutOnRefresh(this));

        recyclerView = (RecyclerView) findViewById(R.id.gjj_recycler_view);
        recyclerView.addOnScrollListener(new RecyclerViewOnScroll(this));

        footerView = findViewById(R.id.gjj_footer_view);
        footerText = (TextView) findViewById(R.id.gjj_footer_text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inside a scrolling parent the height is unbounded, and the SwipeRefreshLayout would
        // measure to 0. The list is then as tall as its rows, plus the footer when shown.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            recyclerView.measure(childWidthSpec, unspecified);
            int height = recyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (footerView.getVisibility() != GONE) {
                footerView.measure(childWidthSpec, unspecified);
                height += footerView.getMeasuredHeight();
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * A vertical list.
     */
    public void setLinearLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * The default layout, a vertical list.
     */
    public void initLayout() {
        setLinearLayout();
    }

    /**
     * A vertical grid of spanCount columns.
     */
    public void setGridLayout(int spanCount) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setFooterViewText(CharSequence text) {
        footerText.setText(text);
    }

    /**
     * Whether pulling down refreshes. RecyclerViewOnScroll turns the swipe on only at the top of
     * the list and only while this is true.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        setSwipeRefreshEnable(enable);
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public void setSwipeRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    /**
     * Whether scrolling towards the end loads more.
     */
    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public boolean getPushRefreshEnable() {
        return pushRefreshEnable;
    }

    /**
     * Shows or hides the swipe spinner; the change is posted, so it also works before the first
     * layout.
     */
    public void setRefreshing(final boolean isRefreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(isRefreshing);
            }
        });
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * True while a refresh or a load-more runs.
     */
    public boolean isLoading() {
        return isRefresh || isLoadMore;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Called by SwipeRefreshLayoutOnRefresh once isRefresh is set.
     */
    public void refresh() {
        if (pullLoadMoreListener != null) {
            pullLoadMoreListener.onRefresh();
        }
    }

    /**
     * Called by RecyclerViewOnScroll once isLoadMore is set: shows the footer and asks for the
     * next page.
     */
    public void loadMore() {
        if (pullLoadMoreListener != null) {
            footerView.setVisibility(View.VISIBLE);
            pullLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Ends a load-more: the footer goes and the next scroll may load again.
     */
    public void loadMoreComplete() {
        isLoadMore = false;
        footerView.setVisibility(View.GONE);
    }

    /**
     * Ends whichever of refresh and load-more runs.
     */
    public void setPullLoadMoreCompleted() {
        isRefresh = false;
        setRefreshing(false);
        loadMoreComplete();
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        pullLoadMoreListener = listener;
    }

    public interface PullLoadMoreListener {

        public void onRefresh();

        public void onLoadMore();
    }
}

/*
 * Builds a PullLoadMoreRecyclerView of 40 rows, each 100 px high, in a Robolectric activity. It
 * checks that a pull calls onRefresh once until setPullLoadMoreCompleted, that scrolling calls
 * onLoadMore once until loadMoreComplete, and that scrolling calls it no more after
 * setHasMore(false).
 */
package com.lanmevel.library.gjj.xnrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullLoadMoreRecyclerViewTest {

    /**
     * Counts of listener calls, index 0 for onRefresh and 1 for onLoadMore; an array so the
     * anonymous listener can increment them.
     */
    private final int[] calls = new int[2];

    @Test
    public void pullAndScrollCallTheListenerOnceUntilCompleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullLoadMoreRecyclerView list = new PullLoadMoreRecyclerView(activity);
        list.setLinearLayout();
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        list.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                calls[0]++;
            }

            @Override
            public void onLoadMore() {
                calls[1]++;
            }
        });
        activity.setContentView(list);
        // Running the main looper lets the list lay out its rows before the refresh and scroll
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        SwipeRefreshLayoutOnRefresh pull = new SwipeRefreshLayoutOnRefresh(list);
        pull.onRefresh();
        // The second pull comes while the first refresh is still open, so the listener count stays
        // at one.
        pull.onRefresh();
        assertEquals(1, calls[0]);
        list.setPullLoadMoreCompleted();
        pull.onRefresh();
        assertEquals(2, calls[0]);
        list.setPullLoadMoreCompleted();

        // With 40 rows of 100 px the content is 4,000 px tall, so these scrolls move toward the
        // bottom; across both, onLoadMore runs exactly once.
        list.getRecyclerView().scrollBy(0, 2500);
        list.getRecyclerView().scrollBy(0, 100);
        assertEquals(1, calls[1]);
        list.loadMoreComplete();
        list.setHasMore(false);
        list.getRecyclerView().scrollBy(0, 100);
        assertEquals(1, calls[1]);
    }
}

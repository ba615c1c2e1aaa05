/*
 * Tests the deal-flow list screen. setUp logs in user 10001, builds the activity and waits until
 * the inner ListView of the PullToRefreshListView has an adapter with rows. The screen and list
 * fields are shared by both tests. One test reads rows through adapter getView and the totals
 * shown in the bottom bar. The other uses a tall screen so that every record fits, drags the list
 * upward with synthetic touch events to trigger the load-more footer, and checks that the row
 * count does not grow.
 */
package com.lanmevel.xdy.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmevel.library.gjj.pulltorefresh.PullToRefreshListView;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryOrderListActivityTest {

    private HistoryOrderListActivity screen;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        Account account = new Account();
        account.setUserId("10001");
        Utility.saveAccount(RuntimeEnvironment.getApplication(), account);
        screen = Robolectric.buildActivity(HistoryOrderListActivity.class).setup().get();
        list = ((PullToRefreshListView) screen.findViewById(R.id.pull_to_list)).getRefreshableView();
        // The adapter is null until the first page is bound, so it is null-checked before getCount
        // is called on it.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @After
    public void tearDown() {
        ((XNApplication) RuntimeEnvironment.getApplication()).dismissDialog();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void dealFlowListsGrabsReturnsAndRechargesWithTotals() {
        // Four records for this user in the reset state: grabs, a return and a recharge. The first
        // row shows a grab costing 20 coins and the last row shows the recharge.
        assertEquals(4, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate a fresh row, so no layout pass is
        // needed to read the views.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("陈静", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("抢单", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("-20币", ((TextView) first.findViewById(R.id.tv_bill)).getText().toString());
        View last = list.getAdapter().getView(3, null, list);
        assertEquals("充值100元", ((TextView) last.findViewById(R.id.tv_name)).getText().toString());
        // The summary fields combine a fixed label with the amount: 40 coins consumed, 20 coins
        // returned and 100 coins current.
        assertEquals("总消费：40币", text(R.id.tv_consume_money));
        assertEquals("返还：20币", text(R.id.tv_return_money));
        assertEquals("当前：100币", text(R.id.tv_money));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void pullingUpPastTheLastRecordSaysNoMore() {
        PullToRefreshListView pull = screen.findViewById(R.id.pull_to_list);
        // a frame lays the records out (the tall screen shows them all), then the list is pulled up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // All events share the down time t. Each move is stamped t + 300 - y, so y = 280 gives t +
        // 20 and y = -300 gives t + 600, advancing 20 ms per step; UP comes at t + 700, after the
        // last move.
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // The footer is taken to be the pull view's last child; its arrow image has no animation
        // until the pull starts rotating it.
        View arrow = pull.getChildAt(pull.getChildCount() - 1).findViewById(R.id.gjj_ptr_image);
        Animation arrowEarly = null;
        // The finger goes down at y = 300 and the moves below run from 280 to -300 in 20 px steps,
        // a total upward drag of 600 px.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int y = 280; y >= -300; y -= 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, x, y, 0));
            // At y = 240 the finger has moved only 60 px, so the arrow's state captured here shows
            // that the threshold has not yet been passed.
            if (y == 240) {
                arrowEarly = arrow.getAnimation();
            }
        }
        // the footer's arrow turns only once the pull passes the release threshold
        assertNull(arrowEarly);
        assertNotNull(arrow.getAnimation());
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, -300, 0));
        // After release, 600 ms of main-looper time lets the footer's release animation and the
        // load-more request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.waitFor(() -> "亲没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // The count is still four, because the extra page added no rows.
        assertEquals(4, list.getAdapter().getCount());
    }
}

/*
 * Tests the message list screen. It is reached through the router as the home screen reaches it,
 * and it loads this user's messages from the stub server into a pull-to-load recycler view. The
 * list is filtered by type through a popup opened from the title, and a row's link opens a native
 * screen or a web page. A second test points the list URL at an unreachable address and fires the
 * refresh listener, checking that a network toast appears and the spinner stops. A third adds a
 * message whose link key the screen does not map and checks that tapping it starts nothing.
 */
package com.lanmevel.xdy.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.xdy.MineTestHelper;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.web.JSBridgeWebActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.utils.ARouterUtil;

import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    /**
     * Assigned in each test; row and title read through list.
     */
    private MyMessageActivity messages;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        MineTestHelper.login("10001", "13800000001");
    }

    /** A message row once the list has scrolled to it and is drawn (a frame goes by). */
    private View row(int position) {
        // Scrolling and then letting 100 ms of looper time pass makes sure a view holder exists,
        // because findViewHolderForAdapterPosition returns null for positions that are not laid
        // out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void routedFromHomeListsMessagesFiltersByTypeAndFollowsLinks() {
        // the home dashboard's "MESSAGE" entry
        ARouterUtil.navigate("MyMessageActivity");
        // The router starts the screen from the application context, so the intent is taken from
        // the application's shadow.
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), routed.getComponent().getClassName());

        messages = Robolectric.buildActivity(MyMessageActivity.class, routed).setup().get();
        list = ((com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView) messages.findViewById(R.id.rv_message_list)).getRecyclerView();
        // five messages for this user (one is another user's), newest first, plus the footer
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("系统升级通知", title(0));
        assertEquals("新订单上线", title(4));

        messages.findViewById(R.id.tv_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_activity_message).performClick();
        assertEquals("活动消息", ((TextView) messages.findViewById(R.id.tv_title)).getText().toString());
        // Filtering reloads the list: three activity messages plus the footer.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("充值送币", title(0));

        // The first activity message links to the recharge screen, and the second to a web page
        // whose URL is built on the server's base URL.
        row(0).findViewById(R.id.rl_go_detail).performClick();
        assertEquals(RechargeMoneyActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        row(1).findViewById(R.id.rl_go_detail).performClick();
        Intent web = shadowOf(messages).getNextStartedActivity();
        assertEquals(JSBridgeWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "page/invite.html", web.getStringExtra("url"));
    }

    @Test
    public void pullDownWithoutNetworkStopsTheSpinner() {
        messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        TestSupport.awaitAnswers();
        SwipeRefreshLayout swipe = messages.findViewById(R.id.srl_loading);
        String url = ConstantURL.MESSAGE_LIST_URL;
        // Port 1 on localhost is expected to refuse the connection, so the refresh fails quickly.
        // The static field is restored in finally so later tests see the real URL.
        ConstantURL.MESSAGE_LIST_URL = "http://127.0.0.1:1/none.json";
        try {
            // the pull-down gesture: the spinner shows and the screen's listener runs
            swipe.setRefreshing(true);
            // The listener is read from SwipeRefreshLayout's private mListener field, since the
            // test has no real pull gesture to perform.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
            TestSupport.waitFor(() -> "网络不稳定，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(swipe.isRefreshing());
        } finally {
            ConstantURL.MESSAGE_LIST_URL = url;
        }
    }

    @Test
    public void linkKeyThisVersionDoesNotKnowOpensNothing() {
        JSONObject m = new JSONObject();
        m.put("id", "M7");
        m.put("type", "ACTIVITY");
        m.put("title", "新功能上线");
        m.put("content", "快来体验。");
        m.put("createTime", "1715000000000");
        m.put("linkType", "NATIVE");
        m.put("linkUrl", "MESSAGE_LINK_NEW_FEATURE");
        m.put("linkContent", "去看看");
        // Locked because the server reads the messages list from its own thread.
        synchronized (StubServer.state()) {
            StubServer.state().messages.add(m);
        }
        messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        list = ((com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView) messages.findViewById(R.id.rv_message_list)).getRecyclerView();
        // Seven items: the six messages and the footer.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("新功能上线", title(0));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as on a device: a target must exist
        row(0).findViewById(R.id.rl_go_detail).performClick();
        // No intent was recorded, so the unmapped key started nothing, where an unresolvable start
        // would have failed with activity checking on.
        assertNull(shadowOf(messages).getNextStartedActivity());
    }
}

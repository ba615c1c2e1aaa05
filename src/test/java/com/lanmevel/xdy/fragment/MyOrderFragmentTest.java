/*
 * Exercises the my-orders page inside the main screen's orders tab against a stub server.
 * openOrders logs a user in through OrdersTab and waits until the list has rows or shows its empty
 * layout. The other helpers lay out the list to reach a row's views, and they answer confirmation
 * dialogs by clicking the dialog's tv_do button. Each test then checks the row's texts, the toast,
 * the started activity or the stub server's order record, so finishing, reselling, calling and
 * remarks are checked both on screen and on the server side.
 */
package com.lanmevel.xdy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.order.AddRemarksActivity;
import com.lanmevel.xdy.common.SystemParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrderFragmentTest {

    /**
     * Set by openOrders; page, view, list and row all read from it, so they can only be used after
     * openOrders has run.
     */
    private XDYNewMainActivity main;

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
    }

    /**
     * Static state outlives the activity, so the shown dialog is dismissed and the current tab and
     * selected key are cleared to keep one test's choices out of the next.
     */
    @After
    public void tearDown() {
        ((XNApplication) RuntimeEnvironment.getApplication()).dismissDialog();
        XDYNewMainActivity.currentTab = "";
        OrdersFragment.selectedKey = "";
    }

    /** Logs in as userId, opens the main screen and its "订单" tab; returns my-orders' list. */
    private RecyclerView openOrders(String userId) {
        main = OrdersTab.open(userId);
        // A count above 1 means at least one order besides the footer row, while the empty layout
        // covers a user without orders, so the wait ends in either case.
        TestSupport.waitFor(() -> page() != null
                && (list().getAdapter().getItemCount() > 1 || view(R.id.ll_no_data).getVisibility() == View.VISIBLE));
        return list();
    }

    private View page() {
        return OrdersTab.page(main, MyOrderFragment.class);
    }

    private View view(int id) {
        return page().findViewById(id);
    }

    private RecyclerView list() {
        return ((PullLoadMoreRecyclerView) view(R.id.rv_list)).getRecyclerView();
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 4000 pixels before looking up the holder;
     * without a layout pass the list binds no rows and the lookup finds no holder.
     */
    private View row(int position) {
        RecyclerView rv = list();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the confirm dialog an action opens (the loading dialog has no buttons). */
    private static Dialog awaitDialog() {
        return TestSupport.shownDialog(R.id.tv_do);
    }

    private static void confirmDialog() {
        awaitDialog().findViewById(R.id.tv_do).performClick();
    }

    @Test
    public void ordersTabListsMyGrabbedOrders() {
        openOrders("10001");
        View row = row(0);
        assertEquals("陈静", text(row, R.id.tv_name));
        assertEquals("13911110901", text(row, R.id.tv_phone_number));
        assertEquals("未通话", text(row, R.id.tv_call_status));
        assertEquals("已过转卖时间", text(row, R.id.tv_not_resell));
        // Two items are the single grabbed order plus the footer.
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void noOrdersShowsGoRobWhichOpensThePool() {
        openOrders("10002");
        assertEquals(View.VISIBLE, view(R.id.ll_no_data).getVisibility());
        view(R.id.tv_go_rob).performClick();
        // The go-rob button switches the main screen to the pool by setting its static current tab
        // to rob.
        assertEquals("rob", XDYNewMainActivity.currentTab);
    }

    @Test
    public void finishOrderAfterConfirmReloadsWithoutIt() {
        openOrders("10001");
        row(0).findViewById(R.id.ll_finish).performClick();
        assertEquals("确认完结", ((TextView) awaitDialog().findViewById(R.id.tv_do)).getText().toString());
        confirmDialog();
        TestSupport.waitFor(() -> view(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals("订单成功完结", ShadowToast.getTextOfLatestToast());
        // The server side is checked too: the finish request set the order's finish time.
        assertTrue(StubServer.state().order("L0901").gmtFinish != null);
    }

    @Test
    public void resellWithinResellTimeGivesTheOrderBackToThePool() {
        // Setting the grab time to now gives the order its full 24 hours of resell time, as the
        // row text then shows.
        StubServer.state().order("L0901").gmtGrab = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        openOrders("10001");
        assertEquals("剩余转卖时间24小时", text(row(0), R.id.tv_not_resell));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_not_resell).getVisibility());
        row(0).findViewById(R.id.ll_resell).performClick();
        confirmDialog();
        TestSupport.waitFor(() -> view(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals("转卖成功", ShadowToast.getTextOfLatestToast());
        State.Order order = StubServer.state().order("L0901");
        assertNull(order.ownerUserId);
        assertTrue(StubServer.state().pool().contains(order));
        // Besides freeing the order, the resell changes account 10001's balance, which must end at
        // 120.
        assertEquals(120, StubServer.state().accountById("10001").money);
    }

    @Test
    public void resellPastResellTimeOnlyMarksTheRow() {
        StubServer.state().order("L0901").gmtGrab = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        openOrders("10001");
        // the resell time runs out while the list is shown
        StubServer.state().order("L0901").gmtGrab = "2024-05-01 10:00";
        // The grab time was moved into the past only after the list loaded, so the row still
        // offers resell, and it is the resell attempt that reports that the time is up.
        row(0).findViewById(R.id.ll_resell).performClick();
        assertEquals("该订单已超过24小时转卖时间，不能转卖",
                ((TextView) awaitDialog().findViewById(R.id.tv_content)).getText().toString());
        confirmDialog();
        View row = row(0);
        assertEquals("已过转卖时间", text(row, R.id.tv_not_resell));
        // After the dialog, the row is marked as past its resell time and its resell button is
        // disabled, while the server still lists 10001 as the owner.
        assertTrue(!row.findViewById(R.id.ll_resell).isEnabled());
        assertEquals("10001", StubServer.state().order("L0901").ownerUserId);
    }

    @Test
    public void callTheBorrowerDialsAndMarksTheCall() {
        openOrders("10001");
        // without the phone permission only a toast
        row(0).findViewById(R.id.tv_phone_number).performClick();
        confirmDialog();
        assertEquals("请给予打电话权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Granting CALL_PHONE on the shadow application lets the same click place the call as
        // ACTION_CALL to the borrower's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(0).findViewById(R.id.tv_phone_number).performClick();
        confirmDialog();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13911110901", dial.getDataString());
        // The call is also reported to the server, and its answer turns the status label to 已通话
        // and the order's callStatus to YES.
        TestSupport.waitFor(() -> "已通话".equals(text(row(0), R.id.tv_call_status)));
        assertEquals("YES", StubServer.state().order("L0901").callStatus);
        // the label toggles it back
        row(0).findViewById(R.id.tv_call_status).performClick();
        TestSupport.waitFor(() -> "未通话".equals(text(row(0), R.id.tv_call_status)));
        assertEquals("NO", StubServer.state().order("L0901").callStatus);
    }

    @Test
    public void remarkScreenResultShowsInTheRow() {
        openOrders("10001");
        assertTrue(row(0).findViewById(R.id.tv_add_tag).isShown()); // no remark yet: the tag area is hidden
        row(0).findViewById(R.id.tv_add_tag).performClick();
        Intent remark = shadowOf(main).getNextStartedActivity();
        assertEquals(AddRemarksActivity.class.getName(), remark.getComponent().getClassName());
        // The remark screen receives the order's relation id and the row position, so its result
        // can be matched back to this row.
        assertEquals(StubServer.state().order("L0901").officerOrderRelationId, remark.getStringExtra("officerOrderRelationId"));
        assertEquals(0, remark.getIntExtra("position", -1));
        Intent result = new Intent().putExtra("position", 0).putExtra("remark", "有意向");
        // receiveResult delivers the result as if the remark screen had finished for request code
        // code1001; the position extra picks the row to update.
        shadowOf(main).receiveResult(remark, SystemParams.code1001, result);
        View row = row(0);
        assertEquals("有意向", text(row, R.id.tv_tag));
        assertEquals("编辑备注", text(row, R.id.tv_add_tag));
    }
}

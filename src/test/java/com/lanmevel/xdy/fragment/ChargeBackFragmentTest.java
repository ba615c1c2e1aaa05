/*
 * Robolectric test of the refund list in the orders tab. It opens the main screen on the orders
 * tab as user 10001, switches to the refund sub-page and waits for three rows. It then lays out
 * the list and checks the row texts and the detail page a click opens. tearDown dismisses the
 * application's dialog and clears the static currentTab and selectedKey, which would otherwise
 * carry into later tests run in the same process.
 */
package com.lanmevel.xdy.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.order.ChargeBackDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChargeBackFragmentTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
    }

    @After
    public void tearDown() {
        ((XNApplication) RuntimeEnvironment.getApplication()).dismissDialog();
        XDYNewMainActivity.currentTab = "";
        OrdersFragment.selectedKey = "";
    }

    @Test
    public void myRefundsTabListsRefundsAndOpensTheDetail() {
        XDYNewMainActivity main = OrdersTab.open("10001");
        // The tab's default sub-page must be attached before the refund entry is clicked.
        TestSupport.waitFor(() -> OrdersTab.page(main, MyOrderFragment.class) != null);
        main.findViewById(R.id.ll_charge_back_order).performClick();
        // The wait needs both the refund page attached and its three rows loaded.
        TestSupport.waitFor(() -> OrdersTab.page(main, ChargeBackFragment.class) != null
                && list(main).getAdapter().getItemCount() == 3);
        RecyclerView list = list(main);
        // A tall, exact measure and layout gives every row a view holder; without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("刘洋", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("电话是空号，无法联系", ((TextView) first.findViewById(R.id.tv_reason)).getText().toString());
        assertEquals("退单成功", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_status)).getText().toString());
        first.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ChargeBackDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page gets the first refund's id, F3001.
        assertEquals("F3001", detail.getStringExtra("id"));
    }

    private static RecyclerView list(XDYNewMainActivity main) {
        // The list is looked up afresh from the refund page and is used only after the wait above
        // has found that page.
        return ((PullLoadMoreRecyclerView) OrdersTab.page(main, ChargeBackFragment.class).findViewById(R.id.rv_list)).getRecyclerView();
    }
}

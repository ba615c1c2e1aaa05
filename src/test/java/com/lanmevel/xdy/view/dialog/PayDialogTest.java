/*
 * Opens PayDialog over RechargeMoneyActivity with a price of 30, a list of usable coupons and one
 * invalid coupon. Choosing a coupon on the discounts page lowers the total and returns to the
 * first page. Closing then finishes the host with result code 1008 and the chosen coupon's
 * position. With no usable coupons the discounts tap stays on page 0, the total stays 30 and
 * position -1 is returned.
 */
package com.lanmevel.xdy.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.mycenter.RechargeMoneyActivity;
import com.lanmevel.xdy.model.response.TicketItem;
import com.lanmevel.xdy.model.response.UseCouponPay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    private RechargeMoneyActivity host;

    @Before
    public void setUp() {
        TestSupport.server();
        host = Robolectric.buildActivity(RechargeMoneyActivity.class).setup().get();
    }

    /**
     * Fills every field the dialog shows; e.g. coupon("C1004", "3", "27") gives minusMoney "-3币"
     * and saleMoney "27", the values read back after it is chosen.
     */
    private static TicketItem coupon(String id, String minus, String saleMoney) {
        TicketItem item = new TicketItem();
        item.setRelationId(id);
        item.setFullMsg("抢单满20币可用");
        item.setMinusNum(minus);
        item.setMinusUnit("币");
        item.setMinusMoney("-" + minus + "币");
        item.setSaleMoney(saleMoney);
        item.setCouponContent("抵扣" + minus + "币");
        item.setStatusMsg("未使用");
        item.setBorderColor("3f86ff");
        item.setBackgroundColor("ffffff");
        return item;
    }

    /**
     * Every dialog gets the same single invalid coupon; only the usable list varies, and the
     * message counts its size.
     */
    private PayDialog show(ArrayList<TicketItem> usable) {
        UseCouponPay pay = new UseCouponPay();
        pay.setUseCouponMsg("有" + usable.size() + "张可用");
        pay.setUseList(usable);
        ArrayList<TicketItem> invalid = new ArrayList<>();
        invalid.add(coupon("C1006", "5", "25"));
        pay.setInvalidList(invalid);
        // The host's support fragment manager is passed in, as the dialog's pages need one.
        PayDialog dialog = new PayDialog(host, R.style.NoBackGroundDialog, host.getSupportFragmentManager());
        // Both amounts are "30"; the price view then shows "30 币".
        dialog.setPayData("30", "30", pay);
        dialog.show();
        // Runs pending main-looper work so the pager and its lists are laid out before views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void chosenCouponReachesTheOpeningScreen() {
        ArrayList<TicketItem> usable = new ArrayList<>();
        usable.add(coupon("C1003", "2", "28"));
        usable.add(coupon("C1004", "3", "27"));
        PayDialog dialog = show(usable);
        ViewPager pager = dialog.findViewById(R.id.vp_content);
        assertEquals("30 币", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());

        // The discounts row switches the pager to page 1, the coupon list.
        dialog.findViewById(R.id.rl_discounts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = dialog.findViewById(R.id.rv_can_use);
        // Position 1 is C1004 (minus 3, sale 27): the pager returns to 0, the discount shows "-3币"
        // and the total "27".
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_ticket_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("-3币", ((TextView) dialog.findViewById(R.id.tv_discount)).getText().toString());
        assertEquals("27", ((TextView) dialog.findViewById(R.id.tv_total_price)).getText().toString());

        // Closing finishes the host with result code 1008 and the chosen position 1 in the result
        // intent.
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(host.isFinishing());
        assertEquals(1008, shadowOf(host).getResultCode());
        // The default -2 differs from every value the dialog is expected to return, so a missing
        // extra cannot pass.
        assertEquals(1, shadowOf(host).getResultIntent().getIntExtra("position", -2));
    }

    @Test
    public void withoutUsableCouponsNothingIsChosen() {
        PayDialog dialog = show(new ArrayList<TicketItem>());
        ViewPager pager = dialog.findViewById(R.id.vp_content);
        // With no usable coupons the discounts tap leaves the pager on page 0.
        dialog.findViewById(R.id.rl_discounts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("30", ((TextView) dialog.findViewById(R.id.tv_total_price)).getText().toString());
        dialog.findViewById(R.id.iv_close).performClick();
        // With nothing chosen, the returned position is -1.
        assertEquals(-1, shadowOf(host).getResultIntent().getIntExtra("position", -2));
    }
}

/*
 * Shows RechargeDialog as a DialogFragment on RechargeMoneyActivity and checks its two coupon
 * pages. Tapping a usable coupon reports "relationId/position/indexMsg" through the click callback
 * and dismisses the dialog. Calling setData on a dialog that is already showing refreshes both
 * pages. Tapping an unusable coupon reports nothing, and the back button then reports the position
 * given to setData and removes the dialog.
 */
package com.lanmevel.xdy.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.mycenter.RechargeMoneyActivity;
import com.lanmevel.xdy.model.response.RechargeAvailableRP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechargeDialogTest {

    private RechargeMoneyActivity host;
    /**
     * Stays null until the callback runs, so a null after a tap means nothing was reported.
     */
    private String chosen;

    @Before
    public void setUp() {
        TestSupport.server();
        host = Robolectric.buildActivity(RechargeMoneyActivity.class).setup().get();
    }

    private static RechargeAvailableRP coupon(String id, boolean available) {
        RechargeAvailableRP rp = new RechargeAvailableRP();
        rp.setRelationId(id);
        rp.setAvailable(available);
        rp.setFullMsg("充值满100元可用");
        rp.setMinusNum("10");
        rp.setMinusUnit("元");
        rp.setStatusMsg(available ? "可用" : "不可用");
        rp.setIndexMsg("减10元");
        return rp;
    }

    private static List<RechargeAvailableRP> list(RechargeAvailableRP... items) {
        List<RechargeAvailableRP> list = new ArrayList<>();
        for (RechargeAvailableRP item : items) {
            list.add(item);
        }
        return list;
    }

    private RechargeDialog show(List<RechargeAvailableRP> usable, List<RechargeAvailableRP> unusable) {
        RechargeDialog dialog = new RechargeDialog();
        // Formats a report as, e.g., "C3/1/减10元" for relationId C3 at position 1.
        dialog.setSelectCouponClick((relationId, position, indexMsg) -> chosen = relationId + "/" + position + "/" + indexMsg);
        // The last argument is -1 here; the second test passes 1, and Back then reports the coupon
        // at position 1.
        dialog.setData(host, usable, unusable, -1);
        // Shown through the host's fragment manager under the tag "coupon"; the idle that follows
        // lets the pages attach.
        dialog.show(host.getSupportFragmentManager(), "coupon");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The coupon list of a page: 0 usable, 1 unusable. */
    private static RecyclerView page(RechargeDialog dialog, int index) {
        // Relies on the child fragment list being in page order: index 0 is the usable page, index
        // 1 the unusable one.
        return dialog.getChildFragmentManager().getFragments().get(index).getView().findViewById(R.id.rv_can_use);
    }

    private static void tap(RecyclerView list, int position) {
        // Clicks the item's ll_ticket_item, then idles the looper so the click's posted work has
        // run.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_ticket_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappedCouponIsReportedAndDialogCloses() {
        RechargeDialog dialog = show(list(coupon("C1", true), coupon("C3", true)), list(coupon("C6", false)));
        tap(page(dialog, 0), 1);
        assertEquals("C3/1/减10元", chosen);
        // getDialog() returns null once the fragment has been dismissed.
        assertNull(dialog.getDialog());
    }

    @Test
    public void listIsUpdatedWhileShownAndUnusableIsIgnored() {
        RechargeDialog dialog = show(list(coupon("C1", true)), list(coupon("C6", false)));
        dialog.setData(host, list(coupon("C1", true), coupon("C3", true)), list(coupon("C6", false), coupon("C7", false)), 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Each page holds one adapter item more than its coupons: 2 usable coupons give 3 items,
        // and 2 unusable coupons give 3.
        assertEquals(3, page(dialog, 0).getAdapter().getItemCount());
        assertEquals(3, page(dialog, 1).getAdapter().getItemCount());

        tap(page(dialog, 1), 0);
        // Tapping an unusable coupon reports nothing and leaves the dialog open.
        assertNull(chosen);
        assertTrue(dialog.getDialog().isShowing());
        View back = dialog.getDialog().findViewById(R.id.iv_back);
        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back reports the coupon at the position given to the latest setData, C3 at position 1.
        assertEquals("C3/1/减10元", chosen);
        // After Back the fragment is no longer added to the host.
        assertFalse(dialog.isAdded());
    }
}

/*
 * Checks the refund detail screen for a refund under review and for a refused refund. setUp resets
 * StubServer and saves user 10001. open() builds the activity with an "id" extra and blocks until
 * the status text is filled, which shows the detail response has been bound. The review test adds
 * its own refund and photo bytes to StubServer.state() before opening, then follows the photo
 * viewer, the cancel confirmation and the resulting status change. The refused test uses refund
 * F3001 from the reset state.
 */
package com.lanmevel.xdy.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.camera.PictureViewFra;
import com.lanmevel.xdy.activity.web.BaseWebViewActivity;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.State;
import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChargeBackDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        Account account = new Account();
        account.setUserId("10001");
        Utility.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    @After
    public void tearDown() {
        ((XNApplication) RuntimeEnvironment.getApplication()).dismissDialog();
    }

    private ChargeBackDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeBackDetailActivity.class).putExtra("id", id);
        ChargeBackDetailActivity screen = Robolectric.buildActivity(ChargeBackDetailActivity.class, intent).setup().get();
        // The status text starts out empty, so a non-empty length means the detail request has
        // completed; any assertion made before this point would race the load.
        TestSupport.waitFor(() -> ((TextView) screen.findViewById(R.id.tv_status)).getText().length() > 0);
        return screen;
    }

    private static String text(ChargeBackDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void refundInReviewShowsItsProofsAndCanBeCancelled() {
        State st = StubServer.state();
        // Builds a new refund in the server state with status "AU", which the screen should show
        // as in review; after cancellation the server sets it to "CA".
        State.Refund refund = new State.Refund();
        refund.id = "F4001";
        refund.userId = "10001";
        refund.orderId = "L0901";
        refund.name = "陈静";
        refund.reason = "客户称未申请贷款";
        refund.status = "AU";
        refund.gmtApply = "2024-05-02 09:00";
        refund.photos.add("refund_F4001_1.jpg");
        // The bytes are stored under the same name that refund.photos lists, so the server can
        // serve files/refund_F4001_1.jpg. Three bytes are enough because the test checks only the
        // URL handed to the viewer, not the image itself.
        st.files.put("refund_F4001_1.jpg", new byte[]{1, 2, 3});
        // The refund is added only after its fields are set, because the screen fetches it by id
        // as soon as it opens.
        st.refunds.add(refund);

        ChargeBackDetailActivity screen = open("F4001");
        assertEquals("审核中", text(screen, R.id.tv_status));
        assertEquals("客户称未申请贷款", text(screen, R.id.tv_reason));
        assertEquals("取消申请", text(screen, R.id.tv_do));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_hint).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_fail).getVisibility());

        GridView photos = screen.findViewById(R.id.gv_photo);
        assertEquals(1, photos.getAdapter().getCount());
        // The grid is not laid out here, so getView builds row 0 directly and the click goes to
        // that row's image view.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.img_ask_photo).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(PictureViewFra.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the full URL, which is the server's baseUrl plus "files/" plus the
        // stored name, inside a serializable list under "helpTopicImage", together with position 0
        // for the tapped photo.
        assertEquals(TestSupport.server().baseUrl() + "files/refund_F4001_1.jpg",
                ((ArrayList<?>) viewer.getSerializableExtra("helpTopicImage")).get(0));
        assertEquals(0, viewer.getIntExtra("position", -1));

        screen.findViewById(R.id.tv_do).performClick();
        // The first click on tv_do opens a confirmation dialog whose own tv_do confirms the
        // cancel; the screen finishes once the cancel request succeeds.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_do).performClick();
        TestSupport.waitFor(() -> screen.isFinishing());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The server changed the same Refund object that was added above, so its new status can be
        // read here directly.
        assertEquals("CA", refund.status);
    }

    @Test
    public void refusedRefundShowsTheConclusionAndOpensHelp() {
        // F3001 is the refund that the list test opens; in the reset state it is refused.
        ChargeBackDetailActivity screen = open("F3001");
        assertEquals("退单失败", text(screen, R.id.tv_status));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_fail).getVisibility());
        assertTrue(text(screen, R.id.tv_result).contains("不符合退单条件"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_hint).getVisibility());
        // In the refused state the same tv_do button opens BaseWebViewActivity, passing the help
        // page URL and its title as extras.
        screen.findViewById(R.id.tv_do).performClick();
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "page/help.html", help.getStringExtra("url"));
        assertEquals("客服与帮助", help.getStringExtra("title"));
    }
}

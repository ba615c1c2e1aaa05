/*
 * Robolectric tests for the refund request screen, opened with the extras the order detail page
 * supplies for order L0901 and user 10001. pickPhoto writes a real PNG and lays out the photo grid
 * so its add button exists. It then goes through the choice dialog and answers the picker with
 * that file's path. Send needs both a reason and a photo. A successful send stores a refund with
 * its uploaded photo, while an existing refund under review for the same order is refused by the
 * server.
 */
package com.lanmevel.xdy.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.camera.DirectoryActivity;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import backend.State;
import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApplyChargeBackTest {

    private ApplyChargeBack screen;

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        Account account = new Account();
        account.setUserId("10001");
        Utility.saveAccount(RuntimeEnvironment.getApplication(), account);
        // the extras the order detail puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyChargeBack.class)
                .putExtra("orderId", "L0901")
                .putExtra("refundCount", "3")
                .putExtra("loanUserId", "U401")
                .putExtra("refundMsg", TestSupport.server().baseUrl() + "page/refund_notice.html");
        screen = Robolectric.buildActivity(ApplyChargeBack.class, intent).setup().get();
    }

    /**
     * Dismisses the application-level dialog so it does not carry over into the next test.
     */
    @After
    public void tearDown() {
        ((XNApplication) RuntimeEnvironment.getApplication()).dismissDialog();
    }

    /** A photo on the device, picked through the add button, the gallery choice and the picker's answer. */
    private void pickPhoto() throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        // A real 40×30 PNG, so the upload has non-empty bytes to send.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        RecyclerView grid = screen.findViewById(R.id.rv_photo);
        // Robolectric does not lay out views by itself; without measure and layout the
        // RecyclerView has no view holders, and position 0 (the add button) would be null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1000);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_add).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.btn_pick_photo).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(DirectoryActivity.class.getName(), picker.getComponent().getClassName());
        // Asserts imageSize 0 and imageMaxCount 6, the limits the screen passes to the picker.
        assertEquals(0, picker.getIntExtra("imageSize", -1));
        assertEquals(6, picker.getIntExtra("imageMaxCount", -1));
        // The picker answers with result code 2 and a "paths" list holding the single photo.
        shadowOf(screen).receiveResult(picker, 2,
                new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(photo.getPath()))));
    }

    @Test
    public void reasonAndPickedPhotoAreSentAsARefund() throws IOException {
        // refundCount "3" from the extras appears in the text as "3次".
        assertTrue(((TextView) screen.findViewById(R.id.tv_changes)).getText().toString().contains("3次"));
        ((EditText) screen.findViewById(R.id.et_reason_content)).setText("客户电话是空号");
        pickPhoto();
        View send = screen.findViewById(R.id.tv_send);
        // Both a reason and a photo are present, so send is enabled.
        assertTrue(send.isEnabled());
        send.performClick();
        TestSupport.waitFor(() -> screen.isFinishing());
        assertEquals("退单申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RefundResult.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // New refunds are appended, so the last entry is the one this send created.
        State.Refund refund = StubServer.state().refunds.get(StubServer.state().refunds.size() - 1);
        assertEquals("L0901", refund.orderId);
        assertEquals("客户电话是空号", refund.reason);
        // The stored refund starts in status "AU", the same status that blocks a second request in
        // the next test.
        assertEquals("AU", refund.status);
        assertEquals(1, refund.photos.size());
        // The photo id must point to a non-empty uploaded file on the server.
        assertTrue(StubServer.state().files.get(refund.photos.get(0)).length > 0);
    }

    @Test
    public void reasonIsRequiredAndARefundInReviewIsRefused() throws IOException {
        pickPhoto();
        View send = screen.findViewById(R.id.tv_send);
        // A photo alone does not enable send; the reason is also required.
        assertFalse(send.isEnabled());
        ((EditText) screen.findViewById(R.id.et_reason_content)).setText("无人接听");
        assertTrue(send.isEnabled());
        // Seeds a refund already under review ("AU") for the same order and user, so the server
        // refuses the new request.
        State.Refund open = new State.Refund();
        open.id = "F4001";
        open.userId = "10001";
        open.orderId = "L0901";
        open.status = "AU";
        open.gmtApply = "2024-05-02 09:00";
        StubServer.state().refunds.add(open);
        send.performClick();
        TestSupport.waitFor(() -> "该订单的退单申请正在审核中".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal, the screen only shows the toast and stays open.
        assertFalse(screen.isFinishing());
    }
}

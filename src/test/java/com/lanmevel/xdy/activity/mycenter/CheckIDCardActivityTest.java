/*
 * Runs the older ID-card screen with every photo taken from the gallery. An early submit is
 * refused with a toast about the missing front photo. Each slot then opens its dialog, picks a
 * cached JPEG and goes through the crop screen. After the third photo, submit is enabled, and the
 * upload finishes the screen with RESULT_OK. The server's record for account 10003 must then name
 * a stored hand-held photo.
 */
package com.lanmevel.xdy.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;

import backend.State;
import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The older ID-card screen, which nothing opens; started as it is, with no extras. */
@RunWith(RobolectricTestRunner.class)
public class CheckIDCardActivityTest {

    /**
     * Server state after reset, read once the upload has finished.
     */
    private State st;

    @Before
    public void setUp() {
        TestSupport.server();
        st = StubServer.reset();
        CertificationActivityTest.login("10003", "13800000003");
    }

    @Test
    public void threePhotosFromGalleryAreSubmitted() throws Exception {
        CheckIDCardActivity cards = Robolectric.buildActivity(CheckIDCardActivity.class).setup().get();
        cards.findViewById(R.id.tv_sub).performClick();
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());

        // The same cache file is rewritten before each pick. The idle lets the crop result's
        // main-thread work finish before the next slot is tapped.
        for (int slot : new int[]{R.id.iv_card_front, R.id.iv_card_back, R.id.iv_photo_with_hand}) {
            cards.findViewById(slot).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
            Intent toGallery = shadowOf(cards).getNextStartedActivity();
            File picked = Images.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.jpg"));
            shadowOf(cards).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            Images.crop(cards);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cards.findViewById(R.id.tv_sub).isEnabled());
        cards.findViewById(R.id.tv_sub).performClick();
        // The upload completes asynchronously, and the screen finishes when it is done.
        TestSupport.waitFor(cards::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        assertNotNull(st.files.get(st.certifications.get("10003").getString("cardHandheld")));
    }
}

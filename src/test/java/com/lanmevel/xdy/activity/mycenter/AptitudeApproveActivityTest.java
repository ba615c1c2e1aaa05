/*
 * Tests the qualification-proof screen for user 10003. Proofs come from the gallery (fromGallery)
 * or the camera, and both routes end in Images.crop. Submit is enabled only once at least two
 * proofs are chosen, and a proof already on the server counts once toward that minimum. After
 * submit, the stub's certification record for 10003 holds file names that key into st.files. The
 * parent CertificationActivity shows 已上传 once it is handed the RESULT_OK.
 */
package com.lanmevel.xdy.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AptitudeApproveActivityTest {

    /**
     * State returned by StubServer.reset, used to seed and read the certifications and files maps.
     */
    private State st;

    @Before
    public void setUp() {
        TestSupport.server();
        st = StubServer.reset();
        // Saves a local account for 10003 without a server login, reusing the certification test's
        // helper.
        CertificationActivityTest.login("10003", "13800000003");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A proof from the gallery through android-crop. */
    private static void fromGallery(Activity activity, int slot) throws Exception {
        // Tapping the slot opens a chooser dialog, and pick-photo starts the gallery intent. That
        // intent is answered with a file URI to a freshly written jpg in the cache dir, and the
        // crop is then completed for the same slot.
        activity.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        Intent toGallery = shadowOf(activity).getNextStartedActivity();
        File picked = Images.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.jpg"));
        shadowOf(activity).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Images.crop(activity);
    }

    @Test
    public void twoProofsAreSavedAndParentShowsUploaded() throws Exception {
        // The proofs screen is opened from a parent in state GO, so toProofs is the intent the
        // parent later receives its result for.
        CertificationActivity parent = Robolectric.buildActivity(CertificationActivity.class,
                new Intent().putExtra("certStatus", "GO")).setup().get();
        parent.findViewById(R.id.rl_aptitude_approve).performClick();
        Intent toProofs = shadowOf(parent).getNextStartedActivity();
        AptitudeApproveActivity proofs = Robolectric.buildActivity(AptitudeApproveActivity.class, toProofs).setup().get();
        TextView submit = proofs.findViewById(R.id.tv_sub);

        fromGallery(proofs, R.id.iv_gongpai);
        // One proof is below the minimum of two. Submit is disabled, but performClick still
        // reaches the listener, which shows the toast.
        assertFalse(submit.isEnabled());
        submit.performClick();
        assertEquals("请选择两种或以上资质证明", ShadowToast.getTextOfLatestToast());

        // the logo photo from the camera
        proofs.findViewById(R.id.iv_logo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        Intent toCamera = shadowOf(proofs).getNextStartedActivity();
        // On the camera route the test writes the image to the output URI the app handed to the
        // camera before answering RESULT_OK.
        Uri output = toCamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme()); // a file address handed to the camera ends the app on Android 7+
        Images.write(output);
        shadowOf(proofs).receiveResult(toCamera, Activity.RESULT_OK, new Intent());
        Images.crop(proofs);
        assertTrue(submit.isEnabled());

        shadowOf(Looper.getMainLooper()).idle(); // the first tap's debounce ends
        submit.performClick();
        TestSupport.waitFor(proofs::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(proofs).getResultCode());
        // iv_gongpai is stored as ownCard and iv_logo as ownLogo, each naming a file the stub
        // received. The untouched postcard slot stays absent.
        JSONObject rec = st.certifications.get("10003");
        assertNotNull(st.files.get(rec.getString("ownCard")));
        assertNotNull(st.files.get(rec.getString("ownLogo")));
        assertNull(rec.getString("ownPostcard"));
        // A RESULT_OK with no data is enough for the parent to mark the proofs uploaded.
        shadowOf(parent).receiveResult(toProofs, Activity.RESULT_OK, null);
        assertEquals("已上传", ((TextView) parent.findViewById(R.id.tv_aptitude_approve)).getText().toString());
    }

    @Test
    public void proofOnServerCountsOnceTowardsTheMinimum() throws Exception {
        // Seeds a card proof already on the server for 10003.
        st.files.put("card.jpg", new byte[]{1});
        JSONObject rec = new JSONObject();
        rec.put("ownCard", "card.jpg");
        st.certifications.put("10003", rec);
        AptitudeApproveActivity proofs = Robolectric.buildActivity(AptitudeApproveActivity.class).setup().get();
        android.view.View card = proofs.findViewById(R.id.iv_gongpai);
        // The card slot getting the aptitude_approve_bg_shape background is the sign that the
        // server record has been loaded.
        TestSupport.waitFor(() -> card.getBackground() != null
                && shadowOf(card.getBackground()).getCreatedFromResId() == R.drawable.aptitude_approve_bg_shape);
        TextView submit = proofs.findViewById(R.id.tv_sub);

        // Replacing the server's card with a new one still counts as one proof. Only a second
        // slot, iv_hetong (stored as ownSignature), enables submit.
        fromGallery(proofs, R.id.iv_gongpai);
        assertFalse(submit.isEnabled());
        fromGallery(proofs, R.id.iv_hetong);
        assertTrue(submit.isEnabled());
        submit.performClick();
        TestSupport.waitFor(proofs::isFinishing);
        JSONObject saved = st.certifications.get("10003");
        // New uploads are stored under names starting with cert_. ownLogo was never chosen and
        // stays null.
        assertTrue(saved.getString("ownCard").startsWith("cert_"));
        assertTrue(saved.getString("ownSignature").startsWith("cert_"));
        assertNull(saved.getString("ownLogo"));
    }
}

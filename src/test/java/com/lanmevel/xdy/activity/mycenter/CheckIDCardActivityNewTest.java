/*
 * Drives the newer ID-card upload screen through its three photo slots, each by a different route,
 * and through a case where the server already holds all three photos. In the first test, the front
 * photo comes from the in-app camera and its preview screen, the back from the gallery and a crop
 * screen, and the hand-held photo from the system camera and a crop. Each result is handed back
 * with receiveResult, in the order the real screens would return. Submit stays disabled until the
 * third photo, then uploads; the server's certification record must name stored files, and the
 * parent screen labels the card row uploaded. The second test preloads a record, so submit enables
 * from server data and finishes without uploading.
 */
package com.lanmevel.xdy.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.camera.MyIDCardActivity;
import com.lanmevel.xdy.activity.camera.PreView;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.view.ClipCamera;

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

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CheckIDCardActivityNewTest {

    /**
     * The stub server's state after reset; the tests seed and read its files and certifications
     * maps directly.
     */
    private State st;

    @Before
    public void setUp() {
        TestSupport.server();
        st = StubServer.reset();
        // Logs in account 10003 through the certification test's helper.
        CertificationActivityTest.login("10003", "13800000003");
        // Storage is reported mounted, so the camera route can use the external storage directory
        // where the shot is placed below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Opens the screen's photo dialog for a slot and taps camera (0) or gallery (1); returns the Intent it starts. */
    private static Intent choose(Activity activity, int slot, int button) {
        activity.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The in-app camera: permission granted, the surface comes up, the shot, PreView's "完成". */
    private static void shootWithInAppCamera(Activity parent, Intent toCamera) throws Exception {
        // The permission callback is called by hand with request code 22 and both permissions
        // granted, and the surface callbacks are invoked directly at 320 by 470, so the camera
        // view passes its create and resize steps before the shot.
        MyIDCardActivity camera = Robolectric.buildActivity(MyIDCardActivity.class, toCamera).setup().get();
        camera.onRequestPermissionsResult(22, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ClipCamera clip = camera.findViewById(R.id.surface_view);
        SurfaceHolder holder = clip.getHolder();
        clip.surfaceCreated(holder);
        clip.surfaceChanged(holder, 0, 320, 470);
        camera.findViewById(R.id.btn_shoot).performClick();
        Intent toPreview = shadowOf(camera).getNextStartedActivity();
        assertEquals(PreView.class.getName(), toPreview.getComponent().getClassName());
        // the shadow camera's picture is empty: the sensor's image is put where the shot was saved
        Images.write(new File(Environment.getExternalStorageDirectory(), "test.jpg"));
        PreView preview = Robolectric.buildActivity(PreView.class, toPreview).setup().get();
        preview.findViewById(R.id.tv_finish).performClick();
        // Results travel back by hand from preview to camera, then from camera to the card screen;
        // the camera must answer with SystemParams.code3001.
        shadowOf(camera).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(SystemParams.code3001, shadowOf(camera).getResultCode());
        shadowOf(parent).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    public void threePhotosUploadAndParentShowsUploaded() throws Exception {
        CertificationActivity parent = Robolectric.buildActivity(CertificationActivity.class,
                new Intent().putExtra("certStatus", "GO")).setup().get();
        parent.findViewById(R.id.rl_card).performClick();
        Intent toCards = shadowOf(parent).getNextStartedActivity();
        CheckIDCardActivityNew cards = Robolectric.buildActivity(CheckIDCardActivityNew.class, toCards).setup().get();
        TextView submit = cards.findViewById(R.id.tv_sub);

        // front: the in-app camera
        Intent toCamera = choose(cards, R.id.iv_card_front, R.id.btn_camera);
        // The front slot's camera intent carries imageType 1.
        assertEquals(1, toCamera.getIntExtra("imageType", 0));
        shootWithInAppCamera(cards, toCamera);

        // back: the gallery, then uCrop
        Intent toGallery = choose(cards, R.id.iv_card_back, R.id.btn_pick_photo);
        // The gallery answers with a file URI in the cache directory; the card screen then starts
        // a crop screen, which Images.crop runs and answers.
        File picked = Images.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"));
        shadowOf(cards).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Images.crop(cards);
        // Only two of the three photos are present, so submit stays disabled.
        assertFalse(submit.isEnabled());

        // hand-held: the system camera, then the square crop
        Intent toSystemCamera = choose(cards, R.id.iv_photo_with_hand, R.id.btn_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toSystemCamera.getAction());
        // The system camera intent carries an output URI; the JPEG is written there before
        // answering RESULT_OK with an empty intent.
        Images.write((Uri) toSystemCamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(cards).receiveResult(toSystemCamera, Activity.RESULT_OK, new Intent());
        Images.crop(cards);
        assertTrue(submit.isEnabled());

        submit.performClick();
        // The upload completes asynchronously, and the screen finishes once it is done.
        TestSupport.waitFor(cards::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        // Each of the three record fields must name a file the server stored.
        for (String photo : new String[]{"cardFront", "cardNegative", "cardHandheld"}) {
            assertNotNull(st.files.get(st.certifications.get("10003").getString(photo)));
        }
        // The card screen's result goes to the parent, which then shows the uploaded label.
        shadowOf(parent).receiveResult(toCards, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("已上传", ((TextView) parent.findViewById(R.id.tv_card)).getText().toString());
    }

    @Test
    public void photosOnServerEnableSubmitAndUnchangedSubmitSendsNothing() {
        // Seeds one-byte files and a record naming them for account 10003 before the screen opens,
        // so its load finds all three photos.
        com.alibaba.fastjson.JSONObject rec = new com.alibaba.fastjson.JSONObject();
        for (String photo : new String[]{"cardFront", "cardNegative", "cardHandheld"}) {
            st.files.put(photo + ".jpg", new byte[]{1});
            rec.put(photo, photo + ".jpg");
        }
        st.certifications.put("10003", rec);
        CheckIDCardActivityNew cards = Robolectric.buildActivity(CheckIDCardActivityNew.class).setup().get();
        TextView submitNow = cards.findViewById(R.id.tv_sub);
        TestSupport.waitFor(submitNow::isEnabled);
        submitNow.performClick();
        // Nothing changed, so submit finishes right away with RESULT_CANCELED; the record still
        // names the seeded file, and no file whose name starts with cert_ was stored.
        assertTrue(cards.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cards).getResultCode());
        assertEquals("cardFront.jpg", st.certifications.get("10003").getString("cardFront"));
        assertFalse(st.files.keySet().stream().anyMatch(name -> name.startsWith("cert_")));
    }
}

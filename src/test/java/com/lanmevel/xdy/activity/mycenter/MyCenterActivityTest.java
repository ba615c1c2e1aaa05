/*
 * Tests the personal center's avatar change. open starts the screen with the same extras the mine
 * tab passes, and the password test also uses it to reach the center. The test picks a gallery
 * picture and runs it through the crop screen. It then waits until the server records a portrait
 * URL for account 10001 under files/portrait_10001 and checks that the stored bytes are not empty.
 */
package com.lanmevel.xdy.activity.mycenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.lanmevel.xdy.MineTestHelper;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.XNApplication;

import backend.State;
import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyCenterActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        MineTestHelper.login("10001", "13800000001");
    }

    /** As MineFragment.openMyCenter starts it. */
    static MyCenterActivity open() {
        // The extras carry the avatar, the nickname and the phone, and the screen displays the
        // phone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCenterActivity.class)
                .putExtra("portrait", "").putExtra("nickname", "王经理").putExtra("mobile", "13800000001");
        return Robolectric.buildActivity(MyCenterActivity.class, intent).setup().get();
    }

    @Test
    public void avatarFromGalleryIsCroppedUploadedAndSaved() throws Exception {
        // the app reaches this screen from the mine tab, whose request has stored the device id
        ((XNApplication) RuntimeEnvironment.getApplication()).getDeviceId(RuntimeEnvironment.getApplication());
        MyCenterActivity center = open();
        assertEquals("13800000001", ((TextView) center.findViewById(R.id.tv_phone)).getText().toString());
        center.findViewById(R.id.rl_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();

        // the gallery hands back a picture, the crop screen writes its square
        IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
        // The gallery pick must be started for a result with request code 9162.
        assertEquals(9162, pick.requestCode);
        File picture = new File(center.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 120 by 120 JPEG is written with the Android Bitmap API and becomes the gallery's
            // answer.
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Images.crop(center);

        final State.Account user = StubServer.state().accountById("10001");
        // The portrait URL is set once the upload completes. The stored file's key is the part
        // after the last slash, so for a URL ending in files/portrait_10001.jpg the key would be
        // portrait_10001.jpg.
        TestSupport.waitFor(() -> user.portrait.startsWith(TestSupport.server().baseUrl() + "files/portrait_10001"));
        String name = user.portrait.substring(user.portrait.lastIndexOf('/') + 1);
        assertTrue(StubServer.state().files.get(name).length > 0);
    }
}

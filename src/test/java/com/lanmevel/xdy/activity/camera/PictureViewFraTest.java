/*
 * Opens PictureViewFra with a two-path list and a start position of 1, under the bundle keys the
 * proof grids use. It checks that the gallery holds both pictures, selects the second and labels
 * it 2/2, and that the back button finishes the screen.
 */
package com.lanmevel.xdy.activity.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.utils.PicGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PictureViewFraTest {

    @Test
    public void showsThePictureTappedAndCloses() {
        // as the proof grids open it
        Bundle bundle = new Bundle();
        bundle.putSerializable("helpTopicImage", new ArrayList<String>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        // position is put as a Serializable Integer, matching how the screen's callers pass it.
        bundle.putSerializable("position", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureViewFra.class).putExtras(bundle);
        PictureViewFra screen = Robolectric.buildActivity(PictureViewFra.class, intent).setup().get();
        // Idling the main looper runs the work posted during setup before the gallery is read.
        ShadowLooper.idleMainLooper();
        PicGallery gallery = screen.findViewById(R.id.pic_gallery);
        assertEquals(2, gallery.getAdapter().getCount());
        assertEquals(1, gallery.getSelectedItemPosition());
        // The label is the 1-based position over the count: index 1 of 2 gives 2/2.
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.tv_img_count)).getText().toString());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}

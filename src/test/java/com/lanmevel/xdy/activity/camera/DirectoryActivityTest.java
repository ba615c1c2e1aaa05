/*
 * Runs both photo pickers against the Images provider. DirectoryActivity groups the provider's
 * paths into folders and opens ShowImageActivity with the tapped folder's paths under data.
 * ShowImageActivity allows imageMaxCount minus imageSize picks and finishes with code 199 and the
 * chosen paths. The folder screen ignores a cancelled result but finishes on 199, passing the
 * paths on with result code 2.
 */
package com.lanmevel.xdy.activity.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DirectoryActivityTest {

    /** The device's image store: two photos in DCIM/Camera, one in Pictures/Screenshots. */
    public static class Images extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column is returned, whatever projection, selection or order is asked
            // for, so the pickers always see these three paths in this order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/b.jpg"});
            cursor.addRow(new Object[]{"/sdcard/Pictures/Screenshots/s.png"});
            // a.jpg comes after b.jpg, and the Camera folder later lists b before a, which shows
            // row order is kept within a folder.
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Registered under MediaStore.AUTHORITY so image queries made through the content resolver
        // reach this provider.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        // External storage is marked mounted before the activity starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void folderThenPhotosAreHandedBackThroughBothPickers() {
        // as the refund form opens it, one photo already chosen there
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectoryActivity.class)
                .putExtra("imageSize", 5).putExtra("imageMaxCount", 6);
        DirectoryActivity folders = Robolectric.buildActivity(DirectoryActivity.class, intent).setup().get();
        GridView folderGrid = folders.findViewById(R.id.main_grid);
        // The folder grid gets its adapter after setup returns, so the test waits for it.
        com.lanmevel.xdy.TestSupport.waitFor(() -> folderGrid.getAdapter() != null);
        // Three paths in two folders: Camera and Screenshots.
        assertEquals(2, folderGrid.getAdapter().getCount());
        // Folder order is not fixed by this test, so the Camera position is found by its title.
        // camera stays -1 if no title matches.
        int camera = -1;
        for (int i = 0; i < 2; i++) {
            TextView title = folderGrid.getAdapter().getView(i, null, folderGrid).findViewById(R.id.tv_group_title);
            if (title.getText().toString().contains("Camera")) {
                camera = i;
            }
        }
        folderGrid.performItemClick(null, camera, camera);
        Intent open = shadowOf(folders).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/b.jpg", "/sdcard/DCIM/Camera/a.jpg"), open.getStringArrayListExtra("data"));

        ShowImageActivity photos = Robolectric.buildActivity(ShowImageActivity.class, open).setup().get();
        GridView photoGrid = photos.findViewById(R.id.child_grid);
        TextView title = ((TitleBarActivity) photos).titleBar.getCenterTextView();
        // The limit is 6 - 5 = 1, so the title starts at 0 chosen out of 1.
        assertEquals("已选择0/1", title.getText().toString());
        View second = photoGrid.getAdapter().getView(1, null, photoGrid);
        // Position 1 is a.jpg, which takes the single free slot. The following tap on position 0,
        // b.jpg, is refused, so the result holds only a.jpg.
        second.findViewById(R.id.iv_child_image).performClick();
        // only one more fits beside the five chosen
        photoGrid.getAdapter().getView(0, null, photoGrid).findViewById(R.id.iv_child_image).performClick();
        assertEquals("已选择1/1", title.getText().toString());
        // The right title text acts as the done button.
        photos.titleBar.getRightTextView().performClick();
        assertTrue(photos.isFinishing());
        assertEquals(199, shadowOf(photos).getResultCode());
        Intent chosen = shadowOf(photos).getResultIntent();
        assertEquals(new ArrayList<>(Arrays.asList("/sdcard/DCIM/Camera/a.jpg")), chosen.getStringArrayListExtra("paths"));

        // backing out of the photos leaves the folders open; done hands the photos on with code 2
        shadowOf(folders).receiveResult(open, android.app.Activity.RESULT_CANCELED, null);
        assertFalse(folders.isFinishing());
        shadowOf(folders).receiveResult(open, 199, chosen);
        assertTrue(folders.isFinishing());
        assertEquals(2, shadowOf(folders).getResultCode());
        // The folder screen's result carries the same paths list it received.
        assertEquals(chosen.getStringArrayListExtra("paths"), shadowOf(folders).getResultIntent().getStringArrayListExtra("paths"));
    }
}

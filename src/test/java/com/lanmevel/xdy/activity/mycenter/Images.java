package com.lanmevel.xdy.activity.mycenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Pictures as a camera, the gallery or a crop screen would leave them. */
final class Images {

    private Images() {
    }

    static byte[] jpeg() throws Exception {
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), jpeg());
        return file;
    }

    /** Plays android-crop's screen for the crop the activity just started (request 6709). */
    static void crop(Activity activity) throws Exception {
        Intent toCrop = shadowOf(activity).getNextStartedActivity();
        Uri out = toCrop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(out.getPath()));
        shadowOf(activity).receiveResult(toCrop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
    }
}

package com.lanmevel.xdy.activity.mycenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanmevel.xdy.TestSupport;
import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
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

    /** The picture a camera app leaves at the output address it was handed. */
    static void write(Uri output) throws Exception {
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            out.write(jpeg());
        }
    }

    /**
     * Runs the crop screen the activity just started (android-crop's or uCrop's), taps its own
     * done button and hands its result back to the activity.
     */
    static void crop(Activity activity) throws Exception {
        Intent toCrop = shadowOf(activity).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(toCrop.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, toCrop).setup().get();
        View done = screen.findViewById(screen instanceof UCropActivity ? android.R.id.button1 : com.soundcloud.android.crop.R.id.btn_done);
        TestSupport.waitFor(() -> {
            done.performClick();
            return screen.isFinishing();
        });
        shadowOf(activity).receiveResult(toCrop, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}

/*
 * Stand-in for the LinkFace OCR SDK's scan screen (com.linkface.idcard.IDCardActivity), which
 * cannot be had here. No camera and no recognition: onCreate shows createOverlayView() and then,
 * on the main looper, finishes with the scan a test has set with setNextScan. With none set it
 * finishes with result code 0 (cancelled). With result code 1 it leaves the card under
 * "com.linkface.card.scanResult" and, when the Intent asks for it, the image bytes under
 * "com.linkface.card.rectifiedImage" in LFIntentTransportData, as the real screen does.
 */
package com.linkface.idcard;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.linkface.ocr.idcard.IDCard;
import com.linkface.utils.LFIntentTransportData;

public class IDCardActivity extends Activity {

    private static final int RESULT_CANCELED_SCAN = 0;
    private static final int RESULT_SCAN_OK = 1;

    private static int nextResultCode = RESULT_CANCELED_SCAN;
    private static IDCard nextCard;
    private static byte[] nextImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View overlay = createOverlayView();
        if (overlay != null) {
            setContentView(overlay);
        }
        final int resultCode;
        final IDCard card;
        final byte[] image;
        synchronized (IDCardActivity.class) {
            resultCode = nextResultCode;
            card = nextCard;
            image = nextImage;
            nextResultCode = RESULT_CANCELED_SCAN;
            nextCard = null;
            nextImage = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (resultCode == RESULT_SCAN_OK) {
                    LFIntentTransportData.getInstance().putData("com.linkface.card.scanResult", card);
                    if (getIntent().getBooleanExtra("com.linkface.card.rectifiedImage", false) && image != null) {
                        LFIntentTransportData.getInstance().putData("com.linkface.card.rectifiedImage", image);
                    }
                }
                setResult(resultCode);
                finish();
            }
        });
    }

    /** The view shown over the camera preview; subclasses supply their own. */
    protected View createOverlayView() {
        return null;
    }

    /**
     * The scan frame: an ID-card shaped rectangle (85.6 x 54) 80% of the screen's shorter side
     * wide, centred on the screen.
     */
    public Rect getCardScanFrame() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int frameWidth = Math.min(width, height) * 4 / 5;
        int frameHeight = frameWidth * 54 / 86;
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    /**
     * For tests: how the next scan ends. resultCode 1 is a recognised card (then card and image,
     * the JPEG bytes of the rectified card, are handed over); 0 cancelled, 2 no camera permission,
     * 3 initialisation failed, 4 scan failed.
     */
    public static synchronized void setNextScan(int resultCode, IDCard card, byte[] image) {
        nextResultCode = resultCode;
        nextCard = card;
        nextImage = image;
    }
}

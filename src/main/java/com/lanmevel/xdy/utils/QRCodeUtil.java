/*
 * Renders a text string as a QR code bitmap with ZXing. The short createQRCode fills in default
 * hints and colours. createQRCodeWithHints does the encoding: it maps each module of the BitMatrix
 * to one of two ARGB colours in a pixel array, then copies that array into a new bitmap.
 */
package com.lanmevel.xdy.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * Defaults are UTF-8 text, error-correction level H, a margin of 2, and black modules on a
     * white background.
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix) {
        return createQRCodeWithHints(content, widthPix, heightPix, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    public static Bitmap createQRCodeWithHints(String content, int widthPix, int heightPix, String character_set, String error_correction, String margin, int color_black, int color_white) {
        Bitmap bitmap = null;
        // Null or empty content returns null before any encoding is done.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hst = null;
            // A negative width or height skips encoding, and the method returns null.
            if (widthPix >= 0 && heightPix >= 0) {
                hst = new Hashtable<EncodeHintType, String>();
                // Each hint is added only when its string is non-empty, so passing an empty string
                // leaves that setting to ZXing's default.
                if (!TextUtils.isEmpty(character_set)) {
                    hst.put(EncodeHintType.CHARACTER_SET, character_set);
                }
                if (!TextUtils.isEmpty(error_correction)) {
                    hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
                }
                if (!TextUtils.isEmpty(margin)) {
                    hst.put(EncodeHintType.MARGIN, margin);
                }
                BitMatrix bti = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
                // Row-major layout: the pixel at (x, y) goes to index y * widthPix + x. With a
                // width of 200, pixel (3, 2) lands at index 403.
                int[] pixels = new int[widthPix * heightPix];
                for (int y = 0; y < heightPix; y++) {
                    for (int x = 0; x < widthPix; x++) {
                        if (bti.get(x, y)) {
                            pixels[y * widthPix + x] = color_black;
                        } else {
                            pixels[y * widthPix + x] = color_white;
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
                return bitmap;
            }
        } catch (WriterException e) {
            // A WriterException is only printed, and the method then returns null.
            e.printStackTrace();
        }
        return bitmap;
    }
}

/*
 * Thin wrappers around the Tiny image compressor. Each method starts an asynchronous compression
 * to a file using default FileCompressOptions and reports back through TinyInterface.onTinyToggle
 * with the output path and a success flag. Tiny's Throwable is never forwarded. The view variants
 * then decode the output file and show it in an ImageView. The Bitmap variant first writes the
 * bitmap to a file through BitmapUtils and compresses that file.
 */
package com.lanmevel.xdy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.lanmevel.xdy.interfaces.TinyInterface;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;

public class TinyUtil {



    /**
     * Returns immediately; the listener and the image view are updated later, when Tiny invokes
     * the callback.
     */
    public static void compressFileIntoView(File file, final ImageView imageView, final TinyInterface listener) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny
                .getInstance()
                .source(file)
                .asFile()
                .withOptions(options)
                .compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile, Throwable t) {
                        // The listener is optional and is told about the result before the image
                        // view changes.
                        if (listener != null) {
                            listener.onTinyToggle(outfile, isSuccess);
                        }
                        // Decoding runs whatever isSuccess says, so on failure the view is given
                        // whatever decodeFile returns for outfile.
                        final Bitmap compressedBitmap = BitmapFactory.decodeFile(outfile);
                        imageView.setImageBitmap(compressedBitmap);
                    }
                });
    }


    /**
     * Same as compressFileIntoView but touches no view; the caller gets only the output path and
     * the success flag.
     */
    public static void compressFile(File file, final TinyInterface listener) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny
                .getInstance()
                .source(file)
                .asFile()
                .withOptions(options)
                .compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile, Throwable t) {
                        if (listener != null) {
                            listener.onTinyToggle(outfile, isSuccess);
                        }
                    }
                });
    }

    /**
     * Same flow as compressFile, but the source is a content or file Uri that Tiny resolves
     * itself.
     */
    public static void compressUri(Uri file, final TinyInterface listener) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny
                .getInstance()
                .source(file)
                .asFile()
                .withOptions(options)
                .compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile, Throwable t) {
                        if (listener != null) {
                            listener.onTinyToggle(outfile, isSuccess);
                        }
                    }
                });
    }


    public static void compressBitmapIntoView(Bitmap bitmap, boolean asPNG, final ImageView imageView, final TinyInterface listener) {

        // The file returned by BitmapUtils.bitmapToFile becomes the compression source; asPNG is
        // passed through to that conversion.
        File file=BitmapUtils.bitmapToFile(bitmap, asPNG);

        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny
                .getInstance()
                .source(file)
                .asFile()
                .withOptions(options)
                .compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile, Throwable t) {
                        if (listener != null) {
                            listener.onTinyToggle(outfile, isSuccess);
                        }
                        final Bitmap compressedBitmap = BitmapFactory.decodeFile(outfile);
                        imageView.setImageBitmap(compressedBitmap);
                    }
                });
    }

}

// Stand-in for Tiny (com.zxy.android:tiny), an image compressor that cannot be had here. Images are
// decoded with BitmapFactory, scaled down and written as JPEG files to the cache dir.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private Application application;

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** Gives the context whose cache dir and content resolver compression uses. */
    public void init(Application application) {
        this.application = application;
    }

    public Source source(File file) {
        return new Source(new Object[]{file});
    }

    public Source source(Uri uri) {
        return new Source(new Object[]{uri});
    }

    /**
     * Only File, Uri and String[] sources exist in this stub; Tiny also takes a single path, a
     * Bitmap, a byte array, an InputStream, a resource id and arrays of these.
     */
    public Source source(String[] paths) {
        return new Source(paths);
    }

    /** Options for file compression; the defaults are used. */
    public static class FileCompressOptions {
        /** JPEG quality of the output. */
        int quality = 76;
        /** The longer side of the output is scaled down to at most this many pixels. */
        int maxSide = 1280;
    }

    /** The images to compress. */
    public class Source {
        private final Object[] sources;

        Source(Object[] sources) {
            this.sources = sources;
        }

        public FileCompressor asFile() {
            return new FileCompressor(sources);
        }
    }

    /** Compresses its sources to JPEG files off the main thread and reports on the main looper. */
    public class FileCompressor {
        private final Object[] sources;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressor(Object[] sources) {
            this.sources = sources;
        }

        public FileCompressor withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        /** compress, for a single source. */
        public void compress(final FileCallback callback) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String outfile = Tiny.this.compress(sources[0], options);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.callback(true, outfile, null);
                            }
                        });
                    } catch (final Throwable t) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.callback(false, null, t);
                            }
                        });
                    }
                }
            });
        }

        /** compress, for a batch of sources. */
        public void compress(final FileBatchCallback callback) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String[] outfiles = new String[sources.length];
                        for (int i = 0; i < sources.length; i++) {
                            outfiles[i] = Tiny.this.compress(sources[i], options);
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.callback(true, outfiles, null);
                            }
                        });
                    } catch (final Throwable t) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.callback(false, null, t);
                            }
                        });
                    }
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Only quality and maxSide shape the output here; Tiny's own file options also set a target
     * size in KB and an output path, which this stub lacks.
     */
    private String compress(Object source, FileCompressOptions options) throws IOException {
        if (application == null) {
            throw new IllegalStateException("Tiny is not initialised: call Tiny.getInstance().init(application)");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not a decodable image: " + source);
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (decodeOptions.inSampleSize * 2) >= options.maxSide) {
            decodeOptions.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(source, decodeOptions);
        if (bitmap == null) {
            throw new IOException("Not a decodable image: " + source);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > options.maxSide) {
            float scale = options.maxSide / (float) longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(application.getCacheDir(), "tiny");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File outfile = File.createTempFile("tiny-", ".jpg", dir);
        OutputStream out = new FileOutputStream(outfile);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, out)) {
                throw new IOException("Cannot write " + outfile);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return outfile.getAbsolutePath();
    }

    private Bitmap decode(Object source, BitmapFactory.Options decodeOptions) throws IOException {
        if (source instanceof File) {
            return BitmapFactory.decodeFile(((File) source).getAbsolutePath(), decodeOptions);
        }
        if (source instanceof String) {
            return BitmapFactory.decodeFile((String) source, decodeOptions);
        }
        Uri uri = (Uri) source;
        InputStream in = application.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        try {
            return BitmapFactory.decodeStream(in, null, decodeOptions);
        } finally {
            in.close();
        }
    }
}

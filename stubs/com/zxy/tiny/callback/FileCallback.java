// Stand-in for Tiny's com.zxy.tiny.callback.FileCallback (called by the app by one-letter names).
package com.zxy.tiny.callback;

public interface FileCallback {
    /** callback: the compressed file's path, or null and the cause on failure. */
    void a(boolean isSuccess, String outfile, Throwable t);
}

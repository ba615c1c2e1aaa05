// Stand-in for Tiny's com.zxy.tiny.callback.FileBatchCallback (called by the app by one-letter
// names).
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    /** callback: the compressed files' paths in source order, or null and the cause on failure. */
    void a(boolean isSuccess, String[] outfile, Throwable t);
}

// Stand-in for Tiny's com.zxy.tiny.callback.FileBatchCallback.
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    /** callback: the compressed files' paths in source order, or null and the cause on failure. */
    void callback(boolean isSuccess, String[] outfile, Throwable t);
}

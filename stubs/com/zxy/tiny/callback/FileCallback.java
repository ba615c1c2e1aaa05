// Stand-in for Tiny's com.zxy.tiny.callback.FileCallback.
package com.zxy.tiny.callback;

public interface FileCallback {
    /** callback: the compressed file's path, or null and the cause on failure. */
    void callback(boolean isSuccess, String outfile, Throwable t);
}

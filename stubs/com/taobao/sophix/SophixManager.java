/*
 * Stand-in for the Sophix hot-fix SDK (com.taobao.sophix.SophixManager), which cannot be had here.
 * The setters keep their values and return this; no patch is ever fetched or loaded.
 * queryAndLoadNewPatch reports "no new patch" (code 6) to the listener on the main looper.
 */
package com.taobao.sophix;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {

    /** The code the listener gets when the query finds no new patch. */
    public static final int CODE_REQ_NOUPDATE = 6;

    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private String aesKey;
    private boolean enableDebug;
    private PatchLoadStatusListener listener;
    private boolean initialized;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application application) {
        this.context = application;
        return this;
    }

    public SophixManager setAppVersion(String version) {
        this.appVersion = version;
        return this;
    }

    public SophixManager setAesKey(String key) {
        this.aesKey = key;
        return this;
    }

    public SophixManager setEnableDebug(boolean enable) {
        this.enableDebug = enable;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener statusListener) {
        this.listener = statusListener;
        return this;
    }

    public void initialize() {
        initialized = true;
    }

    public void queryAndLoadNewPatch() {
        final PatchLoadStatusListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onLoad(0, CODE_REQ_NOUPDATE, "there is not update.", 0);
            }
        });
    }
}

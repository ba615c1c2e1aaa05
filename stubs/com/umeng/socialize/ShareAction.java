/*
 * Stand-in for the Umeng share SDK's share builder (com.umeng.socialize.ShareAction), which cannot
 * be had here. share() reaches no platform and no network: on the main looper it reports
 * onStart(platform) and then the outcome to the callback. The outcome is onCancel unless a test
 * has set another one for the next share with answerNextWithResult() or answerNextWithError().
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** Outcome of the next share only; neither set means cancelled. */
    private static boolean nextSucceeds;
    private static Throwable nextError;

    private final Activity activity;
    private String text;
    private Object media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final boolean succeeds = nextSucceeds;
        final Throwable error = nextError;
        nextSucceeds = false;
        nextError = null;
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(target, error);
                } else if (succeeds) {
                    listener.onResult(target);
                } else {
                    listener.onCancel(target);
                }
            }
        });
    }

    /** For tests: the next share() reports onResult instead of onCancel. */
    public static void answerNextWithResult() {
        nextSucceeds = true;
        nextError = null;
    }

    /** For tests: the next share() reports onError with this throwable instead of onCancel. */
    public static void answerNextWithError(Throwable error) {
        nextSucceeds = false;
        nextError = error;
    }
}

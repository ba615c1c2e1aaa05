/*
 * Stand-in for the Umeng share SDK's entry point (com.umeng.socialize.UMShareAPI), which cannot be
 * had here. No platform app is ever opened, so there is no result to forward and nothing to
 * release.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}

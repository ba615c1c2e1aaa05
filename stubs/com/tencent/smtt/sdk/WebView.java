/*
 * Stand-in for the Tencent X5 web engine's WebView (com.tencent.smtt.sdk.WebView), which cannot be
 * had here (native engine). The code uses it only as the view type in WebChromeClient callbacks;
 * the page itself runs in the platform WebView (BridgeWebView), so this is a plain FrameLayout.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    public WebView(Context context) {
        super(context);
    }
}

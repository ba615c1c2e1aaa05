/*
 * Bridges a Tencent X5 WebView's browser-chrome events to the hosting Android screen. Page titles
 * go to an optional TextView, file-upload requests are parked in static fields on SystemParams and
 * handed to JSBridgeWebActivity's image picker, and geolocation requests are answered through a
 * confirm dialog. The newer onShowFileChooser path stores a Uri[] callback, while the three legacy
 * openFileChooser overloads all funnel into one method that stores a single-Uri callback. A
 * non-null field makes later requests be ignored, so each field has to be reset to null between
 * picks. The remaining callbacks keep the default WebChromeClient behaviour.
 */
package com.lanmevel.xdy.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.lanmevel.xdy.activity.web.JSBridgeWebActivity;
import com.lanmevel.xdy.common.SystemParams;
import com.zh.androidtweak.utils.VLogUtils;

public class JSBridgeWebChromeClient extends WebChromeClient {
    /**
     * Host screen: the file picker is offered only when it is a JSBridgeWebActivity, and it owns
     * the geolocation dialog.
     */
    private Activity activity;

    /**
     * Optional; the two-argument constructor leaves it null, and then titles are only logged.
     */
    private TextView mTvShowTitle;
    private BridgeWebView bridgeWebView;

    public JSBridgeWebChromeClient(Activity activity, BridgeWebView bridgeWebView) {
        this.activity = activity;
        this.bridgeWebView = bridgeWebView;
    }

    public JSBridgeWebChromeClient(Activity activity, TextView mTvShowTitle, BridgeWebView bridgeWebView) {
        this.activity = activity;
        this.mTvShowTitle = mTvShowTitle;
        this.bridgeWebView = bridgeWebView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        VLogUtils.debug("TTT", "title is " + title);
        // The null check covers clients built without a title view.
        if (mTvShowTitle != null) mTvShowTitle.setText(title);
        super.onReceivedTitle(view, title);
    }


    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }


    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onCloseWindow(WebView view) {
        super.onCloseWindow(view);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // For any other host activity nothing is stored and no picker is shown.
        if (activity instanceof JSBridgeWebActivity) {
            // Only one multi-file request is held at a time: while the shared static field still
            // holds an earlier callback, this request's callback is dropped and no picker opens.
            if (SystemParams.filesCallback == null) {
                SystemParams.filesCallback = filePathCallback;
                ((JSBridgeWebActivity) activity).showImagePickerDialog();
            }
        }
        // Returning true tells the WebView that this client handles the chooser, so the default
        // chooser is not shown.
        return true;
    }

    /**
     * Legacy single-file path for older WebView versions; acceptType is received but does not
     * filter the picker. The same one-at-a-time rule applies, on the separate
     * SystemParams.fileCallback field.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (activity instanceof JSBridgeWebActivity) {
            if (SystemParams.fileCallback == null) {
                SystemParams.fileCallback = uploadMsg;
                ((JSBridgeWebActivity) activity).showImagePickerDialog();
            }
        }
    }

    /**
     * Oldest overload, which has no type; it passes an empty type on.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, "");
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        //向上向下兼容
        openFileChooser(valueCallback, acceptType);
    }

    /**
     * Asks the user before location is shared with the page's origin. Each outcome invokes the
     * callback once with retain set to false, so the choice is not remembered and the next request
     * prompts again.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissionsCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(origin)
                .setMessage("请求获取您的位置信息")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing with back or otherwise counts as a denial, so the request is
                        // never left pending.
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }
}

/*
 * Stand-in for the JSBridge library's web view (com.github.lzyzsd.jsbridge.BridgeWebView), which
 * cannot be had here. It is a platform android.webkit.WebView that keeps the registered handlers by
 * name. Its WebViewClient takes the bridge's yy:// messages: "yy://__QUEUE_MESSAGE__/" makes it
 * fetch the page's queue, and "yy://return/_fetchQueue/<JSON array>" carries the page's messages
 * ({handlerName, data, callbackId}); each goes to its handler, and the handler's onCallBack data
 * goes back to the page as {responseId, responseData}. No JavaScript runs under Robolectric (and
 * the page-side bridge script is not injected), so a test delivers a message the way the page
 * would with deliverMessage, or by handing such a yy:// URL to the WebViewClient.
 * The code also gives it the Tencent X5 chrome client: setWebChromeClient(X5 client) adapts the
 * platform callbacks (title, progress, JS dialogs, console, windows, file choosers, geolocation)
 * to it.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";
    private static final String SCHEME = "yy://";
    private static final String QUEUE_HAS_MESSAGE = "yy://__QUEUE_MESSAGE__/";
    private static final String FETCH_QUEUE_RETURN = "yy://return/_fetchQueue/";
    private static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
    private static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient());
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Delivers a message as the page would: the handler registered under handlerName gets data,
     * and what it passes to onCallBack reaches callback. Returns false when no handler has that
     * name (the message is then dropped, as the bridge does).
     */
    public boolean deliverMessage(String handlerName, String data, CallBackFunction callback) {
        // A message with an empty handler name is looked up here under the name "" like any other
        // name. The library instead hands such a message to its default handler.
        BridgeHandler handler = messageHandlers.get(handlerName);
        if (handler == null) {
            Log.w(TAG, "no handler for " + handlerName);
            return false;
        }
        handler.handler(data, callback != null ? callback : new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
            }
        });
        return true;
    }

    /** Takes a yy:// URL from the page; false when the URL is not the bridge's. */
    private boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        String decoded = decode(url);
        if (decoded.startsWith(FETCH_QUEUE_RETURN)) {
            dispatchMessages(decoded.substring(FETCH_QUEUE_RETURN.length()));
        } else if (decoded.startsWith(QUEUE_HAS_MESSAGE)) {
            loadUrl(JS_FETCH_QUEUE);
        }
        return true;
    }

    private void dispatchMessages(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONArray messages;
        try {
            messages = new JSONArray(json);
        } catch (JSONException e) {
            Log.w(TAG, "bad bridge message queue: " + json);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null || message.has("responseId")) {
                // Answers to calls made from Java: none are made here.
                continue;
            }
            final String callbackId = message.optString("callbackId", "");
            String handlerName = message.optString("handlerName", "");
            String data = message.isNull("data") ? null : message.optString("data");
            deliverMessage(handlerName, data, new CallBackFunction() {
                @Override
                public void onCallBack(String responseData) {
                    if (!TextUtils.isEmpty(callbackId)) {
                        respondToPage(callbackId, responseData);
                    }
                }
            });
        }
    }

    private void respondToPage(String callbackId, String responseData) {
        JSONObject response = new JSONObject();
        try {
            response.put("responseId", callbackId);
            response.put("responseData", responseData == null ? JSONObject.NULL : responseData);
        } catch (JSONException e) {
            return;
        }
        final String script = String.format(JS_HANDLE_MESSAGE, escapeForJs(response.toString()));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }

    private static String decode(String url) {
        try {
            return URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }

    private static String escapeForJs(String text) {
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
                .replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /** The WebViewClient that takes the bridge's yy:// messages; every other URL loads as usual. */
    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleBridgeUrl(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleBridgeUrl(request.getUrl().toString());
        }
    }

    /** Hands the platform chrome callbacks on to a Tencent X5 chrome client. */
    public void setWebChromeClient(final com.tencent.smtt.sdk.WebChromeClient client) {
        if (client == null) {
            setWebChromeClient((WebChromeClient) null);
            return;
        }
        // Every callback passed on below gets this separate X5 view, made once here, and not the
        // view that raised the event. The library's BridgeWebView extends only the platform
        // WebView and has no overload that takes an X5 client.
        final com.tencent.smtt.sdk.WebView x5View = new com.tencent.smtt.sdk.WebView(getContext());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                client.onProgressChanged(x5View, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(x5View, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
                return client.onJsAlert(x5View, url, message, jsResult(result));
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result) {
                return client.onJsConfirm(x5View, url, message, jsResult(result));
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, android.webkit.JsResult result) {
                return client.onJsBeforeUnload(x5View, url, message, jsResult(result));
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      final android.webkit.JsPromptResult result) {
                return client.onJsPrompt(x5View, url, message, defaultValue,
                        new com.tencent.smtt.export.external.interfaces.JsPromptResult() {
                            @Override
                            public void confirm(String value) {
                                result.confirm(value);
                            }

                            @Override
                            public void confirm() {
                                result.confirm();
                            }

                            @Override
                            public void cancel() {
                                result.cancel();
                            }
                        });
            }

            @Override
            public boolean onConsoleMessage(final android.webkit.ConsoleMessage consoleMessage) {
                return client.onConsoleMessage(new com.tencent.smtt.export.external.interfaces.ConsoleMessage() {
                    @Override
                    public String message() {
                        return consoleMessage.message();
                    }

                    @Override
                    public String sourceId() {
                        return consoleMessage.sourceId();
                    }

                    @Override
                    public int lineNumber() {
                        return consoleMessage.lineNumber();
                    }
                });
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return client.onCreateWindow(x5View, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onCloseWindow(WebView window) {
                client.onCloseWindow(x5View);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return client.onShowFileChooser(x5View, new com.tencent.smtt.sdk.ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        filePathCallback.onReceiveValue(value);
                    }
                }, new com.tencent.smtt.sdk.WebChromeClient.FileChooserParams() {
                });
            }

            // Legacy file chooser, called by platform WebViews older than onShowFileChooser.
            public void openFileChooser(final android.webkit.ValueCallback<Uri> uploadFile, String acceptType,
                                        String capture) {
                client.openFileChooser(new com.tencent.smtt.sdk.ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        uploadFile.onReceiveValue(value);
                    }
                }, acceptType, capture);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           final GeolocationPermissions.Callback callback) {
                client.onGeolocationPermissionsShowPrompt(origin,
                        new com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback() {
                            @Override
                            public void invoke(String invokeOrigin, boolean allow, boolean retain) {
                                callback.invoke(invokeOrigin, allow, retain);
                            }
                        });
            }
        });
    }

    private static com.tencent.smtt.export.external.interfaces.JsResult jsResult(final android.webkit.JsResult result) {
        return new com.tencent.smtt.export.external.interfaces.JsResult() {
            @Override
            public void confirm() {
                result.confirm();
            }

            @Override
            public void cancel() {
                result.cancel();
            }
        };
    }
}

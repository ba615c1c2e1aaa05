/*
 * Hosts a BridgeWebView that loads the url from the launching intent and lets the page ask for the
 * device location and for images to upload. initData reads the url and title extras, loads the
 * page and installs the chrome client. An upload request travels from a chooser callback through
 * openImagePicker, which shows a WebImagePickWindow, and then to onActivityResult, which returns
 * the picked or captured image. The pending answer sits in filePathCallbacks (Lollipop and later)
 * or filePathCallback (older builds), and each path that answers it sets it to null, so a request
 * is answered only once. The back key and the title bar's left button both go through
 * goBackOrFinish.
 */
package com.lanmevel.xdy.activity.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;

import java.io.File;

public class BaseWebViewActivity extends TitleBarActivity {

    public String url = "";
    public Context context;

    /**
     * Replaced by each openImagePicker call; onActivityResult reads the capture path from the
     * current window, so it has to be set before a capture result arrives.
     */
    private WebImagePickWindow imagePickWindow = null;
    /**
     * Pending answer for onShowFileChooser, with room for one at a time; the page's file input
     * stays blocked until it is answered, even with null.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Pending answer for the legacy openFileChooser variants.
     */
    private ValueCallback<Uri> filePathCallback;
    BridgeWebView webView;
    RelativeLayout imgGone;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.base_web_activity;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initData() {
        context = this;
        webView.setVisibility(View.VISIBLE);
        imgGone.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        // Optional; when it is non-empty, onReceivedTitle shows it in place of the page's own
        // title.
        title = getIntent().getStringExtra("title");
        webView.loadUrl(url);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The chrome client is installed after loadUrl but before control returns to the main
        // loop, so callbacks for this first load still reach it.
        initWebChromeClient();
    }

    @Override
    public void onAfterLayout() {
    }

    @Override
    public void initListener() {
        titleBar.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });
    }

    @Override
    public void onAfterInit() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks the user whether the page at origin may use the location and answers callback with the
     * choice; the answer is not remembered.
     */
    static void askForLocation(Activity activity, final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog cannot be cancelled, so one of the two buttons is the only way out and the
        // callback is always answered for origin.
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
                .setCancelable(false)
                .show();
    }

    protected void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The dialog returns at once; the callback is answered later, when a button is
                // pressed.
                askForLocation(BaseWebViewActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedTitle(WebView view, String mytitle) {
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                } else {
                    setTitle(mytitle);
                }
                super.onReceivedTitle(view, mytitle);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and the window progress scale runs from 0 to
                // 10000, hence the factor: 50 becomes 5000.
                BaseWebViewActivity.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
                super.onProgressChanged(view, newProgress);
            }

            // Legacy file chooser callbacks, invoked by WebView builds without onShowFileChooser
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Stored so that onActivityResult or the picker's dismiss listener can answer it.
                setFilePathCallback(uploadMsg);
                openImagePicker();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                setFilePathCallback(uploadMsg);
                if (acceptType == null || acceptType.length() == 0 || (acceptType != null && acceptType.contains("image/"))) {
                    openImagePicker();
                } else {
                    uploadMsg.onReceiveValue(null);
                    setFilePathCallback(null);
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Same rule as the two-argument variant; capture is not used.
                setFilePathCallback(uploadMsg);
                if (acceptType == null || acceptType.length() == 0 || (acceptType != null && acceptType.contains("image/"))) {
                    openImagePicker();
                } else {
                    uploadMsg.onReceiveValue(null);
                    setFilePathCallback(null);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // An earlier request that is still pending is answered with null first, because
                // there is only one slot and replacing it would leave that request unanswered.
                if (BaseWebViewActivity.this.filePathCallbacks != null) {
                    BaseWebViewActivity.this.filePathCallbacks.onReceiveValue(null);
                    BaseWebViewActivity.this.filePathCallbacks = null;
                }
                BaseWebViewActivity.this.filePathCallbacks = filePathCallbacks;
                // Returns true when the callback will be answered later; if openImagePicker throws
                // ActivityNotFoundException, the slot is cleared and false is returned.
                boolean success = true;
                try {
                    openImagePicker();
                } catch (ActivityNotFoundException e) {
                    BaseWebViewActivity.this.filePathCallbacks = null;
                    success = false;
                }
                return success;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in every case, so the system never finishes the activity on its
        // own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void goBackOrFinish() {
        // Steps back through the web history first; only when there is no history left does the
        // activity close, with a slide-right transition.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_to_right_enter, R.anim.slide_to_right_back);
        }
    }


    public void setFilePathCallback(ValueCallback<Uri> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    protected void openImagePicker() {
        // The content root serves as the parent the popup is shown over.
        View moreView = findContentRoot(this);
        imagePickWindow = new WebImagePickWindow(this);
        //set onDismissListener when haven't launch image pick activity
        imagePickWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Setting this listener replaced the window's own one, so the background is
                // restored here. If neither camera nor gallery was started, the pending callback
                // is answered as cancelled; otherwise onActivityResult answers it.
                imagePickWindow.restoreBackground();
                if (!imagePickWindow.wasLaunched()) {
                    // The SDK level decides which callback slot the WebView used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (filePathCallbacks != null) {
                            filePathCallbacks.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_CANCELED, null));
                            filePathCallbacks = null;
                        }
                    } else {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }
                    }
                }
            }
        });
        imagePickWindow.showAtLocation(moreView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private static View findContentRoot(Activity context) {
        // First child of the android.R.id.content frame, which is the root of the layout set for
        // this activity.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result that is not OK answers and clears the pending callback here, so the
        // request-code branches below find it null and skip it.
        if (resultCode != Activity.RESULT_OK) {
            Log.e("XHChromeWebView", "FileChooser failed," + "result code:" + resultCode + " requestCode" + requestCode);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (filePathCallbacks != null) {
                    filePathCallbacks.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    filePathCallbacks = null;
                }
            } else {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        }
        if (requestCode == WebImagePickWindow.IMAGE_CAPTURE_REQUEST_CODE) {
            // A camera result carries no data; the image is at the path the picker window chose
            // before launching, so it is wrapped in an intent for parseResult.
            Uri uri = Uri.fromFile(new File(imagePickWindow.getImagePath()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (filePathCallbacks != null) {
                    Intent it = new Intent();
                    it.setData(uri);
                    // For RESULT_OK, parseResult yields a one-element array holding the intent's
                    // data Uri.
                    filePathCallbacks.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, it));
                    filePathCallbacks = null;
                }
            } else {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(uri);
                    filePathCallback = null;
                }
            }
        } else if (requestCode == WebImagePickWindow.IMAGE_PICKER_REQUEST_CODE) {
            // Without a result intent, nothing is delivered here.
            if (null == intent) {
                return;
            }
            Uri result = intent.getData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (filePathCallbacks != null) {
                    filePathCallbacks.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    filePathCallbacks = null;
                }
            } else {
                if (result instanceof Uri) {
                    filePathCallback.onReceiveValue((Uri) result);
                    filePathCallback = null;
                }
            }
        }
    }


}

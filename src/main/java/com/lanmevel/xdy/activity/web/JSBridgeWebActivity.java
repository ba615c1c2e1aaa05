/*
 * Hosts a bridge-enabled WebView and answers the named calls the page makes through it: login,
 * certification and screen jumps, sharing, saving an image, hiding the nav bar, and intercepting
 * back. initData reads the intent and checks the network. initListeners then chooses how to load
 * the url, and initTitleBar registers the bridge handlers. Back presses go through handleBack,
 * which can hand control to a callback the page stored earlier. Camera and gallery results reach
 * the page through the static file callbacks in SystemParams, which onActivityResult and
 * resetFileCallbacks answer and then clear.
 */
package com.lanmevel.xdy.activity.web;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lanmevel.library.gjj.utils.FileUtils;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.base.BaseActivity;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.mycenter.IDAuthentication;
import com.lanmevel.xdy.activity.mycenter.RechargeMoneyActivity;
import com.lanmevel.xdy.activity.order.OrderDetailActivity;
import com.lanmevel.xdy.activity.ticket.myTicketActivity;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.databinding.ActivityWebJsBinding;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.model.response.ForWebGetData;
import com.lanmevel.xdy.model.response.JSPushToVC;
import com.lanmevel.xdy.model.response.JSShareBean;
import com.lanmevel.xdy.utils.BitmapUtils;
import com.lanmevel.xdy.utils.FileUtil;
import com.lanmevel.xdy.utils.NetWorkUtils;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.FollowIosToast;
import com.lanmevel.xdy.view.JSBridgeWebChromeClient;
import com.lanmevel.xdy.view.ShareDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/JSBridgeWebActivity")
public class JSBridgeWebActivity extends BaseActivity {

    private ActivityWebJsBinding binding;
    private String url;
    private String title;
    private Context context;
    /**
     * Set from the intent in initData. When true, initListeners treats url as an HTML fragment and
     * loads it with images forced to full width.
     */
    private boolean isHtmlContent = false; //判断是否为html，是否去掉<img标签的自动适应

    /**
     * Destination of the compressed gallery copy. It is rebuilt each time a picker option is
     * chosen.
     */
    private String tempImagePath = "";

    /**
     * Camera output target. It is a file Uri below API 24 and a MediaStore content Uri from API
     * 24, and onActivityResult hands it to the page for request code 2.
     */
    private Uri imageUri;
    /**
     * Final with a constant initialiser, so it can serve as a case label in PermissionListener's
     * switch statements.
     */
    private final int permissionCode = 101;
    private int settingRequestCode = 300;
    /**
     * Callback kept from the page's isBackIntercept call and answered later by handleBack or the
     * close button, not when the call arrives.
     */
    private CallBackFunction backCallback; //h5后退时传递的回调
    /**
     * Written by launchCamera and read by saveCameraImage once the camera returns.
     */
    private File cameraFile = null;
    private boolean isBackIntercepted = false;
    private Map<String, String> headers;
    @Override
    public void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_js);
        context = this;
        String sUA = binding.bridgeWebView.getSettings().getUserAgentString();
        // Appends a marker to the default user agent so the loaded page can tell it is running
        // inside this app.
        binding.bridgeWebView.getSettings().setUserAgentString(sUA + "XDY");

        try {
            // When offline, title and url are never read, so initListeners finds no url and loads
            // nothing.
            if (NetWorkUtils.isNetworkConnected(this)) { //增加网络判断
                title = getIntent().getStringExtra("title");
                isHtmlContent = getIntent().getBooleanExtra("false", false);
                url = getIntent().getStringExtra("url");

                if (!StringUtils.isEmpty(title)) {
                    binding.webActionBar.titleText.setText(title);
                    // With a title from the intent, the chrome client gets no title view, so the
                    // fixed title is not overwritten.
                    binding.bridgeWebView.setWebChromeClient(new JSBridgeWebChromeClient(this, binding.bridgeWebView));
                } else {
                    binding.bridgeWebView.setWebChromeClient(new JSBridgeWebChromeClient(this, binding.webActionBar.titleText, binding.bridgeWebView));//仅当标题为空且为网络加载时采用默认加载的视图
                }

                binding.bridgeWebView.setVisibility(View.VISIBLE);

            } else {
                binding.bridgeWebView.setVisibility(View.GONE);
                // The offline layout's close button finishes the activity, since the hidden
                // WebView offers no other way out.
                binding.netNoLayout.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

        } catch (Exception e) {
            VLogUtils.error(e.getMessage());
            ToastUtils.showToast(context, "您的手机系统可能存在问题");

        }
    }

    @Override
    public void initListeners() {
        //检查是否显示标题
        try {
            // showWebNavBar works as a one-shot flag. A false value hides the bar for this page
            // only, and resetting it to true means the next web page shows the bar again.
            if (!SystemParams.showWebNavBar) {
                binding.webActionBar.rootLayout.setVisibility(View.GONE);
                SystemParams.showWebNavBar = true;
            } else {
                binding.webActionBar.rootLayout.setVisibility(View.VISIBLE);
            }

            // The optional "head" extra is sent as request headers, but only on the loadUrl path.
            headers = (HashMap<String, String>) getIntent().getSerializableExtra("head");
            if (!StringUtils.isEmpty(url)) {
                if (isHtmlContent) {  //直接显示html代码
                    binding.bridgeWebView.loadData(url.replace("<img", "<img height=\"auto\"; width=\"100%\""), "text/html; charset=UTF-8", null);
                } else {
                    //判断是否为html，如果是用加载数据方式loadData，否则用加载网页方式loadUrl
                    if (url.contains("<html>")) {
                        binding.bridgeWebView.loadData(url, "text/html", "utf-8");
                    } else if (url.contains("<") || url.contains(">")) {
                        binding.bridgeWebView.loadData(url.replace("<img", "<img height=\"auto\"; width=\"100%\""), "text/html; charset=UTF-8", null);
                    } else if (url.contains("http") || url.contains("https")) {
                        if (headers != null && headers.size() > 0) {
                            // Headers are attached only when the map is present and non-empty.
                            // Otherwise a plain loadUrl is used.
                            binding.bridgeWebView.loadUrl(url, headers);
                        } else {
                            binding.bridgeWebView.loadUrl(url);
                        }
                    }
                }
            }
        } catch (Exception e) {
            VLogUtils.error(e.getMessage());
        }
    }

    @Override
    public void initTitleBar() {
        binding.webActionBar.backButton.setOnClickListener(JSBridgeWebActivity.this);
        binding.webActionBar.closeButton.setOnClickListener(JSBridgeWebActivity.this);

        //打开微信
        binding.bridgeWebView.registerHandler("goWechat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Starts the launcher activity of a fixed external package in a new task. If
                    // that package is not installed, startActivity throws
                    // ActivityNotFoundException, which is turned into a toast.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    FollowIosToast.myToast("检查到您手机没有安装微信，请安装后使用该功能");
                }


                // The page is answered whether or not the launch succeeded.
                function.onCallBack(null);
            }
        });

        //通知原生提示信息信息
        binding.bridgeWebView.registerHandler("toast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's data is shown as toast text.
                FollowIosToast.myToastWithImg(data, -1);
                function.onCallBack(null);
            }
        });

        //h5获取用户及应用信息
        binding.bridgeWebView.registerHandler("getLogData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Builds the user and app info that the page asks for and returns it as a Gson
                // JSON string. When no account is stored, every user field is sent as an empty
                // string, so the page gets the same keys either way.
                ForWebGetData oo = new ForWebGetData();
                Account account = Utility.getAccount((Context) context);
                if (account != null) {
                    oo.setUserId(account.getUserId());
                    oo.setPhone(account.getMobile());
                    oo.setUnionUserId("");
                } else {
                    oo.setUserId("");
                    oo.setPhone("");
                    oo.setUserFullName("");
                    oo.setUserCardId("");
                    oo.setUnionUserId("");
                }
                oo.setAppChannel(JSBridgeWebActivity.this.app.getAppChannel((Context) JSBridgeWebActivity.this.context));// 渠道号
                oo.setAppVersion(Utility.getAppVersionName(app));// 版本
                // Fixed app name reported to the page, regardless of channel or version.
                oo.setAppName("creditSteward");
                Gson gson = new Gson();
                String oStr = gson.toJson(oo);
                function.onCallBack(oStr);
            }
        });

        //未登录-提醒去登录
        binding.bridgeWebView.registerHandler("toAppLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens login without waiting for a result. The page is answered right away,
                // before the user has logged in.
                Intent login_in = new Intent(context, LoginActivity.class);
                context.startActivity(login_in);
                function.onCallBack(null);
            }
        });
        //关闭webView页面
        binding.bridgeWebView.registerHandler("close", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page is answered after finish() is requested. finish() only schedules the
                // close, so the callback still runs.
                finish();
                function.onCallBack(null);
            }
        });
        //跳转到实名认证界面
        binding.bridgeWebView.registerHandler("jumpCertification", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String certStatus;
                try {
                    // The payload must be a JSON object with a "certStatus" string. If the key is
                    // missing, getString throws JSONException, and the catch still answers the
                    // page with null.
                    JSONObject jsonObject = new JSONObject(data);
                    certStatus = jsonObject.getString("certStatus");
                    if (!TextUtils.isEmpty(data)) {
                        Intent intent = new Intent(context, IDAuthentication.class);
                        intent.putExtra("certStatus", certStatus);
                        context.startActivity(intent);
                        function.onCallBack(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    function.onCallBack(null);
                }
            }
        });
        //隐藏原生navBar
        binding.bridgeWebView.registerHandler("hideNativeNavBar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                binding.webActionBar.rootLayout.setVisibility(View.GONE);
                function.onCallBack(null);
            }
        });
        //原生push跳转页面
        binding.bridgeWebView.registerHandler("pushToVC", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Parsed with fastjson. Only the exact strings "Detail", "Coupon" and "Racharge"
                // open a screen, and any other value, or a missing one, is ignored. The page is
                // answered in every case.
                JSPushToVC jsPushToVC = JSON.parseObject(data, JSPushToVC.class);
                if (jsPushToVC != null && jsPushToVC.getPushToVC() != null) {
                    switch (jsPushToVC.getPushToVC()) {
                        case "Detail":
                            // An order detail is opened only when an order id is supplied. The
                            // relation id is always sent empty.
                            if (!TextUtils.isEmpty(jsPushToVC.getOid())) {
                                Intent intent = new Intent(XNApplication.getTopActivity(), OrderDetailActivity.class);
                                intent.putExtra("loanOrderId", jsPushToVC.getOid());//贷款订单编号
                                intent.putExtra("officerOrderRelationId", "");//关联id
                                context.startActivity(intent);
                            }
                            break;
                        case "Coupon":
                            startActivity(new Intent(context, myTicketActivity.class));
                            break;
                        case "Racharge":
                            startActivity(new Intent(context, RechargeMoneyActivity.class));
                            break;
                        default:
                            break;
                    }
                }
                function.onCallBack(null);
            }
        });
        //原生分享页面
        binding.bridgeWebView.registerHandler("openSharedMenu", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The share dialog opens only if the payload parses to a bean. Its link, image,
                // title and description are passed through as received.
                JSShareBean jsShareBean = com.alibaba.fastjson.JSONObject.parseObject(data, JSShareBean.class);
                if (jsShareBean != null) {
                    ShareDialog shareDialog = new ShareDialog(context);
                    shareDialog.setShareData(jsShareBean.getShareLink(),
                            jsShareBean.getShareImageUrl(),
                            jsShareBean.getShareTitle(),
                            jsShareBean.getShareDesc());
                    shareDialog.show();
                }
                function.onCallBack(null);
            }
        });
        //保存图片
        binding.bridgeWebView.registerHandler("savePhoto", new BridgeHandler() {
            @Override
            public void handler(String imgData, CallBackFunction function) {
                //接收h5发来的图片数据并保存
                BitmapUtils.saveImage(context, imgData, "credit_card");
                function.onCallBack(null);
            }
        });
        //监听h5返回按钮（带参数及非带参数）
        binding.bridgeWebView.registerHandler("isBackIntercept", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    // optBoolean returns false when the key is absent, so a payload without
                    // "isIntercept" turns interception off. The callback is kept and left
                    // unanswered here, so that handleBack can answer it on the next back press.
                    isBackIntercepted = jsonObject.optBoolean("isIntercept");
                    backCallback = function;
                } catch (JSONException e) {
                    VLogUtils.error(e.getMessage());
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                handleBack();
                break;
            case R.id.close:
                // Close honours interception the same way handleBack does, but never steps back
                // through the WebView history.
                if (isBackIntercepted) {
                    isBackIntercepted = false;
                    //执行h5方法
                    if (backCallback != null)
                        backCallback.onCallBack(JSON.toJSONString(""));
                } else {
                    finish();
                }
                break;
        }
    }

    // 检查是否安装SD卡
    public final boolean isExternalStorageMounted() {
        // Warns the user when external storage is not mounted. The picker dialog is offered only
        // when this returns true.
        boolean isSDMounted = android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (!isSDMounted) {
            FollowIosToast.myToast("请插入手机存储卡再使用本功能");
        }
        return isSDMounted;
    }

    //创建选择照片或者拍照dialog
    public void showImagePickerDialog() {
        if (isExternalStorageMounted()) {
            // Item index 0 opens the camera and index 1 opens the gallery. The temp path is then
            // built and its directory created, and getImageUriFromIntent later writes the
            // compressed copy there.
            String[] items = new String[]{"拍照", "相册",};
            new AlertDialog.Builder(this)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                case 0:
                                    openCamera();
                                    break;
                                case 1:
                                    openImagePicker();
                                    break;
                                default:
                                    break;
                            }
                            tempImagePath = Environment.getExternalStorageDirectory().getPath()
                                    + "/fuiou_wmp/temp";
                            // 如果目标文件所在的目录不存在，则创建父目录
                            new File(tempImagePath).mkdirs();
                            tempImagePath += File.separator + "compress.jpg";
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog answers the pending file callback with null.
                            resetFileCallbacks();
                        }
                    })
                    .show();
        }
    }

    private void openCamera() {
        // From API 23, the camera permission is requested at runtime through AndPermission. The
        // rationale is resumed at once, so the request goes ahead without showing an explanation
        // first. PermissionListener continues to launchCamera when the permission is granted.
        if (Build.VERSION.SDK_INT >= 23) { //判断当前版本是否需要动态申请
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                AndPermission.with(this)
                        .requestCode(permissionCode)
                        .permission(new String[]{Manifest.permission.CAMERA})
                        .callback(new PermissionListener())
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                rationale.resume();
                            }
                        }).start();
            } else {
                launchCamera();
            }
        } else {
            launchCamera();
        }
    }

    public class PermissionListener implements com.yanzhenjie.permission.PermissionListener {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case permissionCode:
                    //权限获取成功
                    launchCamera();
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            //失败
            switch (requestCode) {
                case permissionCode:
                    FollowIosToast.myToast("拒绝拍摄权限，将不能上传图片");
                    resetFileCallbacks();
                    break;
            }
            // If the user has permanently denied the permission, only the system settings dialog
            // can grant it, so that dialog is shown under settingRequestCode.
            if (AndPermission.hasAlwaysDeniedPermission(JSBridgeWebActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(JSBridgeWebActivity.this, settingRequestCode).show();
            }
        }
    }


    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera intent is sent only if some activity can handle it and the output file was
        // created. Otherwise the user gets a toast, and the pending file callback is left as it
        // is.
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                cameraFile = FileUtil.createImageFile(this);
            } catch (IOException e) {
                VLogUtils.error(e.getMessage());
            }
            if (cameraFile != null && cameraFile.exists()) {
                int currentapiVersion = Build.VERSION.SDK_INT;
                VLogUtils.debug("currentapiVersion", "currentapiVersion====>" + currentapiVersion);

                // Below API 24 a file Uri can be passed to the camera app. From API 24, exposing a
                // file Uri to another app throws FileUriExposedException, so a MediaStore row is
                // inserted instead and its content Uri is used.
                if (currentapiVersion < 24) { //7.0以下系统
                    imageUri = Uri.fromFile(cameraFile);// 传递路径
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 2);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
                    imageUri = XNApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 2);
                }
            } else {
                FollowIosToast.myToast("图片不存在");
            }
        } else {
            FollowIosToast.myToast("打开相机失败");
        }
    }

    private void saveCameraImage() {
        // From API 24 the image already has a MediaStore row from launchCamera. Only older
        // versions need it inserted after capture, which avoids a duplicate gallery entry.
        if (Build.VERSION.SDK_INT < 24) { //7.0及以上系统已在启动相机时写入媒体库
            insertImageIntoGallery(cameraFile);
        }
    }

    private void insertImageIntoGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    //打开相册
    private void openImagePicker() {
        // Clears any earlier compressed copy at the current temp path before the picker opens.
        FileUtils.deleteFile(new File(tempImagePath));
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 3 sends the result to getImageUriFromIntent in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, null), 3);
    }

    private Uri getImageUriFromIntent(Intent data) {
        String imgPath = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Resolves the picked content Uri to a file path through the DATA column. A null
            // cursor is reported to the user as an unsupported format.
            Cursor actualImageCursor = managedQuery(data.getData(), proj, null, null, null);
            if (actualImageCursor == null) {
                FollowIosToast.myToast("上传的图片仅支持png或jpg格式");
                return null;
            }
            int actual_image_column_index = actualImageCursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            actualImageCursor.moveToFirst();
            imgPath = actualImageCursor.getString(actual_image_column_index);
        } catch (IllegalArgumentException e) {
            VLogUtils.error(e.getMessage());
        }

        // Only .png, .PNG, .jpg and .JPG are accepted. For example, "a.JPG" passes, but "a.jpeg"
        // and "a.Png" are rejected with a toast and return null. An accepted image is compressed
        // into tempImagePath, and that copy's file Uri is returned.
        if (imgPath != null && (imgPath.endsWith(".png") || imgPath.endsWith(".PNG")
                || imgPath.endsWith(".jpg") || imgPath.endsWith(".JPG"))) {
            String fileName = tempImagePath;
            Uri uri = Uri.fromFile(FileUtil.compressImage(imgPath, fileName));
            return uri;
        } else {
            FollowIosToast.myToast("上传的图片仅支持png或jpg格式");
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // RESULT_OK is -1, so this branch runs on success. A cancel (0) falls to
            // resetFileCallbacks.
            if (resultCode < 0) {
                // With no page waiting for a file, the result is dropped.
                if (SystemParams.fileCallback == null && SystemParams.filesCallback == null) {
                    return;
                }
                Uri result = null;
                if (requestCode == 2) {
                    saveCameraImage();
                    result = imageUri;
                } else if (requestCode == 3) {
                    result = getImageUriFromIntent(data);
                }

                // The array-style callback takes priority, and the Uri is wrapped in a one-element
                // array. Both callbacks are then cleared, so one result is delivered only once.
                if (SystemParams.filesCallback != null) {
                    SystemParams.filesCallback.onReceiveValue(new Uri[]{result});
                } else {
                    SystemParams.fileCallback.onReceiveValue(result);
                }

                SystemParams.filesCallback = null;
                SystemParams.fileCallback = null;
            } else {
                resetFileCallbacks();
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            VLogUtils.error(e.getMessage());
            resetFileCallbacks();
        }

    }

    /**
     * Answers whichever file callback is pending with null and clears it. If both are set, only
     * filesCallback is answered and cleared.
     */
    private void resetFileCallbacks() {
        if (SystemParams.filesCallback != null) {
            SystemParams.filesCallback.onReceiveValue(null);
            SystemParams.filesCallback = null;
        } else if (SystemParams.fileCallback != null) {
            SystemParams.fileCallback.onReceiveValue(null);
            SystemParams.fileCallback = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按键返回事件
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (isBackIntercepted || binding.bridgeWebView.canGoBack())) {
            handleBack();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The checks run in priority order: page interception first, then WebView history, then
     * finishing. Interception applies once, because the flag is cleared before the stored callback
     * is called. The page receives the JSON encoding of an empty string.
     */
    public void handleBack() {
        if (isBackIntercepted) {
            isBackIntercepted = false;
            //执行h5方法
            if (backCallback != null)
                backCallback.onCallBack(JSON.toJSONString(""));
        } else if (binding.bridgeWebView.canGoBack()) { //正常返回
            binding.bridgeWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        binding.bridgeWebView.clearHistory();
        if (binding.bridgeWebView != null) {
            // Loads a blank page and clears history, then detaches the WebView from its parent
            // before destroy(), so the view tree no longer holds it.
            binding.bridgeWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            binding.bridgeWebView.clearHistory();

            ((ViewGroup) binding.bridgeWebView.getParent()).removeView(binding.bridgeWebView);
            binding.bridgeWebView.destroy();
        }
        super.onDestroy();
    }
}

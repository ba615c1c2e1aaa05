/*
 * Sends the app's HTTP requests from an Activity and routes each reply to a caller callback, a
 * toast or a login-expired dialog. The four form methods share one pattern: optionally show the
 * application's loading dialog, add common params to the caller's map, sign that map into headers,
 * send through OkHttpUtils, then parse a ResultBean or ResultsBean envelope and branch on its
 * success flag and code. baseUpload and downloadFile instead use a new plain OkHttpClient, whose
 * callbacks run off the UI thread, so their UI work is posted through runOnUiThread.
 * dispatchResult passes the data field of the two Results methods to the caller.
 */
package com.lanmevel.xdy.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.common.Constant;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.interfaces.HttpCallBack;
import com.lanmevel.xdy.interfaces.OnDownloadListener;
import com.lanmevel.xdy.model.response.ResultBean;
import com.lanmevel.xdy.model.response.ResultsBean;
import com.lanmevel.xdy.utils.UIUtils;
import com.lanmevel.xdy.utils.Utility;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp网络请求的工具类
 */
public class OkHttpUtil {
    /**
     * Tag for failure logs; the request param dumps in baseGet and basePost are also logged under
     * it.
     */
    static String errorLogTag = "okHttpError";//请求失败日志标签
    /**
     * Tag for response and success logs in the request methods.
     */
    static String successLogTag = "okHttpSuccess";//请求成功日志标签

    /**
     * get请求的方法
     *
     * @param activity        获取当前的Activity
     * @param url             接口地址
     * @param getParams       参数
     * @param isShowDialog    是否显示loading框
     * @param dataResponseInf 请求结果的回调
     */
    public static void baseGet(final Activity activity, final String url, final Map<String, String> getParams,
                               boolean isShowDialog,
                               final DataResponseInterface dataResponseInf) {
        // The Activity's Application must be an XNApplication; it supplies the loading dialog, the
        // common params and the header signing used below.
        final XNApplication mApplication = (XNApplication) activity.getApplication();
        if (isShowDialog) {
            mApplication.showDialog(-1, true, activity);
        }
        // Common params are written into the caller's map itself, so the caller sees them after
        // this call; it runs before signParams, so the signed headers are computed from the same
        // full map that is sent.
        mApplication.addCommonParams(getParams, mApplication);
        Log.i(errorLogTag,"getParams---------: "+getParams.toString());
        GetBuilder builder = OkHttpUtils.get().headers(mApplication.signParams(getParams)).url(url);
        builder.params(getParams).build().execute(new HttpCallBack() {
            @Override
            public void onResponse(Object response, int id) {
                // The cast relies on HttpCallBack delivering the body as a String.
                String opResponse = (String) response;
                // Replies from the advert list URL go to onSuccess as they are, with no envelope
                // parse and no success check.
                if (url.equals(ConstantURL.ADVE_LIST_URL)) {
                    Log.d(successLogTag, "baseGet-success:" + url);
                    dataResponseInf.onSuccess(opResponse);
                } else {
                    // Other replies are parsed as a ResultBean, whose result decides between
                    // success, login expiry and a business error.
                    ResultBean resultBean = JSONArray.parseObject(opResponse, ResultBean.class);
                    if (resultBean.getResult().isSuccess()) {
                        Log.d(successLogTag, "baseGet-success:" + url);
                        dataResponseInf.onSuccess(opResponse);
                    } else {
                        // A code equal to SystemParams.maxAmount is handled as login expiry: the
                        // expired-login dialog shows the server message, and the caller's onError
                        // is not called and no toast is shown.
                        if (resultBean.getResult().getCode() == SystemParams.maxAmount) {
                            UIUtils.showLoginExpiredDialog(activity, mApplication, resultBean.getResult().getMessage());
                        } else {
                            // Any other failing code gives the caller the raw body first, then
                            // toasts the server message.
                            dataResponseInf.onError(opResponse);
                            ToastUtils.showToast(mApplication,resultBean.getResult().getMessage());
                        }
                    }
                }
                // Here the dialog is dismissed after the callbacks have run; basePost dismisses it
                // before them.
                mApplication.dismissDialog();
                Log.d(successLogTag, "baseGet-opResponse:" + opResponse);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed request the caller's interface gets no call at all; the user only
                // sees a generic network toast, and only while the Activity is not finishing.
                mApplication.dismissDialog();
                if(e!=null&&e.getMessage()!=null){
                    Log.d(errorLogTag, "baseGet-error:" + url+e);
                }
                if (!activity.isFinishing()) {
                    ToastUtils.showToast(mApplication,"网络不稳定，请稍后重试！");
                }
            }
        });
    }

    /**
     * post请求的方法
     *
     * @param activity         获取当前的Activity
     * @param url              接口地址
     * @param getParams       参数
     * @param isShowDialog     是否显示loading框
     * @param dataResponeseInf 请求结果的回调
     */
    public static void basePost(final Activity activity, final String url, final Map<String, String> getParams, boolean isShowDialog, final DataResponseInterface dataResponeseInf) {
        // Same flow as baseGet but sent as a form POST, with no special case for the advert list
        // URL.
        final XNApplication mApplication = (XNApplication) activity.getApplication();
        if (isShowDialog) {
            mApplication.showDialog(-1, true, activity);
        }
        mApplication.addCommonParams(getParams, mApplication);
        Log.i(errorLogTag,"postParams---------: "+getParams.toString());
        PostFormBuilder builder = OkHttpUtils.post().headers(mApplication.signParams(getParams)).url(url);
        builder.params(getParams).build()
                .execute(new HttpCallBack() {
                    @Override
                    public void onResponse(Object response, int id) {
                        String opResponse = (String) response;
                        Log.d(successLogTag, "basePost-opResponse:" + url + opResponse);
                        mApplication.dismissDialog();
                        ResultBean resultBean = JSONArray.parseObject(opResponse, ResultBean.class);
                        if (resultBean.getResult().isSuccess()) {
                            dataResponeseInf.onSuccess(opResponse);
                        } else {
                            // A failing result is split as in baseGet: the login-expiry code shows
                            // the dialog and skips onError, other codes call onError and then
                            // toast.
                            if (resultBean.getResult().getCode() == SystemParams.maxAmount) {
                                UIUtils.showLoginExpiredDialog(activity, mApplication, resultBean.getResult().getMessage());
                            } else {
                                dataResponeseInf.onError(opResponse);
                                ToastUtils.showToast(mApplication,resultBean.getResult().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // As in baseGet, a failed request reaches the user only as a toast and the
                        // caller's interface is not told.
                        mApplication.dismissDialog();
                        if(e!=null&&e.getMessage()!=null){
                            Log.d(errorLogTag, "basePost-error:" + url+e);
                        }
                        if (!activity.isFinishing()) {
                            ToastUtils.showToast(mApplication,"网络不稳定，请稍后重试！");
                        }
                    }
                });
    }

    //使用post传实体类
    public static void basePostResults(final Activity activity, final String url, final Map<String, String> getParams,
                                       boolean isShowDialog,
                                       final DataResponseIsHaveInterface dataResponeseIsHaveInf) {
        // Posts the form like basePost, but the reply is a ResultsBean whose data string is handed
        // to the caller through dispatchResult; no param dump is logged here.
        final XNApplication mApplication = (XNApplication) activity.getApplication();
        if (isShowDialog) {
            mApplication.showDialog(-1, true, activity);
        }
        mApplication.addCommonParams(getParams, mApplication);
        PostFormBuilder builder = OkHttpUtils.post().headers(mApplication.signParams(getParams)).url(url);
        builder.params(getParams).build()
                .execute(new HttpCallBack() {
                    @Override
                    public void onResponse(Object response, int id) {
                        String opResponse = (String) response;
                        mApplication.dismissDialog();
                        Log.d(successLogTag, opResponse);
                        // Any exception from parsing or from the caller's callbacks is caught and
                        // printed. A body that is not a ResultsBean with a result is reported
                        // through onNetworkError, as no answer.
                        ResultsBean resultFatherBean = null;
                        try {
                            resultFatherBean = JSON.parseObject(opResponse, ResultsBean.class);
                            // Example: a body with a successful result and a non-empty data string
                            // reaches parseResponse; the same body with empty data reaches
                            // onFailure instead.
                            if (resultFatherBean.getResult().isSuccess()) {
                                String result = resultFatherBean.getData();
                                Log.e(successLogTag, "basePost-Output:" + opResponse);
                                dispatchResult(dataResponeseIsHaveInf, result, mApplication);
                            } else {

                                if (resultFatherBean.getResult().getCode() == SystemParams.maxAmount) {
                                    UIUtils.showLoginExpiredDialog(activity, mApplication, resultFatherBean.getResult().getMessage());
                                } else {
                                    ToastUtils.showToast(activity,resultFatherBean.getResult().message);
                                }
                                // On business failure onError gets the full raw response. This
                                // happens even after the login-expired dialog is shown, unlike
                                // baseGet and basePost.
                                dataResponeseIsHaveInf.onError(activity, opResponse);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception after the result was parsed, for example one thrown by
                            // the caller's onError or by the dialog code, is only printed and
                            // onNetworkError is not called.
                            if (resultFatherBean == null || resultFatherBean.getResult() == null) {
                                dataResponeseIsHaveInf.onNetworkError(activity);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mApplication.dismissDialog();
                        if(e!=null&&e.getMessage()!=null){
                            Log.d(errorLogTag, "baseGet-error:" + url+e);
                        }
                        if (!activity.isFinishing()) {
                            ToastUtils.showToast(mApplication,"网络不稳定，请稍后重试！");
                        }
                        // Unlike basePost, a failed request also calls onNetworkError, after the
                        // dialog is dismissed and the toast is shown.
                        dataResponeseIsHaveInf.onNetworkError(activity);
                    }
                });
    }


    //使用get传实体类
    public static void baseGetResults(final Activity activity, final String url, final Map<String, String> getParams,
                                      boolean isShowDialog, final DataResponseIsHaveInterface dataResponeseIsHaveInf) {
        // GET counterpart of basePostResults with the same reply handling, including the onError
        // call that follows the login-expired dialog.
        final XNApplication mApplication = (XNApplication) activity.getApplication();
        if (isShowDialog) {
            mApplication.showDialog(-1, true, activity);
        }
        mApplication.addCommonParams(getParams, mApplication);
        GetBuilder builder = OkHttpUtils.get().headers(mApplication.signParams(getParams)).url(url);
        builder.params(getParams).build()
                .execute(new HttpCallBack() {
                    @Override
                    public void onResponse(Object response, int id) {
                        String opResponse = (String) response;
                        mApplication.dismissDialog();
                        Log.d(successLogTag, opResponse);
                        // Declared outside the try so the catch can tell a parse failure, a null
                        // bean or a null result, from an exception raised later.
                        ResultsBean resultFatherBean = null;
                        try {
                            resultFatherBean = JSON.parseObject(opResponse, ResultsBean.class);
                            if (resultFatherBean.getResult().isSuccess()) {
                                String result = resultFatherBean.getData();
                                Log.e(successLogTag, "baseGet-Output:" + opResponse);
                                dispatchResult(dataResponeseIsHaveInf, result, mApplication);
                            } else {
                                if (resultFatherBean.getResult().getCode() == SystemParams.maxAmount) {
                                    UIUtils.showLoginExpiredDialog(activity, mApplication, resultFatherBean.getResult().getMessage());
                                } else {
                                    ToastUtils.showToast(activity,resultFatherBean.getResult().message);
                                }
                                dataResponeseIsHaveInf.onError(activity, opResponse);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (resultFatherBean == null || resultFatherBean.getResult() == null) {
                                dataResponeseIsHaveInf.onNetworkError(activity);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mApplication.dismissDialog();
                        if(e!=null&&e.getMessage()!=null){
                            Log.d(errorLogTag, "baseGet-error:" + url+e);
                        }
                        if (!activity.isFinishing()) {
                            ToastUtils.showToast(mApplication,"网络不稳定，请稍后重试！");
                        }
                        // As in basePostResults, a failed request reaches the caller through
                        // onNetworkError as well as the toast.
                        dataResponeseIsHaveInf.onNetworkError(activity);
                    }
                });
    }

    /**
     * 上传多文件的方法
     *
     * @param activity
     * @param url
     * @param param
     * @param isShowDialog
     * @param dataResponeseInf
     */
    public static void baseUpload(final Activity activity, final String url, final Map<String, Object> param, boolean isShowDialog,
                                  final DataResponseInterface dataResponeseInf) {
        // A new client is built for each upload instead of using OkHttpUtils, so this request
        // carries no signed headers; the common params are added as form fields below instead.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder mBuilder;
        final XNApplication mApplication = (XNApplication) activity.getApplication();
        if (isShowDialog) {
            mApplication.showDialog(-1, true, activity);
        }
        mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        // The common fields go into the caller's map inside one try, so a failing getter stops the
        // later fields but the upload still proceeds; userId is only added when an account exists.
        try {
            if (Utility.getAccount(activity) != null) {
                param.put("userId", Utility.getAccount(activity).getUserId());
            }
            param.put("deviceId", Utility.getDeviceId(activity));
            param.put("phoneType", Utility.getDeviceModel());
            param.put("phoneSystem", "A");
            param.put("phoneVersion", XNApplication.getSystemVersion());
            param.put("version", Utility.getAppVersionName(mApplication));
            param.put("appName", Constant.stewardName);
            param.put("appChannel", mApplication.getAppChannel(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each map entry becomes one multipart part: a File becomes a file part named after the
        // file with no media type, and any other value is sent as the text of its toString().
        Iterator<String> iter = param.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            Object obj = param.get(key);
            if (obj instanceof File) {
                File file = (File) obj;
                mBuilder.addFormDataPart(key, file.getName(), RequestBody.create(null, file));
                continue;
            }
            mBuilder.addFormDataPart(key, obj.toString());
        }
        MultipartBody body = mBuilder.build();
        Request request = new Request.Builder().url(url).post(body).build();
        // The per-call copy of the client sets a 50-second write timeout for the upload. The shared
        // client is left unchanged.
        client.newBuilder().writeTimeout(50, TimeUnit.SECONDS).build().newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // These callbacks run on OkHttp's worker thread, so toasts and the success
                        // callback are posted to the UI thread; the caller's interface gets no
                        // call on failure.
                        mApplication.dismissDialog();
                        if(e!=null&&e.getMessage()!=null){
                            Log.d(errorLogTag, "baseGet-error:" + url+e);
                        }
                        showToastOnUiThread("网络不稳定，请稍后重试！", activity, mApplication);
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        mApplication.dismissDialog();
                        // Only a 2xx status leads to reading and parsing the body; string() reads
                        // the whole body in one go.
                        if (response.isSuccessful()) {
                            final String opResponse = response.body().string();
                            Log.d(successLogTag, "baseUpload-opResponse:" + opResponse);
                            ResultBean resultBean = JSONArray.parseObject(opResponse, ResultBean.class);
                            // No login-expiry check is made here, unlike baseGet; a failing result
                            // only toasts its server message, and this method never calls onError.
                            if (resultBean.getResult().isSuccess()) {// 成功
                                Log.d(successLogTag, "baseUpload-success:" + url);
                                // onSuccess is skipped entirely if the Activity is already
                                // finishing when the reply arrives.
                                if (!activity.isFinishing()) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dataResponeseInf.onSuccess(opResponse);
                                        }
                                    });
                                }
                            } else {
                                showToastOnUiThread(resultBean.getResult().getMessage(), activity, mApplication);
                            }
                        } else {// error occur
                            // The unread body is closed to release the response, then a fixed
                            // upload-failed toast is shown.
                            response.body().close();
                            showToastOnUiThread("上传失败", activity, mApplication);
                        }
                    }

                });
    }

    /**
     * Posts a toast to the UI thread for callers running on OkHttp's worker thread; does nothing
     * once the Activity is finishing, so a closed screen gets no toast.
     */
    private static void showToastOnUiThread(final String message, final Activity activity, final XNApplication application) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.showToast(application,message);
                }
            });
        }
    }


    // 下载文件到指定目录，并在主线程回调进度与结果
    public static void downloadFile(final Activity activity, String url, final String filePath, final String fileName, boolean isShowdialog,
                                    final OnDownloadListener listener) {
        // The optional dialog is dismissed as soon as a response or failure arrives, before the
        // file is streamed, so progress is shown only through the listener.
        final XNApplication mApplication = (XNApplication) activity.getApplication();
        if (isShowdialog) {
            mApplication.showDialog(-1, true, activity);
        }
        // A new client with default settings performs a plain GET with no common params and no
        // signed headers.
        OkHttpClient client = new OkHttpClient();
        //创建一个Request
        final Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request reports onFinish, the same callback a finished download uses;
                // this flow has no separate error callback.
                mApplication.dismissDialog();
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            listener.onFinish();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[4096];
                int len = 0;
                FileOutputStream fos = null;
                mApplication.dismissDialog();
                try {
                    is = response.body().byteStream();
                    // The body stream is taken before the status check, so when a non-2xx status
                    // throws into the catch the finally block still closes it.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength() is -1 when the server sends no length; total then stays
                    // non-positive and no progress is posted, though the file is still written.
                    long total = response.body().contentLength();
                    File file = new File(filePath, fileName);
                    // Any existing file with this name is deleted first, so the downloaded content
                    // replaces it.
                    if (file.exists()) {
                        file.delete();
                    }
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    // Reads up to 4096 bytes at a time and posts one progress value after each
                    // chunk is written.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of the bytes written so far, truncated to an int: for total
                        // 10000 and sum 4096 it gives 40, and after the last chunk sum equals
                        // total and it gives 100.
                        final int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        if (total > 0 && !activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(progress);
                                }
                            });
                        }
                    }
                    // onFinish is posted below only if the Activity is still alive; otherwise the
                    // listener hears nothing even though the file was written.
                    fos.flush();
                    // 下载完成
                    if (!activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinish();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception while reading or writing, or an HTTP error status, is reported
                    // through onFinish. A partly written file is deleted.
                    if (fos != null) {
                        // fos is still null when the failure came before the file was opened, for
                        // example on a non-2xx status, and then any existing file is left
                        // untouched.
                        new File(filePath, fileName).delete();
                    }
                    if (!activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                listener.onFinish();
                            }
                        });
                    }

                } finally {
                    // Both streams are closed separately and close errors are ignored, so one
                    // failing close does not skip the other.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * The data field decides the callback: a non-empty string goes to parseResponse, while null or
     * empty goes to onFailure with that same value.
     */
    private static void dispatchResult(final DataResponseIsHaveInterface dataResponeseIsHaveInf, final String result, final Context context) {
        try {
            if (!TextUtils.isEmpty(result)) {
                dataResponeseIsHaveInf.parseResponse(result);
            } else {
                dataResponeseIsHaveInf.onFailure(result);
            }

        } catch (Exception e) {
            // Exceptions from either callback are printed and swallowed here, so they never reach
            // the catch in the calling Results method and never trigger onNetworkError.
            e.printStackTrace();
        }
    }
}

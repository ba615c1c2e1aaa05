/*
 * An activity that completes WeChat login. The static startWeChatLogin records a random state
 * string and sends a SendAuth request. WeChat then delivers the result Intent here through
 * onCreate or onNewIntent, and handleAuthResult accepts it only if its state equals the recorded
 * one. An accepted code goes to checkWeChatBind, which asks the server whether the WeChat account
 * is bound. If it is, the account is saved and login success is signalled; if not,
 * BindPhoneActivity is opened with the unionId. The two static fields carry the pending request
 * from the static starter to whichever instance receives the result.
 */
package com.lanmevel.xdy.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.activity.base.BaseFragmentActivity;
import com.lanmevel.xdy.activity.login.BindPhoneActivity;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.model.response.WXLoginMsg;
import com.lanmevel.xdy.model.response.WeChatBind;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.RSAUtils;
import com.lanmevel.xdy.utils.Utility;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class WXEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {
    private Context activityContext;
    /**
     * Set to true by startWeChatLogin and required by the state check in handleAuthResult.
     */
    public static boolean waitingForAuth = false;
    /**
     * The state sent with the latest auth request. It is cleared after one matching result, so a
     * redelivered Intent with the same state is not exchanged twice.
     */
    private static String authState;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // 处理返回的微信授权Intent
        handleAuthResult(intent);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        activityContext = this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleAuthResult(intent);
    }

    private void handleAuthResult(Intent intent) {
        app.showDialog(-1, false, this);

        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        // If authState is "0a1b…" and resp.state is the same string, the result is accepted. A
        // missing or different state, or no pending login, leaves stateMatched false.
        boolean stateMatched = waitingForAuth && authState != null && authState.equals(resp.state);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && stateMatched) {
            authState = null;
            checkWeChatBind(resp.code);
        }

        app.dismissDialog();
        // Error codes other than the three cases match nothing here, so the activity stays open.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showToast(this, "授权失败");
                app.dismissDialog();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showToast(this, "取消授权");
                app.dismissDialog();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                //授权中的请求由checkWeChatBind处理
                if (!stateMatched) {
                    app.dismissDialog();
                    finish();
                }
                break;
        }
    }

    public static void startWeChatLogin(Activity context) {
        // Set before the install check, so it stays true even when the method returns early.
        waitingForAuth = true;
        // 发送请求给微信，进行授权
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",
                true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // The request is sent only if WeChat is installed and its supported API level reaches the
        // fixed minimum in this check.
        if (!wxApi.isWXAppInstalled() || wxApi.getWXAppSupportAPI() < 570425345) {
            ToastUtils.showToast(context, "请确认您的微信APP已安装");
            return;
        }

        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Each call overwrites the previous state, so only the response to the latest request can
        // match.
        authState = newAuthState();
        req.state = authState;
        wxApi.sendReq(req);

    }

    /**
     * Builds 32 lowercase hex characters from 16 SecureRandom bytes. The formatter renders a Byte
     * in two hex digits, so -1 becomes "ff" and 10 becomes "0a".
     */
    private static String newAuthState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp baseResp) {

        String result = "";
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "errcode_success";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "errcode_cancel";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "errcode_deny";
                break;
            default:
                result = "errcode_unknown";
                break;
        }
        Log.i("WeiXin", result);
    }

    private void checkWeChatBind(String code) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("code", code);

        OkHttpUtil.baseGetResults(this, ConstantURL.CHECK_WECHAT_BIND_URL, paramsMap, true, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String body) throws JSONException {
                // fastjson maps the body to WeChatBind; loginMsg is read in both branches.
                WeChatBind response = JSONArray.parseObject(body, WeChatBind.class);
                WXLoginMsg loginMsg  = response.getLoginMsg();
                if (response.isHasBind()) {
                    //保存用户信息
                    Account account = new Account();
                    account.setLocation(loginMsg.getLocation());
                    // The phone number arrives RSA-encrypted and is decrypted before it is stored.
                    account.setMobile(RSAUtils.decryptRsa(loginMsg.getPhoneNumber()));
                    account.setNickname(loginMsg.getNickname());
                    account.setPortrait(loginMsg.getPortrait());
                    account.setUserId(loginMsg.getUserId());
                    Utility.saveAccount(activityContext, account);
                    Utility.onLoginSuccess();
                } else {
                    Intent intent = new Intent(WXEntryActivity.this, BindPhoneActivity.class);
                    intent.putExtra("unionId", loginMsg.getUnionid());
                    // The activity finishes right after starting the bind screen.
                    startActivityForResult(intent, 3003);
                    WXEntryActivity.this.finish();
                }
            }

            @Override
            public void onError(Context context, String error) {
                super.onError(context, error);
                WXEntryActivity.this.finish();
            }

            @Override
            public void onNetworkError(Context context) {
                super.onNetworkError(context);
                WXEntryActivity.this.finish();
            }

            // Each failure path here and in onError and onNetworkError ends by finishing this
            // activity.
            @Override
            public void onFailure(String body) {
                ToastUtils.showToast(activityContext, "登录失败");
                WXEntryActivity.this.finish();
            }
        });
    }
}

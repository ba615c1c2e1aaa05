/*
 * Shows the result of a WeChat payment handed back to the app. onPreInit builds the IWXAPI with
 * the app id from Utility and passes the launching intent to handleIntent, which calls back
 * onResp. onNewIntent does the same for an intent delivered to a running instance. onResp maps the
 * error code to one of three outcomes, and showResult updates the title, text and icon, logs an
 * analytics event and, on cancel only, posts the stored order id to the cancel URL.
 */
package com.lanmevel.xdy.wxapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends TitleBarActivity implements
        IWXAPIEventHandler {
    private Context context;
    IWXAPI api;
    /**
     * Package-private so the generated view injector in this package can assign and clear them.
     */
    TextView descView;
    ImageView iconView;
    private XNApplication app;

    /**
     * Package-private because the injector's tv_back click listener calls it.
     */
    void closeActivity() {
        WXPayEntryActivity.this.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onPreInit() {
        context = this;
        app = (XNApplication) getApplicationContext();
        api = WXAPIFactory.createWXAPI(context, Utility.getWxAppId(context));
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest payment result, not
        // the one that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Codes 0, -2, -4 and -5 are the WeChat SDK's success, user cancel, auth denied and
        // unsupported codes. Every code other than 0 and -2 ends in showResult(3). For example,
        // errCode -1 hits the default branch, which logs errStr and shows the failure screen.
        switch (resp.errCode) {
            case 0:
                showResult(1);
                break;
            case -2:
                showResult(2);
                break;
            case -4:
                Log.e("WxErrCode", "ERR_AUTH_DENIED" + String.valueOf(resp.errCode));
                showResult(3);
                break;
            case -5:
                Log.e("WxErrCode", "ERR_UNSUPPORT" + String.valueOf(resp.errCode));
                showResult(3);
                break;
            default:
                Log.e("WxErrCode", String.valueOf(resp.errStr));
                showResult(3);
                break;
        }
    }

    /**
     * @param goTowhat 1充值成功 2取消充值 其它充值失败
     */
    private void showResult(int goTowhat) {
        // 1 is success and 2 is cancel; any other value, 3 as passed from onResp, shows the
        // failure screen.
        switch (goTowhat) {
            case 1:
                UACountUtil.trackEvent("5030121000000", "", "支付成功", context);
                setTitle("成功充值");
                // The amount text is whatever app.initDisplayMetrics() returns, placed between the
                // fixed prefix and the currency unit.
                descView.setText("已成功充值" + app.initDisplayMetrics() + "元");
                iconView.setImageResource(R.drawable.img_emptysucces);
                break;
            case 2:
                UACountUtil.trackEvent("5030121200000", "", "用户取消", context);
                setTitle("用户取消");
                descView.setText("您已取消充值");
                iconView.setImageResource(R.drawable.img_emptydefeat);
                // The order id comes from Utility.getWxOrderId; the response body is ignored
                // because onSuccess is empty.
                Map<String, String> params = new HashMap<>();
                params.put("orderId", Utility.getWxOrderId(context));
                OkHttpUtil.basePost(this, ConstantURL.CANCEL_PAY_URL, params, true, new DataResponseInterface() {
                    @Override
                    public void onSuccess(String response) {

                    }
                });
                break;
            default:
                UACountUtil.trackEvent("5030121100000", "", "支付出错", context);
                setTitle("系统出错");
                descView.setText("充值出现问题，请重试");
                iconView.setImageResource(R.drawable.img_emptyproblem);
        }
    }
}

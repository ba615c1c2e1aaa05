/*
 * Runs an Alipay SDK payment for a prepared order string and reports the outcome by opening the
 * PaySuccessStatus screen. pay starts a background thread that blocks in PayTask.payV2, then posts
 * the result map to handler, whose handleMessage runs on the Looper of the thread that built this
 * object and reads the result status. The activity, order string and amount are fixed at
 * construction and shared by both sides.
 */
package com.lanmevel.xdy.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lanmevel.xdy.activity.order.PaySuccessStatus;

import java.util.Map;

public class AliPayTask {
    private static final int SDK_PAY_FLAG = 1;

    private Activity activity;
    private String orderInfo;
    private String money;

    /**
     * Handler() binds to the constructing thread's Looper, so an AliPayTask must be created on a
     * thread that has one, normally the main thread, for the UI work below to run there.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // A status exactly equal to 9000 opens the screen with type 1 and the amount;
                    // a status containing 6001 uses type 2; anything else opens it with no type
                    // extra and shows a toast chosen by the first listed code the status contains,
                    // with a generic message otherwise. Every branch uses request code 4002, so
                    // the activity's onActivityResult receives it in all cases.
                    String resultStatus = payResult.getResultStatus();
                    Intent intent = new Intent(activity, PaySuccessStatus.class);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        intent.putExtra("money", money);
                        intent.putExtra("type", 1);
                        activity.startActivityForResult(intent, 4002);
                    } else if (resultStatus.contains("6001")) {
                        intent.putExtra("type", 2);
                        activity.startActivityForResult(intent, 4002);
                    } else {
                        activity.startActivityForResult(intent, 4002);
                        if (resultStatus.contains("4000")) {
                            Toast.makeText(activity, "系统异常", Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.contains("4001")) {
                            Toast.makeText(activity, "数据格式不正确", Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.contains("4003")) {
                            Toast.makeText(activity, "该用户绑定的支付宝账户被冻结或不允许支付", Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.contains("4004")) {
                            Toast.makeText(activity, "该用户已解除绑定", Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.contains("4005")) {
                            Toast.makeText(activity, "绑定失败或没有绑定", Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.contains("4006")) {
                            Toast.makeText(activity, "订单支付失败", Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.contains("4010")) {
                            Toast.makeText(activity, "重新绑定账户", Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.contains("6000")) {
                            Toast.makeText(activity, "支付服务正在进行升级操作", Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.contains("7001")) {
                            Toast.makeText(activity, "网页支付失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;

                }
                default:
                    break;
            }
        }
    };

    public AliPayTask(Activity activity, String orderInfo, String money) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.money = money;
    }

    /**
     * 将生成的订单信息进行支付宝支付
     */
    public void pay() {

        // payV2 blocks until the SDK returns, so it runs on a new thread rather than the caller's.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("alipay-sdk", "result = " + result);

                // The result map travels as msg.obj and is cast back to Map<String, String> in
                // handleMessage; SDK_PAY_FLAG is the only what value handled there.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}

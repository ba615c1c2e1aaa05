/*
 * Password-recovery first step. It sends an SMS code to an 11-character phone number and shows a
 * 60-second resend countdown on the get-code view. Once the server accepts the entered code, it
 * opens ResetSecretActivity with the phone and closes. Sending takes two requests in sequence: a
 * PHONE_CHECK_URL post, whose onFailure callback starts the countdown and then issues the
 * FIND_PASS send. The countdown timer is shared by that callback and onDestroy.
 */
package com.lanmevel.xdy.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.network.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class FindPwdActivity extends TitleBarActivity {
    EditText etMobile;
    EditText etCode;
    TextView tvGetCode;
    private Context context;

    /**
     * Runs for 60 s in 1 s ticks, and the label shows whole seconds left, e.g. 59000 ms left gives
     * 59秒后重发. onFinish re-enables the view that sendSmsCode disabled.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {

            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        context = this;
        setTitle("找回密码");
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so that no later tick or finish touches tvGetCode after the
        // activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    void submit() {
        verifyCodeAndNext();
    }

    void requestCode() {
        String mobile = etMobile.getText().toString().trim();
        // Only the length is checked here, so any 11 characters pass.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            ToastUtils.showToast(context, "请输入正确的手机号格式");
        } else {
            sendSmsCode(mobile);
        }
    }

    private void sendSmsCode(final String phoneNumber) {
        Map<String, String> p = new HashMap<>();
        p.put("phoneNumber", phoneNumber);
        p.put("type", "FORGET_PWD");
        // parseResponse is empty; the countdown and the next request run only from onFailure.
        OkHttpUtil.basePostResults(this, ConstantURL.PHONE_CHECK_URL, p, true
                , new DataResponseIsHaveInterface() {
                    @Override
                    public void parseResponse(String response) throws JSONException {
                    }

                    @Override
                    public void onFailure(String response) {
                        tvGetCode.setEnabled(false);
                        countDownTimer.start();
                        sendFindPwdCode();
                    }
                });

    }

    private void sendFindPwdCode() {

        Map<String, String> p = new HashMap<>();
        // Reads the phone from the field again instead of using sendSmsCode's argument.
        p.put("phoneNumber", etMobile.getText().toString().trim());
        p.put("type", "FIND_PASS");
        OkHttpUtil.baseGet(this, ConstantURL.SMS_SEND_URL, p, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showToast(context, "发送成功");
            }
        });
    }


    private void verifyCodeAndNext() {
        final String code = etCode.getText().toString().trim();
        final String phone = etMobile.getText().toString().trim();
        // Uses the same 11-character rule as requestCode. The code itself is only checked for
        // emptiness here and is left to the server to validate.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showToast(context, "请正确填写手机号码");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(context, "请填写短信验证码");
            return;
        }

        Map<String, String> p = new HashMap<>();
        p.put("phoneNumber", phone);
        p.put("type", "FIND_PASS");
        p.put("randomCode", code);
        OkHttpUtil.baseGet(this, ConstantURL.SMS_VALIDATE_URL, p, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent(context, ResetSecretActivity.class);
                // ResetSecretActivity receives the phone under the key mobile, and finish removes
                // this screen from the back stack.
                intent.putExtra("mobile", phone);
                startActivity(intent);
                finish();
            }
        });

    }
}

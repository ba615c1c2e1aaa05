/*
 * Runs the second step of changing the account phone number: the user enters a new number and a
 * picture code, requests an SMS code for that number, then submits the code to bind it. On start
 * it fetches a picture code, and its picToken must arrive before any SMS can be requested. The
 * get-code tap stores the entered number in phoneNumber, starts a sixty-second resend timer and
 * sends the SMS request. The finish tap posts that stored number with the typed code, and the bind
 * request's onFailure callback clears the local account and sends the user to login.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseApplication;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.BitmapUtils;
import com.lanmevel.xdy.utils.Utility;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//修改手机号
public class VerifyNewPhone extends TitleBarActivity {

    //视图由ViewInjector注入
    EditText phoneNumberInput;
    EditText imageCodeInput;
    ImageView imageCodeView;
    EditText codeInput;
    TextView getCodeButton;
    TextView finishButton;

    /**
     * Set only in onClickGetCode, so finish binds the number the code was sent to even if the
     * input was edited afterwards; it stays null until a code has been requested.
     */
    String phoneNumber;

    private Context context;
    private String picToken;

    @Override
    public void initListener() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.verify_now_phone;
    }

    @Override
    public void initData() {
        this.context = this;
        UACountUtil.trackEvent("5030181010141", "", "新手机号绑定页面", context);
        // Fetches the first picture code as soon as the screen opens, which is what fills
        // picToken.
        loadImageCode();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitle() {
        setTitle("修改手机号");
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they no longer write to the button after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    //完成
    void onClickFinish() {
        String verifyCode = codeInput.getText().toString().trim();
        // An empty phoneNumber means no SMS was requested on this screen yet, and that case shows
        // the same toast asking for the code.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verifyCode)) {
            bindNewPhone(verifyCode);
        } else {
            ToastUtils.show(context, "请输入验证码");
        }
    }

    //刷新图形验证码
    void onClickIvCode() {
        loadImageCode();
    }


    /**
     * Counts down 60 seconds in one-second steps; the timer is built with the activity, so it
     * already exists when onDestroy cancels it, even if it was never started.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates, so 45,999 ms left reads as 45.
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that onClickGetCode disabled.
            getCodeButton.setEnabled(true);
            getCodeButton.setText("获取验证码");
        }
    };

    //获取验证码
    void onClickGetCode() {
        String imageCode = imageCodeInput.getText().toString();
        phoneNumber = phoneNumberInput.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNumber)) {
            // picToken is empty until loadImageCode's response arrives, so sending is refused
            // until a picture has loaded.
            if (TextUtils.isEmpty(imageCode) || TextUtils.isEmpty(picToken)) {
                ToastUtils.show(context, "请输入图型验证码");
            } else {
                // The timer starts before the request goes out; sendSmsCode's error callback stops
                // it again.
                countDownTimer.start();
                UACountUtil.trackEvent("5030181010144", "", "获取验证码", context);
                sendSmsCode(imageCode);
                // The button stays disabled for the countdown so it cannot send a second request;
                // only the timer's onFinish enables it again.
                getCodeButton.setEnabled(false);
            }
        } else {
            ToastUtils.show(context, "请输入手机号");
        }
    }

    /**
     * 图型验证码url
     */

    private void loadImageCode() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "UPDATE_PHONE");
        // The response must hold picToken and picCode; a missing key makes getString throw
        // JSONException out of parseResponse.
        OkHttpUtil.baseGetResults(this, ConstantURL.PIC_CODE_URL, params, false, new DataResponseIsHaveInterface() {

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void parseResponse(String response) throws JSONException {
                // Each load replaces picToken, so the SMS request carries the token of the image
                // shown last.
                picToken = new JSONObject(response).getString("picToken");
                String picCode = new JSONObject(response).getString("picCode");
                try {
                    // picCode holds Base64 image data, which is decoded into imageCodeView.
                    BitmapUtils.showBase64Image(picCode, imageCodeView);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 发送短信验证码
     *
     * @param imageCode
     */
    private void sendSmsCode(String imageCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phoneNumber);
        params.put("type", "UPDATE_PHONE");
        params.put("picCode", imageCode);
        // The token is sent with the typed picCode so the answer is matched to the image it was
        // read from.
        params.put("picToken", picToken);
        OkHttpUtil.baseGet(this, ConstantURL.SMS_SEND_NEW_URL, params, false, new DataResponseInterface() {

            @Override
            public void onSuccess(String response) {
                ToastUtils.show(context, "发送成功");
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // 失败时，停止倒计时
                countDownTimer.cancel();
                // cancel does not call onFinish, so calling it here resets the text and enables
                // the button at once instead of leaving it disabled.
                countDownTimer.onFinish();
            }
        });
    }


    //绑定新手机号，之后重新登录
    private void bindNewPhone(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("smsType", "UPDATE_PHONE");
        params.put("randomCode", code);
        // The bind request names the purpose smsType, where the send request uses type.
        params.put("smsChannel", "csofficer");
        OkHttpUtil.basePostResults(this, ConstantURL.UPDATE_PHONE_URL, params, true, new DataResponseIsHaveInterface() {

            @Override
            public void onFailure(String msg) {
                // This callback logs the user out: it clears stored user info and opens login
                // before finishAllExceptRoot runs.
                UACountUtil.trackEvent("5030181010146", "", "完成去登陆", context);
                Utility.clearAccount(context);
                VerifyNewPhone.this.openActivity(LoginActivity.class);
                BaseApplication.finishAllExceptRoot();
                // Checked after finishAllExceptRoot, so it sees whichever activity is on top once
                // that call has run.
                if (BaseApplication.getTopActivity() instanceof XDYNewMainActivity){
                    ((XDYNewMainActivity)BaseApplication.getTopActivity()).showRobTab();
                }
            }

            @Override
            public void parseResponse(String response) throws JSONException {

            }
        });
    }
}

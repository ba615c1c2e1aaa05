/*
 * Runs the first step of changing the phone number: the user confirms the number stored on the
 * account before the new-number screen opens. On start it loads a picture code, and its picToken
 * must be present before an SMS code can be sent to the stored mobile number. Sending starts a
 * sixty-second resend timer. The next-step tap sends the typed code with that same number for
 * checking, and the check's onFailure callback opens VerifyNewPhone.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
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

//修改手机号与验证原手机号
public class VerifyOldPhone extends TitleBarActivity {

    //视图由ViewInjector注入
    TextView tipText;
    EditText codeInput;

    TextView getCodeButton;//获取验证码
    EditText imageCodeInput;
    ImageView imageCodeView;
    private Context context;
    private String picToken;

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.verify_old_phone;
    }

    /**
     * 页面手机号验证
     */
    @Override
    public void initData() {
        this.context = this;
        UACountUtil.trackEvent("5030181010100", "", "手机号验证页面", context);
        loadImageCode();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitle() {
        setTitle("修改手机号");
        // The number shown comes from the stored account; initTitle reads tipText, so the views
        // must be bound before the title is set.
        tipText.setText("更换手机号需要先验证您的手机号" + Utility.getAccount(this).getMobile());
    }

    @Override
    public void onClick(View view) {
    }

    //验证验证码
    void doNext() {
        String code = codeInput.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            // The number is read again from the stored account rather than from any input, so it
            // matches the number getCode sent to.
            verifySmsCode(Utility.getAccount(this).getMobile(), code);
            // Tracked right after the request is issued, whether or not the code later checks out.
            UACountUtil.trackEvent("5030181010140", "", "下一步", context);
        } else {
            ToastUtils.show(context, "请输入验证码");
        }
    }

    /**
     * Bound to the picture code image; tapping it replaces both the image and picToken.
     */
    void getIvCode() {
        loadImageCode();
    }

    /**
     * 图型验证码url
     */

    private void loadImageCode() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "UPDATE_PHONE");
        // A missing picToken or picCode key in the response makes getString throw JSONException
        // from parseResponse.
        OkHttpUtil.baseGetResults(this, ConstantURL.PIC_CODE_URL, params, false, new DataResponseIsHaveInterface() {
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void parseResponse(String response) throws JSONException {
                // Overwritten on every reload, so the SMS request carries the token of the image
                // last shown.
                picToken = new JSONObject(response).getString("picToken");
                String picCode = new JSONObject(response).getString("picCode");
                try {
                    BitmapUtils.showBase64Image(picCode, imageCodeView);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sixty seconds in one-second steps; onTick shows whole seconds left, truncated, so 30,500 ms
     * reads 30.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling keeps pending ticks from touching the button after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    //获取验证码
    void getCode() {
        String imageCode = imageCodeInput.getText().toString();
        // There is no phone check here, because the number comes from the account rather than from
        // input.
        if (TextUtils.isEmpty(imageCode) || TextUtils.isEmpty(picToken)) {
            ToastUtils.show(context, "请输入图型验证码");
        } else {
            // Started before sending so the countdown begins at once; the error callback stops it.
            countDownTimer.start();
            UACountUtil.trackEvent("5030181010120", "", "获取验证码", context);
            String phone = Utility.getAccount(this).getMobile();
            sendSmsCode(phone, imageCode);
            // Stays disabled until onFinish runs, either at the end of the countdown or straight
            // away from onError.
            getCodeButton.setEnabled(false);
        }
    }

    /**
     * 发送短信验证码
     *  @param phone
     * @param imageCode
     */
    private void sendSmsCode(String phone, String imageCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phone);
        params.put("type", "UPDATE_PHONE");
        params.put("picCode", imageCode);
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
                // cancel alone would leave the button disabled with countdown text, so onFinish is
                // called directly to restore it.
                countDownTimer.onFinish();
            }
        });
    }


    /**
     * 验证码验证
     *
     * @param phone
     * @param code
     */
    private void verifySmsCode(String phone, String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phone);
        params.put("randomCode", code);
        params.put("type", "UPDATE_PHONE");
        params.put("smsChannel", "csofficer");
        OkHttpUtil.baseGetResults(this, ConstantURL.SMS_VALIDATE_NEW_URL, params, true, new DataResponseIsHaveInterface() {

            @Override
            public void onFailure(String msg) {
                // The new-phone screen opens from the onFailure callback, and this activity is not
                // finished, so it stays on the back stack.
                VerifyOldPhone.this.openActivity(VerifyNewPhone.class);
            }

            @Override
            public void parseResponse(String response) throws JSONException {

            }
        });
    }
}

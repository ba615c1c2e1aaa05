/*
 * Links a phone number to an account identified by the unionId passed in the Intent. Tapping the
 * code button checks the number, starts a 60-second countdown and asks the server to send an SMS
 * code. The reply sets isRegister, which decides whether the password row is shown, what the
 * submit button needs and whether bindWeChat posts a LOGIN or a REGISTER request. Three text
 * watchers enable or disable the submit button after each edit. A successful bind decrypts the
 * returned phone number, stores the account and user id, and reports a successful login.
 */
package com.lanmevel.xdy.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.web.JSBridgeWebActivity;
import com.lanmevel.xdy.interfaces.AlertDialogOneInterface;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.model.response.ResultsBean;
import com.lanmevel.xdy.model.response.WXLoginMsg;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.RSAUtils;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.ClearEditTextUtil.ClearEditText;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:绑定手机
 */
public class BindPhoneActivity extends TitleBarActivity {

    /**
     * Package-private so BindPhoneActivity$$ViewInjector can assign these views; they stay null
     * until it has run.
     */
    ClearEditText phoneEditText;
    ClearEditText verificationEditText;
    TextView getCodeView;
    EditText passwordEditText;
    TextView submitView;
    ImageView eyesView;
    LinearLayout passwordLayout;

    /**
     * True means the next tap on the eye icon shows the password as plain text; each tap flips it.
     */
    private boolean passwordVisible = true;
    /**
     * Set only by the SMS code reply: false when the server answers "LOGIN", true for any other
     * code. It stays false if submit is tapped before a reply arrives, so bindWeChat then sends a
     * LOGIN request.
     */
    private boolean isRegister;
    /**
     * Read from the "unionId" Intent extra; the code button will not go on while it is null or
     * empty.
     */
    private String unionId;
    /**
     * These three hold the trimmed field values taken in onClick, and sendSmsCode and bindWeChat
     * read them.
     */
    private String phoneNumber;
    private String randomCode;
    private String password;
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.bind_phone_activity;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        context = this;
        unionId = getIntent().getStringExtra("unionId");
        submitView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        eyesView.setOnClickListener(this);
        UACountUtil.trackEvent("5041100000000", "", "绑定手机页面", context);
    }

    @Override
    public void initListener() {

        phoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (isRegister) {

                }

                // Enabled only for an 11-character phone field, a non-empty code and, when
                // registering, a password of 6 to 18 characters. For example, 11 digits, code
                // "1234" and password "abc12" (5 characters) leave it disabled when registering
                // but enabled when logging in.
                if (phoneEditText.length() != 11
                        || verificationEditText.getText().length() <= 0
                        || !isInputValid()) {
                    submitView.setEnabled(false);
                    submitView.setBackground(getResources().getDrawable(R.drawable.rect_coners2_b8b8b8_shape));
                } else {
                    submitView.setEnabled(true);
                    submitView.setBackground(getResources().getDrawable(R.drawable.rect_corner2_ffff9f69_shape));
                }
            }
        });

        verificationEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every watcher repeats the same check, because any of the three fields can be the
                // last one edited.
                if (phoneEditText.length() != 11
                        || verificationEditText.getText().length() <= 0
                        || !isInputValid()) {
                    submitView.setEnabled(false);
                    submitView.setBackground(getResources().getDrawable(R.drawable.rect_coners2_b8b8b8_shape));
                } else {
                    submitView.setEnabled(true);
                    submitView.setBackground(getResources().getDrawable(R.drawable.rect_corner2_ffff9f69_shape));
                }
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Editing the password also rechecks the button, since its length counts while
                // isRegister is true.
                if (phoneEditText.length() != 11
                        || verificationEditText.getText().length() <= 0
                        || !isInputValid()) {
                    submitView.setEnabled(false);
                    submitView.setBackground(getResources().getDrawable(R.drawable.rect_coners2_b8b8b8_shape));
                } else {
                    submitView.setEnabled(true);
                    submitView.setBackground(getResources().getDrawable(R.drawable.rect_corner2_ffff9f69_shape));
                }
            }
        });

        eyesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the flag is true this shows plain text with the open-eye icon; otherwise it
                // shows masked text with the closed-eye icon.
                if (passwordVisible) {
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyesView.setImageResource(R.drawable.eye_open);
                } else {
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyesView.setImageResource(R.drawable.eye_close);
                }

                passwordVisible = !passwordVisible;
                // Puts the cursor back at the end of the text after the transformation changes.
                passwordEditText.setSelection(passwordEditText.getText().length());

            }
        });
    }

    @Override
    public void initView() {

        setTitle("绑定手机");
    }


    @Override
    public void onClick(View view) {
        if (view == getCodeView) {
            phoneNumber = this.phoneEditText.getText().toString().trim();
            // The trimmed number must be exactly 11 characters and unionId must be present; a
            // missing unionId also shows the phone format toast.
            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11 || TextUtils.isEmpty(unionId)) {
                ToastUtils.showToast(context, "手机号格式不正确");
                return;
            }
            // Disabling the button and starting the countdown before the request stops a second
            // send while the first is pending; onError and onFinish enable it again.
            getCodeView.setEnabled(false);
            countDownTimer.start();
            UACountUtil.trackEvent("5041101000000", "", "获取验证码", context);
            sendSmsCode();

        } else if (view == submitView) {

            phoneNumber = this.phoneEditText.getText().toString().trim();   //用户名
            randomCode = this.verificationEditText.getText().toString().trim();  // 验证码
            password = this.passwordEditText.getText().toString().trim(); //密码

            // Submit checks the trimmed phone number and code again; it asks for a password only
            // when registering, and both paths go through bindWeChat, which picks LOGIN or
            // REGISTER from isRegister.
            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                ToastUtils.showToast(context, "输入的手机号有误");
                return;
            }
            if (TextUtils.isEmpty(randomCode)) {
                ToastUtils.showToast(context, "请输入验证码");
                return;
            }
            if (isRegister) {
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(context, "请输入密码");
                    return;
                }
                bindWeChat();
            } else {
                bindWeChat();
            }
        }
    }

    /**
     * //是否可以提交
     */
    private boolean isInputValid() {
        // When registering, the length must be 6 to 18 inclusive, so 5 and 19 fail while 6 and 18
        // pass; in login mode the password is not checked.
        if (isRegister) {
            if (passwordEditText.getText().length() < 6
                    || passwordEditText.getText().length() > 18) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {

        Map<String, String> map = new HashMap<>();
        // Query for the SMS request: the unionId and number, plus a fixed app name and the
        // "BIND_PHONE" type.
        map.put("unionId", unionId);
        map.put("appName", "csofficer");
        map.put("phoneNumber", phoneNumber);
        map.put("type", "BIND_PHONE");

        OkHttpUtil.baseGetResults(this, ConstantURL.BIND_WECHAT_SMS_URL, map, true, new DataResponseIsHaveInterface() {

            @Override
            public void parseResponse(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("code");
                // "LOGIN" hides the password row and any other code shows it; the submit button is
                // not rechecked here and changes only on the next edit in one of the three fields.
                if (code.equals("LOGIN")) {
                    //直接登录
                    isRegister = false;
                    passwordLayout.setVisibility(View.GONE);
                } else {
                    //注册;
                    isRegister = true;
                    passwordLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onError(Context context, String error) {
                // Stops the countdown and returns the button to its first text and colour so the
                // user can ask for a code again.
                countDownTimer.cancel();
                getCodeView.setEnabled(true);
                getCodeView.setText("获取验证码");
                getCodeView.setTextColor(ContextCompat.getColor(context, R.color.blue_3f86ff));
                // The error body is parsed as a ResultsBean, and its result message is shown in a
                // one-button dialog whose confirm action does nothing.
                AlertDialogUtil.getInstance().customDialogOne(context, null, JSONArray.parseObject(error, ResultsBean.class).getResult().getMessage(), "我知道了", false, new AlertDialogOneInterface() {

                    @Override
                    public void onConfirm(Object o) {

                    }
                });
            }

        });
    }

    /**
     * 给已经存在的微信账号绑定手机号
     */
    private void bindWeChat() {

        Map<String, String> map = new HashMap<>();

        // The password is sent only with REGISTER; the unionId, number, type and SMS code go in
        // both cases.
        if (!isRegister) {
            map.put("code", "LOGIN");
        } else {
            map.put("code", "REGISTER");
            map.put("password", password);
        }

        map.put("unionId", unionId);
        map.put("phoneNumber", phoneNumber);
        map.put("type", "BIND_PHONE");
        map.put("randomCode", randomCode);

        OkHttpUtil.basePostResults(this, ConstantURL.BIND_WECHAT_URL, map, true, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String result) throws JSONException {
                UACountUtil.trackEvent("5041101010000", "", "绑定", context);
                // The reply is mapped to WXLoginMsg, and its phone number comes RSA-encrypted, so
                // RSAUtils.decryptRsa decrypts it before it is stored.
                WXLoginMsg wxLoginMsg = JSONArray.parseObject(result, WXLoginMsg.class);
                Account account = new Account();
                account.setLocation(wxLoginMsg.getLocation());   //设置归属地
                account.setMobile(RSAUtils.decryptRsa(wxLoginMsg.getPhoneNumber()));   //手机号
                account.setNickname(wxLoginMsg.getNickname());  //昵称
                account.setPortrait(wxLoginMsg.getPortrait());  //头像
                account.setUserId(wxLoginMsg.getUserId());   //id
                // The account and the user id are both saved before Utility.onLoginSuccess runs.
                Utility.saveAccount(context, account);
                ToastUtils.showToast(context, "登录成功");
                Utility.saveUserId(context, wxLoginMsg.getUserId());
                Utility.onLoginSuccess();
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }


    /**
     * Package-private so BindPhoneActivity$$ViewInjector can call it from the agreement link's
     * listener; opens JSBridgeWebActivity with the page address in the "url" extra.
     */
    void openServiceAgreement() {
        Intent intent = new Intent(context, JSBridgeWebActivity.class);
        intent.putExtra("url", ConstantURL.SERVICE_DEAL_URL);
        startActivity(intent);
    }

    /**
     * Works like openServiceAgreement, but for the privacy policy link.
     */
    void openPrivacyPolicy() {
        Intent intent = new Intent(context, JSBridgeWebActivity.class);
        intent.putExtra("url", ConstantURL.SECRET_DEAL_URL);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onTick and onFinish from touching getCodeView after the screen is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * 获取验证码倒计时
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Runs about once a second for 60 seconds; whole seconds come from integer division, so
        // 59,990 ms left shows "59s后重新发送". It uses context, which is set in initData before
        // onClick can start the timer.
        public void onTick(long millisUntilFinished) {
            getCodeView.setText((millisUntilFinished / 1000) + "s后重新发送");
            getCodeView.setTextColor(ContextCompat.getColor(context, R.color.grey_bbbbbb));
        }

        // After the 60 seconds this enables the button again so a new code can be requested.
        public void onFinish() {
            getCodeView.setEnabled(true);
            getCodeView.setText("获取验证码");
            getCodeView.setTextColor(ContextCompat.getColor(context, R.color.blue_3f86ff));
        }
    };

}

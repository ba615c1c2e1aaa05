/*
 * Drives a phone-number registration screen. Any edit to the phone, code or password field
 * re-checks whether the submit button is enabled. Tapping the code button checks the number, and
 * that check's failure callback starts a 60-second countdown and sends an SMS code. Tapping submit
 * validates the inputs and the agreement checkbox, then runs two requests in a chain: SMS code
 * validation, then the register POST, which closes the screen when it succeeds. onClick copies the
 * form values into private String fields, and the request methods read them later, so those
 * methods depend on onClick having filled them first.
 */
package com.lanmevel.xdy.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.web.BaseWebViewActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.view.AnimCheckBox;
import com.lanmevel.xdy.view.ClearEditTextUtil.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RegisterActivity extends TitleBarActivity {

    /**
     * These view fields are package-private and never assigned in this class because the generated
     * injector writes them; they are null until injection.
     */
    ClearEditText etPhoneNumber;
    ClearEditText etVerification;
    TextView tvGetCode;
    EditText etPassWord;
    TextView tvSubmit;
    AnimCheckBox animCheckBox;
    TextView tvRegisterXieYi;
    EditText etInvitationCode;

    private String phoneNumberText;
    private String passwordText;
    private String randomCode;
    private String invitationCodeText;
    /**
     * Assigned in initData and used for every toast and for the agreement Intent.
     */
    private Context context;

    // 60 s countdown shown on the code button before a new code can be requested
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Integer division truncates the remaining time, so 59800 ms left shows "59秒后重发".
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText(millisUntilFinished / 1000L + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Re-enables the code button that the check request's failure path disabled, so a new
            // code can be requested only after the countdown ends.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to tvGetCode after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Called by the injector's debounced listener; opens the web view activity with the agreement
     * address under the "url" extra.
     */
    void openAgreement() {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("url", SystemParams.agreementUrl);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    public void initData() {
        context = this;
        // The activity itself handles both clicks, and onClick tells the two views apart by
        // reference.
        tvSubmit.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All three watchers use this same rule: the phone field is exactly 11 characters,
                // the code is non-empty and the password is 6 to 18 characters inclusive. For
                // example, a 5-character password disables submit, 18 enables it and 19 disables
                // it again. The background drawable switches together with the enabled state.
                if (etPhoneNumber.length() == 11 && etVerification.getText().length() > 0 && etPassWord.getText().length() >= 6 && etPassWord.getText().length() <= 18) {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setBackground(getResources().getDrawable(R.drawable.rect_corner2_ffff9f69_shape));
                } else {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setBackground(getResources().getDrawable(R.drawable.rect_coners4_b8b8b8_shape));
                }
            }
        });
        // Repeats the rule so that an edit to the code field also re-evaluates the button.
        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etPhoneNumber.length() == 11 && etVerification.getText().length() > 0 && etPassWord.getText().length() >= 6 && etPassWord.getText().length() <= 18) {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setBackground(getResources().getDrawable(R.drawable.rect_corner2_ffff9f69_shape));
                } else {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setBackground(getResources().getDrawable(R.drawable.rect_coners4_b8b8b8_shape));
                }
            }
        });


        // Same rule again for password edits, so whichever field changes last decides the button
        // state.
        etPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etPhoneNumber.length() == 11 && etVerification.getText().length() > 0 && etPassWord.getText().length() >= 6 && etPassWord.getText().length() <= 18) {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setBackground(getResources().getDrawable(R.drawable.rect_corner2_ffff9f69_shape));
                } else {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setBackground(getResources().getDrawable(R.drawable.rect_coners4_b8b8b8_shape));
                }
            }
        });
    }

    @Override
    public void initTitle() {
        setTitle("注册");
    }

    @Override
    public void initExtra() {
    }

    @Override
    public void onClick(View v) {
        // Only emptiness and a length of exactly 11 are checked, so any 11 characters pass.
        if (v == tvGetCode) {
            phoneNumberText = etPhoneNumber.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumberText) || phoneNumberText.length() != 11) {
                ToastUtils.show(context, "请输入正确的手机号格式");
            } else {
                requestVerificationCode(phoneNumberText);
            }
        } else if (v == tvSubmit) {
            // Values are stored in fields because submitRegister and doRegister read them later,
            // from inside network callbacks.
            phoneNumberText = etPhoneNumber.getText().toString().trim();
            randomCode = etVerification.getText().toString().trim();
            passwordText = etPassWord.getText().toString().trim();
            invitationCodeText = etInvitationCode.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumberText) || phoneNumberText.length() != 11) {
                ToastUtils.show(context, "输入的手机号有误");
                return;
            }
            if (TextUtils.isEmpty(randomCode)) {
                ToastUtils.show(context, "请输入验证码");
                return;
            }
            if (TextUtils.isEmpty(passwordText)) {
                ToastUtils.show(context, "请输入密码");
                return;
            }
            // The agreement checkbox is not part of the enable rule, so it is enforced only here,
            // at submit time.
            if (!animCheckBox.isChecked()) {
                ToastUtils.show(context, "请勾选用户协议");
                return;
            }
            submitRegister();
        }
    }

    private void requestVerificationCode(String phoneNumberText) {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("phoneNumber", phoneNumberText);
        // parseResponse is empty, so a successful check response does nothing; the countdown and
        // the SMS send happen only in onFailure.
        OkHttpUtil.basePostResults(this, ConstantURL.PHONE_CHECK_URL, requestData, true, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String data) throws JSONException {
            }

            @Override
            public void onFailure(String desc) {
                // Starts the countdown, sends the code to the number stored in onClick, and
                // disables the button until the timer's onFinish enables it again.
                countDownTimer.start();
                sendVerificationCode(RegisterActivity.this.phoneNumberText);
                tvGetCode.setEnabled(false);
            }
        });
    }

    /**
     * First step of the submit chain: a GET to the SMS validation address with type REGISTER and
     * the entered code. doRegister runs only on success.
     */
    private void submitRegister() {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("password", passwordText);
        requestData.put("phoneNumber", phoneNumberText);
        requestData.put("type", "REGISTER");
        requestData.put("randomCode", randomCode);
        OkHttpUtil.baseGet(this, ConstantURL.SMS_VALIDATE_URL, requestData, true, new DataResponseInterface() {

            @Override
            public void onSuccess(String data) {
                doRegister();
            }
        });
    }

    private void doRegister() {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("password", passwordText);
        requestData.put("location", "杭州");
        requestData.put("phoneNumber", phoneNumberText);
        // The invitation key is left out entirely when the field is empty, rather than sent with
        // an empty value.
        if (!TextUtils.isEmpty(invitationCodeText)) {
            requestData.put("invitationCode", invitationCodeText);
        }
        OkHttpUtil.basePost(this, ConstantURL.REGISTER_URL, requestData, true, new DataResponseInterface() {

            @Override
            public void onSuccess(String data) {
                ToastUtils.show(context, "注册成功");
                // Closing the activity returns the user to the previous screen after a successful
                // registration.
                finish();
            }
        });

    }

    /**
     * Requests a REGISTER-type SMS code for the given number and shows a toast when that request
     * succeeds.
     */
    private void sendVerificationCode(String phoneNum) {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("phoneNumber", phoneNum);
        requestData.put("type", "REGISTER");
        OkHttpUtil.baseGet(this, ConstantURL.SMS_SEND_URL, requestData, false, new DataResponseInterface() {

            @Override
            public void onSuccess(String data) {
                ToastUtils.show(context, "发送成功");
            }
        });
    }
}

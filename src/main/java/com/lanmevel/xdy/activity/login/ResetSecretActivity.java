/*
 * Sets a new password for the phone number that the launching Intent passes under "mobile". The
 * submit tap reaches onSubmitClick through the injector's listener; that method validates the two
 * fields and POSTs the change, and success shows a toast and finishes the activity. onClick is
 * empty because the injector wires the button, not the activity.
 */
package com.lanmevel.xdy.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.network.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

public class ResetSecretActivity extends TitleBarActivity {

    EditText newPassword;
    EditText confirmPassword;
    /**
     * Read from the Intent in initData and placed in the request as is; it is null if the extra
     * was not supplied.
     */
    private String mobile;
    private Context context;

    void onSubmitClick() {
        submitNewPassword();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_secret;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initTitle() {
        // The toasts in submitNewPassword depend on this assignment.
        context = this;
        setTitle("设置新密码");
    }

    @Override
    public void initExtra() {

    }

    @Override
    public void onClick(View v) {

    }

    private void submitNewPassword() {
        String password = newPassword.getText().toString().trim();
        String confirm = confirmPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, "密码不能为空");
            return;
        }
        // Both limits are inclusive and apply after trimming: "12345" is rejected, and an
        // 18-character password is accepted.
        if (password.length() < 6 || password.length() > 18) {
            ToastUtils.show(context, "密码长度在6-18位之间");
            return;
        }
        // Both values are trimmed before comparing, so a difference only in leading or trailing
        // spaces still counts as a match.
        if (!password.equals(confirm)) {
            ToastUtils.show(context, "请确认密码一致");
            return;
        }
        Map<String, String> requestData = new HashMap<>();
        requestData.put("phoneNumber", mobile);
        requestData.put("password", password);
        requestData.put("type", "PASSWORD");
        OkHttpUtil.basePost(this, ConstantURL.UPDATE_URL, requestData, true, new DataResponseInterface() {

            @Override
            public void onSuccess(String data) {
                ToastUtils.show(context, "修改成功，请重新登录");
                finish();
            }
        });
    }
}

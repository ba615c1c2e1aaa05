/*
 * Phone-and-password login screen. login checks both inputs and posts them, with the located city
 * or an empty location, to LOGIN_URL. On success it saves an Account built from the response, tags
 * the crash reporter and push service with the user, sets RESULT_OK and finishes. The other
 * handlers, called from the view injector, toggle password visibility, open recovery or
 * registration, or close. passwordVisible is the only state kept between clicks.
 */
package com.lanmevel.xdy.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONArray;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.BaseFragmentActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.common.LocationAddress;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.model.response.LoginBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.Utility;
import com.xsj.crasheye.Crasheye;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseFragmentActivity {
    private Context context;
    EditText etMobile;
    EditText etSecret;
    ImageView ivShowPwd;
    /**
     * Starts false to match the hidden-state icon set in initData; togglePasswordVisibility flips
     * it together with the icon and the transformation method.
     */
    private boolean passwordVisible = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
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
        ivShowPwd.setBackgroundResource(R.drawable.ic_funline_yincang_white);
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void onClick(View view) {

    }

    void toFindPwd() {

        startActivity(new Intent(context, FindPwdActivity.class));
    }

    void toRegister() {
        UACountUtil.trackEvent("5040200000000", "", "没有账号，立即注册", context);
        startActivity(new Intent(context, RegisterActivity.class));
    }

    void submit() {
        login();
    }

    void close() {
        finish();
    }

    void togglePasswordVisibility() {
        if (passwordVisible) {
            ivShowPwd.setBackgroundResource(R.drawable.ic_funline_yincang_white);
            etSecret.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = false;
        } else {
            ivShowPwd.setBackgroundResource(R.drawable.ic_funline_xianshi_white);
            etSecret.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordVisible = true;
        }

        // Places the cursor after the trimmed text, e.g. "abc " puts it at 3, before the trailing
        // space. The step is skipped when the trimmed text is empty.
        if (!TextUtils.isEmpty(etSecret.getText().toString().trim()))
            etSecret.setSelection(etSecret.getText().toString().trim().length());
    }

    private void login() {
        final String phone = etMobile.getText().toString().trim();
        String password = etSecret.getText().toString().trim();
        // Only emptiness is checked here, with no length rule; the server decides whether the
        // phone and password match.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(context, "请填写手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(context, "请填写密码");
            return;
        }
        Map<String, String> p = new HashMap<>();
        p.put("password", password);
        p.put("phoneNumber", phone);

        // location is always sent, either as the located city or as an empty string, so the
        // request carries the same keys either way.
        if (isLocationSet()) {
            p.put("location", LocationAddress.address.city);
        } else {
            p.put("location", "");
        }

        OkHttpUtil.basePost(this, ConstantURL.LOGIN_URL, p, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String str) {
                UACountUtil.trackEvent("5040300000000", "", "登录成功", context);
                Crasheye.setUserIdentifier(phone);
                // The response must carry a userMsgBO object, whose fields fill the Account; the
                // mobile comes from the typed phone instead.
                LoginBean bean = JSONArray.parseObject(str, LoginBean.class);
                Account account = new Account();
                account.setLocation(bean.getUserMsgBO().getLocation());
                account.setMobile(phone);
                account.setNickname(bean.getUserMsgBO().getNickname());
                account.setPortrait(bean.getUserMsgBO().getPortrait());
                account.setUserId(bean.getUserMsgBO().getUserId());
                Utility.saveAccount(context, account);
                // The userId becomes the push alias, so the push service can address this user by
                // id.
                setJPushAlias(bean.getUserMsgBO().getUserId());

                Intent intent = new Intent();
                // The result intent has no extras; callers learn of the login only through
                // RESULT_OK and the saved account.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    private void setJPushAlias(String alias) {
        Set<String> tagSet = new HashSet<>();
        tagSet.add("Android");
        // Registers the alias with the single tag Android. The callback only logs, treating code 0
        // as success.
        JPushInterface.setAliasAndTags(context, alias, tagSet, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Log.d("aliasaaaa", "DFASDFASDF" + alias + tags);
                if (code == 0) {
                    Log.d("aliasaaaa", "别名设置成功==" + alias + tags);

                } else {
                    Log.d("aliasaaaa", "别名设置失败==" + alias + tags);
                }
            }
        });
    }

}

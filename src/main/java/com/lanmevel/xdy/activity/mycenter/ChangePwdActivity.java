/*
 * Lets a logged-in user change the login password. Each of the two icons flips its own field
 * between masked and plain text, tracked by a separate boolean. The submit view leads to
 * changePassword, which checks the three inputs in order and posts them to UPDATE_URL with type
 * PASSWORD. On success it opens the login screen, clears the stored account and finishes every
 * activity except the root, so the user signs in again with the new password.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanmevel.library.gjj.Base.BaseApplication;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码
 */

public class ChangePwdActivity extends TitleBarActivity {

    EditText oldPwdEdit; //旧密码输入框

    EditText newPwdEdit; //新密码输入框

    EditText confirmNewPwdEdit; //确认密码输入框

    ImageView newPwdToggle; //新密码切换
    ImageView confirmPwdToggle; //确认密码切换

    private Context context;

    private boolean newPwdVisible = false; //新密码可见性（默认不可见）
    private boolean confirmPwdVisible = false; //确认密码可见性（默认不可见）

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_secret;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Both icons start on the hidden image to match the false flags. If the image and flag
        // disagreed, the first tap would show the wrong icon.
        confirmPwdToggle.setImageResource(R.drawable.ic_ic_funline_yincang);
        newPwdToggle.setImageResource(R.drawable.ic_ic_funline_yincang);
        setTitle("修改密码");
        context = this;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {

    }

    void toggleNewPwdVisibility() {
        // Each tap inverts the state. While visible, the field switches back to
        // PasswordTransformationMethod, which masks the characters; otherwise it switches to
        // HideReturnsTransformationMethod, which shows the text as typed.
        if (newPwdVisible) {
            newPwdToggle.setImageResource(R.drawable.ic_ic_funline_yincang);
            newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPwdVisible = false;
        } else {
            newPwdToggle.setImageResource(R.drawable.ic_ic_funline_xianshi);
            newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            newPwdVisible = true;
        }
    }

    void toggleConfirmPwdVisibility() {
        // This works the same way for the confirmation field, with its own flag so the two fields
        // switch independently.
        if (confirmPwdVisible) {
            confirmPwdToggle.setImageResource(R.drawable.ic_ic_funline_yincang);
            confirmNewPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmPwdVisible = false;
        } else {
            confirmPwdToggle.setImageResource(R.drawable.ic_ic_funline_xianshi);
            confirmNewPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            confirmPwdVisible = true;
        }
    }

    void onSubmitClick() {
        changePassword();
    }

    /**
     * 修改密码
     */
    private void changePassword() {
        // All three values are trimmed, so outer spaces are dropped from what is sent, and a field
        // of only spaces counts as empty.
        final String oldPwd = oldPwdEdit.getText().toString().trim();
        final String newPwd = newPwdEdit.getText().toString().trim();
        final String confirmPwd = confirmNewPwdEdit.getText().toString().trim();
        // The checks stop at the first failure, so only one message shows. For example, old "x",
        // new "abc" and confirm "abd" pass the empty checks and stop at the mismatch.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast(context, "请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(context, "请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showToast(context, "请输入确认密码");
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showToast(context, "新密码与确认密码不匹配");
            return;
        }
        // The event is recorded only after every check passes, just before the request is sent.
        UACountUtil.trackEvent("5030101200000","","修改密码",context);
        Map<String, String> obj = new HashMap<>();
        // The old value travels as origPassword in the same map as the new password.
        obj.put("phoneNumber", Utility.getAccount(context).getMobile());  //用户名
        obj.put("password", newPwd);  //要设置的新密码
        obj.put("type", "PASSWORD");  //要修改的信息类型，密码修改
        obj.put("origPassword", oldPwd);  //原密码
        OkHttpUtil.basePost(this, ConstantURL.UPDATE_URL, obj, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast(context, "修改成功");
                openActivity(LoginActivity.class);
                // Clearing the saved account means later reads through Utility no longer return
                // the old login.
                Utility.clearAccount(context);
                BaseApplication.finishAllExceptRoot();
                // getTopActivity is read after the finishing, so the check sees whichever activity
                // is left on top. Only an XDYNewMainActivity gets the showRobTab call.
                if (BaseApplication.getTopActivity() instanceof XDYNewMainActivity) {
                    ((XDYNewMainActivity) BaseApplication.getTopActivity()).showRobTab();
                }
            }
        });
    }
}

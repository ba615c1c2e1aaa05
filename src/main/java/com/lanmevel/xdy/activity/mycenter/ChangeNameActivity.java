/*
 * Lets the user edit a nickname and send it to the server. The current name arrives as the
 * "userName" intent extra and is shown in editText. The title bar's right text "完成" runs
 * saveNickname, and the clear icon empties the field through clearText. After a successful post,
 * the trimmed name is put in the "nickname" extra with RESULT_OK and the screen finishes, handing
 * the value to a caller that started it for a result.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.LineEditText;

import java.util.HashMap;
import java.util.Map;

public class ChangeNameActivity extends TitleBarActivity {

    LineEditText editText;

    private Context context;
    private String userName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_name;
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

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        context = this;
        setTitle("昵称");
        setRightText("完成", 20);
        userName = getIntent().getStringExtra("userName");
        // A missing or empty extra leaves the field blank. Otherwise the cursor goes to the end so
        // typing appends: for "Tom", setSelection(3) puts it after the last letter.
        if (!TextUtils.isEmpty(userName)) {
            editText.setText(userName);
            editText.setSelection(userName.length()); // 光标置于后边
        }
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickname();
            }
        });
    }

    void clearText() {
        editText.setText("");
    }

    /**
     * 修改昵称
     */
    private void saveNickname() {
        // Trimming makes input of only spaces count as empty, so it is rejected below. The trimmed
        // value is also what is posted and returned.
        final String nickname = editText.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast(context, "请输入昵称");
            return;
        }
        // The event is recorded only when the name differs from the one passed in; an unchanged
        // name is still posted. If userName is null, equals returns false and the event is
        // recorded.
        if (!nickname.equals(userName)) {
            UACountUtil.trackEvent("5030101100000", "","修改昵称",context);
        }
        //{手机号，新昵称，类型}
        Map<String, String> map = new HashMap<>();
        // The account's mobile number identifies the user, and type NICKNAME selects the field.
        // ChangePwdActivity posts to the same UPDATE_URL with type PASSWORD.
        map.put("phoneNumber", Utility.getAccount(context).getMobile());
        map.put("nickname", nickname);
        map.put("type", "NICKNAME");
        // nickname is final so this callback can put it into the result intent.
        OkHttpUtil.basePost(this, ConstantURL.UPDATE_URL, map, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String data) {
                Intent intent = new Intent();
                intent.putExtra("nickname", nickname);
                ToastUtils.showToast(context, "修改成功");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}

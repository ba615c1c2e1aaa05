/*
 * Shows the logged-in account's mobile number and a button that starts changing it. initData
 * records the page view and stores the context that doChange later passes with its own event, so
 * initData has to run before any tap is handled. initView fills the number from
 * Utility.getAccount.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.utils.Utility;

public class ChangeNumberRemind extends TitleBarActivity {

    TextView phoneNumberView;

    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.change_number_remind;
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
        context = this;
        UACountUtil.trackEvent("5030181000000", "", "说明页面", context);
    }

    @Override
    public void initView() {
        setTitle("修改手机号");
        phoneNumberView.setText(Utility.getAccount(this).getMobile());
    }

    void doChange() {
        // Records the tap before opening VerifyOldPhone.
        UACountUtil.trackEvent("5030181010000", "", "更换手机号", context);
        openActivity(VerifyOldPhone.class);
    }
}

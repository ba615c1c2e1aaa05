/*
 * Shows the outcome of a top-up payment, chosen by the intent extra "type". A type of 1 is
 * success, with the amount from "money"; 2 is a user cancel that is also reported to the server;
 * anything else, including a missing extra (default 0), shows a generic error. Leaving through the
 * title bar or through the back text both go through finishPage.
 */
package com.lanmevel.xdy.activity.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class PaySuccessStatus extends TitleBarActivity {

    TextView tvDesc;
    ImageView ivIcon;
    TextView tvStatus;
    private Context context;
    private int payType;
    private String money;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    public void initData() {
        context = this;
        payType = getIntent().getIntExtra("type", 0);
        money = getIntent().getStringExtra("money");
        setTitle("充值");
        if (payType == 1) {
            // With an empty or missing amount, the status views keep their layout defaults.
            if (!TextUtils.isEmpty(money)) {
                tvStatus.setText("充值成功");
                tvDesc.setText("已成功充值" + money + "元");
                ivIcon.setImageResource(R.drawable.img_wait);
            }
        } else if (payType == 2) {
            tvStatus.setText("用户取消");
            tvDesc.setText("您已取消充值");
            ivIcon.setImageResource(R.drawable.apply_fail_icon);
            Map<String, String> map = new HashMap<>();
            // The order id comes from Utility.getWxOrderId, not from this intent. The server reply
            // is ignored, and the call shows a dialog.
            map.put("orderId", Utility.getWxOrderId(context));
            OkHttpUtil.basePost(PaySuccessStatus.this, ConstantURL.CANCEL_PAY_URL, map, true, new DataResponseInterface() {
                @Override
                public void onSuccess(String result) {
                }
            });
        } else {
            tvStatus.setText("系统出错");
            tvDesc.setText("充值出现问题，请重试");
            ivIcon.setImageResource(R.drawable.apply_fail_icon);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initOther() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initListener() {
        titleBar.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
    }

    void backClick() {
        finishPage();
    }

    private void finishPage() {
        if (payType == 1) {
            // Result code 4001 tells the calling activity the payment succeeded; other types
            // finish without setting a result.
            setResult(4001);
        }
        finish();
    }
}

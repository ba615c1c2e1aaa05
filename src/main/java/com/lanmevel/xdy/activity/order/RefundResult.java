/*
 * Shows the refund application result screen, titled 申请退单, whose back text closes every activity
 * except the root through BaseApplication.finishAllExceptRoot.
 */
package com.lanmevel.xdy.activity.order;

import android.view.View;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseApplication;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;

/**
 * 退单结果
 */
public class RefundResult extends TitleBarActivity {

    TextView backText;

    @Override
    public int getLayoutId() {
        return R.layout.refund_result;
    }

    @Override
    public void initView() {
        // A view keeps only its last click listener. Whichever of initView and initListener runs
        // later decides what tapping backText does, and this activity's own onClick is empty.
        backText.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseApplication.finishAllExceptRoot();
            }
        });
    }

    @Override
    public void initData() {
        setTitle("申请退单");
    }

    @Override
    public void initExtra() {

    }

    @Override
    public void onClick(View v) {

    }
}

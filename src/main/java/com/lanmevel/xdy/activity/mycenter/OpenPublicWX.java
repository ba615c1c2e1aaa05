/*
 * A screen whose single text view copies a fixed text to the clipboard and then tries to open
 * WeChat's launcher activity. The listener set in setListeners does the copy and calls openWeChat.
 * When no matching activity exists, openWeChat shows a toast instead of launching.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;

public class OpenPublicWX extends TitleBarActivity {

    TextView tvAttentionWX;

    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.open_public_wx;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        context = this;
        tvAttentionWX.setOnClickListener(this);
    }

    @Override
    public void setListeners() {
        tvAttentionWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // This replaces the current clipboard text, and it runs even if the launch below
                // fails.
                clipboardManager.setText("XXX");
                openWeChat();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }


    private void openWeChat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // An explicit component targets the launcher activity directly. If that package is not
            // installed, startActivity throws ActivityNotFoundException, which the catch below
            // turns into a toast.
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK starts the target in its own task rather than on top of this
            // screen's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context,"检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

}

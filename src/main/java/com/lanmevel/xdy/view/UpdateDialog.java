/*
 * A version-update prompt built on BaseDialog's template hooks: getLayoutId supplies the layout,
 * findViews binds the views, and setWindowParam centres the window and wires the close icon. The
 * caller registers an OnClickViewCallBack, then calls setImgAdvertisement, which shows the dialog
 * and fills in the version and notes. A forced update hides the close icon and blocks the back
 * key, so the update callback is the only way on.
 */
package com.lanmevel.xdy.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseDialog;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.interfaces.OnClickViewCallBack;

public class UpdateDialog extends BaseDialog {
    private TextView tvUpdate, tvContent, tvVersion;
    //接口
    private OnClickViewCallBack updateClickListener;
    private String tvRemind;
    private ImageView ivClose, ivTop;

    public UpdateDialog(Context context) {
        super(context);
    }

    /**
     * Stores the Activity in the inherited mContext, which findViews casts to View.OnClickListener
     * and the close handler passes to the analytics call.
     */
    public UpdateDialog(Activity mContext, int themeId) {
        super(mContext, themeId);
        this.mContext = mContext;
    }

    public UpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.down_loading_dialog;
    }

    @Override
    protected void findViews() {
        ivTop = findViewById(R.id.iv_top);
        ivClose = findViewById(R.id.iv_close);
        tvUpdate = findViewById(R.id.tv_update);
        tvContent = findViewById(R.id.tv_content);
        tvVersion = findViewById(R.id.tv_version);

        // Replaced by setOnClickListener() just below. The cast still requires the context to
        // implement View.OnClickListener, or a ClassCastException is thrown.
        tvUpdate.setOnClickListener((View.OnClickListener) mContext);

        setOnClickListener();
    }

    /**
     * 显示版本更新弹窗
     *
     * @param str         版本号
     * @param remindStr   更新内容
     * @param forceUpdate 是否强制更新（强制时隐藏关闭按钮）
     */
    public void setImgAdvertisement(String str, String remindStr, boolean forceUpdate) {
        this.tvRemind = remindStr;
        // show() runs first, then the text and close-icon visibility are set on the views that
        // findViews found.
        this.show();
        tvVersion.setText(str);
        if (forceUpdate) {
            ivClose.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }

        tvContent.setText(this.tvRemind);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        // Needs ivClose, so findViews must run before this hook. Closing dismisses first, then
        // logs the event.
        ivClose.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateDialog.this.dismiss();
                UACountUtil.trackEvent("5010221100000", "", "弹屏广告关闭", mContext);
            }
        });
    }

    private void setOnClickListener() {
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered, tapping update does nothing.
                if (updateClickListener != null) updateClickListener.onViewClick();
            }
        });
    }

    /**
     * 设置更新按钮点击回调
     *
     * @param updateClickListener ClickListener
     */
    public void setOnUpdateOnClick(OnClickViewCallBack updateClickListener) {
        this.updateClickListener = updateClickListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the close icon hidden, the back key returns false without calling super. The dialog
        // then never starts tracking the key, so it is not cancelled. Every other key, or back in
        // a non-forced dialog, gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing() && ivClose.getVisibility() == View.GONE) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

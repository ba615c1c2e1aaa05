/*
 * Shows a centred success dialog that ignores outside taps. Its close icon dismisses it, and its
 * use button calls Utility.openGrabOrder; each tap also sends an analytics event through
 * UACountUtil. BaseDialog obtains the layout id, the view lookup and the window setup through the
 * three overridden hooks.
 */
package com.lanmevel.xdy.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseDialog;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.utils.Utility;

public class OneKeyGetSuccessDialog extends BaseDialog {


    /**
     * Must implement View.OnClickListener, because findViews casts it and the cast throws
     * otherwise.
     */
    private Context context;
    private ImageView ivTopGif;
    private TextView tvUse;
    private ImageView ivClose;

    public OneKeyGetSuccessDialog(Context context) {
        super(context);
        this.context = context;
    }

    public OneKeyGetSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public OneKeyGetSuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_success_dialog;
    }

    @Override
    protected void findViews() {
        ivTopGif = (ImageView) findViewById(R.id.iv_top_gif);
        tvUse = (TextView) findViewById(R.id.tv_use);
        ivClose = (ImageView) findViewById(R.id.iv_close);

        // These context listeners are replaced by setOnClickListener below, so taps reach only the
        // dialog's own handlers.
        ivClose.setOnClickListener((View.OnClickListener) context);
        tvUse.setOnClickListener((View.OnClickListener) context);

        setOnClickListener();
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(Gravity.CENTER);
        // Only outside taps are blocked; cancelling with back is left to the dialog's default.
        setCanceledOnTouchOutside(false);
    }


    private void setOnClickListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UACountUtil.trackEvent(
                        "5030211112110",
                        "", "关闭", context);

            }
        });

        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after this tap; only the close icon dismisses it.
                Utility.openGrabOrder();
                UACountUtil.trackEvent(
                        "5030211112100",
                        "", "立即使用", context);
            }
        });
    }

}

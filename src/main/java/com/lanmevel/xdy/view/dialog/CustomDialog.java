/*
 * Shows a centred two-button prompt with an optional title. findViews binds the four text views.
 * setOcrErrorInfo then fills them and wires both buttons to a caller callback. Each button press
 * calls the callback first and then closes the dialog.
 */
package com.lanmevel.xdy.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseDialog;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;

public class CustomDialog extends BaseDialog implements View.OnClickListener{

    private TextView tvTitle;

    private TextView tvContent;

    private TextView tvCancel;

    private TextView tvDo;


    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_dialog;
    }

    /**
     * findViews must have run first, because every field used here is bound there. Calling this
     * again replaces the click handlers, so only the latest callback fires.
     */
    public void setOcrErrorInfo(String title, String content, String textCancel,String textDo, final AlertDialogDoubleInterface callBack) {
        // A null title hides the title view with GONE, which also frees its space. A non-null
        // title, even an empty one, is shown.
        if (title != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvContent.setText(content);
        // A null label leaves the text defined in the layout in place.
        if (textCancel != null) {
            tvCancel.setText(textCancel);
        }
        if (textDo != null) {
            tvDo.setText(textDo);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback has no null check, so a non-null callback is required before either
                // button is pressed.
                callBack.onNegative(null);
                dismiss();
            }
        });
        tvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onPositive(null);
                dismiss();
            }
        });
    }

    @Override
    protected void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvDo = (TextView) findViewById(R.id.tv_do);
    }

    @Override
    protected void setWindowParam() {
        // Full width, content height, centred on screen.
        setWindowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}

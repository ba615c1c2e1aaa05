/*
 * Gives one shared entry point that builds and shows three kinds of dialog: a two-button prompt, a
 * one-button notice and a wheel picker. Each method creates a fresh dialog, fills its text and
 * button handlers, and calls show. Button taps are passed back through the caller's callback.
 */
package com.lanmevel.xdy.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.AlertDialogOneInterface;

public class AlertDialogUtil {
    /**
     * Created eagerly when the class loads, so the null check in getInstance only matters if this
     * field is ever cleared.
     */
    private static AlertDialogUtil instance = new AlertDialogUtil();

    public static AlertDialogUtil getInstance() {
        if (instance == null) {
            instance = new AlertDialogUtil();
        }
        return instance;
    }

    /**
     * A null title hides the title row. A null button label keeps the layout's own label. The
     * callback receives onNegative or onPositive with a null argument, and it is called without a
     * null check, so it must be supplied.
     */
    public void customDialogDouble(Context context, String title, String tips, final String btnCansel, final String btnDo, boolean touchOutSide, final AlertDialogDoubleInterface callBack) {
        CustomDialog dlg = new CustomDialog(context, R.style.dim_dialog);
        dlg.setOcrErrorInfo(title, tips, btnCansel, btnDo, callBack);
        dlg.setCanceledOnTouchOutside(touchOutSide);
        dlg.show();//显示对话框
    }

    /**
     * Shows a single-button notice. Newlines in tips become line breaks, and tips must not be
     * null. The callback's onConfirm fires before the dialog closes.
     */
    public void customDialogOne(Context context, String title, String tips, final String btnDo, boolean touchOutSide, final AlertDialogOneInterface callBack) {
        CustomOneDialog dlg = new CustomOneDialog(context, R.style.dim_dialog);
        dlg.setCanceledOnTouchOutside(touchOutSide);
        dlg.setOcrErrorInfo(title, tips, btnDo, callBack);
        dlg.show();//显示对话框
    }

    /**
     * The supplied view is placed in the wheel dialog as its picker. Unlike the other two methods,
     * a null callback is allowed here.
     */
    public void customDialogWheel(Context context, View view, String positiveText, String negativeText, final AlertDialogDoubleInterface callBack) {
        WheelDialog.Builder builder = new WheelDialog.Builder(context);
        builder.setLoopView(view);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    // Passes on the button identifier that the dialog framework supplies for this
                    // click.
                    callBack.onPositive(which);
                }
                // The dialog closes after the callback returns, whether or not a callback exists.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.onNegative(which);
                }
                dialog.dismiss();
            }
        });
        WheelCustomDialog wheelDialog = builder.create();
        // Touching outside always cancels the wheel picker, with no callback fired.
        wheelDialog.setCanceledOnTouchOutside(true);
        wheelDialog.show();
    }
}

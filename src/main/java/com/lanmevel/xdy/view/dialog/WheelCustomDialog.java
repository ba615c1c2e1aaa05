package com.lanmevel.xdy.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog that WheelDialog.Builder.create fills with the wheel layout and its two buttons.
 */
public class WheelCustomDialog extends Dialog {

    public WheelCustomDialog(Context context, int theme) {
        super(context, theme);
    }
}

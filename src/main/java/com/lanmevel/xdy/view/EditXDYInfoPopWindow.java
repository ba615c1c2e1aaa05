/*
 * A full-width popup that collects a name and a phone number. The constructor inflates the layout,
 * makes the popup focusable with a semi-transparent background, and wires both buttons. Cancel
 * dismisses the popup. Confirm passes the two field values to the SureCallBack set through
 * setSureCallBack. showAtLocation and dismiss are guarded by checks on the owning activity.
 */
package com.lanmevel.xdy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmevel.xdy.R;

public class EditXDYInfoPopWindow extends PopupWindow {

    private TextView tvCancel;
    private TextView tvSure;
    private EditText etName;//姓名
    private EditText etPhoneNumber;//手机号
    private Activity activity;
    private SureCallBack sureCallBack;

    /**
     * The activity is cast to View.OnClickListener, so it must implement that interface or
     * construction throws ClassCastException.
     */
    public EditXDYInfoPopWindow(Activity activity) {
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.edit_xdy_popwindow, null);

        etName = view.findViewById(R.id.et_name);
        etPhoneNumber = view.findViewById(R.id.et_phone_number);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);

        // 设置弹出窗口的布局界面
        setContentView(view);
        // 设置窗口的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置窗口的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置窗口可获取焦点
        setFocusable(true);
        // With clipping disabled, the popup may extend beyond the screen bounds.
        setClippingEnabled(false);
        // 设置半透明背景
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(activity, R.color.alpha_50_black));
        this.setBackgroundDrawable(dw);

        // A view holds only one click listener, so the setOnClickListener call that follows
        // replaces these activity listeners on both buttons.
        tvCancel.setOnClickListener((View.OnClickListener) activity);
        tvSure.setOnClickListener((View.OnClickListener) activity);

        setOnClickListener();
    }

    public void setOnClickListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Confirm reads both fields as they are, with no validation and possibly empty, and does
        // not dismiss the popup itself.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name=etName.getText().toString();
                String phoneNumber=etPhoneNumber.getText().toString();
                // Without a registered callback, tapping confirm does nothing.
                if (sureCallBack != null) {
                    sureCallBack.callBack(name,phoneNumber);
                }
            }
        });
    }

    /**
     * Can be called before or after the popup is shown, because the listener reads the field when
     * the button is tapped.
     */
    public void setSureCallBack(SureCallBack sureCallBack){
        this.sureCallBack=sureCallBack;
    }

    /**
     * Showing is skipped while the activity is finishing.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (activity != null && !activity.isFinishing()) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    @Override
    public void dismiss() {
        // Runs even while the activity is finishing, so the window is removed with it.
        if (activity != null) {
            super.dismiss();
        }
    }

    public interface SureCallBack{
        void callBack(String name, String phoneNumber);
    }

}

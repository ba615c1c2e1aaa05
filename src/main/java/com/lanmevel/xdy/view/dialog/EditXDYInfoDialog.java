/*
 * Dialog that collects a contact name and an 11-character phone number and hands them to a
 * caller-supplied SureCallBack. findViews looks up the two inputs and two buttons, then
 * setOnClickListener attaches their handlers. Cancel hides the keyboard and dismisses, while
 * confirm validates the fields and either passes them on or shows a toast. The callback must be
 * set through setSureCallBack before confirming, or the confirm button does nothing.
 */
package com.lanmevel.xdy.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseDialog;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.xdy.R;

public class EditXDYInfoDialog extends BaseDialog implements View.OnClickListener{
    private TextView tvCancel;
    private TextView tvSure;
    private EditText etName;
    private EditText etPhoneNumber;
    private Context context;


    public interface SureCallBack{
        void callBack(String name, String phoneNumber);
    }

    public EditXDYInfoDialog(Context context) {
        super(context);
        this.context = context;
    }

    public EditXDYInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }
    public EditXDYInfoDialog(Context context,int resource) {
        super(context,resource);
        this.context=context;
    }


    @Override
    public void onClick(View v) {

    }




    @Override
    protected int getLayoutId() {
        return R.layout.edit_xdy_popwindow;
    }

    /**
     * Must run after findViews has assigned the buttons, and is called from there. Confirm does
     * not dismiss the dialog, so closing it after success is left to the callback.
     */
    public void setOnClickListener(){
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard(etPhoneNumber);
            dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureCallBack != null) {
                    String name = etName.getText().toString();
                    String phoneNumber = etPhoneNumber.getText().toString();
                    // Accepts only a non-empty name and a phone string of exactly 11 characters,
                    // checking length only. A 10-character entry such as 1380013800 falls through
                    // to the error branch.
                    if(sureCallBack!=null&&!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(phoneNumber)&&phoneNumber.length()==11){
                        hideKeyBoard(etPhoneNumber);
                        sureCallBack.callBack(name,phoneNumber);
                    }else {
                        // An empty name is reported first; any other failure, including a valid
                        // name with a short phone, gets the phone-number message.
                        if(TextUtils.isEmpty(name)){
                            ToastUtils.showToast(context,"请输入联系人信息");
                        }else {
                            ToastUtils.showToast(context,"请输入正确联系电话信息");
                        }

                    }

                }
            }
        });
    }

    /**
     * 软键盘隐藏
     */
    private void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
    }
    @Override
    protected void findViews() {
        etName = (EditText) findViewById(R.id.et_name);
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        setOnClickListener();
    }



    private EditXDYInfoDialog.SureCallBack sureCallBack;


    public void setSureCallBack(SureCallBack sureCallBack) {
        this.sureCallBack = sureCallBack;
    }

    @Override
    protected void setWindowParam() {
        // Full width, content height, centered on screen.
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);


    }
}

/*
 * Shows a bottom panel with camera, pick-photo and cancel buttons. Every button press closes the
 * dialog. The two photo buttons first report a numeric choice to the registered listener.
 */
package com.lanmevel.xdy.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseDialog;
import com.lanmevel.xdy.R;

public class PhotoViewDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvCamera;

    private TextView tvPickPhoto;

    private TextView tvCancel;
    private onButtonClick buttonClick;

    private Context mContext;

    public PhotoViewDialog(Context context) {
        super(context, R.style.dim_dialog);
        mContext = context;
    }

    public PhotoViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_photo_dialog;
    }

    @Override
    protected void findViews() {
        tvCamera = (TextView) findViewById(R.id.btn_camera);
        tvPickPhoto = (TextView) findViewById(R.id.btn_pick_photo);
        tvCancel = (TextView) findViewById(R.id.btn_cancel);
        tvCamera.setOnClickListener(this);
        tvPickPhoto.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    protected void setWindowParam() {
        // Spans the full width at content height along the bottom edge. Tapping outside also
        // dismisses it, with no callback.
        setWindowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }



    public void setOnPhotoClickListener(onButtonClick buttonClick) {
        this.buttonClick = buttonClick;
    }

    public interface onButtonClick {
        /**
         * Receives 0 for the camera button and 1 for the pick-photo button.
         */
        void setClickResult(int which);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel only closes the dialog and never notifies the listener.
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_camera:
                // With no listener registered, the photo buttons simply close the dialog.
                if (buttonClick != null) {
                    buttonClick.setClickResult(0);
                }
                dismiss();
                break;
            case R.id.btn_pick_photo:
                if (buttonClick != null) {
                    buttonClick.setClickResult(1);
                }
                dismiss();
                break;
        }
    }
}

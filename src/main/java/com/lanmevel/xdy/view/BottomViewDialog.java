package com.lanmevel.xdy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lanmevel.xdy.R;

/**
 * Photo source sheet: camera, album or cancel. The caller places the window and dismisses it from
 * its BottomClick.
 */
public class BottomViewDialog extends Dialog implements View.OnClickListener {

    private BottomClick bottomClick;

    public BottomViewDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.layout_photo_dialog);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void setBottomClick(BottomClick bottomClick) {
        this.bottomClick = bottomClick;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                // 拍照
                if (bottomClick != null) {
                    bottomClick.clickItem(1);
                }
                break;
            case R.id.btn_pick_photo:
                // 相册
                if (bottomClick != null) {
                    bottomClick.clickItem(2);
                }
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * id is 1 for the camera and 2 for the album.
     */
    public interface BottomClick {
        void clickItem(int id);
    }
}

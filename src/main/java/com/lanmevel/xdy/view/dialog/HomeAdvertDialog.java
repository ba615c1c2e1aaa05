/*
 * Centered advert popup whose image is fetched by URL with Glide. The caller does not show the
 * dialog directly: setImgAdvertisement loads the bitmap and calls show only once it is ready. The
 * close icon dismisses the dialog and records an analytics event.
 */
package com.lanmevel.xdy.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanmevel.library.gjj.Base.BaseDialog;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;

public class HomeAdvertDialog extends BaseDialog {
    private ImageView imgAdvert;
    private ImageView imgClose;

    public HomeAdvertDialog(Context context) {
        super(context);
    }

    /**
     * Stores the Activity in the inherited mContext, which both the Glide load and the analytics
     * call use.
     */
    public HomeAdvertDialog(Activity mContext, int resource) {
        super(mContext, resource);
        this.mContext = mContext;
    }

    public HomeAdvertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_advert_dialog_view;
    }

    @Override
    protected void findViews() {
        imgAdvert = (ImageView) findViewById(R.id.img_advertisement);
        imgClose = (ImageView) findViewById(R.id.iv_close);
    }


    public void setImgAdvertisement(String imgAdvertisement) {
        // If the load never completes, onResourceReady is not called and the dialog stays hidden.
        Glide.with(mContext).load(imgAdvertisement).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imgAdvert.setImageBitmap(resource);
                show();
            }
        });
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);
        // Wiring the close icon here relies on findViews having already found imgClose. Touches
        // outside are ignored, leaving this icon as the visible close action.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UACountUtil.trackEvent("5010221100000", "", "弹屏广告关闭", mContext);
            }
        });
    }


    public ImageView getImgAdvert() {
        return imgAdvert;
    }

    public void setImgAdvert(ImageView imgAdvert) {
        this.imgAdvert = imgAdvert;
    }
}

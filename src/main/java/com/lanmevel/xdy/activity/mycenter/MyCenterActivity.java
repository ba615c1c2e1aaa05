/*
 * Shows the user's avatar, nickname and phone, and sends each row to its editing screen. The
 * nickname and avatar URL come from the launching intent, the phone from the stored account. A new
 * avatar is taken by camera or gallery, turned into a 66 by 66 bitmap in onActivityResult, shown
 * at once and uploaded; the image path returned by the upload is then posted in a second request
 * against the user's phone number.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.model.response.UploadPortraitBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.BitmapUtils;
import com.lanmevel.xdy.utils.GlideUtils;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.dialog.PhotoViewDialog;
import com.soundcloud.android.crop.Crop;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyCenterActivity extends TitleBarActivity {
    ImageView ivHead;
    TextView tvName;
    TextView tvPhone;
    /**
     * Set by startCameraCapture so handleActivityResult can read the camera shot; gallery picks
     * leave it unchanged.
     */
    private String photoPath;
    private Context context;
    /**
     * Latest decoded avatar; uploadPortrait reads this field, so it must be set before the upload
     * starts.
     */
    private Bitmap avatarBitmap = null;
    /**
     * Kept so ChangeNameActivity opens with the current name, and replaced from its result.
     */
    private String nickname;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_center;
    }

    @Override
    public void initView() {
        context=this;
        setTitle("个人信息");
    }

    @Override
    public void initData() {
        String portrait=getIntent().getStringExtra("portrait");
        nickname=getIntent().getStringExtra("nickname");
        String phone=Utility.getAccount(context).getMobile();
        GlideUtils.loadCircleImage(context,portrait,R.drawable.ic_my_default_photo,ivHead);
        tvName.setText(nickname);
        tvPhone.setText(phone);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initOther() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 修改昵称
     */
    void changeNameClick() {
        Intent intent = new Intent(context, ChangeNameActivity.class);
        intent.putExtra("userName",nickname);
        // Request code 12 is matched in onActivityResult to pick up the new nickname.
        startActivityForResult(intent, 12);
    }

    /**
     * 修改密码
     */
    void changeSecretClick() {
        Intent intent = new Intent(context,ChangePwdActivity.class);
        startActivity(intent);
    }

    /**
     * 更换手机
     */
    void changePhoneNumber() {
        UACountUtil.trackEvent("5030180000000", "", "更改手机号", context);
        Intent intent = new Intent(context,ChangeNumberRemind.class);
        startActivity(intent);
    }

    /**
     * 拍照或从相册获取头像图片
     */
    void takePhotoClick() {
        final PhotoViewDialog dialog = new PhotoViewDialog(context);
        dialog.setOnPhotoClickListener(new PhotoViewDialog.onButtonClick() {
            @Override
            public void setClickResult(int position) {
                // Position 0 is the camera; any other position opens the gallery.
                if (position == 0) {
                    photoPath = BitmapUtils.startCameraCapture(context, MyCenterActivity.this);
                } else {
                    BitmapUtils.pickImage(MyCenterActivity.this);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12://更换昵称
                    nickname=data.getStringExtra("nickname");
                    tvName.setText(data.getStringExtra("nickname"));
                    break;
                // The camera code and both crop codes share one branch, passing requestCode on to
                // handleActivityResult; only a non-null bitmap leads to display and upload.
                case 10001:
                case Crop.REQUEST_CROP:
                case Crop.REQUEST_PICK:
                    //根据图片生成bitmap
                    avatarBitmap = BitmapUtils.handleActivityResult(context, this, photoPath, 66, 66, requestCode, resultCode, data);
                    if (avatarBitmap != null) {
                        // The preview is built from local bytes, so it shows before the upload
                        // finishes.
                        Glide.with(this).load(BitmapUtils.bitmapToBytes(avatarBitmap))
                                .bitmapTransform(new Transformation[]{
                                        new RoundedCornersTransformation(context, 255, 0)
                                })
                                .into(ivHead);
                        uploadPortrait();
                    }

            }
        }
    }

    /**
     * 上传头像图片
     */
    private void uploadPortrait() {
        Map<String, Object> uploadParams = new HashMap<>();
        //获取头像bitMap对象的头像文件
        uploadParams.put("file", BitmapUtils.saveBitmap(avatarBitmap, true));
        //Post头像图片文件
        OkHttpUtil.baseUpload(this, ConstantURL.UPLOAD_URL, uploadParams, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String result) {
                UploadPortraitBean bean = JSONArray.parseObject(result, UploadPortraitBean.class);
                // An empty path skips both the second request and the tracking event.
                if (!TextUtils.isEmpty(bean.getImagePath())) {
                    updatePortrait(bean.getImagePath());
                    UACountUtil.trackEvent("5030101000000", "", "修改头像", context);
                }
            }
        });

    }

    /**
     * 拿到头像地址上传到服务器
     *
     * @param imagePath 上传到服务器后服务器返回的地址
     */
    private void updatePortrait(String imagePath) {
        Map<String, String> params = new HashMap<>();
        // The portrait path is tied to the account's mobile number with type PORTRAIT, and the
        // response body is ignored.
        params.put("phoneNumber", Utility.getAccount(context).getMobile());
        params.put("portrait",imagePath);
        params.put("type","PORTRAIT");
        OkHttpUtil.basePost(this, ConstantURL.UPDATE_URL, params, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String result) {
            }
        });
    }
}

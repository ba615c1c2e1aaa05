/*
 * Collects a photo of a hand-held ID card and submits it, together with card details saved
 * earlier, as a personal certification. The photo comes from an intent extra, the camera or the
 * gallery. Each path compresses or downloads the image, shows it, stores its Base64 form in
 * imageBase64 and enables tvNext. save, bound to tvNext by the injector, posts imageBase64 with
 * the fields of cardInfo. tvNext starts disabled in initView. Leaving through the title bar's left
 * text asks for confirmation first.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lanmevel.library.gjj.utils.FileUtils;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.web.JSBridgeWebActivity;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.interfaces.TinyInterface;
import com.lanmevel.xdy.model.response.CardInfoSave;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.BitmapUtils;
import com.lanmevel.xdy.utils.GlideUtils;
import com.lanmevel.xdy.utils.TinyUtil;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;
import com.lanmevel.xdy.view.dialog.ExampleCertificationDialog;
import com.lanmevel.xdy.view.dialog.PhotoViewDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class PersonalCertification extends TitleBarActivity {

    TextView tvAgreement;
    TextView tvNext;
    ImageView ivPersonalPhoto;

    private Context context;

    /**
     * Relative path returned by the camera helper; onActivityResult joins it to the external
     * storage root.
     */
    private String photoPath;
    private int cameraRequestCode = 10002;

    //手持身份证参数
    private String imageBase64;

    /**
     * Parsed from stored card info; stays null when none is stored, and submitCertification then
     * submits nothing.
     */
    private CardInfoSave cardInfo;

    /**
     * Created once in initData and shown again on each tap of the right title text.
     */
    private ExampleCertificationDialog exampleDialog;

    @Override
    public int getLayoutId() {
        return R.layout.personal_certification_activity;
    }

    @Override
    public void initData() {
        // The extra is handed to GlideUtils.downloadImage as the image source. Until that download
        // succeeds, imageBase64 still holds the raw extra rather than encoded bytes.
        imageBase64 = getIntent().getStringExtra("cardHandheld");
        if (!TextUtils.isEmpty(imageBase64)) {
            // The loading dialog is dismissed inside the callback on both success and failure.
            app.showDialog(-1, true, this);
            GlideUtils.downloadImage(context, imageBase64, new TinyInterface() {
                @Override
                public void onTinyToggle(String path, boolean isSuccess) {
                    if (isSuccess) {
                        // Base64.DEFAULT inserts a line break every 76 characters, and this string
                        // is what submitCertification sends as cardHandheld.
                        imageBase64 = Base64.encodeToString(FileUtils.readBytes(path), Base64.DEFAULT);
                        tvNext.setEnabled(true);
                        ivPersonalPhoto.setImageBitmap(BitmapFactory.decodeFile(path));
                    } else {
                        ToastUtils.show(context, "图片异常");
                    }
                    app.dismissDialog();
                }
            });
        }

        // Card details are parsed only when stored JSON exists; otherwise cardInfo stays null.
        if (!TextUtils.isEmpty(Utility.getCardInfoJson(context))) {
            cardInfo = JSONObject.parseObject(Utility.getCardInfoJson(context), CardInfoSave.class);
        }

        exampleDialog = new ExampleCertificationDialog(context, R.style.dim_dialog);
        exampleDialog.setCanceledOnTouchOutside(false);

        ivPersonalPhoto.setOnClickListener(this);

        UACountUtil.trackEvent("5030162220000","","个人认证",context);
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void setListeners() {
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exampleDialog.show();
                UACountUtil.trackEvent("5030162220100","","示例",context);
            }
        });

        ivPersonalPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new chooser dialog is built on each tap. Result 0 starts the camera, and any
                // other value opens the gallery.
                PhotoViewDialog dialog = new PhotoViewDialog(context);
                dialog.setOnPhotoClickListener(new PhotoViewDialog.onButtonClick() {
                    @Override
                    public void setClickResult(int result) {
                        if (result == 0) {//拍照
                            // startCameraCapture returns a path relative to external storage;
                            // onActivityResult prepends the storage root.
                            photoPath = BitmapUtils.startCameraCapture(context, PersonalCertification.this);
                        } else {//相册
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            // onActivityResult matches 1900 to route the returned Uri to
                            // handleImageUri.
                            startActivityForResult(intent, 1900);
                        }
                    }
                });
                dialog.show();
            }
        });

        titleBar.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.trackEvent("5030162210000","","返回",context);
                // Only onNegative finishes the screen; onPositive keeps the user here.
                AlertDialogUtil.getInstance().customDialogDouble(context, null, "完成认证即可去抢单", "放弃", "确认", false, new
                        AlertDialogDoubleInterface() {
                            @Override
                            public void onPositive(Object o) {

                            }

                            @Override
                            public void onNegative(Object o) {
                                UACountUtil.trackEvent("5030162210100","","暂不认证",context);
                                finish();
                            }
                        });
            }
        });
    }

    @Override
    public void initView() {
        context = this;
        setTitle("个人信息认证");
        setRightText("示例", 10);
        // The button stays disabled until a photo callback stores encoded bytes and enables it.
        tvNext.setEnabled(false);
        SpannableString str = new SpannableString("点击提交则默认同意《个人资质认证协议》");
        // Index 9 is the first character after the nine-character lead-in 点击提交则默认同意, so only the
        // bracketed agreement title gets the color.
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_bbs_black)), 9, str.length(), Spanned
                .SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(str);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 处理拍照和相册选择的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, so cancelled picks and captures change nothing.
        if (resultCode == -1) {
            if (requestCode == 1900) {//相册选择的路径
                if (intent.getData() != null) {
                    handleImageUri(intent.getData());
                }
            } else if (requestCode == 10001) {
                if (!TextUtils.isEmpty(photoPath)) {
                    File imageFile = new File(Environment.getExternalStorageDirectory() + photoPath);
                    // If the captured file does not exist, the result is dropped without a
                    // message.
                    if (imageFile.exists()) {
                        handleImageFile(imageFile);
                    }
                } else {
                    ToastUtils.show(context, "sd卡存储不足，请去相册选择图片！");
                }
            }
        }
    }

    /**
     * 处理拍照得到的图片文件
     *
     * @param imageFile
     */
    private void handleImageFile(File imageFile) {
        // The file is compressed before it is read, so both the displayed and the encoded bytes
        // come from the compressed copy. On failure, imageBase64 and tvNext keep their previous
        // state.
        TinyUtil.compressFile(imageFile, new TinyInterface() {
            @Override
            public void onTinyToggle(String path, boolean isSuccess) {
                if (!isSuccess) {
                    ToastUtils.show(context, "图片异常");
                    return;
                }
                byte[] file = FileUtils.readBytes(path);
                // The view is loaded from the same bytes that are encoded next, so the photo shown
                // is the one that gets submitted.
                Glide.with(context).load(file).into(ivPersonalPhoto);
                imageBase64 = Base64.encodeToString(file, Base64.DEFAULT);
                tvNext.setEnabled(true);
            }
        });
    }

    /**
     * 处理选择的本地图片路径
     *
     * @param imageUri
     */
    private void handleImageUri(Uri imageUri) {
        // Same handling as handleImageFile, except that TinyUtil reads the source from the picked
        // content Uri.
        TinyUtil.compressUri(imageUri, new TinyInterface() {
            @Override
            public void onTinyToggle(String path, boolean isSuccess) {
                if (!isSuccess) {
                    ToastUtils.show(context, "图片异常");
                    return;
                }
                byte[] file = FileUtils.readBytes(path);
                Glide.with(context).load(file).into(ivPersonalPhoto);
                imageBase64 = Base64.encodeToString(file, Base64.DEFAULT);
                tvNext.setEnabled(true);
            }
        });
    }

    /**
     * 提交信息保存
     */
    void save() {
        // Bound to tvNext's debounced click by the view injector.
        submitCertification();
    }

    /**
     * 查看协议
     */
    void jumpAgreement() {
        Intent intent = new Intent(this, JSBridgeWebActivity.class);
        // The agreement page address is passed to JSBridgeWebActivity under the key url.
        intent.putExtra("url", ConstantURL.IDENT_AGREEMENT_URL);
        startActivity(intent);
    }

    /**
     * 完成信息提交
     */
    private void submitCertification() {
        // The event is tracked before the null check, so a tap with no stored card info is still
        // counted but sends nothing.
        UACountUtil.trackEvent("5030162220200","","提交申请",context);
        if (cardInfo == null) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("cardFront", cardInfo.getCardFront());
        param.put("cardNegative", cardInfo.getCardNegative());
        param.put("card", cardInfo.getCard());
        param.put("name", cardInfo.getName());
        param.put("authority", cardInfo.getAuthority());
        param.put("expiryDate", cardInfo.getExpiryDate());
        // certificationForm is fixed to PER on this screen.
        param.put("certificationForm", "PER");
        // Sends whatever imageBase64 holds at tap time, which is encoded photo bytes once a photo
        // callback has enabled tvNext.
        param.put("cardHandheld", imageBase64);
        param.put("phoneNumber", Utility.getAccount(context).getMobile());
        OkHttpUtil.basePostResults(this, ConstantURL.CERTIFICATION_SAVE_URL, param, true, new DataResponseIsHaveInterface() {
            // A successful reply is not inspected and leaves the screen open.
            @Override
            public void parseResponse(String result) throws JSONException {
            }

            @Override
            public void onFailure(String errMsg) {
                // Only the failure path records a state, setting the application-wide
                // certification state to 3.
                XNApplication.setCertificationState(3);
            }
        });
    }


}

/*
 * Runs the ID-card certification screen, where the user supplies a front, a back and a handheld
 * photo, sees any images already on record, and submits them. On start it fetches the stored
 * certification, shows each echo image and marks that slot filled. Tapping a slot stores its
 * number in imageType and opens a dialog leading to a camera, gallery or cropper; onActivityResult
 * turns the result into a Bitmap for setPhoto. uploadedFlags tracks the three slots and enables
 * submit only when all are filled. Submitting uploads only newly chosen bitmaps, then posts the
 * returned values, falling back to stored URLs for unchanged slots.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.camera.MyIDCardActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.model.CertificationUploadMsgBO;
import com.lanmevel.xdy.model.UserCertificationMsgBO;
import com.lanmevel.xdy.model.response.CertificationInfoBean;
import com.lanmevel.xdy.model.response.ImagesBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.BitmapUtils;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.dialog.SendMaterialDialog;
import com.lanmevel.xdy.view.dialog.SendMaterialDialogN;
import com.soundcloud.android.crop.Crop;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新的身份证认证
 */
public class CheckIDCardActivityNew extends TitleBarActivity {

    private Context context;
    ImageView cardFrontView;
    ImageView cardBackView;
    ImageView photoWithHandView;
    TextView submitButton;
    RelativeLayout rlFontStroke;
    RelativeLayout rlSideStroke;
    RelativeLayout rlHoldStroke;
    /**
     * Decides which slot an incoming photo fills in setPhoto. It must be set before the chooser
     * starts, because onActivityResult reads it when the result comes back.
     */
    private int imageType = 1;  // 1为正面 2为反面 3为手持
    /**
     * Camera output path from BitmapUtils.startCameraCapture, passed back to
     * BitmapUtils.handleActivityResult when that result arrives.
     */
    private String imagePath;
    private String logTag = "CheckIDCardActivity";
    /**
     * Request code for the gallery pick started in showPhotoDialog and matched again in
     * onActivityResult.
     */
    private int pickPhotoRequestCode = 10002;
    /**
     * Newly chosen photo per slot. A non-null value means that slot is uploaded on submit, and
     * onDestroy recycles it.
     */
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private Bitmap handheldBitmap;
    /**
     * Server values for images already on record. setPhoto blanks the matching one when a new
     * photo replaces it, and submitCertification falls back to it when the upload returns nothing
     * for that slot.
     */
    private String frontUrl;
    private String backUrl;
    private String handheldUrl;
    /**
     * Holds three entries: index 0 is the front, 1 the back and 2 the handheld photo. An entry is
     * true once that slot has an image, either on record or newly chosen.
     */
    private List<Boolean> uploadedFlags;

    /**
     * The front and back slots use the dialog offering MyIDCardActivity or the gallery-and-crop
     * path.
     */
    void selectFrontCard() {
        imageType = 1;
        showPhotoDialog("请上传身份证正面");
    }

    void selectBackCard() {
        imageType = 2;
        showPhotoDialog("请上传身份证背面");
    }

    /**
     * The handheld slot uses a different dialog, whose camera and pick results come back through
     * BitmapUtils.
     */
    void showHandheldPhotoDialog() {
        imageType = 3;
        showCameraDialog("请上传本人手持身份证");
    }

    void onSubmitClick() {
        uploadImages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_idcard_two;
    }

    @Override
    public void initData() {
        loadCertificationInfo();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        context = this;
        setTitle("身份证认证");
        // Filled with three false entries so that set(index) in showEchoImage and setPhoto has
        // positions to write to.
        uploadedFlags = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            uploadedFlags.add(false);
        }
        adjustStrokeHeights();
    }

    @Override
    public void initOther() {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sizes the front and back outline containers to a 1.6:1 width-to-height shape; for example, a
     * measured width of 320 px gives a height of 200. measure(0, 0) passes an unspecified spec, so
     * the width comes from the content. The cast requires each container's parent to be a
     * LinearLayout, and the handheld container keeps its layout size.
     */
    private void adjustStrokeHeights() {
        rlSideStroke.measure(0, 0);
        LinearLayout.LayoutParams mItemParams = (LinearLayout.LayoutParams) rlSideStroke
                .getLayoutParams();
        mItemParams.height = (int) (rlSideStroke.getMeasuredWidth() / 1.6);
        rlSideStroke.setLayoutParams(mItemParams);

        rlFontStroke.measure(0, 0);
        LinearLayout.LayoutParams mItemParams2 = (LinearLayout.LayoutParams) rlFontStroke
                .getLayoutParams();
        mItemParams2.height = (int) (rlFontStroke.getMeasuredWidth() / 1.6);
        rlFontStroke.setLayoutParams(mItemParams2);
    }

    private void loadCertificationInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "CARD");
        // Requests the stored CARD certification. On success it keeps the stored values for
        // resubmission and displays the echo URLs.
        OkHttpUtil.baseGet(this, ConstantURL.CERTIFICATION_BY_USER_ID_URL, map, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String json) {
                CertificationInfoBean bean = JSONArray.parseObject(json, CertificationInfoBean.class);
                UserCertificationMsgBO cb = bean.getUserCertificationMsgBO();

                // These are the values resubmitted for unchanged slots, kept apart from the echo
                // URLs used only for display below.
                frontUrl = cb.getCardFront();
                backUrl = cb.getCardNegative();
                handheldUrl = cb.getCardHandheld();

                showEchoImage(cb.getCardFrontEcho(), cardFrontView, 0);
                showEchoImage(cb.getCardNegativeEcho(), cardBackView, 1);
                showEchoImage(cb.getCardHandheldEcho(), photoWithHandView, 2);
                updateSubmitButton();
            }
        });
    }

    /**
     * An empty URL returns at once and leaves that slot unfilled. Otherwise it marks index as
     * filled, highlights the outline whose image view matches by reference, and has Glide load the
     * URL into the view.
     */
    private void showEchoImage(String imageUrl, ImageView imageView, int index) {
        if (TextUtils.isEmpty(imageUrl)) return;
        uploadedFlags.set(index, true);
        if (cardFrontView == imageView) {
            rlFontStroke.setBackgroundResource(R.drawable.rz_icon_sfz_small_pressed);
        } else if (cardBackView == imageView) {
            rlSideStroke.setBackgroundResource(R.drawable.rz_icon_sfz_small_pressed);
        } else if (photoWithHandView == imageView) {
            rlHoldStroke.setBackgroundResource(R.drawable.sfz_small_pressed);
        }
        Glide.with(this)
                .load(imageUrl)
                .into(imageView);
    }

    /**
     * On the first false flag, disables the button, shows the plain background and returns. Only
     * when all three flags are true does it switch to the selector background and enable the
     * button.
     */
    private void updateSubmitButton() {
        for (Boolean isUploaded : uploadedFlags) {
            if (!isUploaded) {
                submitButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.certification_bot_shape);
                return;
            }
        }
        submitButton.setBackgroundResource(R.drawable.certification_bot_shape_selector);
        submitButton.setEnabled(true);
    }

    /**
     * Each slot needs either a new bitmap or a stored URL, checked in the order front, back,
     * handheld. The first missing slot shows a toast and returns before anything is sent. New
     * bitmaps are saved through BitmapUtils.saveBitmap and put under fileOne, fileTwo or
     * fileThree.
     */
    private void uploadImages() {
        Boolean isRequestLast = false;
        Boolean isRequestLastTwo = false;
        Boolean isRequestLastThree = false;
        Map<String, Object> map = new HashMap<>();
        if (frontBitmap == null) {
            if (TextUtils.isEmpty(frontUrl)) {
                ToastUtils.show(context, "请上传身份证正面照片");
                return;
            }
            isRequestLast = true;
        } else {
            map.put("fileOne", BitmapUtils.saveBitmap(frontBitmap, false));
        }
        if (backBitmap == null) {
            if (TextUtils.isEmpty(backUrl)) {
                ToastUtils.show(context, "请上传身份证反面照片");
                return;
            }
            isRequestLastTwo = true;
        } else {
            map.put("fileTwo", BitmapUtils.saveBitmap(backBitmap, false));
        }
        if (handheldBitmap == null) {
            if (TextUtils.isEmpty(handheldUrl)) {
                ToastUtils.show(context, "请上传本人手持身份证照片");
                return;
            }
            isRequestLastThree = true;
        } else {
            map.put("fileThree", BitmapUtils.saveBitmap(handheldBitmap, false));
        }
        // All three slots are unchanged from the record, so nothing is sent and the screen closes
        // without setting a result.
        if (isRequestLast && isRequestLastTwo && isRequestLastThree) {
            finish();
            return;
        }
        // Uploads only the new files, and the parsed response then drives the save request.
        OkHttpUtil.baseUpload(this, ConstantURL.CERTIFICATION_UPLOAD_URL, map, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String json) {
                ImagesBean image = JSONArray.parseObject(json, ImagesBean.class);
                submitCertification(image);
            }
        });
    }

    /**
     * Builds the save request: for each slot it uses the upload's value when that value is
     * non-empty, and otherwise the stored URL. For example, if the response carries only
     * fileTwoEncrypt, cardNegative takes that value while cardFront and cardHandheld fall back to
     * frontUrl and handheldUrl.
     */
    private void submitCertification(ImagesBean image) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "CARD");
        map.put("phoneNumber", Utility.getAccount(context).getMobile());
        CertificationUploadMsgBO certificationUploadMsgBO = image.getCertificationUploadMsgBO();
        map.put("cardFront", TextUtils.isEmpty(certificationUploadMsgBO.getFileOneEncrypt()) ? frontUrl : certificationUploadMsgBO.getFileOneEncrypt());
        map.put("cardNegative", TextUtils.isEmpty(certificationUploadMsgBO.getFileTwoEncrypt()) ? backUrl : certificationUploadMsgBO.getFileTwoEncrypt());
        map.put("cardHandheld", TextUtils.isEmpty(certificationUploadMsgBO.getFileThreeEncrypt()) ? handheldUrl : certificationUploadMsgBO.getFileThreeEncrypt());

        OkHttpUtil.basePost(this, ConstantURL.CERTIFICATION_SAVE_URL, map, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String str) {
                // After a successful save, logs the event and returns RESULT_OK to the caller
                // before closing.
                UACountUtil.trackEvent("5030161500000", "", "身份证认证提交完成", context);
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    /**
     * Handles four result sources, each ending in setPhoto for the slot held in imageType. They
     * are MyIDCardActivity's file path, a gallery pick that is forwarded to UCrop, UCrop's cropped
     * output, and the Crop and 10001 results decoded by BitmapUtils.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SystemParams.code3000 && resultCode == SystemParams.code3001) {
            // This local variable shadows the imagePath field, which this branch leaves unchanged.
            String imagePath = data.getStringExtra("filePath");
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                setPhoto(bitmap);
            }
        }

        if (requestCode == pickPhotoRequestCode) {
            // A picked gallery image is not used directly. It is cropped to 16:9 into
            // SampleCropImage.jpeg in the cache directory, and the crop comes back as
            // UCrop.REQUEST_CROP.
            if (resultCode == RESULT_OK && data != null) {
                UCrop.Options options = new UCrop.Options();
                options.setShowCropGrid(false);
                options.setToolbarColor(Color.parseColor("#3E5B99"));
                options.setStatusBarColor(Color.parseColor("#3E5B99"));
                Uri uri = data.getData();
                File file = new File(getCacheDir(), "SampleCropImage.jpeg");
                UCrop.of(uri, Uri.fromFile(file))
                        .withAspectRatio(16, 9)
                        .withOptions(options).start((Activity) context);
            }
        }

        // Reads the cropped file back through the content resolver. If decoding fails, the stack
        // trace is printed and the slot stays as it was.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), resultUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                setPhoto(bitmap);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Log.e(logTag, "crop error", UCrop.getError(data));
        }
        // Handles results from the BitmapUtils camera and pick flow, which handleActivityResult
        // scales to a size chosen by slot: 354x195 for the handheld photo and 171x142 otherwise.
        // The camera path comes from imagePath.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case Crop.REQUEST_CROP:
                    case Crop.REQUEST_PICK:
                    case 10001:
                        int width, height;
                        if (imageType == 3) {
                            width = 354;
                            height = 195;
                        } else {
                            width = 171;
                            height = 142;
                        }
                        Bitmap bitmap = BitmapUtils.handleActivityResult(context, this, imagePath, width, height, requestCode,
                                resultCode, data);
                        if (bitmap != null) {
                            setPhoto(bitmap);
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Converts the bitmap to bytes for Glide, then updates the current slot. It marks the slot's
     * flag, shows the image centre-cropped, highlights its outline, keeps the bitmap for upload,
     * and clears the stored URL so the new photo replaces the record. An imageType outside 1 to 3
     * only rechecks the submit button.
     */
    private void setPhoto(Bitmap bitmap) {
        byte[] bp = BitmapUtils.bitmapToBytes(bitmap);
        switch (imageType) {
            case 1:
                uploadedFlags.set(0, true);
                cardFrontView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                rlFontStroke.setBackgroundResource(R.drawable.rz_icon_sfz_small_pressed);
                Glide.with(this)
                        .load(bp)
                        .into(cardFrontView);
                frontBitmap = bitmap;
                frontUrl = "";
                break;
            case 2:
                uploadedFlags.set(1, true);
                cardBackView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                rlSideStroke.setBackgroundResource(R.drawable.rz_icon_sfz_small_pressed);
                Glide.with(this)
                        .load(bp)
                        .into(cardBackView);
                backBitmap = bitmap;
                backUrl = "";
                break;
            case 3:
                uploadedFlags.set(2, true);
                photoWithHandView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this)
                        .load(bp)
                        .into(photoWithHandView);
                rlHoldStroke.setBackgroundResource(R.drawable.sfz_small_pressed);
                handheldBitmap = bitmap;
                handheldUrl = "";
                break;
        }
        updateSubmitButton();
    }


    /**
     * 显示图片选择框
     */
    private void showPhotoDialog(String tipText) {
        // Choice 0 opens MyIDCardActivity with the slot number under code3000. Any other choice
        // opens the gallery picker under pickPhotoRequestCode.
        SendMaterialDialogN sendMaterialDialog = new SendMaterialDialogN(context, tipText);
        sendMaterialDialog
                .setOnPhotoClickListener(new SendMaterialDialog.onButtonClick() {
                    @Override
                    public void setClickResult(int result) {
                        if (result == 0) {
                            Intent intent = new Intent(CheckIDCardActivityNew.this, MyIDCardActivity.class);
                            intent.putExtra("imageType", imageType);
                            startActivityForResult(intent, SystemParams.code3000);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, pickPhotoRequestCode);
                        }
                    }
                });
        sendMaterialDialog.show();
    }

    private void showCameraDialog(String tipText) {
        SendMaterialDialog sendMaterialDialog = new SendMaterialDialog(context, tipText);
        sendMaterialDialog.setOnPhotoClickListener(new SendMaterialDialog.onButtonClick() {
            @Override
            public void setClickResult(int result) {
                if (result == 0) {
                    // Keeps the capture path so that onActivityResult can hand it to
                    // handleActivityResult.
                    imagePath = BitmapUtils.startCameraCapture(context, CheckIDCardActivityNew.this);
                } else {
                    BitmapUtils.pickImage(CheckIDCardActivityNew.this);
                }
            }
        });
        sendMaterialDialog.show();
    }

    /**
     * Skips a bitmap that has already been recycled, so the pixels are released once.
     */
    private void recycleBitmap(Bitmap bm) {
        if (bm.isRecycled() == false) {
            bm.recycle();
        }
    }

    /**
     * Releases the three chosen bitmaps' pixel memory and drops the references once the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (frontBitmap != null) {
            recycleBitmap(frontBitmap);
            frontBitmap = null;
        }
        if (backBitmap != null) {
            recycleBitmap(backBitmap);
            backBitmap = null;
        }
        if (handheldBitmap != null) {
            recycleBitmap(handheldBitmap);
            handheldBitmap = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}

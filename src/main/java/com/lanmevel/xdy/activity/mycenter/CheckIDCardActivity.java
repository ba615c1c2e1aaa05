/*
 * Lets the user supply three ID-card photos (front, back and one held in hand) and submit them for
 * certification. On load it fetches any existing certification, keeps the stored image URLs, shows
 * the echo images and marks those slots as filled. Tapping a slot records captureType and opens a
 * camera-or-gallery dialog. onActivityResult then turns the result into a bitmap, which
 * setCapturedImage stores in the slot that captureType names. Submit uploads only the newly
 * captured bitmaps and posts the certification with the returned names, reusing the stored URLs
 * for slots that were not changed.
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
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.model.CertificationUploadMsgBO;
import com.lanmevel.xdy.model.UserCertificationMsgBO;
import com.lanmevel.xdy.model.response.CertificationInfoBean;
import com.lanmevel.xdy.model.response.ImagesBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.BitmapUtils;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.dialog.SendMaterialDialog;
import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckIDCardActivity extends TitleBarActivity {

    /**
     * These view fields are filled by the injector, and no code here assigns them.
     */
    ImageView cardFrontView;

    ImageView cardBackView;

    ImageView photoWithHandView;

    TextView submitView;

    private Context context;

    /**
     * 1 is the front, 2 the back and 3 the handheld photo; it is set before the dialog opens and
     * read when the photo result comes back.
     */
    private int captureType = 1;// 当前拍照的类型

    /**
     * Set when a camera capture starts and passed to handleActivityResult when the result arrives.
     */
    private String photoPath;// 当前拍照的图片在手机中的路径

    // 三张照片的bitmap
    private Bitmap cardFrontBitmap;
    private Bitmap cardBackBitmap;
    private Bitmap photoWithHandBitmap;

    /**
     * URLs of images already on the server; a slot's URL is set to "" once a new bitmap replaces
     * it, so a non-empty URL means the old image is reused.
     */
    private String cardFrontUrl;
    private String cardBackUrl;
    private String photoWithHandUrl;

    /**
     * Index 0 is the front, 1 the back and 2 the handheld photo; a flag turns true once its slot
     * has an echo image or a new capture.
     */
    private List<Boolean> uploadedFlags;

    private String tag = "CheckIDCardActivity";

    void selectFrontCard() {
        // The dialog only starts the capture, so the slot type has to be stored now for
        // onActivityResult to find it later.
        captureType = 1;
        showPhotoDialog("请上传身份证正面");
    }

    void selectBackCard() {
        captureType = 2;
        showPhotoDialog("请上传身份证背面");
    }

    void selectPhotoWithHand() {
        captureType = 3;
        showPhotoDialog("请上传本人手持身份证");
    }

    void submit() {
        uploadImages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_idcard;
    }

    @Override
    public void initViews() {
        // Kept so the anonymous callbacks can pass an activity context to toasts and helpers.
        context = this;
        setTitle("身份证认证");
        // Filling three false entries lets set(index) work later; on an empty list set would
        // throw.
        uploadedFlags = new ArrayList<Boolean>();
        for (int i = 0; i < 3; i++) {
            uploadedFlags.add(false);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        loadCertificationInfo();
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    // 加载已存在的身份认证信息
    private void loadCertificationInfo() {
        Map<String, String> params = new HashMap<>();
        // 获取用户身份信息
        params.put("type", "CARD");
        // The response callback runs once the request succeeds, and only then are URLs, images and
        // flags updated.
        OkHttpUtil.baseGet(this, ConstantURL.CERTIFICATION_INFO_URL, params, true,
                new DataResponseInterface() {

                    @Override
                    public void onSuccess(String value) {
                        CertificationInfoBean CertificationInfoBean = JSONArray
                                .parseObject(value, CertificationInfoBean.class);
                        UserCertificationMsgBO userCertificationMsgBO = CertificationInfoBean
                                .getUserCertificationMsgBO();
                        // The raw URLs are kept for reuse on submit, while the echo URLs below are
                        // used only for display.
                        cardFrontUrl = userCertificationMsgBO.getCardFront();
                        cardBackUrl = userCertificationMsgBO.getCardNegative();
                        photoWithHandUrl = userCertificationMsgBO
                                .getCardHandheld();

                        // 身份证正面回显
                        showEchoImage(userCertificationMsgBO.getCardFrontEcho(),
                                cardFrontView, 0);
                        // 身份证反面回显
                        showEchoImage(
                                userCertificationMsgBO.getCardNegativeEcho(),
                                cardBackView, 1);
                        // 手持身份证回显
                        showEchoImage(userCertificationMsgBO
                                .getCardHandheldEcho(), photoWithHandView, 2);

                        // Runs after all three echo checks so the button reflects every slot at
                        // once.
                        updateSubmitButton();

                    }
                });
    }

    private void showEchoImage(String echoUrl, ImageView imageView,
                               int uploadIndex) {
        // An empty or null echo URL leaves both the flag and the placeholder image unchanged.
        if (!TextUtils.isEmpty(echoUrl)) {
            uploadedFlags.set(uploadIndex, true);
            Glide.with(this).load(echoUrl).into(imageView);
        }
    }

    private void updateSubmitButton() {
        // The first false flag disables the button and returns; for example [true, false, true]
        // stops at index 1 and the button stays disabled.
        for (Boolean uploadFlag : uploadedFlags) {
            if (!uploadFlag) {
                submitView.setEnabled(false);
                submitView
                        .setBackgroundResource(R.drawable.certification_bot_shape);
                return;
            }
        }
        submitView
                .setBackgroundResource(R.drawable.certification_bot_shape_selector);
        submitView.setEnabled(true);
    }

    /**
     * For each slot, a new bitmap is saved and added under fileOne, fileTwo or fileThree. With no
     * bitmap, the stored URL must be non-empty, or a toast is shown and nothing is sent. Example:
     * a new front photo with old back and handheld photos gives a fileMap holding only fileOne.
     */
    private void uploadImages() {
        Boolean frontUsed = false;
        Boolean backUsed = false;
        Boolean handUsed = false;
        Map<String, Object> fileMap = new HashMap<>();
        if (cardFrontBitmap == null) {
            if (TextUtils.isEmpty(cardFrontUrl)) {
                ToastUtils.showToast(context, "请上传身份证正面照片");
                return;
            }
            frontUsed = true;
        } else {
            fileMap.put("fileOne",
                    BitmapUtils.saveBitmap(cardFrontBitmap, false));
        }
        if (cardBackBitmap == null) {
            if (TextUtils.isEmpty(cardBackUrl)) {
                ToastUtils.showToast(context, "请上传身份证反面照片");
                return;
            }
            backUsed = true;
        } else {
            fileMap.put("fileTwo", BitmapUtils.saveBitmap(cardBackBitmap, false));
        }

        if (photoWithHandBitmap == null) {
            if (TextUtils.isEmpty(photoWithHandUrl)) {
                ToastUtils.showToast(context, "请上传本人手持身份证照片");
                return;
            }
            handUsed = true;
        } else {
            fileMap.put("fileThree",
                    BitmapUtils.saveBitmap(photoWithHandBitmap, false));
        }

        // When all three slots reuse stored URLs, nothing was changed, so the screen closes
        // without uploading and without setting a result.
        if (backUsed && frontUsed && handUsed) {
            // 用户没有修改身份证信息
            finish();
        } else {
            OkHttpUtil.baseUpload(this, ConstantURL.UPLOAD_IMAGES_URL, fileMap, true,
                    new DataResponseInterface() {

                        @Override
                        public void onSuccess(String value) {
                            ImagesBean imagesBean = JSONArray.parseObject(
                                    value, ImagesBean.class);
                            // Certification is posted only after the upload succeeds, because it
                            // needs the names that the upload returns.
                            submitCertification(imagesBean);
                        }
                    });
        }
    }

    // 提交身份信息
    private void submitCertification(ImagesBean imagesBean) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "CARD");
        // The account's mobile number is sent along with the three image references.
        params.put("phoneNumber", Utility.getAccount(context).getMobile());

        CertificationUploadMsgBO certificationUploadMsgBO = imagesBean
                .getCertificationUploadMsgBO();

        // 没有新上传的图片时沿用原有的图片地址
        params.put("cardFront", TextUtils.isEmpty(certificationUploadMsgBO
                .getFileOneEncrypt()) ? cardFrontUrl : certificationUploadMsgBO
                .getFileOneEncrypt());

        // A slot with no upload returns an empty name, so the stored URL is sent instead; a
        // replaced slot has an empty stored URL but gets a new name from the upload.
        params.put("cardNegative",
                TextUtils.isEmpty(certificationUploadMsgBO.getFileTwoEncrypt()) ? cardBackUrl
                        : certificationUploadMsgBO.getFileTwoEncrypt());

        params.put("cardHandheld", TextUtils.isEmpty(certificationUploadMsgBO
                .getFileThreeEncrypt()) ? photoWithHandUrl
                : certificationUploadMsgBO.getFileThreeEncrypt());

        OkHttpUtil.basePost(this, ConstantURL.SUBMIT_CERTIFICATION_URL, params, true,
                new DataResponseInterface() {

                    @Override
                    public void onSuccess(String value) {
                        // 身份证认证提交完成
                        UACountUtil.trackEvent("5030161500000", "", "身份证认证提交完成", context);
                        // RESULT_OK is set only on this path, so the calling screen learns that a
                        // certification was submitted.
                        setResult(RESULT_OK);

                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera, gallery or crop step changes nothing.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case Crop.REQUEST_CROP:
            case Crop.REQUEST_PICK:
            // All three request codes go through handleActivityResult, which receives the code and
            // decides what to do with the result.
            case 10001:
                // The card sides use 171 by 142 and the handheld photo uses 354 by 195, passed as
                // the width and height to handleActivityResult.
                int width = 171;
                int height = 142;
                if (captureType == 3) {
                    width = 354;
                    height = 195;
                }

                Bitmap bitmap = BitmapUtils.handleActivityResult(context, this,
                        photoPath, width, height, requestCode, resultCode, data);
                // A null bitmap leaves the slots, flags and button as they were.
                if (bitmap != null) {
                    setCapturedImage(bitmap);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置拍摄后的图片，并刷新subButton状态
     */
    private void setCapturedImage(Bitmap bitmap) {
        // Glide displays the image from these bytes, while the bitmap itself is kept for the later
        // upload.
        byte[] bytes = BitmapUtils.bitmapToBytes(bitmap);
        switch (captureType) {
            case 1:
                uploadedFlags.set(0, true);
                // CENTER_INSIDE shows the whole captured photo within the view.
                cardFrontView
                        .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Glide.with(this)
                        .load(bytes).into(cardFrontView);
                cardFrontBitmap = bitmap;
                // Clearing the URL makes the new bitmap the only source for this slot when
                // uploadImages runs.
                cardFrontUrl = "";
                break;
            case 2:
                uploadedFlags.set(1, true);
                cardBackView
                        .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Glide.with(this)
                        .load(bytes).into(cardBackView);
                cardBackBitmap = bitmap;
                cardBackUrl = "";
                break;
            case 3:
                uploadedFlags.set(2, true);
                photoWithHandView
                        .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Glide.with(this)
                        .load(bytes).into(photoWithHandView);
                photoWithHandBitmap = bitmap;
                photoWithHandUrl = "";
                break;

            default:
                break;
        }

        updateSubmitButton();
    }

    private void showPhotoDialog(String content) {
        SendMaterialDialog dialog = new SendMaterialDialog(context, content);
        dialog.setOnPhotoClickListener(new SendMaterialDialog.onButtonClick() {

            @Override
            public void setClickResult(int which) {
                // Choice 0 is the camera, and its file path is kept for onActivityResult; any
                // other choice opens the gallery.
                if (which == 0) {
                    photoPath = BitmapUtils.startCameraCapture(context, CheckIDCardActivity.this);
                } else {
                    BitmapUtils.pickImage(CheckIDCardActivity.this);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pixel memory of each captured bitmap and drops the reference when the
        // screen is destroyed.
        if (cardFrontBitmap != null) {
            recycleBitmap(cardFrontBitmap);
            cardFrontBitmap = null;
        }
        if (cardBackBitmap != null) {
            recycleBitmap(cardBackBitmap);
            cardBackBitmap = null;
        }
        if (photoWithHandBitmap != null) {
            recycleBitmap(photoWithHandBitmap);
            photoWithHandBitmap = null;
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        // The check skips a bitmap that has already been recycled.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}

/*
 * Collects qualification proof photos in four slots: work card, business card, signed contract
 * page and a photo with the company logo. On start it fetches the user's saved certification. It
 * shows any saved images and counts those slots as filled. Tapping a slot records its type in
 * photoType, then opens a camera-or-gallery dialog; onActivityResult turns the result into a
 * bitmap for that slot. Submit needs at least two filled slots. It first uploads only the new
 * bitmaps as files, then posts the saved record. For each field the record uses the new encrypted
 * value, or else the value loaded at start.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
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

import java.util.HashMap;
import java.util.Map;

public class AptitudeApproveActivity extends TitleBarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_aptitude_approve;
    }

    @Override
    public void initData() {
        loadCertificationInfo();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        // The context field is used later by toasts, the photo dialog, the camera helper and the
        // account lookup. It must be set here, before any click can reach them.
        context = this;
        setTitle("资质证明");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {

    }


    private Context context;

    /**
     * Holds only photos taken or picked in this session, numbered like photoType 1 to 4. Null
     * means the slot keeps its saved server value.
     */
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    private Bitmap thirdBitmap;
    private Bitmap fourthBitmap;

    /**
     * Saved server values from loadCertificationInfo. submitCertification sends them again for any
     * slot whose upload returned no new value.
     */
    private String ownCard;//工牌照片
    private String ownPostcard;//名片照片
    private String ownSignature;//合同页的照片
    private String ownLogo;//与公司logo合照照片

    ImageView ivGongpai;
    ImageView ivMingpian;
    ImageView ivHetong;
    ImageView ivLogo;
    TextView tvSub;

    /**
     * photoType must be set before the dialog opens, because onActivityResult reads it to decide
     * which slot receives the bitmap.
     */
    void pickWorkCard() {
        photoType = 1;
        showPhotoDialog("请上传本人的工牌");
    }

    void pickBusinessCard() {
        photoType = 2;
        showPhotoDialog("请上传本人的名片");
    }

    void pickContractPage() {
        photoType = 3;
        showPhotoDialog("请上传合同签字页");
    }

    void pickLogoPhoto() {
        photoType = 4;
        showPhotoDialog("请上传与公司logo合照");
    }

    void onSubmitClick() {
        // uploadedCount counts distinct filled slots, whether filled by saved images or new
        // photos. Example: the server already has the card and the logo, so the count is 2 and
        // submit works with no new photo; uploadImages then just finishes.
        if (uploadedCount >= 2) {
            uploadImages();
        } else {
            ToastUtils.show(context, "请选择两种或以上资质证明");
        }
    }


    private void loadCertificationInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "QUALIFICATIONS");
        // Requests the saved QUALIFICATIONS certification for the current user. The callback fills
        // the four saved values and shows the saved images.
        OkHttpUtil.baseGet(this, ConstantURL.CERTIFICATION_BY_USER_ID_URL, params, true, new DataResponseInterface() {

            @Override
            public void onSuccess(String data) {
                CertificationInfoBean certificationInfoBean = JSONArray.parseObject(data, CertificationInfoBean.class);
                UserCertificationMsgBO userCertificationMsgBO = certificationInfoBean.getUserCertificationMsgBO();
                ownCard = userCertificationMsgBO.getOwnCard();
                ownLogo = userCertificationMsgBO.getOwnLogo();
                ownPostcard = userCertificationMsgBO.getOwnPostcard();
                ownSignature = userCertificationMsgBO.getOwnSignature();
                loadEchoPhoto(userCertificationMsgBO.getOwnCardEcho(), ivGongpai, "gongpai");
                loadEchoPhoto(userCertificationMsgBO.getOwnLogoEcho(), ivLogo, "logo");
                loadEchoPhoto(userCertificationMsgBO.getOwnPostcardEcho(), ivMingpian, "mingpian");
                loadEchoPhoto(userCertificationMsgBO.getOwnSignatureEcho(), ivHetong, "hetong");
                // Runs after all four saved images have updated the count, so the button reflects
                // every saved slot at once.
                updateSubmitButton();
            }
        });
    }

    private String logTag = "AptitudeApproveActivity";

    /**
     * Called after the saved images load and after each captured photo. Both this and
     * onSubmitClick apply the same rule of two or more slots.
     */
    public void updateSubmitButton() {
        if (uploadedCount >= 2) {
            tvSub.setBackgroundResource(R.drawable.certification_bot_shape_selector);
            tvSub.setEnabled(true);
        } else {
            tvSub.setBackgroundResource(R.drawable.certification_bot_shape);
            tvSub.setEnabled(false);
        }
    }

    private void loadEchoPhoto(String url, ImageView img, String tag) {
        Log.i(logTag, "setPhoto: " + url);
        // An empty or null URL leaves the slot unfilled and uncounted.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(img);
            img.setBackground(getResources().getDrawable(R.drawable.aptitude_approve_bg_shape));
            // Each flag makes sure a slot adds to uploadedCount only once, even if this runs
            // again. A tag outside the four cases still shows the image but is not counted.
            switch (tag) {
                case "logo":
                    if (!logoUploaded) uploadedCount++;
                    logoUploaded = true;
                    break;
                case "mingpian":
                    if (!mingpianUploaded) uploadedCount++;
                    mingpianUploaded = true;
                    break;
                case "gongpai":
                    if (!gongpaiUploaded) uploadedCount++;
                    gongpaiUploaded = true;
                    break;
                case "hetong":
                    if (!hetongUploaded) uploadedCount++;
                    hetongUploaded = true;
                    break;
            }
        }
    }


    private void uploadImages() {
        // With no new bitmaps there is nothing to upload, so the activity closes without a request
        // and without setting RESULT_OK.
        if (firstBitmap == null && secondBitmap == null && thirdBitmap == null && fourthBitmap == null) {
            finish();
            return;
        }
        // Keys fileOne to fileFour match slots 1 to 4, and submitCertification reads the response
        // using the same numbering. Each bitmap is written out by BitmapUtils.saveBitmap before
        // sending.
        Map<String, Object> params = new HashMap();
        if (firstBitmap != null)
            params.put("fileOne", BitmapUtils.saveBitmap(firstBitmap, false));
        if (secondBitmap != null)
            params.put("fileTwo", BitmapUtils.saveBitmap(secondBitmap, false));
        if (thirdBitmap != null)
            params.put("fileThree", BitmapUtils.saveBitmap(thirdBitmap, false));
        if (fourthBitmap != null)
            params.put("fileFour", BitmapUtils.saveBitmap(fourthBitmap, false));
        OkHttpUtil.baseUpload(this, ConstantURL.CERTIFICATION_UPLOAD_URL, params, false, new DataResponseInterface() {
            @Override
            public void onSuccess(String data) {
                ImagesBean imagesBean = JSONArray.parseObject(data, ImagesBean.class);
                submitCertification(imagesBean);
            }
        });
    }

    private void submitCertification(ImagesBean imagesBean) {
        Map<String, String> params = new HashMap<String, String>();
        CertificationUploadMsgBO certificationUploadMsgBO = imagesBean.getCertificationUploadMsgBO();
        params.put("type", "QUALIFICATIONS");

        params.put("phoneNumber", Utility.getAccount(context).getMobile());

        // Example: if only the business card was replaced, only the second encrypted value is
        // non-empty. ownPostcard takes that new value, and the other three fields resend the
        // values loaded at start.
        params.put("ownCard", TextUtils.isEmpty(certificationUploadMsgBO.getFileOneEncrypt()) ? ownCard : certificationUploadMsgBO.getFileOneEncrypt());
        params.put("ownPostcard", TextUtils.isEmpty(certificationUploadMsgBO.getFileTwoEncrypt()) ? ownPostcard : certificationUploadMsgBO.getFileTwoEncrypt());
        params.put("ownSignature", TextUtils.isEmpty(certificationUploadMsgBO.getFileThreeEncrypt()) ? ownSignature : certificationUploadMsgBO.getFileThreeEncrypt());
        params.put("ownLogo", TextUtils.isEmpty(certificationUploadMsgBO.getFileFourEncrypt()) ? ownLogo : certificationUploadMsgBO.getFileFourEncrypt());
        OkHttpUtil.basePost(this, ConstantURL.CERTIFICATION_SAVE_URL, params, true, new DataResponseInterface() {

            @Override
            public void onSuccess(String data) {
                // Records the completed submission, then reports RESULT_OK to the caller and
                // closes.
                UACountUtil.trackEvent("5030161600000", "", "资质证明提交完成", context);
                setResult(RESULT_OK);
                finish();
            }
        });

    }


    /**
     * Request code for the camera intent. It is handled together with the crop library's pick and
     * crop codes.
     */
    private static final int TAKE_PHOTO = 10001;
    /**
     * Set when the camera is launched, and passed back to the helper so it can find the captured
     * file.
     */
    private String photoPath;//拍照的路径
    private int photoType = 1;  //1:工牌，2:名片，3:合同签字页，4:与公司logo合照

    private int uploadedCount = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the slot keeps its previous image and count.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Crop.REQUEST_CROP:
                case Crop.REQUEST_PICK:
                case TAKE_PHOTO:
                    Bitmap bitmap = BitmapUtils.handleActivityResult(context, this, photoPath, 170, 178, requestCode, resultCode, data);
                    // Only a non-null bitmap from the helper fills a slot.
                    if (bitmap != null) {
                        onPhotoCaptured(bitmap);
                    }
                    break;
            }
        }
    }

    private void onPhotoCaptured(Bitmap bitmap) {
        // Glide loads the byte array into the slot's view, while the bitmap itself is kept for
        // upload and for recycling in onDestroy.
        byte[] data = BitmapUtils.bitmapToBytes(bitmap);
        switch (photoType) {
            case 1:
                // Passes the slot's current flag. markSlotFilled counts the slot only if that flag
                // was still false, so replacing a saved or earlier photo does not raise
                // uploadedCount.
                markSlotFilled(gongpaiUploaded);
                Glide.with(this).load(data).into(ivGongpai);
                this.firstBitmap = bitmap;
                break;
            case 2:
                markSlotFilled(mingpianUploaded);
                Glide.with(this).load(data).into(ivMingpian);
                this.secondBitmap = bitmap;
                break;
            case 3:
                markSlotFilled(hetongUploaded);
                Glide.with(this).load(data).into(ivHetong);
                this.thirdBitmap = bitmap;
                break;
            case 4:
                markSlotFilled(logoUploaded);
                Glide.with(this).load(data).into(ivLogo);
                this.fourthBitmap = bitmap;
                break;
        }
        updateSubmitButton();
    }

    private boolean gongpaiUploaded = false;
    private boolean mingpianUploaded = false;
    private boolean hetongUploaded = false;
    private boolean logoUploaded = false;

    // Counts a slot only the first time it gets a photo
    private void markSlotFilled(boolean uploadFlag) {
        // The flag arrives by value, so the field is set through photoType, which must still match
        // the slot being filled.
        if (!uploadFlag) {
            switch (photoType) {
                case 1:
                    gongpaiUploaded = true;
                    break;
                case 2:
                    mingpianUploaded = true;
                    break;
                case 3:
                    hetongUploaded = true;
                    break;
                case 4:
                    logoUploaded = true;
                    break;
            }
            uploadedCount++;
        }
    }

    private void showPhotoDialog(String title) {
        SendMaterialDialog sendMaterialDialog = new SendMaterialDialog(context, title);
        sendMaterialDialog.setOnPhotoClickListener(new SendMaterialDialog.onButtonClick() {
            @Override
            public void setClickResult(int result) {
                // Result 0 launches the camera and stores the file path for onActivityResult. Any
                // other value opens the gallery picker.
                if (result == 0) {
                    photoPath = BitmapUtils.startCameraCapture(context, AptitudeApproveActivity.this);
                } else {
                    BitmapUtils.pickImage(AptitudeApproveActivity.this);
                }
            }
        });
        sendMaterialDialog.show();
    }

    private void recycleBitmap(Bitmap bitmap) {
        //Bitmap 回收
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Frees each photo taken in this session when the activity is destroyed. The fields are
        // nulled so no recycled bitmap stays referenced.
        if (firstBitmap != null) {
            recycleBitmap(firstBitmap);
            firstBitmap = null;
        }

        if (secondBitmap != null) {
            recycleBitmap(secondBitmap);
            secondBitmap = null;
        }

        if (fourthBitmap != null) {
            recycleBitmap(fourthBitmap);
            fourthBitmap = null;
        }

        if (thirdBitmap != null) {
            recycleBitmap(thirdBitmap);
            thirdBitmap = null;
        }
    }
}

/*
 * Runs the ID-card step of certification. initView reads certStatus from the intent and shows
 * either a waiting panel ("IN"), a failure panel ("RE") or the form, and initData then fetches the
 * review remark or the saved card detail. On the form, each card-image click passes a
 * camera-permission check and starts the scanner. The result comes back through onActivityResult:
 * the recognized text fills the edits and the compressed image is stored base64 in cardInfoSave.
 * Six completion flags, set by the image callbacks and the edit watchers, decide whether submit is
 * enabled. Submit posts the card data and then opens MaterialAuthentication from the request
 * callback.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.linkface.event.IDCardViewData;
import com.linkface.idcard.IDCardRecognizer;
import com.linkface.ocr.card.Card;
import com.linkface.ocr.idcard.IDCard;
import com.linkface.result.LFCardResultPresenter;
import com.linkface.utils.LFIntentTransportData;
import com.lanmevel.library.gjj.utils.FileUtils;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.ocr.MyIDCardActivity;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.interfaces.TinyInterface;
import com.lanmevel.xdy.model.CardInfo;
import com.lanmevel.xdy.model.UserCertificationResultMsgBO;
import com.lanmevel.xdy.model.response.CardInfoSave;
import com.lanmevel.xdy.model.response.CertificationData;
import com.lanmevel.xdy.model.response.CertificationResultBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.GlideUtils;
import com.lanmevel.xdy.utils.MyLog;
import com.lanmevel.xdy.utils.TinyUtil;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zh.downloadversion.utils.VLogUtils;
import com.zxy.tiny.Tiny;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class IDAuthentication extends TitleBarActivity {
    RelativeLayout sideStrokeLayout;
    RelativeLayout fontStrokeLayout;
    ImageView cardFrontImage;
    ImageView cardBackImage;
    TextView idRemindText;
    EditText nameEdit;
    EditText idNumberEdit;
    EditText provideEdit;
    EditText timeEdit;
    TextView nextButton;
    RelativeLayout nameLayout;
    RelativeLayout idNumberLayout;
    RelativeLayout provideLayout;
    RelativeLayout timeLayout;
    ScrollView idCardScroll;
    RelativeLayout waitLayout;
    RelativeLayout failLayout;
    TextView waitDescText;
    TextView failDescText;
    private String qualificationsInfo;//资质提交的基本信息
    private String certStatus;
    private CertificationData certificationData;
    private int baseRequestCode = 10002;
    /**
     * Passed unchanged to the scanner as its scan-rectangle offset; nothing here changes it from
     * 0.
     */
    private int scanRectOffset = 0;
    /**
     * This and permissionRequestCode are final fields initialised with literals, which makes them
     * constants that the switch statements below can use as case labels.
     */
    private final int scanRequestCode = 1;// 身份证识别扫描请求码
    private final int permissionRequestCode = 101;// 摄像头权限相关请求码
    /**
     * Handed to the library's settings dialog when camera permission has been permanently denied.
     */
    private int settingRequestCode = 300;
    /**
     * Holds one flag per required input: 0 front image, 1 back image, 2 name, 3 ID number, 4
     * issuing authority, 5 validity. Submit is enabled only when all six are true.
     */
    private List<Boolean> completionFlags;
    private Context activityContext;
    /**
     * Decoded rectified scan images. They are set in onActivityResult and read by
     * showRecognizedCard for compression.
     */
    private Bitmap frontBitmap = null;
    private Bitmap backBitmap = null;
    /**
     * Latest scan result, overwritten on every scan that returns result code 1 and then read by
     * presentCardResult.
     */
    private IDCard scanCard;
    private IDCard frontCard;
    private IDCardViewData frontViewData;
    private IDCardViewData backViewData;
    /**
     * BasicInfo JSON from the launching intent. It is forwarded to the next page when no
     * certification detail was loaded.
     */
    private String basicInfoSave;
    private CardInfo cardInfo;
    /**
     * Collects what gets submitted: the base64 images arrive from the compression callbacks, and
     * the text fields are copied in at submit time.
     */
    private CardInfoSave cardInfoSave = new CardInfoSave();

    /**
     * Bound as the front-image click handler. The "front" type reaches the scanner as its "type"
     * extra.
     */
    void uploadFrontCard() {
        UACountUtil.trackEvent("5030162111000", "", "人像面上传", activityContext);
        requestCameraPermission(IDCardRecognizer.Mode.FRONT, "front");
    }

    void uploadBackCard() {
        UACountUtil.trackEvent("5030162112000", "", "国徽面上传", activityContext);
        requestCameraPermission(IDCardRecognizer.Mode.BACK, "back");
    }

    /**
     * Restarts this page with certStatus "NO". initView treats "NO" as the editable form and
     * initData as a detail fetch for prefilling. finish removes the failure page so that back does
     * not return to it.
     */
    void resubmit() {
        UACountUtil.trackEvent("5030162010000", "", "审核失败页-重新提交", activityContext);
        Intent intent = new Intent(activityContext, IDAuthentication.class);
        intent.putExtra("certStatus", "NO");
        startActivity(intent);
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.id_authentication_activity;
    }

    @Override
    public void initData() {
        activityContext = this;
        UACountUtil.trackEvent("enter_page", "认证页面", "", activityContext);
        // Initialises the Tiny compression library with the application before any image callback
        // can run.
        Tiny.getInstance().init(app);

        //添加个条目
        completionFlags = new ArrayList<>();
        // All six flags start false, so submit stays disabled until every image and text field has
        // reported itself complete.
        for (int i = 0; i < 6; i++) {
            completionFlags.add(false);
        }
        // certStatus has already been read from the intent in initView. "IN" and "RE" fetch the
        // review result, and any other value fetches the saved detail to prefill the form.
        if ("IN".equals(certStatus) || "RE".equals(certStatus)) {

            if ("IN".equals(certStatus)){
                setTitle("认证审核中");
                UACountUtil.trackEvent("5030162216000", "", "认证审核中", activityContext);
            }else {
                setTitle("认证审核失败");
            }
            //审核中 审核失败
            loadCertificationResult();
        } else {
            setTitle("身份认证");
            loadCertificationDetail();
        }

        nextButton.setOnClickListener(this);
    }

    /**
     * Expects cardInfo to be set with a non-empty front URL, as fillExistingInfo checks. The
     * callback receives a compressed output file whose bytes are base64-encoded into cardInfoSave,
     * so a prefilled form can be submitted without rescanning. It then marks step 0 complete.
     */
    private void loadFrontImage() {

        GlideUtils.loadImage(activityContext, cardInfo.getCardFront(), cardFrontImage, new TinyInterface() {
            @Override
            public void onTinyToggle(String outfile, boolean isSuccess) {
                //转换base64位，持久化取值
                cardInfoSave.setCardFront(Base64.encodeToString(FileUtils.readBytes(outfile), Base64.DEFAULT));
                setStepComplete(0, true);
            }
        });

    }

    /**
     * Mirrors loadFrontImage for the back image URL, filling cardNegative and step 1.
     */
    private void loadBackImage() {

        GlideUtils.loadImage(activityContext, cardInfo.getCardNegative(), cardBackImage, new TinyInterface() {
            @Override
            public void onTinyToggle(String outfile, boolean isSuccess) {
                //转换base64位，持久化取值
                cardInfoSave.setCardNegative(Base64.encodeToString(FileUtils.readBytes(outfile), Base64.DEFAULT));
                setStepComplete(1, true);
            }
        });

    }

    @Override
    public void initListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.trackEvent("5030162113000", "", "确认提交", activityContext);
                onSubmitClick();
            }
        });

        titleBar.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The status pages ("IN", "RE") finish at once. The form states GO, AU and NO ask
                // for confirmation first, and only the abandon button closes the page.
                if (!"GO".equals(certStatus) && !"AU".equals(certStatus) && !"NO".equals(certStatus)) {
                    finish();
                } else {
                    UACountUtil.trackEvent("5030162110000", "", "返回", activityContext);
                    AlertDialogUtil.getInstance().customDialogDouble(activityContext, null, "完成认证即可去抢单", "放弃", "确认", false, new AlertDialogDoubleInterface() {
                        // Confirm takes no action here, so the user stays on the form.
                        @Override
                        public void onPositive(Object object) {

                        }

                        @Override
                        public void onNegative(Object object) {
                            //放弃
                            UACountUtil.trackEvent("5030162110100", "", "暂不认证", activityContext);
                            finish();
                        }
                    });
                }


            }
        });
    }

    @Override
    public void initView() {
        // Submit starts disabled; only updateSubmitState turns it on.
        nextButton.setEnabled(false);
        qualificationsInfo = getIntent().getStringExtra("qualificationsInfo");
        basicInfoSave = getIntent().getStringExtra("BasicInfoSave");
        // Each watcher owns one completion slot, 2 to 5, matching the indexes in completionFlags.
        nameEdit.addTextChangedListener(new infoTextWatcher(2));
        idNumberEdit.addTextChangedListener(new infoTextWatcher(3));
        provideEdit.addTextChangedListener(new infoTextWatcher(4));
        timeEdit.addTextChangedListener(new infoTextWatcher(5));
        adjustCardSize();
        setTitle("身份认证");

        // ADJUST_PAN shifts the window to keep the focused edit visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        certStatus = getIntent().getStringExtra("certStatus");
        if (!TextUtils.isEmpty(certStatus)) {
            if ("IN".equals(certStatus)) {
                idCardScroll.setVisibility(View.GONE);
                waitLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
            } else if ("RE".equals(certStatus)) {
                idCardScroll.setVisibility(View.GONE);
                waitLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            } else {
                idCardScroll.setVisibility(View.VISIBLE);
                waitLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
            }
        } else {
            // Example: opened with no certStatus extra, the status becomes "GO", the form is
            // shown, and the back button later asks for confirmation.
            certStatus = "GO";
            idCardScroll.setVisibility(View.VISIBLE);
            waitLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
        }
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the measured width is the view's own desired
     * width before layout. The height becomes that width over 1.6; for example, 800 px wide gives
     * 500 px. The casts require both views to sit directly in a LinearLayout, or they throw
     * ClassCastException.
     */
    private void adjustCardSize() {
        sideStrokeLayout.measure(0, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sideStrokeLayout.getLayoutParams();
        params.height = (int) (sideStrokeLayout.getMeasuredWidth() / 1.6);
        sideStrokeLayout.setLayoutParams(params);

        fontStrokeLayout.measure(0, 0);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) fontStrokeLayout.getLayoutParams();
        params1.height = (int) (fontStrokeLayout.getMeasuredWidth() / 1.6);
        fontStrokeLayout.setLayoutParams(params1);

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Keeps one completion flag in step with one edit. Any non-empty text, even spaces, sets the
     * flag, and clearing the field unsets it. It also fires on programmatic setText, so scan and
     * prefill results count as input.
     */
    public class infoTextWatcher implements TextWatcher {
        private int fieldIndex = 0;

        public infoTextWatcher(int fieldIndex) {
            this.fieldIndex = fieldIndex;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                setStepComplete(fieldIndex, true);
            } else {
                setStepComplete(fieldIndex, false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Only scan results are handled; any other request code, such as the settings one,
            // falls to default and does nothing.
            case scanRequestCode:
                switch (resultCode) {
                    case 0:
                        // resultCode 为0 取消扫描
                        VLogUtils.info("取消扫描");
                        break;
                    case 1:
                        // resultCode 为1 扫描结束，并返回扫描结果
                        try {
                            // scanCard is overwritten before getSide is called. So a missing
                            // result leaves it null, even after an earlier scan, and the
                            // NullPointerException this causes is caught and logged. The null
                            // check below then reports the problem.
                            scanCard = (IDCard) getTransportData("com.linkface.card.scanResult");
                            if (scanCard.getSide() == Card.Side.FRONT) {
                                frontCard = scanCard;
                                // The rectified image is present only because launchScanActivity
                                // requests it with the rectifiedImage extra.
                                byte[] frontBytes = (byte[]) getTransportData("com.linkface.card.rectifiedImage");
                                frontBitmap = BitmapFactory.decodeByteArray(frontBytes, 0, frontBytes.length);
                            } else if (scanCard.getSide() == Card.Side.BACK) {
                                byte[] backBytes = (byte[]) getTransportData("com.linkface.card.rectifiedImage");
                                backBitmap = BitmapFactory.decodeByteArray(backBytes, 0, backBytes.length);
                            }
                        } catch (Exception e) {
                            MyLog.logDebug(e.toString());
                        }
                        if (scanCard == null) {
                            ToastUtils.show(activityContext, "身份证识别结果出现异常");
                            break;
                        }
                        presentCardResult();
                        break;
                    case 2:
                        // resultCode 为2 相机授权失败
                        ToastUtils.show(activityContext, "相机授权失败，请在设置中打开相机权限");
                        break;
                    case 3:
                        // resultCode 为3 初始化失败，可能不兼容或模型不匹配
                        VLogUtils.info("初始化失败，可能不兼容或模型不匹配");
                        break;
                    case 4:
                        // resultCode 为4 扫描失败
                        VLogUtils.info("扫描失败，扫描超时");
                        break;
                }
                break;
            default:
        }
    }

    /**
     * Reads a value from the library's shared transport store and deletes that entry, so each
     * value is consumed once and the singleton stops holding it.
     */
    private Object getTransportData(String key) {
        Object obj = LFIntentTransportData.getInstance().getData(key);
        LFIntentTransportData.getInstance().removeData(key);
        return obj;
    }

    /**
     * Turns the scan into display fields. Both the success and the failure outcome go through
     * runOnUiThread before they touch views or show a toast.
     */
    private void presentCardResult() {
        LFCardResultPresenter presenter = new LFCardResultPresenter();
        if (scanCard != null) {
            presenter.getCardViewData(scanCard, new LFCardResultPresenter.ICardResultCallback() {

                @Override
                public void callback(final IDCardViewData viewData) {
                    showRecognizedCard(scanCard, viewData);
                }

                @Override
                public void fail(String reason) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils.show(activityContext, "暂无网络，请稍后再试");
                        }
                    });
                }

            });
        }
    }

    private void showRecognizedCard(final IDCard card, final IDCardViewData viewData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (card.getSide() == Card.Side.FRONT) {
                    frontViewData = viewData;
                    nameLayout.setVisibility(View.VISIBLE);
                    idNumberLayout.setVisibility(View.VISIBLE);
                    idRemindText.setVisibility(View.VISIBLE);
                    //本地识别
                    idNumberEdit.setText(viewData.getStrID());
                    nameEdit.setText(viewData.getStrName());

                    // Flag 0 is cleared first so that submit stays off while the new image is
                    // still being compressed.
                    setStepComplete(0, false);
                    TinyUtil.compressBitmapIntoView(frontBitmap, false, cardFrontImage, new TinyInterface() {
                        @Override
                        public void onTinyToggle(String outfile, boolean isSuccess) {
                            //转换base64位，持久化取值
                            cardInfoSave.setCardFront(Base64.encodeToString(FileUtils.readBytes(outfile), Base64.DEFAULT));
                            setStepComplete(0, true);
                        }
                    });
                    // The step is flagged only once onTinyToggle has written cardFront.

                } else if (card.getSide() == Card.Side.BACK) {
                    backViewData = viewData;
                    provideLayout.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                    idRemindText.setVisibility(View.VISIBLE);
                    //本地识别
                    provideEdit.setText(viewData.getStrAuthority());
                    timeEdit.setText(viewData.getStrValidity());
                    // As on the front, flag 1 is cleared until the back image's compression
                    // callback fills cardNegative; the edits above drive flags 4 and 5.
                    setStepComplete(1, false);
                    TinyUtil.compressBitmapIntoView(backBitmap, false, cardBackImage, new TinyInterface() {
                        @Override
                        public void onTinyToggle(String outfile, boolean isSuccess) {
                            //转换base64位，持久化取值
                            cardInfoSave.setCardNegative(Base64.encodeToString(FileUtils.readBytes(outfile), Base64.DEFAULT));
                            setStepComplete(1, true);
                        }
                    });
                    // As on the front side, the step is flagged once cardNegative is written.


                }


            }
        });
    }

    /**
     * 请求相机权限
     *
     * @param mode
     */
    private void requestCameraPermission(Serializable mode, String scanType) {
        // Before Android M, permissions are granted at install, so the scanner starts directly. It
        // also starts directly when the camera is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            AndPermission.with(this).requestCode(permissionRequestCode).permission(new String[]{Manifest.permission.CAMERA}).callback(new PermissionListener(scanType, mode))
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // Resumes the request straight away without showing any explanation to
                            // the user.
                            rationale.resume();
                        }
                    })
                    .start();
        } else {
            launchScanActivity(mode, scanType);
        }
    }

    /**
     * Carries the scan side and recognition mode across the asynchronous permission request, so
     * the scan starts with the same settings once access is granted.
     */
    public class PermissionListener implements com.yanzhenjie.permission.PermissionListener {

        private String scanType;
        private Serializable recognizeMode;

        public PermissionListener(String scanType, Serializable recognizeMode) {
            this.scanType = scanType;
            this.recognizeMode = recognizeMode;
        }

        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case permissionRequestCode:
                    launchScanActivity(recognizeMode, scanType);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case permissionRequestCode:
                    ToastUtils.show(activityContext, "拒绝拍摄权限，将不能进行实名认证");
                    break;
                default:
                    break;
            }
            // When the user has chosen not to be asked again, the request cannot be shown again,
            // so the settings dialog is what remains for granting access.
            if (AndPermission.hasAlwaysDeniedPermission(IDAuthentication.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(IDAuthentication.this, settingRequestCode).show();
            }
        }
    }

    /**
     * Starts the scanner for result under scanRequestCode, which onActivityResult switches on.
     * Asking for the rectified image is what makes the image bytes available there.
     */
    private void launchScanActivity(Serializable recognizeMode, String scanType) {
        Intent intent = new Intent(this, MyIDCardActivity.class);
        intent.putExtra("type", scanType);
        intent.putExtra("com.linkface.idcard.recognizeMode", recognizeMode);
        intent.putExtra("com.linkface.idcard.face", true);
        intent.putExtra("com.linkface.card.orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        intent.putExtra("com.linkface.card.rectifiedImage", true);
        intent.putExtra("com.linkface.card.scanRectOffset", scanRectOffset);
        intent.putExtra("com.linkface.card.scan.auto.focus", true);
        startActivityForResult(intent, scanRequestCode);
        VLogUtils.logInfo("打开时间：", "" + System.currentTimeMillis());
    }

    /**
     * Enables submit only when every flag is true and stops at the first false one. For example,
     * flags [true, true, true, false, true, true] stop at index 3 and disable it.
     */
    private void updateSubmitState() {
        for (Boolean complete : completionFlags) {
            if (!complete) {
                nextButton.setEnabled(false);
                return;
            }
        }
        nextButton.setEnabled(true);
    }

    private void onSubmitClick() {
        submitCertification();
    }

    private void submitCertification() {

        // The text is read at submit time, so any manual edits made after recognition are what
        // gets sent.
        cardInfoSave.setName(nameEdit.getText().toString());
        cardInfoSave.setAuthority(provideEdit.getText().toString());
        cardInfoSave.setCard(idNumberEdit.getText().toString());
        cardInfoSave.setExpiryDate(timeEdit.getText().toString());

        Map<String, String> pmaps = new HashMap<String, String>();
        pmaps.put("type", "CARD");
        pmaps.put("phoneNumber", Utility.getAccount(activityContext).getMobile());
        // The images come from the compression callbacks; submit is enabled only after both have
        // run.
        pmaps.put("cardFront", cardInfoSave.getCardFront());
        pmaps.put("cardNegative", cardInfoSave.getCardNegative());
        pmaps.put("name", cardInfoSave.getName());
        pmaps.put("card", cardInfoSave.getCard());
        pmaps.put("authority", cardInfoSave.getAuthority());
        pmaps.put("expiryDate", cardInfoSave.getExpiryDate());


        // Navigation to MaterialAuthentication and the local save of cardInfoSave happen only in
        // the onFailure callback; parseResponse does nothing.
        OkHttpUtil.basePostResults(this, ConstantURL.CERTIFICATION_VALIDATE_SAVE_URL, pmaps, true, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String response) throws JSONException {

            }

            @Override
            public void onFailure(String response) {
                //成功就直接进入填写页面
                Intent intent = new Intent(IDAuthentication.this, MaterialAuthentication.class);
                // When no detail was loaded, qualificationsInfo is null and basicInfo falls back
                // to the BasicInfoSave string from the intent.
                intent.putExtra("qualificationsInfo", certificationData == null ? null : JSONObject.toJSONString(certificationData.getQualificationsInfo()));
                intent.putExtra("basicInfo", certificationData == null ? basicInfoSave : JSONObject.toJSONString(certificationData.getBasicInfo()));
                //持久化存储
                Utility.saveCardInfo(activityContext, JSONObject.toJSONString(cardInfoSave));

                startActivity(intent);
            }
        });
    }


    /**
     * stepPosition must be 0 to 5, since List.set throws IndexOutOfBoundsException outside the six
     * slots. Every change re-evaluates the submit button.
     */
    public void setStepComplete(int stepPosition, boolean isComplete) {
        completionFlags.set(stepPosition, isComplete);
        updateSubmitState();
    }

    @Override
    public void initTitleBar() {

    }

    /**
     * The panel text is chosen by the status the server returns, not by certStatus. "IN" fills the
     * waiting text, and any other status fills the failure text.
     */
    private void loadCertificationResult() {

        String url = ConstantURL.CERTIFICATION_RESULT_URL;
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.baseGet(this, url, params, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String response) {
                CertificationResultBean certificationDataBean = JSONArray.parseObject(response, CertificationResultBean.class);
                UserCertificationResultMsgBO certificationResultMsgBO = certificationDataBean.getUserCertificationResultMsgBO();
                if ("IN".equals(certificationResultMsgBO.getStatus())){
                    waitDescText.setText(certificationResultMsgBO.getRemark());
                }else {
                    failDescText.setText(certificationResultMsgBO.getRemark());
                }
            }
        });
    }

    /**
     * A failed fetch leaves the form empty and certificationData null. That later makes submit
     * forward the intent's basic info instead.
     */
    private void loadCertificationDetail() {
        String url = ConstantURL.CERTIFICATION_DETAIL_URL;
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.baseGetResults(this, url, params, true, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String response) throws JSONException {

                //获取到客户基本信息
                certificationData = JSONObject.parseObject(response, CertificationData.class);

                cardInfo = certificationData.getCardInfo();

                fillExistingInfo();

            }

            @Override
            public void onFailure(String response) {

            }
        });
    }


    /**
     * Each non-empty saved value is written into its edit with the cursor moved to the end. These
     * writes fire the watchers, so flags 2 to 5 follow what was saved. Saved images reload through
     * loadFrontImage and loadBackImage and reveal the rows that belong to their side.
     */
    private void fillExistingInfo() {

        if (cardInfo != null) {

            if (!TextUtils.isEmpty(cardInfo.getCard())) {
                idNumberEdit.setText(cardInfo.getCard());
                idNumberEdit.setSelection(cardInfo.getCard().length());
            }

            if (!TextUtils.isEmpty(cardInfo.getName())) {
                nameEdit.setText(cardInfo.getName());
                nameEdit.setSelection(cardInfo.getName().length());
            }

            if (!TextUtils.isEmpty(cardInfo.getAuthority())) {
                provideEdit.setText(cardInfo.getAuthority());
                provideEdit.setSelection(cardInfo.getAuthority().length());
            }

            if (!TextUtils.isEmpty(cardInfo.getExpiryDate())) {
                timeEdit.setText(cardInfo.getExpiryDate());
                timeEdit.setSelection(cardInfo.getExpiryDate().length());
            }

            if (!TextUtils.isEmpty(cardInfo.getCardFront())) {
                loadFrontImage();
                nameLayout.setVisibility(View.VISIBLE);
                idNumberLayout.setVisibility(View.VISIBLE);
                idRemindText.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(cardInfo.getCardNegative())) {
                provideLayout.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.VISIBLE);
                idRemindText.setVisibility(View.VISIBLE);
                loadBackImage();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the enter_page event sent in initData.
        UACountUtil.trackEvent("leave_page", "认证页面", "", activityContext);
    }
}

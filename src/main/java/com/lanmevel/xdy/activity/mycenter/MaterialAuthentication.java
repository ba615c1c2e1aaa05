/*
 * Collects company details and photo evidence for certification and posts them together with the
 * user's stored identity-card data. Setup pre-fills the city, company type, name and address from
 * a basicInfo extra, and earlier photos from a qualificationsInfo extra. Network calls load the
 * company-type list and the switch for personal certification. Each photo path, whether camera,
 * gallery or a previous upload, ends by storing a Base64 string in one of four fields and calling
 * updateFinishButton. That method enables submit only when the logo and at least one other photo
 * exist and all four fillStatus entries are true.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.library.gjj.utils.FileUtils;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.city.ProvinceActivity;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.interfaces.TinyInterface;
import com.lanmevel.xdy.model.DictEntityBOList;
import com.lanmevel.xdy.model.response.BasicMsgSave;
import com.lanmevel.xdy.model.response.CardInfoSave;
import com.lanmevel.xdy.model.response.CertificationConfigBean;
import com.lanmevel.xdy.model.response.QualificationInfoSave;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.BitmapUtils;
import com.lanmevel.xdy.utils.GlideUtils;
import com.lanmevel.xdy.utils.TinyUtil;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.WheelView;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;
import com.lanmevel.xdy.view.dialog.SendMaterialDialog;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MaterialAuthentication extends TitleBarActivity {
    /**
     * Package-private so the generated injector can assign them; they are null until inject runs
     * and again after reset.
     */
    ImageView ivLogo;
    ImageView ivWorkCard;
    ImageView ivBusinessCard;
    ImageView ivContract;
    TextView tvFinish;
    TextView tvSendOne;
    TextView tvCity;
    TextView tvCompanyType;
    EditText etCompanyName;
    EditText etCompanyAddress;
    private WheelView wheelView;
    /**
     * Set from the server's ifOpen flag; until that response arrives, the right title action does
     * nothing.
     */
    private boolean certificationEnabled = false;
    private Context context;
    /**
     * Relative path returned when the camera is started; the camera result joins it to the
     * external storage directory.
     */
    private String photoPath;
    private String city;
    /**
     * Which photo slot a picked or captured image fills: 1 work card, 2 business card, 3 contract,
     * 4 logo. It is set before the picker dialog opens and read when compression finishes.
     */
    private int uploadType = 1;
    /**
     * Inflated once in initView and reused by every wheel dialog.
     */
    private android.view.View wheelLayout;
    private String comType;
    /**
     * Seeded from basicInfo during setup and overwritten from the views at submit time.
     */
    private BasicMsgSave companyInfo = new BasicMsgSave();
    private BasicMsgSave basicInfo;
    private String qualificationsJson;
    private QualificationInfoSave qualificationInfo;

    /**
     * Base64 of the compressed image for each slot, null until an image is loaded or picked. The
     * logo is required, plus at least one of the other three.
     */
    private String logoBase64;
    private String cardBase64;
    private String postcardBase64;
    private String signatureBase64;

    private List<DictEntityBOList> comTypeList = new ArrayList<>();
    /**
     * Four completion flags: 0 city, 1 company type, 2 company name, 3 company address. All must
     * be true before submit is enabled.
     */
    private List<Boolean> fillStatus;
    /**
     * Identity-card data read from local storage; without it, submitClick does nothing.
     */
    private CardInfoSave cardInfo;

    @Override
    public int getLayoutId() {
        return R.layout.material_authentication_activity;
    }

    @Override
    public void initData() {
        // Pre-sized to four false entries because later code only calls set on indexes 0 to 3 and
        // never adds.
        fillStatus = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            fillStatus.add(false);
        }

        // Prepares the Tiny image library with the application object before any image work.
        Tiny.getInstance().init(app);
        qualificationsJson = getIntent().getStringExtra("qualificationsInfo");

        basicInfo = JSONObject.parseObject(getIntent().getStringExtra("basicInfo"), BasicMsgSave.class);

        // The config request is asynchronous, so comTypeList can still be empty while the form is
        // being filled.
        loadCertificationConfig();

        fillFromBasicInfo();

        // Uses the context field, which only initView assigns, so this block and the photo loads
        // depend on initView having run first.
        if (!TextUtils.isEmpty(Utility.getCardInfoJson(context))) {
            cardInfo = JSONObject.parseObject(Utility.getCardInfoJson(context), CardInfoSave.class);
        }

        // Previously submitted photos are shown and encoded again, so a resubmit can reuse them.
        // The logo is always requested; the other three are requested only when their URL is
        // non-empty.
        if (!TextUtils.isEmpty(qualificationsJson)) {
            qualificationInfo = JSONObject.parseObject(qualificationsJson, QualificationInfoSave.class);

            // 加载logo
            loadLogo();

            // 加载工牌
            if (!TextUtils.isEmpty(qualificationInfo.getOwnCard())) {
                loadCard();
            }

            // 加载名片
            if (!TextUtils.isEmpty(qualificationInfo.getOwnPostcard())) {
                loadPostcard();
            }

            // 加载合同
            if (!TextUtils.isEmpty(qualificationInfo.getOwnSignature())) {
                loadSignature();
            }
        }
    }

    /**
     * Glide shows the stored logo in ivLogo. The callback reads the file at the path it receives,
     * keeps its Base64 text as logoBase64 and rechecks the submit button, so a stored logo counts
     * as supplied.
     */
    private void loadLogo() {
        GlideUtils.loadImage(context, qualificationInfo.getOwnLogo(), ivLogo, new TinyInterface() {
            @Override
            public void onTinyToggle(String url, boolean isBitmap) {
                byte[] imgData = FileUtils.readFileBytes(url);
                logoBase64 = android.util.Base64.encodeToString(imgData, android.util.Base64.DEFAULT);
                updateFinishButton();
            }
        });
    }

    /**
     * Same as loadLogo for the work card, filling cardBase64.
     */
    private void loadCard() {
        GlideUtils.loadImage(context, qualificationInfo.getOwnCard(), ivWorkCard, new TinyInterface() {
            @Override
            public void onTinyToggle(String url, boolean isBitmap) {
                byte[] imgData = FileUtils.readFileBytes(url);
                cardBase64 = android.util.Base64.encodeToString(imgData, android.util.Base64.DEFAULT);
                updateFinishButton();
            }
        });
    }

    /**
     * Same as loadLogo for the business card, filling postcardBase64.
     */
    private void loadPostcard() {
        GlideUtils.loadImage(context, qualificationInfo.getOwnPostcard(), ivBusinessCard, new TinyInterface() {
            @Override
            public void onTinyToggle(String url, boolean isBitmap) {
                byte[] imgData = FileUtils.readFileBytes(url);
                postcardBase64 = android.util.Base64.encodeToString(imgData, android.util.Base64.DEFAULT);
                updateFinishButton();
            }
        });
    }

    /**
     * Same as loadLogo for the contract page, filling signatureBase64.
     */
    private void loadSignature() {
        GlideUtils.loadImage(context, qualificationInfo.getOwnSignature(), ivContract, new TinyInterface() {
            @Override
            public void onTinyToggle(String url, boolean isBitmap) {
                byte[] imgData = FileUtils.readFileBytes(url);
                signatureBase64 = android.util.Base64.encodeToString(imgData, android.util.Base64.DEFAULT);
                updateFinishButton();
            }
        });
    }

    @Override
    public void setListeners() {
        // Back asks for confirmation. The negative choice records the event and closes the screen;
        // the positive one keeps the user on the form.
        titleBar.setLeftTextOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                UACountUtil.trackEvent("5030162210000", "", "返回", context);
                AlertDialogUtil.getInstance().customDialogDouble(context, null,
                        "完成认证即可去抢单", "放弃", "确认", false, new AlertDialogDoubleInterface() {
                            @Override
                            public void onPositive(Object info) {
                            }

                            @Override
                            public void onNegative(Object info) {
                                UACountUtil.trackEvent("5030162210100", "", "暂不认证", context);
                                finish();
                            }
                        });
            }
        });
        // Opens personal certification only when the server switch is on, passing the hand-held
        // card value from earlier qualifications if there were any.
        titleBar.setRightTextOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (certificationEnabled) {
                    Intent intent = new Intent(MaterialAuthentication.this, PersonalCertification.class);
                    if (qualificationInfo != null) {
                        intent.putExtra("cardHandheld", qualificationInfo.getCardHandheld());
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onPreInit() {

    }

    @Override
    public void initView() {
        context = MaterialAuthentication.this;

        // Index 6 skips the first six characters, 其他证明资料, so only the bracketed hint is coloured
        // yellow.
        SpannableString sString = new SpannableString("其他证明资料(任意上传一项即可)");
        sString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                R.color.yellow_ffbe51)), 6, sString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSendOne.setText(sString);

        setTitle("公司信息认证");

        // Submit starts disabled; updateFinishButton is the only place that turns it on.
        tvFinish.setEnabled(false);

        wheelLayout = LayoutInflater.from(context).inflate(R.layout.single_wheel_basic, null);
        wheelView = (WheelView) wheelLayout.findViewById(R.id.basic_wheel);

        // Watcher types 2 and 3 are the fillStatus indexes for company name and address.
        etCompanyName.addTextChangedListener(new infoTextWatcher(2));
        etCompanyName.setHint("例\"示例贸易集团\"");
        etCompanyAddress.addTextChangedListener(new infoTextWatcher(3));

        resizeUploadViews();

        fetchCertificationSwitch();
    }

    /**
     * Reads the boolean ifOpen from the response, and a missing key throws JSONException out of
     * parseResponse. On failure nothing runs, so the switch stays off.
     */
    private void fetchCertificationSwitch() {
        OkHttpUtil.baseGetResults(this, ConstantURL.CERTIFICATION_SWITCH_URL, new HashMap<String, String>(), true, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String result) throws JSONException {
                org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                certificationEnabled = jsonObject.getBoolean("ifOpen");
                if (certificationEnabled) {
                    setRightText("个人认证", 10);
                }
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }

    private void resizeUploadViews() {
        // Sizes each image as a square one third of the screen width minus 52dp of margins. For
        // example, a 1080px screen at density 3 gives (1080 - 156) / 3 = 308px per side.
        int viewSize = (int) ((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 52)) / 3.0);

        ivLogo.measure(0, 0);
        // The cast requires each image view's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivLogo.getLayoutParams();
        params.width = viewSize;
        params.height = viewSize;
        ivLogo.setLayoutParams(params);

        ivWorkCard.measure(0, 0);
        params = (LinearLayout.LayoutParams) ivWorkCard.getLayoutParams();
        params.width = viewSize;
        params.height = viewSize;
        ivWorkCard.setLayoutParams(params);

        ivBusinessCard.measure(0, 0);
        params = (LinearLayout.LayoutParams) ivBusinessCard.getLayoutParams();
        params.width = viewSize;
        params.height = viewSize;
        ivBusinessCard.setLayoutParams(params);

        ivContract.measure(0, 0);
        params = (LinearLayout.LayoutParams) ivContract.getLayoutParams();
        params.width = viewSize;
        params.height = viewSize;
        ivContract.setLayoutParams(params);
    }

    @Override
    public void onClick(android.view.View v) {

    }

    /**
     * 选择城市
     */
    void chooseCity() {
        // Request code 103 routes the chosen province and city back to onActivityResult.
        startActivityForResult(new Intent(context, ProvinceActivity.class), 103);
    }

    /**
     * 选择组织类型
     */
    void chooseComType() {
        // The list comes from loadCertificationConfig. Until it arrives, or if it never does, the
        // user is told to re-enter the screen.
        if (!comTypeList.isEmpty()) {
            showWheelDialog(comTypeList, tvCompanyType);
        } else {
            ToastUtils.showToast(context, "未得到配置信息，请退出重进");
        }
    }

    void uploadWorkCard() {
        uploadType = 1;
        showPhotoDialog("请上传本人的工牌");
        UACountUtil.trackEvent("5030162212000", "", "本人工牌", context);
    }

    void uploadBusinessCard() {
        uploadType = 2;
        showPhotoDialog("请上传本人的名片");
        UACountUtil.trackEvent("5030162213000", "", "本人名片", context);
    }

    void uploadContract() {
        uploadType = 3;
        showPhotoDialog("请上传合同签字页");
        UACountUtil.trackEvent("5030162214000", "", "合同签字页", context);
    }

    void uploadLogo() {
        uploadType = 4;
        showPhotoDialog("请上传与公司logo合照");
        UACountUtil.trackEvent("5030162211000", "", "公司LOGO合影", context);
    }

    /**
     * Ignores the tap when basicInfo or cardInfo is null, since submitCertification reads
     * cardInfo's getters directly.
     */
    void submitClick() {
        if (basicInfo != null && cardInfo != null) {
            UACountUtil.trackEvent("5030162215000", "", "提交审核", context);
            submitCertification();
        }
    }

    private void showPhotoDialog(String title) {
        SendMaterialDialog mDialog = new SendMaterialDialog(
                context, title);
        mDialog.setOnPhotoClickListener(new SendMaterialDialog.onButtonClick() {
            @Override
            public void setClickResult(int result) {
                // Result 0 starts the camera and keeps the returned path for onActivityResult; any
                // other result opens the gallery with request code 1900.
                if (result == 0) {
                    photoPath = BitmapUtils.startCameraCapture(context, MaterialAuthentication.this);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1900);
                }
            }
        });
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, leaving every slot unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Province A and city B give "A-B"; with no province, only the city is shown.
                // Choosing a city marks fillStatus[0].
                case 103:
                    String province = data
                            .getStringExtra("province");
                    String cityNew = data.getStringExtra("city");
                    if (!TextUtils.isEmpty(province)) {
                        city = province + "-" + cityNew;
                    } else {
                        city = cityNew;
                    }
                    tvCity.setText(city);
                    fillStatus.set(0, true);
                    updateFinishButton();
                    break;
                case 1900:
                    // do nothing if no data picked
                    if (data.getData() != null) {
                        handleUri(data.getData());
                    }
                    break;
                // The camera result: an empty photoPath gets a toast pointing to the gallery, and
                // a path whose file does not exist is ignored.
                case 10001:
                    if (TextUtils.isEmpty(photoPath)) {
                        ToastUtils.showToast(this.context, "sd卡存储不足，请去相册选择图片！");
                    } else {
                        File file = new File(android.os.Environment.getExternalStorageDirectory() + photoPath);
                        if (file.exists()) {
                            handleFile(file);
                        }
                    }
                    break;
            }
        }
    }
    private void handleUri(Uri uri) {
        // Non-bitmap results are dropped. Otherwise the compressed file is shown in the view for
        // uploadType, and its Base64 is stored in the matching field. uploadType is read when the
        // callback fires, so it reflects the slot tapped last.
        TinyUtil.compressUri(uri, new TinyInterface() {
            @Override
            public void onTinyToggle(String url, boolean isBitmap) {
                if (!isBitmap) {
                    return;
                }
                byte[] imgData = FileUtils.readFileBytes(url);
                switch (uploadType) {
                    case 1:
                        Glide.with(context).load(imgData).into(ivWorkCard);
                        cardBase64 = android.util.Base64.encodeToString(imgData, android.util.Base64.DEFAULT);
                        break;
                    case 2:
                        Glide.with(context).load(imgData).into(ivBusinessCard);
                        postcardBase64 = android.util.Base64.encodeToString(imgData, android.util.Base64.DEFAULT);
                        break;
                    case 3:
                        Glide.with(context).load(imgData).into(ivContract);
                        signatureBase64 = android.util.Base64.encodeToString(imgData, android.util.Base64.DEFAULT);
                        break;
                    case 4:
                        Glide.with(context).load(imgData).into(ivLogo);
                        logoBase64 = android.util.Base64.encodeToString(imgData, android.util.Base64.DEFAULT);
                        break;
                }
                updateFinishButton();
            }
        });
    }

    private void handleFile(File file) {
        // Same flow as handleUri, applied to the camera file.
        TinyUtil.compressFile(file, new TinyInterface() {
            @Override
            public void onTinyToggle(String url, boolean isBitmap) {
                if (!isBitmap) {
                    return;
                }
                byte[] imgData = FileUtils.readFileBytes(url);

                switch (uploadType) {
                    case 1:
                        Glide.with(context).load(imgData).into(ivWorkCard);
                        cardBase64 = android.util.Base64.encodeToString(imgData, android.util.Base64.DEFAULT);
                        break;
                    case 2:
                        Glide.with(context).load(imgData).into(ivBusinessCard);
                        postcardBase64 = android.util.Base64.encodeToString(imgData, android.util.Base64.DEFAULT);
                        break;
                    case 3:
                        Glide.with(context).load(imgData).into(ivContract);
                        signatureBase64 = android.util.Base64.encodeToString(imgData, android.util.Base64.DEFAULT);
                        break;
                    case 4:
                        Glide.with(context).load(imgData).into(ivLogo);
                        logoBase64 = android.util.Base64.encodeToString(imgData, android.util.Base64.DEFAULT);
                        break;
                }
                updateFinishButton();
            }
        });
    }

    /**
     * 认证信息提交
     */
    private void submitCertification() {
        // The form is read from the views at submit time. comType is the content code picked in
        // the wheel or taken from basicInfo, not the displayed text.
        companyInfo.setCity(tvCity.getText().toString());
        companyInfo.setCityCode("1001");
        companyInfo.setComType(comType);
        companyInfo.setComName(etCompanyName.getText().toString());
        companyInfo.setComAddress(etCompanyAddress.getText().toString());

        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", Utility.getAccount(context)
                .getMobile());
        params.put("city", companyInfo.getCity());
        params.put("cityCode", companyInfo.getCityCode());
        params.put("comType", companyInfo.getComType());
        params.put("comName", companyInfo.getComName());
        params.put("comAddress", companyInfo.getComAddress());
        params.put("cardFront", cardInfo.getCardFront());
        params.put("cardNegative", cardInfo.getCardNegative());
        params.put("card", cardInfo.getCard());
        params.put("name", cardInfo.getName());
        params.put("authority", cardInfo.getAuthority());
        params.put("expiryDate", cardInfo.getExpiryDate());

        params.put("certificationForm", "COM");

        // ownLogo is always sent, since submit is only enabled with a logo; the other photos are
        // added only when present.
        params.put("ownLogo", logoBase64);
        if (cardBase64 != null) {
            params.put("ownCard", cardBase64);
        }
        if (postcardBase64 != null) {
            params.put("ownPostcard", postcardBase64);
        }
        if (signatureBase64 != null) {
            params.put("ownSignature", signatureBase64);
        }

        // A successful response is not acted on here; a failure sets the application's
        // certification state to 2.
        OkHttpUtil.basePostResults(this, ConstantURL.CERTIFICATION_SAVE_URL, params, true, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String result) throws JSONException {
            }

            @Override
            public void onFailure(String result) {
                app.setCertificationState(2);
            }
        });
    }

    private void updateFinishButton() {
        // Example: a logo plus the contract, with all four fields filled, enables submit; a logo
        // alone, or photos with an empty address, keep it disabled.
        if (isNotEmpty(logoBase64) && (isNotEmpty(cardBase64)
                || isNotEmpty(postcardBase64) || isNotEmpty(signatureBase64))) {
            for (boolean i : fillStatus) {
                // Any unfilled field keeps submit disabled even when the photos qualify.
                if (!i) {
                    tvFinish.setEnabled(false);
                    return;
                }
            }
            tvFinish.setEnabled(true);
        } else {
            tvFinish.setEnabled(false);
        }
    }

    /**
     * Maps a text field to its fillStatus index. Any text marks it filled, clearing it marks it
     * unfilled, and each change rechecks the submit button.
     */
    public class infoTextWatcher implements TextWatcher {
        private int type = 0;

        public infoTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                fillStatus.set(type, true);
            } else {
                fillStatus.set(type, false);
            }
            updateFinishButton();
        }
    }

    private boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * 填充用户基本信息
     */
    private void fillFromBasicInfo() {
        // Each non-empty value is copied into companyInfo, shown in its view and marks its
        // fillStatus flag. For the text fields, the cursor is moved to the end of the pre-filled
        // text.
        if (basicInfo != null) {

            if (!TextUtils.isEmpty(basicInfo.getCity())) {
                companyInfo.setCity(basicInfo.getCity());

                companyInfo.setCityCode(basicInfo.getCityCode());
                tvCity.setText(companyInfo.getCity());
                fillStatus.set(0, true);
            }
            if (!TextUtils.isEmpty(basicInfo.getComTypeDesc())) {
                companyInfo.setComTypeDesc(basicInfo.getComTypeDesc());

                companyInfo.setCityCode(basicInfo.getCityCode());
                companyInfo.setComType(basicInfo.getComType());
                tvCompanyType.setText(companyInfo.getComTypeDesc());

                // comType holds the code sent on submit; the description is only displayed.
                comType = basicInfo.getComType();
                fillStatus.set(1, true);
            }
            if (!TextUtils.isEmpty(basicInfo.getComName())) {
                companyInfo.setComName(basicInfo.getComName());

                etCompanyName.setText(companyInfo.getComName());
                etCompanyName.setSelection(companyInfo.getComName().length());
                fillStatus.set(2, true);
            }
            if (!TextUtils.isEmpty(basicInfo.getComAddress())) {
                companyInfo.setComAddress(basicInfo.getComAddress());

                etCompanyAddress.setText(companyInfo.getComAddress());
                etCompanyAddress.setSelection(basicInfo.getComAddress().length());
                fillStatus.set(3, true);
            }

            updateFinishButton();
        }
    }

    /**
     * 加载认证配置信息
     */
    private void loadCertificationConfig() {
        OkHttpUtil.basePost(this, ConstantURL.CERTIFICATION_CONFIG_URL, new HashMap<String, String>(), true, new DataResponseInterface() {
            @Override
            public void onSuccess(String result) {
                // Appends the company-type dictionary entries so chooseComType can offer them.
                CertificationConfigBean responseBean = JSONArray.parseObject(result, CertificationConfigBean.class);
                comTypeList.addAll(responseBean.getUserCertificationConfigMsgBO().getComTypeData().getDictEntityBOList());
            }
        });
    }

    private void showWheelDialog(final List<DictEntityBOList> data, final TextView tvSet) {
        // names and content are parallel lists, so the wheel index picks both the shown name and
        // the code stored in comType.
        final List<String> names = new ArrayList<>();
        final List<String> content = new ArrayList<>();
        for (DictEntityBOList info : data) {
            names.add(info.getName());
            content.add(info.getContent());
        }
        wheelView.setWheelItemList(names);
        // The shared wheel is reset to the first item each time the dialog opens.
        wheelView.setCurrentItem(0);

        AlertDialogUtil.getInstance().customDialogWheel(context, wheelLayout, "确定", "取消",
                new AlertDialogDoubleInterface() {
                    @Override
                    public void onPositive(Object info) {
                        // Confirming writes the name to tvSet but always marks fillStatus[1] and
                        // sets comType, so tvSet is expected to be the company-type field.
                        tvSet.setText(names.get(wheelView.getCurrentItem()));
                        comType = content.get(wheelView.getCurrentItem());
                        fillStatus.set(1, true);
                        updateFinishButton();
                    }

                    @Override
                    public void onNegative(Object info) {

                    }
                });
    }
}

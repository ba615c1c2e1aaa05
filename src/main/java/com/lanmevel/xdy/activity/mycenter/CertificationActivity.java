/*
 * Runs a real-name certification screen whose layout depends on the "certStatus" intent extra:
 * "IN" shows a waiting panel, "RE" shows a failure panel, and any other value or none shows the
 * editable form. For the form, basic info and dictionary config are fetched, and fields are filled
 * from the server. An eleven-entry completeFlags list tracks which items are done. Text watchers,
 * wheel picks, child activity results and the photo upload each set their own index and call
 * updateSubmitButton, which enables the submit view only when every flag is true. Submitting posts
 * the collected values and closes the screen.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.city.ProvinceActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.model.DictEntityBOList;
import com.lanmevel.xdy.model.UserCertificationMsgBO;
import com.lanmevel.xdy.model.UserCertificationResultMsgBO;
import com.lanmevel.xdy.model.response.CertificationConfigBean;
import com.lanmevel.xdy.model.response.CertificationInfoBean;
import com.lanmevel.xdy.model.response.CertificationResultBean;
import com.lanmevel.xdy.model.response.ImagesBean;
import com.lanmevel.xdy.model.response.ResultBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.BitmapUtils;
import com.lanmevel.xdy.utils.GlideUtils;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.ClearEditTextUtil.ClearEditText;
import com.lanmevel.xdy.view.WheelView;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;
import com.lanmevel.xdy.view.dialog.PhotoViewDialog;
import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实名认证
 */

public class CertificationActivity extends TitleBarActivity {

    /**
     * Log tag used by updateSubmitButton.
     */
    private String TAG = "CertificationActivity";


    /**
     * These view fields are assigned by the view injector, so they must stay non-private.
     */
    ImageView ivPick;
    NestedScrollView svCommitInfo;
    RelativeLayout rlWait;
    RelativeLayout rlFail;

    ClearEditText etName;
    ClearEditText etId;
    ClearEditText etCompanyName;
    ClearEditText etCompanyMobile;
    EditText etCompanyAddress;

    TextView tvWorkTime;
    TextView tvCity;
    TextView tvCompanyType;
    TextView tvCard;
    TextView tvAptitudeApprove;
    TextView tvSub;
    TextView tvWaitDesc;
    TextView tvFail;

    private Context context;

    /**
     * Index meanings follow the CertificationTextWatcher doc. The list is created with eleven
     * entries in initData and must exist before any watcher or result handler calls set on it.
     */
    public List<Boolean> completeFlags;   //保存子项完成情况

    private Bitmap bitmap;
    /**
     * comType and workingTime hold dictionary content keys, not the displayed names. city holds
     * display text. photo holds the server's photo value or the reference returned by the upload.
     */
    private String photo, comType, workingTime, city,certStatus;      //照片、公司类型、工龄、城市、认证状态
    /**
     * Set only when the camera option is chosen, then passed back to BitmapUtils when the capture
     * result returns.
     */
    private String photoFilePath;

    /**
     * Inflated once in initView and reused by every wheel dialog for both company type and working
     * time.
     */
    private View wheelLayout;
    private WheelView wheelView;

    /**
     * Filled by loadCertConfig. They stay empty until that response arrives, and the picker clicks
     * show a toast instead.
     */
    private List<DictEntityBOList> comTypeList = new ArrayList<>();                                 //公司类型
    private List<DictEntityBOList> workingTimeList = new ArrayList<>();                             //工龄

    /**
     * 0姓名、1身份证号、2工作时长、3城市、4公司类型、5公司名称、6公司电话、7公司地址、8头像
     *
     * 9证件照、10资质审核
     */
    public class CertificationTextWatcher implements TextWatcher {
        /**
         * Position in completeFlags that this watcher updates.
         */
        private int index = 0;

        public CertificationTextWatcher(int flag) {
            index = flag;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only length is checked, so any non-empty text, including spaces, marks the item
            // filled.
            if (s.length() > 0) {           //输入不为空
                completeFlags.set(index, true);
            } else {
                completeFlags.set(index, false);
            }
            // Runs on every keystroke, so the button follows each edit.
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Left empty because clicks are wired by the view injector.
     */
    @Override
    public void onClick(View v) {
    }

    //显示选择照片样式
    void pickClick() {
        PhotoViewDialog photoViewDialog = new PhotoViewDialog(context);
        photoViewDialog.setOnPhotoClickListener(new PhotoViewDialog.onButtonClick() {
            @Override
            public void setClickResult(int result) {
                // Result 0 starts the camera; any other value opens the image picker.
                if (result == 0) {
                    // The returned path is needed later to decode the captured image in
                    // onActivityResult.
                    photoFilePath = BitmapUtils.startCameraCapture(context, CertificationActivity.this);
                } else {
                    BitmapUtils.pickImage(CertificationActivity.this);
                }
            }
        });
        photoViewDialog.show();
    }

    void subClick() {
        submitCertification();
    }

    //证件照
    void cardClick() {
        Intent cardIntent = new Intent(context, CheckIDCardActivityNew.class);
        // 0x65 is matched in onActivityResult, where any RESULT_OK return marks item 9 done
        // without reading data.
        startActivityForResult(cardIntent, 0x65);
    }


    //资质审核
    void aptitudeApprove() {
        Intent aptitudeApproveIntent = new Intent(context, AptitudeApproveActivity.class);
        // 0x66 is matched in onActivityResult and marks item 10 done on RESULT_OK.
        startActivityForResult(aptitudeApproveIntent, 0x66);
    }

    //重新提交
    void resubmitClick() {
        UACountUtil.trackEvent("5030162010000", "", "审核失败页-重新提交", context);
        // Reopens this activity with "NO", which initView treats as "show the form". finish
        // removes the failure screen from the back stack.
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra("certStatus", "NO");
        startActivity(intent);
        finish();
    }

    //工作时长
    void workTimeClick() {
        // Empty when the config request has not returned or did not succeed.
        if (workingTimeList.isEmpty()) {
            ToastUtils.showToast(context, "未得到配置信息，请退出重进");
        } else {
            // 2 is both the flag index for working time and the tag showOptionWheel uses to store
            // the key into workingTime.
            showOptionWheel(workingTimeList, tvWorkTime, 2);
        }
    }

    //城市
    void cityClick() {
        Intent intent = new Intent(CertificationActivity.this, ProvinceActivity.class);
        // 0x67 returns "province" and "city" extras, combined in onActivityResult.
        startActivityForResult(intent, 0x67);
    }

    //公司类型
    void comTypeClick() {
        if (comTypeList.isEmpty()) {
            ToastUtils.showToast(context, "未得到配置信息，请退出重进");
        } else {
            // Tag 4 makes showOptionWheel store the chosen key into comType and set flag 4.
            showOptionWheel(comTypeList, tvCompanyType, 4);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public void initOther() {

    }

    @Override
    public void initData() {
        // All eleven flags start false, so the button is disabled until every item is completed.
        completeFlags = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            completeFlags.add(false);
        }
        // certStatus is set in initView, so this branch relies on initView having run first. For
        // IN and RE only the result is loaded; basic info and config are not fetched.
        if ("IN".equals(certStatus) || "RE".equals(certStatus)) {           //审核中或审核失败时加载认证结果
          loadCertResult();
        }else {
            loadBasicInfo();
            loadCertConfig();
        }
    }

    @Override
    public void initListener() {
        // These indexes match the watcher doc. Indexes 2, 3, 4, 8, 9 and 10 are set by pickers,
        // results and the upload instead.
        etName.addTextChangedListener(new CertificationTextWatcher(0));
        etId.addTextChangedListener(new CertificationTextWatcher(1));
        etCompanyName.addTextChangedListener(new CertificationTextWatcher(5));
        etCompanyMobile.addTextChangedListener(new CertificationTextWatcher(6));
        etCompanyAddress.addTextChangedListener(new CertificationTextWatcher(7));
    }

    @Override
    public void initView() {
        context = this;
        setTitle("实名认证");
        //获取状态
        certStatus = getIntent().getStringExtra("certStatus");
        if (!TextUtils.isEmpty(certStatus)){
            if ("IN".equals(certStatus)) {
                svCommitInfo.setVisibility(View.GONE);
                rlWait.setVisibility(View.VISIBLE);
                rlFail.setVisibility(View.GONE);
            } else if ("RE".equals(certStatus)) {
                svCommitInfo.setVisibility(View.GONE);
                rlWait.setVisibility(View.GONE);
                rlFail.setVisibility(View.VISIBLE);
            } else {
                svCommitInfo.setVisibility(View.VISIBLE);
                rlWait.setVisibility(View.GONE);
                rlFail.setVisibility(View.GONE);
            }
        }else {
            // An empty or absent extra is stored as "GO", which initData treats like any value
            // other than IN or RE.
            certStatus = "GO";
            svCommitInfo.setVisibility(View.VISIBLE);
            rlWait.setVisibility(View.GONE);
            rlFail.setVisibility(View.GONE);
        }

        //工龄、公司类型弹出
        wheelLayout = LayoutInflater.from(context).inflate(R.layout.single_wheel_basic, null);
        wheelView = (WheelView) wheelLayout.findViewById(R.id.basic_wheel);

        // The left title text logs a tracking event before closing the screen.
        titleBar.setLeftTextOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                UACountUtil.trackEvent("5030161700000", "", "未提交，返回", context);
                CertificationActivity.this.finish();
            }
        });
    }

    /**
     * 加载基础信息
     */
    private void loadBasicInfo() {
        Map<String, String> map = new HashMap<>();
        // The same "BASIC" type is sent again on submit.
        map.put("type", "BASIC");
        OkHttpUtil.baseGet(this, ConstantURL.CERTIFICATION_BY_USER_ID_URL, map, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String jsonObject) {
                // The values are cached so an unchanged form still submits what the server
                // returned. fillCertificationInfo then shows them and sets flags.
                UserCertificationMsgBO userCertificationMsgBO = JSONArray.parseObject(jsonObject,
                        CertificationInfoBean.class).getUserCertificationMsgBO();
                // comType and workingTime here are keys; the text shown comes from the ...Desc
                // getters in fillCertificationInfo.
                comType = userCertificationMsgBO.getComType();
                workingTime = userCertificationMsgBO.getWorkingTime();
                city = userCertificationMsgBO.getCity();
                photo = userCertificationMsgBO.getPhoto();
                fillCertificationInfo(userCertificationMsgBO);
            }
        });
    }

    /**
     * 加载认证配置
     */
    private void loadCertConfig() {
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtil.baseGet(this, ConstantURL.CERTIFICATION_CONFIG_URL, map, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String jsonObject) {
                CertificationConfigBean cfBean = JSONArray.parseObject(jsonObject, CertificationConfigBean.class);
                // Appended into the lists that workTimeClick and comTypeClick check for emptiness.
                comTypeList.addAll(cfBean.getUserCertificationConfigMsgBO().getComTypeData().getDictEntityBOList());
                workingTimeList.addAll(cfBean.getUserCertificationConfigMsgBO().getWorkingTimeData().getDictEntityBOList());
            }
        });
    }

    /**
     * 加载认证结果
     */
    private void loadCertResult(){
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtil.baseGet(this, ConstantURL.CERTIFICATION_RESULT_URL, map, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String jsonObject) {
                UserCertificationResultMsgBO resultBO = JSONArray.parseObject(jsonObject, CertificationResultBean.class).getUserCertificationResultMsgBO();
                // Status "IN" puts the remark in the waiting description; any other status puts it
                // in the failure text.
                if ("IN".equals(resultBO.getStatus())) {
                    tvWaitDesc.setText(resultBO.getRemark());
                }else {
                    tvFail.setText(resultBO.getRemark());
                }
            }
        });
    }

    /**
     * 上传头像
     */
    private void uploadPhoto(Bitmap bitmap) {
        Map<String, Object> params = new HashMap<>();
        // The bitmap is written to a file through BitmapUtils and sent as the "fileOne" part.
        params.put("fileOne", BitmapUtils.saveBitmap(bitmap, false));
        OkHttpUtil.baseUpload(this, ConstantURL.CERTIFICATION_UPLOAD_URL, params, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String jsonObject) {
                UACountUtil.trackEvent("5030161400000", "", "免冠照片上传成功", context);
                // The returned reference replaces photo and is what submit sends. Flag 8 becomes
                // true only here, after a successful upload.
                photo = JSONArray.parseObject(jsonObject, ImagesBean.class).getCertificationUploadMsgBO().getFileOneEncrypt();
                completeFlags.set(8, true);
                updateSubmitButton();
            }
        });
    }

    /**
     * 提交认证信息
     */
    private void submitCertification() {
        // Text fields are trimmed before sending, while workingTime, city, comType and photo come
        // from the cached fields.
        Map<String, String> map = new HashMap<>();
        map.put("type", "BASIC");
        // The phone number comes from the stored account, not from the form.
        map.put("phoneNumber", Utility.getAccount(context).getMobile());
        map.put("name", etName.getText().toString().trim());
        map.put("card", etId.getText().toString().trim());
        map.put("workingTime", workingTime);
        map.put("city", city);
        map.put("comType", comType);
        map.put("comName", etCompanyName.getText().toString().trim());
        map.put("comFixed", etCompanyMobile.getText().toString().trim());
        map.put("comAddress", etCompanyAddress.getText().toString().trim());
        map.put("photo", photo);
        OkHttpUtil.basePost(this, ConstantURL.CERTIFICATION_SAVE_URL, map, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String jsonObject) {
                UACountUtil.trackEvent("5030161800000", "", "认证数据提交成功", context);
                ResultBean rsBean = JSONArray.parseObject(jsonObject, ResultBean.class);
                ToastUtils.showToast(context, rsBean.getResult().getMessage());
                // The screen closes after showing the server's message.
                finish();
            }
        });
    }

    /**
     * 根据返回数据填充控件
     */
    private void fillCertificationInfo(UserCertificationMsgBO userCertificationMsgBO) {
        //姓名
        applyField(userCertificationMsgBO.getName(), 0, etName, null, 1);
        //身份证
        applyField(userCertificationMsgBO.getCard(), 1, etId, null, 1);
        //工作时长
        applyField(userCertificationMsgBO.getWorkingTimeDesc(), 2, tvWorkTime, null, 1);
        //居住城市
        applyField(userCertificationMsgBO.getCity(), 3, tvCity, null, 1);
        //公司类型
        applyField(userCertificationMsgBO.getComTypeDesc(), 4, tvCompanyType, null, 1);
        //公司名称
        applyField(userCertificationMsgBO.getComName(), 5, etCompanyName, null, 1);
        //公司电话
        applyField(userCertificationMsgBO.getComFixed(), 6, etCompanyMobile, null, 1);
        //公司地址
        applyField(userCertificationMsgBO.getComAddress(), 7, etCompanyAddress, null, 1);
        //头像
        applyField(userCertificationMsgBO.getPhotoEcho(), 8, null, ivPick, 2);
        //身份证信息
        applyField(userCertificationMsgBO.getCardStatus(), 9, tvCard, null, 3);
        //资质审核信息
        applyField(userCertificationMsgBO.getQualStatus(), 10, tvAptitudeApprove, null, 3);
        // Evaluated once after all eleven fields are applied. For example, if only getCardStatus
        // is not "true", flag 9 stays false and the button stays disabled.
        updateSubmitButton();
    }

    /**
     * typeCode 1 sets text, 2 loads an image into iv, and 3 shows a status. A null or empty value
     * clears the flag. For type 3 only the exact string "true" counts; for example "false" clears
     * flag 9 and leaves tvCard unchanged.
     */
    private void applyField(String value, int position, TextView tv, ImageView iv, int typeCode) {
        if (!TextUtils.isEmpty(value)) {
            if (typeCode == 1) {        //文本
                // On an EditText this also fires its watcher, which sets the same flag.
                tv.setText(value);
                completeFlags.set(position, true);
            } else if (typeCode == 2) {//头像
                GlideUtils.loadDefaultImage(context, value, iv);
                completeFlags.set(position, true);
            } else if (typeCode == 3) {//上传状态
                if ("true".equals(value)) {
                    tv.setText("已上传");
                    completeFlags.set(position, true);
                } else {
                    completeFlags.set(position, false);
                }
            }
        } else {      //如果该项信息为空
            completeFlags.set(position, false);
        }
    }

    /**
     * 更新提交按钮的状态
     */
    private void updateSubmitButton() {
        // The loop stops at the first false flag. For example, with only index 3 false it breaks
        // there and the button is disabled.
        boolean canSubmit = true;
        for (boolean canfinish : completeFlags) {   //遍历所有的子项状态,如果不存在一个子项未完成则提交按钮有效
            Log.i(TAG, "judgeSubButtonEnable: " + canfinish);
            if (!canfinish) {
                canSubmit = false;
                break;
            }
        }
        if (canSubmit) {        //如果都完成
            // The selector drawable and enabled state go together, as do the plain shape and the
            // disabled state.
            tvSub.setBackgroundResource(R.drawable.certification_bot_shape_selector);
            tvSub.setEnabled(true);
        } else {                //如果存在不完成的子项
            tvSub.setBackgroundResource(R.drawable.certification_bot_shape);
            tvSub.setEnabled(false);
        }
    }

    /**
     * 页面返回结果处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored entirely: no flag changes and no button refresh.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Crop, pick and request 10001 share one path, and BitmapUtils uses requestCode to
                // handle each. A null bitmap clears flag 8.
                case Crop.REQUEST_CROP:      //拍照、选图或剪切返回
                case Crop.REQUEST_PICK:
                case 10001:
                    bitmap = BitmapUtils.handleActivityResult(context, this, photoFilePath, 84, 84, requestCode, resultCode, data);
                    if (bitmap != null) {
                        // The preview shows at once from the bitmap's bytes, but flag 8 is set
                        // only when uploadPhoto succeeds.
                        Glide.with(context).load(BitmapUtils.bitmapToBytes(bitmap)).into(ivPick);
                        uploadPhoto(bitmap);
                    } else {       //剪切失败
                        completeFlags.set(8, false);
                    }
                    break;
                case 0x65:      //返回身份证信息设置
                    // The card and qualification results are treated as done without reading data.
                    tvCard.setText("已上传");
                    completeFlags.set(9, true);
                    break;
                case 0x66:      //返回资质审核信息
                    tvAptitudeApprove.setText("已上传");
                    completeFlags.set(10, true);
                    break;
                case 0x67:      //城市返回
                    // For example, province "A" and city "B" give "A-B"; an empty province gives
                    // "B" alone.
                    String province = data.getStringExtra("province");
                    String cityName = data.getStringExtra("city");
                    if (!TextUtils.isEmpty(province)) {
                        city = province + "-" + cityName;
                    } else {
                        city = cityName;
                    }
                    tvCity.setText(city);
                    completeFlags.set(3, true);
                    break;
            }
            // Runs after any OK result, including request codes not listed above.
            updateSubmitButton();
        }

    }

    /**
     * 公司类型和工作时长弹框
     */
    private void showOptionWheel(List<DictEntityBOList> dictEntityBOList, final TextView tv, final int tag) {
        // itemList holds the shown names and keyList the stored contents, kept at the same index.
        final List<String> itemList = new ArrayList<>();
        final List<String> keyList = new ArrayList<>();
        for (DictEntityBOList stuSexBO : dictEntityBOList) {
            itemList.add(stuSexBO.getName());
            keyList.add(stuSexBO.getContent());
        }
        wheelView.setWheelItemList(itemList);
        // The wheel resets to the first item each time it opens, whatever was chosen before.
        wheelView.setCurrentItem(0);
        AlertDialogUtil.getInstance().customDialogWheel(context, wheelLayout, "确定", "取消", new AlertDialogDoubleInterface() {
            @Override
            public void onPositive(Object object) {
                // For example, if the wheel stops at index 1, tv shows itemList[1] and the field
                // gets keyList[1].
                tv.setText(itemList.get(wheelView.getCurrentItem()));

                // Tag 4 means company type; any other tag, here 2, means working time.
                if (tag == 4) {
                    comType = keyList.get(wheelView.getCurrentItem());
                } else {
                    workingTime = keyList.get(wheelView.getCurrentItem());
                }
                // The tag doubles as the completeFlags index.
                completeFlags.set(tag, true);
                updateSubmitButton();
            }

            @Override
            public void onNegative(Object object) {
            }
        });
    }
}

/*
 * Drives step one of a three-step certification flow. Depending on the certStatus extra, it shows
 * either a form for city, company type, company name and address, or a waiting or failed review
 * view. initView reads certStatus and picks the visible view, and initData then fetches either the
 * review result or the saved details plus the company-type options. Four completion flags, one per
 * form field, are shared by the city and type pickers, the text watchers and the detail loader;
 * updateNextButton enables the next button only when all four are true. Pressing next posts the
 * fields and opens IDAuthentication from the save callback.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.city.ProvinceActivity;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.model.BasicMsg;
import com.lanmevel.xdy.model.DictEntityBOList;
import com.lanmevel.xdy.model.UserCertificationResultMsgBO;
import com.lanmevel.xdy.model.response.CertificationConfigBean;
import com.lanmevel.xdy.model.response.CertificationData;
import com.lanmevel.xdy.model.response.CertificationResultBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.WheelView;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class BasicInformation extends TitleBarActivity {
    NestedScrollView commitInfoScroll; // 待提交滚动视图
    RelativeLayout waitLayout; // 审核中视图
    RelativeLayout failLayout; // 审核失败视图
    TextView oneStepText; // 第一步标题
    TextView twoStepText; // 第二步标题
    TextView threeStepText; // 第三步标题
    TextView cityText; // 城市
    TextView companyTypeText; // 公司性质
    EditText companyNameEdit; // 公司名称
    EditText companyAddressEdit; // 公司地址
    TextView waitDescText; // 审核中描述
    TextView failText; // 审核失败描述
    TextView nextButton; // 下一步按钮
    /**
     * Set to this activity in initView and used for intents, toasts, dialogs and tracking.
     */
    private Context context;
    /**
     * Holds "province-city" text from the city picker, or the city alone when no province came
     * back.
     */
    private String selectedCity;
    /**
     * Filled by loadConfig. Until that answer arrives the list is empty, and showComTypePicker
     * refuses to open.
     */
    private List<DictEntityBOList> dictList = new ArrayList<>(); // 公司性质列表
    private WheelView wheelView; // 单择列表
    /**
     * Holds the content code of the chosen company type, not its shown name, and is sent as
     * comType on submit. It is preset from the saved details in loadDetail.
     */
    private String comType; // 公司类型
    /**
     * Inflated once in initView, then reused with the wheelView inside it for every picker dialog.
     */
    private View wheelLayout;
    /**
     * Index 0 is the city, 1 the company type, 2 the company name and 3 the company address.
     */
    private List<Boolean> completionFlags; // 完成标志
    /**
     * Filled in submitBasic and passed to the next screen as JSON.
     */
    private BasicMsg basicMsg = new BasicMsg(); // 基本资料信息
    /**
     * Stays null until loadDetail parses a response. When present, submitBasic forwards its card
     * and qualifications info.
     */
    private CertificationData certificationData; // 资料数据
    /**
     * "IN" shows the waiting view and "RE" the failed view; any other value shows the form. A
     * missing value becomes "GO".
     */
    private String certStatus; // 认证状态

    @Override
    public int getLayoutId() {
        return R.layout.basic_information_activity;
    }

    @Override
    public void initData() {
        // Four flags, all false, one per form field, so the next button stays disabled until every
        // field is filled.
        completionFlags = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            completionFlags.add(false);
        }
        // This points the button at the empty onClick below. initListener sets another listener on
        // the same button, and whichever runs later is the one kept.
        nextButton.setOnClickListener(this);
        // certStatus is read from the intent in initView. If this ran before initView, certStatus
        // would be null and the form branch would run.
        if ("IN".equals(certStatus) || "RE".equals(certStatus)) {
            setTitle("实名认证");
            // Result mode needs only the review outcome, while form mode loads both the saved
            // details and the company-type list.
            loadResult();
        } else {
            setTitle("基本资料");
            loadDetail();
            loadConfig();
        }
        // Pan mode shifts the window so the focused EditText stays visible above the keyboard
        // instead of the layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBasic();
                UACountUtil.trackEvent("5030161900000", "", "下一步", context);
            }
        });

    }

    @Override
    public void initView() {
        context = this;
        // Marks step one as the current step in bold blue and the two later steps in plain grey.
        oneStepText.setTextColor(getResources().getColor(R.color.blue_5275c6));
        oneStepText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        twoStepText.setTextColor(getResources().getColor(R.color.text_light_grey));
        twoStepText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        threeStepText.setTextColor(getResources().getColor(R.color.text_light_grey));
        threeStepText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        wheelLayout = LayoutInflater.from(context).inflate(R.layout.single_wheel_basic, null);
        wheelView = (WheelView) wheelLayout.findViewById(R.id.basic_wheel);
        // The positions 2 and 3 passed to the watchers are the flag indices for company name and
        // address.
        companyNameEdit.addTextChangedListener(new infoTextWatcher(2));//公司名称
        companyNameEdit.setHint("例\"示例商贸集团\"");
        companyAddressEdit.addTextChangedListener(new infoTextWatcher(3));//公司地址
        nextButton.setEnabled(false);
        certStatus = getIntent().getStringExtra("certStatus");
        // For example, "IN" shows only waitLayout and "RE" only failLayout. "NO", which resubmit
        // sends, shows the form.
        if (!TextUtils.isEmpty(certStatus)) {
            if ("IN".equals(certStatus)) {
                commitInfoScroll.setVisibility(View.GONE);
                waitLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
            } else if ("RE".equals(certStatus)) {
                commitInfoScroll.setVisibility(View.GONE);
                waitLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            } else {
                commitInfoScroll.setVisibility(View.VISIBLE);
                waitLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
            }
        } else {
            certStatus = "GO";
            commitInfoScroll.setVisibility(View.VISIBLE);
            waitLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the city text and flag 0 unchanged.
        if (resultCode == RESULT_OK) {
            String provinceName = "";
            switch (requestCode) {
                // 103 matches the request code that showCityPicker passes.
                case 103:
                    provinceName = data.getStringExtra("province");
                    String cityName = data.getStringExtra("city");
                    if (!TextUtils.isEmpty(provinceName)) {
                        // For example, province "P" and city "C" give "P-C"; an empty province
                        // gives just "C".
                        selectedCity = provinceName + '-' + cityName;
                    } else {
                        selectedCity = cityName;
                    }
                    cityText.setText(selectedCity);
                    completionFlags.set(0, true);
                    updateNextButton();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    void showCityPicker() {
        Intent intent = new Intent(context, ProvinceActivity.class);
        startActivityForResult(intent, 103);
    }


    void showComTypePicker() {
        if (!dictList.isEmpty()) {
            showDictPicker(dictList, companyTypeText);
        } else {
            ToastUtils.show(context, "未得到配置信息，请退出重进");
        }
    }

    /**
     * names and contents are built in parallel, so one wheel index picks both the shown name and
     * its code.
     */
    private void showDictPicker(final List<DictEntityBOList> dictList, final TextView textView) {
        final List<String> names = new ArrayList<>();
        final List<String> contents = new ArrayList<>();
        for (DictEntityBOList dto : dictList) {
            names.add(dto.getName());
            contents.add(dto.getContent());
        }
        wheelView.setWheelItemList(names);
        // The shared wheel is reset to the first item each time the dialog opens.
        wheelView.setCurrentItem(0);
        AlertDialogUtil.getInstance().customDialogWheel(context, wheelLayout, "确定", "取消", new AlertDialogDoubleInterface() {
            @Override
            public void onPositive(Object tag) {
                textView.setText(names.get(wheelView.getCurrentItem()));
                comType = contents.get(wheelView.getCurrentItem());
                completionFlags.set(1, true);
                updateNextButton();
            }

            @Override
            public void onNegative(Object tag) {
            }
        });
    }

    /**
     * The new instance gets certStatus "NO", so it shows the form and reloads the details and
     * config. finish removes the failed-result screen from the back stack.
     */
    void resubmit() {
        UACountUtil.trackEvent("5030162010000", "", "审核失败页-重新提交", context);
        Intent intent = new Intent(context, BasicInformation.class);
        intent.putExtra("certStatus", "NO");
        startActivity(intent);
        finish();
    }

    /**
     * 实名信息配置
     */
    private void loadConfig() {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.baseGet(BasicInformation.this, ConstantURL.CERTIFICATION_CONFIG_URL, params, true, new DataResponseInterface() {

            @Override
            public void onSuccess(String json) {
                CertificationConfigBean bean = JSONArray.parseObject(json, CertificationConfigBean.class);
                // Appends the company-type options that showComTypePicker reads.
                dictList.addAll(bean.getUserCertificationConfigMsgBO().getComTypeData().getDictEntityBOList());
            }
        });
    }

    /**
     * 实名详细
     */
    private void loadDetail() {
        Map<String, String> map = new HashMap<>();
        OkHttpUtil.baseGetResults(BasicInformation.this, ConstantURL.CERTIFICATION_DETAIL_URL, map, true, new DataResponseIsHaveInterface() {

            @Override
            public void parseResponse(String json) throws JSONException {
                certificationData = JSONObject.parseObject(json, CertificationData.class);
                if (certificationData != null) {
                    // This local BasicMsg is separate from the basicMsg field, which only
                    // submitBasic fills.
                    BasicMsg basicMsg = certificationData.getBasicInfo();
                    if (!TextUtils.isEmpty(basicMsg.getCity())) {
                        cityText.setText(basicMsg.getCity());
                        completionFlags.set(0, true);
                    }
                    if (!TextUtils.isEmpty(basicMsg.getComTypeDesc())) {
                        companyTypeText.setText(basicMsg.getComTypeDesc());
                        completionFlags.set(1, true);
                    }
                    if (!TextUtils.isEmpty(basicMsg.getComName())) {
                        // setText also fires this field's infoTextWatcher, which sets the same
                        // flag and calls updateNextButton. setSelection puts the cursor after the
                        // loaded text.
                        companyNameEdit.setText(basicMsg.getComName());
                        companyNameEdit.setSelection(basicMsg.getComName().length());
                        completionFlags.set(2, true);
                    }
                    // Copied even when empty, so the saved type code is submitted unless the user
                    // picks a new one.
                    comType = basicMsg.getComType();
                    if (!TextUtils.isEmpty(basicMsg.getComAddress())) {
                        companyAddressEdit.setText(basicMsg.getComAddress());
                        companyAddressEdit.setSelection(basicMsg.getComAddress().length());
                        completionFlags.set(3, true);
                    }
                    // A field missing from the saved details leaves its flag false, so the button
                    // stays disabled.
                    updateNextButton();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 获得验证结果
     */
    private void loadResult() {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.baseGet(BasicInformation.this, ConstantURL.CERTIFICATION_RESULT_URL, params, true, new DataResponseInterface() {

            @Override
            public void onSuccess(String json) {
                CertificationResultBean bean = JSONArray.parseObject(json, CertificationResultBean.class);
                UserCertificationResultMsgBO resultBO = bean.getUserCertificationResultMsgBO();
                // Only status "IN" fills the waiting description. Any other status fills the
                // failure text.
                if ("IN".equals(resultBO.getStatus())) {
                    waitDescText.setText(resultBO.getRemark());
                } else {
                    failText.setText(resultBO.getRemark());
                }
            }
        });
    }

    /**
     * Ties one EditText to the completion flag at the index given to the constructor.
     */
    public class infoTextWatcher implements TextWatcher {
        private int position = 0;

        public infoTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, clearing the company name sets flag 2 false and disables next. Typing
            // one character sets it true again, and next is enabled only if the other three flags
            // are also true.
            if (s.length() > 0) {
                completionFlags.set(position, true);
                Log.d("aaaaa", String.valueOf(position));
            } else {
                completionFlags.set(position, false);
            }
            updateNextButton();
        }
    }

    /**
     * Returns at the first false flag, so the button is enabled only after all four flags pass.
     */
    private void updateNextButton() {
        for (Boolean flag : completionFlags) {
            if (!flag) {
                nextButton.setEnabled(false);
                return;
            }
        }
        nextButton.setEnabled(true);
    }

    @Override
    public void afterInit() {

    }

    private void submitBasic() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "BASIC");
        // The phone number comes from the stored account, not from this form.
        params.put("phoneNumber", Utility.getAccount(context).getMobile());
        params.put("city", cityText.getText().toString());
        params.put("cityCode", "1001");
        params.put("comType", comType);
        params.put("comName", companyNameEdit.getText().toString());
        params.put("comAddress", companyAddressEdit.getText().toString());

        // The same screen values go into basicMsg, which is handed to IDAuthentication as JSON.
        basicMsg.setCity(cityText.getText().toString());
        basicMsg.setCityCode("1001");
        basicMsg.setComType(comType);
        basicMsg.setComName(companyNameEdit.getText().toString());
        basicMsg.setComAddress(companyAddressEdit.getText().toString());
        OkHttpUtil.basePostResults(BasicInformation.this, ConstantURL.CERTIFICATION_VALIDATE_SAVE_URL, params, true, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String json) throws JSONException {
            }

            // The next screen opens only from onFailure (a save answered with no data), because parseResponse does nothing. Card and
            // qualifications info come from certificationData loaded by loadDetail.
            @Override
            public void onFailure(String msg) {

                Intent intent = new Intent(BasicInformation.this, IDAuthentication.class);
                // Without loaded details only the BasicInfoSave extra is passed on.
                if (certificationData != null) {
                    intent.putExtra("cardInfo", JSONObject.toJSONString(certificationData.getCardInfo()));
                    intent.putExtra("qualificationsInfo", JSONObject.toJSONString(certificationData.getQualificationsInfo()));
                }
                intent.putExtra("BasicInfoSave", JSONObject.toJSONString(basicMsg));
                startActivity(intent);
            }
        });
    }

}

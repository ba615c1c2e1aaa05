/*
 * Lets the user write a remark for an order, either by typing or by tapping predefined tags
 * fetched from the server, and returns the saved text to the calling screen. initData reads the
 * order relation id, any existing remark and a list position from the Intent, pre-fills the box,
 * and then loads the tags. Each loaded tag becomes a clickable TextView that appends its text to
 * the box. Submitting posts the text and finishes with result code SystemParams.code1001, carrying
 * the position and remark back to the caller. The three view fields are assigned by
 * AddRemarksActivity$$ViewInjector.
 */
package com.lanmevel.xdy.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lanmevel.library.gjj.Base.BaseApplication;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.library.gjj.view.FlowLayout;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.model.response.Remark;
import com.lanmevel.xdy.network.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddRemarksActivity extends TitleBarActivity {
    /**
     * This field and the two view fields below it are package-private so that the view injector
     * can assign them.
     */
    FlowLayout flowLayout;
    TextView submitView;
    EditText remarkEdit;
    private Context context;
    private String orderRelationId;
    private String remark = "";
    /**
     * Holds the tag texts from the latest load; it is cleared before refilling so that the list
     * never holds the same load twice.
     */
    ArrayList<String> tagList = new ArrayList<>();
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.add_remark_activity;
    }

    @Override
    public void initData() {
        context = this;
        setTitle("添加备注");

        orderRelationId = getIntent().getStringExtra("officerOrderRelationId");
        remark = getIntent().getStringExtra("remark");
        // Defaults to 0 when the caller sends no position; the value is only echoed back in the
        // result Intent.
        position = getIntent().getIntExtra("position", 0);
        if (!TextUtils.isEmpty(remark)) {
            remarkEdit.setText(remark);
            // Puts the cursor after the pre-filled text so that typing continues at the end.
            remarkEdit.setSelection(remarkEdit.getText().length());
        }

        loadRemarkTags();
        // Sends taps on the submit button to this activity's onClick.
        submitView.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initExtra() {

    }

    @Override
    public void onClick(View view) {
        if (view == submitView) {
            // Only zero length counts as empty, so a remark made only of spaces is still
            // submitted.
            if (!TextUtils.isEmpty(remarkEdit.getText())) {
                submitRemark();
            } else {
                ToastUtils.show(context, "请添加备注");
            }
        }
    }

    public void submitRemark() {
        Map<String, String> params = new HashMap<>();
        params.put("officerOrderRelationId", orderRelationId);
        params.put("remark", remarkEdit.getText().toString());
        // The only handler given is onSuccess, and finish is called only there, so the screen
        // stays open when the request does not succeed.
        OkHttpUtil.basePost(this, ConstantURL.SAVE_REMARK_URL, params, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String result) {
                Activity activity = BaseApplication.getPreviousActivity();
                // The extra event is logged only when the previous activity is an
                // OrderDetailActivity.
                if (activity != null && activity instanceof OrderDetailActivity) {
                    UACountUtil.trackEvent("5020191200000", "", "修改备注", context);
                }

                Intent intent = new Intent();
                intent.putExtra("position", position);
                // Returns the text as it stands in the box now, which is the posted text unless it
                // was edited during the request.
                intent.putExtra("remark", remarkEdit.getText().toString());
                UACountUtil.trackEvent("5020160000000", "", "提交", context);
                // Only this path sets a result; leaving the screen any other way returns no
                // position or remark from this class.
                setResult(SystemParams.code1001, intent);
                finish();
            }
        });

    }

    /**
     * 查询备注标签
     */
    public void loadRemarkTags() {
        Map<String, String> params = new HashMap<>();
        // Fixed channel, instance and key codes select which tag list the server returns.
        params.put("channelCode", "OFFICER_BUTLER");
        params.put("instanceCode", "OFFICER_GRAB_ORDE");
        params.put("keyCode", "LOAN_ORDER_TAG");
        OkHttpUtil.baseGet(this, ConstantURL.QUERY_TAG_BY_CODE_URL, params, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String result) {
                // Parses the response body as a single Remark object and then takes its tag list.
                Remark remark = JSONArray.parseObject(result, Remark.class);
                tagList.clear();
                tagList.addAll(remark.getTagList());
                addTagViews();
            }
        });
    }

    /**
     * 添加标签视图
     */
    public void addTagViews() {
        // Builds one TextView for each tag, in tagList order, and appends it to flowLayout.
        for (int i = 0; i < tagList.size(); i++) {
            final TextView tagView = new TextView(this);
            tagView.setText(tagList.get(i));
            tagView.setTextColor(getResources().getColor(R.color.black_3d3d3d));
            // Padding is given in raw pixels, while setTextSize(14) is measured in sp.
            tagView.setPadding(12, 7, 12, 7);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextSize(14);
            tagView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(remarkEdit.getText())) {
                        // Joins with a comma: box text "late" plus the tag "busy" gives
                        // "late,busy", and an empty box takes the tag alone with no leading comma.
                        remarkEdit.setText(remarkEdit.getText() + "," + tagView.getText().toString());
                    } else {
                        remarkEdit.setText(tagView.getText().toString());
                    }
                    // Keeps the cursor at the end of the rebuilt text.
                    remarkEdit.setSelection(remarkEdit.getText().length());
                }
            });
            tagView.setBackground(getResources().getDrawable(R.drawable.rect_conner4_st666666_shape));
            flowLayout.addView(tagView);
        }
    }
}

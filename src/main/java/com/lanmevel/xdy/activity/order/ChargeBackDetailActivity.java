/*
 * Shows one refund record, fetched with the id passed in the launching intent, and offers one
 * action button whose effect depends on the record's status. initData stores the id and starts
 * loadDetail. loadDetail's callback parses the response into refundDetail and fills the status
 * texts, the failure block, the button and the proof-photo grid. onClick reads that same
 * refundDetail, so the button does nothing until a response has arrived. With status NP and a
 * non-empty call link, the button opens a web page; with AU, it asks for confirmation before
 * posting a cancel request.
 */
package com.lanmevel.xdy.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lanmevel.library.gjj.pulltorefresh.NoScrollGridView;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.web.BaseWebViewActivity;
import com.lanmevel.xdy.adapter.PictureAdapter;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.model.response.RefundDetailData;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ChargeBackDetailActivity extends TitleBarActivity {
    ImageView ivIcon;
    TextView tvStatus;
    TextView tvRemind;
    TextView tvReason;
    NoScrollGridView gvPhoto;
    TextView tvDo;
    LinearLayout llNoDo;
    TextView tvHint;
    LinearLayout llFail;
    TextView tvResult;
    /**
     * Read from the "id" intent extra and sent as the "id" parameter in both the detail request
     * and the cancel request.
     */
    private String refundId;
    private Context context;
    private PictureAdapter pictureAdapter;
    /**
     * Null until loadDetail's callback parses a response; onClick checks it, so taps made before
     * loading are ignored.
     */
    private RefundDetailData refundDetail;
    /**
     * One list that is cleared and refilled on each load, then handed to a new PictureAdapter.
     */
    private ArrayList<String> picturePaths = new ArrayList<>();

    @Override
    public void afterViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.charge_back_activity;
    }
    @Override
    public void initData()
    {
        // Saved so that the anonymous callbacks below can reach the activity for Glide, toasts,
        // dialogs and the cast to Activity.
        context = this ;
        refundId = getIntent().getStringExtra("id");
        loadDetail();
        // The activity itself is the click listener, and its onClick dispatches on the view id.
        tvDo.setOnClickListener(this);
    }
    @Override
    public void initListener()
    {
    }
    @Override
    public void initView() {
        setTitle("退单详情");
        tvStatus.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_do:
                if (refundDetail != null)
                {
                    // Both conditions are needed: an NP record without a call link falls through
                    // to the AU test, which also fails, so the tap does nothing.
                    if (refundDetail.getStatus().equals("NP") && !TextUtils.isEmpty(refundDetail.getCallLink()))
                    {
                        Intent intent = new Intent(this, BaseWebViewActivity.class);
                        intent.putExtra("url",refundDetail.getCallLink());
                        intent.putExtra("title","客服与帮助");
                        startActivity(intent);
                    }
                    else if (refundDetail.getStatus().equals("AU"))
                    {
                        UACountUtil.trackEvent("5020201010000","","取消申请",context);
                        // The request is sent only from onPositive, after the user confirms;
                        // onNegative only records a tracking event.
                        AlertDialogUtil.getInstance().customDialogDouble(context,
                                "确认取消退单申请？", "主动取消申请不扣除退单使用机会", "取消",
                                "确认", false, new AlertDialogDoubleInterface() {
                                    @Override
                                    public void onPositive(Object o) {
                                        Map<String, String> params = new HashMap<>();
                                        // Sends the same id that loaded this detail.
                                        params.put("id",refundId);
                                        OkHttpUtil.basePostResults((Activity) context, ConstantURL.REFUND_CANCEL_URL, params, true, new DataResponseIsHaveInterface() {
                                            @Override
                                            public void parseResponse(String body) throws JSONException {

                                            }

                                            @Override
                                            public void onFailure(String msg) {
                                                UACountUtil.trackEvent("5020201010100","","确定",context);
                                                ToastUtils.show(context, "取消成功");
                                                finish();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onNegative(Object o) {
                                        UACountUtil.trackEvent("5020201010110","","取消",context);
                                    }
                                });
                    }
                }
                break;
            default:
                break;
        }
    }
    protected void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id",refundId);
        OkHttpUtil.baseGetResults(this, ConstantURL.REFUND_DETAIL_URL, params, true, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String body) throws JSONException {
                // fastjson parses the body straight into RefundDetailData, and every view update
                // below reads from this object.
                refundDetail = JSONObject.parseObject(body,RefundDetailData.class);
                Glide.with(context).load(refundDetail.getIcon())
                        .placeholder(R.drawable.img_moren)
                        .into(ivIcon);
                tvStatus.setText(refundDetail.getStatusMsg());
                tvRemind.setText(refundDetail.getContent());
                tvReason.setText(refundDetail.getReason());
                // llFail and its conclusion text are shown only for NP, and the conclusion is
                // rendered as HTML.
                if (refundDetail.getStatus().equals("NP"))
                {
                    llFail.setVisibility(View.VISIBLE);
                    tvResult.setText(Html.fromHtml(refundDetail.getConclusion()));
                }
                else
                {
                    llFail.setVisibility(View.GONE);
                }
                // For SU and CA, both the action button and its container are hidden. For every
                // other status, the button shows the server-supplied text, and tvHint is shown
                // only for AU. For example, AU shows the hint and the button, while NP shows the
                // button without the hint.
                if (refundDetail.getStatus().equals("SU") || refundDetail.getStatus().equals("CA"))
                {
                    tvDo.setVisibility(View.GONE);
                    llNoDo.setVisibility(View.GONE);
                }
                else
                {
                    if (refundDetail.getStatus().equals("AU"))
                    {
                        tvHint.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tvHint.setVisibility(View.GONE);
                    }
                    tvDo.setVisibility(View.VISIBLE);
                    tvDo.setText(refundDetail.getButtonText());
                    llNoDo.setVisibility(View.VISIBLE);
                }
                // Clearing before addAll keeps a reload from duplicating photos.
                picturePaths.clear();
                picturePaths.addAll(refundDetail.getProofPhotoList());
                pictureAdapter = new PictureAdapter(context, picturePaths);
                gvPhoto.setAdapter(pictureAdapter);
                pictureAdapter.notifyDataSetChanged();

            }

            // Nothing is updated on failure; since loadDetail runs only from initData,
            // refundDetail then stays null and taps on tvDo are ignored.
            @Override
            public void onFailure(String msg) {

            }
        });
    }

}

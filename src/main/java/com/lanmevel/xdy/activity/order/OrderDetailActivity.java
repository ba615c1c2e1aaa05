/*
 * Shows one loan order's details, fetched again from the server on every resume, and lets the user
 * grab the order for coins, edit its remark or apply for a refund. initData reads the ids and
 * robMoney from the starting intent. A null robMoney hides the grab row and adds a refund button
 * to the title bar. onResume clears the dynamic section and calls requestOrderDetail, whose
 * success callback stores orderDetail and refundCount and renders them through setOrderInfo.
 * Leaving through the back key or the left title button returns position and the current remark to
 * the caller; a successful grab returns position with result code 2002 instead.
 */
package com.lanmevel.xdy.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.order.adapter.DetailAdapter;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.model.response.OrderDetailBean;
import com.lanmevel.xdy.model.response.grabOrderBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.UIUtils;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 订单详情页
 */
public class OrderDetailActivity extends TitleBarActivity {

    private String tag = OrderDetailActivity.class.getSimpleName();
    LinearLayout bottomLayout;
    LinearLayout totalLayout;
    TextView nameText;
    TextView moneyText;
    TextView timeText;
    TextView mobileText;
    TextView getBillTimeText;
    TextView lastEditTimeText;
    TextView remarkText;
    RelativeLayout lastEditTimeLayout;
    LinearLayout setVisibleLayout;
    TextView phoneVisibleText;
    TextView payMuchText;
    RelativeLayout robOrderLayout;
    /**
     * Row index from the starting intent, or -1 when the extra is absent. It is echoed back in
     * both result intents.
     */
    private int position;
    private String loanOrderId;//conf 订单Id
    private String officerOrderRelationId;//conf 用户订单关联主键Id
    private Context context;
    /**
     * Starts empty. setOrderInfo replaces it with the server value and onActivityResult with the
     * edited value, and finishWithResult sends it back.
     */
    private String remark = "";
    private String robMoney;
    /**
     * Stays null until the first successful request. remarkClick, robOrder and the refund button
     * all check it before acting.
     */
    private OrderDetailBean orderDetail;
    /**
     * Copied from each response. The refund button acts only while it is above zero.
     */
    private int refundCount;

    /**
     * Before the details have loaded, shows the network error toast instead. Otherwise opens the
     * remark editor with the current remark and relation id under request code1000, and
     * onActivityResult picks up the edited remark.
     */
    void remarkClick() {//备注
        UACountUtil.trackEvent("5020191100000", "", "添加备注", context);
        if (orderDetail != null) {
            Intent intent = new Intent(context, AddRemarksActivity.class);
            intent.putExtra("remark", remark);
            intent.putExtra("officerOrderRelationId", officerOrderRelationId);
            startActivityForResult(intent, SystemParams.code1000);
        } else {
            ToastUtils.show(context, getResources().getString(R.string.net_error));
        }
    }

    /**
     * Without an account, opens login. With an account but no loaded details, does nothing.
     * Otherwise it shows a confirmation quoting robMoney, and only the positive button calls
     * grabOrder.
     */
    void robOrder() {//抢单
        UACountUtil.trackEvent("5010181000000", "", "抢单", context);
        if (Utility.getAccount(context) != null) {
            if (orderDetail != null) {
                AlertDialogDoubleInterface alertDialogListener = new AlertDialogDoubleInterface() {
                    @Override
                    public void onPositive(Object object) {
                        grabOrder(orderDetail);
                    }

                    @Override
                    public void onNegative(Object object) {

                    }
                };
                AlertDialogUtil.getInstance().customDialogDouble(context, null, "抢入该单将消耗您" + robMoney + "个抢单币,确认抢单?", "取消", "确认", false, alertDialogListener);
            }
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // The right text is set only when robMoney is null, so this handler serves the refund
        // mode. It opens ApplyChargeBack with the order id, loan user id, refund message and the
        // remaining count, or shows a toast when no chances are left this month.
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == orderDetail) {
                    ToastUtils.show(context, "网络错误");
                } else {
                    if (refundCount > 0) {
                        UACountUtil.trackEvent("5020191300000", "", "申请退单", context);
                        Intent intentCharge = new Intent(OrderDetailActivity.this, ApplyChargeBack.class);
                        intentCharge.putExtra("orderId", orderDetail.getLoanOrderMyMsgBO().getId());
                        // The count is sent as a String, so 2 becomes "2".
                        intentCharge.putExtra("refundCount", refundCount+"");
                        intentCharge.putExtra("loanUserId", orderDetail.getLoanOrderMyMsgBO().getLoanUserId());
                        intentCharge.putExtra("refundMsg", orderDetail.getLoanOrderMyMsgBO().getRefundMsg());
                        startActivity(intentCharge);
                    } else {
                        ToastUtils.show(context, "本月机会已用光");
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        setTitle("订单详情");
        context = this;
        Intent intent = getIntent();
        position = intent.getIntExtra("position", -1);
        loanOrderId = intent.getStringExtra("loanOrderId");
        officerOrderRelationId = intent.getStringExtra("officerOrderRelationId");
        robMoney = intent.getStringExtra("robMoney");

        // robMoney decides the screen's mode: null shows the refund action, and any value shows
        // the grab row.
        if (robMoney == null) {
            robOrderLayout.setVisibility(View.GONE);
            setRightText("申请退单", 10);
        } else {
            robOrderLayout.setVisibility(View.VISIBLE);
        }
        // With robMoney "5" this reads 消耗5币.
        payMuchText.setText("消耗" + robMoney + "币");

        // The left title button goes through finishWithResult, so it returns the same result as
        // the back key.
        titleBar.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    /**
     * Sends ORDER_DETAIL_RESULT_CODE with position and remark, so the caller can update the remark
     * of the row at position.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("position", position);
        data.putExtra("remark", remark);
        setResult(SystemParams.ORDER_DETAIL_RESULT_CODE, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddRemarks returns the saved remark, which goes back to the list on exit.
        if (requestCode == SystemParams.code1000 && resultCode == SystemParams.code1001) {
            // This overwrites the remark kept from the server. onResume then refetches, and
            // setOrderInfo replaces it again with the server's value.
            remark = data.getStringExtra("remark");
        }
    }

    @Override
    public void initExtra() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setOrderInfo appends one section per detail entry. Without this clear, each resume, for
        // example returning from the remark editor, would stack duplicate sections.
        bottomLayout.removeAllViews();
        requestOrderDetail();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event is consumed. Only the first press (ACTION_DOWN with repeat count 0)
        // finishes, so holding the key does not finish twice. Returning true also keeps the
        // default back handling from closing the screen without a result.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                finishWithResult();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 请求订单详情信息
     */
    private void requestOrderDetail(){
        // Only onSuccess is overridden here. When the request does not succeed, orderDetail and
        // refundCount keep their previous values.
        Map<String, String> parames = new HashMap<>();
        parames.put("loanOrderId", loanOrderId);
        parames.put("officerOrderRelationId", officerOrderRelationId);
        OkHttpUtil.baseGet(this, ConstantURL.GET_LOAN_ORDER_BY_PARAM_URL, parames, true, new DataResponseInterface() {

            @Override
            public void onSuccess(String responseStr) {
                // fastjson's static parseObject, reached through JSONArray, maps the response body
                // onto OrderDetailBean.
                orderDetail = JSONArray.parseObject(responseStr, OrderDetailBean.class);
                OrderDetailBean.LoanOrderMyMsgBOBean mOrderDetailBean = orderDetail.getLoanOrderMyMsgBO();
                refundCount = mOrderDetailBean.getRefundCount();
                setOrderInfo(mOrderDetailBean);
            }
        });
    }

    /**
     * 设置订单信息
     */
    public void setOrderInfo(OrderDetailBean.LoanOrderMyMsgBOBean orderDetail){
        // The parameter is the inner LoanOrderMyMsgBO and shadows the orderDetail field. Type
        // "home" hides the visibility settings and the mobile number and shows phoneVisibleText.
        // "orderList" does the reverse. Any other type leaves those three views and the name as
        // they were.
        if(orderDetail.getType().equals("home")){
            setVisibleLayout.setVisibility(View.GONE);
            phoneVisibleText.setVisibility(View.VISIBLE);
            mobileText.setVisibility(View.GONE);
            nameText.setText(orderDetail.getName());
        }else if (orderDetail.getType().equals("orderList")){
            setVisibleLayout.setVisibility(View.VISIBLE);
            phoneVisibleText.setVisibility(View.GONE);
            mobileText.setVisibility(View.VISIBLE);
            nameText.setText(orderDetail.getName());
        }
        // Both values are joined as text, so an amount of 5000 with unit 元 shows 5000元.
        moneyText.setText(orderDetail.getLoanAmount() + orderDetail.getLoanAmountUnit());
        timeText.setText(orderDetail.getLoanTerm() + orderDetail.getLoanTermUnit());
        mobileText.setText(orderDetail.getPhoneNumber());
        getBillTimeText.setText(orderDetail.getGmtGrab());
        // TextUtils treats both null and "" as empty, so either hides the last-edit row.
        if (TextUtils.isEmpty(orderDetail.getGmtModify())) {
            lastEditTimeLayout.setVisibility(View.GONE);
        } else {
            lastEditTimeLayout.setVisibility(View.VISIBLE);
        }
        lastEditTimeText.setText(orderDetail.getGmtModify());
        // The server's remark becomes the value returned on exit, even when the user never opens
        // the editor.
        remark = orderDetail.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            remarkText.setText(remark);
            remarkText.setVisibility(View.VISIBLE);
        } else {
            remarkText.setVisibility(View.GONE);
        }
        // Sections are appended in list order. This relies on onResume having cleared bottomLayout
        // first.
        if (!orderDetail.getDetailData().isEmpty()) {
            for (int i = 0; i < orderDetail.getDetailData().size(); i++) {
                OrderDetailBean.LoanOrderMyMsgBOBean.DetailDataBean detail = orderDetail.getDetailData().get(i);
                bottomLayout.addView(createDetailItem(detail.getAssetsData(),detail.getIcon(),detail.getTitle()));
            }
        }
    }

    /**
     * Builds one detail section: Glide loads the icon from url into the logo, the title is set,
     * and a vertical RecyclerView lists assetsData through DetailAdapter.
     */
    private View createDetailItem(List<OrderDetailBean.LoanOrderMyMsgBOBean.DetailDataBean.AssetsDataBean> assetsData, String url, String title) {
        View detailAddView = LayoutInflater.from(context).inflate(R.layout.order_detail_add_item, null);
        RecyclerView rvInfo = (RecyclerView) detailAddView.findViewById(R.id.rv_info);
        ImageView logoView = (ImageView) detailAddView.findViewById(R.id.iv_logo);
        TextView titleView = (TextView) detailAddView.findViewById(R.id.tv_title);
        Glide.with(this).load(url).into(logoView);
        titleView.setText(title);
        DetailAdapter detailAdapter = new DetailAdapter(context, assetsData);
        rvInfo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvInfo.setAdapter(detailAdapter);
        return detailAddView;
    }

    /**
     * 抢单
     */
    public void grabOrder(final OrderDetailBean grabOrderBean) {
        Map<String, String> parems = new HashMap<String, String>();
        parems.put("loanUserId", grabOrderBean.getLoanOrderMyMsgBO().getLoanUserId());
        parems.put("loanOrderId", grabOrderBean.getLoanOrderMyMsgBO().getId());
        // The cast works because initData sets context to this activity.
        OkHttpUtil.basePost((Activity) context, ConstantURL.GRAB_ORDER_URL, parems, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String responseStr) {
                grabOrderBean bean = JSONArray.parseObject(responseStr, grabOrderBean.class);
                // A result code of 1 counts as success: it logs the event, shows a toast, returns
                // position with result 2002 and closes. Any other code hands the parsed bean to
                // UIUtils.showGrabOrderResult.
                if (bean.getGrabOrderResultBO().getResultCode() == 1) {
                    UACountUtil.trackEvent("5010171700000", "", "抢单成功", context);
                    ToastUtils.show(context, "恭喜你,抢单成功!");
                    Intent data = new Intent();
                    data.putExtra("position", position);
                    setResult(2002, data);
                    finish();
                } else {
                    UIUtils.showGrabOrderResult(context, bean);
                }
            }
        });
    }
}

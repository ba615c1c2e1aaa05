/*
 * Recharge screen: on every resume it fetches the user's balance and the list of top-up options
 * and shows the options in a three-column grid. The user picks one amount and a payment icon.
 * Picking an option stores its amount, treeId and a tracking code in fields that submitRecharge
 * later reads, and payType, set by the two icon handlers, goes into that tracking event.
 * Submitting posts the amount and treeId to the server, then either asks the user to complete
 * certification or hands the returned order to the WeChat SDK. moneyAdapter is created in initData
 * and must exist before initListeners attaches its click listener.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.base.BaseFragmentActivity;
import com.lanmevel.xdy.activity.mycenter.adapter.ItemOffsetDecoration;
import com.lanmevel.xdy.activity.mycenter.adapter.MoneyAdapter;
import com.lanmevel.xdy.activity.order.HistoryOrderListActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.model.UserCapitalIndexMsgBO;
import com.lanmevel.xdy.model.response.RechargeMoneyBean;
import com.lanmevel.xdy.model.response.WxPayBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeMoneyActivity extends BaseFragmentActivity {
    TextView tvMoney;
    NestedScrollView svScroll;
    RelativeLayout rlZhifubao;
    RelativeLayout rlWx;
    RecyclerView rvMoney;
    RelativeLayout rlTop;
    ImageView ivZhifubao;
    ImageView ivWx;

    private MoneyAdapter moneyAdapter;
    private Context context;
    private XNApplication app;
    /**
     * -1 means nothing is picked yet. Otherwise it holds the adapter position of the highlighted
     * option, which is also used as an index into configList and into rvMoney's children.
     */
    private int selectedPosition = -1;
    private List<UserCapitalIndexMsgBO.ConfigListBean> configList;
    /**
     * Amount of the picked option. It stays null until an option is tapped, and submitRecharge
     * uses that to refuse submission.
     */
    private String totalFee;
    private String treeId;
    private String trackCode;
    /** 支付方式 1微信 2支付宝 */
    private int payType = 1;

    /** 支付宝是否选中 */
    private boolean zhifubaoChecked = false;
    /**
     * zhifubaoChecked lets selectZhifubao skip repeated taps; selectWx has no such guard.
     */
    private boolean wxChecked = false;

    private String logTag = "RechargeMoneyActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_money;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so coming back from certification or payment refreshes the
        // balance and the option list.
        loadRechargeConfig();
    }

    @Override
    public void initListeners() {
        moneyAdapter.setOnItemClickListener(new MoneyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Restores the previous option's normal backgrounds before highlighting the new
                // one. This is skipped on the first pick, when selectedPosition is -1, and when
                // the same option is tapped again. Example: picking 2 then 0 resets child 2 and
                // highlights child 0.
                if (selectedPosition != position && selectedPosition >= 0) {
                    // 取消选中
                    View oldGidView = rvMoney.getChildAt(selectedPosition);
                    TextView tvPayOld = (TextView) oldGidView.findViewById(R.id.tv_pay);
                    LinearLayout llTotalLayoutOld = (LinearLayout) oldGidView.findViewById(R.id.ll_total_layout);
                    tvPayOld.setBackground(getResources().getDrawable(R.drawable.money_adapter_bot_shape));
                    llTotalLayoutOld.setBackground(getResources().getDrawable(R.drawable.money_adapter_shape));

                }

                //选中
                TextView tvPayNew = (TextView) view.findViewById(R.id.tv_pay);
                LinearLayout llTotalLayoutNew = (LinearLayout) view.findViewById(R.id.ll_total_layout);
                tvPayNew.setBackground(getResources().getDrawable(R.drawable.money_adapter_bot_shape_selector));
                llTotalLayoutNew.setBackground(getResources().getDrawable(R.drawable.money_adapter_shape_selector));

                selectedPosition = position;

                // Reads the picked option from the list last loaded by loadRechargeConfig, so the
                // grid and configList must come from the same response. For example, position 1
                // with money 50, option A and give 5 yields trackCode 1+50+A+5.
                UserCapitalIndexMsgBO.ConfigListBean bean = configList.get(selectedPosition);
                totalFee = bean.getMoney();
                treeId = bean.getTreeId();


                /**
                 * 充值埋点编码：位置+金额+选项+赠送（支付方式在提交时拼接）
                 */
                trackCode = selectedPosition+"+"+bean.getMoney()+
                        "+"+bean.getOption()+"+"+bean.getGive();


            }
        });
        svScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any downward scroll gives the top bar a solid blue_grey background, and at the
                // very top it goes back to transparent.
                if (scrollY > 0) {
                    rlTop.setBackgroundColor(getResources().getColor(R.color.blue_grey));
                } else {
                    rlTop.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
    }


    @Override
    public void initData() {
        context = this;
        app = (XNApplication) context.getApplicationContext();
        rvMoney.setFocusable(false);
        // The WeChat icon starts checked, matching the default payType of 1.
        ivWx.setImageResource(R.drawable.ic_funflat_checkbox_selector);
        moneyAdapter = new MoneyAdapter(context);
        // Options are laid out three per row with 16 dp spacing, converted to pixels for the
        // current screen density.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        rvMoney.setLayoutManager(manager);
        ItemOffsetDecoration decoration = new ItemOffsetDecoration(DensityUtils.dp2px(context, 16.0F));
        rvMoney.addItemDecoration(decoration);
    }



    @Override
    public void onPostInit() {

    }

    @Override
    public void onClick(View v) {
    }

    void closePage() {
        finish();
    }

    void openHistoryOrders() {
        UACountUtil.trackEvent("5030111500000","","历史页",context);
        openActivity(HistoryOrderListActivity.class);
    }

    /**
     * 选择支付宝支付
     */
    void selectZhifubao() {
        // Guarded so repeated taps on an already selected icon change nothing. Switching sets
        // payType to 2 and swaps the two checkbox images.
        if(!zhifubaoChecked){

            zhifubaoChecked = true;
            wxChecked=false;
            payType=2;
            ivZhifubao.setImageResource(R.drawable.ic_funflat_checkbox_selector);
            ivWx.setImageResource(R.drawable.ic_funflat_checkbox);
        }



    }
    /**
     * Unlike selectZhifubao, it has no guard, so each tap reapplies payType 1 and the images.
     */
    void selectWx(){
        wxChecked = true;
        zhifubaoChecked = false;
        payType = 1;
        ivWx.setImageResource(R.drawable.ic_funflat_checkbox_selector);
        ivZhifubao.setImageResource(R.drawable.ic_funflat_checkbox);
    }



    void submitRecharge() {
        // totalFee is empty until an option is picked, so without a pick the user only gets a
        // toast.
        if (!TextUtils.isEmpty(totalFee)) {
            //用于界面展示，需要存起来
            app.setChannelName(totalFee);

            // Example: payType 1 and trackCode 1+50+A+5 send the event id
            // 5030111010000+1+1+50+A+5.
            UACountUtil.trackEvent("5030111010000+"+payType+"+"+trackCode,"","马上充值+支付方式+金额（10）",context);
            //调起微信支付
            requestWxPay();
        } else {
            ToastUtils.show(context, "请先选择充值金额");
        }
    }

    /**
     * 获取充值配置
     */
    private void loadRechargeConfig() {
        Map<String, String> map = new HashMap<>();
        // Sends an empty parameter map. On success it sets the balance text, replaces configList,
        // and attaches the adapter before handing it the new items.
        OkHttpUtil.baseGet(this, ConstantURL.CAPITAL_INDEX_URL, map, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String responseInfo) {
                RechargeMoneyBean dataBean = JSONArray.parseObject(responseInfo, RechargeMoneyBean.class);
                tvMoney.setText(dataBean.getUserCapitalIndexMsgBO().getMoney());
                configList = dataBean.getUserCapitalIndexMsgBO().getConfigList();
                rvMoney.setAdapter(moneyAdapter);
                moneyAdapter.setItems(configList);
            }

        });
    }

    /**
     * 微信支付
     */
    private void requestWxPay(){
        Map<String, String> map = new HashMap<>();
        // treeId goes with totalFee, and both come from the same picked option.
        map.put("totalFee", totalFee);
        map.put("treeId", treeId);

        OkHttpUtil.basePost(this, ConstantURL.WECHAT_PAY_URL, map, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String responseInfo) {

                WxPayBean wxPayBean = JSONArray.parseObject(responseInfo, WxPayBean.class);

                // When the result code is 111111, no payment starts. Instead, the server's message
                // is shown with cancel and certify buttons, and certify opens
                // CertificationActivity with the returned certification status.
                if (wxPayBean.getPayCheckBO().getResultCode() == 111111) {
                    final String certificationStatus = wxPayBean.getPayCheckBO().getCertificationStatus();
                    AlertDialogUtil.getInstance().customDialogDouble(context, null,
                            wxPayBean.getPayCheckBO().getResultMsg(),
                            "取消", "去认证", false,
                            new AlertDialogDoubleInterface() {
                                @Override
                                public void onPositive(Object obj) {

                                    Intent intent = new Intent(context, CertificationActivity.class);
                                    intent.putExtra("certStatus", certificationStatus);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onNegative(Object obj) {

                                }
                            });
                } else {
                    //保存到本地
                    Utility.saveWxAppId(context, wxPayBean.getWeChatPayBO().getAppid());
                    // The app id and order id are stored locally first, and the SDK handle is then
                    // created and registered with the stored app id.
                    Utility.saveWxOrderId(context, wxPayBean.getWeChatPayBO().getOrderId());
                    final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, Utility.getWxAppId(context), true);
                    wxapi.registerApp(Utility.getWxAppId(context));
                    // The pay request is sent only when the WeChat app is installed; otherwise a
                    // toast asks the user to install it.
                    if (wxapi.isWXAppInstalled()) {

                        PayReq req = new PayReq();
                        req.appId = wxPayBean.getWeChatPayBO().getAppid();
                        req.partnerId = wxPayBean.getWeChatPayBO().getPartnerid();
                        req.prepayId = wxPayBean.getWeChatPayBO().getPrepayid();
                        req.nonceStr = wxPayBean.getWeChatPayBO().getNoncestr();
                        req.timeStamp = wxPayBean.getWeChatPayBO().getTimestamp();
                        req.sign = wxPayBean.getWeChatPayBO().getSign();
                        // The response's extend value fills the request's packageValue, and each
                        // other field maps by name from the server's payment object.
                        req.packageValue = wxPayBean.getWeChatPayBO().getExtend();
                        wxapi.sendReq(req);
                    } else {
                        ToastUtils.show(context, "请先安装微信app");
                    }
                }
            }
        });

    }
}

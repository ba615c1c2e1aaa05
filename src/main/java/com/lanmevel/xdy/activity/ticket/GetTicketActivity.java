/*
 * Shows the coupons the user can claim and lets the user claim one or all of them. initView sets
 * up the list, whose adapter shares ticketList, and starts the GET that fills it. initListener
 * then wires the title-bar action and the per-row clicks, which POST a claim or open the page
 * where a claimed coupon is used. Each network callback edits ticketList in place and notifies the
 * adapter, so the list object the adapter holds must not be replaced.
 */
package com.lanmevel.xdy.activity.ticket;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.mycenter.RechargeMoneyActivity;
import com.lanmevel.xdy.adapter.TicketAdapter;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.interfaces.RecycleChildViewClickLister;
import com.lanmevel.xdy.model.response.GetTicketBean;
import com.lanmevel.xdy.model.response.TicketItem;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.OneKeyGetSuccessDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 领取优惠券界面
 */
public class GetTicketActivity extends TitleBarActivity {
	/**
	 * Package-visible so GetTicketActivity$$ViewInjector can assign it; initView needs it already
	 * set.
	 */
	RecyclerView recyclerView;

	private Context context;
	/**
	 * Shared with the adapter; the callbacks only clear, refill or edit this one instance.
	 */
	private ArrayList<TicketItem> ticketList = new ArrayList<>();
	private TicketAdapter adapter;
	private OneKeyGetSuccessDialog successDialog;

	@Override
	public int getLayoutId() {
		return R.layout.get_ticket_activity;
	}

	@Override
	public void onExtraSetup() {

	}

	@Override
	public void initView() {
		context = this;
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		// Created before loadTicketList so the response callback has an adapter to notify.
		adapter = new TicketAdapter(context, "getCoupon", ticketList);
		recyclerView.setAdapter(adapter);
		loadTicketList();
		successDialog = new OneKeyGetSuccessDialog(context, R.style.NoBackGroundDialog);
	}

	@Override
	public void initListener() {
		titleBar.setRightTextOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				receiveAllCoupons();
			}
		});
		// Needs the adapter built in initView, so initView must have run before this.
		adapter.setOnChildViewClickListener(new RecycleChildViewClickLister() {
			@Override
			public void onChildViewClick(View v, int position) {
				// Unclaimed rows are claimed by relation id. Claimed rows log a use event, then
				// open RechargeMoneyActivity for type RECHARGE_FULL or the grab-order page for any
				// other type.
				if (!ticketList.get(position).isGet()) {// 如果未领取
					receiveCoupon(ticketList.get(position).getRelationId(), position);
				} else {
					UACountUtil.trackEvent("5030211111000", "", "立即使用", context);
					// 返回优惠券使用页面
					if (ticketList.get(position).getType().equals("RECHARGE_FULL")) {
						openActivity(RechargeMoneyActivity.class);
					} else {
						Utility.openGrabOrder();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initTitleBar() {
		setTitle("领取优惠券");
		setRightText("一键领取", 10);
	}

	private void loadTicketList() {
		Map<String, String> params = new HashMap<>();
		// Sends no parameters. On success the list is emptied and refilled from the receive list,
		// so a reload replaces rows rather than appending them.
		OkHttpUtil.baseGetResults(this, ConstantURL.MY_RECEIVE_COUPON_URL, params, true, new DataResponseIsHaveInterface() {
			@Override
			public void parseResponse(String response) throws JSONException {
				ticketList.clear();
				GetTicketBean ticketBean = JSONObject.parseObject(response, GetTicketBean.class);
				ticketList.addAll(ticketBean.getReceiveList());
				adapter.notifyDataSetChanged();
				adapter.setState(2);
			}

			@Override
			public void onFailure(String msg) {

			}
		});
	}

	private void receiveCoupon(String relationId, final int position) {
		Map<String, String> params = new HashMap<>();
		params.put("relationId", relationId);
		// position is captured at click time. On success only that row is marked claimed, then the
		// whole list is redrawn before the toast and the event.
		OkHttpUtil.basePostResults(this, ConstantURL.RECEIVE_COUPON_URL, params, true, new DataResponseIsHaveInterface() {
			@Override
			public void parseResponse(String response) throws JSONException {
				ticketList.get(position).setGet(true);
				adapter.notifyDataSetChanged();
				ToastUtils.showToast(context, "领取成功");
				UACountUtil.trackEvent("5030211110000", "", "立即领取", context);
			}

			@Override
			public void onFailure(String msg) {

			}
		});
	}

	private void receiveAllCoupons() {
		Map<String, String> params = new HashMap<>();
		OkHttpUtil.basePostResults(this, ConstantURL.RECEIVE_ALL_COUPON_URL, params, true, new DataResponseIsHaveInterface() {
			@Override
			public void parseResponse(String response) throws JSONException {

			}

			@Override
			public void onFailure(String msg) {
				UACountUtil.trackEvent("5030211112000", "", "一键领取", context);
				for (TicketItem item : ticketList) {
					item.setGet(true);
				}
				adapter.notifyDataSetChanged();
				successDialog.show();
			}
		});
	}
}

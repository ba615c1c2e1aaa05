/*
 * Lists the coupons that can be used for a recharge and reports the user's pick. The host fills it
 * through setCouponData, before or after the view exists, and registers a RechargeCouponCallBack.
 * onCreateView builds the adapter over the shared couponList. Each tap toggles selectedPosition in
 * both the fragment and the adapter before notifying the callback.
 */
package com.lanmevel.xdy.activity.ticket.recharge;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.interfaces.RechargeCouponCallBack;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.response.RechargeAvailableRP;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用优惠券
 */
public class RechargeCanUseF extends Fragment {
	private View rootView;
	private RecyclerView recyclerView;

	private Context context;

	private List<RechargeAvailableRP> couponList = new ArrayList<>();

	private RechargeCouponAdapter adapter;
	private XNApplication app;
	/**
	 * Defaults to 0, so if setCouponData has not run before onCreateView the first row is drawn as
	 * selected; -1 means none is selected.
	 */
	private int selectedPosition;  // 选中的优惠券的位置

	private RechargeCouponCallBack callBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.can_use_fragment, null);
		app = (XNApplication) getActivity().getApplication();
		context = getActivity();
		// initView must run before initListener, which attaches to the adapter that initView
		// creates.
		initView();
		initListener();
		return rootView;
	}

	private void initView() {
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_can_use);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		// The adapter gets the list and position current at this point; a later setCouponData
		// refills this list and passes the position on.
		adapter = new RechargeCouponAdapter(context, couponList, selectedPosition);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		adapter.setFooterState(4);
	}

	/**
	 * 设置数据
	 *
	 * @param list
	 * @param selectedPosition 选中的优惠券
	 */
	public void setCouponData(List<RechargeAvailableRP> list, int selectedPosition) {
		// The adapter keeps couponList itself, so the list is refilled rather than replaced.
		this.couponList.clear();
		this.couponList.addAll(list);
		this.selectedPosition = selectedPosition;
		// Before onCreateView the adapter is null and the stored position is used at construction.
		// Afterwards setSelectedPosition also redraws, which is what shows the refilled list.
		if (adapter != null) adapter.setSelectedPosition(selectedPosition);
	}

	private void initListener() {
		adapter.setItemClickListener(new RecycleItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				// 当点击的优惠券与用户默认选中的优惠券一致，那么取消选中
				if (position == selectedPosition) {
					selectedPosition = -1;
					adapter.setSelectedPosition(selectedPosition);
					adapter.notifyDataSetChanged();
					if (callBack != null)
						callBack.selectCoupon("", position, "");
				} else {
					selectedPosition = position;
					adapter.setSelectedPosition(selectedPosition);
					String relationId = couponList.get(position).getRelationId();
					adapter.notifyDataSetChanged();
					// A selection with an empty relation id is highlighted but not reported.
					if (!TextUtils.isEmpty(relationId) && callBack != null) {
						callBack.selectCoupon(relationId, position, couponList.get(position).getIndexMsg());
					}
				}
			}
		});
	}


	public void setCallBack(RechargeCouponCallBack callBack) {
		this.callBack = callBack;
	}
}

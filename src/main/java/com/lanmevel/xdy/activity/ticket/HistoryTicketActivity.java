/*
 * Pages through the user's past coupons. initView issues the first request, and initListener wires
 * two actions: swipe-to-refresh, which resets pageIndex to 0, and load-more, which continues from
 * the next page. Both go through loadCouponList. There isRefresh decides whether a page replaces
 * ticketList or is appended to it. pageIndex, taken from the server's page bean, drives the next
 * request and whether more pages are offered.
 */
package com.lanmevel.xdy.activity.ticket;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.adapter.TicketAdapter;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.model.response.MyCouponBean;
import com.lanmevel.xdy.model.response.TicketItem;
import com.lanmevel.xdy.network.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class HistoryTicketActivity extends TitleBarActivity {
	SwipeRefreshLayout refreshLayout;
	PullLoadMoreRecyclerView recyclerView;

	private Context context;
	private TicketAdapter adapter;
	/**
	 * Zero-based index of the next page to request; updated from each accepted response.
	 */
	private int pageIndex = 0;
	private int pageSize = 15;
	/**
	 * Starts true so the first page replaces the list; load-more sets it false and swipe refresh
	 * sets it true again.
	 */
	private boolean isRefresh = true;
	private ArrayList<TicketItem> ticketList = new ArrayList<>();

	@Override
	public int getLayoutId() {
		return R.layout.history_ticket_activity;
	}

	@Override
	public void onExtraSetup() {

	}

	@Override
	public void initView() {
		adapter = new TicketAdapter(context, "historyCoupon", ticketList);
		recyclerView.setAdapter(adapter);
		loadCouponList(true);
		UACountUtil.trackEvent("5030211200000", "", "查看历史优惠券", context);
	}

	@Override
	public void initListener() {
		recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
			@Override
			public void onLoadMore() {
				isRefresh = false;
				loadCouponList(false);
			}

			@Override
			public void onRefresh() {

			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				pageIndex = 0;
				loadCouponList(true);
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initTitleBar() {
		this.context = this;
		setTitle("历史优惠券");
		refreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
		refreshLayout.setProgressViewOffset(true, 80, 200);
		recyclerView.setPullRefreshEnable(false);// 不允许下拉刷新
		recyclerView.setFooterViewText("正在加载中");
		recyclerView.setLinearLayout();
	}

	private void loadCouponList(boolean ischeck) {
		Map<String, String> params = new HashMap<>();
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		OkHttpUtil.baseGetResults(this, ConstantURL.COUPON_HISTORY_URL, params, ischeck, new DataResponseIsHaveInterface() {
			@Override
			public void parseResponse(String response) throws JSONException {
				MyCouponBean couponBean = JSONObject.parseObject(response, MyCouponBean.class);
				// A page is accepted when totalPage exceeds the current pageIndex or is 0.
				// Example: with totalPage 3, returning page 0 gives pageIndex 1, which is below 3,
				// so more is allowed; after page 2, pageIndex 3 reaches 3 and loading stops. With
				// totalPage 0, pageIndex becomes at least 1, so no more pages are offered.
				if (couponBean.getPageBean().getTotalPage() > pageIndex || couponBean.getPageBean().getTotalPage() == 0) {
					pageIndex = couponBean.getPageBean().getPageIndex() + 1;
					if (pageIndex >= couponBean.getPageBean().getTotalPage()) {
						recyclerView.setHasMore(false);// 没有更多数据
						adapter.setState(2);
					} else {
						recyclerView.setHasMore(true);// 允许有更多数据
						adapter.setState(1);
					}
					if (isRefresh) {// 刷新操作
						ticketList.clear();
						// An empty first page hides the list view; a non-empty one shows it again
						// after an earlier empty result.
						if (couponBean.getPageBean().getResultObj().size() > 0) {
							recyclerView.setVisibility(View.VISIBLE);
						} else {
							recyclerView.setVisibility(View.GONE);
						}
						ticketList.clear();
						ticketList.addAll(couponBean.getPageBean().getResultObj());
						refreshLayout.setRefreshing(false);
						adapter.notifyDataSetChanged();
					} else {// 加载更多操作
						ticketList.addAll(couponBean.getPageBean().getResultObj());
						adapter.notifyDataSetChanged();
						recyclerView.setPullLoadMoreCompleted();
					}
				}
			}

			// Every failure path stops both the swipe spinner and the load-more footer so neither
			// is left spinning.
			@Override
			public void onFailure(String msg) {
				refreshLayout.setRefreshing(false);
				recyclerView.setPullLoadMoreCompleted();
			}

			@Override
			public void onError(Context context, String data) {
				refreshLayout.setRefreshing(false);
				recyclerView.setPullLoadMoreCompleted();
			}

			@Override
			public void onNetworkError(Context context) {
				refreshLayout.setRefreshing(false);
				recyclerView.setPullLoadMoreCompleted();
			}
		});
	}
}

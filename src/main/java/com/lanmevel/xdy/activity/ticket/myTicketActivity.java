package com.lanmevel.xdy.activity.ticket;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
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

/**
 * 我的优惠券界面
 * Paged list of the coupons received and not used yet, with swipe-to-refresh and load-more;
 * refresh replaces the list and load-more appends to it. Once the last page is in, the adapter's
 * footer shows the links to the history coupons and to the coupon explanation.
 */
public class myTicketActivity extends TitleBarActivity {
	SwipeRefreshLayout refreshLayout;
	PullLoadMoreRecyclerView recyclerView;

	private Context context;
	private TicketAdapter adapter;
	/**
	 * Next page to request, starting at 0; each response sets it to the returned page index plus
	 * one.
	 */
	private int pageIndex = 0;
	private int pageSize = 15;
	private boolean isRefresh = true;
	private ArrayList<TicketItem> ticketList = new ArrayList<>();

	@Override
	public int getLayoutId() {
		return R.layout.my_ticket_activity;
	}

	@Override
	public void initTitleBar() {
		this.context = this;
		setTitle("我的优惠券");
		refreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
		refreshLayout.setProgressViewOffset(true, 80, 200);
		// Refresh comes only from the SwipeRefreshLayout.
		recyclerView.setPullRefreshEnable(false);// 不允许下拉刷新
		recyclerView.setFooterViewText("正在加载中");
		recyclerView.setLinearLayout();
	}

	@Override
	public void initView() {
		// "myCoupon" rows show no get button, check icon or stamp; the footer leads to the history.
		adapter = new TicketAdapter(context, "myCoupon", ticketList);
		recyclerView.setAdapter(adapter);
		loadCouponList(true);
	}

	@Override
	public void initListener() {
		recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Set before the request because the response reads it to choose between
				// appending and replacing.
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
				// Back to page 0 so a refresh fetches the first page again.
				pageIndex = 0;
				loadCouponList(true);
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * ischeck is passed to OkHttpUtil as its show-dialog flag; a refresh passes true and
	 * load-more passes false.
	 */
	private void loadCouponList(boolean ischeck) {
		Map<String, String> params = new HashMap<>();
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		OkHttpUtil.baseGetResults(this, ConstantURL.MY_COUPON_URL, params, ischeck, new DataResponseIsHaveInterface() {
			@Override
			public void parseResponse(String response) throws JSONException {
				MyCouponBean couponBean = JSONObject.parseObject(response, MyCouponBean.class);
				MyCouponBean.CouponPage page = couponBean.getPageBean();
				pageIndex = page.getPageIndex() + 1;
				// Example with totalPage 2: after page 0 the next index is 1, so more remain;
				// after page 1 it is 2, so loading stops and the footer shows the history link.
				if (pageIndex >= page.getTotalPage()) {
					recyclerView.setHasMore(false);// 没有更多数据
					adapter.setState(3);
				} else {
					recyclerView.setHasMore(true);// 允许有更多数据
					adapter.setState(1);
				}
				if (isRefresh) {// 刷新操作
					// The list stays shown when empty so that its footer still leads to the history.
					ticketList.clear();
					ticketList.addAll(page.getResultObj());
					refreshLayout.setRefreshing(false);
				} else {// 加载更多操作
					ticketList.addAll(page.getResultObj());
				}
				adapter.notifyDataSetChanged();
				recyclerView.setPullLoadMoreCompleted();
			}

			@Override
			public void onFailure(String msg) {
				stopLoading();
			}

			@Override
			public void onError(Context context, String data) {
				stopLoading();
			}

			@Override
			public void onNetworkError(Context context) {
				stopLoading();
			}
		});
	}

	/**
	 * Ends a refresh or load-more that got no page, so the spinner stops and a later scroll may
	 * load again.
	 */
	private void stopLoading() {
		refreshLayout.setRefreshing(false);
		recyclerView.setPullLoadMoreCompleted();
	}
}

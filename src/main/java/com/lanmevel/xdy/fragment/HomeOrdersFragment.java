/*
 * Shows a paged list of loan orders fetched from the server, loading the first page on creation
 * and further pages when the list is scrolled to its end. Each load sends pageIndex and pageSize,
 * plus filterCondition when it is set. The response either advances pageIndex and fills the orders
 * list bound to HomeAdapter, or carries a limit that starts a slide-image check or shows a
 * blacklist dialog. The pull-to-refresh spinner is RobOrdersFragment's static refreshLayout, and
 * every response callback of loadOrders stops it. Tapping an order opens its detail screen for a
 * result, and a matching result marks that order grabbed.
 */
package com.lanmevel.xdy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.order.OrderDetailActivity;
import com.lanmevel.xdy.adapter.HomeAdapter;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.response.QueryLoanOrderBean;
import com.lanmevel.xdy.model.response.SlideCodeBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.view.SlideImageCodeDialog;
import com.lanmevel.xdy.view.dialog.BlackListDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/***
 * 首页
 */
public class HomeOrdersFragment extends Fragment {
	private View rootView;
	private Context context;
	private TextView selectCityText; //选择地址文本
	private LinearLayout noDataLayout; //无数据布局
	private PullLoadMoreRecyclerView listView;
	private ArrayList<QueryLoanOrderBean.PageBean.ResultObj> orders = new ArrayList<>();
	private HomeAdapter adapter;
	private XNApplication app;
	/**
	 * Static, so one dialog of each kind is shared by all instances of this fragment; each is
	 * created on first need and reused after that.
	 */
	private static SlideImageCodeDialog slideImageDialog;
	private static BlackListDialog blackListDialog;
	private String filterCondition;
	/**
	 * 每页加载数量
	 */
	private int pageSize = 10;
	/**
	 * Zero-based page to request next; refresh resets it to 0 and each accepted response sets it
	 * to the returned page index plus one.
	 */
	private int pageIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_order_fragment, null);
		app = (XNApplication) this.getActivity().getApplication();
		this.context = this.getActivity();
		// Views must be found before the adapter is bound, and the adapter must exist before
		// initListeners sets its click listener, so these calls keep this order.
		initViews();
		initAdapter();
		Log.d("HOME_ORDER_REFREDH", "xxxxxx");
		initListeners();
		return rootView;
	}

	private void initViews() {
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
		selectCityText = (TextView) rootView.findViewById(R.id.tv_select_city);
		listView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.rv_list);
		// Pull-down on this list is disabled, which is why onRefresh below does nothing; reloading
		// starts from the public refresh methods.
		listView.setPullRefreshEnable(false);
		listView.setFooterViewText("正在加载中");
		listView.setLinearLayout();
		selectCityText.setVisibility(View.GONE);
	}

	private void initAdapter() {
		adapter = new HomeAdapter(this.context, orders);
		listView.setAdapter(adapter);
		// Starts the first page load, without a loading dialog, as soon as the adapter is bound.
		refresh(false);
	}

	private void initListeners() {
		listView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// Requests the page already held in pageIndex, which the previous response
				// advanced, and shows the loading dialog.
				loadOrders(true);
			}
		});
		adapter.setOnItemClickListener(new RecycleItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The guard drops taps on positions the list no longer holds. The position travels
				// in the intent so onActivityResult can mark the same row, and 2001 is the request
				// code it matches.
				if (orders.size() > position) {
					UACountUtil.trackEvent("5010180000000", "", "抢单前进入订单详情", context);
					Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("loanOrderId", orders.get(position).getId());
					intent.putExtra("officerOrderRelationId", orders.get(position).getOfficerOrderRelationId());
					startActivityForResult(intent, 2001);

					UACountUtil.trackEvent("enter_page", "抢单详情", "抢单详情", context);
				}
			}
		});
	}

	public void setFilterCondition(String filterCondition) {
		this.filterCondition = filterCondition;
	}

	/**
	 * Behaves as refresh(true). pageIndex is reset before the guard, so it is 0 even when the call
	 * returns early because the activity is gone or a load is running; in that case only the outer
	 * spinner is stopped.
	 */
	public void refresh() {
		this.pageIndex = 0;
		if (getActivity() == null || listView.isLoading()) {
			RobOrdersFragment.refreshLayout.setRefreshing(false);
			return;
		}
		listView.setRefreshing(true);
		listView.setIsRefresh(true);
		loadOrders(true);
	}

	/**
	 * The flag only decides whether loadOrders shows a loading dialog.
	 */
	public void refresh(boolean isShowLoadingDialog) {
		this.pageIndex = 0;
		if (getActivity() == null || listView.isLoading()) {
			RobOrdersFragment.refreshLayout.setRefreshing(false);
			return;
		}
		listView.setRefreshing(true);
		listView.setIsRefresh(true);
		loadOrders(isShowLoadingDialog);
	}


	// 抢单为true
	public void markGrabbed(int position) {
		// position must be a valid index into orders; onActivityResult checks it before calling.
		orders.get(position).setIfGrab(true);
		adapter.notifyDataSetChanged();
	}

	/***
	 * 获取订单列表
	 */
	public void loadOrders(final boolean mIsShowLoadingDialog) {
		// Builds the query from the current pageIndex, so callers set pageIndex before calling;
		// refresh resets it to 0.
		Map<String, String> pageMap = new HashMap<>();
		pageMap.put("pageSize", String.valueOf(pageSize));
		pageMap.put("pageIndex", String.valueOf(pageIndex));
		if (!TextUtils.isEmpty(filterCondition)) {
			pageMap.put("filterCondition", filterCondition);
		}
		Log.d("AAA首页", pageIndex + String.valueOf(listView.isRefresh()));
		OkHttpUtil.baseGetResults(getActivity(), ConstantURL.QUERY_LOAN_ORDER, pageMap, mIsShowLoadingDialog, new DataResponseIsHaveInterface() {
			@Override
			public void parseResponse(String json) throws JSONException {
				QueryLoanOrderBean bean = JSONObject.parseObject(json, QueryLoanOrderBean.class);
				Log.d("AAA首页", "返回" + pageIndex + String.valueOf(listView.isRefresh()) + "|||" + bean.getTotalPage());
				RobOrdersFragment.refreshLayout.setRefreshing(false);
				if (bean.getLimit() == null) {
					// A response is applied only while totalPage exceeds the requested page, or
					// when totalPage is 0; otherwise it is ignored. Example: totalPage 3 with page
					// 0 returned gives pageIndex 1, so more remain and the load state is 1. After
					// page 2, pageIndex is 3 >= 3, so hasMore is off and the state is 2. With
					// totalPage 0, page 0 gives 1 >= 0, so there are no more pages and the empty
					// layout shows.
					if (bean.getTotalPage() > pageIndex || bean.getTotalPage() == 0) {//分页加载
						pageIndex = bean.getPageIndex() + 1;
						if (pageIndex >= bean.getTotalPage()) {
							listView.setHasMore(false);
							adapter.setLoadState(2);
						} else {
							listView.setHasMore(true);
							adapter.setLoadState(1);
						}
						// Page 0 replaces the list instead of appending, so a refresh drops the
						// old rows; the empty-state layout is chosen from this page alone.
						if (bean.getPageIndex() == 0) {//当第一页的时候
							orders.clear();
							if (bean.getPageBean().getResultObj().size() > 0) {
								listView.setVisibility(View.VISIBLE);
								noDataLayout.setVisibility(View.GONE);
							} else {
								UACountUtil.trackEvent("5010141000000", "", "该地区无可抢订单", context);
								listView.setVisibility(View.GONE);
								noDataLayout.setVisibility(View.VISIBLE);
							}
							orders.addAll(bean.getPageBean().getResultObj());
							adapter.notifyDataSetChanged();
							listView.setPullLoadMoreCompleted();
						} else {
							orders.addAll(bean.getPageBean().getResultObj());
							adapter.notifyDataSetChanged();
							listView.setPullLoadMoreCompleted();
						}
					}
				} else if ("4001".equals(bean.getLimit().getLimitCode())) { //滑块验证
					loadSlideCode();
				} else if ("4002".equals(bean.getLimit().getLimitCode())) { //黑名单
					String message = bean.getLimit().getLimitMsg();
					// The dialog is built on the first blacklist response and reused afterwards
					// until onDestroy clears it.
					if (blackListDialog == null) {
						blackListDialog = new BlackListDialog(context, R.style.dim_dialog, message);
						blackListDialog.show();
					} else {
						blackListDialog.show();
					}
				}
			}

			@Override
			public void onError(Context context, String msg) {
				super.onError(context, msg);
				// On failure or error, the spinner stops; orders and pageIndex keep their
				// values.
				RobOrdersFragment.refreshLayout.setRefreshing(false);
				listView.setPullLoadMoreCompleted();
			}

			@Override
			public void onNetworkError(Context context) {
				super.onNetworkError(context);
				RobOrdersFragment.refreshLayout.setRefreshing(false);
			}

			@Override
			public void onFailure(String json) {
				RobOrdersFragment.refreshLayout.setRefreshing(false);
				listView.setPullLoadMoreCompleted();
			}
		});
	}

	/**
	 * Fetches a slide-image challenge and shows it in the shared dialog, creating the dialog on
	 * first use or updating its image otherwise. Releasing the slider sends the position for
	 * validation, and asking for a new image calls this method again.
	 */
	private void loadSlideCode() {
		HashMap<String, String> paramsMap = new HashMap<>();
		/**获取验证码*/
		OkHttpUtil.baseGetResults((Activity) context, ConstantURL.SLIDE_CODE_URL, paramsMap, true, new DataResponseIsHaveInterface() {
			@Override
			public void parseResponse(String json) throws JSONException {
				final SlideCodeBean slideCode = JSONObject.parseObject(json, SlideCodeBean.class);
				if (slideCode != null) {
					if (slideImageDialog == null) {
						slideImageDialog = new SlideImageCodeDialog(context, slideCode);
					} else {
						slideImageDialog.setImageCode(slideCode);
					}
					slideImageDialog.setSlideImageListener(new SlideImageCodeDialog.SlideImageListener() {
						@Override
						public void touchUp(double progress) {
							// Progress is scaled to a percentage with two decimals, e.g. 0.4567
							// becomes "45.67" and 0.005 becomes "0.50".
							DecimalFormat decimalFormat = new DecimalFormat("######0.00");
							//格式化改变后的进度
							String progressStr = decimalFormat.format(progress * 100);
							validateSlideCode(progressStr, slideCode.getToken());
						}

						@Override
						public void upDateImage() {
							loadSlideCode();
						}
					});
					slideImageDialog.show();
				} else {
					ToastUtils.showToast(getContext(), "未返回图片数据");
				}
			}

			@Override
			public void onFailure(String error) {

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping the static references makes the next fragment build dialogs with its own
		// context. The dialogs are dismissed here first.
		if (slideImageDialog != null) {
			slideImageDialog.dismiss();
			slideImageDialog = null;
		}
		if (blackListDialog != null) {
			blackListDialog.dismiss();
			blackListDialog = null;
		}
	}

	/**
	 * 滑动验证
	 *
	 * @param scaleX
	 */
	private void validateSlideCode(String scaleX, String sign) {
		// Without the token from the challenge there is nothing to validate, so the slider result
		// is dropped.
		if (TextUtils.isEmpty(sign)) {
			return;
		}
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("token", sign);
		paramsMap.put("code", scaleX);
		OkHttpUtil.basePostResults(this.getActivity(), ConstantURL.SLIDE_VALIDATE_URL, paramsMap, true, new DataResponseIsHaveInterface() {
			@Override
			public void parseResponse(String json) throws JSONException {
			}

			@Override
			public void onFailure(String error) {
				// Only while the dialog is still on screen is it cleared and closed, a pass
				// message shown and the orders reloaded without a loading dialog from the
				// unchanged pageIndex.
				if (slideImageDialog != null) {
					if (slideImageDialog.isShowing()) {
						slideImageDialog.clear();
						slideImageDialog.dismiss();
						ToastUtils.showToast(context, "验证通过");
						loadOrders(false);
					}
				}
			}

			@Override
			public void onError(Context context, String msg) {
				super.onError(context, msg);
				// A rejected attempt marks the dialog with an error and fetches a fresh image,
				// which loadSlideCode sets into the same dialog.
				if (slideImageDialog != null) {
					slideImageDialog.showError();

					loadSlideCode(); // 刷新图形验证码
				}
			}

			@Override
			public void onNetworkError(Context context) {
				super.onNetworkError(context);
				// A network error only marks the dialog; the current image stays for another try.
				if (slideImageDialog != null) {
					slideImageDialog.showError();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2001 is the request code used when an order's detail opens, and either result code
		// counts as a grab. The position check guards against a list that changed while the detail
		// screen was open.
		if (resultCode == Activity.RESULT_OK || resultCode == 2002) {
			switch (requestCode) {
				case 2001:
					int position = data.getIntExtra("position", -1);
					if (position >= 0 && position < orders.size()) {
						markGrabbed(position);
					}
					break;
				default:
					break;
			}
		}
	}
}

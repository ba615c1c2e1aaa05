/*
 * Lists the user's deal-flow records page by page in a pull-to-refresh list, and shows four money
 * totals in a bottom bar. initData attaches the inner adapter and loads page 0. Pulling down
 * resets pageIndex and isRefresh and reloads, while pulling up requests the page after the last
 * one received. Every response goes through loadData's callback, which replaces or appends to
 * flowList, advances pageIndex and updates the totals. The adapter reads flowList directly, so the
 * list view and the callback share that one field.
 */
package com.lanmevel.xdy.activity.order;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lanmevel.library.gjj.pulltorefresh.ILoadingLayout;
import com.lanmevel.library.gjj.pulltorefresh.PullToRefreshBase;
import com.lanmevel.library.gjj.pulltorefresh.PullToRefreshListView;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.model.response.MyDealFlowBean;
import com.lanmevel.xdy.model.response.ResultMyFlow;
import com.lanmevel.xdy.network.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistoryOrderListActivity extends TitleBarActivity{
	PullToRefreshListView pullRefreshListView;
	TextView tvConsumeMoney;
	TextView tvReturnMoney;
	TextView tvLoanAmount;
	TextView tvMoney;
	LinearLayout llBottom;
	RelativeLayout rlNoData;
	private Context context;
	private HistoryOrderAdapter adapter;
	private MyDealFlowBean.DealFlowData.CapitalMsgBO capitalMsg;
	private ArrayList<String> stringList = new ArrayList<>();
	/**
	 * Sent as the page size with every request. pageIndex is the next page to ask for; it starts
	 * at zero and is then set from the server's reply.
	 */
	private int pageSize = 15;
	private int pageIndex = 0;
	/**
	 * True for the first load and for pull-down, false for pull-up; it decides whether flowList is
	 * cleared before the page is added.
	 */
	private boolean isRefresh = true;
	private ArrayList<ResultMyFlow> flowList = new ArrayList<>();

	@Override
	public void afterViews() {
	}
	@Override
	public int getLayoutId() {
		return R.layout.history_order_list_activity;
	}

	@Override
	public void initData() {
		setTitle("历史");
		context = this;
		adapter = new HistoryOrderAdapter(context);
		pullRefreshListView.setAdapter(adapter);
		loadData(true);
	}
	public void loadData(final boolean showDialog)
	{
		Map<String,String> params = new HashMap<>();
		params.put("pageSize", String.valueOf(pageSize));
		params.put("pageIndex",String.valueOf(pageIndex));
		// showDialog is true only for the initial load from initData; both pull gestures pass
		// false.
		OkHttpUtil.baseGet(this, ConstantURL.QUERY_MY_DEAL_FLOW_URL, params, showDialog, new DataResponseInterface() {
			@Override
			public void onSuccess(String response) {
				MyDealFlowBean bean = JSONArray.parseObject(response, MyDealFlowBean.class);
				// When loading more and every record is already shown, only a hint is given
				if (!(flowList.size() == bean.getUserDealFlowDataBO().getPageBean().getTotalCount()) || isRefresh) {
					// The empty state is decided only on refresh: an empty first page hides the
					// list and shows rlNoData, while an empty page on load-more leaves the views
					// as they are.
					if (isRefresh)
					{
						flowList.clear();
						if (bean.getUserDealFlowDataBO().getPageBean().getResultObj().size() > 0)
						{
							pullRefreshListView.setVisibility(View.VISIBLE);
							rlNoData.setVisibility(View.GONE);
						}
						else
						{
							pullRefreshListView.setVisibility(View.GONE);
							rlNoData.setVisibility(View.VISIBLE);
						}
						llBottom.setVisibility(View.VISIBLE);
					}
					// The next index is the server's page index plus one; for example, a reply for
					// page 2 makes the next pull-up request page 3.
					pageIndex = bean.getUserDealFlowDataBO().getPageBean().getPageIndex() + 1;
					flowList.addAll(bean.getUserDealFlowDataBO().getPageBean().getResultObj());
					capitalMsg = bean.getUserDealFlowDataBO().getUserCapitalMsgBO();
					// The totals change only when the response carries them; otherwise the
					// previous figures remain.
					if (capitalMsg != null)
					{
						showCapitalMsg();
					}
				}else {
					ToastUtils.show(context,"亲没有更多数据了");
				}
				// Runs on both branches, including the no-more-data toast, so the pull indicator
				// is dismissed either way.
				adapter.refresh();
				pullRefreshListView.onRefreshComplete();
			}
		});
	}
	@Override
	public void initView() {
		// Mode BOTH enables pull-down and pull-up, and the two label proxies give each end its own
		// texts.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = pullRefreshListView.getLoadingLayoutProxy(
				true, false);
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开刷新");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = pullRefreshListView.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("加载数据中...");// 加载时
		endLabels.setReleaseLabel("放开加载");// 上拉达到一定距离时，显示的提示
	}

	@Override
	public void initListener() {

		// onPullDownToRefresh resets to page 0 and replaces the list; onPullUpToRefresh appends the
		// next page. Both wait 500 ms and pass false for showDialog.
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				pullToRefreshBase.postDelayed(new Runnable() {

					@Override
					public void run() {

						// Order matters: isRefresh and pageIndex are reset before loadData, so the
						// reply clears flowList and page 0 is requested.
						isRefresh = true;
						pageIndex = 0;
						loadData(false);
					}
				}, 500);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				pullToRefreshBase.postDelayed(new Runnable() {

					@Override
					public void run() {
						// pageIndex is left as the last reply set it, so this requests the
						// following page and appends it.
						isRefresh = false;
						loadData(false);
					}
				}, 500);
			}
		});

	}
	@Override
	public void onClick(View v) {

	}

	public void showCapitalMsg()
	{
		// Each total is built as a gray label and an orange value inside HTML font tags, then
		// rendered with Html.fromHtml.
		tvConsumeMoney.setText(Html.fromHtml("<font color=\"#666666\">总消费："+"</font><font color=\"#FE9052\">"+capitalMsg.getConsumeMoney()+"</font>"));
		tvReturnMoney.setText(Html.fromHtml("<font color=\"#666666\">返还："+"</font><font color=\"#FE9052\">"+capitalMsg.getReturnMoney()+"</font>"));
		tvLoanAmount.setText(Html.fromHtml("<font color=\"#666666\">成功办理："+"</font><font color=\"#FE9052\">"+capitalMsg.getLoanAmount()+"</font>"));
		tvMoney.setText(Html.fromHtml("<font color=\"#666666\">当前："+"</font><font color=\"#FE9052\">"+capitalMsg.getMoney()+"</font>"));
	}

	public class HistoryOrderAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private Context context;
		public HistoryOrderAdapter(Context context)
		{
			this.inflater = LayoutInflater.from(context);
			this.context = context;
		}

		public void refresh() {
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The adapter sizes itself from the activity's flowList, so refresh must be called
			// after each change to that list.
			return flowList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Rows are recycled: a new row is inflated and its views are cached in a ViewHolder
			// tag only when convertView is null.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.history_list_item,
						null);
				holder.tvFinishTime = (TextView) convertView.findViewById(R.id.tv_finish_time);
				holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvLoanAmount = (TextView) convertView.findViewById(R.id.tv_loan_amount);
				holder.tvBill = (TextView) convertView.findViewById(R.id.tv_bill);
				holder.tvLoanTime = (TextView) convertView.findViewById(R.id.tv_loan_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvFinishTime.setText(flowList.get(position).getGmtDeal());
			String type = flowList.get(position).getType();
			// Only these types show the full name; for others long names are shortened
			if ("RE".equals(type) || "CO".equals(type)|| "FR".equals(type)|| "FC".equals(type))
			{
				holder.tvName.setText(flowList.get(position).getLoanName());
			}
			else
			{
				// Names under five characters are shown in full, and longer ones keep their first
				// three characters. For example, a seven-character name becomes its first three
				// characters plus "...", and a four-character name stays whole.
				if (flowList.get(position).getLoanName().length()<5)
				{
					holder.tvName.setText(flowList.get(position).getLoanName());
				}
				else
				{
					holder.tvName.setText(flowList.get(position).getLoanName().substring(0,3)+"...");
				}
			}
			holder.tvStatus.setText(flowList.get(position).getTypeTitle());
			// Amount and term are each shown with their unit only when non-empty; otherwise the
			// text is cleared, so a recycled row does not keep a previous record's value.
			if (!TextUtils.isEmpty(flowList.get(position).getAmount()))
			{
				holder.tvLoanAmount.setText(flowList.get(position).getAmount()+" "+flowList.get(position).getLoanAmountUnit());
			}
			else
			{
				holder.tvLoanAmount.setText("");
			}
			if (!TextUtils.isEmpty(flowList.get(position).getLoanTerm()))
			{
				holder.tvLoanTime.setText(flowList.get(position).getLoanTerm()+" "+flowList.get(position).getLoanTermUnit());
			}
			else
			{
				holder.tvLoanTime.setText("");
			}
			holder.tvBill.setText(flowList.get(position).getMoneyExplain());
			return convertView;
		}
		/**
		 * Caches the six text views of one row, so getView does not search for them again when the
		 * row is reused.
		 */
		class ViewHolder {
			TextView tvFinishTime;
			TextView tvStatus;
			TextView tvName;
			TextView tvLoanAmount;
			TextView tvLoanTime;
			TextView tvBill;
		}
	}

}

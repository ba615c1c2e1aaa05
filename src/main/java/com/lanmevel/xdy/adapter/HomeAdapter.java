/*
 * Displays a list of loan orders followed by a single footer row that reports the paging state.
 * Each order row shows the applicant and loan details and a nested grid of asset entries, and it
 * has a grab button. Tapping the grab button opens login when no account is stored. Otherwise it
 * asks the user to confirm the coin cost and then calls grabOrder, which posts the request and may
 * drop the row from the shared list. Callers drive the footer through setLoadState and receive
 * card taps through the listener given to setOnItemClickListener.
 */
package com.lanmevel.xdy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lanmevel.library.gjj.pulltorefresh.RecycleGridView;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.response.AssetsData;
import com.lanmevel.xdy.model.response.QueryLoanOrderBean;
import com.lanmevel.xdy.model.response.grabOrderBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.UIUtils;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Held by reference rather than copied, so removals in grabOrder also change the caller's
	 * list, and the caller's own edits appear only after a notify call.
	 */
	private ArrayList<QueryLoanOrderBean.PageBean.ResultObj> items;
	private Context context;
	private RecycleItemClickListener clickListener=null;

	/**
	 * Footer mode read in onBindViewHolder: 0 shows the pull-up hint with a spinner, 1 shows
	 * loading with a spinner, and 2 shows the end-of-list text between two lines. Any other value
	 * leaves the footer views as they were.
	 */
	private int loadState = 0;

	/**
	 * Loaded once per adapter and shared by every MyHolder for the loan amount and loan term
	 * figures.
	 */
	private Typeface typeface;

	public HomeAdapter(Context context,
					   ArrayList<QueryLoanOrderBean.PageBean.ResultObj> items) {
		this.items = items;
		this.context = context;
		this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINMittelschrift.otf");
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {
		// Stays null for any view type other than 0 or 1, but getItemViewType only returns those
		// two.
		RecyclerView.ViewHolder holder = null;
		View view;

		if (viewType == 0) {
			// Inflating with a null root drops the layout root's XML params, which is why the
			// footer below is given explicit full-width params.
			view = View.inflate(context, R.layout.home_page_list_item, null);
			holder = new MyHolder(view);
		} else if (viewType == 1) {
			view = View.inflate(context, R.layout.load_more_footview_layout,
					null);
			view.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			holder = new FooterViewHolder(view);
		}

		return holder;

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
								 int position) {
		// 普通类型的ViewHolder
		if (holder instanceof MyHolder) {
			((MyHolder) holder).bind(items.get(position));
		} else if (holder instanceof FooterViewHolder) {// 加载更多类型的ViewHolder
			// Every branch sets the visibility of the spinner and both lines, so a recycled footer
			// never keeps the previous mode's views.
			FooterViewHolder footerHolder = (FooterViewHolder) holder;

			switch (this.loadState) {
				case 0:
					footerHolder.progressBar.setVisibility(View.VISIBLE);
					footerHolder.leftLine.setVisibility(View.GONE);
					footerHolder.rightLine.setVisibility(View.GONE);
					footerHolder.loadText.setText("上拉加载更多...");
					break;
				case 1:
					footerHolder.progressBar.setVisibility(View.VISIBLE);
					footerHolder.leftLine.setVisibility(View.GONE);
					footerHolder.rightLine.setVisibility(View.GONE);
					footerHolder.loadText.setText("正加载更多...");
					break;
				case 2:
					footerHolder.progressBar.setVisibility(View.GONE);
					footerHolder.leftLine.setVisibility(View.VISIBLE);
					footerHolder.rightLine.setVisibility(View.VISIBLE);
					footerHolder.loadText.setText("你心里有底，我心里有你");
					break;
				default:
					break;
			}
		}
	}

	@Override
	public int getItemCount() {
		// The extra slot is the footer, so an empty list still yields a count of 1, with the
		// footer at position 0.
		return items.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// 最后一个item设置为FooterView
		if (position + 1 == getItemCount()) {
			return 1;
		} else {
			return 0;
		}
	}

	public void setLoadState(int loadState) {
		this.loadState = loadState;
		// Rebinds every row, not just the footer, so calling this also refreshes the order rows.
		notifyDataSetChanged();
	}

	/**
	 * Holds the views that onBindViewHolder switches on loadState.
	 */
	public class FooterViewHolder extends RecyclerView.ViewHolder {
		ProgressBar progressBar;

		TextView loadText;

		LinearLayout loadLayout;

		View leftLine;
		View rightLine;

		public FooterViewHolder(View itemView) {
			super(itemView);

			progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoad);
			loadText = (TextView) itemView.findViewById(R.id.tvLoadText);
			loadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);
			leftLine = itemView.findViewById(R.id.view_left_line);
			rightLine = itemView.findViewById(R.id.view_right_line);
		}

	}
	public void setOnItemClickListener(RecycleItemClickListener listener){
		this.clickListener=listener;
	}

	/**
	 * Wires its click handlers once at creation and looks up the current row through
	 * getAdapterPosition when a click happens, so the handlers stay correct after rows move.
	 */
	public class MyHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public TextView addressTypeView;
		public TextView publishTimeView;
		public TextView loanAmountView;
		public TextView loanTimeView;
		public TextView payAmountView;
		public TextView recommendView;
		public LinearLayout robOrderLayout;
		public TextView priceUnitView;
		public TextView dateUnitView;
		public TextView ageView;
		public RecycleGridView personalInfoGrid;
		public CardView itemCard;

		public MyHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.tv_name);
			publishTimeView = (TextView) itemView.findViewById(R.id.tv_publish_time);
			addressTypeView = (TextView) itemView.findViewById(R.id.tv_address_type);
			loanAmountView = (TextView) itemView.findViewById(R.id.tv_loan_amount);
			// Only the amount and term figures get the asset font; the unit labels keep the
			// default face.
			loanAmountView.setTypeface(typeface);
			loanTimeView = (TextView) itemView.findViewById(R.id.tv_loan_time);
			loanTimeView.setTypeface(typeface);
			payAmountView = (TextView) itemView.findViewById(R.id.tv_pay_amount);
			recommendView = (TextView) itemView.findViewById(R.id.tv_recommend);
			priceUnitView = (TextView) itemView.findViewById(R.id.tv_price_unit);
			dateUnitView = (TextView) itemView.findViewById(R.id.tv_date_unit);
			robOrderLayout = (LinearLayout) itemView.findViewById(R.id.ll_rob_order);
			personalInfoGrid = (RecycleGridView) itemView.findViewById(R.id.personal_info);
			itemCard = (CardView) itemView.findViewById(R.id.cv_item);
			ageView = (TextView) itemView.findViewById(R.id.tv_age);
			robOrderLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A stored account is the login check: without one the tap goes to
					// LoginActivity and no dialog or grab happens.
					if (null != Utility.getAccount(context)) {
						UACountUtil.trackEvent("5010170000000", "", "抢单",  context);//抢单
						// The message embeds the row's coin cost, read at tap time from the row's
						// current position.
						AlertDialogUtil.getInstance().customDialogDouble(context, null,
								"抢入该单将消耗您" +items.get(getAdapterPosition()).getMoney()+"个抢单币,确认抢单?",
								"取消", "确认", false, new AlertDialogDoubleInterface() {
							@Override
							public void onPositive(Object args) {
								// The position is read again when confirm is pressed, so the order
								// grabbed is whichever item sits at this holder's position at that
								// moment.
								grabOrder(items.get(getAdapterPosition()));
								UACountUtil.trackEvent("5017101000000", "", "确定",  context);//确定
							}

							@Override
							public void onNegative(Object args) {
								UACountUtil.trackEvent("5017101100000", "", "取消",  context);//取消
							}
						});
					} else {
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					}
				}
			});
			itemCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps are dropped until a listener has been set through
					// setOnItemClickListener.
					if(clickListener!=null){
						clickListener.onItemClick(v,getAdapterPosition());
					}
				}
			});
		}

		public void bindPersonalInfo(RecycleGridView gridView,ArrayList<AssetsData> data) {
			// A new HomeAssetsAdapter is built on every bind, so the grid always reflects the
			// bound order's assets.
			gridView.setAdapter(new HomeAssetsAdapter(context,data));
		}

		public void bind(QueryLoanOrderBean.PageBean.ResultObj item) {
			bindPersonalInfo(personalInfoGrid,items.get(getAdapterPosition()).getAssetsData());
			nameView.setText(item.getName());
			// Location and career type share one view, separated by three spaces.
			addressTypeView.setText(item.getLocation() + "   " + item.getCareerType());
			publishTimeView.setText(item.getGmtApply());
			loanAmountView.setText(item.getLoanAmount());
			loanTimeView.setText(item.getLoanTerm());
			// Each unit text is appended to the value. For example, a money value of 5 displays as
			// "5币".
			payAmountView.setText(item.getMoney() + "币");
			priceUnitView.setText(item.getLoanAmountUnit() + "元");
			dateUnitView.setText(item.getLoanTermUnit() + "还款");
			ageView.setText(item.getAge()+"岁");
			// Both branches set visibility so a recycled holder doesn't keep the match label from
			// a previous order.
			if (!TextUtils.isEmpty(item.getMatch())) {
				recommendView.setText(item.getMatch());
				recommendView.setVisibility(View.VISIBLE);
			} else {
				recommendView.setVisibility(View.GONE);
			}

		}

		/**
		 * Posts the order's user id and order id. Result 1 removes the row as grabbed. Codes 333
		 * and 444 also remove it before showing the result, and any other code leaves the row in
		 * place. Removal finds the posted order in the list when the response arrives.
		 */
		public void grabOrder(final QueryLoanOrderBean.PageBean.ResultObj item) {
			// The two ids sent in the request body identify the order and its borrower.
			Map<String, String> map = new HashMap<>();
			map.put("loanUserId", item.getLoanUserId());
			map.put("loanOrderId", item.getId());
			// The cast requires the adapter's context to be an Activity; a plain Context fails
			// here with a ClassCastException.
			OkHttpUtil.basePost((Activity) context, ConstantURL.GRAB_ORDER_URL, map, true, new DataResponseInterface() {
				@Override
				public void onSuccess(String response) {
					// The response body is mapped onto grabOrderBean with fastjson, and the
					// branches below all read its result code.
					grabOrderBean bean = JSONArray.parseObject(response, grabOrderBean.class);
					if (bean.getGrabOrderResultBO().getResultCode() == 1) {
						UACountUtil.trackEvent("5010171700000", "", "抢单成功",  context);//抢单成功
						ToastUtils.show(context, "恭喜你,抢单成功!");
						// Removal is by object equality rather than index, so it still finds the
						// order if rows shifted while the request was in flight, and it does
						// nothing if the order is already gone.
						items.remove(item);
						// A full refresh is needed because every later row, including the footer,
						// moves up by one.
						notifyDataSetChanged();
					} else {
						if (bean.getGrabOrderResultBO().getResultCode() == 333 || bean.getGrabOrderResultBO().getResultCode() == 444) {
							items.remove(item);
							notifyDataSetChanged();
						}
						UIUtils.showGrabOrderResult(context, bean);
					}
				}
			});
		}
	}
}

/*
 * Renders recharge coupons as rows followed by one footer row, marks the row at selectedPosition,
 * and passes taps on available coupons to the item click listener. The data list is held by
 * reference, so the owner edits it and then notifies. footerState chooses the footer's look, and
 * the footer's history link opens HistoryTicketActivity. Rows are recycled, so bindData sets every
 * view it touches in both branches of each choice.
 */
package com.lanmevel.xdy.activity.ticket.recharge;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.ticket.HistoryTicketActivity;
import com.lanmevel.xdy.interfaces.RecycleChildViewClickLister;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.response.RechargeAvailableRP;

import java.util.List;

/**
 * 充值时使用优惠券
 */
public class RechargeCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Holds the caller's list itself, so changes the caller makes show up after a notify.
	 */
	private List<RechargeAvailableRP> data;// 适配器中显示的数据
	private Context context;// 上下文对象
	private RecycleItemClickListener itemClickListener = null;
	private RecycleChildViewClickLister childClickListener = null;
	/**
	 * Picks the footer layout in onBindViewHolder; values 0 to 4 are handled, and others leave the
	 * footer unchanged.
	 */
	private int footerState = 0;
	/**
	 * Compared with each row's adapter position in bindData; -1 matches no row.
	 */
	private int selectedPosition;  // 默认选中的优惠券


	public RechargeCouponAdapter(Context context, List<RechargeAvailableRP> data, int selectedPosition) {
		this.data = data;
		this.context = context;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Type 0 is a coupon row and type 1 the footer. View.inflate with no parent gives the
		// footer no layout params, so they are set here to fill the width.
		if (viewType == 0) {
			View view = View.inflate(context, R.layout.my_ticket_item, null);
			holder = new RechargeCouponAdapter.MyHolder(view);
		} else if (viewType == 1) {
			View view = View.inflate(context, R.layout.load_more_footview_layout, null);
			view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			holder = new RechargeCouponAdapter.FooterViewHolder(view);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof MyHolder) {
			MyHolder rechargeHolder = (MyHolder) holder;
			rechargeHolder.bindData(data.get(position));
		} else if (holder instanceof FooterViewHolder) {
			FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
			// States 0 and 1 change only the bar, lines and text, so the two containers keep the
			// visibility last set by the constructor or an earlier state.
			switch (footerState) {
				case 0: // 上拉加载更多状态
					footerViewHolder.progressBar.setVisibility(View.VISIBLE);
					footerViewHolder.leftLine.setVisibility(View.GONE);
					footerViewHolder.rightLine.setVisibility(View.GONE);
					footerViewHolder.loadText.setText("上拉加载更多...");
					break;
				case 1: // 正在加载更多
					footerViewHolder.progressBar.setVisibility(View.VISIBLE);
					footerViewHolder.leftLine.setVisibility(View.GONE);
					footerViewHolder.rightLine.setVisibility(View.GONE);
					footerViewHolder.loadText.setText("正加载更多...");
					break;
				case 2:// 没有更多数据
					footerViewHolder.progressLayout.setVisibility(View.VISIBLE);
					footerViewHolder.historyLayout.setVisibility(View.GONE);
					footerViewHolder.progressBar.setVisibility(View.GONE);
					footerViewHolder.leftLine.setVisibility(View.VISIBLE);
					footerViewHolder.rightLine.setVisibility(View.VISIBLE);
					footerViewHolder.loadText.setText("你心里有底，我心里有你");
					break;
				case 3: // 显示查看历史优惠券
					footerViewHolder.progressLayout.setVisibility(View.GONE);
					footerViewHolder.historyLayout.setVisibility(View.VISIBLE);
					break;
				case 4: // 既不显示查看历史优惠券也不正加载
					footerViewHolder.progressLayout.setVisibility(View.GONE);
					footerViewHolder.historyLayout.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Redraws all rows so both the old and the new selection are repainted.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// One extra row for the footer. Example: 3 coupons give 4 rows, with positions 0 to 2 as
		// coupons and 3 as the footer; an empty list gives just the footer.
		return (data.size()) + 1;
	}


	@Override
	public int getItemViewType(int position) {
		// Only the last position is the footer, which keeps data.get in onBindViewHolder within
		// the list.
		return (position + 1 == getItemCount()) ? 1 : 0;
	}


	public void setFooterState(int state) {
		footerState = state;
		notifyDataSetChanged();
	}

	public void setItemClickListener(RecycleItemClickListener listener) {
		this.itemClickListener = listener;
	}


	/**
	 * Holds one coupon row's views and binds a RechargeAvailableRP to them.
	 */
	public class MyHolder extends RecyclerView.ViewHolder {
		private LinearLayout ticketLayout;
		private TextView howMuch;
		private TextView unit;
		private TextView ticketLimit;
		private ImageView typeIcon;
		private ImageView stamp;
		private TextView validityTime;
		private TextView remind;
		private TextView statusText;
		private ImageView coverImage;
		private TextView getCouponButton;
		private ImageView checkIcon;
		private LinearLayout notUseReasonLayout;
		private TextView notUseReason;

		public MyHolder(View view) {
			super(view);
			ticketLayout = (LinearLayout) view.findViewById(R.id.ll_ticket_item);
			howMuch = (TextView) view.findViewById(R.id.tv_how_much);
			unit = (TextView) view.findViewById(R.id.tv_unit);
			ticketLimit = (TextView) view.findViewById(R.id.tv_ticket_limit);
			typeIcon = (ImageView) view.findViewById(R.id.iv_ticket_type);
			stamp = (ImageView) view.findViewById(R.id.iv_stamp);
			validityTime = (TextView) view.findViewById(R.id.tv_period_of_validity);
			remind = (TextView) view.findViewById(R.id.tv_ticket_remind);
			statusText = (TextView) view.findViewById(R.id.tv_ticket_status);
			coverImage = (ImageView) view.findViewById(R.id.iv_cover);
			getCouponButton = (TextView) view.findViewById(R.id.tv_get_coupon);
			checkIcon = (ImageView) view.findViewById(R.id.iv_check);
			notUseReasonLayout = (LinearLayout) view.findViewById(R.id.ll_not_use_reason);
			notUseReason = (TextView) view.findViewById(R.id.tv_not_use_reason);
			// measure(0, 0) measures with an unspecified size to get the row's natural height
			// before layout.
			view.measure(0, 0);
			// The cast requires the cover's parent to be a RelativeLayout. The cover spans the
			// screen width and is 90 pixels shorter than the measured row.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
			layoutParams.width = DensityUtils.getScreenWidth(context);
			layoutParams.height = view.getMeasuredHeight() - 90;
			coverImage.setLayoutParams(layoutParams);
		}

		public void bindData(final RechargeAvailableRP bean) {
			// Both branches hide the claim button and the stamp; only the check icon's visibility
			// depends on availability.
			if (bean.isAvailable()) {// 如果是可使用的优惠券
				checkIcon.setVisibility(View.VISIBLE);
				getCouponButton.setVisibility(View.GONE);
				stamp.setVisibility(View.GONE);
			} else {
				checkIcon.setVisibility(View.GONE);
				getCouponButton.setVisibility(View.GONE);
				stamp.setVisibility(View.GONE);
			}
			// 设置是否选中
			if (selectedPosition == getAdapterPosition()) {
				checkIcon.setBackgroundResource(R.drawable.select_icon);
			} else {
				checkIcon.setBackgroundResource(R.drawable.unselect_icon);
			}
			ticketLimit.setText(bean.getFullMsg());
			howMuch.setText(bean.getMinusNum());
			unit.setText(bean.getMinusUnit());
			Glide.with(context).load(bean.getTypeIcon()).into(typeIcon);
			// statusMsg is rendered as HTML markup, not plain text.
			statusText.setText(Html.fromHtml(bean.getStatusMsg()));
			validityTime.setText(bean.getValidityTime());
			remind.setText(bean.getValidityMsg());

			// 不可用原因
			if (!TextUtils.isEmpty(bean.getNoUseMsg())) {
				notUseReason.setText("不可用原因：" + bean.getNoUseMsg());
				notUseReasonLayout.setVisibility(View.VISIBLE);
			} else {
				notUseReasonLayout.setVisibility(View.GONE);
			}
			// 如果是配置的封面
			if (bean.isHaveCover()) {
				coverImage.setVisibility(View.VISIBLE);
			} else {
				coverImage.setVisibility(View.GONE);
			}

			getCouponButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (childClickListener != null) {
						childClickListener.onChildViewClick(v, getAdapterPosition());
					}
				}
			});
			// Listeners are set on every bind, replacing those of the previous item bound to this
			// holder.
			ticketLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// NO_POSITION occurs when the row is being removed or the data changed before
					// layout; the tap is ignored then.
					if (getAdapterPosition() == RecyclerView.NO_POSITION) {
						return;
					}
					// Taps on unavailable coupons are dropped, so a tap cannot select them.
					if (data.get(getAdapterPosition()).isAvailable()) {
						if (itemClickListener != null) {
							itemClickListener.onItemClick(v, getAdapterPosition());
						}
					}
				}
			});
		}
	}

	/**
	 * Holds the footer views; onBindViewHolder sets which parts show according to footerState.
	 */
	public class FooterViewHolder extends RecyclerView.ViewHolder {
		ProgressBar progressBar;
		LinearLayout loadLayout;
		TextView loadText;
		View leftLine;
		View rightLine;
		RelativeLayout progressLayout;
		RelativeLayout historyLayout;

		public FooterViewHolder(View itemView) {
			super(itemView);
			progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoad);
			loadText = (TextView) itemView.findViewById(R.id.tvLoadText);
			loadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);
			leftLine = itemView.findViewById(R.id.view_left_line);
			rightLine = itemView.findViewById(R.id.view_right_line);
			progressLayout = (RelativeLayout) itemView.findViewById(R.id.rl_progress);
			historyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_history);
			// The progress container starts hidden; only state 2 makes it visible.
			progressLayout.setVisibility(View.GONE);


			historyLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starts the history page from the context given to the adapter.
					Intent intent = new Intent(context, HistoryTicketActivity.class);
					context.startActivity(intent);
				}
			});
		}
	}
}

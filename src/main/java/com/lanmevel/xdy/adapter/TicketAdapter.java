/*
 * Shows a list of coupon items followed by a single footer row in a RecyclerView, with the
 * couponType string passed at construction deciding which controls each coupon row shows and which
 * clicks are acted on. getItemCount adds one slot past the list, getItemViewType marks that last
 * slot as type 1, and onCreateViewHolder inflates a MyHolder for type 0 or a FooterViewHolder for
 * type 1. The footer's look follows the state field, which setState changes before redrawing every
 * row. Row clicks and claim-button clicks go to the listeners given by the two setter methods,
 * with the position looked up at click time.
 */
package com.lanmevel.xdy.adapter;

import android.app.Activity;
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
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.ticket.HistoryTicketActivity;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.interfaces.RecycleChildViewClickLister;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.response.TicketItem;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.view.CouponExplainDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the list reference it is given, so changes the caller makes to that list appear here after
 * a notify call.
 */
public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The item at index i is shown at adapter position i; the footer sits at position
     * items.size().
     */
    private ArrayList<TicketItem> items;
    private Context context;
    private RecycleItemClickListener itemClickListener = null;
    private RecycleChildViewClickLister childClickListener = null;
    // footer display state, set through setState
    private int state = 0;
    /**
     * Compared by exact string in bind and in the footer; the values checked are myCoupon,
     * historyCoupon, getCoupon, canUseCoupon and CanNotUseCoupon, and it must not be null because
     * equals is called on it.
     */
    private String couponType;

    public TicketAdapter(Context context, String couponType, ArrayList<TicketItem> items) {
        this.items = items;
        this.context = context;
        this.couponType = couponType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType 0 is a coupon row and 1 is the footer, as chosen by getItemViewType.
        if (viewType == 0) {
            View view = View.inflate(context, R.layout.my_ticket_item, null);
            holder = new MyHolder(view);

        } else if (viewType == 1) {
            View view = View.inflate(context, R.layout.view_ticket_footview, null);
            // Inflating with a null parent gives the view no layout params, so the footer is given
            // full width and content height here.
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FooterViewHolder(view);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class rather than by position; coupon rows bind the item at the
        // same index, which stays below items.size() because the last position is always the
        // footer.
        if (holder instanceof MyHolder) {
            ((MyHolder) holder).bind(items.get(position));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder holder1 = (FooterViewHolder) holder;

            // Each case sets only some footer views; views a case leaves alone keep whatever an
            // earlier bind of this holder gave them.
            switch (state) {
                // State 0 shows the spinner with a pull-up-to-load prompt and hides the history
                // row and both side lines.
                case 0:
                    //上拉加载
                    holder1.progressLayout.setVisibility(View.VISIBLE);
                    holder1.historyLayout.setVisibility(View.GONE);
                    holder1.progressBar.setVisibility(View.VISIBLE);
                    holder1.leftLine.setVisibility(View.GONE);
                    holder1.rightLine.setVisibility(View.GONE);
                    holder1.loadText.setText("上拉加载更多...");
                    break;
                // State 1 uses the same layout as state 0, with a loading-in-progress text
                // instead.
                case 1:
                    //正在加载更多
                    holder1.progressLayout.setVisibility(View.VISIBLE);
                    holder1.historyLayout.setVisibility(View.GONE);
                    holder1.progressBar.setVisibility(View.VISIBLE);
                    holder1.leftLine.setVisibility(View.GONE);
                    holder1.rightLine.setVisibility(View.GONE);
                    holder1.loadText.setText("正加载更多...");
                    break;
                // State 2 hides the progress row; in myCoupon mode it shows the history row with
                // only the explain link, and in other modes it hides that row.
                case 2:
                    holder1.progressLayout.setVisibility(View.GONE);
                    if (couponType.equals("myCoupon")) {
                        holder1.historyLayout.setVisibility(View.VISIBLE);

                    }else{
                        holder1.historyLayout.setVisibility(View.GONE);
                    }

                    holder1.historyCouponText.setVisibility(View.GONE);
                    holder1.couponExplainText.setVisibility(View.VISIBLE);
                    holder1.line.setVisibility(View.GONE);
                    break;
                // State 3 shows the history row with both links and the divider between them,
                // whatever the couponType.
                case 3:
                    holder1.progressLayout.setVisibility(View.GONE);
                    holder1.historyLayout.setVisibility(View.VISIBLE);
                    holder1.historyCouponText.setVisibility(View.VISIBLE);
                    holder1.couponExplainText.setVisibility(View.VISIBLE);
                    holder1.line.setVisibility(View.VISIBLE);
                    break;
                // State 4 hides both footer rows; any other state value matches no case and leaves
                // the footer as last bound.
                case 4:
                    holder1.progressLayout.setVisibility(View.GONE);
                    holder1.historyLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still gives a count of 1 and shows only
        // the footer.
        return items.size() + 1;
    }

    /**
     * Binds one TicketItem into a coupon row; as an inner class it reads the adapter's context,
     * couponType and listeners.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView limitText;
        private TextView statusText;
        private TextView howMuchText;
        private TextView unitText;
        private ImageView typeIcon;
        private ImageView stampIcon;
        private LinearLayout itemLayout;
        private LinearLayout notUseReasonLayout;
        private TextView notUseReasonText;
        private TextView validityTimeText;
        private TextView remindText;
        private ImageView coverImage;
        private ImageView checkIcon;
        private TextView getCouponText;

        public MyHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.ll_ticket_item);
            howMuchText = itemView.findViewById(R.id.tv_how_much);
            unitText = itemView.findViewById(R.id.tv_unit);
            limitText = itemView.findViewById(R.id.tv_ticket_limit);
            typeIcon = itemView.findViewById(R.id.iv_ticket_type);
            stampIcon = itemView.findViewById(R.id.iv_stamp);
            validityTimeText = itemView.findViewById(R.id.tv_period_of_validity);
            remindText = itemView.findViewById(R.id.tv_ticket_remind);
            statusText = itemView.findViewById(R.id.tv_ticket_status);
            coverImage = itemView.findViewById(R.id.iv_cover);
            getCouponText = itemView.findViewById(R.id.tv_get_coupon);
            checkIcon = itemView.findViewById(R.id.iv_check);
            notUseReasonLayout = itemView.findViewById(R.id.ll_not_use_reason);
            notUseReasonText = itemView.findViewById(R.id.tv_not_use_reason);

            // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both sides, so the row reports its
            // natural height before layout; that height is needed to size the cover.
            itemView.measure(0, 0);
            // The cover must sit in a RelativeLayout or this cast fails. It spans the screen width
            // and is 90 px shorter than the measured row, e.g. a 300 px row gives a 210 px cover;
            // the size is set once per holder, not per item.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            params.width = DensityUtils.getScreenWidth(context);
            params.height = itemView.getMeasuredHeight() - 90;
            coverImage.setLayoutParams(params);
        }

        public void bind(TicketItem ticketItem) {
            // Each mode branch only toggles the check icon, claim button and stamp, plus grey
            // amount text in history mode; a couponType outside these five leaves those views as
            // inflated.
            if (couponType.equals("myCoupon")) {
                checkIcon.setVisibility(View.GONE);
                getCouponText.setVisibility(View.GONE);
                stampIcon.setVisibility(View.GONE);
            } else if (couponType.equals("historyCoupon")) {
                checkIcon.setVisibility(View.GONE);
                getCouponText.setVisibility(View.GONE);
                stampIcon.setVisibility(View.VISIBLE);
                // The stamp image comes from the item's status icon and is loaded by Glide.
                Glide.with(context).load(ticketItem.getStatusIcon())
                        .into(stampIcon);
                howMuchText.setTextColor(context.getResources().getColor(R.color.text_grey));
                unitText.setTextColor(context.getResources().getColor(R.color.text_grey));

            } else if (couponType.equals("getCoupon")) {
                // isGet picks between the outlined button with use-now text and the filled button
                // with claim-now text.
                if (ticketItem.isGet()) {
                    getCouponText.setBackgroundResource(R.drawable.rect_stroke_3f86ff_shape);
                    getCouponText.setTextColor(context.getResources().getColor(R.color.blue_3f86ff));
                    getCouponText.setText("立即使用");
                } else {
                    getCouponText.setBackgroundResource(R.drawable.rect_slide_3f86ff_shape);
                    getCouponText.setTextColor(context.getResources().getColor(R.color.white));
                    getCouponText.setText("立即领取");
                }
                checkIcon.setVisibility(View.GONE);
                getCouponText.setVisibility(View.VISIBLE);
                stampIcon.setVisibility(View.GONE);
            } else if (couponType.equals("canUseCoupon")) {
                checkIcon.setVisibility(View.VISIBLE);
                getCouponText.setVisibility(View.GONE);
                stampIcon.setVisibility(View.GONE);
            } else if (couponType.equals("CanNotUseCoupon")) {
                checkIcon.setVisibility(View.GONE);
                getCouponText.setVisibility(View.GONE);
                stampIcon.setVisibility(View.GONE);
            }

            // The check background is set in every mode, but the icon is only visible in
            // canUseCoupon mode.
            if (ticketItem.isChecked()) {
                checkIcon.setBackgroundResource(R.drawable.select_icon);
            } else {
                checkIcon.setBackgroundResource(R.drawable.unselect_icon);
            }

            limitText.setText(ticketItem.getFullMsg());
            howMuchText.setText(ticketItem.getMinusNum());
            unitText.setText(ticketItem.getMinusUnit());
            Glide.with(context).load(ticketItem.getTypeIcon())
                    .into(typeIcon);

            // The status text is parsed as HTML, so markup in it is rendered rather than shown
            // literally.
            statusText.setText(Html.fromHtml(ticketItem.getStatusMsg()));
            validityTimeText.setText(ticketItem.getValidityTime());
            remindText.setText(ticketItem.getValidityMsg());

            // The reason row is shown only for a non-empty noUseMsg, with a fixed label put before
            // it; null and empty both hide it.
            if (!TextUtils.isEmpty(ticketItem.getNoUseMsg())) {
                notUseReasonText.setText("不可用原因：" + ticketItem.getNoUseMsg());
                notUseReasonLayout.setVisibility(View.VISIBLE);
            } else {
                notUseReasonLayout.setVisibility(View.GONE);
            }

            if (ticketItem.isHaveCover()) {
                coverImage.setVisibility(View.VISIBLE);
            } else {
                coverImage.setVisibility(View.GONE);
            }


            // Listeners are replaced on each bind; getAdapterPosition is read at click time, so a
            // row that has moved still reports its current position, and nothing is forwarded
            // while no listener is set.
            getCouponText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (childClickListener != null) {
                        childClickListener.onChildViewClick(view, getAdapterPosition());
                    }
                }
            });

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row clicks reach the item listener only in canUseCoupon mode; in other modes
                    // they are ignored.
                    if (couponType.equals("canUseCoupon")) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(view, getAdapterPosition());
                        }
                    }

                }
            });
        }
    }

    /**
     * Holds the footer's progress row and history row; onBindViewHolder toggles these by state,
     * while the two click handlers are wired once here.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView loadText;
        LinearLayout loadLayout;
        View leftLine;
        View rightLine;
        RelativeLayout progressLayout;
        RelativeLayout historyLayout;
        TextView historyCouponText;
        TextView couponExplainText;
        View line;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoad);
            loadText = (TextView) itemView.findViewById(R.id.tvLoadText);
            loadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);
            leftLine = itemView.findViewById(R.id.view_left_line);
            rightLine = itemView.findViewById(R.id.view_right_line);
            progressLayout = itemView.findViewById(R.id.rl_progress);
            historyLayout = itemView.findViewById(R.id.rl_history);
            historyCouponText = itemView.findViewById(R.id.tv_history_coupon);
            couponExplainText = itemView.findViewById(R.id.tv_coupon_explain);
            line = itemView.findViewById(R.id.vw_line);

            // Opens the history coupon screen from the adapter's context.
            historyCouponText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, HistoryTicketActivity.class);
                    context.startActivity(intent);
                }
            });

            couponExplainText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = new HashMap<>();
                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity context or this click throws ClassCastException; the request sends
                    // an empty parameter map.
                    OkHttpUtil.baseGetResults((Activity)context, ConstantURL.COUPON_EXPLAIN_URL, map, true, new DataResponseIsHaveInterface() {
                        @Override
                        public void parseResponse(String data) throws JSONException {
                            // getString throws JSONException if either key is missing; the dialog
                            // is shown only when both title and content are non-empty.
                            String title = new JSONObject(data).getString("title");
                            String content = new JSONObject(data).getString("content");
                            if (!"".equals(title) && !"".equals(content)) {
                                CouponExplainDialog explainDialog = new CouponExplainDialog(context, R.style.dim_dialog,content,title);
                                explainDialog.show();
                            }

                        }

                        @Override
                        public void onFailure(String data) {
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 3 items the count is 4, so position 3 gives
        // type 1 and positions 0 to 2 give type 0.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    /**
     * notifyDataSetChanged redraws every row, not only the footer; values 0 to 4 have a footer
     * layout.
     */
    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * Receives row clicks, which are only forwarded in canUseCoupon mode.
     */
    public void setOnItemClickListener(RecycleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives claim-button clicks with the clicked view and the row's adapter position.
     */
    public void setOnChildViewClickListener(RecycleChildViewClickLister childClickListener) {
        this.childClickListener = childClickListener;
    }

}

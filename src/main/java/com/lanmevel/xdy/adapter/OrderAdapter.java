/*
 * Shows a list of orders in a RecyclerView, with one card per order and one extra footer row whose
 * look follows a load-more status set from outside. getItemCount and getItemViewType keep the last
 * position for the footer, and onCreateViewHolder and onBindViewHolder choose the holder by that
 * type. Each order card passes remark, item, resell and finish clicks to optional listeners along
 * with the adapter position. The phone and call-status views handle their own work: the phone view
 * shows a confirm dialog and then places a call, and the call-status view posts a new status and
 * redraws the list from the server's reply.
 */
package com.lanmevel.xdy.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevel.library.gjj.pulltorefresh.RecycleGridView;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.interfaces.OrderAddRemarkClickListener;
import com.lanmevel.xdy.interfaces.OrderFinishInterface;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.interfaces.ResellInterface;
import com.lanmevel.xdy.model.response.AssetsData;
import com.lanmevel.xdy.model.response.MyOrderResult;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference as the caller's list, not copied. Rows read it by adapter position, so any
     * change to it needs a notify call to keep the rows in step.
     */
    private ArrayList<MyOrderResult> orders;
    private RecycleItemClickListener itemClickListener = null;
    private ResellInterface resellListener = null;
    private OrderFinishInterface finishListener = null;
    private OrderAddRemarkClickListener addRemarkListener = null;
    /**
     * Loaded once per adapter from the bundled font file and shared by every order card for the
     * amount and term digits.
     */
    private Typeface dinTypeface;
    /**
     * Footer state read by onBindViewHolder. 0 shows a spinner with the pull-up prompt. 1 shows a
     * spinner with the loading text. 2 hides the spinner and shows the two side lines with the end
     * text. Any other value leaves the footer views as they were last set.
     */
    private int loadStatus = 0;

    public OrderAdapter(Context context, ArrayList<MyOrderResult> orders) {
        this.orders = orders;
        this.context = context;
        dinTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINMittelschrift.otf");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns only 0 or 1, so one of these two branches always runs: 0 builds
        // an order card and 1 builds the footer.
        if (viewType == 0) {
            View itemView = View.inflate(context, R.layout.orders_list_item, null);
            holder = new MyHolder(itemView);
        } else if (1 == viewType) {
            View footerView = View.inflate(context, R.layout.load_more_footview_layout, null);
            // The footer is inflated without a parent, so it gets explicit layout params here to
            // span the full width.
            footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FooterViewHolder(footerView);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The branch is chosen by holder type, not by position. The footer sits at position
        // orders.size(), so orders.get is never called with that index.
        if (holder instanceof MyHolder) {
            MyHolder holder1 = (MyHolder) holder;
            holder1.bindOrder(orders.get(position));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (loadStatus) {
                case 0:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.leftLine.setVisibility(View.GONE);
                    footerViewHolder.rightLine.setVisibility(View.GONE);
                    footerViewHolder.loadText.setText("上拉加载更多...");
                    break;
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.leftLine.setVisibility(View.GONE);
                    footerViewHolder.rightLine.setVisibility(View.GONE);
                    footerViewHolder.loadText.setText("正加载更多...");
                    break;
                case 2:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.leftLine.setVisibility(View.VISIBLE);
                    footerViewHolder.rightLine.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText("你心里有底,我心里有你");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer. With 3 orders the count is 4 and position 3 is the footer.
        // An empty list still shows the footer on its own.
        return orders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, for example position 3 when the count is 4.
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return 0;
    }

    /**
     * Calls notifyDataSetChanged, so every visible row is rebound, not just the footer.
     */
    public void setLoadStatus(int status) {
        loadStatus = status;
        notifyDataSetChanged();
    }

    public void setItemClickListener(RecycleItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setFinishListener(OrderFinishInterface listener) {
        this.finishListener = listener;
    }

    public void setResellListener(ResellInterface listener) {
        resellListener = listener;
    }

    public void setAddRemarkListener(OrderAddRemarkClickListener listener) {
        this.addRemarkListener = listener;
    }

    /**
     * Order card holder. It looks up its views once and wires click handlers that read
     * getAdapterPosition at click time, so they still point at the right row after rows move.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public TextView buyTimeText;
        public TextView purposeText;
        public TextView loanAmountText;
        public TextView loanTimeText;
        public TextView phoneText;
        public TextView callStatusText;
        public TextView resellText;
        public TextView notResellText;
        public LinearLayout resellLayout;
        public TextView finishText;
        public LinearLayout finishLayout;
        public TextView dateUnitText;
        public TextView amountUnitText;
        public TextView addTagText;
        public TextView remarkText;
        public RelativeLayout tagLayout;
        public RecycleGridView assetsGrid;
        public LinearLayout itemLayout;
        public TextView reminderText;

        public MyHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            buyTimeText = (TextView) itemView.findViewById(R.id.tv_buy_time);
            purposeText = (TextView) itemView.findViewById(R.id.tv_purpose);
            loanAmountText = (TextView) itemView.findViewById(R.id.tv_loan_amount);
            // Only the amount and term digits use the shared font; the other texts keep the font
            // from the layout.
            loanAmountText.setTypeface(dinTypeface);
            loanTimeText = (TextView) itemView.findViewById(R.id.tv_loan_time);
            loanTimeText.setTypeface(dinTypeface);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phone_number);
            callStatusText = (TextView) itemView.findViewById(R.id.tv_call_status);
            remarkText = (TextView) itemView.findViewById(R.id.tv_tag);
            resellText = (TextView) itemView.findViewById(R.id.tv_resell);
            notResellText = (TextView) itemView.findViewById(R.id.tv_not_resell);
            resellLayout = (LinearLayout) itemView.findViewById(R.id.ll_resell);
            finishText = (TextView) itemView.findViewById(R.id.tv_finish);
            finishLayout = (LinearLayout) itemView.findViewById(R.id.ll_finish);
            dateUnitText = (TextView) itemView.findViewById(R.id.tv_date_unit);
            amountUnitText = (TextView) itemView.findViewById(R.id.tv_amount_unit);
            tagLayout = (RelativeLayout) itemView.findViewById(R.id.rl_add_tag);
            reminderText = (TextView) itemView.findViewById(R.id.tv_reminder);
            assetsGrid = (RecycleGridView) itemView.findViewById(R.id.personal_info);
            addTagText = (TextView) itemView.findViewById(R.id.tv_add_tag);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            // The remark, item, resell and finish handlers only pass on the view and the current
            // position. A click does nothing while the matching listener is null.
            addTagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addRemarkListener != null) {
                        addRemarkListener.onAddRemarkClick(v, getAdapterPosition());
                    }
                }
            });
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
            phoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation and shows the number currently on the card. Only the
                    // positive button goes on to place the call.
                    AlertDialogUtil.getInstance().customDialogDouble(context, null, "是否拨打电话:" + phoneText.getText(), "取消", "确定", false, new AlertDialogDoubleInterface() {
                        @Override
                        public void onPositive(Object o) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneText.getText()));
                            // The ACTION_CALL intent needs the CALL_PHONE permission. Without it,
                            // only a toast is shown and the call status is left unchanged. With
                            // it, the call starts and the row is then marked as called on the
                            // server.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.show(context, "请给予打电话权限");
                            } else {
                                context.startActivity(intent);
                                updateCallStatus("YES");
                                UACountUtil.trackEvent("5020121000000", "", "确定", context);
                            }
                        }

                        @Override
                        public void onNegative(Object o) {
                            UACountUtil.trackEvent("5020121100000", "", "取消", context);
                        }
                    });
                }
            });
            callStatusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row being removed has no position, so returning here keeps orders from
                    // being read at -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Only an exact "NO" toggles to "YES". Any other status, including null, toggles to "NO".
                    if ("NO".equals(orders.get(getAdapterPosition()).getCallStatus())) {
                        updateCallStatus("YES");
                    } else {
                        updateCallStatus("NO");
                    }
                }
            });
            resellLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resellListener != null) {
                        resellListener.onResell(v, getAdapterPosition());
                    }
                }
            });
            finishLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finishListener != null) {
                        finishListener.onOrderFinish(v, getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Posts the order's relation id and the requested status. The row then takes the status
         * the server returns, not the requested one, and the whole list is rebound. The order is
         * captured before the request, so the reply updates that same order even if rows shift in
         * the meantime. The context must be an Activity because it is cast for the request helper.
         */
        public void updateCallStatus(final String callStatus) {
            Map<String, String> params = new HashMap<>();
            final MyOrderResult order = orders.get(getAdapterPosition());
            params.put("officerOrderRelationId", order.getOfficerOrderRelationId());
            params.put("callStatus", callStatus);
            OkHttpUtil.basePost((Activity) context, ConstantURL.SET_CALL_STATUS_URL, params, false, new DataResponseInterface() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // If the reply has no callStatus, a JSONException is thrown and only
                        // printed, so the order keeps its old status and no event is tracked.
                        String call = jsonObject.getString("callStatus");
                        order.setCallStatus(call);
                        OrderAdapter.this.notifyDataSetChanged();
                        if ("YES".equals(call)) {
                            UACountUtil.trackEvent("5020130000000", "", "通话标记未通话改为已通话", context);
                        } else {
                            UACountUtil.trackEvent("5020140000000", "", "通话标记已通话改为未通话", context);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        public void bindAssets(RecycleGridView assetsGrid, ArrayList<AssetsData> assets) {
            // A new grid adapter is built on every bind because holders are reused for different
            // orders.
            HomeAssetsAdapter assetsAdapter = new HomeAssetsAdapter(context, assets);
            assetsGrid.setAdapter(assetsAdapter);
        }

        public void bindOrder(MyOrderResult order) {
            nameText.setText(order.getName());
            buyTimeText.setText("抢单时间：" + order.getGmtGrab());
            purposeText.setText("用途: " + order.getLoanUse());
            loanAmountText.setText(order.getLoanAmount());
            loanTimeText.setText("" + order.getLoanTerm());
            dateUnitText.setText(order.getLoanTermUnit() + "还款");
            amountUnitText.setText(order.getLoanAmountUnit() + "元");
            reminderText.setText(order.getUrgeText());
            // When the order is controlled, the card shows its residue text and disables resell
            // once the order is overtime. When it is not controlled, the text is cleared and
            // resell is enabled. Every branch sets enabled state, background and colour, so a
            // recycled card keeps none of its previous order's resell look.
            if (order.isControl()) {
                notResellText.setText(order.getResidueText());
                if (order.isOvertime()) {
                    resellLayout.setEnabled(false);
                    resellLayout.setBackgroundResource(R.drawable.select_condition_bg);
                    resellText.setTextColor(context.getResources().getColor(R.color.text_light_grey));
                } else {
                    resellLayout.setEnabled(true);
                    resellLayout.setBackgroundResource(R.drawable.press_condition_bg);
                    resellText.setTextColor(context.getResources().getColor(R.color.orange_light));
                }
            } else {
                notResellText.setText("");
                resellLayout.setEnabled(true);
                resellLayout.setBackgroundResource(R.drawable.press_condition_bg);
                resellText.setTextColor(context.getResources().getColor(R.color.orange_light));
            }
            bindAssets(assetsGrid, order.getAssetsData());
            phoneText.setText(order.getPhoneNumber());
            // Same rule as the click toggle: only an exact "NO" shows as not called. Null or any
            // other value shows as called.
            if ("NO".equals(order.getCallStatus())) {
                callStatusText.setText("未通话");
                callStatusText.setBackgroundResource(R.drawable.rect_corner2_ffff9f69_shape);
            } else {
                callStatusText.setText("已通话");
                callStatusText.setBackgroundResource(R.drawable.rect_conner4_b7b7b7_shape);
            }
            // A null or empty remark hides the tag area and labels the button for adding a remark.
            // Otherwise the remark is shown and the button is labelled for editing it.
            if (TextUtils.isEmpty(order.getRemark())) {
                remarkText.setText("");
                tagLayout.setVisibility(View.GONE);
                addTagText.setText("添加备注");
            } else {
                tagLayout.setVisibility(View.VISIBLE);
                remarkText.setText(order.getRemark());
                addTagText.setText("编辑备注");
            }
        }
    }

    /**
     * Footer holder. Its views are only styled in onBindViewHolder, according to loadStatus.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView loadText;
        LinearLayout loadLayout;
        View leftLine, rightLine;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pbLoad);
            loadText = (TextView) view.findViewById(R.id.tvLoadText);
            loadLayout = (LinearLayout) view.findViewById(R.id.loadLayout);
            leftLine = view.findViewById(R.id.view_left_line);
            rightLine = view.findViewById(R.id.view_right_line);
        }
    }
}

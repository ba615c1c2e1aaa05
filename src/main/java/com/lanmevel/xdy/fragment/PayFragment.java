/*
 * Shows the payment panel for grabbing an order: the base price, an optional reduction, and either
 * a chosen coupon with its sale price or a coupon reminder with the plain total. Values given
 * through setData before onCreateView are rendered at once. Later, selectCoupon changes the chosen
 * coupon and rerenders through updatePrices. Clicks are forwarded: the coupon row goes to the
 * ticket callback and the grab button to the rob callback. Closing finishes the activity with
 * result 1008 and the selected index.
 */
package com.lanmevel.xdy.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.interfaces.GoSelectTicketCallBack;
import com.lanmevel.xdy.interfaces.OnClickViewCallBack;
import com.lanmevel.xdy.model.response.TicketItem;
import com.lanmevel.xdy.model.response.UseCouponPay;

/**
 * 支付
 */
public class PayFragment extends Fragment {
    private View rootView;
    private Context context;
    private XNApplication app;
    private RelativeLayout discountLayout;//优惠券
    private ImageView closeButton; //关闭按钮
    private TextView priceText;
    private TextView selectCouponText;
    private TextView discountText;
    private GoSelectTicketCallBack ticketCallback;
    private String couponCode = "";

    private String price;
    private String totalPrice;
    private UseCouponPay couponPay;
    /**
     * Index into couponPay's use list, or -1 when no coupon is chosen.
     */
    private int selectedIndex=-1;
    private TextView remindCouponText;
    private TextView totalPriceText;
    private TextView robOrderButton;
    private OnClickViewCallBack robCallback;
    private TextView reducePriceText;
    private RelativeLayout reducePriceLayout;
    private String reducePrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pay_fragment, null);
        app = (XNApplication) getActivity().getApplication();
        context = this.getActivity();
        initViews();
        updatePrices();
        initClicks();
        return rootView;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        discountLayout = (RelativeLayout) rootView.findViewById(R.id.rl_discounts);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        priceText = (TextView) rootView.findViewById(R.id.tv_price);
        selectCouponText = (TextView) rootView.findViewById(R.id.tv_select_coupon);
        discountText = (TextView) rootView.findViewById(R.id.tv_discount);
        remindCouponText = (TextView) rootView.findViewById(R.id.tv_remind_have_coupon);
        totalPriceText = (TextView) rootView.findViewById(R.id.tv_total_price);
        robOrderButton = (TextView) rootView.findViewById(R.id.tv_rob_order);

        reducePriceText = (TextView) rootView.findViewById(R.id.tv_reduce_price);
        reducePriceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_reduce_price);
    }

    /**
     * Rebuilds every price view from the fields. A selectedIndex of 0 or more needs couponPay to
     * be set and the index to lie inside its use list.
     */
    private void updatePrices() {
        priceText.setText(price + " 币");
        if (!TextUtils.isEmpty(reducePrice)) {
            reducePriceText.setText("-" + reducePrice+"币");
            reducePriceLayout.setVisibility(View.VISIBLE);
        }else{
            reducePriceLayout.setVisibility(View.GONE);
        }
        if (selectedIndex >= 0) {
            showCoupon(couponPay.getUseList().get(selectedIndex));
        } else {
            if (couponPay != null) {
                remindCouponText.setText(Html.fromHtml(couponPay.getUseCouponMsg()));
                remindCouponText.setVisibility(View.VISIBLE);
            }
            selectCouponText.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
            // With no coupon chosen, couponCode is reset to empty and the total shows the plain
            // totalPrice.
            couponCode="";
            totalPriceText.setText(totalPrice);
        }
    }

    /**
     * 初始化点击事件
     */
    private void initClicks() {
        //选择优惠券
        discountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing opens when there are no usable coupons; otherwise the host handles the
                // choice through the ticket callback, which is passed an empty string.
                if (couponPay == null || couponPay.getUseList().size() <= 0) {
                    return;
                }
                if (ticketCallback != null) {
                    ticketCallback.onTicketSelect("");
                }
            }
        });

        robOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (robCallback != null) {
                    robCallback.onViewClick();
                }
            }
        });
        //关闭
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Result code 1008 carries the last selected index, -1 for none, back to whoever
                // started the activity.
                intent.putExtra("position", selectedIndex);
                getActivity().setResult(1008, intent);
                getActivity().finish();
                UACountUtil.trackEvent("5010181021000", "", "关闭", context);
            }
        });
    }

    public void setTicketCallback(GoSelectTicketCallBack ticketCallback) {
        this.ticketCallback = ticketCallback;
    }

    public void setRobCallback(OnClickViewCallBack robCallback) {
        this.robCallback = robCallback;
    }

    /**
     * couponPay must be non-null here because the reduction is read from it at once. No views are
     * touched, so values set after onCreateView show only on the next updatePrices.
     */
    public void setData(String price, String totalPrice, UseCouponPay couponPay, int selectedIndex,String couponCode) {
        this.price = price;
        this.totalPrice = totalPrice;
        this.couponPay = couponPay;
        this.selectedIndex = selectedIndex;
        this.couponCode=couponCode;
        this.reducePrice=couponPay.getDiscountMinus();
    }

    /**
     * Applies a coupon index from outside and rerenders, and -1 returns to the no-coupon display.
     * Call it only after onCreateView, since updatePrices writes to the views.
     */
    public void selectCoupon(int position) {
        selectedIndex = position;
        updatePrices();
    }

    private void showCoupon(TicketItem ticketItem) {
        remindCouponText.setVisibility(View.GONE);
        GradientDrawable gradientDrawable=new GradientDrawable();
        // Ticket colours arrive as hex digits without '#', e.g. "FF6600" becomes "#FF6600".
        // Color.parseColor throws IllegalArgumentException if the result is not a colour it
        // accepts. The stroke is 1 pixel wide.
        gradientDrawable.setStroke(1,Color.parseColor("#"+ticketItem.getBorderColor()));
        gradientDrawable.setColor(Color.parseColor("#"+ticketItem.getBackgroundColor()));
        selectCouponText.setBackgroundDrawable(gradientDrawable);
        selectCouponText.setText(Html.fromHtml(ticketItem.getCouponContent()));
        discountText.setText(ticketItem.getMinusMoney());
        selectCouponText.setVisibility(View.VISIBLE);
        discountText.setVisibility(View.VISIBLE);
        // With a coupon chosen, the total shows the coupon's sale money instead of totalPrice.
        totalPriceText.setText(ticketItem.getSaleMoney());
    }
}

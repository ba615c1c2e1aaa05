/*
 * A bottom-anchored, full-width order-confirmation dialog that hosts a two-page ViewPager: page 0
 * is a PayFragment showing price, total and coupon, and page 1 is a SelectTicketFragment listing
 * the coupons. Callers pass the data through setPayData, and both pages are built from it when the
 * dialog is created. Two GoSelectTicketCallBack listeners move the pager between the pages.
 * Picking a coupon on page 1 is turned into an index into couponPay's use list and handed back to
 * the payment page.
 */
package com.lanmevel.xdy.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.lanmevel.library.gjj.Base.BaseDialog;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.adapter.payFragmentPageAdapter;
import com.lanmevel.xdy.fragment.PayFragment;
import com.lanmevel.xdy.fragment.SelectTicketFragment;
import com.lanmevel.xdy.interfaces.GoSelectTicketCallBack;
import com.lanmevel.xdy.interfaces.PayDialogInterface;
import com.lanmevel.xdy.model.response.UseCouponPay;

import java.util.ArrayList;

/**
 * 购票订单确认
 */
public class PayDialog extends BaseDialog implements View.OnClickListener {
    private ViewPager viewPager;
    private PayFragment payFragment;
    private SelectTicketFragment selectTicketFragment;
    private ArrayList<Fragment> mFragments;
    private payFragmentPageAdapter payFragmentPageAdapter;
    /**
     * Only used for the pager adapter in setData, and only the (context, theme, fragmentManager)
     * constructor assigns it.
     */
    private FragmentManager fragmentManager;
    private Context context;
    private String price;
    private String totalPrice;
    private UseCouponPay couponPay;

    public PayDialog(Context context) {
        super(context);
    }

    /**
     * The constructor to use when the dialog will be shown, because it is the only one that stores
     * the FragmentManager the pager adapter needs.
     */
    public PayDialog(Context context, int theme, FragmentManager fragmentManager) {
        super(context, theme);
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    public PayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_dialog;
    }

    public void setDataCallBack(PayDialogInterface dataCallBack) {
    }

    /**
     * 价格、合计和优惠券，show() 之前调用（两页在 show 时创建）；couponPay 不能为 null
     */
    public void setPayData(String price, String totalPrice, UseCouponPay couponPay) {
        this.price = price;
        this.totalPrice = totalPrice;
        this.couponPay = couponPay;
    }

    @Override
    protected void findViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    protected void setData() {
        payFragment = new PayFragment();
        selectTicketFragment = new SelectTicketFragment();
        mFragments = new ArrayList<>();
        mFragments.add(payFragment);
        mFragments.add(selectTicketFragment);
        // The payment page starts with -1 and an empty string, the same -1 that the select
        // callback below passes back when no coupon matches.
        payFragment.setData(price, totalPrice, couponPay, -1, "");
        // Both pages read the same UseCouponPay object, so the indexes found in the callback below
        // line up with the list the selection page shows.
        selectTicketFragment.setCouponData(couponPay);
        // 支付页点优惠券 -> 选券页；选券页选定(或返回) -> 支付页显示所选的券
        payFragment.setTicketCallback(new GoSelectTicketCallBack() {
            @Override
            public void onTicketSelect(String couponId) {
                // The couponId argument is ignored here; tapping the coupon row only switches to
                // the selection page.
                viewPager.setCurrentItem(1);
            }
        });
        selectTicketFragment.setCallBack(new GoSelectTicketCallBack() {
            @Override
            public void onTicketSelect(String couponId) {
                // Scans the whole use list without breaking, so the last entry whose relationId
                // equals couponId wins. With relationIds ["a", "b"] and couponId "b", index
                // becomes 1. An id that matches nothing, including null, leaves -1.
                int index = -1;
                for (int i = 0; i < couponPay.getUseList().size(); i++) {
                    if (couponPay.getUseList().get(i).getRelationId().equals(couponId)) {
                        index = i;
                    }
                }
                payFragment.selectCoupon(index);
                viewPager.setCurrentItem(0);
            }
        });
        // The adapter pages exactly the two fragments in mFragments, in insertion order, so
        // position 0 is payment and position 1 is selection.
        payFragmentPageAdapter = new payFragmentPageAdapter(fragmentManager, mFragments);
        viewPager.setAdapter(payFragmentPageAdapter);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // setData uses viewPager, which findViews assigns, so it must run after findViews has been
        // called; BaseDialog's final onCreate calls this method once.
        setData();
    }
}

/*
 * Binds the order detail layout's views onto package-visible fields of OrderDetailActivity through
 * ButterKnife, and attaches debounced click handlers to the grab row and the remark row. inject
 * looks up each view in source by resource id. It throws if a required view is absent, naming the
 * quoted field or method. It then casts the view to the field's declared type and assigns it.
 * reset later drops those references. Injection must happen after the activity's layout exists,
 * because the finder searches source for each id.
 */
package com.lanmevel.xdy.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.bottomLayout = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    target.totalLayout = finder.castView(finder.findRequiredView(source, R.id.ll_total_layout, "field 'llTotalLayout'"), R.id.ll_total_layout, "field 'llTotalLayout'");
    target.nameText = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.moneyText = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
    target.timeText = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.mobileText = finder.castView(finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'"), R.id.tv_mobile, "field 'tvMobile'");
    target.getBillTimeText = finder.castView(finder.findRequiredView(source, R.id.tv_get_bill_time, "field 'tvGetBillTime'"), R.id.tv_get_bill_time, "field 'tvGetBillTime'");
    target.lastEditTimeText = finder.castView(finder.findRequiredView(source, R.id.tv_last_edit_time, "field 'tvLastEditTime'"), R.id.tv_last_edit_time, "field 'tvLastEditTime'");
    target.remarkText = finder.castView(finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
    target.lastEditTimeLayout = finder.castView(finder.findRequiredView(source, R.id.rl_last_edit_time, "field 'rlLastEditTime'"), R.id.rl_last_edit_time, "field 'rlLastEditTime'");
    target.setVisibleLayout = finder.castView(finder.findRequiredView(source, R.id.ll_set_visible, "field 'llSetVisible'"), R.id.ll_set_visible, "field 'llSetVisible'");
    target.phoneVisibleText = finder.castView(finder.findRequiredView(source, R.id.tv_phone_visible, "field 'tvPhoneVisible'"), R.id.tv_phone_visible, "field 'tvPhoneVisible'");
    target.payMuchText = finder.castView(finder.findRequiredView(source, R.id.tv_pay_much, "field 'tvPayMuch'"), R.id.tv_pay_much, "field 'tvPayMuch'");
    View view;
    // One lookup serves two purposes here: the view is stored in robOrderLayout and also gets the
    // click handler. That is why the description names both the field and the method.
    view = finder.findRequiredView(source, R.id.rl_rob_order, "field 'rlRobOrder' and method 'robOrder'");
    target.robOrderLayout = finder.castView(view, R.id.rl_rob_order, "field 'rlRobOrder'");
    // ButterKnife's debouncing listener disables clicks until a posted runnable re-enables them. A
    // fast double tap on the grab row therefore reaches robOrder once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.robOrder();
        }
      });
    // The remark row is bound only for its click handler. It is not stored in any field, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_remark, "method 'remarkClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.remarkClick();
        }
      });
  }

  /**
   * Nulls every stored view field so the activity stops referring to the views. The click
   * listeners set in inject stay attached to the views themselves.
   */
  public void reset(T target) {
    target.bottomLayout = null;
    target.totalLayout = null;
    target.nameText = null;
    target.moneyText = null;
    target.timeText = null;
    target.mobileText = null;
    target.getBillTimeText = null;
    target.lastEditTimeText = null;
    target.remarkText = null;
    target.lastEditTimeLayout = null;
    target.setVisibleLayout = null;
    target.phoneVisibleText = null;
    target.payMuchText = null;
    target.robOrderLayout = null;
  }
}

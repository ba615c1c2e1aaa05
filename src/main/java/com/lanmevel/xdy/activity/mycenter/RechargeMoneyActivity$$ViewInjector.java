/*
 * Binds RechargeMoneyActivity's eight view fields and five click targets by resource id. The two
 * payment icons are both a field and a click target, while the back, history and submit texts only
 * forward clicks. Fields must be bound before the activity's initData and initListeners
 * dereference them. reset nulls the eight fields but leaves the listeners attached to the views.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class RechargeMoneyActivity$$ViewInjector<T extends RechargeMoneyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.sv_scroll, "field 'svScroll'");
    target.svScroll = finder.castView(view, R.id.sv_scroll, "field 'svScroll'");
    view = finder.findRequiredView(source, R.id.rl_zhifubao, "field 'rlZhifubao'");
    target.rlZhifubao = finder.castView(view, R.id.rl_zhifubao, "field 'rlZhifubao'");
    view = finder.findRequiredView(source, R.id.rl_wx, "field 'rlWx'");
    target.rlWx = finder.castView(view, R.id.rl_wx, "field 'rlWx'");
    view = finder.findRequiredView(source, R.id.rv_money, "field 'rvMoney'");
    target.rvMoney = finder.castView(view, R.id.rv_money, "field 'rvMoney'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    // One lookup serves both the field and the listener, so the description names both in the
    // error if the icon is missing.
    view = finder.findRequiredView(source, R.id.iv_zhifubao, "field 'ivZhifubao' and method 'zhifubaoClick'");
    target.ivZhifubao = finder.castView(view, R.id.iv_zhifubao, "field 'ivZhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // Tapping either icon only switches the selected payment type and does not start a
        // payment.
        target.selectZhifubao();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'wxClick'");
    target.ivWx = finder.castView(view, R.id.iv_wx, "field 'ivWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.selectWx();
      }
    });
    // Back and history carry no field, so a missing id fails with only the method description.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.closePage();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_history, "method 'historyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.openHistoryOrders();
      }
    });
    // The submit text is the only bound view that starts the payment flow, which it does through
    // submitRecharge.
    view = finder.findRequiredView(source, R.id.tv_sub, "method 'subClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.submitRecharge();
      }
    });
  }

  @Override public void reset(T target) {
    target.tvMoney = null;
    target.svScroll = null;
    target.rlZhifubao = null;
    target.rlWx = null;
    target.rvMoney = null;
    target.rlTop = null;
    target.ivZhifubao = null;
    target.ivWx = null;
  }
}

/*
 * Binds the views of the HistoryOrderListActivity layout to its fields through ButterKnife. inject
 * finds each required id in the source, casts it to the field type and assigns it to the target,
 * and reset nulls the same seven fields. The activity's fields must be injected before it touches
 * them.
 */
package com.lanmevel.xdy.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class HistoryOrderListActivity$$ViewInjector<T extends HistoryOrderListActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names mPullRefreshListView while the field is
        // pullRefreshListView; the string only appears in the error raised when the id is missing,
        // so the binding itself is unaffected.
        view = finder.findRequiredView(source, R.id.pull_to_list, "field 'mPullRefreshListView'");
        target.pullRefreshListView = finder.castView(view, R.id.pull_to_list, "field 'mPullRefreshListView'");

        view = finder.findRequiredView(source, R.id.tv_consume_money, "field 'tvConsumeMoney'");
        target.tvConsumeMoney = finder.castView(view, R.id.tv_consume_money, "field 'tvConsumeMoney'");

        view = finder.findRequiredView(source, R.id.tv_return_money, "field 'tvReturnMoney'");
        target.tvReturnMoney = finder.castView(view, R.id.tv_return_money, "field 'tvReturnMoney'");

        view = finder.findRequiredView(source, R.id.tv_loan_amount, "field 'tvLoanAmount'");
        target.tvLoanAmount = finder.castView(view, R.id.tv_loan_amount, "field 'tvLoanAmount'");

        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");

        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");

        view = finder.findRequiredView(source, R.id.rl_no_data, "field 'rlNoData'");
        target.rlNoData = finder.castView(view, R.id.rl_no_data, "field 'rlNoData'");
    }

    @Override public void reset(T target) {
        target.pullRefreshListView = null;
        target.tvConsumeMoney = null;
        target.tvReturnMoney = null;
        target.tvLoanAmount = null;
        target.tvMoney = null;
        target.llBottom = null;
        target.rlNoData = null;
    }
}

package com.lanmevel.xdy.activity.mycenter;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

/**
 * Binds BasicInformation's views and click handlers by resource id. It writes the fields and calls
 * the methods directly, so none of them can be private.
 */
public class BasicInformation$$ViewInjector<T extends BasicInformation> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is followed by castView to the declared field type.
		view = finder.a(source, R.id.sv_commit_info, "field 'svCommitInfo'");
		target.commitInfoScroll = (NestedScrollView) finder.castView(view, R.id.sv_commit_info, "field 'svCommitInfo'");
		view = finder.a(source, R.id.rl_wait, "field 'rlWait'");
		target.waitLayout = (RelativeLayout) finder.castView(view, R.id.rl_wait, "field 'rlWait'");
		view = finder.a(source, R.id.rl_fail, "field 'rlFail'");
		target.failLayout = (RelativeLayout) finder.castView(view, R.id.rl_fail, "field 'rlFail'");
		view = finder.a(source, R.id.tv_one_step, "field 'tvOneStep'");
		target.oneStepText = (TextView) finder.castView(view, R.id.tv_one_step, "field 'tvOneStep'");
		view = finder.a(source, R.id.tv_two_step, "field 'tvTwoStep'");
		target.twoStepText = (TextView) finder.castView(view, R.id.tv_two_step, "field 'tvTwoStep'");
		view = finder.a(source, R.id.tv_three_step, "field 'tvTreeStep'");
		target.threeStepText = (TextView) finder.castView(view, R.id.tv_three_step, "field 'tvTreeStep'");
		view = finder.a(source, R.id.tv_city, "field 'tvCity'");
		target.cityText = (TextView) finder.castView(view, R.id.tv_city, "field 'tvCity'");
		view = finder.a(source, R.id.tv_company_type, "field 'tvCompanyType'");
		target.companyTypeText = (TextView) finder.castView(view, R.id.tv_company_type, "field 'tvCompanyType'");
		view = finder.a(source, R.id.et_company_name, "field 'etCompanyName'");
		target.companyNameEdit = (EditText) finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
		view = finder.a(source, R.id.et_company_address, "field 'etCompanyAddress'");
		target.companyAddressEdit = (EditText) finder.castView(view, R.id.et_company_address, "field 'etCompanyAddress'");
		view = finder.a(source, R.id.tv_wait_desc, "field 'tvWaitDesc'");
		target.waitDescText = (TextView) finder.castView(view, R.id.tv_wait_desc, "field 'tvWaitDesc'");
		view = finder.a(source, R.id.tv_fail, "field 'tvFail'");
		target.failText = (TextView) finder.castView(view, R.id.tv_fail, "field 'tvFail'");
		view = finder.a(source, R.id.tv_next, "field 'tvNext'");
		target.nextButton = (TextView) finder.castView(view, R.id.tv_next, "field 'tvNext'");
		view = finder.a(source, R.id.rl_city, "method 'cityClick'");
		// DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
		// does not open the city picker twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.showCityPicker();
			}

		});
		view = finder.a(source, R.id.rl_company_type, "method 'comTypeClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.showComTypePicker();
			}

		});
		// resubmit starts a new instance and finishes this one, so debouncing also keeps a double
		// tap from starting two.
		view = finder.a(source, R.id.tv_resubmit, "method 'resubmitClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.resubmit();
			}

		});
	}

	@Override
	public void reset(T target) {
		target.commitInfoScroll = null;
		target.waitLayout = null;
		target.failLayout = null;
		target.oneStepText = null;
		target.twoStepText = null;
		target.threeStepText = null;
		target.cityText = null;
		target.companyTypeText = null;
		target.companyNameEdit = null;
		target.companyAddressEdit = null;
		target.waitDescText = null;
		target.failText = null;
		target.nextButton = null;
	}
}

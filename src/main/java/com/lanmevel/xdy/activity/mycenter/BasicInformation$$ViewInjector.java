/*
 * Binds the views of a BasicInformation screen into its fields and wires three click handlers to
 * it, and reset later clears that field binding. inject looks up each id in the given source
 * through the finder, casts the view to the field's declared type and stores it on the target. The
 * three clickable ids forward to methods on the target. reset nulls the thirteen view fields but
 * leaves the click listeners on their views.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class BasicInformation$$ViewInjector<T extends BasicInformation> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, with the quoted description in its message, when the id is
		// absent from the source, so every id below must exist in the inflated layout. castView
		// then casts the found view to the type of the field it is assigned to.
		view = finder.findRequiredView(source, R.id.sv_commit_info, "field 'svCommitInfo'");
		target.commitInfoScroll = finder.castView(view, R.id.sv_commit_info, "field 'svCommitInfo'");
		view = finder.findRequiredView(source, R.id.rl_wait, "field 'rlWait'");
		target.waitLayout = finder.castView(view, R.id.rl_wait, "field 'rlWait'");
		view = finder.findRequiredView(source, R.id.rl_fail, "field 'rlFail'");
		target.failLayout = finder.castView(view, R.id.rl_fail, "field 'rlFail'");
		view = finder.findRequiredView(source, R.id.tv_one_step, "field 'tvOneStep'");
		target.oneStepText = finder.castView(view, R.id.tv_one_step, "field 'tvOneStep'");
		view = finder.findRequiredView(source, R.id.tv_two_step, "field 'tvTwoStep'");
		target.twoStepText = finder.castView(view, R.id.tv_two_step, "field 'tvTwoStep'");
		view = finder.findRequiredView(source, R.id.tv_three_step, "field 'tvTreeStep'");
		target.threeStepText = finder.castView(view, R.id.tv_three_step, "field 'tvTreeStep'");
		view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
		target.cityText = finder.castView(view, R.id.tv_city, "field 'tvCity'");
		view = finder.findRequiredView(source, R.id.tv_company_type, "field 'tvCompanyType'");
		target.companyTypeText = finder.castView(view, R.id.tv_company_type, "field 'tvCompanyType'");
		view = finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'");
		target.companyNameEdit = finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
		view = finder.findRequiredView(source, R.id.et_company_address, "field 'etCompanyAddress'");
		target.companyAddressEdit = finder.castView(view, R.id.et_company_address, "field 'etCompanyAddress'");
		view = finder.findRequiredView(source, R.id.tv_wait_desc, "field 'tvWaitDesc'");
		target.waitDescText = finder.castView(view, R.id.tv_wait_desc, "field 'tvWaitDesc'");
		view = finder.findRequiredView(source, R.id.tv_fail, "field 'tvFail'");
		target.failText = finder.castView(view, R.id.tv_fail, "field 'tvFail'");
		view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
		target.nextButton = finder.castView(view, R.id.tv_next, "field 'tvNext'");
		// Each handler below captures the final target, so a click calls into the same instance
		// that inject was given. The debouncing listener filters out a second tap that arrives
		// before the first one has been handled.
		view = finder.findRequiredView(source, R.id.rl_city, "method 'cityClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.showCityPicker();
			}

		});
		// The company-type picker only opens once the target has loaded its option list; otherwise
		// the target shows a toast instead.
		view = finder.findRequiredView(source, R.id.rl_company_type, "method 'comTypeClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.showComTypePicker();
			}

		});
		// resubmit on the target starts a new instance of the screen in form mode and finishes the
		// current one.
		view = finder.findRequiredView(source, R.id.tv_resubmit, "method 'resubmitClick'");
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

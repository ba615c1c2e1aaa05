/*
 * Binds the certification screen's views and click handlers onto a CertificationActivity through
 * ButterKnife's Finder. inject looks up each required view by resource id and casts it into the
 * matching target field. For clickable ids it also attaches a DebouncingOnClickListener that calls
 * a no-argument method on the target. reset nulls every field that inject assigned, so the target
 * stops holding those views; the listeners stay on the views.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class CertificationActivity$$ViewInjector<T extends CertificationActivity> implements ButterKnife.Injector<T> {
  /**
   * Clears the seventeen fields that inject stores. The six ids bound only for clicks (rl_card,
   * rl_aptitude_approve, tv_resubmit, rl_work_time, rl_city, rl_company_type) have no field, so
   * nothing here refers to them.
   */
  @Override public void reset(T target) {
    target.ivPick = null;
    target.svCommitInfo = null;
    target.rlWait = null;
    target.rlFail = null;
    target.etName = null;
    target.etId = null;
    target.etCompanyName = null;
    target.etCompanyMobile = null;
    target.etCompanyAddress = null;
    target.tvWorkTime = null;
    target.tvCity = null;
    target.tvCompanyType = null;
    target.tvCard = null;
    target.tvAptitudeApprove = null;
    target.tvSub = null;
    target.tvWaitDesc = null;
    target.tvFail = null;
  }

  /**
   * source is what the finder searches, for example the activity. The target's fields and handler
   * methods are used directly, so they must not be private. Each findRequiredView fails with its
   * description string when the id is absent from the layout, so renaming a layout id or a target
   * member must be mirrored here.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the current view for ids that need both a field and a listener, or a listener only.
    View view;
    // iv_pick is bound to a field and to a click method, so the found view is kept and used twice.
    view = finder.findRequiredView(source, R.id.iv_pick, "field 'ivPick' and method 'pickClick'");
    target.ivPick = finder.castView(view, R.id.iv_pick, "field 'ivPick'");
    // The debouncing listener drops clicks that arrive right after a handled one, so a fast double
    // tap opens the photo dialog once.
    view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                                        View v
                ) {
                  // The handler takes no arguments, so the clicked view v is not passed on.
                  target.pickClick();
                }
              });
    // Field-only bindings: castView checks that the found view fits the field's declared type.
    target.svCommitInfo = finder.castView(finder.findRequiredView(source, R.id.sv_commit_info, "field 'svCommitInfo'"), R.id.sv_commit_info, "field 'svCommitInfo'");
    target.rlWait = finder.castView(finder.findRequiredView(source, R.id.rl_wait, "field 'rlWait'"), R.id.rl_wait, "field 'rlWait'");
    target.rlFail = finder.castView(finder.findRequiredView(source, R.id.rl_fail, "field 'rlFail'"), R.id.rl_fail, "field 'rlFail'");
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    target.etId = finder.castView(finder.findRequiredView(source, R.id.et_id, "field 'etId'"), R.id.et_id, "field 'etId'");
    target.etCompanyName = finder.castView(finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'"), R.id.et_company_name, "field 'etCompanyName'");
    target.etCompanyMobile = finder.castView(finder.findRequiredView(source, R.id.et_company_mobile, "field 'etCompanyMobile'"), R.id.et_company_mobile, "field 'etCompanyMobile'");
    target.etCompanyAddress = finder.castView(finder.findRequiredView(source, R.id.et_company_address, "field 'etCompanyAddress'"), R.id.et_company_address, "field 'etCompanyAddress'");
    target.tvWorkTime = finder.castView(finder.findRequiredView(source, R.id.tv_work_time, "field 'tvWorkTime'"), R.id.tv_work_time, "field 'tvWorkTime'");
    target.tvCity = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");
    target.tvCompanyType = finder.castView(finder.findRequiredView(source, R.id.tv_company_type, "field 'tvCompanyType'"), R.id.tv_company_type, "field 'tvCompanyType'");
    target.tvCard = finder.castView(finder.findRequiredView(source, R.id.tv_card, "field 'tvCard'"), R.id.tv_card, "field 'tvCard'");
    target.tvAptitudeApprove = finder.castView(finder.findRequiredView(source, R.id.tv_aptitude_approve, "field 'tvAptitudeApprove'"), R.id.tv_aptitude_approve, "field 'tvAptitudeApprove'");
    // tv_sub gets the same field-plus-listener pattern. Whether it can be tapped is controlled by
    // the activity's setEnabled calls.
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'subClick'");
    target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
    view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                                        View v
                ) {
                  target.subClick();
                }
              });
    target.tvWaitDesc = finder.castView(finder.findRequiredView(source, R.id.tv_wait_desc, "field 'tvWaitDesc'"), R.id.tv_wait_desc, "field 'tvWaitDesc'");
    target.tvFail = finder.castView(finder.findRequiredView(source, R.id.tv_fail, "field 'tvFail'"), R.id.tv_fail, "field 'tvFail'");
    // From here on the ids are click-only: each view is found and given a listener but never
    // stored in the target.
    view = finder.findRequiredView(source, R.id.rl_card, "method 'cardClick'");
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                                      View v
              ) {
                target.cardClick();
              }
            });
    view = finder.findRequiredView(source, R.id.rl_aptitude_approve, "method 'aptitudeApprove'");
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                                      View v
              ) {
                target.aptitudeApprove();
              }
            });
    // tv_resubmit is looked up in the same layout as the other ids, so it must exist even when the
    // failure panel is hidden.
    view = finder.findRequiredView(source, R.id.tv_resubmit, "method 'resubmitClick'");
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                                      View v
              ) {
                target.resubmitClick();
              }
            });
    view = finder.findRequiredView(source, R.id.rl_work_time, "method 'workTimeClick'");
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                                      View v
              ) {
                target.workTimeClick();
              }
            });
    view = finder.findRequiredView(source, R.id.rl_city, "method 'cityClick'");
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                                      View v
              ) {
                target.cityClick();
              }
            });
    view = finder.findRequiredView(source, R.id.rl_company_type, "method 'comTypeClick'");
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                                      View v
              ) {
                target.comTypeClick();
              }
            });
  }
}

/*
 * Binds MineFragment's views from an inflated layout and wires its clickable rows to the
 * fragment's handler methods. inject looks up each view by resource id in source, casts seven of
 * them and stores them in the target's fields, then gives eight row views a debouncing click
 * listener that calls one target method each. reset clears those seven fields again.
 */
package com.lanmevel.xdy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

/**
 * Generic over T, so the same injector serves MineFragment and any subclass of it;
 * ButterKnife.inject on the fragment locates this class by its name to do the binding.
 */
public class MineFragment$$ViewInjector<T extends MineFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the fragment's root view here. findRequiredView throws, with the quoted description
   * in its message, when an id is absent from the layout, so binding stops at the first missing id
   * and later fields stay unassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    // castView returns the view as the declared field type (ImageView for headImage), so a layout
    // view of another type fails here rather than later in the fragment.
    target.headImage = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.nameText = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.areaText = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_identification_info, "field 'tvIdentificationInfo'");
    target.identificationText = finder.castView(view, R.id.tv_identification_info, "field 'tvIdentificationInfo'");
    view = finder.findRequiredView(source, R.id.tv_money_info, "field 'tvMoneyInfo'");
    target.moneyText = finder.castView(view, R.id.tv_money_info, "field 'tvMoneyInfo'");
    view = finder.findRequiredView(source, R.id.iv_recommend_img, "field 'ivRecommendImg'");
    target.recommendImage = finder.castView(view, R.id.iv_recommend_img, "field 'ivRecommendImg'");
    view = finder.findRequiredView(source, R.id.tv_recommend_text, "field 'tvRecommendText'");
    target.recommendText = finder.castView(view, R.id.tv_recommend_text, "field 'tvRecommendText'");
    view = finder.findRequiredView(source, R.id.rl_mine, "method 'myCenterClick'");
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too quickly, so
    // a double tap triggers the handler once; the handler ignores the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openMyCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_approve_identification, "method 'approveIdentificationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openIdentification();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_get_money, "method 'getMoneyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openRecharge();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_invite, "method 'inviteFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.inviteFriends();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_help, "method 'helpClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "method 'settingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_client_setting, "method 'clientSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openClientSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_recommend, "method 'recommendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openRecommendedApp();
      }
    });
  }

  /**
   * Nulls only the seven view fields; the views themselves keep their click listeners.
   */
  @Override public void reset(T target) {
    target.headImage = null;
    target.nameText = null;
    target.areaText = null;
    target.identificationText = null;
    target.moneyText = null;
    target.recommendImage = null;
    target.recommendText = null;
  }
}

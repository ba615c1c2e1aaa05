/*
 * Binds the main screen's layout views to the activity's fields and clears them again. inject
 * looks up each view by resource id in the source and casts it to the field's type. reset sets the
 * same thirteen fields back to null.
 */
package com.lanmevel.xdy.activity;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

/**
 * T is bounded by the activity so the injector can write its package-private view fields directly.
 * The type parameter lets one injector serve subclasses as well.
 */
public class XDYNewMainActivity$$ViewInjector<T extends XDYNewMainActivity> implements ButterKnife.Injector<T>{

  /**
   * Drops every view reference that inject set, so the activity no longer holds views from a
   * discarded hierarchy. Any field read after this is null.
   */
  public void reset(T target) {
    target.frameLayoutContent = null;
    target.llRobOrders = null;
    target.llOrders = null;
    target.llMine = null;
    target.ivRobOrders = null;
    target.ivOrders = null;
    target.ivMine = null;
    target.tvRobOrders = null;
    target.tvOrders = null;
    target.tvMine = null;
    target.rlGuide = null;
    target.ivCloseGuide = null;
    target.tvSettingDo = null;
  }

  /**
   * Every lookup goes through findRequiredView, so a layout that lacks one of these ids makes
   * injection fail with a message naming the field instead of leaving it null. The field name is
   * passed twice so the cast step can name the same field if the view has the wrong type.
   * ivCloseGuide comes from img_close and tvSettingDo from tv_set, so renaming those ids means
   * changing both the layout and these lines.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.frameLayoutContent = finder.castView(finder.findRequiredView(source, R.id.frame_content, "field 'frameLayoutContent'"), R.id.frame_content, "field 'frameLayoutContent'");
    target.llRobOrders = finder.castView(finder.findRequiredView(source, R.id.ll_rob_orders, "field 'llRobOrders'"), R.id.ll_rob_orders, "field 'llRobOrders'");
    target.llOrders = finder.castView(finder.findRequiredView(source, R.id.ll_orders, "field 'llOrders'"), R.id.ll_orders, "field 'llOrders'");
    target.llMine = finder.castView(finder.findRequiredView(source, R.id.ll_mine, "field 'llMine'"), R.id.ll_mine, "field 'llMine'");
    target.ivRobOrders = finder.castView(finder.findRequiredView(source, R.id.iv_rob_orders, "field 'ivRobOrders'"), R.id.iv_rob_orders, "field 'ivRobOrders'");
    target.ivOrders = finder.castView(finder.findRequiredView(source, R.id.iv_orders, "field 'ivOrders'"), R.id.iv_orders, "field 'ivOrders'");
    target.ivMine = finder.castView(finder.findRequiredView(source, R.id.iv_mine, "field 'ivMine'"), R.id.iv_mine, "field 'ivMine'");
    target.tvRobOrders = finder.castView(finder.findRequiredView(source, R.id.tv_rob_orders, "field 'tvRobOrders'"), R.id.tv_rob_orders, "field 'tvRobOrders'");
    target.tvOrders = finder.castView(finder.findRequiredView(source, R.id.tv_orders, "field 'tvOrders'"), R.id.tv_orders, "field 'tvOrders'");
    target.tvMine = finder.castView(finder.findRequiredView(source, R.id.tv_mine, "field 'tvMine'"), R.id.tv_mine, "field 'tvMine'");
    target.rlGuide = finder.castView(finder.findRequiredView(source, R.id.rl_guide, "field 'rlGuide'"), R.id.rl_guide, "field 'rlGuide'");
    target.ivCloseGuide = finder.castView(finder.findRequiredView(source, R.id.img_close, "field 'ivCloseGuide'"), R.id.img_close, "field 'ivCloseGuide'");
    target.tvSettingDo = finder.castView(finder.findRequiredView(source, R.id.tv_set, "field 'tvSettingDo'"), R.id.tv_set, "field 'tvSettingDo'");
  }
}

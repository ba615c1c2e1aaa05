package com.lanmevel.xdy.activity;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

/**
 * Binds each layout id to its field on the activity. Several field names differ from their ids:
 * ivCloseGuide is R.id.img_close and tvSettingDo is R.id.tv_set.
 */
public class XDYNewMainActivity$$ViewInjector<T extends XDYNewMainActivity> implements ButterKnife.Injector<T>{

  /**
   * Clears exactly the fields that inject sets; a field added to one method must be added to the
   * other.
   */
  public void reset(T t) {
    t.frameLayoutContent = null;
    t.llRobOrders = null;
    t.llOrders = null;
    t.llMine = null;
    t.ivRobOrders = null;
    t.ivOrders = null;
    t.ivMine = null;
    t.tvRobOrders = null;
    t.tvOrders = null;
    t.tvMine = null;
    t.rlGuide = null;
    t.ivCloseGuide = null;
    t.tvSettingDo = null;
  }

  @Override
  public void inject(ButterKnife.Finder finder, T t, Object obj) {
    // R.id.frame_content is also the container id passed to FragmentControl, so this field and the
    // fragments share one view. The quoted field name on each line must match the field being
    // assigned.
    t.frameLayoutContent = finder.castView(finder.findRequiredView(obj, R.id.frame_content, "field 'frameLayoutContent'"), R.id.frame_content, "field 'frameLayoutContent'");
    t.llRobOrders = finder.castView(finder.findRequiredView(obj, R.id.ll_rob_orders, "field 'llRobOrders'"), R.id.ll_rob_orders, "field 'llRobOrders'");
    t.llOrders = finder.castView(finder.findRequiredView(obj, R.id.ll_orders, "field 'llOrders'"), R.id.ll_orders, "field 'llOrders'");
    t.llMine = finder.castView(finder.findRequiredView(obj, R.id.ll_mine, "field 'llMine'"), R.id.ll_mine, "field 'llMine'");
    t.ivRobOrders = finder.castView(finder.findRequiredView(obj, R.id.iv_rob_orders, "field 'ivRobOrders'"), R.id.iv_rob_orders, "field 'ivRobOrders'");
    t.ivOrders = finder.castView(finder.findRequiredView(obj, R.id.iv_orders, "field 'ivOrders'"), R.id.iv_orders, "field 'ivOrders'");
    t.ivMine = finder.castView(finder.findRequiredView(obj, R.id.iv_mine, "field 'ivMine'"), R.id.iv_mine, "field 'ivMine'");
    t.tvRobOrders = finder.castView(finder.findRequiredView(obj, R.id.tv_rob_orders, "field 'tvRobOrders'"), R.id.tv_rob_orders, "field 'tvRobOrders'");
    t.tvOrders = finder.castView(finder.findRequiredView(obj, R.id.tv_orders, "field 'tvOrders'"), R.id.tv_orders, "field 'tvOrders'");
    t.tvMine = finder.castView(finder.findRequiredView(obj, R.id.tv_mine, "field 'tvMine'"), R.id.tv_mine, "field 'tvMine'");
    t.rlGuide = finder.castView(finder.findRequiredView(obj, R.id.rl_guide, "field 'rlGuide'"), R.id.rl_guide, "field 'rlGuide'");
    t.ivCloseGuide = finder.castView(finder.findRequiredView(obj, R.id.img_close, "field 'ivCloseGuide'"), R.id.img_close, "field 'ivCloseGuide'");
    t.tvSettingDo = finder.castView(finder.findRequiredView(obj, R.id.tv_set, "field 'tvSettingDo'"), R.id.tv_set, "field 'tvSettingDo'");
  }
}

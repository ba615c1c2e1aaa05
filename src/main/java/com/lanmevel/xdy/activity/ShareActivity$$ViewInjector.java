package com.lanmevel.xdy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

/**
 * Assigns ShareActivity's view fields directly, so those fields must stay non-private. Every call
 * pairs a layout id with the field name it fills.
 */
public class ShareActivity$$ViewInjector<T extends ShareActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.a(source, R.id.ll_qq, "field 'llQQ'");
    target.llQQ = (LinearLayout) finder.a(view, R.id.ll_qq, "field 'llQQ'");

    view = (View) finder.a(source, R.id.rl_cancel, "field 'rlCancel'");
    target.rlCancel = (RelativeLayout) finder.a(view, R.id.rl_cancel, "field 'rlCancel'");

    view = (View) finder.a(source, R.id.ll_wx_friend, "field 'llWxFriend'");
    target.llWxFriend = (LinearLayout) finder.a(view, R.id.ll_wx_friend, "field 'llWxFriend'");

    view = (View) finder.a(source, R.id.ll_wx, "field 'llWx'");
    target.llWx = (LinearLayout) finder.a(view, R.id.ll_wx, "field 'llWx'");

    view = (View) finder.a(source, R.id.ll_sina, "field 'llSina'");
    target.llSina = (LinearLayout) finder.a(view, R.id.ll_sina, "field 'llSina'");

    view = (View) finder.a(source, R.id.ll_qqzone, "field 'llQQzone'");
    target.llQQzone = (LinearLayout) finder.a(view, R.id.ll_qqzone, "field 'llQQzone'");

    view = (View) finder.a(source, R.id.ll_copy, "field 'llCopy'");
    target.llCopy = (LinearLayout) finder.a(view, R.id.ll_copy, "field 'llCopy'");
  }

  /**
   * Clears every field that inject sets, so the activity keeps no view references afterwards.
   */
  @Override public void reset(T target) {
    target.llQQ = null;
    target.rlCancel = null;
    target.llWxFriend = null;
    target.llWx = null;
    target.llSina = null;
    target.llQQzone = null;
    target.llCopy = null;
  }
}

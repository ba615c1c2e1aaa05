/*
 * ButterKnife injector for ShareActivity. inject finds seven share-panel views by id in the source
 * and assigns each to the matching activity field, and reset clears all seven back to null.
 */
package com.lanmevel.xdy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class ShareActivity$$ViewInjector<T extends ShareActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the layout lacks the id, so every id
    // here must exist in activity_share. castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'llQQ'");
    target.llQQ = finder.castView(view, R.id.ll_qq, "field 'llQQ'");

    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel'");
    target.rlCancel = finder.castView(view, R.id.rl_cancel, "field 'rlCancel'");

    view = finder.findRequiredView(source, R.id.ll_wx_friend, "field 'llWxFriend'");
    target.llWxFriend = finder.castView(view, R.id.ll_wx_friend, "field 'llWxFriend'");

    view = finder.findRequiredView(source, R.id.ll_wx, "field 'llWx'");
    target.llWx = finder.castView(view, R.id.ll_wx, "field 'llWx'");

    view = finder.findRequiredView(source, R.id.ll_sina, "field 'llSina'");
    target.llSina = finder.castView(view, R.id.ll_sina, "field 'llSina'");

    view = finder.findRequiredView(source, R.id.ll_qqzone, "field 'llQQzone'");
    target.llQQzone = finder.castView(view, R.id.ll_qqzone, "field 'llQQzone'");

    view = finder.findRequiredView(source, R.id.ll_copy, "field 'llCopy'");
    target.llCopy = finder.castView(view, R.id.ll_copy, "field 'llCopy'");
  }

  /**
   * Dropping the references lets the views be collected once the activity lets go of them.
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

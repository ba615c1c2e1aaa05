/*
 * Butter Knife injector for PromoteDetailActivity: inject looks up each required view by id in the
 * given source and assigns it, cast to the field's type, to the matching package-private field of
 * the target, and reset sets those same fields back to null. findRequiredView fails when an id is
 * absent from the inflated layout, so these ids must stay in step with the layout the activity
 * uses. The quoted field descriptions only appear in error messages.
 */
package com.lanmevel.xdy.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

// Generated code from Butter Knife. Do not modify!
public class PromoteDetailActivity$$ViewInjector<T extends com.lanmevel.xdy.activity.home.PromoteDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is followed by castView, which checks the view against the field's declared type
   * and reports the id and description on mismatch.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.pictureView = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.ll_wx_loop, "field 'llWXLoop'");
    target.wxLoopLayout = finder.castView(view, R.id.ll_wx_loop, "field 'llWXLoop'");
    view = finder.findRequiredView(source, R.id.ll_wx_friend, "field 'llWXFriend'");
    target.wxFriendLayout = finder.castView(view, R.id.ll_wx_friend, "field 'llWXFriend'");
    view = finder.findRequiredView(source, R.id.ll_down_load, "field 'llDownLoad'");
    target.downloadLayout = finder.castView(view, R.id.ll_down_load, "field 'llDownLoad'");
    // posterView is a plain View field, so no cast is needed; this is the container later captured
    // into the poster bitmap.
    view = finder.findRequiredView(source, R.id.rl_view, "field 'picture'");
    target.posterView = view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.nameView = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvPhoneNumber'");
    target.phoneView = finder.castView(view, R.id.tv_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.iv_qa_code, "field 'ivQACode'");
    target.qrCodeView = finder.castView(view, R.id.iv_qa_code, "field 'ivQACode'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rootLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
    view = finder.findRequiredView(source, R.id.rl_bottom_view, "field 'rlBottomView'");
    target.bottomLayout = finder.castView(view, R.id.rl_bottom_view, "field 'rlBottomView'");
  }

  /**
   * Clears every field set by inject so the target no longer holds references to the views.
   */
  @Override public void reset(T target) {
    target.pictureView = null;
    target.wxLoopLayout = null;
    target.wxFriendLayout = null;
    target.downloadLayout = null;
    target.posterView = null;
    target.nameView = null;
    target.phoneView = null;
    target.qrCodeView = null;
    target.rootLayout = null;
    target.bottomLayout = null;
  }
}

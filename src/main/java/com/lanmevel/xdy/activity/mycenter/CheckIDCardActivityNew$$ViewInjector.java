/*
 * Binds the ID-card certification screen's views to the activity's fields and routes clicks on
 * them to its handlers, using ButterKnife's Finder. inject looks up each view by id, casts it into
 * the matching field, and attaches a click listener to the three image views and the submit text.
 * Those listeners call selectFrontCard, selectBackCard, showHandheldPhotoDialog and onSubmitClick.
 * reset nulls the same seven fields.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

/**
 * Simple view injector for an Activity
 */
public class CheckIDCardActivityNew$$ViewInjector<T extends com.lanmevel.xdy.activity.mycenter.CheckIDCardActivityNew> implements ButterKnife.Injector<T> {
  /**
   * Clears every field set in inject, so the activity stops holding the views once it is unbound.
   */
  @Override public void reset(T target) {
    target.cardFrontView = null;
    target.cardBackView = null;
    target.photoWithHandView = null;
    target.submitButton = null;
    target.rlFontStroke = null;
    target.rlSideStroke = null;
    target.rlHoldStroke = null;
  }

  /**
   * Each lookup uses findRequiredView with a description for its error message, so all seven ids
   * are expected in the layout passed as source.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_card_front, "field 'cardFront' and method 'frontClick'");
    target.cardFrontView = finder.castView(view, R.id.iv_card_front, "field 'cardFront'");
    // DebouncingOnClickListener drops clicks that follow closely on one it has just handled, so a
    // quick double tap opens one chooser or sends one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectFrontCard();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card_back, "field 'cardBack' and method 'backClick'");
    target.cardBackView = finder.castView(view, R.id.iv_card_back, "field 'cardBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectBackCard();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_photo_with_hand, "field 'photoWithHand' and method 'photoWithHandClick'");
    target.photoWithHandView = finder.castView(view, R.id.iv_photo_with_hand, "field 'photoWithHand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showHandheldPhotoDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'subClick'");
    target.submitButton = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    // The three outline containers are bound only as fields, with no click handler. The activity
    // changes their backgrounds once the matching image is present.
    view = finder.findRequiredView(source, R.id.rl_font_stroke, "field 'rlFontStroke'");
    target.rlFontStroke = finder.castView(view, R.id.rl_font_stroke, "field 'rlFontStroke'");
    view = finder.findRequiredView(source, R.id.rl_side_stroke, "field 'rlSideStroke'");
    target.rlSideStroke = finder.castView(view, R.id.rl_side_stroke, "field 'rlSideStroke'");
    view = finder.findRequiredView(source, R.id.rl_stroke_hold, "field 'rlHoldStroke'");
    target.rlHoldStroke = finder.castView(view, R.id.rl_stroke_hold, "field 'rlHoldStroke'");
  }
}

/*
 * Binds the four views of the ID-card screen to the activity's fields and gives each one a click
 * listener. The front, back and handheld images call selectFrontCard, selectBackCard and
 * selectPhotoWithHand, and the submit text calls submit. inject must run after the layout is in
 * place, and reset clears the fields again.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class CheckIDCardActivity$$ViewInjector<T extends com.lanmevel.xdy.activity.mycenter.CheckIDCardActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup, so each listener is attached to the view that
        // was just found, before the variable is reassigned.
        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // becomes part of that error message.
        view = finder.findRequiredView(source, R.id.iv_card_front, "field 'cardFront' and method 'frontClick'");
        target.cardFrontView = finder.castView(view, R.id.iv_card_front, "field 'cardFront'");
        // A debouncing listener ignores a second tap that arrives before the first one is handled,
        // so a double tap opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectFrontCard();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_card_back, "field 'cardBack' and method 'backClick'");
        target.cardBackView = finder.castView(view, R.id.iv_card_back, "field 'cardBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectBackCard();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_photo_with_hand, "field 'photoWithHand' and method 'photoWithHandClick'");
        target.photoWithHandView = finder.castView(view, R.id.iv_photo_with_hand, "field 'photoWithHand'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectPhotoWithHand();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'subClick'");
        target.submitView = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submit();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.cardFrontView = null;
        target.cardBackView = null;
        target.photoWithHandView = null;
        target.submitView = null;
    }
}

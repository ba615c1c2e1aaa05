/*
 * Binds the tv_desc and iv_icon views into the descView and iconView fields of WXPayEntryActivity,
 * and makes a click on tv_back finish the activity through closeActivity. The inject method looks
 * the views up in source, so the layout must already be set; reset clears only the two fields and
 * leaves the click listener attached.
 */
package com.lanmevel.xdy.wxapi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class WXPayEntryActivity$$ViewInjector<T extends WXPayEntryActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.descView = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
        target.iconView = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'");
        finder.findRequiredView(source, R.id.tv_back, "method 'backClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeActivity();
            }
        });
    }

    public void reset(T target) {
        target.descView = null;
        target.iconView = null;
    }
}

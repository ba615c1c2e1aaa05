/*
 * Binds the view with id tv_attention_wx into an OpenPublicWX's tvAttentionWX field and nulls it
 * again in reset. No click listener is set here.
 */
package com.lanmevel.xdy.activity.mycenter;


import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class OpenPublicWX$$ViewInjector<T extends OpenPublicWX> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.tvAttentionWX = finder.castView(finder.findRequiredView(source, R.id.tv_attention_wx, "field 'tvAttentionWX'"), R.id.tv_attention_wx, "field 'tvAttentionWX'");
    }

    @Override
    public void reset(T target) {
        target.tvAttentionWX = null;
    }
}

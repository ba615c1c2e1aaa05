/*
 * Binds the view with id rv_learning_list into LearningAreaFragment's listView through ButterKnife
 * when inject runs, failing if that view is missing, and nulls the field again in reset.
 */
package com.lanmevel.xdy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class LearningAreaFragment$$ViewInjector<T extends LearningAreaFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_learning_list, "field 'pullLoadMoreRecyclerView'");
        target.listView = finder.castView(view, R.id.rv_learning_list, "field 'pullLoadMoreRecyclerView'");
    }

    @Override
    public void reset(T target) {
        target.listView = null;
    }
}

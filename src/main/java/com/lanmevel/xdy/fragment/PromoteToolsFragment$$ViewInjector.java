/*
 * Binds the view with id rv_promote_list into the fragment's pullLoadMoreRecyclerView field, where
 * ButterKnife's findRequiredView fails if the view is absent, and reset sets that field back to
 * null.
 */
package com.lanmevel.xdy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.xdy.R;

public class PromoteToolsFragment$$ViewInjector<T extends PromoteToolsFragment> implements ButterKnife.Injector<T> {
    public void reset(T target) {
        target.pullLoadMoreRecyclerView = null;
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.castView(finder.findRequiredView(source, R.id.rv_promote_list, "field 'pullLoadMoreRecyclerView'"), R.id.rv_promote_list, "field 'pullLoadMoreRecyclerView'");
        target.pullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) view;
    }
}

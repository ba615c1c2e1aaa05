/*
 * Binds the grid view with id child_grid into ShowImageActivity's childGridView and clears it on
 * reset.
 */
package com.lanmevel.xdy.activity.camera;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class ShowImageActivity$$ViewInjector<T extends ShowImageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, naming the field in the message.
    view = finder.castView(finder.findRequiredView(source, R.id.child_grid, "field 'mGridView'"), R.id.child_grid, "field 'mGridView'");
        target.childGridView = (GridView) view;
  }

  @Override public void reset(T target) {
    target.childGridView = null;
  }
}

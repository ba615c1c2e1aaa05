/*
 * Binds the grid view with id main_grid into DirectoryActivity's groupGridView and clears it again
 * on reset.
 */
package com.lanmevel.xdy.activity.camera;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class DirectoryActivity$$ViewInjector<T extends DirectoryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, naming the field in the message.
    view = finder.castView(finder.findRequiredView(source, R.id.main_grid, "field 'mGroupGridView'"), R.id.main_grid, "field 'mGroupGridView'");
        target.groupGridView = (GridView) view;
  }

  @Override public void reset(T target) {
    target.groupGridView = null;
  }
}

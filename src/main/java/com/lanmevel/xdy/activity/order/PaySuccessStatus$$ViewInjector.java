/*
 * Binds PaySuccessStatus's three view fields by id and routes clicks on tv_back to its backClick
 * method.
 */
package com.lanmevel.xdy.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class PaySuccessStatus$$ViewInjector<T extends PaySuccessStatus> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    // tv_back must exist in the layout but is not stored. DebouncingOnClickListener drops a click
    // that arrives right after another, so a double tap does not run backClick twice.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v) {
        target.backClick();
      }
    });
  }

  /**
   * The tv_back listener stays attached; only the stored fields are nulled.
   */
  @Override public void reset(T target) {
    target.tvDesc = null;
    target.ivIcon = null;
    target.tvStatus = null;
  }
}

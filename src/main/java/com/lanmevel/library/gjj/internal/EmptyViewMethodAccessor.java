/*
 * Interface with one method that receives a View to use as the empty view.
 */
package com.lanmevel.library.gjj.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public void setEmptyViewInternal(View emptyView);

}

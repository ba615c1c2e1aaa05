/*
 * Callback for a click on a child view inside one list item.
 */
package com.lanmevel.xdy.interfaces;

import android.view.View;

public interface RecycleChildViewClickLister {
    //  position 代表当前item对应的数据
    void onChildViewClick(View v,int position);
}

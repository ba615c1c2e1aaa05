/*
 * Generic list item tap callback that receives the view and its position.
 */
package com.lanmevel.xdy.interfaces;

import android.view.View;

/**
 * 点击事件
 */
public interface RecycleItemClickListener {
    void onItemClick(View view, int position);
}

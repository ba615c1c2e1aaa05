/*
 * Binds the fragment_order layout to public fields, with no includes and no variables: a title bar
 * view, a back-order label, a SwipeRefreshLayout and a PullLoadMoreRecyclerView. The constructor
 * fills a six-slot array through mapBindings. Slots 0 and 1 are the root LinearLayout and a
 * RelativeLayout that are not listed by id, and slots 2 to 5 come from the ids in viewIndexMap. A
 * one-bit dirty flag tracks whether a rebind is pending.
 */
package com.lanmevel.xdy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.xdy.R;

public class FragmentOrderBinding extends ViewDataBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        includedLayouts = null;
    }
    private static final SparseIntArray viewIndexMap;

    static {
        // Slots 2 to 5 come from ids. Slot 1 is missing because the content layout is reached by
        // its tag, which the constructor then clears.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.vw_bar, 2);
        viewIndexMap.put(R.id.tv_back_order, 3);
        viewIndexMap.put(R.id.srl_loading, 4);
        viewIndexMap.put(R.id.rv_list, 5);
    }
    public final PullLoadMoreRecyclerView orderList;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView backOrderText;
    public final View titleBarView;
    private final LinearLayout rootLayout;
    private final RelativeLayout contentLayout;
    // runtime
    private long dirtyFlags = -1;

    public FragmentOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A size of 6 covers slots 0 to 5, including the two views that are not in viewIndexMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        // Both tagged views have their layout tags cleared, and only the root then gets this
        // binding through setRootTag.
        this.contentLayout.setTag(null);
        this.orderList = (PullLoadMoreRecyclerView) bindings[5];
        this.refreshLayout = (SwipeRefreshLayout) bindings[4];
        this.backOrderText = (TextView) bindings[3];
        this.titleBarView = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both the starting -1 and the 0x1 set by invalidateAll count as pending until
            // executeBindings resets the flag.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and reset under one lock, so a concurrent invalidateAll is not lost.
            this.dirtyFlags = 0;
        }
    }

    public static FragmentOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag other than this layout's root tag raises a RuntimeException. Calling equals on the
        // literal keeps a null tag from raising NullPointerException.
        if (!"layout/fragment_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderBinding(bindingComponent, view);
    }

}

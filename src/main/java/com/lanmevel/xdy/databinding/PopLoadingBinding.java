/*
 * Binds the pop_loading layout, a RelativeLayout root holding one GifImageView, and exposes both
 * views as public fields. mapBindings fills a two-slot array, with slot 0 as the root and slot 1
 * as the view with id gifImageView. There are no variables or observed fields, so a rebind only
 * clears the dirty flag.
 */
package com.lanmevel.xdy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanmevel.xdy.R;

import pl.droidsonroids.gif.GifImageView;

public class PopLoadingBinding extends ViewDataBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        includedLayouts = null;
    }

    private static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        // Slot 1 is the only view mapped by id, and the constructor casts it to GifImageView.
        viewIndexMap.put(R.id.gifImageView, 1);
    }

    public final GifImageView loadingGif;
    public final RelativeLayout rootLayout;
    // runtime
    private long dirtyFlags = -1;

    public PopLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A size of 2 covers the root in slot 0 and the gif view in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIndexMap);
        loadingGif = (GifImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is read and zeroed under one lock, so an invalidateAll that arrives during this
        // pass sets it again and its rebind is not dropped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static PopLoadingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's root tag is refused with a RuntimeException, and a null tag
        // is reported the same way, not as a NullPointerException.
        if (!"layout/pop_loading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopLoadingBinding(bindingComponent, view);
    }

}

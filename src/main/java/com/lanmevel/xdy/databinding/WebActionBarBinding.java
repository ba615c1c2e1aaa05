/*
 * Binds the web_action_bar layout: back and close buttons, a centre title and a right-hand text
 * under a LinearLayout root. It works alone or as the include inside ActivityWebJsBinding, which
 * gets it from mapBindings, invalidates it and runs its bindings from its own pass. mapBindings
 * fills a five-slot array from the ids in viewIndexMap, with slot 0 as the root.
 */
package com.lanmevel.xdy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.xdy.R;

public class WebActionBarBinding extends ViewDataBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        includedLayouts = null;
    }

    private static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        // The ids back, close, center and right land in slots 1 to 4, and the constructor reads
        // center as titleText and right as rightText.
        viewIndexMap.put(R.id.back, 1);
        viewIndexMap.put(R.id.close, 2);
        viewIndexMap.put(R.id.center, 3);
        viewIndexMap.put(R.id.right, 4);
    }

    public final LinearLayout backButton;
    public final LinearLayout closeButton;
    public final LinearLayout rootLayout;
    public final TextView rightText;
    public final TextView titleText;
    // runtime
    private long dirtyFlags = -1;

    public WebActionBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexMap);
        backButton = (LinearLayout) bindings[1];
        titleText = (TextView) bindings[3];
        closeButton = (LinearLayout) bindings[2];
        rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then stores this binding on the root
        // view.
        rootLayout.setTag(null);
        rightText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // When this layout is included, the outer binding's invalidateAll also calls this
            // method.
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
            // ActivityWebJsBinding also asks this, so pending work here makes the outer binding
            // report true as well.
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
            this.dirtyFlags = 0;
        }
    }

    public static WebActionBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's root tag raises a RuntimeException. Calling equals on the
        // literal keeps a null tag from raising NullPointerException.
        if (!"layout/web_action_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebActionBarBinding(bindingComponent, view);
    }

}

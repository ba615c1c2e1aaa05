/*
 * Binds the activity_web_js layout: the web view, the no-network view and the root are found by id
 * or slot, and the included web_action_bar layout gets its own WebActionBarBinding. The static
 * tables drive mapBindings in the constructor, which fills a four-slot array that each field is
 * cast from. Invalidating, checking for pending work and rebinding all pass down to the included
 * action bar, so the two bindings are refreshed together.
 */
package com.lanmevel.xdy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanmevel.xdy.R;

public class ActivityWebJsBinding extends ViewDataBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // Slot 0, the root, holds one include: mapBindings binds it as a web_action_bar binding
        // and stores it in slot 2, the index the constructor reads for webActionBar.
        includedLayouts = new IncludedLayouts(4);
        includedLayouts.setIncludes(0,
                new String[]{"web_action_bar"},
                new int[]{2},
                new int[]{R.layout.web_action_bar});
    }
    private static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        // Slots 1 and 3 are found by id. Slot 0 is the root and slot 2 belongs to the include, so
        // a size of 4 covers indices 0 to 3.
        viewIndexMap.put(R.id.include_net_no_layout, 1);
        viewIndexMap.put(R.id.bridgeWebView, 3);
    }
    private final LinearLayout rootLayout;
    public final WebActionBarBinding webActionBar;
    // views
    public final BridgeWebView bridgeWebView;
    public final View netNoLayout;
    // runtime
    private long dirtyFlags = -1;

    public ActivityWebJsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexMap);
        webActionBar = (WebActionBarBinding) bindings[2];
        // Registering the include as contained lets this binding's rebind pass drive it, as
        // executeBindingsOn does below.
        setContainedBinding(webActionBar);
        this.bridgeWebView = (BridgeWebView) bindings[3];
        this.netNoLayout = (View) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Marks this binding and the included action bar as needing a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending, and so does the starting -1.
            dirtyFlags = 0x2L;
        }
        webActionBar.invalidateAll();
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
        // Pending work in the action bar alone is enough to report true.
        if (webActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Read and reset under one lock, so an invalidateAll that arrives during the rebind sets
            // the flags again and is not lost.
            this.dirtyFlags = 0;
        }
        // Besides resetting the flags, the only work here is running the included action bar's
        // pending bindings.
        executeBindingsOn(webActionBar);
    }

    public static ActivityWebJsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal keeps a null tag from raising NullPointerException. A null
        // tag gets the RuntimeException instead, with "null" in its message.
        if (!"layout/activity_web_js_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebJsBinding(bindingComponent, view);
    }

}

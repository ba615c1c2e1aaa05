/*
 * Connects data-bound layouts to their binding classes in two steps: getLayoutId turns the tag on
 * a layout's root view into a layout id, and getDataBinder turns that id and the root view into
 * the matching generated binding. Both give an empty result, 0 or null, for anything outside the
 * five layouts listed, so a caller has to check for it before use.
 */
package android.databinding;

import android.view.View;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.databinding.ActivityWebJsBinding;
import com.lanmevel.xdy.databinding.FragmentMineNewBinding;
import com.lanmevel.xdy.databinding.FragmentOrderBinding;
import com.lanmevel.xdy.databinding.PopLoadingBinding;
import com.lanmevel.xdy.databinding.WebActionBarBinding;

/**
 * 数据绑定编译时生成的映射：布局id与绑定类一一对应，DataBindingUtil 通过它创建绑定。
 */
class DataBinderMapper {
    // minSdkVersion of the app; ViewDataBinding reads it when it loads
    final static int TARGET_MIN_SDK = 19;

    /**
     * Each known layout id is bound through the static bind of its own binding class; an id not
     * listed returns null rather than throwing.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_web_js) {
            return ActivityWebJsBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.web_action_bar) {
            return WebActionBarBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_mine_new) {
            return FragmentMineNewBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_order) {
            return FragmentOrderBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.pop_loading) {
            return PopLoadingBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Tags have the form layout/<layout name>_0, as in layout/pop_loading_0; a null or unknown tag
     * gives 0, which is never a valid resource id.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_web_js_0":
                return R.layout.activity_web_js;
            case "layout/web_action_bar_0":
                return R.layout.web_action_bar;
            case "layout/fragment_mine_new_0":
                return R.layout.fragment_mine_new;
            case "layout/fragment_order_0":
                return R.layout.fragment_order;
            case "layout/pop_loading_0":
                return R.layout.pop_loading;
        }
        return 0;
    }

    /**
     * Only BR id 0 has a name here, _all; every other id gives null.
     */
    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}

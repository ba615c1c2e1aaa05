/*
 * Binds the views of the home fragment's layout into its package-visible fields through
 * ButterKnife, and releases them again. inject looks each view up by resource id and casts it to
 * the field's declared type. reset nulls exactly the nine fields that inject assigns, so the two
 * methods must be kept in step.
 */
package com.lanmevel.xdy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {

    /**
     * findRequiredView fails with the quoted field description when the id is not found under
     * source, and castView fails the same way when the found view's class does not match the
     * field. A layout change therefore shows up here, not later as a null field.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.appBarLayout = finder.castView(finder.findRequiredView(source, R.id.app_bar_top, "field 'appBarLayout'"), R.id.app_bar_top, "field 'appBarLayout'");
        target.rvGridTop = finder.castView(finder.findRequiredView(source, R.id.rv_grid_top, "field 'rvGridTop'"), R.id.rv_grid_top, "field 'rvGridTop'");
        target.rvHomePicture = finder.castView(finder.findRequiredView(source, R.id.rv_home_picture, "field 'rvHomePicture'"), R.id.rv_home_picture, "field 'rvHomePicture'");
        target.llCheckAll = finder.castView(finder.findRequiredView(source, R.id.ll_check_all, "field 'llCheckAll'"), R.id.ll_check_all, "field 'llCheckAll'");
        target.vpLearningArea = finder.castView(finder.findRequiredView(source, R.id.vp_learning_area, "field 'vpLearningArea'"), R.id.vp_learning_area, "field 'vpLearningArea'");
        target.tabLearningArea = finder.castView(finder.findRequiredView(source, R.id.tab_learning_area, "field 'tabLearningArea'"), R.id.tab_learning_area, "field 'tabLearningArea'");
        target.banner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
        target.waterDropIndicator = finder.castView(finder.findRequiredView(source, R.id.water_drop, "field 'waterDropIndicator'"), R.id.water_drop, "field 'waterDropIndicator'");
        // There is no cast step because vwBar is declared as a plain View.
        target.vwBar = finder.findRequiredView(source, R.id.vw_bar, "field 'vwBar'");
    }

    /**
     * Clears every field that inject set, so the fragment no longer references the views. Any
     * field added to inject needs a matching line here.
     */
    public void reset(T target) {
        target.appBarLayout = null;
        target.rvGridTop = null;
        target.rvHomePicture = null;
        target.llCheckAll = null;
        target.vpLearningArea = null;
        target.tabLearningArea = null;
        target.banner = null;
        target.waterDropIndicator = null;
        target.vwBar = null;
    }
}

/*
 * Connects AptitudeApproveActivity to its layout. inject looks up five views by id and stores each
 * one in a package-visible field of the activity. Each view gets a click listener that calls one
 * activity method, and reset clears the fields again. The four ImageViews open the photo picker
 * for their slot, and the TextView submits.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class AptitudeApproveActivity$$ViewInjector<T extends AptitudeApproveActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder paramFinder, final T paramT, Object paramObject)
  {
    // findRequiredView fails with the quoted description if the id is not in the inflated layout,
    // so all five ids must exist. castView then converts the view to the field's type, naming the
    // field if that cast fails.
    View gongpaiView = paramFinder.findRequiredView(paramObject, R.id.iv_gongpai, "field 'ivGongpai' and method 'gongpaiClick'");
    paramT.ivGongpai = ((ImageView)paramFinder.castView(gongpaiView, R.id.iv_gongpai, "field 'ivGongpai'"));
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap opens the
    // photo dialog only once.
    gongpaiView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramT.pickWorkCard();
      }
    });
    View mingpianView = paramFinder.findRequiredView(paramObject, R.id.iv_mingpian, "field 'ivMingpian' and method 'mingpianClick'");
    paramT.ivMingpian = ((ImageView)paramFinder.castView(mingpianView, R.id.iv_mingpian, "field 'ivMingpian'"));
    mingpianView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramT.pickBusinessCard();
      }
    });
    View hetongView = paramFinder.findRequiredView(paramObject, R.id.iv_hetong, "field 'ivHetong' and method 'hetongClick'");
    paramT.ivHetong = ((ImageView)paramFinder.castView(hetongView, R.id.iv_hetong, "field 'ivHetong'"));
    hetongView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramT.pickContractPage();
      }
    });
    View logoView = paramFinder.findRequiredView(paramObject, R.id.iv_logo, "field 'ivLogo' and method 'logoClick'");
    paramT.ivLogo = ((ImageView)paramFinder.castView(logoView, R.id.iv_logo, "field 'ivLogo'"));
    logoView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramT.pickLogoPhoto();
      }
    });
    // Submit calls onSubmitClick, which checks the filled-slot count again. The activity also
    // disables this view while fewer than two slots are filled.
    View subView = paramFinder.findRequiredView(paramObject, R.id.tv_sub, "field 'tvSub' and method 'subClick'");
    paramT.tvSub = ((TextView)paramFinder.castView(subView, R.id.tv_sub, "field 'tvSub'"));
    subView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramT.onSubmitClick();
      }
    });
  }
  
  /**
   * Nulls exactly the five fields set by inject, so the activity holds no view references after
   * unbinding.
   */
  public void reset(T paramT)
  {
    paramT.ivGongpai = null;
    paramT.ivMingpian = null;
    paramT.ivHetong = null;
    paramT.ivLogo = null;
    paramT.tvSub = null;
  }
}

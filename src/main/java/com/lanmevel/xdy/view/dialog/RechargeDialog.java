/*
 * A bottom-docked DialogFragment for choosing a recharge coupon, with a TabLayout over a ViewPager
 * holding a usable-coupon page and an unusable-coupon page. setData must run before the dialog is
 * shown, because it hands both lists and the preselected position to the page fragments, and the
 * tab titles read the list sizes. The chosen coupon reaches the caller through the
 * RechargeCouponCallBack set with setSelectCouponClick. That happens either when a usable coupon
 * is tapped, which also dismisses the dialog, or when the back icon reports the current
 * selectPosition.
 */
package com.lanmevel.xdy.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.ticket.recharge.RechargeCanUseF;
import com.lanmevel.xdy.activity.ticket.recharge.RechargeNotUseF;
import com.lanmevel.xdy.interfaces.RechargeCouponCallBack;
import com.lanmevel.xdy.model.response.RechargeAvailableRP;

import java.util.List;

public class RechargeDialog extends DialogFragment implements View.OnClickListener {
    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView ivBack;
    /**
     * Tab titles; the array length also fixes the page count at two.
     */
    String[] str = new String[]{"可用优惠券", "不可用优惠券"};
    /**
     * The page fragments are created with the dialog object, so setData can pass data to them
     * before any view exists.
     */
    private RechargeCanUseF rechargeCanUseF = new RechargeCanUseF();
    private RechargeNotUseF rechargeNotUseF = new RechargeNotUseF();
    /**
     * -1 means no coupon is selected; otherwise it is an index into availableList.
     */
    private int selectPosition = -1; //当前选择的position
    private RechargeCouponCallBack rechargeCouponCallBack; //回调

    private List<RechargeAvailableRP> availableList; //可用优惠券
    private List<RechargeAvailableRP> unavailableList; //不可用优惠券

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
        //消除dialog的标头
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //消除点击阴影区域，消除对话框
        getDialog().setCanceledOnTouchOutside(false);
        //默认清除背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Replaces any context passed to setData with the host activity.
        context = getActivity();
        View view = inflater.inflate(R.layout.select_recharge_coupon_view, container);
        //初始化控件
        tabLayout = (TabLayout) view.findViewById(R.id.tl_tab_layout);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager_ticket);
        initData();
        setAdapter();
        return view;
    }

    private void initData() {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //宿主Activity须实现OnClickListener，该监听随后被下面的监听替换
        ivBack.setOnClickListener((View.OnClickListener) context);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback set, tapping back does nothing and the dialog stays open.
                if (rechargeCouponCallBack != null) {
                    // A selectPosition of 2 sends availableList.get(2)'s relationId, 2 and its
                    // indexMsg; a negative position sends "", the position and "" to mean no
                    // coupon.
                    if (selectPosition >= 0) {
                        RechargeAvailableRP availableRP = availableList.get(selectPosition);
                        rechargeCouponCallBack.selectCoupon(availableRP.getRelationId(), selectPosition, availableRP.getIndexMsg());
                    } else {
                        rechargeCouponCallBack.selectCoupon("", selectPosition, "");
                    }
                    dismiss();
                }
            }
        });
    }


    /**
     * The selectPosition passed here is also given to the usable-coupon page as its initially
     * marked entry.
     */
    public void setData(Context context, List<RechargeAvailableRP> availableRPS, List<RechargeAvailableRP> unavailableRPS, int selectPosition) {
        this.context = context;
        this.availableList = availableRPS;
        this.unavailableList = unavailableRPS;
        this.selectPosition = selectPosition;
        rechargeCanUseF.setCouponData(availableRPS, selectPosition);
        rechargeNotUseF.setAvailableCoupons(unavailableRPS);
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置dialog宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Widens the window to the full screen width in pixels and keeps its current height. This
        // is done in onStart, once the dialog window is in use.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

    }

    public void setSelectCouponClick(RechargeCouponCallBack rechargeCouponCallBack) {
        this.rechargeCouponCallBack = rechargeCouponCallBack;
    }

    private void setAdapter() {
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 maps to the unusable-coupon page.
                return position == 0 ? rechargeCanUseF : rechargeNotUseF;
            }

            @Override
            public int getCount() {
                return str.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // With three usable coupons the first title reads "可用优惠券(3)"; both lists must be
                // non-null by the time titles are requested.
                return position == 0 ? str[position] + "(" + availableList.size() + ")" : str[position] + "(" + unavailableList.size() + ")";
            }
        });
        //可用优惠券选中的优惠券
        rechargeCanUseF.setCallBack(new RechargeCouponCallBack() {
            @Override
            public void selectCoupon(String relationId, int selectPosition, String indexMsg) {
                // A non-empty relationId is a real selection and closes the dialog at once. An
                // empty one clears selectPosition, so a later back tap reports no coupon. The
                // field is not updated on the forwarding path because the dialog is being
                // dismissed.
                if (!TextUtils.isEmpty(relationId) && rechargeCouponCallBack != null) {
                    rechargeCouponCallBack.selectCoupon(relationId, selectPosition, indexMsg);
                    dismiss();
                } else {
                    RechargeDialog.this.selectPosition = -1;
                }
            }

        });


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon's click is handled by the listener set in initData, so this case does
            // nothing.
            case R.id.iv_back:
                break;

        }
    }
}

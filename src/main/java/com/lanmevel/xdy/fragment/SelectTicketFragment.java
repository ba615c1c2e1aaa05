/*
 * Coupon picker with two tabs, usable and unusable coupons, each served by a child fragment
 * created with this one. setCouponData passes the two lists to the children and keeps the data,
 * which the tab titles and the back button read later. So it must be called before titles are
 * drawn or back is tapped. A coupon picked in the usable tab is forwarded to callBack as its
 * relationId. The back button reports the checked coupon's relationId, or an empty string. Each
 * tab selection is logged as a tracking event.
 */
package com.lanmevel.xdy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.fragment.payUseTicket.CanNotUseFragment;
import com.lanmevel.xdy.fragment.payUseTicket.CanUseFragment;
import com.lanmevel.xdy.interfaces.GoSelectTicketCallBack;
import com.lanmevel.xdy.model.response.UseCouponPay;

public class SelectTicketFragment extends Fragment {
    private View rootView;
    private Context context;
    private XNApplication app;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView backButton;
    private GoSelectTicketCallBack callBack;
    private UseCouponPay couponData;
    String[] tabTitles = {"可用优惠券", "不可用优惠券"};
    /**
     * The children exist before any view does, so setCouponData can give them their lists before
     * onCreateView.
     */
    private CanUseFragment canUseFragment = new CanUseFragment();
    private CanNotUseFragment canNotUseFragment = new CanNotUseFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.select_ticket_fragment, null);
        app = (XNApplication) getActivity().getApplication();
        context = getActivity();
        // The views must be found first, because the setup calls that follow use tabLayout,
        // viewPager and backButton.
        initViews();
        setupTabs();
        setListeners();
        setupViewPager();
        return rootView;
    }

    private void initViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tl_tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager_ticket);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * A null argument leaves the children's lists untouched and couponData null.
     */
    public void setCouponData(UseCouponPay data) {
        this.couponData = data;
        if (data != null) {
            canNotUseFragment.setTicketList(data.getInvalidList());
            canUseFragment.setTicketList(data.getUseList());
        }

    }

    private void setupViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the usable tab and 1 the unusable tab. The same two instances are
                // returned every time.
                return position == 0 ? canUseFragment : canNotUseFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Appends the list size to the title, for example 2 usable coupons gives
                // "可用优惠券(2)". This reads couponData, so it must already be set.
                return position == 0 ? tabTitles[position] + "(" + couponData.getUseList().size() + ")" : tabTitles[position] + "(" + couponData.getInvalidList().size() + ")";
            }
        });

        // callBack is read when a coupon is picked, so setCallBack may be called before or after
        // this.
        canUseFragment.setCallBack(new GoSelectTicketCallBack() {
            @Override
            public void onTicketSelect(String name) {
                if (callBack != null) {
                    callBack.onTicketSelect(name);
                }
            }
        });

        // Set through setOnPageChangeListener, which is separate from the listener added in
        // setListeners, so both receive page events.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each tab logs its own event id.
                if(position==0) {
                    UACountUtil.trackEvent("5010181022100", "", "可用优惠券", context);
                }else {
                    UACountUtil.trackEvent("5010181022110", "", "不可用优惠券", context);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void setListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The usable list given to CanUseFragment is the same object as couponData's use list. So
        // the checked flags it toggles are the ones this loop reads.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    String name = "";
                    // If a usable coupon is checked, callBack receives its relationId once. If
                    // none is checked, it receives an empty string once.
                    for (int i = 0; i < couponData.getUseList().size(); i++) {
                        if(couponData.getUseList().get(i).isChecked()){
                            name =  couponData.getUseList().get(i).getRelationId();
                            callBack.onTicketSelect(couponData.getUseList().get(i).getRelationId());
                            return;
                        }else{
                            name = "";
                        }
                    }
                    callBack.onTicketSelect(name);
                }
            }
        });
    }


    /**
     * Can be set at any time, since every use checks it for null when it fires.
     */
    public void setCallBack(GoSelectTicketCallBack callBack) {
        this.callBack = callBack;
    }
}

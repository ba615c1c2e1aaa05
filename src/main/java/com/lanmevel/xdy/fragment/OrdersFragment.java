/*
 * Hosts the order tab's two child lists in one frame, my orders and charge-back orders, and
 * switches between them from two tab headers. A separate history link opens another activity.
 * onCreateView finds the views and styles tab 0 as selected, but the child fragments are created
 * later, in onResume. That happens only once, and only when the main activity's current tab is the
 * order tab and an account exists. The static selectedKey records which child was last selected,
 * and MyOrderFragment reads it in onResume to decide whether to reload.
 */
package com.lanmevel.xdy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.order.HistoryOrderListActivity;
import com.lanmevel.xdy.utils.MyLog;
import com.lanmevel.xdy.utils.Utility;

/**
 * 订单Fragment
 */

public class OrdersFragment extends Fragment {
    private XNApplication app;
    private Context context;
    private LinearLayout myOrdersLayout;
    private LinearLayout chargeBackLayout;
    private TextView myOrderTab;
    private TextView chargeBackTab;
    private View orderIndicator;
    private View backIndicator;
    FragmentControl fragmentControl;
    private TextView historyTab;
    /**
     * Static so that child fragments can read it without holding a reference to this fragment. It
     * stays empty until a child is first selected.
     */
    public static String selectedKey="";
    private View rootView;
    private FrameLayout contentLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.orders_fragment, null);
        app = (XNApplication) getActivity().getApplication();
        context = getActivity();
        initViews();
        initTabs();
        // bindClickListeners runs after initTabs, so its handlers replace the activity listeners
        // set there.
        bindClickListeners();
        return rootView;
    }

    public void initViews() {
        contentLayout=(FrameLayout)rootView.findViewById(R.id.frame_layout_content);
        chargeBackLayout = (LinearLayout) rootView.findViewById(R.id.ll_charge_back_order);
        myOrdersLayout = (LinearLayout) rootView.findViewById(R.id.ll_my_orders);
        chargeBackTab = (TextView) rootView.findViewById(R.id.tv_charge_back_order);
        myOrderTab = (TextView) rootView.findViewById(R.id.tv_my_order);
        historyTab=(TextView)rootView.findViewById(R.id.tv_history);
        orderIndicator = rootView.findViewById(R.id.view_order);
        backIndicator = rootView.findViewById(R.id.view_back);
    }

    public void initTabs() {
        // These listeners are overwritten by bindClickListeners. The styling below is the same as
        // selectTab(0), so the headers look correct before the children exist.
        historyTab.setOnClickListener((View.OnClickListener) getActivity());
        chargeBackLayout.setOnClickListener((View.OnClickListener) getActivity());
        myOrdersLayout.setOnClickListener((View.OnClickListener) getActivity());
        chargeBackTab.setTextColor(getActivity().getResources().getColor(R.color.text_light_grey));
        myOrderTab.setTextColor(getActivity().getResources().getColor(R.color.mine_index_top_end));
        orderIndicator.setVisibility(View.VISIBLE);
        backIndicator.setVisibility(View.INVISIBLE);

    }
    /**
     * Handles 0 and 1 only; other values do nothing. Does nothing until fragmentControl exists,
     * which happens in onResume.
     */
    public void showFragment(int position) {
        if (fragmentControl == null) {
            return;
        }
        switch (position) {
            case 0:
                fragmentControl.switchTo(getActivity().getSupportFragmentManager(), "myOrder");
                break;
            case 1:
                fragmentControl.switchTo(getActivity().getSupportFragmentManager(), "myChargeOrder");
                break;
        }
    }
    private void initFragmentControl() {
        // The keys registered in onInit are the same strings that showFragment passes to switchTo.
        fragmentControl = new FragmentControl(R.id.frame_layout_content) {
            @Override
            public void onInit() {
                fragmentControl.addFragment(new MyOrderFragment(),"myOrder");
                fragmentControl.addFragment(new ChargeBackFragment(),"myChargeOrder");

            }

            @Override
            public void onFragmentSelected(String key) {
                MyLog.logDebug("selectedChange,key="+key);
                // Exposes the current child to MyOrderFragment.onResume through the static field.
                selectedKey=key;

            }
        };
        fragmentControl.init();
    }
    /**
     * Restyles both headers and indicators, then switches the child fragment. Any index other than
     * 0 or 1 changes nothing.
     */
    private void selectTab(final int index) {
        switch (index) {
            case 0:
                chargeBackTab.setTextColor(getActivity().getResources().getColor(R.color.text_light_grey));
                myOrderTab.setTextColor(getActivity().getResources().getColor(R.color.mine_index_top_end));
                orderIndicator.setVisibility(View.VISIBLE);
                backIndicator.setVisibility(View.INVISIBLE);
                showFragment(0);
                break;
            case 1:
                chargeBackTab.setTextColor(getActivity().getResources().getColor(R.color.mine_index_top_end));
                myOrderTab.setTextColor(getActivity().getResources().getColor(R.color.text_light_grey));
                orderIndicator.setVisibility(View.INVISIBLE);
                backIndicator.setVisibility(View.VISIBLE);
                showFragment(1);
                break;
            default:
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (XDYNewMainActivity.currentTab.equals("order")) {
            MyLog.logDebug("RESUME", "orderFragment");
            // The null check makes this a one-time setup, so later resumes keep the current child
            // instead of jumping back to tab 0.
            if(Utility.getAccount(context)!=null&&fragmentControl==null) {
                initFragmentControl();
                selectTab(0);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
    }

    public void bindClickListeners() {
        myOrdersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.trackEvent("5020210000000", "", "我的订单", context);
                selectTab(0);
            }
        });
        chargeBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.trackEvent("5020200000000", "", "我的退单", context);
                selectTab(1);
            }
        });
        historyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History opens as its own activity instead of a child in the frame.
                UACountUtil.trackEvent("5020110000000", "", "历史", context);
                Intent intent = new Intent(getActivity(), HistoryOrderListActivity.class);
                startActivity(intent);
            }
        });
    }


}

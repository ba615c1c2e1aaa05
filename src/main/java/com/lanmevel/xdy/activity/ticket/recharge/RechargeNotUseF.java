/*
 * Shows recharge coupons in a vertical RecyclerView. The fragment owns one coupon list, and the
 * adapter is built on that same list. setAvailableCoupons refills it in place, so the adapter sees
 * each change without being rebuilt.
 */
package com.lanmevel.xdy.activity.ticket.recharge;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.model.response.RechargeAvailableRP;

import java.util.ArrayList;
import java.util.List;

public class RechargeNotUseF extends Fragment {
    private Context context;
    private View rootView;
    private XNApplication app;
    /**
     * Created when the fragment is constructed, so setAvailableCoupons works even before
     * onCreateView. The adapter holds this same instance, which is why it is cleared and refilled
     * rather than replaced.
     */
    private List<RechargeAvailableRP> availableCoupons = new ArrayList<>();
    private RecyclerView recyclerView;
    private RechargeCouponAdapter couponAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.can_not_fragment, null);
        app = (XNApplication) getActivity().getApplication();
        context = getActivity();
        setupRecyclerView();
        initListeners();
        initData();
        return rootView;
    }


    private void initListeners() {
    }

    private void initData() {

    }

    private void setupRecyclerView() {
        // Set up the RecyclerView
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_can_use);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        couponAdapter = new RechargeCouponAdapter(context,availableCoupons, -1);
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.notifyDataSetChanged();
        couponAdapter.setFooterState(4);
    }

    public void setAvailableCoupons(List<RechargeAvailableRP> availableCoupons) {
        this.availableCoupons.clear();
        this.availableCoupons.addAll(availableCoupons);
        // couponAdapter stays null until onCreateView has run. Coupons set earlier are kept in the
        // list and appear once setupRecyclerView builds the adapter on it.
        if (couponAdapter != null) couponAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows usable coupons and lets at most one be checked at a time: tapping a checked coupon
 * unchecks it, and tapping another checks only that one. A new selection reports the coupon's
 * relationId to callBack, while unchecking reports nothing. The list it toggles is the same use
 * list SelectTicketFragment keeps in couponData, so its back button sees these checked flags.
 */
package com.lanmevel.xdy.fragment.payUseTicket;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.adapter.TicketAdapter;
import com.lanmevel.xdy.interfaces.GoSelectTicketCallBack;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.response.TicketItem;

import java.util.ArrayList;

public class CanUseFragment extends Fragment {
    private View rootView;
    private XNApplication app;
    private Context context;
    private RecyclerView recyclerView;
    private TicketAdapter adapter;
    private GoSelectTicketCallBack callBack;
    /**
     * Replaced by setTicketList. That call must come before onCreateView, because the adapter
     * takes the list held at that moment.
     */
    private ArrayList<TicketItem> ticketList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.can_use_fragment, null);
        app = (XNApplication) getActivity().getApplication();
        context = getActivity();
        initRecycler();
        initData();
        initClickListener();
        return rootView;
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_can_use);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The adapter shares this ticketList instance, so changes to each item's checked flag show
        // up after notifyDataSetChanged.
        adapter = new TicketAdapter(context, "canUseCoupon", ticketList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setState(4);
    }

    /**
     * Keeps the caller's list itself, so checked flags set here are visible to the caller.
     */
    public void setTicketList(ArrayList<TicketItem> obj) {
        this.ticketList = obj;
    }

    private void initData() {

    }

    private void initClickListener(){
        adapter.setOnItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stays empty when the tap only unchecks a coupon.
                String name = "";
                if(ticketList.get(position).isChecked()){
                    ticketList.get(position).setChecked(false);
                }else {
                    // Every coupon is unchecked before the tapped one is checked, so only one is
                    // ever checked after a tap.
                    for(TicketItem item:ticketList){
                        item.setChecked(false);
                    }
                    ticketList.get(position).setChecked(true);
                    name = ticketList.get(position).getRelationId();
                }
                adapter.notifyDataSetChanged();
                // Only a new selection is reported. After an uncheck, the state reaches the parent
                // through the back button, which re-reads the checked flags.
                if(!TextUtils.isEmpty(name)) {
                    if (callBack != null) callBack.onTicketSelect(name);
                }
            }
        });
    }

    public void setCallBack(GoSelectTicketCallBack callBack) {
        this.callBack = callBack;
    }

}

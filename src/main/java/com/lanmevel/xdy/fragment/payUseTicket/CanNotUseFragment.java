/*
 * Shows the coupons that cannot be used as a vertical list, through TicketAdapter in
 * "CanNotUseCoupon" mode, with no click handling. The adapter is built in onCreateView from
 * whatever list the field holds at that moment. So setTicketList has to be called before the view
 * is created for the list to be shown.
 */
package com.lanmevel.xdy.fragment.payUseTicket;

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
import com.lanmevel.xdy.adapter.TicketAdapter;
import com.lanmevel.xdy.model.response.TicketItem;

import java.util.ArrayList;

public class CanNotUseFragment extends Fragment {
    private View rootView;
    private XNApplication app;
    private Context context;
    private RecyclerView recyclerView;
    private TicketAdapter adapter;
    private ArrayList<TicketItem> ticketList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.can_not_fragment, null);
        app = (XNApplication) getActivity().getApplication();
        context = getActivity();
        initRecycler();
        initData();
        initEvents();
        return rootView;
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_can_use);
        // Vertical, non-reversed layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        adapter = new TicketAdapter(context, "CanNotUseCoupon", ticketList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setState(4);
    }

    /**
     * Replaces the field reference instead of copying items. An adapter built earlier still holds
     * the previous list.
     */
    public void setTicketList(ArrayList<TicketItem> list) {
        this.ticketList = list;
    }

    private void initData() {
    }

    private void initEvents() {
    }
}

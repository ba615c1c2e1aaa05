/*
 * Lists payment channels. Each row shows a name, an icon, and a selected or unselected mark taken
 * from the channel's default flag. Taps on a row's item layout are passed, with the row position,
 * to the listener given to setItemClickListener. The adapter itself never changes the default
 * flag, so a mark changes only when the channel data changes and the row is rebound.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.response.PayChannel;

import java.util.List;

public class PayChannelAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private RecycleItemClickListener itemClickListener = null;
    private Context context;
    private List<PayChannel> channels;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createChannelViewHolder, so this cast always holds.
        bindChannelViewHolder((ChannelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChannelViewHolder(parent, viewType);
    }

    public PayChannelAdapter(Context context, List<PayChannel> channels){
        this.context = context;
        this.channels = channels;
    }

    public ChannelViewHolder createChannelViewHolder(ViewGroup parent, int viewType){
        // Inflated without a parent view, so the root has no layout params of its own.
        View contactView = LayoutInflater.from(context).inflate(R.layout.pay_channel_item, null);
        contactView.setOnClickListener(this);
        return new ChannelViewHolder(contactView);
    }

    /**
     * The position is captured when the row is bound. The item-layout listener is replaced on each
     * bind, so a recycled holder reports its new position.
     */
    public void bindChannelViewHolder(ChannelViewHolder holder, final int position){
        holder.payNameView.setText(channels.get(position).getPayment());
        Glide.with(context).load(channels.get(position).getPayIcon()).into(holder.payIconView);
        // The mark is set as the background resource and taken only from the channel's isIfDefault
        // flag.
        if (channels.get(position).isIfDefault()){
            holder.selectIconView.setBackgroundResource(R.drawable.select_icon);
        } else {
            holder.selectIconView.setBackgroundResource(R.drawable.unselect_icon);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the item layout are ignored.
                if (itemClickListener != null){
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private TextView payNameView;
        private RelativeLayout itemLayout;
        private ImageView payIconView;
        private ImageView selectIconView;

        public ChannelViewHolder(View view){
            super(view);
            this.root = view;
            payNameView = (TextView) root.findViewById(R.id.tv_pay_name);
            itemLayout = (RelativeLayout) root.findViewById(R.id.rl_pay_item);
            payIconView = (ImageView)root.findViewById(R.id.tv_pay_icon);
            selectIconView = (ImageView) root.findViewById(R.id.iv_select);
        }
    }

    @Override
    public int getItemCount() {
        // A null channel list shows no rows.
        return channels != null ? channels.size() : 0;
    }

    @Override
    public void onClick(View v) {

    }

    public void setItemClickListener(RecycleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}

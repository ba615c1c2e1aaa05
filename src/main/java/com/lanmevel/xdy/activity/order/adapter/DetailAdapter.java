/*
 * Shows a list of asset entries, one row each, with a title and then either the entry's content
 * text or a fallback view, chosen by the entry's isVisible flag. onCreateViewHolder and
 * onBindViewHolder only delegate to createDetailViewHolder and bindDetail. bindDetail casts every
 * holder to DetailViewHolder, which holds because that is the only holder type created. The
 * constructor keeps the caller's list reference, so later changes to that list appear only after
 * the adapter is notified.
 */
package com.lanmevel.xdy.activity.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.OrderDetailBean;

import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<OrderDetailBean.LoanOrderMyMsgBOBean.DetailDataBean.AssetsDataBean> assetList;

    public DetailAdapter(Context context,
                         List<OrderDetailBean.LoanOrderMyMsgBOBean.DetailDataBean.AssetsDataBean> assetList) {
        this.context = context;
        this.assetList = assetList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createDetailViewHolder(parent, viewType);
    }

    public DetailAdapter.DetailViewHolder createDetailViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes from the XML are not applied
        // and RecyclerView gives the row default layout params; viewType is unused because there
        // is a single row type.
        View view = View.inflate(context, R.layout.order_detail_info_item, null);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDetail((DetailAdapter.DetailViewHolder) holder, position);
    }

    public void bindDetail(DetailAdapter.DetailViewHolder holder, int position) {
        holder.titleView.setText(assetList.get(position).getTitle());
        // Both branches set the visibility of both views because holders are recycled; otherwise a
        // row last bound to a visible entry would keep showing stale content.
        if (assetList.get(position).isVisible()) {
            holder.visibleView.setVisibility(View.GONE);
            holder.descView.setText(assetList.get(position).getContent());
            holder.descView.setVisibility(View.VISIBLE);
        }else {
            holder.visibleView.setVisibility(View.VISIBLE);
            holder.descView.setVisibility(View.GONE);
        }
    }


    public class DetailViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView descView;
        private TextView visibleView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            visibleView = (TextView) itemView.findViewById(R.id.tv_visible);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return assetList != null ? assetList.size() : 0;
    }
}

/*
 * Shows refund entries in a RecyclerView, followed by one footer row whose spinner, side lines and
 * text follow footerState. The entry list is the caller's own ArrayList, kept by reference. The
 * caller changes it and then calls notifyDataSetChanged or setFooterState to redraw. Entry rows
 * report clicks, with their current adapter position, to an optional RecycleItemClickListener. The
 * footer row has no click handling.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.response.ChargeBackList;

import java.util.ArrayList;

/**
 * 退单列表：每条退单一行，最后是加载更多的 footer。View type 0 is a refund row and 1 the footer.
 */
public class ChargeBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Not copied. Positions 0 to size-1 are entries, and position size is the footer.
     */
    private ArrayList<ChargeBackList> items;
    /**
     * May stay null. Row clicks are then ignored.
     */
    private RecycleItemClickListener itemClickListener = null;

    /**
     * Footer state: 0 "pull up to load more", 1 loading, 2 end of list.
     */
    private int footerState = 0;

    public ChargeBackAdapter(Context context, ArrayList<ChargeBackList> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than 0 or 1. getItemViewType only ever returns those
        // two values.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // Inflated with no parent, so the root's XML layout params are not applied. The next
            // line sets full width and wrap-content height in their place.
            View view = View.inflate(context, R.layout.item_charge_back, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new MyHolder(view);
        } else if (viewType == 1) {
            View view = View.inflate(context, R.layout.load_more_footview_layout, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class. A MyHolder is only bound at positions below items.size(), so
        // items.get stays in range.
        if (holder instanceof MyHolder) {
            ((MyHolder) holder).bindData(items.get(position));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // A state other than 0, 1 or 2 leaves the recycled footer exactly as it was last
            // drawn.
            switch (footerState) {
                // States 0 and 1 look the same apart from their text: the spinner shows and the
                // side lines are hidden.
                case 0:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.leftLine.setVisibility(View.GONE);
                    footerViewHolder.rightLine.setVisibility(View.GONE);
                    footerViewHolder.loadText.setText("上拉加载更多...");
                    break;
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.leftLine.setVisibility(View.GONE);
                    footerViewHolder.rightLine.setVisibility(View.GONE);
                    footerViewHolder.loadText.setText("正加载更多...");
                    break;
                // The end state hides the spinner and shows both side lines around the closing
                // text.
                case 2:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.leftLine.setVisibility(View.VISIBLE);
                    footerViewHolder.rightLine.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText("你心里有底,我心里有你");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 entries: getItemCount is 4, so position 3 is the footer (type 1) and
        // positions 0 to 2 are entries (type 0). An empty list has only the footer, at position 0.
        return (position + 1 == getItemCount()) ? 1 : 0;
    }

    /**
     * Rebinds the list so the footer shows the new state.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        // A full rebind redraws every row, not only the footer.
        notifyDataSetChanged();
    }

    public void setItemClickListener(RecycleItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameText;
        private TextView statusText;
        private TextView reasonText;
        private TextView timeText;

        public MyHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            statusText = (TextView) view.findViewById(R.id.tv_status);
            reasonText = (TextView) view.findViewById(R.id.tv_reason);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            // Reads the position at click time, so a recycled row reports the item it shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }

        public void bindData(ChargeBackList item) {
            nameText.setText(item.getName());
            statusText.setText(item.getStatusMsg());
            reasonText.setText(item.getReason());
            timeText.setText(item.getGmtApply());
            // Shows img_moren while the icon loads. Loading into the recycled iconView replaces
            // any earlier Glide request on it.
            Glide.with(context).load(item.getIcon()).placeholder(R.drawable.img_moren).into(iconView);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView loadText;
        LinearLayout loadLayout;
        View leftLine;
        View rightLine;

        /**
         * Looks up the footer views once. onBindViewHolder then changes only their visibility and
         * text.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoad);
            loadText = (TextView) itemView.findViewById(R.id.tvLoadText);
            loadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);
            leftLine = itemView.findViewById(R.id.view_left_line);
            rightLine = itemView.findViewById(R.id.view_right_line);
        }
    }
}

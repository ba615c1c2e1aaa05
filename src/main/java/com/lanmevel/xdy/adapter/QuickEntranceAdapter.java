/*
 * Shows quick-entry items, each a title with an icon that Glide loads from the item's icon URL.
 * Row clicks go to an optional OnItemClickListener along with the adapter position at click time.
 * A null entries list is treated as empty.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.QuickEntranceBean;

import java.util.List;

public class QuickEntranceAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private OnItemClickListener onItemClickListener = null;
    private Context context;
    private List<QuickEntranceBean> entrances;

    public QuickEntranceAdapter(Context context, List<QuickEntranceBean> entrances) {
        this.context = context;
        this.entrances = entrances;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopViewHolder(parent, viewType);
    }

    public TopViewHolder createTopViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_top_grid_item, null, false);
        // The TopViewHolder constructor sets its own listener on this same root view, which
        // replaces this one, so only the holder's handler runs.
        rootView.setOnClickListener(this);
        LinearLayout llTotalLayout = (LinearLayout)rootView.findViewById(R.id.ll_total_layout);
        return new TopViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopViewHolder((TopViewHolder) holder, position);
    }

    public void bindTopViewHolder(TopViewHolder holder, int position) {
        // Binding sets only the title and icon; click handling is wired once per holder in its
        // constructor, not on each bind.
        holder.titleView.setText(entrances.get(position).getTitle());
        // Glide replaces any pending load on this recycled image view before starting the new one.
        Glide.with(context).load(entrances.get(position).getEntranceIcon()).into(holder.iconView);

    }

    @Override
    public int getItemCount() {
        return entrances != null ? entrances.size() : 0;
    }


    class TopViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView iconView;
        private TextView titleView;

        public TopViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            iconView = (ImageView)rootView.findViewById(R.id.iv_picture);
            titleView = (TextView)rootView.findViewById(R.id.tv_title);
            // The position is read when the click happens, so it reflects moves since binding; it
            // is NO_POSITION if the item has been removed.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Callback that receives the clicked row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

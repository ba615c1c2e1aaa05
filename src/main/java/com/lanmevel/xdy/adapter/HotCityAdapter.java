/*
 * Lists HotCity names as RecyclerView rows and forwards taps to an OnItemClickListener that a
 * caller sets. onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder.
 * Binding tags the row root with its position, sets the city text, and attaches a fresh listener
 * to the row's LinearLayout that reports the bound position. The root also gets the adapter's
 * onClick, which has an empty body. A null list yields zero rows.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.HotCity;

import java.util.ArrayList;

public class HotCityAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private ArrayList<HotCity> cities;
    /**
     * Null until setOnItemClickListener runs, and taps are ignored while it is null.
     */
    private OnItemClickListener listener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HotCityHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HotCityAdapter(Context context, ArrayList<HotCity> cities) {
        this.context = context;
        this.cities = cities;
    }

    public HotCityHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_city_item, null, false);
        view.setOnClickListener(this);
        return new HotCityHolder(view);
    }

    public void bindHolder(HotCityHolder holder, final int position) {
        // Only a later bind updates this position tag, so it reflects the position at bind time.
        holder.rootView.setTag(position);
        holder.cityText.setText(cities.get(position).getCity());
        // Re-created on every bind so the captured position is the one now shown in this holder;
        // the LinearLayout is passed as the clicked view.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities != null ? cities.size() : 0;
    }

    @Override
    public void onClick(View v) {

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Finds the root, the LinearLayout click target and the city text once per inflated row and
     * keeps them for reuse.
     */
    class HotCityHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView cityText;
        private LinearLayout layout;

        public HotCityHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            layout = (LinearLayout) rootView.findViewById(R.id.ll_hot_item);
            cityText = (TextView) rootView.findViewById(R.id.tv_city);
        }
    }
}

/*
 * Shows HotCity names in a RecyclerView and reports row taps through an OnItemClickListener
 * supplied from outside. The framework callbacks forward to createHolder, which inflates the row,
 * and to bindHolder, which fills it. bindHolder tags the root view with its position and gives the
 * inner RelativeLayout a new click listener that passes that position on. The adapter's own
 * onClick is also set on every row root, but it has an empty body. A null city list counts as
 * empty.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.HotCity;

import java.util.ArrayList;

public class FiveCityAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private ArrayList<HotCity> cities;
    /**
     * Stays null until setOnItemClickListener is called; taps made before then reach no one.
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

    public FiveCityAdapter(Context context, ArrayList<HotCity> cities) {
        this.context = context;
        this.cities = cities;
    }

    public HotCityHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_five_city, null, false);
        view.setOnClickListener(this);
        return new HotCityHolder(view);
    }

    public void bindHolder(HotCityHolder holder, final int position) {
        // The tag holds the position as of this bind and is refreshed only when the row is bound
        // again.
        holder.rootView.setTag(position);
        holder.cityText.setText(cities.get(position).getCity());
        // A new listener is made on each bind so the captured position matches the row's current
        // content; the callback receives the RelativeLayout as its view.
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
     * Looks up the root view, the clickable RelativeLayout and the city TextView once for each
     * inflated row.
     */
    class HotCityHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView cityText;
        private RelativeLayout layout;

        public HotCityHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            layout = (RelativeLayout) rootView.findViewById(R.id.ll_five_city_item);
            cityText = (TextView) rootView.findViewById(R.id.tv_five_city);
        }
    }
}

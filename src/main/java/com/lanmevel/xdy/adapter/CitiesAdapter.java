/*
 * Shows one name per Cities entry in a RecyclerView and hides the divider under the last row. Row
 * clicks, with the position the row was bound at, go to an optional listener. The list is kept by
 * reference, and a null list shows no rows.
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
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.db.Cities;

import java.util.List;

/**
 * 地区列表：每个地区一行（city_item_view），点击时报告所在位置。
 */
public class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.CityViewHolder> {

    private Context context;
    private List<Cities> cities;
    private RecycleItemClickListener itemClickListener = null;

    public CitiesAdapter(Context context, List<Cities> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.city_item_view, parent, false);
        return new CityViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, final int position) {
        holder.cityNameView.setText(cities.get(position).getName());
        // The last row has no divider under it.
        if (position == cities.size() - 1) {
            // Visibility is set in both branches because a recycled holder may carry the other
            // state from an earlier row.
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // The position is fixed when the row is bound. Each bind replaces the listener on the
        // recycled layout.
        holder.cityItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setItemClickListener is called, or after it is set to null, do
                // nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: with 5 cities there are 5 rows, and only row 4 hides its divider.
        return cities != null ? cities.size() : 0;
    }

    public void setItemClickListener(RecycleItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {

        private TextView cityNameView;
        private RelativeLayout cityItemLayout;
        private View dividerView;

        public CityViewHolder(View rootView) {
            super(rootView);
            cityNameView = (TextView) rootView.findViewById(R.id.tv_second_city);
            dividerView = rootView.findViewById(R.id.vw_second_line);
            cityItemLayout = (RelativeLayout) rootView.findViewById(R.id.rl_city_item);
        }
    }
}

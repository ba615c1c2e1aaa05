/*
 * Lists the sub-cities of one province inside ProvinceAdapter's expanded rows. Each row has a
 * fixed 45dp height and a divider that is hidden only on the last row. Tapping a row builds a
 * HotCity from the city's name and code and passes it to the CityItemListener; ProvinceAdapter
 * sets that listener to forward to its own.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.interfaces.CityItemListener;
import com.lanmevel.xdy.model.db.CitiesNew;
import com.lanmevel.xdy.model.response.HotCity;

import java.util.List;

public class SecondAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<CitiesNew> cities;

    private CityItemListener cityItemListener = null;

    public SecondAdapter(Context context, List<CitiesNew> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    public CityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.city_item_view, null);
        // The fixed row height makes the nested list's content 45dp per city, for example 225dp
        // for 5 cities. That is the height ProvinceAdapter measures before it expands.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 45.0f));
        rootView.setLayoutParams(params);
        rootView.setOnClickListener(this);
        return new CityViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCityViewHolder((CityViewHolder) holder, position);
    }

    public void bindCityViewHolder(final CityViewHolder holder, final int position) {
        holder.cityNameView.setText(cities.get(position).getName());
        // The divider is set explicitly in both branches because a recycled holder may carry GONE
        // from an earlier last row. Example: with 3 cities, positions 0 and 1 show a divider and
        // position 2 does not.
        if(position == cities.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        }else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // The listener is rebuilt on every bind and captures that bind's position.
        holder.cityItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cityItemListener != null) {
                    // The HotCity is filled with only the name and code; its other fields keep
                    // their default values.
                    HotCity city = new HotCity();
                    city.setCity(cities.get(position).getName());
                    city.setCityCode(cities.get(position).getCode());
                    cityItemListener.onCityItemClick(v, city);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities != null ? cities.size() : 0;
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView cityNameView;
        private RelativeLayout cityItemLayout;
        private View dividerView;

        public CityViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            cityNameView = (TextView)rootView.findViewById(R.id.tv_second_city);
            dividerView = rootView.findViewById(R.id.vw_second_line);
            cityItemLayout = (RelativeLayout)rootView.findViewById(R.id.rl_city_item);
        }
    }

    /**
     * ProvinceAdapter calls this right after creating each instance.
     */
    public void setCityItemListener(CityItemListener cityItemListener) {
        this.cityItemListener = cityItemListener;
    }

}

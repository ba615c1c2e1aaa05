/*
 * Fills a grid with filter condition texts. The list starts empty and shows nothing until
 * setConditions supplies one. Each bind resets the cell to the unselected background and grey
 * text, whatever it showed before.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.FilterReponse;

import java.util.ArrayList;

/**
 * 抢单页的筛选条件格子。Every cell is drawn unselected; the fragment restyles the selected
 * cells itself (ll_total background and tv_text colour), so notifyDataSetChanged clears them.
 */
public class FilterAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, so getCount is 0 before setConditions. Passing null later makes
     * getCount throw.
     */
    private ArrayList<FilterReponse.Condition> conditions = new ArrayList<>();

    public FilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, so later changes to it show after notifyDataSetChanged.
     */
    public void setConditions(ArrayList<FilterReponse.Condition> conditions) {
        // Does not notify. The caller must call notifyDataSetChanged to redraw.
        this.conditions = conditions;
    }

    @Override
    public int getCount() {
        return conditions.size();
    }

    @Override
    public Object getItem(int position) {
        return conditions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_condition, parent, false);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_total);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(conditions.get(position).getText());
        // Reset on every bind because the view may be reused from a cell that was restyled as
        // selected.
        viewHolder.layout.setBackgroundResource(R.drawable.select_condition_bg);
        viewHolder.textView.setTextColor(context.getResources().getColor(R.color.text_grey));
        return convertView;
    }

    class ViewHolder {
        LinearLayout layout;
        TextView textView;
    }
}

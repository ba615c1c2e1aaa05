/*
 * Shows, for each option, its name in the title view and its chosen item's name in the content
 * view. Row views are reused through a ViewHolder stored in the view tag.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.OptionList;

import java.util.ArrayList;

/**
 * 订单偏好设置列表：每行显示设置项名称和当前选中项的文字。The list is the caller's own, so
 * notifyDataSetChanged shows its changes.
 */
public class ClientSettingAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OptionList> options;

    public ClientSettingAdapter(Context context, ArrayList<OptionList> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        // Needs a non-null list, because its size is read directly.
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The two text views are looked up only when a row is first inflated, then kept in the tag
        // for reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_client_setting, parent, false);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a reused row never keeps the previous option's
        // text.
        viewHolder.titleView.setText(options.get(position).getName());
        viewHolder.contentView.setText(options.get(position).getItemName());
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        TextView contentView;
    }
}

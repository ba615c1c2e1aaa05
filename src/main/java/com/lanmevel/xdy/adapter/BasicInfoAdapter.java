/*
 * Fills a ListView-style widget with DetailUserInfo rows, each showing a content text and an icon
 * that Glide loads. getView inflates a row only when no recycled view is offered. It caches the
 * row's child views in a ViewHolder stored as the view's tag and reads that tag back on later
 * calls. A null list counts as empty.
 */
package com.lanmevel.xdy.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.DetailUserInfo;

import java.util.ArrayList;

public class BasicInfoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DetailUserInfo> infos;
    /**
     * Holds only the holder for the row that getView handled most recently; each call reassigns
     * it.
     */
    private ViewHolder holder;

    public BasicInfoAdapter(Context context, ArrayList<DetailUserInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos != null ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the DetailUserInfo, so getItem callers receive an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent with attachToRoot false keeps the XML layout params without
            // adding the row to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.basic_info_item, parent, false);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_basic_info_content);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_basic_info_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text and icon are set on every call, because a recycled row still shows the data of its
        // previous entry.
        Glide.with(context).load(infos.get(position).getIcon()).into(holder.iconView);
        holder.contentText.setText(infos.get(position).getContent());
        return convertView;
    }

    class ViewHolder {
        TextView contentText;
        ImageView iconView;
    }
}

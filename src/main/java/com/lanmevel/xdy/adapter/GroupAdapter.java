/*
 * Fills a grid of image folders from ImageBean entries. Each cell shows a cover from the folder's
 * top image path, the folder name and the image count. Cells reuse tagged holders, and covers
 * become square once the GridView has a column width.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.ImageBean;

import java.io.File;
import java.util.List;

/**
 * 相册文件夹格子：每个文件夹显示第一张图片、文件夹名和图片数量。
 */
public class GroupAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference and must not be null, because getCount reads its size directly.
     */
    private List<ImageBean> groups;
    /**
     * Used only for its column width, to size the covers.
     */
    private GridView gridView;

    public GroupAdapter(Context context, List<ImageBean> groups, GridView gridView) {
        this.context = context;
        this.groups = groups;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_group_image);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_group_title);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_group_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Square covers: once the grid is laid out, the cover is as tall as a column is wide.
        int columnWidth = gridView.getColumnWidth();
        // Before the grid is measured the column width is not positive, so the cover keeps its
        // height from item_group.
        if (columnWidth > 0) {
            ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
            params.height = columnWidth;
            viewHolder.imageView.setLayoutParams(params);
        }
        ImageBean imageBean = groups.get(position);
        viewHolder.titleView.setText(imageBean.getFolderName());
        // Integer.toString is needed because setText(int) would look the number up as a string
        // resource id.
        viewHolder.countView.setText(Integer.toString(imageBean.getImageCounts()));
        // Loads the top image from a file on the device, centre-cropped to fill the cell, with
        // img_moren shown until it arrives.
        Glide.with(context).load(new File(imageBean.getTopImagePath())).centerCrop()
                .placeholder(R.drawable.img_moren).into(viewHolder.imageView);
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView countView;
    }
}

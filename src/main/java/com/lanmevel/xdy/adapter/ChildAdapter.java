/*
 * Shows one folder's image files in a grid, and each cell toggles a checkbox up to maxCheckCount
 * checks. Check state lives in checkedPositions by position, not in the views, so getView restores
 * a recycled cell from that list. Tapping the picture or the box runs the same toggle. The toggle
 * updates the box and then the title count. The caller reads the outcome through
 * getCheckedPositions.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanmevel.xdy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个文件夹里的图片格子，可勾选。imageSize pictures are already chosen elsewhere, so at most
 * imageMaxCount - imageSize can be checked here; the title shows how many are checked.
 */
public class ChildAdapter extends BaseAdapter {
    private Context context;
    private List<String> imagePaths;
    private GridView gridView;
    private TextView titleView;
    /**
     * Example: imageMaxCount 9 with imageSize 3 gives 6. If imageSize is at least imageMaxCount,
     * the cap is 0 or less, so every new check is refused with the toast.
     */
    private int maxCheckCount;
    /**
     * Checked positions in the order they were checked.
     */
    private List<Integer> checkedPositions = new ArrayList<>();

    public ChildAdapter(Context context, List<String> imagePaths, GridView gridView, int imageSize,
                        TextView titleView, int imageMaxCount) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.gridView = gridView;
        this.titleView = titleView;
        this.maxCheckCount = imageMaxCount - imageSize;
        // Shows the title as 0 over the cap before any cell is drawn.
        showCheckedCount();
    }

    @Override
    public int getCount() {
        // A null path list shows an empty grid.
        return imagePaths != null ? imagePaths.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener built below can reach this cell's holder.
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_image, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_child_image);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_child_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Square cells: once the grid is laid out, each picture is as tall as a column is wide.
        int columnWidth = gridView.getColumnWidth();
        if (columnWidth > 0) {
            ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
            params.height = columnWidth;
            viewHolder.imageView.setLayoutParams(params);
        }
        Glide.with(context).load(new File(imagePaths.get(position))).centerCrop()
                .placeholder(R.drawable.img_moren).into(viewHolder.imageView);
        // Restores the check state for this position, because the recycled view may have shown a
        // different picture.
        viewHolder.checkBox.setChecked(checkedPositions.contains(position));
        // A new listener on each bind captures the current position. It replaces the listener left
        // by this view's previous use.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedPositions.contains(position)) {
                    // Removes by value via Integer.valueOf. remove(int) would treat position as an
                    // index instead.
                    checkedPositions.remove(Integer.valueOf(position));
                } else if (checkedPositions.size() < maxCheckCount) {
                    checkedPositions.add(position);
                } else {
                    Toast.makeText(context, "最多只能选择" + maxCheckCount + "张图片", Toast.LENGTH_SHORT).show();
                }
                // Set again from the list because a CheckBox click has already flipped the box
                // itself. A refused check has to be undone here.
                viewHolder.checkBox.setChecked(checkedPositions.contains(position));
                showCheckedCount();
            }
        };
        viewHolder.imageView.setOnClickListener(toggle);
        viewHolder.checkBox.setOnClickListener(toggle);
        return convertView;
    }

    /**
     * 已勾选图片的位置，按勾选的先后排列。
     */
    public List<Integer> getCheckedPositions() {
        // Returns the live list, not a copy, so the caller's edits change what is checked and
        // counted.
        return checkedPositions;
    }

    private void showCheckedCount() {
        if (titleView != null) {
            titleView.setText("已选择" + checkedPositions.size() + "/" + maxCheckCount);
        }
    }

    class ViewHolder {
        ImageView imageView;
        CheckBox checkBox;
    }
}

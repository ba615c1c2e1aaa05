/*
 * Fills a grid with one photo cell per image path and loads each image with Glide, using an icon
 * as placeholder and fallback. getView reuses cells through a holder kept in the view tag. It sets
 * each photo's height to a quarter of the screen width left after a fixed margin. Tapping a photo
 * opens the viewer activity with the full path list and the tapped position.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.camera.PictureViewFra;

import java.util.ArrayList;

public class PictureAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder currentHolder;
    private ArrayList<String> imagePaths;

    public PictureAdapter(Context context, ArrayList<String> pictures) {
        this.context = context;
        this.imagePaths = pictures;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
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
        // A new cell is inflated once and its holder stored in the tag. Recycled cells fetch the
        // holder back instead of looking the view up again.
        if (convertView == null)
        {
            currentHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rl_gridview_photo_item, null);
            currentHolder.photoView = (ImageView) convertView.findViewById(R.id.img_ask_photo);
            convertView.setTag(currentHolder);
        }
        else
            currentHolder = (ViewHolder)convertView.getTag();
        String imagePath = imagePaths.get(position);
        // The same icon is used while loading and on error, so a bad path shows the icon instead
        // of an empty cell.
        Glide.with(context).load(imagePath).placeholder(R.drawable.xin_niu_icon).error(R.drawable.xin_niu_icon).into(currentHolder.photoView);
        currentHolder.photoView.measure(0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentHolder.photoView
                .getLayoutParams();
        // four photos per row
        layoutParams.height = (DensityUtils.getScreenWidth(context) - DensityUtils
                .dp2px(context, 39.0F)) / 4;
        // For example, a 1080 px wide screen at 3x density gives (1080 - 117) / 4 = 240 px,
        // because integer division drops the remainder of 240.75.
        currentHolder.photoView.setLayoutParams(layoutParams);
        currentHolder.photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        // Every bind sets a new listener that captures this bind's final position, so a recycled
        // cell opens the viewer at its current image.
        currentHolder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(context, PictureViewFra.class);
                Bundle bundle=new Bundle();
                // The viewer receives the whole path list and the index under the keys
                // helpTopicImage and position, so it can start at the tapped photo.
                bundle.putSerializable("helpTopicImage",imagePaths);
                bundle.putSerializable("position",position);
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView photoView;
    }
}

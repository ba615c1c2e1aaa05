/*
 * Gives a Gallery one new MyImageViews per position, sized to fill it. Glide loads that position's
 * string into the view as a Bitmap. The view is returned empty, and the bitmap is set whenever the
 * load finishes.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanmevel.xdy.utils.MyImageViews;

import java.util.ArrayList;

/**
 * 大图浏览的 Gallery 适配器：每张图片一个可缩放的 MyImageViews，铺满整个 Gallery。
 * Pictures are paths or URLs; each is loaded as a bitmap so MyImageViews knows its size.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> imageUrls;

    public GridViewAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused. Every call builds a new view, so each load has its own
        // target.
        final MyImageViews imageView = new MyImageViews(context);
        imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A SimpleTarget is not tied to a view, so the result reaches the imageView captured here
        // through onResourceReady. asBitmap gives setImageBitmap a Bitmap.
        Glide.with(context).load(imageUrls.get(position)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(resource);
            }
        });
        return imageView;
    }
}

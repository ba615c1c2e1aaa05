/*
 * Fills a grid with asset entries, each shown as a text line plus an icon that Glide loads from
 * the entry's icon value. Row views are reused through a holder kept in the view's tag.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.AssetsData;

import java.util.ArrayList;

/**
 * @Description:首页cell适配器
 */
public class HomeAssetsAdapter extends BaseAdapter  {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<AssetsData> items;

	public HomeAssetsAdapter(Context context,ArrayList<AssetsData> items) {
		inflater = LayoutInflater.from(context);
		this.context=context;
		this.items=items;
	}

	@Override
	public int getCount() {
		// The count is the size of the list passed in, which is held by reference rather than
		// copied.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the AssetsData entry, and getItemId does the
		// same.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderW holder;
		// A fresh row inflates the layout and caches its two views in the tag. A recycled row
		// reads them back from the tag, and both paths then overwrite the text and the icon.
		if(convertView==null){
			holder = new ViewHolderW();
			convertView = inflater.inflate(R.layout.provide_personal_info_item, null);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_personal_info);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderW) convertView.getTag();
		}
		holder.contentView.setText(items.get(position).getContent());
		// Glide is bound to this adapter's context, so the load's lifecycle follows that context.
		Glide.with(context).load(items.get(position).getIcon()).into(holder.iconView);
		return convertView;
	}

	class ViewHolderW {
		TextView contentView;
		ImageView iconView;
	}
}

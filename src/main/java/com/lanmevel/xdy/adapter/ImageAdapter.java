/*
 * Shows chosen image paths in a grid followed by one trailing add cell. The add cell opens the
 * bottom dialog using the handler and window params given to the constructor. Each image cell
 * loads its path through GlideUtils. Its close button removes the path from the shared list and
 * then calls deleteListener, and tapping the image opens PictureViewFra with the whole list and
 * the tapped index. Every bind also shows or hides the empty layout according to whether any
 * images remain.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.camera.PictureViewFra;
import com.lanmevel.xdy.utils.GlideUtils;
import com.lanmevel.xdy.view.BottomViewDialog;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {

	private LayoutInflater inflater;

	private Context context;
	/**
	 * Held by reference, so the deletions made here change the caller's list.
	 */
	private ArrayList<String> images;
	private WindowManager.LayoutParams dialogParams;
	private BottomViewDialog.BottomClick bottomClick;
	private BottomViewDialog bottomDialog;

	private LinearLayout emptyLayout;
	private TextView emptyHint;

	/**
	 * Called after each removal, and only when it has been set.
	 */
	DeleteListener deleteListener;

	public ImageAdapter(Context context, ArrayList<String> images,
			BottomViewDialog.BottomClick bottomClick,
			BottomViewDialog bottomDialog,
			WindowManager.LayoutParams dialogParams, TextView emptyHint,
			LinearLayout emptyLayout) {
		this.images = images;
		this.context = context;
		this.dialogParams = dialogParams;
		this.bottomClick = bottomClick;
		this.bottomDialog = bottomDialog;

		this.emptyHint = emptyHint;
		this.emptyLayout = emptyLayout;

		this.inflater = LayoutInflater.from(context);
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
		ImageAdapter.this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// The extra slot is the add cell, so a null or empty list still shows that one cell.
		return this.images != null ? this.images.size() + 1 : 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return onCreateMyViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder always builds a MyViewHolder.
		bindHolder((MyViewHolder) holder, position);
	}

	public MyViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
		// 实例化展示的view
		View vv = inflater.inflate(R.layout.view_image_choose_item, null,
				false);
		return new MyViewHolder(vv);
	}

	public void bindHolder(final MyViewHolder holder, final int position) {
		RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) holder.addButton.getLayoutParams();
		// Splits the screen width minus 49dp into four equal cell heights. At 1080px wide and
		// density 3, 49dp is 147px, so each height is (1080 - 147) / 4 = 233px.
		params.height=(DensityUtils.getScreenWidth(context)-DensityUtils.dp2px(context,49f))/4;
		holder.addButton.setLayoutParams(params);
		RelativeLayout.LayoutParams containerParams= (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
		containerParams.height=(DensityUtils.getScreenWidth(context)-DensityUtils.dp2px(context,49f))/4;
		holder.container.setLayoutParams(containerParams);
		// Runs on every bind. INVISIBLE keeps the empty layout's space reserved instead of
		// collapsing it.
		if (this.images != null && this.images.size() > 0) {
			emptyLayout.setVisibility(View.INVISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		// The last position is always the add cell, whose image container is hidden.
		if (position == this.getItemCount() - 1) {
			holder.container.setVisibility(View.GONE);

			// With six images the count is 7 and the add cell sits at position 6, so the button
			// hides and no more than six images can be added this way.
			if (position >= 6) {
				holder.addButton.setVisibility(View.GONE);
			} else {

				holder.addButton.setVisibility(View.VISIBLE);
			}
			holder.addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 弹出底部弹出框
					showBottomDialog(bottomDialog, bottomClick, dialogParams);
				}
			});
		} else {

			holder.container.setVisibility(View.VISIBLE);
			holder.addButton.setVisibility(View.GONE);
			// Positions before the last are always valid indexes into images.
			final String path = this.images.get(position);

			GlideUtils.loadDefaultImage(context, path, holder.photoView);

			holder.closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 移除此项目

					if (position < images.size()) {
						images.remove(position);
						if (images.size() == 0) {
							// The hint is disabled once the last image has been removed.
							emptyHint.setEnabled(false);
						}
						// A full refresh rebinds every cell, so the remaining cells get new
						// captured positions and the add cell can reappear.
						ImageAdapter.this.notifyDataSetChanged();
						if (deleteListener != null) {
                            deleteListener.onDelete();
                        }
					}
				}
			});

			holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 图片展示页面
					Intent intent = new Intent(context, PictureViewFra.class);
					Bundle bundle = new Bundle();
					// Passes the live list and the tapped index. ArrayList is Serializable, and
					// the index is boxed to an Integer.
					bundle.putSerializable("helpTopicImage", images);
					bundle.putSerializable("position", position);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});

		}
	}

	public void showBottomDialog(BottomViewDialog dialog,
			BottomViewDialog.BottomClick click,
			WindowManager.LayoutParams params) {
		// The handler and window attributes are applied on every show, so each open of the dialog
		// uses the values this adapter holds.
		dialog.setBottomClick(click);

		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		private ImageView addButton;
		private ImageView closeButton;
		private ImageView photoView;
		private RelativeLayout container;

		public MyViewHolder(View itemView) {
			super(itemView);
			container = (RelativeLayout) itemView.findViewById(R.id.rl_imgs);
			addButton = (ImageView) itemView.findViewById(R.id.img_add);
			photoView = (ImageView) itemView.findViewById(R.id.img_photo);
			closeButton = (ImageView) itemView.findViewById(R.id.img_close);
		}
	}

	public interface DeleteListener{
		void onDelete();
	}

}

/*
 * Full-screen image viewer that pages through a list of image URLs. readIntent takes the list and
 * start position, initViews shows them in a PicGallery through GridViewAdapter and updates a
 * "n/total" counter on each selection. A tap on the layout, a confirmed single tap, the back text
 * and the back key all close with a slide-right animation, and a double tap toggles zoom on the
 * selected image.
 */
package com.lanmevel.xdy.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.adapter.GridViewAdapter;
import com.lanmevel.xdy.utils.MyImageViews;
import com.lanmevel.xdy.utils.PicGallery;

import java.util.ArrayList;

/**
 * 拍照反馈
 */
public class PictureViewFra extends FragmentActivity implements View.OnClickListener {
	
	/**
	 * Public statics rewritten by each initViews call with the current display size.
	 */
	public static int screenWidth;
	public static int screenHeight;
	private TextView backButton;
	private TextView countText;
	private RelativeLayout picViewLayout;
	private PicGallery gallery;
	private TextView saveButton;
	private GridViewAdapter adapter;
	private ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * Starting item from the intent, then updated to the item the gallery selects.
	 */
	private int position = 0;
	private String logTag = "PictureViewFra";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before content is set so the slide-left animation applies as the screen opens.
		overridePendingTransition(R.anim.slide_to_left_enter, R.anim.slide_to_left_back);
		setContentView(getLayoutId());
		
		// Must run before initViews, which hands imageUrls to the adapter and selects position.
		readIntent();
		initViews();
		bindListeners();
	}
	
	protected int getLayoutId() {
		return R.layout.util_picture_view;
	}	
	
	protected void readIntent() {
		Intent intent = getIntent();
		// Replaces the empty default list with the intent's "helpTopicImage" extra.
		imageUrls = (ArrayList<String>) intent.getSerializableExtra("helpTopicImage");
		position = intent.getIntExtra("position", 0);
	}
	
	protected void initViews() {
		backButton = (TextView) findViewById(R.id.back);
		countText = (TextView) findViewById(R.id.tv_img_count);
		saveButton = (TextView) findViewById(R.id.tv_save_photo);
		
		gallery = (PicGallery) findViewById(R.id.pic_gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		// The detector receives the gallery's gestures, giving double-tap zoom and single-tap
		// close.
		gallery.setDetector(new GestureDetector(this, new MySimpleGesture()));
		//设置适配器
		adapter = new GridViewAdapter(this, imageUrls);
		gallery.setAdapter(adapter);
		gallery.setSelection(position);
		
		picViewLayout = (RelativeLayout) findViewById(R.id.rl_pic_view);
		picViewLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishWithAnimation();
			}
		});
		
		//设置监听器
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int pos,
					long id) {
				Log.d(logTag, "=onItemSelected==position=" + pos);
				Log.d(logTag, "=onItemSelected==ID=" + id);
				PictureViewFra.this.position = pos;
				// Shows a 1-based position, e.g. pos 0 of 5 images gives "1/5".
				countText.setText((pos + 1) + "/" + imageUrls.size());
			}
			public void onNothingSelected(AdapterView<?> parent) {
				Log.d(logTag, "===onNothingSelected===");
			}
		});
		
		screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	protected void bindListeners() {
        backButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the exit can use the slide-right animation instead of the default.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_to_right_enter, R.anim.slide_to_right_back);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 带动画的关闭
	 */
	public void finishWithAnimation() {
		finish();
		// overridePendingTransition right after finish sets the exit animation.
		overridePendingTransition(R.anim.slide_to_right_enter, R.anim.slide_to_right_back);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			finishWithAnimation();
			break;

		default:
			break;
		}
	}	
	
	/**
	 * 手势监听
	 */
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
		// 双击的第二下Touch down时触发
	    public boolean onDoubleTap(MotionEvent e) {
	    	View selectView = gallery.getSelectedView();
	    	// Only MyImageViews items can zoom; any other selected view ignores the double tap.
	    	if (selectView instanceof MyImageViews) {
				MyImageViews picItem = (MyImageViews)selectView;
				// Zoomed in beyond the minimum goes back to the minimum; at the minimum it zooms
				// to the maximum.
				if(picItem.getScale() > picItem.getMiniZoom()) {
					picItem.zoomTo(picItem.getMiniZoom());
				} else {
					picItem.zoomTo(picItem.getMaxZoom());
				}
			}
	        return true;
	    }
	    
	    //严格的单击事件
	    @Override
	    public boolean onSingleTapConfirmed(MotionEvent e) {
	    	// Confirmed means it fires only when no second tap follows, so a double tap does not
	    	// close the screen.
	    	finishWithAnimation();
	        return true;
	    }
	}
}

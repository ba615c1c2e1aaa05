/*
 * Four-page onboarding guide that SplashActivity opens until the user completes it. initViews
 * inflates four copies of one page layout, loads a different guide image into each, and animates
 * the first page. setListeners replays a page's animation when it is selected and wires the go
 * button on the last page. Pressing go opens the main screen, records that the guide was shown,
 * and finishes. The static instance field refers to the live activity from initViews until
 * onDestroy.
 */
package com.lanmevel.xdy.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.BaseFragmentActivity;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.IndexViewPager;

import java.util.ArrayList;

/**
 * 新手指导
 *
 */
public class WelcomeActivity extends BaseFragmentActivity {

	@Override
	public void onClick(View v) {

	}

	public static WelcomeActivity instance = null;

	private IndexViewPager viewPager;//页卡内容

	private PagerAdapter adapter;
	// Tab页面列表
	private View page1, page2, page3, page4;

	private ImageView goButton;

	private ImageView photo1, photo2, photo3, photo4;

	// 滑动页面下的动画
	private Animation slideUpIn, slideUpIn2, enlargeAnimation;

	private int currentPage = 0; // 当前页卡编号

	@Override
	public int getLayoutId() {
		return R.layout.activity_welcome;
	}

	@Override
	public void initViews() {
		instance = this;
		viewPager = (IndexViewPager) findViewById(R.id.viewpager);

		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflating the same layout four times gives four independent view trees, each with its
		// own iv_photo looked up below.
		page1 = inflater.inflate(R.layout.activity_gallery, null);
		page2 = inflater.inflate(R.layout.activity_gallery, null);
		page3 = inflater.inflate(R.layout.activity_gallery, null);
		page4 = inflater.inflate(R.layout.activity_gallery, null);

		// 为Tab页面列表赋值
		final ArrayList<View> pages = new ArrayList<View>();

		pages.add(page1);
		pages.add(page2);
		pages.add(page3);
		pages.add(page4);

		// Fixed-list adapter: a page view is added to the pager when instantiated and removed when
		// destroyed. isViewFromObject compares by identity because each view serves as its own
		// key.
		adapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(pages.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(pages.get(position));

				return pages.get(position);
			}
		};
		viewPager.setAdapter(adapter);

		photo1 = (ImageView) page1.findViewById(R.id.iv_photo);
		photo2 = (ImageView) page2.findViewById(R.id.iv_photo);
		photo3 = (ImageView) page3.findViewById(R.id.iv_photo);
		photo4 = (ImageView) page4.findViewById(R.id.iv_photo);
		Glide.with(this).load(R.drawable.guide1).into(photo1);
		Glide.with(this).load(R.drawable.guide2).into(photo2);
		Glide.with(this).load(R.drawable.guide3).into(photo3);
		Glide.with(this).load(R.drawable.guide4).into(photo4);

		// Every page inflates the same layout, but only page four's go button is looked up and
		// bound.
		goButton = (ImageView) page4.findViewById(R.id.iv_go);
		slideUpIn = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		// Fill-after keeps each animation's end state on screen instead of snapping back when it
		// finishes.
		slideUpIn.setFillAfter(true);

		slideUpIn2 = AnimationUtils.loadAnimation(this, R.anim.push_up_in2);
		slideUpIn2.setFillAfter(true);

		enlargeAnimation = AnimationUtils.loadAnimation(this, R.anim.enlarge);
		enlargeAnimation.setFillAfter(true);

		// The first page's animation is started directly, since the pager reports no selection for
		// the page it starts on.
		playPageAnimation(0);
		onPageSelected(0);
	}

	@Override
	public void initData() {

	}

	@Override
	public void requestPermissions() {

	}

	@Override
	public void setListeners() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				WelcomeActivity.this.onPageSelected(position);
				// Reaching page four calls setScanScroll(false) on the pager; nothing in this
				// class sets it back.
				if (position == 3) {
					viewPager.setScanScroll(false);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		goButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the main screen, then saves the flag SplashActivity checks, then
					// finishes so Back does not return to the guide.
					openActivity(XDYNewMainActivity.class);
					Utility.saveGuideShown(app);
					finish();
				}
			}
		);
	}

	// 页面切换时播放对应的动画
	private void onPageSelected(int position) {
		// Positions 0 to 3 all forward to playPageAnimation; getCount is four, so no other
		// position is reported.
		switch (position) {
			case 0: {
				playPageAnimation(position);
				break;
			}
			case 1: {
				playPageAnimation(position);
				break;
			}
			case 2: {
				playPageAnimation(position);
				break;
			}
			case 3: {
				playPageAnimation(position);
				break;
			}
		}
	}

	/**
	 * 播放当前页面相关信息的动画效果
	 */
	private void playPageAnimation(int page) {
		// Pages one to three only enlarge their photo; page four also slides the go button in,
		// with the same enlarge object shared by all four photos.
		if (page == 0) {
			photo1.startAnimation(enlargeAnimation);
		} else if (page == 1) {
			photo2.startAnimation(enlargeAnimation);
		} else if (page == 2) {
			photo3.startAnimation(enlargeAnimation);
		} else if (page == 3) {
			goButton.startAnimation(slideUpIn2);
			photo4.startAnimation(enlargeAnimation);
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy so the static field no longer holds the destroyed
		// activity.
		instance = null;
		super.onDestroy();
	}
}

/*
 * Launch screen built on BaseFragmentActivity's hooks. initViews asks the hot-patch manager for a
 * new patch and shows the version line. initData gathers common parameters and starts a fade of
 * the splash image. requestPermissions asks for runtime permissions on API 23 and above. When the
 * fade ends, the guide flag decides between the main screen and the welcome guide, and the splash
 * finishes itself.
 */
package com.lanmevel.xdy.activity;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.sophix.SophixManager;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.base.BaseFragmentActivity;
import com.lanmevel.xdy.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseFragmentActivity {


	ImageView splashImage;
	TextView companyText;

	public AlphaAnimation fadeAnimation;
	private Context context;

	@Override
	public int getLayoutId() {
		return R.layout.splash_activity;
	}

	@Override
	public void initViews() {
		//加载热修复的补丁文件
		SophixManager.getInstance().queryAndLoadNewPatch();
		// The version shown comes from the application context, so it matches what the analytics
		// parameters report.
		companyText.setText("©2017  (V" + Utility.getAppVersionName((XNApplication) getApplicationContext()) + ")");
	}

	@Override
	public void initData() {
		loadMainOrWelcome();
	}

	@Override
	public void requestPermissions() {
		context = SplashActivity.this;
		// Below API 23 permissions are granted at install, so no runtime check is needed. initData
		// already calls loadMainOrWelcome, so it runs once.
		if (Build.VERSION.SDK_INT >= 23) {
			requestPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		}
	}

	private void loadMainOrWelcome() {
		//添加公共参数
		Map<String, String> signMap = new HashMap<>();
		// The filled map is a local that is never read, so the only lasting effect is what
		// addCommonParams stores along the way, such as a newly generated device id.
		app.addCommonParams(signMap, app);
		startFadeAnimation();
	}

	private void startFadeAnimation() {
		// 设置渐变动画
		fadeAnimation = new AlphaAnimation(0.7f, 1.0f);// 参数:起始透明度,结束透明度
		fadeAnimation.setDuration(1500);
		// 全屏图片调用渐变动画
		splashImage.startAnimation(fadeAnimation);

		// 注册监听
		fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			// 监听动画变换过程
			@Override
			public void onAnimationStart(Animation animation) { //开始
			}

			@Override
			public void onAnimationRepeat(Animation animation) { //重复

			}

			// 监听动画终止时候
			@Override
			public void onAnimationEnd(Animation animation) {
				// WelcomeActivity sets this flag when its go button is pressed, so the guide
				// appears only until the user completes it once.
				boolean isGuideShown = Utility.isGuideShown(app);
				if (isGuideShown) {
					openActivity(XDYNewMainActivity.class);
				} else {
					openActivity(WelcomeActivity.class);
				}
				// Finishing removes the splash so Back from the next screen does not return to it.
				finish();
			}

		});
		// The SD card check only warns; navigation still happens when the fade ends.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "未检测到SDCard", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void setListeners() {
	}

	@Override
	public void onClick(View v) {

	}
}

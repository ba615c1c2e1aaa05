/*
 * Runs a Baidu LocationClient inside a bound Service and hands each usable fix to a single
 * callback. onCreate builds the client, registers MyLocationListener, applies the options and
 * starts polling once a second. When a fix has a city, the listener stores its coordinates and
 * address in the shared static LocationAddress fields, reports true and stops the client; a fix
 * without a city reports false. A bound client reaches the service through MyBinder.getService()
 * and must call setCallback, because fixes that arrive before that are dropped.
 */
package com.lanmevel.xdy.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanmevel.xdy.common.LocationAddress;
import com.lanmevel.xdy.utils.SystemFunctionUtils;

public class BaiduLocationService extends Service {

	private LocationClient locationClient = null;
	/**
	 * Set from the bound side; while it is null, the listener ignores every fix.
	 */
	private Callback callback;

	@Override
	public void onCreate() {
		super.onCreate();
		// 声明LocationClient类
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new MyLocationListener());
		// 设置定位的相关配置
		configureLocationOption();

		// The prompt is only shown; start() below runs whether or not location is enabled.
		if (!SystemFunctionUtils.isLocationEnabled(getApplicationContext())) {
			// 定位未开启时提示开启
			SystemFunctionUtils.promptEnableLocation(getApplicationContext());
		}
		// 启动定位服务
		locationClient.start();
	}

	/**
	 * 返回用于获取该Service的Binder
	 * 
	 * @param intent
	 * @return
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a new MyBinder, but every one returns this same service instance.
		return new MyBinder();
	}

	/**
	 * 设置定位的相关配置
	 */
	private void configureLocationOption() {
		//百度定位设置
		LocationClientOption option = new LocationClientOption();
		//使用gps
		option.setOpenGps(true);
		//返回百度经纬度坐标
		option.setCoorType("bd09ll");
		option.disableCache(false);
		//需要地址信息
		option.setIsNeedAddress(true);
		option.setPriority(3);
		// With a 1000 ms span the client keeps requesting until the listener stops it after a fix
		// with a city.
		option.setScanSpan(1000);	//每隔1秒请求一次
		locationClient.setLocOption(option);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 当所有绑定者解绑
	 * 
	 * @param intent
	 * @return
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * 自定义mybinder类，继承binder 主要为了当Service和一个activity绑定了以后，可以在activity中获取该service对象，
	 * 从而调用Service中的方法
	 */
	public class MyBinder extends Binder {
		public BaiduLocationService getService() {
			return BaiduLocationService.this; // 返回该类对象
		}
	}

	/**
	 * 销毁
	 */
	@Override
	public void onDestroy() {
		// 停止定位
		locationClient.stop();
		super.onDestroy();
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public interface Callback {
		void onLocationResult(boolean isSuccess);
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || callback == null) return;
			// A fix without a city counts as failure and leaves polling running, so the callback
			// may get false about once a second until a city arrives.
			if (!TextUtils.isEmpty(location.getCity())) {
				LocationAddress.latitude = location.getLatitude();
				LocationAddress.longitude = location.getLongitude();
				LocationAddress.address = location.getAddress();
				// Both address fields get the same value.
				LocationAddress.currentLocation = location.getAddress();
				// 调用接口方法
				callback.onLocationResult(true);
				// 停止定位
				locationClient.stop();
			} else {
				callback.onLocationResult(false);
			}
		}

		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {

		}
	}
}

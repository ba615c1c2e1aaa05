/*
 * Sets up the app process at start: push, hot patching, analytics, crash reporting, routing and a
 * VM StrictMode policy. It also holds helpers that screens reach through getInstance or
 * getApplication. Those helpers add common request parameters, sign parameter maps, and show or
 * dismiss a loading dialog and a one-button dialog. The loading dialog is static, so every caller
 * shares one instance. The device id is cached through Utility and is generated once if telephony
 * yields none. Channel, device name and user token are plain fields filled through their setters.
 */
package com.lanmevel.xdy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.umeng.socialize.PlatformConfig;
import com.lanmevel.library.gjj.Base.BaseApplication;
import com.lanmevel.library.gjj.utils.LanmeVelLib;
import com.lanmevel.uamodule.UaManager;
import com.lanmevel.xdy.common.Constant;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.interfaces.AlertDialogOneInterface;
import com.lanmevel.xdy.utils.SignAlgorithm;
import com.lanmevel.xdy.utils.UIUtils;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.dialog.CustomOneDialog;
import com.xsj.crasheye.Crasheye;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class XNApplication extends BaseApplication {
	//友盟分享
	{
		// Instance initializer, so the share platform keys are registered when the Application
		// object is constructed, before onCreate runs.
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");	//社交平台各个账号
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "sns.whalecloud.com");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

	/**
	 * Static, so showDialog and dismissDialog act on one loading dialog shared across all
	 * activities.
	 */
	private static Dialog dialog = null;
	//自有APP签名密钥
	public String signSecret = "YOUR_SIGN_SECRET";
	private String reservedText = "";
	private String reservedTag = "";
	private CustomOneDialog oneDialog;

	/**
	 * Returns the channelName field, which stays null until setChannelName is called.
	 */
	public String initDisplayMetrics() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	private String channelName;

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	/**
	 * Returns the deviceName field, null until setDeviceName is called.
	 */
	public String getStatusBarHeight() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	private String deviceName;
	private String userToken;
	/** 认证状态，认证页面提交后更新 */
	private static int certificationState;

	/**
	 * Casts the instance kept by BaseApplication, so it assumes the running Application is this
	 * class.
	 */
	public static XNApplication getInstance() {
		return (XNApplication) instance;
	}

	public static void setCertificationState(int state) {
		certificationState = state;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// Fallback for when the package lookup throws, so the hot-patch setup below still receives
		// a version string.
		String versionName = "1.0.0";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		// Debug logging for the patch manager is enabled only when the build is debuggable, and
		// the load-status callback does nothing with the reported result.
		SophixManager.getInstance().setContext(this)
				.setAppVersion(versionName)
				.setAesKey(null)
				.setEnableDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
				.setPatchLoadStatusStub(new PatchLoadStatusListener() {
					@Override
					public void onLoad(int mode, int code, String info, int handlePatchVersion) {
					}
				}).initialize();
		// The analytics module gets the channel read from manifest metadata through getAppChannel.
		UaManager.init(this, SystemParams.appId, getAppChannel(this), SystemParams.appName, SystemParams.signKey, SystemParams.appTag);
		Crasheye.b(Utility.getAppVersionName(this)); // 设置自定义 app 版本名称
		Crasheye.a(getAppChannel(this)); // 设置 app channel
		Crasheye.b();
		Crasheye.a(true);
		Crasheye.a(this, "YOUR_CRASHEYE_APP_KEY"); // 初始化 Crasheye
		LanmeVelLib.init(this);
		ARouter.init(this); // 路由表
        // On API 24 and above, replaces the VM policy with a freshly built one that has no
        // detections enabled.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
	}

	/*
	 * 添加统计公共参数
	 */
	public void addCommonParams(Map<String, String> signMap, Context context) {
		// Fills the caller's map in place, adding userId only when an account is stored. An
		// exception stops filling partway and is only logged, so the map can come back incomplete.
		try {
			if(Utility.getAccount(context)!=null){
				signMap.put("userId", Utility.getAccount(context).getUserId());
			}
			signMap.put("deviceId", (getDeviceId(context)));
			signMap.put("phoneType", getPhoneModel());
			signMap.put("phoneSystem", "A");
			signMap.put("phoneVersion", (getSystemVersion()));
			signMap.put("appVersion", Utility.getAppVersionName(this));
			signMap.put("appName", Constant.stewardName);
			signMap.put("appChannel", (getAppChannel(context)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 参数签名所用函数
	 */
	public Map<String, String> signParams(Map<String, String> parms) {
		// The returned map holds only the signature and a version tag, not the input parameters.
		// If UTF-8 encoding fails, _nsign is absent but _nversion is still set.
		Map<String, String> signedParms = new HashMap<String, String>();
		try {
			signedParms.put("_nsign", SignAlgorithm.signParams(parms, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		signedParms.put("_nversion", "default");
		return signedParms;
	}

	public void showDialog(int titleRes, boolean isCancelable, Activity activity) {
		// A new loading dialog is created only when none is showing, so repeat calls while one is
		// visible do nothing; a dismissed dialog is replaced rather than reused.
		if (dialog == null || !dialog.isShowing()) {
			dialog = UIUtils.createLoadingDialog(titleRes, activity, isCancelable);
			dialog.show();
		}
	}

	public void showOneDialog(Activity activity, String title, String info, String btnInfo, boolean isOcrError, AlertDialogOneInterface confirm) {
		// Same reuse rule as the loading dialog; isOcrError also decides whether touching outside
		// cancels it.
		if (oneDialog == null || !oneDialog.isShowing()) {
			oneDialog = new CustomOneDialog(activity, R.style.dim_dialog);
			oneDialog.setCanceledOnTouchOutside(isOcrError);
			oneDialog.setOcrErrorInfo(title, info, btnInfo, confirm);
			oneDialog.show();
		}
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog.cancel();
		}
	}

	public String getDeviceId(Context context) {
		// Resolution order: the stored id if non-empty; otherwise the telephony device id, saved;
		// if that is still empty (no service, the call throws, or it returns nothing) a random
		// UUID is saved. The result is always re-read from storage.
		if (TextUtils.isEmpty(Utility.getDeviceId(context))) {
			try {
				TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (manager != null) {
					Utility.saveDeviceId(context, manager.getDeviceId());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(Utility.getDeviceId(context))) {
				String uuid = UUID.randomUUID().toString();
				Utility.saveDeviceId(context, uuid);
			}
		}
		return Utility.getDeviceId(context);
	}

	/*
	 * 获取手机型号
	 */
	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/*
	 * 获取Android版本号
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getAppChannel(Context context) {
		ApplicationInfo ai = null;
		try {
			ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reads UMENG_CHANNEL from manifest metadata; "0" is returned only when the package lookup
		// itself failed.
		return ai == null ? "0" : ai.metaData.getString("UMENG_CHANNEL");
	}
}

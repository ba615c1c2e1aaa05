/*
 * Fetches the user's certification result and opens the IDAuthentication screen. The screen
 * receives the returned status as the certStatus extra. When the status is AU, a two-button dialog
 * asks first, and only the positive button opens the screen. Any other status opens it directly.
 */
package com.lanmevel.xdy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.activity.mycenter.IDAuthentication;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.model.UserCertificationResultMsgBO;
import com.lanmevel.xdy.model.response.CertificationResultBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;

import java.util.HashMap;

public class RequestUtils {
	/**
	 * 请求认证结果，已通过认证时先询问是否重新认证，再进入认证页面
	 * @param context
	 */
	public static void checkCertification(final Context context) {
		HashMap<String, String> params = new HashMap<>();
		// The context is cast to Activity, so callers must pass an Activity; any other Context
		// throws ClassCastException here.
		OkHttpUtil.baseGet((Activity) context, ConstantURL.CERTIFICATION_RESULT_URL, params,
				true, new DataResponseInterface() {
			@Override
			public void onSuccess(String response) {
				// The JSON response is parsed into CertificationResultBean. The code then reads
				// its nested status object without a null check, so the response must contain it.
				final CertificationResultBean currentUser = JSONArray.parseObject(response,
						CertificationResultBean.class);
				final UserCertificationResultMsgBO userCertificationResultMsgBO =currentUser.getUserCertificationResultMsgBO();
				if ("AU".equals(userCertificationResultMsgBO.getStatus())) {
					AlertDialogUtil.getInstance().customDialogDouble(context,"","您已经通过认证,是否重新认证?","点错了","重新认证",false,
							new AlertDialogDoubleInterface() {
								@Override
								public void onNegative(Object object) {
									// The negative button only records an analytics event; it does
									// not navigate anywhere.
									UACountUtil.trackEvent("5030162300000","","点错了",context);
								}

								@Override
								public void onPositive(Object object) {
									startIdAuthentication(context,userCertificationResultMsgBO.getStatus());
								}
							});
				}else {

					// Every status other than AU, including null, goes straight to the
					// authentication screen.
					startIdAuthentication(context,userCertificationResultMsgBO.getStatus());

				}

			}
		});
	}


	/**
	 * Starts the screen directly from the given context and passes the status along under the
	 * certStatus key.
	 */
	private static void startIdAuthentication(Context context, String status) {
		Intent intent=new Intent(context, IDAuthentication. class);
		intent.putExtra("certStatus",status);
		context.startActivity(intent);
	}
}

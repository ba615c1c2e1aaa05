/*
 * Receives JPush broadcasts and branches on the intent action; most actions are only logged, while
 * a tapped notification is turned into navigation. For a tap, the notification is cleared and the
 * JSON string under the param key of its extras is read. The type field of that JSON picks the
 * target: ORDER_PUSH opens order details from the last tracked activity, or restarts at the splash
 * screen when none is tracked, and URL_PUSH opens a web page. The application object's activities
 * list is read here and cleared on the splash path.
 */
package com.lanmevel.xdy.jPush;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.SplashActivity;
import com.lanmevel.xdy.activity.order.OrderDetailActivity;
import com.lanmevel.xdy.activity.web.WebViewActivity;
import com.lanmevel.xdy.model.response.NotificationBean;
import com.lanmevel.xdy.model.response.NotificationModle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

	/**
	 * Reassigned on every broadcast from the application context; the cast assumes the app's
	 * Application class is XNApplication.
	 */
	private XNApplication application;

	@Override
	public void onReceive(Context context, Intent intent) {
		application = (XNApplication)context.getApplicationContext();
		Bundle bundle = intent.getExtras();
		// extrasToString reads each extra by its stored type so the log shows readable values.
		Log.d("JPushData", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			JSONObject params = new JSONObject();
			try {
				params.put("jgAndroidId", regId+"");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.d("JPushData", "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("JPushData", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("JPushData", "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("JPushData", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("JPushData", "[MyReceiver] 用户点击打开了通知");

			// The notification id is stored as an int extra, so it must be read with getInt; the
			// same id clears this notification below.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

			JSONObject params = new JSONObject();
			try {
				params.put("jgAndroidId", notifactionId+"");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//点击之后清除该条消息
			JPushInterface.clearNotificationById(context, notifactionId);

			// The extras are a JSON string whose param field holds the message JSON. That message
			// is parsed twice: first for its type, then as the full bean.
			String extras = bundle.getString("cn.jpush.android.EXTRA");
			Log.d("JPushDataA", "消息拓展内容=="+extras);
			// Stays empty when the extras are not valid JSON or lack a param key.
			String messageParams = "";
			try {
				JSONObject jsonObject =new JSONObject(extras);
				messageParams = jsonObject.getString("param");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			NotificationModle notificationModle=JSON.parseObject(messageParams, NotificationModle.class);
			// A message without a type opens nothing.
			if (notificationModle == null || notificationModle.getType() == null) {
				return;
			}
			String messageType=notificationModle.getType();

			if(messageType.equals("ORDER_PUSH")){
				// Reparsed as NotificationBean to reach the nested data object that carries the
				// order id and money.
				NotificationBean notificationBean=JSON.parseObject(messageParams, NotificationBean.class);
				Intent intent1 = new Intent();
				if (notificationBean.getType().equals("ORDER_PUSH")) {
					// When the list is non-empty, its last entry is used to start the detail
					// screen, so no NEW_TASK flag is set on that path.
					if(application.activities.size() >0){
						Activity activity = application.activities.get(application.activities.size()-1);
						// An order push with an empty id opens nothing.
						if (!TextUtils.isEmpty(notificationBean.getData().getId())) {
							intent1.setClass(activity, OrderDetailActivity.class);
							intent1.putExtra("loanOrderId", notificationBean.getData().getId());
							intent1.putExtra("officerOrderRelationId", "");
							intent1.putExtra("robMoney", notificationBean.getData().getMoney());
							activity.startActivity(intent1);
						}
					}else {
						// With no tracked activity, the app restarts from the splash screen.
						// NEW_TASK is required when starting from a receiver context, and the list
						// is cleared before launch.
						intent1.setClass(context, SplashActivity.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						application.activities.clear();
						context.startActivity(intent1);
					}
				}

			}else if(messageType.equals("URL_PUSH")){
				// An empty URL opens nothing; NEW_TASK is set because this context is not an
				// activity.
				if(!TextUtils.isEmpty(notificationModle.getData())){
					Intent intent1 = new Intent(context, WebViewActivity.class);
					intent1.putExtra("url",notificationModle.getData());
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent1);
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d("JPushData", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("JPushData", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d("JPushData", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String extrasToString(Bundle bundle) {
		// Builds one line per extra, reading each by its stored type, since Bundle.getString
		// returns null for values that are not strings.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty EXTRA_EXTRA string is skipped with an info log instead of being parsed.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i("JPushData", "This message has no Extra data");
					continue;
				}

				try {
					// Each key of the extra JSON becomes its own line, labelled with the outer
					// key; invalid JSON is logged and that key adds no line.
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e("JPushData", "Get message extra JSON error!");
				}

			} else {
				// Every other key is read as a string.
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}

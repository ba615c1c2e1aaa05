/*
 * Shows a full-screen text view with a fixed label. When the activity is launched with extras, the
 * label is replaced by the JPush notification title and alert text. The view is added with
 * addContentView rather than setContentView.
 */
package com.lanmevel.xdy.jPush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

public class TestActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView txtView = new TextView(this);
        txtView.setText("用户自定义打开的Activity");

		 Intent intent = getIntent();
		 
		 // Both the intent and its extras must be non-null before the bundle is read.
		 if (null != intent && null != intent.getExtras()) {
			 Bundle bundle = getIntent().getExtras();
			 String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			 String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			 
			 txtView.setText("Title : " + title + "  "  + "Content : " + content);
		 }
		 
	        addContentView(txtView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	}
}

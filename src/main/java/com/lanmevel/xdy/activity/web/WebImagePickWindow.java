/*
 * A bottom popup offering camera or gallery for a web upload; it starts the chosen activity for a
 * result with IMAGE_CAPTURE_REQUEST_CODE or IMAGE_PICKER_REQUEST_CODE. Both intents and the
 * capture file path are fixed in the constructor, so a new window means a new capture path. Each
 * show method dims the activity and resets launched. Choosing a source sets launched before
 * dismissing, so a dismiss listener can tell a real launch from a cancel.
 */
package com.lanmevel.xdy.activity.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lanmevel.xdy.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WebImagePickWindow extends PopupWindow {
	private View contentView;
	private View cameraView;
	private View galleryView;
	private Button cancelButton;
	/**
	 * Request codes the host's onActivityResult matches on to tell camera results from gallery
	 * results.
	 */
	public static final int IMAGE_CAPTURE_REQUEST_CODE = 0x1001;
	public static final int IMAGE_PICKER_REQUEST_CODE = 0x1002;

	private Activity activity;
	private Intent cameraIntent;
	private Intent galleryIntent;
	/**
	 * Set by initIntents to the file the camera is told to write; the host reads it again after a
	 * capture result.
	 */
	private String imagePath;

	/**
	 * True once a camera or gallery start has been attempted during the current showing;
	 * wasLaunched exposes it to dismiss listeners.
	 */
	private boolean launched;

	public WebImagePickWindow(Activity context) {
		this.activity = context;
		initView();
		initIntents();
		// Default listener; a host that sets its own replaces this one and has to restore the
		// background itself.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				restoreBackground();
			}
		});
		launched = false;
	}

	protected void initView() {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.web_imgagepicker, null);
		cancelButton = (Button) contentView.findViewById(R.id.btn_alert_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		cameraView = contentView.findViewById(R.id.view_camera);
		cameraView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCamera();
			}
		});
		galleryView = contentView.findViewById(R.id.view_gallery);
		galleryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGallery();
			}
		});

		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// Half-transparent black behind the panel; together with outside touch, tapping outside
		// dismisses the window and runs the dismiss listener just as the cancel button does.
		this.setBackgroundDrawable(new ColorDrawable(0x80000000));
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.h5_popwindow_anim_style);
	}

	protected String createImageFile() {
		// The name has one-second resolution, so two windows built within the same second share
		// one file path.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
		String imageFileName = timeStamp + ".png";
		File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/webpicker/capture");
		storageDir.mkdirs();
		return storageDir.getAbsolutePath() + "/" + imageFileName;
	}

	protected void initIntents() {
		final PackageManager packageManager = activity.getPackageManager();
		final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
		ResolveInfo res = listCam.isEmpty() ? null : listCam.get(0); // 没有相机应用时不指定组件
		cameraIntent = new Intent("openCamera");
		cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		setImagePath(createImageFile());
		// getUriForFile needs a FileProvider registered with the package name as its authority and
		// with paths that cover this file; otherwise it throws IllegalArgumentException.
		Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName(), new File(getImagePath()));
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		ActivityInfo camActivityInfo = res == null ? null : res.activityInfo;
		// Pinned to the first matching camera app so no chooser appears; if none is found the
		// intent stays implicit, and openCamera catches the ActivityNotFoundException that
		// starting it can throw.
		if (camActivityInfo != null) cameraIntent.setComponent(new ComponentName(camActivityInfo.applicationInfo.packageName, camActivityInfo.name));

		final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
		galleryIntent.setType("image/*");
		List<ResolveInfo> list = packageManager.queryIntentActivities(galleryIntent, PackageManager.MATCH_DEFAULT_ONLY);
		ResolveInfo res2 = list.isEmpty() ? null : list.get(0);
		// Pinned to the first app that handles an image content pick, if any; action, category and
		// type are then set so the intent still describes that pick.
		this.galleryIntent = new Intent("openGallery");
		ActivityInfo galleryActivityInfo = res2 == null ? null : res2.activityInfo;
		if (galleryActivityInfo != null) this.galleryIntent.setComponent(new ComponentName(galleryActivityInfo.applicationInfo.packageName, galleryActivityInfo.name));
		this.galleryIntent.setAction("android.intent.action.GET_CONTENT");
		this.galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
		this.galleryIntent.setType("image/*");
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Every show method resets launched after showing, so a window shown again after an
		// earlier attempt starts out as not launched.
		launched = false;
		dimBackground();
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		launched = false;
		dimBackground();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		launched = false;
		dimBackground();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
		launched = false;
		dimBackground();
	}

	public void dimBackground() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Dims the whole activity window to half opacity while the popup is up; restoreBackground
		// sets it back to fully opaque.
		lp.alpha = 0.5f;
		activity.getWindow().setAttributes(lp);
	}

	public void restoreBackground() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
	}

	protected void openCamera() {
		// Set before the start and before dismiss, because dismiss runs the dismiss listener at
		// once and it must see that a result will arrive; reset if no camera activity exists, so
		// the listener answers the upload as cancelled.
		launched = true;
		try {
			activity.startActivityForResult(cameraIntent, IMAGE_CAPTURE_REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			launched = false;
		}
		this.dismiss();
	}

	protected void openGallery() {
		// Set before dismiss for the same reason as in openCamera.
		launched = true;
		activity.startActivityForResult(galleryIntent, IMAGE_PICKER_REQUEST_CODE);
		this.dismiss();
	}

	public boolean wasLaunched() {
		return this.launched;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}

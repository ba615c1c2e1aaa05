/*
 * Shares a web link to QQ, WeChat friends, WeChat moments, Weibo or QQ Zone through the Umeng
 * share SDK, or copies the link to the clipboard. The caller passes url, imgPath, title and
 * content as intent extras. onCreate injects the views, then reads those extras into one UMWeb
 * card and attaches click listeners. Each option logs an analytics event before acting, and
 * shareListener reports start, success, failure or cancel with a toast. onActivityResult and
 * onDestroy forward to UMShareAPI.
 */
package com.lanmevel.xdy.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;

public class ShareActivity extends Activity {

	LinearLayout llQQ;
	RelativeLayout rlCancel;
	LinearLayout llWxFriend;
	LinearLayout llWx;
	LinearLayout llSina;
	LinearLayout llQQzone;
	LinearLayout llCopy;

	private Context context;
	private String shareContent, shareUrl, imagePath, shareTitle;
	private UMWeb webMedia;
	XNApplication app;
	private String defaultUrl = "http://dwz.cn/5xjc5Q";
	/**
	 * One listener serves every platform; its toasts use context, which onCreate sets before any
	 * share can start.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
			Toast.makeText(context, "分享中...", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			// If the throwable has no message, string concatenation appends the word null.
			Toast.makeText(context, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			Toast.makeText(context, "取消分享", Toast.LENGTH_LONG).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.from_bottom_to_top, R.anim.from_top_to_bottom);
		setContentView(R.layout.activity_share);
		app = (XNApplication) getApplication();
		context = ShareActivity.this;
		// Injection must come before readIntentExtras, because that method also builds the media
		// and binds listeners on the injected views.
		ButterKnife.inject(this);
		readIntentExtras();
		buildWebMedia();
		bindClickListeners();
	}

	/**
	 * Any missing extra leaves its field null. The window is also widened to full screen width
	 * here, since the dialog-like layout would otherwise size to its content.
	 */
	public void readIntentExtras() {
		context = ShareActivity.this;
		shareUrl = getIntent().getStringExtra("url");
		imagePath = getIntent().getStringExtra("imgPath");
		shareTitle = getIntent().getStringExtra("title");
		shareContent = getIntent().getStringExtra("content");
		getIntent().getExtras();
		/*
         * 设置全宽
		 */
		Window window = getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		buildWebMedia();
		bindClickListeners();
	}

	/*
	 * 设置分享内容
	 */
	private void buildWebMedia() {
		// An empty or missing image path falls back to the app icon as the thumbnail; url, title
		// and content go into the card as read, nulls included.
		webMedia = new UMWeb(shareUrl);
		webMedia.setTitle(shareTitle);
		if (!TextUtils.isEmpty(imagePath)) {
			webMedia.setThumb(new UMImage(context, imagePath));
		} else {
			webMedia.setThumb(new UMImage(context, R.drawable.app_icon));
		}
		webMedia.setDescription(shareContent);
	}

	private void shareTo(final SHARE_MEDIA media) {
		// Sends the text plus the prepared link card to the one chosen platform; the outcome
		// arrives through shareListener.
		new ShareAction(this).withText(shareContent).withMedia(webMedia).setPlatform(media).setCallback(shareListener).share();
	}

	private void bindClickListeners() {
		llQQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each option logs its event before acting, so a click is counted even if the
				// share later fails or is cancelled.
				UACountUtil.trackEvent("5030171013000", "", "QQ", context);
				shareTo(SHARE_MEDIA.QQ);
			}
		});
		llWxFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UACountUtil.trackEvent("5030171010000", "", "朋友圈", context);
				shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
			}
		});
		llWx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UACountUtil.trackEvent("5030171011000", "", "微信好友", context);
				shareTo(SHARE_MEDIA.WEIXIN);
			}
		});
		llSina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UACountUtil.trackEvent("5030171012000", "", "新浪微博", context);
				shareTo(SHARE_MEDIA.SINA);
			}
		});
		llQQzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UACountUtil.trackEvent("5030171014000", "", "QQ空间", context);
				shareTo(SHARE_MEDIA.QZONE);
			}
		});
		llCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UACountUtil.trackEvent("5030171015000", "", "复制链接", context);
				copyLink();
			}
		});
		rlCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the screen without sharing or logging.
				finish();
			}
		});
	}

	/*
	 * 将分享链接复制到剪贴板
	 */
	public void copyLink() {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Appending an empty string turns a null url into the text null instead of throwing.
		cmb.setPrimaryClip(ClipData.newPlainText("text", shareUrl + ""));
		ToastUtils.showToast(context, "复制成功，请在浏览器中打开");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); /* 友盟分享中有使用 */
		// Every result is handed to the share SDK so it can finish the share flow started from
		// this activity.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the share SDK's resources tied to this activity once it is destroyed.
		UMShareAPI.get(this).release();
	}
}

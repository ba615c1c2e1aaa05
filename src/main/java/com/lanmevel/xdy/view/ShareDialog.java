/*
 * A full-screen share panel with six targets: WeChat chat, WeChat moments, QQ, QQ zone, Sina Weibo
 * and copy link. The caller first passes the link, image, title and description to setShareData,
 * which builds the UMWeb page that every platform share sends. show() replays a staggered entrance
 * animation. A tap on a platform item logs an analytics event and starts a ShareAction, and the
 * shared listener reports progress as toasts. The cancel button and any key press run the
 * staggered exit animation, which ends in dismiss().
 */
package com.lanmevel.xdy.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.wxapi.WXEntryActivity;

import java.util.List;

public class ShareDialog extends Dialog {

    /**
     * Used for toasts, animations, package lookups and the clipboard. It is also cast to
     * View.OnClickListener in init and to Activity in setShareInit, so the passed context must be
     * both.
     */
    private Context context;
    private LinearLayout llWXLoop, llWXChat, llCopy;
    private LinearLayout llQQ, llQQZone, llSina;
    private RelativeLayout rlCancel, rlView;
    /**
     * Created in init on the constructing thread, which therefore needs a Looper. It runs every
     * delayed animation step and the delayed dismiss.
     */
    private Handler handler;
    private String shareLink, shareImageUrl, shareTitle, shareContent;
    /**
     * Built by initMedia from the four share fields and null until setShareData runs. setShareInit
     * sends it to every platform.
     */
    private UMWeb web;

    /**
     * One listener serves every platform. Each callback only shows a long toast, and onError
     * appends the throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享中...", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "取消分享", Toast.LENGTH_LONG).show();
        }
    };

    public ShareDialog(Context context) {
        this(context, R.style.share_dialog_style);
    }

    /**
     * The context is stored before init because init's casts and the click handlers read it.
     */
    public ShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    protected ShareDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dimensions are MATCH_PARENT so the layout fills the screen, letting taps on rl_view
        // around the items reach its dismiss listener.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Inflates the panel, finds the six item views plus the cancel and background views, and wires
     * their clicks. It runs once, from the two-argument constructor.
     */
    private void init() {
        handler = new Handler();
        setContentView(R.layout.shared_dialog_view);
        rlView = findViewById(R.id.rl_view);
        llWXLoop = findViewById(R.id.ll_wx_friend);
        llWXChat = findViewById(R.id.ll_wx);
        llQQ = findViewById(R.id.ll_qq);
        llQQZone = findViewById(R.id.ll_qqzone);
        llSina = findViewById(R.id.ll_sina);
        llCopy = findViewById(R.id.ll_copy);

        rlCancel = findViewById(R.id.rl_cancel);
        // These listeners are replaced by setOnClickListener() just below. The casts still throw
        // ClassCastException unless the context implements View.OnClickListener.
        rlCancel.setOnClickListener((View.OnClickListener) context);
        rlView.setOnClickListener((View.OnClickListener) context);

        setOnClickListener();

    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the items exist on screen. Every call to show replays the
        // entrance from hidden.
        inputDialog();
    }

    /**
     * 设置分享内容
     *
     * @param link  分享链接
     * @param image 分享图标
     * @param title 分享标题
     * @param desc  分享描述
     */
    public void setShareData(String link, String image, String title, String desc) {
        shareLink = link;
        shareImageUrl = image;
        shareTitle = title;
        shareContent = desc;
        // initMedia rebuilds the page on every call, so the latest data wins. Call this before the
        // user can tap a platform.
        initMedia();
    }

    /**
     * 配置分享的网页地址，图标
     */
    private void initMedia() {
        web = new UMWeb(shareLink);
        web.setTitle(shareTitle);
        // A non-empty image URL becomes the thumbnail. A null or empty one falls back to the app
        // icon resource.
        if (!TextUtils.isEmpty(shareImageUrl)) {
            UMImage image = new UMImage(context, shareImageUrl);
            web.setThumb(image);
        } else {
            UMImage image = new UMImage(context, R.mipmap.app_icon);
            web.setThumb(image);
        }
        web.setDescription(shareContent);
    }

    /**
     * 进入dialog动画
     */
    private void inputDialog() {
        // All items are hidden first so none appears before its own animation starts. The delays
        // then reveal them in pairs: WeChat chat and Sina at 100 ms, moments and copy at 200 ms,
        // then QQ at 300 ms and QQ zone at 400 ms.
        llWXLoop.setVisibility(View.INVISIBLE);
        llWXChat.setVisibility(View.INVISIBLE);
        llQQ.setVisibility(View.INVISIBLE);
        llQQZone.setVisibility(View.INVISIBLE);
        llSina.setVisibility(View.INVISIBLE);
        llCopy.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llWXChat.setVisibility(View.VISIBLE);
                llWXChat.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shared_item_in));
            }
        }, 100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llWXLoop.setVisibility(View.VISIBLE);
                llWXLoop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shared_item_in));
            }
        }, 200);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llQQ.setVisibility(View.VISIBLE);
                llQQ.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shared_item_in));
            }
        }, 300);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llQQZone.setVisibility(View.VISIBLE);
                llQQZone.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shared_item_in));
            }
        }, 400);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llSina.setVisibility(View.VISIBLE);
                llSina.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shared_item_in));
            }
        }, 100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llCopy.setVisibility(View.VISIBLE);
                llCopy.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shared_item_in));
            }
        }, 200);

    }

    private void setOnClickListener() {
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through the animated exit. A tap on the background view below
                // dismisses at once with no exit animation.
                disMissOut();
            }
        });

        rlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        llQQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // QQ and QQ zone check for an installed client before logging the event. If none
                // is found, only the install hint toast appears.
                if (isQQClientAvailable(context)) {
                    UACountUtil.trackEvent("5030171013000", "", "QQ", context);
                    setShareInit(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.show(context, "请检查是否安装QQ");
                }
            }
        });

        llWXLoop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both WeChat items clear this static flag and log the event before checking
                // availability. When the check reports false, nothing further happens in this
                // class.
                WXEntryActivity.waitingForAuth = false;
                UACountUtil.trackEvent("5030171010000", "", "朋友圈", context);
                if (Utility.isWeChatAvailable(context)) {
                    setShareInit(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });

        llWXChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXEntryActivity.waitingForAuth = false;
                UACountUtil.trackEvent("5030171011000", "", "微信好友", context);
                if (Utility.isWeChatAvailable(context)) {
                    setShareInit(SHARE_MEDIA.WEIXIN);
                }
            }
        });

        llSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sina has no install check. Any exception thrown while building or starting the
                // share is caught, shown as a failure toast and printed.
                try {
                    UACountUtil.trackEvent("5030171012000", "", "新浪微博", context);
                    setShareInit(SHARE_MEDIA.SINA);
                } catch (Exception e) {
                    ToastUtils.show(context, "分享失败");
                    e.printStackTrace();
                }
            }
        });

        llQQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQQClientAvailable(context)) {
                    UACountUtil.trackEvent("5030171014000", "", "QQ空间", context);
                    setShareInit(SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.show(context, "请检查是否安装QQ");
                }
            }
        });

        llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.trackEvent("5030171015000", "", "复制链接", context);
                copyToClipboard();
            }
        });
    }

    // 分享配置
    private void setShareInit(SHARE_MEDIA share_media) {
        // Casts the context to Activity and sends the description text together with the page
        // built by initMedia. The result arrives through shareListener.
        new ShareAction((Activity) context)
                .withText(shareContent)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(shareListener).share();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key code, not only back, is consumed while the dialog shows and triggers the
        // animated exit. Once the dialog is hidden, keys fall through to the default handling.
        if (isShowing()) {
            disMissOut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断是否安装了QQ
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isQQClientAvailable(Context context) {
        // Fetches the full installed-package list with no flags and scans it linearly.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                // Matches either QQ package name, ignoring case, and returns on the first hit. A
                // null list or no match gives false.
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    // 复制url到剪切板
    public void copyToClipboard() {
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("text", shareLink + "");
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
        // Shown after the clip is set. The link is copied as shareLink + "", so a null link
        // becomes the literal text "null".
        ToastUtils.show(context, "复制成功，请在浏览器中打开");
    }

    /**
     * dialog退出动画
     */
    private void disMissOut() {
        // dismiss() is scheduled at 400 ms, after the last item exit starts at 200 ms: WeChat chat
        // and Sina at 50 ms, moments and copy at 100 ms, QQ at 150 ms, QQ zone at 200 ms. Each
        // item starts its out animation, then is made invisible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 400);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llWXChat.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shared_item_out));
                llWXChat.setVisibility(View.INVISIBLE);
            }
        }, 50);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llWXLoop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shared_item_out));
                llWXLoop.setVisibility(View.INVISIBLE);
            }
        }, 100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llQQ.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shared_item_out));
                llQQ.setVisibility(View.INVISIBLE);
            }
        }, 150);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llQQZone.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shared_item_out));
                llQQZone.setVisibility(View.INVISIBLE);
            }
        }, 200);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llSina.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shared_item_out));
                llSina.setVisibility(View.INVISIBLE);
            }
        }, 50);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llCopy.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shared_item_out));
                llCopy.setVisibility(View.INVISIBLE);
            }
        }, 100);
    }

}

/*
 * Shows a shareable promotion poster: initData tracks the page view, reads the id extra and
 * fetches the promotion from the server. The image from the response is loaded with Glide, then
 * the contact name, the logged-in account's mobile number and a QR code of the download link are
 * filled in, and the poster container is captured into posterBitmap. That bitmap is what the
 * download button saves to the gallery and what both WeChat buttons share; the title bar's edit
 * action lets the user change name and phone and recaptures it. context is assigned only in
 * initTitleBar, so every use of it depends on that hook having run first.
 */
package com.lanmevel.xdy.activity.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.BitmapUtils;
import com.lanmevel.xdy.utils.QRCodeUtil;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.dialog.EditXDYInfoDialog;
import com.lanmevel.xdy.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展业详情
 */

public class PromoteDetailActivity extends TitleBarActivity {

    /**
     * Package-private so the Butter Knife injector can assign them.
     */
    ImageView pictureView;
    LinearLayout wxLoopLayout;
    LinearLayout wxFriendLayout;
    LinearLayout downloadLayout;
    View posterView;
    TextView nameView;
    TextView phoneView;
    ImageView qrCodeView;
    RelativeLayout rootLayout;
    RelativeLayout bottomLayout;

    private String promoteId;
    /**
     * Null until the Glide image has loaded or the edit dialog has been confirmed; downloading or
     * sharing earlier works with null.
     */
    private Bitmap posterBitmap;
    private EditXDYInfoDialog editDialog;
    private String promoteUrl;
    private String downloadUrl;
    private Context context;
    /**
     * Each share outcome is shown to the user as a long toast.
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
            Toast.makeText(context, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(context, "取消分享", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.promote_detail_activity;
    }

    @Override
    public void initData() {
        // Records the page visit before the request starts.
        UACountUtil.trackEvent("5070302000000","","展业内容页面",context);
        promoteId = getIntent().getStringExtra("id");

        loadPromoteData(promoteId);
        // These listeners point at the empty onClick below; a view holds only one click listener,
        // so whichever of initData and initListeners runs later decides what these buttons do.
        downloadLayout.setOnClickListener(this);
        wxLoopLayout.setOnClickListener(this);
        wxFriendLayout.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.trackEvent("5070302010000"+"+下载","","下载",context);
                // An empty file name from saveBitmapToFile is treated as failure; otherwise the
                // file is inserted into the gallery with the current time in milliseconds passed
                // as a string.
                String fileName = BitmapUtils.saveBitmapToFile(posterBitmap);
                if (!TextUtils.isEmpty(fileName)) {
                    BitmapUtils.insertToGallery(context, fileName, System.currentTimeMillis() + "");
                } else {
                    ToastUtils.show(context, "保存失败");
                }
            }
        });
        wxLoopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXEntryActivity.waitingForAuth = false;
                UACountUtil.trackEvent("5070302010000"+"+朋友圈","","朋友圈",context);
                // Sharing starts only when Utility.isWeChatAvailable returns true; otherwise the
                // tap does nothing beyond the flag reset and tracking call.
                if (Utility.isWeChatAvailable(context)) {
                    shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
        wxFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXEntryActivity.waitingForAuth = false;
                UACountUtil.trackEvent("5070302010000"+"+好友","","微信好友",context);
                if (Utility.isWeChatAvailable(context)) {
                    shareTo(SHARE_MEDIA.WEIXIN);
                }
            }
        });
    }

    private void shareTo(SHARE_MEDIA shareType) {
        // Shares the last captured poster; context is this activity, so the cast to Activity
        // holds.
        UMImage bitmap = new UMImage(context, posterBitmap);
        new ShareAction((Activity) context)
                .withMedia(bitmap)
                .setPlatform(shareType)
                .setCallback(shareListener)
                .share();
    }

    @Override
    public void initTitleBar() {
        context = this;
        setTitle("展业工具");
        // Right text padding of 10 dp.
        setRightText("编辑", 10);
        // Must follow the context assignment above, since the sizing reads the screen width
        // through context.
        adjustLayoutSizes();
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap and replaces the previous one in the field.
                editDialog = new EditXDYInfoDialog(context, R.style.dim_dialog);
                editDialog.setCanceledOnTouchOutside(false);
                editDialog.show();
                editDialog.setSureCallBack(new EditXDYInfoDialog.SureCallBack() {
                    @Override
                    public void callBack(String name, String phone) {
                        nameView.setText("贷款联系人:" + name);
                        phoneView.setText("联 系 电 话 :" + phone);
                        // Recaptures the poster right after the texts change so later saves and
                        // shares show the edited name and phone.
                        posterBitmap = BitmapUtils.viewToBitmap(posterView);
                        editDialog.dismiss();
                    }
                });
            }
        });
    }

    private void adjustLayoutSizes() {
        // Sizes follow the screen width, e.g. 1080 px gives a 648 x 1152 picture (3/5 of the
        // width, 9:16), a bottom bar 172 px high (1152 / 20 * 3 = 172.8, truncated) and a 172 x
        // 172 QR view.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pictureView.getLayoutParams();
        float screenWidth = DensityUtils.getScreenWidth(context);
        //根据屏幕宽度动态计算 底部布局的高度等
        int pictureWidth = (int) (screenWidth / (float) 5 * 3);
        int pictureHeight = (int) (pictureWidth / (float) 9 * 16);
        layoutParams.width = pictureWidth;
        layoutParams.height = pictureHeight;
        pictureView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        int bottomLayoutHeight = (int) (pictureHeight / (float) 20 * 3);
        bottomLayoutParams.width = pictureWidth;
        bottomLayoutParams.height = bottomLayoutHeight;
        bottomLayout.setLayoutParams(bottomLayoutParams);

        RelativeLayout.LayoutParams qrCodeViewParams = (RelativeLayout.LayoutParams) qrCodeView.getLayoutParams();
        qrCodeViewParams.width = bottomLayoutHeight;
        qrCodeViewParams.height = bottomLayoutHeight;
        qrCodeView.setLayoutParams(qrCodeViewParams);
    }

    /**
     * The promotion id is sent as the only query parameter; a missing extra sends null.
     */
    private void loadPromoteData(String id) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", id);
        OkHttpUtil.baseGetResults(this, ConstantURL.PROMOTE_VIEW_URL, paramsMap, true,
                new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String response) throws JSONException {
                // getString throws JSONException when url, downloadUrl or name is missing, which
                // ends parsing before any image is loaded.
                promoteUrl = new JSONObject(response).getString("url");
                downloadUrl = new JSONObject(response).getString("downloadUrl");
                final String name = new JSONObject(response).getString("name");
                // An empty url loads nothing, so the poster stays blank and posterBitmap stays
                // null.
                if (!TextUtils.isEmpty(promoteUrl)) {
                    Glide.with(context).load(promoteUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            pictureView.setImageBitmap(resource);
                            nameView.setText("贷款联系人:" + name);
                            // The phone shown is the logged-in account's mobile number, not a
                            // value from the response.
                            String number = Utility.getAccount(context).getMobile();
                            phoneView.setText("联 系 电 话 :" + number);
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                // The QR code is rendered 40 dp square, e.g. 120 px on a
                                // 3.0-density screen.
                                int width = DensityUtils.dp2px(context, 40f);
                                Bitmap bmp = QRCodeUtil.createQRCode(downloadUrl, width, width);
                                qrCodeView.setImageBitmap(bmp);
                            }
                            // Captured last, after the picture, texts and QR code are set, so the
                            // bitmap holds the complete poster.
                            posterBitmap = BitmapUtils.viewToBitmap(posterView);
                        }
                    });
                }
            }

            // Failures are ignored here, leaving the poster empty.
            @Override
            public void onFailure(String result) {

            }
        });
    }

    /**
     * Empty override, so this screen skips the white status bar styling; the immersion bar
     * instance is still created and destroyed by the base class.
     */
    @Override
    public void initImmersionBar() {
    }

    /**
     * Target of the listeners set in initData; it does nothing, so clicks only act through the
     * listeners from initListeners.
     */
    @Override
    public void onClick(View v) {
    }
}

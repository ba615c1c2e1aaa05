/*
 * Shows the signed-in user's profile page: a layout, bound by the injector, that is refreshed from
 * the MY_CENTER endpoint when the fragment resumes on the "mine" tab with a saved account.
 * loadMyCenterData's success callback fills the views and caches myCenterData, certStatus,
 * hallUrl, invitationUrl and recommendDownloadUrl. The click handlers read those cached values to
 * build intents, so before a load succeeds they get null and show a toast or do nothing. Every
 * handler except openClientSettings records a UACountUtil event before navigating. The context
 * field is set only in onActivityCreated, so handlers and the load callback need that to have run.
 */
package com.lanmevel.xdy.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.mycenter.CertificationActivity;
import com.lanmevel.xdy.activity.mycenter.ClientSettingActivity;
import com.lanmevel.xdy.activity.mycenter.MyCenterActivity;
import com.lanmevel.xdy.activity.mycenter.MySettingActivity;
import com.lanmevel.xdy.activity.mycenter.RechargeMoneyActivity;
import com.lanmevel.xdy.activity.web.BaseWebViewActivity;
import com.lanmevel.xdy.activity.web.WebViewActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.common.LocationAddress;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.model.MyCenterDataMsgBO;
import com.lanmevel.xdy.model.response.MyCenterBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.GlideUtils;
import com.lanmevel.xdy.utils.MyLog;
import com.lanmevel.xdy.utils.Utility;

import java.util.HashMap;

public class MineFragment extends Fragment {

    /**
     * Package-private so MineFragment$$ViewInjector can assign them; null until injection.
     */
    ImageView headImage;
    TextView nameText;
    TextView areaText;
    TextView identificationText;
    TextView moneyText;
    ImageView recommendImage;
    TextView recommendText;
    private View rootView;
    /**
     * Last profile from the server; openMyCenter treats null as "no load has succeeded yet".
     */
    private MyCenterDataMsgBO myCenterData;
    private Context context;
    /**
     * Server status code; openIdentification recognises "GO", "RE", "IN" and "AU" and treats
     * anything else alike.
     */
    private String certStatus;
    private String hallUrl;
    private String invitationUrl;
    private XNApplication app;
    private String recommendDownloadUrl;

    /**
     * Passes portrait, nickname and mobile from the cached profile as extras; with no profile
     * loaded it shows the network error toast instead.
     */
    void openMyCenter() {
        UACountUtil.trackEvent("5030100000000",
                "", "上部个人信息", context);

        if (myCenterData != null) {
            Intent intent = new Intent(context, MyCenterActivity.class);
            intent.putExtra("portrait", myCenterData.getPortrait());
            intent.putExtra("nickname", myCenterData.getNickname());
            intent.putExtra("mobile", myCenterData.getPhoneNumber());
            startActivity(intent);
        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.net_error));
        }
    }

    void openIdentification() {
        String eventName = "";
        String eventCode = "";
        UACountUtil.trackEvent("5030160000000", "",
                "信贷经理身份认证", context);
        // Empty or null status and any unrecognised code all map to the "继续认证" event
        // 5030161200000; for example "IN" gives 5030161300000 while "XX" gives 5030161200000. Each
        // click thus fires two events: the generic one above and this status-specific one.
        if (!TextUtils.isEmpty(certStatus)) {
            switch (certStatus) {
                case "GO":
                    eventName = "去认证";
                    eventCode = "5030161000000";
                    break;
                case "RE":
                    eventName = "审核失败";
                    eventCode = "5030162000000";
                    break;
                case "IN":
                    eventName = "认证中";
                    eventCode = "5030161300000";
                    break;
                case "AU":
                    eventName = "已认证";
                    eventCode = "5030161100000";
                    break;
                default:
                    eventName = "继续认证";
                    eventCode = "5030161200000";
                    break;
            }
        } else {
            eventName = "继续认证";
            eventCode = "5030161200000";
        }
        UACountUtil.trackEvent(eventCode,
                "", eventName, context);
        Intent intent = new Intent(context, CertificationActivity.class);
        // Forwarded as is, so CertificationActivity gets null if no load has finished.
        intent.putExtra("certStatus", certStatus);
        startActivity(intent);
    }

    void openRecharge() {
        UACountUtil.trackEvent("5030110000000", "",
                "抢单币充值", context);
        startActivity(new Intent(context, RechargeMoneyActivity.class));
    }

    void inviteFriends() {
        UACountUtil.trackEvent("5030170000000", "",
                "邀请同行赚抢单币", context);
        // Without a loaded URL the click is tracked but nothing else happens, whereas openHelp
        // shows a toast in that case.
        if (!TextUtils.isEmpty(invitationUrl)) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", invitationUrl);
            startActivity(intent);
        }
    }

    void openHelp() {
        UACountUtil.trackEvent("5030130000000", "",
                "客服与帮助", context);
        if (!TextUtils.isEmpty(hallUrl)) {
            Intent intent = new Intent(context, BaseWebViewActivity.class);
            intent.putExtra("url", hallUrl);
            intent.putExtra("title", "客服与帮助");
            startActivity(intent);
        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.net_error));
        }
    }

    void openSettings() {
        UACountUtil.trackEvent("5030140000000", "",
                "设置", context);
        startActivity(new Intent(context, MySettingActivity.class));
    }

    void openClientSettings() {
        startActivity(new Intent(context, ClientSettingActivity.class));
    }

    void openRecommendedApp() {
        // An installed app is launched through an explicit component built from its package,
        // giving "com.lanmevel.creditsteward.views.activities.WelcomActivity"; otherwise the
        // server-supplied download URL is tried.
        if (isAppInstalled(context, packageName)) {
            UACountUtil.trackEvent("5030151000000", "",
                    "打开", context);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName,
                    packageName + ".views.activities.WelcomActivity"));
            startActivity(intent);
        } else {
            UACountUtil.trackEvent("5030151100000", "",
                    "下载（包括App Store）", context);
            if (!TextUtils.isEmpty(recommendDownloadUrl)) {
                // Only XDYNewMainActivity offers openUrl, so under any other host activity, or
                // with no URL, the user is told to use the app market instead.
                if (getActivity() instanceof XDYNewMainActivity) {
                    ((XDYNewMainActivity) getActivity()).openUrl(recommendDownloadUrl);
                } else {
                    ToastUtils.showToast(context, "请去应用市场下载信用管家app");
                }
            } else {
                ToastUtils.showToast(context, "请去应用市场下载信用管家app");
            }
        }
    }

    // 推荐的信用管家app (not this app's own package)
    private String packageName = "com.lanmevel.creditsteward";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so the layout is inflated and
        // injected once per fragment instance.
        if (rootView == null) {
            // 加载布局文件
            rootView = inflater
                    .inflate(R.layout.fragment_mine, null);
            ButterKnife.inject(this, rootView);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Set on every view creation; loadMyCenterData's callback reads getStatusBarHeight from
        // it.
        app = (XNApplication) this.getActivity().getApplicationContext();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned here rather than in onCreateView; every handler, onResume and the load callback
        // use this field.
        context = getActivity();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the host's current tab is "mine" and an account is saved, so resuming
        // behind another tab sends no request.
        if (XDYNewMainActivity.currentTab.equals("mine") && Utility.getAccount(context) != null) {
            loadMyCenterData();
            MyLog.logError("RESUME", "mineFragment");
        }
    }

    /**
     * 判断app是否已经安装
     */
    private boolean isAppInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed; the
        // catch leaves packageInfo null, so the result is false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide requests are paused only when the host activity is finishing and this runs on the
        // main thread.
        if (Util.isOnMainThread() && getActivity().isFinishing()) {
            Glide.with(this).pauseRequests();
        }
    }

    public void loadMyCenterData() {
        HashMap<String, String> params = new HashMap<String, String>();

        // Sends an empty parameter map; views and cached values change only when onSuccess runs.
        OkHttpUtil.baseGet(getActivity(), ConstantURL.MY_CENTER, params, true, new DataResponseInterface() {

            @Override
            public void onSuccess(String result) {
                // fastjson parses the response into MyCenterBean; its nested MyCenterDataMsgBO
                // supplies every value shown below.
                MyCenterBean myCenterBean = JSONArray.parseObject(result, MyCenterBean.class);
                myCenterData = myCenterBean.getMyCenterDataMsgBO();
                invitationUrl = myCenterBean.getMyCenterDataMsgBO().getInvitationUrl();
                if (!TextUtils.isEmpty(myCenterData.getPortrait()))
                    GlideUtils.loadCircleImage(context, myCenterData.getPortrait(), R.drawable.ic_my_default_photo, headImage);

                // The area line prefers the string from app.getStatusBarHeight(); when that is
                // empty it shows the located province and city joined by a dash, e.g. "P" and "C"
                // give "P-C", and it hides the view when no location is known.
                if (!TextUtils.isEmpty(app.getStatusBarHeight())) {
                    areaText.setVisibility(View.VISIBLE);
                    areaText.setText(app.getStatusBarHeight());
                } else {
                    if (LocationAddress.address == null) {
                        areaText.setVisibility(View.GONE);
                    } else {
                        areaText.setVisibility(View.VISIBLE);
                        areaText.setText(LocationAddress.address.province + "-" + LocationAddress.address.city);

                    }
                }
                recommendDownloadUrl = myCenterBean.getMyCenterDataMsgBO().getRecommendDownloadUrl();
                GlideUtils.loadDefaultImage(context, myCenterBean.getMyCenterDataMsgBO().getRecommendDownloadImg(), recommendImage);
                recommendText.setText(myCenterBean.getMyCenterDataMsgBO().getRecommendDownloadText());
                nameText.setText(myCenterData.getNickname());
                identificationText.setText(Html.fromHtml(myCenterData.getCertStatusHtml()));
                // A money value of 12 shows "现有 12 币".
                moneyText.setText("现有 " + myCenterData.getMoney() + " 币");
                hallUrl = myCenterData.getHallUrl();
                certStatus = myCenterData.getCertStatus();
                // Rebuilds the saved account from the fresh profile, but takes the mobile number
                // from the account already saved, which onResume checks exists before loading.
                Account account = new Account();
                account.setLocation(myCenterData.getLocation());
                account.setMobile(Utility.getAccount(context).getMobile());
                account.setNickname(myCenterData.getNickname());
                account.setPortrait(myCenterData.getPortrait());
                account.setUserId(myCenterData.getUserId());
                Utility.saveAccount(context, account);

            }
        });
    }

    
}

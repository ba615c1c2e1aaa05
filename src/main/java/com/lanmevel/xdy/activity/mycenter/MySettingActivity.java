/*
 * Personal settings screen: on init it shows the app version and the current cache size, and each
 * tap bound by its view injector runs one action. Tapping about opens a web page, and tapping the
 * app icon counts rapid taps and shows the channel on every fifth one. Cache and exit each ask for
 * confirmation first. Exit wipes the stored account, clears the push alias and tags, opens login
 * and closes the other pages. The context field is set in initData and read by every handler, so
 * taps rely on initData having run.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lanmevel.library.gjj.Base.BaseApplication;
import com.lanmevel.library.gjj.utils.FileUtils;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.CommonUtil;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.web.BaseWebViewActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.utils.DataCleanManager;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MySettingActivity extends TitleBarActivity{

    /**
     * 当前版本号
     */
    TextView tvVersion;
    /**
     * tvCache, like tvVersion, is assigned by the view injector, and initData and refreshCacheSize
     * assume both are already non-null.
     */
    TextView tvCache;

    private Context context;

    /**
     * 用于展示渠道号
     */
    private int channelClickCount = 0;
    /**
     * Start time of the current run of app-icon taps, where 0 means no run has started. It moves
     * only when a run starts or restarts, so the 5 second window counts from the first tap of a
     * run, not the latest.
     */
    private long lastChannelClickTime = 0L;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_setting;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        context = this;
        setTitle("个人设置");
        tvVersion.setText(Utility.getAppVersionName((XNApplication) this.getApplicationContext()));
        refreshCacheSize();
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void onClick(View v) {
    }

    void aboutClick() {

        UACountUtil.trackEvent("5030141100000","","关于信贷员管家",context);
        Intent mIntent = new Intent(context, BaseWebViewActivity.class);
        mIntent.putExtra("url", SystemParams.agreementUrl);
        startActivity(mIntent);
    }
    void channelClick(){
        showChannelAfterClicks();
    }
    void latestVersionClick() {

        UACountUtil.trackEvent("5030141200000","","最新版本",context);
    }
    void cacheClick() {

        UACountUtil.trackEvent("5030141300000","","清除缓存",context);

        AlertDialogUtil.getInstance().customDialogDouble(context, "提示", "确定清除缓存吗？", null, null,true, new AlertDialogDoubleInterface() {
            @Override
            public void onPositive(Object obj) {
                // Clears the app cache and deletes the xdy folder under external storage, then
                // re-reads the total so the label shows the size after deletion.
                DataCleanManager.clearAllCache(context);
                //清除外部存储中的 xdy 目录
                FileUtils.deleteFile(new File(Environment.getExternalStorageDirectory() + "/xdy/"));
                refreshCacheSize();
            }

            @Override
            public void onNegative(Object obj) {

            }
        });
    }

    void exitClick() {

        AlertDialogUtil.getInstance().customDialogDouble(context, null, "确定退出应用？", null, null, true, new AlertDialogDoubleInterface() {
            @Override
            public void onPositive(Object obj) {

                UACountUtil.trackEvent("5030141400000","","退出登录",context);
                //清空用户信息
                Utility.clearAccount(context);
                //清空极光别名和标签
                clearPushAlias();
                //跳转到登录页面
                openActivity(LoginActivity.class);
                //关闭所有页面
                BaseApplication.finishAllExceptRoot();
                // After the other pages close, if the remaining top page is the main screen,
                // showRobTab is called on it.
                if(BaseApplication.getTopActivity()instanceof XDYNewMainActivity){
                    ((XDYNewMainActivity)BaseApplication.getTopActivity()).showRobTab();
                }
            }

            @Override
            public void onNegative(Object obj) {
            }
        });
    }


    private void clearPushAlias(){

        // Replaces the alias and tags with an empty alias and an empty set. The callback only
        // logs, treating result code 0 as success and any other code as failure, so a failure here
        // does not stop the logout steps that follow.
        JPushInterface.setAliasAndTags(this, "", new HashSet<String>(), new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        if(i==0){
                            Log.d("alias","别名取消设置成功=="+s+set);
                        }else{
                            Log.d("alias","别名取消设置失败=="+s+set);
                        }
                    }
                });
    }

    /**
     * 更新显示缓存大小
     */
    private void refreshCacheSize() {
        // Any exception from reading the cache size is printed and swallowed, leaving tvCache with
        // its previous text.
        try {
            tvCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showChannelAfterClicks() {
        // Example: taps at 0, 1, 2, 3 and 4 seconds give counts 1 to 5, and the fifth shows the
        // channel toast. A tap at 6 seconds is 6000 ms after the run start, so the count restarts
        // at 1.
        if (lastChannelClickTime <= 0) {
            channelClickCount++;
            lastChannelClickTime = System.currentTimeMillis();
            return ;
        }

        long currentClickTime = System.currentTimeMillis();
        long intervalTime = currentClickTime - lastChannelClickTime;

        if (intervalTime > 5000) {
            channelClickCount = 1;
            lastChannelClickTime = currentClickTime;
            return ;
        }

        channelClickCount++;
        // Fires on counts 5, 10, 15 and so on within one run, and the toast shows the
        // UMENG_CHANNEL meta-data value.
        if (channelClickCount != 0 && channelClickCount % 5 ==0) {
            String baseUrl = ConstantURL.BASE_URL;
            ToastUtils.show(this, "渠道：" + CommonUtil.getMetaData(this, "UMENG_CHANNEL"));
        }

    }
}

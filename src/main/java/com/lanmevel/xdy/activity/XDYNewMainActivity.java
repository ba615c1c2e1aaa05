/*
 * Runs the app's main tabbed screen: it swaps three fragments in one container, recolours the
 * bottom bar to match, and keeps two of the tabs behind login. At creation it binds a location
 * service, whose callback posts to a handler that passes the city to the rob fragment and then
 * unbinds. While building the views it copies the city database from assets, reads its stored
 * version and asks the server for the current one, downloading a replacement file when the two
 * differ. A first-run guide overlay stays hidden once its flag is saved, and back must be pressed
 * twice in quick succession to kill the process.
 */
package com.lanmevel.xdy.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.UaManager;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.BaseFragmentActivity;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.mycenter.ClientSettingActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.common.LocationAddress;
import com.lanmevel.xdy.db.gen.VersionDao;
import com.lanmevel.xdy.dbmanager.DBHelper;
import com.lanmevel.xdy.dbmanager.EntityManager;
import com.lanmevel.xdy.fragment.FragmentControl;
import com.lanmevel.xdy.fragment.MineFragment;
import com.lanmevel.xdy.fragment.OrdersFragment;
import com.lanmevel.xdy.fragment.RobOrdersFragment;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.interfaces.OnDownloadListener;
import com.lanmevel.xdy.model.db.Version;
import com.lanmevel.xdy.model.response.DBVersionBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.service.BaiduLocationService;
import com.lanmevel.xdy.utils.MyLog;
import com.lanmevel.xdy.utils.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * Main screen hosting the three tabs (rob, order, mine). It is also the ServiceConnection for
 * BaiduLocationService, which it binds at creation and unbinds once a usable city has been
 * delivered, or at destroy if still bound.
 */
public class XDYNewMainActivity extends BaseFragmentActivity implements ServiceConnection {

    FrameLayout frameLayoutContent;
    LinearLayout llRobOrders;
    LinearLayout llOrders;
    LinearLayout llMine;
    ImageView ivRobOrders;
    ImageView ivOrders;
    ImageView ivMine;
    TextView tvRobOrders;
    TextView tvOrders;
    TextView tvMine;
    RelativeLayout rlGuide;
    ImageView ivCloseGuide;
    TextView tvSettingDo;


    /**
     * Created in initFragments and holds the three fragments under the keys rob, order and mine.
     * switchTo is only valid after init has run.
     */
    FragmentControl fragmentControl;
    /**
     * Static, so it is shared across instances. It is set from onFragmentSelected and read by
     * notifyRobFragment; while it is still empty, a location that arrives is not passed on.
     */
    public static String currentTab = "";
    /**
     * Assigned in initViews, so code that uses it relies on that method having run.
     */
    private Context context;
    /**
     * Records the last index given to updateTabs, including values outside 0 to 2.
     */
    private int selectedTab = 1;
    /**
     * Tracks whether the service is bound so unbindLocationService unbinds at most once, since
     * Android rejects unbinding a connection that is not bound.
     */
    private boolean locationBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Coarse location became a runtime permission in API 23; earlier versions grant it at
        // install time.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
            requestPermissions(mPermissionList);
        }
        // Bound with BIND_AUTO_CREATE, so the service runs while bound. The handler unbinds it
        // after a location that passes isLocationSet or after a failed result; onDestroy otherwise.
        Intent intent = new Intent(this, BaiduLocationService.class);
        this.bindService(intent, this, Context.BIND_AUTO_CREATE);
        locationBound = true;
        // Only a logged-in session attaches the account's user id and phone to the analytics
        // manager before logging the launch event.
        if (isLoggedIn()) {
            UaManager.getInstance().setUserId(Utility.getAccount(context).getUserId());
            UaManager.getInstance().setUserPhone(Utility.getAccount(context).getMobile());
            UACountUtil.trackEvent("5000000000001", "", "app启动", context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before the superclass tears down, which covers the case where no usable location
        // ever arrived.
        unbindLocationService();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // The listeners set here for tvSettingDo, ivCloseGuide and rlGuide are the activity
        // itself. A view keeps only its last click listener, so if initListeners runs afterwards,
        // its handlers replace these.
        context = this;
        llRobOrders.setOnClickListener(this);
        llOrders.setOnClickListener(this);
        llMine.setOnClickListener(this);
        tvSettingDo.setOnClickListener(this);
        ivCloseGuide.setOnClickListener(this);
        rlGuide.setOnClickListener(this);
        context = this;
        // Starts on the rob tab, which needs no login.
        updateTabs(0);
        // The guide overlay keeps showing until one of its two buttons saves the setting flag.
        if (Utility.isSettingFlagSet(context)) {
            rlGuide.setVisibility(View.GONE);
        } else {
            rlGuide.setVisibility(View.VISIBLE);
        }
        //城市数据库初始化
        DBHelper.copyDatabaseFromAssets(context);
        // After the asset copy, the local city data version is read from the Version row with ID
        // 1, and checkCityVersion compares it with the server's value.
        VersionDao versionDao = EntityManager.getInstance().getVersionDao(context);
        Version version = versionDao.queryBuilder().where(VersionDao.Properties.ID.eq(1)).unique();
        String cityVersion = version.getVersion();
        checkCityVersion(cityVersion);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 102 is the login started from the guide's settings button. A successful login
        // continues to the settings screen; other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102://登录返回
                    startActivity(new Intent(this, ClientSettingActivity.class));
                    break;
            }
        }
    }

    /**
     * Time of the last back press that showed the exit toast; zero means there has been none yet.
     */
    private long exitTime = 0;

    // Back must be pressed twice within two seconds to exit
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Example: a first press at 10000 ms shows the toast and stores 10000. A press at 11500
        // comes 1500 ms later, within 2000, so the process is killed. A press at 12500 instead
        // comes 2500 ms later, so the toast shows again and 12500 is stored.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first down event counts, so holding the key or releasing it does not act as
            // a second press.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                if (exitTime <= 0) {
                    ToastUtils.showToast(context, "再按一次退出信贷员管家");
                    exitTime = System.currentTimeMillis();
                } else {
                    long newExitTime = System.currentTimeMillis();
                    if ((newExitTime - exitTime) > 2000) {
                        ToastUtils.showToast(context, "再按一次退出信贷员管家");
                        exitTime = newExitTime;
                    } else {
                        // Ends the whole process rather than finishing the activity, so everything
                        // else running in it stops too.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }
            }
            // Every back event is consumed, so the default back handling never runs on this
            // screen.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void initListeners() {
        ivCloseGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the flag keeps the guide hidden on later launches, because initViews
                // checks it.
                Utility.saveSettingFlag(context);
                rlGuide.setVisibility(View.GONE);

            }
        });


        tvSettingDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.saveSettingFlag(context);
                rlGuide.setVisibility(View.GONE);
                UACountUtil.trackEvent("5010202100000", "", "去设置", context);
                // Without a stored account, the login screen opens with request 102, and
                // onActivityResult sends a successful login on to settings.
                if (Utility.getAccount((Context) context) != null) {
                    startActivity(new Intent(XDYNewMainActivity.this, ClientSettingActivity.class));
                } else {
                    startActivityForResult(new Intent(XDYNewMainActivity.this, LoginActivity.class), 102);
                }
            }
        });

        // An empty listener still makes the overlay clickable, so taps on it are consumed instead
        // of reaching the tabs beneath it.
        rlGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initData() {
        // showFragment needs fragmentControl, which is created only here.
        initFragments();

    }

    @Override
    public void onReady() {


    }

    /**
     * The binder is cast to the service's own binder type to reach the service instance. The
     * callback only posts messages, so results are handled on the main thread where handler was
     * created, whatever thread the service calls from.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Success is sent as what 1 and failure as what 0.
        BaiduLocationService.Callback callback = new BaiduLocationService.Callback() {
            @Override
            public void onLocationResult(boolean isSuccess) {
                if (isSuccess) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        };
        ((BaiduLocationService.MyBinder) binder).getService().setCallback(callback);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

    public void unbindLocationService() {
        if (locationBound) {
            // The flag is cleared first, so a second call from the handler or from onDestroy does
            // nothing.
            locationBound = false;
            this.unbindService(this);
        }
    }

    // what == 1 means the location was obtained, 0 that it failed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A success whose address is not yet set leaves the service bound, waiting for a
                // later result.
                if (isLocationSet()) {
                    notifyRobFragment(LocationAddress.address.city);
                    unbindLocationService();
                }
            } else {
                // Any what other than 1 ends location work without telling the fragment anything.
                unbindLocationService();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the three tab layouts are handled here; any other view does nothing. The orders and
        // mine tabs require login, and without it they open the login screen and leave the current
        // tab unchanged.
        if (v == llRobOrders) {
            updateTabs(0);
            UACountUtil.trackEvent("5010000000000", "", "抢单页", context);
        } else if (v == llOrders) {
            if (isLoggedIn()) {
                updateTabs(1);
                UACountUtil.trackEvent("5020000000000", "", "订单页", context);
            } else {
                openActivity(LoginActivity.class);
            }
        } else if (v == llMine) {
            if (isLoggedIn()) {
                updateTabs(2);
                UACountUtil.trackEvent("5030000000000", "", "我的页", context);
            } else {
                openActivity(LoginActivity.class);
            }
        }
    }

    private void initFragments() {
        // onInit registers the fragments under the keys that showFragment and notifyRobFragment
        // use, and onFragmentSelected records the shown key in currentTab.
        fragmentControl = new FragmentControl(R.id.frame_content) {
            @Override
            public void onInit() {
                fragmentControl.addFragment(new RobOrdersFragment(), "rob");
                fragmentControl.addFragment(new OrdersFragment(), "order");
                fragmentControl.addFragment(new MineFragment(), "mine");

            }

            @Override
            public void onFragmentSelected(String key) {
                MyLog.logDebug("selectedChange,key=" + key);
                currentTab = key;
            }

        };
        fragmentControl.init();
    }

    public void showRobTab() {
        updateTabs(0);
    }

    public void showOrderTab() {
        updateTabs(1);
    }

    /**
     * Hands the url to whichever app handles ACTION_VIEW for it; startActivity throws if no app
     * does.
     */
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Maps 0, 1 and 2 to the keys rob, order and mine; any other value leaves the shown fragment
     * unchanged.
     */
    public void showFragment(int pos) {
        switch (pos) {
            case 0:
                fragmentControl.switchTo(getSupportFragmentManager(), "rob");
                break;
            case 1:
                fragmentControl.switchTo(getSupportFragmentManager(), "order");
                break;
            case 2:
                fragmentControl.switchTo(getSupportFragmentManager(), "mine");
                break;
            default:
                break;
        }

    }

    /**
     * Example: index 1 shows the order fragment, gives the order icon its pressed drawable and
     * blue text, and sets the other two tabs to normal icons and grey text. An index outside 0 to
     * 2 still updates selectedTab but changes nothing on screen.
     */
    private void updateTabs(int index) {
        this.selectedTab = index;
        showFragment(index);
        switch (index) {
            case 0:
                ivRobOrders.setImageDrawable(getResources().getDrawable(R.drawable.ic_rob_press));
                ivOrders.setImageDrawable(getResources().getDrawable(R.drawable.ic_order_nomal));
                ivMine.setImageDrawable(getResources().getDrawable(R.drawable.ic_mine_normal));
                tvRobOrders.setTextColor(getResources().getColor(R.color.text_blue));
                tvOrders.setTextColor(getResources().getColor(R.color.grey_a2aab4));
                tvMine.setTextColor(getResources().getColor(R.color.grey_a2aab4));
                break;
            case 1:
                ivRobOrders.setImageDrawable(getResources().getDrawable(R.drawable.ic_rob_normal));
                ivOrders.setImageDrawable(getResources().getDrawable(R.drawable.ic_order_press));
                ivMine.setImageDrawable(getResources().getDrawable(R.drawable.ic_mine_normal));
                tvRobOrders.setTextColor(getResources().getColor(R.color.grey_a2aab4));
                tvOrders.setTextColor(getResources().getColor(R.color.text_blue));
                tvMine.setTextColor(getResources().getColor(R.color.grey_a2aab4));
                break;
            case 2:
                ivRobOrders.setImageDrawable(getResources().getDrawable(R.drawable.ic_rob_normal));
                ivOrders.setImageDrawable(getResources().getDrawable(R.drawable.ic_order_nomal));
                ivMine.setImageDrawable(getResources().getDrawable(R.drawable.ic_mine_press));
                tvRobOrders.setTextColor(getResources().getColor(R.color.grey_a2aab4));
                tvOrders.setTextColor(getResources().getColor(R.color.grey_a2aab4));
                tvMine.setTextColor(getResources().getColor(R.color.text_blue));
                break;
            default:
                break;
        }
    }


    private void notifyRobFragment(String city) {
        // The city is passed only when the rob tab is the one shown. The map entry is cast, so the
        // rob key must hold a RobOrdersFragment.
        if (currentTab.equals("rob")) {
            ((RobOrdersFragment) fragmentControl.getFragmentMap().get("rob")).setCity(city);
        }

    }

    private void checkCityVersion(final String cityVersion) {
        // These four parameters select the city version key on the server.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("channelCode", "OFFICER_BUTLER");
        paramsMap.put("instanceCode", "CITY_CODE");
        paramsMap.put("keyCode", "CITY_VERSION_VALUE");
        paramsMap.put("function", "CITY");
        OkHttpUtil.baseGet(this, ConstantURL.GET_KEY_BY_CODE_URL, paramsMap, true, new DataResponseInterface() {
            @Override
            public void onSuccess(String result) {
                DBVersionBean dbVersionBean = JSONArray.parseObject(result, DBVersionBean.class);
                String version = dbVersionBean.getKeyOnlineMsgBO().getVersion();
                // The versions are compared as strings, so any difference, not only a newer server
                // value, starts a download. The file at the returned address is saved, under the
                // same name, into the directory that holds mapi_city_msg.db.
                if (!version.equals(cityVersion)) {
                    OkHttpUtil.downloadFile(XDYNewMainActivity.this, dbVersionBean.getKeyOnlineMsgBO().getAddress(),
                            context.getDatabasePath("mapi_city_msg.db").getParent(), "mapi_city_msg.db", true, new OnDownloadListener() {
                                // The download callbacks are empty, so progress and completion are
                                // not reported, and the database read earlier is not read again
                                // here.
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onProgress(int progress) {

                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                }
            }
        });
    }
}

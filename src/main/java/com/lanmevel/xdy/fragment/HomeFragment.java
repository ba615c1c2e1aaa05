/*
 * Home screen fragment that fills a banner carousel, a four-column quick-entrance grid, a
 * four-column promotion grid and a tabbed pager of learning-area pages, each from its own GET
 * request. initAdapters builds the adapters over shared list fields and finds the refresh layout,
 * initView starts the four loads, and setListeners wires up clicks, paging and pull-to-refresh.
 * setListeners and the response callbacks use objects that initAdapters creates, so initAdapters
 * must run first. Each successful response refills its list in place and notifies its adapter, or
 * rebuilds the pager. Several callbacks also stop the refresh spinner.
 */
package com.lanmevel.xdy.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.base.BaseFragment;
import com.lanmevel.xdy.activity.home.PromoteDetailActivity;
import com.lanmevel.xdy.activity.home.PromoteTools;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.login.RegisterActivity;
import com.lanmevel.xdy.activity.mycenter.RechargeMoneyActivity;
import com.lanmevel.xdy.activity.ticket.myTicketActivity;
import com.lanmevel.xdy.activity.web.JSBridgeWebActivity;
import com.lanmevel.xdy.adapter.LearningPagerAdapter;
import com.lanmevel.xdy.adapter.PromoteHomeAdapter;
import com.lanmevel.xdy.adapter.QuickEntranceAdapter;
import com.lanmevel.xdy.common.LocationAddress;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.model.response.BannerDataList;
import com.lanmevel.xdy.model.response.PromoteBusinessRP;
import com.lanmevel.xdy.model.response.QuickEntranceBean;
import com.lanmevel.xdy.model.response.TabListRP;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.ARouterUtil;
import com.lanmevel.xdy.utils.RequestUtils;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.GridDividerItemDecoration;
import com.lanmevel.xdy.view.VerticalSwipeRefreshLayout;
import com.lanmevel.xdy.view.WaterDropIndicator;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    AppBarLayout appBarLayout;
    RecyclerView rvGridTop;
    RecyclerView rvHomePicture;
    LinearLayout llCheckAll;
    ViewPager vpLearningArea;
    TabLayout tabLearningArea;
    Banner banner;
    WaterDropIndicator waterDropIndicator;
    View vwBar;
    private Context context;
    private QuickEntranceAdapter quickEntranceAdapter;
    private PromoteHomeAdapter promoteHomeAdapter;
    private LearningPagerAdapter learningPagerAdapter;
    /**
     * Reassigned to a freshly parsed list on every banner response. The click listener reads this
     * field, so it always indexes the newest list.
     */
    private ArrayList<BannerDataList> bannerDataList = new ArrayList<BannerDataList>();
    /**
     * Set by onPageSelected and read by onRefresh to pick which learning page to reload. It starts
     * at 0, matching the first tab.
     */
    private int currentTabPosition = 0;
    /**
     * quickEntranceList and promoteBusinessList are handed to their adapters once, in
     * initAdapters. They are cleared and refilled in place rather than replaced, so the adapters
     * keep seeing the same list object.
     */
    private ArrayList<QuickEntranceBean> quickEntranceList = new ArrayList<QuickEntranceBean>();
    private ArrayList<PromoteBusinessRP> promoteBusinessList = new ArrayList<PromoteBusinessRP>();
    /**
     * Index i of tabList and of learningAreaFragments describe the same tab, because
     * loadLearningTabs builds both in one loop.
     */
    private ArrayList<TabListRP> tabList = new ArrayList<TabListRP>();
    private ArrayList<LearningAreaFragment> learningAreaFragments = new ArrayList<>();
    /**
     * Static, so it is one reference for the class rather than per instance. It is assigned in
     * initAdapters and read by the offset listener, the refresh listener and the network
     * callbacks.
     */
    static VerticalSwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_layout;
    }

    @Override
    public void initView() {
        // 初始化TabLayout，先将TabLayout与ViewPager关联，然后再设置为可滚动模式
        tabLearningArea.setupWithViewPager(vpLearningArea);
        tabLearningArea.setTabMode(TabLayout.MODE_SCROLLABLE);

        // 加载快捷入口以及广告轮播、展业推荐、学园服务页面
        loadQuickEntrances();

        refreshBanner();

        loadPromoteBusiness();

        // Each loader returns after issuing its request; the lists fill later in the callbacks, in
        // whatever order the responses arrive.
        loadLearningTabs();
        // The host activity must implement View.OnClickListener or this cast throws. setListeners
        // also sets a click listener on llCheckAll, and whichever call runs last is the one that
        // stays.
        llCheckAll.setOnClickListener((View.OnClickListener) getActivity());
        // vwBar is shown only when ImmersionBar reports that a dark status-bar font is supported;
        // otherwise it takes no space (GONE).
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            vwBar.setVisibility(View.VISIBLE);
        } else {
            vwBar.setVisibility(View.GONE);
        }
    }

    /**
     * Requires initAdapters to have run, since quickEntranceAdapter, promoteHomeAdapter and
     * swipeRefreshLayout are dereferenced here.
     */
    @Override
    public void setListeners() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative once it
                // collapses, e.g. -120 after scrolling up. Pull-to-refresh is therefore enabled
                // only while the bar is fully open.
                if(verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Guards against tabs not yet loaded. With 3 fragments and currentTabPosition 1,
                // page 1 reloads; with 0 fragments nothing happens.
                if (learningAreaFragments.size() > currentTabPosition) {
                    learningAreaFragments.get(currentTabPosition).refreshList();
                }
                // Promotions are always reloaded. Tabs, quick entrances and banners are reloaded
                // only while their lists are still empty, for example after a failed first load.
                loadPromoteBusiness();
                if (tabList.size() == 0) {
                    loadLearningTabs();
                }
                if (quickEntranceList.size() == 0) {
                    loadQuickEntrances();
                }
                if (bannerDataList.size() == 0) {
                    loadBannerAds();
                }
            }
        });
        quickEntranceAdapter.setOnItemClickListener(new QuickEntranceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores a position beyond the current list, which can happen if the list was
                // cleared while a click was pending.
                if (quickEntranceList.size() > position) {
                    boolean ifLogin = quickEntranceList.get(position).isIfLogin();
                    UACountUtil.trackEvent("5070100000000+" + quickEntranceList.get(position).getTitle(), "", "快捷入口", context);
                    // Equivalent to !ifLogin || isLoggedIn(). An entry that requires login,
                    // clicked by a logged-out user, falls through to LoginActivity.
                    if ((ifLogin && isLoggedIn()) || !ifLogin) {
                        // NATIVE entries are dispatched on nativeType, and an unlisted nativeType
                        // does nothing. Every other urlType opens the entry's url in
                        // JSBridgeWebActivity.
                        if (quickEntranceList.get(position).getUrlType().equals("NATIVE")) {
                            // The ORDER branch casts the host to XDYNewMainActivity to switch to
                            // its order tab, so that entry works only under that activity.
                            String nativeType = quickEntranceList.get(position).getNativeType();
                            if (nativeType.equals("RECHARGE")) {
                                openActivity(RechargeMoneyActivity.class);
                            } else if (nativeType.equals("REGISTER")) {
                                openActivity(RegisterActivity.class);
                            } else if (nativeType.equals("CERTIFICATION")) {
                                RequestUtils.checkCertification(context);
                            } else if (nativeType.equals("ORDER")) {
                                ((XDYNewMainActivity) getActivity()).showOrderTab();
                            } else if (nativeType.equals("COUPON")) {
                                openActivity(myTicketActivity.class);
                            } else if (nativeType.equals("MESSAGE")) {
                                ARouterUtil.navigate("MyMessageActivity");
                            } else if (nativeType.equals("PROMOTE")) {
                                openActivity(PromoteTools.class);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), JSBridgeWebActivity.class);
                            intent.putExtra("url", quickEntranceList.get(position).getUrl());
                            startActivity(intent);
                        }
                    } else {
                        openActivity(LoginActivity.class);
                    }
                }
            }
        });
        llCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.trackEvent("5070301000000", "", "查看全部", context);
                openActivity(PromoteTools.class);
            }
        });
        // Promotion items need a logged-in user. The clicked item's id is passed to the detail
        // screen as the "id" extra.
        promoteHomeAdapter.setOnItemClickListener(new PromoteHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UACountUtil.trackEvent("5070300000000", "", "展业(30)", context);
                if (isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), PromoteDetailActivity.class);
                    intent.putExtra("id", promoteBusinessList.get(position).getId());
                    startActivity(intent);
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });
        vpLearningArea.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so that pull-to-refresh reloads the page currently in view.
                currentTabPosition = position;
                // Valid because the pager's pages are created one per tabList entry, so page
                // position and tab index match.
                UACountUtil.trackEvent("5070400000000+"+tabList.get(position).getTabCode(), "", "查看全部", context);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initAdapters() {
        // Kept for the listeners and callbacks, which use this context for tracking, adapters and
        // intents.
        context = getActivity();

        // 初始化BannerView
        waterDropIndicator.setViewPager((BannerViewPager) banner.findViewById(R.id.bannerViewPager));

        // Found directly on rootView rather than through the view injector. Storing it in the
        // static field makes it reachable from every callback.
        swipeRefreshLayout = (VerticalSwipeRefreshLayout) rootView.findViewById(R.id.sf_refresh);
        //设置刷新动画的颜色，可以设置4个
        swipeRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green,
                R.color.google_red, R.color.google_yellow);
        // Scale is enabled, and the spinner's start and end offsets are set to 40 and 90 pixels
        // from the top.
        swipeRefreshLayout.setProgressViewOffset(true, 40, 90);

        // 初始化首页快捷入口适配器
        GridLayoutManager quickEntranceGridLayoutManager = new GridLayoutManager(context, 4);
        rvGridTop.setLayoutManager(quickEntranceGridLayoutManager);
        // Items are separated by a 10 dp white divider; the promotion grid below uses 5 dp.
        rvGridTop.addItemDecoration(new GridDividerItemDecoration(
                DensityUtils.dp2px(context, 10.0F), ContextCompat.getColor(context, R.color.white)));
        // The adapter holds quickEntranceList itself, so in-place changes appear after
        // notifyDataSetChanged.
        quickEntranceAdapter = new QuickEntranceAdapter(context, quickEntranceList);
        rvGridTop.setAdapter(quickEntranceAdapter);

        // 初始化展业推荐适配器
        GridLayoutManager promoteGridLayoutManager = new GridLayoutManager(context, 4);
        rvHomePicture.setLayoutManager(promoteGridLayoutManager);
        rvHomePicture.addItemDecoration(new GridDividerItemDecoration(
                DensityUtils.dp2px(context, 5.0F), ContextCompat.getColor(context, R.color.white)));
        promoteHomeAdapter = new PromoteHomeAdapter(context, promoteBusinessList);
        rvHomePicture.setAdapter(promoteHomeAdapter);
    }

    /**
     * Left empty; loading already starts in initView.
     */
    @Override
    public void onLazyLoad() {
    }

    /**
     * 每次进来都重新请求展业推荐数据
     *
     */
    @Override
    public void onResume() {
        super.onResume();
        // Promotions are re-requested every time the fragment resumes, so returning from a detail
        // or login screen shows current data.
        loadPromoteBusiness();
    }

    /**
     * Delegates to loadBannerAds.
     */
    protected void refreshBanner() {
        loadBannerAds();
    }

    /**
     * 加载bannerView的广告数据
     */
    public void loadBannerAds() {
        // Resets the banner to fill its RelativeLayout parent before each load.
        banner.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Requests at most 15 ads for the fixed channel and scene codes. The city is sent only
        // once a current location is known.
        Map<String, String> ps = new HashMap<String, String>();
        ps.put("channelCode", "OFFICER_BUTLER");
        ps.put("sceneCode", "INDEX_TOP_BANNER");
        ps.put("pageSize", "15");
        if (LocationAddress.currentLocation != null) {
            ps.put("location", LocationAddress.currentLocation.city);
        }
        OkHttpUtil.baseGetResults(getActivity(), ConstantURL.ADVE_LIST_URL,
                ps, true, new DataResponseIsHaveInterface() {
                    @Override
                    public void parseResponse(final String data) throws JSONException {
                        JSONObject jsonObject = new JSONObject(data);
                        // getString throws JSONException when adveMsgAssembleBOList is missing,
                        // and parseResponse declares that exception.
                        String bannerJsonObject = jsonObject.getString("adveMsgAssembleBOList");
                        //集合清除
                        bannerDataList.clear();
                        //解析数据
                        bannerDataList = (ArrayList<BannerDataList>) JSONArray.parseArray(bannerJsonObject, BannerDataList.class);
                        //设置Banner图片集合数目，对bannerPoint进行赋值操作
                        waterDropIndicator.setItemNum(bannerDataList.size());
                        //Banner点进行添加
                        waterDropIndicator.requestLayout();
                        // The indicator is hidden for 0 or 1 image and shown otherwise; e.g. 3 ads
                        // give a visible indicator with 3 points.
                        if (bannerDataList.size() <= 1) {
                            waterDropIndicator.setVisibility(View.GONE);
                        } else {
                            waterDropIndicator.setVisibility(View.VISIBLE);
                        }
                        //开始Banner赋值操作，生成Banner图片地址集合
                        if (bannerDataList.size() > 0) {
                            //创建图片集合
                            ArrayList<String> list = new ArrayList<String>();
                            // The image list is built in bannerDataList order, so a banner click
                            // position indexes straight back into bannerDataList.
                            for (int i = 0; i < bannerDataList.size(); i++) {
                                list.add(bannerDataList.get(i).getLogo());
                            }
                            banner.setBannerStyle(0);
                            // Each image path is loaded by Glide into the banner's ImageView.
                            banner.setImages(list).setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, View imageView) {
                                    loadImage(context, path, (ImageView)imageView);
                                }
                                public void loadImage(Context context, Object path, ImageView imageView) {
                                    //使用Glide加载图片
                                    Glide.with(context).load(path).into(imageView);

                                }
                            }).setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // Login is checked here through Utility.getAccount rather than
                                    // isLoggedIn. Only clicks by logged-in users are tracked and
                                    // open the ad url; others go to LoginActivity.
                                    if (Utility.getAccount(context) != null) {
                                        UACountUtil.trackEvent("5070200000000+" + bannerDataList.get(position).getMarking()+"+"+position, "", "banner点击", context);
                                        Intent intent = new Intent(context, JSBridgeWebActivity.class);
                                        intent.putExtra("url", bannerDataList.get(position).getUrl());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                            //设置自动轮播
                            banner.isAutoPlay(true);
                            //设置轮播时间
                            banner.setDelayTime(3000);
                            //开始轮播
                            banner.start();
                        }
                    }

                    // Nothing happens on failure: the banner keeps its previous images, and
                    // pull-to-refresh retries only while bannerDataList is empty.
                    @Override
                    public void onFailure(String data) {

                    }
                });
    }

    /**
     * 加载快捷入口
     * 获取首页快捷入口的数据
     *
     */
    private void loadQuickEntrances() {
        // Sends no query parameters.
        HashMap<String, String> ps = new HashMap<String, String>();
        OkHttpUtil.baseGetResults(getActivity(), ConstantURL.QUICK_ENTRANCE_URL,
                ps, true, new DataResponseIsHaveInterface() {
                    @Override
                    public void parseResponse(final String data) throws JSONException {
                        // The list is cleared and the grid notified before parsing. If
                        // entranceList is missing and parsing throws, the grid stays empty, and
                        // the empty list lets the next pull-to-refresh retry.
                        quickEntranceList.clear();
                        quickEntranceAdapter.notifyDataSetChanged();
                        JSONObject jsonObject = new JSONObject(data);
                        ArrayList<QuickEntranceBean> list = (ArrayList<QuickEntranceBean>)
                                com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("entranceList"), QuickEntranceBean.class);
                        // addAll rather than reassignment keeps the list object the adapter was
                        // built with.
                        quickEntranceList.addAll(list);
                        quickEntranceAdapter.notifyDataSetChanged();
                        // Every outcome of this request, success, failure, error or network error,
                        // stops the refresh spinner.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(String data) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Context context, String error_msg) {
                        super.onError(context, error_msg);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNetworkError(Context context) {
                        super.onNetworkError(context);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 加载展业推荐信息
     *
     */
    private void loadPromoteBusiness() {
        // Sends no query parameters.
        HashMap<String, String> ps = new HashMap<String, String>();
        OkHttpUtil.baseGetResults(getActivity(), ConstantURL.PROMOTE_BUSINESS_URL,
                ps, true, new DataResponseIsHaveInterface() {
                    @Override
                    public void parseResponse(final String data) throws JSONException {
                        JSONObject jsonObject = new JSONObject(data);
                        // The local variable holds the businessList array text, which is parsed
                        // below.
                        String bannerJsonObject = jsonObject.getString("businessList");
                        // Cleared in place so promoteHomeAdapter keeps the same list object.
                        promoteBusinessList.clear();
                        ArrayList<PromoteBusinessRP> list = (ArrayList<PromoteBusinessRP>)
                                com.alibaba.fastjson.JSONObject.parseArray(bannerJsonObject, PromoteBusinessRP.class);
                        promoteBusinessList.addAll(list);
                        promoteHomeAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(String data) {

                    }

                    @Override
                    public void onError(Context context, String error_msg) {
                        super.onError(context, error_msg);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNetworkError(Context context) {
                        super.onNetworkError(context);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 加载学园服务页面的Tab标签
     * 获取学园服务页面的Tab标签信息
     *
     */
    private void loadLearningTabs() {
        // Sends no query parameters.
        HashMap<String, String> ps = new HashMap<String, String>();
        OkHttpUtil.baseGetResults(getActivity(), ConstantURL.LEARNING_TAB_URL,
                ps, true, new DataResponseIsHaveInterface() {
                    @Override
                    public void parseResponse(final String data) throws JSONException {
                        JSONObject jsonObject = new JSONObject(data);
                        ArrayList<TabListRP> list = (ArrayList<TabListRP>)
                                JSON.parseArray(jsonObject.getString("tabList"),
                                        TabListRP.class);
                        // Rebuilds tabs and pages together. For example, 3 tabs give fragments 0,
                        // 1 and 2, each told the tabCode of the matching tab.
                        tabList.clear();
                        tabList.addAll(list);
                        learningAreaFragments.clear();
                        int size = tabList.size();
                        for (int i = 0; i < size; i++) {
                            learningAreaFragments.add(new LearningAreaFragment());
                            learningAreaFragments.get(i).setTabCode(tabList.get(i).getTabCode());
                        }
                        // A new adapter is created on every load, using the activity's fragment
                        // manager and the current fragments and tabs.
                        learningPagerAdapter = new LearningPagerAdapter(context, getActivity().getSupportFragmentManager(),
                                learningAreaFragments, tabList);
                        vpLearningArea.setAdapter(learningPagerAdapter);
                        // Must follow setAdapter, because the TabLayout linked to the pager
                        // recreates its tabs from the new adapter.
                        setupTabs();
                    }

                    @Override
                    public void onFailure(String data) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Context context, String error_msg) {
                        super.onError(context, error_msg);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNetworkError(Context context) {
                        super.onNetworkError(context);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Installs the adapter's createTabView(i) as the custom view of each tab. Any previous custom
     * view is first detached from its parent.
     */
    private void setupTabs() {
        for (int i = 0; i < learningAreaFragments.size(); i++) {
            TabLayout.Tab tab = tabLearningArea.getTabAt(i);
            View tabView = tab.getCustomView();
            if (tabView != null) {
                ViewParent tabParent = tabView.getParent();
                if (tabParent != null) {
                    ((ViewGroup) tabParent).removeView(tabView);
                }
            }
            tab.setCustomView(learningPagerAdapter.createTabView(i));
        }
        // 没有Tab时没有选中项
        TabLayout.Tab selectedTab = tabLearningArea.getTabAt(tabLearningArea.getSelectedTabPosition());
        if (selectedTab != null && selectedTab.getCustomView() != null) {
            selectedTab.getCustomView().setSelected(true);
        }
    }
}

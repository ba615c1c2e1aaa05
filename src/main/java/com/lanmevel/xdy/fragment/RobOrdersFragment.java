/*
 * Runs the order-grabbing screen: a paged list of loan orders, a banner carousel, a city picker, a
 * panel of filter conditions and a status hint bar. onCreateView finds the views, creates the
 * adapters and asks for the first page, the banners and the filter conditions, then attaches the
 * listeners. The paging state lives in shared fields: pageIndex, isRefreshing, city, isNationwide
 * and selectedFilterIndexes. Every path that restarts the list sets isRefreshing to true and
 * pageIndex to 0 before it calls loadOrders, and each successful response moves pageIndex forward.
 * Results from the city picker and the order detail screen come back through onActivityResult.
 */
package com.lanmevel.xdy.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.lanmevel.library.gjj.pulltorefresh.NoScrollGridView;
import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.city.ProvinceActivity;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.mycenter.ClientSettingActivity;
import com.lanmevel.xdy.activity.order.OrderDetailActivity;
import com.lanmevel.xdy.activity.web.BaseWebViewActivity;
import com.lanmevel.xdy.adapter.FilterAdapter;
import com.lanmevel.xdy.adapter.HomeAdapter;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.common.LocationAddress;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.OrderFilterStatus;
import com.lanmevel.xdy.model.response.BannerDataList;
import com.lanmevel.xdy.model.response.FilterReponse;
import com.lanmevel.xdy.model.response.QueryLoanOrderBean;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.CustomAnimation;
import com.lanmevel.xdy.view.MyTextSliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 抢单 -- 主界面
 */
public class RobOrdersFragment extends Fragment {
    //认证状态提示
    private RelativeLayout aptitudeLayout;
    /**
     * Filled with the server's hint text in loadAptitudeStatus.
     */
    private TextView aptitudeContentText;
    private ImageView closeImage;
    /**
     * Only the close icon sets this. Once it is true, onResume stops fetching and showing the hint
     * bar for the rest of this fragment instance.
     */
    private boolean isAptitudeTipClosed = false;


    private View rootView;
    /**
     * Because the field is static, it holds the layout of whichever instance ran initViews last.
     */
    static SwipeRefreshLayout refreshLayout;

    private LinearLayout locationLayout;
    private TextView locationCityText;

    private SliderLayout bannerSlider;//轮播
    private ArrayList<BannerDataList> bannerList = new ArrayList<>();
    /**
     * Passed to the slider as its switching interval for every banner.
     */
    private long bannerDuration = 3000;

    private AppBarLayout appBarLayout;

    private TextView selectCityText;

    private LinearLayout noDataLayout;

    private PullLoadMoreRecyclerView pullLoadMoreList;
    private RecyclerView recyclerView;
    private NestedScrollView nestedScrollView;

    /**
     * Sent with each order request. It is also compared with the size of a refreshed page: a
     * shorter page marks the list as fully loaded.
     */
    private int pageSize = 15;//每页条数
    /**
     * The page to request next. Each restart path resets it to 0, and each successful page sets it
     * to the server's page index plus one.
     */
    private int pageIndex = 0;//页码数
    /**
     * loadOrders reads this when the request is sent. True means the response replaces orderList,
     * false means the response is appended to it.
     */
    private boolean isRefreshing = true;//是否需要刷新数据
    /**
     * Sent as the "city" parameter only while isNationwide is false.
     */
    private String city = "";//查询城市
    /**
     * The city picker and setCity(non-null) set this to false. No code in this class sets it back
     * to true.
     */
    private boolean isNationwide = true;//是否为全国查询（默认：是）
    private HomeAdapter homeAdapter;//首页适配器
    /**
     * The adapter was built over this list, so rows are changed in place (clear, addAll, remove)
     * and then notifyDataSetChanged is called. Row positions from the adapter index into it.
     */
    private ArrayList<QueryLoanOrderBean.PageBean.ResultObj> orderList = new ArrayList<>();
    private boolean isDataLoading = false;
    private int selectedPosition = -1;

    //筛选
    private LinearLayout filterPanel;
    private TextView filtrateText;//筛选
    private NoScrollGridView conditionGrid;
    private FilterAdapter filterAdapter;
    /**
     * Conditions returned by the server. selectedFilterIndexes holds positions in this list.
     */
    private ArrayList<FilterReponse.Condition> filterConditions = new ArrayList<>();
    /**
     * Grid positions of the selected conditions, in the order they were tapped. loadOrders sends
     * their codes in this same order.
     */
    private ArrayList<Integer> selectedFilterIndexes = new ArrayList<>();

    private TextView clearButton;
    private TextView doneButton;

    private XNApplication app;
    private String selectedCityName;

    private RelativeLayout allLayout;
    private ScrollView filterScrollView;

    private int scrollOffset = 0;
    private int scrollState = 0;

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rob_orders_activity, null);
        // Used in onActivityResult to store the chosen address.
        app = (XNApplication) getActivity().getApplication();
        context = getActivity();
        // The order matters: initData sets the adapter on the list view that initViews finds, and
        // initListeners needs the homeAdapter that initData creates.
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_loading);

        locationLayout = (LinearLayout) rootView.findViewById(R.id.ll_location);
        locationCityText = (TextView) rootView.findViewById(R.id.tv_location_city);

        bannerSlider = (SliderLayout) rootView.findViewById(R.id.slider_layout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
        selectCityText = (TextView) rootView.findViewById(R.id.tv_select_city);

        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        pullLoadMoreList = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.rv_list);
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.rab_scrollView);
        //筛选
        filterPanel = (LinearLayout) rootView.findViewById(R.id.ll_total);
        filtrateText = (TextView) rootView.findViewById(R.id.tv_filtrate);
        conditionGrid = (NoScrollGridView) rootView.findViewById(R.id.gv_condition);
        allLayout = (RelativeLayout) rootView.findViewById(R.id.rl_all);
        filterScrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        clearButton = (TextView) rootView.findViewById(R.id.btn_clear);
        doneButton = (TextView) rootView.findViewById(R.id.btn_done);

        //认证状态
        aptitudeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_set_aptitude);
        closeImage = (ImageView) rootView.findViewById(R.id.iv_close);
        aptitudeContentText = (TextView) rootView.findViewById(R.id.tv_content);

        //上拉加载提示语和样式
        pullLoadMoreList.setPullRefreshEnable(false);
        pullLoadMoreList.setFooterViewText("正在加载中");
        pullLoadMoreList.initLayout();
        nestedScrollView.setNestedScrollingEnabled(true);//支持NestedScrollView下拉刷新

        refreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        // The spinner is shown with scaling, and it moves between offsets 80 and 200 in pixels.
        refreshLayout.setProgressViewOffset(true, 80, 200);//true-start,false-end;startDistance & endDistance

        // The first banner request is sent here, before any listener is attached.
        refreshBanners();//加载轮播

        // The host activity must implement View.OnClickListener, or these casts throw.
        // initListeners later replaces every one of these listeners except the one on
        // noDataLayout, so a tap on the empty view still goes to the activity.
        noDataLayout.setOnClickListener((View.OnClickListener) getActivity());
        selectCityText.setOnClickListener((View.OnClickListener) getActivity());
        filtrateText.setOnClickListener((View.OnClickListener) getActivity());
        allLayout.setOnClickListener((View.OnClickListener) getActivity());
        clearButton.setOnClickListener((View.OnClickListener) getActivity());
        doneButton.setOnClickListener((View.OnClickListener) getActivity());

        //认证提示(条)
        aptitudeLayout.setOnClickListener((View.OnClickListener) getActivity());
        closeImage.setOnClickListener((View.OnClickListener) getActivity());
    }

    private void initData() {
        //首页待签约Adapter
        homeAdapter = new HomeAdapter(context, orderList);
        pullLoadMoreList.setAdapter(homeAdapter);

        //首页筛选Adapter
        filterAdapter = new FilterAdapter(context);
        conditionGrid.setAdapter(filterAdapter);

        recyclerView = pullLoadMoreList.getRecyclerView();

        // Passes true as the cache flag to baseGet, as the city and filter paths do. The swipe
        // refresh and load-more paths pass false.
        loadOrders(true);//请求数据

        Log.d(" RobOrdersFragment", "initData");

        //滑动监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int state) {
                // The second argument is the bar's vertical offset. It is 0 when the bar is fully
                // expanded and negative once it starts to collapse. Swipe refresh is allowed only
                // at 0, so a downward drag first expands the bar.
                if (state >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        // This request runs at the same time as the first order request. Until it returns,
        // filterConditions is empty and loadOrders sends no filter parameter.
        loadFilterConditions();

        initPlaceholder();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Banners and the hint are reloaded only while the host's current tab is "rob". A banner
        // reload therefore happens on every such resume.
        if (XDYNewMainActivity.currentTab.equals("rob")) {
            //加载首页轮播广告条
            this.reloadBannerData();
            //加载认证状态
            if (!isAptitudeTipClosed) {//资质状态
                // With an account, the server decides the hint text and whether the bar shows.
                // Without one, the bar is shown with its layout text, and tapping it opens the
                // login screen.
                if (Utility.getAccount(context) != null) {
                    loadAptitudeStatus();//获取提示语
                } else {
                    aptitudeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initListeners() {

        //刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe refresh passes false for the cache flag, unlike the first load.
                isRefreshing = true;//为刷新
                pageIndex = 0;
                loadOrders(false);//请求数据

            }
        });

        //选择城市
        selectCityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.trackEvent("5010141010000", "", "点左上角进入地区定位", context);
                Intent intent = new Intent(context, ProvinceActivity.class);
                // Request code 101 is handled in onActivityResult, which stores the city and
                // reloads the list.
                startActivityForResult(intent, 101);
            }
        });

        //显示当前定位城市并且可以切换城市
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first event is recorded only when no location is known. The second event is
                // recorded on every tap.
                if (LocationAddress.address == null) {
                    UACountUtil.trackEvent("5010161000000", "", "点击切换地区", context);
                }
                Intent intent = new Intent(context, ProvinceActivity.class);
                startActivityForResult(intent, 101);
                UACountUtil.trackEvent("5010100000000", "", "切换地区", context);
            }
        });

        //RecyclerView 上拉加载更多
        pullLoadMoreList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // While a pull is loading the first page, a load-more would ask for that page
                // again, so it is skipped.
                if (refreshLayout.isRefreshing()) {
                    pullLoadMoreList.loadMoreComplete();
                    return;
                }
                // Clearing the flag makes the response be appended. pageIndex already points past
                // the last loaded page because the previous response set it.
                isRefreshing = false;
                if (isNationwide) {
                    // pageSize and pageIndex are joined as strings. For example, 15 and 2 give the
                    // suffix "+152".
                    UACountUtil.trackEvent("5010152000000+" + pageSize + pageIndex, "", "上拉加载(看全国)", context);
                } else {
                    UACountUtil.trackEvent("5010142000000+" + pageSize + pageIndex, "", "上拉加载(看当地)", context);
                }
                loadOrders(false);
            }
        });

        //设置item点击监听
        homeAdapter.setOnItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UACountUtil.trackEvent("5010180000000", "", "抢单前进入订单详情", context);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("position", position);
                // The position is also sent along. If the detail screen returns it under request
                // 2001, that row is removed from orderList.
                intent.putExtra("loanOrderId", orderList.get(position).getId());
                intent.putExtra("officerOrderRelationId", orderList.get(position).getOfficerOrderRelationId());
                intent.putExtra("robMoney", orderList.get(position).getMoney());
                startActivityForResult(intent, 2001);
            }
        });

        //筛选
        filtrateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter label works as a toggle. Closing the panel applies the selection and
                // reloads from page 0. Opening it restores the highlight on the selected items.
                if (filterPanel.getVisibility() == View.VISIBLE) {//如果已显示
                    filterPanel.setVisibility(View.GONE);
                    isRefreshing = true;
                    pageIndex = 0;
                    applyFilter();
                    loadOrders(true);
                } else {
                    filterPanel.setVisibility(View.VISIBLE);
                    openFilterPanel();
                    UACountUtil.trackEvent("5010190000000", "", "筛选", context);
                }
            }
        });
        //设置阴影部分点击事件
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shaded area does the same as the done button.
                filterPanel.setVisibility(View.GONE);// The shadowof filter
                isRefreshing = true;
                pageIndex = 0;
                applyFilter();
                loadOrders(true);
            }
        });

        //点击GridView中的item
        conditionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view.findViewById(R.id.tv_text);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_total);
                // The tapped child view is restyled directly, and the index is added to or removed
                // from selectedFilterIndexes.
                toggleFilterItem(layout, textView, position, selectedFilterIndexes);
            }
        });

        //清除筛选
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the selection is cleared. The order list is not reloaded until the panel is
                // closed through done, the shaded area or the filter label.
                selectedFilterIndexes.clear();
                filterAdapter.notifyDataSetChanged();


            }
        });

        //筛选完成
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPanel.setVisibility(View.GONE);
                isRefreshing = true;
                pageIndex = 0;
                applyFilter();
                loadOrders(true);
            }
        });

        //列表顶部认证提示
        aptitudeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.trackEvent("5010210000000", "", "列表顶部提示", context);
                aptitudeLayout.setVisibility(View.GONE);
                if (Utility.getAccount(context) == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ClientSettingActivity.class));
                }
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aptitudeLayout.setVisibility(View.GONE);
                UACountUtil.trackEvent("5010211000000", "", "关闭", context);
                isAptitudeTipClosed = true;
            }
        });
    }

    /**
     * 统计筛选结果
     */
    public void applyFilter() {
        // This only records analytics. The filter itself takes effect when loadOrders reads
        // selectedFilterIndexes.
        UACountUtil.trackEvent("5010191100000", "", "确定", context);
        if (selectedFilterIndexes.size() > 0 && filterConditions.size() > 0) {
            StringBuffer filterCondition = new StringBuffer();
            for (int i = 0; i < selectedFilterIndexes.size(); i++) {
                // Records one event for each selected condition, named by that condition's text.
                UACountUtil.trackEvent("5010191000000+" + filterConditions.get(selectedFilterIndexes.get(i)).getText(), "", "筛选完成", context);
            }
        }
    }

    /***
     * 点击选择筛选条目
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void toggleFilterItem(LinearLayout view, TextView textView, int index, List<Integer> selectedIndexes) {

        // An empty selection and a not-yet-selected index are handled the same way: the item is
        // highlighted and its index appended. Because contains is checked before add, an index is
        // never stored twice.
        if (selectedIndexes.size() > 0) {
            if (selectedIndexes.contains(index)) { // Already selected, unselect
                view.setBackground(getResources().getDrawable(R.drawable.select_condition_bg));
                textView.setTextColor(getResources().getColor(R.color.text_grey));
                for (int i = 0; i < selectedIndexes.size(); i++) {
                    // The element is unboxed before it is compared. remove(i) is called with an
                    // int, so it removes by position, not by value.
                    if (selectedIndexes.get(i) == index) {
                        selectedIndexes.remove(i);
                    }
                }

            } else { // Not selected, select
                view.setBackground(getResources().getDrawable(R.drawable.press_condition_bg));
                textView.setTextColor(getResources().getColor(R.color.orange_light));
                selectedIndexes.add(index);
            }
        } else {
            view.setBackground(getResources().getDrawable(R.drawable.press_condition_bg));
            textView.setTextColor(getResources().getColor(R.color.orange_light));
            selectedIndexes.add(index);
        }
    }

    /***
     * 打开筛选条目
     */
    public void openFilterPanel() {
        // Showing the panel and restoring the highlight both happen in restoreFilterSelection.
        restoreFilterSelection();
    }

    /**
     * 恢复之前筛选选中的item信息
     */
    private void restoreFilterSelection() {
        // The grid's children exist only after the panel has been laid out, so restoring waits for
        // the next layout pass. The listener removes itself so that it runs once per opening.
        conditionGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                conditionGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                restoreSelectedItems(selectedFilterIndexes, conditionGrid);
            }
        });
        // Makes the panel visible, which starts the layout pass the listener waits for.
        showFilterPanel();
    }

    /**
     * 处理选中的Item
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void restoreSelectedItems(ArrayList<Integer> selectedIndexes, GridView gridView) {
        if (selectedIndexes.size() > 0) {
            for (int i = 0; i < selectedIndexes.size(); i++) {
                // getChildAt takes an index among the child views currently created, so the first
                // visible position is subtracted. For example, index 5 with first visible position
                // 0 gives child 5.
                View view = gridView.getChildAt(selectedIndexes.get(i) - gridView.getFirstVisiblePosition());
                TextView textView = (TextView) view.findViewById(R.id.tv_text);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_total);
                layout.setBackground(getResources().getDrawable(R.drawable.press_condition_bg));
                textView.setTextColor(getResources().getColor(R.color.orange_light));
            }
        }
    }

    /***
     * 显示筛选条目
     */
    public void showFilterPanel() {
        filterPanel.setVisibility(View.VISIBLE);
    }

    private void initPlaceholder() {

    }

    /**
     * 处理选择的城市和订单详情的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Either RESULT_OK or the custom code 2002 is accepted, for both request codes.
        if (resultCode == Activity.RESULT_OK || resultCode == 2002) {
            switch (requestCode) {
                case 101://选择的城市
                    String selectedProvinceName = data.getStringExtra("province");
                    String selectedCity = data.getStringExtra("city");
                    // Province and city are joined with "-". For a province "P" and a city "C"
                    // this gives "P-C". With an empty province, only the city is used.
                    String address2 = !TextUtils.isEmpty(selectedProvinceName) ? selectedProvinceName + "-" + selectedCity : selectedCity;
                    // The combined name is stored through setDeviceName, and the city alone
                    // through setUserToken.
                    app.setDeviceName(address2);// 二级地址存储
                    app.setUserToken(selectedCity);// 市级地址存储
                    selectedCityName = selectedCity;// 显示时是当前市级名称
                    locationCityText.setText(selectedCityName);//显示选择城市并加载该城市数据
                    // From here on, the list is limited to the chosen city and restarts at page 0.
                    city = selectedCity;
                    isNationwide = false;
                    isRefreshing = true;
                    pageIndex = 0;
                    loadOrders(true);//加载城市列表
                    break;

                case 2001:
                    // The position is the one sent when the detail screen opened. That row is
                    // dropped locally without reloading the list.
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        orderList.remove(position);
                        homeAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /***
     * 加载待签约
     */
    public void loadOrders(final boolean loadCache) {
        Log.d("XXX", "startload " + pageIndex);
        // A snapshot taken when the request is sent. A later change, such as load-more clearing
        // isRefreshing, does not change how this response is merged.
        final boolean refreshing = isRefreshing;
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        // Codes are joined with commas, in selection order. For example, selected indexes [2, 0]
        // over codes "a", "b", "c" give "c,a". Nothing is sent when nothing is selected or the
        // conditions have not loaded yet.
        if (selectedFilterIndexes.size() > 0 && filterConditions.size() > 0) {
            StringBuffer filterCondition = new StringBuffer();
            for (int i = 0; i < selectedFilterIndexes.size(); i++) {
                if (TextUtils.isEmpty(filterCondition)) {
                    filterCondition.append(filterConditions.get(selectedFilterIndexes.get(i)).getCode());
                } else {
                    filterCondition.append("," + filterConditions.get(selectedFilterIndexes.get(i)).getCode());
                }
            }
            params.put("filterCondition", String.valueOf(filterCondition));
        }
        // Without a city, the server is asked for orders from everywhere.
        if (!isNationwide) {
            params.put("city", city);
        }

        OkHttpUtil.baseGet(getActivity(), ConstantURL.QUERY_LOAN_ORDER, params, loadCache, new DataResponseInterface() {
            @Override
            public void onSuccess(String response) {
                QueryLoanOrderBean loadingOrderBean = JSONArray.parseObject(response, QueryLoanOrderBean.class);
                Log.d("XXX", "endload " + loadingOrderBean.getPageBean().getPageIndex());
                // This is the end-of-list check. With totalPage 3, loading pages 0 to 2 leaves
                // pageIndex at 3, and 3 < 4 stops the list without changing it. A totalPage of 0
                // skips this branch, so an empty result reaches the refresh branch and shows the
                // no-data view.
                if (loadingOrderBean.getPageBean().getTotalPage() < pageIndex + 1 && loadingOrderBean.getPageBean().getTotalPage() != 0) {
                    // 已超过总页数，停止加载更多
                    Log.d("XXX", "stop " + orderList.size());
                    homeAdapter.setLoadState(2);
                    pullLoadMoreList.setHasMore(false);
                    pullLoadMoreList.setPullLoadMoreCompleted();
                } else {
                    // The next page comes from the index the server returned, not from the local
                    // counter.
                    pageIndex = loadingOrderBean.getPageBean().getPageIndex() + 1;
                    // A refresh replaces the list, switches between the list and the no-data view,
                    // and stops the spinner. A page shorter than pageSize sets load state 2 and a
                    // full page sets 1. For example, 10 rows against 15 gives 2.
                    if (refreshing) {
                        pullLoadMoreList.setHasMore(true);
                        orderList.clear();
                        if (loadingOrderBean.getPageBean().getResultObj().size() > 0) {
                            pullLoadMoreList.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            UACountUtil.trackEvent("5010141000000", "", "该地区无可抢订单", context);
                            pullLoadMoreList.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        orderList.addAll(loadingOrderBean.getPageBean().getResultObj());

                        refreshLayout.setRefreshing(false);
                        if (loadingOrderBean.getPageBean().getResultObj().size() < pageSize) {
                            homeAdapter.setLoadState(2);
                        } else {
                            homeAdapter.setLoadState(1);
                        }
                        homeAdapter.notifyDataSetChanged();
                    } else {
                        // An appended page always sets load state 1 and ends the footer loading.
                        // The end of the list is found only by the totalPage check on the next
                        // request.
                        orderList.addAll(loadingOrderBean.getPageBean().getResultObj());
                        homeAdapter.notifyDataSetChanged();
                        homeAdapter.setLoadState(1);
                        pullLoadMoreList.setPullLoadMoreCompleted();
                    }
                }
            }

            @Override
            public void onError(String error) {
                // On error, both indicators stop. pageIndex and orderList are left unchanged, so
                // the next attempt asks for the same page.
                refreshLayout.setRefreshing(false);
                pullLoadMoreList.setPullLoadMoreCompleted();
            }
        });
    }

    /***
     * 加载banner轮播 
     */
    public void loadBanners() {
        bannerSlider.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        final Map<String, String> params = new HashMap<String, String>();
        params.put("channelCode", "OFFICER_BUTLER");//渠道code
        params.put("sceneCode", "INDEX_TOP_BANNER");
        // A fixed page size of 15, separate from the pageSize field used for orders.
        params.put("pageSize", "15");

        // The location is added only once a location is known.
        if (LocationAddress.address != null) {
            params.put("location", LocationAddress.address.city);
        }

        //请求广告位
        OkHttpUtil.baseGetResults(getActivity(), ConstantURL.BANNER_LIST, params, true, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                String strBannerList = jsonObject.getString("adveMsgAssembleBOList");
                bannerList.clear();
                // The field is set to a new parsed list, so any other reference to the old list
                // would see it empty.
                bannerList = (ArrayList<BannerDataList>) JSONArray.parseArray(strBannerList, BannerDataList.class);
                if (bannerList.size() > 0) {
                    bannerSlider.setVisibility(View.VISIBLE);
                    // Old slides are removed first so that reloading on each resume does not
                    // duplicate them.
                    bannerSlider.removeAllSliders();
                    for (int i = 0; i < bannerList.size(); i++) {
                        final BannerDataList banner = bannerList.get(i);
                        // A 1-based position, used only in the click event name.
                        final int index = i + 1;
                        MyTextSliderView textSliderView = new MyTextSliderView(getActivity());
                        //设置文字描述和图片和点击事件
                        textSliderView.description("")
                                .setScaleType(BaseSliderView.ScaleType.Fit)
                                .image(banner.getLogo())
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        UACountUtil.trackEvent("5010110000000+" + banner.getMarking() + "+" + index, "", "banner点击", context);
                                        Intent intent = new Intent(context, BaseWebViewActivity.class);
                                        intent.putExtra("url", banner.getUrl());
                                        startActivity(intent);
                                    }
                                });
                        bannerSlider.addSlider(textSliderView);
                        // These four settings sit inside the loop, so they are applied again for
                        // each banner with the same values.
                        bannerSlider.setPresetTransformer(SliderLayout.Transformer.Default);//更改显示样式
                        bannerSlider.setCustomIndicator((PagerIndicator) rootView.findViewById(R.id.custom_indicator));
                        bannerSlider.setCustomAnimation(new CustomAnimation());
                        bannerSlider.setDuration(bannerDuration);//轮播时间
                    }
                } else {
                    // An empty list hides the carousel. A failed request leaves it as it was.
                    bannerSlider.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                //请求失败
            }
        });

    }

    /***
     *处理认证信息
     */
    public void loadAptitudeStatus() {
        HashMap<String, String> params = new HashMap<String, String>();
        // context was set from getActivity, so this cast matches the other requests.
        OkHttpUtil.baseGetResults((Activity) context, ConstantURL.ORDER_FILTER_STATUS, params,
                true, new DataResponseIsHaveInterface() {
                    @Override
                    public void parseResponse(String response) {
                        OrderFilterStatus orderFilterStatus = com.alibaba.fastjson.JSONObject.parseObject(response, OrderFilterStatus.class);
                        // setFilter "2" takes priority over pushStatus "2", and each shows its own
                        // text. In any other case the bar is hidden.
                        if (orderFilterStatus.getSetFilter().equals("2")) {
                            aptitudeContentText.setText(orderFilterStatus.getFilterContent());
                            aptitudeLayout.setVisibility(View.VISIBLE);
                        } else if (orderFilterStatus.getPushStatus().equals("2")) {
                            aptitudeContentText.setText(orderFilterStatus.getPushContent());
                            aptitudeLayout.setVisibility(View.VISIBLE);
                        } else {
                            aptitudeLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

    /**
     * 刷新轮播图
     */
    protected void refreshBanners() {
        // Only delegates to loadBanners. It is called from initViews and, through
        // reloadBannerData, from onResume.
        loadBanners();
    }

    /**
     * 刷新轮播图数据
     */
    public void reloadBannerData() {
        refreshBanners();
    }

    /**
     * A public entry for setting the city from outside. A non-null city restarts the list for that
     * city. Null shows the placeholder and empties city, but it leaves isNationwide and the list
     * unchanged and sends no request.
     */
    public void setCity(String city) {
        if (city != null) {
            locationCityText.setText(city);
            this.city = city;
            isNationwide = false;
            isRefreshing = true;
            pageIndex = 0;
            loadOrders(true);
        } else {
            locationCityText.setText("设置地区");
            this.city = "";
        }
    }

    /**
     * 获取筛选条件
     */
    private void loadFilterConditions() {
        HashMap<String, String> params = new HashMap<String, String>();
        OkHttpUtil.baseGetResults(getActivity(), ConstantURL.FILTER_CONDITION, params,
                true, new DataResponseIsHaveInterface() {
                    @Override
                    public void parseResponse(String response) {
                        // The list is refilled in place and handed to the adapter.
                        // selectedFilterIndexes is not cleared, so stored positions now point into
                        // the new list.
                        FilterReponse filterReponse = JSONArray.parseObject(response, FilterReponse.class);
                        filterConditions.clear();
                        filterConditions.addAll(filterReponse.getFilterConditionList());
                        filterAdapter.setConditions(filterConditions);
                        filterAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

}

/*
 * Shows a paged list of learning articles for one tab code, fetched with pageIndex and a page size
 * of 15. A tapped article's URL opens in a web screen when the user is logged in; otherwise the
 * login screen opens. The tab code must be set through setTabCode before initData or refreshList
 * can load anything, because an empty code makes both skip the request. The isFirstPage flag tells
 * the response handler whether to replace the list or append to it. The first-page path and every
 * failure callback stop HomeFragment's static swipe-refresh spinner.
 */
package com.lanmevel.xdy.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.BaseFragment;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.web.JSBridgeWebActivity;
import com.lanmevel.xdy.adapter.LearnAreaAdapter;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.model.response.LearnDataBean;
import com.lanmevel.xdy.model.response.LearnListRp;
import com.lanmevel.xdy.network.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 学习专区
 */

public class LearningAreaFragment extends BaseFragment {
    private Context context;
    private LearnAreaAdapter adapter;
    private int pageIndex = 0;//当前页数
    private int pageSize = 15;// 每页加载15条;
    private LearnDataBean dataBean;
    private boolean isFirstPage = true;//是否是第一页
    /**
     * Left package-private because LearningAreaFragment$$ViewInjector assigns and clears it
     * directly.
     */
    PullLoadMoreRecyclerView listView;
    private ArrayList<LearnListRp> learnList = new ArrayList<>();
    /**
     * Empty until setTabCode is called, and while it is empty no request is made.
     */
    private String tabCode="";

    @Override
    public int getLayoutId() {
        return R.layout.learning_area_fragment;
    }

    @Override
    public void initData() {
        // The adapter wraps learnList itself, so later clear and addAll calls on that list show up
        // after notifyDataSetChanged.
        adapter = new LearnAreaAdapter(context, learnList);
        listView.setAdapter(adapter);
        if(!TextUtils.isEmpty(tabCode)){
            isFirstPage=true;
            pageIndex=0;
            loadArticles(true,tabCode);
        }
    }

    public void onRetry() {

    }

    @Override
    public void initListener() {
        listView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {//下拉刷新

            }

            @Override
            public void onLoadMore() {//上拉加载更多
                // Marks the next response as an append; pageIndex already points at the page after
                // the last one received.
                isFirstPage = false;
                if (getActivity() == null || TextUtils.isEmpty(tabCode))
                    return;
                loadArticles(false,tabCode);
            }
        });
        adapter.setOnItemClickListener(new LearnAreaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The event id is the fixed prefix with tabCode appended, giving one id per tab.
                UACountUtil.trackEvent("5070400000000+"+tabCode, "", "学习专区", context);
                if (isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), JSBridgeWebActivity.class);
                    intent.putExtra("url", learnList.get(pos).getUrl());
                    startActivity(intent);
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });
    }

    @Override
    public void initView() {
        context = getActivity();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        listView.setPullRefreshEnable(false);
        listView.setFooterViewText("正在加载中");
        listView.setLinearLayout();
    }


    /**
     * Restarts from page 0 without a loading dialog, so the response replaces the list.
     */
    public void refreshList() {
        isFirstPage = true;
        pageIndex=0;
        if (getActivity() == null || TextUtils.isEmpty(tabCode))
            return;
        loadArticles(false,tabCode);
    }

    public void setTabCode(String tabCode){
        this.tabCode=tabCode;
    }

    private void loadArticles(boolean isShowLoadingDialog,String tabCode) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("tabCode",tabCode);
        parameters.put("pageIndex", pageIndex + "");
        parameters.put("pageSize", pageSize + "");

        OkHttpUtil.baseGetResults(getActivity(), ConstantURL.LEARNING_ARTICLE_URL, parameters, isShowLoadingDialog, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String json) throws JSONException {
                dataBean = JSONObject.parseObject(json, LearnDataBean.class);
                // Uses the same paging rule as the orders list. Example: totalPage 2 with page 0
                // returned gives pageIndex 1, with more to load; page 1 then gives 2 >= 2, so
                // loading more stops. When totalPage is not 0, responses for a page at or beyond
                // it are ignored.
                if (dataBean.getTotalPage() > pageIndex || dataBean.getTotalPage() == 0) {//分页加载
                    pageIndex = dataBean.getPageIndex() + 1;
                    if (pageIndex >= dataBean.getTotalPage()) {//是最后一页
                        listView.setHasMore(false);
                        adapter.setLoadState(2);
                    } else {
                        listView.setHasMore(true);
                        adapter.setLoadState(1);
                    }
                    if (isFirstPage) {//当第一页的时候

                        // An empty first page hides the list without clearing learnList, so
                        // earlier rows stay in memory but out of sight.
                        if (dataBean.getResultObj().size() > 0) {
                            learnList.clear();
                            learnList.addAll(dataBean.getResultObj());
                            adapter.notifyDataSetChanged();
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.GONE);
                        }
                        HomeFragment.swipeRefreshLayout.setRefreshing(false);//下拉刷新要关闭布局
                        adapter.notifyDataSetChanged();
                    } else {//加载下一页
                        learnList.addAll(dataBean.getResultObj());
                        adapter.notifyDataSetChanged();
                        listView.setPullLoadMoreCompleted();
                    }

                }
            }

            @Override
            public void onFailure(String json) {
                HomeFragment.swipeRefreshLayout.setRefreshing(false);
                listView.setPullLoadMoreCompleted();
            }

            @Override
            public void onError(Context context, String msg) {
                super.onError(context, msg);
                HomeFragment.swipeRefreshLayout.setRefreshing(false);
                listView.setPullLoadMoreCompleted();
            }

            @Override
            public void onNetworkError(Context context) {
                super.onNetworkError(context);
                HomeFragment.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}

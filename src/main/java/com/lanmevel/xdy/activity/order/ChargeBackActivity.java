/*
 * Shows a paged list of charge-back orders with swipe-to-refresh and load-more. Every load goes
 * through loadData, which requests REFUND_LIST_URL with the current pageSize and pageIndex. The
 * refreshing flag, captured when the request is made, decides whether the response replaces or
 * extends dataList. onResume and a swipe both restart from page 0 in replace mode, while scrolling
 * to the end appends the next page.
 */
package com.lanmevel.xdy.activity.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.adapter.ChargeBackAdapter;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.response.ChargeBackData;
import com.lanmevel.xdy.model.response.ChargeBackList;
import com.lanmevel.xdy.network.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ChargeBackActivity extends TitleBarActivity {

    private Context context;
    private ChargeBackAdapter adapter;
    /**
     * true means the next request's response replaces the list (refresh or resume); false means
     * it is appended (load more).
     */
    private boolean refreshing = true;
    private int pageSize = 15;
    /**
     * The next page to request, counted from zero. It is reset to 0 before replace loads and set
     * to the server's page index plus one after each accepted response.
     */
    private int pageIndex = 0;
    /**
     * Shared with the adapter, so it must be changed in place and followed by notifyDataSetChanged
     * rather than reassigned.
     */
    private ArrayList<ChargeBackList> dataList = new ArrayList<>();

    LinearLayout llNoData;
    TextView tvGoRob;
    SwipeRefreshLayout swipeRefreshLayout;
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.my_charge_order_fragment;
    }

    @Override
    public void initData() {
        context = this;
        tvGoRob.setVisibility(View.GONE);
        adapter = new ChargeBackAdapter(context, dataList);
        pullLoadMoreRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(ChargeBackActivity.this, ChargeBackDetailActivity.class);
                // pos indexes dataList directly, so the adapter's positions must match the list
                // order.
                intent.putExtra("id", dataList.get(pos).getId());
                startActivity(intent);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                pageIndex = 0;
                loadData(false);
            }
        });
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

            }
            @Override
            public void onLoadMore() {
                // pageIndex is left as the last response set it, so the next page is appended.
                refreshing = false;
                loadData(false);
            }
        });
    }

    @Override
    public void initView() {
        setTitle("退单");
        // The SwipeRefreshLayout handles pull-to-refresh, so the list only handles the push at its
        // bottom that loads more.
        pullLoadMoreRecyclerView.setPullRefreshEnable(false);
        pullLoadMoreRecyclerView.setPushRefreshEnable(true);
        pullLoadMoreRecyclerView.setFooterViewText("正在加载中");
        pullLoadMoreRecyclerView.setLinearLayout();
        swipeRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        swipeRefreshLayout.setProgressViewOffset(true, 80, 200);
    }

    @Override
    public void initOther() {

    }

    @Override
    public void onClick(View v) {

    }

    public void loadData(boolean isDialog) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        // The mode is copied now because another refresh or load-more can change refreshing before
        // this response arrives.
        final boolean replace = refreshing;
        OkHttpUtil.baseGetResults(this, ConstantURL.REFUND_LIST_URL, map, isDialog, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String result) throws JSONException {
                ChargeBackData data = JSONObject.parseObject(result, ChargeBackData.class);
                // The response is accepted while the local pageIndex is below the total page
                // count, or when the server reports zero pages. Otherwise it is dropped without
                // touching the list or the loading indicators.
                if (data.getTotalPage() > pageIndex || data.getTotalPage() == 0) {
                    // For example, with totalPage 3, a response for page 0 sets pageIndex to 1, so
                    // footer state 1 offers more pages; after page 2 it becomes 3, so footer state
                    // 2 stops loading. With totalPage 0 it becomes 1, which is at least 0, so
                    // state 2 is used as well.
                    pageIndex = data.getPageIndex() + 1;
                    if (pageIndex >= data.getTotalPage()) {
                        pullLoadMoreRecyclerView.setHasMore(false);
                        adapter.setFooterState(2);
                    } else {
                        pullLoadMoreRecyclerView.setHasMore(true);
                        adapter.setFooterState(1);
                    }
                    if (replace) {
                        // An empty page hides the list and shows the no-data view; dataList keeps
                        // its previous items in that case.
                        if (data.getResultObj().size() > 0) {
                            dataList.clear();
                            dataList.addAll(data.getResultObj());
                            adapter.notifyDataSetChanged();
                            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        } else {
                            pullLoadMoreRecyclerView.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // Load-more appends the page as received, without checking for rows
                        // already present.
                        dataList.addAll(data.getResultObj());
                        adapter.notifyDataSetChanged();
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                }
            }

            // On any failure only the indicators are stopped; pageIndex and dataList keep their
            // values, so the next attempt requests the same page.
            @Override
            public void onFailure(String result) {
                swipeRefreshLayout.setRefreshing(false);
                if (!replace) {
                    pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }
            }

            @Override
            public void onError(Context context, String error) {
                super.onError(context, error);
                swipeRefreshLayout.setRefreshing(false);
                if (!replace) {
                    pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }
            }

            @Override
            public void onNetworkError(Context context) {
                super.onNetworkError(context);
                swipeRefreshLayout.setRefreshing(false);
                if (!replace) {
                    pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 0 each time the screen becomes visible, including the first start, so the
        // list is current after returning from the detail screen; this load shows a dialog.
        refreshing = true;
        pageIndex = 0;
        loadData(true);
    }
}

/*
 * Lists refund orders from REFUND_LIST_URL page by page, in a RecyclerView that loads more on push
 * and a SwipeRefreshLayout that reloads. initViews hands chargeBackList to the adapter, initData
 * wires item taps and swipe refresh, and initListeners configures the list. loadData requests page
 * pageIndex of size pageSize. Its response handler either replaces the list or appends to it,
 * depending on the shared refreshing flag. Callers that start over set refreshing to true and
 * pageIndex to 0 first; load-more sets refreshing to false.
 */
package com.lanmevel.xdy.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.base.BaseFragment;
import com.lanmevel.xdy.activity.order.ChargeBackDetailActivity;
import com.lanmevel.xdy.adapter.ChargeBackAdapter;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.response.ChargeBackData;
import com.lanmevel.xdy.model.response.ChargeBackList;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ChargeBackFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    private ChargeBackAdapter adapter;
    private Context context;
    private XNApplication xnApplication;
    /**
     * True means the next response replaces the list; false means it is appended.
     */
    private boolean refreshing = true;

    private int pageSize = 5;
    /**
     * The zero-based page sent with the next request. After each page it is taken from the
     * server's reply.
     */
    private int pageIndex = 0;
    /**
     * The adapter shows this same list object, so it is changed in place with clear and addAll,
     * never reassigned.
     */
    private ArrayList<ChargeBackList> chargeBackList = new ArrayList<>();

    /**
     * Set by the view injector, which needs these fields to be package-visible.
     */
    TextView tvGoRob;
    SwipeRefreshLayout swipeRefreshLayout;
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    LinearLayout llNoData;


    @Override
    public int getLayoutId() {
        return R.layout.my_charge_order_fragment;
    }

    @Override
    public void initViews() {
        xnApplication = (XNApplication) getActivity().getApplication();
        context = getActivity();
        tvGoRob.setVisibility(View.GONE);
        adapter = new ChargeBackAdapter(context, chargeBackList);
        pullLoadMoreRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

        adapter.setItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Intent intent = new Intent(getActivity(), ChargeBackDetailActivity.class);
                // pos indexes chargeBackList directly, because the adapter displays that list.
                intent.putExtra("id",chargeBackList.get(pos).getId());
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

                                                }

        );

    }

    @Override
    public void initListeners() {
        // Only push-to-load-more is on. Refresh comes from the SwipeRefreshLayout instead.
        pullLoadMoreRecyclerView.setPullRefreshEnable(false);
        pullLoadMoreRecyclerView.setPushRefreshEnable(true);
        pullLoadMoreRecyclerView.setFooterViewText("正在加载中");
        pullLoadMoreRecyclerView.initLayout();
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(ChargeBackFragment.this);
        swipeRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        // Offsets the swipe spinner to start at 80 and end at 200 pixels.
        swipeRefreshLayout.setProgressViewOffset(true, 80, 200);
    }

    public void loadData(boolean showProgressDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        OkHttpUtil.baseGetResults(getActivity(), ConstantURL.REFUND_LIST_URL, params, showProgressDialog, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String response) throws JSONException {
                ChargeBackData data = JSONObject.parseObject(response, ChargeBackData.class);
                // This branch stops paging once the requested page is past the last one. For
                // example, totalPage 3 with pageIndex 3 gives 3 < 4, so the footer is set to state
                // 2 and no more loads happen. A totalPage of 0 skips this branch, so an empty
                // first page still reaches the empty-view handling.
                if (data.getTotalPage() < pageIndex + 1 && data.getTotalPage() != 0) {
                    Log.i("XXX", "stop " + chargeBackList.size());
                    adapter.setFooterState(2);
                    pullLoadMoreRecyclerView.setHasMore(false);
                    pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                } else {
                    // The next page follows the page the server reports. A reply with pageIndex 1
                    // makes the next request ask for page 2.
                    pageIndex = data.getPageIndex() + 1;
                    if (refreshing) {
                        pullLoadMoreRecyclerView.setHasMore(true);
                        if (data.getResultObj().size() > 0) {
                            chargeBackList.clear();
                            chargeBackList.addAll(data.getResultObj());
                            adapter.notifyDataSetChanged();
                            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        } else {
                            pullLoadMoreRecyclerView.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                        // A page shorter than pageSize (5) is taken as the last one and gets the
                        // same footer state 2 as the stop branch. A full page gets state 1.
                        if (data.getResultObj().size() < pageSize) {
                            adapter.setFooterState(2);
                        } else {
                            adapter.setFooterState(1);
                        }
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // On load-more, rows are appended without touching the empty view. The
                        // list's loading indicator is then ended.
                        chargeBackList.addAll(data.getResultObj());
                        adapter.notifyDataSetChanged();
                        adapter.setFooterState(1);
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                }
            }

            @Override
            public void onFailure(String res) {
                // Each failure path ends both the swipe spinner and the load-more indicator, since
                // either one may have started the request.
                swipeRefreshLayout.setRefreshing(false);
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onError(Context context, String error) {
                super.onError(context, error);
                swipeRefreshLayout.setRefreshing(false);
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onNetworkError(Context context) {
                super.onNetworkError(context);
                swipeRefreshLayout.setRefreshing(false);
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        });
    }


    /**
     * Not used, because pull-refresh on the list is disabled in initListeners.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0, with a progress dialog, only while logged in and while both static
        // selectors point at this tab.
        if (isLoggedIn() && OrdersFragment.selectedKey.equals("myChargeOrder") && XDYNewMainActivity.currentTab.equals("order")) {
            refreshing = true;
            pageIndex = 0;
            loadData(true);
            MyLog.logError("RESUME", "myChargeOrder");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onLoadMore() {
        // Appends the next page, using the pageIndex left by the last successful response.
        refreshing = false;
        loadData(false);
    }

}

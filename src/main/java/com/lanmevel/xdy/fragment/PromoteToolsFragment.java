/*
 * Shows a paged list of promotions in a three-column grid, fetched from the promote list endpoint
 * with a sort key. initView builds the grid and an adapter over promoteList, then requests the
 * first page. Later pages come from load-more, and refreshData restarts at page 0; both skip the
 * request when the fragment is detached or sortOrder is empty. The response callback shares
 * pageIndex and isRefresh with these callers: isRefresh decides whether a page replaces or extends
 * promoteList. Tapping an item opens its detail screen with its id when logged in, and the login
 * screen otherwise.
 */
package com.lanmevel.xdy.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.BaseFragment;
import com.lanmevel.xdy.activity.home.PromoteDetailActivity;
import com.lanmevel.xdy.activity.home.PromoteTools;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.adapter.PromoteBusinessAdapter;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.model.response.PromoteBusinessRP;
import com.lanmevel.xdy.model.response.PromoteListRP;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.view.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class PromoteToolsFragment extends BaseFragment {
    /**
     * Filled in by the view injector before initView runs, and nulled again by its reset.
     */
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    private Context context;
    private PromoteBusinessAdapter adapter; //促销适配
    /**
     * Page to request next. It starts at 0 and is set from the server's echoed page plus one after
     * each accepted response.
     */
    private int pageIndex = 0;
    private int pageSize = 15; //一次查询的数据条数
    /**
     * True makes the next accepted response replace promoteList; false makes it append.
     */
    private boolean isRefresh = true;
    /**
     * Empty until setSortOrder is called. While it is empty, load-more and refreshData send no
     * request.
     */
    private String sortOrder = "";
    /**
     * The adapter is given this same instance, which is cleared and refilled in place so the
     * adapter sees each change.
     */
    private ArrayList<PromoteBusinessRP> promoteList = new ArrayList<PromoteBusinessRP>();

    @Override
    public int getLayoutId() {
        return R.layout.promote_fragment_layout;
    }

    @Override
    public void initView() {
        context = getActivity();
        // Pull-to-refresh on the grid itself is off. After a refresh, the spinner that is stopped
        // is PromoteTools.refreshLayout's.
        pullLoadMoreRecyclerView.setPullRefreshEnable(false);
        pullLoadMoreRecyclerView.setFooterViewText("正在加载中");
        pullLoadMoreRecyclerView.setGridLayout(3);
        // The 10dp gap is converted to pixels for the divider.
        pullLoadMoreRecyclerView.addItemDecoration(new GridDividerItemDecoration(DensityUtils.dip2px(context, 10.0F), ContextCompat.getColor(context, R.color.white)));
        adapter = new PromoteBusinessAdapter(context, promoteList);
        pullLoadMoreRecyclerView.setAdapter(adapter);
        // Only this first load passes true for isProgress; load-more and refreshData pass false.
        loadPromoteList(true, sortOrder);
    }

    @Override
    public void initListener() {
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Cleared before the request so that the response appends instead of replacing.
                isRefresh = false;
                if (getActivity() != null && !TextUtils.isEmpty(sortOrder))
                    loadPromoteList(false, sortOrder);
            }
        });
        adapter.setItemClickListener(new PromoteBusinessAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), PromoteDetailActivity.class);
                    // The position indexes promoteList, the same list the adapter draws from.
                    intent.putExtra("id", promoteList.get(position).getId());
                    startActivity(intent);
                } else {
                    openActivity(LoginActivity.class);
                }

            }
        });
    }

    @Override
    public void onInvisible() {

    }

    public void clearData() {

    }

    public void setSortOrder(String s){
        sortOrder = s;
    }

    public void refreshData(){
        isRefresh = true;
        // Restarting at page 0 with isRefresh set means the response replaces the whole list.
        pageIndex = 0;
        if (getActivity() != null && !TextUtils.isEmpty(sortOrder))
            loadPromoteList(false, sortOrder);
    }

    /**
     * Sends pageIndex, pageSize and the sort key as string query values, and handles the reply by
     * the paging rules below.
     */
    private void loadPromoteList(boolean isProgress, String sort) {
        Map map = new HashMap();
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        map.put("sort", sort);

        OkHttpUtil.baseGetResults(getActivity(), ConstantURL.PROMOTE_LIST_URL, map, isProgress, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String datas) throws JSONException {
                PromoteListRP rp = JSONObject.parseObject(datas, PromoteListRP.class);
                // A response is used when the server's totalPage is above the page we asked for,
                // or totalPage is 0. For example, with totalPage 3 and pageIndex 2 it is accepted,
                // but with totalPage 3 and pageIndex 3 it is dropped without touching the list.
                if (rp.getTotalPage() > pageIndex || rp.getTotalPage() == 0) {
                    // Trace: a reply with pageIndex 2 and totalPage 3 sets pageIndex to 3, which
                    // is at least 3, so there are no more pages. With totalPage 0, any echoed page
                    // gives pageIndex 1 or more, which also counts as the last page.
                    pageIndex = rp.getPageIndex() + 1;
                    if (pageIndex >= rp.getTotalPage()) {
                        pullLoadMoreRecyclerView.setHasMore(false);
                        adapter.setLoadState(2);
                    } else {
                        pullLoadMoreRecyclerView.setHasMore(true);
                        adapter.setLoadState(1);
                    }
                    if (isRefresh) {
                        // An empty refresh page hides the whole grid instead of clearing it.
                        if (rp.getResultObj().size() > 0) {
                            promoteList.clear();
                            promoteList.addAll(rp.getResultObj());
                            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            pullLoadMoreRecyclerView.setVisibility(View.GONE);
                        }
                        stopHostRefreshing();
                        adapter.notifyDataSetChanged();
                    } else {
                        promoteList.addAll(rp.getResultObj());
                        adapter.notifyDataSetChanged();
                        // Marks the load-more as finished so that the grid can trigger the next
                        // one.
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                }

            }

            @Override
            public void onFailure(String datas) {
                // Both failure paths stop the host spinner and the load-more footer.
                // onNetworkError stops only the host spinner.
                stopHostRefreshing();
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onError(Context context, String resultInfo) {
                super.onError(context, resultInfo);
                stopHostRefreshing();
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onNetworkError(Context context) {
                super.onNetworkError(context);
                stopHostRefreshing();
            }
        });
    }

    /**
     * Stops the host screen's refresh spinner through its static layout, which is null once that
     * screen is gone.
     */
    private void stopHostRefreshing() {
        if (PromoteTools.refreshLayout != null)
            PromoteTools.refreshLayout.setRefreshing(false);
    }
}

/*
 * Shows a paged list of messages, optionally filtered by a message type, and shows an empty-state
 * view when a refreshed first page has no items. initView sets up the list and makes the first
 * load. Swipe-down, the type filter popup and scrolling to the end all call loadMessages, which
 * sends pageSize and pageIndex and merges the reply into messageList, the list shared with the
 * adapter. isRefresh and pageIndex are shared state: callers set them before calling loadMessages,
 * and the reply callbacks read isRefresh when the reply arrives to decide between replacing the
 * list and appending to it.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.BaseFragmentActivity;
import com.lanmevel.xdy.adapter.MyMessageAdapter;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.interfaces.OnMessageTypeClickBack;
import com.lanmevel.xdy.model.response.MessageData;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.view.dialog.FiltrateMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

@Route(path = "/group_activity/MyMessageActivity")
public class MyMessageActivity extends BaseFragmentActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    LinearLayout llNoData;
    ImageView ivNoData;
    TextView tvNoDataRemind;
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvTitle;

    private MyMessageAdapter adapter;

    private Context context;
    //加载位置，true重上面开始加载，false代表追加加载
    private boolean isRefresh = true;
    //每页数量
    private int pageSize = 15;
    //页码
    private int pageIndex = 0;

    /**
     * The adapter receives this list in initData, and the code only changes it in place before
     * calling notifyDataSetChanged.
     */
    private ArrayList<MessageData.MessageList> messageList = new ArrayList<>();

    private FiltrateMessage filtrateMessage;

    /**
     * Filter code chosen in the popup. It stays null until a type is picked, and while it is null
     * loadMessages leaves the filter out.
     */
    private String messageType;

    @Override
    public int getLayoutId() {
        return R.layout.my_message_activity;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void initData() {
        context = this;
        adapter = new MyMessageAdapter(context, messageList);
        pullLoadMoreRecyclerView.setAdapter(adapter);
        filtrateMessage = new FiltrateMessage(context);
    }

    @Override
    public void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts from page 0 with isRefresh set, so the reply replaces the
                // list instead of appending to it. No extra loading dialog is requested, since the
                // swipe layout already shows its own spinner.
                isRefresh = true;
                pageIndex = 0;
                loadMessages(false,messageType);
            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.trackEvent("5030201000000","","所有公告",context);
                // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth is the title's
                // natural width. Half of that width, negated, is the x offset handed to the popup.
                tvTitle.measure(0, 0);
                filtrateMessage.showAsDropDown(tvTitle, Gravity.TOP | Gravity.CENTER_HORIZONTAL, -tvTitle.getMeasuredWidth() / 2, 0);
            }
        });
        filtrateMessage.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filtrateMessage.backgroundAlpha(1f);
            }
        });

        filtrateMessage.setMessageTypeClick(new OnMessageTypeClickBack() {
            @Override
            public void onMessageTypeClick(String code, String value) {
                // Picking a type restarts from page 0, shows the loading dialog and puts the
                // chosen label in the title.
                messageType = code;
                isRefresh = true;
                pageIndex = 0;
                tvTitle.setText(value);
                loadMessages(true,messageType);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        ivNoData.setImageDrawable(getResources().getDrawable(R.drawable.no_data_icon));
        tvNoDataRemind.setText("暂无消息");

        // Pull-down on the recycler is turned off because the surrounding SwipeRefreshLayout
        // handles refresh. Only push-up load more stays on, and it reaches onLoadMore.
        pullLoadMoreRecyclerView.setPullRefreshEnable(false);
        pullLoadMoreRecyclerView.setPushRefreshEnable(true);
        pullLoadMoreRecyclerView.setFooterViewText("正在加载中");
        pullLoadMoreRecyclerView.setLinearLayout();
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        // 设置下拉时显示的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        // 设置下拉时的距离
        swipeRefreshLayout.setProgressViewOffset(true, 80, 200);

        // messageType is still null here, so the first request fetches all types.
        loadMessages(true,messageType);
    }

    /**
     * 加载消息列表
     *
     * @param isShowLoading 是否显示loading
     */
    private void loadMessages(boolean isShowLoading,String messageType) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("pageSize", String.valueOf(pageSize));
        param.put("pageIndex", String.valueOf(pageIndex));
        // A null or empty type leaves the parameter out rather than sending an empty filter.
        if (!TextUtils.isEmpty(messageType)) {
            param.put("messageType", messageType);
        }
        OkHttpUtil.baseGetResults(this, ConstantURL.MESSAGE_LIST_URL, param, isShowLoading, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String result) throws JSONException {
                MessageData data = JSON.parseObject(result, MessageData.class);
                // The reply is accepted when pages remain beyond the current index or when the
                // server reports zero pages. Otherwise it is ignored entirely, and neither the
                // list nor any spinner is touched.
                if (data.getTotalPage() > pageIndex || data.getTotalPage() == 0) {
                    // Example: with totalPage 3, a reply for page 0 gives a next index of 1, and
                    // since 1 < 3, load more stays on with state 1. The reply for page 2 gives 3
                    // >= 3, which turns load more off with state 2. With totalPage 0, the next
                    // index 1 is already >= 0.
                    pageIndex = data.getPageIndex() + 1;
                    if (pageIndex >= data.getTotalPage()) {
                        pullLoadMoreRecyclerView.setHasMore(false);
                        adapter.setLoadState(2);
                    } else {
                        pullLoadMoreRecyclerView.setHasMore(true);
                        adapter.setLoadState(1);
                    }
                    if (isRefresh) {
                        if (data.getResultObj().size() > 0) {
                            messageList.clear();
                            messageList.addAll(data.getResultObj());
                            adapter.notifyDataSetChanged();
                            pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        } else {
                            // On an empty first page the earlier items stay in messageList, and
                            // the list is only hidden behind the no-data view.
                            pullLoadMoreRecyclerView.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // Load-more replies append, so the list grows by up to pageSize items per
                        // page.
                        messageList.addAll(data.getResultObj());
                        adapter.notifyDataSetChanged();
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // isRefresh is read when the failure arrives, so it reflects the most recent
                // caller, which is not necessarily the one that made this request.
                if (isRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }
            }

            @Override
            public void onError(Context context, String data) {
                super.onError(context, data);
                // Error paths stop both indicators regardless of isRefresh, after the base handler
                // has run.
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
     * Left empty because pull refresh on the recycler is disabled in initView; refresh comes from
     * the SwipeRefreshLayout listener instead.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Keeps the current pageIndex, which the last accepted reply already advanced to the next
        // page.
        isRefresh = false;
        loadMessages(false, messageType);
    }

    /**
     * Bound to the back button's click by the view injector.
     */
    void goBack() {
        finish();
    }

}

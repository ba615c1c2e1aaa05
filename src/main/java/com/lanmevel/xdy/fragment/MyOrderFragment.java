/*
 * Shows a paged list of the user's orders, with swipe-to-refresh and load-more, and lets each row
 * open details, edit a remark, finish the order or resell it. loadOrders is the single fetch path.
 * The refresh paths reset pageIndex to 0 and set isRefresh, so the first page replaces orders,
 * while onLoadMore clears isRefresh so the next page is appended. Finishing and reselling first
 * ask the server for a confirmation message and show it in a dialog. The action is posted and page
 * 0 reloaded only after the user confirms. The detail and remark screens are started with a
 * position extra, which onActivityResult uses to patch the matching row in place.
 */
package com.lanmevel.xdy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.base.BaseFragment;
import com.lanmevel.xdy.activity.order.AddRemarksActivity;
import com.lanmevel.xdy.activity.order.OrderDetailActivity;
import com.lanmevel.xdy.adapter.OrderAdapter;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.AlertDialogOneInterface;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.interfaces.OrderAddRemarkClickListener;
import com.lanmevel.xdy.interfaces.OrderFinishInterface;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.interfaces.ResellInterface;
import com.lanmevel.xdy.model.response.MyOrderResult;
import com.lanmevel.xdy.model.response.OrderDoMessage;
import com.lanmevel.xdy.model.response.QueueMyOrder;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.MyLog;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements PullLoadMoreListener so that the list's push-to-load footer calls onLoadMore.
 * Pull-down refresh goes through refreshLayout's own listener instead of this interface's
 * onRefresh.
 */
public class MyOrderFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    /**
     * Filled in by MyOrderFragment$$ViewInjector, which is why these are package-private; they are
     * only usable after injection.
     */
    LinearLayout noDataLayout;
    TextView goRobButton;
    SwipeRefreshLayout refreshLayout;
    PullLoadMoreRecyclerView recyclerView;
    /**
     * Decides whether the next response replaces the list (true) or is appended to it (false).
     * loadOrders copies it when the request is made.
     */
    private boolean isRefresh = true;
    private XNApplication app;
    private Context context;
    private int pageSize = 15;
    /**
     * Index of the next page to request. It starts at 0, and after each accepted response it
     * becomes the server's pageIndex plus 1; for example, a returned page 0 sets it to 1.
     */
    private int pageIndex = 0;
    private OrderAdapter orderAdapter;
    /**
     * Backing list shared with orderAdapter. Every click handler and onActivityResult address its
     * rows by adapter position.
     */
    private ArrayList<MyOrderResult> orders = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.my_orders_fragment;
    }

    @Override
    public void initViews() {
        app = (XNApplication) getActivity().getApplication();
        context = getActivity();
        // Interim listener; initData replaces it with one that records an event and switches the
        // main activity to the rob tab.
        goRobButton.setOnClickListener((View.OnClickListener) getActivity());
        // initData attaches all of its row listeners to the adapter created here, so it depends on
        // this running first.
        orderAdapter = new OrderAdapter(context, orders);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 0 only when this child is the one selected in OrdersFragment and the main
        // activity is on the order tab, so a resume while another child or tab is showing does not
        // fetch.
        if (getUserVisibleHint() && OrdersFragment.selectedKey.equals("myOrder")&&XDYNewMainActivity.currentTab.equals("order")) {
            isRefresh = true;
            pageIndex = 0;
            loadOrders(true);
            MyLog.logDebug("RESUME","myOrder");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initData() {
        orderAdapter.setItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UACountUtil.trackEvent("5020190000000", "", "查看详情", context);
                Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
                // The detail screen is given the row position so that onActivityResult can update
                // that row when it returns.
                intent.putExtra("position",position);
                intent.putExtra("loanOrderId",orders.get(position).getId());
                intent.putExtra("officerOrderRelationId",orders.get(position).getOfficerOrderRelationId());
                startActivityForResult(intent, SystemParams.code1000);
            }
        });

        orderAdapter.setAddRemarkListener(new OrderAddRemarkClickListener() {
            @Override
            public void onAddRemarkClick(View view, int position) {
                // An empty remark means the user is adding one, otherwise editing it; only the
                // recorded event label differs between the two cases.
                if (TextUtils.isEmpty(orders.get(position).getRemark())) {
                    UACountUtil.trackEvent("5020150000000", "", "添加备注", context);
                } else {
                    UACountUtil.trackEvent("5020150000000", "", "修改备注", context);
                }
                Intent intent = new Intent(context, AddRemarksActivity.class);
                intent.putExtra("officerOrderRelationId", orders.get(position).getOfficerOrderRelationId());
                intent.putExtra("position", position);
                intent.putExtra("remark", orders.get(position).getRemark());
                startActivityForResult(intent, SystemParams.code1000);
            }
        });
        orderAdapter.setFinishListener(new OrderFinishInterface() {
            @Override
            public void onOrderFinish(View view, final int position) {
                Map<String, String> params = new HashMap<>();
                params.put("loanOrderId", orders.get(position).getId());
                params.put("officerOrderRelationId", orders.get(position).getOfficerOrderRelationId());
                // type DO asks CONFIRM_ORDER_URL for the finish prompt; the resell handler calls
                // the same URL with type RE.
                params.put("type", "DO");
                params.put("function", "OFFICER");
                OkHttpUtil.baseGet(getActivity(), ConstantURL.CONFIRM_ORDER_URL, params, true, new DataResponseInterface() {
                    @Override
                    public void onSuccess(String response) {
                        final OrderDoMessage orderDoMessage = JSONObject.parseObject(response, OrderDoMessage.class);
                        // Shows the server's message with its confirm text. The finish request is
                        // sent only from onPositive, so cancelling leaves the order untouched.
                        AlertDialogUtil.getInstance().customDialogDouble(context, null, orderDoMessage.getGrabOrderResultBO().getResultMsg(), "取消", orderDoMessage.getGrabOrderResultBO().getConfirmText(), false, new AlertDialogDoubleInterface() {
                            @Override
                            public void onPositive(Object dialog) {
                                UACountUtil.trackEvent("5020181000000","","确认",context);
                                Map<String, String> params = new HashMap<>();
                                params.put("loanOrderId", orders.get(position).getId());
                                params.put("officerOrderRelationId", orders.get(position).getOfficerOrderRelationId());
                                OkHttpUtil.basePost((Activity) context, ConstantURL.FINISH_ORDER_URL, params, true, new DataResponseInterface() {
                                    @Override
                                    public void onSuccess(String response) {
                                        ToastUtils.showToast(context, "订单成功完结");
                                        // Resets paging so the reload replaces the list with page
                                        // 0, which reflects the finished order.
                                        isRefresh=true;
                                        pageIndex=0;
                                        loadOrders(true);
                                    }
                                });
                            }

                            @Override
                            public void onNegative(Object dialog) {
                                UACountUtil.trackEvent("5020181100000","","取消",context);
                            }
                        });
                    }
                });
            }
        });
        orderAdapter.setResellListener(new ResellInterface() {
            @Override
            public void onResell(View view, final int position) {
                Map<String, String> params = new HashMap<>();
                params.put("loanOrderId", orders.get(position).getId());
                params.put("officerOrderRelationId", orders.get(position).getOfficerOrderRelationId());
                params.put("type", "RE");
                params.put("function", "OFFICER");
                OkHttpUtil.baseGet(getActivity(), ConstantURL.CONFIRM_ORDER_URL, params, true, new DataResponseInterface() {
                    @Override
                    public void onSuccess(String response) {
                        final OrderDoMessage resellMessage = JSONObject.parseObject(response, OrderDoMessage.class);
                        // Result code 300 gets a one-button dialog and no resell request. On
                        // confirm, the row is only marked overtime locally, with a text saying the
                        // resell time has passed.
                        if (resellMessage.getGrabOrderResultBO().getResultCode() == 300) {
                            AlertDialogUtil.getInstance().customDialogOne(context, null, resellMessage.getGrabOrderResultBO().getResultMsg(), resellMessage.getGrabOrderResultBO().getConfirmText(), false, new AlertDialogOneInterface() {
                                @Override
                                public void onConfirm(Object dialog) {
                                    orders.get(position).setResidueText("已过转卖时间");
                                    orders.get(position).setOvertime(true);
                                    orderAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // Any other result code gets a confirm dialog, and the resell is
                            // posted only from onPositive.
                            AlertDialogUtil.getInstance().customDialogDouble(context, null, resellMessage.getGrabOrderResultBO().getResultMsg(), "取消", resellMessage.getGrabOrderResultBO().getConfirmText(), false, new AlertDialogDoubleInterface() {
                                @Override
                                public void onPositive(Object dialog) {
                                    UACountUtil.trackEvent("5020171000000","","确定",context);
                                    Map<String, String> params = new HashMap<>();
                                    params.put("loanOrderId", orders.get(position).getId());
                                    params.put("officerOrderRelationId", orders.get(position).getOfficerOrderRelationId());
                                    OkHttpUtil.basePost((Activity) context, ConstantURL.RESELL_URL, params, true, new DataResponseInterface() {
                                        @Override
                                        public void onSuccess(String response) {
                                            ToastUtils.showToast(context, "转卖成功");
                                            isRefresh=true;
                                            pageIndex=0;
                                            loadOrders(true);
                                        }
                                    });
                                }

                                @Override
                                public void onNegative(Object dialog) {
                                    UACountUtil.trackEvent("5020171100000","","取消",context);
                                }
                            });
                        }
                    }
                });
            }
        });
        goRobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.trackEvent("5020101000000", "", "去抢单", context);
                ((XDYNewMainActivity) getActivity()).showRobTab();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh=true;
                pageIndex=0;
                // Swipe refresh passes false for isShow, while the reloads triggered by finish and
                // resell pass true.
                loadOrders(false);
            }
        });
    }

    @Override
    public void initListeners() {
        // Pull-down refresh is turned off on the list because refreshLayout handles that gesture;
        // only push-to-load-more stays enabled.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(true);
        recyclerView.setFooterViewText("正在加载中");
        recyclerView.initLayout();
        recyclerView.setOnPullLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        refreshLayout.setProgressViewOffset(true, 80,200);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Fetches page pageIndex with pageSize rows and merges it into orders; isShow is passed
     * straight through to OkHttpUtil.baseGet. The refresh mode is copied into refresh, so an
     * onLoadMore that flips isRefresh before the response arrives does not change how this
     * response is applied.
     */
    public void loadOrders(final boolean isShow) {
        Log.d("XXX", "startload " + pageIndex);
        final boolean refresh = isRefresh;
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        OkHttpUtil.baseGet(getActivity(), ConstantURL.QUERY_APP_LOAN_ORDER_BY_USER_ID_URL, params, isShow, new DataResponseInterface() {
            @Override
            public void onSuccess(String response) {
                QueueMyOrder queueMyOrder = JSONArray.parseObject(response, QueueMyOrder.class);
                Log.d("XXX", "endload " + queueMyOrder.getPageBean().getPageIndex());
                // Requested page lies beyond the last one: nothing more to load
                if (queueMyOrder.getPageBean().getTotalPage() < pageIndex + 1 && queueMyOrder.getPageBean().getTotalPage() != 0) {
                    // The check uses pageIndex as it stands when the response arrives. For
                    // example, totalPage 3 with pageIndex 3 gives 3 < 4, so loading stops. A
                    // totalPage of 0 skips this branch, which lets an empty first page reach the
                    // no-data handling.
                    Log.i("XXX", "stop " + orders.size());
                    orderAdapter.setLoadStatus(2);
                    recyclerView.setHasMore(false);
                    recyclerView.loadMoreComplete();
                } else {
                    // Advances from the index the server reports, not from the one that was
                    // requested.
                    pageIndex = queueMyOrder.getPageBean().getPageIndex() + 1;
                    if (refresh) {
                        recyclerView.setHasMore(true);
                        // An empty refresh leaves the old rows in orders but hides the list behind
                        // noDataLayout.
                        if (queueMyOrder.getPageBean().getResultObj().size() > 0) {
                            orders.clear();
                            orders.addAll(queueMyOrder.getPageBean().getResultObj());
                            orderAdapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);

                        } else {
                            UACountUtil.trackEvent("5020100000000", "", "状态为没订单，空页面", context);
                            recyclerView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        // A short first page means there is no second one. For example, 10 rows
                        // with pageSize 15 sets status 2, the same status the end-of-list branch
                        // sets, while a full page of 15 sets status 1.
                        if(queueMyOrder.getPageBean().getResultObj().size()<pageSize){
                            orderAdapter.setLoadStatus(2);
                        }else {
                            orderAdapter.setLoadStatus(1);
                        }

                        orderAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    } else {
                        // Load-more appends without clearing. setHasMore is not touched here, so a
                        // false set earlier lasts until the next refresh sets it to true.
                        orders.addAll(queueMyOrder.getPageBean().getResultObj());
                        orderAdapter.notifyDataSetChanged();
                        orderAdapter.setLoadStatus(1);
                        recyclerView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Stops both the swipe spinner and the load-more footer, so neither stays running
                // after a failed request.
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // While a pull is loading the first page, a load-more would ask for that page again, so
        // it is skipped.
        if (refreshLayout.isRefreshing()) {
            recyclerView.loadMoreComplete();
            return;
        }
        // Clears isRefresh so that loadOrders appends the next page instead of replacing the list.
        isRefresh=false;
        loadOrders(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The result carries the row position that was sent out with the request, together with
        // the new remark.
        if (requestCode == SystemParams.code1000 && resultCode == SystemParams.code1001) {
            int position = data.getIntExtra("position", -1);
            String remark = data.getStringExtra("remark");
            // Ignores a position of -1, which is what a missing extra gives, and any position
            // beyond the current list size.
            if (position >= 0 && position < orders.size()) {
                orders.get(position).setRemark(remark);
                // Updates the modify time locally to "1 minute ago" instead of refetching the
                // list.
                orders.get(position).setGmtModify("1分钟前");
                orderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLazyLoad() {
    }
}

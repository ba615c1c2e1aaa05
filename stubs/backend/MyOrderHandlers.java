// Stand-in for the app's backend (its servers can't be had): the work on grabbed orders - the
// finish/resell confirmation, finish, resell (the order goes back to the pool and its coins back
// to the user, within orderRules.resellHours of the grab), the call status, remark tags and
// remarks, refunds (apply with proofJson, list, detail, cancel; orderRules.refundsPerMonth chances
// a month, a cancelled one not counted) and the deal flow with its totals.
// The deal flow is the stored State.dealFlow entries (recharges, returns, grabs of orders given
// back) plus one grab entry per order the user still holds, newest first.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class MyOrderHandlers {

    /** grabOrderResultBO.resultCode: the action may go ahead / the resell time is over */
    static final int CONFIRM_OK = 1;
    static final int CONFIRM_RESELL_OVERTIME = 300;

    static final String REFUND_IN_REVIEW = "AU";
    static final String REFUND_DONE = "SU";
    static final String REFUND_REFUSED = "NP";
    static final String REFUND_CANCELLED = "CA";

    private MyOrderHandlers() {
    }

    static void register() {
        // 完结/转卖前确认: OrderDoMessage.grabOrderResultBO {resultCode, resultMsg, confirmText}
        StubServer.route("app/order/confirm.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                State.Order o = ownOrder(r, st, user);
                if (o == null) {
                    return Answers.fail("订单不存在");
                }
                String type = r.param("type");
                if ("DO".equals(type)) {
                    return confirmResult(CONFIRM_OK, "完结后该订单将移入历史，确认完结订单？", "确认完结");
                }
                if ("RE".equals(type)) {
                    if (resellOvertime(st, o)) {
                        return confirmResult(CONFIRM_RESELL_OVERTIME, "该订单已超过" + resellHours(st) + "小时转卖时间，不能转卖", "知道了");
                    }
                    return confirmResult(CONFIRM_OK, "转卖后订单将回到抢单池，返还您" + o.money + "个抢单币，确认转卖？", "确认转卖");
                }
                return Answers.fail("type错误");
            }
        });

        // 完结订单: the order leaves my orders (State.ordersOf) and counts as handled in the deal flow
        StubServer.route("app/order/finish.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                State.Order o = ownOrder(r, st, user);
                if (o == null) {
                    return Answers.fail("订单不存在");
                }
                o.gmtFinish = State.now();
                o.gmtModify = o.gmtFinish;
                StubServer.log("user " + user.userId + " finished order " + o.id);
                return Answers.ok("订单已完结");
            }
        });

        // 转卖: back to the pool, the price back to the user
        StubServer.route("app/order/resell.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                State.Order o = ownOrder(r, st, user);
                if (o == null) {
                    return Answers.fail("订单不存在");
                }
                if (resellOvertime(st, o)) {
                    return Answers.fail("已过转卖时间");
                }
                st.dealFlow.add(deal(user.userId, "GO", "抢单", o, o.gmtGrab, -o.money));
                st.dealFlow.add(deal(user.userId, "RS", "转卖返还", o, State.now(), o.money));
                user.money += o.money;
                o.ownerUserId = null;
                o.officerOrderRelationId = null;
                o.gmtGrab = null;
                o.gmtModify = null;
                o.callStatus = null;
                o.remark = null;
                StubServer.log("user " + user.userId + " resold order " + o.id + ", " + user.money + " coins now");
                return Answers.ok("转卖成功");
            }
        });

        // 通话状态: {callStatus} beside result
        StubServer.route("app/order/setCallStatus.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                State.Order o = ownOrder(r, st, user);
                if (o == null) {
                    return Answers.fail("订单不存在");
                }
                String status = r.param("callStatus");
                if (!"YES".equals(status) && !"NO".equals(status)) {
                    return Answers.fail("callStatus错误");
                }
                o.callStatus = status;
                JSONObject answer = Answers.ok();
                answer.put("callStatus", status);
                return answer;
            }
        });

        // 备注标签: Remark {tagList} beside result
        StubServer.route("app/config/queryTagByCode.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                if (OrderHandlers.staleUser(r, st)) {
                    return Answers.expired();
                }
                String keyCode = r.param("keyCode");
                JSONArray tags = keyCode == null ? null : st.remarkTags.getJSONArray(keyCode);
                if (tags == null) {
                    return Answers.fail("配置不存在: " + keyCode);
                }
                JSONObject answer = Answers.ok();
                answer.put("tagList", tags);
                return answer;
            }
        });

        // 保存备注
        StubServer.route("app/order/saveRemark.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                State.Order o = ownOrder(r, st, user);
                if (o == null) {
                    return Answers.fail("订单不存在");
                }
                String remark = r.param("remark");
                if (remark == null) {
                    return Answers.fail("备注不能为空");
                }
                o.remark = remark;
                o.gmtModify = State.now();
                return Answers.ok("保存成功");
            }
        });

        // 申请退单: orderId, loanUserId, reason, proofJson (a JSON array of base64 JPEGs); success has no data
        StubServer.route("app/order/refundApply.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                State.Order o = st.order(r.param("orderId"));
                if (o == null || !user.userId.equals(o.ownerUserId)) {
                    return Answers.fail("订单不存在");
                }
                if (r.param("loanUserId") != null && !r.param("loanUserId").equals(o.loanUserId)) {
                    return Answers.fail("loanUserId与订单不符");
                }
                String reason = r.param("reason");
                if (reason == null) {
                    return Answers.fail("请填写退单原因");
                }
                JSONArray proofs;
                try {
                    proofs = r.param("proofJson") == null ? new JSONArray() : JSON.parseArray(r.param("proofJson"));
                } catch (Exception e) {
                    return Answers.fail("proofJson格式错误");
                }
                if (proofs.isEmpty()) {
                    return Answers.fail("请上传凭证照片");
                }
                for (State.Refund f : st.refunds) {
                    if (o.id.equals(f.orderId) && user.userId.equals(f.userId)
                            && (REFUND_IN_REVIEW.equals(f.status) || REFUND_DONE.equals(f.status))) {
                        return Answers.fail(REFUND_DONE.equals(f.status) ? "该订单已退单" : "该订单的退单申请正在审核中");
                    }
                }
                if (refundChances(st, user.userId) <= 0) {
                    return Answers.fail("本月退单机会已用光");
                }
                State.Refund f = new State.Refund();
                f.id = "F" + (3001 + st.refunds.size());
                f.userId = user.userId;
                f.orderId = o.id;
                f.loanUserId = o.loanUserId;
                f.name = o.name;
                f.reason = reason;
                f.status = REFUND_IN_REVIEW;
                f.gmtApply = State.now();
                for (int i = 0; i < proofs.size(); i++) {
                    byte[] bytes;
                    try {
                        bytes = Base64.getMimeDecoder().decode(proofs.getString(i));
                    } catch (IllegalArgumentException e) {
                        return Answers.fail("凭证照片格式错误");
                    }
                    String name = "refund_" + f.id + "_" + (i + 1) + ".jpg";
                    st.files.put(name, bytes);
                    f.photos.add(name);
                }
                st.refunds.add(f);
                StubServer.log("user " + user.userId + " applied refund " + f.id + " for order " + o.id + " with " + f.photos.size() + " photos");
                return Answers.ok("退单申请成功");
            }
        });

        // 我的退单: data PageBean {resultObj: [{id, icon, name, statusMsg, reason, gmtApply}]}, newest first
        StubServer.route("app/order/refundList.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                int pageSize = r.intParam("pageSize", 15);
                int pageIndex = r.intParam("pageIndex", 0);
                if (pageSize <= 0 || pageIndex < 0) {
                    return Answers.fail("分页参数错误");
                }
                List<State.Refund> mine = new ArrayList<State.Refund>();
                for (State.Refund f : st.refunds) {
                    if (user.userId.equals(f.userId)) {
                        mine.add(f);
                    }
                }
                Collections.sort(mine, new Comparator<State.Refund>() {
                    @Override
                    public int compare(State.Refund a, State.Refund b) {
                        return String.valueOf(b.gmtApply).compareTo(String.valueOf(a.gmtApply));
                    }
                });
                JSONArray rows = new JSONArray();
                for (State.Refund f : OrderHandlers.page(mine, pageIndex, pageSize)) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", f.id);
                    row.put("icon", r.url("files/refund_" + f.status + ".png"));
                    row.put("name", f.name);
                    row.put("statusMsg", statusMsg(f.status));
                    row.put("reason", f.reason);
                    row.put("gmtApply", f.gmtApply);
                    rows.add(row);
                }
                return Answers.data(OrderHandlers.pageBean(pageIndex, pageSize, mine.size(), rows));
            }
        });

        // 退单详情: data RefundDetailData
        StubServer.route("app/order/refundDetail.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                State.Refund f = refund(st, r.param("id"), user);
                if (f == null) {
                    return Answers.fail("退单不存在");
                }
                JSONObject data = new JSONObject(true);
                data.put("status", f.status);
                data.put("statusMsg", statusMsg(f.status));
                data.put("icon", r.url("files/refund_" + f.status + ".png"));
                data.put("content", content(f.status));
                data.put("reason", f.reason);
                data.put("conclusion", REFUND_REFUSED.equals(f.status) ? f.conclusion : "");
                data.put("buttonText", REFUND_IN_REVIEW.equals(f.status) ? "取消申请" : REFUND_REFUSED.equals(f.status) ? "联系客服" : "");
                data.put("callLink", REFUND_REFUSED.equals(f.status) ? r.url(st.config.getString("hallUrl")) : "");
                JSONArray photos = new JSONArray();
                for (String name : f.photos) {
                    photos.add(r.url("files/" + name));
                }
                data.put("proofPhotoList", photos);
                return Answers.data(data);
            }
        });

        // 取消退单: only one in review; success has no data
        StubServer.route("app/order/refundCancel.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                State.Refund f = refund(st, r.param("id"), user);
                if (f == null) {
                    return Answers.fail("退单不存在");
                }
                if (!REFUND_IN_REVIEW.equals(f.status)) {
                    return Answers.fail("该退单已" + statusMsg(f.status) + "，不能取消");
                }
                f.status = REFUND_CANCELLED;
                return Answers.ok("取消成功");
            }
        });

        // 交易流水: MyDealFlowBean.userDealFlowDataBO {pageBean of ResultMyFlow, userCapitalMsgBO}
        StubServer.route("app/capital/dealFlow.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                int pageSize = r.intParam("pageSize", 15);
                int pageIndex = r.intParam("pageIndex", 0);
                if (pageSize <= 0 || pageIndex < 0) {
                    return Answers.fail("分页参数错误");
                }
                List<JSONObject> flow = dealFlowOf(st, user.userId);
                int consumed = 0;
                int returned = 0;
                for (JSONObject d : flow) {
                    int money = d.getIntValue("money");
                    if ("GO".equals(d.getString("type"))) {
                        consumed -= money;
                    } else if ("RS".equals(d.getString("type")) || "FR".equals(d.getString("type"))) {
                        returned += money;
                    }
                }
                int handled = 0;
                for (State.Order o : st.orders) {
                    if (user.userId.equals(o.ownerUserId) && o.gmtFinish != null) {
                        handled++;
                    }
                }
                JSONArray rows = new JSONArray();
                for (JSONObject d : OrderHandlers.page(flow, pageIndex, pageSize)) {
                    JSONObject row = new JSONObject(true);
                    for (String key : new String[]{"type", "typeTitle", "loanName", "amount", "loanAmountUnit", "loanTerm", "loanTermUnit", "gmtDeal"}) {
                        row.put(key, d.getString(key) == null ? "" : d.getString(key));
                    }
                    int money = d.getIntValue("money");
                    row.put("moneyExplain", (money > 0 ? "+" : "") + money + "币");
                    rows.add(row);
                }
                JSONObject capital = new JSONObject(true);
                capital.put("consumeMoney", consumed + "币");
                capital.put("returnMoney", returned + "币");
                capital.put("loanAmount", handled + "单");
                capital.put("money", user.money + "币");
                JSONObject bo = new JSONObject(true);
                bo.put("pageBean", OrderHandlers.pageBean(pageIndex, pageSize, flow.size(), rows));
                bo.put("userCapitalMsgBO", capital);
                JSONObject answer = Answers.ok();
                answer.put("userDealFlowDataBO", bo);
                return answer;
            }
        });
    }

    /** The user's order named by loanOrderId and/or officerOrderRelationId (both must agree), not finished. */
    private static State.Order ownOrder(Request r, State st, State.Account user) {
        String orderId = r.param("loanOrderId");
        String relationId = r.param("officerOrderRelationId");
        if (orderId == null && relationId == null) {
            return null;
        }
        State.Order o = orderId != null ? st.order(orderId) : st.orderByRelation(relationId);
        if (o == null || !user.userId.equals(o.ownerUserId) || o.gmtFinish != null) {
            return null;
        }
        if (relationId != null && !relationId.equals(o.officerOrderRelationId)) {
            return null;
        }
        return o;
    }

    private static JSONObject confirmResult(int code, String message, String confirmText) {
        JSONObject bo = new JSONObject(true);
        bo.put("resultCode", code);
        bo.put("resultMsg", message);
        bo.put("confirmText", confirmText);
        JSONObject answer = Answers.ok();
        answer.put("grabOrderResultBO", bo);
        return answer;
    }

    private static int resellHours(State st) {
        return st.orderRules.getIntValue("resellHours");
    }

    /** True once resellHours have passed since the grab (an unreadable grab time counts as passed). */
    static boolean resellOvertime(State st, State.Order o) {
        try {
            Date grabbed = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(o.gmtGrab);
            return System.currentTimeMillis() - grabbed.getTime() > resellHours(st) * 3600000L;
        } catch (ParseException | NullPointerException e) {
            return true;
        }
    }

    /** The resell time left as the my-orders row shows it. */
    static String residueText(State st, State.Order o) {
        if (resellOvertime(st, o)) {
            return "已过转卖时间";
        }
        try {
            long left = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(o.gmtGrab).getTime()
                    + resellHours(st) * 3600000L - System.currentTimeMillis();
            return "剩余转卖时间" + (left + 3599999L) / 3600000L + "小时";
        } catch (ParseException e) {
            return "已过转卖时间";
        }
    }

    /** Refund chances left this month: refundsPerMonth less the month's requests not cancelled. */
    static int refundChances(State st, String userId) {
        String month = State.now().substring(0, 7);
        int used = 0;
        for (State.Refund f : st.refunds) {
            if (userId.equals(f.userId) && f.gmtApply != null && f.gmtApply.startsWith(month)
                    && !REFUND_CANCELLED.equals(f.status)) {
                used++;
            }
        }
        return Math.max(0, st.orderRules.getIntValue("refundsPerMonth") - used);
    }

    private static State.Refund refund(State st, String id, State.Account user) {
        for (State.Refund f : st.refunds) {
            if (f.id.equals(id) && user.userId.equals(f.userId)) {
                return f;
            }
        }
        return null;
    }

    private static String statusMsg(String status) {
        if (REFUND_IN_REVIEW.equals(status)) {
            return "审核中";
        }
        if (REFUND_DONE.equals(status)) {
            return "退单成功";
        }
        if (REFUND_REFUSED.equals(status)) {
            return "退单失败";
        }
        return "已取消";
    }

    private static String content(String status) {
        if (REFUND_IN_REVIEW.equals(status)) {
            return "您的退单申请已提交，客服将在1-3个工作日内审核";
        }
        if (REFUND_DONE.equals(status)) {
            return "退单成功，抢单币已返还至您的账户";
        }
        if (REFUND_REFUSED.equals(status)) {
            return "很抱歉，您的退单申请未通过审核";
        }
        return "您已取消该退单申请，本次不扣除退单机会";
    }

    private static JSONObject deal(String userId, String type, String title, State.Order o, String when, int money) {
        JSONObject d = new JSONObject(true);
        d.put("userId", userId);
        d.put("type", type);
        d.put("typeTitle", title);
        d.put("loanName", o.name);
        d.put("amount", o.loanAmount);
        d.put("loanAmountUnit", o.loanAmountUnit);
        d.put("loanTerm", o.loanTerm);
        d.put("loanTermUnit", o.loanTermUnit);
        d.put("gmtDeal", when);
        d.put("money", money);
        return d;
    }

    /** Stored entries of the user plus a grab entry per order held, newest first. */
    static List<JSONObject> dealFlowOf(State st, String userId) {
        List<JSONObject> flow = new ArrayList<JSONObject>();
        for (JSONObject d : st.dealFlow) {
            if (userId.equals(d.getString("userId"))) {
                flow.add(d);
            }
        }
        for (State.Order o : st.orders) {
            if (userId.equals(o.ownerUserId)) {
                flow.add(deal(userId, "GO", "抢单", o, o.gmtGrab, -o.money));
            }
        }
        Collections.sort(flow, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return String.valueOf(b.getString("gmtDeal")).compareTo(String.valueOf(a.getString("gmtDeal")));
            }
        });
        return flow;
    }

    /** Adds a deal-flow entry that is no grab (e.g. a recharge: "RE", "充值", "充值100元", +coins). */
    static void addDeal(State st, String userId, String type, String title, String name, int money) {
        JSONObject d = new JSONObject(true);
        d.put("userId", userId);
        d.put("type", type);
        d.put("typeTitle", title);
        d.put("loanName", name);
        d.put("gmtDeal", State.now());
        d.put("money", money);
        st.dealFlow.add(d);
    }
}

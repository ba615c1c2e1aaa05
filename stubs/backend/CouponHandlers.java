// Stand-in for the app's backend (its servers can't be had): coupons - the receivable ones,
// receiving one or all, my coupons (received, not used, not expired), the history (used and
// expired) and the explanation text. Each account's coupons are State.coupons entries with its
// userId; status RECEIVABLE -> RECEIVED when received; USED and EXPIRED come from the seed (or a
// test), and a RECEIVED coupon whose endDate has passed counts as EXPIRED.
// Items have the shape of TicketItem; lists are data answers (OkHttpUtil.baseGetResults).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class CouponHandlers {

    static final String RECEIVABLE = "RECEIVABLE";
    static final String RECEIVED = "RECEIVED";
    static final String USED = "USED";
    static final String EXPIRED = "EXPIRED";

    private CouponHandlers() {
    }

    static void register() {
        // 可领取的优惠券: data {receiveList: [TicketItem]}, get false
        StubServer.route("app/coupon/myReceiveCoupon.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                JSONArray list = new JSONArray();
                for (JSONObject c : couponsOf(st, user.userId, RECEIVABLE)) {
                    list.add(item(r, c, RECEIVABLE));
                }
                JSONObject data = new JSONObject(true);
                data.put("receiveList", list);
                return Answers.data(data);
            }
        });

        // 领取优惠券: relationId; data is the received coupon (the screen marks it on any data)
        StubServer.route("app/coupon/receive.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                String relationId = r.param("relationId");
                if (relationId == null) {
                    return Answers.fail("relationId不能为空");
                }
                JSONObject c = coupon(st, user.userId, relationId);
                if (c == null) {
                    return Answers.fail("优惠券不存在");
                }
                String status = status(c);
                if (!RECEIVABLE.equals(status)) {
                    return Answers.fail(EXPIRED.equals(status) ? "优惠券已过期" : "该优惠券已领取");
                }
                receive(c);
                StubServer.log("user " + user.userId + " received coupon " + c.getString("id"));
                return Answers.data(item(r, c, RECEIVED));
            }
        });

        // 全部领取: success without data (the screen's onFailure branch shows the success dialog)
        StubServer.route("app/coupon/receiveAll.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                List<JSONObject> receivable = couponsOf(st, user.userId, RECEIVABLE);
                if (receivable.isEmpty()) {
                    return Answers.fail("暂无可领取的优惠券");
                }
                for (JSONObject c : receivable) {
                    receive(c);
                }
                StubServer.log("user " + user.userId + " received " + receivable.size() + " coupons");
                return Answers.ok("领取成功");
            }
        });

        // 我的优惠券: data {pageBean: MyCouponBean.CouponPage}, received and usable
        StubServer.route("app/coupon/myCoupon.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                return couponPage(r, st, RECEIVED);
            }
        });

        // 历史优惠券: data {pageBean: MyCouponBean.CouponPage}, used and expired
        StubServer.route("app/coupon/myCouponHistory.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                return couponPage(r, st, USED, EXPIRED);
            }
        });

        // 优惠券说明: data {title, content} from the seed's config
        StubServer.route("app/coupon/couponExplain.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                if (OrderHandlers.staleUser(r, st)) {
                    return Answers.expired();
                }
                JSONObject data = new JSONObject(true);
                data.put("title", st.config.getString("couponExplainTitle"));
                data.put("content", st.config.getString("couponExplainContent"));
                return Answers.data(data);
            }
        });
    }

    private static Object couponPage(Request r, State st, String... statuses) {
        State.Account user = AccountHandlers.user(r, st);
        if (user == null) {
            return Answers.expired();
        }
        int pageSize = r.intParam("pageSize", 15);
        int pageIndex = r.intParam("pageIndex", 0);
        if (pageSize <= 0 || pageIndex < 0) {
            return Answers.fail("分页参数错误");
        }
        List<JSONObject> all = couponsOf(st, user.userId, statuses);
        JSONArray rows = new JSONArray();
        for (JSONObject c : OrderHandlers.page(all, pageIndex, pageSize)) {
            rows.add(item(r, c, status(c)));
        }
        JSONObject data = new JSONObject(true);
        data.put("pageBean", OrderHandlers.pageBean(pageIndex, pageSize, all.size(), rows));
        return Answers.data(data);
    }

    /** A user's coupons whose current status is one of statuses, in seed order. */
    static List<JSONObject> couponsOf(State st, String userId, String... statuses) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < st.coupons.size(); i++) {
            JSONObject c = st.coupons.getJSONObject(i);
            if (!userId.equals(c.getString("userId"))) {
                continue;
            }
            String status = status(c);
            for (String s : statuses) {
                if (s.equals(status)) {
                    list.add(c);
                    break;
                }
            }
        }
        return list;
    }

    static JSONObject coupon(State st, String userId, String id) {
        for (int i = 0; i < st.coupons.size(); i++) {
            JSONObject c = st.coupons.getJSONObject(i);
            if (userId.equals(c.getString("userId")) && id.equals(c.getString("id"))) {
                return c;
            }
        }
        return null;
    }

    /** The stored status, except that a RECEIVABLE or RECEIVED coupon past its endDate is EXPIRED. */
    static String status(JSONObject c) {
        String status = c.getString("status");
        if ((RECEIVABLE.equals(status) || RECEIVED.equals(status)) && daysLeft(c) < 0) {
            return EXPIRED;
        }
        return status;
    }

    private static void receive(JSONObject c) {
        c.put("status", RECEIVED);
        c.put("gmtReceive", State.now());
    }

    /** Days from today to endDate (0 on its last day); a missing endDate never runs out. */
    private static long daysLeft(JSONObject c) {
        String end = c.getString("endDate");
        if (end == null) {
            return Long.MAX_VALUE;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date today = format.parse(format.format(new Date()));
            return (format.parse(end).getTime() - today.getTime()) / (24L * 60 * 60 * 1000);
        } catch (java.text.ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    /** A coupon as TicketItem; colours are hex without #. */
    static JSONObject item(Request r, JSONObject c, String status) {
        boolean gone = USED.equals(status) || EXPIRED.equals(status);
        JSONObject item = new JSONObject(true);
        item.put("relationId", c.getString("id"));
        item.put("type", c.getString("type"));
        item.put("fullMsg", c.getString("fullMsg"));
        item.put("minusNum", c.getString("minusNum"));
        item.put("minusUnit", c.getString("minusUnit"));
        item.put("minusMoney", c.getString("minusNum") + c.getString("minusUnit"));
        item.put("couponContent", c.getString("name"));
        item.put("typeIcon", r.url("files/coupon_" + c.getString("type") + ".png"));
        item.put("statusIcon", gone ? r.url("files/coupon_" + status + ".png") : "");
        item.put("statusMsg", statusMsg(status));
        item.put("validityTime", "有效期：" + c.getString("startDate") + "至" + c.getString("endDate"));
        long days = daysLeft(c);
        item.put("validityMsg", RECEIVED.equals(status) && days <= 3 ? (days == 0 ? "今天到期" : days + "天后到期") : "");
        item.put("noUseMsg", "");
        item.put("borderColor", gone ? "bbbbbb" : "3f86ff");
        item.put("backgroundColor", "ffffff");
        item.put("get", !RECEIVABLE.equals(status));
        item.put("checked", false);
        item.put("haveCover", gone);
        return item;
    }

    private static String statusMsg(String status) {
        if (RECEIVABLE.equals(status)) {
            return "<font color='#3f86ff'>待领取</font>";
        } else if (RECEIVED.equals(status)) {
            return "<font color='#3f86ff'>未使用</font>";
        } else if (USED.equals(status)) {
            return "<font color='#999999'>已使用</font>";
        }
        return "<font color='#999999'>已过期</font>";
    }
}

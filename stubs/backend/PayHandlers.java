// Stand-in for the app's backend (its servers can't be had): coins and payment - the recharge page
// (an account's coin balance and the recharge options of the seed's rechargeOptions), a WeChat
// prepay order per recharge (State.payOrders, status UNPAID; its orderId is stored by the app) and
// its cancellation. No payment service is reached: an order is PAID, and its coins (coins + give of
// its option) credited, only when a test calls PayHandlers.markPaid. Accounts not certified (certStatus
// other than AU) get payCheckBO.resultCode 111111 instead of an order.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

public final class PayHandlers {

    static final String UNPAID = "UNPAID";
    static final String PAID = "PAID";
    static final String CANCELLED = "CANCELLED";
    /** payCheckBO.resultCode of a recharge refused until the account is certified */
    static final int NOT_CERTIFIED = 111111;

    private static int nextOrder = 1;

    private PayHandlers() {
    }

    static void register() {
        // 充值页: userCapitalIndexMsgBO {money, configList: [{treeId, money, option, give}]}
        StubServer.route("app/capital/index.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                JSONArray configList = new JSONArray();
                for (int i = 0; i < st.rechargeOptions.size(); i++) {
                    JSONObject o = st.rechargeOptions.getJSONObject(i);
                    JSONObject item = new JSONObject(true);
                    item.put("treeId", o.getString("treeId"));
                    item.put("money", o.getString("money"));
                    item.put("option", o.getString("option"));
                    item.put("give", o.getString("give"));
                    configList.add(item);
                }
                JSONObject bo = new JSONObject(true);
                bo.put("money", String.valueOf(user.money));
                bo.put("configList", configList);
                JSONObject answer = Answers.ok();
                answer.put("userCapitalIndexMsgBO", bo);
                return answer;
            }
        });

        // 微信支付下单: totalFee, treeId -> payCheckBO {resultCode, resultMsg, certificationStatus},
        // weChatPayBO {appid, partnerid, prepayid, noncestr, timestamp, sign, extend, orderId}
        StubServer.route("app/pay/wechatPay.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                JSONObject option = option(st, r.param("treeId"));
                if (option == null || !option.getString("money").equals(r.param("totalFee"))) {
                    return Answers.fail("充值金额有误");
                }
                JSONObject check = new JSONObject(true);
                check.put("certificationStatus", user.certStatus);
                JSONObject answer = Answers.ok();
                answer.put("payCheckBO", check);
                if (!"AU".equals(user.certStatus)) {
                    check.put("resultCode", NOT_CERTIFIED);
                    check.put("resultMsg", "IN".equals(user.certStatus) ? "您的认证正在审核中，审核通过后才可充值" : "您还未完成认证，认证后才可充值");
                    return answer;
                }
                JSONObject order = new JSONObject(true);
                order.put("orderId", "P" + (100000 + nextOrder++));
                order.put("userId", user.userId);
                order.put("treeId", option.getString("treeId"));
                order.put("totalFee", option.getString("money"));
                order.put("coins", option.getIntValue("coins") + Integer.parseInt(option.getString("give")));
                order.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                order.put("status", UNPAID);
                order.put("gmtCreate", State.now());
                st.payOrders.add(order);
                StubServer.log("user " + user.userId + " prepay order " + order.getString("orderId") + " for " + order.getString("totalFee") + " yuan");

                check.put("resultCode", 0);
                check.put("resultMsg", "");
                JSONObject pay = new JSONObject(true);
                pay.put("orderId", order.getString("orderId"));
                pay.put("appid", st.wxPay.getString("appid"));
                pay.put("partnerid", st.wxPay.getString("partnerid"));
                pay.put("prepayid", order.getString("prepayid"));
                pay.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("sign", Integer.toHexString((order.getString("prepayid") + pay.getString("noncestr")).hashCode()));
                pay.put("extend", "Sign=WXPay");
                answer.put("weChatPayBO", pay);
                return answer;
            }
        });

        // 取消支付: orderId; an unpaid order of the user becomes CANCELLED
        StubServer.route("app/pay/cancelPay.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                JSONObject order = order(st, r.param("orderId"));
                if (order == null || !user.userId.equals(order.getString("userId"))) {
                    return Answers.fail("订单不存在");
                }
                if (PAID.equals(order.getString("status"))) {
                    return Answers.fail("订单已支付");
                }
                order.put("status", CANCELLED);
                return Answers.ok("已取消");
            }
        });
    }

    /**
     * For tests: the payment of an unpaid prepay order succeeded; its coins are credited to its
     * account. False when there is no such unpaid order.
     */
    public static boolean markPaid(State st, String orderId) {
        synchronized (st) {
            JSONObject order = order(st, orderId);
            if (order == null || !UNPAID.equals(order.getString("status"))) {
                return false;
            }
            order.put("status", PAID);
            State.Account a = st.accountById(order.getString("userId"));
            a.money += order.getIntValue("coins");
            MyOrderHandlers.addDeal(st, a.userId, "RE", "充值", "充值" + order.getString("totalFee") + "元", order.getIntValue("coins"));
            StubServer.log("order " + orderId + " paid, user " + a.userId + " now has " + a.money + " coins");
            return true;
        }
    }

    /** The prepay order with this id, or null. */
    public static JSONObject order(State st, String orderId) {
        for (JSONObject o : st.payOrders) {
            if (o.getString("orderId").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    private static JSONObject option(State st, String treeId) {
        for (int i = 0; treeId != null && i < st.rechargeOptions.size(); i++) {
            JSONObject o = st.rechargeOptions.getJSONObject(i);
            if (treeId.equals(o.getString("treeId"))) {
                return o;
            }
        }
        return null;
    }
}

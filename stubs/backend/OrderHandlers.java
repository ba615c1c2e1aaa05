// Stand-in for the app's backend (its servers can't be had): the order pool and grabbing -
// banners, filter options, the pool paged by city and filter codes, the filter/push tip, grab,
// order detail, my orders and the config keys (city database version).
// A grabbed order leaves the pool, goes to the user's orders, and the user's coins drop by its price.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class OrderHandlers {

    /** grabOrderResultBO.resultCode values, as UIUtils.showGrabOrderResult and the adapters read them */
    static final int GRAB_OK = 1;
    static final int GRAB_NOT_CERTIFIED = 111;
    static final int GRAB_CERT_REFUSED = 1111;
    static final int GRAB_CERT_IN_REVIEW = 1112;
    static final int GRAB_TAKEN = 333;
    static final int GRAB_NO_COINS = 555;

    private OrderHandlers() {
    }

    static void register() {
        // 轮播/广告: data {adveMsgAssembleBOList: [{logo, url, marking}]}
        StubServer.Handler banners = new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                if (staleUser(r, st)) {
                    return Answers.expired();
                }
                String scene = r.param("sceneCode");
                if (scene == null) {
                    return Answers.fail("sceneCode不能为空");
                }
                int pageSize = r.intParam("pageSize", 15);
                String location = r.param("location");
                JSONArray list = new JSONArray();
                for (int i = 0; i < st.banners.size() && list.size() < pageSize; i++) {
                    JSONObject b = st.banners.getJSONObject(i);
                    if (!scene.equals(b.getString("sceneCode"))) {
                        continue;
                    }
                    if (b.getString("city") != null && (location == null || !sameCity(b.getString("city"), location))) {
                        continue;
                    }
                    JSONObject item = new JSONObject(true);
                    item.put("logo", r.url(b.getString("logo")));
                    item.put("url", r.url(b.getString("url")));
                    item.put("marking", b.getString("marking"));
                    list.add(item);
                }
                JSONObject data = new JSONObject(true);
                data.put("adveMsgAssembleBOList", list);
                return Answers.data(data);
            }
        };
        StubServer.route("app/adve/bannerList.json", banners);
        StubServer.route("app/index/adList.json", banners);

        // 筛选条件: data {filterConditionList: [{code, text}]}
        StubServer.route("app/order/filterCondition.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                if (staleUser(r, st)) {
                    return Answers.expired();
                }
                JSONObject data = new JSONObject(true);
                data.put("filterConditionList", st.filterConditions);
                return Answers.data(data);
            }
        });

        // 抢单池: QueryLoanOrderBean.pageBean, pageIndex from 0, city and filterCondition optional
        StubServer.route("app/order/queryOrderList.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                if (staleUser(r, st)) {
                    return Answers.expired();
                }
                int pageSize = r.intParam("pageSize", 15);
                int pageIndex = r.intParam("pageIndex", 0);
                if (pageSize <= 0 || pageIndex < 0) {
                    return Answers.fail("分页参数错误");
                }
                List<String> codes = new ArrayList<String>();
                if (r.param("filterCondition") != null) {
                    for (String code : r.param("filterCondition").split(",")) {
                        code = code.trim();
                        if (filterText(st, code) == null) {
                            return Answers.fail("筛选条件错误: " + code);
                        }
                        codes.add(code);
                    }
                }
                String city = r.param("city");
                List<State.Order> matching = new ArrayList<State.Order>();
                for (State.Order o : st.pool()) {
                    if (city != null && !sameCity(o.city, city)) {
                        continue;
                    }
                    if (!o.tags.containsAll(codes)) {
                        continue;
                    }
                    matching.add(o);
                }
                JSONArray rows = new JSONArray();
                for (State.Order o : page(matching, pageIndex, pageSize)) {
                    rows.add(poolItem(r, st, o));
                }
                JSONObject answer = Answers.ok();
                answer.put("pageBean", pageBean(pageIndex, pageSize, matching.size(), rows));
                // 首页订单页(HomeOrdersFragment)读 data: {pageBean} 或限制 {limit}
                answer.put("data", HomeHandlers.poolData(r, st, answer.get("pageBean")));
                return answer;
            }
        });

        // 认证/接单设置提示: data {setFilter, filterContent, pushStatus, pushContent}, "2" shows the tip
        StubServer.route("app/order/filterStatus.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                JSONObject data = new JSONObject(true);
                data.put("setFilter", user.orderOption == null || user.orderOption.isEmpty() ? "2" : "1");
                data.put("filterContent", st.filterStatusText.getString("filterContent"));
                data.put("pushStatus", "2".equals(user.pushStatus) ? "2" : "1");
                data.put("pushContent", st.filterStatusText.getString("pushContent"));
                return Answers.data(data);
            }
        });

        // 抢单: grabOrderBean.grabOrderResultBO {resultCode, resultMsg, confirmText}
        StubServer.route("app/order/grab.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                String orderId = r.param("loanOrderId");
                if (orderId == null) {
                    return Answers.fail("loanOrderId不能为空");
                }
                State.Order o = st.order(orderId);
                if (o == null) {
                    return Answers.fail("订单不存在");
                }
                if (r.param("loanUserId") != null && !r.param("loanUserId").equals(o.loanUserId)) {
                    return Answers.fail("loanUserId与订单不符");
                }
                if (o.ownerUserId != null) {
                    return grabResult(GRAB_TAKEN, "手慢了，该订单已被抢走", "知道了");
                }
                if ("IN".equals(user.certStatus)) {
                    return grabResult(GRAB_CERT_IN_REVIEW, "您的认证正在审核中，审核通过后即可抢单", "知道了");
                }
                if ("RE".equals(user.certStatus)) {
                    return grabResult(GRAB_CERT_REFUSED, "您的认证未通过，重新认证后即可抢单", "重新认证");
                }
                if (!"AU".equals(user.certStatus)) {
                    return grabResult(GRAB_NOT_CERTIFIED, "完成认证即可抢单", "去认证");
                }
                if (user.money < o.money) {
                    return grabResult(GRAB_NO_COINS, "抢单币不足（需" + o.money + "币，现有" + user.money + "币），请先充值", "去充值");
                }
                user.money -= o.money;
                o.ownerUserId = user.userId;
                o.officerOrderRelationId = st.newRelationId();
                o.gmtGrab = State.now();
                o.callStatus = "NO";
                StubServer.log("user " + user.userId + " grabbed order " + o.id + " for " + o.money + " coins, " + user.money + " left");
                return grabResult(GRAB_OK, "抢单成功", "确定");
            }
        });

        // 订单详情: OrderDetailBean.loanOrderMyMsgBO; the owner sees the borrower's contact
        // (type orderList), anybody else a pool order (type home)
        StubServer.route("app/order/detail.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                if (staleUser(r, st)) {
                    return Answers.expired();
                }
                State.Account user = AccountHandlers.user(r, st);
                if (r.param("loanOrderId") == null && r.param("officerOrderRelationId") == null) {
                    return Answers.fail("loanOrderId不能为空");
                }
                State.Order o = r.param("loanOrderId") != null ? st.order(r.param("loanOrderId"))
                        : st.orderByRelation(r.param("officerOrderRelationId"));
                if (o == null) {
                    return Answers.fail("订单不存在");
                }
                boolean own = user != null && user.userId.equals(o.ownerUserId);
                if (o.ownerUserId != null && !own) {
                    return Answers.fail("该订单已被抢走");
                }
                JSONObject bo = new JSONObject(true);
                bo.put("id", o.id);
                bo.put("loanUserId", o.loanUserId);
                bo.put("type", own ? "orderList" : "home");
                bo.put("name", own ? o.name : maskName(o.name));
                bo.put("phoneNumber", own ? o.phoneNumber : maskPhone(o.phoneNumber));
                bo.put("loanAmount", o.loanAmount);
                bo.put("loanAmountUnit", o.loanAmountUnit);
                bo.put("loanTerm", o.loanTerm);
                bo.put("loanTermUnit", o.loanTermUnit);
                bo.put("gmtGrab", own ? o.gmtGrab : "");
                bo.put("gmtModify", own ? o.gmtModify : "");
                bo.put("remark", own ? o.remark : "");
                bo.put("refundCount", own ? MyOrderHandlers.refundChances(st, user.userId) : o.refundCount);
                bo.put("refundMsg", r.url(st.config.getString("refundNoticeUrl")));
                bo.put("detailData", detailData(r, st, o, own));
                JSONObject answer = Answers.ok();
                answer.put("loanOrderMyMsgBO", bo);
                return answer;
            }
        });

        // 我的订单: QueueMyOrder.pageBean of MyOrderResult, latest grab first
        StubServer.route("app/order/myOrders.json", new StubServer.Handler() {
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
                List<State.Order> mine = st.ordersOf(user.userId);
                JSONArray rows = new JSONArray();
                for (State.Order o : page(mine, pageIndex, pageSize)) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", o.id);
                    row.put("officerOrderRelationId", o.officerOrderRelationId);
                    row.put("loanUserId", o.loanUserId);
                    row.put("name", o.name);
                    row.put("phoneNumber", o.phoneNumber);
                    row.put("loanAmount", o.loanAmount);
                    row.put("loanAmountUnit", o.loanAmountUnit);
                    row.put("loanTerm", o.loanTerm);
                    row.put("loanTermUnit", o.loanTermUnit);
                    row.put("loanUse", o.loanUse);
                    row.put("gmtGrab", o.gmtGrab);
                    row.put("gmtModify", o.gmtModify);
                    row.put("remark", o.remark);
                    row.put("callStatus", o.callStatus);
                    row.put("assetsData", assets(r, st, o));
                    row.put("control", true);
                    row.put("overtime", MyOrderHandlers.resellOvertime(st, o));
                    row.put("residueText", MyOrderHandlers.residueText(st, o));
                    rows.add(row);
                }
                JSONObject answer = Answers.ok();
                answer.put("pageBean", pageBean(pageIndex, pageSize, mine.size(), rows));
                return answer;
            }
        });

        // 配置项: DBVersionBean.keyOnlineMsgBO {version, address}
        StubServer.route("app/config/getKeyByCode.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                if (staleUser(r, st)) {
                    return Answers.expired();
                }
                String keyCode = r.param("keyCode");
                if (keyCode == null) {
                    return Answers.fail("keyCode不能为空");
                }
                JSONObject key = st.keys.getJSONObject(keyCode);
                if (key == null) {
                    return Answers.fail("配置不存在: " + keyCode);
                }
                JSONObject bo = new JSONObject(true);
                bo.put("version", key.getString("version"));
                bo.put("address", r.url(key.getString("address")));
                JSONObject answer = Answers.ok();
                answer.put("keyOnlineMsgBO", bo);
                return answer;
            }
        });
    }

    /** Seeds the served files: a small solid PNG for each picture name, and files read from disk
     *  (paths relative to the working directory; a missing one is skipped). */
    static void seedFiles(State st, JSONArray pictures, JSONObject diskFiles) {
        for (int i = 0; pictures != null && i < pictures.size(); i++) {
            st.files.put(pictures.getString(i), solidPng(0xFF5B9BD5 - i * 0x000F0A00));
        }
        for (String name : diskFiles == null ? new java.util.HashSet<String>() : diskFiles.keySet()) {
            File file = new File(diskFiles.getString(name));
            try {
                st.files.put(name, Files.readAllBytes(file.toPath()));
            } catch (IOException e) {
                StubServer.log("not served, cannot read " + file.getAbsolutePath());
            }
        }
    }

    private static byte[] solidPng(int argb) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A userId that names no account (a request without userId is a visitor). */
    static boolean staleUser(Request r, State st) {
        return r.param("userId") != null && st.accountById(r.param("userId")) == null;
    }

    static boolean sameCity(String a, String b) {
        return a != null && b != null && stripCity(a).equals(stripCity(b));
    }

    private static String stripCity(String city) {
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    static String filterText(State st, String code) {
        for (int i = 0; i < st.filterConditions.size(); i++) {
            JSONObject c = st.filterConditions.getJSONObject(i);
            if (code.equals(c.getString("code"))) {
                return c.getString("text");
            }
        }
        return null;
    }

    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        long from = (long) pageIndex * pageSize;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return all.subList((int) from, (int) Math.min(all.size(), from + pageSize));
    }

    static JSONObject pageBean(int pageIndex, int pageSize, int totalCount, JSONArray rows) {
        JSONObject page = new JSONObject(true);
        page.put("pageIndex", pageIndex);
        page.put("pageSize", pageSize);
        page.put("totalCount", totalCount);
        page.put("totalPage", (totalCount + pageSize - 1) / pageSize);
        page.put("resultObj", rows);
        return page;
    }

    private static JSONObject grabResult(int code, String message, String confirmText) {
        JSONObject bo = new JSONObject(true);
        bo.put("resultCode", code);
        bo.put("resultMsg", message);
        bo.put("confirmText", confirmText);
        JSONObject answer = Answers.ok();
        answer.put("grabOrderResultBO", bo);
        return answer;
    }

    /** The order's filter conditions as AssetsData {icon, content}. */
    static JSONArray assets(Request r, State st, State.Order o) {
        JSONArray list = new JSONArray();
        for (String code : o.tags) {
            JSONObject a = new JSONObject(true);
            a.put("icon", r.url("files/tag_" + code + ".png"));
            a.put("content", filterText(st, code));
            list.add(a);
        }
        return list;
    }

    private static JSONObject poolItem(Request r, State st, State.Order o) {
        JSONObject item = new JSONObject(true);
        item.put("id", o.id);
        item.put("loanUserId", o.loanUserId);
        item.put("name", maskName(o.name));
        item.put("age", o.age);
        item.put("location", o.city);
        item.put("careerType", o.careerType);
        item.put("gmtApply", o.gmtApply);
        item.put("loanAmount", o.loanAmount);
        item.put("loanAmountUnit", o.loanAmountUnit);
        item.put("loanTerm", o.loanTerm);
        item.put("loanTermUnit", o.loanTermUnit);
        item.put("money", String.valueOf(o.money));
        item.put("officerOrderRelationId", "");
        item.put("assetsData", assets(r, st, o));
        return item;
    }

    private static JSONArray detailData(Request r, State st, State.Order o, boolean own) {
        JSONArray sections = new JSONArray();
        JSONArray basic = new JSONArray();
        basic.add(detailItem("姓名", own ? o.name : maskName(o.name), true));
        basic.add(detailItem("年龄", o.age + "岁", true));
        basic.add(detailItem("职业", o.careerType, true));
        basic.add(detailItem("所在城市", o.city, true));
        basic.add(detailItem("贷款用途", o.loanUse, true));
        basic.add(detailItem("联系电话", o.phoneNumber, own));
        sections.add(section(r.url("files/detail_basic.png"), "基本信息", basic));
        JSONArray assets = new JSONArray();
        for (int i = 0; i < st.filterConditions.size(); i++) {
            JSONObject c = st.filterConditions.getJSONObject(i);
            assets.add(detailItem(c.getString("text"), o.tags.contains(c.getString("code")) ? "有" : "无", true));
        }
        sections.add(section(r.url("files/detail_assets.png"), "资产信息", assets));
        return sections;
    }

    private static JSONObject section(String icon, String title, JSONArray items) {
        JSONObject s = new JSONObject(true);
        s.put("icon", icon);
        s.put("title", title);
        s.put("assetsData", items);
        return s;
    }

    private static JSONObject detailItem(String title, String content, boolean visible) {
        JSONObject item = new JSONObject(true);
        item.put("title", title);
        item.put("content", content);
        item.put("visible", visible);
        return item;
    }

    static String maskName(String name) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        return name.substring(0, 1) + (name.length() > 2 ? "**" : "*");
    }

    static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}

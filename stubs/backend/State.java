// Stand-in for the app's backend (its servers can't be had): the server's in-memory state,
// seeded from stubs/backend/seed.json. Tests read and change it through StubServer.state();
// hold the lock (synchronized (state)) while the server may be answering.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class State {

    /** A loan officer's account (the app's user). */
    public static class Account {
        public String userId;
        public String phoneNumber;
        public String password;
        public String nickname;
        public String portrait;
        public String location;
        /** 抢单币 */
        public int money;
        /** GO not certified, IN in review, RE refused, AU certified */
        public String certStatus;
        /** "2" when the push of orders is off */
        public String pushStatus;
        /** order preferences (client settings); empty until set */
        public JSONObject orderOption = new JSONObject(true);
    }

    /** A borrower's loan order. ownerUserId null means it is in the pool. */
    public static class Order {
        public String id;
        public String loanUserId;
        public String name;
        public String phoneNumber;
        public String city;
        public String careerType;
        public String age;
        public String loanAmount;
        public String loanAmountUnit;
        public String loanTerm;
        public String loanTermUnit;
        public String loanUse;
        /** price in coins */
        public int money;
        public String gmtApply;
        /** filter condition codes the order satisfies */
        public List<String> tags = new ArrayList<String>();

        public String ownerUserId;
        public String officerOrderRelationId;
        public String gmtGrab;
        public String gmtModify;
        public String remark;
        public String callStatus;
        public int refundCount;
        /** set when the owner finished (完结) the order; it then leaves "my orders" */
        public String gmtFinish;
    }

    /** A refund request on a grabbed order (MyOrderHandlers). status AU in review, SU refunded,
     *  NP refused (conclusion says why), CA cancelled by the user. photos: names under files/. */
    public static class Refund {
        public String id;
        public String userId;
        public String orderId;
        public String loanUserId;
        public String name;
        public String reason;
        public String status;
        public String conclusion;
        public String gmtApply;
        public List<String> photos = new ArrayList<String>();
    }

    public final List<Account> accounts = new ArrayList<Account>();
    public final List<Order> orders = new ArrayList<Order>();
    /** each {sceneCode, logo, url, marking, city?}; logo/url relative to the server's base */
    public final JSONArray banners = new JSONArray();
    /** each {code, text} */
    public final JSONArray filterConditions = new JSONArray();
    /** texts of the order-filter tip: filterContent, pushContent */
    public final JSONObject filterStatusText = new JSONObject(true);
    /** keyCode -> {version, address} */
    public final JSONObject keys = new JSONObject(true);
    /** fixed texts and pages (paths relative to the server): invitationUrl, hallUrl,
     *  recommendDownloadUrl/Img/Text, refundNoticeUrl */
    public final JSONObject config = new JSONObject(true);
    /** each {id, userId, status RECEIVABLE|RECEIVED|USED|EXPIRED, type, name, fullMsg, minusNum,
     *  minusUnit, startDate, endDate (yyyy-MM-dd)}; see CouponHandlers */
    public final JSONArray coupons = new JSONArray();
    /** WeChat code -> unionId; unionId -> userId of the bound account (see WeChatHandlers) */
    public final JSONObject wechatCodes = new JSONObject(true);
    public final JSONObject wechatBindings = new JSONObject(true);
    /** recharge options, each {treeId, money (yuan), option (label), coins, give}; see PayHandlers */
    public final JSONArray rechargeOptions = new JSONArray();
    /** the merchant data of WeChat prepay orders: appid, partnerid */
    public final JSONObject wxPay = new JSONObject(true);
    /** prepay orders, each {orderId, userId, treeId, totalFee, coins, status UNPAID|PAID|CANCELLED}; see PayHandlers */
    public final List<JSONObject> payOrders = new ArrayList<JSONObject>();
    /** the order preferences: title, options[] {code, name, optionItemList[] {code, name}}; see MineHandlers */
    public final JSONObject orderOptions = new JSONObject(true);
    /** the message centre's messages; see MineHandlers */
    public final JSONArray messages = new JSONArray();

    /** home quick entrances, each {title, entranceIcon, urlType NATIVE|H5, nativeType, url, ifLogin}; see HomeHandlers */
    public final JSONArray quickEntrances = new JSONArray();
    /** promotion posters, each {id, name, url (poster image), uses, gmtCreate} */
    public final JSONArray promotes = new JSONArray();
    /** learning tabs {tabCode, tabName} and articles {id, tabCode, title, gmtCreate} */
    public final JSONArray learningTabs = new JSONArray();
    public final JSONArray articles = new JSONArray();
    /** small HTML pages the web screens load: path (as under the base URL) -> {title, body} */
    public final JSONObject pages = new JSONObject(true);
    /** order-pool limits: slideCheckAfter (pool pages before a slide check), blacklist {userId: message} */
    public final JSONObject orderLimits = new JSONObject(true);
    /** userId -> pool pages fetched since the last passed slide check */
    public final Map<String, Integer> poolQueries = new HashMap<String, Integer>();
    /** slide-captcha token -> {userId, offset (percent of the image width)} */
    public final Map<String, JSONObject> slideCodes = new HashMap<String, JSONObject>();
    /** refund requests, oldest first; see MyOrderHandlers */
    public final List<Refund> refunds = new ArrayList<Refund>();
    /** stored deal-flow entries {userId, type, typeTitle, loanName, amount, loanAmountUnit, loanTerm,
     *  loanTermUnit, gmtDeal, money (signed coins)}; grabs of orders still held are derived (MyOrderHandlers) */
    public final List<JSONObject> dealFlow = new ArrayList<JSONObject>();
    /** keyCode -> [tag texts] for remarks */
    public final JSONObject remarkTags = new JSONObject(true);
    /** resellHours, refundsPerMonth */
    public final JSONObject orderRules = new JSONObject(true);

    /** "TYPE:phone" -> last SMS code sent */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** "TYPE:phone" entries whose SMS code was validated and not used yet */
    public final Map<String, Boolean> verified = new HashMap<String, Boolean>();
    /** picture-code token -> code */
    public final Map<String, String> picCodes = new HashMap<String, String>();
    /** every SMS "sent", in order: {phoneNumber, type, code} */
    public final List<JSONObject> smsLog = new ArrayList<JSONObject>();
    /** uploaded or served files: name under files/ -> bytes */
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    /** every GET of files/<name>, in order: {name, range} (range null for the whole file); see LibHandlers */
    public final List<JSONObject> fileGets = new ArrayList<JSONObject>();
    /** analytics: appName -> the zxKey its events are signed with (UaManager.zxKey) */
    public final JSONObject uaKeys = new JSONObject(true);
    /** analytics events received with valid sign and zxSign, in order: the form, u_vs parsed as "event" */
    public final List<JSONObject> uaEvents = new ArrayList<JSONObject>();
    /** userId -> certification record: its fields as saved, photos as names in files (CertificationHandlers) */
    public final Map<String, JSONObject> certifications = new HashMap<String, JSONObject>();
    /** certification dictionaries comTypeData, workingTimeData ({name, dictEntityBOList [{name, content}]}), ifOpen */
    public final JSONObject certificationConfig = new JSONObject(true);

    private int nextUserId = 20001;
    private int nextRelationId = 1;
    final Random random = new Random();

    /** Loads the seed file: system property xdy.stub.seed, else stubs/backend/seed.json, else the class path. */
    public static State seeded() {
        try {
            String text = null;
            String path = System.getProperty("xdy.stub.seed");
            File file = new File(path != null ? path : "stubs/backend/seed.json");
            if (file.isFile()) {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } else {
                InputStream in = State.class.getResourceAsStream("seed.json");
                if (in != null) {
                    text = new String(StubServer.readAll(in), StandardCharsets.UTF_8);
                }
            }
            if (text == null) {
                throw new IllegalStateException("seed.json not found (cwd " + new File(".").getAbsolutePath() + ")");
            }
            return from(JSON.parseObject(text));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json: " + e, e);
        }
    }

    public static State from(JSONObject seed) {
        State st = new State();
        JSONArray accounts = seed.getJSONArray("accounts");
        for (int i = 0; accounts != null && i < accounts.size(); i++) {
            Account a = accounts.getJSONObject(i).toJavaObject(Account.class);
            if (a.orderOption == null) {
                a.orderOption = new JSONObject(true);
            }
            st.accounts.add(a);
        }
        JSONArray orders = seed.getJSONArray("orders");
        for (int i = 0; orders != null && i < orders.size(); i++) {
            Order o = orders.getJSONObject(i).toJavaObject(Order.class);
            if (o.tags == null) {
                o.tags = new ArrayList<String>();
            }
            if (o.ownerUserId != null && o.officerOrderRelationId == null) {
                o.officerOrderRelationId = st.newRelationId();
            }
            st.orders.add(o);
        }
        addAll(st.banners, seed.getJSONArray("banners"));
        addAll(st.filterConditions, seed.getJSONArray("filterConditions"));
        putAll(st.filterStatusText, seed.getJSONObject("filterStatusText"));
        putAll(st.keys, seed.getJSONObject("keys"));
        putAll(st.config, seed.getJSONObject("config"));
        addAll(st.coupons, seed.getJSONArray("coupons"));
        putAll(st.uaKeys, seed.getJSONObject("uaKeys"));
        JSONObject generated = seed.getJSONObject("generatedFiles");
        for (String name : generated != null ? generated.keySet() : new ArrayList<String>()) {
            st.files.put(name, LibHandlers.generated(name, generated.getIntValue(name)));
        }
        putAll(st.wechatCodes, seed.getJSONObject("wechatCodes"));
        putAll(st.wechatBindings, seed.getJSONObject("wechatBindings"));
        addAll(st.rechargeOptions, seed.getJSONArray("rechargeOptions"));
        putAll(st.wxPay, seed.getJSONObject("wxPay"));
        JSONObject certifications = seed.getJSONObject("certifications");
        for (String userId : certifications == null ? new java.util.HashSet<String>() : certifications.keySet()) {
            st.certifications.put(userId, certifications.getJSONObject(userId));
        }
        putAll(st.certificationConfig, seed.getJSONObject("certificationConfig"));
        OrderHandlers.seedFiles(st, seed.getJSONArray("pictures"), seed.getJSONObject("diskFiles"));
        addAll(st.quickEntrances, seed.getJSONArray("quickEntrances"));
        addAll(st.promotes, seed.getJSONArray("promotes"));
        addAll(st.learningTabs, seed.getJSONArray("learningTabs"));
        addAll(st.articles, seed.getJSONArray("articles"));
        putAll(st.pages, seed.getJSONObject("pages"));
        putAll(st.orderLimits, seed.getJSONObject("orderLimits"));
        HomeHandlers.placeholders(st);
        putAll(st.orderOptions, seed.getJSONObject("orderOptions"));
        addAll(st.messages, seed.getJSONArray("messages"));
        JSONArray refunds = seed.getJSONArray("refunds");
        for (int i = 0; refunds != null && i < refunds.size(); i++) {
            Refund f = refunds.getJSONObject(i).toJavaObject(Refund.class);
            if (f.photos == null) {
                f.photos = new ArrayList<String>();
            }
            st.refunds.add(f);
        }
        JSONArray deals = seed.getJSONArray("dealFlow");
        for (int i = 0; deals != null && i < deals.size(); i++) {
            st.dealFlow.add(deals.getJSONObject(i));
        }
        putAll(st.remarkTags, seed.getJSONObject("remarkTags"));
        putAll(st.orderRules, seed.getJSONObject("orderRules"));
        return st;
    }

    private static void addAll(JSONArray to, JSONArray from) {
        if (from != null) {
            to.addAll(from);
        }
    }

    private static void putAll(JSONObject to, JSONObject from) {
        if (from != null) {
            to.putAll(from);
        }
    }

    public Account accountById(String userId) {
        for (Account a : accounts) {
            if (a.userId != null && a.userId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    public Account accountByPhone(String phoneNumber) {
        for (Account a : accounts) {
            if (a.phoneNumber != null && a.phoneNumber.equals(phoneNumber)) {
                return a;
            }
        }
        return null;
    }

    public Order order(String id) {
        for (Order o : orders) {
            if (o.id != null && o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    public Order orderByRelation(String relationId) {
        for (Order o : orders) {
            if (o.officerOrderRelationId != null && o.officerOrderRelationId.equals(relationId)) {
                return o;
            }
        }
        return null;
    }

    /** The orders still in the pool, newest application first. */
    public List<Order> pool() {
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders) {
            if (o.ownerUserId == null) {
                list.add(o);
            }
        }
        java.util.Collections.sort(list, new java.util.Comparator<Order>() {
            @Override
            public int compare(Order a, Order b) {
                return String.valueOf(b.gmtApply).compareTo(String.valueOf(a.gmtApply));
            }
        });
        return list;
    }

    /** The orders a user has grabbed and not finished, latest grab first. */
    public List<Order> ordersOf(String userId) {
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders) {
            if (userId.equals(o.ownerUserId) && o.gmtFinish == null) {
                list.add(o);
            }
        }
        java.util.Collections.sort(list, new java.util.Comparator<Order>() {
            @Override
            public int compare(Order a, Order b) {
                return String.valueOf(b.gmtGrab).compareTo(String.valueOf(a.gmtGrab));
            }
        });
        return list;
    }

    public Account newAccount(String phoneNumber, String password, String location) {
        Account a = new Account();
        a.userId = String.valueOf(nextUserId++);
        while (accountById(a.userId) != null) {
            a.userId = String.valueOf(nextUserId++);
        }
        a.phoneNumber = phoneNumber;
        a.password = password;
        a.nickname = "用户" + phoneNumber.substring(phoneNumber.length() - 4);
        a.portrait = "";
        a.location = location == null ? "" : location;
        a.money = 0;
        a.certStatus = "GO";
        a.pushStatus = "2";
        accounts.add(a);
        return a;
    }

    public String newRelationId() {
        String id = "R" + (nextRelationId++);
        while (orderByRelation(id) != null) {
            id = "R" + (nextRelationId++);
        }
        return id;
    }

    /** The SMS code last sent to a phone for a type, or null; tests read it here (it is also printed). */
    public String lastSmsCode(String phoneNumber, String type) {
        return smsCodes.get(type + ":" + phoneNumber);
    }

    /** Makes, remembers and "sends" (prints) a 6-digit SMS code. */
    String sendSms(String phoneNumber, String type) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(type + ":" + phoneNumber, code);
        verified.remove(type + ":" + phoneNumber);
        JSONObject entry = new JSONObject(true);
        entry.put("phoneNumber", phoneNumber);
        entry.put("type", type);
        entry.put("code", code);
        smsLog.add(entry);
        StubServer.log("SMS to " + phoneNumber + " (" + type + "): " + code);
        return code;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}

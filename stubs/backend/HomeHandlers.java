// Stand-in for the app's backend (its servers can't be had): the home dashboard - quick entrances,
// promotion businesses and their paged list and poster view, learning tabs and articles - the
// order-pool limits with the slide captcha, and the small HTML pages the web screens load.
// Promotion "uses" grow by one at every poster view, so the hot order and counts follow use.
// Pool limits (State.orderLimits): a blacklisted user gets limit 4002; after slideCheckAfter pool
// pages a user gets limit 4001 until a slide check passes. The slide image is drawn here with a
// gap at a random offset; validatePic accepts a code (percent of the image width) within
// SLIDE_TOLERANCE of it. Lists are data answers (OkHttpUtil.baseGetResults).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

final class HomeHandlers {

    static final String LIMIT_SLIDE = "4001";
    static final String LIMIT_BLACKLIST = "4002";
    /** accepted distance between the slid and the true offset, in percent of the image width */
    static final double SLIDE_TOLERANCE = 3.0;
    /** the slide image: 300 x 150 px, the piece 58 px wide (the dialog shows 260dp and 50dp) */
    static final int SLIDE_WIDTH = 300;
    static final int SLIDE_HEIGHT = 150;
    static final int PIECE_WIDTH = 58;

    private HomeHandlers() {
    }

    static void register() {
        // 快捷入口: data {entranceList: [QuickEntranceBean]}
        StubServer.route("app/index/quickEntrance.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                if (OrderHandlers.staleUser(r, st)) {
                    return Answers.expired();
                }
                JSONArray list = new JSONArray();
                for (int i = 0; i < st.quickEntrances.size(); i++) {
                    JSONObject e = (JSONObject) st.quickEntrances.getJSONObject(i).clone();
                    e.put("entranceIcon", r.url(e.getString("entranceIcon")));
                    e.put("url", r.url(e.getString("url")));
                    list.add(e);
                }
                JSONObject data = new JSONObject(true);
                data.put("entranceList", list);
                return Answers.data(data);
            }
        });

        // 展业推荐(首页): data {businessList: [PromoteBusinessRP]}, the 8 most used
        StubServer.route("app/index/promoteBusiness.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                if (OrderHandlers.staleUser(r, st)) {
                    return Answers.expired();
                }
                JSONArray list = new JSONArray();
                for (JSONObject p : OrderHandlers.page(promotes(st, "HOT"), 0, 8)) {
                    list.add(promoteItem(r, p));
                }
                JSONObject data = new JSONObject(true);
                data.put("businessList", list);
                return Answers.data(data);
            }
        });

        // 展业工具: pageIndex, pageSize, sort HOT|TIME -> data PromoteListRP (page fields + resultObj)
        StubServer.route("app/index/promoteList.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                if (OrderHandlers.staleUser(r, st)) {
                    return Answers.expired();
                }
                String sort = r.param("sort");
                if (!"HOT".equals(sort) && !"TIME".equals(sort)) {
                    return Answers.fail("排序方式错误");
                }
                int pageIndex = r.intParam("pageIndex", 0);
                int pageSize = r.intParam("pageSize", 15);
                if (pageSize <= 0 || pageIndex < 0) {
                    return Answers.fail("分页参数错误");
                }
                List<JSONObject> all = promotes(st, sort);
                JSONArray rows = new JSONArray();
                for (JSONObject p : OrderHandlers.page(all, pageIndex, pageSize)) {
                    rows.add(promoteItem(r, p));
                }
                return Answers.data(OrderHandlers.pageBean(pageIndex, pageSize, all.size(), rows));
            }
        });

        // 展业详情(海报): id -> data {id, url, downloadUrl, name}; counts one use
        StubServer.route("app/index/promoteView.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                JSONObject p = promote(st, r.param("id"));
                if (p == null) {
                    return Answers.fail("推广内容不存在");
                }
                p.put("uses", p.getIntValue("uses") + 1);
                JSONObject data = new JSONObject(true);
                data.put("id", p.getString("id"));
                data.put("url", r.url(p.getString("url")));
                data.put("downloadUrl", r.url("page/download.html?inviter=" + user.userId));
                data.put("name", user.nickname);
                return Answers.data(data);
            }
        });

        // 学习专区分类: data {tabList: [TabListRP]}
        StubServer.route("app/index/learningTab.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                if (OrderHandlers.staleUser(r, st)) {
                    return Answers.expired();
                }
                JSONObject data = new JSONObject(true);
                data.put("tabList", st.learningTabs);
                return Answers.data(data);
            }
        });

        // 学习专区文章: tabCode, pageIndex, pageSize -> data LearnDataBean (page fields + resultObj
        // [{title, url}]), newest first
        StubServer.route("app/index/learningArticle.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                if (OrderHandlers.staleUser(r, st)) {
                    return Answers.expired();
                }
                String tabCode = r.param("tabCode");
                if (!hasTab(st, tabCode)) {
                    return Answers.fail("分类不存在");
                }
                int pageIndex = r.intParam("pageIndex", 0);
                int pageSize = r.intParam("pageSize", 15);
                if (pageSize <= 0 || pageIndex < 0) {
                    return Answers.fail("分页参数错误");
                }
                List<JSONObject> all = new ArrayList<JSONObject>();
                for (int i = 0; i < st.articles.size(); i++) {
                    if (tabCode.equals(st.articles.getJSONObject(i).getString("tabCode"))) {
                        all.add(st.articles.getJSONObject(i));
                    }
                }
                Collections.sort(all, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return String.valueOf(b.getString("gmtCreate")).compareTo(String.valueOf(a.getString("gmtCreate")));
                    }
                });
                JSONArray rows = new JSONArray();
                for (JSONObject a : OrderHandlers.page(all, pageIndex, pageSize)) {
                    JSONObject item = new JSONObject(true);
                    item.put("title", a.getString("title"));
                    item.put("url", r.url("page/article.html?id=" + a.getString("id")));
                    rows.add(item);
                }
                return Answers.data(OrderHandlers.pageBean(pageIndex, pageSize, all.size(), rows));
            }
        });

        // 滑动验证图片: data SlideCodeBean {original, slide (Base64 PNG), token}
        StubServer.route("sms/slide/code.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) throws IOException {
                int gap = PIECE_WIDTH / 2 + st.random.nextInt(SLIDE_WIDTH * 3 / 4 - PIECE_WIDTH);
                String token = "S" + Long.toHexString(st.random.nextLong() & Long.MAX_VALUE);
                JSONObject code = new JSONObject(true);
                code.put("userId", r.param("userId"));
                code.put("offset", gap * 100.0 / SLIDE_WIDTH);
                st.slideCodes.put(token, code);
                StubServer.log("slide code " + token + " at " + code.getDoubleValue("offset") + "%");
                JSONObject data = new JSONObject(true);
                data.put("original", png(gap, false));
                data.put("slide", png(gap, true));
                data.put("token", token);
                return Answers.data(data);
            }
        });

        // 滑动验证: token, code (percent) -> success without data, or refused; a token is used once
        StubServer.route("sms/slide/validatePic.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                JSONObject code = r.param("token") == null ? null : st.slideCodes.remove(r.param("token"));
                if (code == null) {
                    return Answers.fail("验证码已失效，请重试");
                }
                double slid;
                try {
                    slid = Double.parseDouble(r.param("code"));
                } catch (RuntimeException e) {
                    return Answers.fail("验证失败，请重试");
                }
                if (Double.isNaN(slid) || Math.abs(slid - code.getDoubleValue("offset")) > SLIDE_TOLERANCE) {
                    return Answers.fail("验证失败，请重试");
                }
                if (code.getString("userId") != null) {
                    st.poolQueries.remove(code.getString("userId"));
                }
                return Answers.ok("验证通过");
            }
        });

        // 网页: each page of State.pages, and the articles
        StubServer.Handler pages = new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                JSONObject page = st.pages.getJSONObject(pagePath(r.path));
                return page == null ? null : html(page.getString("title"), page.getString("body"));
            }
        };
        for (String path : StubServer.state().pages.keySet()) {
            StubServer.route(path, pages);
        }
        StubServer.route("page/article.html", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                for (int i = 0; i < st.articles.size(); i++) {
                    JSONObject a = st.articles.getJSONObject(i);
                    if (a.getString("id").equals(r.param("id"))) {
                        return html(a.getString("title"), a.getString("title") + "（" + a.getString("gmtCreate") + "）");
                    }
                }
                return null;
            }
        });
    }

    /**
     * The pool's limit for HomeOrdersFragment, put as the data beside queryOrderList's pageBean:
     * {limit {limitCode, limitMsg}} for a blacklisted user or one due a slide check, else {pageBean}
     * (and the page counts toward the next check).
     */
    static JSONObject poolData(Request r, State st, Object pageBean) {
        JSONObject data = new JSONObject(true);
        String userId = r.param("userId");
        JSONObject blacklist = st.orderLimits.getJSONObject("blacklist");
        if (userId != null && blacklist != null && blacklist.containsKey(userId)) {
            data.put("limit", limit(LIMIT_BLACKLIST, blacklist.getString(userId)));
            return data;
        }
        if (userId != null) {
            Integer done = st.poolQueries.get(userId);
            int after = st.orderLimits.getIntValue("slideCheckAfter");
            if (after > 0 && done != null && done >= after) {
                data.put("limit", limit(LIMIT_SLIDE, "请完成滑块验证"));
                return data;
            }
            st.poolQueries.put(userId, done == null ? 1 : done + 1);
        }
        // a copy: the same object twice in one answer would be written as a "$ref"
        data.put("pageBean", JSON.parse(JSON.toJSONString(pageBean)));
        return data;
    }

    private static JSONObject limit(String code, String message) {
        JSONObject limit = new JSONObject(true);
        limit.put("limitCode", code);
        limit.put("limitMsg", message);
        return limit;
    }

    /** The promotions, most used first (HOT) or newest first (TIME). */
    private static List<JSONObject> promotes(State st, final String sort) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < st.promotes.size(); i++) {
            list.add(st.promotes.getJSONObject(i));
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                if ("TIME".equals(sort)) {
                    return String.valueOf(b.getString("gmtCreate")).compareTo(String.valueOf(a.getString("gmtCreate")));
                }
                return b.getIntValue("uses") - a.getIntValue("uses");
            }
        });
        return list;
    }

    private static JSONObject promote(State st, String id) {
        for (int i = 0; id != null && i < st.promotes.size(); i++) {
            if (id.equals(st.promotes.getJSONObject(i).getString("id"))) {
                return st.promotes.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject promoteItem(Request r, JSONObject p) {
        JSONObject item = new JSONObject(true);
        item.put("id", p.getString("id"));
        item.put("url", r.url(p.getString("url")));
        item.put("countMsg", p.getIntValue("uses") + "人已使用");
        return item;
    }

    private static boolean hasTab(State st, String tabCode) {
        for (int i = 0; tabCode != null && i < st.learningTabs.size(); i++) {
            if (tabCode.equals(st.learningTabs.getJSONObject(i).getString("tabCode"))) {
                return true;
            }
        }
        return false;
    }

    /** A request path without a base prefix (http://host/api/page/x.html -> page/x.html). */
    private static String pagePath(String path) {
        for (String name : new String[]{"page/", "agreement/"}) {
            int at = path.indexOf(name);
            if (at >= 0) {
                return path.substring(at);
            }
        }
        return path;
    }

    private static Answers.Raw html(String title, String body) {
        String text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
        return new Answers.Raw("text/html; charset=UTF-8", text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A small solid PNG under files/ for each promotion poster and entrance icon the seed names. */
    static void placeholders(State st) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < st.promotes.size(); i++) {
            names.add(st.promotes.getJSONObject(i).getString("url"));
        }
        for (int i = 0; i < st.quickEntrances.size(); i++) {
            names.add(st.quickEntrances.getJSONObject(i).getString("entranceIcon"));
        }
        for (String name : names) {
            if (name != null && name.startsWith("files/") && !st.files.containsKey(name.substring(6))) {
                try {
                    st.files.put(name.substring(6), Base64.getDecoder().decode(png(0, true)));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The background with a dark gap at x = gap (or, for the piece, the piece alone), as Base64 PNG. */
    private static String png(int gap, boolean piece) throws IOException {
        BufferedImage image = new BufferedImage(piece ? PIECE_WIDTH : SLIDE_WIDTH, SLIDE_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        int top = SLIDE_HEIGHT / 2 - PIECE_WIDTH / 2;
        if (piece) {
            g.setColor(new Color(0x3F88E8));
            g.fillRect(0, top, PIECE_WIDTH, PIECE_WIDTH);
        } else {
            for (int x = 0; x < SLIDE_WIDTH; x += 20) {
                g.setColor(new Color(0x8FC0F0 + (x * 0x010101 % 0x202020)));
                g.fillRect(x, 0, 20, SLIDE_HEIGHT);
            }
            g.setColor(new Color(0x404040));
            g.fillRect(gap, top, PIECE_WIDTH, PIECE_WIDTH);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}

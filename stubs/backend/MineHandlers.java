// Stand-in for the app's backend (its servers can't be had): the "mine" area's own endpoints -
// order preferences (client settings) and the message centre.
// Order preferences: State.orderOptions holds the title and the options (the last one is the push switch,
// "ON"/"OFF", kept as Account.pushStatus "1"/"2"); an account's choices are Account.orderOption,
// code -> value. The city option takes any city name, the others one of their items' codes.
// Messages: State.messages, each {id, userId (absent: for everyone), type SYS|ACTIVITY, title,
// content, image, createTime (ms), linkType, linkUrl, linkContent}; the filter's messageType
// "system"/"activity" picks SYS/ACTIVITY.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class MineHandlers {

    static final String CITY = "city";
    static final String PUSH = "push";

    private MineHandlers() {
    }

    static void register() {
        // 接单设置 (data answer): ClientData {title, optionList[] {code, name, value, itemName, optionItemList[] {code, name}}}
        StubServer.route("app/user/orderOption.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                JSONArray list = new JSONArray();
                for (int i = 0; i < options(st).size(); i++) {
                    JSONObject def = options(st).getJSONObject(i);
                    String code = def.getString("code");
                    String value = PUSH.equals(code) ? ("2".equals(user.pushStatus) ? "OFF" : "ON")
                            : user.orderOption.getString(code);
                    JSONObject option = new JSONObject(true);
                    option.put("code", code);
                    option.put("name", def.getString("name"));
                    option.put("value", value == null ? "" : value);
                    option.put("itemName", itemName(def, value));
                    option.put("optionItemList", def.getJSONArray("optionItemList"));
                    list.add(option);
                }
                JSONObject data = new JSONObject(true);
                data.put("title", st.orderOptions.getString("title"));
                data.put("optionList", list);
                return Answers.data(data);
            }
        });

        // 保存接单设置 (data answer, success without data): itemListJson [{name: code, value, itemName}]
        StubServer.route("app/user/orderOptionSave.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                JSONArray items;
                try {
                    items = JSON.parseArray(r.param("itemListJson"));
                } catch (JSONException e) {
                    items = null;
                }
                if (items == null || items.isEmpty()) {
                    return Answers.fail("itemListJson参数错误");
                }
                // checked whole before anything changes
                JSONObject chosen = new JSONObject(true);
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    String code = item.getString("name");
                    String value = item.getString("value");
                    JSONObject def = definition(st, code);
                    if (def == null) {
                        return Answers.fail("未知的设置项: " + code);
                    }
                    if (!CITY.equals(code) && value != null && !value.isEmpty() && !hasItem(def, value)) {
                        return Answers.fail(def.getString("name") + "的选项错误: " + value);
                    }
                    chosen.put(code, value == null ? "" : value);
                }
                for (String code : chosen.keySet()) {
                    String value = chosen.getString(code);
                    if (PUSH.equals(code)) {
                        user.pushStatus = "OFF".equals(value) ? "2" : "1";
                    } else if (value.isEmpty()) {
                        user.orderOption.remove(code);
                    } else {
                        user.orderOption.put(code, value);
                    }
                }
                return Answers.ok("保存成功");
            }
        });

        // 消息中心 (data answer): MessageData {pageIndex, pageSize, totalCount, totalPage, resultObj[]}, newest first
        StubServer.route("app/user/message.json", new StubServer.Handler() {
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
                String filter = r.param("messageType");
                String type = filter == null ? null
                        : "system".equals(filter) ? "SYS" : "activity".equals(filter) ? "ACTIVITY" : null;
                if (filter != null && type == null) {
                    return Answers.fail("messageType参数错误");
                }
                List<JSONObject> mine = new ArrayList<JSONObject>();
                for (int i = 0; i < st.messages.size(); i++) {
                    JSONObject m = st.messages.getJSONObject(i);
                    String to = m.getString("userId");
                    if ((to == null || to.equals(user.userId)) && (type == null || type.equals(m.getString("type")))) {
                        mine.add(m);
                    }
                }
                java.util.Collections.sort(mine, new java.util.Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime"));
                    }
                });
                JSONArray rows = new JSONArray();
                for (JSONObject m : OrderHandlers.page(mine, pageIndex, pageSize)) {
                    JSONObject row = new JSONObject(true);
                    row.put("type", m.getString("type"));
                    row.put("title", m.getString("title"));
                    row.put("content", m.getString("content"));
                    row.put("image", r.url(m.getString("image")));
                    row.put("createTime", m.getString("createTime"));
                    row.put("linkType", m.getString("linkType"));
                    row.put("linkUrl", "H5_LINK".equals(m.getString("linkType")) ? r.url(m.getString("linkUrl")) : m.getString("linkUrl"));
                    row.put("linkContent", m.getString("linkContent"));
                    rows.add(row);
                }
                return Answers.data(OrderHandlers.pageBean(pageIndex, pageSize, mine.size(), rows));
            }
        });
    }

    private static JSONArray options(State st) {
        JSONArray options = st.orderOptions.getJSONArray("options");
        return options == null ? new JSONArray() : options;
    }

    private static JSONObject definition(State st, String code) {
        for (int i = 0; code != null && i < options(st).size(); i++) {
            if (code.equals(options(st).getJSONObject(i).getString("code"))) {
                return options(st).getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean hasItem(JSONObject def, String value) {
        JSONArray items = def.getJSONArray("optionItemList");
        for (int i = 0; items != null && i < items.size(); i++) {
            if (value.equals(items.getJSONObject(i).getString("code"))) {
                return true;
            }
        }
        return false;
    }

    /** The text of a value: the city itself, an item's name, or the first item's (不限制) when unset. */
    private static String itemName(JSONObject def, String value) {
        JSONArray items = def.getJSONArray("optionItemList");
        if (value != null && !value.isEmpty()) {
            if (CITY.equals(def.getString("code"))) {
                return value;
            }
            for (int i = 0; items != null && i < items.size(); i++) {
                if (value.equals(items.getJSONObject(i).getString("code"))) {
                    return items.getJSONObject(i).getString("name");
                }
            }
        }
        return "不限制";
    }
}

// Stand-in for the app's backend (its servers can't be had): WeChat sign-in and binding a phone to
// a WeChat account. A WeChat code stands for its unionId through State.wechatCodes (an unknown code
// gets a new, unbound unionId "union-<code>"); State.wechatBindings links a unionId to a userId.
// The bind SMS code is made and printed like the other SMS codes (type BIND_PHONE).
// WXLoginMsg.phoneNumber is RSA-encrypted by the real server with a private key that can't be had:
// here it is the plain number, which the app's RSAUtils.decryptRsa turns into "".
package backend;

import com.alibaba.fastjson.JSONObject;

final class WeChatHandlers {

    private WeChatHandlers() {
    }

    static void register() {
        // 微信是否已绑定 (data answer): {hasBind, loginMsg WXLoginMsg}
        StubServer.route("app/user/checkWeChatBind.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                String code = r.param("code");
                if (code == null) {
                    return Answers.fail("code不能为空");
                }
                String unionId = st.wechatCodes.getString(code);
                if (unionId == null) {
                    unionId = "union-" + code;
                    st.wechatCodes.put(code, unionId);
                }
                State.Account a = st.accountById(st.wechatBindings.getString(unionId));
                JSONObject data = new JSONObject(true);
                data.put("hasBind", a != null);
                data.put("loginMsg", loginMsg(a, unionId));
                return Answers.data(data);
            }
        });

        // 微信绑定手机发送验证码 (data answer): {code LOGIN (the phone has an account) | REGISTER}
        StubServer.route("app/user/bindWeChatSendSms.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                String phone = r.param("phoneNumber");
                String unionId = r.param("unionId");
                String type = r.param("type");
                if (!AccountHandlers.isPhone(phone)) {
                    return Answers.fail("请输入正确的手机号");
                }
                if (unionId == null || type == null) {
                    return Answers.fail("参数错误");
                }
                if (st.wechatBindings.getString(unionId) != null) {
                    return Answers.fail("该微信已绑定手机号");
                }
                State.Account a = st.accountByPhone(phone);
                if (a != null && st.wechatBindings.containsValue(a.userId)) {
                    return Answers.fail("该手机号已绑定其他微信");
                }
                st.sendSms(phone, type);
                JSONObject data = new JSONObject(true);
                data.put("code", a != null ? "LOGIN" : "REGISTER");
                return Answers.data(data);
            }
        });

        // 微信绑定手机 (data answer): WXLoginMsg; REGISTER makes the account with the password
        StubServer.route("app/user/bindWeChat.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                String phone = r.param("phoneNumber");
                String unionId = r.param("unionId");
                String type = r.param("type");
                if (!AccountHandlers.isPhone(phone)) {
                    return Answers.fail("请输入正确的手机号");
                }
                if (unionId == null || type == null) {
                    return Answers.fail("参数错误");
                }
                String expected = st.smsCodes.get(type + ":" + phone);
                if (expected == null || !expected.equals(r.param("randomCode"))) {
                    return Answers.fail("验证码错误");
                }
                if (st.wechatBindings.getString(unionId) != null) {
                    return Answers.fail("该微信已绑定手机号");
                }
                State.Account a = st.accountByPhone(phone);
                if ("REGISTER".equals(r.param("code"))) {
                    if (a != null) {
                        return Answers.fail("该手机号已注册");
                    }
                    if (r.param("password") == null) {
                        return Answers.fail("请输入密码");
                    }
                    a = st.newAccount(phone, r.param("password"), null);
                } else if (a == null) {
                    return Answers.fail("该手机号未注册");
                }
                if (st.wechatBindings.containsValue(a.userId)) {
                    return Answers.fail("该手机号已绑定其他微信");
                }
                st.smsCodes.remove(type + ":" + phone);
                st.wechatBindings.put(unionId, a.userId);
                StubServer.log("WeChat " + unionId + " bound to " + phone + " (user " + a.userId + ")");
                return Answers.data(loginMsg(a, unionId));
            }
        });
    }

    /** WXLoginMsg: the account's fields (none when unbound) and the unionid. */
    private static JSONObject loginMsg(State.Account a, String unionId) {
        JSONObject msg = new JSONObject(true);
        if (a != null) {
            msg.put("userId", a.userId);
            msg.put("nickname", a.nickname);
            msg.put("portrait", a.portrait);
            msg.put("location", a.location);
            msg.put("phoneNumber", a.phoneNumber);
        }
        msg.put("unionid", unionId);
        return msg;
    }
}

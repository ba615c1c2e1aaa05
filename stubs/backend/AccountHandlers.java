// Stand-in for the app's backend (its servers can't be had): the account endpoints - phone check,
// picture and SMS codes, register, login, profile updates, phone change, avatar upload, "mine".
// SMS codes are made here, printed to the log and kept in State.smsCodes; a validated code marks
// its "TYPE:phone" in State.verified, which register, password reset and phone change require.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

final class AccountHandlers {

    private AccountHandlers() {
    }

    /** The logged-in user named by the userId every request carries, or null (login expired). */
    static State.Account user(Request r, State st) {
        String userId = r.param("userId");
        return userId == null ? null : st.accountById(userId);
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static void register() {
        // 手机号校验: FORGET_PWD wants a registered phone, any other type (register) a free one.
        // Passing answers success without data (the screens then send the SMS code).
        StubServer.route("app/user/checkPhone.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                String phone = r.param("phoneNumber");
                if (!isPhone(phone)) {
                    return Answers.fail("请输入正确的手机号");
                }
                boolean registered = st.accountByPhone(phone) != null;
                if ("FORGET_PWD".equals(r.param("type"))) {
                    return registered ? Answers.ok() : Answers.fail("该手机号未注册");
                }
                return registered ? Answers.fail("该手机号已注册") : Answers.ok();
            }
        });

        // 图形验证码: data {picToken, picCode (base64 PNG)}; the code is printed to the log.
        StubServer.route("app/sms/picCode.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) throws Exception {
                if (r.param("type") == null) {
                    return Answers.fail("type不能为空");
                }
                String code = String.valueOf(1000 + st.random.nextInt(9000));
                String token = UUID.randomUUID().toString().replace("-", "");
                st.picCodes.put(token, code);
                StubServer.log("picture code " + token + ": " + code);
                JSONObject data = new JSONObject(true);
                data.put("picToken", token);
                data.put("picCode", picture(code));
                return Answers.data(data);
            }
        });

        // 发送短信验证码: REGISTER needs a free phone, FIND_PASS a registered one.
        StubServer.route("app/sms/send.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                String phone = r.param("phoneNumber");
                String type = r.param("type");
                if (!isPhone(phone)) {
                    return Answers.fail("请输入正确的手机号");
                }
                if (type == null) {
                    return Answers.fail("type不能为空");
                }
                boolean registered = st.accountByPhone(phone) != null;
                if ("REGISTER".equals(type) && registered) {
                    return Answers.fail("该手机号已注册");
                }
                if ("FIND_PASS".equals(type) && !registered) {
                    return Answers.fail("该手机号未注册");
                }
                st.sendSms(phone, type);
                return Answers.ok("发送成功");
            }
        });

        // 校验短信验证码 (bean answer)
        StubServer.route("app/sms/validate.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                String error = validateSms(r, st);
                return error == null ? Answers.ok() : Answers.fail(error);
            }
        });

        // 发送短信验证码, guarded by a picture code (one use per picture)
        StubServer.route("app/sms/sendNew.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                String phone = r.param("phoneNumber");
                String type = r.param("type");
                String token = r.param("picToken");
                String picCode = r.param("picCode");
                if (!isPhone(phone)) {
                    return Answers.fail("请输入正确的手机号");
                }
                if (type == null) {
                    return Answers.fail("type不能为空");
                }
                String expected = token == null ? null : st.picCodes.get(token);
                if (expected == null || !expected.equalsIgnoreCase(picCode)) {
                    return Answers.fail("图形验证码错误");
                }
                st.picCodes.remove(token);
                st.sendSms(phone, type);
                return Answers.ok("发送成功");
            }
        });

        // 校验短信验证码 (data answer: success comes without data)
        StubServer.route("app/sms/validateNew.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                String error = validateSms(r, st);
                return error == null ? Answers.ok() : Answers.fail(error);
            }
        });

        // 注册: only for a phone whose REGISTER code was validated
        StubServer.route("app/user/register.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                String phone = r.param("phoneNumber");
                String password = r.param("password");
                if (!isPhone(phone)) {
                    return Answers.fail("请输入正确的手机号");
                }
                if (password == null) {
                    return Answers.fail("请输入密码");
                }
                if (st.accountByPhone(phone) != null) {
                    return Answers.fail("该手机号已注册");
                }
                if (!consume(st, "REGISTER", phone)) {
                    return Answers.fail("请先验证手机号");
                }
                State.Account a = st.newAccount(phone, password, r.param("location"));
                StubServer.log("registered " + phone + " as user " + a.userId
                        + (r.param("invitationCode") == null ? "" : " (invitation " + r.param("invitationCode") + ")"));
                JSONObject answer = Answers.ok("注册成功");
                answer.put("userMsgBO", userMsg(a));
                return answer;
            }
        });

        // 登录: LoginBean.userMsgBO {location, nickname, portrait, userId}
        StubServer.route("app/user/login.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                String phone = r.param("phoneNumber");
                String password = r.param("password");
                if (phone == null || password == null) {
                    return Answers.fail("请输入手机号和密码");
                }
                State.Account a = st.accountByPhone(phone);
                if (a == null) {
                    return Answers.fail("该手机号未注册");
                }
                if (!password.equals(a.password)) {
                    return Answers.fail("密码错误");
                }
                if (r.param("location") != null) {
                    a.location = r.param("location");
                }
                JSONObject answer = Answers.ok("登录成功");
                answer.put("userMsgBO", userMsg(a));
                return answer;
            }
        });

        // 修改信息: type PASSWORD (with origPassword: change; without: reset after a validated
        // FIND_PASS code), NICKNAME, PORTRAIT
        StubServer.route("app/user/update.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                String type = r.param("type");
                State.Account user = user(r, st);
                if (r.param("userId") != null && user == null) {
                    return Answers.expired();
                }
                if ("PASSWORD".equals(type)) {
                    String password = r.param("password");
                    if (password == null) {
                        return Answers.fail("请输入新密码");
                    }
                    if (r.param("origPassword") != null) {
                        if (user == null) {
                            return Answers.expired();
                        }
                        if (!r.param("origPassword").equals(user.password)) {
                            return Answers.fail("原密码错误");
                        }
                        user.password = password;
                        return Answers.ok("修改成功");
                    }
                    State.Account a = st.accountByPhone(r.param("phoneNumber"));
                    if (a == null) {
                        return Answers.fail("该手机号未注册");
                    }
                    if (!consume(st, "FIND_PASS", a.phoneNumber)) {
                        return Answers.fail("请先验证手机号");
                    }
                    a.password = password;
                    return Answers.ok("修改成功");
                }
                if ("NICKNAME".equals(type) || "PORTRAIT".equals(type)) {
                    if (user == null) {
                        return Answers.expired();
                    }
                    String value = r.param("NICKNAME".equals(type) ? "nickname" : "portrait");
                    if (value == null) {
                        return Answers.fail("NICKNAME".equals(type) ? "请输入昵称" : "头像不能为空");
                    }
                    if ("NICKNAME".equals(type)) {
                        user.nickname = value;
                    } else {
                        user.portrait = value;
                    }
                    return Answers.ok("修改成功");
                }
                return Answers.fail("type参数错误");
            }
        });

        // 换绑手机号 (data answer): the old phone's UPDATE_PHONE code validated, the new phone's
        // code given here
        StubServer.route("app/user/updatePhone.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                String phone = r.param("phoneNumber");
                String type = r.param("smsType") != null ? r.param("smsType") : "UPDATE_PHONE";
                if (!isPhone(phone)) {
                    return Answers.fail("请输入正确的手机号");
                }
                if (!Boolean.TRUE.equals(st.verified.get(type + ":" + user.phoneNumber))) {
                    return Answers.fail("请先验证原手机号");
                }
                String expected = st.smsCodes.get(type + ":" + phone);
                if (expected == null || !expected.equals(r.param("randomCode"))) {
                    return Answers.fail("验证码错误");
                }
                State.Account other = st.accountByPhone(phone);
                if (other != null && other != user) {
                    return Answers.fail("该手机号已注册");
                }
                st.verified.remove(type + ":" + user.phoneNumber);
                st.smsCodes.remove(type + ":" + user.phoneNumber);
                st.smsCodes.remove(type + ":" + phone);
                user.phoneNumber = phone;
                return Answers.ok("修改成功");
            }
        });

        // 上传头像 (multipart, part "file"): the bean's imagePath, served under files/
        StubServer.route("app/upload/portrait.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                Request.Part part = r.files.get("file");
                if (part == null || part.bytes.length == 0) {
                    return Answers.fail("请选择图片");
                }
                String name = "portrait_" + user.userId + "_" + (st.files.size() + 1) + extension(part.fileName);
                st.files.put(name, part.bytes);
                JSONObject answer = Answers.ok("上传成功");
                answer.put("imagePath", r.url("files/" + name));
                return answer;
            }
        });

        // 我的: MyCenterBean.myCenterDataMsgBO
        StubServer.route("app/user/myCenter.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                JSONObject bo = new JSONObject(true);
                bo.put("userId", user.userId);
                bo.put("phoneNumber", user.phoneNumber);
                bo.put("nickname", user.nickname);
                bo.put("portrait", user.portrait);
                bo.put("location", user.location);
                bo.put("money", user.money);
                bo.put("certStatus", user.certStatus);
                bo.put("certStatusHtml", certStatusHtml(user.certStatus));
                bo.put("invitationUrl", r.url(st.config.getString("invitationUrl")) + "?userId=" + user.userId);
                bo.put("hallUrl", r.url(st.config.getString("hallUrl")));
                bo.put("recommendDownloadUrl", r.url(st.config.getString("recommendDownloadUrl")));
                bo.put("recommendDownloadImg", r.url(st.config.getString("recommendDownloadImg")));
                bo.put("recommendDownloadText", st.config.getString("recommendDownloadText"));
                JSONObject answer = Answers.ok();
                answer.put("myCenterDataMsgBO", bo);
                return answer;
            }
        });
    }

    /** Checks phoneNumber/type/randomCode against the last code sent; marks it validated. */
    private static String validateSms(Request r, State st) {
        String phone = r.param("phoneNumber");
        String type = r.param("type");
        String code = r.param("randomCode");
        if (!isPhone(phone)) {
            return "请输入正确的手机号";
        }
        if (type == null) {
            return "type不能为空";
        }
        if (code == null) {
            return "请输入验证码";
        }
        String expected = st.smsCodes.get(type + ":" + phone);
        if (expected == null) {
            return "请先获取验证码";
        }
        if (!expected.equals(code)) {
            return "验证码错误";
        }
        st.verified.put(type + ":" + phone, Boolean.TRUE);
        return null;
    }

    /** Uses up a validated code; false when none was validated. */
    private static boolean consume(State st, String type, String phone) {
        if (!Boolean.TRUE.equals(st.verified.remove(type + ":" + phone))) {
            return false;
        }
        st.smsCodes.remove(type + ":" + phone);
        return true;
    }

    private static JSONObject userMsg(State.Account a) {
        JSONObject bo = new JSONObject(true);
        bo.put("userId", a.userId);
        bo.put("nickname", a.nickname);
        bo.put("portrait", a.portrait);
        bo.put("location", a.location);
        return bo;
    }

    static String certStatusHtml(String certStatus) {
        if ("AU".equals(certStatus)) {
            return "<font color='#3CB371'>已认证</font>";
        }
        if ("IN".equals(certStatus)) {
            return "<font color='#FF9900'>认证审核中</font>";
        }
        if ("RE".equals(certStatus)) {
            return "<font color='#FF3333'>认证失败</font>";
        }
        return "<font color='#FF3333'>未认证</font>";
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? ".jpg" : fileName.substring(dot);
    }

    /** The code drawn into a small PNG, base64 (no data: prefix). */
    private static String picture(String code) throws Exception {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        try {
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
            g.drawString(code, 10, 22);
        } catch (Throwable noFonts) {
            // a machine without fonts gets a blank picture; the code is in the log and in State.picCodes
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}

// Stand-in for the app's backend (its servers can't be had): the certification endpoints - the
// single form (type BASIC / CARD / QUALIFICATIONS, photos uploaded first as files), the step-wise
// certification (validateSave per step, save with certificationForm COM or PER, photos as base64),
// the config dictionaries, the switch, the result and the old ID-card screen's endpoints.
// One record per account in State.certifications: its fields as saved, photos as names under
// files/ (an upload's fileXEncrypt is that name). A full submit (BASIC, COM, PER) moves the
// account's certStatus to IN, which the grab rule and the Mine tab read; a reviewer's decision
// (AU, or RE with a remark) is set in State by hand.
// The real server RSA-encrypts the ID and photo fields of detail.json with a private key that
// can't be had: here they are the plain values, which the app's RSAUtils.decryptRsa turns into "".
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

/**
 * Registers the certification routes with StubServer in register. Each handler first resolves the
 * caller with AccountHandlers.user and returns Answers.expired when that gives null, then reads or
 * writes the account's JSONObject obtained through record. Checks run before any write: missing
 * gives the first absent parameter name, which is appended to the failure message, and photo
 * references must already be keys of st.files. storeBase64 decodes every named photo before
 * storing any, so one bad photo leaves the record unchanged. store names each file from the size
 * of st.files, which all accounts share: with two files already stored, user 7's next one is
 * cert_7_3.jpg.
 */
final class CertificationHandlers {

    private CertificationHandlers() {
    }

    static final String[] BASIC_FIELDS = {"name", "card", "workingTime", "city", "comType", "comName", "comFixed", "comAddress", "photo"};
    static final String[] CARD_PHOTOS = {"cardFront", "cardNegative", "cardHandheld"};
    static final String[] QUALIFICATIONS = {"ownCard", "ownPostcard", "ownSignature", "ownLogo"};
    static final String[] CARD_FIELDS = {"name", "card", "authority", "expiryDate"};
    static final String[] COMPANY_FIELDS = {"city", "comType", "comName", "comAddress"};
    static final String[] UPLOAD_PARTS = {"fileOne", "fileTwo", "fileThree", "fileFour"};

    /** The account's record, made empty on first use. */
    static JSONObject record(State st, State.Account user) {
        JSONObject rec = st.certifications.get(user.userId);
        if (rec == null) {
            rec = new JSONObject(true);
            st.certifications.put(user.userId, rec);
        }
        return rec;
    }

    static void register() {
        // 认证配置: CertificationConfigBean.userCertificationConfigMsgBO{comTypeData, workingTimeData}
        StubServer.route("csofficer/certification/config.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                JSONObject bo = new JSONObject(true);
                bo.put("comTypeData", st.certificationConfig.get("comTypeData"));
                bo.put("workingTimeData", st.certificationConfig.get("workingTimeData"));
                JSONObject answer = Answers.ok();
                answer.put("userCertificationConfigMsgBO", bo);
                return answer;
            }
        });

        // 认证开关 (data answer): {ifOpen}
        StubServer.route("app/launch/certificationSwitch.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                JSONObject data = new JSONObject(true);
                data.put("ifOpen", st.certificationConfig.getBooleanValue("ifOpen"));
                return Answers.data(data);
            }
        });

        // 认证信息 by type: CertificationInfoBean.userCertificationMsgBO; info.json is the old screen's
        StubServer.Handler byUserId = new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                String type = r.param("type");
                if (!"BASIC".equals(type) && !"CARD".equals(type) && !"QUALIFICATIONS".equals(type)) {
                    return Answers.fail("type错误");
                }
                JSONObject answer = Answers.ok();
                answer.put("userCertificationMsgBO", msg(r, st, user, type));
                return answer;
            }
        };
        StubServer.route("app/certification/byUserId.json", byUserId);
        StubServer.route("app/certification/info.json", byUserId);

        // 分步认证信息 (data answer): CertificationData{basicInfo, cardInfo, qualificationsInfo}
        StubServer.route("app/certification/detail.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                JSONObject rec = record(st, user);
                JSONObject basic = pick(rec, "city", "cityCode", "comName", "comType", "comAddress");
                basic.put("comTypeDesc", desc(st, "comTypeData", rec.getString("comType")));
                JSONObject data = new JSONObject(true);
                data.put("basicInfo", basic);
                data.put("cardInfo", pick(rec, "authority", "card", "cardFront", "cardNegative", "expiryDate", "name"));
                data.put("qualificationsInfo", pick(rec, "cardHandheld", "ownCard", "ownLogo", "ownPostcard", "ownSignature"));
                return Answers.data(data);
            }
        });

        // 认证结果: CertificationResultBean.userCertificationResultMsgBO{status, remark}
        StubServer.route("app/certification/getResult.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                JSONObject bo = new JSONObject(true);
                bo.put("status", user.certStatus);
                bo.put("remark", record(st, user).getString("remark"));
                JSONObject answer = Answers.ok();
                answer.put("userCertificationResultMsgBO", bo);
                return answer;
            }
        });

        // 上传认证图片 (multipart fileOne..fileFour): ImagesBean.certificationUploadMsgBO{fileXEncrypt, fileXPath}
        StubServer.Handler upload = new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                JSONObject bo = new JSONObject(true);
                for (String part : UPLOAD_PARTS) {
                    Request.Part file = r.files.get(part);
                    if (file != null) {
                        if (file.bytes.length == 0) {
                            return Answers.fail("图片上传失败，请重新选择");
                        }
                        String name = store(st, user, file.bytes);
                        bo.put(part + "Encrypt", name);
                        bo.put(part + "Path", r.url("files/" + name));
                    }
                }
                if (bo.isEmpty()) {
                    return Answers.fail("请选择图片");
                }
                JSONObject answer = Answers.ok("上传成功");
                answer.put("certificationUploadMsgBO", bo);
                return answer;
            }
        };
        StubServer.route("app/certification/upload.json", upload);
        StubServer.route("app/upload/images.json", upload);

        // 保存认证: type BASIC (the form's submit), CARD, QUALIFICATIONS; or certificationForm COM / PER
        StubServer.route("app/certification/save.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                JSONObject rec = record(st, user);
                String form = r.param("certificationForm");
                if ("COM".equals(form) || "PER".equals(form)) {
                    return saveStepwise(r, st, user, rec, form);
                }
                String type = r.param("type");
                if ("CARD".equals(type)) {
                    return saveCard(r, st, rec);
                }
                if ("QUALIFICATIONS".equals(type)) {
                    int count = 0;
                    for (String q : QUALIFICATIONS) {
                        if (r.param(q) != null) {
                            if (!st.files.containsKey(r.param(q))) {
                                return Answers.fail("图片不存在，请重新上传");
                            }
                            count++;
                        }
                    }
                    if (count < 2) {
                        return Answers.fail("请选择两种或以上资质证明");
                    }
                    copy(r, rec, QUALIFICATIONS);
                    return Answers.ok("保存成功");
                }
                if ("BASIC".equals(type)) {
                    String missing = missing(r, BASIC_FIELDS);
                    if (missing != null) {
                        return Answers.fail("请完善认证信息：" + missing);
                    }
                    if (!r.param("card").matches("\\d{17}[\\dXx]")) {
                        return Answers.fail("身份证号码格式不正确");
                    }
                    if (!cardDone(rec)) {
                        return Answers.fail("请先上传身份证照片");
                    }
                    if (!qualificationsDone(rec)) {
                        return Answers.fail("请先上传资质证明");
                    }
                    copy(r, rec, BASIC_FIELDS);
                    submitted(user, rec, "BASIC");
                    return Answers.ok("提交成功，请等待审核");
                }
                return Answers.fail("type错误");
            }
        });

        // 校验并保存一步 (data answer: success comes without data): type BASIC or CARD (photos base64)
        StubServer.route("app/certification/validateSave.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                JSONObject rec = record(st, user);
                String type = r.param("type");
                if ("BASIC".equals(type)) {
                    String missing = missing(r, COMPANY_FIELDS);
                    if (missing != null) {
                        return Answers.fail("请完善基本资料：" + missing);
                    }
                    copy(r, rec, COMPANY_FIELDS);
                    rec.put("cityCode", r.param("cityCode"));
                    return Answers.ok();
                }
                if ("CARD".equals(type)) {
                    String missing = missing(r, "cardFront", "cardNegative", "name", "card", "authority", "expiryDate");
                    if (missing != null) {
                        return Answers.fail("请完善身份证信息：" + missing);
                    }
                    String error = storeBase64(r, st, user, rec, "cardFront", "cardNegative");
                    if (error != null) {
                        return Answers.fail(error);
                    }
                    copy(r, rec, CARD_FIELDS);
                    return Answers.ok();
                }
                return Answers.fail("type错误");
            }
        });

        // 提交身份认证 (the old ID-card screen): as save with type CARD
        StubServer.route("app/certification/submit.json", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) {
                State.Account user = AccountHandlers.user(r, st);
                if (user == null) {
                    return Answers.expired();
                }
                return saveCard(r, st, record(st, user));
            }
        });
    }

    /** type CARD: the three photos, each an uploaded file. */
    private static Object saveCard(Request r, State st, JSONObject rec) {
        String missing = missing(r, CARD_PHOTOS);
        if (missing != null) {
            return Answers.fail("请上传身份证照片：" + missing);
        }
        for (String p : CARD_PHOTOS) {
            if (!st.files.containsKey(r.param(p))) {
                return Answers.fail("图片不存在，请重新上传");
            }
        }
        copy(r, rec, CARD_PHOTOS);
        return Answers.ok("保存成功");
    }

    /** certificationForm COM (company material) or PER (hand-held photo): the last step's submit. */
    private static Object saveStepwise(Request r, State st, State.Account user, JSONObject rec, String form) {
        String missing = missing(r, "cardFront", "cardNegative", "name", "card", "authority", "expiryDate");
        if (missing == null && "COM".equals(form)) {
            missing = missing(r, "city", "comType", "comName", "comAddress", "ownLogo");
            if (missing == null && r.param("ownCard") == null && r.param("ownPostcard") == null && r.param("ownSignature") == null) {
                missing = "ownCard|ownPostcard|ownSignature";
            }
        } else if (missing == null) {
            missing = missing(r, "cardHandheld");
        }
        if (missing != null) {
            return Answers.fail("请完善认证资料：" + missing);
        }
        String error = "COM".equals(form)
                ? storeBase64(r, st, user, rec, "cardFront", "cardNegative", "ownLogo", "ownCard", "ownPostcard", "ownSignature")
                : storeBase64(r, st, user, rec, "cardFront", "cardNegative", "cardHandheld");
        if (error != null) {
            return Answers.fail(error);
        }
        copy(r, rec, CARD_FIELDS);
        if ("COM".equals(form)) {
            copy(r, rec, COMPANY_FIELDS);
            rec.put("cityCode", r.param("cityCode"));
        }
        submitted(user, rec, form);
        return Answers.ok("提交成功");
    }

    private static void submitted(State.Account user, JSONObject rec, String form) {
        rec.put("certificationForm", form);
        rec.put("remark", "您的认证资料已提交，我们将在1-3个工作日内完成审核");
        user.certStatus = "IN";
        StubServer.log("user " + user.userId + " submitted certification " + form + ", certStatus IN");
    }

    /** The fields of userCertificationMsgBO that a type shows; photos with their Echo URLs. */
    private static JSONObject msg(Request r, State st, State.Account user, String type) {
        JSONObject rec = record(st, user);
        JSONObject bo = new JSONObject(true);
        bo.put("userId", user.userId);
        if ("BASIC".equals(type)) {
            for (String f : BASIC_FIELDS) {
                bo.put(f, rec.getString(f));
            }
            bo.put("workingTimeDesc", desc(st, "workingTimeData", rec.getString("workingTime")));
            bo.put("comTypeDesc", desc(st, "comTypeData", rec.getString("comType")));
            bo.put("photoEcho", echo(r, st, rec.getString("photo")));
            bo.put("cardStatus", cardDone(rec) ? "true" : "false");
            bo.put("qualStatus", qualificationsDone(rec) ? "true" : "false");
        } else {
            for (String f : "CARD".equals(type) ? CARD_PHOTOS : QUALIFICATIONS) {
                bo.put(f, rec.getString(f));
                bo.put(f + "Echo", echo(r, st, rec.getString(f)));
            }
        }
        return bo;
    }

    private static boolean cardDone(JSONObject rec) {
        for (String p : CARD_PHOTOS) {
            if (empty(rec.getString(p))) {
                return false;
            }
        }
        return true;
    }

    private static boolean qualificationsDone(JSONObject rec) {
        int count = 0;
        for (String q : QUALIFICATIONS) {
            if (!empty(rec.getString(q))) {
                count++;
            }
        }
        return count >= 2;
    }

    /** The dictionary entry's name for a content key, or null. */
    static String desc(State st, String dictionary, String content) {
        JSONObject dict = st.certificationConfig.getJSONObject(dictionary);
        JSONArray list = dict == null ? null : dict.getJSONArray("dictEntityBOList");
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getString("content").equals(content)) {
                return list.getJSONObject(i).getString("name");
            }
        }
        return null;
    }

    private static String echo(Request r, State st, String name) {
        return empty(name) || !st.files.containsKey(name) ? null : r.url("files/" + name);
    }

    private static String store(State st, State.Account user, byte[] bytes) {
        String name = "cert_" + user.userId + "_" + (st.files.size() + 1) + ".jpg";
        st.files.put(name, bytes);
        return name;
    }

    /** Decodes the named base64 photos (line breaks allowed) into files; the record keeps their names. */
    private static String storeBase64(Request r, State st, State.Account user, JSONObject rec, String... names) {
        byte[][] decoded = new byte[names.length][];
        for (int i = 0; i < names.length; i++) {
            String v = r.param(names[i]);
            if (v == null) {
                continue;
            }
            try {
                decoded[i] = Base64.getMimeDecoder().decode(v);
            } catch (IllegalArgumentException e) {
                decoded[i] = new byte[0];
            }
            if (decoded[i].length == 0) {
                return "图片格式错误，请重新上传";
            }
        }
        for (int i = 0; i < names.length; i++) {
            if (decoded[i] != null) {
                rec.put(names[i], store(st, user, decoded[i]));
            }
        }
        return null;
    }

    /** The first of the names whose parameter is absent or blank, or null. */
    private static String missing(Request r, String... names) {
        for (String n : names) {
            if (r.param(n) == null) {
                return n;
            }
        }
        return null;
    }

    private static void copy(Request r, JSONObject rec, String... names) {
        for (String n : names) {
            rec.put(n, r.param(n));
        }
    }

    private static JSONObject pick(JSONObject rec, String... names) {
        JSONObject o = new JSONObject(true);
        for (String n : names) {
            o.put(n, rec.getString(n));
        }
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}

// Stand-in for the app's backend (its servers can't be had): what the libraries call.
// - The analytics log endpoint of com.lanmevel.uamodule (UACountUtil posts each event there; the
//   app reaches it through the system property ua.baseUrl). It checks both signatures the way the
//   library computes them - sign = md5(query(timestamp, userId, userPhone) + SIGN_SUFFIX) and
//   zxSign = md5(query(every field but sign, zxSign, format) + the app's zxKey, State.uaKeys by
//   appName), query = keys sorted, "k=v" joined with '&', "sign" left out - and keeps each event
//   that passes in State.uaEvents (the form, with u_vs parsed as "event").
// - Files under files/ (StubServer.file) answered with Range support, so the breakpoint download of
//   com.zh.downloadversion resumes a part-done file: "Range: bytes=N-" gives 206 with the rest.
//   Each GET is kept in State.fileGets; State.files holds the seed's generatedFiles.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class LibHandlers {

    /** the fixed text UACountUtil appends before hashing sign */
    static final String SIGN_SUFFIX = "Y2xpY2tCdXR0b25Mb2c=";

    private LibHandlers() {
    }

    static void register() {
        // 打点统计: the signed form of UACountUtil.postButtonEvent
        StubServer.route("zxbbs/log/btn.action", new StubServer.Handler() {
            @Override
            public Object handle(Request r, State st) throws Exception {
                String key = st.uaKeys.getString(r.params.get("appName"));
                if (key == null) {
                    return Answers.fail("未知应用");
                }
                Map<String, String> signed = new TreeMap<String, String>();
                signed.put("timestamp", value(r, "timestamp"));
                signed.put("userId", value(r, "userId"));
                signed.put("userPhone", value(r, "userPhone"));
                if (!md5(query(signed) + SIGN_SUFFIX).equals(r.params.get("sign"))) {
                    return Answers.fail("sign错误");
                }
                Map<String, String> all = new TreeMap<String, String>(r.params);
                all.remove("sign");
                all.remove("zxSign");
                all.remove("format");
                if (!md5(query(all) + key).equals(r.params.get("zxSign"))) {
                    return Answers.fail("zxSign错误");
                }
                JSONObject event = new JSONObject(true);
                event.putAll(r.params);
                event.put("event", JSON.parseObject(r.params.get("u_vs")));
                st.uaEvents.add(event);
                return Answers.ok();
            }
        });
    }

    private static String value(Request r, String name) {
        String v = r.params.get(name);
        return v == null ? "" : v;
    }

    /** keys in natural order, "k=v" joined with '&', "sign" left out (MapUtil.toQueryString) */
    static String query(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if ("sign".equals(e.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The bytes of a seeded file: the same for the same name and size. */
    static byte[] generated(String name, int size) {
        byte[] bytes = new byte[size];
        new Random(name.hashCode()).nextBytes(bytes);
        return bytes;
    }

    /** A served file, whole (200) or the part a "Range: bytes=N-[M]" header asks for (206, 416). */
    static Answers.Raw ranged(Request r, State st, String name, String type, byte[] bytes) {
        String range = r.header("Range");
        JSONObject get = new JSONObject(true);
        get.put("name", name);
        get.put("range", range);
        st.fileGets.add(get);
        if (range == null || !range.startsWith("bytes=") || range.indexOf(',') >= 0) {
            return new Answers.Raw(type, bytes);
        }
        String spec = range.substring("bytes=".length()).trim();
        int dash = spec.indexOf('-');
        int length = bytes.length;
        int start;
        int end;
        if (dash < 0) {
            return new Answers.Raw(type, bytes);
        } else if (dash == 0) {
            // bytes=-N: the last N bytes
            start = Math.max(0, length - Integer.parseInt(spec.substring(1)));
            end = length - 1;
        } else {
            start = Integer.parseInt(spec.substring(0, dash));
            end = dash == spec.length() - 1 ? length - 1 : Math.min(length - 1, Integer.parseInt(spec.substring(dash + 1)));
        }
        if (start >= length || start > end) {
            Answers.Raw none = new Answers.Raw(type, new byte[0]);
            none.status = 416;
            none.contentRange = "bytes */" + length;
            return none;
        }
        byte[] part = new byte[end - start + 1];
        System.arraycopy(bytes, start, part, 0, part.length);
        Answers.Raw raw = new Answers.Raw(type, part);
        raw.status = 206;
        raw.contentRange = "bytes " + start + "-" + end + "/" + length;
        return raw;
    }
}

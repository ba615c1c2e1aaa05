// Stand-in for the app's backend (its servers can't be had): the answer shapes the app parses.
// Every answer carries result{code,message,success} (ResultBean/ResultsBean). "Bean" answers put
// their fields beside result (parsed whole into a ResultBean subclass, OkHttpUtil.baseGet/basePost);
// "data" answers put them in data (ResultsBean.data, OkHttpUtil.baseGetResults/basePostResults),
// where no data means success without data (the callers' onFailure branch).
package backend;

import com.alibaba.fastjson.JSONObject;

public final class Answers {

    public static final int OK = 0;
    /** a refused request or a bad parameter */
    public static final int FAIL = 1;
    /** login expired (SystemParams.maxAmount in the app) */
    public static final int LOGIN_EXPIRED = 401;

    private Answers() {
    }

    /** Raw bytes (a served file). */
    public static class Raw {
        public final String contentType;
        public final byte[] bytes;
        /** HTTP status and Content-Range (a part of a file: 206, see LibHandlers.ranged) */
        public int status = 200;
        public String contentRange;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static JSONObject result(int code, String message, boolean success) {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("message", message);
        result.put("success", success);
        JSONObject answer = new JSONObject(true);
        answer.put("result", result);
        return answer;
    }

    /** Success; add the bean's fields with put. */
    public static JSONObject ok() {
        return result(OK, "成功", true);
    }

    public static JSONObject ok(String message) {
        return result(OK, message, true);
    }

    /** Success with a data payload. */
    public static JSONObject data(Object data) {
        JSONObject answer = ok();
        answer.put("data", data);
        return answer;
    }

    public static JSONObject fail(String message) {
        return result(FAIL, message, false);
    }

    public static JSONObject expired() {
        return result(LOGIN_EXPIRED, "登录已过期，请重新登录", false);
    }
}

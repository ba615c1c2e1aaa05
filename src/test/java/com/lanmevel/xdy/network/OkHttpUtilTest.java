/*
 * Exercises OkHttpUtil's request helpers against the stub backend, each test waiting through
 * TestSupport.waitFor for a callback, a dialog or a toast. Results from DataResponseInterface land
 * in the answer array, index 0 for onSuccess data and index 1 for onError text, so a null slot
 * means that callback never ran. The tests cover a login that succeeds, a login with the wrong
 * password (the server's message appears as a toast), and a request by an unknown user, which
 * removes the saved account and offers the login screen. The rest cover an unreachable address, a
 * non-JSON reply, a failed download that leaves the old file, and the request signature built by
 * XNApplication.signParams.
 */
package com.lanmevel.xdy.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.DataResponseInterface;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.interfaces.OnDownloadListener;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.SignAlgorithm;
import com.lanmevel.xdy.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {

    private Activity activity;
    /**
     * JUnit builds a new test instance for each test method, so both slots start null in every
     * test.
     */
    private final String[] answer = new String[2];

    @Before
    public void setUp() {
        TestSupport.server();
        // Resets the stub backend after server() and before any test writes into
        // StubServer.state().
        StubServer.reset();
        // A plain Activity is the context the helpers use for toasts and dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every recorder writes into the same array, so a later call overwrites an earlier result in
     * the same slot.
     */
    private DataResponseInterface recorder() {
        return new DataResponseInterface() {
            @Override
            public void onSuccess(String data) {
                answer[0] = data;
            }

            @Override
            public void onError(String error) {
                answer[1] = error;
            }
        };
    }

    /**
     * Same phone number every time; only the password changes between the success case and the
     * error case.
     */
    private Map<String, String> login(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", "13800000001");
        params.put("password", password);
        return params;
    }

    @Test
    public void successAndBusinessErrorReachTheServerThroughTheBaseUrlSetting() {
        // Proves the login URL is built on the stub server's base URL, so the requests below reach
        // the stub.
        assertTrue(ConstantURL.LOGIN_URL.startsWith(TestSupport.server().baseUrl()));
        OkHttpUtil.basePost(activity, ConstantURL.LOGIN_URL, login("123456"), false, recorder());
        TestSupport.waitFor(() -> answer[0] != null);
        assertTrue(answer[0].contains("\"userId\""));

        // A wrong password is a business error: onError fills answer[1], and the server's message
        // is shown as the latest toast.
        OkHttpUtil.basePost(activity, ConstantURL.LOGIN_URL, login("wrong"), false, recorder());
        TestSupport.waitFor(() -> answer[1] != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginExpiredClearsAccountAndOpensLogin() {
        Account account = new Account();
        account.setUserId("no-such-user");
        account.setMobile("13900000000");
        Utility.saveAccount(activity, account);
        // The saved account has a userId the server does not know, so this request is answered as
        // an expired login.
        OkHttpUtil.baseGet(activity, ConstantURL.MY_CENTER, new HashMap<String, String>(), false, recorder());
        // Gets the shown dialog that contains the R.id.tv_do button.
        Dialog dialog = TestSupport.shownDialog(R.id.tv_do);
        // The account is already removed and onError has not run before the user taps anything.
        assertNull(Utility.getAccount(activity));
        assertNull(answer[1]);
        dialog.findViewById(R.id.tv_do).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void transportErrorOnlyToasts() {
        // A request to an address it cannot connect to ends in a transport error.
        OkHttpUtil.baseGet(activity, "http://127.0.0.1:1/none.json", new HashMap<String, String>(), false, recorder());
        TestSupport.waitFor(() -> "网络不稳定，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        // On a transport error neither callback runs; the toast is the only result.
        assertNull(answer[0]);
        assertNull(answer[1]);
    }

    @Test
    public void unreadableResultsAnswerEndsAsNoAnswer() {
        // The file is added while holding the lock on the state object, so the write does not
        // interleave with other code that synchronizes on it.
        synchronized (StubServer.state()) {
            // An HTML body, which is not JSON.
            StubServer.state().files.put("page.html", "<html></html>".getBytes());
        }
        final boolean[] ended = new boolean[1];
        // Only onNetworkError sets the flag, so the test passes only if the unreadable reply ends
        // in that callback.
        OkHttpUtil.baseGetResults(activity, TestSupport.server().baseUrl() + "files/page.html", new HashMap<String, String>(), false, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String data) {
            }

            @Override
            public void onFailure(String data) {
            }

            @Override
            public void onNetworkError(Context context) {
                ended[0] = true;
            }
        });
        TestSupport.waitFor(() -> ended[0]);
    }

    @Test
    public void downloadErrorKeepsTheFileInPlace() throws Exception {
        // The directory the app uses for databases; it is created if it does not exist.
        File dir = activity.getDatabasePath("mapi_city_msg.db").getParentFile();
        dir.mkdirs();
        File db = new File(dir, "mapi_city_msg.db");
        // The known content "old" makes any overwrite visible.
        Files.write(db.toPath(), "old".getBytes());
        final boolean[] finished = new boolean[1];
        // Nothing named none.db was added to the stub state, so this download fails.
        OkHttpUtil.downloadFile(activity, TestSupport.server().baseUrl() + "files/none.db", dir.getPath(), db.getName(), false, new OnDownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        // onFinish runs after the failure as well; the file still reads "old" afterwards, so a
        // failed download does not replace the target.
        TestSupport.waitFor(() -> finished[0]);
        assertEquals("old", new String(Files.readAllBytes(db.toPath())));
    }

    @Test
    public void signatureIsTheMd5OfSortedValuesWithoutSpaces() throws Exception {
        XNApplication app = (XNApplication) activity.getApplication();
        Map<String, String> params = new HashMap<>();
        // The keys are added out of order, and the value "2 " has a trailing space.
        params.put("b", "2 ");
        params.put("a", "1");
        Map<String, String> headers = app.signParams(params);
        // Expected input to the hash: values in key order as key=value joined by &, with spaces
        // removed and the sign key appended, so "a=1&b=2&v__s_k_=<signKey>"; the MD5 hex digest is
        // then uppercased.
        String expected = SignAlgorithm.md5Hex("a=1&b=2&v__s_k_=" + com.lanmevel.xdy.common.SystemParams.signKey).toUpperCase();
        assertEquals(expected, headers.get("_nsign"));
        // The version header is checked alongside the signature.
        assertEquals("default", headers.get("_nversion"));

    }
}

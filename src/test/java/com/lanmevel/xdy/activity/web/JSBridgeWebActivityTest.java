/*
 * Tests the hybrid web screen: its bridge handlers, its file chooser, back handling, recreation
 * and the offline panel. setUp clears the static file-callback holders, saves an account with an
 * id and a mobile number, opens the guide page and checks that the web view loaded that URL.
 * call() delivers a message to a named handler as the page would and returns a one-element array
 * that the handler's callback fills. next() reads the class of the next started activity.
 * GalleryProvider answers MediaStore queries with a single row holding a chosen file path.
 */
package com.lanmevel.xdy.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.activity.mycenter.IDAuthentication;
import com.lanmevel.xdy.activity.mycenter.RechargeMoneyActivity;
import com.lanmevel.xdy.activity.order.OrderDetailActivity;
import com.lanmevel.xdy.activity.ticket.myTicketActivity;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.AppManager;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.ShareDialog;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The hybrid page; each bridge handler run as the page calls it, and the file chooser. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeWebActivityTest {

    private Application app;
    private JSBridgeWebActivity activity;
    private BridgeWebView web;

    @Before
    public void setUp() {
        TestSupport.server();
        SystemParams.filesCallback = null; // static holders a former test may have left
        SystemParams.fileCallback = null;
        app = RuntimeEnvironment.getApplication();
        Account account = new Account();
        account.setUserId("10001");
        account.setMobile("13800000001");
        // The bridge answers from this saved account; getLogData returns its id and mobile number.
        Utility.saveAccount(app, account);
        String url = TestSupport.server().baseUrl() + "page/guide.html"; // the home's H5 quick entrance
        activity = Robolectric.buildActivity(JSBridgeWebActivity.class,
                new Intent(app, JSBridgeWebActivity.class).putExtra("url", url)).setup().get();
        web = (BridgeWebView) activity.findViewById(R.id.bridgeWebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    /** Delivers a bridge message as the page would and returns what the handler called back. */
    private String[] call(String handler, String data) {
        // The array lets the lambda store the answer; the placeholder separates "never called
        // back" from a null answer, such as the one toAppLogin and an untargeted pushToVC give.
        final String[] answer = {"(no callback)"};
        // deliverMessage returns false when no handler is registered under the name, as the
        // unknown-handler check in navigationHandlersOpenTheirScreens expects.
        assertTrue(web.deliverMessage(handler, data, responseData -> answer[0] = responseData));
        return answer;
    }

    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void navigationHandlersOpenTheirScreens() {
        // goWechat starts the launcher screen of the com.tencent.mm package by explicit class
        // name.
        call("goWechat", null);
        assertEquals("com.tencent.mm.ui.LauncherUI", next());
        assertNull(call("toAppLogin", null)[0]);
        assertEquals(LoginActivity.class.getName(), next());
        // Fields in the JSON data become extras: certStatus is passed through unchanged, and oid
        // becomes loanOrderId for the order detail.
        call("jumpCertification", "{\"certStatus\":\"RE\"}");
        Intent cert = shadowOf(activity).getNextStartedActivity();
        assertEquals(IDAuthentication.class.getName(), cert.getComponent().getClassName());
        assertEquals("RE", cert.getStringExtra("certStatus"));
        call("pushToVC", "{\"pushToVC\":\"Detail\",\"oid\":\"L1001\"}");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L1001", detail.getStringExtra("loanOrderId"));
        call("pushToVC", "{\"pushToVC\":\"Coupon\"}");
        assertEquals(myTicketActivity.class.getName(), next());
        // The target key is spelled "Racharge", as the handler matches it.
        call("pushToVC", "{\"pushToVC\":\"Racharge\"}");
        assertEquals(RechargeMoneyActivity.class.getName(), next());
        assertFalse(web.deliverMessage("noSuchHandler", null, null));
    }

    @Test
    public void pageHandlersAnswerAndChangeTheScreen() {
        // getLogData answers with JSON holding userId, phone and a fixed appName.
        JSONObject log = JSON.parseObject(call("getLogData", null)[0]);
        assertEquals("10001", log.getString("userId"));
        assertEquals("13800000001", log.getString("phone"));
        assertEquals("creditSteward", log.getString("appName"));

        call("toast", "已复制");
        // This toast uses a custom view, so its text is read from tv_follow_ios_toast rather than
        // from the standard toast text.
        assertEquals("已复制", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_follow_ios_toast)).getText().toString());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.back).getVisibility());
        call("hideNativeNavBar", null);
        // The handler hides the back button's parent, which is the whole native bar, not only the
        // button.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.back).getParent()).getVisibility());

        // savePhoto: a PNG from the page lands in the gallery
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG sent as a data URI, base64-encoded with NO_WRAP so it contains no line breaks.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Captures whatever the content resolver writes to this image URI; a non-empty stream
        // afterwards shows the page's image was written to the gallery.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        call("savePhoto", "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        assertTrue(gallery.size() > 0);

        // openSharedMenu: the share sheet shares the page's link through WeChat
        call("openSharedMenu", "{\"shareLink\":\"" + TestSupport.server().baseUrl() + "page/guide.html\",\"shareTitle\":\"新手指南\",\"shareDesc\":\"三步学会抢单\"}");
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm makes that share target count as installed
        // when the sheet's button is pressed.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ShareAction.answerNextWithResult();
        sheet.findViewById(R.id.ll_wx).performClick();
        TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pushWithoutATargetAnswersThePageAndOpensNothing() {
        assertNull(call("pushToVC", "{\"oid\":\"L1001\"}")[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backInterceptAnswersThePageThenCloseFinishes() {
        // With interception on, the next back press is handed to the page, which is answered with
        // an empty JSON string, and the screen stays open.
        String[] back = call("isBackIntercept", "{\"isIntercept\":true}");
        activity.findViewById(R.id.back).performClick();
        assertEquals("\"\"", back[0]); // the page is told, the screen stays
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing()); // no interception left and no history: closes
    }

    /** Turning the phone recreates the page; the app's screen stack lets the destroyed one go. */
    @Test
    public void recreatedPageIsNotHeldOnceDestroyed() {
        ActivityController<JSBridgeWebActivity> page = Robolectric.buildActivity(JSBridgeWebActivity.class,
                new Intent(app, JSBridgeWebActivity.class).putExtra("url", TestSupport.server().baseUrl() + "page/guide.html")).setup();
        JSBridgeWebActivity first = page.get();
        page.recreate();
        // AppManager's activityStack is private, so it is read by reflection; after recreate() the
        // destroyed instance must be gone and the new one present.
        List<?> held = ReflectionHelpers.getField(AppManager.getInstance(), "activityStack");
        assertFalse(held.contains(first));
        assertTrue(held.contains(page.get()));
    }

    /** The gallery as MediaStore answers a picked image's path. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Set by the test before the provider is registered, and returned by every query.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One DATA column in one row, the shape a path lookup through MediaStore's data column
            // reads.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * The remaining operations do nothing and return empty results.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void fileChooserHandsThePickedImageToThePageAndOpensAgain() throws Exception {
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GalleryProvider.path = picked.getAbsolutePath();
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);

        // External storage is reported as mounted before the chooser opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The outer array lets the lambda record the delivered array, including a null one.
        final Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the chooser dialog starts a pick activity for result.
        chooser.getListView().performItemClick(null, 1, 1); // 相册
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked content URI is resolved through GalleryProvider to the file's path, and the
        // page receives a file: URI for it.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        assertEquals("file", received[0][0].getScheme());

        // the holders were cleared, so a second chooser opens; cancelling it answers nothing
        received[0] = new Uri[0];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(second != chooser && second.isShowing());
        second.cancel();
        TestSupport.waitFor(() -> true);
        assertNull(received[0]);
    }

    @Test
    public void withoutNetworkThePanelShowsAndClosesThePage() {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network at creation, the screen shows its offline panel instead of
        // loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        JSBridgeWebActivity offline = Robolectric.buildActivity(JSBridgeWebActivity.class,
                new Intent(app, JSBridgeWebActivity.class).putExtra("url", "page/guide.html")).setup().get();
        // The web view is hidden while offline, and the panel's close button finishes the screen.
        assertEquals(View.GONE, offline.findViewById(R.id.bridgeWebView).getVisibility());
        View close = offline.findViewById(R.id.btn_close);
        assertTrue(close.isShown());
        close.performClick();
        assertTrue(offline.isFinishing());
    }
}

/*
 * Robolectric tests that start the in-app web activities against the local stub server. Because
 * the shadow web view does not render pages, each test feeds the chrome and web clients the calls
 * a real WebView would make, then checks what the activity loads, starts or shows. pageTitle
 * fetches the served page over HTTP to get the title it would report. The file-chooser tests
 * install FileChooserParamsShadow and register fake camera and gallery activities. They then click
 * the chooser popup's buttons and read what the page's callback receives.
 */
package com.lanmevel.xdy.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.ShareActivity;
import com.lanmevel.xdy.utils.H5CallOperation;

import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The in-app web pages load the server's pages; titles, .apk links, the JS object and the file chooser. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // The server is obtained before StubServer.reset, so every test sees the stub's starting
        // accounts and orders whatever an earlier test changed.
        TestSupport.server();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** The page's title, as the web view would report it once the page loaded. */
    private static String pageTitle(String url) throws Exception {
        // The page is fetched over HTTP, so the test title comes from what the server really
        // serves.
        try (InputStream in = new URL(url).openStream()) {
            // With "\\A" as the delimiter the first token is the whole stream, so html holds the
            // full page.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // 7 is the length of "<title>", so "<title>邀请好友</title>" yields 邀请好友; a page lacking
            // either tag gives a wrong slice or throws.
            return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        }
    }

    /**
     * The header's centre TextView is where the activities show the page title.
     */
    private static String title(Activity activity) {
        return ((android.widget.TextView) activity.findViewById(R.id.gjj_title_center)).getText().toString();
    }

    @Test
    public void invitePageLoadsAndRoutesApkLinksAndShare() throws Exception {
        String url = TestSupport.server().baseUrl() + "page/invite.html"; // MineFragment's invitationUrl
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", url)).setup().get();
        WebView web = activity.webView;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page's own title is passed in by hand; the invite page has no title extra, so the
        // header takes it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, pageTitle(url));
        assertEquals("邀请好友", title(activity));

        String apk = TestSupport.server().baseUrl() + "files/app.apk";
        // An .apk link is not loaded in the view; the activity hands it to the system as
        // ACTION_VIEW with the same address.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, apk);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(apk), view.getData());
        // A page on the same server stays inside the web view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, TestSupport.server().baseUrl() + "page/help.html");
        assertEquals(TestSupport.server().baseUrl() + "page/help.html", shadowOf(web).getLastLoadedUrl());
        // a link to another site opens outside the web view that holds the JS object
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/offer.html");
        assertEquals(Uri.parse("https://example.com/offer.html"), shadowOf(activity).getNextStartedActivity().getData());
        // The last loaded address is unchanged, which shows the outside link was never loaded
        // here.
        assertEquals(TestSupport.server().baseUrl() + "page/help.html", shadowOf(web).getLastLoadedUrl());

        // the page's share button calls the JS object
        ((H5CallOperation) shadowOf(web).getJavascriptInterface("mH5CallOperation"))
                .openSharedMenu("邀请好友", "注册送币", "", url);
        // openSharedMenu starts ShareActivity, passing the fourth argument as "url" and the second
        // as "content".
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(url, share.getStringExtra("url"));
        assertEquals("注册送币", share.getStringExtra("content"));
    }

    /** FileChooserParams.parseResult as the system WebView answers it (Robolectric has no WebView provider). */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class FileChooserParamsShadow {
        /**
         * The intent's data becomes a one-element result only on RESULT_OK with a non-null data
         * Uri. The camera's empty result Intent parses to null here, so the picture the page gets
         * at the camera step does not come from this parse.
         */
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    @Test
    @Config(shadows = FileChooserParamsShadow.class)
    public void helpPageKeepsItsTitleAndFileChooserReturnsPickedImage() throws Exception {
        // This activity gets a title extra, unlike the invite test.
        String url = TestSupport.server().baseUrl() + "page/help.html"; // MineFragment's hallUrl
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent(app, BaseWebViewActivity.class).putExtra("url", url).putExtra("title", "客服与帮助")).setup().get();
        WebView web = activity.webView;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, pageTitle(url));
        // The given title is kept even after the page reports its own.
        assertEquals("客服与帮助", title(activity));

        // a device with a camera and a gallery app
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.camera", "com.camera.Capture"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.camera", "com.camera.Capture"),
                new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        ComponentName gallery = new ComponentName("com.gallery", "com.gallery.Pick");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pick);

        // A one-element array lets the lambda record the last value passed to the callback.
        final Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        // Null FileChooserParams are passed, so the activity must cope without them.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        // The chooser is a popup with camera, gallery and cancel views.
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.view_gallery).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent names the gallery component registered above.
        assertEquals(gallery, started.getComponent());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // receiveResult goes to the activity's result handling; with the shadow's parse the page
        // gets the picked Uri.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, received[0][0]);

        // the camera writes through the content address it is handed, and the page gets the picture
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.view_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme()); // a file address handed to the camera ends the app on Android 7+
        // One byte is written through the handed address, as a camera app would.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1});
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The Uri the page receives points to a file on disk that now holds that byte.
        assertTrue(new File(received[0][0].getPath()).length() > 0);

        // a second chooser opens; dismissing it without a pick answers the page with nothing
        received[0] = new Uri[0];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_alert_cancel).performClick();
        assertNull(received[0]);
    }

    @Test
    @Config(shadows = FileChooserParamsShadow.class)
    public void cameraWithoutACameraAppAnswersThePageWithNothing() {
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent(app, BaseWebViewActivity.class).putExtra("url", TestSupport.server().baseUrl() + "page/help.html")).setup().get();
        WebView web = activity.webView;
        // checkActivities(true) makes starting an intent with no resolving activity throw, and no
        // camera app is registered here.
        shadowOf(app).checkActivities(true); // a device with no camera app
        // This is the same marker as above: null afterwards means the callback was answered.
        final Uri[][] received = {new Uri[0]};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> received[0] = value, null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.view_camera).performClick();
        // The failed camera start still answers the page's pending chooser with null.
        assertNull(received[0]);
    }
}

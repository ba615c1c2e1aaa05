/*
 * Checks that the demo screen's download button fetches files/123.apk from the test server and
 * stores where it saved the file. setUp points the "download.url" property at the server before
 * any activity is built. tearDown clears that property, ConstantUtils.networkType and
 * DownLoaderManger's static instance, so a later test does not inherit them.
 */
package com.zh.downloadversion.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanmevel.xdy.TestSupport;
import com.zh.downloadversion.R;
import com.zh.downloadversion.breakpoint.DownLoaderManger;
import com.zh.downloadversion.utils.ConstantUtils;
import com.zh.downloadversion.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import backend.State;
import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        System.setProperty("download.url", TestSupport.server().baseUrl() + "files/123.apk");
    }

    @After
    public void tearDown() {
        System.clearProperty("download.url");
        ConstantUtils.networkType = -9999;
        ReflectionHelpers.setStaticField(DownLoaderManger.class, "instance", null);
    }

    /** 演示页"下载" on Wi-Fi: the breakpoint download saves the server's file and stores its path. */
    @Test
    public void clickDownloadsServerFile() throws Exception {
        State state = StubServer.reset();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set after the screen is built but before the click, so the
        // download starts on Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        screen.findViewById(R.id.button).performClick();
        // "download.path" reads empty until the download has stored its path, so the test waits
        // for a non-empty value.
        TestSupport.waitFor(() -> !"".equals(SPUtils.getValue(screen, "download.path", "")));
        File file = new File((String) SPUtils.getValue(screen, "download.path", ""));
        assertEquals("123.apk", file.getName());
        assertArrayEquals(state.files.get("123.apk"), Files.readAllBytes(file.toPath()));
        assertEquals(1, state.fileGets.size());
        // A single GET with no Range header shows the file came down in one fresh request rather
        // than as a resume.
        assertNull(state.fileGets.get(0).getString("range"));
    }
}

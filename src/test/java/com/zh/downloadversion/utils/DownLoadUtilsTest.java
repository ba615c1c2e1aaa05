/*
 * Exercises DownLoadUtils.Builder against the test server in four cases: a download through
 * DownloadService, a resumed breakpoint download, a pause followed at once by a resume against a
 * local server that stalls mid-body, and the refusals and network broadcasts handled before any
 * download. Every outcome goes to the shared callback, which appends "success <path>" or "failure
 * <status>" to events and each progress fraction to progress. The tests assert on those lists in
 * order. tearDown clears the real-services property, ConstantUtils.networkType and the
 * DownLoaderManger singleton, because all three are static.
 */
package com.zh.downloadversion.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanmevel.xdy.TestSupport;
import com.zh.downloadversion.breakpoint.DownLoaderManger;
import com.zh.downloadversion.breakpoint.FileInfo;
import com.zh.downloadversion.breakpoint.db.DbHelper;
import com.zh.downloadversion.impl.DownLoadResultImpl;
import com.zh.downloadversion.impl.OnNetworkStatusListener;
import com.zh.downloadversion.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpServer;

import backend.State;
import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownLoadUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in arrival order; networkStatusBranches compares the whole list, including four
     * failures in sequence.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Float> progress = new ArrayList<>();
    private State state;
    private String url;

    private final DownLoadResultImpl callback = new DownLoadResultImpl() {
        @Override
        public void onSuccess(String localPath) {
            events.add("success " + localPath);
        }

        @Override
        public void onProgress(float p) {
            progress.add(p);
        }

        @Override
        public void onFailure(String status) {
            events.add("failure " + status);
        }
    };

    @Before
    public void setUp() {
        url = TestSupport.server().baseUrl() + "files/123.apk";
        // The fresh state whose files and fileGets the tests compare against.
        state = StubServer.reset();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
        ConstantUtils.networkType = -9999;
        ReflectionHelpers.setStaticField(DownLoaderManger.class, "instance", null);
    }

    /**
     * A null type leaves no active network at all; otherwise the network is built from the given
     * type, availability and state.
     */
    private void network(Integer type, boolean available, NetworkInfo.State st) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, available, st));
    }

    private DownLoadUtils.Builder builder() {
        // Every download is named xdy.apk, so DownloadService.getDownloadFile with that name and
        // url gives the file the tests inspect.
        return new DownLoadUtils.Builder(app).setApkName("xdy.apk").setDownloadUrl(url).setResultCallback(callback);
    }

    /** 绑定 DownloadService: progress, then the local path to onSuccess; installApk opens the installer on it. */
    @Test
    public void servicePathReportsProgressAndPath() throws Exception {
        // This is set only here and cleared in tearDown, so the other tests run without it.
        System.setProperty("robolectric.bindRealServices", "true");
        // Mobile data together with setWifiOnly(false) avoids the Wi-Fi-only refusal that the
        // second build in networkStatusBranches hits.
        network(ConnectivityManager.TYPE_MOBILE, true, NetworkInfo.State.CONNECTED);
        builder().setWifiOnly(false).build();
        TestSupport.waitFor(() -> !events.isEmpty());

        File file = DownloadService.getDownloadFile(app, "xdy.apk", url);
        assertEquals(Arrays.asList("success " + file.getAbsolutePath()), events);
        // More than two reports, a first one strictly between 0 and 1 and a last one of exactly 1
        // rule out a single jump to done.
        assertTrue(progress.size() > 2 && progress.get(0) > 0 && progress.get(0) < 1);
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
        assertArrayEquals(state.files.get("123.apk"), Files.readAllBytes(file.toPath()));

        EquipmentInfUtils.installApk(app, file.getAbsolutePath());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The installer is expected to receive a content URI under the app's authority, not the
        // raw file path.
        assertEquals("content://com.lanmevel.xdy/download/xdy.apk", install.getDataString());
    }

    /** 断点续下: a part-done file with its record resumes with a Range request and ends whole. */
    @Test
    public void breakpointResumesPartDoneFile() throws Exception {
        byte[] whole = state.files.get("123.apk");
        File file = DownloadService.getDownloadFile(app, "xdy.apk", url);
        // The first 100000 bytes on disk, plus a record with the full length and 100000 finished,
        // make up the part-done state a resume starts from.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(whole, 0, 100000);
        }
        FileInfo partDone = new FileInfo("xdy.apk", url);
        partDone.setLength(whole.length);
        partDone.setFinished(100000);
        new DbHelper(app).insertFileInfo(partDone);
        network(ConnectivityManager.TYPE_WIFI, true, NetworkInfo.State.CONNECTED);

        builder().setBreakpointEnabled(true).setVisibilityVisible(true).build();
        TestSupport.waitFor(() -> !events.isEmpty());

        assertEquals(Arrays.asList("success " + file.getAbsolutePath()), events);
        // "bytes=100000-" asks for everything from byte 100000 to the end, so only the missing
        // part is fetched.
        assertEquals("bytes=100000-", state.fileGets.get(0).getString("range"));
        // The first fraction already exceeds 100000/length, so progress counts the bytes on disk
        // as well as the new ones.
        assertTrue(progress.get(0) > 100000f / whole.length);
        assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
        // The record is expected to be gone after success, so a later start finds nothing to
        // resume.
        assertEquals(null, new DbHelper(app).queryFileInfo(url));
    }

    /** 暂停后马上继续, while the paused task still waits in its read: the download goes on with a Range request. */
    @Test
    public void resumeRightAfterPauseGoesOn() throws Exception {
        byte[] whole = state.files.get("123.apk");
        CountDownLatch hold = new CountDownLatch(1);
        List<String> ranges = new CopyOnWriteArrayList<>();
        // a server whose first answer stops after 100000 bytes until the test ends
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            OutputStream body = exchange.getResponseBody();
            // A plain request gets a 200 that declares the full length but sends only 100000 bytes
            // and then blocks, leaving the client waiting in its read.
            if (range == null) {
                exchange.sendResponseHeaders(200, whole.length);
                body.write(whole, 0, 100000);
                body.flush();
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else {
                // Stripping every non-digit turns "bytes=100000-" into 100000; the reply is a 206
                // carrying bytes 100000 through length-1.
                int start = Integer.parseInt(range.replaceAll("\\D", ""));
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (whole.length - 1) + "/" + whole.length);
                exchange.sendResponseHeaders(206, whole.length - start);
                body.write(whole, start, whole.length - start);
            }
            exchange.close();
        });
        slow.start();
        try {
            String slowUrl = "http://127.0.0.1:" + slow.getAddress().getPort() + "/123.apk";
            File file = DownloadService.getDownloadFile(app, "xdy.apk", slowUrl);
            network(ConnectivityManager.TYPE_WIFI, true, NetworkInfo.State.CONNECTED);
            DownLoadUtils utils = builder().setDownloadUrl(slowUrl).setBreakpointEnabled(true).setVisibilityVisible(true).build();
            // Exactly 100000 bytes on disk means the first task has written all it was sent and
            // now waits in its read.
            TestSupport.waitFor(() -> file.length() == 100000);

            // Pause and resume come back to back, so the resume starts while the paused task is
            // still blocked, and the download must still finish.
            utils.pauseDownload();
            utils.resumeDownload();
            TestSupport.waitFor(() -> events.contains("success " + file.getAbsolutePath()));
            // One plain request and then one from byte 100000 show that the resume kept the bytes
            // already on disk.
            assertEquals(Arrays.asList(null, "bytes=100000-"), ranges);
            assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
        } finally {
            // Releasing hold in finally lets the blocked handler end before stop(0), even if an
            // assertion failed.
            hold.countDown();
            slow.stop(0);
        }
    }

    /** 网络状态: refusals before a download, and each broadcast's networkType and listener call. */
    @Test
    public void networkStatusBranches() {
        // Four calls are each expected to refuse before any download, in this order: no network;
        // mobile data while Wi-Fi only is in force by default; breakpoint without
        // setVisibilityVisible(true); and pauseDownload on that refused instance.
        network(null, false, null);
        builder().build();
        network(ConnectivityManager.TYPE_MOBILE, true, NetworkInfo.State.CONNECTED);
        builder().build();
        network(ConnectivityManager.TYPE_WIFI, true, NetworkInfo.State.CONNECTED);
        final List<String> heard = new ArrayList<>();
        DownLoadUtils silent = builder().setBreakpointEnabled(true).setNetworkStatusListener(new OnNetworkStatusListener() {
            @Override
            public void onNoNetworkInfo() {
                heard.add("none");
            }

            @Override
            public void onDisconnected() {
                heard.add("disconnected");
            }

            @Override
            public void onConnectedUnavailable() {
                heard.add("unavailable");
            }

            @Override
            public void onWifiConnected() {
                heard.add("wifi");
            }

            @Override
            public void onMobileConnected() {
                heard.add("mobile");
            }
        }).build();
        silent.pauseDownload();
        assertEquals(Arrays.asList("failure 网络不可用或已断开", "failure 要求在Wi-Fi条件下更新,但WI-FI未开启",
                "failure 静默下载才支持断点续下", "failure 需要设置断点续下和静默下载"), events);

        // Each broadcast's resulting networkType is stored: 3 for Wi-Fi, 2 for mobile, 1 for
        // connected but unavailable, 0 for disconnected and -1 for no NetworkInfo.
        int[] types = new int[5];
        Object[][] infos = {
                {ConnectivityManager.TYPE_WIFI, true, NetworkInfo.State.CONNECTED},
                {ConnectivityManager.TYPE_MOBILE, true, NetworkInfo.State.CONNECTED},
                {ConnectivityManager.TYPE_WIFI, false, NetworkInfo.State.CONNECTED},
                {ConnectivityManager.TYPE_WIFI, false, NetworkInfo.State.DISCONNECTED},
                null};
        for (int i = 0; i < infos.length; i++) {
            Intent broadcast = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
            // The last entry is null, so its broadcast carries no EXTRA_NETWORK_INFO; this is the
            // case that gives onNoNetworkInfo.
            if (infos[i] != null) {
                broadcast.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, (Integer) infos[i][0], 0, (Boolean) infos[i][1], (NetworkInfo.State) infos[i][2]));
            }
            app.sendBroadcast(broadcast);
            TestSupport.waitFor(() -> true);
            types[i] = ConstantUtils.networkType;
        }
        assertArrayEquals(new int[]{3, 2, 1, 0, -1}, types);
        // The listener is expected to hear every broadcast even though the build that registered
        // it refused to download.
        assertEquals(Arrays.asList("wifi", "mobile", "unavailable", "disconnected", "none"), heard);
    }
}

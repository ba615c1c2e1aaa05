package com.lanmevel.xdy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;

import backend.State;
import backend.StubServer;

import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.service.BaiduLocationService;
import com.lanmevel.xdy.utils.Utility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.Callable;

/** Starts the server stand-in once per test JVM where the app's base URL points; waits on the main looper. */
public final class TestSupport {

    private static StubServer server;
    private static Application settledFor;

    private TestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            // The build reserves a free port and passes the base URL as a system property, so the
            // app's classes see it however early they load.
            String base = System.getProperty("xdy.baseUrl");
            int port = base == null ? 0 : Integer.parseInt(base.replaceAll(".*:(\\d+)/?$", "$1"));
            try {
                server = StubServer.start(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            if (base == null) {
                System.setProperty("xdy.baseUrl", server.baseUrl());
                System.setProperty("ua.baseUrl", server.baseUrl());
            }
        }
        // Requests of an earlier test may still be answering: let them finish here, before this
        // test starts (a new application per test), and forget what they showed. Their
        // dismissDialog must not reach the earlier test's shared loading dialog, whose window is
        // already gone.
        if (settledFor == RuntimeEnvironment.getApplication()) {
            return server;
        }
        settledFor = RuntimeEnvironment.getApplication();
        org.robolectric.util.ReflectionHelpers.setStaticField(XNApplication.class, "dialog", null);
        // FileProvider keeps the folders it read for the first application; each test has its own.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                android.support.v4.content.FileProvider.class, "sCache")).clear();
        awaitAnswers();
        ShadowDialog.reset();
        org.robolectric.shadows.ShadowToast.reset();
        return server;
    }

    /**
     * Plays the system's part in XDYNewMainActivity's bindService: the app's BaiduLocationService
     * is created and its binder handed to whoever binds it (without this, Robolectric connects
     * with a null binder). Returns the service.
     */
    public static BaiduLocationService bindLocationService() {
        Application app = RuntimeEnvironment.getApplication();
        BaiduLocationService service = Robolectric.setupService(BaiduLocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BaiduLocationService.class), service.onBind(null));
        return service;
    }

    /** Logs in as a seeded account of the server stand-in (what a successful login saves). */
    public static Account login(String userId) {
        Account account = new Account();
        account.setUserId(userId);
        State.Account seeded = StubServer.state().accountById(userId);
        if (seeded != null) {
            account.setMobile(seeded.phoneNumber);
            account.setNickname(seeded.nickname);
        }
        Utility.saveAccount(RuntimeEnvironment.getApplication(), account);
        return account;
    }

    /**
     * Runs the main looper until no request is in flight and the answers have been handled, so a
     * test that then moves the looper's clock doesn't race an answer against a timed event.
     */
    public static void awaitAnswers() {
        final okhttp3.OkHttpClient client = org.robolectric.util.ReflectionHelpers.getStaticField(
                com.zhy.http.okhttp.request.RequestCall.class, "client");
        if (client != null) {
            waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        }
    }

    /**
     * Waits for the showing dialog that holds the view and returns the latest such: a request's
     * loading dialog, or one an earlier request left, may show before or after it.
     */
    public static Dialog shownDialog(final int viewId) {
        final Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

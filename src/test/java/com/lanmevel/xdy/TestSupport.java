package com.lanmevel.xdy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.StubServer;

import java.io.IOException;
import java.util.concurrent.Callable;

/** Starts the server stand-in once per test JVM where the app's base URL points; waits on the main looper. */
public final class TestSupport {

    private static StubServer server;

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
        return server;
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

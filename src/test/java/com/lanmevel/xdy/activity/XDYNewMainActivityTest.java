/*
 * Exercises XDYNewMainActivity. The order and mine tabs open LoginActivity until
 * TestSupport.login, and after it they switch the static currentTab. The guide overlay is hidden
 * by its set button, which also asks for login with request code 102 and then opens
 * ClientSettingActivity. A first back press only shows the exit toast. The last test edits the
 * stub server's CITY_VERSION_VALUE entry and served file so a new start downloads a newer city
 * database, polled with localVersion.
 */
package com.lanmevel.xdy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.mycenter.ClientSettingActivity;
import com.lanmevel.xdy.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class XDYNewMainActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // Runs before every test here, ahead of the server edits made in the city database test.
        StubServer.reset();
    }

    /**
     * Binds the location service before building the activity, then waits until rv_list can be
     * found, so callers get a screen whose list is in place.
     */
    private XDYNewMainActivity startMain() {
        TestSupport.bindLocationService();
        XDYNewMainActivity main = Robolectric.buildActivity(XDYNewMainActivity.class).setup().get();
        TestSupport.waitFor(() -> main.findViewById(R.id.rv_list) != null);
        return main;
    }

    @Test
    public void tabsBehindLoginGate() {
        XDYNewMainActivity main = startMain();
        // currentTab is static and read on the class; a fresh start shows rob.
        assertEquals("rob", XDYNewMainActivity.currentTab);
        main.findViewById(R.id.ll_orders).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_mine).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A refused tab leaves currentTab where it was.
        assertEquals("rob", XDYNewMainActivity.currentTab);

        TestSupport.login("10001");
        main.findViewById(R.id.ll_orders).performClick();
        // The main looper is idled after each switch before currentTab and the fragment container
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("order", XDYNewMainActivity.currentTab);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_content) != null);
        main.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mine", XDYNewMainActivity.currentTab);
        // showOrderTab moves from mine back to order, the same end state as clicking the order
        // tab.
        main.showOrderTab();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("order", XDYNewMainActivity.currentTab);
    }

    @Test
    public void guideOverlayAndBackPress() {
        XDYNewMainActivity main = startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_guide).getVisibility());
        main.findViewById(R.id.tv_set).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rl_guide).getVisibility());
        // This saved flag is what the later start at the end of the test relies on to keep the
        // overlay hidden.
        assertTrue(Utility.isSettingFlagSet(main));
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Request code 102 is the one whose RESULT_OK answer leads on to ClientSettingActivity.
        assertEquals(102, login.requestCode);
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals(ClientSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出信贷员管家", ShadowToast.getTextOfLatestToast());
        // After one back press the activity is still open.
        assertFalse(main.isFinishing());

        // a later start: the overlay stays hidden
        XDYNewMainActivity again = startMain();
        assertEquals(View.GONE, again.findViewById(R.id.rl_guide).getVisibility());
    }

    @Test
    public void cityDatabaseFollowsTheServersVersion() throws Exception {
        // The path where the app keeps its city database under this name.
        File db = RuntimeEnvironment.getApplication().getDatabasePath("mapi_city_msg.db");
        startMain();
        assertEquals("1.0.0", localVersion(db)); // copied from the assets, same version: no download

        // the server has a newer database
        File newer = new File(db.getParent(), "newer.db");
        // The newer file is a copy of the installed one with only the VERSION row of ID 1 changed
        // to 1.0.1.
        Files.copy(db.toPath(), newer.toPath());
        SQLiteDatabase edit = SQLiteDatabase.openDatabase(newer.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        edit.execSQL("UPDATE VERSION SET VERSION = ? WHERE ID = 1", new Object[]{"1.0.1"});
        edit.close();
        // The three edits are made while holding the state object's monitor, so any code
        // synchronizing on it sees them together.
        synchronized (StubServer.state()) {
            StubServer.state().files.put("mapi_city_newer.db", Files.readAllBytes(newer.toPath()));
            StubServer.state().keys.getJSONObject("CITY_VERSION_VALUE").put("version", "1.0.1");
            StubServer.state().keys.getJSONObject("CITY_VERSION_VALUE").put("address", "files/mapi_city_newer.db");
        }
        // The byte count the server will send, compared below with the local file's length.
        long served = newer.length();
        startMain();
        // the app writes the new file in place on OkHttp's thread: until all of it is there, a read
        // may fail, and that is "not yet"
        TestSupport.waitFor(() -> {
            // Until the local file has the served length the write is not done, so the version is
            // read only once the sizes match.
            if (db.length() != served) {
                return false;
            }
            try {
                return "1.0.1".equals(localVersion(db));
            } catch (SQLiteException e) {
                return false;
            }
        });
    }

    /**
     * Opens the file read-only and reads the VERSION value of the row with ID 1. It returns null
     * when no such row exists, and closes both cursor and database even when the query throws.
     */
    private static String localVersion(File db) {
        // an error handler that does nothing: the default one deletes a file it finds corrupt, here the
        // app's half-written one
        SQLiteDatabase read = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY, corrupt -> {
        });
        try (Cursor c = read.rawQuery("SELECT VERSION FROM VERSION WHERE ID = 1", null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            read.close();
        }
    }
}

package com.lanmevel.xdy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class XDYNewMainActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
    }

    private XDYNewMainActivity startMain() {
        TestSupport.bindLocationService();
        XDYNewMainActivity main = Robolectric.buildActivity(XDYNewMainActivity.class).setup().get();
        TestSupport.waitFor(() -> main.findViewById(R.id.rv_list) != null);
        return main;
    }

    @Test
    public void tabsBehindLoginGate() {
        XDYNewMainActivity main = startMain();
        assertEquals("rob", XDYNewMainActivity.currentTab);
        main.findViewById(R.id.ll_orders).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_mine).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("rob", XDYNewMainActivity.currentTab);

        TestSupport.login("10001");
        main.findViewById(R.id.ll_orders).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("order", XDYNewMainActivity.currentTab);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_content) != null);
        main.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mine", XDYNewMainActivity.currentTab);
        main.showOrderTab();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("order", XDYNewMainActivity.currentTab);
    }
}

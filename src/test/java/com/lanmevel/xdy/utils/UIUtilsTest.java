package com.lanmevel.xdy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.view.dialog.CustomOneDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UIUtilsTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
    }

    @Test
    public void expiredLoginShowsDialogLogsOutAndOpensLogin() {
        TestSupport.login("99999"); // an account the server no longer knows
        TestSupport.bindLocationService();
        XDYNewMainActivity main = Robolectric.buildActivity(XDYNewMainActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomOneDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录已过期，请重新登录", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertNull(Utility.getAccount(main));
        TestSupport.waitFor(() -> true); // the other requests answer too: still one dialog
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomOneDialog).count());

        dialog.findViewById(R.id.tv_do).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("rob", XDYNewMainActivity.currentTab);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

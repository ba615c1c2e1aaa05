/*
 * Robolectric tests for the screen that adds a remark to an order, opened with the extras that a
 * my-orders row supplies for order L0901. Tag chips loaded from the server append their text to
 * the edit box. Submit saves the remark on the server, then finishes with a result that carries
 * the remark and the row position back to the caller. After each test the application-level dialog
 * is dismissed so it cannot leak into the next test.
 */
package com.lanmevel.xdy.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddRemarksActivityTest {

    private AddRemarksActivity screen;

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        Account account = new Account();
        account.setUserId("10001");
        Utility.saveAccount(RuntimeEnvironment.getApplication(), account);
        // as a my-orders row opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRemarksActivity.class)
                .putExtra("officerOrderRelationId", StubServer.state().order("L0901").officerOrderRelationId)
                .putExtra("position", 0)
                .putExtra("remark", "");
        screen = Robolectric.buildActivity(AddRemarksActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        ((XNApplication) RuntimeEnvironment.getApplication()).dismissDialog();
    }

    @Test
    public void tagChipsAppendAndTheRemarkIsSavedAndReturned() {
        ViewGroup chips = screen.findViewById(R.id.flow_layout);
        // The five tag chips are loaded asynchronously, so the test waits before clicking one by
        // index.
        TestSupport.waitFor(() -> chips.getChildCount() == 5);
        EditText edit = screen.findViewById(R.id.et_markers);
        edit.setText("已联系");
        // The third chip's text "有意向" is appended after the typed "已联系", with a comma between
        // them.
        chips.getChildAt(2).performClick();
        assertEquals("已联系,有意向", edit.getText().toString());
        screen.findViewById(R.id.tv_submit).performClick();
        // The screen finishes only after the server call returns.
        TestSupport.waitFor(() -> screen.isFinishing());
        assertEquals(SystemParams.code1001, shadowOf(screen).getResultCode());
        assertEquals("已联系,有意向", shadowOf(screen).getResultIntent().getStringExtra("remark"));
        // The position extra (0) is echoed back, so the caller knows which list row to update.
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("position", -1));
        assertEquals("已联系,有意向", StubServer.state().order("L0901").remark);
    }

    @Test
    public void emptyRemarkIsNotSent() {
        // An empty remark is refused locally with a toast; the screen stays open and the server
        // remark stays empty.
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请添加备注", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(StubServer.state().order("L0901").remark.isEmpty());
    }
}

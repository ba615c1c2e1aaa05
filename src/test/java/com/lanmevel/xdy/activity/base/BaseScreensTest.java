/*
 * Uses MyCenterActivity to check the shared base screen behavior. The screen is built with
 * nickname and portrait extras after an account is saved. The first test checks the title bar
 * text, the fields filled from the extra and from the stored account, and that the left title
 * button finishes it. The second test watches the static BaseApplication.activities list as
 * screens are created and destroyed. It then checks that finishAllExceptRoot trims the list to the
 * first screen.
 */
package com.lanmevel.xdy.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseApplication;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.mycenter.MyCenterActivity;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // The mobile saved here is what tv_phone is expected to show; the nickname comes from the
        // extra instead.
        Account account = new Account();
        account.setUserId("10001");
        account.setMobile("13800000001");
        Utility.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    /**
     * Builds and sets up one MyCenterActivity with the given nickname and an empty portrait. It
     * returns the controller so a test can later drive that screen's lifecycle.
     */
    private ActivityController<MyCenterActivity> profile(String nickname) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCenterActivity.class);
        intent.putExtra("nickname", nickname);
        intent.putExtra("portrait", "");
        return Robolectric.buildActivity(MyCenterActivity.class, intent).setup();
    }

    /** Title bar, bound views, and the screen's own hooks run before initData reads what they set. */
    @Test
    public void titleBarScreenRunsItsHooksInOrder() {
        MyCenterActivity screen = profile("小王").get();
        assertEquals("个人信息", screen.titleBar.getCenterTextView().getText().toString());
        assertEquals("小王", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000001", ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());
        screen.findViewById(R.id.gjj_title_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void activityStackIsKeptAndTrimmedToTheRoot() {
        // Cleared first so the counts below include only the three screens built in this test.
        BaseApplication.activities.clear();
        ActivityController<MyCenterActivity> root = profile("root");
        ActivityController<MyCenterActivity> second = profile("second");
        MyCenterActivity third = profile("third").get();
        assertEquals(3, BaseApplication.activities.size());
        // The most recently created screen is the top one.
        assertSame(third, BaseApplication.getTopActivity());

        // Destroying the middle screen removes it, leaving root and third.
        second.pause().stop().destroy();
        assertEquals(2, BaseApplication.activities.size());

        // Every screen but the first is finished, so third is finishing and the list holds one
        // entry.
        BaseApplication.finishAllExceptRoot();
        assertTrue(third.isFinishing());
        assertEquals(1, BaseApplication.activities.size());
        assertSame(root.get(), BaseApplication.getRootActivity());
    }
}

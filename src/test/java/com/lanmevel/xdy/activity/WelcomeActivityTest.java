/*
 * Moves WelcomeActivity's four-page guide pager to its last page and checks that the page no
 * longer takes a touch. It then clicks the page's go button: the guide flag is saved,
 * XDYNewMainActivity is started and the guide finishes.
 */
package com.lanmevel.xdy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.IndexViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void goOnLastPageSavesFlagAndOpensMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        IndexViewPager pager = (IndexViewPager) welcome.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The flag is checked unset first, so the later true can only come from the go click.
        assertFalse(Utility.isGuideShown(welcome));
        // Passing false jumps straight to index 3 without a scroll animation to wait for.
        pager.setCurrentItem(3, false);
        // the last page holds the go button and no longer swipes
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // Several page views are children of the pager and each has an iv_go view. The loop keeps
        // the last one with a click listener as the go button. If none has one, go stays null and
        // the click throws.
        View go = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.iv_go);
            if (button.hasOnClickListeners()) {
                go = button;
            }
        }
        go.performClick();
        assertTrue(Utility.isGuideShown(welcome));
        assertEquals(XDYNewMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}

/*
 * Tests that the main screen, bound to the location service, first shows the nationwide order list
 * and then reacts to location fixes. With a location set, it records the city in LocationAddress,
 * shows it, reloads the city's list and unbinds. Without one, it unbinds with no city and keeps
 * the nationwide list. LocationClient's location and LocationAddress's fields are static, so
 * tearDown clears them after every test.
 */
package com.lanmevel.xdy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.common.LocationAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaiduLocationServiceTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
    }

    @After
    public void tearDown() {
        LocationClient.clearLocation();
        LocationAddress.address = null;
        LocationAddress.currentLocation = null;
    }

    /** Runs the main looper's clock (the client scans every second) until the main screen unbinds. */
    private static void waitUnbound(XDYNewMainActivity main) {
        // At most 10 steps of 500 ms, i.e. 5 s of main-looper time; the loop stops early once the
        // activity is among the unbound connections.
        for (int i = 0; i < 10 && !shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(main); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Repeats the check after the loop, so a timeout fails the test instead of passing
        // silently.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(main));
    }

    private static int rows(XDYNewMainActivity main) {
        // Subtracts one adapter item that is not an order row, e.g. 7 items count as 6 rows.
        return ((PullLoadMoreRecyclerView) main.findViewById(R.id.rv_list)).getRecyclerView().getAdapter().getItemCount() - 1;
    }

    @Test
    public void fixFillsLocationSetsCityAndUnbinds() {
        // Sets the fix the client will report: coordinates plus province and city.
        LocationClient.setLocation(30.27, 120.15, "浙江省", "杭州市");
        // The location service binding is arranged before the main screen is built.
        TestSupport.bindLocationService();
        XDYNewMainActivity main = Robolectric.buildActivity(XDYNewMainActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(main) == 6); // the nationwide first page lands before the fix
        waitUnbound(main);
        assertEquals("杭州市", LocationAddress.currentLocation.city);
        // The latitude is a double, so it is compared within 1e-9.
        assertEquals(30.27, LocationAddress.latitude, 1e-9);
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.tv_location_city)).getText().toString());
        TestSupport.waitFor(() -> rows(main) == 3); // the pool of the located city
    }

    @Test
    public void failureUnbindsToo() {
        TestSupport.bindLocationService(); // no location setting: fixes come without a city
        XDYNewMainActivity main = Robolectric.buildActivity(XDYNewMainActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(main) == 6); // the nationwide pool, before the fixes come
        waitUnbound(main);
        assertNull(LocationAddress.currentLocation);
        // With no fix, the nationwide list of 6 rows stays in place.
        assertEquals(6, rows(main));
    }
}

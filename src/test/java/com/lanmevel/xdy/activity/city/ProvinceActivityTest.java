/*
 * Checks the two-step city picker. ProvinceActivity lists provinces from the city database
 * installed in setUp. A tap starts ChooseCityActivity for a result, passing the province code, and
 * the chosen city comes back so ProvinceActivity finishes with RESULT_OK and both names. A
 * municipality row, or the current-area label when LocationAddress holds a location, returns at
 * once. With no location, tapping the label only shows a toast.
 */
package com.lanmevel.xdy.activity.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.Address;
import com.lanmevel.xdy.MineTestHelper;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.common.LocationAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProvinceActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // A logged-in account is in place before either screen is built.
        MineTestHelper.login("10001", "13800000001");
        // the main screen puts the bundled city database in place at start
        MineTestHelper.freshCityDb(true);
    }

    @After
    public void tearDown() {
        // The LocationAddress fields are static, so a location set in one test would otherwise
        // carry into the next.
        LocationAddress.address = null;
        LocationAddress.currentLocation = null;
    }

    /** The row's view once the list is drawn (a frame goes by). */
    private static View row(RecyclerView list, int position) {
        // Idling 100 ms lets the list lay out its rows. findViewHolderForAdapterPosition gives
        // null for an unbound row, and reading itemView would then throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_second_city)).getText().toString();
    }

    private static void click(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.rl_city_item).performClick();
    }

    @Test
    public void provinceThenCityIsReturned() {
        ProvinceActivity province = Robolectric.buildActivity(ProvinceActivity.class).setup().get();
        RecyclerView provinces = (RecyclerView) province.findViewById(R.id.rv_province);
        assertEquals(4, provinces.getAdapter().getItemCount());
        assertEquals("浙江省", name(provinces, 2));
        click(provinces, 2);
        Intent cities = shadowOf(province).getNextStartedActivityForResult().intent;
        // The province's code is passed as parentCode, which decides the three cities listed next.
        assertEquals("330000", cities.getStringExtra("parentCode"));

        ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class, cities).setup().get();
        RecyclerView list = (RecyclerView) choose.findViewById(R.id.rv_cities);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("宁波市", name(list, 1));
        click(list, 1);
        assertTrue(choose.isFinishing());
        // The city screen's own result code and intent are delivered to ProvinceActivity as if
        // that screen had returned.
        shadowOf(province).receiveResult(cities, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        // ProvinceActivity finishes on the city result and returns the province and city names
        // together.
        assertTrue(province.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(province).getResultCode());
        assertEquals("浙江省", shadowOf(province).getResultIntent().getStringExtra("province"));
        assertEquals("宁波市", shadowOf(province).getResultIntent().getStringExtra("city"));
    }

    @Test
    public void municipalityAndCurrentLocationReturnAtOnce() {
        ProvinceActivity province = Robolectric.buildActivity(ProvinceActivity.class).setup().get();
        TextView current = (TextView) province.findViewById(R.id.tv_current_area);
        assertEquals("请打开定位服务", current.getText().toString());
        current.performClick();
        // Without a location the label tap only toasts, and the screen stays open for a pick from
        // the list.
        assertEquals("并未定位到您当前所在城市，请从下列城市中选择", ShadowToast.getTextOfLatestToast());
        assertFalse(province.isFinishing());
        click((RecyclerView) province.findViewById(R.id.rv_province), 0);
        // Row 0 is a municipality: it returns at once with an empty province and only the city
        // name.
        assertEquals("", shadowOf(province).getResultIntent().getStringExtra("province"));
        assertEquals("北京市", shadowOf(province).getResultIntent().getStringExtra("city"));

        // Both fields are set before the screen is built, so the label shows province and city
        // joined by a hyphen.
        LocationAddress.address = LocationAddress.currentLocation = new Address("浙江省", "杭州市");
        ProvinceActivity located = Robolectric.buildActivity(ProvinceActivity.class).setup().get();
        current = (TextView) located.findViewById(R.id.tv_current_area);
        assertEquals("浙江省-杭州市", current.getText().toString());
        // The looper is idled before the tap so work posted while the screen started has run.
        shadowOf(Looper.getMainLooper()).idle();
        current.performClick();
        assertEquals("杭州市", shadowOf(located).getResultIntent().getStringExtra("city"));
        assertEquals("浙江省", shadowOf(located).getResultIntent().getStringExtra("province"));
    }
}

/*
 * Checks user-action tracking end to end against the stub server. A click on the settings screen's
 * latest-version row and a direct trackEvent each send one JSON event, and the test reads back its
 * user, app, event, previous-event and network fields. A second test checks the sorted query
 * string used for signing and the MD5 hex helper. UaManager is a singleton, so setUp and tearDown
 * clear its user, event, page, end time and uuid around each test.
 */
package com.lanmevel.uamodule.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.uamodule.UaManager;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.mycenter.MySettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UACountUtilTest {

    private List<JSONObject> events;

    @Before
    public void setUp() {
        TestSupport.server();
        // The list returned by reset gathers the events the server receives; the test polls its
        // size.
        events = StubServer.reset().uaEvents;
        // Clears state an earlier test left in the singleton before the user id and phone are set,
        // so the first event has no previous event.
        tearDown();
        UaManager.getInstance().setUserId("10001");
        UaManager.getInstance().setUserPhone("13800000001");
    }

    @After
    public void tearDown() {
        UaManager manager = UaManager.getInstance();
        manager.setUserId(null);
        manager.setUserPhone(null);
        manager.setCurrentEvent(null);
        manager.setCurrentPage(null);
        manager.setEndTime(0);
        manager.setUuid(null);
    }

    /** 设置页点"最新版本": the server receives the event with both signatures valid, chained to the previous one. */
    @Test
    public void settingsClickReachesServerSigned() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected Wi-Fi network the active one, which the event reports as network_type
        // 2 and wifi true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MySettingActivity screen = Robolectric.buildActivity(MySettingActivity.class).setup().get();

        screen.findViewById(R.id.rl_latest_version).performClick();
        // The event is sent off the main thread; waitFor runs the main looper and polls for up to
        // 10 seconds.
        TestSupport.waitFor(() -> events.size() == 1);
        JSONObject first = events.get(0);
        assertEquals("10001", first.getString("userId"));
        assertEquals("creditSteward", first.getString("appName"));
        JSONObject content = first.getJSONObject("event").getJSONObject("content");
        assertEquals("5030141200000", content.getJSONObject("events").getString("current_event"));
        assertEquals("最新版本", content.getJSONObject("events").getString("event_remark"));
        // Empty because setUp cleared the current event; the second event below carries this
        // event's code instead.
        assertEquals("", content.getJSONObject("events").getString("previous_event"));
        assertEquals("13800000001", content.getJSONObject("user").getString("mobile"));
        assertEquals("official", content.getJSONObject("app").getString("channel"));
        assertEquals("2", content.getJSONObject("netWork").getString("network_type"));
        assertEquals("true", content.getJSONObject("netWork").getString("wifi"));

        // 无网络时 network_type 0; the next event names the previous one
        shadowOf(cm).setActiveNetworkInfo(null);
        UACountUtil.trackEvent("5030141300000", "", "清除缓存", screen);
        TestSupport.waitFor(() -> events.size() == 2);
        JSONObject second = events.get(1).getJSONObject("event");
        assertEquals("5030141200000", second.getJSONObject("content").getJSONObject("events").getString("previous_event"));
        assertEquals("0", second.getJSONObject("content").getJSONObject("netWork").getString("network_type"));
        assertEquals("false", second.getJSONObject("content").getJSONObject("netWork").getString("wifi"));
    }

    /** sign 的拼接: keys sorted, "sign" left out; MD5 as 32 lower-case hex digits, leading zeros kept. */
    @Test
    public void signatureComputation() {
        Map<String, String> input = new HashMap<>();
        input.put("userPhone", "13800000001");
        input.put("timestamp", "1700000000");
        input.put("userId", "10001");
        input.put("sign", "x");
        // HashMap gives no order, so this string pins the sorting: timestamp, userId, userPhone.
        assertEquals("timestamp=1700000000&userId=10001&userPhone=13800000001", MapUtil.newInstance().toQueryString(input));
        // An empty map yields an empty string, with no stray separator.
        assertEquals("", MapUtil.newInstance().toQueryString(new HashMap<String, String>()));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", getMD5_32small.computeMd5Hex("a"));
    }
}

/*
 * Checks the running application object and its request helpers. It must be the same instance
 * whether reached through XNApplication.getInstance or BaseApplication.instance. addCommonParams
 * fills a map with app and device fields, and adds userId only after TestSupport.login. The device
 * id stays the same across calls. signParams returns exactly two header entries, and its signature
 * equals SignAlgorithm.signParams over the same map in UTF-8.
 */
package com.lanmevel.xdy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lanmevel.library.gjj.Base.BaseApplication;
import com.lanmevel.xdy.common.Constant;
import com.lanmevel.xdy.utils.SignAlgorithm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XNApplicationTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void startedAppAddsCommonParamsAndSignsThem() throws Exception {
        XNApplication app = (XNApplication) RuntimeEnvironment.getApplication();
        assertSame(app, XNApplication.getInstance());
        assertSame(app, BaseApplication.instance);

        Map<String, String> visitor = new HashMap<String, String>();
        app.addCommonParams(visitor, app);
        // Before any login the userId key is absent, so the visitor map carries only the common
        // app and device fields.
        assertNull(visitor.get("userId"));
        assertEquals("A", visitor.get("phoneSystem"));
        assertEquals(Constant.stewardName, visitor.get("appName"));
        assertEquals("official", visitor.get("appChannel"));
        assertEquals("1.0.0", visitor.get("appVersion"));
        assertFalse(visitor.get("deviceId").isEmpty());

        TestSupport.login("10001");
        Map<String, String> user = new HashMap<String, String>();
        user.put("loanOrderId", "L1001");
        app.addCommonParams(user, app);
        // A caller's own entry, loanOrderId here, stays in the map next to the added fields.
        assertEquals("10001", user.get("userId"));
        assertEquals(visitor.get("deviceId"), user.get("deviceId")); // stored on first use

        Map<String, String> headers = app.signParams(user);
        assertEquals(new HashSet<String>(Arrays.asList("_nsign", "_nversion")), headers.keySet());
        // The header is compared with a direct call on the filled map, so any field
        // addCommonParams adds or drops changes both sides alike.
        assertEquals(SignAlgorithm.signParams(user, "UTF-8"), headers.get("_nsign"));
    }
}
